package unnamed;

/**
 * The result of writing an entry table: the bytes of data that its entries point at, and how many entries it has.
 */
public class Offsets {

    public final long length;
    public final long count;

    public Offsets(long length, long count) {
        this.length = length;
        this.count = count;
    }
}
