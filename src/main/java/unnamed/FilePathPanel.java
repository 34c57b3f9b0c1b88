package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.io.File;
import java.nio.file.Paths;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.EventListenerList;

import net.miginfocom.swing.MigLayout;

public class FilePathPanel extends JPanel {
	private static final long serialVersionUID = 1L;
	private JPanel panel;
	private AppContext3 host;
	private AppSession model;
	private boolean ready = false;
	private boolean updating = false;
	private JTextField pathField;
	private JButton browseButton;
	private String currentText;
	private JLabel statusLabel;
	private boolean requireExisting;

	private String value = "";

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
		pathField.setText(this.value);
		updateValue();
	}

	private String suffix = "";
	private String title = "";
	private String tooltip = "";

	private final EventListenerList listenerList = new EventListenerList();

	public void addPathListener(PathListener listener) {
		listenerList.add(PathListener.class, listener);
	}

	public void removePathListener(PathListener listener) {
		listenerList.remove(PathListener.class, listener);
	}

	public PathListener[] getPathListeners() {
		return listenerList.getListeners(PathListener.class);
	}

	private JLabel hintLabel;
	private JPopupMenu popupMenu;
	private JMenuItem secondMenuItem;
	private JMenuItem thirdMenuItem;
	private JMenuItem firstMenuItem;

	/** Create the panel. */
	public FilePathPanel(final JDialog dialog, final AppContext3 context,
			final AppSession session, final String title, final String suffix,
			final String tooltip, final boolean requireExisting) {
		super();

		try {

			panel = new JPanel();

			this.model = session;
			this.host = context;

			this.suffix = suffix;
			this.title = title;
			this.tooltip = tooltip;
			this.requireExisting = requireExisting;

			setLayout(new MigLayout(strings[26], strings[13],
					strings[14]));
			setPreferredSize(new Dimension(425, 57));

			if (!this.title.equals("")) {
				panel.setBorder(new TitledBorder(null, this.title,
						TitledBorder.LEADING, TitledBorder.TOP, null, null));
			}

			popupMenu = new JPopupMenu();
			attachPopupMenu(panel, popupMenu);

			firstMenuItem = new JMenuItem(strings[22]);
			popupMenu.add(firstMenuItem);

			secondMenuItem = new JMenuItem(strings[19]);
			popupMenu.add(secondMenuItem);

			thirdMenuItem = new JMenuItem(strings[17]);
			popupMenu.add(thirdMenuItem);

			panel.setLayout(new MigLayout("", strings[3],
					strings[27]));
			this.add(panel, strings[9]);

			hintLabel = new JLabel(strings[28]);
			panel.add(hintLabel, strings[21]);

			statusLabel = new JLabel(strings[2]);
			panel.add(statusLabel, strings[24]);

			pathField = new JTextField();
			panel.add(pathField, strings[7]);
			pathField.setColumns(10);

			pathField.addKeyListener(new PathKeyHandler(this));

			pathField.setToolTipText(this.tooltip);

			pathField.setFont(new Font(strings[8], Font.PLAIN, 11));
			pathField.setColumns(10);

			browseButton = new JButton();
			browseButton.setIcon(IconLoader.loadIconFromDirectory(strings[20],
					strings[6], 16));
			browseButton.setMaximumSize(new Dimension(30, 30));
			browseButton.setFocusPainted(false);
			panel.add(browseButton, strings[10]);

			browseButton.addActionListener(e -> {

					host.prepareChooser();

					final File file = new File(pathField.getText());

					final FileChooser chooser = new FileChooser();

					chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);

					chooser.setCurrentDirectory(file.getAbsoluteFile());
					chooser.setSelectedFile(file.getAbsoluteFile());

					chooser.setDialogTitle(Messages2.get(strings[11]));
					chooser.setApproveButtonText(Messages2.get(strings[12]));

					File target = null;

					int dialogResult = chooser.showOpenDialog(dialog);

					dialog.requestFocus();

					switch (dialogResult) {

					case JFileChooser.APPROVE_OPTION:
						if (chooser.getSelectedFile() != null) {
							if (chooser.getSelectedFile().exists()) {
								target = chooser.getSelectedFile();
							} else {
								target = new File(chooser.getSelectedFile()
										.getParent());
							}

							pathField.setText(target.getAbsolutePath());
						}
						break;

					}

					chooser.removeAll();

					updateValue();

			});

			ready = true;

			attachPopupMenu(panel, popupMenu);
			updateValue();

		} catch (Exception e) {
			Log.log.error(e);
		}
	}

	public static Boolean validatePath(JTextField pathField, JLabel statusLabel,
			String currentPath, String suffix, boolean requireExistingPath) {

		String message = "";
		String path = "";
		String iconName;

		Boolean value = null;

		try {

			// the suffix is only stripped when a path was passed in or the typed one ends with a separator
			boolean checkSuffix = true;

			if (currentPath.equals("")) {
				currentPath = pathField.getText();

				if (currentPath.endsWith(File.separator)) {
					currentPath = currentPath.substring(0, currentPath
							.lastIndexOf(File.separator));
				} else {
					checkSuffix = false;
				}
			}

			File f = new File(currentPath);

			if (checkSuffix && !(f.exists()) && currentPath.endsWith(suffix)) {
				currentPath = currentPath.substring(0, currentPath
						.lastIndexOf(File.separator));
			}

			path = currentPath;

			f = new File(path);

			statusLabel.setText("");

			if (requireExistingPath) {

				if (new File(pathField.getText()).exists()) {
					iconName = strings[16];
					message = Messages2.get(strings[4]);
					pathField.setForeground(Color.BLACK);
					value = true;
				} else {
					iconName = strings[25];
					message = Messages2.get(strings[0]);
					pathField.setForeground(Color.RED);
					value = false;
				}
			} else {
				if (f.canWrite()) {
					if (new File(pathField.getText()).exists()) {
						iconName = strings[5];
						message = Messages2
								.get(strings[29]);
						pathField.setForeground(Color.BLACK);
						value = true;
					} else {
						iconName = strings[30];
						message = Messages2.get(strings[23]);
						pathField.setForeground(Colors.WARNING);
						value = false;
					}
				} else {
					iconName = strings[1];
					message = Messages2.get(strings[18]);
					pathField.setForeground(Color.RED);
				}
			}

			statusLabel.setIcon(IconLoader.loadIconFromDirectory("",
					iconName, 16));
			statusLabel.setToolTipText(message);

		} catch (Exception e) {
			Log.log.error(Log.stackTrace(e));
		}

		return value;

	}

	final void updateValue() {
		try {
			if (model != null && ready && !updating) {
				updating = true;

				currentText = pathField.getText();

				Boolean valid = validatePath(pathField, statusLabel, currentText, "", requireExisting);

				if (valid == null || !valid) {

					value = "";
				} else {

					value = currentText + suffix;
				}

				pathField.setToolTipText(pathField.getText());

				PathEvent p = null;
				for (PathListener l : getPathListeners()) {
					if (p == null)
						p = new PathEvent(this, Paths.get(value));
					l.onStateChanged(p);
				}
				updating = false;

			}
		} catch (Exception e) {

			Log.log.error(strings[15] + e.getMessage());
		}
		updating = false;
	}

	private static void attachPopupMenu(final Component component,
			final JPopupMenu menu) {
		component.addMouseListener(new PopupMouseHandler(menu));
	}

	private static final String strings[];
	// Decodes the obfuscated string table.
	static {
		String decoded[] = new String[31];
		int decodedIndex = 0;
		String encoded = "J>\rJ\u0008O&Dy\u000cF\u000b];B0OI\u0017B6I%\u000fE4\u000eA\u000b\u00017^%\u000e]V^<K\u0001\u000c\u000cw\n:r#I C <t%\u001e\\%\u000eE\u001dM&\u0002$\u0004[\u000cG<K$OI\u0017B6I%OJ\u0000G!X$\u000cE4\u000eA\u000b\u0001=Gy\u0011A\u001f\u000fJ8\rK\u001d\\\u007fC'\u0004AV^<K\u000eO2\rCX\u001cr\u001c{\u0006]\u0017Y*\u0006h>\u0000C\u0017I\rO2\rCX\u001er\u001c{\u0006]\u0017Y\rO2\rCX\u001dr\u001c{\u0016\u000fK\u001e\u0019\\6\u0015G\u001bF=C$\u0004]VM:C8\u0012J\n\u0000&E#\rJ\u001a\\6\u0015G\u001bF=C$\u0004]VM:C8\u0012J\n\u0000!I;\u0004L\u000c\u0006w0\u0013@\u000fs\u0006w0\u0013@\u000fs";
		int currentLength = encoded.length();
		int count = 23;
		int stringIndex = -1;
		int seed = 25;
		boolean secondPart = false;

		while (true) {
			stringIndex++;
			char[] chars = encoded.substring(stringIndex, stringIndex + count)
					.toCharArray();
			int i = 0;
			do {
				int mask;
				switch (i % 7) {
				case 0:
					mask = 53;
					break;
				case 1:
					mask = 78;
					break;
				case 2:
					mask = 120;
					break;
				case 3:
					mask = 54;
					break;
				case 4:
					mask = 97;
					break;
				case 5:
					mask = 55;
					break;
				default:
					mask = 75;
					break;
				}
				chars[i] = (char) (chars[i] ^ (seed ^ mask));
				i++;
			} while (i < chars.length);

			decoded[decodedIndex++] = new String(chars).intern();
			stringIndex += count;

			if (stringIndex < currentLength) {
				count = encoded.charAt(stringIndex);
				continue;
			}

			if (secondPart) {
				break;
			}

			encoded = "O\u001b(o\rj\u0003a\"%d8gM)\u0014%c1n\u00133R\u000c`\u0011+d.$\u0018b\\4d:\u0005J\u001e!k/ y\u0000+`8h\u0003'\u0001!~)b\u0019n\u0001jl2g\u0013l\u0000jx8j\u0013f\u001c(s\nY\u00137~8+\u0007h\u0006,\u0005`\u0011+d.\u0008j\u0017(f};W9\tJ\u001d4s}{\u0016}\u001a\u001by\u0000+`8h\u0003'\u0001!~)b\u0019n\u0001jl2g\u0013l\u0000jd8|\u0008j\u0017(f}:W9\u000f`\u0011+d.$\u0012{\u0000+xs{\u0019n\u0008`\u001c7o)xW9\u0002R/\u0005Y\u00130bg\u001ey\u0000+`8h\u0003'\u0001!~)b\u0019n\u0001jl2g\u0013l\u0000jo%b\u0004}\u0001\u0011`\u0011+d.$\u0000h\u0000*c3lYy\u001c#";
			currentLength = encoded.length();
			count = 23;
			stringIndex = -1;
			seed = 60;
			secondPart = true;
		}

		strings = decoded;
	}
}
