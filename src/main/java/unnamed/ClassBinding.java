package unnamed;

/**
 * One pick slot of a tool: the kind of thing the pick must be, the prompt the user reads while
 * the slot is being filled, and the key the pick is known by (or null).
 */
public class ClassBinding {

    private final Class<?> type;
    private final Messages prompt;
    private final String key;

    public ClassBinding(Class<?> type, Messages prompt, String key) {
        this.type = type;
        this.prompt = prompt;
        this.key = key;
    }

    public Class<?> getType() {
        return type;
    }

    public Messages getPrompt() {
        return prompt;
    }

    public String getKey() {
        return key;
    }
}
