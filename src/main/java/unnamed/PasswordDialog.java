package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;

import net.miginfocom.swing.MigLayout;

/**
 * Modaler Dialog zur Eingabe eines Passworts.
 */
public class PasswordDialog extends JDialog {
    private static final long serialVersionUID = 1L;
    private final JPanel contentPanel = new JPanel();
    JPasswordField passwordField;
    private Component owner;
    private int maxLength = 8;
    private final char echoChar = (char) 8226;
    ActionListener escapeAction = event -> {
        passwordField.setText("");
        close();
    };
    /**
     * Launch the application.
     */
    public static void main(String[] args) {
        try {
            PasswordDialog dialog = new PasswordDialog(null);
            dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
            String p = dialog.askPassword();
            JOptionPane.showMessageDialog(null,
                    strings[8] + p, strings[3], JOptionPane.INFORMATION_MESSAGE);
        } catch (Exception e) {
            Log.log.debug(Log.stackTrace(e));
        }
    }
    /**
     * Create the dialog.
     */
    public PasswordDialog(Window owner) {
        super(owner, ModalityType.APPLICATION_MODAL);
        setTitle(strings[12]);
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        this.owner = owner;
        setType(Type.UTILITY);
        setResizable(false);

        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        this.getRootPane().registerKeyboardAction(escapeAction, stroke,
                JComponent.WHEN_IN_FOCUSED_WINDOW);
		addWindowListener(new WindowCloser(this));
        {
            getContentPane().setLayout(new BorderLayout());
            {
                contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
                getContentPane().add(contentPanel, strings[14]);
                {
                    contentPanel.setLayout(new MigLayout("", strings[13], strings[2]));
                }
                {
                    {
                        {
                            JLabel leftLabel = new JLabel("");

                            leftLabel.setIcon(IconLoader.loadIconFromDirectory(strings[23], strings[27], 24));
                            contentPanel.add(leftLabel, strings[10]);
                        }

                        {
                            JLabel label = new JLabel(strings[18]);
                            label.setFont(new Font(strings[22], Font.BOLD, 16));
                            contentPanel.add(label, strings[28]);
                        }
                    }
                    {
                        JButton rightLabel = new JButton("");
                        rightLabel.addMouseListener(new PressFeedback(this));
                        contentPanel.add(rightLabel, strings[26]);
                        rightLabel.setContentAreaFilled(false);
                        rightLabel.setBorder(null);

                        rightLabel.setIcon(IconLoader.loadIconFromDirectory(strings[1],
                                strings[19], 24));
                        Checksum.flags();
                        rightLabel.setPressedIcon(IconLoader.loadIconFromDirectory(strings[1],
                                strings[4], 24));
                    }
                }
                {
                    JPanel panel = new JPanel();
                    contentPanel.add(panel, strings[20]);
                    panel.setLayout(new MigLayout(strings[25], strings[30], strings[24]));

                    {
                        passwordField = new JPasswordField();
                        passwordField.setEchoChar(echoChar);
                        passwordField.setText("");
                        passwordField.addActionListener(e -> close());
                        
                        passwordField.setHorizontalAlignment(SwingConstants.CENTER);
                        passwordField.setFont(new Font(strings[5], Font.BOLD, 40));
                        passwordField.setText("");
                        ComponentUtil.bindChangeListener(passwordField, this::clampText);
                        panel.add(passwordField, strings[16]);
                        passwordField.setColumns(10);
                    }
                }
            }
            {
                JPanel buttonPane = new JPanel();
                getContentPane().add(buttonPane, strings[31]);
                buttonPane.setLayout(new MigLayout("", strings[33], strings[7]));
                {
                    JButton cancelButton = new JButton(strings[17]);
                    cancelButton.addActionListener(e -> {
                        passwordField.setText("");
                        close();
                    });
                    cancelButton.setActionCommand(strings[32]);

                    cancelButton.setIcon(IconLoader.loadIconFromDirectory(strings[1],
                            strings[11], 16));
                    buttonPane.add(cancelButton, strings[29]);
                }
                {
                    JButton okButton = new JButton(strings[0]);
                    okButton.addActionListener(evnt -> close());
                    okButton.setFont(new Font(strings[9], Font.BOLD, 14));
                    okButton.setActionCommand(strings[15]);
                    okButton.setIcon(IconLoader.loadIconFromDirectory(strings[1],
                            strings[21], 16));
                    buttonPane.add(okButton, strings[6]);
                    getRootPane().setDefaultButton(okButton);
                }
            }
        }

        passwordField.setText("");

        pack();
        if (AppState.current() != null) {
            int[] cv = new int[2];
            Checksum.verify(cv);
        }
    }

    private void clampText(ChangeEvent evnt) {
        JTextField field = (JTextField) evnt.getSource();

        if (field != null) {
            String text = field.getText();

            if (text.length() > maxLength) {
                field.setText(text.substring(0, maxLength));
            }
        }
    }

    public String askPassword() {
        setLocationRelativeTo(owner);
        setVisible(true);
        return getPassword();
    }

    final void close() {
        setVisible(false);
        dispose();
    }

    public String getPassword() {
        return String.valueOf(passwordField.getPassword());
    }
    private static final String[] strings = decodeStrings();

    /**
     * Decodes the text table. Every chunk after the first one starts with
     * a character giving its length.
     */
    private static String[] decodeStrings() {
        String[] decoded = new String[34];
        int count = decodeChunks(decoded, 0, "w%Q*\u0017yX\u0005])P\"\r\u0004o\u0017d\u0011\u0008d+L?\tdGP\u0010Q3Z\u0013\rnYQ)K)\u001a%EZ-\tg+Q?-nG],\u0008W/S ^:\u0015\u0004\u0002o\u0017\u0012d+L?\tdGPjZ\"\nnGQ.\u0005l\u0006p#^ \u0011l\u0008W/S ^;\u0015\u0004\nW+Q/\u001bg\u001bD$X\u0008d+L?\tdGP\no\u0017d+\u000cdBi\u0011b\u0006w/Q8\u001by\u0002{\u0001\u000eW/S ^;\u0015\u0004fX>\u0011|M\u0006w+Q/\u001bg\u0012q$K)\u000c+A\\/\u001f<\u001fxFC%M(\u0007Q3Zb\u000eeR\u0011W/S ^;\u0015\u0005j\u000clO'RF%H\u0006[!\u0011<\u0010l\u0006p#^ \u0011l\u0005])P\"\r\u0002o\u0017\u0008]$L)\nx\u0015\u0004\u0008W/S ^9\u0015\u0004\u0008X%\\'P{[S\u000eW/S ^:\u0015\u0004fX>\u0011|M\u0008W/S ^;\u0015\u0004\u0006o-M#\tV\u0005g%J8\u0016", '\u0007', 25);
        decodeChunks(decoded, count, "@\u001cf\u0018,P\u0013X\u001az\u0014>\u0010pj\u001a`\u000f\u0014gpj\u001a`\u000f\u0014", '\u0006', 46);
        return decoded;
    }

    private static int decodeChunks(String[] target, int count, String packed, int chunkLength, int key) {
        int pos = -1;
        while (true) {
            pos++;
            char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
            int j = 0;
            do {
                chars[j] ^= key ^ mask(j % 7);
                j++;
            } while (j < chars.length);
            target[count++] = new String(chars).intern();
            pos += chunkLength;
            if (pos >= packed.length()) {
                return count;
            }
            chunkLength = packed.charAt(pos);
        }
    }

    private static int mask(int index) {
        switch (index) {
            case 0:
                return 45;
            case 1:
                return 83;
            case 2:
                return 38;
            case 3:
                return 85;
            case 4:
                return 103;
            case 5:
                return 18;
            default:
                return 44;
        }
    }
}
