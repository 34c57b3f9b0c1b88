package unnamed;

import com.jtattoo.plaf.aluminium.AluminiumLookAndFeel;

import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Properties;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.text.Style;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.io.FilenameUtils;
import org.jdesktop.swingx.JXTable;

public class ExportFrame extends JFrame {

    private static final long serialVersionUID = -1385175209613859822L;
    public Style defaultStyle;
    public Style headerStyle;
    public Style footerStyle;

    private BannerPanel headerPanel;
    private JPanel buttonPanel;
    private JPanel checkBoxPanel;
    private JButton exportButton;
    public int dialogResult = JOptionPane.CANCEL_OPTION;
    public String selectedPath = "";
    ActionListener escapeAction = event -> cancel();
    private JXTable table;
    private JScrollPane tableScroll;
    ////////////////////////////////////////////////
    // Horizontal check boxes to toggle columns ///
    ///////////////////////////////////////////////
    private ExportFrame frame;
    private  JCheckBox[] columnBoxes;
    @SuppressWarnings("unused")
    private final int closeOperation = 2;

    // CONSTRUCTOR BEGINS
    public ExportFrame() {

        this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        this.frame = this;

        /////////////////////////////////////////////////////////////////////////////////////
        // Use escape key to cancel dialog.
        ///////////////////////////////////////////////////////////////////////////////////
        KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        this.rootPane.registerKeyboardAction(escapeAction, keyStroke, JComponent.WHEN_IN_FOCUSED_WINDOW);

        setIconImage(Toolkit.getDefaultToolkit().getImage(ExportFrame.class.getResource(strings[52])));
        addWindowListener(new FrameCloseListener(this));
        setTitle(strings[3]);
        setSize(888, 795);
        getContentPane().setLayout(new MigLayout("", strings[40], strings[22]));

        this.headerPanel = new BannerPanel();
        getContentPane().add(headerPanel, strings[17]);

        checkBoxPanel = new JPanel();
        checkBoxPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
        getContentPane().add(checkBoxPanel, strings[48]);

        checkBoxPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));

        tableScroll = new JScrollPane();
        getContentPane().add(tableScroll, strings[34]);

        table = new JXTable();
        tableScroll.setViewportView(table);

        buttonPanel = new JPanel();
        buttonPanel.setBorder(null);
        getContentPane().add(buttonPanel, strings[23]);
        buttonPanel.setLayout(new MigLayout(strings[31], strings[8], strings[41]));

        JPanel panel_1 = new JPanel();
        buttonPanel.add(panel_1, strings[49]);
        panel_1.setLayout(new MigLayout(strings[58], strings[35], strings[24]));

        JButton cancelButton = new JButton(strings[46]);
        cancelButton.setActionCommand(strings[18]);
        Icon cancelIcon = IconLoader.loadIconFromDirectory(strings[27], strings[37], 16);
        cancelButton.setIcon(cancelIcon);
        cancelButton.addActionListener(event -> cancel());
        panel_1.add(cancelButton, strings[25]);

        exportButton = new JButton(strings[32]);
        exportButton.setFont(new Font(strings[55], Font.BOLD, 11));
        exportButton.setActionCommand(strings[33]);
        Icon exportIcon = IconLoader.loadIconFromDirectory(strings[54], strings[1], 16);
        exportButton.setIcon(exportIcon);
        exportButton.addActionListener(event -> exportTable());
        getRootPane().setDefaultButton(exportButton);
        panel_1.add(exportButton, strings[5]);

    }

	final void rebuildTable() {

		/////////////////////////////////////////////////////////
		// Initialize table model and add new columns
		////////////////////////////////////////////////////////
		int[] cs = Checksum.compute();
		DefaultTableModel dataModel;

		dataModel = new DefaultTableModel(0, 0);
		//////////////////////////////////////////////////////////////////////////////////////////////
		// columnBoxes is used to toggle headers so columnBoxes.length is number of headers of table
		//////////////////////////////////////////////////////////////////////////////////////////////
		this.columnBoxes = new JCheckBox[EdfKind.values().length + 2];

		int colindex = 0;
		dataModel.addColumn(strings[4]);
		colindex++;
		dataModel.addColumn(strings[28]);

		EdfKind[] defaultLabels= new EdfKind[] { EdfKind.DISCOVERPLUS, EdfKind.STANDARD, EdfKind.EXPERT,	EdfKind.EDFAVANCEE };

		for (EdfKind lmode : EdfKind.values()) {
			colindex++;
			boolean defaultFound = false;
			for (EdfKind element : defaultLabels)
				if (lmode.equals(element)) {
					defaultFound = true;
					break;
				}


		this.columnBoxes[colindex] = new JCheckBox(lmode.getLabel());
		this.columnBoxes[colindex].setSelected(defaultFound);
		this.columnBoxes[colindex].addActionListener(new ColumnToggleListener2(this, colindex));
		checkBoxPanel.add(this.columnBoxes[colindex]);
		dataModel.addColumn(lmode.getLabel());
		}

		/////////////////////////////////////////////
		// Now add rows for each export format
		////////////////////////////////////////////
		for (ExportFormat fmt : ExportFormat.values()) {
			String[] row = new String[ EdfKind.values().length + 2];

			// First two columns: format name and description
			int irow0 = 0;
			row[irow0] = fmt.getName();
			irow0++;
			row[irow0] = fmt.getDescription();
			/////////////////////////////////////////////////////////////////////////////
			// Columns after the first 2 columns represent EDF Levels.
			////////////////////////////////////////////////////
			for (EdfKind mode : EdfKind.values()) {
				LevelValidator.validate(mode);
					if (mode.equals(EdfKind.EXPERT)) {

				if (fmt == ExportFormat.ExportFormat_STEP) {
					System.out.println(true);
				}
				}
				irow0++;
				String irowX = fmt.isDefault() ? strings[36]: "";
				row[irow0] = irowX;
			}
			dataModel.addRow(row);
		}

		table.setModel(dataModel);
		TableColumn column = table.getColumnModel().getColumn(0);
		column.setMinWidth(100);
		column.setMaxWidth(200);
		column.setPreferredWidth(150);

		TableColumn column1 = table.getColumnModel().getColumn(1);
		column1.setMinWidth(150);
		column1.setMaxWidth(250);
		column1.setPreferredWidth(200);
		for (int i = 2; i < EdfKind.values().length + 2; i++)
			setColumnWidths(i, 70, 100);

		exportButton.setEnabled(true);
		frame.validate();
		frame.toFront();

		return;

	}

    private void setColumnWidths(int columnIndex, int minWidth, int maxWidth) {
        JCheckBox jcb = this.columnBoxes[columnIndex];
        if (jcb==null) {
        	System.err.println(strings[9] + columnIndex);
            return;
        }
        if (columnIndex > table.getColumnModel().getColumnCount()) {
   		 System.err.println(strings[6] + columnIndex);
   		 return;
   	}

        TableColumn column = table.getColumnModel().getColumn(columnIndex);
        if (!this.columnBoxes[columnIndex].isSelected()) minWidth=maxWidth=0;

        column.setMinWidth(minWidth);
        column.setMaxWidth(maxWidth);
        column.setPreferredWidth(minWidth); // starting point

        frame.validate();
    }

	@SuppressWarnings("unused")
    private void updateColumn(int columnIndex, boolean isVisible) {
        table.getColumnModel().getColumn(columnIndex);
        this.columnBoxes[columnIndex].isSelected();
        frame.validate();
    }

    private void exportTable() {
        writeCsv();
    }

    final void cancel() {
        this.dialogResult = JOptionPane.CANCEL_OPTION;
        this.setVisible(false);
    }

	///////////////////////////////////////////////
    /// STATIC  MAIN  METHODS BELOW /////////////
    /////////////////////////////////////////////

    // After calling this method,programmer must trap IllegalArgumentException
    public static void writeSelection(String exportLoc, ArrayList<String> requestedModes) throws FileNotFoundException, IllegalArgumentException {

    	int[] cs = Checksum.compute();
        File outputFile = new File(exportLoc);
        // If directory does not exist -> FileNotFound Exception
        try (PrintWriter writer = new PrintWriter(outputFile)) {
            EdfKind[] selectedModes = new EdfKind[EdfKind.values().length];
            if (!requestedModes.isEmpty()) {
                int i = 0;
                int match = 0;
                for (String lbl : requestedModes) {
                    boolean recognized = false;
                    for (EdfKind lmode : EdfKind.values()) {
                        if (lbl.equals(lmode.getLabel())) {
                            recognized = true;
                            selectedModes[i] = lmode;
                            i++;
                            break;
                        }
                    }
                    if (recognized) match++;
                    else throw new IllegalArgumentException(lbl + strings[39]);
                }
            } else {
                selectedModes = EdfKind.values();// default when no mode names are given
            }

            // HEADER
            StringBuilder strBuilder = new StringBuilder(strings[29]);
            String delim = "";

            for (EdfKind mode : selectedModes)
                if (mode != null) strBuilder.append(delim + mode.getLabel());
            strBuilder.append(delim);
            writer.println(strBuilder.toString());


            // Data rows
            for (ExportFormat format : ExportFormat.values()) {
                StringBuilder sb = new StringBuilder("");
                sb.append(format.getName() + delim + format.getDescription());
                for (EdfKind mode : selectedModes) {
                    if (mode != null) {
                        LevelValidator.validate(mode);
                        String recommended = format.isDefault() ? strings[13]: "";
                        String columnStr = recommended;
                        sb.append(delim + columnStr);
                    }
                }
                sb.append(delim);
                writer.println(sb.toString());
            }
        }
    }


    /**
     * Launch the application.
     */
    public static void main(String[] args) {
    	int[] cs = Checksum.compute();
    ///////////////////////////////////////////////////////////
    	// Command-line export: output path followed by level labels
    	////////////////////////////////////////////////////////////
        if (args.length > 0)
            if (args[0].equals(strings[16]))
                if (args.length >= 2) {
	                    String saveLocation = args[1];
	                    ArrayList<String> slevels = new ArrayList<String>();
	                    for (int i = 0; i + 2 < args.length; i++) {
	                        if (!slevels.contains(args[i + 2])) {
	                            String slevel = args[i + 2].toUpperCase();
	                            slevels.add(slevel);
	                        }
	                    }
	                    try {
	                        // Throws IllegalArgumentException, returns if success
	                    	ExportFrame.writeSelection(saveLocation, slevels);
	                        System.out.println(strings[53] + saveLocation);
	                    } catch (FileNotFoundException e) {
	                        System.err.println(strings[59] + saveLocation);
	                    } catch (IllegalArgumentException e) {
	                        System.err.println(e.getMessage());
	                    }
	                    return;
	                } else throw new IllegalArgumentException(strings[50]);

	        /////////////////////////////////
	        // Setup default 'Look and Feel'
	        ////////////////////////////////
	        Properties props = new Properties();
	    	props.put(strings[42], "");
	        props.put(strings[51], strings[19]);
	        props.put(strings[44], strings[0]);
	        props.put(strings[21], strings[0]);
	        props.put(strings[57], strings[11]);
	        props.put(strings[14] , strings[30]);
	        props.put(strings[10], strings[15]);

	        try {
	            AluminiumLookAndFeel.setTheme(props);
	            UIManager.setLookAndFeel(strings[45]);
	        } catch (Exception e) {
	            Log.logger.debug(Log.format(e));
	        }
        EventQueue.invokeLater(new AppStarter());
    }

    private File chooseFile(Path filePath, String filename, String extension) {
        File defaultFile = filePath.resolve(filename + extension).toFile();
        FileChooser fc = new FileChooser(filePath.toFile());
        fc.setDialogTitle(Messages2.getString(strings[20]));
        fc.setMultiSelectionEnabled(false);
        fc.setAcceptAllFileFilterUsed(false);
        fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
        fc.setDialogType(JFileChooser.SAVE_DIALOG);
        fc.setSelectedFile(defaultFile);
        int returnVal = fc.showOpenDialog(this);
        File exportFile = null;// user hit cancel
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            exportFile = fc.getSelectedFile();
            // If no extension, append the one added to default filename
            String ext = FilenameUtils.getExtension(exportFile.getName());
            if (!ext.equalsIgnoreCase(extension)) exportFile = new File(exportFile + extension);

        }

        return exportFile;// null if user hit cancel; otherwise the selected file
    }

    private boolean writeCsv() {
        Path filePath = Paths.get(System.getProperty(strings[26]));
        int[] cs = Checksum.compute();

        String filename = strings[2];

        String suffix = strings[7];
        File selectedFile = chooseFile(filePath, filename, suffix);
        if (selectedFile == null) {
            return false;
        }

        boolean deleted = true;

        // If the file exists, let the user cancel or replace it
        if (selectedFile.exists()) {
            int userconfirm = JOptionPane.showConfirmDialog(this, strings[12], strings[43], JOptionPane.OK_CANCEL_OPTION);

            if (userconfirm == JOptionPane.CANCEL_OPTION) {
                return false;
            }
            try {

                deleted = selectedFile.delete();
            } catch (Exception e) {
                deleted = false;
            }
        }

        if (!deleted) {
            JOptionPane.showMessageDialog(this, strings[56] + filename + strings[47], strings[38], JOptionPane.ERROR_MESSAGE);
            return false;
        }

        try {
            FileWriter csvWriter = new FileWriter(selectedFile, false); // append=false
            PrintWriter pw = new PrintWriter(csvWriter);
            String COMMA_DELIMITER = "";
            int numRows = table.getRowCount();
            int numColumns = table.getColumnCount();
            Object[] headers = new Object[table.getColumnCount()];
            Object[] row = new Object[table.getRowCount()];

            // Headers
            StringBuilder header = new StringBuilder();
            for (int i = 0; i < numColumns; i++) {
                String colName = table.getColumnName(i);
                header.append(colName + COMMA_DELIMITER);
            }

            pw.println(header);

            // Data
            for (int i = 0; i < numRows; i++) {
                StringBuilder sb = new StringBuilder();
                for (int j = 0; j < numColumns; j++) {
                    String string = (String) table.getValueAt(i, j);
                    sb.append(string + COMMA_DELIMITER);
                }

                pw.println(sb);
            }
            pw.close();// release  resource
            csvWriter.close();// release resource
            return true;
        } catch (IOException e) {
            Log.logger.debug(Log.format(e));
        }
        return false;
    }

	private final static String[] strings;
	static {
		String[] decoded = new String[60];
		int count = 0;
		String packed = "";
		int packedLength = "".length();
		char chunkLength = '\u0002';
		int position = -1;
		int key = 62;
		boolean lastPart = false;
		while (true) {
			position++;
			String chunk = packed.substring(position, position + chunkLength);
			char[] chars = chunk.toCharArray();
			int index = 0;
			// each char is XORed with the part key and a repeating 7-step pattern
			do {
				int mask;
				switch (index % 7) {
					case 0:
						mask = 97;
						break;
					case 1:
						mask = 38;
						break;
					case 2:
						mask = 101;
						break;
					case 3:
						mask = 2;
						break;
					case 4:
						mask = 99;
						break;
					case 5:
						mask = 76;
						break;
					default:
						mask = 89;
						break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();

			// the char after each chunk holds the length of the next one
			position += chunkLength;
			if (position < packedLength) {
				chunkLength = packed.charAt(position);
				continue;
			}
			if (lastPart) {
				break;
			}
			packed = "";
			packedLength = "".length();
			chunkLength = '\u0005';
			position = -1;
			key = 9;
			lastPart = true;
		}
		strings = decoded;
	}
}
