package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlFormatter {
    private static final String[] strings;

    public static String formatPadded(String url, int len) {
        return String.format(strings[5] + len + "s", url);
    }

    public static String formatAligned(String url, int len) {
        return String.format(strings[1] + len + "s", url);
    }

    public static String buildUrlPattern(String host, String query, String fragment) {
        String result = "";
        try {
            if (host != null && !host.isEmpty()) {
                String output = strings[2];
                if (query != null && !query.isEmpty()) {
                    output = output + strings[6];
                }
                if (fragment != null && !fragment.isEmpty()) {
                    output = output + strings[4];
                }
                result = String.format(output, host, urlEncode(query), urlEncode(fragment));
            }
        } catch (UnsupportedEncodingException e) {
            Log.log.error(Log.stackTrace(e));
        }
        return result;
    }

    private static String urlEncode(String value) throws UnsupportedEncodingException {
        if (value != null && !value.isEmpty()) {
            return URLEncoder.encode(value, strings[0]).replace("+", strings[3]);
        }
        return "";
    }

    static {
        // The string table is stored as length-prefixed parts in two chunks, each xor-coded with its own key.
        String[] decoded = new String[7];
        int count = 0;
        String encoded = "J\u0011(HB\u0003:tJ\u000cw1\u001a\u0015\t\u0001\u001f0`_A\t\u0003:w^\u0005<`]A\t";
        int encodedLength = "J\u0011(HB\u0003:tJ\u000cw1\u001a\u0015\t\u0001\u001f0`_A\t\u0003:w^\u0005<`]A\t".length();
        char partLength = '\u0005';
        int key = 40;
        int pos = -1;
        boolean lastChunk = false;
        while (true) {
            pos++;
            decoded[count++] = decode(encoded.substring(pos, pos + partLength), key);
            if ((pos += partLength) < encodedLength) {
                partLength = encoded.charAt(pos);
                continue;
            }
            if (lastChunk) {
                break;
            }
            lastChunk = true;
            encoded = "u;\u0005\u0007\u0005o/\u0013\u000eF";
            encodedLength = "u;\u0005\u0007\u0005o/\u0013\u000eF".length();
            partLength = '\u0004';
            key = 103;
            pos = -1;
        }
        strings = decoded;
    }

    private static String decode(String part, int key) {
        char[] chars = part.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 55;
                    break;
                case 1:
                    mask = 109;
                    break;
                case 2:
                    mask = 70;
                    break;
                case 3:
                    mask = 77;
                    break;
                case 4:
                    mask = 82;
                    break;
                case 5:
                    mask = 19;
                    break;
                default:
                    mask = 24;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
