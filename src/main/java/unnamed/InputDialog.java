package unnamed;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

public class InputDialog extends JDialog implements ActionListener,PropertyChangeListener, KeyFilter {
	private static final String[] texts = createTexts();

	JOptionPane optionPane; 
	private static final String CONFIRM_LABEL  = texts[5];               
	private static final String PROMPT_TEXT   = texts[1];
	private boolean confirmed = false;
	private Object[] options = new Object[]{texts[6], texts[2]};

	JTextField inputField;
	private JLabel label;

	private static String[] createTexts() {
		String[] texts = new String[10];
		int textIndex = 0;
		int[] mask = {107, 65, 67, 94, 39, 46, 21};

		String packed = "\u0011=6+\u001e\u0007,B";
		int length = packed.length();

		int chunkLength = 8;
		int key = 25;
		boolean secondBlock = false;
		int position = -1;

		while (true) {
			position++;
			
			String fragment = packed.substring(position, position + chunkLength);

			char[] chars = fragment.toCharArray();

			for(int i=0, len = chars.length; i<len; i++){
				char c = chars[i];
				c = (char)(c ^ (key ^ mask[i % 7]));
				chars[i] = c;
			}
			String text = new String(chars).intern();
			texts[textIndex++] = text;

			position += chunkLength;
			if (position < length) {
				chunkLength = packed.charAt(position);
			}
			// Другий блок рядків декодується власним ключем
			else if (!secondBlock) {
				packed = "\u0012\u0013\u000b\u0007i2Hw\t\u001a\u001ao(\u0006\u0014\u001c\u0011\u0001~~\u0006\u000c\u001a\r\rlO\u0004\u000c $?\u0002\u00186\u0002\u00186\u0005!\u001c\u0013\u0017~\u000e4\u0018\u0013\u000e;\"\tfQ\u0018\u0010teQ\n>\u0013\u000f\u0017oDH;\u0008\u001a";
				length = packed.length();
				chunkLength = 13;
				key = 60;
				secondBlock = true;
				position = -1;
			}
			// Інакше, ми вже завантажили всі параметри
			// І ми можемо переривати цикл
			else {
				return texts;
			}
		}
	}

	public JOptionPane getOptionPane() {
		return optionPane;
	}
	public boolean isConfirmed() {
		return confirmed;
	}
	public String getInputText() {
		return inputField.getText();
	}

	public InputDialog(Window owner, Component parentComponent,String initialInput,  String title, String question) {
		super(owner, ModalityType.APPLICATION_MODAL);

		setModalExclusionType(ModalExclusionType.APPLICATION_EXCLUDE);
		setResizable(false);

		setTitle(title);

		Dimension dimension = parentComponent != null ? parentComponent.getSize() : new Dimension(0, 0);

		if(dimension != null){
			setLocationRelativeTo(parentComponent);
		}
		setBounds(dimension.width / 2, dimension.height / 2, 300, 150);
		JPanel inputPanel = new JPanel();
		inputPanel.setLayout(new MigLayout("", texts[3], texts[4]));
		label = new JLabel(question);
		inputPanel.add(label, texts[0]);


		inputField = new JTextField(15);

		inputField.setText(String.valueOf(initialInput));
		inputField.selectAll();
		inputPanel.add(inputField, texts[8]);
		BufferedImage bi = new BufferedImage(1, 1,BufferedImage.TYPE_INT_ARGB);
		optionPane = new JOptionPane(inputPanel, 
				JOptionPane.WARNING_MESSAGE , 
				JOptionPane.DEFAULT_OPTION,
				new ImageIcon(bi),
				options, options[0]);

		setContentPane(optionPane);

		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		addWindowListener(new DialogCloseListener(this));
		addComponentListener(new DialogResizeListener(this));

		//register an event handler that reacts to option pane state changes.
		optionPane.addPropertyChangeListener(this);

		if(owner != null){
			setLocationRelativeTo(owner);
		}

	}

	@Override
	public void actionPerformed(ActionEvent e) {
	}

	@Override
	public void propertyChange(PropertyChangeEvent e) {
		String prop = e.getPropertyName();

		if (isVisible()
				&& (e.getSource() == optionPane)
				&& (texts[7].equals(prop) || texts[9].equals(prop))) {
			Object value = optionPane.getValue();
			if (value instanceof String && texts[5].equals((String) value)) {
				confirmed = true;
			}
			AppContext3.getInstance().unregister(this);
			setVisible(false);
		}
	}

	@Override
	public void setVisible(boolean b) {

		int[] xy = ArrayUtils.getState();

		if (b){
			AppContext3.getInstance().register(this);

			if (xy == null) {
				AppContext3.getInstance().unregister(this);
			}
		} else {
			AppContext3.getInstance().unregister(this);
		}
		super.setVisible(b);
	}

	@Override
	public boolean consumeKey(KeyEvent e) {
		return true;
	}
}
