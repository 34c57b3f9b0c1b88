package unnamed;

import java.util.ArrayList;

import javax.swing.event.EventListenerList;

public class EventDispatcher implements PayloadListener
{
    private ElementInfo state = new ElementInfo();

    public ElementInfo getState()
    {
        return state;
    }

    private final EventListenerList listeners = new EventListenerList();

    protected TreeNode3 rootNode = null;

    protected AppContext2 context;

    public AppContext2 getContext()
    {
        return context;
    }



    protected AppContext7 document = null;

    public AppContext7 getDocument()
    {
        return document;
    }

    public EventDispatcher( AppContext7 document, AppContext2 context, ArrayList<Controller> controllers )
    {
        this.document = document;
        this.context = context;
        buildTree( controllers );
    }

    public void addListener( EditListener listener )
    {
        EditListener eventListeners[] = listeners.getListeners( EditListener.class );
        for( int i = 0; i < eventListeners.length; i++ )
        {
            if( eventListeners[i] == listener )
                return;
        }

        listeners.add( EditListener.class, listener );
    }

    /**
     * Удаление слушателей
     *
     * @param listener - слушатель
     */
    public void removeListener( EditListener listener )
    {
        listeners.remove( EditListener.class, listener );
    }

    /**
     * Получение списка слушателей
     *
     * @return массив слушателей
     */
    public EditListener[] getListeners()
    {
        return listeners.getListeners( EditListener.class );
    }

    /** The Event tab's table: it shows this tree and follows its edits. */
    public void setTable( EventTable table )
    {
        addListener( table );
    }

    public Bundle createSnapshot()
    {
        Bundle bundle = new Bundle();
        bundle.add( new NodeVisitor( null ) );

        if( rootNode != null )
            rootNode.fillBundle( bundle );
        return bundle;

    }

    public void buildTree( ArrayList<Controller> controllers )
    {
        rootNode = new TreeNode3( this );
        rootNode.setData( (Controller)null );

        if( controllers == null )
            return;
        for( Controller item : controllers )
            rootNode.addChild( item );
    }

    @Override
    public void documentUpdated( Payload payload )
    {

        AppContext7 document = (AppContext7)payload.get( STRINGS[10] );
        if( getListeners() != null && getListeners().length > 0 )
        {
            EditEvent event = new EditEvent();
            event.put( STRINGS[6], this );
            event.put( STRINGS[10], document );

            for( EditListener listener : getListeners() )
            {
                listener.onEdit( event );
            }
        }
    }


    @Override
    public void documentRestored( Payload payload )
    {

        AppContext7 document = (AppContext7)payload.get( STRINGS[10] );
        if( getListeners() != null && getListeners().length > 0 )
        {
            EditEvent event = new EditEvent();
            event.put( STRINGS[6], this );
            event.put( STRINGS[10], document );
            for( EditListener listener : getListeners() )
            {
                listener.onRestore( event );
            }
        }
    }

    @Override
    public void controllerRemoved( Payload payload )
    {

        AppContext7 document = (AppContext7)payload.get( STRINGS[10] );
        Controller node = (Controller)payload.get( STRINGS[3] );
        if( node == null )
            return;
        rootNode.removeNode( node );

        if( getListeners() != null && getListeners().length > 0 )
        {
            EditEvent event = new EditEvent();
            event.put( STRINGS[6], this );
            event.put( STRINGS[10], document );
            event.put( STRINGS[3], payload.get( STRINGS[3] ) );
            for( EditListener listener : getListeners() )
            {
                listener.onRemove( event );
            }
        }
    }

    @Override
    public void controllerUpdated( Payload payload )
    {
        AppContext7 document = (AppContext7)payload.get( STRINGS[10] );
        Controller node = (Controller)payload.get( STRINGS[3] );
        if( getListeners() != null && getListeners().length > 0 )
        {
            EditEvent event = new EditEvent();
            event.put( STRINGS[6], this );
            event.put( STRINGS[10], document );
            event.put( STRINGS[4], node );

            for( EditListener listener : getListeners() )
            {
                listener.onChange( event );
            }
        }
    }

    @Override
    public void controllerChanged( Payload payload )
    {

        AppContext7 document = (AppContext7)payload.get( STRINGS[10] );
        if( getListeners() != null && getListeners().length > 0 )
        {
            EditEvent event = new EditEvent();
            event.put( STRINGS[6], this );
            event.put( STRINGS[10], document );
            event.put( STRINGS[2], payload.get( STRINGS[3] ) );
            for( EditListener listener : getListeners() )
            {
                listener.onChange( event );
            }
        }
    }

    @Override
    public void controllerAdded( Payload payload )
    {
        AppContext7 document = (AppContext7)payload.get( STRINGS[10] );
        Controller controller = (Controller)payload.get( STRINGS[3] );
        if( controller == null )
            return;

        rootNode.addChild( controller );

        if( getListeners() != null && getListeners().length > 0 )
        {
            EditEvent event = new EditEvent();
            event.put( STRINGS[6], this );
            event.put( STRINGS[10], document );
            event.put( STRINGS[3], payload.get( STRINGS[3] ) );
            for( EditListener listener : getListeners() )
            {
                listener.onAdd( event );
            }
        }
    }

    @Override
    public void documentPropertyChanged( Payload payload )
    {

        AppContext7 document = (AppContext7)payload.get( STRINGS[10] );
        if( getListeners() != null && getListeners().length > 0 )
        {
            EditEvent event = new EditEvent();
            event.put( STRINGS[6], this );
            event.put( STRINGS[10], document );
            event.put( STRINGS[8], payload.get( STRINGS[7] ) );
            for( EditListener listener : getListeners() )
            {
                listener.onEdit( event );
            }
        }
    }

    @Override
    public void controllersLoaded( Payload payload )
    {

        AppContext7 document = (AppContext7)payload.get( STRINGS[10] );
        buildTree( (ArrayList<Controller>)payload.get( STRINGS[1] ) );
        if( getListeners() != null && getListeners().length > 0 )
        {
            EditEvent event = new EditEvent();
            event.put( STRINGS[6], this );
            event.put( STRINGS[10], document );
            for( EditListener listener : getListeners() )
            {
                listener.onEdit( event );
            }
        }
    }

    @Override
    public void documentReplaced( Payload payload )
    {

        AppContext7 document = (AppContext7)payload.get( STRINGS[9] );
        if( getListeners() != null && getListeners().length > 0 )
        {
            EditEvent event = new EditEvent();
            event.put( STRINGS[11], this );
            event.put( STRINGS[10], document );
            event.put( STRINGS[0], payload.get( STRINGS[5] ) );
            for( EditListener listener : getListeners() )
            {
                listener.onEdit( event );
            }
        }
    }

    @Override
    public void documentChanged( Payload payload )
    {

        AppContext7 document = (AppContext7)payload.get( STRINGS[10] );
        if( getListeners() != null && getListeners().length > 0 )
        {
            EditEvent event = new EditEvent();
            event.put( STRINGS[6], this );
            event.put( STRINGS[10], document );
            for( EditListener listener : getListeners() )
            {
                listener.onEdit( event );
            }
        }
    }


    @Override
    public void selectionChanged( Payload payload )
    {

    }

    @Override
    public void selectionCleared( Payload payload )
    {

    }

    @Override
    public void pickStarted( Payload payload )
    {

    }

    @Override
    public void pickFinished( Payload payload )
    {

    }

    @Override
    public void pickCancelled( Payload payload )
    {

    }

    @Override
    public void highlightChanged( Payload payload )
    {

    }

    @Override
    public void highlightCleared( Payload payload )
    {

    }


    @Override
    public void viewChanged( Payload payload )
    {

    }

    @Override
    public void viewReset( Payload payload )
    {

    }

    @Override
    public void visibilityChanged( Payload payload )
    {

    }

    @Override
    public void colorChanged( Payload payload )
    {

    }

    @Override
    public void transparencyChanged( Payload payload )
    {

    }

    @Override
    public void settingsChanged( Payload payload )
    {

    }

    private static final String[] STRINGS;

    // decodes the string table, which is stored in two parts with their own keys
    static
    {
        String[] table = new String[12];
        int count = 0;
        String data = "<,,nqVJ+<8\u000b,62\u007fqJC#<.x\n,62\u007fqJC#<.\n,62\u007fqJC#<.\n,62\u007fqJC#<.\u0008=<,gbFJ+\u0006<6)y`@\u0008?+3{fW[6\u0008?+3{fW[6\u000b=<,gbFJ\"<2\u007f";
        int dataLength = data.length();
        int partLength = 10;
        int key = 12;
        boolean secondPart = false;
        int position = -1;
        while( true )
        {
            position++;
            char[] chars = data.substring( position, position + partLength ).toCharArray();
            int index = 0;
            do
            {
                int mask;
                switch( index % 7 )
                {
                    case 0:
                        mask = 67;
                        break;
                    case 1:
                        mask = 85;
                        break;
                    case 2:
                        mask = 80;
                        break;
                    case 3:
                        mask = 7;
                        break;
                    case 4:
                        mask = 15;
                        break;
                    case 5:
                        mask = 41;
                        break;
                    default:
                        mask = 35;
                        break;
                }
                chars[index] = (char)( chars[index] ^ ( key ^ mask ) );
                index++;
            }
            while( index < chars.length );
            table[count++] = new String( chars ).intern();
            position += partLength;
            if( position < dataLength )
            {
                partLength = data.charAt( position );
                continue;
            }
            if( secondPart )
                break;
            secondPart = true;
            key = 61;
            data = "\u001a\u0007\u000eO_qp\n\u0006\r\u0007\u0018HQq";
            dataLength = data.length();
            partLength = 8;
            position = -1;
        }
        STRINGS = table;
    }

}
