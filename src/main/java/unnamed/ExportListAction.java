package unnamed;

import java.awt.event.ActionEvent;
import java.io.DataOutputStream;
import java.io.FileOutputStream;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

class ExportListAction extends AbstractAction {

	private final MainWindow parent;

	ExportListAction(final MainWindow window, final String label, final MainWindow parent) {
		super(label);
		this.parent = parent;

		this.window = window;
	}

	private static final String[] classStringTable;

	static {
		final String[] table = new String[7];
		int tableIndex = 0;

		String encodedData = "\u0016fh\u0017]*|M'\u0015\u000bQ!xc6\u0015.W<\"Q!\u00003M!\u001a{=yN1A)W&,U'\u00083]rxJ0A+Q!x\u0018u\u0017\u000c\u0016,Q6\t\"\\'`Gu\u000c&H!,\n\u007fOs\\{\u0016]*|M'\u0015\u000bQ!xc6\u0015.W<\"V<\u0015+]";
		int encodedDataLength = encodedData.length();
		char chunkSizeChar = 3;

		int i = -1;

		decode:
		for (; ; ) {
			int k = 122;
			++i;
			String rest = encodedData.substring(i, i + chunkSizeChar);

			int mode = -1;

			for (; ; ) {
				final char[] str = rest.toCharArray();
				int num = str.length;
				int offset = 0;
				boolean go = num > 1;

				// a string of at most one character is decoded before its length is checked
				while (go == false || num > offset) {
					final char ch = str[offset];
					int rv = 0;

					switch (offset % 7) {
					case 0:
						rv = 66;
						break;
					case 1:
						rv = 40;
						break;
					case 2:
						rv = 118;
						break;
					case 3:
						rv = 88;
						break;
					case 4:
						rv = 47;
						break;
					case 5:
						rv = 27;
						break;
					default:
						rv = 61;
						break;
					}

					int letter = ch;

					if (k != 0) {
						letter ^= k;
					}

					letter ^= rv;

					str[offset] = (char) letter;
					offset++;

					go = true;
				}

				final String result = new String(str).intern();

				switch (mode) {
				case 0:
					table[tableIndex++] = result;

					if ((i += chunkSizeChar) < encodedDataLength) {
						chunkSizeChar = encodedData.charAt(i);
					} else {
						break decode;
					}
					break;
				default:
					table[tableIndex++] = result;

					if ((i += chunkSizeChar) < encodedDataLength) {
						chunkSizeChar = encodedData.charAt(i);
						continue decode;
					}
					encodedData = "m\u001aL}\u0017%;a\u0011HS\u0006%\u001eg\u000c\u0012q\r>\u0018{\u0007N<\n:\u0004&\u0011_z";
					encodedDataLength = encodedData.length();
					chunkSizeChar = 27;
					i = -1;
					break;
				}

				k = 74;
				++i;
				rest = encodedData.substring(i, i + chunkSizeChar);
				mode = 0;
			}
		}

		classStringTable = table;
	}

	@Override
	public void actionPerformed(final ActionEvent event) {
		final FileChooser fild = new FileChooser();
		fild.setDialogTitle(Messages.get(classStringTable[4]));
		fild.setFileSelectionMode(JFileChooser.FILES_ONLY);
		final String curProjectPath = AppContext7.currentPath();
		fild.setAcceptAllFileFilterUsed(false);
		fild.addChoosableFileFilter(MainWindow.filterFifth);
		fild.addChoosableFileFilter(MainWindow.filterSixth);
		fild.setFileFilter(MainWindow.filterFifth);
		int rVal = fild.showDialog(this.parent, Messages.get(classStringTable[5]));

		if (rVal != JFileChooser.APPROVE_OPTION) return;

		String tmp = fild.getSelectedFile().getAbsolutePath();
		if (fild.getFileFilter().getDescription().equals(classStringTable[3])) tmp = tmp + classStringTable[0];
		else tmp = tmp + classStringTable[6];

		final String fileName = tmp;
		try (final FileOutputStream fos = new FileOutputStream(fileName)) {
			final DataOutputStream dos = new DataOutputStream(fos);
			AppContext7.writeHeader(dos);

			for (final Item item : this.window.controller.getModelGroup().getNodes()) {
				item.write(dos);
			}

			dos.flush();
			dos.close();

			StatusLog logger = StatusLog.current();
			logger.show(logger.format(classStringTable[1]));
		} catch (final Exception e) {
			Log.log.error(classStringTable[2] + Log.stackTrace(e));
		}

		this.window.setVisible(true);
	}

	final MainWindow window;
}
