package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

import net.miginfocom.swing.MigLayout;

/**
 * Dialog to view and edit the links of a timeline item
 */

public class RelatedPagesDialog extends JFrame implements KeyFilter, MouseListener {
    private JPanel mainPanel;

    DefaultTableModel tableModel;
    JTable table;
    AppContext7 owner = null;

    private TimelineItem current = null;
    
    Controller book = null;
    ArrayList<TimelineItem> entries = new ArrayList<TimelineItem>();
    private HashMap<String, TimelineItem> entriesByName = new HashMap<String, TimelineItem>();

    /**
     * returns the list of timeline items shown in the table
     * @return list of linked timeline items
     */
    public ArrayList<TimelineItem> getEntries() {
    	return entries;
    }
    
	private JTextField nameField;

	private JComboBox choiceBox;

	private static final String[] labels;

	static {
		String[] decoded = new String[69];
		int count = 0;

		// first block: length-prefixed chunks, the first chunk's length is fixed
		String blob = "\u0002jJ@\u0016I\"raV\u0015\u0016\u0004~\u00002\u0018\u000eCHw\u000f\u0002j\u0006=KE\u007f[d\u0004QH\u0015&\u001e\u0008umA\u0018XJq[\u0008]mT\u0012\n\u0018<\u000e\nW|K^DJq[3\u0018\u000e]mT\u0012\n\u001b<\u000c$_\u000cE\\d\u0006WkW\u0010Y\u00048\u001ei\u0018\u0015ORzLiU\u001b\nDz\u001e|P\u001b\n[}Ym\u0018\u001fDO<Nz]\rY\u000b \\6y\u001aN\u00173\\6\u0018\nE\u000bpWfS^C_2#j`]^ANeXzY\u0013O\u000bl_f]\u0012\n@y[xK^^Cy\u001edQ\u0010AX<\u0010raV\u0015OO<UmA\u0018XJq[{)}dW\rO\u000bhVm\u0018\u001aCJpQo\u0018\nE\u000b{Q(Z\u001fI@<Jg\u0018\nBN<NiV\u001bF\u0005\u0008umA\u0018XJq[\u0008]mT\u0012\n\u0019<\u000e\u0006eoJ\u0011]v\u0003\u007fl\\\u0004PgL\u001b\u0014I`Q\u001dB\u000bhVmV^FN}Z{\u0018\u0017^\u0005\u0006qn^\rO_\u0004\u0002jJ@2SiS\u001bY\u000bhVm\u0018\u001dBDo[f\u0018\u0015ORzLiU\u001b\n_t[(H\u001fXNrJ(W\u0018\n_tW{\u0018\u0011DN0\u001e\u0010M`W\tY\u000bhVaK^^NdJ&\u0008]mT\u0012\n\u001a<\u000e\u0011\u0002j\u00065ORzLiU\u001b\u0016\u0004~\u00002\u0018\u0004PgL\u001b%IaL\u0016\n_t[(S\u001bSMn_e]^]CyP(Q\n\nBo\u001eiH\u000eFByZ&\u0008]mT\u0012\n\u001b<\u000e\u0008eoJ\u0011]vGc\u000e]mT\u0012\n\u001b<\u000f$_\u000cE\\d\u000e]mT\u0012\n\u001b<\u000c$_\u000cE\\d\u000e]mT\u0012\n\u001a<\u000e$_\u000cE\\d+J`]^^J~Rm\u0018\u0012CXhM(L\u0016O\u000bw[q^\u000cKFyM(T\u0017D@yZ(L\u0011\nBh\u001e\u0007\u0002'P\nGG\"\u000b\u0002j\u00061a\u00173\\6\u0002^\u000e]mT\u0012\n\u001b<\u000e$_\u000cE\\d\u0004piU\u001b\u0008]mT\u0012\n\u001b<\u000e4IaL\u0016\n_t[aJ^^Rl[$\u0018\nKY{[|\u0014^XDiJm\u0014^EMzMmL^KEx\u001exW\rC_uQf\u0016\u0004piU\u001b\u0006jiJ\u0019O_\u0008eUc\u0019XDkc\u0004jqH\u001b.j`]^ANeXzY\u0013OX<J`Y\n\n_tW{\u0018\u0015ORzLiU\u001b\nBo\u001edQ\u0010ANx\u001e|WP!_f\\^ANyN{\u0018\nBN<RaV\u0015Y\u000b}M(L\u0016OR<ImJ\u001b\u0004\tpgL\u001b\n_yF|\u0002eU\u0006}iV\u001dOG\u0008ngK\u0017^BsP\r]mT\u0012\n\u001b<\u000f$_\u000cE\\\r]mT\u0012\n\u001b<\u000e$_\u000cE\\\u000e]mT\u0012\n\u001b<\u000e$_\u000cE\\d\u0004raV\u0015\u001b\u0002j\u00062CEw[l\u0018\u0015ORzLiU\u001bY\u00173\\6\u0004\u001cX\u0015\u0012]dW\rOX<J`]^NB}Rg_^\u000c\u0002'Q@\u0016In\u00004Z\u000c\u0014\u0010]mT\u0012\n\u001b<\u000e$K\u000eFBh\u001e<\neUc\u0019XDkcSe\u0002qC\u0004pgL\u001b\u000ceoJ\u0011]vGcSe%w%\u001e\\P\u001b\n_}\\d]^YCsI{\u0018\u001bKHt\u001ec]\u0007LY}Sm\u0018\u001fNOyZ&\u0002eU\u0008Wf^\u0011\u0004[rY\u0006lmU\u0011\\N\u000e]mT\u0012\n\u001b<\u000f$_\u000cE\\d\u0005lgM\nO\u0003\u0002a\u0006\u0008]mT\u0012\n\u001b<\u000e";
		int blobLength = blob.length();
		int chunkLength = 21;
		int pos = -1;
		while (true) {
			pos++;
			decoded[count++] = decode(blob.substring(pos, pos + chunkLength), 29);
			pos += chunkLength;
			if (pos >= blobLength) {
				break;
			}
			chunkLength = blob.charAt(pos);
		}

		// second block, same layout with another key
		blob = "o\r!~+x\ro\u0007k[\"*\u0001oJ7-}f";
		blobLength = blob.length();
		chunkLength = 6;
		pos = -1;
		while (true) {
			pos++;
			decoded[count++] = decode(blob.substring(pos, pos + chunkLength), 112);
			pos += chunkLength;
			if (pos >= blobLength) {
				break;
			}
			chunkLength = blob.charAt(pos);
		}

		labels = decoded;
	}

	/**
	 * XORs each character of the chunk with the key and a position-dependent mask
	 */
	private static String decode(String chunk, int key) {
		char[] chars = chunk.toCharArray();
		int pos = 0;
		do {
			int mask;
			switch (pos % 7) {
			case 0:
				mask = 35;
				break;
			case 1:
				mask = 21;
				break;
			case 2:
				mask = 37;
				break;
			case 3:
				mask = 99;
				break;
			case 4:
				mask = 55;
				break;
			case 5:
				mask = 54;
				break;
			default:
				mask = 1;
				break;
			}
			chars[pos] = (char) (chars[pos] ^ (key ^ mask));
			pos++;
		} while (pos < chars.length);
		return new String(chars).intern();
	}
    
    /**
     * Create the dialog and initialize the editing controls.
     * @param title The title for the dialog box
     * @param app The application context
     * @param current The TimelineItem this dialog box is associated with 
     */
    public RelatedPagesDialog(String title, AppContext7 app, TimelineItem current) {
    	super();
    	this.owner = app;
    	this.current = current;
    	book = (Controller) this.current.getOwner();
        
        setTitle(title);
		setAlwaysOnTop(true);
        setBounds(100, 100, 450, 300);
        this.setPreferredSize(new Dimension(700,700));

		mainPanel = new JPanel();
        mainPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        setContentPane(mainPanel);
        mainPanel.setLayout(new MigLayout("", labels[13], labels[55]));
        
        JPanel buttonpane = new JPanel();
		mainPanel.add(buttonpane, labels[48]);
        buttonpane.setLayout(new MigLayout("", labels[13], labels[26]));
        addWindowFocusListener(new FocusHandler(this, owner));


        buildLinkPanel(buttonpane);
        
        /******* Listing of linked TimeLineItems *********/
        JPanel listPanel = new JPanel();
        JScrollPane scrollPane = new JScrollPane();
        
        listPanel.setLayout(new MigLayout("", labels[13], labels[26]));
        listPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null), 
        		labels[9], TitledBorder.CENTER, TitledBorder.TOP, null, null));
        listPanel.add(scrollPane, labels[48]);
		mainPanel.add(listPanel, labels[47]);
 		
        Object[] columnNames = { labels[40], labels[37], labels[38],
				labels[64], labels[17], labels[46], labels[57], labels[43] };
        
        tableModel = new RowTableModel(this,null,columnNames);
		if (this.current.getLinks().size() > 0) {
			for (Node4 item : this.current.getLinks()) {
            	TimelineItem copy = (TimelineItem)item;
            	this.entries.add(copy);
            	tableModel.addRow(new Object[] {
            		copy.getTypeName(), 
            		copy.getName(), 
            		copy.getTarget().getName(), 
					copy.getTiming().getName(),
            		copy.getOffsetText(),
					copy.describePosition(), 
						copy.getAttributeValue(labels[15]),
            		copy.getAttributeText(labels[15])
            	});
			}
        }
        
		table = new EntryTable(this, tableModel);
        scrollPane.setViewportView(table);
        table.addMouseListener(this);
        
        JPanel southPanel = new JPanel();
		mainPanel.add(southPanel, labels[28]);
        
        JButton okButton = new JButton(labels[56]);
		okButton.addActionListener(e -> {
			// add link to parent
			String choice = (String)choiceBox.getSelectedItem();
			TimelineItem parent = entriesByName.get(choice);
			if (parent != null) {
				current.setParent(parent);
				parent.getChildren().add(current);
			}
			// hide the dialog
			setVisible(false);
		});
        southPanel.setLayout(new MigLayout("", labels[58], labels[60]));
		southPanel.add(okButton, labels[21]);
        
        JButton cancelButton = new JButton(labels[45]);
		cancelButton.addActionListener(e -> {
			setVisible(false);
		});
        southPanel.add(cancelButton, labels[12]);
        
        Messages displayMessages = null;
        String name = labels[61];
        String mnemonic = labels[6];
        int size = 32;
		boolean selected = false;
        String tooltip = name;
        Messages messages = new Messages(null,buildDescription());
        
        JButton helpButton = ButtonFactory.createButton(
        	displayMessages,
        	name,
        	tooltip,
        	tooltip,
        	tooltip,
        	mnemonic,
        	null,
			new HelpAction(this, ""), messages, size);
		helpButton.setSelected(selected);
        southPanel.add(helpButton, labels[3]);
        
	}
    
    /**
     * Build the help description for the dialog
     * @return a text description of this dialog's controls and purpose
     */
    public String buildDescription() {
    	String myDescription = labels[41];
    	String description = new StringBuilder()
            .append(labels[67])
            .append(labels[51])
            .toString();
        
        if (myDescription != null) {
        	description += labels[65] 
                     + myDescription 
                     + labels[53];
        }
        description += 
		labels[22]
		+ labels[4]
        + labels[30]
        + labels[36]
        + labels[0]
        + labels[7]
        + labels[59]
        + labels[18]
        + labels[32]
        + labels[19]
        + labels[16] 
        + labels[18]
        + labels[1]
        + labels[52]
		+ labels[42] 
        + labels[18]
		+ labels[68] 
		+ labels[20] 
        + labels[18] 
		+ labels[8]
        + labels[24]
        + labels[18]
        + labels[10]
        + labels[31];
        
        return description;
	}
	

	/**
     * Builds the name field and the controls for linking other timeline items
     */
    private void buildLinkPanel(JPanel buttonpane) {

        // one less than full because we don't include the main entry
        String[] items = new String[book.getItems().size() - 1];
        
        int i = 0;
		for (Node4  item : book.getItems()) {
        	TimelineItem copy = (TimelineItem) item;
        	if (copy == current) {
        		// skip
        	} else {
        		items[i] = copy.getName();
        		entriesByName.put(copy.getName(), copy);
        		i++;
        	}
        }

        JPanel brick = new JPanel();
        brick.setLayout(new MigLayout("", labels[39], labels[44]));
        brick.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null), 
        		labels[11], TitledBorder.CENTER, TitledBorder.TOP, null, null));
		buttonpane.add(brick, labels[49]);
        
        JLabel lblNewLabel = new JLabel(labels[34]);
		brick.add(lblNewLabel, labels[25]);
        
        nameField = new JTextField();
        nameField.setText(current.getName());
		brick.add(nameField, labels[29]);
        nameField.setColumns(10);

        JPanel linkPanel = new JPanel();
        linkPanel.setLayout(new MigLayout("", labels[13], labels[26]));
        linkPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null), 
        		labels[50], TitledBorder.CENTER, TitledBorder.TOP, null, null));
		buttonpane.add(linkPanel, labels[27]);

		JLabel lnklbl = new JLabel(labels[2]);
        linkPanel.add(lnklbl, labels[54]);

        if (items != null && items.length > 0) {
			choiceBox = new JComboBox<String>(items);
        } else {
			choiceBox = new JComboBox<String>();
        }
        
		choiceBox.addActionListener(e -> {
		});
        linkPanel.add(choiceBox, labels[33]);
        
        JButton removeButton = new JButton(labels[62]);
		removeButton.addActionListener(e -> {
		});
        linkPanel.add(removeButton, labels[35]);
        
        JButton addButton = new JButton(labels[14]);
		addButton.addActionListener(e -> {
			// link the selected item to this one
			String choice = (String)choiceBox.getSelectedItem();
			TimelineItem copy = entriesByName.get(choice);
			if (copy == null) {
				return;
			}
        	// convert the item to row data
        	entries.add(copy);
        	tableModel.addRow(new Object[] {
        		copy.getTypeName(), 
        		copy.getName(), 
        		copy.getTarget().getName(), 
        		copy.getTiming().getName(),
        		copy.getOffsetText(),
        		copy.describePosition(), 
        		copy.getAttributeValue(labels[23]),
				copy.getAttributeText(labels[15])
        	});
        });
        linkPanel.add(addButton, labels[66]);
        
        JSeparator separator = new JSeparator();
		linkPanel.add(separator, labels[63]);
        
		JSeparator separator_1 = new JSeparator();
		linkPanel.add(separator_1, labels[5]);
        
	}

/******* MouseListener methods *********/
    @Override
    public void mouseClicked(MouseEvent e) {
    	// ignore
    }
    
    @Override
	public void mousePressed(MouseEvent e) {
    	// ignore
	}

    @Override
	public void mouseReleased(MouseEvent e) {
		// ignore
	}

	@Override
	public void mouseEntered(MouseEvent arg0) {
		// ignore	
	}

	@Override
	public void mouseExited(MouseEvent arg0) {
		// ignore	
	}
	
	/**
     * The keyboard handler for the dialog
     */
    @Override
	public boolean consumeKey(KeyEvent event) {
        return false;
	}

}
