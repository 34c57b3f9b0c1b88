package unnamed;

import bench.opencl.ClContext;
import com.jogamp.opencl.CLDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

public class CLDevicePanel extends JPanel {

	private static final long serialVersionUID = 1L;
	ClContext deviceManager;
	PatchManager appState;
	SessionConfig prefs;
	private transient List<CLDevice> devices;

	public CLDevicePanel() {
		setLayout(new MigLayout(strings[11], 
				strings[2], 
				strings[3]));
		appState = PatchManager.getInstance();
		deviceManager = ClContext.getInstance();
		prefs = SessionConfig.getInstance();
		populateDeviceList();
		buildButtons();
	}

	/**
	 * Create device list drop down
	 */
	private void populateDeviceList() {
		final AppState[] suppressedFlags = ViewSettingsDialog.getFlags();
		int selected = -1;
		JComboBox<String> deviceBox;
		devices = deviceManager.isAvailable() ? 
				deviceManager.getDevices() : new ArrayList<>();
		Vector<String> names = new Vector<>();
		for (int index = 0; index < devices.size(); index++) {
			names.add(devices.get(index).getName());
			if (devices.get(index) == deviceManager.getSelectedDevice()) {
				selected = index; } }
		JPanel panel = new JPanel();
		panel.setBorder(new TitledBorder(null,
				strings[0],
				TitledBorder.LEADING,
				TitledBorder.TOP, null, null));
		panel.setLayout(new MigLayout("",
				strings[24],
				strings[3]));
		add(panel, strings[6]);
		panel.add(new JLabel("" + Messages.get(strings[27])), strings[14]);
		deviceBox = new JComboBox<String>(names);
		panel.add(deviceBox, strings[30]);
		deviceBox.setSelectedIndex(selected);
		deviceBox.addActionListener(event -> {
			final AppState[] flags = ViewSettingsDialog.getFlags();
			if (!deviceManager.isAvailable()) {
				return;
			}
				int selectedIndex = deviceBox.getSelectedIndex();
				if (selectedIndex >= 0 && selectedIndex < devices.size())
				{
					AppContext3 context = AppContext3.getInstance();
					if (deviceManager.selectDevice(devices.get(selectedIndex)))
					{
						context.getController().getView().refresh();
						if (flags != null) {
							return;
						}
					}
					JFrame frame = context.getFrame();
					JOptionPane.showMessageDialog(frame,
							strings[5],
							strings[19],
							JOptionPane.WARNING_MESSAGE);
				}
			});
		if (devices.isEmpty())
		{
			ComponentUtil.setEnabledRecursive(panel, false);
		}
	}

	private void buildButtons()
	{
		JLabel label;
		JButton button;
		JButton flattenButton;
		JPanel panel = new JPanel();
		panel.setBorder(new TitledBorder(null,
				Messages.get(strings[25]),
				TitledBorder.LEADING, TitledBorder.TOP,
				null, null));
		add(panel, strings[13]);
		panel.setLayout(new MigLayout("",
				strings[9],
				strings[17]));
		panel.add(new JLabel("" + Messages.get(strings[18])), strings[21]);
		button = new JButton(Messages.get(strings[4]) + strings[20]);
		panel.add(button, strings[22]);
		button.addActionListener(event -> PatchSettingsDialog.showPatchDialog(
				SwingUtilities.getWindowAncestor(this),
				PatchMode.DEMO_PATCH, true));
		flattenButton = new JButton(Messages.get(strings[26]) + strings[10]);
		panel.add(flattenButton, strings[16]);
		flattenButton.addActionListener(event -> PatchSettingsDialog.showPatchDialog(
				SwingUtilities.getWindowAncestor(this),
				PatchMode.DEMO_HQ_FLATTEN, true));
		boolean editEnabled = Feature.DEMOL_EDIT.isEnabled();
		button.setEnabled(editEnabled);
		flattenButton.setEnabled(editEnabled);
		panel.add(new JLabel("" + Messages.get(strings[23])), strings[12]);
		button = new JButton(Messages.get(strings[8]) + strings[10]);
		button.setEnabled(editEnabled);
		panel.add(button, strings[28]);
		button.addActionListener(event -> PatchSettingsDialog.showPatchDialog(
				SwingUtilities.getWindowAncestor(this),
				PatchMode.VIRTUAL, false));
		label = new JLabel("" + Messages.get(strings[29]));
		panel.add(label, strings[15]);
		button = new JButton(Messages.get(strings[1]) + strings[10]);
		panel.add(button, strings[7]);
		button.addActionListener(event -> PatchSettingsDialog.showPatchDialog(
				SwingUtilities.getWindowAncestor(this),
				PatchMode.AUGMENT, false));
		label.setEnabled(false);
		button.setEnabled(false);
		if (devices.isEmpty()) {
			ComponentUtil.setEnabledRecursive(panel, false);
		}
	}

	private static final String[] strings;

	// Decodes the string table of this panel.
	static {
		final String[] decoded = new String[31];
		int count = 0;
		String encoded = "GqF!7/\u001ckmg*\u0002\nHmQB!\u0011\u000f\u0005jtW;\u001b\r\u0005itD\"\u0011\r_\u0006SfQ \u0003>\u0004S\\x\u0012\u001ekmg*\u0002\nHmQB!\u0011\u000f\u0005jtW;\u001b\r\u0005ldN $\u0002_kiJ\\iFo;\u0013NfBoo\u0010\u0006]abFo\u0017\u000c^de\u0003!\u001b\u0017\u000bjd\u0003<\u0011\u000fNkuF+OC_`d\u0003?\u0006\u0006]anV<T\u0007N~h@*T\u0010_ixPo\u001d\r\u000b}rFa\u000ekdO#TS\u000b8-D=\u001b\u0014S\u000ekdO#TR\u000b:-D=\u001b\u0014S\u001ckmg*\u0002\nHmQB!\u0011\u000f\u0005jtW;\u001b\r\u0005~hQ;\u0001\u0002G\u000eS\\x(\u0006\u000c\\UZD=\u001b\u0014v\u0003&/\r\u000eaoP*\u0000\u0010\u000b=-E&\u0018\u000fS\u0008kdO#TS\u000b9\u000ekdO#TS\u000b9-D=\u001b\u0014S\u0018kdO#TS\u000b8-B#\u001d\u0004Ep!W=\u0015\nGaoD\u0008kdO#TS\u000b:\u000ekdO#TQ\u000b8-D=\u001b\u0014S\u0006S\\x\u0012/>\u001ekmg*\u0002\nHmQB!\u0011\u000f\u0005d`A*\u0018MOmlL#\u001d\u0017Bgo\rGqF!7/\u000bldU&\u0017\u0006\u0003&/\r\u0008kdO#TS\u000b8\u000ekdO#TR\u000b8-D=\u001b\u0014S\u001bkmg*\u0002\nHmQB!\u0011\u000f\u0005d`A*\u0018M]asW:\u0015\u000f\u0008S\\x(\u0006\u000c\\U";
		int encodedLength = encoded.length();
		char chunkLength = '\u0006';
		int key = 59;
		boolean lastPart = false;
		int position = 0;
		while (true) {
			final char[] chars = encoded.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			do {
				final int mask;
				switch (index % 7) {
				case 0:
					mask = 51;
					break;
				case 1:
					mask = 58;
					break;
				case 2:
					mask = 24;
					break;
				case 3:
					mask = 116;
					break;
				case 4:
					mask = 79;
					break;
				case 5:
					mask = 88;
					break;
				default:
					mask = 16;
					break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			position += chunkLength;
			if (position < encodedLength) {
				chunkLength = encoded.charAt(position);
				position++;
				continue;
			}
			if (lastPart) {
				break;
			}
			encoded = "\u0002\u0004\u000eCkc!\u00048+Hxfl\u0003\u00078Bxxl\u0011\t>Euc,\u0006\u001e\u0002\u0004\u000eCkc!\u00048+Hxfl\u0003\u001d>Rrdl\t\u0019\u000cJ|~6\u0004\u0006\u001a\u0002\u0004\u000eCkc!\u00048+Hxfl\r\t(Cq$&\u0004\u001e#Ex\u000e\u0002\r&J=;bPD-Tr}:\u001b\u0002\u0004\u000eCkc!\u00048+Hxfl\r\t(Cq$#\u0014\u000f'Cs~\u000e\u0002\r&J=;bQD-Tr}:";
			encodedLength = encoded.length();
			chunkLength = '\u001d';
			key = 82;
			position = 0;
			lastPart = true;
		}
		strings = decoded;
	}

}
