package unnamed;

import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;

/** A check box item of a menu: it shows a setting and switches it. */
public class OptionItem extends SubmenuItem {

    private final Messages description;
    private final Predicate<MenuItem> selected;
    private final Consumer<Boolean> setter;
    private boolean persistent;

    public OptionItem(Messages text, Messages description, Predicate<MenuItem> selected, Consumer<Boolean> setter) {
        super(text, null);
        this.description = description;
        this.selected = selected;
        this.setter = setter;
    }

    public boolean isSelected() {
        return selected.test(this);
    }

    /** Switches the setting. */
    @Override
    public Runnable getTask() {
        return () -> setter.accept(!isSelected());
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    /** A persistent item leaves its menu open when it is switched, so that the user sees the new state. */
    public void setPersistent(boolean persistent) {
        this.persistent = persistent;
    }

    public boolean isPersistent() {
        return persistent;
    }

    @Override
    public void addTo(JComponent menu) {
        JCheckBoxMenuItem box = new JCheckBoxMenuItem(getText(), isSelected());
        box.setToolTipText(description == null ? null : description.toString());
        box.putClientProperty("CheckBoxMenuItem.doNotCloseOnMouseClick", persistent);
        box.addActionListener(e -> setter.accept(box.isSelected()));
        menu.add(box);
    }
}
