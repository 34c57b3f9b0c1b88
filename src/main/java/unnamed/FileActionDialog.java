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
    private EntryFilter handler;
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
        String encoded = "";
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
            encoded = "";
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
    }

    private FileActionDialog(@Nullable Window owner, @NotNull Storage workspace, boolean validated, @NotNull ItemBuilder document) {
        super(owner, Dialog.ModalityType.APPLICATION_MODAL);
        this.document = Objects.requireNonNull(document);
        this.workspace = Objects.requireNonNull(workspace);
        this.setIconImage(Toolkit.getDefaultToolkit().getImage(FileActionDialog.class.getResource(strings[13])));
        this.setDefaultCloseOperation(2);
        this.settings = AppContext3.instance().getUpdater();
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
            newDownloadEntry = AppContext3.instance().getStorage().findByPath(localPath);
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
            JLabel validationLabel = new JLabel(Messages2.localize(strings[46]));
            mainPanel.add(validationLabel, strings[85]);
            JRadioButton remoteValidationButton = new JRadioButton(Messages2.localize(strings[86]));
            JRadioButton localValidationButton = new JRadioButton(Messages2.localize(strings[38]));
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
            metaPanel.add(new JLabel(Messages2.localize(strings[47])), strings[0]);
            this.nameField = new JTextField();
            metaPanel.add(this.nameField, strings[39]);
            metaPanel.add(new JLabel(Messages2.localize(strings[93])), strings[83]);
            metaPanel.add(new JLabel(Messages2.localize(strings[52])), strings[43]);
            this.statusField = new JTextField();
            this.statusField.setEditable(false);
            metaPanel.add(this.statusField, strings[26]);
            this.versionField = new JTextField();
            metaPanel.add(this.versionField, strings[70]);
            JPanel panel = new JPanel();
            panel.setBorder(new TitledBorder(null, Messages2.localize(strings[14]), 4, 2, null, null));
            this.getContentPane().add(panel, strings[19]);
            panel.setLayout(new MigLayout(strings[64], strings[7], strings[7]));
            this.notesArea = new JTextArea();
            ComponentUtil.addChangeListener(this.notesArea, e -> this.updateSaveButton());
            panel.add(this.notesArea, strings[59]);
            JPanel warnPanel = new JPanel();
            this.getContentPane().add(warnPanel, strings[10]);
            warnPanel.setLayout(new MigLayout("", strings[11], strings[61]));
            JCheckBox localDocument = new JCheckBox(Messages2.localize(strings[82]));
            localDocument.setEnabled(false);
            warnPanel.add(localDocument, strings[0]);
            JPanel buttonsPanel = new JPanel();
            this.getContentPane().add(buttonsPanel, strings[81]);
            buttonsPanel.setLayout(new MigLayout(strings[71], strings[87], strings[7]));
            if (!this.validated) {
                this.okButton = new JButton(Messages2.localize(strings[92]));
                this.okButton.setIcon(IconLoader.loadIconFromDirectory(strings[89], strings[20], 16));
            }
            if (this.validated || stringTable != null) {
                this.okButton = new JButton(Messages2.localize(strings[6]));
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
            JButton cancelButton = new JButton(Messages2.localize(strings[96]));
            cancelButton.setIcon(IconLoader.loadIconFromDirectory(strings[89], strings[58], 16));
            cancelButton.setActionCommand(strings[30]);
            cancelButton.addActionListener(event -> this.cancel());
            cancelButton.setToolTipText(strings[53]);
            buttonsPanel.add(cancelButton, strings[59]);
            if (!this.validated) {
                this.deleteButton = new JButton(Messages2.localize(strings[29]));
                this.deleteButton.setIcon(IconLoader.loadIconFromDirectory(strings[89], strings[95], 24));
                this.deleteButton.setRolloverIcon(IconLoader.loadIconFromDirectory(strings[89], strings[16], 24));
                this.deleteButton.setActionCommand(strings[25]);
                this.deleteButton.addActionListener(event -> this.removeDocument());
                buttonsPanel.add(this.deleteButton, strings[66]);
            }
            if (this.validated || stringTable != null) {
                this.saveButton = new JButton(Messages2.localize(strings[77]));
                this.saveButton.setEnabled(!this.notesArea.getText().isEmpty());
                this.saveButton.setIcon(IconLoader.loadIconFromDirectory(strings[22], strings[88], 24));
                this.saveButton.setRolloverIcon(IconLoader.loadIconFromDirectory(strings[22], strings[48], 24));
                this.saveButton.setActionCommand(strings[17]);
                this.saveButton.addActionListener(event -> {
                    String[] eventTable = DownloadTable.getStringTable();
                    if (this.currentDocument != null) {
                        this.currentDocument.setNotes(this.notesArea.getText());
                        this.handler.update(this.currentDocument);
                        AppContext3.instance().getStorage().persist(this.currentDocument);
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
            Log.log.error(Log.describe(e1));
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
                this.setTitle(Messages2.localize(strings[8]));
                displayName = this.currentDocument.getLabel();
                fileName = Checks.withoutExtension(this.currentDocument.getPath().getFileName().toString());
                if (this.deleteButton != null && this.document.isEditable()) {
                    this.deleteButton.setVisible(true);
                    // A non-null string table also applies the new-document values below
                    newDocument = stringTable != null;
                }
            }
            if (newDocument) {
                this.setTitle(Messages2.localize(strings[49]));
                displayName = this.defaultName();
                String user = this.workspace.getUserName();
                String init = strings[36] + displayName;
                if (!displayName.equals(user)) {
                    init = String.valueOf(init) + strings[91] + user + "";
                }
                fileName = this.document.getTitle() + init;
                String attribute = this.document.getString(PropertyKey.PATH);
                if (!TextUtil.isNullOrEmpty(attribute)) {
                    this.baseName = FilenameUtils.getBaseName(attribute);
                    fileName = this.baseName;
                    if (!this.validated) {
                        displayName = this.document.getString(PropertyKey.NAME);
                    }
                    if (this.deleteButton != null) {
                        this.deleteButton.setVisible(true);
                    }
                    this.okButton.setText(Messages2.localize(strings[54]));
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
            Log.log.error(String.valueOf(strings[62]) + Log.describe(e));
        }
    }

    private String defaultName() {
        String label = this.workspace.getLabel();
        if (TextUtil.isNullOrEmpty(label)) {
            label = this.workspace.getUserName();
        }
        return label;
    }

    public void save() {
        Path directory = this.workspace.getDirectory();
        String inputName = this.nameField.getText();
        this.currentDocument = AppContext3.instance().getStorage().findByPath(directory.resolve(ReportExporter.frequencyType.toFileName(inputName, true)));
        if (this.currentDocument == null) {
            this.createDocument(directory, inputName);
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
        this.handleResult(saveResult);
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
        this.currentDocument.setDataType(Settings4.getSecondaryLabel());
    }

    private void stampDocument() {
        this.document.setDate(new Date(), false);
        this.currentDocument.setOwner(this.document.getOwner());
        this.currentDocument.setNotes(this.notesArea.getText());
        this.currentDocument.setState(EntryState.UP_TO_DATE);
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
            AppContext3.instance().getStorage().persist(this.currentDocument);
        }
        return status;
    }

    private void handleResult(@NotNull ActionResult actionResult) {
        String[] stringTable = DownloadTable.getStringTable();
        if (actionResult.getOutcome() == RemoteSource.FILEOK) {
            this.result = actionResult;
            AppContext3.instance().getStorage().store(this.currentDocument);
            if (!this.validated) {
                return;
            }
            this.handler.register(this.currentDocument);
            if (stringTable == null) {
                return;
            }
        }
        actionResult.getStyle().setMessage(Messages2.localize(strings[34]));
        JOptionPane.showMessageDialog(this, Messages2.localize(strings[44]), Messages2.localize(strings[45]), 0);
    }

    final void cancel() {
        int choice = 0;
        if (this.modified) {
            choice = JOptionPane.showConfirmDialog(this, Messages2.localize(strings[51]), Messages2.localize(""), 2);
        }
        if (choice == 0) {
            this.result.setOutcome(RemoteSource.CANCELED);
            this.close();
        }
    }

    private ActionOutcome removeDocument() {
        if (JOptionPane.showConfirmDialog(this, Messages2.localize(strings[73]), Messages2.localize(strings[35]), 2) != 0) {
            return ActionOutcome.SKIP;
        }
        if (this.isSaved()) {
            this.result.setOutcome(RemoteSource.REMOVED);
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
        if (!(document.getStatusText().toUpperCase().contains(RemoteSource.INPENDING.name()) || document.getStatusText().toUpperCase().contains(RemoteSource.INREFUSED.name()) || document.getStatusText().toUpperCase().contains(RemoteSource.INVALIDATED.name()) || document.getStatusText().toUpperCase().contains(RemoteSource.OUTPENDING.name()) || document.getStatusText().toUpperCase().contains(RemoteSource.OUTREFUSED.name()) || document.getStatusText().toUpperCase().contains(RemoteSource.OUTVALIDATED.name()))) {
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
            AppContext2.getWindowManager().register(this);
            if (stringTable != null) {
                AppContext2.getWindowManager().unregister(this);
            }
        } else {
            AppContext2.getWindowManager().unregister(this);
        }
        super.setVisible(visible);
    }

    @Override
    public boolean accept(KeyEvent event) {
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
