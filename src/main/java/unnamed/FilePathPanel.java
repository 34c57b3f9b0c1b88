package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.io.File;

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

					host.beginDialog();

					final File file = new File(pathField.getText());

					final FileChooser chooser = new FileChooser();

					chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

					chooser.setCurrentDirectory(file.getAbsoluteFile());
					chooser.setSelectedFile(file.getAbsoluteFile());

					chooser.setDialogTitle(Messages2.message(strings[11]));
					chooser.setApproveButtonText(Messages2.message(strings[12]));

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

			ComponentUtil.attachPopupMenu(panel, popupMenu);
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
					message = Messages2.message(strings[4]);
					pathField.setForeground(Color.BLACK);
					value = true;
				} else {
					iconName = strings[25];
					message = Messages2.message(strings[0]);
					pathField.setForeground(Color.RED);
					value = false;
				}
			} else {
				if (f.canWrite()) {
					if (new File(pathField.getText()).exists()) {
						iconName = strings[5];
						message = Messages2
								.message(strings[29]);
						pathField.setForeground(Color.BLACK);
						value = true;
					} else {
						iconName = strings[30];
						message = Messages2.message(strings[23]);
						pathField.setForeground(Colors.accent);
						value = false;
					}
				} else {
					iconName = strings[1];
					message = Messages2.message(strings[18]);
					pathField.setForeground(Color.RED);
				}
			}

			statusLabel.setIcon(IconLoader.loadIconFromDirectory("",
					iconName, 16));
			statusLabel.setToolTipText(message);

		} catch (Exception e) {
			Log.log.error(Log.describe(e));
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
						p = new PathEvent(this);
					l.pathChanged(p);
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
		String encoded = "";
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

			encoded = "";
			currentLength = encoded.length();
			count = 23;
			stringIndex = -1;
			seed = 60;
			secondPart = true;
		}

		strings = decoded;
	}
}
