package unnamed;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;

import javax.swing.GroupLayout;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;

public class ProgressDialog extends JDialog
{
    private static final long serialVersionUID = 1L;
    private static final String[] strings;
    private JLabel messageLabel;
    private JProgressBar progressBar;

    // Decodes the packed string table: a run of length-prefixed XOR-masked chunks
    static {
        String[] decoded = new String[2];
        int count = 0;
        String packed = "2;Ju\u0019\u0006;\u000b'B8R[\u000b2%@w\u000f\u0010h\u0015(Lb";
        int packedLength = "2;Ju\u0019\u0006;\u000b'B8R[\u000b2%@w\u000f\u0010h\u0015(Lb".length();
        char chunkLength = '\r';
        int pos = -1;
        while (true) {
            pos++;
            char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 111;
                        break;
                    case 1:
                        mask = 68;
                        break;
                    case 2:
                        mask = 40;
                        break;
                    case 3:
                        mask = 27;
                        break;
                    case 4:
                        mask = 113;
                        break;
                    case 5:
                        mask = 120;
                        break;
                    default:
                        mask = 69;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (13 ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            pos += chunkLength;
            if (pos >= packedLength) {
                break;
            }
            chunkLength = packed.charAt(pos);
        }
        strings = decoded;
    }

    public ProgressDialog(Frame parent, boolean modal)
    {
        super(parent, modal);
        initLayout();
        setLocationRelativeTo(parent);
    }

    /** A dialog of a background job over the host's frame; it does not block the frame. */
    public ProgressDialog(ProgressHost host)
    {
        this(host.getFrame(), false);
    }

    /** Shows how far the job is, from 0 to 1. */
    public void setProgress(float progress) {
        progressBar.setIndeterminate(false);
        progressBar.setValue(Math.round(progress * 100));
    }

    /** Shows the text below the title. */
    public void setMessage(String message) {
        messageLabel.setText(message);
    }

    private void initLayout() {
    	progressBar = new JProgressBar();
        messageLabel = new JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(strings[1]);
        setResizable(false);
        setUndecorated(true);
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);

        progressBar.setIndeterminate(true);

        messageLabel.setText(strings[0]);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(progressBar, GroupLayout.PREFERRED_SIZE, 352, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
            .addGroup(layout.createSequentialGroup()
                .addGap(155, 155, 155)
                .addComponent(messageLabel)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGap(19, 19, 19)
                .addComponent(messageLabel)
                .addGap(18, 18, 18)
                .addComponent(progressBar, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        pack();
    }

    /**
     * A dialog of a job over the owner, with the modality given: the message, a bar that runs indeterminate
     * until a progress is set (with {@code indeterminate}), centred on the owner (with {@code centred}), named
     * {@code name} (the component name a test finds it by).
     */
    public ProgressDialog(Window owner, Dialog.ModalityType modality, String message, boolean indeterminate,
            boolean centred, String name) {
        super(owner, modality);
        initLayout();
        setName(name);
        messageLabel.setText(message);
        progressBar.setIndeterminate(indeterminate);
        pack();
        if (centred) {
            setLocationRelativeTo(owner);
        }
    }

    /** The label of the message above the bar. */
    public JLabel getMessageLabel() {
        return messageLabel;
    }
}
