package unnamed;

import java.util.ArrayList;

import javax.swing.event.EventListenerList;

public class TreeEventSource implements RouteEventListener {
	private ElementInfo state = new ElementInfo();

	public ElementInfo getState()
	{
		return this.state;
	}
	
	private final EventListenerList listeners = new EventListenerList();
    protected TreeNode2 rootNode = null;
    
    protected AppContext2 context;
    public AppContext2 getContext()
    {
    	return this.context;
    }
    
	protected AppContext7 model = null;
	public AppContext7 getModel() {
		return this.model;
	}
	
	public TreeEventSource(AppContext7 model, AppContext2 context, ArrayList<Group2> accounts)
	{
		this.model = model;
		this.context = context;
		rebuild(accounts);
	}
	
    public void addListener(RouteTreeListener listener) {
        RouteTreeListener[] savedListeners = listeners.getListeners(RouteTreeListener.class);
        for(int index = 0; index < savedListeners.length; index++)
        {
        	if (savedListeners[index] == listener)
        		return;
        }
        listeners.add(RouteTreeListener.class, listener);
    }

    public void removeListener(RouteTreeListener listener) {
        listeners.remove(RouteTreeListener.class, listener);
    }

    public RouteTreeListener[] getListeners() {
        return listeners.getListeners(RouteTreeListener.class);
    }
    
    public Bundle snapshot()
    {
    	return rootNode.build(true);
    }
    
    public void rebuild(ArrayList<Group2> accounts)
    {    	
        rootNode = new TreeNode2(this);
        rootNode.setUserObject((Group2) null);
    	if (accounts == null)
    	{
    		return;
    	}
    	for(Group2 group : accounts)
    	{
    		TreeNode2 c = new TreeNode2(this);
    		c.setUserObject(group);
            rootNode.appendChild(c);
    	}
    }
	
    private final static String[] strings;

    static
    {
    	String[] decoded = new String[8];
    	int count = decode("Yh6\\0ivI\u0006Nh [>i\u0006Oh ]8\u007f\u0006Nh [>i\u0006Oh ]8\u007f\u0005Oh ]8", '\b', 37, decoded, 0);
    	decode("\u0013\"|\u0016z#<\u0003\u0005\u0005\"j\u0017r", '\b', 111, decoded, count);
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
    					mask = 24;
    					break;
    				case 1:
    					mask = 34;
    					break;
    				case 2:
    					mask = 112;
    					break;
    				case 3:
    					mask = 12;
    					break;
    				case 4:
    					mask = 120;
    					break;
    				case 5:
    					mask = 41;
    					break;
    				default:
    					mask = 61;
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
	public void onLoad(EventData args)
	{
		AppContext7 model = (AppContext7)args.get(strings[6]);
		ArrayList<Group2> accounts = (ArrayList<Group2>)args.get(strings[4]);
		if (accounts == null)
			return;
		rebuild(accounts);
		
		if (this.getListeners() != null && this.getListeners().length > 0)
		{
			EventPayload eventArgs = new EventPayload();
			eventArgs.put(strings[1], this);
			eventArgs.put(strings[6], model);
			for(RouteTreeListener listener : this.getListeners())
			{
				listener.changed(eventArgs);
			}
		}		
	}
	
	@Override
	public void onInit(EventData args)
	{
		
	}
	
	@Override
	public void onStart(EventData args)
	{
		
	}
	
	@Override
	public void onPreSave(EventData args)
	{
		AppContext7 model = (AppContext7)args.get(strings[6]);
	}
	
	@Override
	public void onSave(EventData args)
	{
		AppContext7 model = (AppContext7)args.get(strings[0]);
	}

	@Override
	public void onStop(EventData args)
	{
		
	}
	
	@Override
	public void onFocus(EventData args)
	{
		
	}

	@Override
	public void onBlur(EventData args)
	{
		
	}
	
	@Override
	public void onUpdate(EventData args)
	{
		AppContext7 model = (AppContext7)args.get(strings[6]);
		if (this.getListeners() != null && this.getListeners().length > 0)
		{
			EventPayload eventArgs = new EventPayload();
			eventArgs.put(strings[1], this);
			eventArgs.put(strings[6], model);
			for(RouteTreeListener listener : this.getListeners())
			{
				listener.changed(eventArgs);
			}
		}		
	}
	
	@Override
	public void onHide(EventData args)
	{
		
	}
	
	@Override
	public void onShow(EventData args)
	{
		
	}
	
	@Override
	public void onSelect(EventData args)
	{
		
	}
	
	@Override
	public void onClear(EventData args)
	{
		AppContext7 model = (AppContext7)args.get(strings[6]);
		if (this.getListeners() != null && this.getListeners().length > 0)
		{
			EventPayload eventArgs = new EventPayload();
			eventArgs.put(strings[1], this);
			eventArgs.put(strings[6], model);
			for(RouteTreeListener listener : this.getListeners())
			{
				listener.updated(eventArgs);
			}
		}		
	}
	
	@Override
	public void onReset(EventData args)
	{
		AppContext7 model = (AppContext7)args.get(strings[6]);
		ArrayList<Group2> accounts = (ArrayList<Group2>)args.get(strings[2]);
		if (accounts == null)
			return;
		rebuild(accounts);
		if (this.getListeners() != null && this.getListeners().length > 0)
		{
			EventPayload eventArgs = new EventPayload();
			eventArgs.put(strings[1], this);
			eventArgs.put(strings[6], model);
			for(RouteTreeListener listener : this.getListeners())
			{
				listener.changed(eventArgs);
			}
		}
		
	}
	
	@Override
	public void onRefresh(EventData args)
	{
		
	}
		
	@Override
	public void onAddChild(EventData args)
	{
		AppContext7 model = (AppContext7)args.get(strings[6]);
		Group2 child = (Group2)args.get(strings[7]);
		if (child == null)
			return;
		rootNode.addChildObject(child);
		
		if (this.getListeners() != null && this.getListeners().length > 0)
		{
			EventPayload eventArgs = new EventPayload();
			eventArgs.put(strings[1], this);
			eventArgs.put(strings[6], model);
			eventArgs.put(strings[7], args.get(strings[7]));
			for(RouteTreeListener listener : this.getListeners())
			{
				listener.added(eventArgs);
			}
		}
	}
	
	@Override
	public void onRemoveChild(EventData args)
	{
		AppContext7 model = (AppContext7)args.get(strings[6]);
		rootNode.removeNode((Group2)args.get(strings[7]));
		
		if (this.getListeners() != null && this.getListeners().length > 0)
		{
			EventPayload eventArgs = new EventPayload();
			eventArgs.put(strings[1], this);
			eventArgs.put(strings[6], model);
			eventArgs.put(strings[7], args.get(strings[7]));
			for(RouteTreeListener listener : this.getListeners())
			{
				listener.removed(eventArgs);
			}
		}
		
	}
	
	@Override
	public void onMoveChild(EventData args)
	{
		AppContext7 model = (AppContext7)args.get(strings[6]);
		Group2 child = (Group2)args.get(strings[5]);
		if (child == null)
			return;
		rootNode.removeNode(child);
		
		if (this.getListeners() != null && this.getListeners().length > 0)
		{
			EventPayload eventArgs = new EventPayload();
			eventArgs.put(strings[3], this);
			eventArgs.put(strings[6], model);
			eventArgs.put(strings[7], args.get(strings[7]));
			for(RouteTreeListener listener : this.getListeners())
			{
				listener.detached(eventArgs);
			}
		}
		
	}
	
	@Override
	public void onPause(EventData args)
	{
		
	}
	
	@Override
	public void onResume(EventData args)
	{
		
	}
	
	@Override
	public void onClose(EventData args)
	{
		
	}
	
	@Override
	public void onRestore(EventData args)
	{
		
	}
	
	@Override
	public void onDisable(EventData args)
	{
		
	}
}
