/*
 * Puts a clickable button into one JTable column by acting as both the column's renderer and its
 * editor. Painting uses rendererButton, while a cell being edited shows editorButton, whose click
 * stops editing and passes the model row to the supplied Action. The cell value becomes the button
 * label, as text or as an Icon. Whether MarkerRegistry currently returns markers decides whether
 * icons, selection colours and the focus border are shown. A mouse listener on the table pairs
 * each press with its release so that editing ends when the mouse is released.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.AbstractCellEditor;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

/**
 * Shows a button in a table column and runs an action when it is clicked.
 * Uses a separate button for rendering.
 */
public class ActionButtonCell extends AbstractCellEditor implements TableCellRenderer, TableCellEditor, ActionListener, MouseListener { 
  private static final long serialVersionUID = 1L;
	private JTable table;
    private Action action;
    /**
     * Kept only so getMnemonic can return it; setMnemonic pushes the key to both buttons so
     * painted and edited cells match.
     */
    private int mnemonic;
    /**
     * The editor button's own border, read before setSelectedBorder replaces it; the renderer
     * falls back to it for cells without focus.
     */
    private Border normalBorder;
    private Border selectedBorder;
    private JButton rendererButton;
    private JButton editorButton;
    /**
     * Value of the cell being edited, handed back unchanged by getCellEditorValue, so a click
     * never alters the model value.
     */
    private Object editorValue;
    /**
     * Set only by a press that arrives while this object is the active editor, so a release that
     * began elsewhere does not stop editing.
     */
    private boolean pressed;

    /**
     * Constructor
     * @param table the table
     * @param action the action to be performed
     * @param column the column to be used as a button
     */
    public ActionButtonCell(JTable table, Action action, int column) { 
        this.table = table;
        this.action = action;
        rendererButton = new JButton();
        editorButton = new JButton();
        editorButton.setFocusPainted(false);
        editorButton.addActionListener(this);
        // This must run before setSelectedBorder, which overwrites the editor button's border;
        // read afterwards, both fields would hold the selected border.
        normalBorder = editorButton.getBorder();
        setSelectedBorder(new LineBorder(Color.BLUE));
        
        TableColumnModel columnModel = table.getColumnModel();
        columnModel.getColumn(column).setCellRenderer(this);
        columnModel.getColumn(column).setCellEditor(this);
        // Listening on the table rather than on the button lets mousePressed and mouseReleased see
        // clicks that start the edit.
        table.addMouseListener(this);
        
    }
    
    public Border getSelectedBorder() {
    	return selectedBorder;
    }
    
    public void setSelectedBorder(Border border) {
    	selectedBorder = border;
    	// An editing cell shows this border at once, while the renderer uses it only for the
    	// focused cell.
    	editorButton.setBorder(border);
    }
    
    // for button mnemonic key
    public int getMnemonic() {
    	return mnemonic;
    }
    
    public void setMnemonic(int key) {
    	mnemonic = key;
    	rendererButton.setMnemonic(key);
    	editorButton.setMnemonic(key);
    }

    /**
     * Implementations of the TableCellEditor interface
     */
    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) { 
    	// Markers are fetched on every call, so the label style follows the registry's current
    	// state rather than the state at construction.
    	Marker[] markers = MarkerRegistry.current();
    	if (value == null) {
        	editorButton.setText("");
        	editorButton.setIcon(null);
        	if (markers != null) {
        		editorValue = value;
        		return editorButton;
        	}
    	} 
    	// With markers an Icon is shown as the icon alone; without markers it is shown as its
    	// toString text instead.
    	if (value instanceof Icon) {
        	editorButton.setText("");
        	editorButton.setIcon((Icon)value);
        	if (markers == null) {
            	editorButton.setText(value.toString());
            	editorButton.setIcon(null);
        	}
    	} else {
        	editorButton.setText(value.toString());
        	editorButton.setIcon(null);
    	}
        editorValue = value;
        return editorButton;
    } 

    @Override
    public Object getCellEditorValue() { 
        return editorValue;
    } 
    
    /**
     * Implementation of the TableCellRenderer interface
     * @param table the table
     * @param value the String or icon
     * @param isSelected is row selected
     * @param row the row number
     * @param column the column number containing the button
     * @return the component
     */
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) { 
    	// rendererButton is shared by every painted cell, so each branch resets colours, border,
    	// text and icon; otherwise values would carry over from the previous cell.
    	Marker[] markers = MarkerRegistry.current();
    	if (isSelected) {
    		rendererButton.setForeground(table.getSelectionForeground());
    		rendererButton.setBackground(table.getSelectionBackground());
    		// Without markers a selected cell is painted like an unselected one, using the table
    		// foreground and the background looked up under backgroundKey.
    		if (markers == null) {
        		rendererButton.setForeground(table.getForeground());
        		rendererButton.setBackground(UIManager.getColor(backgroundKey));
    		}
    	} else {
    		rendererButton.setForeground(table.getForeground());
    		rendererButton.setBackground(UIManager.getColor(backgroundKey));
    	}
    	if (hasFocus) {            
        	rendererButton.setBorder(selectedBorder);
        	// Without markers the focused cell keeps the normal border, so focus is not marked.
        	if (markers == null)
                rendererButton.setBorder(normalBorder);
    	} else {
    		rendererButton.setBorder(normalBorder);
    	}
    	if (value == null) {
        	rendererButton.setText("");
        	rendererButton.setIcon(null);
        	if (markers != null)
            	return rendererButton;
    	} 
    	if (value instanceof Icon) {
        	rendererButton.setText("");
        	rendererButton.setIcon((Icon)value);
        	if (markers == null) {
            	rendererButton.setText(value.toString());
            	rendererButton.setIcon(null);
        	}
    	} else {
        	rendererButton.setText(value.toString());
        	rendererButton.setIcon(null);
    	}
        return rendererButton;
    } 

    @Override
    public void actionPerformed(ActionEvent e) { 
        // The editing row is read before fireEditingStopped, because JTable reports -1 once
        // editing has stopped. Converting it to the model index keeps the number right in a sorted
        // or filtered table.
        int row = table.convertRowIndexToModel(table.getEditingRow());        
        fireEditingStopped();
        // The model row travels as the action command, with the table as source; model row 3 gives
        // the command "3".
        ActionEvent action2 = new ActionEvent(table, ActionEvent.ACTION_PERFORMED, ""+row);
        action.actionPerformed(action2);
    } 

    @Override
    public void mousePressed(MouseEvent e) {if (table.isEditing() && table.getCellEditor() == this)
            pressed = true;}
    
    @Override
    public void mouseReleased(MouseEvent e) { 
        // pressed is true only if this editor was active at the press, so getCellEditor here is
        // this object; pressed is cleared after every release.
        if (pressed && table.isEditing()) 
            table.getCellEditor().stopCellEditing();
        pressed = false;
    } 

    @Override
    public void mouseClicked(MouseEvent e) {}

    @Override
    public void mouseEntered(MouseEvent e) {}

    @Override
    public void mouseExited(MouseEvent e) {}
    
    /**
     * Key passed to UIManager.getColor for the unselected button background; it is assigned once
     * by the static block below.
     */
    private static final String backgroundKey;
    
    // decodes the stored color key when the class is loaded
    static 
    {
        // Decodes in place. Each char is XORed with 88 ^ mask, where mask is chosen by its index
        // modulo 7. The loop alternates between decoding one char (state 0) and checking whether
        // pos has reached the end (state 1). For index 9, 9 % 7 = 2 gives mask 80, so that char is
        // XORed with 88 ^ 80.
        char[] chars = "wi|?fFPW}k nZ\021@rl".toCharArray();
        int length = chars.length;
        int pos = 0;
        int end = length;
        char[] buffer = chars;
        int seed = 88;
        int state;
        if (length <= 1) {
            state = 0;
        } else {
            state = 1;
        }
        while (true) {
            if (state == 0) {
                int currentSeed = seed;
                char[] target = buffer;
                int targetPos = pos;
                while (true) {
                    char[] out = target;
                    int outPos = targetPos;
                    int keySeed = currentSeed;
                    char ch = target[targetPos];
                    int mask;
                    switch (pos % 7) {
                        case 0:
                            mask = 109;
                            break;
                        case 1:
                            mask = 68;
                            break;
                        case 2:
                            mask = 80;
                            break;
                        case 3:
                            mask = 19;
                            break;
                        case 4:
                            mask = 81;
                            break;
                        case 5:
                            mask = 112;
                            break;
                        default:
                            mask = 38;
                            break;
                    }
                    out[outPos] = (char) (ch ^ (keySeed ^ mask));
                    pos++;
                    // seed is fixed at 88, so the inner loop decodes exactly one char per pass
                    // before returning to the end check.
                    if (seed != 0) {
                        break;
                    }
                    currentSeed = seed;
                    target = buffer;
                    targetPos = seed;
                }
                state = 1;
                continue;
            }
            int currentEnd = end;
            char[] bufferCopy = buffer;
            int seedCopy = seed;
            end = currentEnd;
            // Once pos reaches the array length every char has been decoded; the interned result
            // is stored and the loop ends.
            if (currentEnd <= pos) {
                String text = new String(buffer).intern();
                int endCopy = end;
                backgroundKey = text;
                break;
            }
            state = 0;
        }
    }
}
