package unnamed;

import annotations.NotNull;
import annotations.Nullable;

import java.awt.Dialog;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Date;
import java.util.Objects;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.io.FilenameUtils;

public class FileActionDialog
extends JDialog
implements KeyFilter {
    private static final long serialVersionUID = 1L;
    @NotNull
    private final Storage workspace;
    ActionListener escapeListener = event -> this.cancel();
    private boolean modified = false;
    private JButton okButton;
    private JTextField pathField;
    private JTextField nameField;
    @NotNull
    private final ItemBuilder document;
    private JTextField versionField;
    private JTextField statusField;
    @NotNull
    private ActionResult result = new ActionResult();
    private JTextArea notesArea;
    private String baseName = "";
    private JButton deleteButton;
    private JButton saveButton;
    private final ButtonGroup buttonGroup = new ButtonGroup();
    private ValidationMode validationMode = ValidationMode.DEFAULT;
    private Updater settings;
    private ShareFilter handler;
    private boolean pending;
    private boolean validated = false;
    @Nullable
    private DownloadEntry currentDocument;
    private static volatile int[] modeOrdinalTable;
    private static final String[] strings;

    // Decodes the obfuscated string table.
    static {
        String[] decoded = new String[98];
        int count = 0;
        String encoded = "a>\u0006>\u001cv~2\u0011P>\u0007=H#~t:\u0006;X'*k4\u0004$V3\u000frR'3g{\u001e:Yf:m8\u001f?Y(*\"2\u0019rO.1u5J'R\";p\nd4\u00066Y4pr5\r\u001eV3\u000frX)=w6\u000f<Hf7q{\u0004=Hf-c-\u000f6\u001c?;vu\u0002m0\u0013d2\u00067}%*k4\u0004|J'2k?\u000b&Y\u000bY<\u0018=Kj8k7\u0006\u000f\u0015d2\u00067}%*k4\u0004|H/*n>D7X/*\u0008a>\u0006>\u001cw~2\u0005e)\u0005%D\u0006Y<\u0018=K\u001b\u001dL4J6S%+o>\u0004&\u001c21\"(\u000b$Yf0m/\u000f!\u001c 1p\u000f-2\t=R5qm+\u000f<\u001260e\u0010d2\u00067}%*k4\u0004|R)*g($Y+\u00187Zg\u0003Y<\u0018=Kj8k7\u0006\u000fg6,g=K\u000fg!,m,F4U*2_\nf>\u00067H#pr5\r\tq:\u001c7r)*g(\u0004,(\u000e*\u0004e)\u0005%\u0006m0D\"R!\u0005k8\u0005<O\u0005k8\u0005<O\u0002K\u0015\nT:\u0006;X'*k4\u0004\u0006f>\u00067H#\u000ea>\u0006>\u001cw~3w\r S1&\u0002.{@C{\u000e=_33g5\u001erI(:g)J$]*7f:\u001e;S(~a:\u0004<S2~`>J!Y(*\"=\u0005 \u001c0?n2\u000e3H/1l{\u000b5]/0,\u0011d2\u00067}%*k4\u0004|X#2g/\u000f\u0006a:\u00041Y*\u0006F>\u00067H#\u000fk5\u00197H5~7w\u001d ]6~3\u0008a>\u0006>\u001cv~2\u0018d2\u00067}%*k4\u0004|L3<n2\u0019:z'7n>\u000e\u0017d2\u00067}%*k4\u0004|X#2g/\u000f|H/*n>\u0001]*R.\u0008>U56\"/\u00027\u001c\"1a.\u00077R2~k5\u001e=\u001c26g{\u0019:]4;\"=\u0005>X#,\u001bd2\u00067}%*k4\u0004|J'2k?\u000b&U)0,7\u00051]*\u000ea>\u0006>\u001cw~2w\r S1&\u001fL4\u001e7Of*j:\u001er[)~u2\u001e:\u001c26g{\u000e=_33g5\u001e\u0008a>\u0006>\u001cw~2\u0002Y\u0006\u0008a>\u0006>\u001cv~3 d2\u00067}%*k4\u0004|L3<n2\u0019:z'7n>\u000e|Q#-q:\r7\u001ed2\u00067}%*k4\u0004|L3<n2\u0019:z'7n>\u000e|H/*n>\u0015d2\u00067}%*k4\u0004|J'2k?\u000b&U)0\u000fd2\u00067}%*k4\u0004|R'3g\u0006m0D\"R!\u0018d2\u00067}%*k4\u0004|H/*n>D\"I$2k(\u0002\u0012G5\u001e7Nf?\"=\u0003>Yf0c6\u000f|\u001ad2\u00067}%*k4\u0004|_'0a>\u0006|M3;q/\u0003=R\u0011d2\u00067}%*k4\u0004|O2?v.\u0019\u0018A7\u0005!Yf)k/\u0002=I2~r.\u0008>U56k5\r\u0011d2\u00067}%*k4\u0004|I6:c/\u000f\u000bY<\u0018=Kj8k7\u0006\u000f\u0005e)\u0005%D\u0012Y+\u00187Zg\u0003Y<\u0018=Kj8k7\u0006\u000f\na:\u00041Y*pr5\r\u0005e)\u0005%D\u0015V3\u000frX)=w6\u000f<Ha-\"(\u001e3H3-\u0002Y\u0006\u001eA:\u0004<S2~d2\u0006>\u001c26g{\u001a'^*7q3J4S438{\u0017W5\u0001<S10\"-\u000b>U\"?v2\u0005<\u001c+1f>\u0008k5\u00197H5~0\u0004Y\u00061\u000f\u0008a>\u0006>\u001cv~2\u0003M\u000e>\u0005k8\u0005<O\u0005e)\u0005%D\u000ea>\u0006>\u001cu~2w\r S1&\u0008k5\u00197H5~2\u0015Y+\u00187Zg\u0003Y+\u00187Zg\u0003Y+\u00187Zg\u0003\u001ad2\u00067}%*k4\u0004|X#2g/\u000f|M3;q/\u0003=R.Y+\u00187Zg\u0003Y+\u00187Zg\u0003Y+\u00187Zg\u0003Y<\u0018=Kj8k7\u0006\u000fg6,g=K\u000fg6,g=K\u000f$V3\u000frZ/2g{\u00043Q#r\",\u0003&T)+v{\u0003&Of;z/\u000f<O/1l\u0005e)\u0005%D\u0014d2\u00067}%*k4\u0004|O'(g\u0015\u0005&Y5\u0007R.\u0008>U56\u0008a>\u0006>\u001ct~2\u0006m0D\"R!\u0005e)\u0005%D\u0018d2\u00067}%*k4\u0004|P)=c7.=_33g5\u001e\u0008a>\u0006>\u001ct~2";
        int length = encoded.length();
        char segmentLength = '\b';
        int position = -1;
        int seed = 9;
        boolean secondBlock = false;
        while (true) {
            position++;
            String segment = encoded.substring(position, position + segmentLength);
            char[] chars = segment.toCharArray();
            int index = 0;
            do {
                int keyPart;
                switch (index % 7) {
                    case 0:
                        keyPart = 11;
                        break;
                    case 1:
                        keyPart = 82;
                        break;
                    case 2:
                        keyPart = 99;
                        break;
                    case 3:
                        keyPart = 91;
                        break;
                    case 4:
                        keyPart = 53;
                        break;
                    case 5:
                        keyPart = 79;
                        break;
                    default:
                        keyPart = 87;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (seed ^ keyPart));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            position += segmentLength;
            if (position < length) {
                segmentLength = encoded.charAt(position);
                continue;
            }
            if (secondBlock) {
                break;
            }
            encoded = "\u0002g[&\u000e}f2jL&\u001czoviWj\r2m9jM&\u0001|~9\u00085jRjH\"*f\u001c0fRc)q~?`P(\u001esf?k_r\u0001}dx}[k\u0007fo\u001b\rhLi\u001fOQ&}[`IOQ&}[`IOQ&}[`IO\u00069d\u0010v\u0006u\u0005?lQh\u001b\u00085jRjH\"*f\u0002v'\u00120fRc)q~?`P(\u0018gh:fMn\u00100fRc)q~?`P(\u0004sh3c\u0008 jLu\u0001}dv\n2jRc\u001cw$&aY\u00110fRc)q~?`P(\u000bsd5jR\u0002\rR";
            length = encoded.length();
            segmentLength = '\u001d';
            position = -1;
            seed = 93;
            secondBlock = true;
        }
        strings = decoded;
    }

    public FileActionDialog(@Nullable Window owner, @NotNull WorkspaceStorage workspace, @NotNull ItemBuilder document) {
        this(owner, workspace, false, document);
        this.currentDocument = FileActionDialog.openDocument(this.document);
        this.initUi(owner);
    }

    public FileActionDialog(@Nullable Window owner, @NotNull Storage workspace, @NotNull DownloadEntry currentDocument, boolean validated) {
        this(owner, workspace, validated, currentDocument.toItemBuilder(true));
        this.currentDocument = currentDocument;
        this.initUi(owner);
    }

    private FileActionDialog(@Nullable Window owner, @NotNull Storage workspace, boolean validated, @NotNull ItemBuilder document) {
        super(owner, Dialog.ModalityType.APPLICATION_MODAL);
        this.document = Objects.requireNonNull(document);
        this.workspace = Objects.requireNonNull(workspace);
        this.setIconImage(Toolkit.getDefaultToolkit().getImage(FileActionDialog.class.getResource(strings[13])));
        this.setDefaultCloseOperation(2);
        this.settings = AppContext3.getInstance().getUpdater();
        this.validationMode = this.settings.getValidationMode();
        this.handler = this.settings.getHandler();
        this.validated = validated;
        KeyStroke escStroke = KeyStroke.getKeyStroke(27, 0);
        this.rootPane.registerKeyboardAction(this.escapeListener, escStroke, 2);
        this.addWindowListener(new CloseListener(this));
    }

    protected static DownloadEntry openDocument(ItemBuilder parent) {
        DownloadEntry newDownloadEntry = null;
        if (parent == null) {
            return null;
        }
        Object attribute = parent.get(PropertyKey.PATH);
        Path localPath = null;
        if (attribute != null) {
            localPath = Paths.get(attribute.toString(), new String[0]);
            newDownloadEntry = AppContext3.getInstance().getDownloads().findEntry(localPath);
        }
        return newDownloadEntry;
    }

    public final void initUi(Window owner) {
        String[] stringTable = DownloadTable.getStringTable();
        try {
            this.setBounds(100, 100, 550, 400);
            LayoutBuilder layout = new LayoutBuilder(strings[32], strings[55], strings[74]);
            this.getContentPane().setLayout(layout.build());
            JPanel mainPanel = new JPanel();
            mainPanel.setFocusTraversalKeysEnabled(false);
            mainPanel.setBorder(new EtchedBorder(1, null, null));
            this.getContentPane().add(mainPanel, strings[76]);
            mainPanel.setLayout(new MigLayout("", strings[72], strings[42]));
            JLabel validationLabel = new JLabel(Messages2.get(strings[46]));
            mainPanel.add(validationLabel, strings[85]);
            JRadioButton remoteValidationButton = new JRadioButton(Messages2.get(strings[86]));
            JRadioButton localValidationButton = new JRadioButton(Messages2.get(strings[38]));
            this.pathField = new JTextField();
            this.pathField.setEnabled(false);
            this.pathField.setEditable(false);
            ActionListener selectionListener = e -> {
                if (remoteValidationButton.isSelected()) {
                    this.pending = true;
                    this.pathField.setEnabled(false);
                }
                if (localValidationButton.isSelected()) {
                    this.pending = false;
                    this.pathField.setEnabled(false);
                }
            };
            this.buttonGroup.add(remoteValidationButton);
            mainPanel.add(remoteValidationButton, strings[9]);
            remoteValidationButton.addActionListener(selectionListener);
            localValidationButton.setSelected(true);
            this.buttonGroup.add(localValidationButton);
            mainPanel.add(localValidationButton, strings[79]);
            localValidationButton.addActionListener(selectionListener);
            // A non-null string table makes each case fall through into the next one
            switch (FileActionDialog.modeOrdinals()[this.validationMode.ordinal()]) {
                case 1: {
                    if (!localValidationButton.isSelected()) {
                        localValidationButton.setSelected(true);
                    }
                    localValidationButton.setEnabled(true);
                    remoteValidationButton.setEnabled(false);
                    this.pending = false;
                    if (stringTable == null) {
                        break;
                    }
                }
                case 3: {
                    if (!remoteValidationButton.isSelected()) {
                        remoteValidationButton.setSelected(true);
                    }
                    localValidationButton.setEnabled(false);
                    this.pending = true;
                    if (stringTable == null) {
                        break;
                    }
                }
                case 2: {
                    localValidationButton.setEnabled(true);
                    remoteValidationButton.setEnabled(true);
                    this.pending = false;
                    if (!this.isPendingStatus(this.document)) {
                        break;
                    }
                    localValidationButton.setEnabled(false);
                    localValidationButton.setSelected(false);
                    remoteValidationButton.doClick();
                    if (stringTable == null) {
                        break;
                    }
                }
                default: {
                    if (Log.log != null) {
                        Log.log.error(strings[63]);
                    }
                }
            }
            if (this.validated) {
                remoteValidationButton.doClick();
                remoteValidationButton.setVisible(false);
                localValidationButton.setVisible(false);
                validationLabel.setText(strings[1]);
            }
            JPanel fileFields = new JPanel();
            this.getContentPane().add(fileFields, strings[69]);
            fileFields.setLayout(new MigLayout("", strings[57], strings[97]));
            JLabel pathIcon = new JLabel("");
            pathIcon.setIcon(IconLoader.loadIconFromDirectory(strings[21], strings[3], 18));
            fileFields.add(pathIcon, strings[33]);
            fileFields.add(this.pathField, strings[59]);
            JPanel metaPanel = new JPanel();
            this.getContentPane().add(metaPanel, strings[56]);
            metaPanel.setLayout(new MigLayout("", strings[15], strings[65]));
            metaPanel.add(new JLabel(Messages2.get(strings[47])), strings[0]);
            this.nameField = new JTextField();
            metaPanel.add(this.nameField, strings[39]);
            metaPanel.add(new JLabel(Messages2.get(strings[93])), strings[83]);
            metaPanel.add(new JLabel(Messages2.get(strings[52])), strings[43]);
            this.statusField = new JTextField();
            this.statusField.setEditable(false);
            metaPanel.add(this.statusField, strings[26]);
            this.versionField = new JTextField();
            metaPanel.add(this.versionField, strings[70]);
            JPanel panel = new JPanel();
            panel.setBorder(new TitledBorder(null, Messages2.get(strings[14]), 4, 2, null, null));
            this.getContentPane().add(panel, strings[19]);
            panel.setLayout(new MigLayout(strings[64], strings[7], strings[7]));
            this.notesArea = new JTextArea();
            ComponentUtil.addChangeListener(this.notesArea, e -> this.updateSaveButton());
            panel.add(this.notesArea, strings[59]);
            JPanel warnPanel = new JPanel();
            this.getContentPane().add(warnPanel, strings[10]);
            warnPanel.setLayout(new MigLayout("", strings[11], strings[61]));
            JCheckBox localDocument = new JCheckBox(Messages2.get(strings[82]));
            localDocument.setEnabled(false);
            warnPanel.add(localDocument, strings[0]);
            JPanel buttonsPanel = new JPanel();
            this.getContentPane().add(buttonsPanel, strings[81]);
            buttonsPanel.setLayout(new MigLayout(strings[71], strings[87], strings[7]));
            if (!this.validated) {
                this.okButton = new JButton(Messages2.get(strings[92]));
                this.okButton.setIcon(IconLoader.loadIconFromDirectory(strings[89], strings[20], 16));
            }
            if (this.validated || stringTable != null) {
                this.okButton = new JButton(Messages2.get(strings[6]));
                this.okButton.setIcon(IconLoader.loadIconFromDirectory(strings[68], strings[80], 16));
            }
            this.okButton.setToolTipText(strings[37]);
            this.okButton.setActionCommand(strings[5]);
            this.okButton.setEnabled(true);
            this.okButton.addActionListener(event -> {
                String[] eventTable = DownloadTable.getStringTable();
                if (!this.nameField.getText().isEmpty()) {
                    this.save();
                    if (eventTable == null) {
                        return;
                    }
                }
                JOptionPane.showMessageDialog(this, strings[50], strings[78], 0);
            });
            buttonsPanel.add(this.okButton, strings[41]);
            JButton cancelButton = new JButton(Messages2.get(strings[96]));
            cancelButton.setIcon(IconLoader.loadIconFromDirectory(strings[89], strings[58], 16));
            cancelButton.setActionCommand(strings[30]);
            cancelButton.addActionListener(event -> this.cancel());
            cancelButton.setToolTipText(strings[53]);
            buttonsPanel.add(cancelButton, strings[59]);
            if (!this.validated) {
                this.deleteButton = new JButton(Messages2.get(strings[29]));
                this.deleteButton.setIcon(IconLoader.loadIconFromDirectory(strings[89], strings[95], 24));
                this.deleteButton.setRolloverIcon(IconLoader.loadIconFromDirectory(strings[89], strings[16], 24));
                this.deleteButton.setActionCommand(strings[25]);
                this.deleteButton.addActionListener(event -> this.removeDocument());
                buttonsPanel.add(this.deleteButton, strings[66]);
            }
            if (this.validated || stringTable != null) {
                this.saveButton = new JButton(Messages2.get(strings[77]));
                this.saveButton.setEnabled(!this.notesArea.getText().isEmpty());
                this.saveButton.setIcon(IconLoader.loadIconFromDirectory(strings[22], strings[88], 24));
                this.saveButton.setRolloverIcon(IconLoader.loadIconFromDirectory(strings[22], strings[48], 24));
                this.saveButton.setActionCommand(strings[17]);
                this.saveButton.addActionListener(event -> {
                    String[] eventTable = DownloadTable.getStringTable();
                    if (this.currentDocument != null) {
                        DownloadTable downloads = AppContext3.getInstance().getDownloads(); // taken before the file is written, as save() takes it
                        this.currentDocument.refresh(); // the keys that its file holds now (validation, version, ...) stay
                        this.currentDocument.setNotes(this.notesArea.getText());
                        this.handler.update(this.currentDocument);
                        this.settings.told(ShareEventType.ASK_FOR_VALIDATION, this.currentDocument); // the request as he wrote it is the one he has
                        this.keepOwnEntry(downloads);
                        this.close();
                        if (eventTable == null) {
                            return;
                        }
                    }
                    if (Log.log != null) {
                        Log.log.error(strings[12]);
                    }
                });
                buttonsPanel.add(this.saveButton, strings[90]);
            }
            if (this.deleteButton != null && this.pending) {
                this.deleteButton.setEnabled(false);
            }
            this.setLocationRelativeTo(owner);
            this.refreshFields();
        }
        catch (Exception e1) {
            Log.log.error(Log.stackTrace(e1));
        }
    }

    private void updateSaveButton() {
        if (this.saveButton != null) {
            this.saveButton.setEnabled(!this.notesArea.getText().isEmpty());
        }
    }

    private void refreshFields() {
        String[] stringTable = DownloadTable.getStringTable();
        try {
            this.modified = false;
            if (this.deleteButton != null) {
                this.deleteButton.setVisible(false);
            }
            Path newPath = this.workspace.getDirectory();
            String title = this.document.getTitle();
            String displayName = null;
            String fileName = null;
            boolean newDocument = this.currentDocument == null;
            if (this.currentDocument != null) {
                this.setTitle(Messages2.get(strings[8]));
                displayName = this.currentDocument.getLabel();
                fileName = Checks.baseName(this.currentDocument.getPath().getFileName().toString());
                if (this.deleteButton != null && this.document.isEditable()) {
                    this.deleteButton.setVisible(true);
                    // A non-null string table also applies the new-document values below
                    newDocument = stringTable != null;
                }
            }
            if (newDocument) {
                this.setTitle(Messages2.get(strings[49]));
                displayName = this.defaultName();
                String user = this.workspace.getUserName();
                String init = strings[36] + displayName;
                if (!displayName.equals(user)) {
                    init = String.valueOf(init) + strings[91] + user + ")";
                }
                fileName = this.document.getTitle() + init;
                String attribute = this.document.getString(PropertyKey.PATH);
                if (!CollectionUtils.isEmpty(attribute)) {
                    this.baseName = FilenameUtils.getBaseName(attribute);
                    fileName = this.baseName;
                    if (!this.validated) {
                        displayName = this.document.getString(PropertyKey.NAME);
                    }
                    if (this.deleteButton != null) {
                        this.deleteButton.setVisible(true);
                    }
                    this.okButton.setText(Messages2.get(strings[54]));
                }
            }
            this.statusField.setText(title);
            this.statusField.setToolTipText(strings[60]);
            this.versionField.setText(displayName);
            this.versionField.setToolTipText(strings[2]);
            this.nameField.setText(fileName);
            this.nameField.setToolTipText(strings[75]);
            this.notesArea.setText(this.currentDocument != null ? this.currentDocument.getNotes() : "");
            this.notesArea.setToolTipText(strings[40]);
            this.pathField.setText(newPath.toString());
            this.pathField.setToolTipText(strings[84]);
        }
        catch (Exception e) {
            Log.log.error(String.valueOf(strings[62]) + Log.stackTrace(e));
        }
    }

    private String defaultName() {
        String label = this.workspace.getLabel();
        if (CollectionUtils.isEmpty(label)) {
            label = this.workspace.getUserName();
        }
        return label;
    }

    public void save() {
        Path directory = this.workspace.getDirectory();
        String inputName = this.nameField.getText();
        DownloadTable downloads = AppContext3.getInstance().getDownloads(); // taken before the file is written, which then is not downloaded as another's
        Path file = directory.resolve(ReportExporter.frequencyType.resolve(inputName, true));
        // a validation writes the publisher's file, which the validator's own table does not list
        this.currentDocument = this.validated ? DownloadEntry.create(file, DataType.Subscriptions) : downloads.findEntry(file);
        if (this.currentDocument == null) {
            this.createDocument(directory, inputName);
        } else {
            this.currentDocument.refresh(); // the keys that its file holds (version, createdBy, ...) stay
        }
        this.stampDocument();
        if (!this.validateInput()) {
            return;
        }
        String status = this.buildStatus();
        String tooltip = this.versionField.getText();
        String content = "";
        boolean validateMode = this.pending || this.validated;
        ActionResult saveResult = SaveRequestFactory.create(this, this.document, this.workspace, inputName, directory, tooltip, content, this.notesArea.getText(), this.currentDocument, validateMode, status);
        this.handleResult(saveResult, downloads);
        this.close();
    }

    public void close() {
        this.setVisible(false);
        this.dispose();
    }

    public void createDocument(Path directory, String inputName) {
        ModelContext context = this.document.getContext();
        this.currentDocument = DownloadEntry.create(directory.resolve(String.valueOf(inputName) + strings[18]), DataType.Subscriptions, context);
        if (this.validated) {
            this.currentDocument.setStatus(TaskStatus.PENDING, true);
        }
        this.currentDocument.setName(inputName);
        this.currentDocument.setOwner(this.document.getOwner());
        this.currentDocument.setCreatedBy(Storage.getDefault().getUserName());
        this.currentDocument.setModifiedBy(Storage.getDefault().getUserName());
        this.currentDocument.setOwnerId(this.workspace.getOwnerId());
        this.currentDocument.setDataType(BuildInfo2.getProductTag());
    }

    private void stampDocument() {
        if (!this.validated) { // each publish names the group's groups as they are now
            ModelContext context = this.document.getContext();
            Model model = context == null ? null : context.getModel();
            this.currentDocument.setGroupLines(this.document, model != null && model.getBuilder() == this.document ? null : this.document.getName());
        }
        this.document.setDate(new Date(), false);
        this.currentDocument.setOwner(this.document.getOwner());
        this.currentDocument.setNotes(this.notesArea.getText());
        this.currentDocument.setState(EntryState.UP_TO_DATE);
        this.currentDocument.setSubscribed(true); // one's own document is known: no notice counts it as new
    }

    public boolean isSaved() {
        if (this.currentDocument != null) {
            return this.currentDocument.isComplete();
        }
        return false;
    }

    private boolean validateInput() {
        String[] stringTable = DownloadTable.getStringTable();
        if (this.baseName.isEmpty()) {
            return true;
        }
        if (this.handler == null) {
            this.isSaved();
            if (stringTable == null) {
                return true;
            }
        }
        if (this.pending && this.document.getRules().getMode() == DataType.ValidationProcess.getCode()) {
            this.okButton.setEnabled(false);
            JOptionPane.showMessageDialog(this, strings[28], strings[24], 0);
            return false;
        }
        return true;
    }

    private String buildStatus() {
        String status = "";
        if (this.pending) {
            status = String.valueOf(strings[67]) + ValidationMark.Pending;
        }
        if (this.validated) {
            status = String.valueOf(strings[23]) + ValidationMark.Validated + strings[27] + strings[94] + this.currentDocument.getVersion();
            AppContext3.getInstance().getDownloads().persist(this.currentDocument);
        }
        return status;
    }

    private void handleResult(@NotNull ActionResult actionResult, DownloadTable downloads) {
        String[] stringTable = DownloadTable.getStringTable();
        if (actionResult.getOutcome() == RemoteStatus.FILEOK) {
            this.result = actionResult;
            if (!this.validated) {
                downloads.store(this.currentDocument); // the report lists it by its share path
                return;
            }
            this.handler.register(this.currentDocument);
            this.keepOwnEntry(downloads);
            if (stringTable == null) {
                return;
            }
        }
        actionResult.getStyle().setMessage(Messages2.get(strings[34]));
        JOptionPane.showMessageDialog(this, Messages2.get(strings[44]), Messages2.get(strings[45]), 0);
    }

    /** The validator's own entry of the file that he wrote (his subscription copy) holds what he wrote, as a version he has: no change to him. */
    private void keepOwnEntry(DownloadTable downloads) {
        DownloadEntry own = downloads.findEntry(Storage.getInstance().getSubscriptionDir().resolve(this.currentDocument.getFileName()).toAbsolutePath());
        if (own != null) {
            own.copyFrom(this.currentDocument);
            own.setDate(this.currentDocument.getDate(false));
            downloads.persist(own);
        }
    }

    final void cancel() {
        int choice = 0;
        if (this.modified) {
            choice = JOptionPane.showConfirmDialog(this, Messages2.get(strings[51]), Messages2.get("fileAction.cancel.title"), 2);
        }
        if (choice == 0) {
            this.result.setOutcome(RemoteStatus.CANCELED);
            this.close();
        }
    }

    private ActionOutcome removeDocument() {
        if (JOptionPane.showConfirmDialog(this, Messages2.get(strings[73]), Messages2.get(strings[35]), 2) != 0) {
            return ActionOutcome.SKIP;
        }
        if (this.isSaved()) {
            this.result.setOutcome(RemoteStatus.REMOVED);
            this.close();
            return ActionOutcome.SUCCESS;
        }
        JOptionPane.showMessageDialog(this, strings[4], strings[31], 2);
        return ActionOutcome.FAIL;
    }

    private static boolean isPendingStatus(ItemBuilder document) {
        if (document.getStatusText() == null) {
            return false;
        }
        if (!(document.getStatusText().toUpperCase().contains(RemoteStatus.INPENDING.name()) || document.getStatusText().toUpperCase().contains(RemoteStatus.INREFUSED.name()) || document.getStatusText().toUpperCase().contains(RemoteStatus.INVALIDATED.name()) || document.getStatusText().toUpperCase().contains(RemoteStatus.OUTPENDING.name()) || document.getStatusText().toUpperCase().contains(RemoteStatus.OUTREFUSED.name()) || document.getStatusText().toUpperCase().contains(RemoteStatus.OUTVALIDATED.name()))) {
            return false;
        }
        return true;
    }

    public ActionResult showAndGetResult() {
        this.setVisible(true);
        return this.result;
    }

    @Override
    public void setVisible(boolean visible) {
        String[] stringTable = DownloadTable.getStringTable();
        if (visible) {
            AppContext3.getInstance().register(this);
            if (stringTable != null) {
                AppContext3.getInstance().unregister(this);
            }
        } else {
            AppContext3.getInstance().unregister(this);
        }
        super.setVisible(visible);
    }

    @Override
    public boolean consumeKey(KeyEvent event) {
        return true;
    }

    // Maps each validation mode to its case number in the switch of initUi.
    static int[] modeOrdinals() {
        int[] table = modeOrdinalTable;
        if (table != null) {
            return table;
        }
        int[] nArray = new int[ValidationMode.values().length];
        try {
            nArray[ValidationMode.DEFAULT.ordinal()] = 1;
        }
        catch (NoSuchFieldError ignored) {
        }
        try {
            nArray[ValidationMode.MANDATORYVALIDATION.ordinal()] = 3;
        }
        catch (NoSuchFieldError ignored) {
        }
        try {
            nArray[ValidationMode.VALIDATION.ordinal()] = 2;
        }
        catch (NoSuchFieldError ignored) {
        }
        modeOrdinalTable = nArray;
        return nArray;
    }
}
