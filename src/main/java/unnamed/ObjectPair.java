/*
 * Holds two object references, of which only the second can be replaced later, plus a static int
 * array shared by all instances.
 */
package unnamed;

public class ObjectPair {
    private Object first;
    private Object second;

    private static int[] cache;
    static {
        if (getCache() == null)
            setCache(new int[4]);
    }

    /**
     * Parameters come as second, then first; swapping arguments exchanges what getFirst and
     * getSecond return.
     */
    public ObjectPair(Object second, Object first) {
        int[] cache = getCache();
        this.first = null;
        this.second = null;

        this.second = second;
        this.first = first;

        // Runs only if setCache(null) was called before this constructor.
        if (cache == null)
            AppState.setStates(new AppState[4]);
    }

    public Object getFirst() {
        return first;
    }

    public Object getSecond() {
        return second;
    }

    public void setSecond(Object second) {
        this.second = second;
    }

    public static void setCache(int[] cache) {
        ObjectPair.cache = cache;
    }

    public static int[] getCache() {
        return cache;
    }
}
