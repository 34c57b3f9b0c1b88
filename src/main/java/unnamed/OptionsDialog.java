package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Window;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

public class OptionsDialog extends JDialog {
	private final JPanel contentPanel;
	private JCheckBox firstCheckBox;
	private JCheckBox secondCheckBox;
	private JCheckBox thirdCheckBox;
	private JRadioButton defaultRadio;
	private JRadioButton alternateRadio;
	private int result;
	private final ButtonGroup radioGroup;
	private static final String[] strings;
	
	static {
		// Decodes the length-prefixed string table: each char is XOR-ed with the mode and a 7-step key table
		String[] buffer = new String[29];
		int current = 0;
		String data = "/3\u001dlW1\t~";
		int length = data.length(); 
		char key = '\b';
		int index = -1;
		int mode = 59;
		boolean secondPart = false;
			
		while (true) {
			index++;
			String substr = data.substring(index, index + key);
			char[] chars = substr.toCharArray();
			int ctr = 0;
			
			do {
				int thisChar;
				switch (ctr % 7) {
					case 0:
						thisChar = 119;
						break;
					case 1:
						thisChar = 109;
						break;
					case 2:
						thisChar = 74;
						break;
					case 3:
						thisChar = 59;
						break;
					case 4:
						thisChar = 76;
						break;
					case 5:
						thisChar = 58;
						break;
					default:
						thisChar = 18;
						break;
				}
				chars[ctr] = (char) (chars[ctr] ^ (mode ^ thisChar));
				ctr++;
			} while (ctr < chars.length);
				
			String built = new String(chars).intern();
			buffer[current++] = built;
			
			index += key;
			if (index < length) {
				key = data.charAt(index);
				continue;
			}
			
			if (secondPart)
				break;
			
			data = "a`N.L\u001a\u000fbg]*\u0007;\u001esd@9\u0006QmA*L-\u0002]C\u0004IUt\u0003\u0013a`N.L\u001a\u000fbg]*\u0007/\u001bs|F0L\u000fa`N.L\u001a\u000fbg]*\u0007*\u001fv\u0008qmC2\toW#\u0006QiA=L3\u0006Io]1^\u0002\rqmC2\toW#$H,F(\u0017a`N.L\u001a\u000fbg]*\u0007/\u0012`KN*L8\u0018`q\u000ea`N.L\u001a\u000fbg]*\u00078\u0016\u0004IUt\u0003\u0006IUt\u0003r\u0002\u0016a`N.L\u001a\u000fbg]*\u0007<\u0016fmH1[6\u0012a\u0013a`N.L\u001a\u000fbg]*\u00070\u0019wNF2L\u0002]C\u0005AgZ*A\u0008qmC2\toW\"\u0003g`K\u0006Io]1^\u0002\u0002ui\u0006QiA=L3\rqmC2\toW\"$H,F(\u0008qmC2\toW\"\u0008qmC2\toW#\u0006Io]1^\u0002\t`mU+N6\r{{";
			length = data.length(); 
			key = 18;
			index = -1;
			mode = 101;
			secondPart = true;
		}
		
		strings = buffer;
	}
	
	public static void main(String[] args) {
		try {
			OptionsDialog dialog = new OptionsDialog(null);
			dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			dialog.setVisible(true);
			
		} catch (Exception ex) {
			Log.log.error(Log.stackTrace(ex));
			
		}
	}
	
	public boolean isOptionChecked(String optionName) {
		if (optionName.equals(strings[22]))
			return secondCheckBox.isSelected();
		
		if (optionName.equals(strings[20]))
			return thirdCheckBox.isSelected();
		
		if (optionName.equals(strings[28]))
			return firstCheckBox.isSelected();
		
		return false;
	}
	
	public boolean isDefaultRadioSelected() {
		return defaultRadio.isSelected();
	}
	
	public OptionsDialog(Window parent) {
		super(parent, Dialog.ModalityType.APPLICATION_MODAL);
		contentPanel = new JPanel();
		result = 2;
		radioGroup = new ButtonGroup();
		
		setLocationRelativeTo(parent);
		setTitle(Messages.format(strings[1], new Object[0]));
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, strings[2]);
		contentPanel.setLayout(new MigLayout("", strings[27], strings[13]));
		JPanel checkBoxPanel = new JPanel();
		checkBoxPanel.setBorder(new TitledBorder(null, new Messages(strings[15]).toString(), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		contentPanel.add(checkBoxPanel, strings[24]);
		AppState[] keyCache = SelectionBuilder.build();
		checkBoxPanel.setLayout(new MigLayout("", strings[9], strings[14]));
		firstCheckBox = new JCheckBox(new Messages(strings[5]).toString());
		checkBoxPanel.add(firstCheckBox, strings[19]);
		secondCheckBox = new JCheckBox(new Messages(strings[12]).toString());
		checkBoxPanel.add(secondCheckBox, strings[26]);
		thirdCheckBox = new JCheckBox(new Messages(strings[6]).toString());
		checkBoxPanel.add(thirdCheckBox, strings[0]);
		JPanel radioPanel = new JPanel();
		contentPanel.add(radioPanel, strings[10]);
		radioPanel.setLayout(new MigLayout("", strings[21], strings[4]));
		defaultRadio = new JRadioButton(new Messages(strings[16]).toString());
		radioGroup.add(defaultRadio);
		radioPanel.add(defaultRadio, strings[25]);
		alternateRadio = new JRadioButton(new Messages(strings[11]).toString());
		radioGroup.add(alternateRadio);
		radioPanel.add(alternateRadio, strings[7]);
		defaultRadio.setSelected(true);
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		getContentPane().add(buttonPanel, strings[18]);
		JButton okButton = new JButton(strings[3]);
		okButton.addActionListener(e -> confirm());
		okButton.setActionCommand(strings[17]);
		buttonPanel.add(okButton);
		getRootPane().setDefaultButton(okButton);
		JButton cancelButton = new JButton(strings[23]);
		cancelButton.addActionListener(e -> cancel());
		cancelButton.setActionCommand(strings[8]);
		buttonPanel.add(cancelButton);
		pack();
		
		if (AppState.current() != null)
			SelectionBuilder.apply(new AppState[2]);
		
	}
	
	public int showDialog(Component parent) {
		setLocationRelativeTo(parent);
		setVisible(true);
		return result;
	}
	
	public void confirm() {
		result = 0;
		setVisible(false);
	}
	
	public void cancel() {
		result = 2;
		setVisible(false);
	}
	
}
