package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

import net.miginfocom.swing.MigLayout;

@Deprecated
public class ImageSaveDialog extends JDialog implements KeyFilter {
    protected static final String DEFAULT_TEXT;
    private final JPanel contentPanel = new JPanel();
    private final ButtonGroup formatGroup = new ButtonGroup();
    private PathChooserPanel fileChooser;
    private InfoDialog3 mainWindow;
    ActionListener escapeAction = e -> close();
    private AppContext3 dialogTracker;

    private static final String[] STRINGS;

    // Decodes the encoded string table
    static {
        String[] decoded = new String[20];
        int count = 0;
        String data = "\u0008*|~;=\u001f(+x91oY'(q};o\u0006\u0002\"sm;o";
        int segmentLength = '\u0014';
        int key = 18;
        boolean lastBlock = false;
        int pos = 0;
        while (true) {
            char[] chars = data.substring(pos, pos + segmentLength).toCharArray();
            for (int i = 0; i < chars.length; i++) {
                int mask;
                switch (i % 7) {
                    case 0:
                        mask = 83;
                        break;
                    case 1:
                        mask = 85;
                        break;
                    case 2:
                        mask = 15;
                        break;
                    case 3:
                        mask = 11;
                        break;
                    case 4:
                        mask = 76;
                        break;
                    case 5:
                        mask = 15;
                        break;
                    default:
                        mask = 107;
                        break;
                }
                chars[i] = (char) (chars[i] ^ (key ^ mask));
            }
            decoded[count++] = new String(chars).intern();
            pos += segmentLength;
            if (pos < data.length()) {
                segmentLength = data.charAt(pos);
                pos++;
            } else if (!lastBlock) {
                data = "Fr?(*(^5r'mc$Lrv\u0007S|; k=\u0017\u0002NN\u0006Vr'.o%\u0008vv%!*x\r%\u0004Fr?(\u000bra&:re\rba(=\u0004NN\u0012\u0010\u0005F|<9b\u001cA{,mc$Lrvi.e<Aq3'\"~iOp3:,|,I\u0008vv%!*{\r%\u0005ra&:rGA{,ml Ap?i\"xiY}vi+e%Ipai9b(Y5t,9yiL5}< h,_pwi+c%H93=\"*:Lcvi9b,\r|~(*oiYz\u0006|~(*o:\u0004cz,:\u0006Nt;\"}\u0014\u0006NN\u0012\u0010Q\u0014\u0008vv%!*y\r%";
                segmentLength = '\u0010';
                key = 70;
                lastBlock = true;
                pos = 0;
            } else {
                break;
            }
        }
        STRINGS = decoded;
        DEFAULT_TEXT = STRINGS[2];
    }

    public ImageSaveDialog(InfoDialog3 mainWindow, BufferedImage image, AppContext3 dialogTracker) {
        super(mainWindow);

        this.dialogTracker = dialogTracker;

        this.mainWindow = mainWindow;
        setModal(true);
        setModalityType(ModalityType.APPLICATION_MODAL);
        setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);

        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        getRootPane().registerKeyboardAction(escapeAction, escapeKeyStroke, JComponent.WHEN_IN_FOCUSED_WINDOW);


        setBounds(100, 100, 450, 247);
        getContentPane().setLayout(new BorderLayout());
        contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        getContentPane().add(contentPanel, STRINGS[1]);
        contentPanel.setLayout(new MigLayout("", STRINGS[17], STRINGS[9]));
        {
            JPanel pathPane = new JPanel();
            fileChooser = new PathChooserPanel(pathPane, null, null, STRINGS[0], STRINGS[15], STRINGS[14], false, false, true);
            contentPanel.add(fileChooser, STRINGS[8]);
        }
        {
            JPanel optionPane = new JPanel();
            optionPane.setBorder(new LineBorder(Color.LIGHT_GRAY));
            contentPanel.add(optionPane, STRINGS[13]);
            optionPane.setLayout(new MigLayout("", STRINGS[18], STRINGS[4]));
            {
                JLabel lblFormat = new JLabel(STRINGS[3]);
                optionPane.add(lblFormat, STRINGS[19]);
            }
            {
                JRadioButton rdbtnPng = new JRadioButton(ImageFormat.PNG.toString());
                rdbtnPng.setActionCommand(ImageFormat.PNG.toString());
                formatGroup.add(rdbtnPng);
                rdbtnPng.setSelected(true);
                optionPane.add(rdbtnPng, STRINGS[6]);
            }
            {
                JRadioButton rdbtnJpg = new JRadioButton(ImageFormat.JPG.toString());
                rdbtnJpg.setActionCommand(ImageFormat.JPG.toString());
                formatGroup.add(rdbtnJpg);
                optionPane.add(rdbtnJpg, STRINGS[12]);
            }
        }
        {
            JPanel buttonPane = new JPanel();
            buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
            getContentPane().add(buttonPane, STRINGS[10]);
            {
                JButton cancelButton = new JButton(STRINGS[5]);
                cancelButton.addActionListener(e -> setVisible(false));
                buttonPane.add(cancelButton);
            }
            {
                JButton saveButton = new JButton(STRINGS[7]);
                saveButton.addActionListener(arg0 -> {
                    //export image
                    //retrieve options
                    ImageFormat exportFormat = ImageFormat.fromName(formatGroup.getSelection().getActionCommand());
                    Path rootPath = fileChooser.getPath();
                    File target = rootPath.toFile();

                    if(target.isDirectory()) {
                        int counter = 0;

                        String numSuffix = (counter != 0) ? counter+"" :"";

                        do {
                            String targetName = STRINGS[16]+numSuffix+ exportFormat.getExtension();
                            target = rootPath.resolve(targetName).toFile();
                            numSuffix = ++counter +"";
                        } while (target.exists());
                    }
                    saveImage(image, target, exportFormat);
                });
                buttonPane.add(saveButton);
                getRootPane().setDefaultButton(saveButton);
            }
        }
    }

    @Override
    public boolean consumeKey(KeyEvent e) {
        return true;
    }

    public void saveImage(BufferedImage image, File target, ImageFormat format) {
        boolean success = ImageWriter.write(image,target,format);

        if(!success) {
            Log.log.error(STRINGS[11]);
        }
        mainWindow.openPath(target.toPath());
        mainWindow.refresh();
        setVisible(false);
    }

    @Override
    public void setVisible(boolean b) {
        if (b) {
            setLocationRelativeTo(mainWindow);
            dialogTracker.register(this);
        } else {
            dialogTracker.unregister(this);
        }
        super.setVisible(b);
    }

    private void close() {
        this.setVisible(false);
    }
}
