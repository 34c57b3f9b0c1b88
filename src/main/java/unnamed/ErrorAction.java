/*
 * An action that, when performed, writes one fixed message to Log.log at error level; the message
 * is decoded once when the class loads. The constructor string becomes only the action's name, and
 * the logged text depends neither on it nor on the event.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ErrorAction extends AbstractAction {
	private static final long serialVersionUID = 1L;

	ErrorAction(String string) {
		super(string);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Log.log.error(message);	
	}

	/**
	 * Assigned exactly once by the static block below, before any instance can log it.
	 */
	private static final String message;

	// decodes the stored message text when the class is loaded
	static 
	{
        // Decodes in place. Each char at index pos is XORed with 34 ^ mask, and mask cycles
        // through seven values by pos % 7. Index 10 gives 10 % 7 = 3, mask 95, so that char is
        // XORed with 34 ^ 95.
        char[] chars = "D%q\016\\-\012d$w\023\\%\0320#w\011\\-\037q$t\034\036 \014".toCharArray();
        int length = chars.length;
        int pos = 0;
        int end = length;
        char[] buffer = chars;
        int seed = 34;
        int state;
        // Arrays longer than one char start in state 1, which checks for the end before the first
        // char is decoded.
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
                            mask = 50;
                            break;
                        case 1:
                            mask = 111;
                            break;
                        case 2:
                            mask = 58;
                            break;
                        case 3:
                            mask = 95;
                            break;
                        case 4:
                            mask = 94;
                            break;
                        case 5:
                            mask = 110;
                            break;
                        default:
                            mask = 75;
                            break;
                    }
                    out[outPos] = (char) (ch ^ (keySeed ^ mask));
                    pos++;
                    // seed stays 34 and is never zero, so this inner loop handles one char per
                    // pass before control returns to the end check.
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
            // When pos reaches the array length the whole buffer has been decoded; it is interned,
            // stored in message, and the loop ends.
            if (currentEnd <= pos) {
                String text = new String(buffer).intern();
                int endCopy = end;
                message = text;
                break;
            }
            state = 0;
        }
    }
    
}
