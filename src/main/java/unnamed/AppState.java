package unnamed;

import java.io.IOException;

/**
 * A holder of state arrays that the code sets once and tests for null.
 */
public class AppState {

    private static AppState[] states;

    public static void initialize(AppState[] value) {
        states = value;
    }

    public static void setStates(AppState[] value) {
        states = value;
    }

    public static void setFlags(AppState[] value) {
        states = value;
    }

    /** Sets the holder anew. */
    public static void reset(AppState[] value) {
        states = value;
    }

    public static AppState[] getStates() {
        return states;
    }

    /** The first state of the holder, or null while none is set. */
    public static AppState current() {
        return states == null || states.length == 0 ? null : states[0];
    }

    /** Sets the holder anew. */
    public static void update(AppState[] value) {
        states = value;
    }

    /** Sets the holder where none is set yet. */
    public static void check(AppState[] value) {
        if (states == null) {
            states = value;
        }
    }

    /** Sets the holder anew. */
    public static void register(AppState[] value) {
        states = value;
    }

    /** The first state of the holder, or null while none is set. */
    /**
     * Reads a block of properties: their number, then each one's name, a type letter (S text, I number,
     * B yes/no, D decimal, M a nested block) and value. Null, reported, when the block cannot be read.
     */
    public static PropertyMap readProps(ArchiveInput input, StyleSheet2 sheet) {
        try {
            PropertyMap props = new PropertyMap();
            int count = input.readInt();
            for (int i = 0; i < count; i++) {
                String key = input.readUTF();
                char type = input.readChar();
                switch (type) {
                    case 'S': props.put(key, input.readUTF()); break;
                    case 'I': props.put(key, input.readInt()); break;
                    case 'B': props.put(key, input.readBoolean()); break;
                    case 'D': props.put(key, input.readDouble()); break;
                    case 'M': props.put(key, readProps(input, sheet)); break;
                    default: throw new IOException("unknown property type " + type + " of " + key);
                }
            }
            return props;
        } catch (IOException e) {
            sheet.error(Log.stackTrace(e));
            return null;
        }
    }

    public static AppState getState() {
        return current();
    }

    /** The first state of the holder, or null while none is set. */
    public static AppState getInstance() {
        return current();
    }
}
