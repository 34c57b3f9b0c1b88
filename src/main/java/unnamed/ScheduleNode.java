/*
 * Wraps one Schedule as a leaf node owned by a ScheduleModel, taking its name from the schedule
 * and resolving attribute paths against it. getAttributeValue goes through Evaluator when the
 * schedule implements it and through Expressions.evaluate otherwise; getAttributeText turns a null
 * result into an empty string.
 */
package unnamed;

import annotations.Evaluated;

public class ScheduleNode implements Buildable {
	private ScheduleModel parent;
	
	public ScheduleModel getParent() {
		return parent;
	}
	
	private Schedule item;

	public Schedule getItem() {
		return item;
	}

	public String getName() {
		// Unlike getAttributeValue, this has no null check on item.
		return item.getName();
	}
	
	public boolean isLeaf() {
		return true;
	}
	
	public Object lookupValue(String name) {
		return null;
	}
	
	private final static String lookupKey;

	static {
		// Decodes the lookup key
		char[] chars = "G\033Q\030\020tPQ".toCharArray();
		int[] mask = {122, 54, 119, 51, 58, 79, 114};
		int index = 0;
		do {
			chars[index] = (char) (chars[index] ^ (78 ^ mask[index % 7]));
			index++;
		} while (index < chars.length);
		lookupKey = new String(chars).intern();
	}
	
	@Evaluated
	public Object getAttributeValue(final String attribute) {
		if (item == null) {
			return null;
		}
		
		if (item instanceof Evaluator) {
			Evaluator evaluator = (Evaluator)item;
			// The dotted path is split into segments, so "a.b.c" becomes ["a", "b", "c"]; the dot
			// is escaped because split takes a regular expression.
			return evaluator.evaluate(lookupKey, attribute.split("\\."));
		}
		
		return Expressions.evaluate(attribute, item);
	}
	
	@Evaluated
	public Object getAttributeText(String attribute) {
		Object value = getAttributeValue(attribute);
		if (value == null) {
			return new String("");
		}
		
		return value.toString();
	}
	
	public String getLabel(String name) {
		return null;
	}
	
	public ScheduleNode(ScheduleModel parent, Schedule item) {
		this.parent = parent;
		this.item = item;
	}
}
