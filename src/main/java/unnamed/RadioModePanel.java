package unnamed;

import annotations.NotNull;
import annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

/**
 * Panel provides all the radiobuttons for the different modes.
 *
 *
 */
public class RadioModePanel extends BasePanel {

	private static final long serialVersionUID = 1L;
	protected boolean readOnly = false;

/**
 * <code>public</code> getter <i>isReadOnly()</i>.
 * 
 */
	public boolean isReadOnly() {
		return readOnly;
	}

	@Nullable
	private ButtonGroup buttonGroup;

	private JRadioButton defaultRadio;

	@Deprecated
	private List<JRadioButton> radioButtons = new ArrayList<>();

	@Deprecated
	private List<String> keys = new ArrayList<>();

	@Deprecated
	private List<Integer> codes = new ArrayList<>();

	@Deprecated
	private List<String> extras = new ArrayList<>();

	public String currentCommand = strings[54];

	RadioModePanel(final AppContext6 context, final int columns) {
		super(context, columns);
		buttonGroup = null;
		readOnly = getContext().isReadOnly();
		initialize();
		setLayout(new RowLayout(0));
	}

	@Override
	public final boolean initialize() {
		if (readOnly)
			buttonGroup = new ButtonGroup();
		getContext().execute(ActionType.SET_ITEM_CREATE_MODE_CLASS, null);
		try {
			if (isReadOnly()) {
				Log.log.info(strings[50]);
				createButtons();
				return true;
			}
			loadItems();
		} catch (Exception e) {
			Log.log.error(strings[26]);
			Log.log.error(e.getLocalizedMessage());
		}
		return true;
	}

	@Deprecated
	private void loadItems() {
		List items = (List) actionHandler.getSettings().getList(strings[59]);
		for (Object item : items) {
			String[] res = ((String) item).split(";");
			if (res == null || res.length < 4)
				continue;

			String key = res[0].trim();
			String command = res[1].trim();
			String icon = res[2].trim();
			String tooltip = res[3].trim();
			Messages label = new Messages(null, tooltip);
			int action = -1;
			try {
				if (res.length >= 5)
					action = Integer.parseInt(res[4].trim());
			} catch (Exception e) {
				continue;
			}
			String extra = "";
			if (res.length >= 6)
				extra = res[5].trim();

			List icons = ButtonFactory.listOf(icon + "", icon + strings[16], icon + strings[35]);
			String text = null;
			JRadioButton radio = ButtonFactory.createRadioButton(Messages.TOOLBAR_STYLE, icons, getButtonStyle(), command, text,
					label, getButtonSize());
			radio.addActionListener(actionHandler);
			radio.setSelected(command.equals(strings[54]));
			radioButtons.add(radio);
			keys.add(key);
			codes.add(action);
			extras.add(extra);
			if (action == 3425 && !Feature.RFTAG.isEnabled())
				continue;
			add(radio);
		}
	}

	@Override public void removeAll() {
		buttonGroup = new ButtonGroup();
		super.removeAll();
	}

	private void createButtons() {
		createDefaultButton();
		selectDefault();
		addRftagButton();
		addSelectButton();
		addCloudButton();
		addUndoButton();
		addMergeButton();
		addSegmentButton();
		addVolumeButton();
		addRenderButton();
		addTranslateButton();
		addRotateButton();
		addScaleButton();
		addMirrorButton();
		addAlignButton();
		addGridButton();
		addVolumeObjectButton();
		addDuplicateButton();
		addDeleteButton();
		addSplitButton();
	}

	public void createDefaultButton() {
		defaultRadio = addRadioButton(strings[36], strings[54], 0);
	} 

	public void addRftagButton() {
		if (!readOnly)
			addRadioButton(strings[15], strings[1], 3202);
	}

	public void addSelectButton() {
		if (!readOnly)
			addRadioButton(strings[43], strings[33], 3204);
	} 

	public void addCloudButton() {
		if (!readOnly)
			addRadioButton(strings[11], strings[60], 3203);
	} 

	public void addUndoButton() {
		addRadioButton(strings[38], strings[52], 3201);
	}

	public void addMergeButton() {
		addRadioButton(strings[10], strings[28], 3105, strings[39]);
	} 

	public void addSegmentButton() {
		if (!readOnly)
			addRadioButton(strings[19], strings[48], 3105);
	} 

	public void addVolumeButton() {
		if (!readOnly)
			addRadioButton(strings[3], strings[32], 3105, strings[0]);
	} 

	public void addRenderButton() {
		if (!readOnly)
			addRadioButton(strings[37], strings[25], 3105, strings[51]);
	} 

	public void addTranslateButton() {
		if (!readOnly)
			addRadioButton(strings[8], strings[9], 3306);
	} 

	public void addRotateButton() {
		if (!readOnly && Feature.VolumeObjectCreation.isEnabled())
			addRadioButton(strings[47], strings[58], 3430, strings[49]);
	} 

	public void addScaleButton() {
		if (!readOnly)
			addRadioButton(strings[12], strings[24], 3430, strings[55]);
	} 

	public void addMirrorButton() {
		if (!readOnly)
			addRadioButton(strings[30], strings[14], 3430, strings[22]);
	} 

	public void addAlignButton() {
		if (!readOnly && Feature.VolumeObjectCreation.isEnabled())
			addRadioButton(strings[42], strings[29], 3408);
	} 

	public void addGridButton() {
		if (!readOnly)
			addRadioButton(strings[13], strings[61], 3424, strings[44]);
	} 

	public void addVolumeObjectButton() {
		if (!readOnly && Feature.RFTAG.isEnabled())
			addRadioButton(strings[57], strings[27], 3425, strings[5]);
	} 

	public void addDuplicateButton() {
		addRadioButton(strings[31], strings[56], 1005);
	} 

	public void addDeleteButton() {
		if (!readOnly && getContext().isEnabled())
			addRadioButton(strings[17], strings[23], 3408, strings[2]);
	} 

	public void addSplitButton() {
		if (getContext().isEnabled())
			addRadioButton(strings[7], strings[21], 1002);
	} 

	public void selectDefault() {
		defaultRadio.setSelected(true);
	}

	@NotNull
	public JRadioButton addRadioButton(final @NotNull String key, final @NotNull String extType, final int action) {
		return addRadioButton(key, extType, action, null);
	}

	@NotNull
	public JRadioButton addRadioButton(
		final @NotNull String key, final @NotNull String extType, final int action, final @Nullable String extra) {
		Messages label = new Messages(strings[6] + extType);
		List icons = ButtonFactory.listOf(key + "", key + strings[34],
				key + strings[18]);
		JRadioButton radio = ButtonFactory.createRadioButton(Messages.TOOLBAR_STYLE, icons, getButtonStyle(), extType, null,
				label, getButtonSize());
		radio.addActionListener(event -> {
			Bounds2 bounds = getContext().getBounds();
			applyItem(bounds != null ? bounds.getTypeId() : -1, action, extra);
		});
		buttonGroup.add(radio);
		add(radio);
		return radio;
	}

	@Override
	public boolean updateVisibility() {
		if (readOnly) {
			refresh();
			return true;
		}
		for (JRadioButton r : radioButtons) {
			String c = r.getActionCommand();
			boolean visible = true;
			if (c.startsWith(strings[20]))
				visible = Feature.CloudSegmentation.isEnabled();

			if (c.startsWith(strings[4]))
				visible = Feature.VolumeObjectCreation.isEnabled();

			if (c.startsWith(strings[40])) 
				visible = Feature.VolumeObjectCreation.isEnabled();
	
			if (c.startsWith(strings[46]))
				visible = Feature.VolumeObjectCreation.isEnabled();

			if (c.startsWith(strings[45])) 
				visible = getContext().isEnabled();

			if (c.startsWith(strings[41])) 
				visible = getContext().isEnabled();

			r.setVisible(visible);
			r.setEnabled(visible);
		}
		return true;
	}

	@Deprecated
	public void selectCommand(String command) {
		Bounds2 bounds = getContext().getBounds();
		int val = bounds != null ? bounds.getTypeId() : -1;
		for (int i = 0; i < radioButtons.size(); i++) {
			JRadioButton r = radioButtons.get(i);
			if (command.equals(r.getActionCommand()) && !selectItem(val, i, r))
				command = strings[54];
		}
		updateSelection(command);
		if (command != null && !command.equals(strings[54]))
			currentCommand = command;
	}

	@Deprecated
	public boolean selectItem(final int val, final int i, final JRadioButton r) {
		r.setSelected(true);
		return applyItem(val, codes.get(i).intValue(), extras.get(i));
	}

	public boolean applyItem(final int val, final int code, final String extra) {
		if (code > 0 && code == val)
			return false;
		return getContext().apply(code, extra);
	}

	public void updateSelection(final String propertyValue) {
		if (readOnly) {
			if (strings[54].equals(propertyValue))
				selectDefault();
			return;
		}
		boolean flag = false;
		boolean isModeExclusive = false;
		SceneOverlay ov = SceneOverlay.getInstance();
		boolean isSceneReady = AppContext2.getScene() != null;
		if (ov != null)
			switch (ov.mode) {
				case TRANSLATE:
					isModeExclusive = isSceneReady;
					break;
				
				case ROTATE:
					flag = isSceneReady;
					break;

				default:
					break;

			}

		if (propertyValue == null)
			return;
		
		boolean enabled = !getContext().isLocked();
		enabled = enabled && !flag;
		enabled = enabled && !isModeExclusive;
		enabled = enabled && propertyValue.equals(strings[54]);
		
		for (JRadioButton m : radioButtons) {
			m.setSelected(m.getActionCommand().equals(propertyValue));
			if (m.getActionCommand().equals(strings[54])) {
				m.setEnabled(true);
				continue;
			}
			m.setEnabled(enabled || m.getActionCommand().equals(propertyValue));
		}
		
	}

	@Deprecated
	public void resetSelection() {
		for (JRadioButton m : radioButtons) {
			if (m.getActionCommand().equals(strings[53])) {
				m.setSelected(true);
				continue;
			}
			m.setSelected(false);
			m.setEnabled(true);
		}
		
	}

	// StringPool
	private static final String[] strings;

	// Decodes the string table from two packed blocks; each entry is prefixed by its length.
	static {
		String[] decoded = new String[62];
		int count = 0;
		String packed = "l\u001a\\{13Sc6\\a)2\u0005h\u0013Do;\u0006~\u0010\\k(3\u0012s\u0016_`/y|u\u0011U}s ~v\u0000]k\u0006l\u001a\\{13\u0006l\u001a\\{13\u0006w\u001aTk/x\u0011s\u0016_`/y|u\u0011U}s%av\u001cD\u0015s\u0016_`/y|u\u0011U}s\"c{\u001bCb=\"t\tn\u0007Q`/:pn\u0010\u0011s\u0016_`/y|u\u0011U}s;th\u0012U\u0011s\u0016_`/y|u\u0011U}s5}u\u0000T\u0011s\u0016_`/y|u\u0011U}s%r{\u0019U\u0010s\u0016_`/y|u\u0011U}s1cs\u0011\rl\u001a\\{13?w\u001cB|3$";
		int packedLength = packed.length();
		int partLength = 13;
		int index = -1;
		int key = 63;
		boolean secondBlock = false;
		while (true) {
			index++;
			decoded[count++] = decode(packed.substring(index, index + partLength), key);
			index += partLength;
			if (index < packedLength) {
				partLength = packed.charAt(index);
				continue;
			}
			if (secondBlock)
				break;
			packed = "a\u0004Mr=kng\u0003Goa6e|\u0006E\u0005W\u0005Ni+\u0012a\u0004Mr=kng\u0003Goa fd\u0002Vy\tW\u0014Gp+'wm\u0003\u0013a\u0004Mr=kng\u0003Goa7fo\nGr:\u0005k\u000bMi*\u0005{\u0017Nu:\u0006e\u000ePn!6\u0006l\u0002Ny:!\u000c~\u0008Ni#!-{\u0004Cp+\u000ck\u000bMi*jqm\tFy<*K\u0008Wp*dmg\u0013\u0002q//f(\u0013Jyn'qm\u0006Vu!*#e\u0008Fy=c#j\u0012Vh!*p\u000cz\u0001V})jug\u000bWq+\u000bk\u000bMi*jnm\u0015Ey\u0006{\u0017Jy<!\u0012a\u0004Mr=kng\u0003Goa)jz\u0015Mn\u0015a\u0004Mr=kng\u0003Goa vx\u000bK\u007f/0f\u000ck\u000bMi*jug\u000bWq+\u0006{\u0002Ny-0\u0005W\u0005Ni+\tW\u0014Gp+'wm\u0003\u0013a\u0004Mr=kng\u0003Goa fn\u0006Wp:\u0012a\u0004Mr=kng\u0003Goa6ff\u0003Gn\u0010a\u0004Mr=kng\u0003Goa1ml\u0008\u0005e\u0002P{+\u0006{\u0017Jy<!\u0005{\u0017Nu:\u0012a\u0004Mr=kng\u0003Goa7s`\u0002Py\u0012a\u0004Mr=kng\u0003Goa7fd\u0002Ah\u0005x\u000bCr+\u0006l\u0002Ny:!\u0004o\u0015Kx\u0012a\u0004Mr=kng\u0003Goa6l|\u0006Vy\rk\u000bMi*jpm\u0000Oy 0\u0006z\u0008V}:!-IGPy/ .g\tNen4qg\rG\u007f:~#|\u000fG<(-{m\u0003\u0002\u007f<!b|\u000eMrn)ll\u0002Q\u0006z\u0002Lx+6\u0004}\tFs\u0007l\u0002D};(w\u0007l\u0002D};(w\u0005{\u0004Cp+\tl\u0012Rp''b|\u0002\u0018a\u0004Mr=kng\u0003Goa6e|\u0006E18+o}\nG\r~\u0008Ni#!-z\u0008V}:!\nj\u0006Po`)ll\u0002Q\u0005k\u000bMi*\u0004o\u0015Kx";
			packedLength = packed.length();
			partLength = 17;
			index = -1;
			key = 45;
			secondBlock = true;
		}
		strings = decoded;
	}

	private static String decode(final String part, final int key) {
		char[] chars = part.toCharArray();
		int pos = 0;
		do {
			int mask;
			switch (pos % 7) {
				case 0:
					mask = 37;
					break;
				case 1:
					mask = 74;
					break;
				case 2:
					mask = 15;
					break;
				case 3:
					mask = 49;
					break;
				case 4:
					mask = 99;
					break;
				case 5:
					mask = 105;
					break;
				default:
					mask = 46;
					break;
			}
			chars[pos] = (char) (chars[pos] ^ (key ^ mask));
			pos++;
		} while (pos < chars.length);
		return new String(chars).intern();
	}
}
