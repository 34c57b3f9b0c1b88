package unnamed;

import bibliothek.gui.Dockable;
import bibliothek.gui.dock.action.ActionGuard;
import bibliothek.gui.dock.action.DefaultDockActionSource;
import bibliothek.gui.dock.action.DockAction;
import bibliothek.gui.dock.action.DockActionSource;
import bibliothek.gui.dock.action.LocationHint;
import bibliothek.gui.dock.action.actions.SimpleButtonAction;

public class ClosePovWindowAction extends SimpleButtonAction implements ActionGuard
{
    private AppContext4 menuTarget;
    
    @Override public DockActionSource getSource(Dockable dockable) { return source; }
    
    @Override public boolean react(Dockable dockable) { return dockable instanceof ViewDockable; }
    
    @Override public void action(Dockable dockable)
    {
        super.action(dockable);
        if(!(dockable instanceof ViewDockable))
            return;
        ViewDockable view = (ViewDockable)dockable;
        String key = strings[1];
        PropertyMap properties = new PropertyMap();
        properties.put(key, view.getModel());
        if (((Boolean)menuTarget.dispatch(ActionType.BEFORE_CLOSE_POV_WINDOW, properties)).booleanValue())
            menuTarget.dispatch(ActionType.CLOSE_POV_WINDOW, properties);
    }

    public ClosePovWindowAction(ViewDockable dockable, AppContext4 target)
    {
        menuTarget = target;
        String[] texts = strings;
        setText(Messages2.get(texts[2]));
        String iconKey = texts[3];
        setIcon(IconLoader.loadIconFromDirectory(texts[0], iconKey, 18));
        source = new DefaultDockActionSource(new LocationHint(LocationHint.ACTION_GUARD, LocationHint.RIGHT_OF_ALL), new DockAction[] { this });
    }
    
    private DockActionSource source;
    
    private static final String[] strings;
    static {
        // Two packed strings of length-prefixed parts, each XOR-encoded with its own seed
        String[] decoded = new String[4];
        int count = 0;
        String packed = "<c77`Al:c30}\t%3r94v\u001d\u0006\"i6=|\u0019";
        int length = packed.length();
        int partLength = 20;
        int index = -1;
        while (true) {
            index++;
            decoded[count++] = decode(packed.substring(index, index + partLength), 79);
            index += partLength;
            if (index >= length) {
                break;
            }
            partLength = packed.charAt(index);
        }
        packed = "1k0-q9`$P60p\u0006x\u0013d+7{\u0007!1f/*}\u0006a\t1k0-qG\u007f<`";
        length = packed.length();
        partLength = 28;
        index = -1;
        while (true) {
            index++;
            decoded[count++] = decode(packed.substring(index, index + partLength), 72);
            index += partLength;
            if (index >= length) {
                break;
            }
            partLength = packed.charAt(index);
        }
        strings = decoded;
    }

    private static String decode(String part, int seed) {
        char[] chars = part.toCharArray();
        int index = 0;
        do {
            int key = switch (index % 7) {
                case 0 -> 26;
                case 1 -> 79;
                case 2 -> 23;
                case 3 -> 22;
                case 4 -> 92;
                case 5 -> 33;
                default -> 71;
            };
            chars[index] = (char) (chars[index] ^ (seed ^ key));
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }
}
