package unnamed;

import annotations.NonNull;
import annotations.Nullable;

import geometry.Point3d;
import geometry.Transform;
import geometry.Vector3;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import javafx.stage.FileChooser;

import javax.swing.DefaultComboBoxModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import net.miginfocom.swing.MigLayout;

public class ImportFilesDialog extends BaseDialog implements KeyFilter
{
	public static final CoordinateSystem USER_DEFINED_SYSTEM;
	private static final boolean DEBUG = false;
	private static final long serialVersionUID = 1L;
	@Nullable
	ImportWorker worker = null;
	private static Node2 cachedNode;
	private JPanel unitPanel = null;
	private JCheckBox reorientCheckBox;
	private JCheckBox formatOptionCheckBox;
	@Nullable
	private JCheckBox autoSelectCheckBox;
	private JComboBox<Unit> unitCombo;
	private JComboBox<CoordinateSystem> coordinateSystemCombo;
	private static boolean formatOptionAvailable;
	private AppSession session;
	private Vector3 origin;
	private Vector3 offset;
	private AppContext3 host;
	private JButton cancelButton;
	private JButton importButton;
	private JTextField pathField;
	private JCheckBox lockedCheckBox;
	private JCheckBox importFolderCheckBox;
	private JPanel optionsPanel = null;
	ActionListener closeAction = new ActionListener()
	{

		@Override
		public void actionPerformed(ActionEvent event)
		{
			dispose();
		}
	};
	
	public static void showImportDialog(JFrame window, AppContext3 host, AppSession settings)
	{
		new ImportFilesDialog(window, host, settings).open(true, true);
		
	}

	public ImportFilesDialog(Window window, AppContext3 host, AppSession settings)
	{
		super(window, host);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setResizable(true);
		setIconImage(Toolkit.getDefaultToolkit().getImage(ResourceLoader.getResource(strings[52])));
		setTitle(Messages2.get(strings[41]));
		session = settings;
		this.host = host;
		origin = new Vector3(0.0, 0.0, 0.0);
		offset = new Vector3(0.0, 0.0, 0.0);
		KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		rootPane.registerKeyboardAction(closeAction, keyStroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
		getContentPane().setLayout(new MigLayout(strings[72], strings[6], strings[14]));
		buildUi();
		this.host.register(this);
	}

	public void buildUi()
	{
		buildFileRow();
		buildUnitRow();
		buildOptionsRow();
		buildButtonRow();
		pack();
	}

	protected Set<Units> detectFormats()
	{
		Set<Units> formats = new HashSet<Units>();
		File selectedFile;
		for (Iterator selectedFiles = getSelectedFiles().iterator(); selectedFiles.hasNext();)
		{
			selectedFile = (File)selectedFiles.next();
			for (Units units : Units.values())
			{
				if (units.matches(selectedFile))
				{
					formats.add(units);
				}
			}
		}
		return formats;
	}

	private JLabel filesLabel;

	private void buildFileRow()
	{
		if (filesLabel != null)
			return;
		JPanel panel = new JPanel();
		panel.setBorder(null);
		getContentPane().add(panel, strings[39]);
		panel.setLayout(new MigLayout("", strings[16], strings[35]));
		filesLabel = new JLabel();
		panel.add(filesLabel, strings[73]);
		pathField = new JTextField();
		pathField.addKeyListener(new PathKeyListener(this));
		panel.add(pathField, strings[27]);
		pathField.setEditable(false);
		JButton button = new JButton();
		button.addActionListener((ActionEvent ae) -> 
		{
			ImportFilesDialog.this.initAndShow(ImportFilesDialog.this, false);
		});
		button.setIcon(IconLoader.loadIconFromDirectory(strings[36], strings[21], 16));
		button.setMaximumSize(new Dimension(30, 30));
		button.setFocusPainted(false);
		panel.add(button, strings[3]);
		panel.revalidate();
	}

	private void buildUnitRow()
	{
		if (unitPanel != null)
			return;
		unitPanel = new JPanel();
		getContentPane().add(unitPanel, strings[33]);
		unitPanel.setLayout(new MigLayout("", strings[13], strings[42]));
		JLabel unitLabel = new JLabel(Messages2.get(strings[71]));
		unitPanel.add(unitLabel, strings[24]);
		unitCombo = new JComboBox<Unit>();
		unitCombo.setModel(new DefaultComboBoxModel<Unit>(Unit.values()));
		unitCombo.setSelectedItem(Unit.METRE);
		unitPanel.add(unitCombo, strings[28]);
		JLabel formatLabel = new JLabel(Messages.format(strings[62]));
		unitPanel.add(formatLabel, strings[2]);
		formatLabel.setToolTipText(Messages.format(strings[31]));
		refreshFormats(null);
		unitPanel.add(coordinateSystemCombo, strings[69]);
		JButton offsetButton = new JButton(Messages2.get("import.files.offset"));
		offsetButton.addActionListener((ActionEvent event) -> editSettings());
		unitPanel.add(offsetButton);
	}

	private void refreshFormats(Boolean unitOnly)
	{

		CoordinateSystem[] defaults = Boolean.TRUE.equals(unitOnly) ? new CoordinateSystem[] { USER_DEFINED_SYSTEM } : new CoordinateSystem[0];
		if (coordinateSystemCombo == null)
		{
			coordinateSystemCombo = unitOnly == null ? new JComboBox<CoordinateSystem>() : ImportFilesDialog.createFormatCombo(defaults);
		} else
		{
			ImportFilesDialog.fillFormatCombo(coordinateSystemCombo, defaults);
		}
		coordinateSystemCombo.setSelectedItem(defaults.length == 0 ? AppContext5.getInstance().getCurrentCoordinateSystem() : defaults[0]);
	}

	protected boolean isOnlyFormat(Units fmt)
	{
		Set<Units> fmts = detectFormats();
		if (fmts.size() == 1 && fmts.contains(fmt))
			return true;
		else
			return false;
	}

	private void editSettings()
	{
		JFrame parentFrame = AppContext2.getInstance().getFrame();
		ModelContext currentModel = AppContext5.getModelContext();
		ImportExportDialog importExportDialog = new ImportExportDialog(parentFrame, null, currentModel, DialogMode.IMPORT);
		importExportDialog.setInputVector(origin);
		importExportDialog.setOutputVector(offset);
		importExportDialog.setImportSystem((CoordinateSystem)coordinateSystemCombo.getSelectedItem());
		importExportDialog.setFromUnit((Unit)unitCombo.getSelectedItem());
		importExportDialog.setVisible(true);
		if (importExportDialog.getState() == 2)
			return;
		origin = importExportDialog.readInputVector();
		offset = importExportDialog.readOutputVector();
		coordinateSystemCombo.setSelectedItem(importExportDialog.getImportSystem());
		unitCombo.setSelectedItem(importExportDialog.getFromUnit());
		return;
	}

	public Vector3 getOrigin()
	{
		return origin;
	}

	public Vector3 getOffset()
	{
		return offset;
	}

	public static JComboBox<CoordinateSystem> createDefaultFormatCombo()
	{
		return ImportFilesDialog.createFormatCombo(new CoordinateSystem[0]);
	}

	public static JComboBox<CoordinateSystem> createFormatCombo(CoordinateSystem[] formats)
	{
		JComboBox<CoordinateSystem> combo = new JComboBox<CoordinateSystem>();
		ImportFilesDialog.fillFormatCombo(combo, formats);
		return combo;
	}

	public static CoordinateSystem[] resolveFormats(CoordinateSystem[] extra)
	{
		CoordinateSystem[] builtIns = AppContext5.listCoordinateSystems(true);
		if (extra == null)
			return builtIns;
		return CollectionUtils.concat(extra, builtIns);
	}

	public static void fillFormatCombo(JComboBox<CoordinateSystem> combo, CoordinateSystem[] extra)
	{
		combo.setRenderer(new ComboRenderer());
		combo.setModel(new DefaultComboBoxModel<CoordinateSystem>(resolveFormats(extra)));
	}

	private void buildOptionsRow()
	{
		if (optionsPanel == null)
		{
			optionsPanel = new JPanel();
		} else
		{
			optionsPanel.removeAll();
		}
		getContentPane().add(optionsPanel, strings[5]);
		optionsPanel.setLayout(new MigLayout(strings[11], strings[76], ""));
		reorientCheckBox = new JCheckBox(Messages2.get(strings[47]));
		optionsPanel.add(reorientCheckBox);
		lockedCheckBox = new JCheckBox(Messages2.get(strings[29]));
		lockedCheckBox.setSelected(true);
		lockedCheckBox.setEnabled(false);
		optionsPanel.add(lockedCheckBox);
		formatOptionCheckBox = new JCheckBox(Messages2.get(strings[4]));
		optionsPanel.add(formatOptionCheckBox);
		formatOptionCheckBox.setSelected(true);
		formatOptionCheckBox.setEnabled(formatOptionAvailable);
		importFolderCheckBox = new JCheckBox(Messages2.get(strings[15]));
		importFolderCheckBox.setSelected(true);
		optionsPanel.add(importFolderCheckBox);
		autoSelectCheckBox = new JCheckBox((Icon)null, SelectionManager.getInstance().isAutoSelect());
		autoSelectCheckBox.setText(Messages.format(strings[64]));
		autoSelectCheckBox.setToolTipText(Messages.format(strings[60]));
		optionsPanel.add(autoSelectCheckBox);
	}

	private void buildButtonRow()
	{
		if (cancelButton != null)
			return;
		final JPanel panel = new JPanel();
		panel.setBorder(null);
		getContentPane().add(panel, strings[51]);
		panel.setLayout(new MigLayout("", strings[40], strings[44]));
		cancelButton = new JButton(Messages2.get(strings[49]));
		cancelButton.setIcon(IconLoader.loadIconFromDirectory(strings[45], strings[9], 12));
		panel.add(cancelButton, strings[32]);
		cancelButton.addActionListener((ActionEvent event) -> 
		{
            ImportFilesDialog.this.dispose();
        });
		cancelButton.setActionCommand(strings[63]);
		importButton = new JButton(Messages2.get(strings[56]));
		importButton.setIcon(IconLoader.loadIconFromDirectory(strings[30], strings[46], 16));
		panel.add(importButton, strings[26]);
		importButton.addActionListener((ActionEvent event) -> 
		{
            ImportFilesDialog.this.runImport();
        });
		importButton.setActionCommand(strings[34]);
		getRootPane().setDefaultButton(importButton);
	}

	final void updateOkButton()
	{
		boolean allExist = false;
		String firstPath = pathField.getText().trim();
		final String[] paths = String.valueOf(pathField.getText().trim()).split(strings[22]);
		if (paths != null && paths.length > 0)
		{
			firstPath = paths[0];
		}
		final File file = new File(firstPath);
		allExist = file.exists();
		importButton.setEnabled(allExist);
	}

	public void open(boolean show, boolean reset)
	{
		if (reset)
		{
			pathField.setText("");
		}
		if (show)
		{
			initAndShow(getParent(), true);
		}
	}

	@Nullable
	protected static File lastDirectory;
	
	@Nullable
	protected static FileChooser.ExtensionFilter selectedFilter;

	private void initAndShow(Component relativeTo, boolean allowValidation)
	{
		final AppContext4 app = AppContext4.getContext();
		Camera cam = app.getCamera();
		
		JFrame topWindow = host.getMainWindow().getFrame();
		topWindow.setCursor(Cursor.getDefaultCursor());
		if (relativeTo == null)
		{
			relativeTo = topWindow;
		}

		lastDirectory = resolveFile(lastDirectory, session, cam);

		if (!chooseFiles())
		{
			dispose();
			return;
		}

		buildUi();
		refreshSummary();
		pack();

		setLocationRelativeTo(relativeTo);
		setVisible(true);
	}

	public void refreshSummary()
	{
		formatOptionCheckBox.setEnabled(false);
		importFolderCheckBox.setEnabled(false);
		reorientCheckBox.setEnabled(false);
		boolean everySupported = true;
		boolean canTransformAll = true;
		boolean subfoldersEnabled = true;
		boolean unitEnabled = true;
		boolean previewEnabled = true;
		StringBuilder pathBuilder = new StringBuilder();
		File selectedFile;
		for (Iterator selectedFiles = getSelectedFiles().iterator(); selectedFiles.hasNext();)
		{
			selectedFile = (File)selectedFiles.next();
			EntryFilterImpl cb = new EntryFilterImpl(selectedFile);
			if (Compression.GROUP.find(cb) instanceof FormatHandler format)
			{
				subfoldersEnabled = format.allowsReorient();
				if (canTransformAll)
				{
					canTransformAll = format.acceptsCoordinateSystem(selectedFile);
				}
				everySupported = format.usesUnits();
				unitEnabled = format.hasFormatOption();
			}
			pathBuilder.append(selectedFile.getPath());
			pathBuilder.append(strings[22]);
		}

		reorientCheckBox.setEnabled(subfoldersEnabled);
		formatOptionCheckBox.setVisible(unitEnabled);
		formatOptionCheckBox.setEnabled(unitEnabled);
		importFolderCheckBox.setEnabled(previewEnabled);
		pathField.setText(pathBuilder.toString());
		refreshFormats(Boolean.valueOf(canTransformAll));

		int fileCount = getSelectedFiles().size();
		filesLabel.setText(Messages2.get(fileCount == 1 ? strings[50] : strings[1]));
		importButton.setText(String.format(Messages2.get(fileCount == 1 ? strings[48] : strings[75]), new Object[]
				{ Integer.valueOf(fileCount) }));
		canImport = hasImportableFiles();

		if (canImport)
		{
			importFolderCheckBox.setSelected(false);
			importFolderCheckBox.setEnabled(false);
		} else
		{
			importFolderCheckBox.setSelected(true);
			importFolderCheckBox.setEnabled(true);
		}

		ComponentUtil.setEnabledRecursive(unitPanel, everySupported);
		if (autoSelectCheckBox != null)
		{
			autoSelectCheckBox.setSelected(SelectionManager.getInstance().isAutoSelect());
		}

		importButton.requestFocus();
		importButton.setEnabled(true);
	}

	private boolean canImport = false;

	private boolean hasImportableFiles()
	{
		int validCount = 0;
		String[] paths = String.valueOf(pathField.getText().trim()).split(strings[22]);
		for (String path : paths)
		{
			String currentPath = path.trim();
			if (ReportExporter.isSpecialType(new EntryFilterImpl(currentPath)))
			{
				try
				{
					if (FileValidator.isValid(currentPath))
					{
						validCount++;
					}
				}
				catch (IOException e)
				{
					Log.log.error(new StringBuilder(strings[38]).append(currentPath).append(strings[25]).append(e.getMessage()).toString());
				}
			}
		}

		if (validCount > 0)
			return true;
		return false;
	}

	@Nullable
	public ProgressDialog progressDialog = null;

	public void onImportDone()
	{
		progressDialog.setVisible(false);
		Log.log.info(strings[57]);

		showSummary();
	}

	private void runImport()
	{
		SelectionManager.getInstance().setAutoSelect(autoSelectCheckBox.isSelected());
		host.lockInput((Object)this);
		Thread.yield();

		importButton.setEnabled(false);
		cancelButton.setEnabled(false);
		SwingUtilities.invokeLater(() -> 
		{
            importButton.setText(strings[54]);
        });

		Thread.yield();

		String[] paths = String.valueOf(pathField.getText().trim()).split(strings[22]);

		Camera cam = AppContext5.getModelContext().getCamera();
		ItemCatalog manager = cam.getCatalog();
		ItemBuilder importFolder = manager.getFolder(DataType.ImportedFiles);
		ItemBuilder currentFolder = manager.getCurrentFolder();
		importedFiles = new ArrayList<Context>();

		int totalFiles = paths.length;
		progressDialog = new ProgressDialog(this, Dialog.ModalityType.APPLICATION_MODAL, Messages.format(strings[55], new Object[]
				{ Integer.valueOf(totalFiles) }), true, true, strings[12]);

		BiConsumer<Float, String> progressUpdater = (Float progress, String message) -> 
        {
            if (progressDialog == null)
            {
                return;
            }
            progressDialog.setProgress(progress.floatValue() / 100.0F);
            progressDialog.getMessageLabel().setText(message);
        };
		worker = new ImportWorker(null, progressDialog, progressUpdater, this::onImportDone);
		StyleSheet2 currentSession = PanelCallback.create(strings[17], strings[59], Float.valueOf(0.0F));
		worker.setStatus(currentSession);
		List<Context> loaded = worker.getTasks();

		boolean replaceFiles = !importFolderCheckBox.isEnabled() || !importFolderCheckBox.isSelected();
		Model model = (replaceFiles ? currentFolder : importFolder).getModel();
		for (String path : paths)
		{
			String filePath = path.trim();
			Context context = importFile(cam, importedFiles, replaceFiles, model, filePath);
			loaded.add(context);
		}

		dispose();

		if (importedFiles.isEmpty() && loaded.isEmpty())
		{
			Log.log.error(strings[8]);
			return;
		}

		if (!worker.getTasks().isEmpty())
		{
			currentSession.setHeadline(Messages.format(strings[20], new Object[]
					{ Integer.valueOf(worker.getTasks().size()) }));
			worker.execute();
			progressDialog.setVisible(true);
		}
	}

	private List<Context> importedFiles;

	public Context importFile(Camera model, List<Context> out, boolean replaceFiles, Model target, String filePath)
	{
		final String fileName = new File(filePath).getName();
		Context context = new Context(host, new File(filePath));
		context.setIntoCurrentFolder(replaceFiles);
		context.setShowDialog(false);
		context.setAutoActions(false, false, false);
		context.setZoomToResult(false);
		context.setRunInBackground(true);

		context.setCreateGroup(true);
		context.setIntoImportFolder(!replaceFiles);
		context.setRecordHistory(true);
		context.setTargetModel(target);
		context.setMergeLayers(false);
		context.setReplaceExisting(false);
		context.setFormatOption(formatOptionCheckBox.isSelected());
		FormatHandler format = (FormatHandler)context.getFormat();
		getProgressStatus().setDetail(new StringBuilder(strings[53]).append(format.getType().getLabel()).toString());
		if (format instanceof Units)
		{
			dispatchFormat(out, fileName, context, (Units)format);
		}

		double unitScale = getSelectedScale();
		Transform transform = ImportTransforms.create(format, context.getFile().toPath(), (CoordinateSystem)coordinateSystemCombo.getSelectedItem(), unitScale, model);
		ModelContext modelContext = AppContext5.getModelContext();
		Transform placement = ChangeBuilder.build(false, new Point3d(), origin, offset, new Vector3(1.0, 1.0, 1.0), modelContext,
				(CoordinateSystem)coordinateSystemCombo.getSelectedItem(), modelContext.getCoordinateSystem());
		transform = MatOps.multiply(new Transform[]
				{ placement, transform });

		boolean defaultChecked = reorientCheckBox.isSelected();
		boolean needsReorient = ReportExporter.isSpecialType(format);
		if (needsReorient == defaultChecked)
		{
			transform = MatOps.multiply(new Transform[]
					{ transform, ChangeBuilder.AXIS_SWAP });
		}

		context.setTransform(transform);
		return context;
	}

	@Nullable
	public StyleSheet2 getProgressStatus()
	{
		return worker == null ? null : worker.getStatus();
	}

	private void dispatchFormat(List<Context> out, String fileName, Context context, Units format)
	{
		switch (format)
		{
			case MSZ:
				checkNameCase(context);
				return;
			case OBJ:
				if (formatOptionCheckBox.isSelected() && formatOptionAvailable)
				{
					context.setFormatOptionOverride(Boolean.TRUE);
				}
				return;
			case RVM:
				showDetailsWhenLoaded(fileName, context);
				out.add(context);
				return;
			default:
				return;
		}
	}

	private void checkNameCase(Context context)
	{
		String activeName = context.getFile().getName();
		DownloadEntry trackingEntry = DownloadEntry.find(context.getFile().toPath(), DataType.ImportedFiles);
		String propTitle = null;
		if (trackingEntry != null)
		{
			propTitle = trackingEntry.getName();
		} else
		{
			propTitle = activeName.toLowerCase();
		}

		boolean b = false;
		if (!propTitle.equalsIgnoreCase(activeName))
		{
			b = true;
		}

		context.setNameCaseChanged(b);
	}

	private void showDetailsWhenLoaded(final String fileName, final Context context)
	{
		// the callback is built but never attached to the context
		final Consumer<ItemBuilder> callback = (ItemBuilder g) -> 
        {
            int[] numClusters = new int[1];
            numClusters[0] = 0;
            g.forEachItem((gr) -> 
            {
                if ((gr instanceof GroupElement) && (gr instanceof ClusterElement))
                {
                    numClusters[0]++;
                }
            });
            Log.log.debug(String.format(strings[61], Integer.valueOf(numClusters[0]), fileName, numClusters));

            ReferenceDialog ref = new ReferenceDialog(ImportFilesDialog.this, strings[58], String.format(strings[68], strings[66], strings[19]), context.getLog().getText());
            ref.setVisible(true);

            Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
            ref.setLocation(screenSize.width / 2 - ref.getSize().width / 2,
                    screenSize.height / 2 - ref.getSize().height / 2);
        };
	}

	private void showSummary()
	{
		int totalCount = importedFiles.size();
		if (totalCount <= 0)
			return;

		String errorText = "";
		int componentTotal = 0;
		int effectiveCount = 0;
		int errorCount = 0;

		Context result;
		for (Iterator resultIterator = importedFiles.iterator(); resultIterator.hasNext(); )
		{
			result = (Context)resultIterator.next();
			componentTotal += result.getComponentTotal();
			effectiveCount += result.getEffectiveCount();
			errorText = new StringBuilder(errorText).append("\n").append(Messages2.get(strings[74])).append(result.getFile().getAbsolutePath()).append(strings[67]).toString();
			errorText = new StringBuilder(errorText).append(result.getLog().getText()).append(strings[70]).toString();
			errorText = new StringBuilder(errorText).append(strings[23]).toString();
			List<?> errors = result.getLog().getEntries(Severity.ERROR.getLevel());
			if (!CollectionUtils.isEmpty(errors))
			{
				errorCount += errors.size();
			}
		}


		Messages title = totalCount == 1 ? new Messages(strings[7], importedFiles.get(0).getFile().getName())
				: new Messages(strings[0]);
		String messageKey = errorCount > 0 ? strings[43] : strings[37];
		Messages message = new Messages(messageKey, Integer.valueOf(totalCount), title, Integer.valueOf(componentTotal), Integer.valueOf(effectiveCount), Integer.valueOf(errorCount));
		Messages detailTitle = new Messages(strings[10]);
		host.showReport(this, detailTitle, message, errorText);
	}

	private double getSelectedScale()
	{
		return ((Unit)unitCombo.getSelectedItem()).getFactor();
	}

	@Override
	public void dispose()
	{
		host.unlockInput((Object)this);
		host.unregister(this);
		super.dispose();
	}

	@Override
	public boolean consumeKey(KeyEvent e)
	{
		return true;
	}

	protected boolean anyFileMatches(@NonNull EntryFilter predicate)
	{
		for (File file : getSelectedFiles())
		{
			if (predicate.accepts(file.toPath()))
			{
				return true;
			}
		}
		return false;
	}

	@Override
	public List<FileChooser.ExtensionFilter> getFilters()
	{
		return Compression.GROUP.getFilters(false, false);
	}

	@Override
	public ChooserMode getSelectionMode()
	{
		return ChooserMode.OPEN_MULTIPLE;
	}

	@Override
	public FileChooser.ExtensionFilter getSelectedFilter()
	{
		return selectedFilter;
	}

	@Override
	protected boolean setSelectedFilter(FileChooser.ExtensionFilter filter)
	{
		selectedFilter = filter;
		return true;
	}

	@Override
	public File getFile()
	{
		return lastDirectory;
	}

	@Override
	public boolean setFile(File file)
	{
		lastDirectory = file;
		return true;
	}

	@Override
	protected Messages getChooserTitle()
	{
		return new Messages(strings[18]);
	}

	private static final String[] strings;

	static
	{
		String[] decoded = new String[77];
		int count = 0;
		int[] masks = { 70, 9, 97, 126, 48, 110, 89 };
		// two blocks of XOR-masked segments; the char after each segment holds the next segment's length
		String encoded = "8s\u0006\u0006U\r`\"k\u001b\u0004F\u000b7\u007fj\u001f\u001dK\u001c`7w\u001a\u000cTW#0p\u000f\u00128s\u0006\u0006U\r`7w\u001a\u000cTW(8r\u0013\u001a\u00082{\u001a\u0005\u0007Kna\u00082{\u001a\u0005\u0007Kna\u001a8s\u0006\u0006U\r`7w\u001a\u000cTW(>l\u001b\u0008SW!!j\u001f\u0006I\u000f2{\u001a\u0005\u0007Inc2V\u000eU\u00169)\u000b\ny\u0004\u0006PU(8r\u001a4\u00198s\u0006\u0006U\r`\"k\u001b\u0004F\u000b7\u007fj\u001f\u001dK\u001c`7w\u001a\u000c\u0011\u001fqV\u000fN\u0015+qj\u0019IN\u0014>>l\u0002\n2\u007f\u0018\nB\u0015`!p\u0011\u00168s\u0006\u0006U\r`\"k\u001b\u0004F\u000b7\u007fz\u0013\u001dF\u0010\"\"\u00108p\u0005\u000cS\nna2V\u001eU\u0018>q/\u000e8s\u0006\u0006U\r\u001e#q\u0011\u001bB\n=\u0010\nC-\u000eU\u00169\u000cE+2@\u000b!&C\u0008\nC-4|$\u0015\u000c\u00188s\u0006\u0006U\r`7w\u001a\u000cTW'?j\u0019GA\u0016\"5{\u0004\n\nC-\u000eU\u00169\u000cE+\u0006\u0018s\u0006\u0006U\r\u001a8s\u0006\u0006U\r`7w\u001a\u000cTW-9q\u0019\u001aB\u000b`%w\u0002\u0005B\u0017\"{\u0013IS\u0011+qr\u0019\u000e\u0007\u001f!#>\u0012\u000cS\u0018'=m\u00158s\u0006\u0006U\r`7w\u001a\u000cTW&4\u007f\u0012\u0005N\u0017+\u000f7q\u001a\rB\u000bc>n\u0013\u0007\t\t 6\u0001j\n|3[D\nTc|3[\u00082{\u001a\u0005\u0007Ina\u0002k>\u00082{\u001a\u0005\u0007Hna\u000f2{\u001a\u0005\u0007Hna2V\u000eU\u00169)\u000f2{\u001a\u0005\u0007Hna2V\u000eU\u00169)\u00138s\u0006\u0006U\r`7w\u001a\u000cTW\">}\u001d\u000cC\u00058}\u0019\u0007T\"8s\u0006\u0006U\r`7w\u001a\u000cTW->q\u0004\rN\u0017/%{X\u001a^\n:4sX\u001dN\t\u00082{\u001a\u0005\u0007Ina\u000f2{\u001a\u0005\u0007In`2V\u000eU\u00169)\u00068s\u0006\u0006U\r\u0002\nC\u00058}\u0019\u0007T\u00168s\u0006\u0006U\r`\"k\u001b\u0004F\u000b7\u007fs\u0013\u001aT\u0018)4\u0016\u0012\u007f\u0018\u0007H\rn2v\u0013\nLY:9{V\u000fN\u0015+q\u000f2{\u001a\u0005\u0007Ina2V\u000eU\u00169)\u0004\nC-4\u00128s\u0006\u0006U\r`7w\u001a\u000cTW:8j\u001a\u000c\u0002\nC";
		int encodedLength = "8s\u0006\u0006U\r`\"k\u001b\u0004F\u000b7\u007fj\u001f\u001dK\u001c`7w\u001a\u000cTW#0p\u000f\u00128s\u0006\u0006U\r`7w\u001a\u000cTW(8r\u0013\u001a\u00082{\u001a\u0005\u0007Kna\u00082{\u001a\u0005\u0007Kna\u001a8s\u0006\u0006U\r`7w\u001a\u000cTW(>l\u001b\u0008SW!!j\u001f\u0006I\u000f2{\u001a\u0005\u0007Inc2V\u000eU\u00169)\u000b\ny\u0004\u0006PU(8r\u001a4\u00198s\u0006\u0006U\r`\"k\u001b\u0004F\u000b7\u007fj\u001f\u001dK\u001c`7w\u001a\u000c\u0011\u001fqV\u000fN\u0015+qj\u0019IN\u0014>>l\u0002\n2\u007f\u0018\nB\u0015`!p\u0011\u00168s\u0006\u0006U\r`\"k\u001b\u0004F\u000b7\u007fz\u0013\u001dF\u0010\"\"\u00108p\u0005\u000cS\nna2V\u001eU\u0018>q/\u000e8s\u0006\u0006U\r\u001e#q\u0011\u001bB\n=\u0010\nC-\u000eU\u00169\u000cE+2@\u000b!&C\u0008\nC-4|$\u0015\u000c\u00188s\u0006\u0006U\r`7w\u001a\u000cTW'?j\u0019GA\u0016\"5{\u0004\n\nC-\u000eU\u00169\u000cE+\u0006\u0018s\u0006\u0006U\r\u001a8s\u0006\u0006U\r`7w\u001a\u000cTW-9q\u0019\u001aB\u000b`%w\u0002\u0005B\u0017\"{\u0013IS\u0011+qr\u0019\u000e\u0007\u001f!#>\u0012\u000cS\u0018'=m\u00158s\u0006\u0006U\r`7w\u001a\u000cTW&4\u007f\u0012\u0005N\u0017+\u000f7q\u001a\rB\u000bc>n\u0013\u0007\t\t 6\u0001j\n|3[D\nTc|3[\u00082{\u001a\u0005\u0007Ina\u0002k>\u00082{\u001a\u0005\u0007Hna\u000f2{\u001a\u0005\u0007Hna2V\u000eU\u00169)\u000f2{\u001a\u0005\u0007Hna2V\u000eU\u00169)\u00138s\u0006\u0006U\r`7w\u001a\u000cTW\">}\u001d\u000cC\u00058}\u0019\u0007T\"8s\u0006\u0006U\r`7w\u001a\u000cTW->q\u0004\rN\u0017/%{X\u001a^\n:4sX\u001dN\t\u00082{\u001a\u0005\u0007Ina\u000f2{\u001a\u0005\u0007In`2V\u000eU\u00169)\u00068s\u0006\u0006U\r\u0002\nC\u00058}\u0019\u0007T\u00168s\u0006\u0006U\r`\"k\u001b\u0004F\u000b7\u007fs\u0013\u001aT\u0018)4\u0016\u0012\u007f\u0018\u0007H\rn2v\u0013\nLY:9{V\u000fN\u0015+q\u000f2{\u001a\u0005\u0007Ina2V\u000eU\u00169)\u0004\nC-4\u00128s\u0006\u0006U\r`7w\u001a\u000cTW:8j\u001a\u000c\u0002\nC".length();
		int segmentLength = 31;
		int position = -1;
		int key = 23;
		boolean lastBlock = false;
		while (true)
		{
			position++;
			char[] chars = encoded.substring(position, position + segmentLength).toCharArray();
			for (int index = 0; index < chars.length; index++)
			{
				chars[index] = (char)(chars[index] ^ (key ^ masks[index % 7]));
			}
			decoded[count++] = new String(chars).intern();
			position += segmentLength;
			if (position < encodedLength)
			{
				segmentLength = encoded.charAt(position);
				continue;
			}
			if (lastBlock)
			{
				break;
			}
			encoded = "j!TT\u0007_2p9IV\u0014Ye-!AH\u0006J{fbAI\u0007DnpbBT\u0000Ex\u0002X\u0011\u0005j/KU\u0006\nj!TT\u0007_2s\"C\u0015j!TT\u0007_2e%H^\u0006\u0005nf#VR\u0010Eh\u0017j!TT\u0007_2e%H^\u0006\u0005un<KI\u0001\u0005sm)\u0013j!TT\u0007_2e%H^\u0006\u0005\u007fb\"G^\u0019\u0011j!TT\u0007_2e%H^\u0006\u0005zj A\u0016`)HWU\u001b<0`\u0004Z\u0019B{m4\u0004I\u001cLtw\u0011,%GT\u001bX3j!TT\u0007_2s\"C\u000fQ)E_\u001cE{#*KI\u0018Jh#\u000cJ!TT\u0007_um+\n\u0015[\u0015j!TT\u0007_2e%H^\u0006\u0005lq#CI\u0010Xo\u0013j!TT\u0007_2e%H^\u0006\u0005un<KI\u0001\u000bJ!TT\u0007_<g#J^\u0006J!TT\u0007_\u0005e%H^\u0006\u001cj!TT\u0007_2e%H^\u0006\u0005}v8K\u0015\u0006Npf/P\u0015\u0001Bl\u0018&(\u0004X\u0019^ow)VHUYyb(\u0004]\u0007Dq#iW\u001ej!TT\u0007_2e%H^\u0006\u0005\u007fl#V_\u001cE}w)\nH\u000cXhf!\u0006`-JX\u0010G\u0018j!TT\u0007_2e%H^\u0006\u0005}v8K\u0015\u0006Npf/P\u000cv?AIXOye%J^\u0011\u0012W$A\u001b\u001cFll>P\u001b\u0013Juo)@\u0001\u0001\t\u0005&?\u0004\u001e\u0006\u000f`)HWU\u0018<3`\u0004\\\u0007Dk{\u0001\t\u0011j!TT\u0007_2e%H^\u0006\u0005im%P\u0013j\"W^\u0001X<g%EW\u001aL0#*MW\u0019\u0008`)HWU\u001b<3\u0019j!TT\u0007_2e%H^\u0006\u0005ov!IZ\u0007R2e%H^\u0018j!TT\u0007_2e%H^\u0006\u0005un<KI\u0001\u0005qb\"]\u0006X+VT\u0002v";
			encodedLength = "j!TT\u0007_2p9IV\u0014Ye-!AH\u0006J{fbAI\u0007DnpbBT\u0000Ex\u0002X\u0011\u0005j/KU\u0006\nj!TT\u0007_2s\"C\u0015j!TT\u0007_2e%H^\u0006\u0005nf#VR\u0010Eh\u0017j!TT\u0007_2e%H^\u0006\u0005un<KI\u0001\u0005sm)\u0013j!TT\u0007_2e%H^\u0006\u0005\u007fb\"G^\u0019\u0011j!TT\u0007_2e%H^\u0006\u0005zj A\u0016`)HWU\u001b<0`\u0004Z\u0019B{m4\u0004I\u001cLtw\u0011,%GT\u001bX3j!TT\u0007_2s\"C\u000fQ)E_\u001cE{#*KI\u0018Jh#\u000cJ!TT\u0007_um+\n\u0015[\u0015j!TT\u0007_2e%H^\u0006\u0005lq#CI\u0010Xo\u0013j!TT\u0007_2e%H^\u0006\u0005un<KI\u0001\u000bJ!TT\u0007_<g#J^\u0006J!TT\u0007_\u0005e%H^\u0006\u001cj!TT\u0007_2e%H^\u0006\u0005}v8K\u0015\u0006Npf/P\u0015\u0001Bl\u0018&(\u0004X\u0019^ow)VHUYyb(\u0004]\u0007Dq#iW\u001ej!TT\u0007_2e%H^\u0006\u0005\u007fl#V_\u001cE}w)\nH\u000cXhf!\u0006`-JX\u0010G\u0018j!TT\u0007_2e%H^\u0006\u0005}v8K\u0015\u0006Npf/P\u000cv?AIXOye%J^\u0011\u0012W$A\u001b\u001cFll>P\u001b\u0013Juo)@\u0001\u0001\t\u0005&?\u0004\u001e\u0006\u000f`)HWU\u0018<3`\u0004\\\u0007Dk{\u0001\t\u0011j!TT\u0007_2e%H^\u0006\u0005im%P\u0013j\"W^\u0001X<g%EW\u001aL0#*MW\u0019\u0008`)HWU\u001b<3\u0019j!TT\u0007_2e%H^\u0006\u0005ov!IZ\u0007R2e%H^\u0018j!TT\u0007_2e%H^\u0006\u0005un<KI\u0001\u0005qb\"]\u0006X+VT\u0002v".length();
			segmentLength = 35;
			position = -1;
			key = 69;
			lastBlock = true;
		}
		strings = decoded;
		USER_DEFINED_SYSTEM = new CoordinateSystem(strings[65], new Grid(), null);
		formatOptionAvailable = true;
		cachedNode = null;
		lastDirectory = null;
		selectedFilter = null;
	}
	
}
