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
		String data = "wc}t\u001d\u0008%5g\u007f\u007f\u0012\u001c%i$|d\u0007\u000f/u$xx\u001f\u001enrdwe\u001a\u001a,\u0008xor}SK`(\u0011xor}SK`)*,1BW'iei\u0019xor}SK`/*,1BW!wcy\u007f\u000b[2rmve\u000ewey~^\u0017!im{?\u0003\u0015'\u00015\u001dwc}t\u001d\u0008%5g\u007f\u007f\u0012\u001c%i$me\u0012\u000f5h$p~\u001a\u0015&t!wc}t\u001d\u0008%5g\u007f\u007f\u0012\u001c%i$|d\u0007\u000f/u$zt\u0012\u00184r|\u007fe\u0016\u001awc}t\u001d\u0008%5g\u007f\u007f\u0012\u001c%i$|d\u0007\u000f/u$ut\n\u0008xor}SJ`+\u001fwc}t\u001d\u0008%5g\u007f\u007f\u0012\u001c%i$\u007fr\u0007\u00126z~{u]\u000f)of{\u001fwc}t\u001d\u0008%5g\u007f\u007f\u0012\u001c%i$|d\u0007\u000f/u$\u007fr\u0007\u00126z~{\u000exor}SJ`(&yc\u001c\u000c8\u001awc}t\u001d\u0008%5g\u007f\u007f\u0012\u001c%i$xx\u001f\u001enocj}\u0016\u001cwc}t\u001d\u0008%5g\u007f\u007f\u0012\u001c%i$kb\u0016\tnxesa\u0012\u00159\u0008xor}SK`)\u0003wc}\u000czzn<\u001a\u0018/u$n\u007f\u0014\n@ml~\u0004&\u001bFQC\u001cwc}t\u001d\u0008%5g\u007f\u007f\u0012\u001c%i$|d\u0007\u000f/u$}}\u001c\u0008%\u000exor}SK`+&yc\u001c\u000c8\u000exor}SJ`)&yc\u001c\u000c8\u0002@W\u0003orj\u00015\u0005riq\u007f\u0000\u0017xor}SJ`)&yc\u001c\u000c87}sp\u000b[s#:\u0012Tlx}\u001a\u0015%;k}e\u001a\r!ocq\u007f\u0013xor}SK`(&vx\u0017\u001e-tn{1@\u000exor}SJ`)&yc\u001c\u000c8\u0008xor}SI`+\u001awc}t\u001d\u0008%5g\u007f\u007f\u0012\u001c%i$zc\u001c\u000bnocj}\u0016\u0017xor}SJ`+&yc\u001c\u000c87}sp\u000b[s#:\u001awc}t\u001d\u0008%5g\u007f\u007f\u0012\u001c%i$\u007fr\u0007\u00126z~w\u007f\u0014\u0006_c\u007f}\u001c\u001c#wc}t\u001d\u0008%5g\u007f\u007f\u0012\u001c%i$|d\u0007\u000f/u$xx\u001f\u001enion}\u0012\u0018%\r@WEv\u0001\u001477lw}\u001f&\u0019wc}t\u001d\u0008%5g\u007f\u007f\u0012\u001c%i$kb\u0016\tnvkw}\u000erdmt\u0007\u0008`.*.1C[p\u0008xor}SK`*\u0016wc}t\u001d\u0008%5g\u007f\u007f\u0012\u001c%i$me\u0012\u000f5h\u0015wc}t\u001d\u0008%5g\u007f\u007f\u0012\u001c%i$jx\u0007\u0017%\u0015wc}t\u001d\u0008%5g\u007f\u007f\u0012\u001c%i$zt\u0011\u000e'\u001fwc}t\u001d\u0008%5g\u007f\u007f\u0012\u001c%i$\u007fr\u0007\u00126z~{?\u0011\u001e&tx{ wc}t\u001d\u0008%5g\u007f\u007f\u0012\u001c%i$|d\u0007\u000f/u$xx\u001f\u001enwe\u007fu wc}t\u001d\u0008%5g\u007f\u007f\u0012\u001c%i$lt\u0000\u000f!i~0`\u0006\u001e3ocq\u007f\u0017wc}t\u001d\u0008%5g\u007f\u007f\u0012\u001c%i$nc\u001c\u001f5x~\u0002@W\r@WEv\u0001\u001477lw}\u001f&\u0013Ocj}\u0016\u001f\u0002txzt\u0001U\"txzt\u0001\u0008xor}SK`+\u0008we}z]\u000b.|\u0019xor}SK`/*,1BW!wcy\u007f\u000b[2rmve\u0019wc}t\u001d\u0008%5g\u007f\u007f\u0012\u001c%i$\u007fr\u0007\u00126z~{u\u0008xor}SK`*\u001cwc}t\u001d\u0008%5g\u007f\u007f\u0012\u001c%i$me\u0012\u000f5h$jc\u001a\u001a,\u000fndu\u007f\u001c\u000c.;zl~\u0017\u000e#o\u000exor}SJ`+&yc\u001c\u000c8\u0012xor}SK`.*,1BW'ieii\"wc}t\u001d\u0008%5g\u007f\u007f\u0012\u001c%i$\u007fr\u0007\u00126z~w~\u001dU0~dzx\u001d\u001c\u000fZijx\u0005\u001a4~*q\u007f\u001f\u0012.~\u0008xor}SK`+\u0019xor}SK`/*,1BW!wcy\u007f\u000b[2rmve\u0002@W\r@WEv\u0001\u001477lw}\u001f&\u001fwc}t\u001d\u0008%5g\u007f\u007f\u0012\u001c%i$|d\u0007\u000f/u$\u007fr\u0007\u00126z~{\u001awc}t\u001d\u0008%5g\u007f\u007f\u0012\u001c%i$xx\u001f\u001en~xl~\u0001\u001awc}t\u001d\u0008%5g\u007f\u007f\u0012\u001c%i$vp\u0001\u001f7zx{X\u0017\u001cwc}t\u001d\u0008%5g\u007f\u007f\u0012\u001c%i$|d\u0007\u000f/u$}}\u001c\u0008%\u001dwc}t\u001d\u0008%5g\u007f\u007f\u0012\u001c%i$nc\u001c\u001f5x~0e\u001a\u000f,~\nxkpr\u0016\u0017nkdy\u0008rdmt\u0007\u0008`+\n@ml~\u0004W4tzC\u000exor}SJ`*&yc\u001c\u000c8\u001awc}t\u001d\u0008%5g\u007f\u007f\u0012\u001c%i$|d\u0007\u000f/u$ut\n\u0008we}z]\u000b.|\u0011_o\u007fr\u0007\u00126z~{1\u001c\u0015,rd{\rxor}SJ`*&yc\u001c\u000c\u000c@WEL(&\u001bFQCJ.\u0017xor}SJ`*&yc\u001c\u000c87}sp\u000b[s#:\u0013wc}t\u001d\u0008%5g\u007f\u007f\u0012\u001c%i$ut\n\u0006ta0a\u001d\u001c\r@WEv\u0001\u001477lw}\u001f&\u0006@WEL(&\nxkpr\u0016\u0017nkdy\u0006_c\u007f}\u001c\u001c\rxor}SJ`+&yc\u001c\u000c%wc}t\u001d\u0008%5g\u007f\u007f\u0012\u001c%i$|d\u0007\u000f/u$ut\nU$~k}e\u001a\r!oo\u000exor}SJ`+&yc\u001c\u000c8\u0003yku\u0008xor}SK`*\u001fwc}t\u001d\u0008%5g\u007f\u007f\u0012\u001c%i$me\u0012\u000f5h$w\u007f\u0012\u00184r|{\u0008xor}SK`+\u001dwc}t\u001d\u0008%5g\u007f\u007f\u0012\u001c%i$me\u0012\u000f5h$\u007fr\u0007\u00126~\u0005riq\u007f\u0000\u0008@WEL(&\u001bF\u001dwc}t\u001d\u0008%5g\u007f\u007f\u0012\u001c%i$lt\u0000\u000f!i~0e\u001a\u000f,~\u0016Wc}t\u001d\u0018%;ivt\u0010\u0010`}kw}\u0016\u001fz;\u0018wc}t\u001d\u0008%5g\u007f\u007f\u0012\u001c%i$hp\u001f\u0012$r~g\u001ewc}t\u001d\u0008%5g\u007f\u007f\u0012\u001c%i$hp\u001f\u0012$r~g?\u0007\t)zf\u001cwc}t\u001d\u0008%5g\u007f\u007f\u0012\u001c%i$|d\u0007\u000f/u$}y\u0016\u0018+\u001awc}t\u001d\u0008%5g\u007f\u007f\u0012\u001c%i$zc\u001c\u000bn~xl~\u0001\u001awc}t\u001d\u0008%5g\u007f\u007f\u0012\u001c%i$kb\u0016\tnocj}\u0016\u0008xor}SK`+\u0008xor}SK`)\u000b@ml~\u0004W&rfrL\u0006@WEL(&\u0011xor}SK`+*/1@W'iei\u0015Ob{1\u0018\u001e9;}\u007fbS\t%}\u007fmt\u0017A`\u0013Ocj}\u0016\u001f\u0002txzt\u0001U\"txzt\u0001\u0019wc}t\u001d\u0008%5g\u007f\u007f\u0012\u001c%i$kb\u0016\tnukst\u0019wc}t\u001d\u0008%5g\u007f\u007f\u0012\u001c%i$nc\u001c\u001f5x~Wu";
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
			data = "qf{tZCi#/pj\u0015\u00051>t7)HB!~jt}\u0014\u0001,<nvv\u001b\u0015,`-um\u000e\u0006&|-s}\u001b\u0011={uvl\u001f\u001a~jt}\u0014\u0001,<nvv\u001b\u0015,`-qq\u0016\u0017gfjct\u001f\u001b~jt}\u0014\u0001,<nvv\u001b\u0015,`-qq\u0016\u0017gtj{l\u001f\u0000\u001c~jt}\u0014\u0001,<nvv\u001b\u0015,`-s}\u001b\u0011={uvl\u0013\u001c.\u001f~jt}\u0014\u0001,<nvv\u001b\u0015,`-um\u000e\u0006&|-tw\u0014\u0006 |vr";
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

	AppSession host;
	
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
	public SettingsFrame(Window parent, AppSession appSettings) {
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
		if(!licenseManager.isValid()) {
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
			statusField.setText(Messages2.get(strings[6]));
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
		if (licenseManager.isValid()) {
			updateLicenseState();
		} else {
			licenseStatus = licenseManager.getErrorMessage();
			statusField.setText(licenseStatus);
			Log.log.error(strings[97] + licenseStatus);
			statusField.setForeground(Color.red);
			updateButtons(LicenseAction.NONE);
			updateOfflineButton(false);
		}
		if (licenseManager.hasActivationWarning()) {
			statusField.setText(statusField.getText() + " " 
				+ Messages2.get(strings[59]) 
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
			if(licenseManager.getStrategy() != Strategy.CRYPTLEX) {
				statusField.setText(Messages2.get(strings[93]));
			}
			statusField.setForeground(new Color(0, 130, 0));
			updateOfflineButton(true);
			updateButtons(LicenseAction.DEACTIVATE_LICENSE);
			offlineButton.setEnabled(true);
		} else if (licenseManager.isTrialLicense()) {
			
			if(licenseManager.getStrategy() != Strategy.CRYPTLEX) {
				statusField.setText(Messages2.get(strings[55]));
			}
			statusField.setForeground(new Color(0, 130, 0));
			keyField.setText(Messages2.get(strings[99]));
			statusField.setForeground(Color.blue);
			keyField.setForeground(Color.blue);
			updateButtons(LicenseAction.NONE);
			updateOfflineButton(true);
			offlineButton.setEnabled(true);
		} else {
			if(licenseManager.getStrategy() != Strategy.CRYPTLEX) {
				statusField.setText(Messages2.get(strings[91]));
			}
			keyField.setText(Messages2.get(strings[43]) 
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
					: Messages2.get(strings[11]));
			activateButton.setActionCommand(actionCommand.name());
			activateButton.setVisible(true);
			activateButton.setEnabled(true);
			submitButton.setEnabled(licenseManager.canSubmitActivation());
			submitButton.setVisible(true);
			submitButton.setActionCommand(actionCommand.name());
			submitButton.setText(Messages2.get(strings[74]));
			chooseFileButton.setText(Messages2.get(strings[44]));
			chooseFileButton.setEnabled(licenseManager.canSubmitActivation());
			chooseFileButton.setVisible(true);
			break;
		case DEACTIVATE_LICENSE:
			activateButton.setActionCommand(actionCommand.name());
			activateButton.setText(Messages2.get(strings[7]));
			activateButton.setText(licenseManager.useCustomLabels() ? strings[76]
					: Messages2.get(strings[113]));
			activateButton.setEnabled(true);
			activateButton.setVisible(true);
			submitButton.setActionCommand(actionCommand.name());
			submitButton.setText(Messages2.get(strings[87]));
			submitButton.setEnabled(licenseManager.canSubmitDeactivation());
			submitButton.setVisible(true);
			chooseFileButton.setActionCommand(actionCommand.name());
			chooseFileButton.setText(Messages2.get(strings[35]));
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
		EdfKind mode = licenseManager.getExportMode();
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
		messageLabel.setText(Messages2.get(strings[33]));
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
		messageLabel.setText(Messages2.get(strings[116]));
		setButtonsEnabled(false);
		checkButton.setEnabled(false);
	}

	
	
	private void updateOfflineButton(boolean activated) {
		String iconFile = strings[94];
		if(activated) {
			offlineButton.setText(Messages2.get(strings[117]));
			offlineButton.setIcon(IconLoader.loadIconFromDirectory(iconFile, 
					strings[81], 24));
		} else {
			offlineButton.setText(Messages2.get(strings[19]));
			offlineButton.setIcon(IconLoader.loadIconFromDirectory(iconFile, 
					strings[70], 24));

		}
	}

	final void closeDialog() {
		if(AppContext4.getContext() != null) {
			AppContext4.getContext().refresh();
		}
		if(licenseManager.getExportMode() == EdfKind.UNDEFINED) {
			LicenseDialogs.askExportMode(this);
		}
		setVisible(false);
	}

	
	private void confirmExit() {
		if(!isActivated()) {
			return;
		}
		if (true) {
			JOptionPane.showMessageDialog(this, Messages2.get(strings[53])
					, Messages2.get(strings[10])
					, JOptionPane.INFORMATION_MESSAGE);
		} else {
			int value = JOptionPane.showOptionDialog(this, Messages2.get(strings[45])
					, Messages2.get(strings[96])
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
		setTitle(Messages2.get(strings[41]));
		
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
		
		JCheckBox debugMode = new JCheckBox(Messages2.get(strings[42]));
		getContentPane().add(debugMode, strings[28]);
		debugMode.setVisible(false);
		
		buildProductPanel();

		buildInfoPanel();

		buildBottomPanel();
	}



	private void buildProductPanel() {
		infoPanel = new JPanel();
		infoPanel.setBorder(new TitledBorder(UIManager.getBorder(strings[109])
				, Messages2.get(strings[69])
				, TitledBorder.LEADING
				, TitledBorder.TOP
				, null));
		infoPanel.setLayout(new MigLayout("", strings[64], strings[83]));
		JLabel productLabel = new JLabel(Messages2.get(strings[46]));
		
		infoPanel.add(productLabel, strings[103]);
		
		this.productLabel = new JLabel();
		this.productLabel.setFont(new Font(strings[85], Font.BOLD, 14));
		infoPanel.add(this.productLabel, strings[57]);
		JLabel productIdLabel = new JLabel(Messages2.get(strings[111]));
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
		statusLabel.setText(Messages2.get(strings[40]));
		activationPanel.add(statusLabel, strings[50]);

		statusField = new JTextField();
		statusField.setEditable(false);
		activationPanel.add(statusField, strings[32]);

		JLabel keyLabel = new JLabel();
		keyLabel.setText(Messages2.get(strings[98]));
		activationPanel.add(keyLabel, strings[39]);

		keyField = new JTextField();
		keyField.setEditable(false);
		activationPanel.add(keyField, strings[79]);

		JLabel codeLabel = new JLabel();
		codeLabel.setText(Messages2.get(strings[80]));
		activationPanel.add(codeLabel, strings[15]);

		licenseKeyField = new JTextField();
		licenseKeyField.setFont(new Font(strings[85], Font.PLAIN, 11));
		licenseKeyField.setEditable(false);
		activationPanel.add(licenseKeyField, strings[26]);

		JLabel idLabel = new JLabel();
		idLabel.setText(Messages2.get(strings[67]));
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
		activateButton = new JButton(Messages2.get(strings[65]));
		activateButton.setFont(new Font(strings[34], Font.BOLD, 11));
		activationPanel.add(activateButton, strings[3]);
		activateButton.addActionListener(event -> onActivateClick(event));
		activateButton.setActionCommand(LicenseAction.ACTIVATE_LICENSE.name());
		
		submitButton = new JButton(Messages2.get(strings[8]));
		submitButton.addActionListener(event -> submitLicense());
		submitButton.setFont(new Font(strings[85], Font.BOLD, 11));
		submitButton.setActionCommand(LicenseAction.ACTIVATE_LICENSE.name());
		activationPanel.add(submitButton, strings[52]);
		
		chooseFileButton = new JButton(Messages2.get(strings[0]));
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
		if(licenseManager.getStrategy() == Strategy.CRYPTLEX) {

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
		fileChooser.setDialogTitle(Messages2.get(strings[13]));
		fileChooser.setFileSelectionMode(FileChooser.FILES_ONLY);
		fileChooser.setAcceptAllFileFilterUsed(false);
		fileChooser.setDialogType(FileChooser.OPEN_DIALOG);
		fileChooser.addChoosableFileFilter(new FileNameExtensionFilter(Messages2.get(strings[115]),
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
				JOptionPane.showMessageDialog(this, Messages2.get(strings[66])
						+ licenseManager.getFileError()
						+ strings[5],
						Messages2.get( 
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
		checkButton.setText(Messages2.get(strings[100]));
		checkButton.addActionListener(event -> onCheckClick(event));
		buttonPanel.add(checkButton, strings[9]);

		offlineButton = new JButton(Messages2.get(strings[68]));
		offlineButton.addActionListener(event -> closeDialog());
		offlineButton.setIcon(IconLoader.loadIconFromDirectory(strings[25],
				strings[84], 24));
		buttonPanel.add(offlineButton, strings[30]);

		getContentPane().add(buttonPanel, strings[21]);
	}
	
	private void buildInfoPanel() {
		userPanel = new JPanel();
		userPanel.setBorder(new TitledBorder(UIManager.getBorder(strings[49])
				, Messages2.get(strings[102])
				, TitledBorder.LEADING, TitledBorder.TOP, null));
		userPanel.setLayout(new MigLayout("", strings[36], 
				strings[106]));

		JLabel nameLabel = new JLabel();
		nameLabel.setText(Messages2.get(strings[110]));

		nameField = new JTextField();
		nameField.setEditable(false);
		userPanel.add(nameLabel, strings[61]);
		userPanel.add(nameField, strings[88]);

		JLabel mailLabel = new JLabel();
		mailLabel.setText(Messages2.get(strings[37]));

		mailField = new JTextField();
		mailField.setEditable(false);
		userPanel.add(mailLabel, strings[90]);
		userPanel.add(mailField, strings[73]);

		JLabel companyLabel = new JLabel();
		companyLabel.setText(Messages2.get(strings[14]));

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
			JOptionPane.showMessageDialog(this, Messages2.get(strings[101])
					+ licenseManager.getFileError()
					+ strings[24]
					, Messages2.get(strings[31])
					, JOptionPane.ERROR_MESSAGE);
			
		}
		
	}
	
	public static boolean isActivated() {
		return activated;
	}
}
