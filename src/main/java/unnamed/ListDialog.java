package unnamed;

import java.awt.Dimension;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.WindowConstants;

import net.miginfocom.swing.MigLayout;

public class ListDialog extends JDialog {
    private static final long serialVersionUID = 1L;
    private List<String> items;
    /**
     * Erzeugt den Dialog.
     * @param uf Elternfenster.
     * @param cs Liefert zu jedem Eintrag den anzuzeigenden Inhalt.
     * @param uns Liste der zu verarbeitenden Gegenstande.
     */
    public ListDialog(JFrame uf, ItemDescriber cs,
            String ... uns) {
        this(uf, cs, Arrays.asList(uns));
    }
    /**
     * Erzeugt den Dialog.
     * @param uf Elternfenster.
     * @param cs Liefert zu jedem Eintrag den anzuzeigenden Inhalt.
     * @param uns Liste der zu verarbeitenden Gegenstande.
     */
    public ListDialog(JFrame uf, ItemDescriber cs,
        List<String> uns) {
        //
        // Setze Dialog modal:
        //
        super(uf, ModalityType.APPLICATION_MODAL);
        int[] fs = Flags2.flags();

        items = uns;
        buildContent(cs);
        if (AppState.current() != null) {
            int[] flags2 = new int[1];
            Flags2.setFlags(flags2);
        }
    }

    private void buildContent(ItemDescriber cs) {
        int[] fs = Flags2.flags();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(strings[7]);
        this.getContentPane().setLayout(
            new MigLayout("", strings[8], strings[10]));

        setResizable(false);
        if (getParent() != null) {
            setBounds(getParent().getX(), getParent().getY(), 356, 356);
            setMaximumSize(new Dimension(getParent().getWidth() / 2,
                getParent().getHeight() /2));
        }
        else {
            setBounds(100, 100, 356, 356);
            setMaximumSize(new Dimension(512, 512));
        }
        JScrollPane fplis = createItemPane(cs);

        this.getContentPane().add(fplis,
                strings[4]);
        JButton okButton = new JButton(strings[1]);
        okButton.addActionListener(e -> {
            dispose();
        });
        this.getContentPane().add(okButton, strings[9]);
        this.pack();
    }

    private JScrollPane createItemPane(ItemDescriber cs) {
        int[] fs = Flags2.flags();

        JPanel nfplis = new JPanel();
        {
            StringBuilder sb = new StringBuilder();
            sb.append(strings[6]);
            for (int i = 0; i < items.size(); i++) {
                sb.append(strings[5]);
            }

            nfplis.setLayout(new MigLayout("", strings[0],
                                            sb.toString()));
        }
        {
            int i = 0;

            for (String s : items) {
                ItemLabel l = new ItemLabel(cs.describe(s));
                nfplis.add(l,
                    String.format(strings[2], i));
                ++i;
                nfplis.add(new JSeparator(),
                    String.format(strings[3], i));
                ++i;
            }
        }
        JScrollPane fscps = new JScrollPane(nfplis);
        {
            fscps.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
            fscps.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
            if (getParent() != null) {
                fscps.setMaximumSize(new Dimension(getParent().getWidth(),
                        getParent().getHeight() / 2));
            }
            else {
                fscps.setMaximumSize(new Dimension(356, 356));
            }
            return fscps;
        }
    }

    private static final String[] strings = decodeStrings();

    /**
     * Decodes the text table. Every chunk after the first one starts with
     * a character giving its length.
     */
    private static String[] decodeStrings() {
        String[] decoded = new String[11];
        int count = decodeChunks(decoded, 0, "f\u0002}4#B\u001cO_!9'\u001dK&W}%m\u0015H$W}%{@\n{\u0010=3>K\u0014I\u0015t96S\u001dp\u0002[,\u000fw\u0002}9w\u0017X1\u0003=2%H\u000fl\u000fw\u0002}9w\u0017X1\u0003=2%H\u000fl\rw\u0002}9w\u0017X$Kv'8P\u0005O:!\u000e\n\u0001$\u0007P\u0002e4>K\u000b\u0006O\u0000c: z\u0015w\u0002}9w\u0017X%Kp9>@\u0016lGc<0O\u000c", '+', 82);
        decodeChunks(decoded, count, "{4W\u000e\u0014N\u0017}", '\b', 102);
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
                return 70;
            case 1:
                return 53;
            case 2:
                return 67;
            case 3:
                return 7;
            case 4:
                return 5;
            case 5:
                return 117;
            default:
                return 42;
        }
    }
}
