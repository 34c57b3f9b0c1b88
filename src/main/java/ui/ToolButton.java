/*
 * A square overlay-panel button that paints a rounded background, then fills it with the paint
 * that getShownIcon picks: the selected icon while selected, else the hover icon while hovered,
 * else the plain icon. The click and buttonAt methods test a point relative to the button's corner
 * against its size. The click method hands the action a ToolHint with that point, while doClick
 * hands it the centre. The event mask decides which mouse events accepts lets through; the
 * size-only constructor listens to presses alone and starts with no icon.
 */
package ui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.util.function.Consumer;

import unnamed.InputEventType;
import unnamed.Messages;

/** A square button of an overlay panel: an icon (another when hovered), a tooltip and a click action. */
public class ToolButton extends Container2 {

    private final int size;
    private Paint icon;
    private Paint hoverIcon;
    private Paint selectedIcon;
    private final Color background;
    private Messages tooltip;
    private int eventMask;
    private boolean hovered;
    private boolean selected;
    private Consumer<ToolHint> onClick;

    public ToolButton(IconImage icon, IconImage hoverIcon, Color background, Messages tooltip,
            InputEventType first, InputEventType second) {
        // The button's size is the icon image's width, so a 24-pixel-wide icon makes a 24-pixel
        // square button.
        this(icon.getSize(), icon, hoverIcon, background, tooltip, first.combine(second));
    }

    public ToolButton(int size, Messages tooltip) {
        this.size = size;
        this.background = Color.DARK_GRAY;
        this.tooltip = tooltip;
        this.eventMask = InputEventType.EVT_TYPE_MOUSE_PRESSED.mask();
    }

    protected ToolButton(int size, Paint icon, Paint hoverIcon, Color background, Messages tooltip, int eventMask) {
        this.size = size;
        this.icon = icon;
        this.hoverIcon = hoverIcon;
        this.background = background;
        this.tooltip = tooltip;
        this.eventMask = eventMask;
    }

    public void setOnClick(Consumer<ToolHint> action) {
        onClick = action;
    }

    public void setTooltip(Messages value) {
        tooltip = value;
    }

    public Messages getTooltip() {
        return tooltip;
    }

    public void setIcon(Paint value) {
        icon = value;
    }

    public Paint getIcon() {
        return icon;
    }

    public void setSelectedIcon(Paint value) {
        selectedIcon = value;
    }

    public void setHovered(boolean value) {
        hovered = value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean value) {
        selected = value;
    }

    /** True when the button listens to the given mouse event. */
    public boolean accepts(InputEventType type) {
        // Bit test: any bit shared by the mask and the event's mask counts as a match.
        return (eventMask & type.mask()) != 0;
    }

    /** The icon shown now: the selected one when selected, the hovered one under the mouse. */
    public Paint getShownIcon() {
        if (selected && selectedIcon != null) {
            return selectedIcon;
        }
        return hovered && hoverIcon != null ? hoverIcon : icon;
    }

    /** Runs the button's action. */
    public void doClick() {
        if (onClick != null) {
            // There is no real point here, so the action gets the centre; a size of 24 gives (12,
            // 12).
            onClick.accept(new ToolHint(this, size / 2, size / 2));
        }
    }

    @Override
    public boolean click(ToolHint hint, int x, int y) {
        // The bounds are half-open: with size 24 only 0 to 23 are inside.
        if (x < 0 || y < 0 || x >= size || y >= size) {
            return false;
        }
        if (onClick != null) {
            onClick.accept(new ToolHint(this, x, y));
        }
        // The click is taken even when no action is set, so it stops there.
        return true;
    }

    @Override
    public ToolButton buttonAt(int x, int y) {
        return x >= 0 && y >= 0 && x < getWidth() && y < getHeight() ? this : null;
    }

    @Override
    public int getWidth() {
        return size;
    }

    @Override
    public int getHeight() {
        return size;
    }

    @Override
    public void paint(Graphics2D g, int x, int y) {
        g.setColor(background);
        g.fillRoundRect(x, y, size, size, 6, 6);
        Paint shown = getShownIcon();
        if (shown != null) {
            // The copy keeps the translation and paint out of the caller's graphics. Translating
            // moves the texture's anchor to the button's corner, so the picture lines up with the
            // button.
            Graphics2D icon = (Graphics2D) g.create();
            icon.translate(x, y);
            icon.setPaint(shown);
            icon.fillRect(0, 0, size, size);
            icon.dispose();
        }
    }
}
