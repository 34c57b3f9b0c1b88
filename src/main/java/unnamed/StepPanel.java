package unnamed;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.util.Observable;
import java.util.Observer;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JToggleButton;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.event.EventListenerList;

import geometry.Vector3;

import net.miginfocom.swing.MigLayout;

import org.apache.logging.log4j.Logger;

public class StepPanel extends JPanel {

	private static final long serialVersionUID = 1L;
	private JPanel mainPanel;
	private boolean notifying = false;
	public static final String FIRST_KEY;
	public final static String SECOND_KEY;
	public final static String THIRD_KEY;
	public final static int STEP_ONE = 1;
	public final static int STEP_TWO = 2;
	private String selectedMode = strings[48];

	private int level = 1;
	
	private AppContext2 controller = null;
	private final EventListenerList listeners = new EventListenerList();
	private JSpinner stepSpinner;
	
	private SpinnerNumberModel stepModel;


	private double stepValue = 1;
	private JButton incrementButton;
	private JButton decrementButton;

	private int inset = 1;

	private JPanel modePanel;

	private JToggleButton firstModeButton;

	private JToggleButton secondModeButton;

	private JToggleButton thirdModeButton;

	private final ButtonGroup modeGroup = new ButtonGroup();

	private JPanel labelPanel;

	private JLabel valueLabel;

	private DataSource selection = AppSession.getDataSource();


	private static int activeIndex;
	
	
	public JSpinner getStepSpinner() {
		return stepSpinner;
	}
	
	public void addStepListener(StepListener listener) {
		listeners.add(StepListener.class, listener);
	}

	public void removeStepListener(StepListener listener) {
		listeners.remove(StepListener.class, listener);
	}
	
	public StepListener[] getStepListeners() {
		return listeners.getListeners(StepListener.class);
	}
	
	public DataSource getSelection(){
		return selection;
	}
	
	public void setSelection(DataSource selection){
		this.selection = selection;
	}
	
	
	public Double readValue(Mode mode) {
		
		JFormattedTextField tf = getTextField2(stepSpinner);
		int value = StepPanel.getActiveIndex();

		String text = tf.getText();
		
		UnitConverter unitConverter = null;
		
		switch (mode) {
		case TRANSLATE:
			unitConverter = Observables.parse(text, Property.LENGTH);
			break;

		case ROTATE:
			unitConverter = AngleUnit.DEGREE.parse(text, true);
			break;
		default:
			break;
		}
		
		if (unitConverter != null) {
			return unitConverter.doubleValue();
		}
		else if (AppState.getStates() != null){
			value++;
			setActiveIndex(value);
		}
		return null;
		}
	
	public double getModelValue() {
		return stepModel.getNumber().doubleValue();
	}
	
	public double getStepValue(){
		return this.stepValue;
	}
	
	public void updateStepSize(){
		int t = StepPanel.getDirectionCode();
		
		JFormattedTextField tf = getTextField2(stepSpinner);
		int caretPos = tf.getCaretPosition();
		String text = tf.getText();
		int value  = text.length();
		int index = text.indexOf(".");
		int step = 1;
		
		int stepSize;
		
		if (index == -1) {
			stepSize = step * (value - caretPos + 1);
			if (t == 0) {
				AppState.setStates(new AppState[1]);
				stepSize = step * (index - caretPos + 1);
	
			}
		}
		else {
			stepSize = step * (index - caretPos + 1);
		}
		
			stepModel.setStepSize(stepSize);
			// the spinner writes its value back into the field: the text as typed and the caret stay
			if (!text.equals(tf.getText())) {
				tf.setText(text);
			}
			tf.setCaretPosition(caretPos);
			
			System.out.println(strings[14] + stepValue);

	}
	
	
	public  void onModelChanged(Observable observable, Object arg) {
		refreshLabel();
	}
	
	public void refreshLabel() {

		controller.getApplier();

		
		
		SceneOverlay overlay = SceneOverlay.getInstance();

		int t =  StepPanel.getActiveIndex();
		Mode mode = overlay.mode;
		
		String replacement = "";
		switch (mode) {
		case TRANSLATE:
			String format =  strings[25] + Messages2.get(strings[33]) + strings[26];
			String key = selectedMode.replace(strings[34], replacement);
			String msg = String.format(format, CollectionUtils.formatValue(Double.valueOf(getModelValue())), key);
			valueLabel.setText(msg);
			String tip = String.format(Messages2.get(strings[5]), Unit.METRE.name());
			if (t == 0){
				setToolTipText(tip);
				return;
			}
			// with an active index the rotation text is shown as well
		case ROTATE:
			format = strings[32] + Messages2.get(strings[40]) + strings[43];
			key = selectedMode.replace(strings[0], replacement);
			msg = String.format(format, CollectionUtils.formatInUnit(getModelValue(), AngleUnit.DEGREE), key);
			valueLabel.setText(msg);
			tip = String.format(Messages2.get(strings[56]), AngleUnit.DEGREE.name());
			if (t == 0){
				setToolTipText(tip);
			}
			return;
			
		default:
			break;
		}
		
	}
	
	public JFormattedTextField getTextField2(JSpinner spinner) {

		JComponent editor = spinner.getEditor();
		if (editor instanceof JSpinner.DefaultEditor) {
			return ((JSpinner.DefaultEditor) editor).getTextField();
		} else {
			System.err.println(strings[10] + spinner.getEditor().getClass()
					+ strings[12]);
			return null;
		}
	}
	
	
	public void applyDirection(int direction) {
		Applier applier = controller.getApplier();
		if (applier == null) {
			return;
		}

		Target target = Target.getCurrent();
		if (target == null) {
			return;
		}

		SceneOverlay overlay = SceneOverlay.getInstance();

		ChildSelector selector = AppContext5.getSelector();
		if (selector == null) {
			return;
		}

		Logger logger = Log.log;
		logger.debug(strings[2] + selector.getLabel());

		Log.log.debug(
				strings[8] + (AppContext5.getSelector() != null ? AppContext5.getSelector().getDescription() : ""));

		Mode mode = overlay.mode;

		if (mode == Mode.DEFAULT) {
			return;
		}

		Grid grid = applier.getGrid();

		Vector3 axis = null;

		if (selectedMode.equals(FIRST_KEY)) {
			axis = new Vector3(grid.firstAxis());
			axis.negate();
		} else if (selectedMode.equals(SECOND_KEY)) {
			axis = new Vector3(grid.secondAxis());
		} else if (selectedMode.equals(THIRD_KEY)) {
			axis = new Vector3(grid.thirdAxis());
		}

		if (axis == null) {
			return;
		}

		boolean canApply = selector.canApply(mode, null);
		if (!canApply) {
			return;
		}

		Double amount = readValue(mode);
		if (amount == null) {
			return;
		}
		
		if (mode == Mode.ROTATE ) {
			// degrees to radians
			amount = amount * (Math.PI / 180.0D);
		} 
		applier.prepare(selector, mode, overlay.label);
		applier.apply(selector, axis, amount * direction, target);
		Applier.commit(selector, target.getState(), true);
	}
	
	private void notifyListeners() {
		try {
			if (!notifying) {
				notifying = true;
				StepListenerAdapter adapter = null;
				for (StepListener listener : getStepListeners()) {
					{
						if (adapter == null) {
							adapter = new StepListenerAdapter(this);
						}
						listener.stepChanged(adapter);
					}
				}
				notifying = false;
				return;
			}

		} catch (Exception ex) {
			Log.log.error(strings[50] + ex.getMessage());
		}
		notifying = false;
	}
	
	public StepPanel(AppContext2 controller, Container topComponent, String panelName, int panelX, int panelY) {
		setBorder(null);
		this.controller = controller;
		
		try {
			
			this.mainPanel = new JPanel();     
			setLayout(
					new MigLayout(
							strings[20], 
							strings[39], 
							strings[36]));
			
			
			setPreferredSize(new Dimension(120, 86));
			
			mainPanel.setLayout(
				new MigLayout(
						strings[11], 
						strings[53], 
						strings[15]));
			
		    add(mainPanel, strings[9]);
		   
		    
			decrementButton = new JButton("");
			decrementButton.setIcon(
					IconLoader.loadIconFromDirectory(
							strings[29], strings[19], 16));
		    	
			decrementButton.setMargin(new Insets(0,
					inset, 0, inset));
			
			decrementButton.addActionListener(action -> {
				applyDirection(-1);
			});
			
			
			this.modePanel = new JPanel();
			mainPanel.add(
					this.modePanel, strings[1]);
			
			modePanel.setLayout(
					new MigLayout(
					strings[11], 
					strings[22], 
					strings[44]));

			firstModeButton = new JToggleButton("");
			firstModeButton.setSelected(true);
			selectedMode = FIRST_KEY;
			
			modeGroup.add(firstModeButton);
			final String path = strings[41];
			firstModeButton.setIcon(
					IconLoader.loadIconFromDirectory(
					path, 
					strings[45],
					24));
			firstModeButton.setSelectedIcon(
					IconLoader.loadIconFromDirectory(
					path, strings[4], 24));
			firstModeButton.setToolTipText(strings[57]);
			firstModeButton.setMargin(new Insets(0, 0, 0, 0));
			firstModeButton.setBorderPainted(false);
			firstModeButton.setOpaque(true);
			firstModeButton.setContentAreaFilled(false);
			firstModeButton.addActionListener(action -> {
				selectedMode = FIRST_KEY;
				refreshLabel();
			});
			
			this.modePanel.add(
					this.firstModeButton, strings[7]);

			
			this.secondModeButton = new JToggleButton("");
			modeGroup.add(secondModeButton);
			secondModeButton.setIcon(
					IconLoader.loadIconFromDirectory(
					path, 
					strings[49],
					24));
			secondModeButton.setSelectedIcon(
					IconLoader.loadIconFromDirectory(
					path, strings[42], 24));
			secondModeButton.setToolTipText(strings[30]);
			secondModeButton.setMargin(new Insets(0, 0, 0, 0));
			secondModeButton.setBorderPainted(false);
			secondModeButton.setFocusPainted(true);
			secondModeButton.setOpaque(true);
			secondModeButton.setContentAreaFilled(false);
			secondModeButton.addActionListener(action -> {
				selectedMode = strings[31];
				refreshLabel();
			});
			this.modePanel.add(
					secondModeButton, strings[18]);

			
			this.thirdModeButton = new JToggleButton("");
			modeGroup.add(thirdModeButton);
			thirdModeButton.setIcon(
					IconLoader.loadIconFromDirectory(
							path, 
							strings[23],
							24));
			thirdModeButton.setSelectedIcon(
					IconLoader.loadIconFromDirectory(
							path, strings[21], 24));
			thirdModeButton.setToolTipText(strings[54]);
			thirdModeButton.setMargin(new Insets(0, 0, 0, 0));
			thirdModeButton.setBorderPainted(false);
			thirdModeButton.setFocusPainted(true);
			thirdModeButton.setOpaque(true);
			thirdModeButton.setContentAreaFilled(false);
			thirdModeButton.addActionListener(action -> {
				selectedMode = strings[47];
				refreshLabel();
			});
			
			this.modePanel.add(
					thirdModeButton, strings[52]);
			
			
			mainPanel.add(decrementButton, strings[24]);
			stepModel = new SpinnerNumberModel(stepValue, 0, 1000, 0.01);

			stepModel.addChangeListener(action -> {
				refreshLabel();
			});
			
			stepSpinner = new JSpinner(stepModel);
			((JSpinner.NumberEditor) stepSpinner.getEditor())
					.getFormat();
					
			mainPanel.add(
					stepSpinner, strings[46]);

			JFormattedTextField tf = getTextField2(stepSpinner);
			if (tf != null) {
				tf.setHorizontalAlignment(SwingConstants.CENTER);
				tf.setMargin(new Insets(0, inset, 0, inset));
				tf.setFont(new Font(strings[38], Font.BOLD, 10));
			}
			tf.addKeyListener(new KeyHandler2(this));
			
			
			
			incrementButton = new JButton("");
			incrementButton.addActionListener(action -> {
				applyDirection(1);
			});

			incrementButton.setMargin(new Insets(0, inset, 0, inset));
			incrementButton.setIcon(IconLoader.loadIconFromDirectory(strings[51], strings[13], 16));

			mainPanel.add(incrementButton, strings[55]);
			
			labelPanel = new JPanel();
			
			mainPanel.add(labelPanel, strings[3]);
			labelPanel.setLayout(
					new MigLayout(
							strings[11],
							strings[28],
							strings[37]));

			valueLabel = new JLabel(strings[16]);
			labelPanel.add(valueLabel, strings[17]);
			
			Observables.register((Observer) this::onModelChanged, Property.LENGTH.key());
			Observables.register((Observer) this::onModelChanged, Property.ANGLE.key());
			
			
		} catch (Exception ex){
			Log.log.debug(Log.stackTrace(ex));
		}
				
		
	}






	public static void setActiveIndex(int activeIndex) {
		StepPanel.activeIndex = activeIndex;
	}

	public static int getActiveIndex() {
		return activeIndex;
	}

	public static int getDirectionCode(){
		if (StepPanel.getActiveIndex() == 0) {
			return 105;
		} else {
			return 0;
		}
	}

	private static final String[] strings;

// Decodes the string table of this class.
static {

String[] decoded = new String[58];
int stringPtr = 0;

String data = "}jbFe\u0018\u007fwgYkl#,>+F;=m<!'\u0015(9mhwy\tRgoR.|lz2\u0017\u007fwgYkl#.>+F;=m<!'\u0015,.lkj\u000f}jbFf$\\owgP((fx\u0011ofnEe1ljw%A$3oh{{\u0006}jbFe\u0004\u0008\u007fwgYkl#,\u000e_gyG.2w<{\u007fP&f#\u0004{`dB\u001eR}\u007f\u0015*|gytj@'(#obb[%9q<wo\\?3q&2\u000fu|xP?/#,>+R*,#-\u0010<:eZk/wyb+S\"9ox;\u0004l~~F\u0006OfnEq|\u0006GOPh\u0010\u0001\u00011\u0005{`dB3\u0008\u007fwgYkm#,\u0005q{e@8\u000fu|xP?/#,>+R*,#,\u000f}jbFf&\\owgP((fx\u0006GOPh\u0010\u0001\u0006}jbFf&\u0008\u007fwgYkl#-\u0006 z\u007fX'b\u0007 =cA&0=\u0006}jbFe\u0006\u0006GuyZ<\u0001\u000buqd[8smivlP\u0006E2jM\"/\u0006}jbFe\u0005\u0006 z\u007fX'b\u000fofnEe1ljw%Y*>fp\u0005}jbFe\u0006}jbFe\u0005\u0006GuyZ<\u0001\u0002GO\u0006X{jY$;\u0006GuyZ<\u0001\u000fofnEe(vn|%Y*>fp\u000buqd[8smivlP\u000f}jbFf%\\owgP((fx\u0007 =cA&0=\u0002GO\u0006}jbFf$\u000f\u007fwgYkm#->+R93td\u0006}jbFe\u0006\u0006}jbFe\u0004\u0006}jbFf%";
int dataLength = "}jbFe\u0018\u007fwgYkl#,>+F;=m<!'\u0015(9mhwy\tRgoR.|lz2\u0017\u007fwgYkl#.>+F;=m<!'\u0015,.lkj\u000f}jbFf$\\owgP((fx\u0011ofnEe1ljw%A$3oh{{\u0006}jbFe\u0004\u0008\u007fwgYkl#,\u000e_gyG.2w<{\u007fP&f#\u0004{`dB\u001eR}\u007f\u0015*|gytj@'(#obb[%9q<wo\\?3q&2\u000fu|xP?/#,>+R*,#-\u0010<:eZk/wyb+S\"9ox;\u0004l~~F\u0006OfnEq|\u0006GOPh\u0010\u0001\u00011\u0005{`dB3\u0008\u007fwgYkm#,\u0005q{e@8\u000fu|xP?/#,>+R*,#,\u000f}jbFf&\\owgP((fx\u0006GOPh\u0010\u0001\u0006}jbFf&\u0008\u007fwgYkl#-\u0006 z\u007fX'b\u0007 =cA&0=\u0006}jbFe\u0006\u0006GuyZ<\u0001\u000buqd[8smivlP\u0006E2jM\"/\u0006}jbFe\u0005\u0006 z\u007fX'b\u000fofnEe1ljw%Y*>fp\u0005}jbFe\u0006}jbFe\u0005\u0006GuyZ<\u0001\u0002GO\u0006X{jY$;\u0006GuyZ<\u0001\u000fofnEe(vn|%Y*>fp\u000buqd[8smivlP\u000f}jbFf%\\owgP((fx\u0007 =cA&0=\u0002GO\u0006}jbFf$\u000f\u007fwgYkm#->+R93td\u0006}jbFe\u0006\u0006}jbFe\u0004\u0006}jbFf%".length();

setActiveIndex(0);

char encKey = '\u0005';
int localIndex = -1;
int xorKey = 122;
boolean lastBlock = false;

fragmentExtract: while (true) {

    String fragment =
            data.substring(++localIndex, localIndex + encKey);

    char[] key = fragment.toCharArray();

    int blockStart = 0;
    do {
        key[blockStart] ^= xorKey ^ (char) (
                   (blockStart % 7) == 0 ? 102
                : (blockStart % 7) == 1 ? 104
                : (blockStart % 7) == 2 ? 113
                : (blockStart % 7) == 3 ? 79
                : (blockStart % 7) == 4 ? 49
                : (blockStart % 7) == 5 ? 38
                : 121);
    } while (++blockStart < key.length);

    decoded[stringPtr++] = new String(key).intern();

    // Checking whether the current block has more fragments.
    if ((localIndex += encKey) < dataLength) {
        encKey = data.charAt(localIndex);
        continue fragmentExtract;
    }

    if (lastBlock) {
        break fragmentExtract;
    }

    // Switching to the second block.
    data = "b@Cd\u0012APN[\u0016|\u0013\rR\u0001[^mV\u0011_OJZ(\u001a\u0008MUJXm\u0004\u0012\u0004\u0001\u000bHLYf\u0005NPTKQm\u0008BJZdVS\u001e\u0011\nzrmo\u0004\u000eI|tk\u0006{\u000fWp\u001f\u0012\u0008BJZdVS\u001e\u0010\u0011R[SxX\u0015KSA\u0018|\u0019\u000eRUFF\u0006y\u000fWp\u001f\u0012";
    dataLength = "b@Cd\u0012APN[\u0016|\u0013\rR\u0001[^mV\u0011_OJZ(\u001a\u0008MUJXm\u0004\u0012\u0004\u0001\u000bHLYf\u0005NPTKQm\u0008BJZdVS\u001e\u0011\nzrmo\u0004\u000eI|tk\u0006{\u000fWp\u001f\u0012\u0008BJZdVS\u001e\u0010\u0011R[SxX\u0015KSA\u0018|\u0019\u000eRUFF\u0006y\u000fWp\u001f\u0012".length();
    encKey = '$';
    localIndex = -1;
    xorKey = 71;
    lastBlock = true;
}

strings = decoded;

FIRST_KEY      = decoded[6];
SECOND_KEY     = decoded[35];
THIRD_KEY      = decoded[27];
}
}
