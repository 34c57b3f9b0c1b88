package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;

/**
 * This class allows the user to choose one of several options (radio buttons).
 * 
 * @see JDialog
 * @see KeyFilter
 * @see ActionListener
 * @see PropertyChangeListener
 */
public class ChoiceDialog extends JDialog implements ActionListener,
		KeyFilter, PropertyChangeListener {
	JOptionPane optionPane;
	private boolean confirmed;

	private Object[] options;
	private ButtonGroup group;

	private JRadioButtonMenuItem[] menuItems;
	
	private static final String okOption, cancelOption;

	
	public JOptionPane getOptionPane(){
		return optionPane;
	}
	
	public boolean isConfirmed() {
		return confirmed;
	}
	
	public int getSelectedIndex() {
		int i = 0;
		for (Enumeration<AbstractButton> it = group.getElements(); it
				.hasMoreElements();) {
			AbstractButton b = it.nextElement();
			if (b.isSelected())
				return i;
			i++;
		}
		return -1;
	}

	public ChoiceDialog(Window parent, Component applicationContext,
			String title, String panelTitle, String[] choices,
			int defaultChoice) {
		super(parent, ModalityType.APPLICATION_MODAL);
		this.options = new Object[] { strings[10], strings[9] };
		this.group = new ButtonGroup();
		this.menuItems = null;
		setModalExclusionType(ModalExclusionType.APPLICATION_EXCLUDE);
		setResizable(false);
		setTitle(title);
		Dimension d = applicationContext != null ? applicationContext.getSize()
				: new Dimension(0, 0);
		if (d != null)
			this.setLocationRelativeTo(applicationContext);
		setBounds(d.width / 2, d.height / 2, 300, 300);

		JPanel msgPanel = new JPanel(new GridLayout(0, 1));
		msgPanel.setBorder(BorderFactory.createTitledBorder(panelTitle));

		for (int i = 0; i < choices.length; i++) {
			JRadioButton b = new JRadioButton(choices[i]);
			msgPanel.add(b);
			group.add(b);
			if (i == defaultChoice)
				b.setSelected(true);
		}

		BufferedImage i = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);

		optionPane = new JOptionPane(new JScrollPane(msgPanel),
				JOptionPane.WARNING_MESSAGE, JOptionPane.DEFAULT_OPTION,
				new ImageIcon(i), options, options[0]);

		setContentPane(optionPane);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		addWindowListener(new DialogCloseListener(this));
		addComponentListener(new DialogResizeListener(this));

		optionPane.addPropertyChangeListener(this);

		if (parent != null)
			setLocationRelativeTo(parent);
		
	}

	public void actionPerformed(ActionEvent e) {
		
	}

	public void propertyChange(PropertyChangeEvent e) {
		String prop = e.getPropertyName();

		if (this.isVisible() && (e.getSource() == optionPane)
				&& (strings[8].equals(prop) || strings[7]
						.equals(prop))) {
			Object value = optionPane.getValue();
			if (value instanceof String) {
				String v = (String) value;
				if (okOption
						.equals(v))
					confirmed = true;
			}

			if (AppContext3.getInstance() != null)
				AppContext3.getInstance().unregister(this);
			setVisible(false);
		}
	}

	@Override
	public boolean consumeKey(KeyEvent event) {

		return this.isVisible();
	}

	/** Registers this dialog when it shows, and unregisters it when it hides. */
	@Override
	public void setVisible(boolean flag) {
		if (flag && AppContext3.getInstance() != null)
			AppContext3.getInstance().register(this);
		else if (AppContext3.getInstance() != null)
			AppContext3.getInstance().unregister(this);

		super.setVisible(flag);

	}

	public static void main(String[] args) {
		String title = strings[5],
				msgTitle = strings[11];
		String[] choices = new String[] { strings[12], strings[3],
				strings[6], strings[1] };
		ChoiceDialog d = new ChoiceDialog(null, null, title, msgTitle, choices, 0);
		d.setVisible(true);
		
		if(!d.isConfirmed())
			return;
		
		int selectedChoice = d.getSelectedIndex();
		System.out.println(strings[0]
				+ selectedChoice);
		
	}
	private static final String[] strings;

	// Decodes the string table: length-prefixed chunks, each XORed with a seed and a 7-value key.
	static {
		String[] strings2 = new String[13];
		int i = 0;
		String string = "\u001caB'.\u0019s+$G,)\u0008nu$\u0008\u0000tZ+\"\u00036{\u0002\u0000O\u0008\u0000tZ+\"\u00036}\u0006\u000ce@!(\u0001\u0006\u000clA+.\u0008\u0008\u0000tZ+\"\u00036|\n&j^79;w#qK\u00059eB7(\u0006\u000ce@!(\u0001\u0002\u0000O";
		int len = string.length();
		int key = 16;
		int j = -1;
		int seed = 57;
		boolean lastPart = false;
		while (true) {
			j++;
			char[] c = string.substring(j, j + key).toCharArray();
			int k = 0;
			do {
				int l;
				switch (k % 7) {
					case 0:
						l = 118;
						break;
					case 1:
						l = 61;
						break;
					case 2:
						l = 23;
						break;
					case 3:
						l = 123;
						break;
					case 4:
						l = 116;
						break;
					case 5:
						l = 84;
						break;
					default:
						l = 47;
				}
				c[k] = (char) (c[k] ^ (seed ^ l));
				k++;
			} while (k < c.length);
			strings2[i++] = new String(c).intern();
			j += key;
			if (j < len) {
				key = string.charAt(j);
			} else if (lastPart) {
				break;
			} else {
				string = "\u0011cC'c\u000cv$0\u0008\u000ezT%,\r8p";
				len = string.length();
				key = 9;
				j = -1;
				seed = 55;
				lastPart = true;
			}
		}
		strings = strings2;
		okOption = strings[2];
		cancelOption = strings[4];
	}
}
