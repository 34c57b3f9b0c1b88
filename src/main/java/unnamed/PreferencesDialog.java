package unnamed;

import annotations.NotNull;
import annotations.Nullable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Callable;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.Position;

import net.miginfocom.swing.MigLayout;

public class PreferencesDialog extends JDialog implements PathListener, KeyFilter
{

	ActionListener escapeAction = new ActionListener()
	{
		@Override
		public void actionPerformed(final ActionEvent event)
		{
			confirmClose();
		}
	};

	private static final long serialVersionUID = 1L;
	@NotNull
	private final AppContext6 context;
	@NotNull
	private final AppSession settings;

	private boolean initialized;

	@Deprecated
	boolean updating;

	boolean hasEmptyPath;

	boolean hasEmptyName;

	boolean hasInvalidFolder;

	private JButton applyButton;

	boolean changed;

	protected static JList<?> tabList;

	protected int lastSelectedIndex;

	protected ListSelectionListener selectionListener;

	@NotNull
	private final JTabbedPane tabbedPane;

	private JTextField languageField;

	private JTextField nameField;

	private JTextField dataPathField;

	private JTextField homeField;

	private JCheckBox sharingCheckBox;

	private JButton homeBrowseButton;

	private JButton homeBrowseButton2;

	private JTextField sharePathField;

	private JLabel nameLabel;

	private JPanel generalPanel;

	private LanguageComboBox languageCombo;

	private String originalPath = "";

	public String currentPath = "";

	private JCheckBox autoStartCheckBox;

	private JLabel shareLabel;

	private JTextField shareNameField;

	private JCheckBox enableCheckBox;

	private JCheckBox disableCheckBox;

	private JCheckBox tooltipCheckBox;

	private JLabel statusLabel;

	private JTextField bindingsField;

	private JLabel bindingsLabel;

	private JLabel bindingsHeaderLabel;

	private JTextField interfaceField;

	private JLabel interfaceLabel;

	private JLabel interfaceHeaderLabel;

	@NotNull
	private final JPanel mainPanel;

	private JPanel listPanel;

	private PathChooserPanel pathChooser;

	private String originalLocale = LookAndFeelManager.getSelectedThemeName();

	@Nullable
	private ProjectBinding pendingEntry;

	private JTextField pathField;

	private JLabel themeLabel;

	private JRadioButton themeRadio;

	private JRadioButton themeRadio2;

	private JRadioButton themeRadio3;

	@NotNull
	private List<Callable<Boolean>> pendingChecks = new ArrayList<Callable<Boolean>>();

	@NotNull
	private final Path rootPath;

	/**
	 * @return the context
	 */
	protected AppContext6 getContext()
	{
		return context;
	}

	public static void selectMatchingItem(String str)
	{
		try
		{
			int idx = tabList.getNextMatch(str, 0, Position.Bias.Forward);
			if (idx != -1)
			{
				tabList.setSelectedIndex(idx);
				return;
			}
			tabList.clearSelection();
		}
		catch (Exception e)
		{
			Log.log.error(e);
			return;
		}
	}

	public void refreshState()
	{
		boolean valid = true;
		boolean nameFound = false;
		if (initialized)
		{

			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			context.getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			Log.log.trace(strings[50]);
			if (!updating)
			{
				updating = true;
				{
					if (nameField.getText().trim() != "")
					{
						final BuildInfo info = AppContext4.getContext().lookup(
								BuildInfo.class);
						final JLabel v = new JLabel();
						final JLabel w = new JLabel();
						if (info != null)
						{
							v.setIcon(IconLoader.loadIconFromDirectory(
									strings[156],
									strings[18], 14));
							v.setToolTipText(Messages2.get(strings[103]));
							nameLabel.setText(info.getName() + strings[26]
									+ info.getVersion());
							nameLabel.setToolTipText(null);
							nameField.setToolTipText(null);

							w.setVisible(true);
							w.setToolTipText(ComponentToolTip
									.buildHtml(info));
							nameFound = true;
						}
						else
						{
							v.setIcon(IconLoader
									.loadIconFromDirectory(
											strings[156],
											strings[169], 14));
							v.setToolTipText(Messages2.get(strings[118]));
							nameLabel.setForeground(Color.RED);
							nameLabel.setToolTipText(Messages2
									.get(strings[27]));
							nameField.setForeground(Color.RED);
							nameField.setToolTipText(Messages2
									.get(strings[27]));
							w.setVisible(false);
						}
					}
				}
				final boolean languageOk = languageField.getText().trim()
						.equals("") ? false : true;
				final Boolean generalOk = false;
				final JLabel v = new JLabel();
				final JLabel w = new JLabel();
				if (languageOk && nameFound)
				{
					if (sharingCheckBox.isSelected())
					{
						homeBrowseButton.setEnabled(true);
						homeField.setEnabled(true);
						homeBrowseButton2.setEnabled(true);
						v.setVisible(true);
						if (PathChooserPanel.checkPathField(homeField,
								v, "", "", false, false) == null)
						{
							valid = false;
						}
					}
					else
					{
						v.setVisible(false);
						homeBrowseButton.setEnabled(false);
						homeField.setEnabled(false);
						homeBrowseButton2.setEnabled(false);
					}

					w.setVisible(true);
					final Boolean affordancesOk = PathChooserPanel.checkPathField(
							sharePathField,
							w, "", "", false,
							false);
					if (hasInvalidFolder)
					{
						if (affordancesOk == null)
						{
							valid = false;
						}
					}

				}
				final Boolean bindingsOk = PathChooserPanel
						.checkPathField(bindingsField, bindingsLabel, "", "", false, false);
				if (hasEmptyPath)
				{
					if (bindingsOk == null)
					{
						valid = false;
					}
				}
				final Boolean interfaceOk = PathChooserPanel
						.checkPathField(interfaceField, interfaceLabel, "", "", true, false);
				if (hasEmptyName)
				{
					if (interfaceOk == null)
					{
						valid = false;
					}
				}

				updating = false;
			}
			applyButton.setEnabled(false);
			if (changed && valid)
			{
				applyButton.setEnabled(true);
			}
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			context.getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}

	}

	public void refreshTabIcons()
	{
		PreferencesDialog.selectedTab = tabbedPane.getSelectedIndex();
		String ext = "";
		for (int i = 0; i < tabbedPane.getTabCount(); i++)
		{
			if (i != PreferencesDialog.selectedTab)
			{
				ext = strings[124];
			}
			else
			{
				ext = strings[130];
			}
			PageKind kind = PageKind.fromIndex(i);
			if (kind != null)
			{
				ImageIcon iimageIcon = IconLoader.loadIconFromDirectory((strings[156]) + ext,
						kind.getIconName(), 24);
				tabbedPane.setIconAt(i, iimageIcon);
			}
		}
		tabbedPane.repaint();
	}

	@NotNull
	public PreferencesDialog selectTab(final int tab)
	{
		if (tab > (-1) && tab < tabbedPane.getTabCount())
		{
			selectedTab = tab;
			tabbedPane.setSelectedIndex(PreferencesDialog.selectedTab);
		}
		return this;
	}

	/**
	 * Creates the preferences dialog.
	 */
	public PreferencesDialog(final Window parent, @NotNull final AppContext6 container)
	{
		super(parent, Dialog.ModalityType.APPLICATION_MODAL);
		addWindowListener(new WindowCloseListener(this));
		Observables.addListener(new ThemeListener(this));
		this.getContentPane().setLayout(new MigLayout("", strings[48], strings[41]));
		this.mainPanel = createMainPanel();
		this.tabbedPane = new JTabbedPane(JTabbedPane.TOP);
		context = Objects.requireNonNull(container, strings[52]);
		settings = this.context.getApp();
		rootPath = settings.getInterfacePath();
		try
		{
			int stroke = KeyEvent.VK_ESCAPE;
			final KeyStroke escapeStroke = KeyStroke.getKeyStroke(stroke, 0);
			getRootPane().registerKeyboardAction(escapeAction, escapeStroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
			setSize(650, 720);
			setResizable(true);
			Log.log.debug(strings[56]);
			mainPanel.add(this.tabbedPane);
			this.tabbedPane.setFocusable(false);
			this.tabbedPane.addChangeListener(new TabChangeListener(this));
			final String fontname = strings[24];
			applyButton = createButtonBar(fontname);

			tabbedPane.addTab(PageKind.GENERAL.getTitle(),
					PageKind.GENERAL.getTooltip(), createGeneralTab(fontname),
					null);

			tabbedPane.addTab(PageKind.SHARING.getTitle(),
					PageKind.SHARING.getTooltip(), createSharingTab(fontname),
					null);

			tabbedPane.addTab(PageKind.BINDINGS.getTitle(),
					PageKind.BINDINGS.getTooltip(), createBindingsTab(), null);

			tabbedPane.addTab(PageKind.INTERFACE.getTitle(),
					PageKind.INTERFACE.getTooltip(), createInterfaceTab(fontname),
					null);
			tabbedPane.addTab(PageKind.SYSTEM.getTitle(),
					PageKind.SYSTEM.getTooltip(), createSystemTab(), null);

			reloadFields();
			fillFields();
			updateLanguage();
			initialized = true;
			changed = false;
			selectTab(PreferencesDialog.selectedTab);
			this.setLocationRelativeTo(parent);
		}
		catch (Exception ee)
		{
			Log.log.error(Messages2.get(strings[14]) + ee.getMessage());
			Log.log.error(Log.stackTrace(ee));
		}

	}

	private JPanel createMainPanel()
	{
		final JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout(0, 0));
		this.getContentPane().add(panel, strings[95]);
		return panel;
	}

	private OptionsPanel2 createBindingsTab()
	{
		final OptionsPanel2 panel = new OptionsPanel2(getContext(), this::markChanged);
		pendingChecks.add(panel::commitIfValid);
		return panel;
	}

	public boolean runPendingChecks()
	{
		for (final Callable<Boolean> chk : pendingChecks)
		{
			try
			{
				if (!Boolean.TRUE.equals(chk.call()))
				{
					return false;
				}
			}
			catch (final Exception ex)
			{
				Log.log.error(Log.stackTrace(ex));
				return false;
			}
		}
		return true;
	}

	private JPanel createGeneralTab(String fontname)
	{
		final JPanel generalScrollPane = new JPanel();

		generalPanel = new JPanel();
		generalPanel.setPreferredSize(new Dimension(503, 90));

		final JLabel lblNewLabel = new JLabel(Messages2.get(strings[55]));

		lblNewLabel.setOpaque(true);
		Font italicBorderFont = lblNewLabel.getFont().deriveFont(Font.BOLD | Font.ITALIC);
		lblNewLabel.setFont(italicBorderFont);

		generalScrollPane.setLayout(new MigLayout("", strings[155], strings[5]));

		final LabelledBorder etchedtBorder = new LabelledBorder(lblNewLabel, generalPanel,
				BorderFactory.createEtchedBorder());
		generalPanel.setBorder(etchedtBorder);
		generalScrollPane.add(generalPanel, strings[154]);
		generalPanel.setLayout(new MigLayout("", strings[106], strings[78]));

		final JLabel dataPathLabel = new JLabel(Messages2.get(strings[170]));
		dataPathLabel.setToolTipText(Messages2.get(strings[107]));
		generalPanel.add(dataPathLabel, strings[96]);
		dataPathLabel.setFont(new Font(fontname, Font.ITALIC, 11));

		dataPathField = new JTextField();
		generalPanel.add(dataPathField, strings[115]);
		dataPathField.setEnabled(false);
		dataPathField.setEditable(false);
		dataPathField.setToolTipText(Messages2.get(strings[53]));
		dataPathField.setFont(new Font(fontname, Font.PLAIN, 11));
		dataPathField.setColumns(10);
		dataPathField.setBorder(BorderFactory.createCompoundBorder(dataPathField.getBorder(),
				BorderFactory.createEmptyBorder(0, 5, 0, 0)));

		sharingCheckBox = new JCheckBox(Messages2.get(strings[174]));
		sharingCheckBox.setEnabled(false);
		generalPanel.add(sharingCheckBox, strings[171]);
		sharingCheckBox.addActionListener(e -> {
			if (!updating)
			{
				changed = true;
				refreshState();
			}
		});
		String keyWord = Messages2.get(strings[137]);
		sharingCheckBox.setToolTipText(strings[129] + keyWord + strings[35]);
		sharingCheckBox.setFont(new Font(fontname, Font.PLAIN, 11));
		homeField = new JTextField();
		homeField.setToolTipText(Messages2.get(strings[165]));
		KeyListener pathListener = new PathKeyListener(this);
		homeField.addKeyListener(pathListener);
		generalPanel.add(homeField, strings[32]);
		homeField.setEnabled(false);
		homeField.setFont(new Font(fontname, Font.PLAIN, 11));
		homeField.setColumns(10);
		homeField.setBorder(BorderFactory.createCompoundBorder(homeField.getBorder(),
				BorderFactory.createEmptyBorder(0, 5, 0, 0)));

		homeBrowseButton2 = new JButton("");
		homeBrowseButton2.setIcon(IconLoader.loadIconFromDirectory(strings[178],
				strings[179], 24));
		generalPanel.add(homeBrowseButton2, strings[37]);
		homeBrowseButton2.addActionListener(e -> {
			final File targetFile = new File(homeField.getText());
			final FileChooser directoryChooser = new FileChooser();
			directoryChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
			directoryChooser.setCurrentDirectory(targetFile.getAbsoluteFile());
			directoryChooser.setSelectedFile(targetFile.getAbsoluteFile());
			directoryChooser.setDialogTitle(Messages2.get(strings[77]));
			directoryChooser.setApproveButtonText(Messages2.get(strings[150]));
			final int result = directoryChooser.showOpenDialog(PreferencesDialog.this);
			requestFocus();
			switch (result)
			{
			case JFileChooser.CANCEL_OPTION:
				break;

			case JFileChooser.APPROVE_OPTION:
				if (directoryChooser.getSelectedFile() != null)
				{
					File chosenFile;
					if (directoryChooser.getSelectedFile().exists())
					{
						chosenFile = directoryChooser.getSelectedFile();
					}
					else
					{
						chosenFile = new File(directoryChooser.getSelectedFile().getParent());
					}
					changed = true;
					homeField.setText(chosenFile.getAbsolutePath());
					homeField.setToolTipText(homeField.getText());
				}
				break;
			default:
			}
			directoryChooser.removeAll();
		});

		homeBrowseButton2.setEnabled(false);
		sharePathField = new JTextField();
		final KeyListener basePathListener = new ValueKeyListener(this);
		sharePathField.addKeyListener(basePathListener);
		final JLabel lblNewLabel_2 = new JLabel(Messages2.get(strings[142]));
		generalPanel.add(lblNewLabel_2, strings[119]);
		lblNewLabel_2.setToolTipText(null);
		lblNewLabel_2.setFont(new Font(fontname, Font.ITALIC, 11));
		generalPanel.add(sharePathField, strings[114]);
		sharePathField.setToolTipText(Messages2.get(strings[116]));
		sharePathField.setFont(new Font(fontname, Font.PLAIN, 11));
		sharePathField.setColumns(10);
		sharePathField.setBorder(BorderFactory.createCompoundBorder(sharePathField.getBorder(),
				BorderFactory.createEmptyBorder(0, 5, 0, 0)));

		final JLabel homeState = new JLabel("");
		homeState.setIcon(IconLoader.loadIconFromDirectory(strings[156],
				strings[11], 14));
		homeState.setHorizontalAlignment(SwingConstants.CENTER);
		homeState.setFont(new Font(fontname, Font.PLAIN, 11));
		generalPanel.add(homeState, strings[158]);

		final JLabel sharingState = new JLabel("");
		sharingState.setIcon(IconLoader.loadIconFromDirectory(strings[156],
				strings[18], 14));
		sharingState.setHorizontalAlignment(SwingConstants.CENTER);
		sharingState.setFont(new Font(fontname, Font.PLAIN, 11));
		generalPanel.add(sharingState, strings[123]);

		final JLabel baseState = new JLabel("");
		baseState.setIcon(IconLoader.loadIconFromDirectory(strings[156],
				strings[18], 14));
		baseState.setHorizontalAlignment(SwingConstants.CENTER);
		baseState.setFont(new Font(fontname, Font.PLAIN, 11));
		generalPanel.add(baseState, strings[4]);
		final JButton basePathBrowseButton = new JButton();
		basePathBrowseButton.setIcon(IconLoader.loadIconFromDirectory(strings[156],
				strings[138], 24));
		basePathBrowseButton.setMaximumSize(new Dimension(30, 30));
		basePathBrowseButton.setEnabled(!settings.isSharePathLocked());

		generalPanel.add(basePathBrowseButton, strings[38]);
		homeBrowseButton = new JButton(Messages2.get(strings[175]));
		generalPanel.add(homeBrowseButton, strings[166]);
		homeBrowseButton.setEnabled(false);
		basePathBrowseButton.addActionListener(e -> {
			final File targetFile = new File(sharePathField.getText());
			final FileChooser directoryChooser = new FileChooser();
			directoryChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
			directoryChooser.setCurrentDirectory(targetFile.getAbsoluteFile());
			directoryChooser.setSelectedFile(targetFile.getAbsoluteFile());
			directoryChooser.setDialogTitle(Messages2.get(strings[94]));
			directoryChooser.setApproveButtonText(Messages2.get(strings[167]));
			final int result = directoryChooser.showOpenDialog(PreferencesDialog.this);
			requestFocus();
			switch (result)
			{
			case JFileChooser.CANCEL_OPTION:
				break;
			case JFileChooser.APPROVE_OPTION:
				if (directoryChooser.getSelectedFile() != null)
				{
					File chosenFile;
					if (directoryChooser.getSelectedFile().exists())
					{
						chosenFile = directoryChooser.getSelectedFile();
					}
					else
					{
						chosenFile = new File(directoryChooser.getSelectedFile().getParent());
					}
					changed = true;
					hasInvalidFolder = true;
					sharePathField.setText(chosenFile.getAbsolutePath());
					sharePathField.setToolTipText(sharePathField.getText());
				}
				break;
			default:
			}
			directoryChooser.removeAll();
		});
		JPanel ntP = new JPanel();
		ntP.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		generalScrollPane.add(ntP, strings[172]);
		ntP.setLayout(new MigLayout("", strings[42], strings[76]));
		final JLabel nameState = new JLabel("");
		ntP.add(nameState, strings[0]);
		nameState.setIcon(IconLoader.loadIconFromDirectory(strings[156],
				strings[168], 24));
		nameState.setHorizontalAlignment(SwingConstants.CENTER);
		nameState.setFont(new Font(fontname, Font.PLAIN, 11));
		nameLabel = new JLabel(Messages2.get(strings[66]));
		ntP.add(nameLabel, strings[6]);
		nameLabel.setFont(new Font(fontname, Font.BOLD, 11));
		final JLabel nameState2 = new JLabel("");
		ntP.add(nameState2, strings[79]);
		nameState2.setIcon(IconLoader.loadIconFromDirectory(strings[156],
				strings[18], 14));
		nameState2.setHorizontalAlignment(SwingConstants.CENTER);
		nameState2.setFont(new Font(fontname, Font.PLAIN, 11));
		nameField = new JTextField("");
		ntP.add(nameField, strings[152]);
		nameField.setEnabled(false);
		nameField.setEditable(false);
		nameField.setFont(new Font(fontname, Font.PLAIN, 11));
		nameField.setColumns(10);
		nameField.setBorder(BorderFactory.createCompoundBorder(nameField.getBorder(),
				BorderFactory.createEmptyBorder(0, 5, 0, 0)));

		final Camera c = AppContext4.getContext().getCamera();
		final String title = Messages.format(strings[97]);
		pathChooser = new PathChooserPanel(this, settings.getChooserPaths(),
				c.getIconName(),
				title, "",
				Messages2.get(strings[9]), true, true, false);
		ntP.add(pathChooser, strings[132]);
		ComponentUtil.setEnabledRecursive(pathChooser, false);

		JPanel p2 = new JPanel();
		p2.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		generalScrollPane.add(p2, strings[134]);

		p2.setLayout(new MigLayout("", strings[73], strings[70]));

		statusLabel = new JLabel("");
		p2.add(statusLabel, strings[36]);
		statusLabel.setFont(new Font(fontname, Font.PLAIN, 11));

		JLabel lblLanguageSetting = new JLabel(Messages2.get(strings[98]));
		p2.add(lblLanguageSetting, strings[110]);
		lblLanguageSetting.setFont(new Font(fontname, Font.PLAIN, 11));
		languageField = new JTextField();

		p2.add(languageField, strings[157]);
		languageField.setEditable(false);
		languageField.setToolTipText(Messages2.get(strings[51]));
		languageField.setFont(new Font(fontname, Font.BOLD, 14));
		languageField.setColumns(10);
		JTextField txtJava = new JTextField();
		p2.add(txtJava, strings[20]);
		txtJava.setEditable(false);
		txtJava.setEnabled(false);
		txtJava.setColumns(10);
		JPanel panel = new JPanel();

		panel.setBorder(new TitledBorder(UIManager.getBorder(strings[144]), Messages2.get(strings[43]), TitledBorder.LEADING,
				TitledBorder.TOP, null));
		panel.setLayout(new MigLayout(strings[112], strings[111], strings[139]));

		enableCheckBox = new JCheckBox(Messages2.get(strings[58]));
		enableCheckBox.setEnabled(false);
		enableCheckBox.addActionListener(e -> {
			markChanged();
		});
		panel.add(enableCheckBox, strings[8]);

		disableCheckBox = new JCheckBox(Messages2.get(strings[45]));
		disableCheckBox.setEnabled(false);
		disableCheckBox.addActionListener(e -> {
			markChanged();
		});
		disableCheckBox.setSelected(false);
		panel.add(disableCheckBox, strings[67]);

		generalScrollPane.add(panel, strings[127]);
		return generalScrollPane;
	}

	private Component createSharingTab(String fontname)
	{
		final JPanel sharingScrollPane = new JPanel();
		sharingScrollPane.setLayout(new MigLayout("", strings[148], strings[30]));

		final JPanel sharingPanel = new JPanel();
		sharingPanel.setPreferredSize(new Dimension(503, 90));
		sharingPanel.setBounds(3, 339, 581, 119);
		final JLabel lblNewLabel = new JLabel(Messages2.get(strings[104]));
		// this will make the border opaque and set the background to
		// the
		// one specified by the look and feel defaults
		lblNewLabel.setOpaque(true);
		Font italicBorderFont = lblNewLabel.getFont().deriveFont(Font.BOLD | Font.ITALIC);
		lblNewLabel.setFont(italicBorderFont);

		final LabelledBorder etchedtBorder = new LabelledBorder(lblNewLabel, sharingPanel,
				BorderFactory.createEtchedBorder());
		sharingPanel.setBorder(etchedtBorder);
		sharingScrollPane.add(sharingPanel, strings[95]);
		sharingPanel.setLayout(new MigLayout(strings[141], strings[131], strings[149]));

		bindingsHeaderLabel = new JLabel(Messages2.get(strings[19]));
		bindingsHeaderLabel.setToolTipText(Messages2.get(strings[54]));
		bindingsHeaderLabel.setFont(new Font(fontname, Font.ITALIC, 11));
		sharingPanel.add(bindingsHeaderLabel, strings[101]);
		bindingsLabel = new JLabel("");
		bindingsLabel.setIcon(IconLoader.loadIconFromDirectory(strings[156],
				strings[18], 14));
		bindingsLabel.setHorizontalAlignment(SwingConstants.CENTER);
		bindingsLabel.setFont(new Font(fontname, Font.PLAIN, 11));
		sharingPanel.add(bindingsLabel, strings[59]);

		bindingsField = new JTextField();
		final KeyListener bindingListener = new ChooserKeyListener(this);
		bindingsField.addKeyListener(bindingListener);
		bindingsField.setFont(new Font(fontname, Font.PLAIN, 11));
		bindingsField.setColumns(10);
		bindingsField.setBorder(BorderFactory.createCompoundBorder(sharePathField.getBorder(),
				BorderFactory.createEmptyBorder(0, 5, 0, 0)));
		sharingPanel.add(bindingsField, strings[128]);

		final JButton p = new JButton("");
		sharingPanel.add(p, strings[164]);
		p.setMaximumSize(new Dimension(30, 30));
		p.setIcon(IconLoader.loadIconFromDirectory(strings[156],
				strings[138], 24));
		p.setEnabled(!settings.isBindingsPathLocked());
		p.addActionListener(arg0 -> {
			context.getModel().prepareChooser();
			final File targetFile = new File(bindingsField.getText());
			final Messages title = new Messages(strings[31]);
			File chosenFile = ParentHost
					.showChooser(ChooserMode.OPEN_ONE, targetFile, title);
			requestFocus();
			if (chosenFile != null)
			{
				if (!chosenFile.exists())
				{
					chosenFile = chosenFile.getParentFile();
				}
				bindingsField.setText(chosenFile.getAbsolutePath());
				changed = true;
				hasEmptyPath = true;
				refreshState();
			}
		});
		JPanel buttonPanel = new JPanel();
		sharingPanel.add(buttonPanel, strings[49]);
		buttonPanel.setLayout(new MigLayout(strings[141], strings[46], strings[84]));
		autoStartCheckBox = new JCheckBox(Messages2.get(strings[13]));
		autoStartCheckBox.setEnabled(false);
		buttonPanel.add(autoStartCheckBox, strings[91]);

		shareLabel = new JLabel(Messages2.get(strings[47]));
		buttonPanel.add(shareLabel, strings[105]);

		shareNameField = new JTextField();
		final KeyListener nameListener = new DirectoryKeyListener(this);
		shareNameField.addKeyListener(nameListener);

		buttonPanel.add(shareNameField, strings[136]);
		shareNameField.setColumns(10);
		final JPanel infoPanel = new JPanel();
		infoPanel.setPreferredSize(new Dimension(503, 90));
		infoPanel.setBounds(3, 339, 581, 119);
		final JLabel lblNewLabel2 = new JLabel(Messages2.get(strings[39]));
		// this will make the border opaque and set the background to
		// the
		// one specified by the look and feel defaults
		lblNewLabel2.setOpaque(true);
		italicBorderFont = lblNewLabel2.getFont().deriveFont(Font.BOLD | Font.ITALIC);
		lblNewLabel2.setFont(italicBorderFont);
		final LabelledBorder etchedtBorder2 = new LabelledBorder(lblNewLabel2, infoPanel,
				BorderFactory.createEtchedBorder());
		infoPanel.setBorder(etchedtBorder2);
		sharingScrollPane.add(infoPanel, strings[172]);
		infoPanel.setLayout(new MigLayout(strings[141], strings[146], strings[145]));
		interfaceHeaderLabel = new JLabel(Messages2.get(strings[57]));

		interfaceHeaderLabel.setToolTipText(Messages2.get(strings[92]));
		interfaceHeaderLabel.setFont(new Font(fontname, Font.ITALIC, 11));
		infoPanel.add(interfaceHeaderLabel, strings[108]);
		interfaceLabel = new JLabel();
		interfaceLabel.setIcon(IconLoader.loadIconFromDirectory(strings[156],
				strings[18], 14));
		interfaceLabel.setHorizontalAlignment(SwingConstants.CENTER);
		infoPanel.add(interfaceLabel, strings[177]);
		interfaceField = new JTextField();
		final KeyListener moreListener = new MoreKeyListener(this);
		interfaceField.addKeyListener(moreListener);
		interfaceField.setFont(new Font(fontname, Font.PLAIN, 11));
		interfaceField.setColumns(10);
		interfaceField.setBorder(BorderFactory.createCompoundBorder(sharePathField.getBorder(),
				BorderFactory.createEmptyBorder(0, 5, 0, 0)));
		infoPanel.add(interfaceField, strings[128]);

		final JButton p1 = new JButton("");
		infoPanel.add(p1, strings[82]);
		p1.setMaximumSize(new Dimension(30, 30));
		p1.setIcon(IconLoader.loadIconFromDirectory(strings[156],
				strings[138], 24));
		p1.setEnabled(!settings.isInterfacePathLocked());
		AppContext3 localContext = AppContext3.getInstance();
		if (localContext.getActiveProject() != null)
		{
			JLabel lblPinned = new JLabel(Messages2.get(strings[22]));
			infoPanel.add(lblPinned, strings[10]);
			pathField = new JTextField();
			pathField.setEditable(false);
			pathField.setText(localContext.getProjectBinding().getEntry().getPath().toString());
			infoPanel.add(pathField, strings[143]);
			pathField.setColumns(10);
		}
		p1.addActionListener(arg0 -> {
			context.getModel().prepareChooser();
			final File targetFile = new File(interfaceField.getText());
			final Messages title = new Messages(strings[161]);
			File chosenFile = ParentHost
					.showChooser(ChooserMode.OPEN_ONE, targetFile, title);
			requestFocus();
			if (chosenFile != null)
			{
				if (!chosenFile.exists())
				{
					chosenFile = chosenFile.getParentFile();
				}
				interfaceField.setText(chosenFile.getAbsolutePath());
			}
			changed = true;
			hasEmptyName = true;
			refreshState();
		});
		return sharingScrollPane;
	}

	private Component createInterfaceTab(String fontname)
	{
		JPanel lookPane = new JPanel();
		selectionListener = arg0 -> {
			if (arg0.getValueIsAdjusting())
			{
				return;
			}
			if (!updating)
			{
				changed = true;
			}
			if (tabList.getSelectedIndex() != -1)
			{
				if (lastSelectedIndex == tabList.getSelectedIndex())
				{
					return;
				}
				else
				{
					markChanged();
				}
				lastSelectedIndex = tabList.getSelectedIndex();

				SwingUtilities.invokeLater(() -> refreshLookAndFeel());
				return;
			}
			tabList.setSelectedIndex(lastSelectedIndex);
		};
		lookPane.setLayout(new MigLayout("", strings[99], strings[33]));
		listPanel = new JPanel();
		lookPane.add(listPanel, strings[95]);
		listPanel.setLayout(new MigLayout("", strings[133], strings[3]));

		JLabel languageLabel = new JLabel(Messages2.get(strings[90]));
		listPanel.add(languageLabel, strings[15]);
		languageCombo = new LanguageComboBox();
		listPanel.add(languageCombo, strings[151]);
		languageCombo.addActionListener(arg0 -> {
			if (!initialized)
			{
				return;
			}
			String loc = languageCombo.getSelectedLanguage();
			currentPath = loc;
			final Locale locale = new Locale(loc);
			Messages2.setLocale(locale);
			Observables.fireLocaleChanged(locale);
			JOptionPane.showMessageDialog(PreferencesDialog.this,
					Messages2.get(strings[40]),
					Messages2.get(strings[117]), JOptionPane.INFORMATION_MESSAGE);
			markChanged();
			updateLanguage();
		});
		JLabel lookLabel = new JLabel(Messages2.get(strings[28]));
		listPanel.add(lookLabel, strings[62]);

		tabList = new JList<Object>(LookAndFeelManager.themeClassNames);

		listPanel.add(tabList, strings[61]);
		tabList.setFont(new Font(fontname, Font.PLAIN, 12));
		tabList.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		tabList.setSelectedIndex(0);
		tabList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		tabList.addListSelectionListener(selectionListener);

		tooltipCheckBox = new JCheckBox(Messages2.get(strings[34]));
		tooltipCheckBox.setEnabled(false);
		listPanel.add(tooltipCheckBox, strings[88]);
		tooltipCheckBox.setSelected(true);
		final JCheckBox showTooltipCheck = new JCheckBox(Messages2.get(strings[160]));
		listPanel.add(showTooltipCheck, strings[89]);
		showTooltipCheck.addActionListener(arg0 -> {
			markChanged();
			ToolTipManager.sharedInstance().setEnabled(showTooltipCheck.isSelected());
		});
		showTooltipCheck.setSelected(true);
		themeLabel = new JLabel(Messages2.get(strings[68]));
		listPanel.add(themeLabel, strings[122]);
		
		ButtonGroup buttonGroup = new ButtonGroup();
		themeRadio = new JRadioButton(Messages2.get(strings[126]));
		listPanel.add(themeRadio, strings[16]);
		themeRadio2 = new JRadioButton(Messages2.get(strings[25]));
		listPanel.add(themeRadio2, strings[100]);
		themeRadio3 = new JRadioButton(Messages2.get(strings[12]));
		listPanel.add(themeRadio3, strings[21]);
		buttonGroup.add(themeRadio);
		buttonGroup.add(themeRadio2);
		buttonGroup.add(themeRadio3);
		themeRadio.addActionListener(this::onModeChanged);
		themeRadio2.addActionListener(this::onModeChanged);
		themeRadio3.addActionListener(this::onModeChanged);
		if (context.getThemeMode() == 16)
		{
			themeRadio.setSelected(true);
			return lookPane;
		}
		if (context.getThemeMode() == 48)
		{
			themeRadio3.setSelected(true);
			return lookPane;
		}
		themeRadio2.setSelected(true);
		return lookPane;

	}

	private JButton createButtonBar(String fontname)
	{
		JPanel buttonBar = new JPanel();
		buttonBar.setBorder(null);
		buttonBar.setBounds(0, 513, 589, 37);
		JButton okButton = new JButton(Messages2.get(strings[85]));
		okButton.setIcon(IconLoader.loadIconFromDirectory(strings[156],
				strings[18], 24));
		okButton.setFont(new Font(fontname, Font.BOLD, 11));
		okButton.addActionListener(event -> close(true));

		JButton cancelButton = new JButton(Messages2.get(strings[29]));
		cancelButton.addActionListener(arg0 -> confirmClose());
		buttonBar.setLayout(new MigLayout("", strings[109], strings[17]));
		cancelButton.setIcon(IconLoader.loadIconFromDirectory(strings[156],
				strings[162], 24));
		cancelButton.setActionCommand(strings[72]);
		buttonBar.add(cancelButton, strings[95]);
		okButton.setActionCommand(strings[80]);
		buttonBar.add(okButton, strings[121]);
		getRootPane().setDefaultButton(okButton);
		this.getContentPane().add(buttonBar, strings[172]);
		return okButton;
	}

	private JPanel createSystemTab()
	{
		JPanel panel = new JPanel();
		panel.setBorder(
				new TitledBorder(UIManager.getBorder(strings[86]), Messages2.get(strings[64]), TitledBorder.LEADING, TitledBorder.TOP, null));
		panel.setLayout(new LayoutBuilder().cols(strings[81]).rows(strings[83]).build());

		JRadioButton add_New_DefaultToSessionRadioButton = new JRadioButton(Messages2.get(strings[2]));
		add_New_DefaultToSessionRadioButton.setSelected(true);
		panel.add(add_New_DefaultToSessionRadioButton, strings[163]);

		JRadioButton add_New_DefaultToWorkspaceRadioButton = new JRadioButton(Messages2.get(strings[93]));
		add_New_DefaultToWorkspaceRadioButton.setEnabled(false);
		panel.add(add_New_DefaultToWorkspaceRadioButton, strings[69]);

		JLabel label = new JLabel(Messages2.get(strings[23]));
		panel.add(label, strings[120]);

		JLabel label_1 = new JLabel(Messages2.get(strings[65]));
		panel.add(label_1, strings[87]);

		JTextField textField = new JTextField();
		textField.setEnabled(false);
		textField.setText("");
		textField.setHorizontalAlignment(SwingConstants.RIGHT);
		textField.setColumns(10);
		panel.add(textField, strings[135]);

		JLabel label_2 = new JLabel(Messages2.get(strings[71]));
		panel.add(label_2, strings[173]);

		JTextField textField_1 = new JTextField();
		textField_1.setEnabled(false);
		textField_1.setText("");
		textField_1.setHorizontalAlignment(SwingConstants.RIGHT);
		textField_1.setColumns(10);
		panel.add(textField_1, strings[125]);

		JLabel lblJdbcUrl = new JLabel(Messages2.get(strings[63]));
		panel.add(lblJdbcUrl, strings[1]);

		JTextField textField_2 = new JTextField();
		textField_2.setEnabled(false);
		textField_2.setText("");
		textField_2.setHorizontalAlignment(SwingConstants.RIGHT);
		textField_2.setColumns(10);
		panel.add(textField_2, strings[7]);

		JCheckBox chckbxLaunchDllHost = new JCheckBox(Messages2.get(strings[75]));
		chckbxLaunchDllHost.setEnabled(false);
		panel.add(chckbxLaunchDllHost, strings[44]);

		JPanel unused = new PlaceholderPanel();

		panel.add(unused, strings[140]);
		return panel;
	}

	public void onModeChanged(ActionEvent arg0)
	{
		if (themeRadio3.isSelected())
		{
			if (context.getThemeMode() == 48)
			{
				return;
			}
			context.setThemeMode(48);
		}
		else if (themeRadio.isSelected())
		{
			if (context.getThemeMode() == 16)
			{
				return;
			}
			context.setThemeMode(16);
		}
		else
		{
			if (context.getThemeMode() == 32)
			{
				return;
			}
			context.setThemeMode(32);
		}

		AppSession.storeThemeMode(context.getThemeMode());

		context.updateColors();
		context.updateIcons();

		String theme = LookAndFeelManager.getSelectedThemeName();
		LookAndFeelManager.setLookAndFeelByName(LookAndFeelManager.themeNames[8]);

		LookAndFeelManager.setLookAndFeelByName(theme);
		context.updateComponents();
		SwingUtilities.updateComponentTreeUI(context.getFrame());
		markChanged();
	}

	/**
	 * Dispose the dialog.
	 */
	@Override
	public void dispose()
	{
		context.getModel().unregister(this);
		super.dispose();
	}

	/**
	 * Have the dialog displayed.
	 */
	@Override
	public void setVisible(boolean visible)
	{
		if (visible)
		{
			context.getModel().register(this);
		}
		else
		{
			context.getModel().unregister(this);
		}
		super.setVisible(visible);
	}

	public void markChanged()
	{
		if (updating)
		{
			return;
		}
		changed = true;
		if (applyButton != null)
		{
			applyButton.setEnabled(true);
		}
	}

	public void reloadFields()
	{
		updating = true;
		try
		{
			final Camera camera = AppContext4.getContext().getCamera();
			{
				try
				{
					changed = false;
					hasEmptyPath = false;
					hasInvalidFolder = false;
					applyButton.setEnabled(false);
					if (originalPath.isEmpty())
					{
						originalPath = AppSession.loadPreference();
					}
				}
				catch (Exception ee)
				{
					throw wrapException(ee);
				}
				currentPath = originalPath;

				homeField.setText(settings.getHomePath(camera));
				homeField.setToolTipText(homeField.getText());
				sharingCheckBox.setSelected(settings.isSharingEnabled());
				sharePathField.setText(settings.getSharePath(camera).toString());
				sharePathField.setToolTipText(sharePathField.getText());
				final ResourceIndicator h = Resources.getIndicator();
				pathChooser.setPath(h.getIconPath().toString());

				String appName = settings.getShareName();
				if (appName.isEmpty())
				{
					appName = settings.getAppName();
				}
				shareNameField.setText(appName);
				enableCheckBox.setSelected(false);
				disableCheckBox.setSelected(false);
			}
		}
		catch (final Exception e)
		{
			Log.log.error(Log.stackTrace(e));
		}
		fillFields();
	}

	private boolean saveSettings()
	{
		try
		{
			try
			{
				if (!runPendingChecks())
				{
					return false;
				}
			}
			catch (Exception ee)
			{
				throw wrapException(ee);
			}

			String errorMessages = "";
			String title = Messages.format(strings[74]);
			{
				final File homeFile = new File(homeField.getText());
				if (!homeFile.exists())
				{
					try
					{
						Files.createDirectories(homeFile.toPath());
					}
					catch (final Exception ee)
					{
						errorMessages += "\n" + title + homeFile.getAbsolutePath();
						Log.log.error(errorMessages);
					}
				}

				final File allowedPathFile = new File(sharePathField.getText());
				if (!allowedPathFile.exists())
				{
					try
					{
						Files.createDirectories(allowedPathFile.toPath());
					}
					catch (final Exception ee)
					{
						errorMessages += "\n" + title + allowedPathFile.getAbsolutePath();
						Log.log.error(errorMessages);
					}
				}
				if (!allowedPathFile.exists())
				{
					try
					{
						allowedPathFile.mkdirs();
					}
					catch (final Exception ee)
					{
						errorMessages += "\n" + title + allowedPathFile.getAbsolutePath();
						Log.log.error(errorMessages);
					}
				}

			}
			try
			{
				settings.setHomePath(homeField.getText());
				settings.setSharingEnabled(String.valueOf(sharingCheckBox.isSelected()));
				if (!settings.isSharePathLocked())
				{
					settings.setSharePath(sharePathField.getText());
				}
			}
			catch (Exception ee)
			{
				throw wrapException(ee);
			}
			if (!bindingsField.getText().equalsIgnoreCase(settings.getBindingsPath().toString()))
			{
				final File bindingsFile = new File(bindingsField.getText());
				if (!bindingsFile.exists())
				{
					try
					{
						Files.createDirectories(bindingsFile.toPath());
						settings.setBindingsPath(bindingsField.getText());

					}
					catch (final Exception ee)
					{
						errorMessages += "\n" + title + "\n" + bindingsFile.getAbsolutePath();
						Log.log.error(errorMessages);
					}
				}
				else
				{
					try
					{
						settings.setBindingsPath(bindingsField.getText());
					}
					catch (Exception ee)
					{
						throw wrapException(ee);
					}
				}
			}
			try
			{
				settings.setAutoStart(String.valueOf(autoStartCheckBox.isSelected()));
				if (!settings.isShareNameLocked())
				{
					settings.setShareName(shareNameField.getText());
				}
			}
			catch (Exception ee)
			{
				throw wrapException(ee);
			}

			if (!interfaceField.getText().equalsIgnoreCase(settings.getInterfacePath().toString()))
			{
				final File interfaceFile = new File(interfaceField.getText());
				if (!interfaceFile.exists())
				{
					errorMessages += "\n" + Messages.format(strings[60]) + "\n"
							+ interfaceFile.getAbsolutePath();
					Log.log.error(errorMessages);
				}
				else
				{
					try
					{
						settings.setInterfacePath(interfaceField.getText());
					}
					catch (Exception ee)
					{
						throw wrapException(ee);
					}
				}

			}

			final AppContext3 procMonitor = getContext().getModel();
			try
			{
				procMonitor.setEnableOption(enableCheckBox.isSelected());

				procMonitor.setDisableOption(disableCheckBox.isSelected());
				originalPath = AppSession.loadPreference();
				if (errorMessages.isEmpty())
				{
					return true;
				}
			}
			catch (Exception ee)
			{
				throw wrapException(ee);
			}
			JOptionPane.showMessageDialog(this, errorMessages, Messages2.get(strings[176]), JOptionPane.ERROR_MESSAGE);
			return false;
		}
		catch (Throwable thrown)
		{
			throw rethrowUnchecked(thrown);
		}
	}

	private void close(final boolean save)
	{
		if (save)
		{
			if (!saveSettings())
			{
				setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
				return;
			}
			else
			{
				if (!currentPath.equals(originalPath))
				{
					AppSession.storePreference(currentPath);
				}

				if (originalLocale != null)
				{
					settings.setLookAndFeelName(originalLocale);
				}
			}
			PathResolver.record(UsageStats.current());
			PathResolver.recordSize((int) UsageStats.total());
			PathResolver.recordCount(SessionStats.count());
			PathResolver.recordValue(context.savedWidth);
			PathResolver.recordFlag(context.savedFlag);
			PathResolver.record(context.savedMode);
			PathResolver.recordCount(context.savedCount);
			PathResolver.recordValue(context.savedHeight);
			final Camera camera = AppContext4.getContext().getCamera();

			File wdir = settings.getInterfacePath().toFile();
			AppContext3 localContext = AppContext3.getInstance();
			pendingEntry = null;
			if (localContext != null)
			{
				pendingEntry = localContext.getProjectBinding();
			}
			if (pendingEntry != null)
			{
				if (pendingEntry.relocate(wdir) == ResultCode.SUCCESS)
				{
					pendingEntry.migrateFrom(rootPath);
				}
			}
			settings.save();
			settings.apply(camera);
		}
		else
		{
			context.reload();

			reloadFields();
		}
		changed = false;
		this.dispose();
	}

	final void confirmClose()
	{
		// without pending changes the dialog closes without saving
		int resultValue = JOptionPane.NO_OPTION;
		if (changed)
		{
			resultValue = JOptionPane.showConfirmDialog(this,
					Messages2.get(strings[102]),
					Messages2.get(strings[153]), JOptionPane.YES_NO_CANCEL_OPTION);
		}
		switch (resultValue)
		{
		case JOptionPane.NO_OPTION:
			close(false);
			return;
		case JOptionPane.CANCEL_OPTION:
			setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
			return;
		case JOptionPane.YES_OPTION:
			close(true);
		}
	}

	public void refreshLookAndFeel()
	{
		try
		{
			LookAndFeelManager.setLookAndFeelByName(LookAndFeelManager.themeNames[8]);
			LookAndFeelManager.applyThemeByIndex(lastSelectedIndex);

			originalLocale = LookAndFeelManager.getSelectedThemeName();
			context.updateColors();
			context.updateIcons();
			context.updateComponents();
			SwingUtilities.updateComponentTreeUI(context.getFrame());
			Window[] windows = Window.getWindows();
			for (int i = 0; i < windows.length; i++)
			{
				Window w = windows[i];
				if (w.isDisplayable())
				{
					SwingUtilities.updateComponentTreeUI(w);
				}
			}
			pack();
			markChanged();
			return;
		}
		catch (final Exception e)
		{
			Log.log.debug(Log.stackTrace(e));
		}
	}

	public void scrollToLeadSelection(JList<?> list)
	{
		int idx = list.getLeadSelectionIndex();
		Rectangle r = list.getCellBounds(idx, idx);
		if (r != null)
		{
			list.scrollRectToVisible(r);
		}
	}

	@Override
	public void onStateChanged(PathEvent e)
	{
		changed = true;
		refreshState();
	}

	private void fillFields()
	{
		setTitle(Messages2.get(strings[113]));
		statusLabel.setText(Messages2.get(strings[147]));
		final Camera camera = AppContext4.getContext().getCamera();
		languageField.setText(settings.getAppName());
		dataPathField.setText(
				settings.getDataPath(camera, false).toString());
		homeField.setText(settings.getHomePath(camera));
		sharingCheckBox.setSelected(settings.isSharingEnabled());
		sharePathField.setText(settings.getSharePath(camera).toString());
		sharePathField.setEnabled(!settings.isSharePathLocked());
		bindingsField.setText(settings.getBindingsPath().toString());
		bindingsField.setEnabled(!settings.isBindingsPathLocked());
		bindingsField.setToolTipText(bindingsField.getText());
		autoStartCheckBox.setSelected(settings.isAutoStart());
		shareNameField.setText(settings.getShareName());
		shareNameField.setEnabled(!settings.isShareNameLocked());
		interfaceField.setText(settings.getInterfacePath().toString());
		interfaceField.setEnabled(!settings.isInterfacePathLocked());
		interfaceField.setToolTipText(interfaceField.getText());
		updating = false;
		refreshState();
	}

	private void updateLanguage()
	{
		updating = true;
		String lang = Messages2.getLocale().getLanguage();
		if (lang.equals(""))
		{
			lang = strings[159];
		}
		languageCombo.selectLocale(lang);
		refreshState();
		updating = false;
	}

	public void showDialog()
	{
		this.setVisible(true);
		this.toFront();
		return;
	}

	@Override
	public boolean consumeKey(KeyEvent e)
	{
		return true;
	}

	private static Exception wrapException(Exception ex)
	{
		return ex;
	}

	// Rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T
	{
		throw (T) thrown;
	}

	private static final String[] strings;
	private static int selectedTab;

	static
	{
		// Decodes the string table from length-prefixed, XOR-masked chunks
		String[] decoded = new String[180];
		int count = 0;
		String data = "*S1?Moqy\u0018*S1?Moq|\u001a<?\u00048?1\u0016)!\u000c6= X: 9D85\u0008-4'U8 )60%Y:}\u001e&\"=S0}\u001e:\":_2=\u000e\u0012k\u00064\u001f0&\u0014m\u0000\u00080\u0004\u000c\u0008*S1?Moq{\u0008\u0012k\u0006\u000e6\u0002\n\u0014\u0008*S1?Mnqy\u000e*S1?Mnq|\u001a:!\u0002()\u0008*S1?Moqy&9D85\u0008-4'U8 )60%Y:}\n:?,D<?C62&Xs'\u00020==_-\u0018*S1?Moqx\u001a<?\u00048?1\u0016)!\u000c6= X:\u0004%Y>8\u001d9D85\u0008-4'U8 )60%Y:}\u001974$Ss?\u000c-6,#9D85\u0008-4'U8 )60%Y:}\u001e70;_34C>$=Y\u000e'\u000c-%\u001e9D85\u0008-4'U8 )60%Y:}\u0008-#&Ds0\u001f:0=S\u0018*S1?Moqy\u001a<?\u00048?1\u0016)!\u000c6= X:\u0008*S1?Mnq}\u0002\u0012k\u0002&]\"9D85\u0008-4'U8 )60%Y:}\u001e70;_34C=8'R4=\n,\u0008*S1?Mlqy\u0008*S1?Mnq} 9D85\u0008-4'U8 )60%Y:}\u001e70;_34C/8'X87\u001f9D85\u0008-4'U8 )60%Y:}\u001e&\"=S0}\u001e:#?S/\u0006\r_<?\u00028\u001e9D85\u0008-4'U8 )60%Y:}\u001974$Ss>\u0008;8<[\u0001i!9D85\u0008-4'U8 )60%Y:}\u001d->-C>'C28:E4=\n 9D85\u0008-4'U8 )60%Y:}\u00041%,D;2\u000e:\u007f%Y28\u001f9D85\u0008-4'U8 )60%Y:}\u000f*%=Y3}\u000e>?*S1\u0008\u0012Q/<\u001a\u0002\n\u0014\"9D85\u0008-4'U8 )60%Y:}\u000e7>&E8!C=8'R4=\n,\u000e*S1?Mmqx\u001a:!\u0002()\u0006\u0012Q/<\u001a\u0002(9D85\u0008-4'U8 )60%Y:}\u00041%,D;2\u000e:\u007f!S1#90>%B4#\u001e\u000bu\u0019?mQp9=[1m\u0008*S1?Moqy\u0008*S1?Mlqx\u0008*S1?Mlq{)9D85\u0008-4'U8 )60%Y:}\u001e70;_34C6?=S/5\u000c<4gB4'\u0001:\"9D85\u0008-4'U8 )60%Y:}\u0001>?.C<4\u0008q2!W34\u0008;\u0008\u0012Q/<\u001a\u0002\n\u0014\u000c\u0012k\u0006\u000e6\u0002\n.D2$0!9D85\u0008-4'U8 )60%Y:}\n:?,D<?C0!=_2=\u001e\u0010*S1?Moq\u007f\u001a.#\u000c1)i\u0004!9D85\u0008-4'U8 )60%Y:}\n:?,D<?C;8:W??\u0008\n\u0012k\u0006\u000e68#&A\u0000\u001e9D85\u0008-4'U8 )60%Y:}\u001e70;_34C10$S\u0006\u0012Q/<\u001a\u0002\u0016*S1?Moqx\u001a.#\u000c1)i\u0002q4\u001f0&1\u001f\u0019D85\u0008-4'U8 W\u007f2!S>8\u000416iB56M/0=^.*9D85\u0008-4'U8 )60%Y:}\n:?,D<?C30'Q(2\n:\u007f=Y2?\u00196!\u0007*Y3'\u0008'%*9D85\u0008-4'U8 )60%Y:}\n:?,D<?C;0=W\r2\u00197\u007f=Y2?\u00196!*9D85\u0008-4'U8 )60%Y:}\u001e70;_34C=8'R4=\n,\u007f=Y2?\u00196!\u001f9D85\u0008-4'U8 )60%Y:}\n:?,D<?C+8=Z8 \u0019D85\u0008-4'U8 W\u007f3<_17\u000416iB56M;8(Z24#9D85\u0008-4'U8 )60%Y:}\u001e70;_34C6?=S/5\u000c<4 9D85\u0008-4'U8 )60%Y:}\n:?,D<?C:?(T16\u0008*S1?Mnqy#9D85\u0008-4'U8 )60%Y:}\u0008-#&Ds=\u0002\u0016?=S/5\u000c<4\r*S1?Mnqx\u001a:!\u0002(#*S1?Moqx\u001a<?\u00048?1\u0016)!\u000c6= X:\u007f\u000c38.X$s\u00190! 9D85\u0008-4'U8 )60%Y:}\u001e&\"=S0}\u0007;3*c/?\u001e9D85\u0008-4'U8 )60%Y:}\u001e&\"=S0}\u00196%%S\u001d9D85\u0008-4'U8 )60%Y:}\u001e&\"=S0}\u00050\"=!9D85\u0008-4'U8 )60%Y:}\u001d->-C>'C*?\"X2$\u0003\u0008*S1?Mnqy$9D85\u0008-4'U8 )60%Y:}\u00041%,D;2\u000e:\u007f U2=>6+,\u0010*S1?Moqx\u001a.#\u000c1)i\u0004\u0002\u0012k\u001d9D85\u0008-4'U8 )60%Y:}\u001e&\"=S0}\u001d0#=\u0006*W30\u00083\u000c\u0012k\u0006\u000e68#&A\u0000\u00080\u001e9D85\u0008-4'U8 )60%Y:}\u0008-#&Ds5\u000235,D 9D85\u0008-4'U8 )60%Y:}\u001e&\"=S0}\t3=\u0001Y.'\u0004\u0012k\u0006\u000e\u001e9D85\u0008-4'U8 )60%Y:}\u000e7>&E8!C7>$S\u0008\u0012k\u0006\u000e6\u0002\n\u0014\u0008*S1?Mmqy\u0002\u0006}\u0008\u0012k\u00064\u001f0&\u0014\u0008*S1?Mlqy\u0014\u0012k\u0006\u000e6\u0002\n\u0014m\u0000\u00080\u0004\u000c\u0012Q/<\u001a\u0002\u0002\u0012k\u001b9D85\u0008-4'U8 )60%Y:}\u000f*%=Y3}\u00024\u0013\u001d_)?\u0008;\u0013&D96\u001fq3&D96\u001f\u0018*S1?Moqz\u001a<?\u00048?1\u0016)!\u000c6= X:\u0008*S1?Mnq{\u0008*S1?Mnqz$9D85\u0008-4'U8 )60%Y:}\u00041%,D;2\u000e:\u007f%W34\u0018>6,\u0008*S1?Moqy+9D85\u0008-4'U8 )60%Y:}\u001e70;_34C6?=S/5\u000c<4gB2<\u0001+89\"9D85\u0008-4'U8 )60%Y:}\u001e&\"=S0}\u001a0#\"E-2\u000e:\u001f9D85\u0008-4'U8 )60%Y:}\u000e7>&E8!C,9(D8\r*S1?Moqy\u001a:!\u0002(\u0018*S1?Mnqy\u001a<?\u00048?1\u0016)!\u000c6= X:\u001e9D85\u0008-4'U8 )60%Y:}\n:?,D<?C62&X\"9D85\u0008-4'U8 )60%Y:}\n:?,D<?C30'Q(2\n:\u0006\u0012Q/<\u001a\u0002\u0008*S1?Mnq}\u0018*S1?Moqy\u001a<?\u00048?1\u0016)!\u000c6= X:\u001e9D85\u0008-4'U8 )60%Y:}\u000e0?/_/>C,0?S\u001f9D85\u0008-4'U8 )60%Y:}\u001d->-C>'C9><X9\u001f9D85\u0008-4'U8 )60%Y:}\u001e70;_34C+8=Z8\u0018*S1?Mnqy\u001a<?\u00048?1\u0016)!\u000c6= X:\u000c\u0012k\u0006\u000e68#&A\u0000\u00080'9D85\u0008-4'U8 )60%Y:}\n:?,D<?C;0=W\r2\u00197\u007f!S1#\u0018*S1?Moqy\u001a<?\u00048?1\u0016)!\u000c6= X:\u00089C.;6\u0002\n\u0014\u0018*S1?Mnqy\u001a<?\u00048?1\u0016)!\u000c6= X:\u0004\u0012k\u0006\u000e\u0008 X.6\u0019,q|\u00179D85\u0008-4'U8 )60%Y:}\u00196%%S\u000e*S1?Mmq{\u001a:!\u0002()\u000e*S1?Mmqy\u001a:!\u0002()+9D85\u0008-4'U8 )60%Y:}\n:?,D<?C,9(D8\u0003\u000c+9gB2<\u0001+89 9D85\u0008-4'U8 )60%Y:}\u0001>?.C<4\u0008q% B16)9D85\u0008-4'U8 )60%Y:}\u001d->-C>'C28:E4=\nq%&Y1'\u0004/\u0018*S1?Mnq{\u001a<?\u00048?1\u0016)!\u000c6= X:\u0010*S1?Moq{\u001a.#\u000c1)i\u0004\u0008*S1?Mnqy\u0018*S1?Moq}\u001a<?\u00048?1\u0016)!\u000c6= X:\u0008*S1?Moqx\u0005=W? B\u000e*S1?Mnq}\u001a:!\u0002()\u001d9D85\u0008-4'U8 )60%Y:}\u001974$Ss \u0000>=%\u000e*S1?Moqz\u001a:!\u0002()\u000e*S1?Mmqy\u001a:!\u0002()\tu^)>\u0001am+\u0008\u000e=W? @,4%S>'\u0008;~\u000c\u0012k\u0006\u000e68#&A\u0000\u00080\u0016*S1?Moqx\u001a.#\u000c1)i\u0002q4\u001f0&1\u0008\u0012k\u00064\u001f0&\u0014\u000e*S1?Moq{\u001a:!\u0002()\u000e*S1?Mnqz\u001a:!\u0002()\u000e*S1?Mmqy\u001a:!\u0002())9D85\u0008-4'U8 )60%Y:}\n:?,D<?C,9(D4=\nq%&Y1'\u0004/\u000b/Y17\u0008-|&F8=\u0002\u0012k\u0015*S1?Moq~\u001a.#\u000c1)i\u0004q4\u001f0&\u0008 X.6\u0019,q|#9D85\u0008-4'U8 )60%Y:}\n:?,D<?C,9(D8\u0003\u000c+9\u0016*S1?Mnqx\u001a.#\u000c1)i\u0005q4\u001f0&1\u0013\u001d_)?\u0008;\u0013&D96\u001fq3&D96\u001f\u0004\u0012k\u0006\u000e\u000c\u0012k\u0006\u000e68#&A\u0000\u00080 9D85\u0008-4'U8 )60%Y:}\n:?,D<?C,%(B( \u0006\u0012Q/<\u001a\u0002\u0004\u0012k\u0006\u000e 9D85\u0008-4'U8 )60%Y:}\u000e7>&E8!C,4%S>'\u000e*S1?Mnqy\u001a:!\u0002()\u000e*S1?Mlqy\u001a:!\u0002()\u001f9D85\u0008-4'U8 )60%Y:}\u000e0?/_/>C+8=Z8\u000e*S1?Moqy\u001a:!\u0002()\u0006\u0012Q/<\u001a\u0002\u0006 U2=\u001ep\u000e*S1?Mmqy\u001a:!\u0002()\u0008*S1?Moqy\u0002,X$9D85\u0008-4'U8 )60%Y:}\u00041%,D;2\u000e:\u007f=Y2?\u00196!:#9D85\u0008-4'U8 )60%Y:}\u000e7>&E8!C6?=S/5\u000c<4\u0006*W30\u00083";
		int dataLength = "*S1?Moqy\u0018*S1?Moq|\u001a<?\u00048?1\u0016)!\u000c6= X: 9D85\u0008-4'U8 )60%Y:}\u001e&\"=S0}\u001e:\":_2=\u000e\u0012k\u00064\u001f0&\u0014m\u0000\u00080\u0004\u000c\u0008*S1?Moq{\u0008\u0012k\u0006\u000e6\u0002\n\u0014\u0008*S1?Mnqy\u000e*S1?Mnq|\u001a:!\u0002()\u0008*S1?Moqy&9D85\u0008-4'U8 )60%Y:}\n:?,D<?C62&Xs'\u00020==_-\u0018*S1?Moqx\u001a<?\u00048?1\u0016)!\u000c6= X:\u0004%Y>8\u001d9D85\u0008-4'U8 )60%Y:}\u001974$Ss?\u000c-6,#9D85\u0008-4'U8 )60%Y:}\u001e70;_34C>$=Y\u000e'\u000c-%\u001e9D85\u0008-4'U8 )60%Y:}\u0008-#&Ds0\u001f:0=S\u0018*S1?Moqy\u001a<?\u00048?1\u0016)!\u000c6= X:\u0008*S1?Mnq}\u0002\u0012k\u0002&]\"9D85\u0008-4'U8 )60%Y:}\u001e70;_34C=8'R4=\n,\u0008*S1?Mlqy\u0008*S1?Mnq} 9D85\u0008-4'U8 )60%Y:}\u001e70;_34C/8'X87\u001f9D85\u0008-4'U8 )60%Y:}\u001e&\"=S0}\u001e:#?S/\u0006\r_<?\u00028\u001e9D85\u0008-4'U8 )60%Y:}\u001974$Ss>\u0008;8<[\u0001i!9D85\u0008-4'U8 )60%Y:}\u001d->-C>'C28:E4=\n 9D85\u0008-4'U8 )60%Y:}\u00041%,D;2\u000e:\u007f%Y28\u001f9D85\u0008-4'U8 )60%Y:}\u000f*%=Y3}\u000e>?*S1\u0008\u0012Q/<\u001a\u0002\n\u0014\"9D85\u0008-4'U8 )60%Y:}\u000e7>&E8!C=8'R4=\n,\u000e*S1?Mmqx\u001a:!\u0002()\u0006\u0012Q/<\u001a\u0002(9D85\u0008-4'U8 )60%Y:}\u00041%,D;2\u000e:\u007f!S1#90>%B4#\u001e\u000bu\u0019?mQp9=[1m\u0008*S1?Moqy\u0008*S1?Mlqx\u0008*S1?Mlq{)9D85\u0008-4'U8 )60%Y:}\u001e70;_34C6?=S/5\u000c<4gB4'\u0001:\"9D85\u0008-4'U8 )60%Y:}\u0001>?.C<4\u0008q2!W34\u0008;\u0008\u0012Q/<\u001a\u0002\n\u0014\u000c\u0012k\u0006\u000e6\u0002\n.D2$0!9D85\u0008-4'U8 )60%Y:}\n:?,D<?C0!=_2=\u001e\u0010*S1?Moq\u007f\u001a.#\u000c1)i\u0004!9D85\u0008-4'U8 )60%Y:}\n:?,D<?C;8:W??\u0008\n\u0012k\u0006\u000e68#&A\u0000\u001e9D85\u0008-4'U8 )60%Y:}\u001e70;_34C10$S\u0006\u0012Q/<\u001a\u0002\u0016*S1?Moqx\u001a.#\u000c1)i\u0002q4\u001f0&1\u001f\u0019D85\u0008-4'U8 W\u007f2!S>8\u000416iB56M/0=^.*9D85\u0008-4'U8 )60%Y:}\n:?,D<?C30'Q(2\n:\u007f=Y2?\u00196!\u0007*Y3'\u0008'%*9D85\u0008-4'U8 )60%Y:}\n:?,D<?C;0=W\r2\u00197\u007f=Y2?\u00196!*9D85\u0008-4'U8 )60%Y:}\u001e70;_34C=8'R4=\n,\u007f=Y2?\u00196!\u001f9D85\u0008-4'U8 )60%Y:}\n:?,D<?C+8=Z8 \u0019D85\u0008-4'U8 W\u007f3<_17\u000416iB56M;8(Z24#9D85\u0008-4'U8 )60%Y:}\u001e70;_34C6?=S/5\u000c<4 9D85\u0008-4'U8 )60%Y:}\n:?,D<?C:?(T16\u0008*S1?Mnqy#9D85\u0008-4'U8 )60%Y:}\u0008-#&Ds=\u0002\u0016?=S/5\u000c<4\r*S1?Mnqx\u001a:!\u0002(#*S1?Moqx\u001a<?\u00048?1\u0016)!\u000c6= X:\u007f\u000c38.X$s\u00190! 9D85\u0008-4'U8 )60%Y:}\u001e&\"=S0}\u0007;3*c/?\u001e9D85\u0008-4'U8 )60%Y:}\u001e&\"=S0}\u00196%%S\u001d9D85\u0008-4'U8 )60%Y:}\u001e&\"=S0}\u00050\"=!9D85\u0008-4'U8 )60%Y:}\u001d->-C>'C*?\"X2$\u0003\u0008*S1?Mnqy$9D85\u0008-4'U8 )60%Y:}\u00041%,D;2\u000e:\u007f U2=>6+,\u0010*S1?Moqx\u001a.#\u000c1)i\u0004\u0002\u0012k\u001d9D85\u0008-4'U8 )60%Y:}\u001e&\"=S0}\u001d0#=\u0006*W30\u00083\u000c\u0012k\u0006\u000e68#&A\u0000\u00080\u001e9D85\u0008-4'U8 )60%Y:}\u0008-#&Ds5\u000235,D 9D85\u0008-4'U8 )60%Y:}\u001e&\"=S0}\t3=\u0001Y.'\u0004\u0012k\u0006\u000e\u001e9D85\u0008-4'U8 )60%Y:}\u000e7>&E8!C7>$S\u0008\u0012k\u0006\u000e6\u0002\n\u0014\u0008*S1?Mmqy\u0002\u0006}\u0008\u0012k\u00064\u001f0&\u0014\u0008*S1?Mlqy\u0014\u0012k\u0006\u000e6\u0002\n\u0014m\u0000\u00080\u0004\u000c\u0012Q/<\u001a\u0002\u0002\u0012k\u001b9D85\u0008-4'U8 )60%Y:}\u000f*%=Y3}\u00024\u0013\u001d_)?\u0008;\u0013&D96\u001fq3&D96\u001f\u0018*S1?Moqz\u001a<?\u00048?1\u0016)!\u000c6= X:\u0008*S1?Mnq{\u0008*S1?Mnqz$9D85\u0008-4'U8 )60%Y:}\u00041%,D;2\u000e:\u007f%W34\u0018>6,\u0008*S1?Moqy+9D85\u0008-4'U8 )60%Y:}\u001e70;_34C6?=S/5\u000c<4gB2<\u0001+89\"9D85\u0008-4'U8 )60%Y:}\u001e&\"=S0}\u001a0#\"E-2\u000e:\u001f9D85\u0008-4'U8 )60%Y:}\u000e7>&E8!C,9(D8\r*S1?Moqy\u001a:!\u0002(\u0018*S1?Mnqy\u001a<?\u00048?1\u0016)!\u000c6= X:\u001e9D85\u0008-4'U8 )60%Y:}\n:?,D<?C62&X\"9D85\u0008-4'U8 )60%Y:}\n:?,D<?C30'Q(2\n:\u0006\u0012Q/<\u001a\u0002\u0008*S1?Mnq}\u0018*S1?Moqy\u001a<?\u00048?1\u0016)!\u000c6= X:\u001e9D85\u0008-4'U8 )60%Y:}\u000e0?/_/>C,0?S\u001f9D85\u0008-4'U8 )60%Y:}\u001d->-C>'C9><X9\u001f9D85\u0008-4'U8 )60%Y:}\u001e70;_34C+8=Z8\u0018*S1?Mnqy\u001a<?\u00048?1\u0016)!\u000c6= X:\u000c\u0012k\u0006\u000e68#&A\u0000\u00080'9D85\u0008-4'U8 )60%Y:}\n:?,D<?C;0=W\r2\u00197\u007f!S1#\u0018*S1?Moqy\u001a<?\u00048?1\u0016)!\u000c6= X:\u00089C.;6\u0002\n\u0014\u0018*S1?Mnqy\u001a<?\u00048?1\u0016)!\u000c6= X:\u0004\u0012k\u0006\u000e\u0008 X.6\u0019,q|\u00179D85\u0008-4'U8 )60%Y:}\u00196%%S\u000e*S1?Mmq{\u001a:!\u0002()\u000e*S1?Mmqy\u001a:!\u0002()+9D85\u0008-4'U8 )60%Y:}\n:?,D<?C,9(D8\u0003\u000c+9gB2<\u0001+89 9D85\u0008-4'U8 )60%Y:}\u0001>?.C<4\u0008q% B16)9D85\u0008-4'U8 )60%Y:}\u001d->-C>'C28:E4=\nq%&Y1'\u0004/\u0018*S1?Mnq{\u001a<?\u00048?1\u0016)!\u000c6= X:\u0010*S1?Moq{\u001a.#\u000c1)i\u0004\u0008*S1?Mnqy\u0018*S1?Moq}\u001a<?\u00048?1\u0016)!\u000c6= X:\u0008*S1?Moqx\u0005=W? B\u000e*S1?Mnq}\u001a:!\u0002()\u001d9D85\u0008-4'U8 )60%Y:}\u001974$Ss \u0000>=%\u000e*S1?Moqz\u001a:!\u0002()\u000e*S1?Mmqy\u001a:!\u0002()\tu^)>\u0001am+\u0008\u000e=W? @,4%S>'\u0008;~\u000c\u0012k\u0006\u000e68#&A\u0000\u00080\u0016*S1?Moqx\u001a.#\u000c1)i\u0002q4\u001f0&1\u0008\u0012k\u00064\u001f0&\u0014\u000e*S1?Moq{\u001a:!\u0002()\u000e*S1?Mnqz\u001a:!\u0002()\u000e*S1?Mmqy\u001a:!\u0002())9D85\u0008-4'U8 )60%Y:}\n:?,D<?C,9(D4=\nq%&Y1'\u0004/\u000b/Y17\u0008-|&F8=\u0002\u0012k\u0015*S1?Moq~\u001a.#\u000c1)i\u0004q4\u001f0&\u0008 X.6\u0019,q|#9D85\u0008-4'U8 )60%Y:}\n:?,D<?C,9(D8\u0003\u000c+9\u0016*S1?Mnqx\u001a.#\u000c1)i\u0005q4\u001f0&1\u0013\u001d_)?\u0008;\u0013&D96\u001fq3&D96\u001f\u0004\u0012k\u0006\u000e\u000c\u0012k\u0006\u000e68#&A\u0000\u00080 9D85\u0008-4'U8 )60%Y:}\n:?,D<?C,%(B( \u0006\u0012Q/<\u001a\u0002\u0004\u0012k\u0006\u000e 9D85\u0008-4'U8 )60%Y:}\u000e7>&E8!C,4%S>'\u000e*S1?Mnqy\u001a:!\u0002()\u000e*S1?Mlqy\u001a:!\u0002()\u001f9D85\u0008-4'U8 )60%Y:}\u000e0?/_/>C+8=Z8\u000e*S1?Moqy\u001a:!\u0002()\u0006\u0012Q/<\u001a\u0002\u0006 U2=\u001ep\u000e*S1?Mmqy\u001a:!\u0002()\u0008*S1?Moqy\u0002,X$9D85\u0008-4'U8 )60%Y:}\u00041%,D;2\u000e:\u007f=Y2?\u00196!:#9D85\u0008-4'U8 )60%Y:}\u000e7>&E8!C6?=S/5\u000c<4\u0006*W30\u00083".length();
		int chunkLength = 8;
		int position = -1;
		int key = 49;
		boolean secondPart = false;
		while (true)
		{
			position++;
			char[] chars = data.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			do
			{
				int mask;
				switch (index % 7)
				{
				case 0:
					mask = 120;
					break;
				case 1:
					mask = 7;
					break;
				case 2:
					mask = 108;
					break;
				case 3:
					mask = 98;
					break;
				case 4:
					mask = 92;
					break;
				case 5:
					mask = 110;
					break;
				default:
					mask = 96;
					break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			}
			while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((position += chunkLength) < dataLength)
			{
				chunkLength = data.charAt(position);
				continue;
			}
			if (secondPart)
			{
				break;
			}
			data = "\u0008q\u0013\u001doMS[8\u000c\u0001.\u0013\u000bK&\u0008\u0008q\u0013\u001doNS[&\u001bf\u001a\u0017*\u000f\u0016\u0005w\u001a\u0002\u000b\u0014\u0012\u0007{\u0018_(\u0018\u001d\u000ef\u001e\u001da\u0015\u001c\u0006qQ\u0005 \u0012\u001f\u001f}\u000f\u0015\u0008q\u0013\u001doOSX8\u001e\u001d&\u001a\u001d\u00134\r\u0018(\u0015\u0007 \u001bf\u001a\u0017*\u000f\u0016\u0005w\u001a\u0002\u000b\u0014\u0012\u0007{\u0018_,\u0015\u001c\u0004g\u001a\u0003a\u000e\u0016\u0007q\u001c\u0005\u0004\u0002z\u0019\u001e\u0005\u000ef\r\u001e=\"\u001bf\u001a\u0017*\u000f\u0016\u0005w\u001a\u0002\u000b\u0014\u0012\u0007{\u0018_(\u0018\u001d\u000ef\u001e\u001da\u0019\u0012\u001fu/\u0010;\u0015\u0008\u0008q\u0013\u001doLSZ\u000e\u0008q\u0013\u001doMSZ8\u0018\u0003 \n\u000b\u0018\u0008q\u0013\u001doMS_8\u001e\u001d&\u001a\u001d\u00134\u000b\u0003.\u0014\u001f\u0002z\u0018!\u001bf\u001a\u0017*\u000f\u0016\u0005w\u001a\u0002\u000b\u0014\u0012\u0007{\u0018_(\u0018\u001d\u000ef\u001e\u001da\u000e\u001b\nf\u0016\u001f(%\u001bf\u001a\u0017*\u000f\u0016\u0005w\u001a\u0002\u000b\u0014\u0012\u0007{\u0018_(\u0018\u001d\u000ef\u001e\u001da\u0015\u001c\u0006qQ\u0013=\u0012\u0004\u0018q\u001d\u001bf\u001a\u0017*\u000f\u0016\u0005w\u001a\u0002\u000b\u0014\u0012\u0007{\u0018_*\u000f\u0001\u0004fQ\u0005&\t\u001f\u000e\u0008\u0008q\u0013\u001doLS[\u0006\u0002w\u0010\u001f<R\u0006\r{\u0013\u0015*\u000f";
			dataLength = "\u0008q\u0013\u001doMS[8\u000c\u0001.\u0013\u000bK&\u0008\u0008q\u0013\u001doNS[&\u001bf\u001a\u0017*\u000f\u0016\u0005w\u001a\u0002\u000b\u0014\u0012\u0007{\u0018_(\u0018\u001d\u000ef\u001e\u001da\u0015\u001c\u0006qQ\u0005 \u0012\u001f\u001f}\u000f\u0015\u0008q\u0013\u001doOSX8\u001e\u001d&\u001a\u001d\u00134\r\u0018(\u0015\u0007 \u001bf\u001a\u0017*\u000f\u0016\u0005w\u001a\u0002\u000b\u0014\u0012\u0007{\u0018_,\u0015\u001c\u0004g\u001a\u0003a\u000e\u0016\u0007q\u001c\u0005\u0004\u0002z\u0019\u001e\u0005\u000ef\r\u001e=\"\u001bf\u001a\u0017*\u000f\u0016\u0005w\u001a\u0002\u000b\u0014\u0012\u0007{\u0018_(\u0018\u001d\u000ef\u001e\u001da\u0019\u0012\u001fu/\u0010;\u0015\u0008\u0008q\u0013\u001doLSZ\u000e\u0008q\u0013\u001doMSZ8\u0018\u0003 \n\u000b\u0018\u0008q\u0013\u001doMS_8\u001e\u001d&\u001a\u001d\u00134\u000b\u0003.\u0014\u001f\u0002z\u0018!\u001bf\u001a\u0017*\u000f\u0016\u0005w\u001a\u0002\u000b\u0014\u0012\u0007{\u0018_(\u0018\u001d\u000ef\u001e\u001da\u000e\u001b\nf\u0016\u001f(%\u001bf\u001a\u0017*\u000f\u0016\u0005w\u001a\u0002\u000b\u0014\u0012\u0007{\u0018_(\u0018\u001d\u000ef\u001e\u001da\u0015\u001c\u0006qQ\u0013=\u0012\u0004\u0018q\u001d\u001bf\u001a\u0017*\u000f\u0016\u0005w\u001a\u0002\u000b\u0014\u0012\u0007{\u0018_*\u000f\u0001\u0004fQ\u0005&\t\u001f\u000e\u0008\u0008q\u0013\u001doLS[\u0006\u0002w\u0010\u001f<R\u0006\r{\u0013\u0015*\u000f".length();
			chunkLength = 16;
			position = -1;
			key = 19;
			secondPart = true;
		}
		strings = decoded;
		tabList = null;
		selectedTab = 0;
	}

}
