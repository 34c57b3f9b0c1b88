package unnamed;

import java.awt.Window;

/**
 * The licence key step of the activation manager ({@link SettingsFrame}) for a licence of the
 * Cryptlex licence server: the typed key is activated online at the server, for this machine.
 */
public class CryptlexLicenseKeyDialog extends LicenseKeyDialog {

    private static final long serialVersionUID = 1L;

    public CryptlexLicenseKeyDialog(Window owner, boolean activation, String storedHardwareId, String hardwareId,
            LicenseUtils licenseManager) {
        super(owner, activation, storedHardwareId, hardwareId, licenseManager);
    }

    /** Asks the licence server to activate the key on this machine; true when it does. */
    @Override
    protected boolean activateKey(String key) {
        return licenseManager.activateKey(key);
    }
}
