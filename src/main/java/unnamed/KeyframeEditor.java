package unnamed;

import java.awt.Color;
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
		return (EditListener[])listenerList.getListeners(EditListener.class);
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
		
		if (sequence.getKeyframes().size() == 0 && keyframes.size() == 0 ) {
			if (JOptionPane.showConfirmDialog(this, messages[65], messages[30],
					JOptionPane.YES_NO_OPTION) == JOptionPane.NO_OPTION) {
				return;
			}						
		}

		applyFields();
		
		sequence.addKeyframes(keyframes);
		
		if (!settings.getSequences().contains(sequence)) {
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
		sequence.setName(nameField.getText());
			
		float x =  Float.parseFloat(xField.getText());
		float y =  Float.parseFloat(yField.getText());
		float z =  Float.parseFloat(zField.getText());
		
		Point3d p = AppContext5.getInstance().getCamera().toWorld(x, y, z, true);
		Point32 p32 = new Point32(p);
		Matrix4 cameraTransform = new Matrix4();
		cameraTransform.setIdentity();
		cameraTransform.m03 = p32.x;
		cameraTransform.m13 = p32.y; 
		cameraTransform.m23 = p32.z;
		sequence.setTransform(cameraTransform);
		
		for (Iterator<Node4> it = sequence.getKeyframes().iterator(); it.hasNext(); ) {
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
		if (sequence.getKeyframes().size()>0) {
			for (Iterator<Node4> it = sequence.getKeyframes().iterator(); it.hasNext(); ) {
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
		Camera camera = AppContext5.getInstance().getCamera();
		if (matrix4 != null) {
			point3d = camera.fromWorld(matrix4.getM03(), matrix4.getM13(),matrix4.getM23(), true);
		} 
		position = new Point3d(point3d.x,point3d.y,point3d.z);
		
		xField.setEnabled(enabled);
		panel.add(xField, messages[5]);
		xField.setColumns(10);
		xField.setText(position.x+"");
		ChangeListener lnX = e -> {
			position.x =  Float.parseFloat(xField.getText());
			xDisplay.setText(""+AmountFormatter.format(position.x));
			fireChanged();
		};
		ComponentUtil.addChangeListener(xField, lnX);

		yField.setEnabled(enabled);
		panel.add(yField, messages[61]);
		yField.setColumns(10);
		yField.setText(position.y+"");
		ChangeListener lnY = e -> {
			position.y =  Float.parseFloat(yField.getText());
			yDisplay.setText(""+AmountFormatter.format(position.y));
			fireChanged();
		};
		
		ComponentUtil.addChangeListener(yField, lnY);

		zField.setEnabled(enabled);
		panel.add(zField, messages[35]);
		zField.setColumns(10);
		zField.setText(position.z+"");
		ChangeListener lnZ = e -> {
			position.z =  Float.parseFloat(zField.getText());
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
		String name = kfc.getTitle();
		String id = kfc.getId();
		String parent = kfc.getTarget().getName();
		String timing = kfc.getTiming()!=null ? kfc.getTiming().getLabel() : "";
		String duration = kfc.getTiming()!=null ? AmountFormatter.format(kfc.getTiming().getDuration()) : "";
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
		String[] s = new String[71]; int offset = 0; String s1 = "";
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
			s1 = ""; j = s1.length();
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
