/*
 * Validates a line entry in the done-without-equipment state by its three name fields. Null or
 * empty arguments become "", so isValid compares plain strings. The static block builds the
 * keyword that isValid compares against. The other members return fixed values set at
 * construction.
 */
package unnamed;

import java.util.EventListener;
import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.util.Strings;

public class LineCheckDoneWithoutEquipment implements LineCheck {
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
		String s = "T}X'";
		char[] chars;
		int j = (chars = s.toCharArray()).length;
		// The same XOR applied again restores each character, and the key cycles every 7
		// positions.
		for(int i = 0; i < j; i++) {
			int key;
			switch (i % 7) {
				case 0:
					key = 40;
					break;
				case 1:
					key = 10;
					break;
				case 2:
					key = 46;
					break;
				case 3:
					key = 90;
					break;
				case 4:
					key = 33;
					break;
				case 5:
					key = 67;
					break;
				default:
					key = 127;
					break;
			}
			chars[i] = (char)(chars[i] ^ (24 ^ key));
		}
		keyword = (new String(chars)).intern();
	}
	
	public LineCheckDoneWithoutEquipment(String label, int code, String primary, String secondary, String tertiary) {
		this.state = EntryKind.LINECHECK_STATE_DONE_WITHOUT_EQUIPMENT;
		this.index = -1;
		// Starting from "" means a null argument leaves the field empty rather than null.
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
		// This rule is the reverse of the two-equipment check: rejection happens only when primary
		// equals keyword and both secondary and tertiary are empty. For example, primary = keyword
		// with secondary "A" is valid, and with both empty it is not.
		boolean invalid = false;
		if (this.primary.equals(keyword)) {
			invalid = (Strings.isEmpty(this.secondary) && Strings.isEmpty(this.tertiary));
		}
		return Strings.isEmpty(this.primary) || !invalid;
	}

	@Override
	public Map<String, EventListener> getListeners() {
		// Returns a fresh empty map on every call.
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
