package unnamed;

import java.awt.EventQueue;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

import net.miginfocom.swing.MigLayout;

public class TimerFrame extends JFrame {
	PageManager listener = null;
	MainWindow bundle = null;
	private final JPanel contentPanel = new JPanel();
	private final JPanel toolBarPanel = new JPanel();
	JButton toolButton1 = null, toolButton2 = null;
	private JButton toolButton3 = null;
	JButton toolButton4 = null, toolButton5 = null;
	private JButton spareButton1 = null, spareButton2 = null,
			toolButton6 = null;
	final String labelPrefix = TimerFrame.strings[18],
			labelSuffix = TimerFrame.strings[5];
	private JLabel statusLabel;
	private OptionField unitCombo, valueField;

	public static void main(final String[] args) {
		EventQueue.invokeLater(new TimerLauncher());
	}

	public TimerFrame(PageManager listener, MainWindow bundle, String title) {
		final String project = AppContext7.getProjectName();
		this.listener = listener;
		this.bundle = bundle;
		this.setAlwaysOnTop(true);
		this.setTitle(title);
		this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		this.setBounds(100, 100, 450, 300);

		this.contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		this.setContentPane(this.contentPanel);
		this.contentPanel.setLayout(new MigLayout("",
				TimerFrame.strings[28], TimerFrame.strings[6]));
		final JPanel buttonPanel = new JPanel();
		this.contentPanel.add(buttonPanel, TimerFrame.strings[15]);
		buttonPanel.setLayout(new MigLayout("",
				TimerFrame.strings[35], TimerFrame.strings[45]));
		JToolBar toolbar = this.createToolBar();
		this.toolBarPanel.add(toolbar);
		this.contentPanel.add(this.toolBarPanel, TimerFrame.strings[32]);

		final Currency[] units = Currency.values();
		final String[] names = new String[units.length];
		for (int i = 0; i < units.length; i++) {
			names[i] = units[i].name();
		}

		this.valueField = new OptionField(TimerFrame.strings[3], 1, 60, 1);
		this.valueField.addActionListener(e -> {
			final int i = this.valueField.getValue();
			if (this.listener != null)
				this.listener.setInterval(i);
			final String s = new StringBuilder(TimerFrame.strings[18])
					.append(this.unitCombo.getValue() == 0 ? i / 1000.0d : (Object) i)
					.append(" ").append(getUnitText())
					.append(" ")
					.append(TimerFrame.strings[5]).toString();
			this.statusLabel.setText(s);

		});
		this.contentPanel.add(this.valueField, TimerFrame.strings[13]);

		this.unitCombo = new OptionField(TimerFrame.strings[9], names, Currency.SECONDS.ordinal());
		this.listener.setUnit(Currency.SECONDS);
		this.unitCombo.addActionListener(e -> {
			final String project2 = AppContext7.getProjectName();
			final int index = this.unitCombo.getValue();
			final Currency u = units[index];
			this.valueField.setMinimum(1);
			if (u == Currency.MILLISECONDS)
				this.valueField.setMaximum(1000);
			else if (u == Currency.SECONDS || u == Currency.MINUTES)
				this.valueField.setMaximum(60);
			else if (u == Currency.HOURS)
				this.valueField.setMaximum(24);
			else if (u == Currency.DAY)
				this.valueField.setMaximum(31);
			if (this.listener != null)
				this.listener.setUnit(u);
			final String s = new StringBuilder(
					TimerFrame.strings[16])
							.append(this.unitCombo.getValue() == 0
									? this.valueField
											.getValue() / 1000.0d
									: (Object) this.valueField.getValue())
							.append(" ")
							.append(getUnitText())
							.append(" ")
							.append(TimerFrame.strings[19])
							.toString();
			this.statusLabel.setText(s);
		});
		this.contentPanel.add(this.unitCombo, TimerFrame.strings[47]);

		this.statusLabel = new JLabel(TimerFrame.strings[33]);
		this.contentPanel.add(this.statusLabel, TimerFrame.strings[20]);

		JPanel buttonPanel2 = new JPanel();
		buttonPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT));
		this.getContentPane().add(buttonPanel2, TimerFrame.strings[4]);
		JButton okButton = new JButton(TimerFrame.strings[48]);
		okButton.setActionCommand(TimerFrame.strings[7]);
		okButton.addActionListener(e -> this.setVisible(false));
		buttonPanel2.add(okButton);
		this.getRootPane().setDefaultButton(okButton);
		JButton cancelButton = new JButton(TimerFrame.strings[26]);
		cancelButton.setActionCommand(TimerFrame.strings[25]);
		cancelButton.addActionListener(e -> this.setVisible(false));
		buttonPanel2.add(cancelButton);
	}

	private JToolBar createToolBar() {
		JToolBar toolBar = new JToolBar(SwingConstants.HORIZONTAL);
		toolBar.setFloatable(false);
		final int size = 32;
		final String name1 = this.bundle.getLeafName(TimerFrame.strings[42]);
		this.toolButton1 = ButtonFactory.createButton(null, 
				name1,
				name1,
				name1,
				name1,
				this.bundle.getParentPath(TimerFrame.strings[8]), null, new FirstModeAction(this, ""), new Messages(TimerFrame.strings[38]),
				size);
		this.toolButton1.setSelected(false);
		toolBar.add(this.toolButton1);
		final String name2 = this.bundle.getLeafName(TimerFrame.strings[10]);
		this.toolButton2 = ButtonFactory.createButton(null, 
				name2,
				name2,
				name2,
				name2,
				this.bundle.getParentPath(TimerFrame.strings[27]), null, new SecondModeAction(this, ""),
				new Messages(TimerFrame.strings[23]), size);
		this.toolButton2.setSelected(false);
		toolBar.add(this.toolButton2);
		final String name3 = this.bundle.getLeafName(TimerFrame.strings[11]);
		this.toolButton3 = ButtonFactory.createButton(null, 
				name3,
				name3,
				name3,
				name3,
				this.bundle.getParentPath(TimerFrame.strings[21]), null, new ThirdModeAction(this, ""), new Messages(TimerFrame.strings[40]),
				size);
		this.toolButton3.setSelected(false);
		toolBar.add(this.toolButton3);
		final String name4 = this.bundle.getLeafName(TimerFrame.strings[34]);
		this.toolButton4 = ButtonFactory.createButton(null, 
				name4,
				name4,
				name4,
				name4,
				this.bundle.getParentPath(TimerFrame.strings[30]), null, new FourthModeAction(this, ""), new Messages(TimerFrame.strings[36]),
				size);
		this.toolButton4.setSelected(false);
		toolBar.add(this.toolButton4);
		final String name5 = this.bundle.getLeafName(TimerFrame.strings[37]);
		this.toolButton5 = ButtonFactory.createButton(null, 
				name5,
				name5,
				name5,
				name5,
				this.bundle.getParentPath(TimerFrame.strings[14]), null, new FifthModeAction(this, ""), new Messages(TimerFrame.strings[29]),
				size);
		this.toolButton5.setSelected(true);
		toolBar.add(this.toolButton5);
		final String name6 = this.bundle.getLeafName(TimerFrame.strings[39]);
		this.toolButton6 = ButtonFactory.createButton(null, 
				name6,
				name6,
				name6,
				name6,
				this.bundle.getParentPath(TimerFrame.strings[46]), null, new SixthModeAction(this, ""), new Messages(TimerFrame.strings[1]),
				size);
		this.toolButton6.setSelected(false);
		toolBar.add(this.toolButton6);
		return toolBar;
	}

	public String getUnitText() {
		final String project = AppContext7.getProjectName();
		String result = "";
		if (this.unitCombo.getValue() == 0) {
			result = this.valueField.getValue() == 1 ? TimerFrame.strings[43]
					: TimerFrame.strings[0];
			if (project == null)
				return result;
		}
		if (this.unitCombo.getValue() == 1) {
			result = this.valueField.getValue() == 1 ? TimerFrame.strings[24]
					: TimerFrame.strings[12];
			if (project == null)
				return result;
		}
		if (this.unitCombo.getValue() == 2) {
			result = this.valueField.getValue() == 1 ? TimerFrame.strings[31]
					: TimerFrame.strings[22];
			if (project == null)
				return result;
		}
		if (this.unitCombo.getValue() == 3) {
			result = this.valueField.getValue() == 1 ? TimerFrame.strings[17]
					: TimerFrame.strings[44];
			if (project == null)
				return result;
		}
		if (this.unitCombo.getValue() == 4)
			result = this.valueField.getValue() == 1 ? TimerFrame.strings[2]
					: TimerFrame.strings[41];
		return result;
	}

	private static final String[] strings;

	// Decodes the packed string table: two packed strings, each made of
	// length-prefixed chunks, the first chunk's length given up front.
	static {
		final String[] decoded = new String[49];
		int count = 0;
		String packed = "\u001fA*yNfY\u000e\u0001]}r\u000eaF\u0003G\"8ElN\u0003\u0008E0\u0008%J=sRtK\u0000\u0015\u000fA%z\u00002\nY\u0008(zIeD\u0014\u0004;\u007fGj^\r\u0003BidEcFLP {E,\u000c7y\u0012K{_q1\u007f\u0014M}\u0002#o\u0014\u0001]}r\u000ekI\u0003JguLmI\u0007w=wRv\u00049J b\u0013\u0001]}r\u000ekI\u0003JguLmI\u0007f(uK\u0014\u0001]}r\u000ekI\u0003JguLmI\u0007t(cSg\u0007\u001fA*yNfY\r\u000fA%z\u00002\n^\u0008.dOu\u0013\u0001]}r\u000ekI\u0003JguLmI\u0007t%wY\u0008\u000fA%z\u00002\n\\\u001e8L,6TkG\t\u0004$yVgYLEirA{\n\u0003JisVgX\u0015\u0004\u0004\u0004K<d\u001e8L,6TkG\t\u0004$yVgYLEirA{\n\u0003JisVgX\u0015\u0004\r\u0003BidEcFLP {E,\u0008\u000fA%z\u00002\nX\u0014\u0001]}r\u000ekI\u0003JguLmI\u0007t(cSg\u0007\u0001M'cTgY\u000f\u0001]}r\u000eaF\u0003G\"8BcI\u0007\u0006\u001fA*yNf\u0006/E'uEn\u0006/E'uEn\u0013\u0001]}r\u000ekI\u0003JguLmI\u0007f(uK\u000b7C;yW.L\u0005H%K\u000f\u0001]}r\u000eaF\u0003G\"8PnK\u0015\u0016\u0001]}r\u000ekI\u0003JguLmI\u0007b&dWcX\u0008\u0006\u0001M'cTg\u0016\u000fA%z\u00002\n]\u0008(zIeD\u0014\u0004*sNvO\u001e48L,6TkG\t\u0004$yVgYLEirA{\n\u0003JisVgX\u0015\u0004x6SgI\u0003J-6Od\n\u001eA(z\u0000vC\u0001Ag\u0016\u0001]}r\u000ekI\u0003JguLmI\u0007b&dWcX\u0008\u00027y\u0012\u0001]}r\u000eaF\u0003G\"8FmX\u001bE;r\u0013\u0001]}r\u000ekI\u0003JguLmI\u0007t%wY\u0010\u0001]}r\u000eaF\u0003G\"8SvK\u001eP\u0012\u0001]}r\u000ekI\u0003JguLmI\u0007a'r\u0010\u0001]}r\u000eaF\u0003G\"8Pc_\u001fA\u0004\u0008E0e\u0014\u0001]}r\u000ekI\u0003JguLmI\u0007w=wRv\u0006\u001fA*yNf\u0005\u0004K<dS\u00027y\u0012\u0001]}r\u000ekI\u0003JguLmI\u0007a'r";
		int packedLength = packed.length();
		int chunkLength = 7;
		int offset = -1;
		while (true) {
			++offset;
			decoded[count++] = decode(packed.substring(offset, offset + chunkLength), 109);
			offset += chunkLength;
			if (offset >= packedLength)
				break;
			chunkLength = packed.charAt(offset);
		}
		packed = "4z\u001eA;\t1d3\u0015_tN\u0002\u0018T";
		packedLength = packed.length();
		chunkLength = 13;
		offset = -1;
		while (true) {
			++offset;
			decoded[count++] = decode(packed.substring(offset, offset + chunkLength), 86);
			offset += chunkLength;
			if (offset >= packedLength)
				break;
			chunkLength = packed.charAt(offset);
		}
		strings = decoded;
	}

	private static String decode(final String chunk, final int key) {
		final char[] chars = chunk.toCharArray();
		int index = 0;
		do {
			final int mask;
			switch (index % 7) {
			case 0:
				mask = 1;
				break;
			case 1:
				mask = 73;
				break;
			case 2:
				mask = 36;
				break;
			case 3:
				mask = 123;
				break;
			case 4:
				mask = 77;
				break;
			case 5:
				mask = 111;
				break;
			default:
				mask = 71;
				break;
			}
			chars[index] = (char) (chars[index] ^ (key ^ mask));
			index++;
		} while (index < chars.length);
		return new String(chars).intern();
	}
}
