/*
 * Builds the tree of controllers that EventDispatcher keeps, where each node holds one Controller,
 * a parent link and a children list that is created on first use. Every node made through addChild
 * gets the same owner as the node that made it. fillBundle walks the tree depth first and writes
 * it into nested Bundle objects, one NodeVisitor per item. findNode and removeNode match
 * controllers by reference.
 */
package unnamed;

import annotations.Evaluated;

import java.util.ArrayList;

public class TreeNode3
{
    private Controller data = null;
    private EventDispatcher owner;

    public EventDispatcher getOwner()
    {
        return owner;
    }

    private TreeNode3 parent;
    private ArrayList<TreeNode3> children;

    public ArrayList<Node4> getEntries()
    {

        // A node with no controller, such as the root that buildTree gives null data, has no
        // entries, so fillBundle skips straight to its children.
        return data != null ? data.getEntries() : null;

    }

    @Evaluated
    public Object getValue( String binding )
    {
        if( data == null )
            return null;
        return Expressions.lookup( binding, data );
    }
    @Evaluated
    public Object getText( String binding )
    {
        Object value = getValue( binding );
        // When there is no data or the looked-up value is null, the text is an empty string and
        // never null.
        if( value == null )
            return new String( "" );
        return value.toString();
    }
    /**
     * Проверка на наличие дочерних узлов
     *
     * @return <b>true</b> если узел не имеет дочерних узлов
     */
    public boolean isLeaf()
    {
        // children stays null until the first attachChild, so both null and an emptied list count
        // as a leaf.
        if( children == null || children.size() <= 0 )
            return true;
        return false;
    }

    public TreeNode3 getParent()
    {
        return parent;
    }

    public ArrayList<TreeNode3> getChildren()
    {
        return children;
    }

    public void setData( Controller data )
    {
        this.data = data;
    }

    public void setParent( TreeNode3 parent )
    {
        this.parent = parent;
    }

    public Controller getData()
    {
        return data;
    }

    public TreeNode3( EventDispatcher owner )
    {
        data = null;
        children = null;
        parent = null;
        this.owner = owner;
    }

    public void fillBundle( Bundle bundle )
    {
        ArrayList<Node4> entries = getEntries();
        // Each entry of this node's controller gets its own sub-bundle before any child does, so
        // entries come ahead of child nodes in the bundle.
        if( entries != null )
        {
            for( Node4 entry: entries )
            {
                Bundle subBundle = new Bundle();
                bundle.add( subBundle );
                NodeVisitor visitor = new NodeVisitor( entry );
                subBundle.add( visitor );
            }
        }
        if( children == null )
            return;
        for( TreeNode3 child : children )
        {
            Bundle subBundle = new Bundle();
            bundle.add( subBundle );
            NodeVisitor visitor = new NodeVisitor( child.getData() );
            subBundle.add( visitor );
            // The recursion fills the child's sub-bundle, which then holds the child's visitor,
            // its entries and then its own children.
            child.fillBundle( subBundle );
        }
    }

    public void addChild( Controller data )
    {
        TreeNode3 node = new TreeNode3( owner );
        node.setData( data );
        attachChild( node );
    }


    public void attachChild( TreeNode3 node )
    {
        // Created lazily here, which is why every reader of children must allow for null.
        if( children == null )
            children = new ArrayList<>();
        children.add( node );
        node.setParent( this );
    }

    public TreeNode3 findNode( Controller data )
    {
        if( children == null )
            return null;
        // сначала ищем в текущем уровне
        for( TreeNode3 child: children )
        {
            // Matches by identity, so a distinct but equal controller is not found.
            if( child.getData() == data )
                return child;
        }
        // Direct children are checked first; only then is each subtree searched in list order, and
        // the first match found there is returned.
        for( TreeNode3 child: children )
        {
            if( child.findNode( data ) != null )
                return child.findNode( data );
        }
        return null;
    }

    public void removeNode( Controller data )
    {
        if( children == null )
            return;
        TreeNode3 toRemove = findNode( data );
        if( toRemove == null )
            return;
        // The match can sit below this node, so it is removed from its own parent's list, and its
        // whole subtree goes with it.
        TreeNode3 parent = toRemove.getParent();
        if( parent == null || parent.getChildren() == null )
            return;
        parent.getChildren().remove( toRemove );
    }


    public ArrayList<PropertyMap> collectItems( Object selection )
    {
        // The selection argument is not read, and the result is always a new empty list.
        ArrayList<PropertyMap> result = new ArrayList<>();
        return result;
    }

}
