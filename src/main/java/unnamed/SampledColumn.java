package unnamed;

import java.math.BigInteger;
import java.util.function.Supplier;

/** A column whose values are packed at an odd bit width into words, low bits first, carried over from buffer to buffer. */
public class SampledColumn extends Column {

    /** How many bits are held and not yet read (the head of the next value). */
    int bitOffset;
    private BigInteger held;
    private final int bitWidth;
    private final int wordBits;
    private final Supplier<? extends Number> words;
    private final double bias;
    private final double scale;

    /**
     * A column of {@code capacity} values of {@code bitWidth} bits, read from words of {@code wordBits} bits; each
     * value is {@code raw * scale + bias}. {@code previous} (or null) is the same field's column of the buffer before.
     */
    public SampledColumn(int bitWidth, Supplier<? extends Number> words, int capacity, int wordBits, SampledColumn previous,
                         double bias, double scale) {
        super(null, capacity);
        this.bitWidth = bitWidth;
        this.words = words;
        this.wordBits = wordBits;
        this.bias = bias;
        this.scale = scale;
        this.held = previous == null ? BigInteger.ZERO : previous.held;
        this.bitOffset = previous == null ? 0 : previous.bitOffset;
    }

    @Override
    protected Number read() {
        while (bitOffset < bitWidth) {
            BigInteger word = BigInteger.valueOf(words.get().longValue());
            if (word.signum() < 0) {
                word = word.add(BigInteger.ONE.shiftLeft(64));
            }
            held = held.or(word.shiftLeft(bitOffset));
            bitOffset += wordBits;
        }
        long raw = held.and(BigInteger.ONE.shiftLeft(bitWidth).subtract(BigInteger.ONE)).longValue();
        held = held.shiftRight(bitWidth);
        bitOffset -= bitWidth;
        return raw * scale + bias;
    }
}
