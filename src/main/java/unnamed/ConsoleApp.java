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
                    return reply.equals( "o" );
                case 121:
                    return reply.equals( "y" );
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
            println( Log.stackTrace( ie ) );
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
                recentPath = sorted.get( 0 ).toPath();
            }

            if ( !CollectionUtils.isEmptyPath( recentPath ) )
            {
                str = this.readLine( new Messages( ConsoleApp.messages[ 15 ], recentPath ).toString() );
            }
            else
            {
                str = this.readLine( new Messages( ConsoleApp.messages[ 18 ] ).toString() );
            }
            if ( "list".equalsIgnoreCase( str ) )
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
                Log.log.error( Log.stackTrace( ex ) );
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
                Log.log.error( Log.stackTrace( e ) );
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
                if ( c == -1 )
                {
                    return sb.length() == 0 ? null : sb.toString().trim();
                }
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
        String packed = "71oC\u0014fi&GM\u0012@5!&CS\u000e\u0001'#g^OY\u0015\u0012,c\u0017B\u0016L#6g\u0017H\u0004\u0001''r^W\u0012\u000f\u001c%+hDN\u001bDh4tXK\u0012B2juRM\u0012B2\nsZC\u0012S\u0011,%pV\u000f\u0016V2jnR@\u0013M#7u\u0008k'iYR\u0018M#%\u0005+kZ@\u0019E5~&AD\u0005R/+h\u001b\u0001\u0004U'0sD\rWI#(v\u001b\u0001\u0006T/0:\u0008+&TN\u0019R)(c\u0017@\u0003U''nREM\u00014!gSH\u0019Ff'iZL\u0016O\"7&QS\u0018Lf7rVO\u0013@4 &^O\u0007T2j\u001b%+hDN\u001bDh5s^UYO)0OYU\u0012S''r^W\u0012\u000e%+hDN\u001bDk6cVE\u0012S\u0004c7#Y\u0008\u0005%kRS\u0016\u001bf\u0011\u0013*mYN\u0000Of'iZL\u0016O\"~&\u000650gCT\u0004\t\u0010!tDH\u0018O|d\u0016%+hDN\u001bDh4tXK\u0012B2jvEN\u001aQ2\u0004.!jG\u0002xd\u001e%+hDN\u001bDh4tXK\u0012B2jvEN\u001aQ2\nieD\u0014D(0\u0002c7\u0015%+hDN\u001bDh%hDV\u0012Sh4tXL\u0007U\u0008\u00150gCT\u0004\u001bf\u0010%+hDN\u001bDk'iZL\u0016O\"7\u0003?!u\u0012\u0008+r\u0017@WW'(oS\u0001\u0007@2,<\u00171\u0005+hDN\u001bDf)iSDM\u00012=vR\u0001\u001fD*4&QN\u0005\u00012,c\u0017M\u001eR2diQ\u0001\u0014N+)gYE\u0004\u000f\u0002od5\u0005+hDN\u001bDf%rC@\u0014I# <\u0017S\u0012@\"-hP\u0001\u0014N+)gYE\u0004\u0001 6iZ\u0001\u0003I#drRS\u001aH(%j\u0019\u000426sR\u00070!tDH\u0018O\u0014\u00166cDRWd(0cE\u0001\u0003Nf5s^UY";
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
            packed = "\u000f\u0017I\u0002M\u0001";
            packedLength = packed.length();
            chunkLength = '\u0003';
            position = -1;
            key = 92;
            lastPart = true;
        }
        messages = decoded;
    }
}
