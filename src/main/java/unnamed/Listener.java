package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * An item that stands for no item of the model (the item of a placeholder row): it keeps the
 * values set on it and tells a callback of each one (none for null).
 */
public class Listener implements Item2 {

    private final Runnable onChange;
    private final Map<Item3, Object> values = new HashMap<>();

    public Listener(Runnable onChange) {
        this.onChange = onChange;
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public Object get(Item3 key) {
        return values.get(key);
    }

    @Override
    public void setProperty(Item3 key, Object value) {
        values.put(key, value);
        if (onChange != null) {
            onChange.run();
        }
    }
}
