package unnamed;

import java.awt.event.ActionEvent;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

class SaveMapAction extends AbstractAction {

	private final MainWindow parent;

	SaveMapAction(final MainWindow window, final String label, final MainWindow parent) {
		super(label);
		this.parent = parent;

		this.window = window;
	}

	private static final String[] classStringTable;

	static {
		final String[] table = new String[7];
		int tableIndex = 0;

		String encodedData = "O\t\u0016`Spu}\u000b\u0014lq\u007f+O\u001c\u0001qkb+Q\t\u0010@pewE?\u0012lje`R<\u000fCw}`\u0003\u0012\\\u0004\u0017\u0008,@v}y`X\u001d\u000c`>|dL\u001b@-4?1XA\u0004\u0012\u001b\u0003m\u0018\u007f\u0007\u0015iz1kS\u001c@v\u007fg`\u001c\u001c\u0008`>|dLR@\u0014O\t\u0016`Spu}\u000b\u0014lq\u007f+^\u001d\u0014qq\u007f";
		int encodedDataLength = encodedData.length();
		char chunkSizeChar = 42;

		int i = -1;

		decode:
		for (; ; ) {
			int k = 45;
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
						rv = 17;
						break;
					case 1:
						rv = 69;
						break;
					case 2:
						rv = 77;
						break;
					case 3:
						rv = 40;
						break;
					case 4:
						rv = 51;
						break;
					case 5:
						rv = 60;
						break;
					default:
						rv = 40;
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
					encodedData = ";}b\u0014'\u0004\u0001\t\u007f`\u0018\u0005\u000b_+t{\u001e\u0019\u0000\u0003fh}\u0005\u0006\u0000";
					encodedDataLength = encodedData.length();
					chunkSizeChar = 27;
					i = -1;
					break;
				}

				k = 89;
				++i;
				rest = encodedData.substring(i, i + chunkSizeChar);
				mode = 0;
			}
		}

		classStringTable = table;
	}

	@Override
	public void actionPerformed(final ActionEvent event) {
		final String curProjectPath = AppContext7.currentPath();

		// Open a file dialog.
		final FileChooser fild = new FileChooser();
		fild.setDialogTitle(Messages.get(classStringTable[6]));
		fild.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fild.setAcceptAllFileFilterUsed(false);
		fild.addChoosableFileFilter(MainWindow.filterFifth);
		fild.addChoosableFileFilter(MainWindow.filterSixth);
		fild.setFileFilter(MainWindow.filterFifth);
		final int rVal = fild.showDialog(this.parent, Messages.get(classStringTable[5]));
		if (rVal != JFileChooser.APPROVE_OPTION)
			return;

		String fileName = fild.getSelectedFile().getAbsolutePath();
		if (fild.getFileFilter().getDescription().equals(classStringTable[2]))
			fileName += classStringTable[1];
		else
			fileName += classStringTable[3];

		try (final FileOutputStream fos = new FileOutputStream(fileName)) {
			final DataOutputStream dos = new DataOutputStream(fos);
			AppContext7.writeHeader(dos, this.window.controller.getSchedules());

			// write each entity
			for (final Map.Entry<String, MapValue> entry : this.window.controller.getEntities().entrySet()) {
				final String name = entry.getKey();
				final MapValue entity = entry.getValue();
				entity.write(dos);

				final StatusLog logger = StatusLog.current();
				logger.show(logger.format(classStringTable[0]));
			}

			dos.flush();
			dos.close();
		} catch (final Exception e) {
			Log.log.error(classStringTable[4] + Log.stackTrace(e));
		}

		this.window.setVisible(true);
	}

	final MainWindow window;
}
