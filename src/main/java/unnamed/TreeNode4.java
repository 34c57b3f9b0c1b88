/*
 * Holds one tree node, with its value, selection and highlight flags, an optional color and an
 * ordered list of children. Children are added through the live list that getChildren returns.
 * findChild looks up a direct child by value.
 */
package unnamed;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TreeNode4 {
	private Object value;
	private boolean selectable;
	private boolean highlighted;
	private ArrayList<TreeNode4> children;
	private Color color;
	
	public TreeNode4(Object value, boolean highlighted, boolean selectable) {
		this.highlighted = false;
		this.children = new ArrayList<>();
		this.value = value;
		this.selectable = selectable;
		this.highlighted = highlighted;
	}
	
	/**
	 * The list itself is returned, not a copy, so edits a caller makes change this node's
	 * children.
	 */
	public List<TreeNode4> getChildren() {
		return this.children;
	}
	
	public Object getValue() {
		return this.value;
	}
	
	public void setHighlighted(boolean highlighted) {
		this.highlighted = highlighted;
	}
	
	public boolean isHighlighted() {
		return this.highlighted;
	}
	
	public void setColor(Color color) {
		this.color = color;
	}
	
	public boolean isSelectable() {
		return this.selectable;
	}
	
	/**
	 * Only direct children are searched, in insertion order, and the first child whose value
	 * equals the argument is returned. A null argument or no match returns null.
	 */
	public TreeNode4 findChild(Object value) {
		if (value == null)
			return null;
		for (Iterator<TreeNode4> iterator = this.children.iterator(); iterator.hasNext();) {
			TreeNode4 child = iterator.next();
			if (value.equals(child.getValue()))
				return child;
		}
		return null;
	}
}
