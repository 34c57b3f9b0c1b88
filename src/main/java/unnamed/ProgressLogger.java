package unnamed;

import cadex.Base_ProgressStatus;

final class ProgressLogger extends Base_ProgressStatus.Observer
{

    private String label;
    final ProgressOwner owner;
    public ProgressLogger( ProgressOwner owner, String label )
    {
        this.owner = owner;
        this.label = label;
    }

    @Override
    public void Completed( Base_ProgressStatus progressStatus )
    {
        Log.log.info( Messages.format( messageTemplate, new Object[]{ label } ) );
    }

    @Override
    public void ChangedValue( Base_ProgressStatus progressStatus )
    {
        owner.progressConsumer.accept( progressStatus.Value() * 0.2f );
    }
    private static final String messageTemplate;


    // decodes the message template
    static
    {
        char[] chars = "$\u0001dB<IO \u0012e\u001f?\u0015F.\u000ei\u001f$^D".toCharArray();
        int index = 0;
        do
        {
            int mask;
            switch( index % 7 )
            {
                case 0:
                    mask = 46;
                    break;
                case 1:
                    mask = 9;
                    break;
                case 2:
                    mask = 105;
                    break;
                case 3:
                    mask = 5;
                    break;
                case 4:
                    mask = 37;
                    break;
                case 5:
                    mask = 82;
                    break;
                default:
                    mask = 73;
                    break;
            }
            chars[index] = (char)( chars[index] ^ ( 105 ^ mask ) );
            index++;
        }
        while( index < chars.length );
        messageTemplate = new String( chars ).intern();
    }

}
