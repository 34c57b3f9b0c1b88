package unnamed;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class HoverClickListener extends MouseAdapter
{
    @Override public void mouseEntered(MouseEvent event)
    {
        owner.setHovered(true);
        owner.getCursorComponent().setCursor(new Cursor(Cursor.HAND_CURSOR));
    }
    
    @Override public void mouseExited(MouseEvent event)
    {
        owner.setHovered(false);
        owner.getCursorComponent().setCursor(PovPanel.getPovContext(owner).lookup(cursorName).toCursor());
    }
    
    @Override public void mouseClicked(MouseEvent event)
    {
        int[] flags = ClickGuard.current();
        if(Feature.UHDMode.isEnabled())
        {
            if (!owner.canChange()) {
                return;
            }
            panel.select((PovSelection.Item) null);
            if (flags == null) {
                return;
            }
        }
        String message = Feature.UHDMode.getMessage();
        if((messenger != null) && (messenger.getStatusBar() != null))
            messenger.getStatusBar().showMessage(message, 5, null, Color.RED, null, null);
    }
    
    HoverClickListener(PovPanel owner, PovPanel panel, AppContext4 messenger) {
        this.owner = owner;
        this.panel = panel;
        this.messenger = messenger;
    }
    
    private static final String cursorName;

    final PovPanel owner;

    private final PovPanel panel;

    private final AppContext4 messenger;
    
    static {
        // XOR-decode the stored string
        var chars = "\u0018yw8\u000en8".toCharArray();
        int index = 0;
        do {
            int key = switch (index % 7) {
                case 0 -> 58;
                case 1 -> 90;
                case 2 -> 87;
                case 3 -> 31;
                case 4 -> 61;
                case 5 -> 68;
                default -> 10;
            };
            chars[index] = (char) (chars[index] ^ (70 ^ key));
            index++;
        } while (index < chars.length);
        cursorName = new String(
            chars
        ).intern();
    }
}
