/*
 * Supplies a fixed label for this item builder: a static initializer rebuilds the string once,
 * when the class loads, by XORing each character of an embedded array, and getLabel returns that
 * stored value.
 */
package unnamed;

import annotations.Evaluated;

class LabelledNode extends ItemBuilder {

    private final static String label;


    @Override
    @Evaluated
    public String getLabel() {
        return label;
    }

    static {
        char[] charArray = "gSDP".toCharArray();
        int i = 0;
        // Each character is XORed with the key and a 7-entry mask
        do {
            char c3;
            // The mask repeats every seven positions, so index 7 takes the same value as index 0.
            switch (i % 7) {
                case 0:
                    c3 = '^';
                    break;
                case 1:
                    c3 = 'W';
                    break;
                case 2:
                    c3 = '@';
                    break;
                case 3:
                    c3 = 'O';
                    break;
                case 4:
                    c3 = 26;
                    break;
                case 5:
                    c3 = 'U';
                    break;
                default:
                    c3 = 'W';
                    break;
            }
            charArray[i] = (char) (charArray[i] ^ ('k' ^ c3));
            i++;
        } while (i < charArray.length);
        // Interning makes the stored label the pooled instance shared with any equal string
        // literal.
        label = new String(charArray).intern();
    }
}
