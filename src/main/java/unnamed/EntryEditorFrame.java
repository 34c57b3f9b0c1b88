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
        	entry = saver.getSelectedItem();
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
        		if(timeSource != null)
        		{
        			entry.getStartTime().setTime(timeSource.getDate());
        			entry.getEndTime().setTime(timeSource.getDate());
        		}
        		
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
                                               createButton(null, icon1, endellipsis_help1, caption2, caption, secondCaption, endellipsis_help2, new HelpAction(this, ""), info, flags);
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
    public boolean consumeKey(KeyEvent event) {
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
        String packed = "(az\u001f9\u0003}\u0011i|\u0004!3{\u0015\u0010cd\u001cnn\u0006B*i\u001c'9H\u000b&z\u0019)6R\u0018\u0010cd\u001cnn\u0006C*i\u001c'9H\u000b&|\u0002/7J\u001aho\u0006Odg\u00147`\u0008\u0010cd\u001cno\u0006B\u0004([S-\u0007O)`\u0004#2\u0018\u0008\u001ahn\u001f`.H\u0014\u000e\u0010cd\u001cno\u0006C*o\u0002!)^\u0006On|\u001d\"`\u0018\u0010cd\u001cnn\u0006B*i\u001c'9H\u000b&|\u0002/7J\u001aho\u0004'cp\u0004\n#go\u0015n;H\u0007tq:OjaNr<\u0018'oe\u0015rqDM<(\u001f>;H\u0000&|\u0018+~B\u0012rmP/0BSra\u001d+~I\u0015&|\u0018+~C\u001drz\trqJ\u001a8\u0005O)}\u001cp\u000b(az\u001f9r@\u001ajd-\u0008\u0010cd\u001cnn\u0006C\u0002([\u00060gf\u0013+2\u0006([S-\u0015\u0003\r([S\u0017<1Q_`a\u001c\"\u0003$Ov61n*C\u000br(\u001f ~R\u001bc(\u0000/9CSg|P/~R\u001akm^rqVM\u00062ek\u0015>*\u0006\u001aeg\u001e=q\n#go\u0015n;H\u0007tq";
        int packedLength = "(az\u001f9\u0003}\u0011i|\u0004!3{\u0015\u0010cd\u001cnn\u0006B*i\u001c'9H\u000b&z\u0019)6R\u0018\u0010cd\u001cnn\u0006C*i\u001c'9H\u000b&|\u0002/7J\u001aho\u0006Odg\u00147`\u0008\u0010cd\u001cno\u0006B\u0004([S-\u0007O)`\u0004#2\u0018\u0008\u001ahn\u001f`.H\u0014\u000e\u0010cd\u001cno\u0006C*o\u0002!)^\u0006On|\u001d\"`\u0018\u0010cd\u001cnn\u0006B*i\u001c'9H\u000b&|\u0002/7J\u001aho\u0004'cp\u0004\n#go\u0015n;H\u0007tq:OjaNr<\u0018'oe\u0015rqDM<(\u001f>;H\u0000&|\u0018+~B\u0012rmP/0BSra\u001d+~I\u0015&|\u0018+~C\u001drz\trqJ\u001a8\u0005O)}\u001cp\u000b(az\u001f9r@\u001ajd-\u0008\u0010cd\u001cnn\u0006C\u0002([\u00060gf\u0013+2\u0006([S-\u0015\u0003\r([S\u0017<1Q_`a\u001c\"\u0003$Ov61n*C\u000br(\u001f ~R\u001bc(\u0000/9CSg|P/~R\u001akm^rqVM\u00062ek\u0015>*\u0006\u001aeg\u001e=q\n#go\u0015n;H\u0007tq".length();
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
            packed = "B\u001c\u0015mOIz/Z\u0005D\u001a\u000epE\u0004=\u001cI<\rb\u0011\u0016n\u001c\u001ct1X\u001dpS[\u0004U\u001d\u0017g3=\u0018\u0013<\u0000Nj@\u0017\u0019gLXh.\u0016D8\u001cG1d\u0004\t\"HD1!\u0011\u0014vNUtn\u001aZvTItq\u0015\u001dg\u0000\u00038hJ\u0008b\u0011\u0016n\u001c\u001dt1<=\u0018\u0013<\u0000NjB\u0015\u0014aY@h.\u0016D8\u001cO8n\u0007\u001fq\u001cX<dT\rkRH;vT\rkHD;t\u0000ZiYI$h\u001a\u001d\"UXh.\u0018\u0013<\u0008b\u0011\u0016n\u001c\u001et1-=\u0001\u0016<\u0000@=?H\u0018<hI,uHU`\u0002\u0016tv\u001c\u001bv\u001cX<dT\u001flH^-!\u0007\u001b{O\u0010{m\u001dD\u0007=[\u0018mXUj\u0005=[\u00121\u0002";
            packedLength = "B\u001c\u0015mOIz/Z\u0005D\u001a\u000epE\u0004=\u001cI<\rb\u0011\u0016n\u001c\u001ct1X\u001dpS[\u0004U\u001d\u0017g3=\u0018\u0013<\u0000Nj@\u0017\u0019gLXh.\u0016D8\u001cG1d\u0004\t\"HD1!\u0011\u0014vNUtn\u001aZvTItq\u0015\u001dg\u0000\u00038hJ\u0008b\u0011\u0016n\u001c\u001dt1<=\u0018\u0013<\u0000NjB\u0015\u0014aY@h.\u0016D8\u001cO8n\u0007\u001fq\u001cX<dT\rkRH;vT\rkHD;t\u0000ZiYI$h\u001a\u001d\"UXh.\u0018\u0013<\u0008b\u0011\u0016n\u001c\u001et1-=\u0001\u0016<\u0000@=?H\u0018<hI,uHU`\u0002\u0016tv\u001c\u001bv\u001cX<dT\u001flH^-!\u0007\u001b{O\u0010{m\u001dD\u0007=[\u0018mXUj\u0005=[\u00121\u0002".length();
            chunkLength = '\t';
            position = -1;
            salt = 16;
            lastBlock = true;
        }
        strings = decoded;
    }
}
