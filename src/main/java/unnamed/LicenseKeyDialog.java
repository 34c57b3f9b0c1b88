package unnamed;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import net.miginfocom.swing.MigLayout;

/**
 * The step of the activation manager ({@link SettingsFrame}) that takes a licence key: it shows
 * this machine's hardware id (and warns when the licence was activated for another one), then
 * activates the typed key, or deactivates the licence. A refused key keeps the dialog open with
 * the refusal on its message line.
 */
public class LicenseKeyDialog extends JDialog {

    private static final long serialVersionUID = 1L;

    protected final LicenseUtils licenseManager;
    private final boolean activation;
    private final JTextField keyField = new JTextField(28);
    private final JLabel messageLabel = new JLabel(" ");
    private int result = JOptionPane.CANCEL_OPTION;

    /**
     * @param activation true to activate a key, false to deactivate the licence
     * @param storedHardwareId the hardware id that the licence was activated for, or null
     * @param hardwareId this machine's hardware id
     */
    public LicenseKeyDialog(Window owner, boolean activation, String storedHardwareId, String hardwareId, LicenseUtils licenseManager) {
        super(owner, Dialog.ModalityType.APPLICATION_MODAL);
        this.licenseManager = licenseManager;
        this.activation = activation;
        setTitle(Messages2.get(activation ? "licensekey.title.activate" : "licensekey.title.deactivate"));
        setResizable(false);
        getContentPane().setLayout(new MigLayout("", "[][grow,fill]", "[][][][][]"));

        getContentPane().add(new JLabel(Messages2.get("licensekey.hardwareId")), "cell 0 0");
        JTextField idField = new JTextField(hardwareId == null ? "" : hardwareId);
        idField.setEditable(false);
        getContentPane().add(idField, "cell 1 0,growx");

        if (storedHardwareId != null && !storedHardwareId.isEmpty() && !storedHardwareId.equalsIgnoreCase(hardwareId)) {
            JLabel otherMachine = new JLabel(Messages.format("licensekey.hardwareId.other", storedHardwareId));
            otherMachine.setForeground(Color.RED);
            getContentPane().add(otherMachine, "cell 0 1 2 1");
        }

        if (activation) {
            getContentPane().add(new JLabel(Messages2.get("licensekey.key")), "cell 0 2");
            keyField.setText(licenseManager.getLicenseKey());
            getContentPane().add(keyField, "cell 1 2,growx");
        } else {
            getContentPane().add(new JLabel(Messages2.get("licensekey.deactivate.question")), "cell 0 2 2 1");
        }

        messageLabel.setForeground(Color.RED);
        getContentPane().add(messageLabel, "cell 0 3 2 1,growx");

        JButton cancelButton = new JButton(Messages2.get("licensekey.cancel"));
        cancelButton.addActionListener(e -> cancel());
        getContentPane().add(cancelButton, "cell 1 4,alignx right,split 2");

        JButton okButton = new JButton(Messages2.get(activation ? "licensekey.activate" : "licensekey.deactivate"));
        okButton.addActionListener(e -> submit());
        getContentPane().add(okButton, "cell 1 4");
        getRootPane().setDefaultButton(okButton);

        getRootPane().registerKeyboardAction(e -> cancel(), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                JComponent.WHEN_IN_FOCUSED_WINDOW);
        setDefaultCloseOperation(HIDE_ON_CLOSE);
        pack();
        setLocationRelativeTo(owner);
    }

    /** OK_OPTION once a key was activated or the licence deactivated, else CANCEL_OPTION. */
    public int getResult() {
        return result;
    }

    /**
     * Activates a key with the licence library: the key is read and validated as a licence of the
     * product. True when the licence is valid.
     */
    protected boolean activateKey(String key) {
        return licenseManager.applyServerKey(key);
    }

    private void submit() {
        if (activation) {
            String key = keyField.getText().trim();
            if (key.isEmpty()) {
                messageLabel.setText(Messages2.get("licensekey.key.empty"));
                return;
            }
            if (!activateKey(key)) {
                messageLabel.setText(licenseManager.getErrorMessage());
                pack();
                return;
            }
        } else {
            licenseManager.deactivate();
        }
        result = JOptionPane.OK_OPTION;
        setVisible(false);
    }

    private void cancel() {
        result = JOptionPane.CANCEL_OPTION;
        setVisible(false);
    }
}
