package unnamed;

import java.awt.GraphicsEnvironment;
import java.io.Console;
import java.io.IOException;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.function.Supplier;

import javax.swing.Icon;

public class ConsoleApp extends AppContext3
{

    private static final boolean ENABLED = true;

    private boolean running;

    private BlockingQueue<String> inputQueue;

    private Thread[] workers;

    private static final String[] messages;

    public static Supplier< ConsoleApp > createFromArgs( final String[] args )
    {
        for ( final String arg : args )
        {
            if ( ConsoleApp.messages[ 5 ].equalsIgnoreCase( arg ) )
            {
                return ConsoleApp::new;
            }
            else if ( ConsoleApp.messages[ 32 ].equalsIgnoreCase( arg ) )
            {
                return ConsoleApp::new;
            }

        }
        return null;
    }

    @Override
    public boolean initHeadless()
    {
        System.setProperty( ConsoleApp.messages[ 4 ], ConsoleApp.messages[ 28 ] );
        GraphicsEnvironment.getLocalGraphicsEnvironment();
        GraphicsEnvironment.isHeadless();
        if ( System.console() != null )
        {
            println( ConsoleApp.messages[ 27 ] );
        }
        else
        {
            println( ConsoleApp.messages[ 7 ] );
        }
        return true;
    }

    @Override
    protected StatusView createView( final AppSession session, final String bottomLabels, final BuildInfo chosen )
    {
        return new ConsoleStatusView( this );
    }

    @Override
    public boolean handleAnswer( final Messages answer, final Messages text, final Severity severity )
    {
        if ( text != null )
        {
            println( text.toString() );
        }

        try
        {
            final String reply = readLine( new Messages( ConsoleApp.messages[ 20 ], answer ).toString() ).toLowerCase();
            // accepted replies, matched by hash code first
            switch ( reply.hashCode() )
            {
                case 111:
                    return reply.equals( "" );
                case 121:
                    return reply.equals( "" );
                case 110403:
                    return reply.equals( ConsoleApp.messages[ 31 ] );
                case 119527:
                    return reply.equals( ConsoleApp.messages[ 23 ] );
                default:
                    return false;
            }
        }
        catch ( IOException ie )
        {
            println( Log.format( ie ) );
        }

        return false;
    }

    @Override
    public void showDialog( final Messages title, final Messages text, final Severity severity, final Icon icon )
    {
        if ( text != null )
        {
            println( text.toString() );
        }
        confirm( title.toString() );
    }

    @Override
    public boolean isAvailable()
    {
        return false;
    }

    @Override
    protected BuildInfo chooseFile( final AppSession session, final CatalogStore entries, final BuildInfo chosen )
    {
        String str = "";
        try
        {
            final List< CatalogEntry > sorted = entries.sortedEntries();
            Path recentPath = Checks.DEFAULT_PATH;
            if ( !CollectionUtils.isEmpty( sorted ) )
            {
                recentPath = sorted.get( 0 ).getPath();
            }

            if ( !CollectionUtils.isEmptyPath( recentPath ) )
            {
                str = this.readLine( new Messages( ConsoleApp.messages[ 15 ], recentPath ).toString() );
            }
            else
            {
                str = this.readLine( new Messages( ConsoleApp.messages[ 18 ] ).toString() );
            }
            if ( "".equalsIgnoreCase( str ) )
            {
                int entryNum = 1;
                for ( final CatalogEntry entry : sorted )
                {
                    this.println( entryNum++ + ConsoleApp.messages[ 26 ] + entry.getPath() );
                }
                final String selection = this.readLine( new Messages( ConsoleApp.messages[ 3 ] ).toString() );
                if ( NumberUtil.isNumber( selection ) )
                {
                    entryNum = IntParser.parse( selection, 1 ) - 1;
                    if ( entryNum >= 0 && entryNum < sorted.size() )
                    {
                        str = sorted.get( entryNum ).getPath().toString();
                    }
                }
                else
                {
                    str = selection;
                }
            }
            if ( CollectionUtils.isBlank( str ) )
            {
                str = recentPath.toString();
            }
            final Path path = Paths.get( str );
            return BuildInfo.fromPath( path, true );
        }
        catch ( InvalidPathException ipe )
        {
            this.println( ConsoleApp.messages[ 24 ] + str + ConsoleApp.messages[ 1 ] );
            return this.chooseFile( session, entries, chosen );
        }
        catch ( IOException ie )
        {
            return null;
        }
    }

    @Override
    public boolean isInteractive()
    {
        return super.isInteractive();
    }

    @Override
    public void initialize( final Event evt )
    {
        super.initialize( evt );
        this.println( ConsoleApp.messages[ 25 ] );
        this.startThreads();
    }

    @Override
    public void stop()
    {
        super.stop();
        this.running = false;
        for ( final Thread th : this.workers )
        {
            th.interrupt();
        }
    }

    private void processInput()
    {
        while ( this.running )
        {
            final String line = this.inputQueue.poll();
            if ( line != null )
            {
                final String cmd = line.trim();
                this.handleCommand( cmd );
            }
            Thread.yield();
        }
    }

    private void handleCommand( final String cmd )
    {
        if ( ConsoleApp.messages[ 29 ].equalsIgnoreCase( cmd ) )
        {
            this.println( ConsoleApp.messages[ 14 ] + BuildInfo2.getVersionText() );
        }
        else if ( ConsoleApp.messages[ 13 ].equalsIgnoreCase( cmd ) )
        {
            final Camera camera = workspace.getProject().getCamera();
            this.println( ConsoleApp.messages[ 11 ] + camera.getName() );
            this.println( ConsoleApp.messages[ 21 ] + camera.getStatus().toString() );
            if ( camera.isActive() )
            {
                this.println( ConsoleApp.messages[ 2 ] );
            }
        }
        else if ( ConsoleApp.messages[ 0 ].equalsIgnoreCase( cmd ) )
        {
            if ( this.isInteractive() )
            {
                this.confirm( ConsoleApp.messages[ 30 ] );
            }
            else
            {
                this.showMessage( Messages.ERROR_TITLE, new Message( ConsoleApp.messages[ 8 ] ), Severity.ERROR, null );
                System.exit( 1 );
            }
        }
        else if ( ConsoleApp.messages[ 16 ].equalsIgnoreCase( cmd ) )
        {
            this.println( ConsoleApp.messages[ 6 ] );
        }
        else
        {
            this.println( ConsoleApp.messages[ 12 ] + cmd );
        }
    }

    private void readInput()
    {
        while ( this.running )
        {
            try
            {
                final String line = this.readLine( ConsoleApp.messages[ 17 ] );
                this.inputQueue.add( line );
            }
            catch ( IOException ex )
            {
                Log.log.error( Log.format( ex ) );
            }
            Thread.yield();
        }
    }

    private void startThreads()
    {
        this.inputQueue = new ArrayBlockingQueue<>( 100 );
        ( this.workers = new Thread[ 2 ] )[ 0 ] = new Thread( this::readInput );
        this.workers[ 1 ] = new Thread( this::processInput );
        this.workers[ 0 ].setName( ConsoleApp.messages[ 9 ] );
        this.workers[ 1 ].setName( ConsoleApp.messages[ 22 ] );
        this.running = true;
        for ( final Thread th : this.workers )
        {
            th.start();
        }
    }

    private void println( final String text )
    {
        if ( System.console() != null )
        {
            System.console().printf( ConsoleApp.messages[ 10 ], text );
        }
        else
        {
            System.out.println( text );
        }
    }

    private void print( final String text )
    {
        if ( System.console() != null )
        {
            System.console().printf( ConsoleApp.messages[ 19 ], text );
        }
        else
        {
            System.out.print( text );
        }
    }

    private boolean confirm( final String title )
    {
        final Console console = System.console();
        if ( console != null )
        {
            this.println( title );
            try
            {
                if ( console.reader().read() != -1 )
                {
                    return true;
                }
            }
            catch ( IOException e )
            {
                Log.log.error( Log.format( e ) );
                return false;
            }
            return false;
        }
        return StreamUtil.askConfirmation( System.in, title, System.out );
    }

    private String readLine( final String title ) throws IOException
    {
        this.println( title );
        final Console console = System.console();
        if ( console != null )
        {
            this.println( title );
            final StringBuilder sb = new StringBuilder();
            while ( true )
            {
                final int c = console.reader().read();
                if ( c != -1 )
                {
                    final char ch = (char) c;
                    if ( ch == '\n' )
                    {
                        return sb.toString().trim();
                    }
                    sb.append( ch );
                }
                Thread.yield();
            }
        }
        return StreamUtil.readLine( System.in );
    }

    // decodes the message table
    static
    {
        final String[] decoded = new String[ 33 ];
        final int[] mask = { 60, 62, 124, 77, 91, 13, 91 };
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        char chunkLength = '\u0004';
        int position = -1;
        int key = 122;
        boolean lastPart = false;
        while ( true )
        {
            ++position;
            final char[] chars = packed.substring( position, position + chunkLength ).toCharArray();
            int index = 0;
            do
            {
                chars[ index ] = (char) ( chars[ index ] ^ ( key ^ mask[ index % 7 ] ) );
                ++index;
            }
            while ( index < chars.length );
            decoded[ count++ ] = new String( chars ).intern();
            position += chunkLength;
            if ( position < packedLength )
            {
                chunkLength = packed.charAt( position );
                continue;
            }
            if ( lastPart )
            {
                break;
            }
            packed = "";
            packedLength = packed.length();
            chunkLength = '\u0003';
            position = -1;
            key = 92;
            lastPart = true;
        }
        messages = decoded;
    }
}
