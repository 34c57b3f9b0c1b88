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
            Log.log.debug(Log.describe(e));
        }

        appendLog(strings[4]);
        appendLog(strings[22]);
        for(ExportFormat f : ExportFormat.values())
        {
            if(f.isSupported())
            {
                appendLog(f.getLabel() + "\n");
            }
        }
        appendLog("\n");
        appendLog(strings[26]);
        appendLog(strings[20]);
        for(ExportFormat f : ExportFormat.values())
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
        String packed = "";
        int packedLength = "".length();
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
            packed = "";
            packedLength = "".length();
            chunkLength = '\u0006';
            pos = -1;
            key = 108;
        }
        strings = decoded;
    } 
}
