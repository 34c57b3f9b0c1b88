package unnamed;

import java.util.function.Supplier;

/** One column of a layer's records, decoded value by value from a binary buffer. */
public class Column {

    private final Supplier<? extends Number> source;
    private final int capacity;
    private int read;

    /** A column of {@code capacity} values, each taken from the source in turn. */
    public Column(Supplier<? extends Number> source, int capacity) {
        this.source = source;
        this.capacity = capacity;
    }

    /** How many values the column holds. */
    public int size() {
        return capacity;
    }

    /** True while values are left to read. */
    public boolean hasNext() {
        return read < capacity;
    }

    /** The next value of the column. */
    public Number next() {
        read++;
        return read();
    }

    /** Decodes one value from the buffer. */
    protected Number read() {
        return source.get();
    }
}
