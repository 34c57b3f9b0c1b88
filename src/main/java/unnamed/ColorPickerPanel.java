package unnamed;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

public class ColorPickerPanel extends JPanel
{

	private static final long serialVersionUID = -6616527905946889856L;

	private HighlightSettings settings;

	private FrameConfig colorState = new FrameConfig();
	private PresetHistory presetHistory = new PresetHistory();

	private JButton colorButton;
	private JSlider offsetSlider;
	private JSlider sizeSlider;
	private JCheckBox enabledCheckBox;
	private JComboBox<ColorPreset> presetCombo;
	private JColorChooser colorChooser;

	private boolean updating = false;
	public static final int DEFAULT_SIZE = 50;
	public static final double SCALE_FACTOR = 0.2;

	private List<ColorPreset> presets = CollectionUtils.asList
	(new ColorPreset[] {
		colorState,
		PresetLevel.SMALL,
		PresetLevel.MEDIUM,
		PresetLevel.POWERFUL
	});

	public static boolean isSupported(String[] launchCommand)
	{
		return false;
	}

	public ColorPickerPanel(AppContext6 appContext)
	{
		settings = appContext.getSettings();

		LayoutBuilder lb = new LayoutBuilder();
		setLayout(lb.rows(strings[16]).cols(strings[10]).gap(strings[28]).build());

		add(buildColorPanel());
		add(buildSettingsPanel());
		loadSettings();
	}

	private JPanel buildColorPanel()
	{
		ActionListener onOK = e ->
		{
			Color newColor = colorChooser.getColor();
			if (newColor != null) setColor(newColor, true);
		};

		ActionListener onCancel = e ->
			Log.log.info(strings[23]);

		JPanel panel = new JPanel();

		LayoutBuilder lb = new LayoutBuilder();
		panel.setLayout(lb.rows(strings[2]).cols(strings[9]).gap(strings[22]).build());

		JLabel label = new JLabel(Messages2.get(strings[14]));
		label.setToolTipText(Messages2.get(strings[18]));
		panel.add(label);

		colorChooser = ViewSettingsDialog.createColorChooser();

		colorButton = new JButton();

		colorButton.setPreferredSize(new Dimension(60, 25));
		colorButton.setToolTipText(Messages2.get(strings[8]));
		colorButton.setVisible(true);
		colorButton.setBorder(BorderFactory.createMatteBorder(2, 2, 2, 2, Color.BLACK)); // THICK, BLACK border
		colorButton.setMargin(new Insets(0, 0, 0, 0)); // adiciona padding interno
		colorButton.setFocusPainted(false); // opcional: remove o "quadradinho pontilhado"
		colorButton.setCursor(new Cursor(Cursor.HAND_CURSOR)); // aparece a mãozinha pra indicar interação

		colorButton.addActionListener(e -> 
		{
			JDialog dialog = JColorChooser.createDialog(
				this,
				Messages2.get(strings[11]),
				true,
				colorChooser,
				onOK,
				onCancel
			);
			dialog.setVisible(true);
		});
		panel.add(colorButton);
		return panel;
	}

	private JPanel buildSettingsPanel()
	{
		JPanel p = new JPanel();
		p.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.RAISED, null, null), Messages2.get(strings[21]), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		p.setLayout(new MigLayout("", strings[4], strings[26]));

		JLabel lblPresetMapping = new JLabel(Messages2.get(strings[20]));
		lblPresetMapping.setHorizontalAlignment(SwingConstants.LEFT);
		p.add(lblPresetMapping, strings[19]);

		presetCombo = new JComboBox<>(new DefaultComboBoxModel<ColorPreset>(new Vector<ColorPreset>(presets)));
		p.add(presetCombo, strings[17]);

		ColorPreset savedPreset = new FrameConfig(settings.getSize(), (int) (settings.getScale() * 100), settings.isEnabled()).findPreset();
		presetHistory.add(savedPreset);
		presetCombo.setSelectedItem(savedPreset);

		presetCombo.addActionListener(e -> onPresetChanged(e));

		JLabel lblOpacity = new JLabel(Messages2.get(strings[29]));
		lblOpacity.setToolTipText(Messages2.get(strings[3]));

		lblOpacity.setHorizontalAlignment(SwingConstants.LEFT);
		p.add(lblOpacity, strings[25]);

		offsetSlider = new JSlider(-100, 100);
		offsetSlider.setValue(0);

		SliderLabels.install(offsetSlider, v -> String.format(strings[1], v));

		offsetSlider.addChangeListener(e -> setOpacity(offsetSlider.getValue(), true));

		p.add(offsetSlider, strings[15]);

		JLabel lblSize = new JLabel(Messages2.get(strings[27]));
		p.add(lblSize, strings[0]);

		sizeSlider = new JSlider(2, 50);

		SliderLabels.install(sizeSlider, v -> String.format(strings[5], v));

		sizeSlider.addChangeListener(e -> setSizeValue(sizeSlider.getValue(), true));

		sizeSlider.setToolTipText(Messages2.get(strings[12]));
		p.add(sizeSlider, strings[13]);

		enabledCheckBox = new JCheckBox(Messages2.get(strings[24]), settings.isEnabled());

		enabledCheckBox.addActionListener(e -> setEnabledFlag(enabledCheckBox.isSelected(), true));

		p.add(enabledCheckBox, strings[6]);

		return p;
	}

	private void onPresetChanged(ActionEvent e)
	{
		final int selectedIndex = presetCombo.getSelectedIndex();
		final ColorPreset preset = presetCombo.getItemAt(selectedIndex);
		applyPreset(preset);
	}
	
	private void applyPreset(ColorPreset preset) 
	{
		if (updating) return;
		setColor(preset.getColor(), true);
		setOpacity(preset.getLevel(), true);
		setSizeValue(preset.getSize(), true);
	}

	private void setOpacity(int val, boolean save)
	{
		if (updating) return;
		updating = true;

		float scale = val / 100f;

		colorState.setLevel(val);
		offsetSlider.setValue(val);

		if (save)
		{
			ColorPreset newPreset = colorState.findPreset();
			presetCombo.setSelectedItem(newPreset);
		}
		settings.setOffset(scale, save);

		updating = false;
	}

	private void setScale(double scale, boolean save)
	{
		if (updating) return;
		updating = true;

		settings.setStrength(scale * SCALE_FACTOR, save);

		updating = false;
	}

	private void setColor(Color color, boolean save)
	{
		colorButton.setBackground(color);

		if (updating) return;
		updating = true;

		settings.setColor(color, save);

		updating = false;
	}

	private void setSizeValue(double size, boolean save)
	{
		if (updating) return;
		updating = true;

		colorState.setSize((int) size);

		sizeSlider.setValue((int) size);

		if (save)
		{
			ColorPreset newPreset = colorState.findPreset();
			presetCombo.setSelectedItem(newPreset);
		}
		settings.setSize(size, save);

		updating = false;
	}

	private void setEnabledFlag(boolean flag, boolean save)
	{
		if (updating) return;
		updating = true;

		int level = flag ? 1 : 0;

		colorState.setEnabled(flag);

		enabledCheckBox.setSelected(flag);

		if (save)
		{
			ColorPreset newPreset = colorState.findPreset();
			presetCombo.setSelectedItem(newPreset);
		}
		settings.setEnabled(level, save);

		updating = false;
	}

	public void loadSettings()
	{
		try
		{
			updating = true;

			double val = 0;
			val = (double) settings.getPreferences().get(strings[7]);

			settings.setStrength(val, false);
			setColor(settings.getColor(), false);
			setSizeValue(settings.getSize(), false);
			setEnabledFlag(settings.isEnabled(), false);
		}
		catch (Exception e)
		{
			Log.log.debug(Log.stackTrace(e));
		}
		finally
		{
			updating = false;
		}

		syncControls();
	}

	private void syncControls()
	{
		if (updating) return;
		updating = true;

		try
		{
			if (offsetSlider != null)
			{
				int offset = (int) (settings.getScale() * 100.0);
				offsetSlider.setValue(offset);

				// Update the color button from the stored color
				Color color = settings.getColor();
				colorButton.setBackground(color);

				int size = (int) Math.round((double) settings.getSize());
				sizeSlider.setValue(size);

				boolean enabled = settings.isEnabled();
				enabledCheckBox.setSelected(enabled);
			}
		}
		finally
		{
			updating = false;
		}
	}

	/** Conversion functions */
	private double curveValue(int size, int index)
	{
		if (CurveConfig.getType() == CurveType.LEGACY)
		{
			// legacy curve
			double t = (index - 1) / (double) (size - 1);
			double legacyStart = 0.0;
			return legacyStart + t * t * (1.0 - legacyStart);
		}
		else
		{
			// linear
			return (index - 1) / (double) (size - 1);
		}
	}

	private int toIndex(int size, double speed)
	{
		if (CurveConfig.getType() == CurveType.LEGACY)
		{
			double legacyStart = 0.0;
			double v = (speed - legacyStart) / (1.0 - legacyStart);
			return 1 + (int) CollectionUtils.clamp(Math.sqrt(v) * size, 0.0, 99.0);
		}
		else
		{
			int calculatedSize = (int) (1 + speed * (size - 1));
			if (calculatedSize < 1) calculatedSize = 1;
			if (calculatedSize > size) calculatedSize = size;
			return calculatedSize;
		}
	}

	private static final String[] strings;

	// Decodes the two length-prefixed string tables
	static
	{
		String[] decoded = new String[30];
		int count = 0;
		String data = "\u0005\u000c\u0011lCMiT\u0005C\r]%F";
		int dataLength = "\u0005\u000c\u0011lCMiT\u0005C\r]%F".length();
		int chunkLength = 8;
		int offset = -1;
		int key = 70;
		boolean secondPart = false;

		while (true)
		{
			offset++;
			String chunk = data.substring(offset, offset + chunkLength);
			char[] chars = chunk.toCharArray();
			int pos = 0;
			do
			{
				int mask;
				switch (pos % 7)
				{
					case 0:
						mask = 32;
						break;
					case 1:
						mask = 47;
						break;
					case 2:
						mask = 59;
						break;
					case 3:
						mask = 70;
						break;
					case 4:
						mask = 37;
						break;
					case 5:
						mask = 59;
						break;
					default:
						mask = 15;
						break;
				}
				chars[pos] = (char) (chars[pos] ^ (key ^ mask));
				pos++;
			}
			while (pos < chars.length);

			decoded[count++] = new String(chars).intern();

			if ((offset += chunkLength) < dataLength)
			{
				chunkLength = data.charAt(offset);
				continue;
			}
			if (secondPart)
			{
				break;
			}
			secondPart = true;
			data = "Pby\u0001bM&hk|\u0002|@Mhou\u001f^qJnh>\u0001orAg*\u007f\u001dosM\u007f}>\u0019a\u007fH\u007fm`\u0008PYK\n|\u007fSV\u0005.`0\u001dv\u0008ha|\u0001.!\u00048\u0012cmw\u0005byCcp>\u001ezbAecd\u0005%hk|\u0002|@Mhou\u001f^qJnh>\u000f{dPdj>\u000ea|Ky*d\u0002a|Pbt\u0004PYK0\u000bPcb\u0002y<Bbh|0#hk|\u0002|@Mhou\u001f^qJnh>\tgqHdc>\u000ea|Ky*d\u0004z|A$hk|\u0002|@Mhou\u001f^qJnh>\u001eby@nv>\u001egjA%p\u007f\u0002bdM{\u000eha|\u0001.!\u00049(w\u001fag\\\u001chk|\u0002|@Mhou\u001f^qJnh>\u0001orAg*s\u0002b\u007fV\u000eha|\u0001.!\u0004:(w\u001fag\\\u0004PYK0\u000eha|\u0001.!\u0004;(w\u001fag\\$hk|\u0002|@Mhou\u001f^qJnh>\u0001orAg*s\u0002b\u007fV%p\u007f\u0002bdM{\u0008ha|\u0001. \u0004;\u001dhk|\u0002|@Mhou\u001f^qJnh>\u0001orAg*`\u001fkcA\u007f hk|\u0002|@Mhou\u001f^qJnh>\u000fab@nv>\u001ekdPbjw\u001e\u0003>$%\"_luMm\u007fHdqbM}uHngd\u0004a~\u0004|ecMmqJha|\u0001kt!hk|\u0002|@Mhou\u001f^qJnh>\u000efuG`f\u007f\u0015 uJjf|\u0008j\u0008ha|\u0001. \u0004:\u0008PYK0UM\u007fV\u001bhk|\u0002|@Mhou\u001f^qJnh>\u0001orAg*c\u0004tu\u0005:40\\>\u001ehk|\u0002|@Mhou\u001f^qJnh>\u0001orAg*\u007f\u001dosM\u007f}";
			dataLength = "Pby\u0001bM&hk|\u0002|@Mhou\u001f^qJnh>\u0001orAg*\u007f\u001dosM\u007f}>\u0019a\u007fH\u007fm`\u0008PYK\n|\u007fSV\u0005.`0\u001dv\u0008ha|\u0001.!\u00048\u0012cmw\u0005byCcp>\u001ezbAecd\u0005%hk|\u0002|@Mhou\u001f^qJnh>\u000f{dPdj>\u000ea|Ky*d\u0002a|Pbt\u0004PYK0\u000bPcb\u0002y<Bbh|0#hk|\u0002|@Mhou\u001f^qJnh>\tgqHdc>\u000ea|Ky*d\u0004z|A$hk|\u0002|@Mhou\u001f^qJnh>\u001eby@nv>\u001egjA%p\u007f\u0002bdM{\u000eha|\u0001.!\u00049(w\u001fag\\\u001chk|\u0002|@Mhou\u001f^qJnh>\u0001orAg*s\u0002b\u007fV\u000eha|\u0001.!\u0004:(w\u001fag\\\u0004PYK0\u000eha|\u0001.!\u0004;(w\u001fag\\$hk|\u0002|@Mhou\u001f^qJnh>\u0001orAg*s\u0002b\u007fV%p\u007f\u0002bdM{\u0008ha|\u0001. \u0004;\u001dhk|\u0002|@Mhou\u001f^qJnh>\u0001orAg*`\u001fkcA\u007f hk|\u0002|@Mhou\u001f^qJnh>\u000fab@nv>\u001ekdPbjw\u001e\u0003>$%\"_luMm\u007fHdqbM}uHngd\u0004a~\u0004|ecMmqJha|\u0001kt!hk|\u0002|@Mhou\u001f^qJnh>\u000efuG`f\u007f\u0015 uJjf|\u0008j\u0008ha|\u0001. \u0004:\u0008PYK0UM\u007fV\u001bhk|\u0002|@Mhou\u001f^qJnh>\u0001orAg*c\u0004tu\u0005:40\\>\u001ehk|\u0002|@Mhou\u001f^qJnh>\u0001orAg*\u007f\u001dosM\u007f}".length();
			chunkLength = 6;
			offset = -1;
			key = 43;
		}
		strings = decoded;
	}

}
