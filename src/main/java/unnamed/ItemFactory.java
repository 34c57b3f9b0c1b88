package unnamed;

import java.util.function.BiConsumer;
import java.util.function.Function;

/** Makes the items of a task's form. */
public class ItemFactory {

    /**
     * An item of the format under the message key, read from a task of type T by the getter, written by the
     * setter, shown and changeable as availability says.
     */
    @SuppressWarnings("unchecked")
    public static <T extends BaseTask, V> TaskItem create(VectorFormat format, String key, Function<? super T, ? extends V> getter,
            BiConsumer<? super T, ? super V> setter, Function<? super T, Availability> availability) {
        return new TaskItem(format, key, task -> getter.apply((T) task), (task, value) -> setter.accept((T) task, (V) value),
                task -> availability.apply((T) task));
    }
}
