package unnamed;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeListener;

import geometry.Matrix4;
import geometry.Point3d;
import geometry.Point32;
import geometry.Quat4;
import geometry.Transform;

import net.miginfocom.swing.MigLayout;

@SuppressWarnings( "serial" )
public
class PropertiesPanel extends JPanel implements LifecycleListener, EditListener, ModelListener2
{
	public static void main( String[] args )
	{
		EventQueue.invokeLater(new LaunchTask());
	}


	protected SettingsFrame2 context = null;

	protected MainWindow kernel;

	protected AppContext7 document = null;
	protected AppContext2 registry = null;
	protected Controller project;

	protected TimelineItem target;

	private RelatedPagesDialog groupPanel = null;

	private HashMap<String, SceneObject> itemsByName = new HashMap<String, SceneObject>();
	private HashMap<String, LengthOption> materialsByName = new HashMap<String, LengthOption>();
	private HashMap<Long, PropertyMap> transformsById = new HashMap<Long, PropertyMap>();
	private HashMap<String, Group2> groupsByName = new HashMap<String, Group2>();

	private JTextField xField;
	private JTextField yField;
	private JTextField zField;

	private ArrayList<SceneObject> items = null;
	private SceneObject selectedItem;
	private Group2 selectedGroup;
	private JComboBox itemCombo;
	private JComboBox groupCombo;
	JComboBox materialCombo = null;
	private JComboBox unitCombo;

	private JTextField nameField;
	private JTextField valueField;
	private Point3d origin = new Point3d();

	private JLabel zCoordLabel;
	private JLabel yCoordLabel;
	private JLabel xCoordLabel;
	private Point3d position = new Point3d();
	private Point3d offset = new Point3d();
	private JCheckBox autoCheck;
	private JPanel topPanel;
	JPanel formPanel;
	private JCheckBox optionCheck;

	public TimelineItem getTarget()
	{
		return target;
	}

	public HashMap<String, SceneObject> getItemsByName()
	{
		return itemsByName;
	}

	public HashMap<String, Group2> getGroupsByName()
	{
		return groupsByName;
	}

	/**
	 * Create the panel.
	 */
	public
	PropertiesPanel( SettingsFrame2 context, TimelineItem target )
	{
		this.context = context;

		if( this.context == null )
		{
			return;
		}

		this.kernel = context.getHost();

		this.document = context.getSettings();
		this.registry = context.getProfile();

		this.target = target;

		if( target == null )
		{
			return;
		}
		this.project = (Controller) this.target.getOwner();

		if( this.kernel == null )
		{
			return;
		}

		if( document == null )
		{
			return;
		}

		final String[] strings = stringTable;

		setBounds( 100, 100, 450, 300 );
		setLayout( new MigLayout( "", strings[32], strings[60] ) );
		setBorder( new TitledBorder( new EtchedBorder( EtchedBorder.LOWERED, Color.WHITE, null ), strings[67], TitledBorder.CENTER, TitledBorder.TOP, null, null ) );

		if( !this.target.getLinks().isEmpty() )
		{
			groupPanel = new RelatedPagesDialog( strings[59], document, this.target );
		}

		Matrix4 m =  project.getTransform();
		CameraTransform c = AppContext5.getViewManager().getCamera();
		if( m != null )
		{
			origin = c.toDisplay( m.m03, m.m13, m.m23, true );
		}

		buildControls();

		refreshValues();
	}

	private
	void refreshValues()
	{
		// fill in the values from the target item
		if( target != null )
		{
			if( target.getTarget() != null )
			{
				itemCombo.setSelectedItem( target.getTarget().getName() );
			}

			if( target.getTarget() != null )
			{
				selectedItem = target.getTarget();
			}

			if( target.getTiming() != null )
			{
				groupCombo.setSelectedItem( target.getTiming().getName() );
			}

			Group2 g = target.getTiming();
			if( g != null )
			{
				selectedGroup = g;
			}

			long offsetTime = target.getOffset();
			Currency unit = AmountFormatter.unitFor( offsetTime );
			double value = offsetTime / Currency.toBase( 1, unit );
			valueField.setText( value + "" );
			unitCombo.setSelectedItem( unit );

			Matrix4 transform = target.getTransform();
			Matrix4 offsetTransform = target.getOffsetTransform();
			CameraTransform eye = AppContext5.getViewManager().getCamera();
			if( transform != null )
			{
				position= eye.toDisplay( transform.getM03(), transform.getM13(), transform.getM23(), true );
			}
			Point3d pointOffset = new Point3d();
			if( offsetTransform != null )
			{
				pointOffset = eye.toDisplay( offsetTransform.getM03(), offsetTransform.getM13(), offsetTransform.getM23(), false );
			}

			offset = pointOffset;

			xField.setText( transform != null ? AmountFormatter.format( position.x ) + "" : "" );
			yField.setText( transform != null ? AmountFormatter.format( position.y ) + "" : "" );
			zField.setText( transform != null ? AmountFormatter.format( position.z ) + "" : "" );

			final String[] strings = stringTable;
			xCoordLabel.setText( strings[25] + ( ( offset.x >= 0 ) ? strings[37] : "" ) + AmountFormatter.format( offset.x ) + "" );
			yCoordLabel.setText( strings[82] + ( ( offset.y >= 0 ) ? strings[37] : "" ) + AmountFormatter.format( offset.y ) + "" );
			zCoordLabel.setText( strings[23] + ( ( offset.z >= 0 ) ? strings[37] : "" ) + AmountFormatter.format( offset.z ) + "" );

			if( target.getMediaInfo() != null )
			{
				materialCombo.setSelectedItem( target.getMediaInfo().getName() );
			}
		}
	}

	protected
	void buildControls()
	{
		topPanel = new JPanel();
		final String[] strings = stringTable;
		topPanel.setLayout( new MigLayout( "", strings[62], strings[52] ) );

		add( topPanel, strings[17] );

		optionCheck = new JCheckBox( strings[36] );
		add( optionCheck, strings[13] );
		optionCheck.addActionListener( new PanelToggleListener( this ) );

		formPanel = new FormPanel( this );
		formPanel.setLayout( new MigLayout( "", strings[62], strings[4] ) );

		buildPanels();
		setFieldsEnabled( true );

		validate();
		repaint( 50 );
	}

	private
	void addNameField()
	{
		final String[] strings = stringTable;

		JLabel lblName = new JLabel( strings[44] );

		topPanel.add( lblName, strings[46] );

		nameField = new JTextField();
		nameField.setText( this.target != null ? this.target.getName() : "" );
		nameField.setColumns( 10 );

		topPanel.add( nameField, strings[24] );
	}

	private
	void buildPanels()
	{
		addNameField();

		addItemRow();

		addGroupRow();
	}

	private
	void setFieldsEnabled( boolean enabled )
	{
		addUnitRow( enabled );

		addOptionalRow( enabled );

		// the coordinate label and its three x/y/z fields
		addLabelRow( enabled );

		addActionRow( enabled );
	}

	private
	void addActionRow( boolean enabled )
	{
		final String[] strings = stringTable;
		JLabel lblFrameActions = new JLabel( strings[50] );
		lblFrameActions.setEnabled( enabled );
		formPanel.add( lblFrameActions, strings[53] );

		addStyleCombo(enabled);

		JButton btnReset = new JButton( strings[71] );
		btnReset.setEnabled( true );
		btnReset.addActionListener( new ActionListener()
		{
			@Override
			public
			void actionPerformed( ActionEvent e )
			{
				String item = ( String ) itemCombo.getSelectedItem();
				SceneObject o = itemsByName.get( item );
				Bounds2 c = null;
				c = AmountFormatter.toBounds( o );
				document.getEditor().select( c, context );
			}
		});

		btnReset.setEnabled( enabled );
		formPanel.add( btnReset, strings[8] );
	}

	private
	void addUnitRow( boolean enabled )
	{
		final String[] strings = stringTable;

		JLabel lblOffset = new JLabel( strings[3] );
		lblOffset.setEnabled( enabled );

		formPanel.add( lblOffset, strings[15] );

		valueField = new JTextField();
		valueField.setEnabled( enabled );
		formPanel.add( valueField, strings[38] );
		valueField.setColumns( 10 );
		valueField.setText( "" );

		unitCombo = new JComboBox<Currency>( Currency.values() );
		unitCombo.setEnabled( enabled );
		formPanel.add( unitCombo, strings[48] );
	}

	private
	void addGroupRow()
	{
		final String[] strings = stringTable;
		JLabel lblNewLabel = new JLabel( strings[63] );

		topPanel.add( lblNewLabel, strings[29] );

		addGroupCombo();

		JButton btnReset = new JButton( strings[40] );
		topPanel.add( btnReset, strings[22] );

		btnReset.addActionListener( event -> {
			new RouteWindow( document, selectedGroup ).setVisible( true );
		});
	}

	private
	void addOptionalRow( boolean enabled )
	{
		if( target.getLinks().size() == 0 )
		{
			return;
		}

		final String[] strings = stringTable;
		autoCheck = new JCheckBox( strings[51] );

		JButton btnSelect = new JButton( strings[66] );
		btnSelect.setEnabled( false );

		if( !this.target.getLinks().isEmpty() )
		{
			btnSelect.setEnabled( true );
			autoCheck.setSelected( true );
		}

		autoCheck.addActionListener( e -> {
			JCheckBox btn = (JCheckBox)e.getSource();
			btnSelect.setEnabled( btn.isSelected() );
		});
		autoCheck.setEnabled( enabled );
		formPanel.add( autoCheck, strings[54] );

		btnSelect.addActionListener( new ActionListener()
		{
			@Override
			public
			void actionPerformed( ActionEvent e )
			{
				groupPanel.setVisible( true );
				groupPanel.pack();
			}
		});
		formPanel.add( btnSelect, strings[34] );
	}

	private
	void addLabelRow( boolean enabled )
	{
		final String[] strings = stringTable;

		JLabel lblCoordinates = new JLabel( strings[58] );
		lblCoordinates.setEnabled( enabled );

		formPanel.add( lblCoordinates, strings[68] );
		addCoordinateFields( enabled );

		JButton btnReturn = new JButton( strings[39] );
		btnReturn.addActionListener( event -> {
			final String[] strings2 = KeyframeEditor.getSharedStrings();
			Point3d pt0 = AppContext5.getViewManager().getCamera().toWorld( position.x, position.y, position.z, true );

			Matrix4 m = new Matrix4();
			m.setIdentity();
			m.m03 = (float)pt0.x;
			m.m13 = (float)pt0.y;
			m.m23 = (float)pt0.z;

			PropertyMap t0 = selectedItem.getProperties();

			Matrix4 ma = AmountFormatter.toMatrix( t0, selectedItem );

			Quat4 localRotation = new Quat4();

			ma.getRotationScale( localRotation );

			m.setRotation( localRotation );

			Transform transform = new Transform( m );

			selectedItem.applyTransform( transform, t0, false, true, true, true );

			if( selectedItem instanceof Bounds2 )
			{
				document.getEditor().detach( (ChildSelector )selectedItem );

				if( document.getEditor().getAnchor() == null )
				{
					return;
				}

				document.getEditor().placeBounds( (Bounds2)selectedItem, document.getEditor().getAnchor(), null );
			}
			else if( selectedItem instanceof ItemBuilder )
			{
				if( document.getEditor().getAnchor() == null )
				{
					return;
				}

				document.getEditor().placeBuilder( (ItemBuilder)selectedItem, document.getEditor().getAnchor() );
			}
		});

		btnReturn.setEnabled( enabled );
		formPanel.add( btnReturn, strings[10] );
	}

	private
	void addItemRow()
	{
		final String[] strings = stringTable;
		JLabel lblItem = new JLabel( strings[64] );

		topPanel.add( lblItem, strings[20] );

		addItemCombo();

		JButton btnReset = new JButton( strings[5] );
		btnReset.addActionListener( new ActionListener()
		{

			@Override
			public
			void actionPerformed( ActionEvent e )
			{
				final String[] strings = KeyframeEditor.getSharedStrings();
				PropertyMap t0 = transformsById.get( selectedItem.getId() );
				Transform m = new Transform();
				m.setIdentity();

				selectedItem.applyTransform( m, t0, true, true, true, true );

				if( selectedItem instanceof Bounds2 )
				{
					document.getEditor().detach( (ChildSelector )selectedItem );

					if( document.getEditor().getAnchor() == null )
					{
						return;
					}

					document.getEditor().placeBounds( (Bounds2)selectedItem, document.getEditor().getAnchor(), null );
				}
				else if( selectedItem instanceof ItemBuilder )
				{
					if( document.getEditor().getAnchor() == null )
					{
						return;
					}

					document.getEditor().placeBuilder( (ItemBuilder)selectedItem, document.getEditor().getAnchor() );
				}
			}

		});

		topPanel.add( btnReset, strings[47] );
	}

	public
	void applyChanges()
	{
		applyTo( this.target );
	}

	public
	void applyTo( TimelineItem i )
	{
		double v = Double.parseDouble( valueField.getText() );
		Currency u = ( Currency ) unitCombo.getSelectedItem();
		long t = (long) Currency.toBase( v, u );

		float x = Float.parseFloat( xField.getText() );
		float y = Float.parseFloat( yField.getText() );
		float z = Float.parseFloat( zField.getText() );

		final String[] strings = KeyframeEditor.getSharedStrings();
		ViewManager s = AppContext5.getViewManager();
		Point3d pt0 = s.getCamera().toWorld( x - origin.x, y - origin.y, z - origin.z, false );

		Matrix4 m = new Matrix4();
		m.setIdentity();
		m.m03 = (float)pt0.x;
		m.m13 = (float)pt0.y;
		m.m23 = (float)pt0.z;

		String mediaName = ( String ) materialCombo.getSelectedItem();
		LengthOption fontInfo = materialsByName.get( mediaName );

		i.setName( nameField.getText() );
		i.setTarget( this.selectedItem );
		i.setTiming( this.selectedGroup );
		i.setOffset( t );
		i.setTransform( m );

		Point32 p0 = new Point32();
		if( fontInfo != null )
		{
			p0 = new Point32( fontInfo.getLocation() );
		}

		i.setOrigin( new Point3d( p0.x, p0.y, p0.z ) );
		i.setMediaInfo( fontInfo );
		i.setProperties( transformsById.get( selectedItem.getId() ) );

		i.setPosition( selectedItem.positionFrom( target.getOrigin() ));

		if( ( autoCheck != null ) && autoCheck.isSelected() )
		{
			ArrayList<? extends Node4> entries = groupPanel.getEntries();

			// drop links that are no longer chosen, then add the newly chosen ones
			for( Node4 ppl : new ArrayList<Node4>( i.getLinks() ) )
			{
				if( !entries.contains( ppl ) )
				{
					ppl.detach( i );
					i.removeLink( ppl );
				}
			}

			for( Node4 ppl : entries )
			{
				TimelineItem linked = (TimelineItem) ppl;
				if( !i.getLinks().contains( linked ) )
				{
					i.addLink( ppl );
					linked.attach( i );
				}
			}

			i.linksChanged();
		}

		if( i != null )
		{
			document.updateSequence( (Controller )i.getOwner() );
		}
	}

	private
	void addStyleCombo( boolean enabled )
	{
		final String[] strings = KeyframeEditor.getSharedStrings();
		String[] mediaNames = null;
		Bounds2 b = AmountFormatter.toBounds( selectedItem );

		List<LengthOption> mediaList = b != null ? b.getLengthOptions() : null;
		if( mediaList != null )
		{
			mediaNames = new String[mediaList.size()];
			for( int i = 0; i < mediaList.size(); i++ )
			{
				LengthOption info = mediaList.get( i );
				mediaNames[i] = info.getName();

				materialsByName.put( info.getName(), info );
			}
		}

		if( ( mediaNames != null ) && ( mediaNames.length > 0 ) )
		{
			materialCombo = new JComboBox( mediaNames );
		}
		else
		{
			materialCombo = new JComboBox();
		}
		materialCombo.setEnabled( enabled );
		formPanel.add( materialCombo, stringTable[12] );
	}

	private
	void addCoordinateFields( boolean enabled )
	{
		// the x/y/z text fields
		xField = new JTextField();
		xField.setEnabled( enabled );
		formPanel.add( xField, stringTable[73] );
		xField.setColumns( 10 );
		xField.setText( selectedItem != null ? AmountFormatter.format( position.x ) + "" : "" );
		ChangeListener listener = e -> {
			String s = xField.getText();
			float val;
			try
			{
				val = Float.parseFloat( s );
			}
			catch( NumberFormatException nfe )
			{
				return; // no number in the field yet: the position keeps its last one
			}
			position.x = val;
			offset.x = position.x - origin.x;

			xCoordLabel.setText( stringTable[69] + ( ( offset.x >= 0 ) ? stringTable[37] : "" ) + AmountFormatter.format( offset.x ) + "" );
		};

		ComponentUtil.addChangeListener( xField, listener );

		xCoordLabel = new JLabel( stringTable[43] + ( ( offset.x >= 0 ) ? stringTable[1] : "" ) + AmountFormatter.format( offset.x ) + "" );
		xCoordLabel.setEnabled( enabled );
		formPanel.add( xCoordLabel, stringTable[30] );

		yField = new JTextField();
		yField.setEnabled( enabled );
		formPanel.add( yField, stringTable[2] );
		yField.setColumns( 10 );
		yField.setText( selectedItem != null ? AmountFormatter.format( position.y ) + "" : "" );

		ChangeListener listener1 = e -> {
			String s = yField.getText();
			float val;
			try
			{
				val = Float.parseFloat( s );
			}
			catch( NumberFormatException nfe )
			{
				return; // no number in the field yet: the position keeps its last one
			}
			position.y = val;
			offset.y = position.y - origin.y;

			yCoordLabel.setText( stringTable[61] + ( ( offset.y >= 0 ) ? stringTable[37] : "" ) + AmountFormatter.format( offset.y ) + "" );
		};

		ComponentUtil.addChangeListener( yField, listener1 );

		yCoordLabel = new JLabel( stringTable[7] + ( ( offset.y >= 0 ) ? stringTable[37] : "" ) + AmountFormatter.format( offset.y ) + "" );
		yCoordLabel.setEnabled( enabled );
		formPanel.add( yCoordLabel, stringTable[11] );

		zField = new JTextField();
		zField.setEnabled( enabled );
		formPanel.add( zField, stringTable[76] );
		zField.setColumns( 10 );
		zField.setText( selectedItem != null ? AmountFormatter.format( position.z ) + "" : "" );

		ChangeListener listener2 = e -> {
			String s = zField.getText();
			float val;
			try
			{
				val = Float.parseFloat( s );
			}
			catch( NumberFormatException nfe )
			{
				return; // no number in the field yet: the position keeps its last one
			}
			position.z = val;
			offset.z = position.z - origin.z;

			zCoordLabel.setText( stringTable[21] + ( ( offset.z >= 0 ) ? stringTable[37] : "" ) + AmountFormatter.format( offset.z ) + "" );
		};

		ComponentUtil.addChangeListener( zField, listener2 );

		zCoordLabel = new JLabel( stringTable[19] + ( ( offset.z >= 0 ) ? stringTable[37] : "" ) + AmountFormatter.format( offset.z ) + "" );
		zCoordLabel.setEnabled( enabled );
		formPanel.add( zCoordLabel, stringTable[26] );
	}

	private
	void addGroupCombo()
	{
		final String[] strings = KeyframeEditor.getSharedStrings();
		String[] groupNames = null;
		ArrayList<Group2> groups = document.getGroups();
		if( groups != null )
		{
			groupNames = new String[groups.size()];
			for( int i = 0; i < groups.size(); i++ )
			{
				Group2 p = groups.get( i );
				groupNames[i] = p.getName();

				groupsByName.put( p.getName(), p );
			}
		}

		if( ( groupNames != null ) && ( groupNames.length > 0 ) )
		{
			groupCombo = new JComboBox( groupNames );
		}
		else
		{
			groupCombo = new JComboBox();
		}

		selectedGroup = groupsByName.get((String)groupCombo.getSelectedItem());
		groupCombo.addActionListener  (e -> {
			selectedGroup = groupsByName.get((String)groupCombo.getSelectedItem());
		});
		topPanel.add( groupCombo, stringTable[33] );
	}

	private
	void addItemCombo()
	{
		items = document.getItems();

		final String[] strings = KeyframeEditor.getSharedStrings();
		String[] itemNames = null;

		if( items != null )
		{
			itemNames = new String[items.size()];
			for( int i = 0; i < items.size(); i++ )
			{
				SceneObject item = items.get( i );
				itemNames[i] = item.getName();

				itemsByName.put( item.getName(), item );
				transformsById.put( item.getId(), item.getProperties() );
			}
		}

		if( ( itemNames != null ) && ( itemNames.length > 0 ) )
		{
			itemCombo = new JComboBox( itemNames );
		}
		else
		{
			itemCombo = new JComboBox();
		}
		topPanel.add( itemCombo, stringTable[35] );


		selectedItem = itemsByName.get((String)itemCombo.getSelectedItem());
		itemCombo.addActionListener( new ActionListener()
		{
			@Override
			public
			void actionPerformed( ActionEvent e )
			{
				String sel = ( String ) itemCombo.getSelectedItem();

				final String[] strings = KeyframeEditor.getSharedStrings();

				selectedItem = itemsByName.get( sel );

				nameField.setText( selectedItem != null ? selectedItem.getName() : "" );

				Matrix4 transform = selectedItem.getMatrix();
				CameraTransform eye = AppContext5.getViewManager().getCamera();
				if( transform != null )
				{
					position= eye.toDisplay( transform.getM03(), transform.getM13(), transform.getM23(), true );
				}

				xField.setText( selectedItem != null ? AmountFormatter.format( position.x ) + "" : "" );
				yField.setText( selectedItem != null ? AmountFormatter.format( position.y ) + "" : "" );
				zField.setText( selectedItem != null ? AmountFormatter.format( position.z ) + "" : "" );

				Bounds2 b = null;
				b = AmountFormatter.toBounds( selectedItem );
				List<LengthOption> mediaList = b != null ? b.getLengthOptions() : null;
				String[] mediaNames = new String[0];

				materialsByName.clear();
				if( mediaList != null )
				{
					mediaNames = new String[mediaList.size()];
					for( int i = 0; i < mediaList.size(); i++ )
					{
						LengthOption info = mediaList.get( i );
						mediaNames[i] = info.getName();

						materialsByName.put( info.getName(), info );
					}

				}

				materialCombo.setModel( new DefaultComboBoxModel<String>( mediaNames ) );
			}
		});
	}

	public
	String buildDescription()
	{
		final String[] strings = stringTable;
		String sGroupName = strings[6];
		String sDesc = strings[9];

		sDesc += strings[16];

		if( sGroupName != null )
		{
			sDesc += strings[75];
			sDesc += sGroupName;
			sDesc += strings[74];
		}

		sDesc += strings[42];
		sDesc += strings[28];
		sDesc += strings[31];
		sDesc += strings[0];
		sDesc += strings[18];
		sDesc += strings[77];
		sDesc += strings[55];
		sDesc += strings[57];
		sDesc += strings[80];
		sDesc += strings[27];
		sDesc += strings[56];
		sDesc += strings[57];
		sDesc += strings[72];
		sDesc += strings[45];
		sDesc += strings[70];
		sDesc += strings[57];
		sDesc += strings[78];
		sDesc += strings[41];
		sDesc += strings[57];
		sDesc += strings[81];
		sDesc += strings[65];

		return sDesc;
	}

	public
	void refreshTransforms()
	{
		// reapply each item's stored properties with an identity transform

		final String[] strings = KeyframeEditor.getSharedStrings();
		for( int i = 0; i < items.size(); i++ )
		{
			SceneObject item = items.get( i );

			PropertyMap t1 = transformsById.get( item.getId() );
			Transform m = new Transform();
			m.setIdentity();

			item.applyTransform( m, t1, true, true, true, true );
		}
	}

	private
	void refreshItemCombo()
	{
		items = document.getItems();

		final String[] strings = KeyframeEditor.getSharedStrings();
		String[] itemNames = null;

		itemsByName.clear();
		transformsById.clear();

		if( items != null )
		{
			itemNames = new String[items.size()];
			for( int i = 0; i < items.size(); i++ )
			{
				SceneObject item = items.get( i );
				itemNames[i] = item.getName();

				itemsByName.put( item.getName(), item );
				transformsById.put( item.getId(), item.getProperties() );
			}
		}

		String sSelected = ( String ) itemCombo.getSelectedItem();

		itemCombo.setModel( new DefaultComboBoxModel<String>( itemNames ) );
		itemCombo.setSelectedItem( sSelected );
	}

	private
	void refreshGroupCombo()
	{
		String[] groupNames = null;
		final String[] strings = KeyframeEditor.getSharedStrings();
		ArrayList<Group2> groups = document.getGroups();

		groupsByName.clear();
		if( groups != null )
		{
			groupNames = new String[groups.size()];
			for( int i = 0; i < groups.size(); i++ )
			{
				Group2 p = groups.get( i );
				groupNames[i] = p.getName();

				groupsByName.put( p.getName(), p );
			}

		}

		String sSelected = ( String ) groupCombo.getSelectedItem();

		groupCombo.setModel( new DefaultComboBoxModel<String>( groupNames ) );
		groupCombo.setSelectedItem( sSelected );
	}

	@Override
	public
	void onError( LifecycleEvent evt )
	{
		final String[] strings = stringTable;
		AppContext7 p = ( AppContext7 ) evt.get( strings[79] );
		Bounds2 s = ( Bounds2 ) evt.get( strings[14] );

		if( selectedItem == s )
		{
			Matrix4 m = selectedItem.getMatrix();

			position = AppContext5.getViewManager().getCamera().toDisplay( m.getM03(), m.getM13(), m.getM23(), true );
			xField.setText( AmountFormatter.format( position.x ) + "" );
			yField.setText( AmountFormatter.format( position.y ) + "" );
			zField.setText( AmountFormatter.format( position.z ) + "" );
		}
	}

	@Override
	public
	void onStart( LifecycleEvent evt )
	{
	}

	@Override
	public
	void onStop( LifecycleEvent evt )
	{
	}

	@Override
	public
	void onPause( LifecycleEvent evt )
	{
	}

	@Override
	public
	void onResume( LifecycleEvent evt )
	{
	}

	@Override
	public
	void onFinish( LifecycleEvent evt )
	{
	}

	@Override
	public
	void onCancelled( LifecycleEvent evt )
	{
	}

	@Override
	public
	void onProgress( LifecycleEvent evt )
	{
	}

	@Override
	public
	void onSkip( LifecycleEvent evt )
	{
	}

	@Override
	public
	void onRetry( LifecycleEvent evt )
	{
	}

	@Override
	public
	void onReset( LifecycleEvent evt )
	{
	}

	@Override
	public
	void onLoad( LifecycleEvent evt )
	{
	}

	@Override
	public
	void fireUpdate( LifecycleEvent evt )
	{
		refreshGroupCombo();
	}

	@Override
	public
	void onDetach( LifecycleEvent evt )
	{
	}

	@Override
	public
	void fireSave( LifecycleEvent evt )
	{
		refreshGroupCombo();
	}

	@Override
	public
	void fireCheck( LifecycleEvent evt )
	{
		refreshItemCombo();
	}

	@Override
	public
	void onIdle( LifecycleEvent evt )
	{
	}

	@Override
	public
	void fireRefresh( LifecycleEvent evt )
	{
		refreshItemCombo();
	}

	@Override
	public
	void onFlush( LifecycleEvent evt )
	{
	}

	@Override
	public
	void onClose( LifecycleEvent evt )
	{
	}

	@Override
	public
	void onSync( LifecycleEvent evt )
	{
	}

	@Override
	public
	void onMerge( LifecycleEvent evt )
	{
	}

	@Override
	public
	void onRevert( LifecycleEvent evt )
	{
	}

	@Override
	public
	void onAdd( EditEvent evt )
	{
	}

	@Override
	public
	void onChange( EditEvent evt )
	{
	}

	@Override
	public
	void onRestore( EditEvent evt )
	{
	}

	// not an EditListener call: the edit finishes through onEdit
	public
	void editFinished( EditEvent evt )
	{
	}

	@Override
	public
	void onRemove( EditEvent evt )
	{
	}

	@Override
	public
	void onEdit( EditEvent evt )
	{
		origin = ( Point3d ) evt.get( stringTable[49] );

		xField.setText( AmountFormatter.format( origin.x + offset.x ) + "" );
		yField.setText( AmountFormatter.format( origin.y + offset.y ) + "" );
		zField.setText( AmountFormatter.format( origin.z + offset.z ) + "" );
	}

	@Override
	public
	void modelChanged( ChangeEvent2 evt )
	{
		final String[] strings = KeyframeEditor.getSharedStrings();
		switch( evt.getType() )
		{
			case SPECIFIC_DATA_MODIFIED:

				String[] mediaNames = null;
				Bounds2 c = evt.getItem();

				List<LengthOption> mediaList = null;

				if( selectedItem instanceof Bounds2 )
				{
					Bounds2 c2 = ( Bounds2 ) selectedItem;
					mediaList = c != null ? c2.getLengthOptions() : null;
				}
				else if( selectedItem instanceof ItemBuilder )
				{
					ItemBuilder p = ( ItemBuilder ) selectedItem;
					Bounds2 c2 = p.getBounds();
					mediaList = c != null ? c2.getLengthOptions() : null;
				}

				mediaNames = new String[0];
				materialsByName.clear();

				if( mediaList != null )
				{
					mediaNames = new String[mediaList.size()];
					for( int i = 0; i < mediaList.size(); i++ )
					{
						LengthOption info = mediaList.get( i );
						mediaNames[i] = info.getName();
						materialsByName.put( info.getName(), info );
					}

				}

				materialCombo.setModel( new DefaultComboBoxModel<String>( mediaNames ) );

			break;
		}
	}

	private static final String[] stringTable;

	static
	{
		// decode the string table: two blocks of length-prefixed entries, each xor-masked
		String[] table = new String[83];
		int count = 0;
		String data = ",p\tJp\u001f\u0016\u0001p\u000e8}\u0004RpGBo4\u000fL?\u0001\u001a\u0006\u0014~\u000eM5\u0002\u000e\u0000E3c\u000b+9\u0006C5e\r-?\u0005\t}\u001b[$W\u001a8\u0003[)\u0010\u0010:u\r\u001e=\u0019\u0014>kH_>V\r9r\r]$V\u00037w\u0006Yp\u0017B)w\u001dJ5ZB(l\tL$\u001f\u000c<8\tJp\u0002\n>8\u0018_7\u0013E(8\u001bJ1\u0004\u0016{h\u0004K#V\u000b/kHQ6\u0010\u0011>lF\u0003\u03cfaH\u00088}\u0004RpDBm\u0006gp\u001cS<H\u00088}\u0004RpDBn\u00088}\u0004RpFBo\u000e8}\u0004RpGBm4\u000fL?\u0001\u001a\u00088}\u0004RpFBj\u00064z\u0002[3\u0002\u00088}\u0004RpFBk\u0013gzVu5\u000f\u0004)y\u0005[lY\u0000e$\nLn\u000e8}\u0004RpFBk4\u000fL?\u0001\u001ag{u\u0007H5\u0005B:v\u000c\u001e$\u001e\u0007{j\u0007K$\u0013B2lHX?\u001a\u000e4o\u001b\u001exJ\u0000eJ\rM5\u0002^tzV\u001e \u0003\u0016(8\u001cV5V\r9r\r]$V\u0000:{\u0003\u0012pJ\u0000e]\u000cW$V\u00104m\u001c[lY\u0000e8\u0007N5\u0018\u0011{l\u0000[p\u0004\r.l\r\u0017~\u0003\u03cfbH\u00088}\u0004RpFBj\u0003\u03cfbH\u00088}\u0004RpDBi\u0003\u03cfbH\u000e8}\u0004RpGBk4\u000fL?\u0001\u001a\u0003\u03cf`H\u00088}\u0004RpFBn\u008d,p\rL5V\u00163}HQ2\u001c\u00078lHM$\u0017\u000c?kD\u001e9\u0018B?q\u001bN<\u0017\u001b{{\u0007Q\"\u0012\u000b5y\u001c[#MB9}\u001bW4\u0013B>y\u000bVp\u0010\u000b>t\u000c\u001e9\u0002\u0011{w\u000eX#\u0013\u0016{~\u001aQ=V\u00163}HN1\u0011\u0007|kHQ\"\u001f\u00052vF\u001el\u0014\\\u0016w\u001e[p\u001e\u0007)}T\u00112HB+m\u001cMp\u0002\n>8\u0007\\:\u0013\u0001/8\u001cV5\u0004\u0007u,/p\r\u001e;\u0013\u001b=j\tS5Q\u0011{v\tS5V\u000b58\u001cV5V\t>a\u000eL1\u001b\u0007(8\u001c_2\u001a\u0007u8\u00088}\u0004RpFBi\u00088}\u0004RpFBh\u001dgzVq2\u001c\u00078lT\u00112HN{$\n\u0000\u0002\u0019\u0017/}T\u00112HX{\u0006\u0000\u007f\u001aQ'+\u000e8}\u0004RpGBi4\u000fL?\u0001\u001a\u00088}\u0004RpGBj\u000e8}\u0004RpGBj4\u000fL?\u0001\u001a\r\u0016w\u001a[p\u0005\u0007/l\u0001P7\u0005\u0001p\u000e8}\u0004RpGBk4\u000fL?\u0001\u001a\t\u0016w\u001e[p\u001e\u0007)}\n\u001e|\u0001Jp\u0004\r.l\rY/p\r\u001e \u0019\u000b5lHQ6V\u00163}HQ2\u001c\u00078lHJ8\u0017\u0016{l\u0000[p\u001d\u0007\"~\u001a_=\u0013B/m\u001aP#V\u000b/8\t\\?\u0003\u0016`8T\\n%\n4oT\u00112HB(}\u0004[3\u0002\u0011{l\u0000[p\u0019\u00001}\u000bJ~\rgzVp1\u001b\u0007g7\n\u0000jV\u0003\u03cf`H\u0004\u0015y\u0005[\"/p\r\u001e;\u0013\u001b=j\tS5\u0005B7q\u0006U5\u0012B/wHJ8\u001f\u0011{w\u0006[kV\u00088}\u0004RpFBk\u00088}\u0004RpDBj\u00088}\u0004RpDBk\u00064j\u0001Y9\u0018\u0005\u000bw\u0001P$\u0010\u0017q\u0006U5\u0012B0}\u0011X\"\u0017\u000f>k\u0006\u0000E3c\u000b+\u00088}\u0004RpFBm\u00088}\u0004RpFBj>3w\u001f\u001e<\u0019\u000c<8\tX$\u0013\u0010{l\u0000[p\u0006\u0003<}OMp\u0005\u0016:j\u001c\u001e9\u0002B9}\u000fW>\u0005N{q\u0006\u001e$\u001e\u0007{{\u0000Q#\u0013\u000c{m\u0006W$X2{J\u0001Y8\u0002O8t\u0001];V\u0003{s\rG6\u0004\u00036}HW>V\u00163}HJ1\u0014\u000e>8\u001cQp\u0004\u00076w\u001e[p\u001f\u0016u\u0004gz\u001a\u0000\u0008\u000bw\u001bW$\u001f\r5\u0010\u0017q\u0006U5\u0012B0}\u0011X\"\u0017\u000f>k\n\u0000E3c\u000b\u0011\u00104o5\u0003\u03cfaH\n\u0000E3Y\"\u0019\u0015\u0006C5\u0005\tw\u001dJ5\u0006\u0014z\u0002[3\u0002\u0007g7\u0000J=\u001a\\";
		int dataLength = data.length();
		char partLength = '\u0007';
		int index = -1;
		int key = 51;
		boolean lastBlock = false;
		while( true )
		{
			char[] chars = data.substring( ++index, index + partLength ).toCharArray();
			for( int n = 0; n < chars.length; n++ )
			{
				chars[n] = (char)( chars[n] ^ ( key ^ mask( n % 7 ) ) );
			}
			table[count++] = new String( chars ).intern();

			if( ( index += partLength ) < dataLength )
			{
				partLength = data.charAt( index );
				continue;
			}

			if( lastBlock )
			{
				break;
			}

			data = "_*S\u000cdU\u001b\"a\u0008G*F\u000fu@Xi\u0008o*S\u0005'\u0011\u0015>\u0003\u03987\u001f&0-\u0001:bMPo;\u0011G)\u001d\u001anq\u001f\u001aoNB\u007fo^\u0007c\u0001Ph&K\u001a'U]i\"\u0011\u0004_'P\u001e\u00190-\u0001%nO^i+\u001f\u0002bXS~.R\u000ct\u001d\u001anq\u0005I\u000eo*S\u0005'\u0010\u0015?cX\u001bhVM\u000c0`VW;CG2s]\u001b9\u00030&\u0001\u000eo*S\u0005'\u0010\u00159cX\u001bhVM\u00130-MW;C\u000bC)Y\u001abU\t#-\u0001S'\u000e0-\u00019hH[xs\u0010\u000b9\u001b\u0015\u0008h \\\u001cjD[x\u00110-\u00019hR\\x&P\u0007;\u000eW2u\u001fM0-\u0001$hSP,<Z\u001dsH[k<\u0003Fe\u001f\u0015\u007f'P\u001et\u0001Ad*\u001f\u0006aGFi;\u0013IsIP,?P\u001anU\\c!\u0013IsIP,#V\u0007lR\u0015m![IsIP,?P\u0000iU\u001b\u0003\u03986\u001f";
			dataLength = data.length();
			partLength = '\t';
			index = -1;
			key = 100;
			lastBlock = true;
		}
		stringTable = table;
	}

	private static int mask( int position )
	{
		switch( position )
		{
			case 0:
				return 104;
			case 1:
				return 43;
			case 2:
				return 91;
			case 3:
				return 13;
			case 4:
				return 99;
			case 5:
				return 69;
			default:
				return 81;
		}
	}
}
