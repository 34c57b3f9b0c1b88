package unnamed;

import annotations.Nullable;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;

import net.miginfocom.swing.MigLayout;

public class MessagePanel extends JPanel implements PanelView {

	@Override
	public void setIndex(int index) {
		selectedIndex = index;
	}

	@Override
	public int getIndex() {
		if (selectedIndex < 0)
			return -1;
		return selectedIndex;
	}
	
	@Override
	public MessageType getKind() {
		return type;
	}
	
	@Override
	public void setMessage(String m) {
		textArea.setText(m);
		refresh();
	}

	@Override
	public void setTitle(String t) {
		t = TextUtil.truncate(t, 25);
		titleLabel.setText(t.toUpperCase());
		refresh();
	}

	@Override
	public String getTitle() {
		return titleLabel.getText();
	}
	
	public void addButtonListener(ActionListener listener) {
		// events are forwarded with this panel as their source
		ActionListener listener2 = e -> {
			e.setSource(this);
			listener.actionPerformed(e);
		};
		actionButton.addActionListener(listener2);
	}

	/** {@inheritDoc} */
	@Override
	public JPanel asComponent(CardMode renderMode) {
		switch (renderMode) {
		case HOVER:
			this.getPrimaryButton().setText("");
			this.getPrimaryButton().setIcon(null);
			break;
		case LIST:
			this.getPrimaryButton().setText("");
			this.getPrimaryButton().setIcon(IconLoader.loadIconFromDirectory(
					strings[18], strings[0], 16));
			break;
		default:
			break;
		}
		getPreferredSize();
		return self;
	}

	/** {@inheritDoc} */
	@Override
	public void refresh() {
		textArea.revalidate();
		textArea.repaint();
		controller.refresh();
		self.repaint();
	}

	@Override
	public AbstractButton getPrimaryButton() {
		return primaryButton;
	}

	public AbstractButton getActionButton() {
		return actionButton;
	}

	public void setTooltip(String tooltip) {
		actionButton.setToolTipText(tooltip);
	}

	public void setButtonLabel(String text) {
		actionButton.setText(text);
	}

	public void setButtonText(String text, Icon icon) {
		actionButton.setText(text);
		actionButton.setIcon(icon);
	}

	/** {@inheritDoc} */
	@Override
	public List<String> getItems() {
		return items;
	}

	/** {@inheritDoc} */
	@Override
	public void addItem(String item) {
		items.add(item);
	}

	/** {@inheritDoc} */
	@Override
	public void addItems(String[] items) {
		for (String item : items)
			this.items.add(item);
	}

	/** {@inheritDoc} */
	@Override
	public void removeItem(String item) {
		items.remove(item);
	}

	@Override
	public void removeItems(String[] items) {
		for (String item : items)
			this.items.remove(item);
	}

	@Override
	public void doLayout() {
		super.doLayout();
		setPreferredSize(getPreferredSize());
	}

	@Override
	public void notifyListener() {
		controller.update(this);
	}

	@Override
	public @Nullable Accessory getAccessory() {
		return null;
	}

	@Override
	public void setCaptions(String primary, String secondary) {

	}

	private static final long serialVersionUID = -6785104035489165107L;
	private PanelCallback controller;
	private static final String[] strings;
	private static final MessageType type = MessageType.MESSAGEWITHACTION;
	private int selectedIndex = -1;
	private JLabel titleLabel;
	private JTextArea textArea;
	private JButton primaryButton;
	private JButton actionButton;
	private JPanel innerPanel;
	private MessagePanel self;
	private List<String> items = new ArrayList<>();

	public MessagePanel(PanelCallback c) {
		this.setBorder(new BevelBorder(BevelBorder.RAISED, null, null, null,
				null));
		controller = c;
		self = this;
		items.add(strings[5]);
		items.add(strings[12]);
		this.setLayout(new MigLayout("",
		// column Layout
				strings[16],
				// rows
				strings[3]));
		innerPanel = new JPanel();
		innerPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		innerPanel.setOpaque(false);
		this.add(innerPanel, strings[15]);
		innerPanel.setLayout(new MigLayout(strings[7],
				strings[2],
				strings[13]));
		titleLabel = new JLabel(strings[4]);
		titleLabel.setFont(new Font(strings[14], Font.BOLD, 11));
		innerPanel.add(titleLabel, strings[10]);
		primaryButton = new JButton("");
		this.add(primaryButton, strings[1]);
		primaryButton.addActionListener(c.createExpandListener(this));
		textArea = new JTextArea();
		textArea.setMinimumSize(new Dimension(150, (int) self.getSize()
				.getHeight()));
		textArea.setWrapStyleWord(true);
		textArea.setLineWrap(true);
		textArea.setText(strings[17]);
		textArea.setOpaque(false);
		this.add(textArea, strings[11]);
		actionButton = new JButton("");
		actionButton.addActionListener(e -> {
		});
		actionButton.setIcon(new ImageIcon(MessagePanel.class
				.getResource(strings[9])));
		actionButton.setSelectedIcon(new ImageIcon(MessagePanel.class
				.getResource(strings[6])));
		this.add(actionButton, strings[8]);
	}

	// Decodes the string table: length-prefixed chunks, each XORed with a seed and a 7-value key.
	static {
		String[] strings2 = new String[19];
		int i = 0;
		String string = "\u001c#I\u0010(\rB\u0003eV\tb\u0013\u000c.J\u000b%]\u000e^gG\u000bl\u000b@\u0016kR\u0008u\u00064,T\u0008r1\n4\u0016}\u0000w\u0003Y2\u0010{\u0007\".U\u0014d\u000bK\u0007\u001f9O\nd\u001eW(@\"E\u0008k\u001f\u0001\u0001$R\u000ec\u0005M\u000e?O\u0008k\u001f\u0001\u000e(R\u000ej\u0002q\u001c.J\u0002f\u0018K\u000beV\tb\u0008\u0006%U\u0002q\u001f\u000e]\u0016\u000c.J\u000b%]\u000e]gG\u000bl\u000b@\u0016kD\u0008q\u0018A\u0002\u001f@\"E\u0008k\u001f\u0001\u0001$R\u000ec\u0005M\u000e?O\u0008k\u001f\u0001\u000e(R\u000ej\u0002\u0000\u001f%A\u000e\u000c.J\u000b%\\\u000e_gA\u0015j\u001bV\u0011\u000c.J\u000b%\\\u000e^k\u0017G7@I\u001d$Q\u0006\u000e(R\u000ej\u0002\u00024\u0016\u0006+\"G\u000bj\u000b\u0012\u000c.J\u000b%\\\u000e_k\u0014G4@I\u001d$Q\u001f\u00084,T\u0008r1u2";
		int len = string.length();
		int key = 12;
		int j = -1;
		int seed = 50;
		boolean lastPart = false;
		while (true) {
			j++;
			char[] c = string.substring(j, j + key).toCharArray();
			int k = 0;
			do {
				int l;
				switch (k % 7) {
				case 0:
					l = 93;
					break;
				case 1:
					l = 121;
					break;
				case 2:
					l = 20;
					break;
				case 3:
					l = 85;
					break;
				case 4:
					l = 55;
					break;
				case 5:
					l = 94;
					break;
				default:
					l = 28;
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
				string = "qtVZ0O\r^|\u0013D{\u0013Vx\u0019Y&\u0013\u0010Po\u001fQ<_\u001fKr\u0019Y&";
				len = string.length();
				key = 12;
				j = -1;
				seed = 98;
				lastPart = true;
			}
		}
		strings = strings2;
	}
}
