/*
 * Mouse listener that marks its owning EngineOptions as hovered and shows a hand cursor while the
 * pointer is over it, then clears the hover flag and restores a named cursor when the pointer
 * leaves. The cursor name is decoded once, in the static initializer, before any instance exists.
 */
package unnamed;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class CursorHoverListener extends MouseAdapter
{
    @Override public void mouseEntered(MouseEvent event)
    {
        owner.setHovered(true);
        owner.getCursorComponent().setCursor(new Cursor(Cursor.HAND_CURSOR));
    }
    
    @Override public void mouseExited(MouseEvent event)
    {
        owner.setHovered(false);
        // The restored cursor is looked up by name through the owner's context rather than reset
        // to the default cursor.
        owner.getCursorComponent().setCursor(EngineOptions.getPovContext(owner).lookup(cursorName).toCursor());
    }
    
    CursorHoverListener(EngineOptions owner) { this.owner = owner; }
    
    private static final String cursorName;

    final EngineOptions owner;
    
    static {
        // XOR-decode the stored string
        var chars = "/mip.\u0015\u0014".toCharArray();
        int index = 0;
        do {
            // Each char is XORed with 43 ^ key, the key cycling over seven values by index modulo
            // 7.
            int key = switch (index % 7) {
                case 0 -> 96;
                case 1 -> 35;
                case 2 -> 36;
                case 3 -> 58;
                case 4 -> 112;
                case 5 -> 82;
                default -> 75;
            };
            chars[index] = (char) (chars[index] ^ (43 ^ key));
            index++;
        } while (index < chars.length);
        cursorName = new String(
            chars
        ).intern();
    }
}
