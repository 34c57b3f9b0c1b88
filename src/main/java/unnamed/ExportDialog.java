package unnamed;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.border.EtchedBorder;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;

import net.miginfocom.swing.MigLayout;

public class ExportDialog extends JDialog 
{
    private static final long serialVersionUID = -1385175209613859822L;
	public Style defaultStyle;
    public Style fontStyle;
    public Style errorStyle;

    JRadioButton standardRadio;
    JRadioButton advancedRadio;

    private JPanel optionsPanel;
    private JPanel modePanel;
    private BannerPanel headerPanel;
    private JButton okButton;
    public int result = JOptionPane.CANCEL_OPTION;
    
    private final ButtonGroup modeGroup = new ButtonGroup();
    public String lastInput = "";

    private EdfKind mode = EdfKind.UNDEFINED;

    ActionListener escapeListener =  new ActionListener()
    {
        public void actionPerformed(ActionEvent actionEvent)
        {
            cancel();
        }
    };
    private JTextPane logPane;
    private JScrollPane logScroll;
    private static final String[] strings;

    public ExportDialog(JDialog parent, EdfKind mode)
    {
        super(parent, Dialog.ModalityType.APPLICATION_MODAL);

        //Allow the esc key to close the dialog
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        rootPane.registerKeyboardAction(escapeListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);

        setIconImage(Toolkit.getDefaultToolkit().getImage(ExportDialog.class.getResource(strings[34])));

        this.mode = mode;
        addWindowListener(new WindowCloseListener(this, this.mode));
        setTitle(strings[8]);
        getContentPane().setLayout(new MigLayout("", strings[40], strings[30]));
        setSize(380, 407);

        headerPanel = new BannerPanel(false);
        getContentPane().add(headerPanel, strings[14]);

        modePanel = new JPanel();
        modePanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
        getContentPane().add(modePanel, strings[19]);
        modePanel.setLayout(new MigLayout("", strings[25], strings[11]));

        standardRadio = new JRadioButton(strings[7]);
        standardRadio.setFont(new Font(strings[41], Font.PLAIN, 12));
        standardRadio.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                populateLog();
            }
        });
        modeGroup.add(standardRadio);
        standardRadio.setSelected(true);
        modePanel.add(standardRadio, strings[35]);

        advancedRadio = new JRadioButton(strings[10]);
        advancedRadio.setFont(new Font(strings[29], Font.PLAIN, 12));
        advancedRadio.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                populateLog();
            }
        });
        modeGroup.add(advancedRadio);
        modePanel.add(advancedRadio, strings[0]);

        optionsPanel = new JPanel();
        optionsPanel.setBorder(null);
        getContentPane().add(optionsPanel, strings[36]);
        optionsPanel.setLayout(new MigLayout(strings[15], strings[28], strings[27]));

        JPanel jp = new JPanel();
        optionsPanel.add(jp, strings[16]);
        jp.setLayout(new MigLayout(strings[37], strings[1], strings[21]));
        JButton cancelButton = new JButton(strings[2]);
        cancelButton.setActionCommand(strings[6]);
        cancelButton.setIcon(IconLoader.loadIconFromDirectory(strings[5], strings[31], 16));
        cancelButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                cancel();
            }
        });

        jp.add(cancelButton, strings[23]);

        okButton = new JButton(strings[17]);
        okButton.setFont(new Font(strings[29], Font.BOLD, 11));
        okButton.setActionCommand(strings[33]);
        okButton.setIcon(IconLoader.loadIconFromDirectory(strings[24], strings[3], 16));
        okButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                acceptSelection();
            }
        });
        this.getRootPane().setDefaultButton(okButton);
        jp.add(okButton, strings[32]);

        logScroll = new JScrollPane();
        getContentPane().add(logScroll, strings[9]);
        logPane = new JTextPane();
        logScroll.setViewportView(logPane);
        logPane.setText(strings[12]);

        pack();
        setLocationRelativeTo(parent);

        //Configure the styles for error messages (all red)
        defaultStyle = logPane.getStyle(strings[13]);


        fontStyle = logPane.addStyle(strings[39], defaultStyle);
        StyleConstants.setFontFamily(fontStyle,strings[38]);
        errorStyle = logPane.addStyle(strings[18], fontStyle);
        StyleConstants.setForeground(errorStyle, Color.RED);
    }

    final void populateLog()
    {
        Document doc = logPane.getDocument();
        try
        {
            doc.remove(0, doc.getLength());
        }
        catch (BadLocationException e) {
            Log.log.debug(Log.stackTrace(e));
        }

        appendLog(strings[4]);
        appendLog(strings[22]);
        for(Feature f : Feature.values())
        {
            if(f.isSupported())
            {
                appendLog(f.getLabel() + "\n");
            }
        }
        appendLog("\n");
        appendLog(strings[26]);
        appendLog(strings[20]);
        for(Feature f : Feature.values())
        {
            if(!f.isSupported())
            {
                appendLog(f.getLabel() + "\n");
            }
        }

        okButton.setEnabled(true);

    }

    public void appendLog(String text)
    {
            try
            {
                Document doc = logPane.getDocument();
                logPane.setCaretPosition(doc.getLength());
                logPane.replaceSelection (text);
                //Auto scroll down to the end
                Rectangle bottom = logPane.modelToView(doc.getLength());
                if(bottom!=null) logPane.scrollRectToVisible(bottom);
            }
            catch (BadLocationException e)
            {
                System.out.println(strings[42] + e);
            }
    }

    private void acceptSelection()
    {
        result = JOptionPane.OK_OPTION;
        setVisible(false);
        lastInput = "";
        mode = standardRadio.isSelected()?EdfKind.EDFSTANDARD: EdfKind.EDFAVANCEE;
    }

    final void cancel(){
        result = JOptionPane.CANCEL_OPTION;
        setVisible(false);
    }

    public int getResult(){ return result; }

    public EdfKind getMode(){ return mode; }
    
    // Decodes the packed string table: two packed parts, each a run of length-prefixed XOR-masked chunks
    static {
        String[] decoded = new String[43];
        int count = 0;
        String packed = "!\u001c\u0015L}Y<sU\u001eR2\u001edn\u0018\u0015I:\u0007eb\u001a\u001cN)\u000cn\u0004\u0019$\"}\u0006\u0001\u0018\u0017C8\u0005\u0006-\u0012WP3\u000e&\u0004\u001c\u0018T(\u001by1Y\rH<\u001d<#\u0017YE9\u0000h+\u0016\u0017\u0000>\u0008rb\u0010\u0017C1\u001cx'Cs\u0005+\u001a\u0016N.\u0006\u0001\u0018\u0017C8\u0005\u000c\u0007=?\u0000\u000e\u001d},\u001d\u0018R9\u0012\u0001\u0011\u0016O.\u000c<6\u0011\u001c\u00008\ru6\u0010\u0016N!!\u001c\u0015L}Y<pU\u001eR2\u001e05YJ\u0016mS/tIUH}[.rCK\u0012m\u000c\u0007=?\u0000\u001c\rj#\u0017\u001aE9\u0004\u0019$\"}&\u0001\u0011\u0016O.\u000c<#\u0017YE9\u0000h+\u0016\u0017\u0000)\u0006<1\u001c\u001c\u0000)\u0001yb\u001f\u001cA)\u001cn'\nW\u0007&\u001c\u001fA(\u0005h\u000e!\u001c\u0015L}Y<rU\u001eR2\u001ed\u0008+\u0017\nE)\u001a<r\u0015!\u001c\u0015L}Y<rU\u0018L4\u000er:Y\u000bI:\u0001h\u0002\r2\u0005'\u000b\u000bO/\u000e!\u001c\u0015L}Y<sU\u001eR2\u001ed#oTT\rpD1oTT\rpD1oTT\rpD1oTT\rpD1oTT\rpD\u0016\u0002\u0019$&oTT\rpD1oTT\rpD1oTT\rpD1oTT\rpD1oTT\rpD1oTs\u0008!\u001c\u0015L}Y<r\u0005+\u001a\u0016N.\u0006\u0019\u001e\u000bO*4#\u0004\u001c\u0018T(\u001by1Y\rH<\u001d<,\u0016YE9\u0000h+\u0016\u0017\u00004\u0007\u007f.\u000c\u001dE.S\u0016\u0002\u0019$\u0006\u0019\u001e\u000bO*4\u0006\u0006\u0010\u0018L2\u000e\u000c\u0019$\"}\u0006\u000en-\u000e${\u0000\n!\u0018\u0017C8\u000522\u0017\u001e\u0008!\u001c\u0015L}X<r\u0002\r2\rm\u0018\tPp\u0000\u007f-\u0017WP3\u000e\u001c!\u001c\u0015L}Y<rU\u001eR2\u001edn\u0018\u0015I:\u0007eb\u001a\u001cN)\u000cn\u000e!\u001c\u0015L}Y<qU\u001eR2\u001ed\u0008+\u0017\nE)\u001a<r\n\u000f\u0016\u0017O.\u0019}!\u001c\u001d\u0004$\u0016\u0017T\u0006\u0019\u001e\u000bO*4";
        int packedLength = "!\u001c\u0015L}Y<sU\u001eR2\u001edn\u0018\u0015I:\u0007eb\u001a\u001cN)\u000cn\u0004\u0019$\"}\u0006\u0001\u0018\u0017C8\u0005\u0006-\u0012WP3\u000e&\u0004\u001c\u0018T(\u001by1Y\rH<\u001d<#\u0017YE9\u0000h+\u0016\u0017\u0000>\u0008rb\u0010\u0017C1\u001cx'Cs\u0005+\u001a\u0016N.\u0006\u0001\u0018\u0017C8\u0005\u000c\u0007=?\u0000\u000e\u001d},\u001d\u0018R9\u0012\u0001\u0011\u0016O.\u000c<6\u0011\u001c\u00008\ru6\u0010\u0016N!!\u001c\u0015L}Y<pU\u001eR2\u001e05YJ\u0016mS/tIUH}[.rCK\u0012m\u000c\u0007=?\u0000\u001c\rj#\u0017\u001aE9\u0004\u0019$\"}&\u0001\u0011\u0016O.\u000c<#\u0017YE9\u0000h+\u0016\u0017\u0000)\u0006<1\u001c\u001c\u0000)\u0001yb\u001f\u001cA)\u001cn'\nW\u0007&\u001c\u001fA(\u0005h\u000e!\u001c\u0015L}Y<rU\u001eR2\u001ed\u0008+\u0017\nE)\u001a<r\u0015!\u001c\u0015L}Y<rU\u0018L4\u000er:Y\u000bI:\u0001h\u0002\r2\u0005'\u000b\u000bO/\u000e!\u001c\u0015L}Y<sU\u001eR2\u001ed#oTT\rpD1oTT\rpD1oTT\rpD1oTT\rpD1oTT\rpD\u0016\u0002\u0019$&oTT\rpD1oTT\rpD1oTT\rpD1oTT\rpD1oTT\rpD1oTs\u0008!\u001c\u0015L}Y<r\u0005+\u001a\u0016N.\u0006\u0019\u001e\u000bO*4#\u0004\u001c\u0018T(\u001by1Y\rH<\u001d<,\u0016YE9\u0000h+\u0016\u0017\u00004\u0007\u007f.\u000c\u001dE.S\u0016\u0002\u0019$\u0006\u0019\u001e\u000bO*4\u0006\u0006\u0010\u0018L2\u000e\u000c\u0019$\"}\u0006\u000en-\u000e${\u0000\n!\u0018\u0017C8\u000522\u0017\u001e\u0008!\u001c\u0015L}X<r\u0002\r2\rm\u0018\tPp\u0000\u007f-\u0017WP3\u000e\u001c!\u001c\u0015L}Y<rU\u001eR2\u001edn\u0018\u0015I:\u0007eb\u001a\u001cN)\u000cn\u000e!\u001c\u0015L}Y<qU\u001eR2\u001ed\u0008+\u0017\nE)\u001a<r\n\u000f\u0016\u0017O.\u0019}!\u001c\u001d\u0004$\u0016\u0017T\u0006\u0019\u001e\u000bO*4".length();
        char chunkLength = '\u001c';
        int pos = -1;
        int key = 49;
        boolean lastPart = false;
        while (true) {
            pos++;
            char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 115;
                        break;
                    case 1:
                        mask = 72;
                        break;
                    case 2:
                        mask = 72;
                        break;
                    case 3:
                        mask = 17;
                        break;
                    case 4:
                        mask = 108;
                        break;
                    case 5:
                        mask = 88;
                        break;
                    default:
                        mask = 45;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            pos += chunkLength;
            if (pos < packedLength) {
                chunkLength = packed.charAt(pos);
                continue;
            }
            if (lastPart) {
                break;
            }
            lastPart = true;
            packed = "[ME\u0011oS\u0019\\EJ\u0013o@ahVM\te\u00145p\u0004P\u0015e\u0014-pC\u001e]";
            packedLength = "[ME\u0011oS\u0019\\EJ\u0013o@ahVM\te\u00145p\u0004P\u0015e\u0014-pC\u001e]".length();
            chunkLength = '\u0006';
            pos = -1;
            key = 108;
        }
        strings = decoded;
    } 
}
