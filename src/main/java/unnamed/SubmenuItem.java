package unnamed;

import java.util.function.Consumer;
import java.util.function.Predicate;

/** An item of a submenu that has its place there. */
public abstract class SubmenuItem extends MenuItem {

    private MenuPosition position = MenuPosition.DEFAULT;

    protected SubmenuItem(Messages text, Runnable task) {
        super(text, null, false, task);
    }

    /**
     * A check box item: {@code selected} tells whether it is checked, {@code setter} takes the
     * new state when the user checks or unchecks it; the description is its tooltip.
     */
    public static SubmenuItem create(Messages text, Messages description, Predicate<MenuItem> selected, Consumer<Boolean> setter) {
        return new OptionItem(text, description, selected, setter);
    }

    public SubmenuItem withPosition(MenuPosition position) {
        this.position = position;
        return this;
    }

    public MenuPosition getPosition() {
        return position;
    }
}
