package unnamed;

import java.io.File;

import geometry.Transform;

public final class EmptyResource implements FormatHandler {

    private static final String[] strings;
    static {
        // Decode the string table from two encoded blocks, each with its own key.
        String[] decoded = new String[5];
        int i = 0;
        String decoding = "]8Q|i\u000bM]2\t}8\u001f\u007fz7OR#\u000eV/Ovg1\u000c@<Vie F";
        int decodingLength = "]8Q|i\u000bM]2\t}8\u001f\u007fz7OR#\u000eV/Ovg1\u000c@<Vie F".length();
        char partLength = '\t';
        int pos = -1;
        int key = 112;
        boolean lastBlock = false;
        while (true) {
            pos++;
            char[] chars = decoding.substring(pos, pos + partLength).toCharArray();
            int n = 0;
            do {
                int mask;
                switch (n % 7) {
                    case 0:
                        mask = 67;
                        break;
                    case 1:
                        mask = 39;
                        break;
                    case 2:
                        mask = 79;
                        break;
                    case 3:
                        mask = 105;
                        break;
                    case 4:
                        mask = 101;
                        break;
                    case 5:
                        mask = 53;
                        break;
                    default:
                        mask = 82;
                        break;
                }
                chars[n] = (char) (chars[n] ^ (key ^ mask));
                n++;
            } while (n < chars.length);
            decoded[i++] = new String(chars).intern();
            pos += partLength;
            if (pos < decodingLength) {
                partLength = decoding.charAt(pos);
                continue;
            }
            if (lastBlock) {
                break;
            }
            lastBlock = true;
            decoding = "?Z)\u0013\u001eI'q\\.[\u0012_0>G)\u001e\u0013\u000779P3[\u0019H`7Z/\u0016\u0016S`8F}\u0018\u001fH34[\u0004?Z3\u001e";
            decodingLength = "?Z)\u0013\u001eI'q\\.[\u0012_0>G)\u001e\u0013\u000779P3[\u0019H`7Z/\u0016\u0016S`8F}\u0018\u001fH34[\u0004?Z3\u001e".length();
            partLength = ',';
            pos = -1;
            key = 18;
        }
        strings = decoded;
        defaultItems = new EntryFilterImpl[] { new EntryFilterImpl(strings[0]) };
    }

    protected final static EntryFilterImpl[] defaultItems;

    public EmptyResource() {}

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public Messages getSource() {
        return source;
    }

    @Override
    public EntryFilterImpl[] getItems() {
        return defaultItems;
    }

    @Override
    public String getFormatName() {
        return strings[4];
    }

    @Override
    public Compression getKind() {
        return Compression.NONE;
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public boolean isOptional() {
        return false;
    }

    @Override
    public String toString() {
        return strings[1];
    }

    @Override
    public boolean accepts(EntryFilter filter) {
        return false;
    }

    @Override
    public boolean supports(EntryFilter filter) {
        return false;
    }

    /** Stub. */
    @Override
    public ItemBuilder resolve(Context context) {
        return null;
    }

    @Override
    public boolean exportTo(File archive, ChildSelector child, Accessory parent, Transform pretty) {
        parent.put(strings[2], strings[3]);
        return false;
    }

}
