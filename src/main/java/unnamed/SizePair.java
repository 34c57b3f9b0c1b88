package unnamed;

import java.util.Arrays;
import java.util.stream.Collectors;

/** A version number of a plug-in as its parts, major first ("1.4.2.0"). */
public class SizePair {

    private final int[] parts;

    public SizePair(int... parts) {
        this.parts = parts.clone();
    }

    @Override
    public String toString() {
        return Arrays.stream(parts).mapToObj(Integer::toString).collect(Collectors.joining("."));
    }
}
