package unnamed;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Insets;
import java.awt.SystemColor;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

import geometry.Point2;
import geometry.Point3d;
import net.miginfocom.swing.MigLayout;

public class FormPanel extends JPanel {

	private static final long serialVersionUID = 1L;
	private JTextField thirdField;
	private JTextField fourthField;
	private JTextField firstField;
	FormPanel self = this;
	private static int marker;
	private JTextField secondField;
	private JTable table;
	private static final String[] strings;

	static {
		String[] decoded = new String[83];
		int offset = 0;
		int stringCounter = -1;
		String input = "TY\u0008Qv,#\u0007\u0008TY\u0008Qv.#\u0007\u0002la\u0008qU\u0000X:wwN\u0005fI\u0001O/\u0008la?`\rCXj\u0008TY\u0008Qv,#\u0007\u000eTY\u0008Qv.#\u0007\u0010\u0003O9i{\u000eTY\u0008Qv/#\u0007\u0010\u0003O9i{\u0008TY\u0008Qv/#\u0007\u0008TY\u0008Qv/#\u0007\u0002la\u0006dS\u0011O5{\u0008^R\u0017X\"m#\u0007\u0013[Y\u0003X8z\\DY\u0008X5jfS\u0012\u0014S1\u0006l[\u0016R!C\u000eTY\u0008Qv.#\u0007\u0010\u0003O9i{\u0008TY\u0008Qv,#\u0007\rTY\u0008Qv.#\u0006\u0010\u0003O9i\u0008TY\u0008Qv/#\u0007\u000eTY\u0008Qv.#\u0003\u0010\u0003O9i{\u0008TY\u0008Qv.#\u0007\u0008TY\u0008Qv.#\u0007\u0007gN\u0001K?{t\u000bdS\u0011O5{#CE\u0014X\u0008^R\u0017X\"m#\u0002\u0008TY\u0008Qv/#\u0007\u0004la?`\u0002la\nla?Z$qtjg9\u0008TY\u0008Qv.#\u0007\u0008TY\u0008Qv.#\u0007\u000eTY\u0008Qv.#\u0005\u0010\u0003O9i{\u0005a]\u0008H3\u0008TY\u0008Qv*#\u0007\u0007eY\u0017H:jp\u000ela?`\rCXPN\u000bJ\u000bE^\nla?`\rCXjg9\u0004tS\u0017I\u0006^_\u000bS%1\u0002la\u001bQU\u0008I3l.XL\u0010T9pphO\u0001Q3}wRXJM8y\nc]\u0016Z3j#dn7\u000eTY\u0008Qv.#\u0006\u0010\u0003O9i{\nla?Z$qtjg9\u0012QU\u0008I3l.XL\u0010T9pp\u0019L\nZ\u0002la\u0005eY\u0000H5\u0002la\u0002la\u000eTY\u0008Qv.#\u0003\u0010\u0003O9i{\u0008la?Z$qtj\u0008_H\u0010M%$,\u0018\u0002la\u0008TY\u0008Qv.#\u0007\u0001\u0014\u000eTY\u0008Qv/#\u0007\u0010\u0003O9i{\u0002la\u0004tS\u0000X\u0004la?`\ttY\u0016IvjfTT\u0008TY\u0008Qv-#\u0007\u0008TY\u0008Qv.#\u0007\n[Y\u0003X8z-GR\u0003\u000eTY\u0008Qv/#\u0007\u0010\u0003O9i{\u000beY\u0015H3mw\u0017i6q\u0010qU\u0008I3l#UEDR&}lSY\u0005^_\u000bS%\u0006l[\u0016R!C\u000bsY\u0017^$wsCU\u000bS\u0008TY\u0008Qv-#\u0007\u0008TY\u0008Qv.#\u0007\rTY\u0008Qv.#\u0004\u0010\u0003O9i\u0008TY\u0008Qv/#\u0007\u000eTY\u0008Qv/#\u0007\u0010\u0003O9i{\u000eTY\u0008Qv.#\u0004\u0010\u0003O9i{\u0002la\nla?`\rCXjg9\u000fc]\u0016Z3j#GS\u0017T\"wlY\rTY\u0008Qv.#\u0007\u0010\u0003O9i\u0003bO\u0001";
		int size = input.length();
		int blockLength = 8;
		int xorBase = 88;
		boolean secondPass = false;

		// Each block is prefixed by its length; a second encoded input follows the first
		while (true) {
			String originalString = input.substring(++stringCounter, stringCounter + blockLength);
			char[] partition = originalString.toCharArray();
			int length = partition.length;
			int j = 0;

			do {
				int key;
				switch (j % 7) {
				case 0:
					key = 111;
					break;
				case 1:
					key = 100;
					break;
				case 2:
					key = 60;
					break;
				case 3:
					key = 101;
					break;
				case 4:
					key = 14;
					break;
				case 5:
					key = 70;
					break;
				default:
					key = 91;
				}

				partition[j] = (char) (partition[j] ^ (xorBase ^ key));
				j++;
			} while (j < length);

			decoded[offset++] = new String(partition).intern();

			if ((stringCounter += blockLength) < size) {
				blockLength = input.charAt(stringCounter);
				continue;
			}

			if (secondPass) {
				break;
			}

			input = "`m<eB\u0018\u00173\u000e`m<eB\u001a\u00171$7{\r]O";
			size = input.length();
			blockLength = 8;
			stringCounter = -1;
			xorBase = 108;
			secondPass = true;
		}

		strings = decoded;
		marker = 400;
	}

	/**
	 * Create the panel.
	 */
	public FormPanel() {
		String[] strings = FormPanel.strings;
		setLayout(new MigLayout(strings[25], strings[68], strings[36]));

		JPanel panel = new JPanel();
		add(panel, strings[16]);
		panel.setLayout(new MigLayout(strings[13], strings[29], strings[48]));

		JPanel panel_1 = new JPanel();
		panel.add(panel_1, strings[22]);

		JToggleButton toggleButton = new JToggleButton("");
		panel_1.add(toggleButton);

		JPanel panel_2 = new JPanel();
		panel.add(panel_2, strings[26]);
		panel_2.setLayout(new MigLayout("", strings[5], strings[46]));

		JToggleButton toggleButton_1 = new JToggleButton("");
		panel_2.add(toggleButton_1, strings[71]);

		JToggleButton toggleButton_2 = new JToggleButton("");
		panel_2.add(toggleButton_2, strings[9]);

		JToggleButton toggleButton_3 = new JToggleButton("");
		panel_2.add(toggleButton_3, strings[0]);

		JButton button_1 = new JButton("");
		panel_2.add(button_1, strings[61]);

		JCheckBox checkBox = new JCheckBox(strings[23]);
		panel.add(checkBox, strings[81]);

		JPanel panel_3 = new JPanel();
		panel_3.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		add(panel_3, strings[18]);
		panel_3.setLayout(new MigLayout("", strings[15], strings[77]));

		JPanel panel_4 = new JPanel();
		panel_3.add(panel_4, strings[7]);
		panel_4.setLayout(new MigLayout(strings[13], strings[51], strings[40]));

		JLabel lblSource = new JLabel(strings[12]);
		panel_4.add(lblSource, strings[1]);

		firstField = new JTextField();
		firstField.setColumns(10);
		panel_4.add(firstField, strings[8]);

		JPanel panel_5 = new JPanel();
		panel_3.add(panel_5, strings[43]);
		panel_5.setLayout(new MigLayout(strings[13], strings[44], strings[49]));

		JLabel lblSourceType = new JLabel(strings[24]);
		panel_5.add(lblSourceType, strings[31]);

		secondField = new JTextField();
		secondField.setColumns(10);
		panel_5.add(secondField, strings[64]);

		JPanel panel_6 = new JPanel();
		panel_3.add(panel_6, strings[82]);
		panel_6.setLayout(new MigLayout(strings[13], strings[44], strings[2]));

		JPanel panel_10 = new JPanel();
		panel_6.add(panel_10, strings[79]);
		panel_10.setLayout(new MigLayout(strings[13], strings[27], strings[28]));

		JLabel lblTargetSrs = new JLabel(strings[42]);
		panel_10.add(lblTargetSrs, strings[62]);

		JToggleButton btnNewButton = new JToggleButton("");
		panel_10.add(btnNewButton, strings[19]);

		btnNewButton.setHorizontalTextPosition(SwingConstants.LEFT);
		btnNewButton.setHorizontalAlignment(SwingConstants.RIGHT);
		btnNewButton.setMargin(new Insets(0, 0, 0, 0));

		btnNewButton.setBorderPainted(false);
		btnNewButton.setFocusPainted(false);
		btnNewButton.setContentAreaFilled(false);

		String config = LookAndFeelManager.getSelectedThemeName();

		btnNewButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		btnNewButton.setIcon(IconLoader.loadIconFromDirectory(strings[67], strings[63], 16));
		btnNewButton.setSelectedIcon(IconLoader.loadIconFromDirectory(strings[39], strings[14], 16));

		thirdField = new JTextField();
		panel_6.add(thirdField, strings[56]);
		thirdField.setColumns(10);

		JPanel panel_7 = new JPanel();
		panel_3.add(panel_7, strings[75]);
		panel_7.setLayout(new MigLayout(strings[13], strings[44], strings[11]));

		JPanel panel_11 = new JPanel();
		panel_7.add(panel_11, strings[79]);
		panel_11.setLayout(new MigLayout(strings[13], strings[59], strings[76]));

		JLabel lblRequestUrl = new JLabel(strings[65]);
		lblRequestUrl.setHorizontalAlignment(SwingConstants.LEFT);
		panel_11.add(lblRequestUrl, strings[21]);

		JToggleButton btnAdvanced = new JToggleButton("");
		panel_11.add(btnAdvanced, strings[73]);
		btnAdvanced.setMargin(new Insets(0, 0, 0, 0));
		btnAdvanced.setHorizontalTextPosition(SwingConstants.LEFT);
		btnAdvanced.setHorizontalAlignment(SwingConstants.RIGHT);

		btnAdvanced.setFocusPainted(false);
		btnAdvanced.setContentAreaFilled(false);
		btnAdvanced.setBorderPainted(false);
		btnAdvanced.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		btnAdvanced.setIcon(IconLoader.loadIconFromDirectory(strings[39], strings[45], 16));
		btnAdvanced.setSelectedIcon(IconLoader.loadIconFromDirectory(strings[39], strings[41], 16));

		JTextArea textArea = new JTextArea();
		textArea.setText(strings[52]);
		textArea.setBorder(BorderFactory.createLineBorder(Color.GRAY));

		panel_7.add(textArea, strings[56]);

		JPanel panel_8 = new JPanel();
		panel_3.add(panel_8, strings[20]);
		panel_8.setLayout(new MigLayout(strings[13], strings[44], strings[57]));

		JLabel lblFilterByOpcode = new JLabel(strings[66]);
		panel_8.add(lblFilterByOpcode, strings[54]);

		fourthField = new JTextField();
		fourthField.setColumns(10);
		panel_8.add(fourthField, strings[74]);

		JButton btnCertTech = new JButton(strings[60]);
		panel_8.add(btnCertTech, strings[17]);

		JPanel panel_9 = new JPanel();
		add(panel_9, strings[32]);
		panel_9.setLayout(new MigLayout("", strings[44], strings[49]));

		JLabel lblTargetPosition = new JLabel(strings[78]);
		panel_9.add(lblTargetPosition, strings[30]);

		VectorPanel vectorPanel = new VectorPanel(Messages.instance, false, VectorFormat.POSITION3, Availability.ENABLED, null);
		panel_9.add(vectorPanel, strings[56]);

		vectorPanel.setPoint((Point2) new Point3d(500480.123, 600879.345, 7000.678));

		JPanel panel_12 = new JPanel();
		add(panel_12, strings[72]);
		panel_12.setLayout(new MigLayout("", strings[15], strings[15]));

		JScrollPane scrollPane = new JScrollPane();
		panel_12.add(scrollPane, strings[79]);

		table = new JTable();
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setBackground(SystemColor.controlLtHighlight);
		table.setBorder(null);
		table.setCellSelectionEnabled(true);
		table.setModel(new ResultTableModel(this, new Object[][] { { null, null, null, null, "" }, { null, null, null, null, null }, { null, null, null, null, null }, { null, null, null, null, null }, },
				new String[] { strings[55], strings[58], strings[69], strings[33], strings[80] }));
		table.getColumnModel().getColumn(0).setPreferredWidth(25);
		table.getColumnModel().getColumn(0).setMinWidth(25);
		table.getColumnModel().getColumn(0).setMaxWidth(25);
		table.getColumnModel().getColumn(1).setPreferredWidth(60);
		table.getColumnModel().getColumn(2).setPreferredWidth(150);
		table.getColumnModel().getColumn(2).setMinWidth(60);
		table.getColumnModel().getColumn(4).setResizable(false);
		table.getColumnModel().getColumn(4).setPreferredWidth(40);
		table.getColumnModel().getColumn(4).setMinWidth(25);
		table.getColumnModel().getColumn(4).setMaxWidth(40);
		scrollPane.setViewportView(table);

		JPanel panel_13 = new JPanel();
		add(panel_13, strings[50]);
		panel_13.setLayout(new MigLayout("", strings[37], strings[53]));

		JLabel lblQuery = new JLabel(strings[4]);
		panel_13.add(lblQuery, strings[30]);

		JLabel lblReduc = new JLabel(strings[47]);
		panel_13.add(lblReduc, strings[10]);

		JLabel lblResults = new JLabel(strings[35]);
		panel_13.add(lblResults, strings[6]);

		JLabel lblFidelity = new JLabel(strings[3]);
		panel_13.add(lblFidelity, strings[70]);

		JLabel lblCost = new JLabel(strings[38]);
		panel_13.add(lblCost, strings[34]);

		if (config == null) {
			AppState.setStates(new AppState[4]);
		}
	}

	/**
	 * An option panel of a properties panel: empty, laid out and filled by its owner.
	 */
	public FormPanel(PropertiesPanel owner) {
	}

	/** Launch the application. */
	public static void main(String[] args) {
		EventQueue.invokeLater(new MainRunner());
	}

}
