package unnamed;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.event.EventListenerList;

import net.miginfocom.swing.MigLayout;

/**
 * 	Custom filter panel with a search field and option checkboxes
 */
@SuppressWarnings("serial")
public class FilterPanel extends JPanel {

//	===============================================================================================
//	MEMBERS/STATIC
//	===============================================================================================
		
	private static final String 	nameKey, 
									valueKey,
									modeKey, 
									typeKey,
									boxKey,
									iconKey;
	
	private static final Font font;
	
//	===============================================================================================
//	MEMBERS/NON-STATIC
//	===============================================================================================
	
	AppContext2 owner;
	
	/** Field containing search string **/
	JTextField textField;
	
	Color highlight = null;
	
	String defaultText 		= Messages.get(strings[27]);
	private Color idleColor = Color.GRAY, 
				  activeColor = Color.BLUE;
	
	private boolean edited = false;
	
	private ArrayList<PropertyMap> options = null;
	
	private JButton resetButton;
			
	private final EventListenerList listenerList = new EventListenerList();
	
	private String[] selectedValues = null;
	
//	===============================================================================================
//	FILTER LISTENING
//	===============================================================================================
	
	public void addListener(FilterListener filterListener) {
		for (FilterListener listener : listenerList.getListeners(FilterListener.class)) {
			if (listener == filterListener) return;
		}
		listenerList.add(FilterListener.class, filterListener);
	}
	
	public void removeListener(FilterListener filterListener) {
		listenerList.remove(FilterListener.class, filterListener);
	}
	
	public FilterListener[] getListeners() {
		return listenerList.getListeners(FilterListener.class);
	}
	
	/** Makes the table the bar filters: it listens in place of the one before. */
	public void setTable(FilterListener table) {
		if (this.table != null) removeListener(this.table);
		this.table = table;
		addListener(table);
	}
	
	private FilterListener table;
		
//	===============================================================================================
//	CONSTRUCTORS
//	===============================================================================================
	
	ActionListener escapeAction = (e)-> {
		if (!textField.getText().equals(defaultText)) {
			reset();
			textField.setText(defaultText);
		}
		// Notify for data model refresh
		if (owner != null) owner.refresh();	
	};
	
	private void bindEscape() {
		KeyStroke escapeKey = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		registerKeyboardAction(escapeAction, escapeKey, JComponent.WHEN_IN_FOCUSED_WINDOW);
	}
	
	private void unbindEscape() {
		KeyStroke escapeKey = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		unregisterKeyboardAction(escapeKey);
	}
	
	public FilterPanel(AppContext2 owner, String[] options) {
		this(owner, options, null);
	}
	
	/** A bar over a table of its own model: the table filters itself as a listener; no runner to refresh. */
	public FilterPanel(ShapeTreeModel model, String[] options) {
		this((AppContext2) null, options, null);
	}
	
	public FilterPanel(AppContext2 owner, String[] options, String[] selectedValues) {
		AppState[] marker = getStates();
		this.owner = owner;
		this.options = parseOptions(options);
		this.selectedValues = selectedValues;
		buildUi();
		if (marker != null) AppState.setStates(new AppState[3]);
	}
	
//	===============================================================================================
//	OPTION PARSING
//	===============================================================================================
		
	/**
	 * 	Creates a list of PropertyMaps from raw string[] 
	 */
	private static ArrayList<PropertyMap> parseOptions(String[] options) {
		ArrayList<PropertyMap> list = new ArrayList<>();
		for (int i = 0; i < options.length; ++i) {
			String[] properties = options[i].trim().split(";");
			PropertyMap map = new PropertyMap();
			for (int j = 0; j < properties.length; ++j) {
				String[] pair = properties[j].trim().split("=");
				if (pair.length != 2) continue;
				String key = pair[0].trim();
				String val = pair[1].trim();
				if (key.equals(strings[21])) {
					String s = strings[24] + val;
					val = Messages.get(s);
					if (val.startsWith("filterPanel.column.")) val = pair[1].trim();
					map.put(strings[29], val);
				} else if (key.equals(strings[12])) {
					map.put(valueKey, val);
				} else if (key.equals(strings[5])) {
					map.put(modeKey, Condition.parseMode(val));
				} else if (key.equals(strings[31])) {
					map.put(typeKey, Condition.parseType(val));
				} else {
					Log.log.warn(strings[7], key);
				}
			}
			list.add(map);
		}
		return list;
	}
	
//	===============================================================================================
//	BUILDING UI
//	===============================================================================================
	
	private void buildUi(){
		setLayout(new MigLayout(strings[32], strings[37], strings[4]));
		JPanel panel = new JPanel();
		add(panel, strings[16]);
		panel.setLayout(new MigLayout(strings[20], strings[0], strings[17]));
		addTextField(panel);
		addOptionBoxes(panel);
		addResetButton(panel);
	}
		
	/**
	 * 	Creates and adds the field
	 */
	private void addTextField(JPanel panel) {
		// add field	
		String growStr = strings[26];
		textField = new JTextField();
		textField.setFont(font);
		textField.setText(defaultText);
		textField.setForeground(idleColor);
		panel.add(textField, growStr);	
		textField.setColumns(10);
		// add listener
		textField.addFocusListener(createFocusListener());
		// add key listener
		textField.addKeyListener(new FieldKeyListener(this));
	}
	
	/**
	 * 	Handles text field behavior through focus transitions
	 */
	private FocusAdapter createFocusListener() {
		return new FieldFocusHandler(this);
	}
	
	/**
	 * 	Creates and adds the reset button
	 * @param panel
	 */
	private void addResetButton(JPanel panel) {
		// reset button configuration
		resetButton = new JButton();
		resetButton.setFocusPainted(false);
		resetButton.setIcon(IconLoader.loadIconFromDirectory(iconKey, strings[23], 12));
		resetButton.setEnabled(false); // deactivate until changes have been made
		// reset button behavior
		resetButton.addActionListener((e)-> {
			reset();
			textField.setText(defaultText);
			textField.setForeground(idleColor);
			if (owner != null) owner.refresh();
		});
		// add button
		String constraints = strings[22];
		panel.add(resetButton, constraints);
	}
	
	/**
	 * 	Creates the option checkboxes and the button that shows them
	 */
	private void addOptionBoxes(JPanel panel) {
		JPanel optionPanel = new JPanel();
		optionPanel.setBorder(null);
		optionPanel.setVisible(false);
		optionPanel.setLayout(new MigLayout("", strings[8], strings[1]));
		add(optionPanel, strings[35]);
		JCheckBox[] boxes = new JCheckBox[options.size()];
		int index = 0;
		for (PropertyMap map : options) {
			String name = (String)map.get(nameKey);
			String value = (String)map.get(valueKey);
			boxes[index] = new JCheckBox(name);
			map.put(boxKey, boxes[index]);
			boxes[index].addActionListener((e)-> onFieldEdited());
			boxes[index].setSelected(isPreselected(value));
			String constraints = strings[10] + index + strings[9];
			optionPanel.add(boxes[index], constraints);
			++index;
		}
		// Expander / collapser for option panel	
		JToggleButton optionsButton = new JToggleButton();
		optionsButton.setFocusPainted(false);
		optionsButton.setIcon(IconLoader.loadIconFromDirectory(strings[25], strings[30], 12));
		optionsButton.setRolloverIcon(IconLoader.loadIconFromDirectory(iconKey, strings[13], 12));
		optionsButton.setSelectedIcon(IconLoader.loadIconFromDirectory(iconKey, strings[40], 12));	
		optionsButton.addActionListener((e)-> optionPanel.setVisible(optionsButton.isSelected()));
		// add button
		panel.add(optionsButton, strings[3]);
	}
	
	/** Keeps the options checked now as the ones the bar checks when its boxes are made again. */
	public void saveState() {
		List<String> checked = new ArrayList<>();
		for (PropertyMap map : options) {
			JCheckBox box = (JCheckBox) map.get(boxKey);
			if (box != null && box.isSelected()) checked.add((String) map.get(valueKey));
		}
		selectedValues = checked.toArray(new String[0]);
	}
	
	private boolean isPreselected(String value) {
		if (CollectionUtils.isEmpty(selectedValues)) return true;
		List<String> list = Arrays.asList(selectedValues);
		if (list.indexOf(value) == -1) return false;
		return true;
	}

//	===============================================================================================
//	BEHAVIOR
//	===============================================================================================

	/**
	 * 	Refresh data model and notify listeners of change
	 */
	@SuppressWarnings("static-access")
	final void onFieldEdited() {
		if (!textField.getText().equals(defaultText)) {
			fireChanged(textField.getText().trim());
			if (!edited) { 
				textField.setForeground(activeColor);
				textField.setFont(new Font(strings[36], Font.BOLD, 11));
				edited = true;
				bindEscape();
				resetButton.setEnabled(true); // reactivate button object
			}
			// Notify for data model refresh
			if (owner != null) owner.notifyChanged(null);	
		}
	}

	/** 
	 * 	Reset to initial state
	 */
	@SuppressWarnings("static-access")
	public void reset() {
		fireCleared();
		edited = false;
		textField.setText(defaultText);
		unbindEscape();
		resetButton.setEnabled(false);
		textField.setForeground(idleColor);
		textField.setFont(font);
		// reset cursor
		Cursor cursor = new Cursor(Cursor.DEFAULT_CURSOR);
		if (owner != null && owner.getCurrentView() != null) 
			owner.getCurrentView().setCursor(cursor);	
		setCursor(cursor);
		if (AppState.getStates() != null) setStates(new AppState[3]);
	}
	
//	===============================================================================================
//	FILTER-CHANGE NOTIFICATION
//	===============================================================================================
	
	/**
	 * 	Fires a filter-change notification to listeners. Generates a 
	 * 	filtering tree from the field's text contents in conjunction to 
	 *  the panels option mappings. Each option corresponding to a checked 
	 *  box will be attached to the tree as one disjunction (OR) operand.
	 * @param fieldText - Text to be filtered
	 */
	private void fireChanged(String fieldText) {
		CompositeFilter root = null, tail = null;
		if (!CollectionUtils.isEmpty(fieldText)) {
			for (PropertyMap option : options) {
				String name = (String)option.get(strings[14]);
				ComparisonOperator mode = (ComparisonOperator)option.get(strings[18]);
				ValueType type = (ValueType)option.get(strings[19]);
				JCheckBox box = (JCheckBox)option.get(strings[6]);
				// Generate part of syntax tree for each checked option
				if (box == null || !box.isSelected()) continue;
				Condition condition = new Condition(name, mode, fieldText, type);
				CompositeFilter subNode = new CompositeFilter(condition);
				// initialize tree
				if (root == null) {
					root = subNode;
					tail = root;
					continue;			
				}	// attach subtree
				tail.attach(subNode, Connective.L_OR);
				tail = subNode;	
			}		
		}
		FilterEvent event = null;
		for (FilterListener filterListener : getListeners()) {
			if (event == null) {
				PropertyMap map = new PropertyMap();
				map.put(strings[2], root);
				event = new FilterEvent(map);
			}
			filterListener.filterChanged(event);
		}
	}
	
	/**
	 * 	Notifies listeners of field clear
	 */
	private void fireCleared() {
		FilterEvent event = null;
		for (FilterListener filterListener : getListeners()) {
			if (event == null) {
				event = new FilterEvent(null);
			}
			filterListener.filterCleared(event);
		}
	}
	
	public void enableEditing() {
		textField.setEditable(true);
	}
	
	public void disableEditing() {
		textField.setEditable(false);
	}
	
//	===============================================================================================
//	STATIC CACHE
//	===============================================================================================
	
	private static AppState[] states;
	public static void setStates(AppState[] states) {
		FilterPanel.states = states;
	}
	public static AppState[] getStates() {
		return states;
	}
	
//	===============================================================================================
//	STRING CACHE
//	===============================================================================================

	private static final String[] strings;
	
	// Decodes the string table from two blocks of length-prefixed chunks
	static {
		String[] decoded = new String[41];
		int count = 0;
		setStates(null);
		String block = "k#P*/\u0019BY(N\u0018\u0003EVU\"\u0003\u0018\u0003EVU\"\u0003\u0018\u0002k\u0019\u0006V-N1=G\u000bGd\u0010wy\u0019L\u0010v\u0010d\u0004k\u0019y\u0018\u0004]+F \u0003R+Z\u001de*I+7BJ\u0010\"K),PV\u0010+R11ZJ\u0010/G<b\u0015_M\u0006k(G#,h\u0002\u0010t\u0005S!N)x\u0005Y'M++\u0005F%N0=\u0017V-N1=G\t_4V,7[Wo&N0=\u001bT^#\u0005F%N0=\u0003R+Z\u0005W6M2 \u0002k\u0019\u0004]+F \u0004D=R \u000eY*Q ,F\u0004\u0000hE$(\u0015\u0016\u0004^%O \u000bGd\u0010wy\u0019L\u0010v\u0010d\u0010V-N1=G\tS(G$*\u001bT^#\u0013V-N1=GtQ*G)vVK\\1O+v\u0005Y'M++\u0005W6M2 \u0010V-N1=GtQ*G)v]M^0\u0005F%N0=\u0004^%O \u0012V-N1=G\t_4V,7[W\u001e4L\"\u0004D=R \u001aY*Q ,F\u0004\u0000hU79E\u0004\u0001hJ,<PI_ Gek\u0004]+F \u0004D=R \u0005W6M2 \u0006t-C)7R\u000bk#P*/\u0019BY(N\u0018\u0004^%O ";
		int blockLength = block.length();
		int chunkLength = 25;
		int key = 3;
		boolean lastBlock = false;
		int position = -1;
		while (true) {
			position++;
			char[] chars = block.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
				case 0: mask = 51; break;
				case 1: mask = 71; break;
				case 2: mask = 33; break;
				case 3: mask = 70; break;
				case 4: mask = 91; break;
				case 5: mask = 54; break;
				default: mask = 39; break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			position += chunkLength;
			if (position < blockLength) {
				chunkLength = block.charAt(position);
			} else if (!lastBlock) {
				block = "4m\u0003iw\u0012\u001b\u0016m\u000eq}\u0007I\u001ft\u0016lw\u001b\u0017/w\u0007i}\u0016\u0010\u0015`Luv\u0012";
				blockLength = block.length();
				chunkLength = 6;
				position = -1;
				key = 67;
				lastBlock = true;
			} else {
				break;
			}
		}
		strings = decoded;
		nameKey = strings[38];
		valueKey = strings[28];
		modeKey = strings[33];
		typeKey = strings[34];
		boxKey = strings[15];
		iconKey = strings[11];
		font = new Font(strings[39], Font.PLAIN, 11);
	}
}
