package unnamed;

import java.awt.event.ActionEvent;
import java.io.FileOutputStream;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

class ExportArchiveAction extends AbstractAction {

	private final MainWindow parent;

	ExportArchiveAction(final MainWindow window, final String label, final MainWindow parent) {
		super(label);
		this.parent = parent;

		this.window = window;
	}

	private static final String[] classStringTable;

	static {
		final String[] table = new String[9];
		int tableIndex = 0;

		String encodedData = "";
		int encodedDataLength = encodedData.length();
		char chunkSizeChar = 5;

		int i = -1;

		decode:
		for (; ; ) {
			int k = 102;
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
						rv = 70;
						break;
					case 1:
						rv = 12;
						break;
					case 2:
						rv = 7;
						break;
					case 3:
						rv = 53;
						break;
					case 4:
						rv = 78;
						break;
					case 5:
						rv = 103;
						break;
					default:
						rv = 79;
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

				k = 61;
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
		final String curProjectPath = AppContext7.P();
		fild.setDialogTitle(Messages.a(classStringTable[1]));
		fild.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fild.setAcceptAllFileFilterUsed(false);
		fild.addChoosableFileFilter(MainWindow.filterThird);
		fild.setFileFilter(MainWindow.filterThird);
		int rVal = fild.showDialog(this.parent, Messages.a(classStringTable[7]));
		if (rVal != JFileChooser.APPROVE_OPTION) return;

		final String fileName = fild.getSelectedFile().getAbsolutePath() + classStringTable[0];

		try (final FileOutputStream fos = new FileOutputStream(fileName)) {
			final ArchiveWriter zip = new ArchiveWriter(fos);
			final StatusLog logger = StatusLog.f();
			logger.d(logger.b(classStringTable[4]));

			this.window.controller.a(zip, classStringTable[3], classStringTable[6], null, false, null, null);

			Log.r.info(classStringTable[5]);

			final StatusLog doneLogger = StatusLog.f();
			doneLogger.d(doneLogger.b(classStringTable[8]));
		} catch (final Exception e) {
			Log.r.error(classStringTable[2] + Log.a(e));
		}
		this.window.setVisible(true);
	}

	final MainWindow window;
}
