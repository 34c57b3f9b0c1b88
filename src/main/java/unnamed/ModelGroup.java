package unnamed;

import java.util.ArrayList;

public class ModelGroup
{
    /** Misc settings that apply for the group. */
    private ElementInfo settings = new ElementInfo();
    public ElementInfo getSettings(){ return settings; }

    /** root list of nodes for a group */
    protected ArrayList<TreeNode> items = null;
    protected AppContext2 owner;

    public ArrayList<TreeNode> getItems(){ return items; }

    /** Context that owns this group. */
    public AppContext2 getOwner(){ return this.owner; }

    /** All items of the group. */
    protected ArrayList<Item> nodes = new ArrayList<Item>();

    private static final String label;

    static
    {
        char[] chars = "K\u0002IgjY2nWTck\u0010({\u0012E+aV|}\u001fE+c_8l\u001b\u0000l|_)y".toCharArray();
        for(int index = 0; index < chars.length; index++)
        {
            int mask;
            switch(index % 7)
            {
            case 0:
                mask = 6;
                break;
            case 1:
                mask = 120;
                break;
            case 2:
                mask = 47;
                break;
            case 3:
                mask = 4;
                break;
            case 4:
                mask = 1;
                break;
            case 5:
                mask = 63;
                break;
            default:
                mask = 83;
                break;
            }
            chars[index] = (char)(chars[index] ^ (15 ^ mask));
        }
        label = new String(chars).intern();
    }

    public ArrayList<Item> getNodes(){ return nodes; }

    /** Constructor.*/
    public ModelGroup(AppContext2 context)
    {
        this.owner = context;
    }

    public Bundle buildTree()
    {
        boolean some = Item.count() != 0;

        Log.log.debug(label);

        Bundle myBundle = new Bundle();

        //The root entry has no tree node.
        myBundle.add(new NodeVisitor(null));

        //Then, add a bundle for each item.
        if(items != null)
        {
            for(TreeNode item : items)
            {
                Bundle group_bun = new Bundle();
                myBundle.add(group_bun);
                group_bun.add(new NodeVisitor(item));
            }
        }
        return myBundle;
    }



    public void setItems(ArrayList<Item> data)
    {
        boolean some = Item.version() != 0;

        if(items != null)
        {
            items.clear();
        }
        nodes.clear();

        items = new ArrayList<TreeNode>();
        if(data != null)
        {
            for(Item e : data)
            {
                TreeNode newer = new TreeNode(e);
                items.add(newer);
                nodes.add(e);
            }
        }
    }


    public ArrayList<Item> findNodesByType(NodeType type)
    {
        boolean some = Item.version() != 0;

        if(type == null)
        {
            return null;
        }

        ArrayList<Item> foundItems = new ArrayList<>();

        for(int i = 0; i < nodes.size(); i++)
        {
            Item found = nodes.get(i);

            if(found.getType() == type)
            {
                foundItems.add(found);
            }
        }

        return foundItems;
    }



}
