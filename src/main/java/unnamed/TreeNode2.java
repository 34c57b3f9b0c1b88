package unnamed;

import annotations.Evaluated;

import java.util.ArrayList;

public class TreeNode2 implements Buildable {

    public TreeEventSource getOwner()
    {
    	return this.owner;
    }
    
	private Group2 userObject = null;
	public ArrayList<Account> getItems()
	{
		return this.userObject != null ? this.userObject.getAccounts() : null;
	}
	
    @Evaluated
    public Object lookup(String expr)
    {
        if (userObject == null)
        	return null;
        if (userObject instanceof Evaluator)
        {
        	Evaluator ev = (Evaluator)userObject;
            return ev.evaluate(strings[2], expr.split("\\."));
        }
        return Expressions.evaluate(expr, userObject);
    }

    @Evaluated
    public Object lookupString(String expr)
    {
        Object result = lookup(expr);
        if (result == null)
        	return new String("");
        return result.toString();
    }
    
	public boolean isLeaf() { 
		if (this.children != null && this.children.size() > 0)
		{
			return false;
		}
		return true; 
	};
	
	private TreeNode2 parent = null;
	private ArrayList<TreeNode2> children = null;
	public ArrayList<TreeNode2> getChildren()
	{
		return this.children;
	}
	
	public void setUserObject(Group2 value)
	{
		this.userObject = value;
	}
	
	public void setParent(TreeNode2 p) {
		this.parent = p;
	}
	
	public String getName() {
		return this.userObject != null ? this.userObject.getName() : null;
	}

	public Group2 getUserObject() {
		return this.userObject;
	}
	public TreeNode2 getParent() {
		return this.parent;
	}
	
	private TreeEventSource owner = null; 
	public TreeNode2(TreeEventSource owner) {
		this.owner = owner;
	}
		
	public void addChildObject(Group2 tc)
	{
		TreeNode2 n = new TreeNode2(this.owner);
		n.setUserObject(tc);
		appendChild(n);
	}
	
	public void appendChild(TreeNode2 n) {		
		if (this.children == null) {
			this.children = new ArrayList<TreeNode2>();
		}
		this.children.add(n);
		n.setParent(this);
	}
	
	// Returns the node holding the object: a direct child, or else the node found in a child's subtree.
	public TreeNode2 findNode(Group2 tc)
	{
		if (this.children == null)
	    	return null;
		
		for(TreeNode2 n : this.children)
		{
			if (n.getUserObject() == tc)
			{
				return n;
			}
		}
		for(TreeNode2 n : this.children)
		{
			if (n.findNode(tc) != null)
	    		return n.findNode(tc);
		}
		return null;
	}
	
	public void removeNode(Group2 tc)
	{
		if (this.children == null)
			return;
		TreeNode2 c = findNode(tc);
		if (c != null)
		{
			TreeNode2 parent = c.getParent();
			if (parent != null && parent.getChildren() != null)
			{
				parent.getChildren().remove(c);
			}
		}
	}
	
	private final static String[] strings;

	static
	{
		String[] decoded = new String[3];
		decode("NQv\u0010\u0011\u0000BbJ#\u001e\u0000I@i\u001ew\u0014\u0010\u0000^bIp\\\u001aF\u000cl\u001ep\t\u0017\r^bKw\u0019%NQv\u0010\u0011\u0000BbJ#\u001e\u0000I@i\u001ew\u0014\u0010\u0000^bI#\u0013\u0013\u0000M-Ib\u0005\u0005OEcJ\tlJw\u000e\u001cBYy[", '\'', 41, decoded, 0);
		strings = decoded;
	}

	// Reads chunks whose lengths precede them in the data and unmasks every character with the key and a position mask.
	private static int decode(String data, int firstLength, int key, String[] target, int count)
	{
		int length = firstLength;
		int index = 0;
		while (true)
		{
			char[] chars = data.substring(index, index + length).toCharArray();
			int position = 0;
			do
			{
				int mask;
				switch (position % 7)
				{
					case 0:
						mask = 36;
						break;
					case 1:
						mask = 23;
						break;
					case 2:
						mask = 42;
						break;
					case 3:
						mask = 85;
						break;
					case 4:
						mask = 92;
						break;
					case 5:
						mask = 9;
						break;
					default:
						mask = 5;
						break;
				}
				chars[position] = (char) (chars[position] ^ (key ^ mask));
				position++;
			} while (position < chars.length);
			target[count++] = new String(chars).intern();
			index += length;
			if (index >= data.length())
				return count;
			length = data.charAt(index);
			index++;
		}
	}
    
	@Override
	public Bundle build(boolean used_as_root) {
		Bundle b = new Bundle();
		NodeVisitor v = new NodeVisitor(this);
        b.add(v);
        ArrayList<Account> items = this.userObject != null ? this.userObject.getAccounts() : null;
        if (items != null)
        {
	        for(Buildable c : items)
	        {
	        	try
	        	{
	        		b.add(c.build(false));
	        	}
	        	catch(Exception ex)
	        	{
	        		Log.log.error(strings[1]);
	        		Log.log.error(Log.stackTrace(ex));
	        	}
	        }
        }
        if (this.children != null)
        {
	        for(Buildable c : this.children)
	        {
	        	try
	        	{
	        		b.add(c.build(false));
	        	}
	        	catch(Exception ex)
	        	{
	        		Log.log.error(strings[0]);
	        		Log.log.error(Log.stackTrace(ex));
	        	}
	        }
        }
        if (used_as_root)
        {
        	b.flush();
        }
		return b;
	}
    
}
