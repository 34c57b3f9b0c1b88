/*
 * A button whose selected flag flips on each click or doClick before the base button's handling
 * runs, so that handling already sees the new state.
 */
package ui;

import java.awt.Color;
import java.awt.Paint;

import unnamed.InputEventType;
import unnamed.Messages;

/** An overlay button that stays pressed: each click flips it, showing its selected icon while on. */
public class ToggleButton extends ToolButton {

    public ToggleButton(IconImage icon, Paint selectedIcon, Paint hoverIcon, Color background, Messages tooltip,
            InputEventType first, InputEventType second) {
        // The button's size comes from the icon's width, and its trigger is the two input events
        // combined.
        super(icon.getSize(), icon, hoverIcon, background, tooltip, first.combine(second));
        setSelectedIcon(selectedIcon);
    }

    @Override
    public void doClick() {
        setSelected(!isSelected());
        super.doClick();
    }

    @Override
    public boolean click(ToolHint hint, int x, int y) {
        // A point outside the button's own rectangle is refused before anything flips, so clicks
        // meant for neighbouring elements leave the state alone.
        if (x < 0 || y < 0 || x >= getWidth() || y >= getHeight()) {
            return false;
        }
        setSelected(!isSelected());
        return super.click(hint, x, y);
    }
}
