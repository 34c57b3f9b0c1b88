package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The handlers of models by their format: an export asks it which handler files records into a model. */
public final class ModelLookup {

    private static final Map<String, ModelHandler> HANDLERS = new ConcurrentHashMap<>();

    private ModelLookup() {
    }

    /** Lets the handler file the records of models of the format. */
    public static void register(String format, ModelHandler handler) {
        HANDLERS.put(format, handler);
    }

    /** The handler of the model's format, or null when none is registered (the records then go into the groups). */
    public static ModelHandler handlerFor(Model model) {
        String format = model == null ? null : model.getFormat();
        return format == null ? null : HANDLERS.get(format);
    }
}
