package unnamed;

import annotations.Evaluated;

import java.util.ArrayList;

public class TreeNode implements Buildable {
	
	private Item kind;
	private ModelGroup data;
	private TreeNode parent;
	private ArrayList<TreeNode> children;
	
	private static final String[] strings;
	
	// decodes the class's string table: each chunk is XORed with a fixed key,
	// the char after a chunk gives the length of the next one
	static {
		String INPUT = "<\u000ek\u007fN\u001fl\u0010\u0015>q_Vn\u001bAj{O\u001fp\u0010\u0016m3EY\"\u001eAjaOZ\"\u0011\u000ezv\t\u001e\u0015jaC]w\u000b\u0004";
		int LENGTH = INPUT.length();
		char MASKB = (char) 'h';
		String[] STRINGS = new String[2];
		
		char[] CLIST;
		int OFFSET;
		int SHIFTB;
		char MARK1 = '\'';

		for (int POSITION = -1, INDEX = 0; ; ) {
			POSITION++;
			CLIST = INPUT.substring(POSITION, POSITION + MARK1).toCharArray();
			OFFSET = 0;
				
			do {
				switch (OFFSET % 7) {
					case 0:
						SHIFTB = 23;
						break;
					case 1:
						SHIFTB = 9;
						break;
					case 2:
						SHIFTB = 118;
						break;
					case 3:
						SHIFTB = 123;
						break;
					case 4:
						SHIFTB = 66;
						break;
					case 5:
						SHIFTB = 87;
						break;
					default:
						SHIFTB = 106;
						break;
				}
				int MASKC = MASKB ^ SHIFTB;
				CLIST[OFFSET] = (char) (CLIST[OFFSET] ^ MASKC);
				OFFSET++;
			} while (OFFSET < CLIST.length);
				
			STRINGS[INDEX++] = new String(CLIST).intern();
			POSITION += MARK1;
			if (POSITION < LENGTH) {
				MARK1 = INPUT.charAt(POSITION);
			} else {
				break;
			}
		}

		strings = STRINGS;
	}
	
	public ModelGroup getKind() {
		return data;
	}
	
	public Item getData() {
		return kind;
	}
	
	@Evaluated
	public Object evaluate(String expression) {
		if (kind == null) {
			return null;
		}

		if (kind instanceof Evaluator) {
			return ((Evaluator)kind).evaluate(strings[1], expression.split("\\."));
		} else {
			return Expressions.evaluate(expression, kind);
		}
	}
	
	@Evaluated
	public Object evaluateAsString(String expression) {
		Object result = evaluate(expression);
		return result == null ? new String("") : result.toString();
	}
	
	public boolean isLeaf() {
		return !(children != null && children.size() > 0);
	}
	
	public TreeNode getParent() {
		return parent;
	}
	
	public ArrayList<TreeNode> getChildren() {
		return children;
	}
	
	public void setData(Item data) {
		this.kind = data;
	}
	
	public void setParent(TreeNode parent) {
		this.parent = parent;
	}
	
	public Item getItem() {
		return kind;
	}
	
	public String getName() {
		return kind == null ? null : kind.getName();
	}
	
	public TreeNode(Item item) {
		this.kind = item;
		children = null;
		parent = null;
	}
	
	public void addChild(Item item) {
		TreeNode node = new TreeNode(item);
		node.setData(item);
		addChild(node);
	}
	
	public void addChild(TreeNode node) {
		if (children == null) {
			children = new ArrayList<TreeNode>();
		}
	
		children.add(node);
		node.setParent(this);
	}
	
	public TreeNode findNode(Item data) {
		if (children == null) {
			return null;
		}
		
		for (TreeNode child : children) {
			if (child.getItem() == data) {
				return child;
			}
		}
		
		for (TreeNode child : children) {
			if (child.findNode(data) != null) {
				return child.findNode(data);
			}
		}
		
		return null;
	}
	
	public void removeNode(Item data) {
		if (children == null) {
			return;
		}
		
		TreeNode found = findNode(data);
		if (found != null) {
			TreeNode parent = found.getParent();
			if (parent != null && parent.getChildren() != null) {
				parent.getChildren().remove(found);
			}
		}
	}
	
	@Override
	public Bundle build(boolean dump) throws Exception {
		Bundle bundle = new Bundle();
		bundle.add(new NodeVisitor(this));
		
		if (children != null)
			for (Buildable child : children) {
				try {
					bundle.add(child.build(false));
				} catch (Exception error) {
					Log.log.error(strings[0]);
					Log.log.error(Log.stackTrace(error));
				}
			}
		
		if (dump) {
			bundle.flush();
		}
		
		return bundle;
	}
	
}
