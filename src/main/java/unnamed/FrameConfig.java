package unnamed;

public final class FrameConfig
        implements ColorPreset
{

    private int size;
    private int level;
    private boolean enabled;

    public FrameConfig()
    {
        this( 4, 0, true );
    }

    public FrameConfig( int size, int level, boolean enabled )
    {
        setSize( size );
        setLevel( level );
        setEnabled( enabled );
    }

    public FrameConfig( ColorPreset copy )
    {
        setSize( copy.getSize() );
        setLevel( copy.getLevel() );
        setEnabled( copy.isEnabled() );
    }

    @Override
    public int getSize()
    {
        return size;
    }


    @Override
    public void setSize( int size )
    {
        this.size = size;
    }


    @Override
    public int getLevel()
    {
        return level;
    }


    @Override
    public void setLevel( int level )
    {
        this.level = level;
    }

    @Override
    public boolean isEnabled()
    {
        return enabled;
    }
    @Override
    public void setEnabled( boolean enabled )
    {
        this.enabled = enabled;
    }


    @Override
    public ColorPreset findPreset()
    {
        for( PresetLevel preset: PresetLevel.values() )
        {
            boolean sameSize = preset.getSize() == getSize();
            boolean sameLevel = preset.getLevel() == getLevel();
            boolean sameEnabled = preset.isEnabled() == isEnabled();
            if( sameSize && sameLevel && sameEnabled )
                return preset;
        }
        return this;
    }

    @Override
    public String toString()
    {
        return text;
    }


    private static final String text;

    // decodes the display text
    static
    {
        char[] chars = "~l,I3\u000b".toCharArray();
        int index = 0;
        do
        {
            int mask;
            switch( index % 7 )
            {
                case 0:
                    mask = 42;
                    break;
                case 1:
                    mask = 14;
                    break;
                case 2:
                    mask = 72;
                    break;
                case 3:
                    mask = 42;
                    break;
                case 4:
                    mask = 75;
                    break;
                case 5:
                    mask = 113;
                    break;
                default:
                    mask = 109;
                    break;
            }
            chars[index] = (char)( chars[index] ^ ( 23 ^ mask ) );
            index++;
        }
        while( index < chars.length );
        text = new String( chars ).intern();
    }

}
