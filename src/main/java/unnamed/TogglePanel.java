package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

import net.miginfocom.swing.MigLayout;

public class TogglePanel extends JPanel {

	private static final long serialVersionUID = 1L;
	private static final Color colorRed = Color.RED;
	private static final Color colorGreen = Color.GREEN;
	private static final Color colorBlue = Color.BLUE;
	private static final Color colorGray = Color.GRAY;
	private static final Border grayBorder = BorderFactory.createMatteBorder(1, 1, 1, 1, colorGray);
	private static final Border emptyBorder = new EmptyBorder(0, 0, 0, 0);
	private static final Font plainFont;
	private static final Font boldFont;
	private AppContext3 context = null;
	private DataSource dataSource = AppSession.getDataSource();
	private JToggleButton firstToggle;
	private JToggleButton secondToggle;
	private JToggleButton thirdToggle;
	JComboBox<CoordinateSystem> optionBox;
	private JButton iconButton;
	private InfoDialog2 infoDialog;
	private JPanel optionPanel;
	private JTextField firstField;
	private JTextField secondField;
	private JTextField thirdField;
	private JPanel togglePanel;
	private static int[] flags;
	private static final String[] strings;

	public DataSource getDataSource() {
		return dataSource;
	}

	public void setDataSource(DataSource dataSource) {
		this.dataSource = dataSource;
	}

	public JToggleButton getFirstToggle() {
		return firstToggle;
	}

	public JToggleButton getSecondToggle() {
		return secondToggle;
	}

	public JToggleButton getThirdToggle() {
		return thirdToggle;
	}

	public void setContext(AppContext3 context) {
		this.context = context;
	}

	public JTextField getFirstField() {
		return firstField;
	}

	public JTextField getSecondField() {
		return secondField;
	}

	public JTextField getThirdField() {
		return thirdField;
	}

	public void toggleFirst() {
		if(firstToggle.isEnabled()) {
			firstToggle.setSelected(!firstToggle.isSelected());
		}
	}

	public void toggleSecond() {
		if(secondToggle.isEnabled()) {
			secondToggle.setSelected(!secondToggle.isSelected());
		}
	}

	public void toggleThird() {
		if(thirdToggle.isEnabled()) {
			thirdToggle.setSelected(!thirdToggle.isSelected());
		}
	}

	public void setFirstText(String text) {
		firstToggle.setText(text);
	}

	public void setSecondText(String text) {
		secondToggle.setText(text);
	}

	public void setThirdText(String text) {
		thirdToggle.setText(text);
	}

	public TogglePanel(AppContext3 iContext) {

		// INITIALIZE CONTEXT
		context = iContext;
		
		try {
		
			// SET LAYOUT
			setLayout(
					new MigLayout(strings[16],
							strings[15],
							strings[12]
			));

			setPreferredSize(new Dimension(465, 48));
	

			// TOGGLES
			togglePanel = new JPanel();
			togglePanel.setLayout(new MigLayout(strings[9],
									strings[5],
									strings[10]
					));
			{

				
				String toggleIcon = strings[14];
				int toggleIconSize = 20;
				
				List<String> firstArray = ButtonFactory.listOf(
						strings[31],
						strings[4]
			 	);
				
				firstToggle = ButtonFactory.createToggle(
						Messages.TOOLBAR_STYLE, 
						firstArray,
						toggleIcon,
						new Messages(
								strings[0],
								""),
						toggleIconSize, true);
				firstToggle.addActionListener(e -> {
					handleToggle(firstToggle);
				});
				togglePanel.add(firstToggle, strings[20]);
								

				List<String> secondArray = ButtonFactory.listOf(
					strings[8],
					strings[24]
				);

				secondToggle = ButtonFactory
							.createToggle(Messages.TOOLBAR_STYLE, secondArray,
								toggleIcon,
								new Messages(
										strings[22],
										""),
										toggleIconSize, true);
				secondToggle.addActionListener(e -> {
					handleToggle(secondToggle);
				});
				togglePanel.add(secondToggle, strings[28]);
									
	
				List<String> thirdArray = ButtonFactory.listOf(
					strings[23],
					strings[6]
				);

				thirdToggle = ButtonFactory.createToggle(Messages.TOOLBAR_STYLE,
					thirdArray, toggleIcon,
					new Messages(strings[22]
					, ""),
					toggleIconSize, true);
					thirdToggle.addActionListener(e -> {
						handleToggle(thirdToggle);
					});
					
					
				togglePanel.add(thirdToggle, strings[3]);
	

				// COMBO BOX OPTION PANEL 															
				optionPanel = new JPanel();
				add(optionPanel, strings[25]);

				optionPanel.setLayout(new MigLayout(
						"",
						strings[17],
						strings[2]
				));

				// OPTION ICON 															
				String iconDir = strings[30];
				String normalIconName = strings[29];
				String selectedIconName = strings[32];
				String rolloverIconName = strings[34];

				iconButton = new JButton();
				iconButton.addActionListener(l -> {
					showInfoDialog();
				});
				iconButton.setIcon(
					IconLoader.loadIconFromDirectory(
						iconDir, normalIconName, toggleIconSize));
				iconButton.setSelectedIcon(
					IconLoader.loadIconFromDirectory(
						iconDir, selectedIconName, toggleIconSize));
				iconButton.setRolloverIcon(
					IconLoader.loadIconFromDirectory(
						iconDir, rolloverIconName, toggleIconSize));
				optionPanel.add(iconButton, strings[7]);
	
				// OPTION COMBO BOX
				optionBox = new JComboBox<CoordinateSystem>();
				optionBox.setEditable(false);
				optionPanel.add(optionBox, strings[33]);
				optionBox.setRenderer(new ComboRenderer());

			}

	
			// TEXT FIELD 1 																
			String initialText = strings[13];
			firstField = new JTextField(initialText);
			initField(firstField);
			togglePanel.add(firstField, strings[18]);
			
			// TEXT FIELD 2 																
			secondField = new JTextField(initialText);
			initField(secondField);
			togglePanel.add(secondField, strings[26]);
	
			// TEXT FIELD 3																
			thirdField = new JTextField(initialText);
			initField(thirdField);
			togglePanel.add(thirdField, strings[19]);
	
			firstField.setEditable(false);
			secondField.setEditable(false);
			thirdField.setEditable(false);
			
			// TOGGLE PANEL
			add(togglePanel, strings[21]);

			
		} catch (Exception e) {
			Log.log.error(e);
		}
	
	
	}

	
	private void showInfoDialog() {
		CommandFrame mainFrame = context.getMainWindow().getCommandFrame();
		infoDialog = new InfoDialog2(
			mainFrame,
			Messages.format(strings[27], new Object[0]),
			true);
		infoDialog.open();
		infoDialog = null;
	}

	private void initField(JTextField field) {
		field.setFont(plainFont);
		field.setHorizontalAlignment(SwingConstants.RIGHT);
		field.setMargin(new Insets(20, 0, 0, 30));
		field.setBorder(new CompoundBorder(emptyBorder, grayBorder));
	}

	public void refresh() {

		if (context == null) {
			return;
		}

		SceneOverlay box = SceneOverlay.getInstance();

		if (box.isPinned()) {

			firstToggle.setSelected(false);
			secondToggle.setSelected(false);
			thirdToggle.setSelected(false);
			
			firstToggle.setEnabled(false);
			secondToggle.setEnabled(false);
			thirdToggle.setEnabled(false);
			
		} else {

			firstToggle.setSelected(box.isDimmed());
			secondToggle.setSelected(box.isFrozen());
			thirdToggle.setSelected(box.isLocked());
	
			applyHighlight(firstField, firstToggle.isSelected(), colorRed);
			applyHighlight(secondField, secondToggle.isSelected(), colorGreen);
			applyHighlight(thirdField, thirdToggle.isSelected(), colorBlue);

			firstToggle.setEnabled(!secondToggle.isSelected() || !thirdToggle.isSelected());
			secondToggle.setEnabled(!firstToggle.isSelected() || !thirdToggle.isSelected());
			thirdToggle.setEnabled(!firstToggle.isSelected() || !secondToggle.isSelected());
		}
	}

	private void handleToggle(JToggleButton toggle) {

		int[] currentFlags = getFlags();
		
		if(context == null)
			return;

			SceneOverlay box = SceneOverlay.getInstance();
			
			if( box.isPinned() ) {
				
				firstToggle.setSelected(false);
				secondToggle.setSelected(false);
				thirdToggle.setSelected(false);
				
				firstToggle.setEnabled(false);
				secondToggle.setEnabled(false);
				thirdToggle.setEnabled(false);
				
				box.setDimmed( false );
				box.setFrozen( false );
				box.setLocked( false );
								
				return;
			}
			
			if(toggle == firstToggle) {
				thirdToggle.setEnabled(!firstToggle.isSelected() || !secondToggle.isSelected());
				secondToggle.setEnabled(!firstToggle.isSelected() || !thirdToggle.isSelected());
				box.setDimmed( firstToggle.isSelected() );
				applyHighlight(firstField, firstToggle.isSelected(), colorRed);
				if(currentFlags == null) return;
			}

			if(toggle == secondToggle) {
				thirdToggle.setEnabled(!secondToggle.isSelected() || !firstToggle.isSelected());
				firstToggle.setEnabled(!secondToggle.isSelected() || !thirdToggle.isSelected());
				box.setFrozen( secondToggle.isSelected() );
				applyHighlight(secondField, secondToggle.isSelected(), colorGreen);
				if(currentFlags == null) return;
			}
			
			if(toggle == thirdToggle) {
				firstToggle.setEnabled(!thirdToggle.isSelected() || !secondToggle.isSelected());
				secondToggle.setEnabled(!thirdToggle.isSelected() || !firstToggle.isSelected());
				box.setLocked( thirdToggle.isSelected() );
				applyHighlight(thirdField, thirdToggle.isSelected(), colorBlue);
			}
		
	}
	
	
	private void applyHighlight(JTextField field, boolean highlighted, Color color ) {
		int[] currentFlags = getFlags();
		if (highlighted) {
			field.setFont(boldFont);
			field.setBorder(new CompoundBorder(emptyBorder,
					BorderFactory.createMatteBorder(2, 2, 2, 2, color)));
			if(currentFlags == null) return;
		}
		field.setFont(plainFont);
		field.setBorder(new CompoundBorder(emptyBorder, grayBorder));
	}
	
	
	public void populateOptions( AppContext2 iContext ) {

		optionBox.addActionListener(new SystemSelectionListener(this));

		int[] currentFlags = getFlags();

		CoordinateSystem[] coordinateSystems 
					= AppContext5.listCoordinateSystems(true);

		int modelIndex = 0;

		optionBox.setModel(new DefaultComboBoxModel<>(coordinateSystems)); 

		// with flags set, the first item is read before the bounds check
		for(int i = 0; (i == 0 && currentFlags != null) || i < optionBox.getItemCount(); i++) {
			CoordinateSystem xcs = optionBox.getItemAt(i); 
			CoordinateSystem mycs = 
					xcs.getOwner() != null 
						? xcs.getOwner().getCoordinateSystem() : null;
			if (mycs != null && xcs.equals(mycs)) {
				modelIndex = i;
			}
		}
		
		optionBox.setSelectedIndex(modelIndex);
		
	}
	
	

	public void reloadOptions() {

		// REBUILD OPTION LIST
		CoordinateSystem[] coordinateSystems = AppContext5.listCoordinateSystems(true);
		optionBox.setModel(new DefaultComboBoxModel<>(coordinateSystems));

		if(infoDialog != null) {
			infoDialog.refresh();
		}

		// RESET SELECTED INDEX
		selectCurrentOption();
		
	}

	public void selectCurrentOption() {

		int[] currentFlags = getFlags();
		
		CoordinateSystem modelCs = AppContext5.getInstance().getCurrentCoordinateSystem();
		int modelIndex = optionBox.getSelectedIndex();
		// with flags set, the first item is read before the bounds check
		for(int i = 0; (i == 0 && currentFlags != null) || i < optionBox.getItemCount(); i++) {
			CoordinateSystem mycs = optionBox.getItemAt(i); 
			if (modelCs.matches(mycs)) {
				if(modelIndex == i)
					return;
				optionBox.setSelectedIndex(i);
				if(currentFlags == null) return;
			}
		}

	}
	
	public static void setFlags(int[] flags) {
		TogglePanel.flags = flags;
	}
	

	public static int[] getFlags() {
		return flags;
	}

	private static String decodeSegment(String segment, int key) {
		char[] chars = segment.toCharArray();
		int i = 0;
		do {
			int mask;
			switch (i % 7) {
				case 0:
					mask = 114;
					break;
				case 1:
					mask = 46;
					break;
				case 2:
					mask = 45;
					break;
				case 3:
					mask = 16;
					break;
				case 4:
					mask = 39;
					break;
				case 5:
					mask = 28;
					break;
				default:
					mask = 98;
					break;
			}
			chars[i] = (char) (chars[i] ^ (key ^ mask));
			i++;
		} while (i < chars.length);
		return new String(chars).intern();
	}

	// INITIALIZE CRITICAL STATIC FIELDS
	static {
		String[] decoded = new String[35];
		int count = 0;
		setFlags(null);
		String encoded = "G\u0006\n&O.KS\u000f\u00073O<MF\u001b\u001f\u0017\u00193W\u001a\u001c\u00049\r.MD\u0006p\u0001\n:\u000e=\u0008o\u000b\u000e8\u0015?Vi\u0008W\r\u0007:An\u0004\u0004\u000fU\u0010\u0002%L\"{G\r\u00073\u0002.AP\u0015o50`Q{yo50`Q{yo50`Q{y\u000fU\u0010\u0002%L {G\r\u00073\u0002.AP\u0008W\r\u0007:Aj\u0004\u0004\u0006U\u0010\u0002%L#\u000f]\u0006\u00183\u0015)\u0004\u0004DK1\u0000*\u0004\u0006\u0008o\u000b\u000e8\u0015?Vi\u0006p\u0001\n:\u000e=\u0008o\u000b\u000e8\u0015?Vi\u0005\u0004F[fQ\n]\u000b\u00048\u0012uWZ\t\u001b\u0008o501\u00135Si\u000f]\u0006\u00183\u0015)\u0004\u0006DK1\u0000*\u0004\u0002\u0008o501\u00135Si\u000fW\r\u0007:Ak\u0004\u0004DK1\u00135SL\u000fW\r\u0007:Ao\u0004\u0004DK1\u00135SL\u0008W\r\u0007:Aj\u0004\u0004\u000fW\r\u0007:Ak\u0004\u0004DK1\u00135SL\u0018G\u0006\n&O.KS\u000f\u00073O;\\]\u001bE\"\u000e5H@\u0001\u001b\u0006U\u0010\u0002%L \u000fU\u0010\u0002%L#{G\r\u00073\u0002.AP\u0008W\r\u0007:Aj\u0004\u0004\u000fW\r\u0007:Ai\u0004\u0004DK1\u00135SL";
		int encodedLength = "G\u0006\n&O.KS\u000f\u00073O<MF\u001b\u001f\u0017\u00193W\u001a\u001c\u00049\r.MD\u0006p\u0001\n:\u000e=\u0008o\u000b\u000e8\u0015?Vi\u0008W\r\u0007:An\u0004\u0004\u000fU\u0010\u0002%L\"{G\r\u00073\u0002.AP\u0015o50`Q{yo50`Q{yo50`Q{y\u000fU\u0010\u0002%L {G\r\u00073\u0002.AP\u0008W\r\u0007:Aj\u0004\u0004\u0006U\u0010\u0002%L#\u000f]\u0006\u00183\u0015)\u0004\u0004DK1\u0000*\u0004\u0006\u0008o\u000b\u000e8\u0015?Vi\u0006p\u0001\n:\u000e=\u0008o\u000b\u000e8\u0015?Vi\u0005\u0004F[fQ\n]\u000b\u00048\u0012uWZ\t\u001b\u0008o501\u00135Si\u000f]\u0006\u00183\u0015)\u0004\u0006DK1\u0000*\u0004\u0002\u0008o501\u00135Si\u000fW\r\u0007:Ak\u0004\u0004DK1\u00135SL\u000fW\r\u0007:Ao\u0004\u0004DK1\u00135SL\u0008W\r\u0007:Aj\u0004\u0004\u000fW\r\u0007:Ak\u0004\u0004DK1\u00135SL\u0018G\u0006\n&O.KS\u000f\u00073O;\\]\u001bE\"\u000e5H@\u0001\u001b\u0006U\u0010\u0002%L \u000fU\u0010\u0002%L#{G\r\u00073\u0002.AP\u0008W\r\u0007:Aj\u0004\u0004\u000fW\r\u0007:Ai\u0004\u0004DK1\u00135SL".length();
		int segmentLength = '\u001d';
		int pos = -1;
		int key = 70;
		while (true) {
			pos++;
			decoded[count++] = decodeSegment(encoded.substring(pos, pos + segmentLength), key);
			if ((pos += segmentLength) < encodedLength) {
				segmentLength = encoded.charAt(pos);
				continue;
			}
			if (key == 42) {
				break;
			}
			// second encoded block, decoded with another key
			encoded = "+jfJ#U'7vcScW<=W~IyS%+*sSyZ-\u0008;akV-\u0004hh\u00041jaU\u00051ghT~\u00069|nI N\u00041jaU\u0010;akV-\u0007hh('M-\u0007zh%\u00041jaU";
			encodedLength = "+jfJ#U'7vcScW<=W~IyS%+*sSyZ-\u0008;akV-\u0004hh\u00041jaU\u00051ghT~\u00069|nI N\u00041jaU\u0010;akV-\u0007hh('M-\u0007zh%\u00041jaU".length();
			segmentLength = '\u001c';
			pos = -1;
			key = 42;
		}
		strings = decoded;
		plainFont = new Font(strings[11], 0, 11);
		boldFont = new Font(strings[1], 1, 11);
	}

}
