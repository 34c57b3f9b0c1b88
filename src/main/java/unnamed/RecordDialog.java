package unnamed;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.io.FilenameUtils;

/**
 * A dialog for recording to a file.
 */
public class RecordDialog extends JDialog {
    /* Constants */
    private static final String EMPTY = "";
    protected static final String suffixA;
    protected static final String recordingExtension;
    protected static final String suffixB;
    /* Dialog components */
    private final JPanel contentPanel = new JPanel();
    private PathChooserPanel outputPathField;
    private JComboBox<String> formatCombo;
    private Recorder recorder;
    /* Recording buttons */
    private final ButtonGroup buttonGroup = new ButtonGroup();
    private AbstractButton finishButton = new JButton();
    private AbstractButton pauseButton = new JToggleButton();
    private AbstractButton recordButton = new JToggleButton();
    /* Dialog state */
    private RecordingState state = RecordingState.READY;
    private Map<String, RecordingFormat> formatsByName = new HashMap<>();
    private ProgressWidget progressBar = new ProgressWidget();

    /**
     * Create a new record dialog.
     *
     * @param parent The parent window of this dialog.
     */
    public RecordDialog(Window parent) {
        super(parent);

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                resetDialog();
            }
        });
        setSize(new Dimension(650, 530));
        if (parent != null)
            setLocationRelativeTo(parent);
        getContentPane().setLayout(new MigLayout("", strings[14], strings[0]));
        {
            contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
            getContentPane().add(contentPanel, strings[38]);
            contentPanel.setLayout(new MigLayout("", strings[44], strings[28]));
            {
                addWindowFocusListener(new FocusHandler(this));
            }
            {
                JPanel eastPanel = new JPanel();
                eastPanel.setBorder(new TitledBorder(null,
                        strings[6], TitledBorder.LEADING, TitledBorder.TOP, null, null));
                contentPanel.add(eastPanel, strings[35]);
                eastPanel.setLayout(new MigLayout("", strings[8], strings[7]));
                {
                    eastPanel.add(new JLabel(strings[48]), strings[27]);
                }
                {
                    for (RecordingFormat format : EngineRegistry.current().engines().toArray(new RecordingFormat[0]))
                        formatsByName.put(format.getName(), format);

                    DefaultComboBoxModel<String> model = new DefaultComboBoxModel<>(formatsByName.keySet().toArray(new String[0]));
                    formatCombo = new JComboBox<>(model);
                    formatCombo.addActionListener(e -> selectFormat(formatsByName.get(formatCombo.getSelectedItem())));
                    eastPanel.add(formatCombo, strings[40]);
                }
            }
            {
                Camera camera = AppContext4.getContext().getActiveCamera();
                String userHomeFolder = Storage.getInstance()
                        .pathsFor(camera)
                        .resolve(strings[3])
                        .toString();

                outputPathField = new PathChooserPanel(this,
                        null,
                        null,
                        strings[15],
                        userHomeFolder,
                        strings[29],
                        false, false, true);
                outputPathField.setTitle(strings[25]);
                outputPathField.setPath(userHomeFolder);
                contentPanel.add(outputPathField, strings[17]);
            }
            {
                JPanel statusBarPanel = new JPanel();
                statusBarPanel.setLayout(new MigLayout("", strings[12], strings[42]));
                {
                    progressBar.setLabel(strings[23]);
                    progressBar.setIndeterminate(false);
                    progressBar.setValue(0);
                    statusBarPanel.add(progressBar, strings[35]);
                }
                contentPanel.add(statusBarPanel, strings[24]);
            }
            {
                JPanel p = new JPanel();
                FlowLayout fl = (FlowLayout) p.getLayout();
                fl.setVgap(0);
                fl.setHgap(0);
                contentPanel.add(p, strings[13]);
                {
                    JPanel pnl = new JPanel();
                    pnl.setBorder(new TitledBorder(null,
                            strings[16], TitledBorder.LEADING, TitledBorder.TOP, null, null));
                    p.add(pnl);
                    {
                        buttonGroup.add(recordButton);
                        recordButton.setBounds(new Rectangle(2, 2, 2, 2));
                        pnl.add(recordButton);
                        recordButton.setPreferredSize(new Dimension(100, 100));
                        recordButton.setToolTipText(strings[46]);
                        recordButton.setIcon(IconLoader.loadIconFromDirectory(strings[26], strings[19], 100));
                        recordButton.setSelectedIcon(IconLoader.loadIconFromDirectory(strings[30], strings[18], 100));
                        recordButton.addActionListener(e -> toggleRecording());
                    }
                    {
                        buttonGroup.add(pauseButton);
                        pauseButton.setBounds(new Rectangle(2, 2, 2, 2));
                        pnl.add(pauseButton);
                        pauseButton.setPreferredSize(new Dimension(100, 100));
                        pauseButton.setToolTipText(strings[11]);
                        pauseButton.setIcon(IconLoader.loadIconFromDirectory(strings[30], strings[32], 100));
                        pauseButton.setSelectedIcon(IconLoader.loadIconFromDirectory(strings[30], strings[9], 100));
                        pauseButton.addActionListener(e -> pauseRecording());
                    }
                    {
                        buttonGroup.add(finishButton);
                        finishButton.setBounds(new Rectangle(2, 2, 2, 2));
                        pnl.add(finishButton);
                        finishButton.setPreferredSize(new Dimension(100, 100));
                        finishButton.setToolTipText(strings[36]);
                        finishButton.setIcon(IconLoader.loadIconFromDirectory(strings[30], strings[41], 100));
                        finishButton.setPressedIcon(IconLoader.loadIconFromDirectory(strings[30], strings[22], 100));
                        finishButton.addActionListener(e -> finishRecording());
                    }
                }
            }
        }
        {
            JPanel contentPanel = new JPanel();
            getContentPane().add(contentPanel, strings[47]);
            contentPanel.setLayout(new MigLayout("", strings[5], strings[20]));
            {
                JButton closeButton = new JButton(strings[33]);
                closeButton.setActionCommand(strings[45]);
                closeButton.addActionListener(e -> resetDialog());
                contentPanel.add(closeButton, strings[21]);
            }
        }

        updateState(null);
        setVisible(true);
    }

    /**
     * Select the given engine options for output file.
     *
     * @param engineOptions The selected engine options.
     */
    private void selectFormat(RecordingFormat engineOptions) {
        if (recorder == null || recorder.getEngine().equals(engineOptions))
            return;

        recorder.setEngine(engineOptions);
    }

    /**
     * Update according to given state (if non-null).
     *
     * @param newState The new state.
     */
    private void updateState(RecordingState newState) {
        if (newState != null) {
            state = newState;
        }

        pauseButton.setVisible(false);

        switch (state) {
            case REINITIALIZING -> {
                progressBar.setValue(0);
                progressBar.setIndeterminate(false);
                recordButton.setEnabled(false);
                pauseButton.setEnabled(false);
                finishButton.setEnabled(false);
                recordButton.setSelected(false);
                pauseButton.setSelected(false);
                finishButton.setSelected(false);
                updateState(RecordingState.READY);
            }
            case RECORDING -> {
                recordButton.setEnabled(true);
                recordButton.setDisabledIcon(recordButton.getSelectedIcon());
                pauseButton.setEnabled(true);
                finishButton.setEnabled(true);
                recordButton.setSelected(true);
                pauseButton.setSelected(false);
                finishButton.setSelected(false);
                outputPathField.setEnabled(false);
            }
            case FINALIZING -> {
                progressBar.setVisible(true);
                progressBar.setAnimated(true);
                setControlsEnabled(false);
                recordButton.setDisabledIcon(recordButton.getIcon());
                recordButton.setSelected(false);
                pauseButton.setSelected(false);
                finishButton.setSelected(false);
            }
            case PAUSED -> {
                recordButton.setEnabled(true);
                pauseButton.setEnabled(false);
                finishButton.setEnabled(true);
                recordButton.setSelected(false);
                pauseButton.setSelected(true);
                finishButton.setSelected(false);
            }
            case READY -> {
                formatCombo.setEnabled(true);
                outputPathField.setEnabled(true);
                recordButton.setEnabled(true);
                pauseButton.setEnabled(false);
                finishButton.setEnabled(false);
                recordButton.setSelected(false);
                pauseButton.setSelected(false);
                finishButton.setSelected(false);
            }
            default -> Log.log.error(strings[1]);
        }

        revalidate();
        repaint();
    }

    /**
     * Toggles recording state on or off.
     */
    private void toggleRecording() {
        if (!startRecording()) {
            buttonGroup.clearSelection();
            return;
        }

        updateState(RecordingState.RECORDING);
    }

    // ===========================
    // ======= RECORDING =========
    // ===========================

    /**
     * Attempt to start the recording process. A directory or an existing file as output path
     * is replaced by a numbered file that does not exist yet. A path without an extension is
     * reported to the user by a {@link JOptionPane} and makes this method return {@code false}.
     * A new recording is only started when no recorder exists yet.
     */
    private boolean startRecording() {
        Path recordingPath = outputPathField.getPath();

        if (recordingPath.toFile().isDirectory()) {
            File tempFile;
            String suffix = EMPTY;
            int i = 0;
            do {
                tempFile = new File(recordingPath.toString() + EMPTY + strings[4] + suffix + EMPTY
                        + strings[34].toLowerCase());
                i++;
                suffix = i + EMPTY;
            } while (tempFile.exists());
            recordingPath = Paths.get(tempFile.toString());
        } else if (recordingPath.toFile().exists()) {
            File tempFile;
            String suffix = EMPTY;
            int i = 0;
            do {
                tempFile = new File(FilenameUtils.getFullPath(recordingPath.toString()) + EMPTY + FilenameUtils
                        .getBaseName(recordingPath.toString()) + suffix + strings[10]);
                i++;
                suffix = i + EMPTY;
            } while (tempFile.exists());
            recordingPath = Paths.get(tempFile.toString());
        } else if (!FilenameUtils.getExtension(recordingPath.toString()).equalsIgnoreCase
                (RecordDialog.recordingExtension)) {
            if (EMPTY.equals(FilenameUtils.getExtension(recordingPath.toString()))) {
                JOptionPane.showMessageDialog(this, strings[2],
                        strings[43], JOptionPane.ERROR_MESSAGE);
                return false;
            }
            recordingPath = Paths.get(FilenameUtils.getFullPath(recordingPath.toString
                    ()) + FilenameUtils.getBaseName(recordingPath.toString()) + suffixB);
        }

        /*
         * Progress callback of the recorder: updates the progress bar and
         * reinitializes the dialog once progress reaches 100.
         */
        Consumer<Float> recordConsumer = progress -> {
            progressBar.setProgress(progress.floatValue());
            if (progress >= 100f)
                updateState(RecordingState.REINITIALIZING);
        };

        if (recorder == null) {
            recorder = new Recorder(formatsByName.get(formatCombo.getSelectedItem().toString()), recordConsumer);
            if (recorder.start(recordingPath)) {
                return true;
            }
            JOptionPane.showMessageDialog(this, recorder.getError(),
                    strings[43], JOptionPane.ERROR_MESSAGE);
            recorder = null;
        }
        return false;
    }

    /**
     * Finish the current recording, clearing the selection of the recording buttons and
     * changing state to {@code RecordingState.FINALIZING} if the recorder could be stopped.
     */
    private void finishRecording() {
        buttonGroup.clearSelection();

        if (tryFinalize())
            updateState(RecordingState.FINALIZING);
    }

    /**
     * Stops the recorder and releases it if stopping succeeded.
     */
    private boolean tryFinalize() {
        if (recorder.stop()) {
            recorder = null;
            return true;
        }
        return false;
    }

    /**
     * Pause the current recording.
     * <p>
     * Changes state to {@code RecordingState.PAUSED}.
     */
    private void pauseRecording() {
        updateState(RecordingState.PAUSED);
        canResume();
    }

    private boolean canResume() {
        return false;
    }

    /**
     * Reset the state to ready, stop any running recorder and hide the dialog.
     */
    private void resetDialog() {
        state = RecordingState.READY;
        if (recorder != null) {
            recorder.stop();
        }

        setVisible(false);
    }

    private void setControlsEnabled(final boolean enabled) {
        Enumeration<AbstractButton> buttons = buttonGroup.getElements();
        while (buttons.hasMoreElements())
            buttons.nextElement().setEnabled(enabled);

        formatCombo.setEnabled(enabled);
    }

    private static final String[] strings;
    private static volatile int[] stateSwitchMap;
    private static int[] switchMapHolder;

    static {
        String[] decoded = new String[49];
        int count = 0;
        setSwitchMapHolder(new int[1]);
        String packed = "77\u0011k1Q\"\u0005<\u000fY\u001d\r6\t6BY\u00179>\u0008j)\n*L\"\u0006g)\u000f \u0005>\u0004$5\t%\u00185.88\u0006$ \u0014(\tp\re+\u0018d\u00025\u0006`5]%\u0002p\u0006|2\u0018*\u001f9\u000cjj]7\u00193\u000b$'\u000edB=\u00130\r\u001e5\u0000k4\u0019-\u00027Mi6I\nC\"\u0006g)\u000f \u0005>\u0004\u000877\u0011k1 \u001f1\u0006*?\u0011i'\t\u00027\r\u00087\r8c4\u001231\u0012\u001c1\u0016w#\"7\t<\u0006g2\u0018 B \rc\u0004B=\u00130\u0005<1\u0016w#\u000677\u0011k1 \u0006\u000f5\rp#\u000f\u000677\u0011k1 \u000b#%\u0017t3\td\n9\u000fa\t>5\u0000k4\u0019-\u00027\u000b\u000b\"\u000cs>Qd\u001b\"\u0002t\u0013\u001e5\u0000k4\u0019\u001b\u001f5\u000fa%\t!\u0008~\u0013j!\n\u001e5\u0000k4\u0019j\u001c>\u0004\u00027\r\u0008\u000f5\u000fhfLd\\\u0013\n9\rm5\u0015\u001b\u001f5\u000fa%\t!\u0008~\u0013j!\u0005>5\u0002`?\u000b\u000b\"\u000cs>Qd\u001b\"\u0002t\u000b#%\u0017t3\td\n9\u000fa\u000c\u00053\u000cj5R6\t3\u000cv\"\u0005\u001e9\u0004l2\u00087\r8Y\u001d \u001f1\u001788\u0006$0\u0014 \t?Cb/\u0011!L$\u000c$1\u000f-\u00185\u000c\u00053\u000cj5R6\t3\u000cv\"\u0004B=\u00130\t\u001c1\u0016w#S4\u00027\u0005/<\u000cw#\u0004B\u001d30\u000b\u000b\"\u000cs>Qd\u001b\"\u0002t";
        int packedLength = packed.length();
        char segmentLength = '\u0012';
        int position = -1;
        int key = 48;
        boolean lastPart = false;
        while (true) {
            position++;
            char[] chars = packed.substring(position, position + segmentLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 92;
                        break;
                    case 1:
                        mask = 96;
                        break;
                    case 2:
                        mask = 83;
                        break;
                    case 3:
                        mask = 52;
                        break;
                    case 4:
                        mask = 118;
                        break;
                    case 5:
                        mask = 77;
                        break;
                    default:
                        mask = 116;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();

            position += segmentLength;
            if (position < packedLength) {
                segmentLength = packed.charAt(position);
                continue;
            }
            if (lastPart) {
                break;
            }
            // continue with the second packed block
            packed = "[H|\u001cDd\u000f=Rf\u001aG,TsE2\u0002EeAx\u0001f\u001dR,CtEw\u001a\u0003pQ&\nzS}\u0002\u001b,Bo@b\u00043LbA\u0005zS}\u0002O\n{H|\u001cDd\u001bmOu\u0002F|\u0006ODq\u001aEh\u0006FF`\u001a@Q\u0005^M}\u0006R\u0006ODq\u001aEh\u0005zS}\u0002O\u0007[N`\u0018Vx\u000f";
            packedLength = packed.length();
            segmentLength = ' ';
            position = -1;
            key = 65;
            lastPart = true;
        }

        strings = decoded;
        recordingExtension = strings[37];
        suffixA = strings[39];
        suffixB = strings[31];
    }

    static int[] getStateSwitchMap() {
        try {
            int[] cached = stateSwitchMap;
            if (cached != null) {
                return cached;
            }
        } catch (NoSuchFieldError e) {
            throw asError(e);
        }

        int[] map = new int[RecordingState.values().length];
        try {
            map[RecordingState.FINALIZING.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[RecordingState.PAUSED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[RecordingState.READY.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[RecordingState.RECORDING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[RecordingState.REINITIALIZING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        stateSwitchMap = map;
        return map;
    }

    private static NoSuchFieldError asError(NoSuchFieldError nsfe) {
        return nsfe;
    }

    public static void setSwitchMapHolder(int[] switchMapHolder) {
        RecordDialog.switchMapHolder = switchMapHolder;
    }

    public static int[] getSwitchMapHolder() {
        return RecordDialog.switchMapHolder;
    }
}
