package unnamed;

import java.awt.Color;
import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;
import javax.swing.table.DefaultTableModel;

import geometry.Matrix4;
import geometry.Point3d;
import geometry.Point32;
import net.miginfocom.swing.MigLayout;

public class KeyframeEditor extends SettingsFrame2 {
	JTable table;
	PropertiesPanel cameraPicker = null;
	DefaultTableModel tableModel;

	Controller sequence;

	private ArrayList<TimelineItem> keyframes = new ArrayList<TimelineItem>();
	private JTextField xDisplay = new JTextField();
	private JTextField yDisplay = new JTextField();
	private JTextField zDisplay = new JTextField();
	private JTextField zField = new JTextField();
	private JTextField yField = new JTextField();
	private JTextField xField = new JTextField();
	private JTextField nameField = new JTextField();
	private Point3d position = new Point3d();

	private final EventListenerList listenerList = new EventListenerList();
	private ButtonGroup modeGroup = null;
	private JPanel namePanel;
	JPanel positionPanel;
	
	public ArrayList<Controller> getSequences() {
		return settings.getSequences();
	}

	public JRadioButton getSelectedMode() {
		
		for (Enumeration<AbstractButton> buttons = modeGroup.getElements(); buttons.hasMoreElements();) {
			AbstractButton button =  buttons.nextElement();
			if (button.isSelected()) {
				return (JRadioButton) button;
			}
		}
		return null;
	}

	public void addEditListener(EditListener l) {
		EditListener[] array =  listenerList.getListeners(EditListener.class);
		for (int i=0; i< array.length;i++) {
			if (array[i]==l) return;
		}
		listenerList.add(EditListener.class, l);
	} 
	
	public void removeEditListener(EditListener l) {
		listenerList.remove(EditListener.class, l);
	} 
	
	public EditListener[] getEditListeners() {
		return listenerList.getListeners(EditListener.class);
	}

	public KeyframeEditor(String title,  MainWindow parent, Controller sequence) {
		super( title,  parent, (byte) 6);
		
		this.sequence = sequence;
		if (this.sequence == null) {
			Matrix4 cameraTransform = new Matrix4();
			cameraTransform.setIdentity();
			this.sequence = new Controller(settings, (getSequences() == null ? 1 : getSequences().size() + 1) + "","", 0L, cameraTransform);
			Matrix4 transform1 = new Matrix4();
			transform1.setIdentity();			
			this.sequence.setTransform(transform1);
		} 
	
		buildContent();
	}
	
	@Override
	protected void buildMiddlePanel() {
		middlePanel = new MiddlePanel(this, (byte) 7);
		contentPanel.add(middlePanel, messages[4]);		
		afterMiddlePanel();	
	}
	
	@Override
	protected void onOk() { 
		okButton.setName(messages[70]);
		
		if (sequence.getItems().size() == 0 && keyframes.size() == 0 ) {
			if (JOptionPane.showConfirmDialog(this, messages[65], messages[30],
					JOptionPane.YES_NO_OPTION) == JOptionPane.NO_OPTION) {
				return;
			}						
		}

		try {
			applyFields();
		} catch (NumberFormatException e) {
			// no saving without a number in each coordinate field: the page stays as it was
			Toolkit.getDefaultToolkit().beep();
			return;
		}
		
		sequence.addKeyframes(keyframes);
		
		if (getSequences() == null || !getSequences().contains(sequence)) {
			if (getSequences()!=null) {
				settings.addSequence(sequence);
				if (getSharedStrings() != null) settings.updateSequence(sequence);
			}
		} else {
			settings.updateSequence(sequence);	
		}

		setVisible(false);
	}

	@Override
	protected void onCancel() { 
		if (JOptionPane.showConfirmDialog(this, messages[67], messages[60],
				JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
			setVisible(false);
		}
	}
	
	private void applyFields() {
		float x =  Float.parseFloat(xField.getText());
		float y =  Float.parseFloat(yField.getText());
		float z =  Float.parseFloat(zField.getText());
		
		sequence.setName(nameField.getText());
		
		Point3d p = AppContext5.getInstance().getCameraTransform().toWorld(x, y, z, true);
		Point32 p32 = new Point32(p);
		Matrix4 cameraTransform = new Matrix4();
		cameraTransform.setIdentity();
		cameraTransform.m03 = p32.x;
		cameraTransform.m13 = p32.y; 
		cameraTransform.m23 = p32.z;
		sequence.setTransform(cameraTransform);
		
		for (Iterator<? extends Node4> it = sequence.getItems().iterator(); it.hasNext(); ) {
			TimelineItem camera = (TimelineItem)it.next();
			camera.refresh();
			camera.updateTransform();
		}
		
		if (getSelectedMode().getText() == messages[17]) {
			sequence.setType(SequenceType.valueOf(messages[18]));
			if (getSharedStrings() == null) return;
		}
		sequence.setType(SequenceType.valueOf(messages[34]));
	}

	public void buildKeyTable(JPanel parent, JPanel panel) {
		parent.add(panel, messages[68]);
		panel.setLayout(new MigLayout("",messages[23],messages[31]));
		panel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.WHITE, null), messages[45], TitledBorder.CENTER, TitledBorder.TOP, null, null));

		JScrollPane scrollPane = new JScrollPane();
		panel.add(scrollPane, messages[55]);
		
		// build Table
		Object[] columnNames = { messages[42], messages[41], messages[19], messages[1],  messages[40], messages[15], messages[13], messages[12]};
		tableModel = new KeyframeTableModel(this, null, columnNames);
		// build data
		if (sequence.getItems().size()>0) {
			for (Iterator<? extends Node4> it = sequence.getItems().iterator(); it.hasNext(); ) {
				TimelineItem camera = (TimelineItem)it.next();
				try {
					addKeyframeRow(camera);
				} catch (Throwable t) {
					System.out.println(t.toString());
				}
			}
		}
		
		
		table = new KeyframeTable(this, tableModel);
		scrollPane.setViewportView(table);
		table.addMouseListener(new RowMenuListener(this));
		
	}

	public void buildFieldPanel(JPanel parent) {
		parent.setLayout(new MigLayout("",messages[23],messages[31]));
		parent.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.WHITE, null), messages[9], TitledBorder.CENTER, TitledBorder.TOP, null, null));

		namePanel = new JPanel();
		namePanel.setLayout(new MigLayout("",messages[23],messages[31]));
		parent.add(namePanel, messages[46]);

		final JCheckBox moveChk = new JCheckBox(messages[39]);
		parent.add(moveChk, messages[57]);
		moveChk.addActionListener(new CheckBoxToggleListener(this, parent));

		positionPanel = new PositionPanel(this);		
		positionPanel.setLayout(new MigLayout("",messages[23],messages[31]));

		addNameRow(namePanel);
		
		addPositionFields(positionPanel, true);
	}

	private void addNameRow(JPanel panel) {
		JLabel nameLabel = new JLabel(messages[64]);
		panel.add(nameLabel, messages[8]);
		nameField = new JTextField();
		nameField.setText(sequence.getName());
		panel.add(nameField, messages[50]);
		nameField.setColumns(10);
	}

	private void addPositionFields(JPanel panel, boolean enabled) {
		JLabel label = new JLabel(messages[14]);
		label.setEnabled(enabled);
		panel.add(label, messages[63]);

		Matrix4 matrix4 = sequence.getTransform();
		Point3d point3d = new Point3d();
		CameraTransform camera = AppContext5.getInstance().getCameraTransform();
		if (matrix4 != null) {
			point3d = camera.toDisplay(matrix4.getM03(), matrix4.getM13(),matrix4.getM23(), true);
		} 
		position = new Point3d(point3d.x,point3d.y,point3d.z);
		
		xField.setEnabled(enabled);
		panel.add(xField, messages[5]);
		xField.setColumns(10);
		xField.setText(position.x+"");
		ChangeListener lnX = e -> {
			try {
				position.x =  Float.parseFloat(xField.getText());
			} catch (NumberFormatException nfe) {
				return; // no number in the field yet: the position keeps its last one
			}
			xDisplay.setText(""+AmountFormatter.format(position.x));
			fireChanged();
		};
		ComponentUtil.addChangeListener(xField, lnX);

		yField.setEnabled(enabled);
		panel.add(yField, messages[61]);
		yField.setColumns(10);
		yField.setText(position.y+"");
		ChangeListener lnY = e -> {
			try {
				position.y =  Float.parseFloat(yField.getText());
			} catch (NumberFormatException nfe) {
				return; // no number in the field yet: the position keeps its last one
			}
			yDisplay.setText(""+AmountFormatter.format(position.y));
			fireChanged();
		};
		
		ComponentUtil.addChangeListener(yField, lnY);

		zField.setEnabled(enabled);
		panel.add(zField, messages[35]);
		zField.setColumns(10);
		zField.setText(position.z+"");
		ChangeListener lnZ = e -> {
			try {
				position.z =  Float.parseFloat(zField.getText());
			} catch (NumberFormatException nfe) {
				return; // no number in the field yet: the position keeps its last one
			}
			zDisplay.setText(""+AmountFormatter.format(position.z));
			fireChanged();
		};
		
		ComponentUtil.addChangeListener(zField, lnZ);

		JLabel jLabel = new JLabel(messages[47]);
		jLabel.setEnabled(enabled);
		panel.add(jLabel, messages[58]);
		final JRadioButton RadioCamera = new JRadioButton(messages[37]);
		final JRadioButton RadioSequencer = new JRadioButton(messages[28]);
		if (sequence.getType() == SequenceType.Sequenceur_Camera) {
			RadioSequencer.setSelected(true);
			if (getSharedStrings()!=null) RadioCamera.setSelected(true);
		} else {
			RadioCamera.setSelected(true);
		}
		
		modeGroup = new ButtonGroup();
		modeGroup.add(RadioCamera);
		modeGroup.add(RadioSequencer);
		
		RadioCamera.setEnabled(enabled);
		RadioSequencer.setEnabled(enabled);

		panel.add(RadioCamera, messages[7]);
		panel.add(RadioSequencer, messages[54]);
		
	}

	public void addPickerRow(JPanel parent, JPanel panel) {
		final  JPanel panel2 = new JPanel();
		panel2.setLayout(new MigLayout("",messages[66],messages[38]));
		parent.add(panel2, messages[11]);
		
		cameraPicker = new PropertiesPanel(this, new TimelineItem(this.sequence, settings));
		addEditListener(cameraPicker);
		addListener(cameraPicker);
		annotations.add(cameraPicker);
		panel2.add(cameraPicker, messages[8]);
	
		// add button 
		addAddButton(panel2);
	}
	
	private void addAddButton(JPanel panel) {
		JButton btnAdd = new JButton(messages[24]);
		btnAdd.addActionListener(e -> {
			TimelineItem kfc = new TimelineItem(sequence, settings);
			cameraPicker.applyTo(kfc);
			int count = tableModel.getRowCount()+1;
			kfc.setId(count+"");
			addKeyframeRow(kfc);
			keyframes.add(kfc);
		});

		panel.add(btnAdd, messages[11]);
	}

	private void addKeyframeRow(TimelineItem kfc) {
		String name = kfc.getName();
		String id = kfc.getId();
		String parent = kfc.getTarget().getName();
		String timing = kfc.getTiming()!=null ? kfc.getTiming().getName() : "";
		String duration = kfc.getTiming()!=null ? AmountFormatter.format(kfc.getTiming().getTotalDuration()) : "";
		String absOffset = kfc.getOffsetText();
		String type = kfc.getTypeName();
		String mediaName = kfc.getMediaName()!=null ? kfc.getMediaName() : "";

		Object[] kfRow = { name, id, parent, timing,  duration, absOffset,  type, mediaName};
		tableModel.addRow(kfRow);
	}

	@Override
	public String buildLabel() {
		String f = messages[62];
		String s = messages[16] + messages[32];
		if (f != null) s += messages[29] + f + messages[56]; 
		s += messages[48];		
		s += messages[43];
		s += messages[27];
		s += messages[59];
		s += messages[6];
		s += messages[10];
		s += messages[25];
		s += messages[36];
		s += messages[21];
		s += messages[22];
		s += messages[51];
		s += messages[36];
		s += messages[2];
		s += messages[0];
		s += messages[26];
		s += messages[36];
		s += messages[49];
		s += messages[3];
		s += messages[36];
		s += messages[69];
		s += messages[53];
		s += messages[36];
		s += messages[20];
		s += messages[52];
		if (getSharedStrings() != null) Entry.setEntries(new Entry[4]);
		return s;
	}

	private void fireChanged() {
		EditEvent evt = new EditEvent();
		evt.put(messages[44], position);
		for (EditListener list : getEditListeners()) {
			list.onEdit(evt);
		}
	}

	private void fireSelectionChanged() {
		if (getSelection() != null && getSelection().length > 0) {
			EditEvent evt = new EditEvent();
			evt.put(messages[33], position);
			for (EditListener list : getEditListeners()) {
				list.onEdit(evt);
			}
		}
	}
	
	private static String sharedStrings[];
	private static final String[] messages;
	// decodes the string table, stored as two strings of length-prefixed chunks with their own keys
	static {
		String[] s = new String[71]; int offset = 0; String s1 = "0}yIoCT.}}J;\u0007C14p@v\u000b\u0017+z>Us\u000b\u0017)qgGi\u000fZ'g>Uz\u000c['4\u007fO\u007fNT-zxHi\u0003\u00176{>S~\u0003X4q\u0005\u0010{kU~\u001a~v s~\u0003X4q>@;\u0005R;rl@v\u000b\u000bmv \u001b;\"0}yIoCT.}}J;\u001a_'4}Dw\u0002\u0017${l\u0001r\u001aDby{On@\r!qrM;^\u0017s8ySt\u0019\u000e!qrM;_\u0017r8ySt\u0019O\u0017b}p\u0001\u007f\u0007D2x\u007fX;\rX-fzHu\u000fC'g\u0008!qrM;_\u0017s\u0008!qrM;^\u0017r\u0004\u0012uyD\u0010n4\u007fO\u007fN^6g>Lt\nRx4\u000e!qrM;^\u0017s8ySt\u0019O\u0005\u000fqzHz\u0004\u0016mnD\u0008\u0012{mHo\u0007X,\u0006\rrxR~\u001a\u0006~|jLwP\u0006\u0001usDi\u000f\n\u0011qoT~\u0000T'al\u0006\u0016ulF~\u001a<\u00034n@|\u000b\u00175}jIt\u001bCb\u007f{X}\u001cV/qm\u0001r\u001d\u00171uhD\u007fNX,xg\u0001z\u0008C'f>Xt\u001b\u0017!{pGr\u001cZb}j\u000f\u0012~v j~\u0017Q0usDhR\u0018 *$\u0001&2}}J;\u000fYb{|K~\rCbupE;\u0007C14mDo\u001a^,sm\u0001y\u000b[-c2\u0008\u0019IEFi\u0001@\u001f\u0003\u0003pz\"~v bz\u0003R0u\"\u000eyP\u0017-f>\u001dyPd'ekDu\rR0(1C%@\u0004b}j\u000f\u001c~vl\u001f'\u000c\t\u0001|\u007fO|\u000b\u00172{mHo\u0007X,(1C%T\u0017\t\u0011qoT~\u0000T'f\u0003~} \u000c\u000c{>J~\u0017Q0usDh\u0006\u0019slNl3\u0016~v qz\tRbqzHo\u0001E~;|\u001f'\u000cE|\t1qrDx\u001a^-z\u0011\u0011qoT~\u0000T'al~X\u000fZ'f\u007f\u000e!qrM;]\u0017r8ySt\u0019O\u0004~vl\u001f\u0006\u0001usDi\u000f\u0004\u0019IE|\u000f\u0001|\u007fO|\u000b\u00172{mHo\u0007X,\u0008\u0006al@o\u0007X,\u0002\u000bp\u0004\u000cusD&6|{\u0001u\u000fZ'4qG;\u001a_'4n@|\u000b\u0017+z>Us\u000b\u0017\u0007b{OoNC#v0\u0006-fwFr\u0000\t\tqgGi\u000fZ'g\u000e!qrM;^\u0017r8ySt\u0019O\u0004\u000f{zD\r~v oz\u0003R~;|\u001f!N\u001d~v uz\u001cP'`\"\u000eyP\u001bb(|\u001fI\u0001B6q\"\u000eyP\rb\u000e!qrM;_\u0017r8ySt\u0019O\u0017b`vDuNG0qmR;RU|UzE'AU|:\u0007~;vUv\u0002\t ~v bz\u0000T'x\"\u000eyP\u0017!xqR~\u001d\u00176|{\u0001~\n^6{l\u000f\u0008!qrM;\\\u0017s\u0011!qrM;^\u0017r4,\u0001*BP0{i\u000c~;w\u001f'\u000cE|(|S%\u0008!qrM;^\u0017s\u0008!qrM;^\u0017s-1|qVhNC*q>Qz\tReg>Qw\u000fT'4wO;\u001a_'4iNi\u0002Sb<f\r;\u0017\u001bbn7\u0006\u0001upB~\u0002\u000e!qrM;\\\u0017r8ySt\u0019O*\u00034n@|\u000b\u00172x\u007fXhN^6g>J~\u0017Q0usDhN^,4jI~\u0007Eb{lE~\u001c\u0019\u0008!qrM;^\u0017r\u0004\u000cusD*\u0016|{\u0001k\u000fP'4v@hNY-4uDb\u0008E#y{R5Nd#b{\u0001r\u001a\u0017#zgVz\u0017\u0008\u0006\u0019slNl3";
		int j = s1.length(); setSharedStrings(null);
		char c = 'A';
		int d = -1;
		int key = 15;
		boolean lastPart = false;
		while (true) {
			d++;
			char[] c1 = s1.substring(d, d + c).toCharArray();
			int i = 0;
			do {
				int k1 = i % 7;
				k1 = k1 == 0 ? 0x4d :
					k1 == 1 ? 0x1b : 
					k1 == 2 ? 0x11 : 
					k1 == 3 ? 0x2e :
					k1 == 4 ? 0x14 :
					k1 == 5 ? 0x61 :
					0x38;
				c1[i] = (char)(c1[i] ^ (key ^ k1));
				i++;
			} while (i < c1.length);
			s[offset++] = new String(c1).intern();
			if ((d += c) < j) {
				c = s1.charAt(d);
				continue;
			}
			if (lastPart) break;
			s1 = "Q(!\u0002.\u001e\u0013z!n\u0014/W\u0013}6bQ/L\u0008b4'\u001f,\u001e\u0013z!n\u0014/W\u0013a{\rq!\"\u001dk\u000eG h)\u0003$I\u001a.&p>\u0000\u0002Hpzn\u0002*H\u0002ad:\u0019.\u001e\u0017s#+]k\u0002}/"; j = s1.length();
			c = '%';
			d = -1;
			key = 95;
			lastPart = true;
		}
		messages = s;
	}

	public static void setSharedStrings(String sharedStrings[]) {
		KeyframeEditor.sharedStrings = sharedStrings;
	}
	public static String[] getSharedStrings() {
		return sharedStrings;
	}
}
