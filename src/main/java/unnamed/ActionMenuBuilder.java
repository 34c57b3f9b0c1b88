package unnamed;

import annotations.Evaluated;

import java.util.ArrayList;
import java.util.List;

@Evaluated
public class ActionMenuBuilder implements DeviceListener, ItemFilter, Evaluator, FrameListener, Buildable
{
	private static final String 
			EMPTY_TEXT = "";

	private ShapeTab host;
	private ModelNode node;

	private static final String[]
			STRINGS;

	// decodes the packed string table: each part is xored with a key and a rotating mask
	static
	{
		String[] texts = new String[31];
		int count = 0;
		String packed = "";
		int packedLength = "".length();
		char partLength = '\u0006';
		int offset = -1;
		int key = 20;
		boolean secondBlock = false;

		while( true )
		{
			offset++;

			char[] chars = packed.substring( offset, offset + partLength ).toCharArray();
			int index = 0;

			do
			{
				int mask;

				switch( index % 7 )
				{
					case 0:
						mask = 40;
						break;
					case 1:
						mask = 25;
						break;
					case 2:
						mask = 2;
						break;
					case 3:
						mask = 67;
						break;
					case 4:
						mask = 106;
						break;
					case 5:
						mask = 60;
						break;
					default:
						mask = 43;
						break;
				}

				chars[index] = (char)( chars[index] ^ ( key ^ mask ) );
				index++;
			}
			while( index < chars.length );

			texts[count++] = new String( chars ).intern();

			offset += partLength;

			if( offset < packedLength )
			{
				partLength = packed.charAt( offset );
				continue;
			}

			if( secondBlock )
			{ break; }

			packed = "";
			packedLength = "".length();
			partLength = '\u001f';
			offset = -1;
			key = 72;
			secondBlock = true;
		}

		STRINGS = texts;
	}


	public ShapeTab getHost()
	{ return host; }

	public ModelNode getNode()
	{ return node; }


	public boolean isAvailable()
	{ 
		return true; 
	}


	@Evaluated public Object getProperty( String name )
	{
		if( node == null )
		{	return null; }

		return Expressions.evaluate( name, node );
	}


	public Object getPropertyText( String name )
	{
		Object 
				value = getProperty( name );

		if( value == null )
		{ return new String( EMPTY_TEXT ); }

		return value.toString();
	}


	public Object getObject( String name )
	{
		if( node == null )
		{ return null; }

		if( node.getAttributes() == null )
		{ return null; }

		return node.getAttributes().getValue( name );
	}
	
	
	public String getText( String name )
	{
		if( node == null )
		{ return EMPTY_TEXT; }

		if( node.getAttributes() == null )
		{ return EMPTY_TEXT; }

		return node.getAttributes().getText( name );
	}


	public ActionMenuBuilder( ShapeTab host, ModelNode node  )
	{
		this.host = host;
		this.node = node;
	}


	@Override public List<MenuItem> buildMenuItems( ContextMenu context )
	{
		Expressions
				expr = new Expressions( STRINGS[27], host.getSelection() );

		if( expr.evaluate( host.getSelection() ) != null )
		{
			Object
					value = expr.getValue();

			if( value != null )
			{
				context.owner = this;
				expr = new Expressions( STRINGS[17], value );

				if( expr.evaluate( value, context ) != null )
				{ return (List<MenuItem>)expr.resolve( context ); }
			}
		}

		List<MenuItem>
				items = new ArrayList<>();

		if( node == null )
		{ return items; }

		final
		ModelNode
				partner = SimConfig.findPartner( node );

		final
		AppContext2
				ctx = node.getAppContext();

		final
		Prefs
				prefs = ctx.getPrefs();

		String
				label = STRINGS[13];

		String
				description = STRINGS[24];

		PropertyMap
				hints = new PropertyMap();

		hints.put( STRINGS[25], node );

		Runnable 
				action = () -> ctx.open( node, null, false, GameOptions.INVERT_PITCH );

		ActionItem
				delegate = new ActionItem( new Messages( label ), description, action );

		items.add( delegate );

		ModeMenus.addItems( node, false, items );

		if( ctx.canEdit() && ( prefs != null ) )
		{
			label = STRINGS[12];
			description = STRINGS[8];

			action = () -> ctx.open( node, prefs, null );

			delegate = new ActionItem( new Messages( label ), description, action );

			items.add( delegate );
			items.add( new SeparatorItem() );
		}

		if( partner != null )
		{
			label = STRINGS[28];
			description = EMPTY_TEXT;

			action = () -> AppContext5.getInstance().select( partner );

			String
					msg = partner.getLabel();

			delegate = new ActionItem( new Messages( label, msg ), description, action );

			items.add( delegate );


			label = STRINGS[11];
			description = STRINGS[18];

			hints = new PropertyMap();

			hints.put( STRINGS[15], partner );

			action = () -> ctx.open( partner, null, false, GameOptions.INVERT_PITCH );

			msg = partner.getLabel();

			delegate = new ActionItem( new Messages( label, msg ), description, action );

			items.add( delegate );

			ModeMenus.addItems( partner, false, items );

			if( ctx.canEdit() && ( prefs != null ) )
			{
				label = STRINGS[6];
				description = STRINGS[29];

				action = () -> ctx.open( partner, prefs, null );

				msg = partner.getLabel();

				delegate = new ActionItem( new Messages( label, msg ), description, action );

				items.add( delegate );
			}

			items.add( new SeparatorItem() );
		}	

		if( node.isExpandable() )
		{
			label = STRINGS[5];
			description = STRINGS[22];

			action = () -> node.clear();

			delegate = new ActionItem( new Messages( label ), description, action );

			items.add( delegate );

			items.add( new SeparatorItem() );
		}

		if( Feature.PLATINE_DETECTION.isEnabled() )
		{
			List<ModelNode>
					children = new ArrayList<>();

			children.add( node );
			
			label = STRINGS[23];
			description = STRINGS[19];

			action = () -> host.getActionHandler().addItems( children );

			delegate = new ActionItem( new Messages( label ), description, action );
			( (ActionItem)delegate ).setIcon( node.getIcon( (byte)2 ) );

			items.add( delegate );


			if( node.isExpandable() )
			{
				label = STRINGS[10];
				description = STRINGS[16];

				action = () -> host.getActionHandler().addNode( node );

				delegate = new ActionItem( new Messages( label ), description, action );
				( (ActionItem)delegate ).setIcon( node.getIcon( (byte)2 ) );

				items.add( delegate );
			}

			items.add( new SeparatorItem() );

			addListItems( items );

			items.add( new SeparatorItem() );


			boolean
					locked = node.isLocked();

			label = STRINGS[20];
			if( locked )
			{ label = STRINGS[26]; }

			description = null;

			action = () -> node.setActive( !locked, true );

			delegate = new ActionItem( new Messages( label ), description, action );

			items.add( delegate );
		}
		else
		{ addHostItem( items ); }

		return items;
	}


	private void addHostItem( List<MenuItem> items )
	{
		MenuItem
				delegate;

		if( ( node != null ) && !TextUtil.isEmpty( node.getCaption() ) )
		{
			String 
					label = new StringBuilder( STRINGS[2] ).append( node.getCaption().trim() ).toString();

			delegate = new ActionItem( new Messages( label ), true, STRINGS[1], null );

			items.add( delegate );
			
			return;
		}
	}


	private void addListItems( List<MenuItem> items )
	{
		ActionItem
				delegateSub;


		if( ModelNode.presets != null )
		{
			String
					label,
					caption,
					description;

			boolean
					selected;

			for( String listItem: ModelNode.presets )
			{
				if( listItem.equals( EMPTY_TEXT ) )
				{ continue; }
					
				caption = listItem.trim();

				label = new StringBuilder( STRINGS[9] ).append( caption ).toString();

				final
				Messages
						delegate = new Messages( label );

				selected = false;

				description = STRINGS[14];

				if( delegate.toString().equals( node.getCaption() ) )
				{
					Log.log.debug( STRINGS[30], node.getCaption() );

					if( !caption.equals( EMPTY_TEXT ) )
					{
						selected = true;

						description = STRINGS[21];
					}
				}

				Runnable
						action = () -> node.activate( delegate.toString() );

				delegateSub = new ActionItem( delegate, selected, description, action );
				delegateSub.setIcon( node.getIcon( (byte)2 ) );

				items.add( delegateSub );
			}
		}
	}


	@Override public void onDeviceAttached( DeviceEvent event )
	{
		Event
				evt = (Event)event.getContext().get( STRINGS[3] );

		if( evt == null )
		{ return; }

		PropertyMap
				properties = evt.getProperties();

		if( properties == null )
		{ return; }

		ModelNode
				actor = (ModelNode)properties.get( STRINGS[4] );

		if( actor != node )
		{ return; }

		host.select( node );
	}


	@Override public void onDeviceDetached( DeviceEvent event )
	{
		Event
				evt = (Event)event.getContext().get( STRINGS[7] );

		if( evt == null )
		{ return; }

		PropertyMap
				properties = evt.getProperties();

		if( properties == null )
		{ return; }

		ModelNode
				actor = (ModelNode)properties.get( STRINGS[0] );

		if( actor != node )
		{ return; }

		host.select( node );
	}


	@Override public void onDeviceRemoved( DeviceEvent event )
	{
		Event
				evt = (Event)event.getContext().get( STRINGS[7] );

		if( evt == null )
		{ return; }

		PropertyMap
				properties = evt.getProperties();

		if( properties == null )
		{ return; }

		ModelNode
				actor = (ModelNode)properties.get( STRINGS[0] );

		if( actor != node )
		{ return; }

		host.select( node );
	}


	@Override public void onFrameStart( DeviceEvent event )
	{

	}

	@Override public void onFrameEnd( DeviceEvent event )
	{

	}

	@Override public void onPause( DeviceEvent event )
	{

	}

	@Override public void onResume( DeviceEvent event )
	{

	}


	@Override public Object invokeMethod( String method, String... args )
	{
		if( node == null )
		{ return EMPTY_TEXT; }

		return node.invoke( method, args );
	}

	
	@Override public boolean equals( Object o )
	{
		if( o instanceof ModelNode )
		{
			if( node == (ModelNode)o )
			{ return true; }

			return false;
		}

		return super.equals( o );
	}

}
