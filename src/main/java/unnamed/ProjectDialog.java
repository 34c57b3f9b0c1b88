package unnamed;

import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.CompletableFuture;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.io.FileUtils;
import org.jdesktop.swingx.JXDatePicker;

public class ProjectDialog extends JDialog implements KeyFilter {

	private static final String SUFFIX;
	private static final String[] strings;

	private static final long serialVersionUID = 1L;
	private transient ProjectModel model;
	private JTextField nameField;
	private JTextArea descriptionArea;
	private JXDatePicker datePicker;
	private JComboBox<String> typeCombo;
	private JButton cancelButton;
	private JButton confirmButton;
	private JButton actionButton;
	
	private boolean changed = false;
	
	private DesignStage stage;
	private JComboBox<String> patchModeCombo;
	private PatchMode patchMode;
	private int state = 0;
	private JLabel infoLabel;
	private boolean modified = false;
	private boolean editPending = false;
	private JButton patchButton;
	
	public ProjectModel getModel() {
		return model;
	}
	
	private void markEdited() {
		editPending = true;
		modified  = true;
		confirmButton.setEnabled(true);
		actionButton.setEnabled(false);
		patchButton.setEnabled(patchMode != PatchMode.VIRTUAL);
	}

	public ProjectDialog(Window parent, ProjectModel model) {				
		super(parent, Messages.get(strings[49]), Dialog.ModalityType.APPLICATION_MODAL);
		
		this.model = model;
		getContentPane().setLayout(new MigLayout(
				"",  // layout constraints
				strings[63], // column constraints
				strings[46]) // row constraints 
		);
		
		JLabel nameLabel = new JLabel(Messages.get(strings[60]));
		getContentPane().add(nameLabel, strings[34]);

		nameField = new JTextField();
		getContentPane().add(nameField, strings[17]);

		JLabel descriptionLabel = new JLabel(Messages.get(strings[1]));
		getContentPane().add(descriptionLabel, strings[47]);

		descriptionArea = new JTextArea();
		descriptionArea.setFont(descriptionLabel.getFont());
		descriptionArea.setLineWrap(true);
		descriptionArea.setWrapStyleWord(true);
		
		JScrollPane descriptionScroll = new JScrollPane(descriptionArea);
		getContentPane().add(descriptionScroll, strings[32]);

		JLabel dateLabel = new JLabel(Messages.get(strings[44]));
		getContentPane().add(dateLabel, strings[61]);

		datePicker = new JXDatePicker();
		getContentPane().add(datePicker, strings[7]);

		JLabel typeLabel = new JLabel(Messages.get(strings[15]));
		getContentPane().add(typeLabel, strings[12]);

		Vector<String> typeItems = new Vector<>(ProjectType.values().length);
		for (ProjectType type : ProjectType.values()) {
			if (type == ProjectType.NONE) continue;
			typeItems.add(type.getLabel());
		}
		
		typeCombo = new JComboBox<>(typeItems);
		getContentPane().add(typeCombo, strings[62]);

		JLabel stageLabel = new JLabel(Messages.get(strings[23]));
		getContentPane().add(stageLabel, strings[13]);

		Vector<String> modeItems = new Vector<>();
		modeItems.add(Messages.get(strings[39]));
		modeItems.add(Messages.get(strings[21]));
		modeItems.add(Messages.get(strings[5]));
		
		patchModeCombo = new JComboBox<>(modeItems);
		getContentPane().add(patchModeCombo, strings[29]);

		JLabel modeLabel = new JLabel(Messages.get(strings[11]));
		getContentPane().add(modeLabel, strings[43]);
		
		infoLabel = new JLabel(strings[59]);
		getContentPane().add(infoLabel, strings[37]);

		patchButton = new JButton(Messages.get(strings[66]));
		
		getContentPane().add(patchButton, strings[30]);		
		patchButton.addActionListener(e -> runPatch());
		
		// Action buttons
		confirmButton = new JButton();		
		confirmButton.setIcon(IconLoader.loadIconFromDirectory(strings[0], strings[35], 12));
		getContentPane().add(confirmButton, strings[16]);

		actionButton = new JButton(Messages.get(strings[45]));
		getContentPane().add(actionButton, strings[4]);

		cancelButton = new JButton();
		cancelButton.setIcon(IconLoader.loadIconFromDirectory(strings[0], strings[53], 12));		
		getContentPane().add(cancelButton, strings[58]);
		
		pack();
		setLocationRelativeTo(parent);
		syncModel(false);
		bindListeners();
		
		if (AppState.getStates() != null) {		
			ViewSettingsDialog.setFlags(new AppState[1]);
		}
	}

	private boolean runPatch() {
		
		Window parent = SwingUtilities.getWindowAncestor(this);
		boolean ok = PatchSettingsDialog.showPatchDialog(parent, selectedPatchMode(), false);
		if (ok) {			
			discardCurrent();			
			editPending = true;
			// suppress close
			setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
			resetToDesign();
			refreshButtons();
			updateControls();
		}
		
		return ok;
	}

	public static void discardProject(ProjectModel model) {
		PatchManager.getInstance().remove(Arrays.asList(model), false);
	}
	
	private void discardCurrent() {
		discardProject(model);
	}
	
	private void resetToDesign() {
		modified = true;
		model.save();
		setStage(DesignStage.DESIGN, 0);
	}
	
	private void bindListeners() {
		ComponentUtil.bindChangeListener(nameField, e -> markEdited());
		ComponentUtil.bindChangeListener(descriptionArea, e -> markEdited());
		datePicker.addActionListener(e -> markEdited());
		typeCombo.addActionListener(e -> markEdited());
		patchModeCombo.addActionListener(e -> { selectedPatchMode(); markEdited(); });
					
		confirmButton.addActionListener(e -> commitEdits());
		actionButton.addActionListener(e -> onActionClick());
		cancelButton.addActionListener(e -> onCancel());		
	}
	
	private boolean previousLock;
	
	// Apply any pending edits
	private void commitEdits() {
		changed = modified || editPending;
		model.save();
		editPending = false;
		syncModel(true);
		discardCurrent();
		model.release();
	}
		
	// Runs the action that belongs to the current stage
	private void onActionClick() {
		
		switch(model.getStage()) {
		case DESIGN:
			startPublish();
			break;
		case COMPILED:
			doPublish();
			break;
		case PUBLISHED:
			markCompiled();
			break;
		default:
			break;
		}
		
		updateControls();
	}
	
	private void onCancel() {
		
		if (state != 1) {
			setVisible(false);
			return;
		}
		
		PatchManager.getInstance().clear();
		state = 0;
	}
	
	private void refreshButtons() {
		DesignStage stage = currentStage();
		String actionLabel;
		String cancelLabel;
		ImageIcon icon;
		final int s = 16;

		String confirmLabel = Messages.get(strings[56]);
		
		cancelLabel = Messages.get(state != 1 ? strings[28] : strings[14]);
		if (state == 1) {
			actionLabel = Messages.get(strings[51]);
			icon = IconLoader.loadIconFromDirectory(strings[40], strings[67], s);
		} else switch (stage) {
		case DESIGN:
			actionLabel = Messages.get(strings[36]);
			icon = IconLoader.loadIconFromDirectory(strings[52], strings[25], s);
			break;
		case COMPILED:
			actionLabel = Messages.get(strings[24]);
			icon =  IconLoader.loadIconFromDirectory(strings[10], strings[3], s);
			break;
		case PUBLISHED:
			actionLabel = Messages.get(strings[57]);
			icon =  IconLoader.loadIconFromDirectory(strings[65], strings[18], s);
			break;
		default:
			actionLabel = "";
			icon = IconLoader.loadIconFromDirectory(strings[42], "", s);			
		}
		
		actionButton.setText(actionLabel);
		actionButton.setIcon(icon);
		confirmButton.setText(confirmLabel);
		cancelButton.setText(cancelLabel);		
		
		patchButton.setIcon(IconLoader.loadIconFromDirectory(strings[31], strings[55], s));
	}
		
	private ProjectType selectedType() {
		return ProjectType.values()[typeCombo.getSelectedIndex()+1];
	}
	
	private DesignStage currentStage() {
		return stage;
	}
	
	private PatchMode selectedPatchMode() {
		switch (patchModeCombo.getSelectedIndex()) {
		case 1:
			patchMode = PatchMode.DEMO_PATCH;
			break;
		case 2:
			patchMode = PatchMode.DEMO_HQ_FLATTEN;
			break;
		default:
			patchMode = PatchMode.VIRTUAL;
		}
		return patchMode;
	}

	private void setPatchMode(PatchMode mode) {
		if (patchMode != mode) {
			PatchManager.getInstance().refresh();
		}
		patchMode = mode;
		switch (patchMode) {
		case DEMO_HQ_FLATTEN:
			patchModeCombo.setSelectedIndex(2);
			break;
		case DEMO_PATCH:
			patchModeCombo.setSelectedIndex(1);
			break;
		default:
			patchModeCombo.setSelectedIndex(0);
			break;
		}
	}

	@Override
	public boolean consumeKey(KeyEvent e) {
		return true;
	}
	
	public boolean showModal() {

		AppContext3.getInstance().register(this);
		
		setVisible(true);
		
		AppContext3.getInstance().unregister(this);
		return changed;
	}

	private void syncModel(boolean write) {

		if (write) {
			model.setName(nameField.getText());
			model.setDescription(descriptionArea.getText());
			model.setDate(datePicker.getDate());
			model.setType(selectedType());

			if (model.needsReset()) {
				setStage(DesignStage.DESIGN, 0);
			}

			model.setPatchMode(selectedPatchMode());
			
			this.modified = editPending;
			refreshButtons();
			updateControls();
		} else {
			nameField.setText(model.getName());
			descriptionArea.setText(model.getDescription());
			datePicker.setDate(model.getDate());
			setType(model.getType());
			patchMode = model.getMode();
			setPatchMode(patchMode);
			setStage(model.getStage(), state);
			
			this.modified = editPending;
			refreshButtons();
			updateControls();
		}
	}

	private void setType(ProjectType type) {
		// Match index assuming NONE is first
		model.setType(type);
		typeCombo.setSelectedIndex(type.ordinal() - 1);
	}
	
	private void setStage(DesignStage stage, int state) {
		this.state = state;
		this.stage = stage;
		model.setStage(stage);
		
		if (model == PatchManager.getInstance().current()) {
			infoLabel.setText(this.stage.getTitle());
		} else {
			infoLabel.setText(Messages.get(strings[48]));
		}
	}
	
	private void updateControls() {
		
		boolean enabled = state != 1;

		ComponentUtil.setEnabledRecursive(this,  enabled);

		confirmButton.setEnabled(enabled && modified);
		patchButton.setEnabled(enabled && patchMode != PatchMode.VIRTUAL);
		actionButton.setEnabled(model == PatchManager.getInstance().current() && enabled && !modified);		
		cancelButton.setEnabled((state == 1 && !PatchManager.getInstance().isAvailable()) || enabled && !editPending);		
	}

	private CompletableFuture<PublishResult> startPublish() {

		if (state == 1) {
			return CompletableFuture.supplyAsync(() -> PublishResult.SKIPPED);
		}

		PatchManager mgr = PatchManager.getInstance();
		
		if (mgr.hasPending()) {
			Log.log.error(strings[41]);			
			mgr.prepare(true, true, this);
			mgr.clear();
			mgr.finishPreparation();
		}

		Set<?> selection = mgr.getSelection();

		if (JOptionPane.showConfirmDialog(this, Messages.format(strings[19], selection.size()),
				Messages.format(strings[54], Integer.valueOf(3)),
				JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) {
			return null;
		}

		if (selectedPatchMode() != PatchMode.DEMO_HQ_FLATTEN) {
			setPatchMode(PatchMode.DEMO_HQ_FLATTEN);
			if (!runPatch()) {
				return null;
			}
			commitEdits();
		}
		
		previousLock = mgr.isRunning();

		mgr.setLocked(true);
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		state = 1;
		syncModel(true);

		return mgr.build(null).thenApplyAsync(r -> {
			if (r != PublishResult.SUCCESS) {
				revertToDesign();
			} else {
				onPublished();
			}
			return r;
		}, SwingUtilities::invokeLater).exceptionallyAsync(e -> {
			Log.log.error(strings[2]);
			Log.log.error(Log.stackTrace(e));
			if (state < 2) {
				// request produced error = reset
				revertToDesign();
			}
			return PublishResult.SKIPPED;
		}, SwingUtilities::invokeLater);
	}

	private void revertToDesign() {
		setStage(DesignStage.DESIGN, 0);
		finishEdit();
	}

	private void onPublished() {
		setStage(DesignStage.COMPILED, 2);		
		editPending = false;
		modified = false;
		model.markCompiled();
		finishEdit();
		changed = false;
		if (JOptionPane.showConfirmDialog(this, Messages.get(strings[6]), Messages.get(strings[33]),
				JOptionPane.YES_NO_OPTION) == 0) {
			SwingUtilities.invokeLater(() -> doPublish());
		}
	}

	private void finishEdit() {
		PatchManager.getInstance().setLocked(previousLock);
		discardCurrent();
		// let close
		setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
		refreshButtons();
		updateControls();
		PatchManager.getInstance().beginUpdate();
	}
	
	private boolean doPublish() {

		if (state == 1) {
			return false;
		}
		
		syncModel(true); // update model
		Path tgt = chooseTargetPath();
		if (tgt == null) return false;
		
		PatchManager patchmgr = PatchManager.getInstance();
		Path src = patchmgr.getOutputDir();

		try {
			if (!Checks.isWritableTarget(tgt, true)) {
				return false;
			}
			setStage(DesignStage.PUBLISHED, 2);
			File srcDir = src.toFile();
			File tgtDir = tgt.toFile();
			FileUtils.copyDirectory(srcDir, tgtDir);
			patchmgr.publish(tgt);
			model.setPublishedPath(tgt);
		} catch (Exception e) {
			setStage(DesignStage.COMPILED, 2);			
			Log.log.error(strings[38] + src + strings[68] + tgt);
			Log.log.error(Log.stackTrace(e));
			discardCurrent();
			JOptionPane.showMessageDialog(null, strings[22] + tgt, "", JOptionPane.ERROR_MESSAGE);
			return false;
		}
		
		refreshButtons();
		// Ask if open
		String name = strings[50];
		int sel = JOptionPane.showConfirmDialog(null, Messages.format(strings[26],
				name, strings[8], tgt), "", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);

		if (sel == JOptionPane.YES_OPTION) {
			Desktop2.open(tgt);
		}
		
		return true;
	}

	// Set and edit as compiled 
	private boolean markCompiled() {
		
		if (state == 1) return false;
		setStage(DesignStage.COMPILED, 2);
		syncModel(true);
		return true;
	}
	
	public Path chooseTargetPath() {
		
		List<?> 	targets = model.getTargets();
		
		if (targets.isEmpty()) return null;
	
		Path targetDir = null;
		ModelContext ctx = AppContext2.getScene();		
		
		if (ctx == null) {
			Log.log.error(strings[27]);
			return null;
		}
		
		Path current = ctx.getProjectDir();
		Path def = ctx.getDefaultDir();

		if (Checks.isMissingFolder(current)) {
			current = def;
		}
		
		Path tgt = FileChooser.chooseFile(Messages.get(strings[20]),
				current, this);
		
		if (tgt == null) return null;
		
		try {
			tgt = tgt.resolve(model.getName());
		} catch (Exception e) {
			Log.log.error(Log.stackTrace(e));
			tgt = tgt.resolve(strings[9]);
		}	

		if (tgt.equals(def)) {
			try {
				tgt = tgt.resolve(SUFFIX);
			} catch (Exception e) {
				Log.log.error(Log.stackTrace(e));
				return null;
			}
		}
		
		tgt = Storage.normalize(tgt);
		if (!Checks.isValidPath(tgt)) {
			tgt = null;
		}
		
		return tgt;
	}

	// Decodes the string table: two length-prefixed encoded blocks, each XORed with its own key
	static {
		String[] decoded = new String[69];
		int count = 0;
		String encoded = "X4\u00178~FEC8\u00123n\u001d\u001a\u0000e\u0019A%\u0017<h\nAu>\u0019:b\u000e\u001bU2\u000b5\u007f\u0000EE>\u00178\u001ae?\u001dv}\u001bZ[2\u001b\"*\u001a\u0015S\"\u0011:iISP>\u00143i\u000bA\"\u001a:d\u001a]\u001f'\u00161\u0008R2\u0014:-Y\u0015\u0007\u0016A%\u0017<h\nAu>\u0019:b\u000e\u001bA6\u000c5eG]@\u0018A%\u0017<h\nAu>\u0019:b\u000e\u001bA\"\u001a:d\u001a]\u007f8\u000f\u000cR2\u0014:-X\u0015\u0003wJv<\u0005S\"\u0011:i\u0007A%\u0017<h\nA\u0005X4\u00178~\u0013A%\u0017<h\nAu>\u0019:b\u000e\u001bB#\u00191h\u0008R2\u0014:-Y\u0015\u0002\u0008R2\u0014:-Y\u0015\u0005\u0012A%\u0017<h\nAu>\u0019:b\u000e\u001bB#\u0017&\u0012A%\u0017<h\nAu>\u0019:b\u000e\u001bE.\u00083.R2\u0014:-Y\u0015\u0007wKv<E\u0015B'\u0014?yI\u0006\u001dw\u0019:d\u000e[Iw\n?j\u0001A\u001dw\u001f7}\u001dZAwIf\u000cR2\u0014:-X\u0015\u0001wJv<\u000bA\"\u001a:d\u001a]\u001f'\u00161\u001aA%\u0017<h\nAu>\u0019:b\u000e\u001bR8\u00160d\u001bXs\"\u0011:i\u001aA%\u0017<h\nAu>\u0019:b\u000e\u001bR?\u00179~\u000caP%\u001f3y\u0019A%\u0017<h\nAu>\u0019:b\u000e\u001bA6\u000c5eGDD>\u001b=\u0012r6\u00168b\u001d\u0015A\"\u001a:d\u001a]\u0011#\u0017v\u0017A%\u0017<h\nAu>\u0019:b\u000e\u001bA6\u000c5e$ZU2\u0015A%\u0017<h\nAu>\u0019:b\u000e\u001bA\"\u001a:d\u001a]\tS\"\u0011:iGE_0\u0017A%\u0017<h\nAu>\u0019:b\u000e\u001bA\"\u001a:d\u001a]T3&\u007f8X&\u007f\u0006_T4\u000cvd\u001a\u0015^'\u001d87I[^#\u0010?c\u000e\u0015E8X&x\u000bYX$\u0010\u0013A%\u0017<h\nAu>\u0019:b\u000e\u001bR;\u0017%h\u0008R2\u0014:-X\u0015\u0005\u0008R2\u0014:-[\u0015\u0005\u0005X4\u00178~\u0019R2\u0014:-X\u0015\u0000wJv<E\u0015Y2\u00111e\u001d\u0015\u0007gBl\u0013A%\u0017<h\nAu>\u0019:b\u000e\u001bS\"\u0011:y\u0008R2\u0014:-Y\u0015\u0001\u0006^<V&c\u000e\u0013A%\u0017<h\nAu>\u0019:b\u000e\u001bS\"\u0011:i\u000cR2\u0014:-X\u0015\u0004wJv<\u000cr6\u00168b\u001d\u0015R8\u0008/-\u0018A%\u0017<h\nAu>\u0019:b\u000e\u001bA6\u000c5eG[^9\u001d\u0005X4\u00178~5p9X#c\u000f\\_>\u000b>h\r\u0015S\"\u0011:iI\\Bw\u000b\"b\u0019ET3X7c\r\u0015X#\u000bvb\u001cAA\"\u000cvi\u000cYT#\u001d2\u0005X4\u00178~\u0008R2\u0014:-Y\u0015\u0004\u0012A%\u0017<h\nAu>\u0019:b\u000e\u001bU6\u000c3\u0013A%\u0017<h\nAu>\u0019:b\u000e\u001bS\"\u0011:i\u0012j\n#1\u007f\u0006Bl\u000c%\rP2hj\n#\u000b\u0014R2\u0014:-Y\u0015\u0000{X7a\u0000R_.X\"b\u0019\u0018A%\u0017<h\nAu>\u0019:b\u000e\u001b_8\u000c\u0015x\u001bGT9\u000c\u0013A%\u0017<h\nAu>\u0019:b\u000e\u001bE>\u000c:h\u0007A%\u0017<h\nA\u0016A%\u0017<h\nAu>\u0019:b\u000e\u001bS\"\u0011:i\u0000[V\u0005X4\u00178~\nR6\u00165h\u0005\u001bA9\u001f A%\u0017<h\nAu>\u0019:b\u000e\u001bR8\u00160d\u001bXs\"\u0011:iGAX#\u00143\tA6\u000c5eGE_0\u0012A%\u0017<h\nAu>\u0019:b\u000e\u001bB6\u000e3\u0017A%\u0017<h\nAu>\u0019:b\u000e\u001bC2\u0008#o\u0005\\B?\u0008R2\u0014:-Y\u0015\u0007\u0001\u0011\u0012A%\u0017<h\nAu>\u0019:b\u000e\u001b_6\u00153\u0008R2\u0014:-Y\u0015\u0003\u000cR2\u0014:-X\u0015\u0002wJv<\u0014j%\u00111e\u001dhj0\n9zESX;\u0014\u000bV4";
		int encodedLength = encoded.length();
		char chunkLength = '\u0010';
		int key = 58;
		boolean secondBlock = false;
		int pos = -1;
		while (true) {
			pos++;
			char[] chars = encoded.substring(pos, pos + chunkLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
				case 0:
					mask = 11;
					break;
				case 1:
					mask = 109;
					break;
				case 2:
					mask = 66;
					break;
				case 3:
					mask = 108;
					break;
				case 4:
					mask = 55;
					break;
				case 5:
					mask = 83;
					break;
				default:
					mask = 15;
					break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((pos += chunkLength) < encodedLength) {
				chunkLength = encoded.charAt(pos);
				continue;
			}
			if (secondBlock) {
				break;
			}
			secondBlock = true;
			encoded = "v\u0015-\rS-jc\u0004\u0005o\u0003 \u000fI\u0013v\u0012 \u000b_=vB\t.\rU9,v\u0001;\u0002R\u000cv\u000f9LX+q\u007fN?\u000f]\u0004&\u0014 A";
			encodedLength = encoded.length();
			chunkLength = '\t';
			key = 13;
			pos = -1;
		}
		strings = decoded;
		SUFFIX = strings[64];
	}
}
