package unnamed;

import annotations.NotNull;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;

import net.miginfocom.swing.MigLayout;

/**
 * A GUI component that let the user select a path, either by typing the complete path into a text field or by selecting
 * a path via a file dialog.
 */
public class PathChooserPanel extends JPanel {
	private static final String layoutColumns;
	private static final String layoutConstraints;
	private static final long serialVersionUID = 1L;
	public static final int DEFAULT_LIMIT = 2000;
	private boolean detailsVisible = false;
	private Component parent = null;
	private JPanel borderPanel;
	private boolean ready = false;
	private boolean updating = false;
	/** The application directory */
	private File applicationDir = null;
	/** The project directory */
	private File projectDir = null;
	private JPanel contentPanel;
	/** Panel containing GUI components for selecting the path mode */
	private JPanel modePanel;
	/** Radio button for setting the path relative to the application */
	private JRadioButton applicationButton;
	/** Radio button for setting the path relative to the project folder */
	private JRadioButton projectButton;
	/** Radio button for setting a user-defined path */
	JRadioButton customButton;
	private JTextField pathField;
	private JButton browseButton;
	private final ButtonGroup modeGroup = new ButtonGroup();
	/** The base path (i.e. if relative the start of the path) */
	private String basePath;
	/** Panel containing the actual path */
	private JPanel pathPanel;
	private JLabel statusLabel;
	private boolean validatePath;
	private boolean validateWritable;
	private static String okIcon;
	private static String warningIcon;
	private static String errorIcon;
	private boolean relative;
	private Path path = Checks.EMPTY_PATH;
	private String baseName = "";
	private String title = "";
	private String tooltip = "";
	private JLabel spacerLabel;
	private String customPath = "";
	private String applicationPath;
	private String projectPath = "";
	private boolean appendFileName = false;
	private JLabel customLabel;
	public TitledBorder titledBorder;
	private static AppState[] holder;
	private static final String[] strings;

	static {
		String[] table = new String[41];
		AppState[] holder = new AppState[5];
		int index = 0;
		setHolder(holder);
		String encoded = "\u0000s+K.A\nS:0\u0007=C\u00068q5Hy.\u0008\u0000s+K.C\nS\u0019\u0013w3Om\u001bE\u000ce\"U \u0010B\u000cy4B|]^\nb+B\r\u0000s+K.C\nS: Ua\u0004\u000e\u0000s+K.C\nR: Ua\u0004R\u0008\u0000s+K.C\nS\u001a\u0013w3Om\u001bE\u000ce\"U \u0010B\u000cy4B|]Y\u0006z\"Dz\u00068q5Hy.\u0017\u0013w3Om\u001bE\u000ce\"U \u0010_\u0010b(J \u001bC\rb\u0013\u0000s+K.A\nS:/Nj\u0016G\u000cr\"\u0007=\u0008\u0000s+K.G\nS\u0019\u0000s+K.C\nS: Ua\u0004RO~.Ck\u001eE\u0007sg\u0014\u000c\nu(I}\\E\u000887Ii\u00028K\u001b\u0013d(Mk\u0010^Me\"Sz\u001aD\u0004eiAa\u001fN\u0006diIk\u0004\u0008\nx4Bz\u0000\nS\u001e\u0013d(Mk\u0010^Me\"Sz\u001aD\u0004eiAa\u001fN\u0006diBv\u001aY\u0017e\u0011\nu(I}\\]\u0002d)N`\u0014\u0004\u0013x \u0005\nu(I}\u0012\u0013w3Om\u001bE\u000ce\"U \u0010_\u0010b(J\u000f\u0005y+Ck\u0001\u0007\u000cf\"I \u0003D\u0004\u0008\u0000s+K.@\nS\n8K\u001c@|\u001c]>M\u001a";
		int encodedLength = "\u0000s+K.A\nS:0\u0007=C\u00068q5Hy.\u0008\u0000s+K.C\nS\u0019\u0013w3Om\u001bE\u000ce\"U \u0010B\u000cy4B|]^\nb+B\r\u0000s+K.C\nS: Ua\u0004\u000e\u0000s+K.C\nR: Ua\u0004R\u0008\u0000s+K.C\nS\u001a\u0013w3Om\u001bE\u000ce\"U \u0010B\u000cy4B|]Y\u0006z\"Dz\u00068q5Hy.\u0017\u0013w3Om\u001bE\u000ce\"U \u0010_\u0010b(J \u001bC\rb\u0013\u0000s+K.A\nS:/Nj\u0016G\u000cr\"\u0007=\u0008\u0000s+K.G\nS\u0019\u0000s+K.C\nS: Ua\u0004RO~.Ck\u001eE\u0007sg\u0014\u000c\nu(I}\\E\u000887Ii\u00028K\u001b\u0013d(Mk\u0010^Me\"Sz\u001aD\u0004eiAa\u001fN\u0006diIk\u0004\u0008\nx4Bz\u0000\nS\u001e\u0013d(Mk\u0010^Me\"Sz\u001aD\u0004eiAa\u001fN\u0006diBv\u001aY\u0017e\u0011\nu(I}\\]\u0002d)N`\u0014\u0004\u0013x \u0005\nu(I}\u0012\u0013w3Om\u001bE\u000ce\"U \u0010_\u0010b(J\u000f\u0005y+Ck\u0001\u0007\u000cf\"I \u0003D\u0004\u0008\u0000s+K.@\nS\n8K\u001c@|\u001c]>M\u001a".length();
		char chunkSize = 13;
		int pos = -1;
		outerLoop:
			while (true) {
				int key = 9;
				String chunk = encoded.substring(++pos, pos + chunkSize);
				int state = -1;
				while (true) {
					int mode = state;
					char[] chars = chunk.toCharArray();
					int charCount = chars.length, j = 0, limit = charCount;
					char[] chars1 = chars;
					int keyCopy = key;
					int more = charCount <= 1 ? 0 : 1;
					while (true) {
						if (more != 0) {
							if (limit <= j) {
								String decoded = new String(chars1).intern();
								switch (mode) {
									case 0:
										table[index++] = decoded;
										if ((pos += chunkSize) < encodedLength) {
											chunkSize = encoded.charAt(pos);
											break;
										}
										break outerLoop;
									default:
										table[index++] = decoded;
										if ((pos += chunkSize) < encodedLength) {
											chunkSize = encoded.charAt(pos);
											continue outerLoop;
										}
										// second block of encoded strings
										encoded = "\u0001e!]\u007f\tW\u001ew0G2\u0011Y\u0005l{Xu\u0012K\u0018j2\u000e\u0012a9Y<P\u0018A(2Gs\u0016@\u0006*c'Zk<\u001e\u0001v:_y\u0002L_w0Ah\u0008V\u0016w{Ss\r\\\u0014v{Pd\u0008K\u0005w\u0008\u0012a9Y<P\u0018A\u0008\u0018j&Ph\u0012\u0018A\u00065m4Ys\u0006.!e!]_\tW\u001ew0GL\u0000V\u0014ho\u0015h\t]Qt4AtA[\u0010j;ZhAZ\u0014$6]y\u0002S\u0014`o\u0015\r\u0012a9Y<Q\u0018A(2Gs\u0016\u0001Q\u000f\u0018g:[oN]\u0003v:G2\u0011V\u0016\u0005\u0018g:[o\u000e*Y\u000ehG<c,_2Gs\u0016e\u0013\u0001e!]\u007f\tW\u001ew0G2\u0011J\u001en0Vh\u0017\u0001e!]\u007f\tW\u001ew0G2\u0000H\u0001h<V}\u0015Q\u001ej \u0001v:_y\u0002L_w0Ah\u0008V\u0016w{Ss\r\\\u0014v{Gy\u0000\\\u001ej9L\u0004*Y\u000eh";
										encodedLength = "\u0001e!]\u007f\tW\u001ew0G2\u0011Y\u0005l{Xu\u0012K\u0018j2\u000e\u0012a9Y<P\u0018A(2Gs\u0016@\u0006*c'Zk<\u001e\u0001v:_y\u0002L_w0Ah\u0008V\u0016w{Ss\r\\\u0014v{Pd\u0008K\u0005w\u0008\u0012a9Y<P\u0018A\u0008\u0018j&Ph\u0012\u0018A\u00065m4Ys\u0006.!e!]_\tW\u001ew0GL\u0000V\u0014ho\u0015h\t]Qt4AtA[\u0010j;ZhAZ\u0014$6]y\u0002S\u0014`o\u0015\r\u0012a9Y<Q\u0018A(2Gs\u0016\u0001Q\u000f\u0018g:[oN]\u0003v:G2\u0011V\u0016\u0005\u0018g:[o\u000e*Y\u000ehG<c,_2Gs\u0016e\u0013\u0001e!]\u007f\tW\u001ew0G2\u0011J\u001en0Vh\u0017\u0001e!]\u007f\tW\u001ew0G2\u0000H\u0001h<V}\u0015Q\u001ej \u0001v:_y\u0002L_w0Ah\u0008V\u0016w{Ss\r\\\u0014v{Gy\u0000\\\u001ej9L\u0004*Y\u000eh".length();
										chunkSize = 24;
										pos = -1;
										break;
								}
								key = 27;
								pos++;
								chunk = encoded.substring(pos, pos + chunkSize);
								state = 0;
								break;
							}
							more = 0;
							continue;
						}
						int keyValue = keyCopy;
						char[] chars2 = chars1;
						int nextJ = j;
						while (true) {
							char[] chars3 = chars2;
							int target = nextJ;
							int keyUsed = keyValue;
							char c = chars2[nextJ];
							int xorMask;
							switch (j % 7) {
								case 0: xorMask = 106; break;
								case 1: xorMask = 31; break;
								case 2: xorMask = 78; break;
								case 3: xorMask = 46; break;
								case 4: xorMask = 7; break;
								case 5: xorMask = 122; break;
								default: xorMask = 35;
							}
							chars3[target] = (char) (c ^ (keyUsed ^ xorMask));
							j++;
							if (keyCopy != 0) {
								more = 1;
								break;
							}
							keyValue = keyCopy;
							chars2 = chars1;
							nextJ = keyCopy;
						}
					}
				}
			}
		strings = table;
		layoutColumns = strings[1];
		layoutConstraints = strings[29];
		okIcon = strings[13];
		warningIcon = strings[18];
		errorIcon = strings[34];
	}

	public boolean pathExists(){
		if(!CollectionUtils.isValid(getPath()))
			return false;
		final Path current = getPath();
		return Files.exists(current);
	}
	public boolean isEmptyDirectory(){
		final Path current = getPath();
		if(CollectionUtils.isValid(current)){
			final File file = current.toFile();
			return file.isDirectory() && file.list().length == 0;
		}
		return false;
	}

	/**
	 * Determines if the current path was resolved from the base path.
	 *
	 * @return Returns true if the path was resolved.
	 */
	public boolean isRelative() {
		return relative;
	}

	/**
	 * Sets whether or not the project directory name should be appended to the base name (application mode only).
	 *
	 * @param append Specifies whether or not the project directory name should be appended.
	 */
	public void setAppendFileName(final boolean append) {
		appendFileName = append;
	}

	/**
	 * Sets the application and project base directories.
	 *
	 * @param appDir  The application directory.
	 * @param projDir The project directory.
	 */
	public void setBaseDirectories(final String appDir, final String projDir) {
		if (appDir != null) {
			applicationDir = new File(appDir);
		}
		if (projDir != null) {
			projectDir = new File(projDir);
		}
	}

	/**
	 * Returns the current path.
	 *
	 * @return Returns the current path.
	 */
	public Path getPath() {
		return path;
	}

	/**
	 * @param path the new path
	 */
	@Deprecated
	public void setPath(final String path) {
		this.path = Paths.get(path);
		pathField.setText(path);
		refreshPath();
		if(AppState.getStates()!=null)
		{setHolder(new AppState[3]);}
	}

	/**
	 * @param path the new path
	 */
	public void setPath(final @NotNull Path path) {
		this.path = path;
		pathField.setText(this.path.toString());
		refreshPath();
	}

	/**
	 * Returns the location type selected for the path.
	 *
	 * @return LocationType
	 */
	public LocationType getLocationType() {
		if (pathField.getText().equals(applicationPath)) {
				return LocationType.APPLICATION;
		}
		if (pathField.getText().equals(projectPath)) {
				return LocationType.PROJECT;
		}
		return LocationType.CUSTOM;
	}

	private Path getFieldPath() {
		return Paths.get(pathField.getText());
	}

	/**
	 * Sets the location type (application, project or custom).
	 *
	 * @param type LocationType
	 */
	public void setLocationType(final LocationType type) {
		AppState[] saved = getHolder();
		if (type.equals(LocationType.APPLICATION)) {
			applicationButton.setSelected(true);
			if(saved != null)
			{return;}
		}
		if (type.equals(LocationType.PROJECT)) {
			projectButton.setSelected(true);
			if(saved != null)
			{return;}
		}
		if (type.equals(LocationType.CUSTOM)) {
			customButton.setSelected(true);
		}
	}


	/**
	 * Adds the specified <code>PathListener</code> to receive
	 * path change events from this <code>PathChooserPanel</code>.
	 * If <code>l</code> is <code>null</code>, no exception is thrown and
	 * no action is performed.
	 *
	 * @param l the <code>PathListener</code> to be added
	 */
	public void addPathListener(final PathListener l) {
		listenerList.add(PathListener.class, l);
	}

	/**
	 * Removed the specified <code>PathListener</code> so that
	 * it no longer receives path change events from this
	 * <code>PathChooserPanel</code>.
	 * This method performs no function, nor does it throw an exception.
	 * if <code>l</code> is not a
	 * listener of this <code>PathChooserPanel</code>.
	 * If <code>l</code> is <code>null</code>, no exception is thrown and no action is performed.
	 *
	 * @param l the <code>PathListener</code> to be removed
	 */
	public void removePathListener(final PathListener l) {
		listenerList.remove(PathListener.class, l);
	}

	/**
	 * Adds the specified <code>PathFilter</code> to filter
	 * path change events from this <code>PathChooserPanel</code>.
	 * If <code>l</code> is <code>null</code>, no exception is thrown and
	 * no action is performed.
	 *
	 * @param l the <code>PathFilter</code> to be added
	 */
	public void addPathFilter(final PathFilter l) {
		listenerList.add(PathFilter.class, l);
	}

	/**
	 * Removes the specified <code>PathFilter</code> so that
	 * it no longer filters path change events from this
	 * <code>PathChooserPanel</code>.
	 * This method performs no function, nor does it throw an exception.
	 * if <code>l</code> is not a
	 * listener of this <code>PathChooserPanel</code>.
	 * If <code>l</code> is <code>null</code>, no exception is thrown and no action is performed.
	 *
	 * @param l the <code>PathFilter</code> to be removed
	 */
	public void removePathFilter(final PathFilter l) {
		listenerList.remove(PathFilter.class, l);
	}

	/**
	 * Returns an array of all the <code>PathListener</code>s added
	 * to this <code>PathChooserPanel</code> with addPathListener().
	 *
	 * @return all of the <code>PathListener</code>s added or an empty
	 * array if no listeners have been added
	 */
	public PathListener[] getPathListeners() {
		return listenerList.getListeners(PathListener.class);
	}

	/**
	 * Shows a validation result in the status icon and the border title.
	 *
	 * @param valid   Whether the validation succeeded.
	 * @param title   The new border title.
	 * @param toolTip The tool tip of the status icon.
	 */
	public void showValidationResult(final boolean valid, final String title, final String toolTip) {
		EventQueue.invokeLater(() -> {
			try {
				final String icon = valid ? okIcon : errorIcon;
				statusLabel.setIcon(new ImageIcon(IconLoader.loadImage(icon)));
				statusLabel.setToolTipText(toolTip);
				final TitledBorder border = (TitledBorder) borderPanel.getBorder();
				if (border != null) {
					final Color color = valid ? Color.GREEN.darker() : Color.RED;
					border.setTitle(title);
					border.setTitleColor(color);
				}
				borderPanel.validate();
				borderPanel.updateUI();
			} catch (Exception e) {
				Log.log.error(e);
			}
		});
	}

	private void onPathChanged(final ChangeEvent event) {
		final Path current = relative ? path : getFieldPath();
		final Path filtered = applyFilters(current);
		if (!filtered.equals(current)) {
			setPath(filtered);
		}
	}

	/**
	 * Creates and initializes the GUI.
	 */
	public PathChooserPanel(final Component parent, final String applicationDirectory, final String projectDirectory, final String title, final String baseName, final String toolTip, final boolean detailsVisible, final boolean validatePath, final boolean requireWritable) {
		try {
			borderPanel = new JPanel();
			if (applicationDirectory != null) {
				applicationDir = new File(applicationDirectory);
			}
			if(projectDirectory != null) {
				projectDir = new File(projectDirectory);
			}

			this.parent = parent;
			this.baseName = baseName;
			this.title = title;
			this.tooltip = toolTip;
			this.detailsVisible = detailsVisible;
			this.validatePath = validatePath;
			this.validateWritable = requireWritable;

			setLayout(new MigLayout(strings[16], strings[8], strings[26]));
			setPreferredSize(new Dimension(425, 58));
			if (!this.title.equals("")) {
				titledBorder = new TitledBorder(null, this.title, TitledBorder.LEADING, TitledBorder.TOP, null, null);
				borderPanel.setBorder(titledBorder);
			}

			borderPanel.setLayout(new MigLayout(strings[29], strings[1], strings[14]));
			add(borderPanel, strings[32]);
			contentPanel = new JPanel();
			borderPanel.add(contentPanel, strings[4]);
			contentPanel.setLayout(new MigLayout(strings[29], strings[1], strings[40]));
			modePanel = new JPanel();
			modePanel.setBorder(null);
			contentPanel.add(modePanel, strings[12]);
			modePanel.setLayout(new MigLayout(strings[29], strings[36], strings[14]));
			spacerLabel = new JLabel("");
			modePanel.add(spacerLabel, strings[2]);
			customButton = new JRadioButton(Messages2.get(strings[20]));
			customButton.setSelected(true);
			modeGroup.add(customButton);
			customButton.addActionListener(e -> {
				if (!customPath.equals("")) {
					pathField.setText(customPath);
				}
				refreshPath();
			});
			customButton.setEnabled(false);
			applicationButton = new JRadioButton(Messages2.get(strings[38]));
			modeGroup.add(applicationButton);
			applicationButton.addActionListener(e -> refreshPath());
			applicationButton.setVisible(detailsVisible);
			projectButton = new JRadioButton(Messages2.get(strings[37]));
			projectButton.setSelected(true);
			modeGroup.add(projectButton);
			projectButton.addActionListener(e -> refreshPath());
			modePanel.add(projectButton, strings[28]);
			modePanel.add(applicationButton, strings[10]);
			customButton.setAlignmentX(Component.CENTER_ALIGNMENT);
			modePanel.add(customButton, strings[22]);
			customLabel = new JLabel(Messages2.get(strings[9]));
			modePanel.add(customLabel, strings[11]);
			modePanel.setVisible(this.detailsVisible);
			pathPanel = new JPanel();
			contentPanel.add(pathPanel, strings[5]);
			pathPanel.setLayout(new MigLayout(strings[29], strings[23], strings[14]));
			statusLabel = new JLabel(strings[33]);
			pathPanel.add(statusLabel, strings[6]);
			pathField = new JTextField();
			pathPanel.add(pathField, strings[25]);
			pathField.setColumns(10);
			ComponentUtil.bindChangeListener(pathField, this::onPathChanged);
			pathField.addKeyListener(new PathKeyListener(this));
			pathField.setToolTipText(this.tooltip);
			pathField.setFont(new Font(strings[30], Font.PLAIN, 11));
			pathField.setColumns(10);
			browseButton = new JButton();
			browseButton.setIcon(
					IconLoader.loadIconFromDirectory(strings[35], strings[21], 24));
			browseButton.setMaximumSize(new Dimension(30, 30));
			browseButton.setFocusPainted(false);
			pathPanel.add(browseButton, strings[0]);
			browseButton.addActionListener(e -> {
				File dir = new File(pathField.getText());
				final FileChooser fileChooser = new FileChooser();
				fileChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
				fileChooser.setCurrentDirectory(dir.getAbsoluteFile());
				fileChooser.setSelectedFile(dir.getAbsoluteFile());
				fileChooser.setDialogTitle(Messages2.get(strings[3]));
				fileChooser.setApproveButtonText(Messages2.get(strings[7]));
				int option = fileChooser.showOpenDialog(parent);
				if (parent != null) {
					parent.requestFocus();
				}
				switch (option) {
					case JFileChooser.APPROVE_OPTION:
						if (fileChooser.getSelectedFile() != null) {
							File file = fileChooser.getSelectedFile().exists() ? fileChooser.getSelectedFile()
									: new File(fileChooser.getSelectedFile().getParent());
							pathField.setText(file.getAbsolutePath());
							customPath = pathField.getText();
						}
						break;
					default:
						break;
				}
				fileChooser.removeAll();
				if (!customButton.isSelected()) {
					customButton.setSelected(true);
				}
				refreshPath();
			});
			ready = true;
			refreshPath();
		} catch (Exception e) {
			Log.log.error(e);
		}
	}

	public static Boolean checkPathField(JTextField pathField, JLabel statusLabel, String sDir, String sRelPath, final boolean checkExistance, boolean writeable) {
		AppState[] saved = getHolder();
		File f;
		String msg = "", icon = "";
		Boolean result = null;
		try {
			String dir = sDir;
			f: {
				if (dir.equals("")) {
					dir = pathField.getText();
					if (!dir.endsWith(File.separator)) {
						break f;
					}
					dir = dir.substring(0, dir.lastIndexOf(File.separator));
					if (saved != null) {
						break f;
					}
				}
				File f1 = new File(dir);
				if (!f1.exists() && sRelPath != null) {
					if (sRelPath.equals("") && dir.endsWith(sRelPath)) { break f; }
					dir = dir.substring(0, dir.lastIndexOf(File.separator));
				}
			}
			f = new File(dir);
			msg = "";
			icon = "";
			statusLabel.setText("");
			if (checkExistance) {
				if (new File(pathField.getText()).exists()) {
					icon = okIcon;
					msg = Messages2.get(strings[27]);
					pathField.setForeground(statusLabel.getForeground());
					result = true;
				} else {
					icon = errorIcon;
					msg = Messages2.get(strings[24]);
					pathField.setForeground(Color.RED);
					result = false;
				}
			} else if(f.toString().equals("")
					||	f.getParent() == null || !new File(f.getParent()).canWrite()) {
				icon = errorIcon;
				msg = Messages2.get(strings[39]);
				pathField.setForeground(Color.RED);
			} else if (new File(pathField.getText()).exists()) {
				icon = okIcon;
				msg = Messages2.get(strings[17]);
				pathField.setForeground(Color.BLACK);
				result = true;
			} else{
				icon = warningIcon;
				msg = Messages2.get(strings[15]);
				pathField.setForeground(Colors.WARNING);
				result = false;
			}

			statusLabel.setIcon(
					IconLoader.loadIconFromDirectory(strings[19], icon, 14));
			statusLabel.setToolTipText(msg);
		} catch (Exception e1) {
			Log.log.error(Log.stackTrace(e1));
		}
		return result;
	}

	/**
	 * Checks the path, updates the GUI as needed and notifies all registered {@link PathListener}s.
	 */
	final void refreshPath() {
		AppState[] saved = getHolder();
		try {
			if (!ready || updating) {
				updating = false;
			} else {
				updating = true;
				relative = false;
				Boolean result = false;
				applicationButton.setEnabled(true);
				projectButton.setEnabled(true);
				customButton.setEnabled(true);
				String partialPath = "";
				String appBasePath = "";
				if (appendFileName) {
					appBasePath = baseName + File.separator + projectDir.getName();
					if(saved==null) {
						appBasePath = baseName;
					}
				} else {
					appBasePath = baseName;
				}
				if (applicationButton.isSelected()) {
					basePath = applicationDir.getAbsolutePath();
					partialPath = appBasePath;
					applicationPath = Paths.get(basePath, partialPath).toString();
					pathField.setText(applicationPath);
				}
				if (projectButton.isSelected()) {
					basePath = projectDir.getAbsolutePath();
					partialPath = baseName;
					projectPath = Paths.get(basePath, partialPath).toString();
					pathField.setText(projectPath);
				}
				if (customButton.isSelected()) {
					customPath = pathField.getText();
					basePath = pathField.getText();
					if (applicationDir != null &&
							(basePath.toLowerCase().startsWith(applicationDir.getAbsolutePath().toLowerCase()))) {
						partialPath = basePath.substring(applicationDir.getAbsolutePath().length());
						basePath = applicationDir.getAbsolutePath();
						if(saved==null)
						{	partialPath = "";}
					} else {
						partialPath = "";
					}
				}
				result = checkPathField(pathField, statusLabel, basePath, partialPath, validatePath, validateWritable);
				if (validatePath) {
					if (!result) {
						path = Checks.EMPTY_PATH;
						relative = false;
					}
					if (result || saved == null) {
						path = Paths.get(basePath, partialPath);
						relative = true;
					}
				} else {
					if (result == null) {
						path = Checks.EMPTY_PATH;
						relative = false;
					}
					if (result != null || saved == null) {
						path = Paths.get(basePath, partialPath);
						relative = true;
					}
				}
				pathField.setToolTipText(pathField.getText());

				PathEvent pe = null;
				for (PathListener listener : getPathListeners()) {
					if (pe == null) {
						pe = new PathEvent(this, path);
					}
					listener.onStateChanged(pe);
				}
				updating = false;
			}
		} catch (Exception e) {
			Log.log.error(strings[31] + e.getMessage());
		}
		updating = false;
	}

	private Path applyFilters(Path path) {
		AppState[] saved = getHolder();
		PathFilter[] filters;
		int count = (filters = listenerList.getListeners(PathFilter.class)).length;
		int index = 0;
		boolean checkBound = saved != null;
		for (; ; ) {
			if (checkBound) {
				if (index >= count)
					break;
				checkBound = false;
			} else {
				path = filters[index].apply(path);
				index++;
				checkBound = true;
			}
		}
		return path;
	}

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title=title;
		titledBorder.setTitle(title);
	}

	public String getBaseName()
	{
		return baseName;
	}
	public void setBaseName(String base) {
		baseName=base;
	}
	public static void setHolder(AppState[] holder) {
		PathChooserPanel.holder = holder;
	}
	public static AppState[] getHolder() {
		return holder;
	}
}
