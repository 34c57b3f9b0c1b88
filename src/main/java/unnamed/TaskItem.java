package unnamed;

import java.util.function.BiConsumer;
import java.util.function.Function;

/**
 * A value of a task that its form shows (made by {@link ItemFactory}): its format, its message key,
 * how it is read from and written to the task, and whether it can be changed.
 */
public class TaskItem {

    private final VectorFormat format;
    private final String key;
    private final Function<BaseTask, Object> getter;
    private final BiConsumer<BaseTask, Object> setter;
    private final Function<BaseTask, Availability> availability;

    TaskItem(VectorFormat format, String key, Function<BaseTask, Object> getter, BiConsumer<BaseTask, Object> setter,
            Function<BaseTask, Availability> availability) {
        this.format = format;
        this.key = key;
        this.getter = getter;
        this.setter = setter;
        this.availability = availability;
    }

    public VectorFormat getFormat() {
        return format;
    }

    public String getKey() {
        return key;
    }

    /** The item's value on the task. */
    public Object get(BaseTask task) {
        return getter.apply(task);
    }

    /** Writes the value to the task, as the form does when the user changes it. */
    public void set(BaseTask task, Object value) {
        setter.accept(task, value);
    }

    /** Whether the form shows the item and lets it change, for the task as it is now. */
    public Availability getAvailability(BaseTask task) {
        return availability.apply(task);
    }
}
