package unnamed;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.DoubleBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.LongBuffer;
import java.nio.ShortBuffer;
import java.util.function.Supplier;

import org.w3c.dom.Element;

/** Map a field in a binary layer to a column in a layer. */
class RawField {

    // Fields to process raw bits into column values
    String nodeName;
    private String type;
    private int bitWidth = 0;
    double scale = 1d;
    long offset = 0l;
    long length = 0l;
    private double bias = 0d;
    private boolean padded = false;

    // Constant value.
    private Number constant = 0;

    static final boolean assertionsDisabled;
    private static final String[] strings;
    static {
        // Decode the string table from two encoded blocks, each with its own key.
        String[] decoded = new String[24];
        int i = 0;
        String decoding = "\u0015*n\u000cg=\u0002(=j\u0007g+k*(l\u000bqy&/' \rc!k);/\u0013a8'#s/\u0005\u0000%`\u0001v\u0007+(w\to,&\u000420\u007f\u0005\u0019\u0013'd\u000em.%f/c\u000fc-k6;j\u0003k*\")'5@\t6;j\u0003k*\")'\u000420\u007f\u0005\u0007+(w\to,&\u0005\u0000%`\u0001v\u0007+ a\to,&\u00055*n\u000cg\r\u0015*n\u000cg=\u0002(=j\u0007g+!\u0000%`\u0001vy</-{\u0008\"4>5=/\u0002gyxti`\u0012\"o\u007ff+f\u0014q\u0007\u000f'{\u0005e<9\u0007\u000f'{\u0005e<9\u00055*n\u000cg\u0004$ n\u0013\r\u0015*n\u000cg=\u0002(=j\u0007g+\u0004$ n\u0013\u00065 a\u0007n<\u0007+ a\to,&\t6;j\u0003k*\")'";
        int decodingLength = "\u0015*n\u000cg=\u0002(=j\u0007g+k*(l\u000bqy&/' \rc!k);/\u0013a8'#s/\u0005\u0000%`\u0001v\u0007+(w\to,&\u000420\u007f\u0005\u0019\u0013'd\u000em.%f/c\u000fc-k6;j\u0003k*\")'5@\t6;j\u0003k*\")'\u000420\u007f\u0005\u0007+(w\to,&\u0005\u0000%`\u0001v\u0007+ a\to,&\u00055*n\u000cg\r\u0015*n\u000cg=\u0002(=j\u0007g+!\u0000%`\u0001vy</-{\u0008\"4>5=/\u0002gyxti`\u0012\"o\u007ff+f\u0014q\u0007\u000f'{\u0005e<9\u0007\u000f'{\u0005e<9\u00055*n\u000cg\u0004$ n\u0013\r\u0015*n\u000cg=\u0002(=j\u0007g+\u0004$ n\u0013\u00065 a\u0007n<\u0007+ a\to,&\t6;j\u0003k*\")'".length();
        char partLength = '&';
        int pos = -1;
        int key = 86;
        boolean lastBlock = false;
        while (true) {
            pos++;
            char[] chars = decoding.substring(pos, pos + partLength).toCharArray();
            int n = 0;
            do {
                int mask;
                switch (n % 7) {
                    case 0:
                        mask = 16;
                        break;
                    case 1:
                        mask = 31;
                        break;
                    case 2:
                        mask = 89;
                        break;
                    case 3:
                        mask = 54;
                        break;
                    case 4:
                        mask = 84;
                        break;
                    case 5:
                        mask = 15;
                        break;
                    default:
                        mask = 29;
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
            decoding = "D@\u001cd\u0008Z\u0014uA\u0002h\u000bHC\u0000I\u0000c\u0008[\rTV\u0019c^\u001f";
            decodingLength = "D@\u001cd\u0008Z\u0014uA\u0002h\u000bHC\u0000I\u0000c\u0008[\rTV\u0019c^\u001f".length();
            partLength = '\u0006';
            pos = -1;
            key = 48;
        }
        strings = decoded;
        assertionsDisabled = !MetaTable2.class.desiredAssertionStatus();
    }

    public RawField(Element e) {

        // Get key attributes.
        this.nodeName = e.getNodeName();
        if (!e.hasAttribute(strings[3])) {
            return;
        }

        this.type = e.getAttribute(strings[6]);
        String s = e.getTextContent();

        // Get forced bias
        if (e.hasAttribute(strings[18])) {
            this.bias = Double.valueOf(e.getAttribute(strings[16]));
        }

        if (this.type.equals(strings[13])) {
            // Integer fields
            if (e.hasAttribute(strings[9]) && e.hasAttribute(strings[7])) {
                this.offset = Long.parseLong(e.getAttribute(strings[20]));
                this.length = Long.parseLong(e.getAttribute(strings[2]));
                this.bitWidth = MetaTable2.computeBitWidth(this.offset, this.length);
                if (Long.parseLong(e.getAttribute(strings[20])) < 0) {
                    this.padded = true;
                }
            }
            if (s != null && s.length() > 0) {
                this.constant = Long.parseLong(s);
            }
        } else if (this.type.equals(strings[8])) {
            // Floating-point fields
            if (e.hasAttribute(strings[5])) {
                String width = e.getAttribute(strings[21]);
                if (width.equals(strings[19])) {
                    bitWidth = 32;
                } else if (width.equals(strings[22])) {
                    bitWidth = 64;
                } else {
                    bitWidth = 64;
                    Log.log.warn(strings[4] + width);
                }
            } else {
                bitWidth = 64;
            }
            this.constant = MetaTable2.parseConstant(s, this.nodeName + "" + strings[1], false);
            this.padded = true;
        } else if (this.type.equals(strings[11])) {
            // Scaled integer fields
            if (e.hasAttribute(strings[20]) && e.hasAttribute(strings[2]) && e.hasAttribute(strings[10])) {
                this.offset = Long.parseLong(e.getAttribute(strings[20]));
                this.length = Long.parseLong(e.getAttribute(strings[2]));
                if (this.offset < 0) {
                    this.padded = true;
                }
                this.scale = Double.parseDouble(e.getAttribute(strings[15]));
                this.bitWidth = MetaTable2.computeBitWidth(this.offset, this.length);
                if (s != null && s.length() > 0) {
                    this.constant = Long.parseLong(s) * this.scale + this.bias;
                }
            } else {
                Log.log.warn(strings[0] + e.toString());
            }
        } else {
            Log.log.warn(strings[23] + this.type);
        }
    }

    /** Access column generators. */
    public Column createColumn(ByteBuffer src, Column col) throws IOException {

        if (type.equals(strings[1])) {
            // Floating point conversions, no subsampling. Apply as double.
            if (bitWidth == 32) {
                FloatBuffer buf = src.asFloatBuffer();
                return new Column(() -> applyScale(buf.get()), buf.capacity());
            } else if (bitWidth == 64) {
                DoubleBuffer buf = src.asDoubleBuffer();
                return new Column(() -> applyScale(buf.get()), buf.capacity());
            }
            if (!assertionsDisabled) {
                throw new AssertionError(strings[12]);
            }
            return null;
        }
        if (!type.equals(strings[17]) && !type.equals(strings[14])) {
            return null;
        }

        Supplier<? extends Number> getter;
        int capacity;
        if (bitWidth == 8) {
            getter = () -> src.get() & 0xff;
            capacity = src.limit();
        } else if (bitWidth == 16) {
            ShortBuffer buf = src.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
            getter = () -> buf.get() & 0xffff;
            capacity = buf.limit();
        } else if (bitWidth == 32) {
            IntBuffer buf = src.order(ByteOrder.LITTLE_ENDIAN).asIntBuffer();
            getter = () -> Integer.toUnsignedLong(buf.get());
            capacity = buf.limit();
        } else if (bitWidth == 64) {
            LongBuffer buf = src.asLongBuffer();
            getter = () -> buf.get();
            capacity = buf.limit();
        } else {
            // Other widths: read whole words and hand them to a sampled column.
            Supplier<? extends Number> wordGetter;
            int wordBits;
            if (bitWidth < 8) {
                wordGetter = () -> src.get() & 0xff;
                wordBits = 8;
            } else if (bitWidth < 16) {
                ShortBuffer buf = src.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
                wordGetter = () -> buf.get() & 0xffff;
                wordBits = 16;
            } else if (bitWidth < 32) {
                IntBuffer buf = src.asIntBuffer();
                wordGetter = () -> buf.get() & 0xFFFFFFFFL;
                wordBits = 32;
            } else {
                LongBuffer buf = src.asLongBuffer();
                wordGetter = () -> new BigInteger(Long.toUnsignedString(buf.get()));
                wordBits = 64;
            }

            SampledColumn ifs = null;
            int columnCapacity;
            if (col instanceof SampledColumn) {
                ifs = (SampledColumn) col;
                columnCapacity = ((src.limit() * 8) + ifs.bitOffset) / bitWidth + (this.padded ? 1 : 0);
            } else {
                columnCapacity = (src.limit() * 8) / bitWidth + (this.padded ? 1 : 0);
            }
            return new SampledColumn(bitWidth, wordGetter, columnCapacity, wordBits, ifs, this.bias, this.scale);
        }

        if (strings[17].equals(this.type)) {
            return new Column(() -> applyBias(applyScale(getter.get())), capacity);
        }
        return new Column(() -> applyScale(getter.get()), capacity);
    }

    public Number applyScale(Number n) {
        return (offset + n.doubleValue()) * scale;
    }

    public Number applyBias(Number n) {
        return n.doubleValue() + bias;
    }

    public Number getConstant() {
        return this.constant;
    }

}
