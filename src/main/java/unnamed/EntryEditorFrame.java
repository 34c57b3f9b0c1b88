package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

public class EntryEditorFrame extends JFrame implements KeyFilter, MouseListener {

    private AppContext7 context;
    private JPanel contentPanel;

    /**
     * Launch the application.
     */
    public static void main(String[] args) {
        EventQueue.invokeLater(new AppLauncher2());
    }
    
    Controller saver;
    private DateTimeDialog timeSource;
    private TimedEntry entry;

    public EntryEditorFrame(AppContext7 c, Controller s) {
        context = null;
        saver = null;
        entry = null;
        
        setTitle(strings[12]);

        contentPanel = new JPanel();
        context=c;
        saver=s;
        if(saver==null)
            return;

        JPanel descriptionPanel = new JPanel();
        contentPanel.setLayout(new MigLayout("", strings[15], strings[0]));
        contentPanel.add(descriptionPanel, strings[28]);
        setContentPane(contentPanel);
        
       addWindowFocusListener(new FocusHandler(this, c));
       
        // mode 1: an existing entry is being edited
        if(saver.getMode() == 1)
        {
        	entry = (TimedEntry) saver.getSelectedItem();
        }
        
        descriptionPanel.setLayout(new MigLayout("", strings[20], strings[5]));
        descriptionPanel.setBorder(new TitledBorder(new EtchedBorder((EtchedBorder.LOWERED), Color.DARK_GRAY, null), strings[26], TitledBorder.CENTER, TitledBorder.TOP, null, null));
        
        JLabel descriptionField = new JLabel(strings[11]);
        descriptionPanel.add(descriptionField, strings[2]);
        
        final JTextField description_editor = new JTextField();
        String description_value = entry!=null ? entry.getDescription() : "";
        description_editor.setText(description_value);
        description_editor.setColumns(10);
        descriptionPanel.add(description_editor, strings[8]);
        
        JLabel timeField = new JLabel(strings[29]);
        descriptionPanel.add(timeField, strings[10]);
        
        final JButton timeSourceBtn = new JButton(strings[25]);
        
        timeSourceBtn.addActionListener(new ActionListener() {
            
            String test =null;
            @Override
            public void actionPerformed(ActionEvent e) {
                Date date = null;
            
                if(entry!=null)
                	date = entry.getStartTime().getTime();
                else
                	date = new Date();
                
                timeSource = new DateTimeDialog(
                                                2,
                                                date 
                                                
                );
            }
        });

        
        descriptionPanel.add(timeSourceBtn, strings[4]);
        
        final JPanel buttonPanel = new JPanel();
        contentPanel.add(buttonPanel, strings[1]);
        
        final JButton btnAccept = new JButton(strings[22]);
        btnAccept.addActionListener(new ActionListener() 
        {
        	public void actionPerformed(ActionEvent e) 
        	{
        		String new_name = description_editor.getText();
        		
        		if(entry==null)
        			entry = new TimedEntry();
        		
        		entry.setDescription(new_name);
        		entry.getStartTime().setTime(timeSource.getDate());
        		entry.getEndTime().setTime(timeSource.getDate());
        		
        		saver.saveEntry(entry);
        		
        		setVisible(false);
        	}
        });
        
        buttonPanel.setLayout(new MigLayout("", strings[19], strings[17]));
        buttonPanel.add(btnAccept, strings[16]);
        
        final JButton btnCancel = new JButton(strings[18]);
        btnCancel.addActionListener(new ActionListener() 
        {
        	public void actionPerformed(ActionEvent e) 
        	{
        		setVisible(false);
        	}
        });
        buttonPanel.add(btnCancel, strings[31]);
        
        java.lang.String li_help_string = buildSummary();
        String emptyText2 = "";
        int flags = 32;
        String caption = strings[7];
        String secondCaption = strings[23];
        String endellipsis_help2 = null;
        String endellipsis_help1 = caption;
        String caption2 = caption;
        String icon1 = caption;
        Messages info = new Messages(li_help_string);

        JButton helpBtn = ButtonFactory.
                                               createButton(null, icon1, endellipsis_help1, caption2, caption, secondCaption, endellipsis_help2, new ClickHandler(this, ""), info, flags);
        helpBtn.setSelected(false);
        
        buttonPanel.add(helpBtn, strings[33]);
        

        setAlwaysOnTop(true);
        setBounds(100, 100, 450, 300);
        setPreferredSize(new Dimension(400, 200));
        setLocationRelativeTo(null);
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setVisible(true);
        pack();
    }

    public String buildSummary(){
        String li_Language_string = strings[24];
        
        String li_string = strings[9];
        
        li_string += strings[3];
        
        if (li_Language_string != null) {
            li_string += strings[27] + li_Language_string + strings[36];
        }
        
        li_string += strings[21];
        li_string += strings[34];
        li_string += strings[13];
        li_string += strings[30];
        li_string += strings[32];
        li_string += strings[14];
        li_string += strings[35];
         
        return li_string+strings[6];
    }
    
    
    @Override
    public boolean handleKeyEvent(KeyEvent event) {
    	switch(event.getKeyCode())
    	{
    		case KeyEvent.VK_CONTROL: {
    			return true;
    		}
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

    private static final String[] strings;
    static
    {
        // decode the packed string table: length-prefixed chunks, each char xored with a rotating key
        String[] decoded = new String[37];
        int stringIndex = 0;
        String packed = "";
        int packedLength = "".length();
        int chunkLength = '\u000e';
        int salt = 98;
        boolean lastBlock = false;
        int position = -1;
        while (true)
        {
            position++;
            char[] chars = packed.substring(position, position + chunkLength).toCharArray();
            for (int i = 0; i < chars.length; i++)
            {
                int key;
                switch (i % 7)
                {
                    case 0:
                        key = 17;
                        break;
                    case 1:
                        key = 100;
                        break;
                    case 2:
                        key = 106;
                        break;
                    case 3:
                        key = 18;
                        break;
                    case 4:
                        key = 44;
                        break;
                    case 5:
                        key = 60;
                        break;
                    default:
                        key = 68;
                        break;
                }
                chars[i] = (char) (chars[i] ^ (salt ^ key));
            }
            decoded[stringIndex++] = new String(chars).intern();
            position += chunkLength;
            if (position < packedLength)
            {
                chunkLength = packed.charAt(position);
                continue;
            }
            if (lastBlock)
                break;
            // switch to the second packed block
            packed = "";
            packedLength = "".length();
            chunkLength = '\t';
            position = -1;
            salt = 16;
            lastBlock = true;
        }
        strings = decoded;
    }
}
