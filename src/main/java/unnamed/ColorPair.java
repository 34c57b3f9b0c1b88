package unnamed;

import java.awt.Color;
import java.util.Objects;

import javafx.util.Pair;

/**
 * Adds a convenience method to Pair
 */
public class ColorPair extends Pair<ItemBuilder, Model>
{
    private static final String nullMessage;

    /**
     * Creates a new pair
     *
     * @param item the key for this pair
     */
    public ColorPair(ItemBuilder item)
    {
        super(item, valueFor(item));
        Objects.requireNonNull(item, nullMessage);
    }

    /**
     * Creates a new pair
     *
     * @param item  the key for this pair
     * @param model the value to use for this pair
     */
    public ColorPair(ItemBuilder item, Model model)
    {
        super(item, model);
        Objects.requireNonNull(item, nullMessage);        
    }           

    static Model valueFor(ItemBuilder item)
    {
        return item != null ? item.getModel() : null;
    }

    public ItemBuilder getFirst()
    {
        return super.getKey();
    }

    public Model getSecond()
    {
        return super.getValue();
    }

    public Color getColor()
    {
        return getFirst().getColor();
    }

    // decodes the stored message text when the class is loaded
    static 
    {
        char[] chars = "RQ?s\u0010\u00039\u001bK/r\\".toCharArray();
        int length = chars.length;
        int pos = 0;
        int end = length;
        char[] buffer = chars;
        int seed = 29;
        int state;
        if (length <= 1) {
            state = 0;
        } else {
            state = 1;
        }
        while (true) {
            if (state == 0) {
                int currentSeed = seed;
                char[] target = buffer;
                int targetPos = pos;
                while (true) {
                    char[] out = target;
                    int outPos = targetPos;
                    int keySeed = currentSeed;
                    char ch = target[targetPos];
                    int mask;
                    switch (pos % 7) {
                        case 0:
                            mask = 38;
                            break;
                        case 1:
                            mask = 56;
                            break;
                        case 2:
                            mask = 71;
                            break;
                        case 3:
                            mask = 3;
                            break;
                        case 4:
                            mask = 45;
                            break;
                        case 5:
                            mask = 119;
                            break;
                        default:
                            mask = 87;
                            break;
                    }
                    out[outPos] = (char) (ch ^ (keySeed ^ mask));
                    pos++;
                    if (seed != 0) {
                        break;
                    }
                    currentSeed = seed;
                    target = buffer;
                    targetPos = seed;
                }
                state = 1;
                continue;
            }
            int currentEnd = end;
            char[] bufferCopy = buffer;
            int seedCopy = seed;
            end = currentEnd;
            if (currentEnd <= pos) {
                String text = new String(buffer).intern();
                int endCopy = end;
                nullMessage = text;
                break;
            }
            state = 0;
        }
    }
}
