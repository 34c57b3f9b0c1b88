/*
 * Validates a line entry in the done-with-two-equipment state by its three name fields. Null and
 * empty arguments are both stored as "", so isValid can compare the fields without null checks.
 * The static block builds the one keyword that isValid compares against. Every other member
 * returns a fixed value from construction.
 */
package unnamed;

import java.util.EventListener;
import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.util.Strings;

public class LineCheckDoneWithTwoEquipment implements LineCheck {
	private EntryKind state;
	private String label;
	private int code;
	private int index;
	private String primary;
	private String secondary;
	private String tertiary;
	private static final String keyword;
	
	static {
		// Decodes the obfuscated string constant
		String s = "cxbo";
		char[] chars;
		int j = (chars = s.toCharArray()).length;
		// Each character is XORed with a key that depends on its position modulo 7; applying the
		// same XOR again restores the character.
		for(int i = 0; i < j; i++) {
			int key;
			switch (i % 7) {
				case 0:
					key = 35;
					break;
				case 1:
					key = 51;
					break;
				case 2:
					key = 40;
					break;
				case 3:
					key = 46;
					break;
				case 4:
					key = 39;
					break;
				case 5:
					key = 70;
					break;
				default:
					key = 108;
					break;
			}
			chars[i] = (char)(chars[i] ^ (36 ^ key));
		}
		keyword = (new String(chars)).intern();
	}
	
	public LineCheckDoneWithTwoEquipment(String label, int code, String primary, String secondary, String tertiary) {
		this.state = EntryKind.LINECHECK_STATE_DONE_WITH_TWO_EQUIPMENT;
		this.index = -1;
		// Defaulting to "" keeps the fields non-null even when the arguments are null.
		this.primary = "";
		this.secondary = "";
		this.tertiary = "";
		this.label = label;
		this.code = code;
		if (Strings.isNotEmpty(primary)) {
			this.primary = primary;
		}
		if (Strings.isNotEmpty(secondary)) {
			this.secondary = secondary;
		}
		if (Strings.isNotEmpty(tertiary)) {
			this.tertiary = tertiary;
		}
	}

	@Override
	public EntryKind getState() {
		return this.state;
	}

	@Override
	public boolean isValid() {
		// The entry is rejected only when primary equals keyword and both secondary and tertiary
		// are non-empty. For example, primary = keyword, secondary "A", tertiary "B" gives false,
		// while tertiary "" gives true.
		boolean invalid = false;
		if (this.primary.equals(keyword)) {
			invalid = (Strings.isNotEmpty(this.secondary) && Strings.isNotEmpty(this.tertiary));
		}
		return Strings.isEmpty(this.primary) || !invalid;
	}

	@Override
	public Map<String, EventListener> getListeners() {
		// A new empty map is returned on each call, so changes a caller makes to it are not kept.
		return new HashMap<>();
	}

	@Override
	public String getLabel() {
		return this.label;
	}

	@Override
	public int getCode() {
		return this.code;
	}
}
