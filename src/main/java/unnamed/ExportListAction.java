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

		String encodedData = "";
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
					encodedData = "";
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
		fild.setDialogTitle(Messages.a(classStringTable[4]));
		fild.setFileSelectionMode(JFileChooser.FILES_ONLY);
		final String curProjectPath = AppContext7.P();
		fild.setAcceptAllFileFilterUsed(false);
		fild.addChoosableFileFilter(MainWindow.filterFifth);
		fild.addChoosableFileFilter(MainWindow.filterSixth);
		fild.setFileFilter(MainWindow.filterFifth);
		int rVal = fild.showDialog(this.parent, Messages.a(classStringTable[5]));

		if (rVal != JFileChooser.APPROVE_OPTION) return;

		String tmp = fild.getSelectedFile().getAbsolutePath();
		if (fild.getFileFilter().getDescription().equals(classStringTable[3])) tmp = tmp + classStringTable[0];
		else tmp = tmp + classStringTable[6];

		final String fileName = tmp;
		try (final FileOutputStream fos = new FileOutputStream(fileName)) {
			final DataOutputStream dos = new DataOutputStream(fos);
			AmountFormatter.a(dos);

			for (final Item item : this.window.controller.c().d()) {
				item.a(dos);
			}

			dos.flush();
			dos.close();

			StatusLog logger = StatusLog.f();
			logger.d(logger.b(classStringTable[1]));
		} catch (final Exception e) {
			Log.r.error(classStringTable[2] + Log.a(e));
		}

		this.window.setVisible(true);
	}

	final MainWindow window;
}
