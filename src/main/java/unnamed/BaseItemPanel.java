package unnamed;

import annotations.Nullable;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public abstract class BaseItemPanel extends JPanel implements ActionListener {
	
//	===============================================================================================
//	MEMBERS/STATIC
//	===============================================================================================

	protected final static String label;
	
	/** Static map of panel builders **/
	protected static Map<Class<? extends Item2>, PanelBuilder> renderers = new HashMap<>();
	
//	===============================================================================================
//	MEMBERS/NON-STATIC
//	===============================================================================================
	
	/** Set when the item changes or a refresh is forced **/
	protected boolean dirty  = false;
	
	/** Refresh freeze sentinel **/
	private boolean suspended = false;
	
	/** The current item **/
	protected Item2 currentItem;
	
	protected AppContext2 context = null;

//	===============================================================================================
//	GETTERS / SETTERS
//	===============================================================================================

	public AppContext2 getContext() { return context; }
		
	public synchronized void setSuspended(boolean suspended) { this.suspended = suspended; }
	
	public boolean isSuspended() { return suspended; }
	
	public void setItem(@Nullable Item2 item) {	
		// Nothing to do if the unwrapped item is already current
		if (item !=	null) {
			Item2 local = this.currentItem;
			item = unwrapItem(item);
			if (local != null && local == item) return;
		}
		currentItem = item;
		dirty = true;
	}
	
	/**
	 * 	De-alias item in order to be displayed
	 * @param item - Item to be aliased
	 */
	private Item2 unwrapItem(Item2 item) {	
		if (item instanceof ItemWrapper) {
			ItemWrapper wrapper = (ItemWrapper)item;
			ItemWrapper inner = wrapper.getInner();
			// Clear the list assembly property of the wrapped builder
			if (inner instanceof ItemBuilder) {
				ItemBuilder b = (ItemBuilder)inner;
				b.setProperty(ItemKind2.LIST_ASSEMBLY, null);
				item = b;
			}
		}
		return item;
	}
	
	/** 
	 * 	Attempt item replacement.
	 * @param oldItem
	 * @param newItem
	 */
	public boolean replaceItem(Item2 oldItem, Item2 newItem) {
		if (currentItem == oldItem) {
			setItem(newItem);
			return true;
		}
		return false;
	}
			
	protected void registerRenderer(Class<? extends Item2> key, PanelBuilder panelBuilder) {
		renderers.put(key, panelBuilder);
	}
	
//	===============================================================================================
//	CONSTRUCTORS
//	===============================================================================================
	
	public BaseItemPanel(AppContext2 context) {
		String marker = getCurrentKey();
		this.context = context;
		if (AppState.getStates() != null) setCurrentKey("");
	}
	
	public static JPanel createPanel() {
		String marker = getCurrentKey();
		JPanel rootPanel = new JPanel();
		rootPanel.setLayout(new BoxLayout(rootPanel, BoxLayout.PAGE_AXIS));
		rootPanel.setOpaque(true);
		rootPanel.setPreferredSize(new Dimension(300, 100));
		// init title panel
		JPanel titledPanel = new JPanel(new GridBagLayout());
		titledPanel.setOpaque(true);	
		rootPanel.add(titledPanel);		
		// make title stand out
		Border b1 = BorderFactory.createTitledBorder("");
		Border b2 = BorderFactory.createEmptyBorder(5, 5, 5, 5);
		Border b3 = BorderFactory.createCompoundBorder(b1, b2);
		titledPanel.setBorder(b3);
		// add info label
		String info = Messages.get(strings[1]);
		JLabel label = new JLabel(info, SwingConstants.CENTER);
		label.setForeground(Color.red);	
		titledPanel.add(label, ComponentUtil.constraints(0,0));
		if (marker != null) AppState.setStates(new AppState[1]);
		return rootPanel;
	}
	
//	===============================================================================================
//	COMMANDS
//	===============================================================================================

	public abstract void refresh();
	
	@Override
	public void actionPerformed(ActionEvent e) {}
	
//	===============================================================================================
//	LISTENERS
//	===============================================================================================
	
	/**
	 * 	Refresh only if currently focused
	 * @param item
	 */
	public void refreshIfCurrent(Item2 item) {
		if (isSuspended()) return;
		if (item == currentItem) 
			refresh();
	}
	
	/**
	 * 	Refresh only if currently focused
	 * @param e - Event received
	 */
	public void refreshIfSelected(ChangeEvent2 e) {
		if (isSuspended()) return;
		if (e == null || e.isConsumed()) return;
		if (e.getItem() == currentItem)
			refresh();
	}
	
	/**
	 * 	Receives forwarded item event
	 * @param e - Event received
	 */
	public void refreshIfRelevant(ItemEvent2 e) {
		if (isSuspended()) return;
		if (e == null || e.getSource() == null) return;
		if (e.getSource().getItem() == currentItem)
			refresh();
	}
	
	/**
	 * 	Mark dirty and refresh
	 */
	public void forceRefresh() {
		dirty = true;
		refresh();
	}
	
//	===============================================================================================
//	STATIC CACHE
//	===============================================================================================
	
	private static String currentKey;
	public static void setCurrentKey(String currentKey) {
		BaseItemPanel.currentKey = currentKey;
	}
	public static String getCurrentKey() {
		return currentKey;
	}

//	===============================================================================================
//	STRING CACHE
//	===============================================================================================

	private static final String[] strings;
	
	// Decodes the string table from a block of length-prefixed chunks
	static {
		String[] decoded = new String[2];
		int count = 0;
		String block = "'\u0013k32-4\u000f*\u0002z?u1&-\u0013s|5.)&";
		int blockLength = block.length();
		int chunkLength = 7;
		int position = -1;
		setCurrentKey(null);
		while (true) {
			position++;
			char[] chars = block.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
				case 0: mask = 9; break;
				case 1: mask = 60; break;
				case 2: mask = 85; break;
				case 3: mask = 24; break;
				case 4: mask = 17; break;
				case 5: mask = 11; break;
				default: mask = 13; break;
				}
				chars[index] = (char) (chars[index] ^ (74 ^ mask));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			position += chunkLength;
			if (position >= blockLength) break;
			chunkLength = block.charAt(position);
		}
		strings = decoded;
		label = strings[0];
	}
}
