package unnamed;

import com.license4j.License;
import com.license4j.LicenseText;
import com.license4j.LicenseValidator;
import com.license4j.ValidationStatus;

import java.awt.Component;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Path;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.apache.commons.io.FileUtils;
import org.apache.logging.log4j.Logger;

public class LicenseActivator {

    private final static String[] stringTable;

    // Decodes the string table from two encoded blocks of length-prefixed chunks
    static {
        String[] table = new String[64];
        int token = 0;
        String data = "#\u0006M?/\u007f\u001fa\tG6$\"\u001b,\u001bG, x\u001fa\u001bG.-i\u0018#\u0006M?/\u007f\u001fa\tG6$\"\r=\u0006Z?oi\u0008=\u0000\\\u0013}_\u001cll<Bb_\u001fzq<@\u007f_\u0014jq\u000co\u0018\\35x\u001f!OZ5a,\u000e\u000cZ37m\u000e&\u0000@z\"d\u001b!\u0008K>ax\u0012*OB3\"i\u0014,\n\u000e?%e\u000e&\u0000@z'~\u0015\"O\u0012#\u0006M?/\u007f\u001fa\tG6$\"\u0008*\u0001K-\u0013\u0003\u0006M?/o\u001fo\nV*(~\u001f+OA4a\u0011g\u0001Az-e\u0019*\u0001M?ax\u001f7\u001b\u0007\t\u0003\u0006M?/\u007f\u001f*U \u0003\u0006M?/o\u001fo\u001bK\"5,\u0019 \u001aB>ab\u0015;OL?a~\u001f.\u000b\u0014z\u0004a\u0003G9\u001d\u0003\u0006M?/o\u001fo\u000bO. ,\u001c&\u0003Kz.jZ*\u000bG.(c\u0014o(\u0003\u0006M?/o\u001fo\nJ35e\u0015!OC32a\u001b;\u000cF`ax\u0012*OH3-iZ<\u000eW)a\u0017\u0003\u0006M?/o\u001fo\nJ35e\u0015!OG)ab\u00158OI\u0003\u0006M?/o\u001fo\u0001A.ai\t;\u000eL6(\u007f\u0012*\u000b\u000e53,\t&\u001bKz/c\u000eo\u0019K((j\u0013*\u000b\u0014z5d\u001fo\u001f\\5&~\u001b\"OG)ab\u0015;OB3\"i\u0014<\nJ\u0004o\u001bAz\u001a\u0003\u0006M?/o\u001fo\rO9*y\no\u0000Hz$h\u0013;\u0006A4a\u0015\u0003\u0006M?/o\u001fo\u0008K4$~\u001b;\nJz.bZ\u001d\u0003\u0006M?/o\u001fo\u000eM.(z\u001b;\u0006A4ae\to\u001fK4%e\u0014(\u0014#\u0006M?/\u007f\u001fa\tG6$\"\u001f7\u001fG($h\u001d#\u0006M?/\u007f\u001fa\tG6$\"\u001b,\u001bG, x\u001fa\u0002K)2m\u001d*\u001f\u0003\u0006M?/o\u001fo\rO9*y\no\tG6$,\u0015)OK>(x\u0013 \u0001\u000e\u001b\r\u001aG6%,\u001e.\u001bKz\"m\u0014!\u0000Zz#iZ=\nO>{,\u000bo\u001dK;%,\u001c=\u0000Cz\u0018#\u0006M?/\u007f\u001fa\tG6$\"\u0014*\u0018K(ox\u0013;\u0003K\n6\u0016W#lA7b\u000bJ\"lOB3\"i\u0014,\n\u000e;\"x\u00139\u000eZ3.bZ!\u0000Zz\"c\u0017?\u0003K.$h\u0004a\rO1\u0008#\u0000M1o|\u0014(\u0014#\u0006M?/\u007f\u001fa\tG6$\"\u0013!\u0019O6(h\u001a#\u0006M?/\u007f\u001fa\tG6$\"\u001f+\u0006Z3.bT;\u0006Z6$\u0005&\u000cA42\u001e\u0006\u0001]. `\u0016o\u0003G9$b\u0019*OH3-iVo\nJ35e\u0015!O\u0004oL\ry\u0015bB\u0003wlI4\u000bOb\u0013\u0002I4\u001c*\u0003wl!W\u001a#\u0006M?/\u007f\u001fa\tG6$\"\u001f7\u001fG($hT;\u0006Z6$\u0003lL\r>\u0003\u0006M?/o\u001fo\u0008K4$~\u001b;\nJz j\u000e*\u001d\u000e.)iZ-\u001aG6%6Z*\u000bG.(c\u0014o\u0014\u001e'a~\u001f?\u0003O9$hZ-\u0016\u000e!pq\u0019#\u0006M?/\u007f\u001fa\tG6$\"\u001c \u0003J?3\"\u001f=\u001dA(\u000c`\u0006@)5m\u0016#AB3\"\u0017bB\u0003wlN?\u0008&`z\rE9\n!}\u001fl!WbB\u001c#\u0006M?/\u007f\u001fa\tG6$\"\u000f!\u000cF?\"g\u001f+AZ35`\u001f\u001a\u0003\u0006M?/o\u001fo\rO9*y\no\u0000Hz$h\u0013;\u0006A4a\u0016#\u0006M?/\u007f\u001fa\tG6$\"\u000f!\u000cF?\"g\u001f+\u0004b\u001cZ>\u0004lL\rz\u0004lL\rz\u0001a\u0012#\u0006M?/\u007f\u001fa\tG6$\"\u0014*\u0018K(!\u0003\u0006M?/o\u001fo\u0019O6(h\u001b;\u0006A4a\u007f\u000e.\u001b[)ay\u0014$\u0001A-/\u0018#\u0006M?/\u007f\u001fa\tG6$\"\r=\u0006Z?ox\u0013;\u0003K\u0004oL\ry\u0014#\u0006M?/\u007f\u001fa\tG6$\"\u001f+\u0006Z3.b\u0019#\u0006M?/\u007f\u001fa\tG6$\"\u001c \u0003J?3\"\u000e&\u001bB?\u0019o\u000cA/-hZ!\u0000Zz#iZ8\u001dG.5i\u0014o\u001bAz";
        int dataLength = "#\u0006M?/\u007f\u001fa\tG6$\"\u001b,\u001bG, x\u001fa\u001bG.-i\u0018#\u0006M?/\u007f\u001fa\tG6$\"\r=\u0006Z?oi\u0008=\u0000\\\u0013}_\u001cll<Bb_\u001fzq<@\u007f_\u0014jq\u000co\u0018\\35x\u001f!OZ5a,\u000e\u000cZ37m\u000e&\u0000@z\"d\u001b!\u0008K>ax\u0012*OB3\"i\u0014,\n\u000e?%e\u000e&\u0000@z'~\u0015\"O\u0012#\u0006M?/\u007f\u001fa\tG6$\"\u0008*\u0001K-\u0013\u0003\u0006M?/o\u001fo\nV*(~\u001f+OA4a\u0011g\u0001Az-e\u0019*\u0001M?ax\u001f7\u001b\u0007\t\u0003\u0006M?/\u007f\u001f*U \u0003\u0006M?/o\u001fo\u001bK\"5,\u0019 \u001aB>ab\u0015;OL?a~\u001f.\u000b\u0014z\u0004a\u0003G9\u001d\u0003\u0006M?/o\u001fo\u000bO. ,\u001c&\u0003Kz.jZ*\u000bG.(c\u0014o(\u0003\u0006M?/o\u001fo\nJ35e\u0015!OC32a\u001b;\u000cF`ax\u0012*OH3-iZ<\u000eW)a\u0017\u0003\u0006M?/o\u001fo\nJ35e\u0015!OG)ab\u00158OI\u0003\u0006M?/o\u001fo\u0001A.ai\t;\u000eL6(\u007f\u0012*\u000b\u000e53,\t&\u001bKz/c\u000eo\u0019K((j\u0013*\u000b\u0014z5d\u001fo\u001f\\5&~\u001b\"OG)ab\u0015;OB3\"i\u0014<\nJ\u0004o\u001bAz\u001a\u0003\u0006M?/o\u001fo\rO9*y\no\u0000Hz$h\u0013;\u0006A4a\u0015\u0003\u0006M?/o\u001fo\u0008K4$~\u001b;\nJz.bZ\u001d\u0003\u0006M?/o\u001fo\u000eM.(z\u001b;\u0006A4ae\to\u001fK4%e\u0014(\u0014#\u0006M?/\u007f\u001fa\tG6$\"\u001f7\u001fG($h\u001d#\u0006M?/\u007f\u001fa\tG6$\"\u001b,\u001bG, x\u001fa\u0002K)2m\u001d*\u001f\u0003\u0006M?/o\u001fo\rO9*y\no\tG6$,\u0015)OK>(x\u0013 \u0001\u000e\u001b\r\u001aG6%,\u001e.\u001bKz\"m\u0014!\u0000Zz#iZ=\nO>{,\u000bo\u001dK;%,\u001c=\u0000Cz\u0018#\u0006M?/\u007f\u001fa\tG6$\"\u0014*\u0018K(ox\u0013;\u0003K\n6\u0016W#lA7b\u000bJ\"lOB3\"i\u0014,\n\u000e;\"x\u00139\u000eZ3.bZ!\u0000Zz\"c\u0017?\u0003K.$h\u0004a\rO1\u0008#\u0000M1o|\u0014(\u0014#\u0006M?/\u007f\u001fa\tG6$\"\u0013!\u0019O6(h\u001a#\u0006M?/\u007f\u001fa\tG6$\"\u001f+\u0006Z3.bT;\u0006Z6$\u0005&\u000cA42\u001e\u0006\u0001]. `\u0016o\u0003G9$b\u0019*OH3-iVo\nJ35e\u0015!O\u0004oL\ry\u0015bB\u0003wlI4\u000bOb\u0013\u0002I4\u001c*\u0003wl!W\u001a#\u0006M?/\u007f\u001fa\tG6$\"\u001f7\u001fG($hT;\u0006Z6$\u0003lL\r>\u0003\u0006M?/o\u001fo\u0008K4$~\u001b;\nJz j\u000e*\u001d\u000e.)iZ-\u001aG6%6Z*\u000bG.(c\u0014o\u0014\u001e'a~\u001f?\u0003O9$hZ-\u0016\u000e!pq\u0019#\u0006M?/\u007f\u001fa\tG6$\"\u001c \u0003J?3\"\u001f=\u001dA(\u000c`\u0006@)5m\u0016#AB3\"\u0017bB\u0003wlN?\u0008&`z\rE9\n!}\u001fl!WbB\u001c#\u0006M?/\u007f\u001fa\tG6$\"\u000f!\u000cF?\"g\u001f+AZ35`\u001f\u001a\u0003\u0006M?/o\u001fo\rO9*y\no\u0000Hz$h\u0013;\u0006A4a\u0016#\u0006M?/\u007f\u001fa\tG6$\"\u000f!\u000cF?\"g\u001f+\u0004b\u001cZ>\u0004lL\rz\u0004lL\rz\u0001a\u0012#\u0006M?/\u007f\u001fa\tG6$\"\u0014*\u0018K(!\u0003\u0006M?/o\u001fo\u0019O6(h\u001b;\u0006A4a\u007f\u000e.\u001b[)ay\u0014$\u0001A-/\u0018#\u0006M?/\u007f\u001fa\tG6$\"\r=\u0006Z?ox\u0013;\u0003K\u0004oL\ry\u0014#\u0006M?/\u007f\u001fa\tG6$\"\u001f+\u0006Z3.b\u0019#\u0006M?/\u007f\u001fa\tG6$\"\u001c \u0003J?3\"\u000e&\u001bB?\u0019o\u000cA/-hZ!\u0000Zz#iZ8\u001dG.5i\u0014o\u001bAz".length();
        char chunkLength = '\u001b';
        int offset = -1;
        int shift = 82;
        boolean lastBlock = false;

        while (true) {
            offset++;
            char[] buffer = data.substring(offset, offset + chunkLength).toCharArray();
            int k = 0;
            do {
                int mask;
                switch (k % 7) {
                    case 0:
                        mask = 29;
                        break;
                    case 1:
                        mask = 61;
                        break;
                    case 2:
                        mask = 124;
                        break;
                    case 3:
                        mask = 8;
                        break;
                    case 4:
                        mask = 19;
                        break;
                    case 5:
                        mask = 94;
                        break;
                    default:
                        mask = 40;
                        break;
                }
                buffer[k] = (char) (buffer[k] ^ (shift ^ mask));
                k++;
            } while (k < buffer.length);

            table[token++] = new String(buffer).intern();
            offset += chunkLength;
            if (offset < dataLength) {
                chunkLength = data.charAt(offset);
                continue;
            }
            if (lastBlock) {
                break;
            }
            data = "Up;IY\teW~\u001aUp;IY\ti\u0017\u007f1@RTeWo9@^\u001e\"Mp,@R\u0013\u00159,DRZ`Pz=BT\u001f,Jx!_\u0017\u0003\u001a:{\u0003\u001a:{&up;IY\u0019i\u0019}1M[\u0015k\u0019j0C@\u00146\u0019w7\u000cA\u001b`P}x@^\u0019iWz=4up;IY\u0019i\u0019|<EC\u0013cW9;MY\u0014cM9:I\u0017\u0008iX}xJE\u0015a\u0019m0I\u0017\u0016eZ|6ORZx\\a,\u000e\u00039:MT\u0011yI9>E[\u001f,\u0010up;IY\u0019i\u0019u7MS\u001fh\u00039";
            dataLength = "Up;IY\teW~\u001aUp;IY\ti\u0017\u007f1@RTeWo9@^\u001e\"Mp,@R\u0013\u00159,DRZ`Pz=BT\u001f,Jx!_\u0017\u0003\u001a:{\u0003\u001a:{&up;IY\u0019i\u0019}1M[\u0015k\u0019j0C@\u00146\u0019w7\u000cA\u001b`P}x@^\u0019iWz=4up;IY\u0019i\u0019|<EC\u0013cW9;MY\u0014cM9:I\u0017\u0008iX}xJE\u0015a\u0019m0I\u0017\u0016eZ|6ORZx\\a,\u000e\u00039:MT\u0011yI9>E[\u001f,\u0010up;IY\u0019i\u0019u7MS\u001fh\u00039".length();
            chunkLength = '\t';
            offset = -1;
            shift = 36;
            lastBlock = true;
        }
        stringTable = table;

        LICENSE_HEADER = stringTable[40];
        LICENSE_FOOTER = stringTable[34];
        CONFIG_FOLDER = stringTable[55];
        ENTRY_MARKER = stringTable[58];
        FILE_EXTENSION = stringTable[39];
        BUILD_DATE_TEXT = stringTable[2];
        DIALOG_ICON = IconLoader.loadIconFromDirectory(stringTable[31], stringTable[28], 24);
    }

    public final static String LICENSE_HEADER;
    public final static String LICENSE_FOOTER;
    public final static String ENTRY_MARKER;
    public final static String CONFIG_FOLDER;

    /** Suffix appended to the install path to locate the install license file. */
    private static String FILE_EXTENSION;
    /** Build date, compared with the license generation date to detect a future-dated license. */
    private static String BUILD_DATE_TEXT;
    private static Icon DIALOG_ICON;

    private Component ownerWindow = null;
    /** Passed on when the loaded license is registered. */
    public boolean persistEnabled = true;
    private License license;
    private File licenseFile = null;
    private ProductType productType;
    EdfKind status = EdfKind.UNDEFINED;
    private boolean directoryReady = false;
    private File dataFile = null;
    private File backupFile = null;
    private String licenseFilePath = null;
    private String ownerName = "";
    private String sourcePath = "";
    private EdfKind fileStatus = null;
    private EdfKind requestedStatus = null;
    private EdfKind currentStatus = null;
    private boolean dateChecked = false;
    private boolean futureDated = false;
    private String licenseContent;
    private boolean updateAvailable = false;
    // Cached user profile values
    private String cachedProductName = null;
    private String cachedVersion = null;
    private String cachedFullName = null;
    private String cachedEmail = null;
    private String cachedCompany = null;
    private boolean licenseInstalled;

    public void setLicense(License license) {
        this.license = license;
    }

    public License getLicense() {
        return license;
    }

    public void setLicenseFile(File licenseFile) {
        this.licenseFile = licenseFile;
    }

    public File getLicenseFile() {
        return licenseFile;
    }

    public ProductType getProductType() {
        return productType;
    }

    public EdfKind getStatus() {
        return status;
    }

    /** Keeps the edition of the licence files; the program's edition level follows it only while the licence is valid. */
    public void setStatus(EdfKind newStatus) {
        status = newStatus;
        boolean valid = license != null && license.getValidationStatus() == ValidationStatus.LICENSE_VALID;
        LevelValidator.validate(valid ? status : EdfKind.UNDEFINED);
    }

    public boolean isDirectoryReady() {
        return directoryReady;
    }

    public File getDataFile() {
        return dataFile;
    }

    public File getBackupFile() {
        return backupFile;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getSourcePath() {
        return sourcePath;
    }

    public EdfKind getRequestedStatus() {
        return requestedStatus;
    }

    public EdfKind getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(EdfKind status) {
        currentStatus = status;
    }

    public boolean isDateChecked() {
        return dateChecked;
    }

    public String getLicenseContent() {
        return licenseContent;
    }

    public LicenseActivator(ProductType newType, License lic, File file) {
        this.productType = newType;
        this.license = lic;
        this.licenseFile = file;
    }

    public LicenseActivator(ProductType newType) {
        this.productType = newType;
    }

    /**
     * Validate license and display feedback.
     * 
     * @param forceShow <code>true</code> to always show the license dialog
     * @return <code>true</code> if a license status has been established and the site is verified
     */
    public boolean validateLicense(AppSession session, boolean forceShow) {
        boolean suppressDialog = forceShow;
        boolean licenced = true;
        JFrame frame = new JFrame();
        ownerWindow = frame;
        initPaths(frame, session);

        license = loadLicense(frame);

        /*
         * Log an abbreviated form of the license string
         */
        if (license != null) {
            String licenseString = license.getLicenseString();
            if (licenseString == null) {
                licenseString = stringTable[7];
            } else {
                int indexOfSpace = licenseString.indexOf("\n");
                if (indexOfSpace > -1) {
                    licenseString = licenseString.substring(0, indexOfSpace + 1);
                }
            }

            Log.log.info(new StringBuilder().append(stringTable[63]).append(licenseString).toString());

            if (!Checksum.verify(session.getVerificationData())) {
                return false;
            }

            if (license.getValidationStatus() == ValidationStatus.LICENSE_VALID) {
                // Activation still pending
                if (license.isActivationRequired() || license.getLicenseActivationDaysRemaining(null) == 0) {
                    suppressDialog = true;
                    Logger logger = Log.log;
                    String[] strings = stringTable;
                    logger.info(strings[18]);
                    String message = Messages2.get(strings[20]);
                    String title = Messages2.get(strings[0]);
                    JOptionPane.showMessageDialog(frame, message, title, JOptionPane.WARNING_MESSAGE);
                }
            } else if (license.getValidationStatus() == null) {
                Logger logger = Log.log;
                String[] strings = stringTable;
                logger.info(strings[49]);
                String message = Messages2.get(strings[43]);
                String title = Messages2.get(strings[41]);
                JOptionPane.showMessageDialog(frame, message, title, JOptionPane.ERROR_MESSAGE);
                suppressDialog = true;
            } else {
                String message = "";
                String configTitle = "";
                if (license.getValidationStatus() == ValidationStatus.LICENSE_EXPIRED
                        || license.getValidationStatus() == ValidationStatus.LICENSE_MAINTENANCE_EXPIRED) {
                    String[] strings = stringTable;
                    SimpleDateFormat df = new SimpleDateFormat(strings[25]);
                    String expDate = df.format(license.getLicenseText().getLicenseExpireDate());
                    message = Messages2.get(strings[19]) + " " + expDate + strings[47];
                    configTitle = Messages2.get(strings[35]);
                    Log.log.info(strings[6] + expDate);
                } else {
                    String[] strings = stringTable;
                    message = Messages2.get(strings[29]) + license.getValidationStatus() + ".";
                    configTitle = Messages2.get(strings[56]);
                    Log.log.info(message);
                }
                Logger logger = Log.log;
                String[] strings = stringTable;
                logger.info(strings[60]);
                JOptionPane.showMessageDialog(frame, message + Messages2.get(strings[5]), configTitle, JOptionPane.WARNING_MESSAGE);
                suppressDialog = true;
            }
        } else if (session.isDialogForced()) {
            suppressDialog = true;
        }
        /*
         * Show license acquisition dialog
         */
        if (suppressDialog) {
            LicenseDialogs.showActivationDialog(frame, session);
        }

        boolean verifiedSite = session.getSiteInfo().isVerified();

        if (getStatus() == null || getStatus() == EdfKind.UNDEFINED || !verifiedSite) {
            licenced = false;
            Log.log.info(stringTable[14]);
        }
        return licenced;
    }

    /**
     * Prepares the configuration folder and the locations of the data and backup license files.
     * 
     * @param frame
     * @param session
     * @return <code>true</code> if the configuration folder is available
     */
    public boolean initPaths(Component frame, AppSession session) {
        ownerWindow = frame;
        requestedStatus = EdfKind.UNDEFINED;
        Path configPath = Checks.DEFAULT_PATH;
        String filePrefix = "";
        String fileName;
        switch (getProductType()) {
            case MYSURVEYADMIN:
                fileName = ProductType.MYSURVEYADMIN.getFileName();
                configPath = session.getConfigPath();
                break;
            default:
                fileName = session.getProductFileName();
                configPath = session.getConfigPath();
                if (checkStandardFile(session)) {
                    filePrefix = stringTable[44];
                }
                break;
        }
        File configFolder = configPath.toFile();
        directoryReady = true;
        if (!configFolder.exists() && !configFolder.mkdirs()) {
            String msg = Messages2.get(stringTable[38]) + configPath;
            JOptionPane.showMessageDialog(ownerWindow, msg, Messages2.get(stringTable[53]), JOptionPane.ERROR_MESSAGE);
            directoryReady = false;
        }

        dataFile = configPath.resolve(fileName + filePrefix + stringTable[10]).toFile();
        backupFile = configPath.resolve(fileName + filePrefix + stringTable[27]).toFile();
        return isDirectoryReady();
    }

    /**
     * @return <code>true</code> if the install license file exists, in which case the requested status is set to standard
     */
    public boolean checkStandardFile(AppSession session) {
        licenseFilePath = session.getInstallDir() + FILE_EXTENSION;
        File installFile = new File(licenseFilePath);
        if (installFile.exists()) {
            requestedStatus = EdfKind.EDFSTANDARD;
            return true;
        }
        return false;
    }

    /**
     * Loads the license from the install file or the backup file; if neither is present, from the data file.
     * 
     * @return the loaded license, or <code>null</code>
     */
    public License loadLicense(Component frame) {
        String updateFileContent = "";
        String activationXls = "";
        boolean fileExists = false;
        boolean fromInstallFile = false;
        sourcePath = "";

        try {
            if (EdfKind.isValid(requestedStatus)) {
                fromInstallFile = true;
                fileExists = true;
                sourcePath = licenseFilePath;
                activationXls = FileUtils.readFileToString(new File(licenseFilePath));
                currentStatus = requestedStatus;

                if (backupFile.exists()) {
                    updateFileContent = FileUtils.readFileToString(backupFile);
                    fileStatus = EdfKind.EDFSTANDARD;
                    String[] strings = stringTable;
                    if (updateFileContent.startsWith(strings[36])) {
                        fileStatus = EdfKind.parse(updateFileContent);
                        if (!EdfKind.isValid(fileStatus)) {
                            fileStatus = EdfKind.EDFSTANDARD;
                        }
                    } else {
                        activationXls = updateFileContent;
                    }
                    currentStatus = fileStatus;
                    Logger logger = Log.log;
                    String[] strings2 = stringTable;
                    logger.info(strings2[32] + currentStatus.getTag() + strings2[62] + sourcePath);
                }
            } else {
                fileStatus = EdfKind.UNDEFINED;
                sourcePath = backupFile.getAbsolutePath();
                if (backupFile.exists()) {
                    fileExists = true;
                    updateFileContent = FileUtils.readFileToString(backupFile);

                    String[] strings = stringTable;
                    if (updateFileContent.startsWith(strings[36])) {
                        // Retrieve the status from the file header
                        fileStatus = EdfKind.parse(updateFileContent);
                        int startIndex = updateFileContent.lastIndexOf(strings[36]);
                        if (updateFileContent.length() > startIndex + 4) {
                            activationXls = updateFileContent.substring(startIndex + 4);
                        } else {
                            activationXls = "";
                        }
                    } else {
                        activationXls = updateFileContent;
                    }
                    currentStatus = fileStatus;
                    Logger logger = Log.log;
                    String[] strings2 = stringTable;
                    logger.info(strings2[21] + currentStatus.getTag() + strings2[23] + sourcePath);
                }
            }

            if (fileExists) {
                if (activationXls.startsWith("#")) {
                    String[] tokens = activationXls.split(" ");
                    if (tokens.length > 4) {
                        if (tokens[1].equals(stringTable[8])) {
                            ownerName = tokens[2] + " " + tokens[3];
                        }
                    }
                }
                if (activationXls.equals("")) {
                    license = null;
                } else {
                    license = new LicenseReader(activationXls, productType).read(false);
                    if (!fromInstallFile) {
                        EdfKind testStatus = LicenseReader.getKind(license);
                        if (testStatus != currentStatus) {
                            if (testStatus != null) {
                                Log.log.error(stringTable[12] + currentStatus.getTag() + stringTable[57] + testStatus.getTag() + ".");
                            } else {
                                Log.log.error(stringTable[61]);
                            }
                            if (license == null || license.getLicenseText() == null) {
                                Log.log.error(stringTable[9] + activationXls);
                            } else {
                                Long millis = license.getLicenseText().getLicenseGenerationDateTime();
                                if (millis != null) {
                                    Date licenseDate = new Date(millis);
                                    Log.log.error(stringTable[17] + licenseDate);
                                    Date buildDate = new Date();
                                    try {
                                        buildDate = DateFormatter.getFormat().parse(BUILD_DATE_TEXT);
                                    } catch (ParseException e) {
                                        Log.log.error(stringTable[22] + BUILD_DATE_TEXT);
                                    }
                                    dateChecked = true;
                                    if (licenseDate.compareTo(buildDate) > 0) {
                                        futureDated = true;
                                    } else {
                                        futureDated = false;
                                    }
                                }

                                /*
                                 * A license generated after the build date takes the status read from the license
                                 * and is written back to the backup file.
                                 */
                                if (futureDated) {
                                    String warningTitle = Messages2.get(stringTable[24]);
                                    String warningMsg = Messages2.get(stringTable[48]);
                                    warningMsg = MessageFormat.format(warningMsg, currentStatus, testStatus);
                                    JOptionPane.showMessageDialog(frame, warningMsg, warningTitle, JOptionPane.WARNING_MESSAGE, DIALOG_ICON);
                                    Log.log.error(MessageFormat.format(stringTable[37], currentStatus, testStatus));
                                    currentStatus = testStatus;
                                    writeLicenseFile(backupFile, currentStatus.getTag(), license.getLicenseString());
                                } else {
                                    String infoTitle = Messages2.get(stringTable[30]);
                                    JOptionPane.showMessageDialog(frame, Messages2.get(stringTable[52]), infoTitle, JOptionPane.INFORMATION_MESSAGE, DIALOG_ICON);
                                }
                            }
                        }
                    }
                    if (dataFile.exists()) {
                        activationXls = FileUtils.readFileToString(dataFile);
                        licenseContent = stripLicenseHeader(activationXls);
                    }
                }

                if (license == null) {
                    setLicense(null);
                    if (requestedStatus != EdfKind.UNDEFINED) {
                        requestedStatus = EdfKind.UNDEFINED;
                        currentStatus = EdfKind.UNDEFINED;
                    }
                    setStatus(currentStatus);
                } else {
                    setStatus(currentStatus);
                    LicenseReader.register(license, persistEnabled);
                    setLicense(license);
                }
                return license;
            }
        } catch (IOException e) {
            Log.log.warn(e);
        }
        try {
            if (dataFile.exists()) {
                activationXls = FileUtils.readFileToString(dataFile);
                fileStatus = EdfKind.parse(activationXls);
                currentStatus = fileStatus;
                licenseContent = stripLicenseHeader(activationXls);
                Logger logger = Log.log;
                String[] strings = stringTable;
                logger.info(strings[11] + currentStatus.getTag() + strings[23] + dataFile);

                license = new LicenseReader(licenseContent, 3, LicenseReader.defaultValidation, getProductType()).read();
                setStatus(currentStatus);
            }
            return license;
        } catch (IOException e) {
            Log.log.error(e);
        }
        return null;
    }

    /**
     * Stores a license obtained elsewhere. Later calls to <code>writeLicenseFile</code> do not write.
     * 
     * @param license
     * @param status
     */
    public void storeLicense(License license, EdfKind status) {
        this.license = license;
        this.requestedStatus = status;
        this.currentStatus = status;
        this.fileStatus = status;
        setStatus(status);
        this.licenseInstalled = true;
    }

    /**
     * 
     * @param backupFile
     * @return <code>true</code> if the file was saved or saving is not needed, <code>false</code> if an access error occurs
     */
    public boolean writeLicenseFile(File backupFile, String licenseTag, String licenseText) {
        try {
            if (licenseInstalled) {
                return true;
            }
            try (FileWriter fw = new FileWriter(backupFile, false)) {
                PrintWriter pw = new PrintWriter(fw);
                pw.println(wrapLicenseText(licenseTag));
                pw.print(licenseText);
                pw.close();
                Logger logger = Log.log;
                String[] strings = stringTable;
                logger.info(strings[42] + licenseTag + strings[3] + backupFile.getAbsolutePath());
            }
        } catch (IOException e) {
            Logger logger = Log.log;
            String[] strings = stringTable;
            logger.error(strings[16] + licenseTag + strings[54] + backupFile.getAbsolutePath());
            Log.log.error(e);
            String msg = Messages2.get(strings[1]) + "\n" + backupFile.getAbsolutePath();
            JOptionPane.showMessageDialog(ownerWindow, msg, Messages2.get(strings[50]), JOptionPane.ERROR_MESSAGE);
            return false;
        }
        return true;
    }

    /**
     * Builds the header line written before the license text.
     * 
     * @param licenseTag
     */
    public static String wrapLicenseText(String licenseTag) {
        String[] strings = stringTable;
        StringBuilder sb = new StringBuilder(strings[46]).append(licenseTag).append(strings[51]);
        String licenceBackup = sb.toString();
        return licenceBackup;
    }

    /**
     * Extracts the text between the header prefix and the following marker.
     * 
     * @param licenseText
     * @return
     */
    public static String extractLicenseText(String licenseText) {
        String[] strings = stringTable;
        int headLength = strings[45].length();
        String headText = licenseText.substring(headLength, licenseText.indexOf(strings[33], headLength));
        return headText;
    }

    /**
     * Removes the header line from file content, if present.
     * 
     * @param fileContent
     * @return the license text, or an empty string
     */
    public String stripLicenseHeader(String fileContent) {
        if (fileContent == null) {
            return "";
        }
        String[] strings = stringTable;
        if (fileContent.startsWith(strings[59])) {
            int lastIndex = fileContent.lastIndexOf(strings[36]);
            if (fileContent.length() <= lastIndex + 4) {
                return "";
            }
            return fileContent.substring(lastIndex + 4);
        }
        return fileContent;
    }

    /**
     * @return the updateAvailable
     */
    public boolean isUpdateAvailable() {
        return updateAvailable;
    }

    /**
     * @param updateAvailable the updateAvailable to set
     */
    public void setUpdateAvailable(boolean updateAvailable) {
        this.updateAvailable = updateAvailable;
    }

    public String getCachedFullName() {
        return cachedFullName;
    }

    public void setCachedFullName(String cachedUserName) {
        this.cachedFullName = cachedUserName;
    }

    public String getCachedEmail() {
        return cachedEmail;
    }

    public void setCachedEmail(String cachedUserEmail) {
        this.cachedEmail = cachedUserEmail;
    }

    public String getCachedCompany() {
        return cachedCompany;
    }

    public void setCachedCompany(String cachedUserCompany) {
        this.cachedCompany = cachedUserCompany;
    }

    public String getCachedVersion() {
        return cachedVersion;
    }

    public void setCachedVersion(String cachedVersion) {
        this.cachedVersion = cachedVersion;
    }

    public String getCachedProductName() {
        return cachedProductName;
    }

    public void setCachedProductName(String cachedProductName) {
        this.cachedProductName = cachedProductName;
    }

    /**
     * Returns the requested user detail from the license text, or an empty string.
     *
     * @param field
     * @return
     */
    public String getUserInfo(UserField field) {
        if (license == null) {
            return "";
        }

        LicenseText licenseText = license.getLicenseText();
        if (licenseText == null)
            return "";

        switch (field) {
            case USER_NAME:
                return licenseText.getUserFullName() != null ? licenseText.getUserFullName() : "";
            case USER_MAIL:
                return licenseText.getUserEMail() != null ? licenseText.getUserEMail() : "";
            case USER_COMPANY:
                return licenseText.getUserCompany() != null ? licenseText.getUserCompany() : "";
            default:
                return "";
        }
    }

    public License loadLicenseFromString(String licenseInputString) {
        dateChecked = false;
        currentStatus = EdfKind.UNDEFINED;
        String trimmedLicense = licenseInputString.trim();
        return new LicenseReader(trimmedLicense, 3, LicenseReader.defaultValidation, getProductType()).read();
    }

    public void autoActivateLicense() {
        License licence = getLicense();
        if (licence != null) {
            License activatedLicense = LicenseValidator.autoActivate(licence);
            if (activatedLicense.isActivationCompleted() || !activatedLicense.isActivationRequired()) {
                setLicense(activatedLicense);
                EdfKind newStatus = LicenseReader.getKind(activatedLicense);
                if (newStatus != getCurrentStatus()) {
                    Logger logger = Log.log;
                    String[] strings = stringTable;
                    logger.error(strings[4] + getCurrentStatus().getTag() + strings[15] + newStatus.getTag() + ".");
                    Log.log.error(strings[13] + newStatus.getTag());
                    setCurrentStatus(newStatus);
                }
                setStatus(getCurrentStatus());
                String licenseString = stringTable[26];
                if (activatedLicense.isActivationCompleted()) {
                    licenseString = license.getLicenseString();
                }
                writeLicenseFile(getBackupFile(), getCurrentStatus().getTag(), licenseString);
                LicenseReader.register(license, persistEnabled);
            }
        }
    }
}
