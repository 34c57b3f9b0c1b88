package unnamed;

import annotations.NotNull;

import geometry.Point3d;
import geometry.Point32;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class OptionsPanel extends JPanel {

	/*
	 * Item selection table
	 */
	@NotNull
	private final LengthOption[] items;

	@NotNull
	private final ComboBoxModel<LengthOption> itemModel;

	private JLabel headerLabel;

	private JLabel nameLabel;

	private JLabel codeLabel;

	private JLabel noteLabel;

	private JLabel sourceLabel;

	private JComboBox<LengthOption> itemCombo;

	private JCheckBox checkBox;

	private JLabel unitLabel;

	private JComboBox unitCombo;

	private boolean updating = false;

	private OptionsListener listener;

	private int indexOfItem(long id) {
		int index = 0;

		while (true) {
			if (index >= items.length) {
				index = 0;
				break;
			}

			if (id == items[index].getId()) {
				break;
			}
			index++;
		}
		return index;
	}

	public void setUpdating(boolean updating) {
		this.updating = updating;
	}

	public boolean isUpdating() {
		return updating;
	}

	public boolean isCheckBoxSelected() {
		return checkBox.isSelected();
	}

	public OptionsPanel(@NotNull OptionsListener listener) {
		this.listener = listener;

		setLayout(new MigLayout("", stringTable[14], stringTable[16]));

		headerLabel = new JLabel(stringTable[0]);
		add(headerLabel, stringTable[9]);
		nameLabel = new JLabel(stringTable[17]);
		add(nameLabel, stringTable[2]);
		codeLabel = new JLabel(stringTable[4]);
		add(codeLabel, stringTable[6]);
		noteLabel = new JLabel(stringTable[8]);
		add(noteLabel, stringTable[7]);
		sourceLabel = new JLabel(stringTable[13]);
		add(sourceLabel, stringTable[12]);
		items = new LengthOption[]{LengthOption.none(), LengthOption.of(new Point3d()), LengthOption.of(new Point32())};

		itemModel = new DefaultComboBoxModel<>(items);

		itemCombo = new JComboBox<>(itemModel);
		itemCombo.addActionListener(event -> {
			if (isUpdating()) {
				return;
			}

			listener.onChanged();
		});

		add(itemCombo, stringTable[15]);
		checkBox = new JCheckBox(stringTable[1]);
		checkBox.addActionListener(event -> {
			if (isUpdating()) {
				return;
			}

			listener.onChanged();
		});

		add(checkBox, stringTable[11]);
		unitLabel = new JLabel(stringTable[5]);
		add(unitLabel, stringTable[3]);

		unitCombo = new JComboBox<>();
		unitCombo.setModel(new DefaultComboBoxModel<>(Unit.values()));
		unitCombo.setSelectedItem(Unit.METRE);

		unitCombo.addActionListener(event -> {
			if (isUpdating()) {
				return;
			}

			listener.onChanged();
		});

		add(unitCombo, stringTable[10]);
		showRecord(null);
	}

	public long getSelectedValue() {
		int index = itemCombo.getSelectedIndex();

		if (index == -1) {
			index = 0;
		}
		return items[index].getId();
	}

	public Unit getSelectedUnit() {
		return (Unit) unitCombo.getSelectedItem();
	}

	public void showRecord(Element2 r) {
		if (isUpdating()) {
			return;
		}

		if (r == null) {
			headerLabel.setVisible(false);
			nameLabel.setVisible(false);
			codeLabel.setVisible(false);
			noteLabel.setVisible(false);
			sourceLabel.setVisible(false);
			itemCombo.setVisible(false);
			checkBox.setVisible(false);
			unitLabel.setVisible(false);
			unitCombo.setVisible(false);
			return;
		}

		String label = r.getLabel(false);

		headerLabel.setVisible(true);
		nameLabel.setVisible(true);
		nameLabel.setText(label != null ? label : "");

		codeLabel.setVisible(true);
		noteLabel.setVisible(true);
		noteLabel.setText(r.getNote() != null ? r.getNote() : "");

		ItemBuilder builder = r.getBuilder();

		sourceLabel.setVisible(builder != null);

		itemCombo.setVisible(builder != null);

		setUpdating(true);
		itemCombo.setSelectedIndex(indexOfItem(r.getItemId()));
		setUpdating(false);

		checkBox.setVisible(builder != null);
		checkBox.setEnabled(true);
		setUpdating(true);
		checkBox.setSelected(r.isChecked());
		setUpdating(false);

		unitLabel.setVisible(builder != null);
		unitCombo.setVisible(builder != null);
		setUpdating(true);
		unitCombo.setSelectedItem(r.getUnit());
		setUpdating(false);

	}

	private static final String[] stringTable;

	// decodes two blocks of length-prefixed chunks, each block with its own key
	static {
		String[] decoded = new String[18];
		int count = 0;
		String encoded = "\u0019\u0010%RYU\u0004l\u0006\u0017\u0003%R@^\u000c5\u0005=W\u0016\u000bWg@c\u001b\u0007\u00085\u0005=W\u0016\u000bW`\u0001v\u0005\u0003\u000e8O\u000c\u000c5\u0005=W\u0016\u000bWd@c\u001b\u0007\u000c5\u0005=W\u0016\u000bWe@c\u001b\u0007\u0001v\u000c5\u0005=W\u0016\u000bWf@c\u001b\u0007\u000e5\u0005=W\u0016\nW`L6IYL\u000f\u000c5\u0005=W\u0016\u000bWc@c\u001b\u0007\u00085\u0005=W\u0016\u000bWb\u0007\u0019\u00128\\_UM";
		int encodedLength = encoded.length();
		char chunkLength = '\b';
		int position = -1;
		int key = 31;
		boolean secondPart = false;

		while (true) {
			position++;
			char[] chars = encoded.substring(position, position + chunkLength).toCharArray();

			int index = 0;
			do {
				int mask;
				switch (index % 7) {
					case 0:
						mask = 73;
						break;
					case 1:
						mask = 127;
						break;
					case 2:
						mask = 78;
						break;
					case 3:
						mask = 36;
						break;
					case 4:
						mask = 41;
						break;
					case 5:
						mask = 36;
						break;
					default:
						mask = 104;
						break;
				}

				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);

			decoded[count++] = new String(chars).intern();
			position += chunkLength;

			if (position < encodedLength) {
				chunkLength = encoded.charAt(position);
				continue;
			}

			if (secondPart) {
				break;
			}

			secondPart = true;
			encoded = "5\u00052d|l83\u000e\r=\u0005o.2oZt\u000eqat7\u000e5\u00052^U^\u00143\u00034XSX\u0012\u0001N";
			encodedLength = encoded.length();
			chunkLength = '\b';
			position = -1;
			key = 39;
		}

		stringTable = decoded;
	}

}
