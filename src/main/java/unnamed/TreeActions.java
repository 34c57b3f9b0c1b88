package unnamed;

import java.io.File;
import java.io.FileOutputStream;

import javax.swing.JOptionPane;

public class TreeActions {
	
	private static final String[] messages;
	
	// decodes the class's string table from two blocks, each with its own key;
	// the char after a chunk gives the length of the next one
	static {
		String INPUT = "4\u0018T`%\u001f\u001b\u000e\t\u0011y>ZN\u0013\u000f\u0003Dy3\u0011\u000b\u0005\u001c^\u007f\"\u0011\u000c\u0008\u0018Eb8\u0010\u000f\u0003Dy3\u0011\u001e\u000f\u0003Ah$K\u0007\u0018\u001f\n8\u0008XyvM\u0001\u0008\u0018T\u0012](Ta3K\u000b]\u0005E-7Q\u0017\n\rH2\u000c9\t]h\"ZN\u000f\u0003Dy3\u0012\u000f\u0003Dy3\u0011\u000b\u0005\u001c^\u007f\"\u0011\u001a\u0014\u0018]h\u00129\t]h\"ZN\t\u0004X~vM\u0001\u0008\u0018T2D<\u0002\u0011d\"Z\u0003]\u001eDc%\u001f\u0001\u0013LEe?LN\u000f\u0003Dy3\u001f\u000f\tLEe3\u001f\r\u0008\u001eCh8KN\t\u0005\\hl\u001f\u0007\tLRl8Q\u0001\tLShvZ\n\u0014\u0018TixE<\u0002\u0011d\"Z\u0003]\u001eDc%\u001f\u0001\u0013LEe?LN\u000f\u0003Dy3\u001f\u000f\tLEe3\u001f\r\u0008\u001eCh8KN\t\u0005\\hl\u001f\u0007\tLRl8Q\u0001\tLShv[\u000b\u0011\tEh2\u0011\u000f/\u0003Dy3\u001f\u000b\u0005\u001c^\u007f\"Z\nS\u0003SXU\u000c9\t]h\"ZN\u000f\u0003Dy3\u000c9\t]h\"ZN\u000f\u0003Dy3\r\n\rH}9V\u0000\t\u001f\u001fn%I";
		int LENGTH = INPUT.length();
		int MASKB = 12;
		String[] STRINGS = new String[17];
		boolean SECOND = false;
		
		char[] CLIST;
		int OFFSET;
		int SHIFTB;
		char MARK1 = '\u000e';

		for (int POSITION = -1, INDEX = 0; ; ) {
			POSITION++;
			CLIST = INPUT.substring(POSITION, POSITION + MARK1).toCharArray();
			OFFSET = 0;
				
			do {
				switch (OFFSET % 7) {
					case 0:
						SHIFTB = 113;
						break;
					case 1:
						SHIFTB = 96;
						break;
					case 2:
						SHIFTB = 61;
						break;
					case 3:
						SHIFTB = 1;
						break;
					case 4:
						SHIFTB = 90;
						break;
					case 5:
						SHIFTB = 51;
						break;
					default:
						SHIFTB = 98;
						break;
				}
				int MASKC = MASKB ^ SHIFTB;
				CLIST[OFFSET] = (char) (CLIST[OFFSET] ^ MASKC);
				OFFSET++;
			} while (OFFSET < CLIST.length);
				
			STRINGS[INDEX++] = new String(CLIST).intern();
			POSITION += MARK1;
			if (POSITION < LENGTH) {
				MARK1 = INPUT.charAt(POSITION);
			} else if (!SECOND) {
				SECOND = true;
				INPUT = "Fr4\u0015S=e1t5\u0004\u001a!mdt8A\\:nt ;\u0000S?gu:}\u00071r2\u0014N6,";
				LENGTH = INPUT.length();
				MARK1 = '\u001f';
				MASKB = 96;
				POSITION = -1;
			} else {
				break;
			}
		}
		
		messages = STRINGS;
	}
	
	public static void showEditDialog(MainWindow window, Group2 group) {
		AppContext7 context = window.getController();
		if (context.collect(group, true, true).size() > 0) {
			new JOptionPane();
			String title = messages[8];
			String caption = messages[3];
			int type = JOptionPane.INFORMATION_MESSAGE;
			JOptionPane.showMessageDialog(window, title, caption, type);
			return;
		}
		
		RouteEditorFrame frame = new RouteEditorFrame(context, group);
		frame.setVisible(true);
		frame.pack();
	}
	
	public static void showPropertiesDialog(AppContext7 context, Group2 group) {
		RouteWindow window = new RouteWindow(context, group);
		window.setVisible(true);
		window.pack();
	}
	
	public static void deleteItem(AppContext7 context, Group2 group) {
		context.removeEntry(context.findEntry(group), true);
	}
	
	public static void exportFile(MainWindow window, Group2 group) {
		FileChooser chooser = new FileChooser();
		String title = Messages.format(messages[6], new Object[0]);
		int mode = FileChooser.FILES_ONLY;
		chooser.setDialogTitle(title);
		chooser.setFileSelectionMode(mode);
		chooser.setAcceptAllFileFilterUsed(false);
		
		chooser.addChoosableFileFilter(MainWindow.filterSecond);
		
		chooser.setFileFilter(MainWindow.filterSecond);
		chooser.setSelectedFile(new File(group.getPath()).getAbsoluteFile());

		String text = Messages.format(messages[1], new Object[0]);
		if (chooser.showDialog(window, text) == FileChooser.APPROVE_OPTION) {
			String path = chooser.getSelectedFile().getAbsolutePath() + messages[11];
			try {
				try (FileOutputStream stream = new FileOutputStream(path)) {
					group.export(new ArchiveWriter(stream), messages[2], messages[14], null, false, null);
					System.out.println(messages[10]);
				}
			} catch (Exception error) {
				Log.log.error(messages[15] + Log.stackTrace(error));
			}
			chooser.setVisible(true);
		}
	}
	
	public static void confirmDelete(MainWindow window, Group2 group) {
		AppContext7 context = window.getController();
		if (context.collect(group, true, false).size() > 0) {
			new JOptionPane();
			String title = messages[9];
			String caption = messages[12];
			int type = JOptionPane.INFORMATION_MESSAGE;
			JOptionPane.showMessageDialog(window, title, caption, type);
			return;
		}
		
		String caption = messages[5];
		String title = messages[7];
		int mode = JOptionPane.YES_NO_OPTION;
		if (JOptionPane.showConfirmDialog(window, title, caption, mode) == JOptionPane.YES_OPTION) {
			if (context.collect(group, false, false).size() > 0) {
				String text = messages[0] + group.getPath() + messages[16] + messages[4];
				caption = messages[13];
				mode = JOptionPane.YES_NO_OPTION;
				if (JOptionPane.showConfirmDialog(window, text, caption, mode) != JOptionPane.YES_OPTION) {
					return;
				}
			}
			context.removeGroup(group);
		} else {
			return;
		}
	}
	
}
