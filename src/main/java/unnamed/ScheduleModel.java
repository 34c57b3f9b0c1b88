/*
 * Keeps a list of schedules and a matching list of ScheduleNode wrappers, both rebuilt together by
 * setItems, and offers them for tree building and lookup. Until setItems runs, nodes is null and
 * buildTree returns only its root visitor. buildTree makes a root Bundle that holds a NodeVisitor
 * over null, followed by one child Bundle per node, each wrapping a NodeVisitor over that node.
 * findItemsContaining scans items for schedules whose entries include a given Subsection.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public class ScheduleModel {
	private ElementInfo store = new ElementInfo();

	public ElementInfo getStore() {
		return store;
	}
	
	/**
	 * Stays null until the first setItems call.
	 */
	protected ArrayList<ScheduleNode> nodes = null;
	
	public ArrayList<ScheduleNode> getNodes() {
		return nodes;
	}
	
	protected AppContext root;

	public AppContext getRoot() {
		return root;
	}

	/**
	 * Filled in step with nodes by setItems, so position i here holds the schedule wrapped by the
	 * node at position i.
	 */
	protected ArrayList<Schedule> items = new ArrayList<Schedule>();
	
	private static final String logText;

	static {
		// Decodes the logged text
		char[] chars = "\"w\002%//!\007\"\037!.f<\003j\016->**@v\031,.".toCharArray();
		int[] mask = {42, 72, 33, 3, 1, 12, 5};
		int index = 0;
		do {
			chars[index] = (char) (chars[index] ^ (74 ^ mask[index % 7]));
			index++;
		} while (index < chars.length);
		// Interned once at class load and written to the debug log on each buildTree call.
		logText = new String(chars).intern();
	}
	
	public ArrayList<Schedule> getItems() {
		return items;
	}
	
	public ScheduleModel(final AppContext root) {
		this.root = root;
	}

	public Bundle buildTree() {
		boolean isQuiet = Schedule.isQuietMode();
		Log.log.debug(logText);
		
		Bundle result = new Bundle();
		// Added before the null check, so even a model with no nodes returns a one-element bundle.
		result.add(new NodeVisitor(null));
		
		if (nodes == null) {
			return result;
		}
		
		Iterator<ScheduleNode> iterator = nodes.iterator();
		
		// in quiet mode the first node, if there is one, is taken without checking hasNext again
		boolean flag = !isQuiet || !iterator.hasNext();
		
		while (true) {
			if (flag && !iterator.hasNext()) {
				break;
			}
			
			ScheduleNode item = iterator.next();
			Bundle child = new Bundle();
			result.add(child);
			
			child.add(new NodeVisitor(item));
			flag = true;
		}
		
		return result;
	}

	public void setItems(ArrayList<Schedule> value) {
		boolean isQuiet = Schedule.isQuietMode();
		if (nodes != null) {
			// The old node list is emptied before being replaced, so a caller still holding it
			// sees it cleared; items is cleared in place and keeps its identity.
			nodes.clear();
		}
		items.clear();
		nodes = new ArrayList<ScheduleNode>();
		
		// A null argument leaves both lists empty rather than null.
		if (value == null) {
			return;
		}
		
		Iterator<Schedule> iterator = value.iterator();
		// in quiet mode the first item, if there is one, is taken without checking hasNext again
		boolean flag = !isQuiet || !iterator.hasNext();
		
		while (true) {
			if (flag && !iterator.hasNext()) {
				return;
			}
			
			Schedule item = iterator.next();
			ScheduleNode node = new ScheduleNode(this, item);
			nodes.add(node);
			items.add(item);
			flag = true;
		}
	}

	public ArrayList<Schedule> findItemsContaining(Subsection node) {
		boolean isQuiet = Schedule.isQuietMode();
		if (node == null) {
			// Null input gives null rather than an empty list, so callers must handle both.
			return null;
		}
		
		ArrayList<Schedule> result = new ArrayList<Schedule>();
		int j = 0;
		// in quiet mode the first item, if there is one, is read without a bounds check
		boolean flag = !isQuiet || items.isEmpty();
		while (true) {
			if (flag && j >= items.size()) {
				return result;
			}
			Schedule it = items.get(j);
			// Matching goes through contains, so it uses Subsection equality; each schedule is
			// checked once and so appears at most once.
			if (it.getEntries().contains(node)) {
				result.add(it);
			}
			++j;
			flag = true;
		}
	}
}
