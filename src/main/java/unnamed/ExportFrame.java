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
		for (Feature fmt : Feature.values()) {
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

				if (fmt == Feature.ExportFormat_STEP) {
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

    void setColumnWidths(int columnIndex, int minWidth, int maxWidth) {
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
            String delim = ",";

            for (EdfKind mode : selectedModes)
                if (mode != null) strBuilder.append(delim + mode.getLabel());
            strBuilder.append(delim);
            writer.println(strBuilder.toString());


            // Data rows
            for (Feature format : Feature.values()) {
                StringBuilder sb = new StringBuilder("");
                sb.append(csvCell(format.getName()) + delim + csvCell(format.getDescription()));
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


    /** The text as a CSV cell: in double quotes, its own quotes doubled, when it holds a comma, a quote or a line break. */
    static String csvCell(String text) {
        return text.matches("(?s).*[,\"\r\n].*") ? "\"" + text.replace("\"", "\"\"") + "\"" : text;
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
	            Log.log.debug(Log.stackTrace(e));
	        }
        EventQueue.invokeLater(new AppStarter());
    }

    private File chooseFile(Path filePath, String filename, String extension) {
        File defaultFile = filePath.resolve(filename + extension).toFile();
        FileChooser fc = new FileChooser(filePath.toFile());
        fc.setDialogTitle(Messages2.get(strings[20]));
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
            if (!("." + ext).equalsIgnoreCase(extension)) exportFile = new File(exportFile + extension);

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

            if (userconfirm != JOptionPane.OK_OPTION) {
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
            String COMMA_DELIMITER = ",";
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
                    sb.append(csvCell(String.valueOf(string)) + COMMA_DELIMITER);
                }

                pw.println(sb);
            }
            pw.close();// release  resource
            csvWriter.close();// release resource
            return true;
        } catch (IOException e) {
            Log.log.debug(Log.stackTrace(e));
        }
        return false;
    }

	private final static String[] strings;
	static {
		String[] decoded = new String[60];
		int count = 0;
		String packed = "0v\u00060suL3\u0015\u000e:|2H4\u001d\t\u0000u:H/\u001b\u001f\u0015\u001a|2H4\u001d\t,8:R9R\u0001:y/I/\u0017\u0014\u0007\u0019}:H(\u0000\u0002\u0008<}7P}CGo\u001a\u0011w{H<\u0010\u000b:88S1\u0007\n18=S/R\u000e1|>D}\u0004q{(J\u0006\u0004\u007f)S*/\u0018\u0011w{_5\u0017\u0004489S%R\u00010j{_2\u001e\u00122v{\u000f<w5H/\u001d\u000b\u000b}#H\u001b\u001d\t+\u0007;}=](\u001e\u0013$\u000bp>\u001c;\u001b\u000b:8>D4\u0001\u0013,8:P/\u0017\u0006;au\u001c\u000f\u0017\u00173y8Y}\u001b\u0013`\u0001\u0007\u00182y8o)\u000b\u000b:O2R9\u001d\u0010\u001b}8S/\u0013\u00136w5\t\u001bq:P2\u0015Gn*\u0004r{(J\u000e<}7P}BGo4<N2\u0005\u001f\u0006\u001cy5_8\u001e\u00030~=\u0019:`+S/\u0006!-y6Ys\u0011\u000f0w(Y/\\\u00136l7Y\u0011<}5H8\u000006v?S*&\u000e+t>\u000c\u0004E\u0000a\u0006\u0015\u00150o\u0006g\u0000\u000e<}7P}BGl4<N2\u0005\u001f\u0002\u0004E\u0008<}7P}BGo\t*k>Ns\u001a\u00082}\u00056{4R.\u000b\u001b}(_/\u001b\u0017+q4R\u0013\u0019}:H(\u0000\u0002s\\>O>\u0000\u000e/l2S3\u00030~=\u00086v(Y)\u0001Go\u0006\u001a`+S/\u0006\u0006\u001a`+S/\u0006\r<}7P}BGm4<N2\u0005\u0004\u0004E\u0000a\u0001\u0007\n<y5_8\u001eI/v<\u0005\u001aj)S/\u0018\u007fq(\u001c3\u001d\u0013\u007fy5\u001c8\u0016\u000e+q4R}\u001e\u0002)}7\u0006\u0004\u007f)S*/\u0002\u0004E\n3w<S\u000e\u0006\u00156v<\u000b\u0019q7Y}\u0017\u001f6k/O\u0010+}#H\u001c\u001c\u00136Y7U<\u0001\u000e1\u007f/<w6\u00127\u0006\u0006+l4Ss\u0002\u000b>~u]1\u0007\n6v2I0\\&3m6U3\u001b\u00122T4S63\t;^>Y1\u0006\u001cy5_8\u001e\u0017\u007f{4I1\u0016G1w/\u001c?\u0017G-}+P<\u0011\u0002;6\u000e<}7P}BGn4<N2\u0005\u001f\u0015<}7P}BGo4:P4\u0015\t'8)U:\u001a\u0013*\nk:[8HG\u001a`+S/\u0006!-y6Y}_\u0004,n{\u0000;\u001b\u000b:&{g1\u0017\u0011:t{\u0012s\\:\u0011=y8W:\u0000\u0008*v?l<\u0006\u0013:j5\rpy+Lp\u001b\u00040vuL3\u0015\u001a\u001a|2H4\u001d\t\u007fu:H/\u001b\u001f\u007fo)U)\u0006\u000218/S}";
		int packedLength = "0v\u00060suL3\u0015\u000e:|2H4\u001d\t\u0000u:H/\u001b\u001f\u0015\u001a|2H4\u001d\t,8:R9R\u0001:y/I/\u0017\u0014\u0007\u0019}:H(\u0000\u0002\u0008<}7P}CGo\u001a\u0011w{H<\u0010\u000b:88S1\u0007\n18=S/R\u000e1|>D}\u0004q{(J\u0006\u0004\u007f)S*/\u0018\u0011w{_5\u0017\u0004489S%R\u00010j{_2\u001e\u00122v{\u000f<w5H/\u001d\u000b\u000b}#H\u001b\u001d\t+\u0007;}=](\u001e\u0013$\u000bp>\u001c;\u001b\u000b:8>D4\u0001\u0013,8:P/\u0017\u0006;au\u001c\u000f\u0017\u00173y8Y}\u001b\u0013`\u0001\u0007\u00182y8o)\u000b\u000b:O2R9\u001d\u0010\u001b}8S/\u0013\u00136w5\t\u001bq:P2\u0015Gn*\u0004r{(J\u000e<}7P}BGo4<N2\u0005\u001f\u0006\u001cy5_8\u001e\u00030~=\u0019:`+S/\u0006!-y6Ys\u0011\u000f0w(Y/\\\u00136l7Y\u0011<}5H8\u000006v?S*&\u000e+t>\u000c\u0004E\u0000a\u0006\u0015\u00150o\u0006g\u0000\u000e<}7P}BGl4<N2\u0005\u001f\u0002\u0004E\u0008<}7P}BGo\t*k>Ns\u001a\u00082}\u00056{4R.\u000b\u001b}(_/\u001b\u0017+q4R\u0013\u0019}:H(\u0000\u0002s\\>O>\u0000\u000e/l2S3\u00030~=\u00086v(Y)\u0001Go\u0006\u001a`+S/\u0006\u0006\u001a`+S/\u0006\r<}7P}BGm4<N2\u0005\u0004\u0004E\u0000a\u0001\u0007\n<y5_8\u001eI/v<\u0005\u001aj)S/\u0018\u007fq(\u001c3\u001d\u0013\u007fy5\u001c8\u0016\u000e+q4R}\u001e\u0002)}7\u0006\u0004\u007f)S*/\u0002\u0004E\n3w<S\u000e\u0006\u00156v<\u000b\u0019q7Y}\u0017\u001f6k/O\u0010+}#H\u001c\u001c\u00136Y7U<\u0001\u000e1\u007f/<w6\u00127\u0006\u0006+l4Ss\u0002\u000b>~u]1\u0007\n6v2I0\\&3m6U3\u001b\u00122T4S63\t;^>Y1\u0006\u001cy5_8\u001e\u0017\u007f{4I1\u0016G1w/\u001c?\u0017G-}+P<\u0011\u0002;6\u000e<}7P}BGn4<N2\u0005\u001f\u0015<}7P}BGo4:P4\u0015\t'8)U:\u001a\u0013*\nk:[8HG\u001a`+S/\u0006!-y6Y}_\u0004,n{\u0000;\u001b\u000b:&{g1\u0017\u0011:t{\u0012s\\:\u0011=y8W:\u0000\u0008*v?l<\u0006\u0013:j5\rpy+Lp\u001b\u00040vuL3\u0015\u001a\u001a|2H4\u001d\t\u007fu:H/\u001b\u001f\u007fo)U)\u0006\u000218/S}".length();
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
			packed = "\u0001L\u0003e\u0019\u0006,F\rg\u0005\"\t<G\t+\u000c,<\r\u000f\u0014\u001cJ\u0014\u007f++$\u0001n\u0000b\u000b69\u0006H!d\u000e \u0008\u0001A\u001fn\u001e6pX\u0016+N\u0002e\u00051p\u001f]\u0005\u007f\u000fe$\u0000JLm\u0003)5H";
			packedLength = "\u0001L\u0003e\u0019\u0006,F\rg\u0005\"\t<G\t+\u000c,<\r\u000f\u0014\u001cJ\u0014\u007f++$\u0001n\u0000b\u000b69\u0006H!d\u000e \u0008\u0001A\u001fn\u001e6pX\u0016+N\u0002e\u00051p\u001f]\u0005\u007f\u000fe$\u0000JLm\u0003)5H".length();
			chunkLength = '\u0005';
			position = -1;
			key = 9;
			lastPart = true;
		}
		strings = decoded;
	}
}
