package unnamed;

import java.io.File;
import java.io.FileOutputStream;

import javax.swing.JOptionPane;

public class TreeActions {
	
	private static final String[] messages;
	
	// decodes the class's string table from two blocks, each with its own key;
	// the char after a chunk gives the length of the next one
	static {
		String INPUT = "";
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
				INPUT = "";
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
	
	public static void showEditDialog(MainWindow window, RouteGroup group) {
		RouteController context = window.getController();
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
	
	public static void showPropertiesDialog(RouteController context, RouteGroup group) {
		RouteWindow window = new RouteWindow(context, group);
		window.setVisible(true);
		window.pack();
	}
	
	public static void deleteItem(RouteController context, RouteGroup group) {
		context.removeEntry(context.findEntry(group), true);
	}
	
	public static void exportFile(MainWindow window, RouteGroup group) {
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
	
	public static void confirmDelete(MainWindow window, RouteGroup group) {
		RouteController context = window.getController();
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
