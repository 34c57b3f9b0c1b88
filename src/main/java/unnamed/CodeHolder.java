package unnamed;

import java.util.Arrays;

/**
 * A holder of the obfuscator's flow codes: RouteEditorFrame clears an array of them only while
 * {@code RouteWindow}'s code is 0, which the normal path never sees.
 */
public class CodeHolder {

    /** Empties the holders. */
    public static void reset(CodeHolder[] holders) {
        Arrays.fill(holders, null);
    }
}
