package unnamed;

import annotations.NotNull;
import annotations.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;
import settings.SettingItem;

public class OptionsPanel2 extends JPanel {
	private static final long serialVersionUID = 4624285160587398383L;

	private static final int MAX_VALUE = 40;
	private static final int MIN_VALUE = 1;
	
	@Nullable
	protected Runnable onChange;
	
	@NotNull
	protected List<Section> sections = new ArrayList<>();
    @NotNull
	List<Binding> bindings = new ArrayList<>();
	private JCheckBox smoothCheck;
	private JCheckBox reverseCheck;
	private JSpinner smoothSpinner;
	private JCheckBox limitCheck;
	private JSpinner manualSpinner;
	private JCheckBox directionCheck;
	private JSpinner speedSpinner;
	private JCheckBox enabledCheck;
	private JSpinner delaySpinner;
	
	@NotNull
	private AppContext6 config;
	
	private int total;

	@NotNull
	AppContext6 getConfig() {
		return config;
	}
	
	@NotNull
	AppContext3 getController() {
		return getConfig().getModel();
	}
	
	protected void addSections(JPanel panel) {
		sections.clear();
		panel.add(addSection(DirectionSettings.getItems(), DirectionSettings.getCategory().toString()));
		panel.add(addSection(SmoothSettings.getItems(), SmoothSettings.getCategory().toString()));
		panel.add(addSection(MiscSettings.getItems(), MiscSettings.getCategory().toString()));
	}

	private void notifyChanged() {
		if (onChange != null) {
			onChange.run();
		}
		updateTotal();
	}
	
	protected int updateTotal() {
		total = 0;
		for (Section section : sections) {
			total += section.getErrorCount();
		}
		return total;
	}
	
	private Section addSection(@NotNull List<SettingItem> list, @NotNull String title) {
		Section section = new Section(list, title, onChange);
		sections.add(section);
		return section;
	}
	
	public boolean checkAll() {
		for (Section section : sections) {
			if (!section.load())
				return false;
		}
		for (Binding binding : bindings) {
			binding.load();
		}
		return true;
	}
	
	public boolean commit() {
		for (Section section : sections) {
			if (!section.save())
				return false;
		}
		for (Binding binding : bindings) {
			binding.save();
		}
		return true;
	}

	public final boolean commitIfValid() {
		if (hasErrors()) {
			CommandFrame frame = getConfig().getMainView().getCommandFrame();
			JOptionPane.showMessageDialog(frame, Messages.format(strings[37], new Object[0]), Messages.format(strings[34], new Object[0]), JOptionPane.WARNING_MESSAGE);
			return false;
		}
		return commit();
	}
	
	private boolean hasErrors() {
		if (updateTotal() > 0)
			return true;
		return false;
	}

	OptionsPanel2(AppContext6 config, @Nullable Runnable onChange) {
		this.config = Objects.requireNonNull(config);
		this.onChange = onChange;

		setLayout(new MigLayout("", strings[40], strings[22]));

		JScrollPane scrollPane = new JScrollPane();
		add(scrollPane, strings[31]);

		JPanel panel = new JPanel();
		scrollPane.setViewportView(panel);
		panel.setLayout(new MigLayout(strings[20], strings[22], strings[47]));

		bindings.clear();
		addSections(panel);
		panel.add(createSmoothPanel());
		panel.add(createDirectionPanel());
        validateSettings();
	}
	
	public final boolean validateSettings() {
        checkAll();
        return true;
    }
	
	public final JPanel createSmoothPanel() {
		JPanel panel = new JPanel();
		panel.setBorder(new TitledBorder(UIManager.getBorder(strings[2]), Messages2.get(strings[43]), TitledBorder.LEADING, TitledBorder.TOP, null));
		panel.setLayout(new MigLayout("", strings[41], strings[35]));
		
		smoothCheck = new JCheckBox(Messages2.get(strings[45]));
		smoothCheck.addActionListener(e -> notifyChanged());
		panel.add(smoothCheck, strings[36]);
		panel.add(new JLabel(Messages2.get(strings[4])), strings[33]);
		
		smoothSpinner = new JSpinner();
		smoothSpinner.setToolTipText(Messages.format(strings[44], Integer.valueOf(MIN_VALUE), Integer.valueOf(MAX_VALUE)));
		smoothSpinner.addChangeListener(e -> notifyChanged());
		smoothSpinner.setModel(new SpinnerNumberModel(5, MIN_VALUE, MAX_VALUE, 1));
		panel.add(smoothSpinner, strings[46]);
		
		reverseCheck = new JCheckBox(Messages2.get(strings[16]));
		reverseCheck.addActionListener(e -> notifyChanged());
		panel.add(reverseCheck, strings[6]);
		
		limitCheck = new JCheckBox(Messages2.get(strings[38]));
		limitCheck.setEnabled(true);
		limitCheck.addActionListener(e -> notifyChanged());
		panel.add(limitCheck, strings[14]);
		panel.add(new JLabel(Messages2.get(strings[24])), strings[11]);
		
		manualSpinner = new JSpinner();
		manualSpinner.setEnabled(true);
		manualSpinner.setToolTipText(Messages.format(strings[1], Integer.valueOf(MIN_VALUE), Integer.valueOf(MAX_VALUE)));
		manualSpinner.addChangeListener(e -> notifyChanged());
		manualSpinner.setModel(new SpinnerNumberModel(5, MIN_VALUE, MAX_VALUE, 1));
		bindings.add(new Binding(() -> {
			smoothCheck.setSelected(SmoothSettings.getMode() == ScrollMode.SMOOTH);
			int smoothSpeed = getManualSpeed();
			reverseCheck.setSelected(smoothSpeed < 0);
			smoothSpinner.setValue(Math.abs(smoothSpeed));
			manualSpinner.setValue(Math.abs(getManualAmount()));
			limitCheck.setSelected(config.scrollLimit);
		}, () -> {
			AppState[] flags = ViewSettingsDialog.getFlags();
			ScrollMode mode = ScrollMode.MANUAL;
			if (smoothCheck.isSelected()) {
				mode = ScrollMode.SMOOTH;
				if (flags == null)
					mode = ScrollMode.MANUAL;
			}
			SmoothSettings.setMode(mode);
			SmoothSettings.setSpeed(getSmoothAmount());
			int val = (Integer) manualSpinner.getValue();
			getController().setManualAmount(val);
			config.manualAmount = val;
			config.scrollLimit = limitCheck.isSelected();
			getController().setScrollLimit(limitCheck.isSelected());
		}));
		panel.add(manualSpinner, strings[29]);
		return panel;
	}

	public final JPanel createDirectionPanel() {
		JPanel panel = new JPanel();
		panel.setBorder(new TitledBorder(UIManager.getBorder(strings[28]), Messages2.get(strings[26]), TitledBorder.LEADING, TitledBorder.TOP, null));
		panel.setLayout(new MigLayout("", strings[23], strings[12]));
		
		directionCheck = new JCheckBox(Messages2.get(strings[15]));
		directionCheck.addActionListener(e -> notifyChanged());
		panel.add(directionCheck, strings[25]);
		panel.add(new JLabel(Messages2.get(strings[19])), strings[48]);
		
		speedSpinner = new JSpinner();
		speedSpinner.setToolTipText(Messages.format(strings[9], Integer.valueOf(MIN_VALUE), Integer.valueOf(MAX_VALUE)));
		speedSpinner.addChangeListener(e -> notifyChanged());
		speedSpinner.setModel(new SpinnerNumberModel(5, MIN_VALUE, MAX_VALUE, 1));
		panel.add(speedSpinner, strings[32]);
		enabledCheck = new JCheckBox(Messages2.get(strings[17]));
		enabledCheck.setEnabled(true);
		enabledCheck.addActionListener(e -> notifyChanged());
		panel.add(enabledCheck, strings[10]);
		
		delaySpinner = new JSpinner();
		panel.add(new JLabel(Messages2.get(strings[13])), strings[21]);
		delaySpinner.setToolTipText(Messages.format(strings[30], Integer.valueOf(MIN_VALUE), Integer.valueOf(MAX_VALUE)));
		delaySpinner.setEnabled(true);
		delaySpinner.addChangeListener(e -> notifyChanged());
		delaySpinner.setModel(new SpinnerNumberModel(5, MIN_VALUE, MAX_VALUE, 1));
		panel.add(delaySpinner, strings[27]);
		
		JSpinner longScrollSpinner = new JSpinner();
		panel.add(new JLabel(Messages2.get(strings[39])), strings[18]);
		longScrollSpinner.setToolTipText(Messages.format(strings[42], Integer.valueOf(MIN_VALUE), Integer.valueOf(MAX_VALUE)));
		longScrollSpinner.setEnabled(true);
		longScrollSpinner.addChangeListener(e -> notifyChanged());
		longScrollSpinner.setModel(new SpinnerNumberModel(Storage.getDefaultLongScroll(), 0.001, 40.0, 1.0));
		panel.add(longScrollSpinner, strings[8]);
		
		JSpinner longScrollSpeedSpinner = new JSpinner();
		longScrollSpeedSpinner.setModel(new SpinnerNumberModel(Storage.getDefaultLongScrollSpeed(), 0.1, 10.0, 0.2));
		panel.add(new JLabel(Messages2.get(strings[0])), strings[3]);
		panel.add(longScrollSpeedSpinner, strings[7]);
		longScrollSpeedSpinner.setToolTipText(Messages.format(strings[5], new Object[0]));
        longScrollSpeedSpinner.addChangeListener(e -> notifyChanged());

		bindings.add(new Binding(() -> {
			int speed = getSpeed();
			speedSpinner.setValue(Math.abs(speed));
			directionCheck.setSelected(speed > 0);
			delaySpinner.setValue(Math.abs(getDelay()));
			enabledCheck.setSelected(config.directionEnabled);
			longScrollSpinner.setValue(config.longScroll != 0 ? config.longScroll : Storage.getDefaultLongScroll());
			longScrollSpeedSpinner.setValue(config.longScrollSpeed != 0 ? (double) config.longScrollSpeed : Storage.getDefaultLongScrollSpeed());
		}, () -> {
			AppState[] flags = ViewSettingsDialog.getFlags();
	        int speed = (Integer) speedSpinner.getValue();
	        AppState[] appStates = flags;
	        if (directionCheck.isSelected()) {
	            DirectionSettings.setSpeed(speed);
	            if (appStates == null)
	                DirectionSettings.setSpeed(-speed);
	        } else {
	            DirectionSettings.setSpeed(-speed);
	        }
	        config.scrollDelay = (Integer) delaySpinner.getValue();
	        getController().setScrollDelay((Integer) delaySpinner.getValue());
	        config.directionEnabled = enabledCheck.isSelected();
	        getController().setDirectionEnabled(enabledCheck.isSelected());

	        config.longScroll = (Double) longScrollSpinner.getValue();
	        config.longScrollSpeed = ((Double) longScrollSpeedSpinner.getValue()).floatValue();
		}));
		return panel;
	}

	private int getDelay() {
		if (config.scrollDelay != 0)
			return config.scrollDelay;
		return Storage.getDefaultDelay();
	}

	private int getSpeed() {
		if (DirectionSettings.getSpeed() != 0) {
			return DirectionSettings.getSpeed();
		}
		return Storage.getDefaultSpeed();
	}
	
	private int getSmoothAmount() {
		int val = (Integer) smoothSpinner.getValue();
		if (reverseCheck.isSelected())
			val = -val;
		return val;
	}

	private int getManualSpeed() {
		if (SmoothSettings.getSpeed() != 0)
			return (int) SmoothSettings.getSpeed();
		return Storage.getDefaultSmoothSpeed();
	}

	private int getManualAmount() {
		if (config.manualAmount != 0)
			return config.manualAmount;
		return Storage.getDefaultManualAmount();
	}
	
	
	/**
	 * String constants.
	 */
	private static final String[] strings;
	
	static {
		// Decodes the string table: the first encoded string uses key 85, the second key 47
		String[] result = new String[49];
		int resultIndex = 0;
		String gibberishString = ">[L[\u001bqG\u007fOQ@\u0011|@8DV\u001c\u0018pZ6\u0005KQ\u0006pX=\u0005KB\u0011zP\u007fGYP\u0011s\u0015>[L[\u001bqG\u007fYY\\\u0013z\u001a%DW^\u0000vD\u0013\u0005BL^\u0011{v>Y\\W\u00061V>Y\\W\u0006\u00082NT^T/\u0014d\u0014>[L[\u001bqG\u007fXU]\u001bk\\\u007fXHW\u0011{+>[L[\u001bqG\u007fOQ@\u0011|@8DV\u001c\u0018pZ6\u0005KQ\u0006pX=\u0005KB\u0011zP\u007f_W]\u0018k]!\u000c2NT^T/\u0014c\u000b\n\u0012E\u000e2NT^T.\u0014d\u0007_@\u001bhL\u000e2NT^T.\u0014e\u0007_@\u001bhL\u0015>[L[\u001bqG\u007fYY\\\u0013z\u001a%DW^\u0000vD\u000c2NT^T/\u0014c\u000b\n\u0012E\u00082NT^T/\u0014e\u000c\nvco/Bo\u000cpei)\u0017>[L[\u001bqG\u007fOQ@\u0011|@8DV\u001c\u0010zX0R\u000c2NT^T/\u0014b\u000b\n\u0012E\u0019>[L[\u001bqG\u007fOQ@\u0011|@8DV\u001c\u0011qU3G]V\u0016>[L[\u001bqG\u007fXU]\u001bk\\\u007fY]D\u0011mG4\u0019>[L[\u001bqG\u007fOQ@\u0011|@8DV\u001c\u0015sX>\\]V\u00082NT^T/\u0014e\u0017>[L[\u001bqG\u007fOQ@\u0011|@8DV\u001c\u0007oQ4O\u0006&YYBT.\u00082NT^T/\u0014b\u0006\nLJ]\u0003B\u0008\nvcU\u0006pC\u000c\u0015>[L[\u001bqG\u007fXU]\u001bk\\\u007fFY\\\u0001~X\u000c2NT^T/\u0014a\u000b\n\u0012E\u0017>[L[\u001bqG\u007fOQ@\u0011|@8DV\u001c\u0000v@=N\u000e2NT^T.\u0014b\u0007_@\u001bhL\u0013\u0005BL^\u0011{v>Y\\W\u00061V>Y\\W\u0006\u000e2NT^T.\u0014e\u0007_@\u001bhL\u0015>[L[\u001bqG\u007fYY\\\u0013z\u001a%DW^\u0000vD\r2NT^T/\u0014a\u0007_@\u001bh\u000e2NT^T.\u0014`\u0007_@\u001bhL\u00082NT^T/\u0014`\u0014>[L[\u001bqG\u007fNJ@\u001bmG\u007f_QF\u0018z\n\nvco/Bo\u000cpe";
		int gibberishStringLength = gibberishString.length();
		char gibberishStringChar = ')';
		int gibberishStringCharIndex = -1;
		int charValue = 85;
		boolean secondPart = false;
		while (true) {
			gibberishStringCharIndex = gibberishStringCharIndex + 1;
			String processChars = gibberishString.substring(gibberishStringCharIndex, gibberishStringCharIndex + gibberishStringChar);
			char[] gibberishChars = processChars.toCharArray();
			int gibberishCharIndex = 0;
			do {
				char gibberishChar2 = gibberishChars[gibberishCharIndex];
				int processAddDecode;
				switch(gibberishCharIndex % 7) {
				case 0:
					processAddDecode = 4;
					break;
				case 1:
					processAddDecode = 126;
					break;
				case 2:
					processAddDecode = 109;
					break;
				case 3:
					processAddDecode = 103;
					break;
				case 4:
					processAddDecode = 33;
					break;
				case 5:
					processAddDecode = 74;
					break;
				default:
					processAddDecode = 97;
					break;
				}
				gibberishChars[gibberishCharIndex] = ((char) (gibberishChar2 ^ (charValue ^ processAddDecode)));
				gibberishCharIndex++;
			} while (gibberishCharIndex < gibberishChars.length);
			result[resultIndex++] = new String(gibberishChars).intern();
			gibberishStringCharIndex = gibberishStringCharIndex + gibberishStringChar;
			if (gibberishStringCharIndex < gibberishStringLength) {
				gibberishStringChar = gibberishString.charAt(gibberishStringCharIndex);
			} else if (!secondPart) {
				gibberishString = "H4.$.Un\u001bqph?\u0016D!6!a\u000b=\u000540:a\u0017=\u0005<';}\u0004)N\u0014D!6!a\u000b=\u0005\"/'a\u0011&\u0005=+%g\u0011\u001dD!6!a\u000b=\u00055+:k\u0006:B>,fb\n L\u007f1+|\n\"G\u0006p60'y8\u0008p\u000c\u0019/|\n9v\u0015D!6!a\u000b=\u0005##&i\u0000`_>-$z\u000c>\u0014D!6!a\u000b=\u0005\"/'a\u0011&\u0005%+<b\u0000\u0015D!6!a\u000b=\u0005##&i\u0000`_>-$z\u000c>\u0016D!6!a\u000b=\u0005\"/'a\u0011&\u00054,)l\t+O\u000eH4.$.Tn\u001a}%:a\u00126\np\u000c\u0019\u0015U8\u0015v\n\u001f\u0008H4.$.Un\u001a";
				gibberishStringLength = gibberishString.length();
				gibberishStringChar = '\f';
				gibberishStringCharIndex = -1;
				charValue = 47;
				secondPart = true;
			} else {
				break;
			}
		}
		strings = result;
	}
}
