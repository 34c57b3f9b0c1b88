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

		String encodedData = "\u000e\u0019U7R\u0019E\u0012\u0011<ZuhR\t\t:^dhC\u001e\u0008<F/]I\u001e\r6\u001ec\u0005\u0014?L!GO\u001eA6PqFR\u001eA'@d\tA\u0018\u0002;AwL\u001aJ\u0011S\t\t6LtEEG\r:[u\u0007S\t\t E\u0012\u0011<ZuhR\t\t:^dhC\u001e\u0008<F/ZT\u000b\u0015&[/ZT\u000b\u0013' t\u0002\u0004s[bAE\u000e\u0014?M!HR\t\t:^d\tW\u000b\u0012s_s@T\u001e\u0004=\u000fS\t\t6LtEEG\u000c2X/\u001dD";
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
					encodedData = "\u001eIJg\u0001.3\tRRa\u0005?3\u0018ESg\u001dt\u0013\u000bAHg\u0005?\u001f\u001eIJg\u0001.3\tRRa\u0005?3\u0018ESg\u001dt\u0001\u000fPN}\u0000t\u0016\u0014__";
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
		final String curProjectPath = AppContext7.currentPath();
		fild.setDialogTitle(Messages.get(classStringTable[1]));
		fild.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fild.setAcceptAllFileFilterUsed(false);
		fild.addChoosableFileFilter(MainWindow.filterThird);
		fild.setFileFilter(MainWindow.filterThird);
		int rVal = fild.showDialog(this.parent, Messages.get(classStringTable[7]));
		if (rVal != JFileChooser.APPROVE_OPTION) return;

		final String fileName = fild.getSelectedFile().getAbsolutePath() + classStringTable[0];

		try (final FileOutputStream fos = new FileOutputStream(fileName)) {
			final ArchiveWriter zip = new ArchiveWriter(fos);
			final StatusLog logger = StatusLog.current();
			logger.show(logger.format(classStringTable[4]));

			this.window.controller.export(zip, classStringTable[3], classStringTable[6], null, false, null, null);
			zip.finish();

			Log.log.info(classStringTable[5]);

			final StatusLog doneLogger = StatusLog.current();
			doneLogger.show(doneLogger.format(classStringTable[8]));
		} catch (final Exception e) {
			Log.log.error(classStringTable[2] + Log.stackTrace(e));
		}
		this.window.setVisible(true);
	}

	final MainWindow window;
}
