package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;
import javax.swing.event.EventListenerList;

import net.miginfocom.swing.MigLayout;

/**
 * <p>Description: Represents a frame displayed on top of a main window to
 * render setting information. The frame consists of three sections called
 * top, middle, and bottom. The bottom section displays the buttons.
 * Derived classes fill in the content of the sections.
 *
 * Which sections are built is given at creation time as a byte flag,
 * either FLAG_TOP (top pane), FLAG_MIDDLE (middle pane),
 * FLAG_BOTTOM (bottom pane). OR-ing these will yield all three
 * sections.</p>
 */
public class SettingsFrame2 extends JFrame implements KeyFilter, MouseListener, LifecycleListener {

    protected javax.swing.JPanel contentPanel;

    /**
     * Holds a reference to the main window
     */
    protected MainWindow host;

    /**
     * Holds a reference to the settings object
     */
    protected AppContext7 settings = null;
    /**
     * Holds a reference to the app profile
     */
    protected AppContext2 profile = null;
    /**
     * Holds the pickers embedded in the frame
     */
    protected ArrayList<Object> annotations = new ArrayList<>();
    /**
     * Holds a reference to the top panel
     */
    protected JPanel topPanel = new JPanel();
    /**
     * Holds a reference to the mid panel
     */
    protected JPanel middlePanel = new JPanel();
    /**
     * Holds a reference to the bottom panel
     */
    protected JPanel bottomPanel = new JPanel();

    protected final static byte FLAG_TOP = 0x01;
    protected final static byte FLAG_MIDDLE = 0x02;
    protected final static byte FLAG_BOTTOM = 0x04;
    /**
     * Holds the flags of the frame
     */
    protected byte flags = 0x00;
    /**
     * Holds a reference to the OK button
     */
    protected JButton okButton;
    /**
     * Holds a reference to the cancel button
     */
    protected JButton cancelButton;

    
    /**
     * PickerListener List
     **/
    private final EventListenerList listenerList = new EventListenerList();
    
    
    /**
     * Entry point; schedules the startup on the event dispatch thread
     */
    public static void main(String args[]) {
        java.awt.EventQueue.invokeLater(new FrameLauncher());
    }

    /**
     * Returns the host frame
     **/
    public MainWindow getHost() {
        return host;
    }

    /**
     * Returns the settings object
     **/
    public AppContext7 getSettings() {
        return settings;
    }

    /**
     * Returns the local profile object
     **/
    public AppContext2 getProfile() {
        return profile;
    }

    /**
     * Returns the pickers embedded in the frame
     **/
    public Object[] getSelection() {
        return annotations.toArray();
    }

    /**
     * Checks whether a particular flag is present
     **/
    protected boolean hasFlag(byte flag) {
        return ((flags & flag) != 0x00);
    }
    
    /**
     *Add a PickerListener to the listener list
     */
    public void addListener(LifecycleListener listener)
       {
          listenerList.add(LifecycleListener.class, listener);
       }

       
     /**
      *Remove a PickerListener from the listener list
      */
     public void removeListener(LifecycleListener listener)
      {
          listenerList.remove(LifecycleListener.class, listener);
      }

    
     /**
      *Return the list of listeners registered
      */
    public LifecycleListener[] getRegisteredListeners() {
        return listenerList.getListeners(LifecycleListener.class);
    }

    public SettingsFrame2(String title, MainWindow hostv, byte flagsv) {
        super();
        this.host=hostv;
        settings = host.getController();
        profile = settings.getStore();
        this.setTitle(title);
        this.setAlwaysOnTop(true);
        this.setBounds(100, 100, 450, 300);
        flags = flagsv;
        addFocusHandler();
    }

    public void buildContent() {
        contentPanel = new JPanel();
        scrollPane = new JScrollPane(contentPanel);
        this.setContentPane(scrollPane);
        contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        contentPanel.setLayout(new MigLayout("", strings[7], strings[10]));
        if (hasFlag(FLAG_TOP)) {
            buildTopPanel();
        }
        if (hasFlag(FLAG_MIDDLE)) {
            buildMiddlePanel();
        }
        if (hasFlag(FLAG_BOTTOM)) {
            buildBottomPanel();
        }
        validate();
        this.repaint(50);
    }

    /**
     * Builds the top panel
     */
    protected void buildTopPanel() {
        topPanel.setLayout(new MigLayout("", strings[18], strings[11]));
        contentPanel.add(topPanel, strings[1]);
        afterTopPanel();
    }

    /**
     * Triggered after building the top panel
     */
    protected void afterTopPanel() {
    }

    /**
     * Builds the middle panel
     */
    protected void buildMiddlePanel() {
        middlePanel.setLayout(new MigLayout("", strings[18], strings[13]));
        contentPanel.add(middlePanel, strings[2]);
        afterMiddlePanel();
    }

    /**
     * Triggered after building the mid panel
     */
    protected void afterMiddlePanel() {
    }

    /**
     * Builds the bottom panel
     */
    protected void buildBottomPanel() {
        bottomPanel.setLayout(new MigLayout("", strings[6], strings[17]));
        contentPanel.add(bottomPanel, strings[22]);
        buildButtons();
        createActionButton();
    }

    /**
     * Builds the buttons within the bottom panel
     */
    protected void buildButtons() {
        createOkButton();
        createCancelButton();
    }

    /**
     * Creates the OK button
     */
    private void createOkButton() {
        okButton = new JButton(strings[19]);
        okButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                onOk();
                setVisible(false);
            }
        });
        bottomPanel.add(okButton, strings[20]);

    }

    /**
     * Triggered by the OK button
     */
    protected void onOk() {
    }

    /**
     * Creates the cancel button
     */
    protected void createCancelButton() {
        cancelButton = new JButton(strings[15]);
        cancelButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                onCancel();
                setVisible(false);

            }
        });
        bottomPanel.add(cancelButton, strings[14]);
    }

    /**
     * Triggered by the cancel button
     */
    protected void onCancel() {
    }

    /**
     * Creates the additional button in the row of the OK/Cancel buttons
     */
    private void createActionButton() {
        Messages label = new Messages(null, buildLabel());
        // Create the button object
        JButton btn = ButtonFactory.createButton(
                null,
                strings[8],
                strings[8],
                strings[8],
                strings[8],
                strings[5],
                null,
                new HelpAction(this, ""),
                label,
                32);
        btn.setSelected(false);

        // Add the button
        bottomPanel.add(btn, strings[16]);
    }

    /**
     * Builds the text passed to the additional button
     */
    public String buildLabel() {
        String cntr = strings[12];
        String retv = strings[21];
        retv += strings[3];
        if (cntr != null) {
            retv += strings[0] + cntr + strings[4];
        }
        retv = retv + strings[9];
        return retv;
    }
    /**
     * Holds the scroll pane of the frame
     */
    private JScrollPane scrollPane;

    /**
     * Adds the focus handler to the window
     */
    private void addFocusHandler() {
        this.addWindowFocusListener(new FocusHandler(this, settings));
    }
    // Events
    /**
     * Accepts every key event
     */
    @Override
    public boolean consumeKey(KeyEvent e) {
        switch (e.getKeyCode()) {
            case KeyEvent.VK_CONTROL:
                return true;
            default:
                return true;
        }
    }

    @Override
    public void mouseClicked(MouseEvent e) {
    }

    @Override
    public void mouseEntered(MouseEvent e) {
    }

    @Override
    public void mouseExited(MouseEvent e) {
    }

    @Override
    public void mousePressed(MouseEvent e) {
    }

    @Override
    public void mouseReleased(MouseEvent e) {
    }

    @Override
    public void onStart(LifecycleEvent e) {
    }

    @Override
    public void onStop(LifecycleEvent e) {
    }

    @Override
    public void onPause(LifecycleEvent e) {
    }

    @Override
    public void onResume(LifecycleEvent e) {
    }

    @Override
    public void onError(LifecycleEvent e) {
    }

    @Override
    public void onFinish(LifecycleEvent e) {
    }

    @Override
    public void onCancelled(LifecycleEvent e) {
    }

    @Override
    public void onProgress(LifecycleEvent e) {
    }

    @Override
    public void onSkip(LifecycleEvent e) {
    }

    @Override
    public void onRetry(LifecycleEvent e) {
    }

    @Override
    public void onReset(LifecycleEvent e) {

    }

    @Override
    public void onLoad(LifecycleEvent e) {
    }

    @Override
    public void onDetach(LifecycleEvent e) {
    }

    @Override
    public void fireUpdate(LifecycleEvent e) {
        for (LifecycleListener l : getRegisteredListeners()) {
            l.fireUpdate(e);
        }
    }

    @Override
    public void fireSave(LifecycleEvent e) {
        for (LifecycleListener l : getRegisteredListeners()) {
            l.fireSave(e);
        }
    }

    @Override
    public void fireCheck(LifecycleEvent e) {
        if (this.getRegisteredListeners() != null && this.getRegisteredListeners().length > 0) {
            for (LifecycleListener l : this.getRegisteredListeners()) {
                l.fireCheck(e);
            }
        }
    }

    @Override
    public void onIdle(LifecycleEvent e) {
    }

    @Override
    public void fireRefresh(LifecycleEvent e) {
        if (this.getRegisteredListeners() != null && this.getRegisteredListeners().length > 0) {
            for (LifecycleListener l : this.getRegisteredListeners()) {
                l.fireRefresh(e);
            }
        }
    }

    @Override
    public void onFlush(LifecycleEvent e) {
    }

    @Override
    public void onClose(LifecycleEvent e) {
    }

    @Override
    public void onSync(LifecycleEvent e) {
    }

    @Override
    public void onMerge(LifecycleEvent e) {
    }

    @Override
    public void onRevert(LifecycleEvent e) {
    }
    private static final String[] strings;

    // Decodes the string table: the data is split into length-prefixed
    // chunks, each XOR-ed with a per-section key and a key cycling
    // through seven values.
    static {
        String[] decoded = new String[23];
        int count = 0;
        String blob = "\u0014\u000b\u0019\u007fA\u001c3F\u001dK\"\u0012\u00163ZTHyMBl\u0010YU\u000eK\u000c\u0007-]J|\u0018E\u000c3\u0012\r$\rK\u000c\u0007-]J|\u0019E\u000c3\u0012\r6\u0014\u000bU\u0012\u0018\u000e(A\u0007\u000c2AU>\u0016U\t3C94I\u0007\u000c$]\u000e4MI\u0018$\t\u000e5F\u000e\u0018a\u0012\u001c|\\\u0001\u00022]\r5F\r\u00046S\u0007\u0014F\r.\u0013\u000eb\u0006A\n\u0004/\u000eU\u000cs40&\u000f\u0015+u26\u001a \u0006s\u000e\u0019.\n'\u0008A\u0007\r.S\n2O\u0007\u0014F\u00035\u0010\u0016b\ns40&\u000f\u0015+u26\u0002s48g\"K \r\n0A\u000c\u0018a\t\u00129\u0008\n\u0003 \u0013\u001d9[EK\u0002\u001c\u0014?M\u0005K-\u0018\u001b*M\u001aK5\u0015\u001f1\u0008\u0008\u0018a\t\u00129QI\u001c$\u000f\u001fr\u0006s\u000e\u0019.\n'\u0008K\u000c\u0007-]I|\u0018\u0006k\u0008\u0005\"\u0018\u0016\u0008K\u000c\u0007-]J|\u0018\u0002s4\u0006s\u000e\u0019.\n'\u0002g\"\u0008K\u000c\u0007-]H|\u0018";
        int blobLength = blob.length();
        char chunkLength = '\u0018';
        int pos = -1;
        int sectionKey = 1;
        boolean lastSection = false;
        while (true) {
            pos++;
            char[] chars = blob.substring(pos, pos + chunkLength).toCharArray();
            int idx = 0;
            do {
                int cycleKey;
                switch (idx % 7) {
                    case 0:
                        cycleKey = 41;
                        break;
                    case 1:
                        cycleKey = 104;
                        break;
                    case 2:
                        cycleKey = 106;
                        break;
                    case 3:
                        cycleKey = 64;
                        break;
                    case 4:
                        cycleKey = 124;
                        break;
                    case 5:
                        cycleKey = 123;
                        break;
                    default:
                        cycleKey = 93;
                        break;
                }
                chars[idx] = (char) (chars[idx] ^ (sectionKey ^ cycleKey));
                idx++;
            } while (idx < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((pos += chunkLength) < blobLength) {
                chunkLength = blob.charAt(pos);
            } else if (!lastSection) {
                blob = "YLRa\\\t\u000e\u0006AJ`\u0010\u00071W\u0008A~_@i";
                blobLength = blob.length();
                chunkLength = '\u0006';
                pos = -1;
                sectionKey = 76;
                lastSection = true;
            } else {
                break;
            }
        }
        strings = decoded;
    }
}
