package unnamed;

import annotations.Nullable;

public class KeyedLabel {
    private static final String label;
    private static final String[] strings;

    @Nullable
    public Item3 source;

    @Nullable
    public String name;

    public boolean selected = false;

    @Nullable
    public String describe() {
        if (this.source == null) {
            return null;
        } else {
            return source.name() + strings[1] + name;
        }
    }

    static {
        String[] decoded = new String[2];
        int n = 0;
        String input = "{l\u0002((";
        int inputLength = input.length();
        char chunkLength = ((char) (2));
        int index = -1;

        while (true) {
            index++;
            char[] chars = input.substring(index, index + chunkLength).toCharArray();
            for (int j = 0; j < chars.length; j++) {
                int key;
                switch (j % 7) {
                    case 0 :
                        key = 21;
                        break;

                    case 1 :
                        key = 15;
                        break;

                    case 2 :
                        key = 86;
                        break;

                    case 3 :
                        key = 101;
                        break;

                    case 4 :
                        key = 65;
                        break;

                    case 5 :
                        key = 105;
                        break;

                    default :
                        key = 62;
                        break;
                }
                chars[j] = ((char) (chars[j] ^ (7 ^ key)));
            }
            decoded[n++] = (new String(chars)).intern();
            index += chunkLength;
            if (index < inputLength) {
                // each chunk is preceded by its length
                chunkLength = input.charAt(index);
            } else {
                break;
            }
        }
        strings = decoded;
        label = strings[0];
    }
}
