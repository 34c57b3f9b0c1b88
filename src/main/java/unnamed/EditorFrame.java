package unnamed;

import geometry.Matrix4;
import geometry.Point3d;
import geometry.PointRef;
import geometry.Transform;
import geometry.Vector3;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Toolkit;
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
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

import net.miginfocom.swing.MigLayout;

public class EditorFrame  extends JFrame implements KeyFilter, MouseListener{

	private JPanel contentPane;
	private JTextField valueField;
	JTable table;
	AppContext7 project;
	private DefaultTableModel tableModel;
	Controller viewController;
	private ArrayList<SceneObject> objects;
	private PointRef origin;

	private double[] lastAngles ;

	HashMap<String,SceneObject> objectsByName ;
	private HashMap<String,PropertyMap> transformsByName ;
	HashMap<String,Group2> groupsByName ;
	private JTextField nameField;

	// encoded UI texts, decoded once when the class loads
	private static final String[] STRINGS;

	static {
		String[] decoded = new String[60];
		int count = 0;
		String data = "\u0003^xf(\u0005\u0004W{t4\r\u0000W{e0\nh&Usk4\u0015\u0005\tT`bk\u0019$^xkqWhr\u001b''`J)+Rsi)F:.\\|s\u0018$^xkqVht\u0017uk8\u0001&?\u001b`u0\u000f$.Us\u0001\u001f\u000e$^xkqWht\u0017su>\u00110\u0008$^xkqWhw\u0001d\u0004\tT`b\u000e$^xkqVhu\u0017su>\u00110\u0004\u0013Bdb\u0001\u001d\u0002\u0008p\u000e$^xkqWhv\u0017su>\u00110\u0008$^xkqThv\u0018$^xkqVhu\u0017uk8\u0001&?\u001b`u0\u000f$.Us\r$^xkqVhw\u0017su>\u0011\u0006\u001c\\fh&;\u0005\tZybk\u0006\u001c\\fh&;\u0012$^xkqWhw\u001b''`J/5Tc\u007f\u0006\u0006Usk4\u0015\u000c\u001cfOZ\n;\u0013\u001a`I\\\u000c\u000e$^xkqTht\u0017su>\u00110\u0018$^xkqVhv\u0017uk8\u0001&?\u001b`u0\u000f$.Us\u000c\u0006_p'&\u000717T}i%\u000e$^xkqThw\u0017su>\u00110\u000e$^xkqThv\u0017su>\u00110\u0006\u001c\\fh&;\u0006\u0015Tas4F\u000e$^xkqWhu\u0017su>\u00110\u0008$^xkqUhv\u000e$^xkqWhv\u0017su>\u00110\u0001\u001e\u0014\u0006Usk4\u0015h(]4s9\u0003h(Y~b2\u0012\u0018$^xkqVhw\u0017uk8\u0001&?\u001b`u0\u000f$.Us\u000b\u000f^uc8\u0008/g\u0013\u00a4.\n\u001c\\fh&;\u0013\u001a`I\n\u001cfO`#\t?\u001a`I\u0008$^xkqThw\u0012$^xkqWhs\u001b''`J/5Tc\u007f\u0005\u0013Bdbk\u0018$^xkqVhs\u0017uk8\u0001&?\u001b`u0\u000f$.Us\u0004\u001cfOZ\u0007\u0008Y~b2\u0012r\u0002\u001cf\r$^xkqVhv\u0017su>\u0011\u000e$^xkqWhw\u0017su>\u00110\u0006\u0003^xf(\\\u0005\u0017Wud4\r$^xkqVhw\u0017su>\u0011\u000e$^xkqUhv\u0017su>\u00110\u0006(Y~b2\u0012\u000e\u000bTwf=F8(H}s8\t&\u000c\u001cfO`#\t?\u001a`I\\\u000c\u0018$^xkqVhv\u0017uk8\u0001&?\u001b`u0\u000f$.Us";
		int dataLength = data.length();
		char partLength = '\u0005';
		int position = -1;
		int key = 122;
		boolean lastBlock = false;
		while (true) {
			position++;
			char[] chars = data.substring(position, position + partLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
				case 0:
					mask = 61;
					break;
				case 1:
					mask = 65;
					break;
				case 2:
					mask = 110;
					break;
				case 3:
					mask = 125;
					break;
				case 4:
					mask = 43;
					break;
				case 5:
					mask = 28;
					break;
				default:
					mask = 50;
					break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			position += partLength;
			if (position < dataLength) {
				partLength = data.charAt(position);
			} else if (lastBlock) {
				break;
			} else {
				// the second block is decoded with its own key
				data = "z\u0000&5/\u000b6)I-+`On\u0012K\n?-j\u0018pk\n'y`Z||\u0006>*";
				dataLength = data.length();
				partLength = '\u000e';
				position = -1;
				key = 36;
				lastBlock = true;
			}
		}
		STRINGS = decoded;
	}

	public HashMap<String, SceneObject> getObjectsByName() {
		return objectsByName;
	}



	public HashMap<String, Group2> getGroupsByName() {
		return groupsByName;
	}



	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		EventQueue.invokeLater(new EditorLauncher());
	}

	public AppContext7 getProject() {
		return project;
	}

	public void setProject(AppContext7 project) {
		this.project = project;
	}




	public ArrayList<Group2> childGroups(){

		return project.getGroups() ;
	}

	public ArrayList<Group2> currentGroups(){

		return project.getGroups() ;
	}






	Group2 group = null ;
	/**
	 * Create the frame.
	 */
	public EditorFrame(AppContext7 project,Group2 g ) {
		setTitle(STRINGS[59]);


		this.project = project ;

			group = g;
			if(group == null)
			{
				String name = STRINGS[31]+((currentGroups()!=null ?currentGroups().size() :0)+1) ;
				group  = new Group2(project , (currentGroups() != null ? currentGroups().size() :0)+ 1 , name ) ;
			}



		origin = new PointRef() ;

		lastAngles = new double[3] ;

		objectsByName = new HashMap() ;


		 transformsByName = new HashMap() ;
		groupsByName = new HashMap() ;

		this.setAlwaysOnTop(true);


		setBounds(100, 100, 450, 300);
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);
		contentPane.setLayout(new MigLayout("", STRINGS[30], STRINGS[40]));

		this.addWindowFocusListener(new FocusHandler(this, project));





		JPanel panel = new JPanel();
		contentPane.add(panel, STRINGS[52]);
		panel.setLayout(new MigLayout("", STRINGS[56], STRINGS[24]));


		 objects = null ;

		if(this.project != null)
		{
			objects = this.project.getItems() ;

		}



		JLabel label = new JLabel(STRINGS[20]);
		panel.add(label, STRINGS[37]);

		JTextField titleField = new JTextField();
		titleField.setText(group.getName());
		titleField.setColumns(10);
		panel.add(titleField, STRINGS[22]);

		String[] objnames = null ;

		if(objects != null)
		{
			  objnames = new String[objects.size()] ;
			 int n=0 ;
			for(n=0;n<objects.size();)
			{
				SceneObject obj = objects.get(n) ;
				objnames[n] = obj.getName();
				objectsByName.put(obj.getName(), obj) ;
				transformsByName.put(obj.getName(), obj.getProperties()) ;
				n++ ;
			}

		}

		final JComboBox<String> groupsBox = objnames!=null && objnames.length >0  ?new JComboBox<String>(objnames) :new JComboBox<String>();





		groupsBox.addActionListener(e ->{
			String sel = (String)groupsBox.getSelectedItem() ;
			SceneObject objsel = objectsByName.get(sel) ;


			if(objsel instanceof ItemBuilder)
			{
				this.lastAngles = computeAngles(objsel, origin) ;
			}else
			{

				Matrix4 l = objsel.getMatrix() ;

				this.origin.set( l.m03, l.m13, l.m23) ;

				/*
				m00 m01 m02 m03
				m10 m11 m12 m13
				m20 m21 m22 m23*/

				Transform t = new Transform(l) ;

				this.lastAngles = MatOps.angles(t) ;


			}




		});

		JLabel lblGroup = new JLabel(STRINGS[46]);
		panel.add(lblGroup, STRINGS[26]);
		panel.add(groupsBox, STRINGS[15]);

		JButton addButton = new JButton(STRINGS[51]);
		addButton.addActionListener(e->{


				String sel = (String)groupsBox.getSelectedItem() ;
				SceneObject objsel = objectsByName.get(sel) ;




			if(objsel instanceof Bounds2)
			{
				this.project.getEditor().detach((ChildSelector)objsel);


				if(this.project.getEditor().getAnchor() == null)
				{
					return ;
				}
				this.project.getEditor().placeBounds((Bounds2)objsel, this.project.getEditor().getAnchor() , null);
				return ;
			}

			if(objsel instanceof ItemBuilder)
			{
				PropertyMap info = new PropertyMap() ;
				info.put(STRINGS[54], objsel);
				if(this.project.getEditor().getAnchor() != null)
				{
					this.project.getEditor().placeBuilder((ItemBuilder)objsel, this.project.getEditor().getAnchor());
				}
			}
		});
		panel.add(addButton, STRINGS[16]);

		JButton rotButton = new JButton(STRINGS[23]);
		rotButton.addActionListener(e->{


			showAngles(groupsBox)		;


		});
		panel.add(rotButton, STRINGS[33]);

		JLabel lblEditionType = new JLabel(STRINGS[43]);
		panel.add(lblEditionType, STRINGS[17]);

		JComboBox editionTypeBox = new JComboBox(new String[]{"Roll","Pitch","Yaw"});
		panel.add(editionTypeBox, STRINGS[32]);

		JLabel lblAmmount = new JLabel(STRINGS[50]);
		panel.add(lblAmmount, STRINGS[5]);

		valueField = new JTextField();
		panel.add(valueField, STRINGS[7]);
		valueField.setColumns(10);
		valueField.setText("");

		JComboBox currencyBox = new JComboBox(Currency.values());
		panel.add(currencyBox, STRINGS[25]);

		JLabel lblName = new JLabel(STRINGS[3]);
		panel.add(lblName, STRINGS[44]);

		nameField = new JTextField();
		panel.add(nameField, STRINGS[42]);
		nameField.setColumns(10);

		JButton btnAddItem = new JButton(STRINGS[27]);
		btnAddItem.addActionListener(e->{

			int logIndex = this.tableModel.getRowCount();
			String ds = (String)groupsBox.getSelectedItem() ;
			SceneObject o  = objectsByName.get(ds) ;

			PointRef pos = new PointRef() ;
			double[] angles =new double[3] ;
			if(o instanceof ItemBuilder)
			{
				angles = computeAngles(o, pos) ;
			}else
			{

				Matrix4 l = o.getMatrix() ;

				pos.set( l.m03, l.m13, l.m23) ;

				/*
				m00 m01 m02 m03
				m10 m11 m12 m13
				m20 m21 m22 m23*/

				Transform t = new Transform(l) ;

				angles = MatOps.angles(t) ;

			}



			double amnt ;
			try
			{
				amnt = Double.parseDouble(this.valueField.getText()) ;
			}
			catch(NumberFormatException nfe)
			{
				// no entry without an amount: the field takes the focus for it
				Toolkit.getDefaultToolkit().beep();
				this.valueField.requestFocusInWindow();
				this.valueField.selectAll();
				return;
			}

			Currency cur = (Currency ) currencyBox.getSelectedItem() ;

			long ammnt2 = (long) Currency.toBase(amnt,cur);

			String name = nameField.getText() ;

			String ttp = (String) editionTypeBox.getSelectedItem() ;

			float rotx=0 ;
			if(ttp.equalsIgnoreCase("Roll"))
			{

				rotx=(float) ((float) angles[0] - this.lastAngles[0]) ;

			}
			else if(ttp.equalsIgnoreCase("Pitch"))
			{

				rotx=(float) ((float) angles[1] - this.lastAngles[1]) ;

			}
			else if(ttp.equalsIgnoreCase("Yaw"))
			{

				rotx=(float) ((float) angles[2] - this.lastAngles[2]) ;

			}

			// position relative to the previously added item
			PointRef refposx = new PointRef() ;
			refposx.set(pos.x -origin.x,pos.y -origin.y,pos.z -origin.z) ;

			Account acc = new Account(logIndex ,this.group, refposx.x, refposx.y, refposx.z,rotx, ttp, ammnt2, name );

			group.addAccount(acc);
			double posx1 =acc.r().x ;
			double posy1 =acc.r().y ;
			double posz1 =acc.r().z ;
			this.tableModel.addRow( new Object[]{logIndex,posx1,posy1,posz1,rotx*180.0F/3.141592653589793,ttp ,
					 AmountFormatter.format(ammnt2),name});

			origin.set(pos) ;

			this.lastAngles = angles ;

		});
		panel.add(btnAddItem, STRINGS[4]);

		JScrollPane scrollPane = new JScrollPane();
		contentPane.add(scrollPane, STRINGS[48]);

		Object[] columns  = {STRINGS[9],STRINGS[6],STRINGS[35],STRINGS[13],STRINGS[38],STRINGS[12],STRINGS[0],STRINGS[10]    } ;
		tableModel = new RowTableModel(this, null, columns);

		if(group.getAccounts().size() > 0)
		{
			for(Account b: group.getAccounts())
			{

				double posx1 = b.r().x ;
				double posy1 = b.r().y ;
				double posz1 = b.r().z ;
				double cost=b.f()*180.0/Math.PI ;
				String desc = b.e() ;
				String acctable = AmountFormatter.format(b.m());
				String tple = b.q() ;
				this.tableModel.addRow( new Object[]{b.a(),posx1,posy1,posz1,cost,desc,AmountFormatter.format(b.m()),b.q()});

			}
		}

		table = new EntryTable(this,this.tableModel);
		scrollPane.setViewportView(table);
		table.addMouseListener(new TableClickListener2(this));

		JPanel panel_1 = new JPanel();
		contentPane.add(panel_1, STRINGS[11]);

		JButton btnNewButton = new JButton(STRINGS[14]);
		btnNewButton.addActionListener(e->{

			this.group.setName(titleField.getText()) ;

			this.group.commit() ;

			if( g == null)
			{
				if(currentGroups() != null)
				{
					project.addGroup(group);
				}


			}
			else
			{
				this.project.updateGroup(group) ;

			}



			this.applyTransforms();

			setVisible(false);




		});
		panel_1.setLayout(new MigLayout("", STRINGS[39], STRINGS[47]));
		panel_1.add(btnNewButton, STRINGS[8]);

		JButton btnApply = new JButton(STRINGS[1]);
		btnApply.addActionListener(e->{


			applyTransforms()  ;

			setVisible(false);

		});

		panel_1.add(btnApply, STRINGS[41]);


		if(AppState.getStates()!=null)
		{
			int id = RouteWindow.getMode() ;
			RouteWindow.setMode(id+1);
		}

	}

	private double[] computeAngles(SceneObject objsel,PointRef origin) {
		// rotation comes from the item's space, position from its own matrix
		Matrix4 wt = ((ItemBuilder) objsel).getMatrix() ;
		Matrix4 l = objsel.getMatrix() ;

		origin.set( l.m03, l.m13, l.m23) ;

		/*
		m00 m01 m02 m03
		m10 m11 m12 m13
		m20 m21 m22 m23*/

		Transform t = new Transform(wt) ;

		double[] angles = MatOps.angles(t) ;

		return angles;
	}

	private void showAngles(final JComboBox groupsBox) {
		String sel = (String)groupsBox.getSelectedItem() ;
		SceneObject objsel = objectsByName.get(sel) ;

		objsel.getPoseAt(new Point3d());
		PointRef p = new PointRef() ;
		double[] ang ;
		if(objsel instanceof ItemBuilder)
		{
			ang = computeAngles(objsel, p) ;
		}else {

			Matrix4 l = objsel.getMatrix() ;

			p.set( l.m03, l.m13, l.m23) ;
			Transform tr = new Transform(l) ;
			ang = MatOps.angles(tr) ;

		}


		Vector3 lp = ChangeBuilder.toDisplay(p.x,p.y,p.z) ;

		JFrame frame = new JFrame(STRINGS[36]);
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.getContentPane().setLayout(new MigLayout("", STRINGS[19], STRINGS[21]));

		JPanel rotPanel = new JPanel();
		rotPanel.setLayout(new MigLayout("", STRINGS[30], STRINGS[45]));
		rotPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null), STRINGS[23], TitledBorder.CENTER, TitledBorder.TOP, null, null));
		frame.getContentPane().add(rotPanel, STRINGS[18]);

		JLabel lblLocal = new JLabel(STRINGS[55]);
		rotPanel.add(lblLocal, STRINGS[37]);

		JTextField lpx = new JTextField();
		lpx.setText(AmountFormatter.format(	lp.x)+"");
		lpx.setColumns(10);
		rotPanel.add(lpx, STRINGS[49]);

		JTextField lpy = new JTextField();
		lpy.setText(AmountFormatter.format(	lp.y)+"");
		 lpy.setColumns(10);
		rotPanel.add(	lpy, STRINGS[28]);

		JTextField lpz = new JTextField();
		lpz.setText(AmountFormatter.format(	lp.z)+"");
		lpz.setColumns(10);
		rotPanel.add(	lpz, STRINGS[58]);

		JLabel lblGlobal = new JLabel(STRINGS[2]);
		rotPanel.add(lblGlobal, STRINGS[57]);

		JTextField gpx = new JTextField();
		gpx.setText(AmountFormatter.format(ang[0]* 180.0/3.141592653589793)   		+"");
		rotPanel.add(gpx, STRINGS[34]);
		gpx.setColumns(10);

		JTextField gpy = new JTextField();
		gpy.setText(AmountFormatter.format(ang[1]* 180.0/3.141592653589793)   		+"");
		 gpy.setColumns(10);
		rotPanel.add(gpy, STRINGS[29]);

		JTextField gpz = new JTextField();
		gpz.setText(AmountFormatter.format(ang[2]* 180.0/3.141592653589793)   		+"");
		gpz.setColumns(10);
		rotPanel.add(gpz, STRINGS[53]);
		frame.pack();
		 frame.setVisible(true);


	}

	private void applyTransforms() {

		// reapply each object's stored properties with an identity transform
		int n=0 ; while (n<objects.size())
		{
			SceneObject a = objects.get(n) ;

			PropertyMap pm =null ;
			pm = transformsByName.get(a.getName())  ;


			Transform tr = new Transform() ;
			tr.setIdentity();
			a.applyTransform( tr,pm,true,true,true,true);
			n++ ;
		}
	}




	@Override
	public boolean consumeKey(KeyEvent e) {
		switch (e.getKeyCode())
		{
		case KeyEvent.VK_CONTROL:


			return true;

		default:
			return true;


		}
	}




	@Override
	public void mouseClicked(MouseEvent e) {

	}




	@Override
	public void mousePressed(MouseEvent e) {

	}




	@Override
	public void mouseReleased(MouseEvent e) {

	}




	@Override
	public void mouseEntered(MouseEvent e) {

	}




	@Override
	public void mouseExited(MouseEvent e) {

	}
}
