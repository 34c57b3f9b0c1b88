package unnamed;

import annotations.NotNull;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import net.miginfocom.swing.MigLayout;

public class ImportDialog extends JDialog implements PathListener, KeyFilter {

	private static final long serialVersionUID = 2627537664082565699L;

	// application context
	public final @NotNull AppContext3 app;
	boolean updating = false;
	
	// commonly used gui components
	private JPanel pathPanel, optionsPanel, detailPanel;
	private JTextField pathField;
	private JLabel statusIcon;
	private JCheckBox ignoreCheck, keepCheck, filterCheck;
	private JLabel summaryLabel;
	private JTextField filterField;
	private JRadioButton exactMatchRadio, containsRadio;
	private JToggleButton collapseToggle;

	// decoded string table
	private static final String[] STRINGS;

	static {
		String[] decoded = new String[63];
		int count = 0;
		String data = "/[Sxi6$/G\nrl8)$S\nep4(*F]8a<).@Ar+*,%SHs!/[Sxi6$/G\nrl8)$S\nep4(*F]8k<2eYEx|\u0016/[Sxi6$/G\nrl8)$S\nbl-).\u0006\u0010SVyr\u0004\u000b1[K{(0+eDJq\u0008(QHz%ke{%/[Sxi6$/G\nrl8)$S\nep4(*F]8f1$%SAr+4$%M\r(QHz%iey\u0018Cdj.\r%QSzl7 gSVyr!\u0002\u0010i\u000e(QHz%ie{\u0018Cdj.=\u0012%[\u0004\u007fh)*9@\u0004pj5!.F\u001e6\u0004,FKa\n\u0010i\u007fK^>7$Cy\u000e(QHz%ie{\u0018Cdj.=\u000f\"YTyw-e-[Hr`+\u007fk\u0002\u0010i\u0017/[Sxi6$/G\nrl8)$S\n\u007fb7*9Q%/[Sxi6$/G\nrl8)$S\nep4(*F]8a<).@Ar+4$%M\u000c1[K{(60?\u001aTxb\u0008\"ZWsq*ex\u0008(QHz%he{\u0010-]Hb`+h(XAwww5%S\u0005\"WKxv\u0004,FKa'\"YTyw-,%S\u0004bm<e8QHsf- /\u0014W~d+ /\u0014@yf,(.ZPe\u0008(QHz%he{";
		int dataLength = "/[Sxi6$/G\nrl8)$S\nep4(*F]8a<).@Ar+*,%SHs!/[Sxi6$/G\nrl8)$S\nep4(*F]8k<2eYEx|\u0016/[Sxi6$/G\nrl8)$S\nbl-).\u0006\u0010SVyr\u0004\u000b1[K{(0+eDJq\u0008(QHz%ke{%/[Sxi6$/G\nrl8)$S\nep4(*F]8f1$%SAr+4$%M\r(QHz%iey\u0018Cdj.\r%QSzl7 gSVyr!\u0002\u0010i\u000e(QHz%ie{\u0018Cdj.=\u0012%[\u0004\u007fh)*9@\u0004pj5!.F\u001e6\u0004,FKa\n\u0010i\u007fK^>7$Cy\u000e(QHz%ie{\u0018Cdj.=\u000f\"YTyw-e-[Hr`+\u007fk\u0002\u0010i\u0017/[Sxi6$/G\nrl8)$S\n\u007fb7*9Q%/[Sxi6$/G\nrl8)$S\nep4(*F]8a<).@Ar+4$%M\u000c1[K{(60?\u001aTxb\u0008\"ZWsq*ex\u0008(QHz%he{\u0010-]Hb`+h(XAwww5%S\u0005\"WKxv\u0004,FKa'\"YTyw-,%S\u0004bm<e8QHsf- /\u0014W~d+ /\u0014@yf,(.ZPe\u0008(QHz%he{".length();
		char chunkLength = '\'';
		int position = -1;
		int key = 111;
		boolean lastTable = false;
		while (true) {
			position++;
			char[] chars = data.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
				case 0:
					mask = 36;
					break;
				case 1:
					mask = 91;
					break;
				case 2:
					mask = 75;
					break;
				case 3:
					mask = 121;
					break;
				case 4:
					mask = 106;
					break;
				case 5:
					mask = 54;
					break;
				default:
					mask = 42;
					break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((position += chunkLength) < dataLength) {
				chunkLength = data.charAt(position);
				continue;
			}
			if (lastTable) {
				break;
			}
			// continue with the second table
			data = "2FNet+92Z\u0017oq%49N\u0017hw*,7@Wx\n\rtblj+/\u000brd\u0002\rt#2FNet+92Z\u0017oq%49N\u0017xm)57[@%v!/xZPe\u007f(=\u00085LUg8txf0\u0012LJnt!;\"\tXgtd98M\u0019gw+3vOVy8707[\\o8 75\\Tnv0+vH^jq*'2FNet+92Z\u0017oq%49N\u0017xm)57[@%{,98N\\o6718NUn\u000e5LUg8wxf\u0005^yw3 \u001f2FNet+92Z\u0017oq%49N\u0017mq(,3[\u0017\u007fw+4\"@I\u0008\rtblj+/\u000b\u00085LUg8vxf\u00162FNet+92Z\u0017oq%49N\u0017n`%;\"\u00152FNet+92Z\u0017oq%49N\u0017`}!(\u0008?GJnl7xf\u00120@U\u007f}6u9YMbw*+xYWl\u0002\rt\u001f2FNet+92Z\u0017oq%49N\u0017b\u007f*7$L\u0017\u007fw+4\"@I\u0005?JVek\u001d2FNet+92Z\u0017oq%49N\u0017xm)57[@%v+63\u00040@Ug\u001d2FNet+92Z\u0017oq%49N\u0017`}!(x]Vdt01&\u000e5LUg8txg\u0005^yw3 \n\rNKdo\u0019\u0003\u000brd\u00085LUg8vxf\u001d2FNet+92Z\u0017oq%49N\u0017xm)57[@%v+63\u00085LUg8txf!2FNet+92Z\u0017oq%49N\u0017hw*,7@Wx6079EMbh\n0FUo}6v&G^\u00051[V|`\u001e2FNet+92Z\u0017oq%49N\u0017n`%;\"\u0007Mdw(,?Y\u000e5LUg8uxf\u0005^yw3 \n1[V|`h/$HI\u00172FNet+92Z\u0017oq%49N\u0017mq(,3[\u0006\rNKdo\u0019\u000c\rtbVC\u0019\u00031[V|E\n\rtblj+/\u000brd";
			dataLength = "2FNet+92Z\u0017oq%49N\u0017hw*,7@Wx\n\rtblj+/\u000brd\u0002\rt#2FNet+92Z\u0017oq%49N\u0017xm)57[@%v!/xZPe\u007f(=\u00085LUg8txf0\u0012LJnt!;\"\tXgtd98M\u0019gw+3vOVy8707[\\o8 75\\Tnv0+vH^jq*'2FNet+92Z\u0017oq%49N\u0017xm)57[@%{,98N\\o6718NUn\u000e5LUg8wxf\u0005^yw3 \u001f2FNet+92Z\u0017oq%49N\u0017mq(,3[\u0017\u007fw+4\"@I\u0008\rtblj+/\u000b\u00085LUg8vxf\u00162FNet+92Z\u0017oq%49N\u0017n`%;\"\u00152FNet+92Z\u0017oq%49N\u0017`}!(\u0008?GJnl7xf\u00120@U\u007f}6u9YMbw*+xYWl\u0002\rt\u001f2FNet+92Z\u0017oq%49N\u0017b\u007f*7$L\u0017\u007fw+4\"@I\u0005?JVek\u001d2FNet+92Z\u0017oq%49N\u0017xm)57[@%v+63\u00040@Ug\u001d2FNet+92Z\u0017oq%49N\u0017`}!(x]Vdt01&\u000e5LUg8txg\u0005^yw3 \n\rNKdo\u0019\u0003\u000brd\u00085LUg8vxf\u001d2FNet+92Z\u0017oq%49N\u0017xm)57[@%v+63\u00085LUg8txf!2FNet+92Z\u0017oq%49N\u0017hw*,7@Wx6079EMbh\n0FUo}6v&G^\u00051[V|`\u001e2FNet+92Z\u0017oq%49N\u0017n`%;\"\u0007Mdw(,?Y\u000e5LUg8uxf\u0005^yw3 \n1[V|`h/$HI\u00172FNet+92Z\u0017oq%49N\u0017mq(,3[\u0006\rNKdo\u0019\u000c\rtbVC\u0019\u00031[V|E\n\rtblj+/\u000brd".length();
			chunkLength = '\u0019';
			position = -1;
			key = 114;
			lastTable = true;
		}
		STRINGS = decoded;
	}

	/**
	 * Creates the dialog. Use {@link #show(AppContext3)} to create and show an instance.
	 * 
	 * @param context application context
	 */
	public ImportDialog(@NotNull AppContext3 context) {
		super(context.getFrame(), Messages.get(STRINGS[2]), true);
		
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		
		app = java.util.Objects.requireNonNull(context);
		app.register(this);
		
		// close with exit
		this.addWindowListener(new WindowAdapter() {
	        @Override
	        public void windowClosing(WindowEvent windowEvent){
	        	saveAndClose();
	        }
			
		});

		this.addComponentListener(
    		new ComponentAdapter() {
			    @Override
			    public void componentResized(ComponentEvent event) {
			    	getModel().table.revalidate();
			    }
    		}
		);
		
		try {
			// close with exit
			this.addWindowListener(new WindowAdapter() {
		        @Override
		        public void windowClosing(WindowEvent windowEvent){
		        	saveAndClose();
		        }
				
			});

			final KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0); // get escape
			this.getRootPane().registerKeyboardAction(
					event -> saveAndClose(), 
					escapeKeyStroke, 
					JComponent.WHEN_IN_FOCUSED_WINDOW);

			setSize(883, 486);

			JPanel mainPanel = new JPanel();
			ButtonGroup filterModeGroup = new ButtonGroup();
			
			// setup main panel
			this.getContentPane().setLayout(new MigLayout(STRINGS[46], STRINGS[60], STRINGS[3]));
			mainPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
			getContentPane().add(mainPanel, STRINGS[12]);
			mainPanel.setLayout(new MigLayout(STRINGS[40], STRINGS[3], STRINGS[13]));
			
				// setup path panel
				pathPanel = new JPanel();
				mainPanel.add(pathPanel, STRINGS[14]);
				pathPanel.setLayout(new MigLayout("", STRINGS[62], STRINGS[9]));
				
					statusIcon = new JLabel("");
					statusIcon.setIcon(IconLoader.loadIconFromDirectory(STRINGS[44], STRINGS[54], 12));
					pathPanel.add(statusIcon, STRINGS[52]);
					
					pathField = new JTextField();
					pathField.setEnabled(false);
					pathField.setEditable(false);
					pathPanel.add(pathField, STRINGS[57]);
					
					JButton moreButton = new JButton("");
					moreButton.addActionListener(e -> {
						app.getServices().getActions().getAction(1).perform();
					});
					moreButton.setIcon(IconLoader.loadIconFromDirectory(STRINGS[23], STRINGS[41], 12));
					pathPanel.add(moreButton, STRINGS[5]);
					
				
				// setup options panel
				optionsPanel = new JPanel();
				mainPanel.add(optionsPanel, STRINGS[48]);
				optionsPanel.setLayout(new MigLayout(STRINGS[40], STRINGS[49], STRINGS[42]));
				
					// setup ignore panel
					JPanel ignorePanel = new JPanel();
					ignorePanel.setLayout(new MigLayout(STRINGS[20], STRINGS[61], STRINGS[16]));
					ignorePanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
					optionsPanel.add(ignorePanel, STRINGS[10]);
						
							filterCheck = new JCheckBox(Messages2.get(STRINGS[59]));
							filterCheck.setToolTipText(Messages.get(STRINGS[35]));
							ignorePanel.add(filterCheck, STRINGS[31]);
							filterCheck.addActionListener(e -> {
								filterField.setEnabled(filterCheck.isSelected());
								exactMatchRadio.setEnabled(filterCheck.isSelected());
								containsRadio.setEnabled(filterCheck.isSelected());
								refreshFilter();
							});
							
							filterField = new JTextField();
							filterField.setHorizontalAlignment(SwingConstants.LEFT);
							filterField.setEnabled(false);
							filterField.getDocument().addDocumentListener(new DocumentListener() {

								@Override
								public void insertUpdate(DocumentEvent e) {
									refreshFilter();
								}

								@Override
								public void removeUpdate(DocumentEvent e) {
									refreshFilter();
								}

								@Override
								public void changedUpdate(DocumentEvent e) {
									refreshFilter();
								}

							});
							
							exactMatchRadio = new JRadioButton(Messages.get(STRINGS[38]));
							exactMatchRadio.setToolTipText(Messages.get(STRINGS[56]));
							exactMatchRadio.setSelected(true);
							exactMatchRadio.addActionListener(e -> refreshFilter());
							filterModeGroup.add(exactMatchRadio);
							ignorePanel.add(exactMatchRadio, STRINGS[26]);

							containsRadio = new JRadioButton(Messages2.get(STRINGS[27]));
							containsRadio.setToolTipText(Messages.get(STRINGS[53]));
							containsRadio.addActionListener(e -> refreshFilter());
							filterModeGroup.add(containsRadio);
							ignorePanel.add(containsRadio, STRINGS[37]);
						ignorePanel.add(filterField, STRINGS[34]);
						
						
					ignoreCheck = new JCheckBox(Messages2.get(STRINGS[17]));
					ignoreCheck.setToolTipText(Messages.get(STRINGS[43]));
					optionsPanel.add(ignoreCheck, STRINGS[21]);
					ignoreCheck.addActionListener(e -> refreshFilter());
					ignoreCheck.setSelected(false);

					keepCheck = new JCheckBox(Messages2.get(STRINGS[39]));
					keepCheck.setToolTipText(Messages.get(STRINGS[47]));
					optionsPanel.add(keepCheck, STRINGS[50]);
					keepCheck.addActionListener(e -> refreshFilter());
					keepCheck.setSelected(true);
				
				// setup table panel
				JPanel tablePanel = new JPanel();
				tablePanel.setBounds(0, 115, 584, 326);
				mainPanel.add(tablePanel, STRINGS[7]);
				tablePanel.setLayout(new MigLayout(STRINGS[40], STRINGS[3], STRINGS[28]));
				
					// setup buttons panel
					JPanel buttonPanel = new JPanel();
					buttonPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
					tablePanel.add(buttonPanel, STRINGS[58]);
					buttonPanel.setLayout(new MigLayout(STRINGS[40], STRINGS[36], STRINGS[3]));
						
						JButton deselectAllButton = new JButton("");
						deselectAllButton.setIcon(IconLoader.loadIconFromDirectory(STRINGS[23], STRINGS[22], 16));
						deselectAllButton.addActionListener(e -> {
							setAllSelected(false);
						});
						deselectAllButton.setToolTipText(STRINGS[32]);
						
						buttonPanel.add(deselectAllButton, STRINGS[24]);
						
						
						summaryLabel = new JLabel(Messages2.get(STRINGS[45]));
						buttonPanel.add(summaryLabel, STRINGS[55]);
					
					
					// setup table
					JScrollPane pane = new JScrollPane();
					tablePanel.add(pane, STRINGS[24]);
					
					DownloadTable model = getModel();
					JTable table = model.table;
					pane.setViewportView(table);
					
					model.hideColumn(ColumnId.idColumn.getIndex());
					model.hideColumn(ColumnId.chargeColumn.getIndex());
					model.hideColumn(ColumnId.projectNameColumn.getIndex());
					model.hideColumn(ColumnId.projectIdColumn.getIndex());
					model.hideColumn(ColumnId.originUserColumn.getIndex());
					model.hideColumn(ColumnId.importedIdColumn.getIndex());
					model.hideColumn(ColumnId.filteredColumn.getIndex());
					model.hideColumn(ColumnId.ignoredColumn.getIndex());
					
					table.getColumnModel().getColumn(ColumnId.selectionColumn.getIndex()).setMaxWidth(25);
					table.getColumnModel().getColumn(ColumnId.stateColumn.getIndex()).setPreferredWidth(90);
					table.getColumnModel().getColumn(ColumnId.fileNameColumn.getIndex()).setPreferredWidth(130);
					table.getColumnModel().getColumn(ColumnId.nameColumn.getIndex()).setPreferredWidth(130);
					table.getColumnModel().getColumn(ColumnId.originColumn.getIndex()).setPreferredWidth(100);
					table.getColumnModel().getColumn(ColumnId.dateColumn.getIndex()).setPreferredWidth(120);
					
					table.setAutoCreateRowSorter(true);
					
					
					// setup action panel
					JPanel actionPanel = new JPanel();
					tablePanel.add(actionPanel, STRINGS[8]);
					actionPanel.setLayout(new MigLayout(STRINGS[40], STRINGS[29], STRINGS[3]));
						
						collapseToggle = new JToggleButton("");
						collapseToggle.setIcon(IconLoader.loadIconFromDirectory(STRINGS[23], STRINGS[19], 16));
						collapseToggle.setSelectedIcon(IconLoader.loadIconFromDirectory(STRINGS[23], STRINGS[4], 16));
						collapseToggle.setFocusPainted(false);
						collapseToggle.addActionListener(e -> {
							toggleCollapsed();
						});
						
						actionPanel.add(collapseToggle, STRINGS[24]);

			// configure filter fields
			filterField.setEnabled(filterCheck.isSelected());
			exactMatchRadio.setEnabled(filterCheck.isSelected());
			containsRadio.setEnabled(filterCheck.isSelected());

			// finally load
			loadIfPresent();
			
			// init
			updateSummary();
			refreshFilter();
			
		} catch (Exception ex) {
			Log.log.error(Log.stackTrace(ex));
		}
		
		// center on parent frame
		setLocationRelativeTo(context.getFrame());
		
	}

	public AppSession getSession() {
		return app.getServices().getSession();
	}
	
	public final DownloadTable getModel() {
		return app.getDownloads();
	}

	@Override
	public void doLayout() {
		getModel().table.revalidate();
		super.doLayout();
	}
	
	/**
	 * Collapse or expand the dialog 
	 */
	private void toggleCollapsed() {
		
		if (collapseToggle.isSelected()) {
			pathPanel.setVisible(false);
			optionsPanel.setVisible(false);
			if (detailPanel != null)
				detailPanel.setVisible(false);
			this.setSize(getWidth(), getHeight() - (pathPanel.getHeight() + optionsPanel.getHeight() + optionsPanel.getHeight()));
			
		} else {
			pathPanel.setVisible(true);
			optionsPanel.setVisible(true);
			if (detailPanel != null)
				detailPanel.setVisible(true);
			this.setSize(getWidth(), getHeight() + (pathPanel.getHeight() + optionsPanel.getHeight() + optionsPanel.getHeight()));

		}
		
	}

	/**
	 * Reapply and update filter state. 
	 */
	final void refreshFilter() {
		
		if (updating)
			return;
		
		updating = true;
		// select or deselct related fields
		String fileNameFilter = "";
		if (!ignoreCheck.isSelected() || !keepCheck.isSelected()) {
			fileNameFilter = getSession().getFilterText();
		}
		keepCheck.setEnabled(ignoreCheck.isSelected() || !keepCheck.isSelected());
		ignoreCheck.setEnabled(!ignoreCheck.isSelected() || keepCheck.isSelected());

		// select or deselct user filter
		DownloadTable model = getModel();
		String userFilter = "";
		if (filterCheck.isSelected() && !filterField.getText().isEmpty()) {
			userFilter = filterField.getText();
			model.applyFilter(fileNameFilter, userFilter, containsRadio.isSelected());
			
		} else {
			model.applyFilter(fileNameFilter, userFilter, keepCheck.isSelected());
		}

		// update table
		model.refreshVisibility();
		
		// update status view
		updateSummary();

		updating = false;
		
	}

	/**
	 * Set summary to reflect the counts of new, changed and deleted entries. 
	 */
	private void updateSummary() {
		
		// get current count of downloads
		int[] accumulator = getModel().countByState(DownloadTable.reportOptions.loaded);
		int numNew = accumulator[EntryState.NEW.getCounterIndex()];
		int numChanged = accumulator[EntryState.OUTDATED.getCounterIndex()];
		int numDeleted = accumulator[EntryState.DELETED.getCounterIndex()];
		
		if (numNew + numChanged + numDeleted == 0) {
			summaryLabel.setText(Messages2.get(STRINGS[51]));
			return;
		}
		
		// update summary
		String newSummaryText = "";
		String changedSummaryText = "";
		String deleteSummaryText = "";
		if (numNew > 0) {
			newSummaryText = numNew > 1 ?
					String.valueOf(numNew) + Messages2.get(STRINGS[1]) :
					String.valueOf(numNew) + Messages2.get(STRINGS[30]);
		}		
		if (numChanged > 0) {
			changedSummaryText = numChanged > 1 ?
					String.valueOf(numChanged) + Messages2.get(STRINGS[6]) :
					String.valueOf(numChanged) + Messages2.get(STRINGS[33]);
		}		
		if (numDeleted > 0) {
			deleteSummaryText = numDeleted > 1 ?
					String.valueOf(numDeleted) + Messages2.get(STRINGS[18]) :
					String.valueOf(numDeleted) + Messages2.get(STRINGS[0]);
		}
		
		// cut trailing characters;
		String text = newSummaryText + changedSummaryText + deleteSummaryText;
		text = text.substring(0, text.length() - 2);
		
		summaryLabel.setText(text);
		
	}

	/**
	 * Select or deselect all visible entries. 
	 * 
	 * @param selected select or deselect?
	 */
	final void setAllSelected(boolean selected) {
		getModel().refreshAll(selected);
	}

	/**
	 * Apply the import path from the previous run if it exists. If not, log a warning.
	 */
	final void loadIfPresent() {
		updating = true;
		
		// load last selected path if still exists
		if (getSession().getImportPath().toFile().exists()) {
			applyPath();
		} else {
			Log.log.warn(STRINGS[11] + getSession().getImportPath());
		}
		
		updating = false;
	}

	private void applyPath() {
		Path newPath = getSession().getImportPath();
		DownloadTable.reportOptions.path = newPath;
		pathField.setText(newPath.toString());
		pathField.setToolTipText(newPath.toString());
		Log.log.info(STRINGS[15] + getSession().getImportPath());
		DownloadTable.reportOptions.loaded = true;
		DownloadTable.reportOptions.fresh = !ignoreCheck.isSelected();
	}

	/**
	 * Close the dialog after removing deleted entries from the model.
	 * <p>
	 * This method is also called when the escape key is pressed.
	 */
	public void saveAndClose() {

		// remove potential missing entries before closing
		getModel().removeDeleted();
		
		// all good, close
		this.dispose();
	}

	public CompletableFuture<Boolean> confirmImport() {
		Log.log.error(STRINGS[25]);
		return app.getDownloads().updateAll();
	}

	//
	// dialog & event mgmt
	//
	
	
	@Override
	public void dispose() {
		app.unregister(this);
		super.dispose();
	}
	
	@Override
	public void onStateChanged(PathEvent event) {
		refreshFilter();
		getModel().clearModel();
	}

	//
	// table model mgmt
	//

	@Deprecated
	public void addItems(List<ItemBuilder> items) {
		
		for (ItemBuilder item : items) {
			ItemImporter.add(this, item, getSession(), app);
		}
	}
	
	/**
	 * Create dialog and show to user.
	 * 
	 * @param context application context
	 */
	public static void show(AppContext3 context) {
		new ImportDialog(context).setVisible(true);
	}

	@Override
	public boolean consumeKey(KeyEvent event) {
		return true;
	}

}
