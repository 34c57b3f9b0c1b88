package unnamed;

import annotations.NotNull;
import annotations.Nullable;

import geometry.Point3;
import geometry.Point3d;
import geometry.Transform;
import geometry.Vector3;

import imaging.ExportFormat;
import imaging.ImageDecoder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.dnd.DropTarget;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

import javafx.stage.FileChooser.ExtensionFilter;

import javax.swing.InputVerifier;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileNameExtensionFilter;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.io.FilenameUtils;

public class ImageImportDialog extends JDialog implements KeyFilter {

	@Override
	public boolean consumeKey(KeyEvent e) {
		if(!isActive()) return false;
		if(e.getKeyCode() == KeyEvent.VK_ESCAPE) {
			finishDialog(false);
		}
		return true;
	}

	private static final long serialVersionUID = 2980663771578329442L;
	private final JPanel contentPanel = new DialogContentPanel(this);
	private ImageViewer viewer;

	private int panelHeight = 450;
	private int panelWidth = 400;
	private int previewWidth = 800;
	private double[] translation =
			new double[]{ 0, 0, 0f};
	double rotationAngle = Math.PI;

	private JButton browseButton;
	private JButton chooseFolderButton;
	private JButton startButton;
	private JButton cancelButton;

	private JComboBox<Path>  sourceCombo;
	private JPanel  sourcePanel;
	private JPanel  outputPanel;
	JPanel  settingsPanel;
	private JLabel  outputLabel;
	private JLabel  pathLabel;
	private JLabel  infoLabel;
	JTextField pathField;
	private JTextField locationField;
	private JTextField nameField;
	private JTextField[] coordFields = new JTextField[3];
	private JTextField targetField;
	private JTextArea descriptionArea;
    private PreviewPane previewPane;
    private BufferedImage image = null;
    private File imageFile = null;

	protected JButton loadFileButton;

	private static final FileNameExtensionFilter imageFilter;

	private JButton exportButton;

	private JCheckBox autoOrientCheck;
	private int state;
	private JComboBox<String> formatCombo;
	private MouseAdapter mouseListener;
	private boolean previewShown = false;
	private File lastDirectory = Paths.get(stringTable[47]).toFile();

    private JButton resetButton;

    private Catalog initialScan;

	private Transform matrix;

	PreviewOverlay previewOverlay;

	private int selectedIndex;

	private final DropTarget dropTarget = new DropHandler(this);
	private final InputVerifier verifier = new FieldVerifier(this);

	private JCheckBox poiCheck;

	private ScanSource scanData;

	public Point3d getPosition() {
		return new Point3d(translation);
	}

	public ImageImportDialog(Frame owner, Transform matrix, ScanType imageType, @Nullable Catalog source, String name) {
		super(owner, "", false);

		viewer = ImageViewer.create(source != null? source.getProject(): AppContext5.getInstance().getProject(), matrix, imageType, name, false);
		contentPanel.setPreferredSize(new Dimension(panelWidth, panelHeight));
		contentPanel.setMinimumSize(new Dimension(panelWidth, panelHeight));
        initialScan = source;
		setMinimumSize(new Dimension(panelWidth+10, panelHeight));

		updateTitle(imageType);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, stringTable[45]);

		contentPanel.setLayout(new MigLayout("", stringTable[111], stringTable[50]));
			buildSourcePanel();
			buildOutputPanel();
	        buildCoordFields();
			previewPane = new PreviewPane(null, "", stringTable[62], new Color(128, 128, 128));
			previewPane.setPreferredSize(new Dimension(previewWidth, panelHeight));
			buildSettingsPanel();
			buildButtons();
		refreshFields(true);
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setLocationRelativeTo(getParent());
		setVisible(true);
	}

	public ImageImportDialog(Frame owner, Transform matrix, ScanType pano, String folder) {
		this(owner, matrix, pano, null, folder);
	}

	public ImageImportDialog(Frame frame, Transform matrix, ScanSource poi) {
		this(frame, matrix, ScanType.POI, null, poi.getName());
		scanData = poi;
	}

	@NotNull
    private AppContext2 getPreviewManager() {
        return AppContext2.getInstance();
    }

    private void updateTitle(ScanType imageType) {
		String key;
		switch (imageType) {
		case VIRTUAL: key = stringTable[72]; break;
		case POI    : key = stringTable[25]; break;
		default     : key = stringTable[7] ; break;
        }
		setTitle(Messages2.get(key));
	}

	private void buildSourcePanel() {

		sourcePanel = new JPanel();
		sourcePanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null), Messages2.get(stringTable[33]), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		contentPanel.add(sourcePanel, stringTable[87]);
		sourcePanel.setLayout(new MigLayout("", stringTable[86], stringTable[96]));

        String s = viewer.isExisting()? stringTable[27]:
                Messages2.get(stringTable[69]);

        ScanType imageType = getImageType();

        if (imageType != ScanType.POI) {
            JLabel lblTargetFile_1 = new JLabel(s);
            sourcePanel.add(lblTargetFile_1, stringTable[67]);

            pathField = new JTextField();
            pathField.setToolTipText(Messages2.get(stringTable[75]));
            pathField.setDropTarget(dropTarget);
            pathField.setInputVerifier(verifier);

            pathField.setFont(new Font(stringTable[89], Font.PLAIN, 11));
            pathField.setColumns(10);
            pathField.setEditable(false);
            sourcePanel.add(pathField, stringTable[46]);
            pathField.getDocument().addDocumentListener(new PathFieldListener(this));

            browseButton = createFileButton();
            sourcePanel.add(browseButton, stringTable[30]);
        }


		JLabel lblTargetPath = new JLabel(Messages2.get(stringTable[95]));
		sourcePanel.add(lblTargetPath, stringTable[107]);

		locationField = new JTextField(viewer.getTargetDirectory().toString());
		locationField.setToolTipText(Messages2.get(stringTable[93]));

		locationField.setEditable(false);
		locationField.setFont(new Font(stringTable[1], Font.PLAIN, 11));
		locationField.setColumns(10);
		sourcePanel.add(locationField, stringTable[115]);

		JLabel lblTargetFilename = new JLabel(Messages2.get(stringTable[105]));
		sourcePanel.add(lblTargetFilename, stringTable[34]);

		nameField = new JTextField("");
		sourcePanel.add(nameField, stringTable[26]);
		nameField.setInputVerifier(verifier);

		nameField.setFont(new Font(stringTable[1], Font.PLAIN, 11));
		nameField.setColumns(10);

		if (imageType == ScanType.POI) {
		    poiCheck = new JCheckBox(Messages.format(stringTable[84], new Object[0]));
		    sourcePanel.add(poiCheck, stringTable[28]);
		    poiCheck.setSelected(true);
			return;
		}

		JLabel exportFormat = new JLabel(stringTable[42]);
		sourcePanel.add(exportFormat, stringTable[21]);

		formatCombo = new JComboBox<>(ExportFormat.labels());
		formatCombo.setToolTipText(Messages2.get(stringTable[66]));
		sourcePanel.add(formatCombo, stringTable[101]);

	}

	private void buildOutputPanel() {
		outputPanel = new JPanel();
		outputPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null), Messages2.get(stringTable[4]), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		contentPanel.add(outputPanel, stringTable[40]);
		outputPanel.setLayout(new MigLayout("", stringTable[52], stringTable[57]));

		outputLabel = new JLabel(Messages2.get(stringTable[63]));
		outputPanel.add(outputLabel, stringTable[114]);

		descriptionArea = new JTextArea();
		outputPanel.add(descriptionArea, stringTable[19]);

		pathLabel = new JLabel(Messages2.get(stringTable[10]));
		outputPanel.add(pathLabel, stringTable[79]);

		targetField = new JTextField();
		outputPanel.add(targetField, stringTable[90]);
		targetField.setColumns(10);

		chooseFolderButton = createFolderButton();
		outputPanel.add(chooseFolderButton, stringTable[60]);

	}

	private void buildCoordFields() {

		NumberFormat format = DecimalFormat.getNumberInstance(Locale.getDefault());
		DecimalFormat format2 = (DecimalFormat)format;
		DecimalFormatSymbols sym = new DecimalFormatSymbols();
		sym.setDecimalSeparator('.');
		format2.setDecimalFormatSymbols(sym);
		for(int i = 0; i < 3; i++){
			coordFields[i] = new JFormattedTextField(format);
		}

		JPanel panel = new JPanel();
		panel.setLayout(new MigLayout("", stringTable[58], stringTable[108]));

		JLabel lblX = new JLabel(Messages2.get(stringTable[5]));
		panel.add(lblX, stringTable[107]);
		panel.add(coordFields[0], stringTable[113]);

		JLabel lblY = new JLabel(Messages2.get(stringTable[103]));
		panel.add(lblY, stringTable[34]);
		panel.add(coordFields[1], stringTable[13]);

		JLabel lblZ = new JLabel(Messages2.get(stringTable[3]));
		panel.add(lblZ, stringTable[21]);
		panel.add(coordFields[2], stringTable[8]);

		panel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null), Messages2.get(stringTable[2]), TitledBorder.LEADING, TitledBorder.TOP, null, null));

        loadFileButton = new JButton(Messages2.get(stringTable[51]));
        panel.add(loadFileButton, stringTable[104]);
        loadFileButton.addActionListener(e -> chooseSourceFiles());

		panel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null), Messages2.get(stringTable[12]), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		contentPanel.add(panel, stringTable[109]);
	}

    private void chooseSourceFiles() {
        List<ExtensionFilter> extensions = new ArrayList<>();
        extensions.add(new ExtensionFilter(stringTable[68], new String[]{stringTable[20]}));
        ChooserResult result = ParentHost.showChooser(ChooserMode.OPEN_MULTIPLE, null, "", extensions, null, null);
        if(result == null || !result.isApproved()) return;
        Path path = result.getFile().toPath();

        if(PathUtil.isUnset(path)) return;

        Transform readMatrix = readMatrix(path);
        Transform camera = CameraTransform.getTransform(null, AppContext5.getInstance().getCurrentCoordinateSystem(), true);
        Transform inverse = MatOps.invert(camera);
        // the file's matrix is applied between the camera transform and its inverse
        matrix = MatOps.multiply(new Transform[]{camera, readMatrix, inverse});
        refreshFields(false);
        refreshState();
    }

	public static Transform readMatrix(Path path) {
		try (BufferedReader br = new BufferedReader(new FileReader(path.toFile()))){
			Transform frame = new Transform();
			int i = 0;
			for(String line; i < 4; i++){
				line = br.readLine();
				if(line == null) break;
				String[] sp = line.split("\\s+");
				if(sp.length < 4){
					Log.log.error(stringTable[24]+sp.length);
					return null;
				}
				for(int j = 0; j < 4; j++){
                    frame.setElement(i, j, IntParser.parse(sp[j], Double.valueOf(Double.NaN)).doubleValue());
				}
			}
			return frame;
		} catch (Exception e) {
			Log.log.error(Log.stackTrace(e));
		}
		return null;
	}

	private void buildSettingsPanel() {
	    boolean readOnly = viewer.isExisting();
		settingsPanel = new JPanel();
		settingsPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null), Messages2.get(stringTable[81]), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		contentPanel.add(settingsPanel, stringTable[65]);
		settingsPanel.setLayout(new MigLayout("", stringTable[18], stringTable[43]));

		String distenceString = readOnly ? "" : Messages2.get(stringTable[37]);
        JLabel distenceField = new JLabel(distenceString);
        distenceField.setEnabled(!readOnly);
        settingsPanel.add(distenceField, stringTable[48]);
		infoLabel = new JLabel("");
		infoLabel.setEnabled(!readOnly);
		settingsPanel.add(infoLabel, stringTable[41]);
		showDistance(Dynamics.toDisplay(rotationAngle));

		JLabel lbNewLabel = new JLabel(Messages2.get(stringTable[82]));
		settingsPanel.add(lbNewLabel, stringTable[11]);

		autoOrientCheck = new JCheckBox(Messages2.get(stringTable[94]), true);
		autoOrientCheck.setToolTipText(Messages2.get(stringTable[0]));
		autoOrientCheck.setEnabled(readOnly);
		autoOrientCheck.addActionListener(e -> refreshState());
		autoOrientCheck.setSelected(true);
		settingsPanel.add(autoOrientCheck, stringTable[110]);

		resetButton = new JButton(Messages2.get(stringTable[71]));
		resetButton.addActionListener(e -> {
          if(PatchSettingsDialog.showPatchDialog(SwingUtilities.getWindowAncestor(ImageImportDialog.this), PatchMode.VIRTUAL,  false)) {
              refreshState();
          }
      });
		loadFileButton.setEnabled(readOnly);
		resetButton.setEnabled(readOnly);
		settingsPanel.add(resetButton, stringTable[55]);

		autoOrientCheck.addActionListener(e -> refreshState());

		setSourceModel(new SourceModel(this, viewer.getSourcePaths()));
		sourceCombo.addActionListener(e -> selectedIndex = ((JComboBox<?>)e.getSource()).getSelectedIndex());
		settingsPanel.add(sourceCombo, stringTable[31]);

	}

	protected void setSourceModel(SourceModel sources) {
	    sourceCombo = new JComboBox<>();
	    sourceCombo.setModel(sources);
	    sourceCombo.setInputVerifier(verifier);
	    if(sources.getSize() == 0) return;
	    if(initialScan == null) sourceCombo.setSelectedIndex(0);
	    else selectScan(initialScan);
	}

	private void buildButtons() {
		boolean readOnly = viewer.isExisting();
		JPanel buttonPanel = new JPanel();
		contentPanel.add(buttonPanel, stringTable[88]);
		startButton = new JButton();
		startButton.setIcon(IconLoader.loadIconFromDirectory(stringTable[59], stringTable[98], 12));
		updateStartButton();
		startButton.addActionListener(e -> {
            if(readOnly && state < 2) {
                startExport(getSelectedFormat(), 2);
                return;
            }
          finishDialog(true);
        });
		buttonPanel.add(startButton, stringTable[38]);

		cancelButton = new JButton(Messages.format(stringTable[80], new Object[0]));
		cancelButton.setIcon(IconLoader.loadIconFromDirectory(stringTable[77], stringTable[73], 12));
		cancelButton.addActionListener(e -> finishDialog(false));
		buttonPanel.add(cancelButton, stringTable[74]);

		exportButton = new JButton(Messages.format(stringTable[85], new Object[0]));
		exportButton.setToolTipText(Messages.format(stringTable[54], new Object[0]));
		exportButton.setIcon(IconLoader.loadIconFromDirectory(stringTable[77], stringTable[29], 16));
		exportButton.setEnabled(readOnly);
		exportButton.addActionListener(e -> startExport(ExportFormat._2K, 1));
		buttonPanel.add(exportButton);
	}

	private void refreshState() {
        if(state >= 2 ) state = 1;
        updateStartButton();
	}

    private void updateStartButton() {
        if(!viewer.isExisting() || state == 2) {
            startButton.setText(Messages2.get(stringTable[100]));
		    viewer.setAutoOrient(autoOrientCheck.isSelected());
            return;
        }

        if(state < 2) startButton.setText(stringTable[92]);
        viewer.setAutoOrient(autoOrientCheck.isSelected());
    }

    private void setEnabledState(int state) {
		setDefaultCloseOperation(state == 0 ? 2 : 0);
		startButton.setEnabled(state == 0);
		if(resetButton != null) resetButton.setEnabled(state == 0);
		if(formatCombo != null) formatCombo.setEnabled(state == 0);
		autoOrientCheck.setEnabled(state == 0);
		exportButton.setEnabled(state == 0);
    	cancelButton.setText(Messages.format(state == 0? stringTable[78]: stringTable[32], new Object[0]));
	}

	private ExportFormat getSelectedFormat() {
		return ExportFormat.values()[formatCombo.getSelectedIndex()];
	}

    private void startExport(ExportFormat format, int state) {
        viewer.setFormat(format);

    	viewer.setTransform(matrix);
		exportAsync().thenRunAsync(() -> {
		    if(viewer.getEntry() == null) return;
		    if(viewer.getEntry().isComplete()) {
	    		this.state = state;
		    }
	    	updateStartButton();
		});
    }

    private CompletableFuture<Void> exportAsync() {
		setEnabledState(1);
        return viewer.export().thenRunAsync(this::onExportDone);
    }

	private void onExportDone() {
		setEnabledState(0);
		refreshFields(false);
	}

	public Point3d computeTransform(boolean share) {
		Point3d imagePoint = new Point3d();
		MatOps.transform(imagePoint, matrix);
		if(share){
			imagePoint = CameraTransform.toLocal(imagePoint, (CameraTransform) null, (Projection) null);
		}
		return imagePoint;
	}

	private void refreshFields(boolean imageName) {
		boolean readOnly = viewer.isExisting();

		boolean enabled = getImageType() == ScanType.POI;
		String name = viewer.getImageName();
		if(imageName){
            checkSettings(false, name);

            String zip = name+ImageEntry.FILE_TYPE.getExtension();
            Path file = viewer.getTargetDirectory().resolve(zip);
			nameField.setText(name);
			if(formatCombo != null) {
			    if(readOnly) {
        			formatCombo.setSelectedItem(viewer.getFormat().getLabel());
		    		formatCombo.addActionListener(e -> refreshState());
			    }
			    else {
        			formatCombo.setSelectedIndex(0);
			    	formatCombo.setEnabled(false);
    		    }
			}
			if(pathField != null) pathField.setText(readOnly? file.toString(): "");
		}
		if(browseButton != null) browseButton.setEnabled(!readOnly);

		ImageEntry existing = viewer.getEntry();
		if(existing != null) {
			if(imageName) matrix = existing.getTransform();
			Point3d position = new Point3d();
			existing.getTransform().transform(position);
			Point3d viewPoint = CameraTransform.toLocal(position, (CameraTransform) null, (Projection) null);
			translation[0] = (float) viewPoint.x;
			translation[1] = (float) viewPoint.y;
			translation[2] = (float) viewPoint.z;
			BufferedImage bufImage = existing.getImageSource().getScaled(ImageSize.PREVIEW).toBufferedImage();
			if(bufImage != null) {
				setImage(bufImage, null, false);
			}

			selectMatchingSource(position);
		}

		for(int i=0; i < 3; i++){
			coordFields[i].setText(Double.toString(translation[i]));
			coordFields[i].setInputVerifier(verifier);
			coordFields[i].setEnabled(!readOnly && !enabled);
		}

		validateInputs();
        pack();
        resizeToFit();
	}

    public boolean selectMatchingSource(Point3d position) {
        Catalog catalog = CatalogLookup.find(position);

        if(initialScan == null && catalog != null) {
            sourceCombo.setSelectedItem(catalog.getPath(false));
            return true;
        }
        return false;
    }

	final void resizeToFit(){
		Dimension newSize = contentPanel.getLayout().minimumLayoutSize(contentPanel);
		newSize.width = getSize().width;
		newSize.height += 35;
		SwingUtilities.invokeLater(() -> setSize(newSize));
	}

    final void validateInputs() {
		boolean enabled = true;
		for(int fn=0; fn < 3; fn++){
			String str = coordFields[fn].getText();
			if(str.isEmpty()) {
				enabled = false;
				break;
			}
			Number number = IntParser.parse(str);
			translation[fn] = number.doubleValue();
		}
		String name = nameField.getText();
		String pathStr = pathField != null? pathField.getText(): stringTable[36];
		Path path = Paths.get(pathStr);
		viewer.setImageName(name);
		// the distance label only has to be filled for image types other than virtual and POI
		boolean virtualOrPoi = getImageType() == ScanType.VIRTUAL || getImageType() == ScanType.POI;
		if(name.isEmpty() || !virtualOrPoi && infoLabel.getText().isEmpty()){
			enabled = false;
		}
		if(path.toString().isEmpty() || PathUtil.isUnset((Path) sourceCombo.getSelectedItem())){
			enabled = false;
		}

		startButton.setEnabled(enabled);
	}

	private JButton createFileButton() {
		JButton button = new JButton(stringTable[70]);
		button.setToolTipText(Messages2.get(stringTable[61]));
		button.addActionListener(e -> showFileChooser(e, Messages2.get(stringTable[99]), lastDirectory, stringTable[49]));
		return button;
	}

	private JButton createFolderButton() {
		JButton button = new JButton(stringTable[53]);
		button.setToolTipText(Messages2.get(stringTable[83]));
		button.addActionListener(e -> showFileChooser(e, Messages2.get(stringTable[39]), lastDirectory, stringTable[9]));
		return button;
	}

	private boolean showFileChooser(ActionEvent event, String title, File lastDirectory, String mode) {
		FileChooser chooser = new FileChooser(lastDirectory);
		chooser.setDialogTitle(title);
		chooser.setMultiSelectionEnabled(true);
		chooser.setFileSelectionMode(mode.equals(stringTable[22]) ? JFileChooser.DIRECTORIES_ONLY : JFileChooser.FILES_ONLY);
		if(mode.equals(stringTable[112])) {
			chooser.addChoosableFileFilter(imageFilter);
		}
		chooser.setAcceptAllFileFilterUsed(true);
		int retval = chooser.showDialog(this, Messages2.get(stringTable[15]));
		if( (retval != JFileChooser.APPROVE_OPTION) )
			return true;
		File selectedFile = chooser.getSelectedFile();

		if (mode.equals(stringTable[49])) {
			if(!acceptImage(selectedFile.toPath())) return false;
		} else if (mode.equals(stringTable[22])) {
			String folderName = selectedFile.getAbsolutePath();
			targetField.setText(folderName);
		}
		this.lastDirectory = selectedFile;
		return true;
	}

	@Override
	public void setVisible(boolean b) {
		AppContext2 manager = getPreviewManager();
		if(b){
			manager.register(this);
		}
		else {
			manager.unregister(this);
		}
		super.setVisible(b);
	}

	final boolean acceptImage(Path path) {
		if(PathUtil.isUnset(path)) return false;
		BufferedImage bufferedImage = ImageDecoder.DEFAULT.load(path).toBufferedImage();
		if(bufferedImage.getWidth() >= Settings.getUhdWidth()) {
			if(!getPreviewManager().isUhdLicensed() ) {
				JOptionPane.showMessageDialog(ImageImportDialog.this,
						stringTable[56],
						stringTable[35], JOptionPane.INFORMATION_MESSAGE);
				return false;
			}
			else {
				viewer.setType(ScanType.UHD);
			}
		}
		else {
			viewer.setType(ScanType.PANO);
		}
		return setImage(bufferedImage, path, true);
	}

	ScanType getImageType() {
		return viewer.getType();
	}

	private boolean setImage(@Nullable BufferedImage bufImage, @Nullable Path path, boolean reset) {
		if(bufImage == null) return false;
		if(path != null) {
			imageFile = path.toFile();
		}
		image = bufImage;

		if(!ImageViewer.isSupported(image)){
			JOptionPane.showMessageDialog(this, stringTable[14],
					stringTable[23], JOptionPane.INFORMATION_MESSAGE);
			return false;
		}

		if(!previewShown) {
			previewPane.setSize(previewWidth, getHeight());
			setMinimumSize(new Dimension(previewWidth+panelWidth, panelHeight));
			getContentPane().add(previewPane, stringTable[76]);
			previewShown = true;
		}
		previewPane.setImage(ImageConverter.toIcon(image));

		if(reset) {
			if(previewOverlay != null) previewPane.clearOverlays();
	        previewOverlay = new PreviewOverlay(image);
	        previewOverlay.setCenter(new Point3(image.getWidth() / 2, image.getHeight() / 2));
			previewPane.addOverlay(0, previewOverlay, true);

			if (mouseListener != null) previewPane.removeMouseListener(mouseListener);
			mouseListener = new PreviewMouseListener(this, image);
		}
		else {
			previewOverlay = null;
			previewPane.clearOverlays();
			mouseListener = null;
		}
		previewPane.addMouseListener(mouseListener);

		if(!viewer.isExisting()) {
			String imageName = FilenameUtils.getBaseName(path.getFileName().toString());
			nameField.setText(imageName);
			int index = PatchState.forHeight(this.image.getHeight()).ordinal()-1;
			formatCombo.setSelectedIndex(index);
			pathField.setText(path.toString());
		}
		validateInputs();
        setLocationRelativeTo(getParent());
		revalidate();
        pack();
        resizeToFit();
        return true;
	}

	final void showDistance(double distance) {
		if(getImageType() == ScanType.VIRTUAL || getImageType() == ScanType.POI)
			return;
	    DecimalFormat df = new DecimalFormat();
	    df.setMaximumFractionDigits(2);
	    df.setMinimumFractionDigits(2);
	    df.setDecimalSeparatorAlwaysShown(true);
	    String out = df.format(distance);
	    if(infoLabel != null)
	    	infoLabel.setText(out+stringTable[44]);
	}

	// confirm starts the import; otherwise the dialog closes, or only re-enables its controls while a job is pending
	private CompletableFuture<Void> finishDialog(boolean confirm) {
		boolean running = viewer.getPendingCount() != 0;
		if(!confirm) {
			if(running) {
				setEnabledState(0);
				return CompletableFuture.completedFuture(null);
			}
			if(previewPane != null && mouseListener != null) previewPane.removeMouseListener(mouseListener);
			dispose();
			return CompletableFuture.completedFuture(null);
		}
		Progress progress = ProgressTracker.start(stringTable[17]);
		Catalog catalog = getSelectedCatalog();
		CompletableFuture<Void> future = viewer.importImage(image, imageFile, catalog, confirm, progress);
		setEnabledState(2);
		applySettings();
		if(future == null) {
			onImportFinished(progress);
			return future;
		}
		future.thenRunAsync(() -> onImportFinished(progress));
		return future;
	}

	private void applySettings() {
		viewer.setDescription(descriptionArea.getText()).setOutputFolder(targetField.getText());
		if(viewer.isExisting()) return;
		Transform rotation = new Transform(MatOps.identity());
		rotation.rotZ(Dynamics.toInternal(rotationAngle));
		Transform transform = OrientationHelper.apply(rotation);
		Point3d position = CameraTransform.toGlobal(getPosition(), (Projection) null, (CameraTransform) null);
		transform.setTranslation(new Vector3(position));
		viewer.setTransform(transform);
	}

	protected void selectScan(Catalog catalog) {
		selectedIndex = viewer.getCatalogs().indexOf(catalog);
		sourceCombo.setSelectedIndex(selectedIndex);
	}

	protected Catalog getSelectedCatalog() {
		List<?> catalogs = viewer.getCatalogs();
		if(selectedIndex < catalogs.size() && selectedIndex != -1) {
			return (Catalog) catalogs.get(selectedIndex);
		}
		return null;
	}

	private void onImportFinished(@NotNull Progress progress) {
		boolean success = viewer.getResult() == ImportResult.SUCCESS;
		setEnabledState(0);
		progress.setRunning(false);
		if(!success) {
			if(viewer.getResult() == ImportResult.NAME_TAKEN) SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(this, stringTable[106]));
			return;
		}
		if(previewPane != null && mouseListener != null) previewPane.removeMouseListener(mouseListener);
		dispose();
		closeSource(scanData, poiCheck != null && poiCheck.isSelected());
	}

	private static boolean closeSource(ScanSource source, boolean select) {
		if(source == null) return true;
		AppContext2 manager = AppContext2.getInstance();
		if(select && manager != null) {
			manager.select(source);
		}
		else {
			source.update(false, true);
		}
		return true;
	}

	private boolean checkSettings(boolean confirm, String name) {
		if(viewer.checkName(confirm, name)) return true;
		JOptionPane.showMessageDialog(null, stringTable[106]);
		return false;
	}

    private static final String[] stringTable;

    static {
		// decodes two blocks of length-prefixed entries, each xored with its own key
		String[] strings = new String[116];
		int count = 0;
		String data = "Y5\u0003d-i1@7\u0010wfS9D,\u000bm/SrQ-\u0016l\u0007R5U6\u0016b<I3^v\u0016l'L(Y(\u0006t1\u0003o'G\u0017Y5\u0003d-i1@7\u0010wfC3_*\u0006j&A(U+\rY5\u0003d-i1@7\u0010wfZ\u0012Y5\u0003d-i1@7\u0010wfO)D(\u0017w\rY5\u0003d-i1@7\u0010wfX\u0004Z(\u0007d\u0016Y5\u0003d-i1@7\u0010wfT5D4\u0007-8A2_\u000eS=\u000eoh\u0011|\u0003t\u0005q'W$\u0006V7\u000eg-R\u0018Y5\u0003d-i1@7\u0010wfO)D(\u0017w\u000eO0T=\u0010\u0008S=\u000eoh\u0010|\u0001\u0014Y5\u0003d-i1@7\u0010wfP3C1\u0016j'N\u000eS=\u000eoh\u0011|\u0002t\u0005q'W$Ad0\u000bphI1Q?\u0007#!S|^7\u0016#)\u0000,Q6\rq)M=\nx\u000bw;\u0000+Y<\u0016khM)C,Ba-\u0000(G1\u0001fhI(Cx\nf!G4Dv\u0012Y5\u0003d-i1@7\u0010wfC4_7\u0011f\u0003Z(\u0005\u0014Y5\u0003d-i1@7\u0010wfP._?\u0010f;S\u0008k\u00059d:O+m\u0011S=\u000eoh\u0010|\u0001xQ#y\u000c;B7\u0015\u0005\u001av\u0016{<\u0008S=\u000eoh\u0010|\u0003\u0006V7\u000eg-R\u0011e6\u0011v8P3B,\u0007ghI1Q?\u0007!d7\r#.E+\u0010.\u0003o=E/\u00101\u000c#)\u00001Q,\u0010j0\u00000Y6\u00079h\u0015Y5\u0003d-i1@7\u0010wfT5D4\u0007-8O5\u0012S=\u000eoh\u0011|\u0002xP#y\u000c;B7\u0015{\u000ey5\u0012l:T9Tx\u000bn)G9\u000cS=\u000eoh\u0010|\u0003xQ#y\nY5\u0012l:Tr@6\u0005\u0008S=\u000eoh\u0012|\u0000\u0012S=\u000eoh\u0010|\u0003xP#y\u000c;B7\u0015{\u0010Y5\u0003d-i1@7\u0010wfS(_(\u0012Y5\u0003d-i1@7\u0010wfS3E*\u0001f\u0008S=\u000eoh\u0010|\u0002\u000be\u0010&#$I?U6\u0001f\u0003@7\u000b\u0013Y5\u0003d-i1@7\u0010wfH9Q<\u000bm/\u0005C,\u0003q<\u0018Y5\u0003d-i1@7\u0010wfC4_7\u0011f\u000eO0T=\u0010\rS=\u000eoh\u0010|\u0001t\u0005q'W\u0008S=\u000eoh\u0011|\u0000\u0005|=\u0014f$\u000bk\u0005WX\u0015\u0015\u0007mm9^\u0002\u0010\u00e8\u0006s=\u000cw-R\u000eS=\u000eoh\u0011|\u0000t\u0005q'W$\u0001\u001e\u0014S=\u000eoh\u0010|\u0000t\u0003o!G2Hx\u000ef.T\u0004V1\u000ef\nk\u00059^\u0013}\u0007m\u0003?\u0016Y5\u0003d-i1@7\u0010wfL3Q</b<R5H\nk\u00059d:O+m\u0003?\u0001\u2016\u001aY5\u0003d-i1@7\u0010wfE$@7\u0010wfT3_4\u0016j8\u000cS=\u000eoh\u0010|\u0002xP#yId0\u000bphI1Q?\u0007#!S|G1\u0006f:\u0000(X9\u000c#<H9\u0010\r*GhL5]1\u00169hI1@7\u0010w!N;\u00101\u0016#&E9T+Bbhu\u0014tx\u000ej+E2S=L\u000fk\u00059d:O+\u001c>\u000bo$}\u0007m\rk\u00059d:O+\u001c>\u000bo$}\u0005Y;\rm;\u0008S=\u000eoh\u0012|\u0002\u001aY5\u0003d-i1@7\u0010wfB._/\u0011ffT3_4\u0016j8\u0014t*\rshA|@9\u000cl:A1Qx\nf:E\u0017Y5\u0003d-i1@7\u0010wfD9C;\u0010j8T5_6\u0006y5\u0003d-S\rS=\u000eoh\u0010|\u0003t\u0005q'W\u0019Y5\u0003d-i1@7\u0010wfL9F=\u000e-<O3\\,\u000bs\u0008S=\u000eoh\u0010|\u0000\u000c}9\u0016q!X|V1\u000ef;\u0011Y5\u0003d-i1@7\u0010wfI1Q?\u0007\u0003\u001evL\u0011Y5\u0003d-i1@7\u0010wfP=D;\n\u0019Y5\u0003d-i1@7\u0010wfT5D4\u0007->I.D-\u0003o\nS9\u000c`-Lr@6\u0005\u0006S9\u000c`-L\u0019Y5\u0003d-i1@7\u0010wfI1Q?\u0007-<O3\\,\u000bs\u0004u9\u0011w\u0006Y;\rm;\u000f\u0012Y5\u0003d-i1@7\u0010wfC=^;\u0007o\u0014S=\u000eoh\u0010|\u0002t\u0003o!G2Hx\u000ef.T\u0011Y5\u0003d-i1@7\u0010wfC0_+\u0007\u0014Y5\u0003d-i1@7\u0010wfS9D,\u000bm/S\u0017Y5\u0003d-i1@7\u0010wfO.Y=\u000cw)T5_6 Y5\u0003d-i1@7\u0010wfO)D(\u0017w\u000eO0T=\u0010-<O3\\,\u000bs\u0016Y5\u0003d-i1@7\u0010wfP3Yv\u0011f$E?D\u0012Y5\u0003d-i1@7\u0010wfE$@7\u0010w\u000fk*\u000bd T\u0001k?\u0010l?}\u0007m\rS=\u000eoh\u0010|\u0000t\u0005q'W\u0015S=\u000eoh\u0010|\u0004t\u0003o!G2Hx\u0010j/H(\n}7\u000cl;P=S=\u0006\u0017S=\u000eoh\u0011|\u0002t\u0005q'W$\u001c/\u000fj&\u0000m\u0000h\u0003@6\u0005\u0006e(\u0006b<E\u001cY5\u0003d-i1@7\u0010wfL3S9\u0016j'NrD7\ro<I,\u0016Y5\u0003d-i1@7\u0010wfA)D7-q!E2D\u0014Y5\u0003d-i1@7\u0010wfL3S9\u0016j'N\u0008k\u00059^\u0013}\u0007m\u0003D1\u0004\u0006_3Ls&G\u0017Y5\u0003d-i1@7\u0010wfC4_7\u0011f\u0001M=W=\u0011Y5\u0003d-i1@7\u0010wfS(Q*\u0016\u0012S=\u000eoh\u0011|\u0003xP#y\u000c;B7\u0015{\u0004D1\u0004e\rY5\u0003d-i1@7\u0010wfY\u000cS=\u000eoh\u0010|\u0000xP#y\u0010Y5\u0003d-i1@7\u0010wfN=]=&qx\u0011w)T5_6Bl.\u0000(X1\u0011#&A1Ux\u0007{!S(Cx\u0003o:E=T!L";
		int dataLength = data.length();
		int entryLength = ',';
		int key = 27;
		boolean lastBlock = false;
		int pos = -1;
		while (true) {
			pos++;
			char[] chars = data.substring(pos, pos + entryLength).toCharArray();
			for (int j = 0; j < chars.length; j++) {
				int mask;
				switch (j % 7) {
				case 0: mask = 43; break;
				case 1: mask = 67; break;
				case 2: mask = 121; break;
				case 3: mask = 24; break;
				case 4: mask = 83; break;
				case 5: mask = 59; break;
				default: mask = 71; break;
				}
				chars[j] = (char) (chars[j] ^ (key ^ mask));
			}
			strings[count++] = new String(chars).intern();
			if ((pos += entryLength) < dataLength) {
				entryLength = data.charAt(pos);
				continue;
			}
			if (lastBlock) break;
			lastBlock = true;
			data = "!O|\u001d\u001ab\u000es\u0006q\u001dS5@:\n|\u0014[6G,M\u000b\u0019w$*gfu\u001f\u001eK,\r!O|\u001d\u001ab\u000ep\u0006w\u0003U%\u0008!O|\u001d\u001ac\u000es\u0006\u0019Mb\u001eM\u000f\u0004$C|\u0014\u000e!O|\u001d\u001ac\u000es\u0006w\u0003U%V\u0013!O|\u001d\u001ab\u000er\u0006q\u001dS5@;\nd\u001eJ\u0012!O|\u001d\u001ac\u000es\n\"Q\u000b~I0Eg\t";
			dataLength = data.length();
			entryLength = '\u0017';
			key = 105;
			pos = -1;
		}
		stringTable = strings;
		imageFilter = new FileNameExtensionFilter(stringTable[64], stringTable[16], stringTable[91], stringTable[6], stringTable[97], stringTable[102]);
	}

}
