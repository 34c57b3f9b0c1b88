package imaging;

/** When a source reads its image: at once in the background, or only when its pixels are asked for. */
public enum LoadMode {
    /**
     * Reading starts at once, in the background.
     */
    PRELOAD,
    /**
     * Reading waits until the pixels are first asked for.
     */
    LAZY
}
