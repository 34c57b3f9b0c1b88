package unnamed;

import annotations.NotNull;
import annotations.Nullable;

import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Objects;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.KeyStroke;
import javax.swing.event.ChangeEvent;

public class CollisionDialog extends JDialog {
	private static final long serialVersionUID = 769709330882753689L;
    private int result = JOptionPane.CANCEL_OPTION;
    @NotNull
    private transient SessionConfig config;
    private boolean changed = false;

    private transient ActionListener cancelListener = (ActionEvent ae) -> {
        confirmCancel();
    };

    /**
     * Use {@link #showFor(Window, SessionConfig)} to show the dialog.
     */
    public CollisionDialog(@Nullable Window owner, @NotNull SessionConfig config) {
        super(owner, Messages.format(labels[2], new Object[0]), Dialog.ModalityType.APPLICATION_MODAL);

        this.config = Objects.requireNonNull(config);   // cannot allow null property

        buildContent(config);

        registerEscapeKey();
        addCloseListener();

        pack();
        setLocationRelativeTo(owner);
    }

    protected void addCloseListener() {
        addWindowListener(new CollisionDialogWindowListener(this));
    }
    
    protected void registerEscapeKey() {
        final KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        rootPane.registerKeyboardAction(cancelListener, keyStroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
    }

    protected void buildContent(SessionConfig config) {
        JPanel panel = new JPanel();
        add(panel);

        setupLayout(panel);

        JSlider centimeterSlider = createCentimeterSlider(panel, config);
        JSlider millimeterSlider = createMillimeterSlider(panel, config);
        JButton okButton = createOkButton(panel);

        linkSliderToButton(centimeterSlider, okButton);
        linkSliderToButton(millimeterSlider, okButton);
        bindApplyAction(config, centimeterSlider, millimeterSlider, okButton);
    }

    protected void setupLayout(JPanel panel) {
        String[] labels = CollisionDialog.labels;
        panel.setLayout(new LayoutBuilder().cols(labels[4]).rows(labels[5]).gap(labels[10]).build());
    }

    protected JSlider createCentimeterSlider(JPanel panel, SessionConfig config) {
        String[] labels = CollisionDialog.labels;
        panel.add(new JLabel(Messages.format(labels[8], new Object[0]) + labels[3]), labels[13]);
        JSlider slider = new JSlider(0, 150, 30);
        SliderLabels.install(slider, (Integer i) -> new UnitConverter<>(Unit.CENTIMETER, i).format(0));
        slider.setValue(Math.round(config.getCollisionDistance() * 100));
        panel.add(slider, labels[0]);
        return slider;
    }
    

    protected JSlider createMillimeterSlider(JPanel panel, SessionConfig config) {
        String[] labels = CollisionDialog.labels;
        panel.add(new JLabel(Messages.format(labels[11], new Object[0]) + labels[14]), labels[12]);
        JSlider slider = new JSlider(0, 150, 30);
        SliderLabels.install(slider, (Integer i) -> new UnitConverter<>(Unit.MILLIMETER, i).format(0));
        slider.setValue(Math.round(config.getCollisionTolerance() * 1000));
        panel.add(slider, labels[1]);
        return slider;
    }



    protected JButton createOkButton(JPanel panel) {
        String[] labels = CollisionDialog.labels;
        JButton okButton = new JButton(Messages.format(labels[15], new Object[0]));
        panel.add(okButton, labels[9]);
        okButton.setEnabled(false);
        return okButton;
    }

    protected void linkSliderToButton(JSlider slider, JButton button) {
        slider.addChangeListener((ChangeEvent e) -> {
            button.setEnabled(true);
            changed = true;
        });
    }

    protected void bindApplyAction(SessionConfig config, JSlider centimeterSlider, JSlider millimeterSlider, JButton button) {
        button.addActionListener((ActionEvent ae) -> {
            int newVal = centimeterSlider.getValue();
            config.setCollisionDistance(new UnitConverter(Unit.CENTIMETER, newVal).to(Unit.METRE).floatValue(), false);

            newVal = millimeterSlider.getValue();
            config.setCollisionTolerance(Float.valueOf(new UnitConverter(Unit.MILLIMETER, newVal).to(Unit.METRE).floatValue()), null, true);

            button.setEnabled(false);
            changed = false;
            result = JOptionPane.OK_OPTION;
            close();
        });
    }

    /**
     * Ask for confirmation if there are unapplied changes, then close.
     */
    final void confirmCancel() {
        int ret = JOptionPane.OK_OPTION;

        if (changed) {
            String[] labels = CollisionDialog.labels;
            String message = Messages2.get(labels[6]);
            String title = Messages2.get(labels[7]);
            ret = JOptionPane.showConfirmDialog(CollisionDialog.this, message, title, JOptionPane.OK_CANCEL_OPTION);
        }

        if (ret == JOptionPane.OK_OPTION) {
            close();
        }
    }

    /**
     * Show the dialog if the feature is enabled and config is non-null, and return
     * {@code true} if the dialog result is OK. If not shown, silently return {@code false}.
     *
     * @param window - the parent
     * @param config - the config
     * @return true if the dialog result is OK
     */
    public static boolean showFor(@Nullable Window window, @Nullable SessionConfig config) {
        if (!Feature.COLLISION.isEnabled()) {
            return false;
        }
        if (config == null) {    // can not pass in null
            return false;
        }

        CollisionDialog dialog = new CollisionDialog(window, config);
        if (dialog.showDialog() == JOptionPane.OK_OPTION) {
            return true;
        }
        return false;
    }

    public int showDialog() {
        setVisible(true);
        return result;
    }

    public void close() {
        setVisible(false);
        dispose();
    }

    private static final String[] labels;

    static {
        String[] decoded = new String[16];
        int count = 0;
        String encoded = "t\u0007\u0010le\u001323\u0008t\u0007\u0010le\u001323\u0015`\u0005\u0015n,Rnl\u0004=k$MhdD\rk1Mb\u0005#B\u001aol\rX7\"e7Np/\u000c\u0010n)|\u0006X7\"_\u001e|\u001f`\u0005\u0015n,Rnl\u0004=k$MhdD\u001am+Gnq\u0007Wo Rtb\r\u001c\u001d`\u0005\u0015n,Rnl\u0004=k$MhdD\u001am+Gnq\u0007Wv,Ukf\u0018`\u0005\u0015n,Rnl\u0004=k$MhdD\u001dk6Ufm\t\u001c\u0014p\u001a\u0018le\u0013+#\u000b\u0015k\"O\u007f#\u0018\u0010e-U\u00052ZY3u\u0019`\u0005\u0015n,Rnl\u0004=k$MhdD\rm)Dub\u0004\u001ag\u000cb\u0006\u0010e+Y'q\u0003\u001ej1\u000cb\u0006\u0010e+Y'q\u0003\u001ej1";
        int encodedLength = "t\u0007\u0010le\u001323\u0008t\u0007\u0010le\u001323\u0015`\u0005\u0015n,Rnl\u0004=k$MhdD\rk1Mb\u0005#B\u001aol\rX7\"e7Np/\u000c\u0010n)|\u0006X7\"_\u001e|\u001f`\u0005\u0015n,Rnl\u0004=k$MhdD\u001am+Gnq\u0007Wo Rtb\r\u001c\u001d`\u0005\u0015n,Rnl\u0004=k$MhdD\u001am+Gnq\u0007Wv,Ukf\u0018`\u0005\u0015n,Rnl\u0004=k$MhdD\u001dk6Ufm\t\u001c\u0014p\u001a\u0018le\u0013+#\u000b\u0015k\"O\u007f#\u0018\u0010e-U\u00052ZY3u\u0019`\u0005\u0015n,Rnl\u0004=k$MhdD\rm)Dub\u0004\u001ag\u000cb\u0006\u0010e+Y'q\u0003\u001ej1\u000cb\u0006\u0010e+Y'q\u0003\u001ej1"
                .length();
        char chunkLength = '\b';
        int offset = -1;
        outer: while (true) {
            int key = 18;
            offset++;
            String chunk = encoded.substring(offset, offset + chunkLength);
            int mode = -1;
            while (true) {
                int currentMode = mode;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int position = 0;
                int currentKey = key;
                boolean checkEnd = charCount > 1;
                while (true) {
                    if (checkEnd) {
                        if (charCount <= position) {
                            String value = new String(chars).intern();
                            switch (currentMode) {
                                case 0:
                                    decoded[count++] = value;
                                    if ((offset += chunkLength) < encodedLength) {
                                        chunkLength = encoded.charAt(offset);
                                        break;
                                    }
                                    labels = decoded;
                                    break outer;
                                default:
                                    decoded[count++] = value;
                                    if ((offset += chunkLength) < encodedLength) {
                                        chunkLength = encoded.charAt(offset);
                                        continue outer;
                                    }
                                    encoded = "'F\u0010kh\u0019d\u0001\u0011j(Vjh\u00009o Il`@\u001fs5Qli@\u0012m";
                                    encodedLength = "'F\u0010kh\u0019d\u0001\u0011j(Vjh\u00009o Il`@\u001fs5Qli@\u0012m".length();
                                    chunkLength = '\u0005';
                                    offset = -1;
                                    break;
                            }
                            key = 22;
                            offset++;
                            chunk = encoded.substring(offset, offset + chunkLength);
                            mode = 0;
                            break;
                        }
                        checkEnd = false;
                        continue;
                    }
                    int xorKey = currentKey;
                    int index = position;
                    while (true) {
                        char original = chars[index];
                        int salt;
                        switch (position % 7) {
                            case 0:
                                salt = 17;
                                break;
                            case 1:
                                salt = 120;
                                break;
                            case 2:
                                salt = 107;
                                break;
                            case 3:
                                salt = 16;
                                break;
                            case 4:
                                salt = 87;
                                break;
                            case 5:
                                salt = 51;
                                break;
                            default:
                                salt = 21;
                                break;
                        }
                        chars[index] = (char) (original ^ (xorKey ^ salt));
                        position++;
                        if (currentKey != 0) {
                            checkEnd = true;
                            break;
                        }
                        xorKey = currentKey;
                        index = currentKey;
                    }
                }
            }
        }
    }
}
