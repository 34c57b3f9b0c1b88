package unnamed;

import com.license4j.HardwareID;

import java.awt.Color;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Date;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileNameExtensionFilter;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.io.FileUtils;

public class SettingsFrame extends JDialog {

	private static final long serialVersionUID = 1L;
	
	private static List<QuantityType> licenseFileTypes;
	
	private static final String[] strings;
	
	private Icon icon;
	
	static {
		// decodes the string table
		int[] mask = {77, 92, 72, 71, 37, 45, 22};
		String[] decoded = new String[118];
		int count = 0;
		String data = "";
		int dataLength = data.length();
		int chunkLength = 35;
		int position = -1;
		int key = 86;
		boolean lastPart = false;
		while (true) {
			position++;
			char[] chars = data.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			do {
				chars[index] = (char) (chars[index] ^ (key ^ mask[index % 7]));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			position += chunkLength;
			if (position < dataLength) {
				chunkLength = data.charAt(position);
				continue;
			}
			if (lastPart) {
				break;
			}
			data = "";
			dataLength = data.length();
			chunkLength = 20;
			position = -1;
			key = 95;
			lastPart = true;
		}
		strings = decoded;
		licenseFileTypes = List.of(new QuantityType(decoded[16]), new QuantityType(decoded[89]),
				new QuantityType(decoded[23]));
		activated = false;
	}

	AppSettings host;
	
	LicenseUtils licenseManager;
	
	ActionListener escapeAction = event -> closeDialog();
	
	private JButton activateButton;
	
	JButton checkButton;
	
	private JTextField companyField;
	
	private JTextField mailField;
	
	private JPanel infoPanel;
	
	private JPanel userPanel;
	
	private JTextField keyField;
	
	private JTextField statusField;
	
	private JTextField nameField;
	
	JLabel messageLabel;
	
	private JPanel buttonPanel;
	
	private JLabel productLabel;
	
	private JPanel activationPanel;
	
	private JButton offlineButton;
	
	private JTextField idField;
	
	private JTextField licenseKeyField;
	
	JButton submitButton;
	
	private JTextField productIdField;
	
	private JButton chooseFileButton;
	
	static boolean activated;


	/**
	 * Create the dialog.
	 */
	public SettingsFrame(Window parent, AppSettings appSettings) {
		super(parent, ModalityType.APPLICATION_MODAL);
		
		icon = IconLoader.loadIconFromDirectory(strings[25], 
				strings[75], 
				24);
		
		host = appSettings;
		licenseManager = host.getLicenseManager();

		BufferedImage settingsIcon = IconLoader.loadImage(strings[17]);
		
		if (settingsIcon != null) {
			setIconImage(settingsIcon);
		}
		
		setResizable(false);
		
		addComponentListener(new FrameShownListener(this));
		addWindowListener(new DialogWindowListener(this));
		
		buildUi();
		
		KeyStroke escape = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		getRootPane().registerKeyboardAction(escapeAction, escape, JComponent.WHEN_IN_FOCUSED_WINDOW);
		if(licenseManager.shouldShowDialog()) {
			pack();
			setLocationRelativeTo(parent);
		}else {
			closeDialog();
		}
	}
	
	
	private ProductType getProductType() {
		LicenseActivator activator = licenseManager.getActivator();
		return activator != null && activator.getProductType() != null 
				? activator.getProductType() : ProductType.MYSURVEYAPPLICATION;
	}


	
	/**
	 * Zeichnet das Formular mittig zum parent 
	 * und macht es für den User sichtbar
	 * @param parent Formular, zu dem die Position relativ ist
	 */
	public void showRelativeTo(JFrame parent) {
		setLocationRelativeTo(parent);
		setVisible(true);
	}

	@Override
	public void dispose() {
		if(!licenseManager.isLicenseValid()) {
			System.exit(-1);	
		}

		super.dispose();
	}

	
	final void refreshView() {
		activationPanel.setVisible(true);
		userPanel.setVisible(true);
		productIdField.setText(licenseManager.getProductId());
		if (!licenseManager.hasLicenseInfo()) {
			productLabel.setText(strings[56]);
			setButtonsEnabled(false);
			statusField.setText(Messages2.translate(strings[6]));
			statusField.setForeground(Color.red);
			nameField.setText("");
			mailField.setText("");
			companyField.setText("");
			updateOfflineButton(false);
		} else {
			setButtonsEnabled(true);
			updateOfflineButton(true);
			productLabel.setText(licenseManager.getProductName());
			productIdField.setText(licenseManager.getProductId());
			idField.setText(licenseManager.getHardwareId());
			idField.setToolTipText(licenseManager.getHardwareId());
		}
		updateLicenseFields();
		setSize(getWidth(), calculateHeight2());
		pack();
	}

	
	private int calculateHeight2() {
		int y;
		y = 50 + (int)(infoPanel.getBounds().getMaxY());
		if(userPanel.isVisible()) {
			y = 50 + (int)(userPanel.getBounds().getMaxY());
		}
		y += buttonPanel.getHeight();
		return y;
	}


	private void updateLicenseFields() {
		String licenseStatus = licenseManager.getStatusText();
		statusField.setText(licenseStatus);
		if (licenseManager.isLicenseValid()) {
			updateLicenseState();
		} else {
			licenseStatus = licenseManager.getErrorMessage();
			statusField.setText(licenseStatus);
			LoggerWrapper.log.error(strings[97] + licenseStatus);
			statusField.setForeground(Color.red);
			updateButtons(LicenseAction.NONE);
			updateOfflineButton(false);
		}
		if (licenseManager.hasActivationWarning()) {
			statusField.setText(statusField.getText() + " " 
				+ Messages2.translate(strings[59]) 
			);
		}
		updateStatusLine();
		licenseKeyField.setText(licenseManager.getLicenseKey());
		
		nameField.setText(licenseManager.getUserValue(UserField.USER_NAME));
		mailField.setText(licenseManager.getUserValue(UserField.USER_MAIL));
		companyField.setText(licenseManager.getUserValue(UserField.USER_COMPANY));
	}



	private void updateStatusLine() {
		keyField.setText(licenseManager.getValidityText());
		if(licenseManager.isExpired()) {
			keyField.setForeground(Color.RED);
			updateOfflineButton(false);
		}else {
			keyField.setForeground(Color.BLUE);
		}
	}



	private void updateLicenseState() {
		if (licenseManager.isLicenseActive()) {
			if(licenseManager.getProvider() != LicenseProvider.CRYPTLEX) {
				statusField.setText(Messages2.translate(strings[93]));
			}
			statusField.setForeground(new Color(0, 130, 0));
			updateOfflineButton(true);
			updateButtons(LicenseAction.DEACTIVATE_LICENSE);
			offlineButton.setEnabled(true);
		} else if (licenseManager.isTrialLicense()) {
			
			if(licenseManager.getProvider() != LicenseProvider.CRYPTLEX) {
				statusField.setText(Messages2.translate(strings[55]));
			}
			statusField.setForeground(new Color(0, 130, 0));
			keyField.setText(Messages2.translate(strings[99]));
			statusField.setForeground(Color.blue);
			keyField.setForeground(Color.blue);
			updateButtons(LicenseAction.NONE);
			updateOfflineButton(true);
			offlineButton.setEnabled(true);
		} else {
			if(licenseManager.getProvider() != LicenseProvider.CRYPTLEX) {
				statusField.setText(Messages2.translate(strings[91]));
			}
			keyField.setText(Messages2.translate(strings[43]) 
					+ licenseManager.formatDate((Date) null));
			statusField.setForeground(Color.blue);
			keyField.setForeground(Color.blue);
			updateButtons(LicenseAction.ACTIVATE_LICENSE);
			updateOfflineButton(false);
		}
	}



	private void updateButtons(LicenseAction actionCommand) {
		switch (actionCommand) {
		case ACTIVATE_LICENSE:
			activateButton.setText(licenseManager.useCustomLabels() ? strings[60]
					: Messages2.translate(strings[11]));
			activateButton.setActionCommand(actionCommand.name());
			activateButton.setVisible(true);
			activateButton.setEnabled(true);
			submitButton.setEnabled(licenseManager.canSubmitActivation());
			submitButton.setVisible(true);
			submitButton.setActionCommand(actionCommand.name());
			submitButton.setText(Messages2.translate(strings[74]));
			chooseFileButton.setText(Messages2.translate(strings[44]));
			chooseFileButton.setEnabled(licenseManager.canSubmitActivation());
			chooseFileButton.setVisible(true);
			break;
		case DEACTIVATE_LICENSE:
			activateButton.setActionCommand(actionCommand.name());
			activateButton.setText(Messages2.translate(strings[7]));
			activateButton.setText(licenseManager.useCustomLabels() ? strings[76]
					: Messages2.translate(strings[113]));
			activateButton.setEnabled(true);
			activateButton.setVisible(true);
			submitButton.setActionCommand(actionCommand.name());
			submitButton.setText(Messages2.translate(strings[87]));
			submitButton.setEnabled(licenseManager.canSubmitDeactivation());
			submitButton.setVisible(true);
			chooseFileButton.setActionCommand(actionCommand.name());
			chooseFileButton.setText(Messages2.translate(strings[35]));
			chooseFileButton.setEnabled(licenseManager.canSelectFile());
			chooseFileButton.setVisible(true);
			break;
		default:
			activateButton.setActionCommand(LicenseAction.NONE.name());
			activateButton.setVisible(false);
			activateButton.setEnabled(false);
			submitButton.setActionCommand(LicenseAction.NONE.name());
			submitButton.setVisible(false);
			submitButton.setEnabled(false);
			chooseFileButton.setActionCommand(LicenseAction.NONE.name());
			chooseFileButton.setVisible(false);
			chooseFileButton.setEnabled(false);
		}
	}
	
	private void onCheckClick(ActionEvent event) {
		boolean activate = false;
		if (licenseManager.isOnlineActivation()) {
			activate = runOnlineActivation();
		} else {
			activate = runOfflineActivation();
		}
		if (activate) {
			activated = true;
			refreshView();
		}
	}
	
	
	private boolean runOnlineActivation() {
		ExportMode mode = licenseManager.getExportMode();
		ExportDialog dialog = new ExportDialog(this, mode);
		dialog.setVisible(true);
		boolean activate = dialog.getResult() == JOptionPane.OK_OPTION;
		if (activate) {
			licenseManager.setExportMode(dialog.getMode());
		}
		return activate;
	}
	
	private boolean runOfflineActivation() {
		ServerKeyDialog dialog = new ServerKeyDialog(this);
		dialog.setVisible(true);
		boolean activate = dialog.getResult() == JOptionPane.OK_OPTION;
		if (activate) {
			String serverKey = dialog.getEnteredKey();
			if (serverKey != null) {
				boolean valid = licenseManager.applyServerKey(serverKey);
				if (!valid) {
					JOptionPane.showMessageDialog(this, strings[108] + licenseManager.getErrorMessage(),
							strings[27], JOptionPane.ERROR_MESSAGE);
				}
			}
		}
		return activate;
	}

	private void onActivateClick(ActionEvent actionEvent) {
		updateOfflineButton(false);
		LicenseAction command = LicenseAction.fromName(activateButton.getActionCommand());
		switch (command) {
		case ACTIVATE_LICENSE:
			startActivation(actionEvent);
			break;
		case DEACTIVATE_LICENSE:
			startDeactivation(actionEvent);
			break;
		default:
		}
	}

	private void startActivation(ActionEvent actionEvent) {
		setButtonsEnabled(false);
		checkButton.setEnabled(false);
		ActivationWorker displayWorker = new ActivationWorker(this);
		displayWorker.execute();
		messageLabel.setText(Messages2.translate(strings[33]));
		setButtonsEnabled(false);
		checkButton.setEnabled(false);
	}

	private void setButtonsEnabled(boolean enabled) {
		activateButton.setEnabled(enabled);
		submitButton.setEnabled(enabled && licenseManager.canSubmitActivation());
		chooseFileButton.setEnabled(enabled && licenseManager.canSelectFile());
	}

	
	private void startDeactivation(ActionEvent actionEvent) {
		DeactivationWorker deactivationWorker = new DeactivationWorker(this);
		deactivationWorker.execute();
		messageLabel.setText(Messages2.translate(strings[116]));
		setButtonsEnabled(false);
		checkButton.setEnabled(false);
	}

	
	
	private void updateOfflineButton(boolean activated) {
		String iconFile = strings[94];
		if(activated) {
			offlineButton.setText(Messages2.translate(strings[117]));
			offlineButton.setIcon(IconLoader.loadIconFromDirectory(iconFile, 
					strings[81], 24));
		} else {
			offlineButton.setText(Messages2.translate(strings[19]));
			offlineButton.setIcon(IconLoader.loadIconFromDirectory(iconFile, 
					strings[70], 24));

		}
	}

	final void closeDialog() {
		if(AppContext4.getInstance() != null) {
			AppContext4.getInstance().refresh();
		}
		if(licenseManager.getExportMode() == ExportMode.UNDEFINED) {
			LicenseDialogs.askExportMode(this);
		}
		setVisible(false);
	}

	
	private void confirmExit() {
		if(!isActivated()) {
			return;
		}
		if (true) {
			JOptionPane.showMessageDialog(this, Messages2.translate(strings[53])
					, Messages2.translate(strings[10])
					, JOptionPane.INFORMATION_MESSAGE);
		} else {
			int value = JOptionPane.showOptionDialog(this, Messages2.translate(strings[45])
					, Messages2.translate(strings[96])
					, JOptionPane.YES_NO_OPTION, 
					JOptionPane.INFORMATION_MESSAGE, null, null, null);
			if (value != JOptionPane.NO_OPTION) {
				return;
			}
		}
		AppContext5 appContext = AppContext5.getInstance();
		AppController controller = appContext == null ? null : appContext.getController();
		if (controller != null) {
			controller.exit();
		}
	}

	
	/**
	 * Erzeugt die Benutzeroberflächen des Formulars
	 */
	
	private void buildUi() {
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setTitle(Messages2.translate(strings[41]));
		
		getContentPane().setLayout(new MigLayout("", strings[82], strings[95]));
		
		JPanel framePanel = new JPanel();
		framePanel.setBorder(new BevelBorder(BevelBorder.RAISED, null, null, null, null));
		framePanel.setLayout(new MigLayout(strings[71], strings[22], strings[72]));
		
		JLabel imageLabel = new JLabel("");
		BufferedImage settingsImage = IconLoader.loadImage(strings[4]);
		
		if(settingsImage != null) {
			imageLabel.setIcon(new ImageIcon(settingsImage));
		}
		framePanel.add(imageLabel, strings[92]);
		
		getContentPane().add(framePanel, strings[107]);
		
		JCheckBox debugMode = new JCheckBox(Messages2.translate(strings[42]));
		getContentPane().add(debugMode, strings[28]);
		debugMode.setVisible(false);
		
		buildProductPanel();

		buildInfoPanel();

		buildBottomPanel();
	}



	private void buildProductPanel() {
		infoPanel = new JPanel();
		infoPanel.setBorder(new TitledBorder(UIManager.getBorder(strings[109])
				, Messages2.translate(strings[69])
				, TitledBorder.LEADING
				, TitledBorder.TOP
				, null));
		infoPanel.setLayout(new MigLayout("", strings[64], strings[83]));
		JLabel productLabel = new JLabel(Messages2.translate(strings[46]));
		
		infoPanel.add(productLabel, strings[103]);
		
		this.productLabel = new JLabel();
		this.productLabel.setFont(new Font(strings[85], Font.BOLD, 14));
		infoPanel.add(this.productLabel, strings[57]);
		JLabel productIdLabel = new JLabel(Messages2.translate(strings[111]));
		infoPanel.add(productIdLabel, strings[54]);
		
		productIdField = new JTextField();
		productIdField.setEnabled(false);
		productIdField.setEditable(false);
		productIdField.setColumns(10);
		infoPanel.add(productIdField, strings[112]);
		
		buildActivationPanel();

		getContentPane().add(infoPanel, strings[86]);
	}
	
	
	private void buildActivationPanel() {
		activationPanel = new JPanel();
		activationPanel.setLayout(new MigLayout(strings[71], strings[48], strings[78]));

		JLabel statusLabel = new JLabel();
		statusLabel.setText(Messages2.translate(strings[40]));
		activationPanel.add(statusLabel, strings[50]);

		statusField = new JTextField();
		statusField.setEditable(false);
		activationPanel.add(statusField, strings[32]);

		JLabel keyLabel = new JLabel();
		keyLabel.setText(Messages2.translate(strings[98]));
		activationPanel.add(keyLabel, strings[39]);

		keyField = new JTextField();
		keyField.setEditable(false);
		activationPanel.add(keyField, strings[79]);

		JLabel codeLabel = new JLabel();
		codeLabel.setText(Messages2.translate(strings[80]));
		activationPanel.add(codeLabel, strings[15]);

		licenseKeyField = new JTextField();
		licenseKeyField.setFont(new Font(strings[85], Font.PLAIN, 11));
		licenseKeyField.setEditable(false);
		activationPanel.add(licenseKeyField, strings[26]);

		JLabel idLabel = new JLabel();
		idLabel.setText(Messages2.translate(strings[67]));
		activationPanel.add(idLabel, strings[1]);

		idField = new JTextField();
		idField.setFont(new Font(strings[85], Font.ITALIC, 10));
		idField.setEditable(false);
		activationPanel.add(idField, strings[12]);

		buildActionButtons();

		JPanel messagePanel = new JPanel();
		messagePanel.setLayout(new MigLayout(strings[71], strings[105], strings[47]));

		messageLabel = new JLabel();
		messageLabel.setForeground(Color.red);
		messageLabel.setText(" ");
		messagePanel.add(messageLabel, strings[20]);

		activationPanel.add(messagePanel, strings[58]);
		infoPanel.add(activationPanel, strings[2]);
	}


	
	private void buildActionButtons() {
		activateButton = new JButton(Messages2.translate(strings[65]));
		activateButton.setFont(new Font(strings[34], Font.BOLD, 11));
		activationPanel.add(activateButton, strings[3]);
		activateButton.addActionListener(event -> onActivateClick(event));
		activateButton.setActionCommand(LicenseAction.ACTIVATE_LICENSE.name());
		
		submitButton = new JButton(Messages2.translate(strings[8]));
		submitButton.addActionListener(event -> submitLicense());
		submitButton.setFont(new Font(strings[85], Font.BOLD, 11));
		submitButton.setActionCommand(LicenseAction.ACTIVATE_LICENSE.name());
		activationPanel.add(submitButton, strings[52]);
		
		chooseFileButton = new JButton(Messages2.translate(strings[0]));
		chooseFileButton.addActionListener(event -> chooseLicenseFile());
		chooseFileButton.setFont(new Font(strings[85], Font.BOLD, 11));
		chooseFileButton.setActionCommand(LicenseAction.ACTIVATE_LICENSE.name());
		new ToolbarToggle(chooseFileButton, this::onFilesDropped);
		activationPanel.add(chooseFileButton, strings[62]);
	}
	
	
	private void submitLicense() {
		boolean activation = submitButton.getActionCommand().equals(LicenseAction.ACTIVATE_LICENSE.name());
		String storedHardwareID = host.getStoredHardwareId();
		String hardwareID = HardwareID.getHardwareIDFromHostName();
		if (!activation) {
			FileUtils.deleteQuietly(licenseManager.getLicenseFile(false));
		}
		LicenseKeyDialog licenseKeyDialog;
		if(licenseManager.getProvider() == LicenseProvider.CRYPTLEX) {

			licenseKeyDialog = new CryptlexLicenseKeyDialog(this, activation, storedHardwareID, hardwareID, licenseManager);
		}else {
			licenseKeyDialog = new LicenseKeyDialog(this, activation, storedHardwareID, hardwareID, licenseManager);
			
		}
		licenseKeyDialog.setVisible(true);
		refreshView();
	}



	
	
	private void chooseLicenseFile() {
		FileChooser fileChooser = new FileChooser();
		fileChooser.setMultiSelectionEnabled(false);
		fileChooser.setDialogTitle(Messages2.translate(strings[13]));
		fileChooser.setFileSelectionMode(FileChooser.FILES_ONLY);
		fileChooser.setAcceptAllFileFilterUsed(false);
		fileChooser.setDialogType(FileChooser.OPEN_DIALOG);
		fileChooser.addChoosableFileFilter(new FileNameExtensionFilter(Messages2.translate(strings[115]),
				QuantityType.extensions(licenseFileTypes)));

		File file = null;
		boolean cancelled = false;
		// ask again until a file is chosen or the dialog is cancelled
		while (!cancelled && file == null) {
			if (fileChooser.showOpenDialog(this) == FileChooser.APPROVE_OPTION) {
				file = fileChooser.getSelectedFile();
			} else {
				cancelled = true;
			}
		}
		if (!cancelled) {
			File selectedFile = fileChooser.getSelectedFile();
			licenseManager.loadLicenseFile(selectedFile);
			refreshView();
			if (!licenseManager.isLicenseActive()) {
				JOptionPane.showMessageDialog(this, Messages2.translate(strings[66])
						+ licenseManager.getFileError()
						+ strings[5],
						Messages2.translate( 
								strings[114]), JOptionPane.ERROR_MESSAGE);
			}
		}
	}
	
	
	private void buildBottomPanel() {
		buttonPanel = new JPanel();
		buttonPanel.setLayout(new MigLayout(strings[38], strings[18], 
				strings[63]));

		checkButton = new JButton();
		checkButton.setIcon(IconLoader.loadIconFromDirectory(strings[25],
				strings[51],
				24));
		checkButton.setText(Messages2.translate(strings[100]));
		checkButton.addActionListener(event -> onCheckClick(event));
		buttonPanel.add(checkButton, strings[9]);

		offlineButton = new JButton(Messages2.translate(strings[68]));
		offlineButton.addActionListener(event -> closeDialog());
		offlineButton.setIcon(IconLoader.loadIconFromDirectory(strings[25],
				strings[84], 24));
		buttonPanel.add(offlineButton, strings[30]);

		getContentPane().add(buttonPanel, strings[21]);
	}
	
	private void buildInfoPanel() {
		userPanel = new JPanel();
		userPanel.setBorder(new TitledBorder(UIManager.getBorder(strings[49])
				, Messages2.translate(strings[102])
				, TitledBorder.LEADING, TitledBorder.TOP, null));
		userPanel.setLayout(new MigLayout("", strings[36], 
				strings[106]));

		JLabel nameLabel = new JLabel();
		nameLabel.setText(Messages2.translate(strings[110]));

		nameField = new JTextField();
		nameField.setEditable(false);
		userPanel.add(nameLabel, strings[61]);
		userPanel.add(nameField, strings[88]);

		JLabel mailLabel = new JLabel();
		mailLabel.setText(Messages2.translate(strings[37]));

		mailField = new JTextField();
		mailField.setEditable(false);
		userPanel.add(mailLabel, strings[90]);
		userPanel.add(mailField, strings[73]);

		JLabel companyLabel = new JLabel();
		companyLabel.setText(Messages2.translate(strings[14]));

		companyField = new JTextField();
		companyField.setEditable(false);
		userPanel.add(companyLabel, strings[104]);
		userPanel.add(companyField, strings[29]);
		getContentPane().add(userPanel, strings[77]);
	}
	
	
	private void onFilesDropped(File[] files) {
		if (CollectionUtils.isEmpty(files)) {
			return;
		}
		File file = files[0];
		// check file type
		if (!licenseFileTypes.contains(QuantityType.fromFile(file))) {
			return;
		}
		licenseManager.loadLicenseFile(file);
		refreshView();
		if (!licenseManager.isLicenseActive()) {
			JOptionPane.showMessageDialog(this, Messages2.translate(strings[101])
					+ licenseManager.getFileError()
					+ strings[24]
					, Messages2.translate(strings[31])
					, JOptionPane.ERROR_MESSAGE);
			
		}
		
	}
	
	public static boolean isActivated() {
		return activated;
	}
}
