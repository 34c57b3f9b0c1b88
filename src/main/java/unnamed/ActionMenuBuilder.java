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
		String packed = "Hld0\u001b\\\u0010Uny9\r\u0007p^gs4\n\u0006ORj\u0008l\u007fs$\u001b\\\u0005\u001c\u0005Y{s9\n\u0006Hld0\u001b\\\u0017_bx#\u001bPKqhx\"P[W]}sy\u001dDZ]\u007f\u001e_bx#\u001bPKqhx\"P[W]}sy\u000eIMHcs%PM[Uy\u0005Y{s9\n\u0012Uny9\r\u0007OS{;2\u001aAK\u0012}x0\u0007L\u007fs$\u001b\\\u0011\u0019_bx#\u001bPKqhx\"P[W]}sy\u001fL[rbr2\u001e_bx#\u001bPKqhx\"P[W]}sy\u000eIMHcs%PGOYc\u0016_bx#\u001bPKqhx\"P[W]}sy\u001bLVH\u0016_bx#\u001bPKqhx\"P[W]}sy\u0011XZR\u0010Uny9\r\u0007p^gs4\n\u0006ORj\u0007Lld#\u0010MM\rUny9\r\u0007^Xi8'\u0010O\tOew'\u001beZRx\u000eUny9\r\u0007PLhxy\u000eFX\rUny9\r\u0007^Xi8'\u0010O\u0016_bx#\u001bPKqhx\"P[W]}sy\u0012G\\W\u000cUny9\r\u0007PW#f9\u0019\u0010Uny9\r\u0007[Yas#\u001b\u0006ORj\u001b_bx#\u001bPKqhx\"P[W]}sy\u001fL[hbZ>\r\\\u000eUny9\r\u0007PLhxy\u000eFX\u0004Rbr2\u0018_bx#\u001bPKqhx\"P[W]}sy\u000bFSSn}\u000bQhx\"8I\\Hbd. _bx#\u001bPKqhx\"P[W]}sy\u000eIMHcs%P[ZPhu#\u0012Uny9\r\u0007OS{;2\u001aAK\u0012}x0";
		int packedLength = "Hld0\u001b\\\u0010Uny9\r\u0007p^gs4\n\u0006ORj\u0008l\u007fs$\u001b\\\u0005\u001c\u0005Y{s9\n\u0006Hld0\u001b\\\u0017_bx#\u001bPKqhx\"P[W]}sy\u001dDZ]\u007f\u001e_bx#\u001bPKqhx\"P[W]}sy\u000eIMHcs%PM[Uy\u0005Y{s9\n\u0012Uny9\r\u0007OS{;2\u001aAK\u0012}x0\u0007L\u007fs$\u001b\\\u0011\u0019_bx#\u001bPKqhx\"P[W]}sy\u001fL[rbr2\u001e_bx#\u001bPKqhx\"P[W]}sy\u000eIMHcs%PGOYc\u0016_bx#\u001bPKqhx\"P[W]}sy\u001bLVH\u0016_bx#\u001bPKqhx\"P[W]}sy\u0011XZR\u0010Uny9\r\u0007p^gs4\n\u0006ORj\u0007Lld#\u0010MM\rUny9\r\u0007^Xi8'\u0010O\tOew'\u001beZRx\u000eUny9\r\u0007PLhxy\u000eFX\rUny9\r\u0007^Xi8'\u0010O\u0016_bx#\u001bPKqhx\"P[W]}sy\u0012G\\W\u000cUny9\r\u0007PW#f9\u0019\u0010Uny9\r\u0007[Yas#\u001b\u0006ORj\u001b_bx#\u001bPKqhx\"P[W]}sy\u001fL[hbZ>\r\\\u000eUny9\r\u0007PLhxy\u000eFX\u0004Rbr2\u0018_bx#\u001bPKqhx\"P[W]}sy\u000bFSSn}\u000bQhx\"8I\\Hbd. _bx#\u001bPKqhx\"P[W]}sy\u000eIMHcs%P[ZPhu#\u0012Uny9\r\u0007OS{;2\u001aAK\u0012}x0".length();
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

			packed = "0#/xG\u0000C\u001b,jbQT\u0017\u00084jxJ\u0015\u0013\u0005q)jR\u0000\n\u000f?d";
			packedLength = "0#/xG\u0000C\u001b,jbQT\u0017\u00084jxJ\u0015\u0013\u0005q)jR\u0000\n\u000f?d".length();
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

	/** The name of the shape whose menu this builds. */
	@Override public String getName()
	{ return node == null ? EMPTY_TEXT : node.getName(); }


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

		return node.getAttributes().get( name );
	}
	
	
	public String getText( String name )
	{
		if( node == null )
		{ return EMPTY_TEXT; }

		if( node.getAttributes() == null )
		{ return EMPTY_TEXT; }

		return node.getAttributes().lookup( name, EMPTY_TEXT );
	}


	public ActionMenuBuilder( ShapeTab host, ModelNode node  )
	{
		this.host = host;
		this.node = node;
	}


	@Override public List<MenuItem> getContextItems( ContextMenu context )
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
				{ return expr.getItems( context ); }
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
				action = () -> ctx.open( node, null, false, FeatureFlags.invertPitch );

		ActionItem
				delegate = new ActionItem( new Messages( label ), description, action );

		items.add( delegate );

		ModeMenus.addItems( node, false, items );

		if( ctx.isReady() && ( prefs != null ) )
		{
			label = STRINGS[12];
			description = STRINGS[8];

			action = () -> ctx.open( node, prefs, false, true );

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

			action = () -> ctx.open( partner, null, false, FeatureFlags.invertPitch );

			msg = partner.getLabel();

			delegate = new ActionItem( new Messages( label, msg ), description, action );

			items.add( delegate );

			ModeMenus.addItems( partner, false, items );

			if( ctx.isReady() && ( prefs != null ) )
			{
				label = STRINGS[6];
				description = STRINGS[29];

				action = () -> ctx.open( partner, prefs, false, true );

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
			delegate.setIcon( node.getIcon( (byte)2 ) );

			items.add( delegate );


			if( node.isExpandable() )
			{
				label = STRINGS[10];
				description = STRINGS[16];

				action = () -> host.getActionHandler().addNode( node );

				delegate = new ActionItem( new Messages( label ), description, action );
				delegate.setIcon( node.getIcon( (byte)2 ) );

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

		if( ( node != null ) && !CollectionUtils.isEmpty( node.getCaption() ) )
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


	@Override public Object evaluate( String method, String... args )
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
