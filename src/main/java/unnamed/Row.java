package unnamed;

public class Row {

    final Number[] values;
    final BaseLayer schema;

    public Row(BaseLayer schema) {
        this.schema = schema;
        this.values = new Number[schema.columnNames.size()];
    }

    public Number getByName(String s) {
        return values[schema.columnNames.indexOf(s)];
    }

    public Number getByIndex(int i) {
        return values[i];
    }

    @Override
    public String toString() {
        StringBuffer s = new StringBuffer(schema.name);
        s.append(strings[2]);
        for (int i = 0; i < schema.columnCount(); i++) {
            if (i > 0) {
                s.append(strings[3]);
            }
            s.append(schema.columnNames.get(i));
            s.append(strings[0]);
            s.append(values[i]);
        }
        s.append(strings[1]);
        return s.toString();
    }

    private static final String[] strings;
    static {
        // Decode the string table from two encoded blocks, each with its own key.
        String[] decoded = new String[4];
        int i = 0;
        String decoding = "$\u000fr\u0001Y\u0001_";
        int decodingLength = "$\u000fr\u0001Y\u0001_".length();
        char partLength = '\u0003';
        int pos = -1;
        int key = 123;
        boolean lastBlock = false;
        while (true) {
            pos++;
            char[] chars = decoding.substring(pos, pos + partLength).toCharArray();
            int n = 0;
            do {
                int mask;
                switch (n % 7) {
                    case 0:
                        mask = 127;
                        break;
                    case 1:
                        mask = 73;
                        break;
                    case 2:
                        mask = 41;
                        break;
                    case 3:
                        mask = 123;
                        break;
                    case 4:
                        mask = 68;
                        break;
                    case 5:
                        mask = 41;
                        break;
                    default:
                        mask = 45;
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
            decoding = "\u0013)";
            decodingLength = "\u0013)".length();
            partLength = '\u0002';
            pos = -1;
            key = 64;
        }
        strings = decoded;
    }
}
