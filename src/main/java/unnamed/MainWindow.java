package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.table.DefaultTableModel;

import net.miginfocom.swing.MigLayout;

public class MainWindow extends JFrame implements PickerListener {
	private static final String[] strings;
	public static int refreshIntervalScale;
	
	public static final FileFilter filterFirst;
	public static final FileFilter filterSecond;
	public static final FileFilter filterThird;
	public static final FileFilter filterFourth;
	public static final FileFilter filterFifth;
	public static final FileFilter filterSixth;
	/** The filter of exported 4D pages (*.4dp). */
	public static final FileFilter fileFilter = new FileNameExtensionFilter(Messages.get("my4d.page.filter"), "4dp");
	
	protected static final String[] defaultColumns;
	protected static final String[] fallbackColumns;
	
	TimeMath summaryPanel = null;
	
	private AppContext3 appContext = null;
	AppContext7 controller = null;
	
	JRadioButton alwaysOnTopToggle = null;
	
	private PropertyMap settings = new PropertyMap();
	
	private JScrollPane scrollPane;
	
	boolean suppressUpdates = false;
	private JTabbedPane tabbedPane;
	
	private HashMap<String, Integer> tabIndexByName = new HashMap<String, Integer>();
	
	private SummaryTable summaryTable;
	private DetailTable detailTable;
	private HistoryTable historyTable;
	
	private EventTable eventTable;
	private AlertTable alertTable;

	PageView reportPanel = null;
	
	private PageManager clockTask;
	
	TimerFrame refreshController;
	
	private ShapeTreeModel dataModel;
	
	private RatingTable ratingTable;
	private TrendTable trendTable;
	private ExtendedTable extendedTable;
 
	JButton actionButton;
	
	private long refreshIntervalNanos = 16666667L;
	
	private static MainWindow instance = null;
	
	public MainWindow(final AppContext3 someAppContext3, final PropertyMap settings) {
		
		final String state = AppContext7.getState();
		
		synchronized(MainWindow.class) {
			
			if(MainWindow.instance != null) {
				throw new IllegalStateException(strings[189]);
			}
			
			MainWindow.instance = this;
		}
		
		this.settings = settings;
		this.appContext = someAppContext3;
		this.controller = new AppContext7(appContext);
		
		this.appContext.setController(controller);
		
		final AppContext4 contextRegistry = AppContext4.getContext();
		contextRegistry.addController(controller);
		
		controller.addPickerListener(this);
		
		setBounds(0, 0, 1000, 1000);
		setTitle(strings[134]);
		
		URL icon = ResourceLocator.getPrefixedResource(strings[173]);
		this.setIconImage(Toolkit.getDefaultToolkit().getImage(icon));
		
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		
		setRefreshRate(30.0F);

		final ScheduleModel radioButtonGroup = controller.getScheduleModel();
		final Bundle column = radioButtonGroup.buildTree();
		
		String[] scheduleColumns = Settings3.getScheduleColumns();
		boolean scheduleAscending = Settings3.isScheduleSortAscending();
		int scheduleSortColumn = Settings3.getScheduleSortColumn();
		Settings3.loadScheduleLayout();
		
		PropertyMap scheduleWidths = ConfigReader.getColumnWidths(scheduleColumns);
		PropertyMap scheduleLabels = ConfigReader.getColumnLabels(scheduleColumns);
		ArrayList scheduleGroups = Settings3.getScheduleGroupColumns();
		PropertyMap scheduleTranslations = Settings3.getColumnTranslations();

		ShapeTreeModel scheduleTreeModel = new ShapeTreeModel(column, scheduleColumns);
		
		scheduleTreeModel.addTreeModelListener(new TreeListener());
		
		ItemTable itemTable = new ItemTable(radioButtonGroup, scheduleTreeModel, scheduleColumns, Settings3.source, scheduleAscending, scheduleSortColumn, scheduleWidths, scheduleLabels, scheduleGroups, scheduleTranslations);

		int itemRendererColumn = itemTable.getRendererColumn();
		
		if(itemRendererColumn != -1) {
			
			CellRenderer cr = new CellRenderer(itemTable);
			
			try {
				itemTable.getColumnModel().getColumn(itemRendererColumn).setCellRenderer(cr);
			} catch (Exception ex) {
				Log.log.debug(Log.stackTrace(ex));
			}
			
		}
		
		controller.setItemTable(itemTable);
		
		itemTable.setExpandedIcon(ControlFlags.loadIcon(ResourceLocator.getPrefixedResource((String) appContext.getResources().get(strings[176])), 20));
		itemTable.setCollapsedIcon(ControlFlags.loadIcon(ResourceLocator.getPrefixedResource((String) appContext.getResources().get(strings[109])), 20));
		
		itemTable.setAutoCreateRowSorter(true);
		
		String[] itemFilterColumns = MainWindow.defaultColumns;
		
		String savedColumns = (String) Settings3.source.get(strings[48]);
		
		if (savedColumns != null) {
			itemFilterColumns = savedColumns.split(",");
		}
		
		final FilterPanel panel = new FilterPanel(this.appContext, itemFilterColumns);
		panel.setTable(itemTable);
		
		final JPanel panel_1 = new JPanel(new BorderLayout());
		panel_1.add(panel, strings[70]);
		panel_1.add(new JScrollPane(itemTable), strings[30]);
		
		final Tracker listModel = controller.getTracker();
		
		final Bundle column_3 = listModel.buildTree();
		
		String[] trackerColumns = Settings3.getTrackerColumns();
		boolean trackerAscending = Settings3.isTrackerSortAscending();
		int trackerSortColumn = Settings3.getTrackerSortColumn();
		Settings3.loadTrackerLayout();
		
		PropertyMap trackerWidths = ConfigReader.getColumnWidths(trackerColumns);
		PropertyMap trackerLabels = ConfigReader.getColumnLabels(trackerColumns);
		Settings3.getTrackerGroupColumns();
		Settings3.getColumnTranslations();

		dataModel = new ShapeTreeModel(column_3, trackerColumns);
		
		scheduleTreeModel.addTreeModelListener(new TreeListener());
		
		historyTable = new HistoryTable(listModel, dataModel, trackerColumns, Settings3.source, trackerAscending, trackerSortColumn, trackerWidths, trackerLabels, null, null);

		int historyRendererColumn = historyTable.getRendererColumn();
		
		if(historyRendererColumn != -1) {
			
			CellRenderer cr = new CellRenderer(historyTable);
			
			try {
				historyTable.getColumnModel().getColumn(historyRendererColumn).setCellRenderer(cr);
			} catch (Exception ex) {
				Log.log.debug(Log.stackTrace(ex));
			}
			
		}
		
		controller.setHistoryTable(historyTable);
		
		historyTable.setExpandedIcon(ControlFlags.loadIcon(ResourceLocator.getPrefixedResource((String) appContext.getResources().get(strings[73])), 20));
		historyTable.setCollapsedIcon(ControlFlags.loadIcon(ResourceLocator.getPrefixedResource((String) appContext.getResources().get(strings[74])), 20));
		
		historyTable.setAutoCreateRowSorter(true);
		
		String[] historyFilterColumns = MainWindow.fallbackColumns;
		
		savedColumns = (String) Settings3.source.get(strings[25]);
		
		if (savedColumns != null) {
			historyFilterColumns = savedColumns.split(",");
		}
		
		final FilterPanel panel_2 = new FilterPanel(this.appContext, historyFilterColumns);
		panel_2.setTable(historyTable);
		
		final JPanel panel_3 = new JPanel(new BorderLayout());
		panel_3.add(panel_2, strings[170]);
		panel_3.add(new JScrollPane(historyTable), strings[193]);

		
		final ModelGroup model = controller.getModelGroup();

		final Bundle column_6 = model.buildTree();

		String[] modelGroupColumns = Settings3.getModelGroupColumns();
		
		boolean modelGroupAscending = Settings3.isModelGroupSortAscending();
		int modelGroupSortColumn = Settings3.getModelGroupSortColumn();
		Settings3.loadModelGroupLayout();

		PropertyMap modelGroupWidths = ConfigReader.getColumnWidths(modelGroupColumns);
		PropertyMap modelGroupLabels = ConfigReader.getColumnLabels(modelGroupColumns);
		Settings3.getTrackerGroupColumns();
		Settings3.getColumnTranslations();
		
		dataModel = new ShapeTreeModel(column_6, modelGroupColumns);
		
		scheduleTreeModel.addTreeModelListener(new TreeListener());
		
		detailTable = new DetailTable(model, dataModel, modelGroupColumns, Settings3.source, modelGroupAscending, modelGroupSortColumn, modelGroupWidths, modelGroupLabels, null, null);

		
		int detailRendererColumn = detailTable.getRendererColumn();
		
		if(detailRendererColumn != -1) {
			
			CellRenderer cr = new CellRenderer(detailTable);
			
			try {
				detailTable.getColumnModel().getColumn(detailRendererColumn).setCellRenderer(cr);
			} catch (Exception ex) {
				Log.log.debug(Log.stackTrace(ex));
			}
			
		}
		
		controller.setDetailTable(detailTable);
		
		detailTable.setExpandedIcon(ControlFlags.loadIcon(ResourceLocator.getPrefixedResource((String) appContext.getResources().get(strings[73])), 20));
		detailTable.setCollapsedIcon(ControlFlags.loadIcon(ResourceLocator.getPrefixedResource((String) appContext.getResources().get(strings[74])), 20));
		
		detailTable.setAutoCreateRowSorter(true);
		
		String[] detailFilterColumns = MainWindow.fallbackColumns;
		
		savedColumns = (String) Settings3.source.get(strings[85]);
		
		if (savedColumns != null) {
			detailFilterColumns = savedColumns.split(",");
		}
		
		final FilterPanel panel_4 = new FilterPanel(this.appContext, detailFilterColumns);
		panel_4.setTable(detailTable);
		
		final JPanel panel_5 = new JPanel(new BorderLayout());
		panel_5.add(panel_4, strings[170]);
		panel_5.add(new JScrollPane(detailTable), strings[193]);

		
		final SampleRegistry tabbedPane_0 = controller.getSampleRegistry();
		
		controller.attachSampleRegistry(tabbedPane_0);
		
		final Bundle column_9 = tabbedPane_0.buildTree();
		
		String[] sampleColumns = Settings3.getSampleColumns();

		boolean sampleAscending = Settings3.isSampleSortAscending();
		int sampleSortColumn = Settings3.getSampleSortColumn();
		Settings3.loadSampleLayout();

		PropertyMap sampleWidths = ConfigReader.getColumnWidths(sampleColumns);
		PropertyMap sampleLabels = ConfigReader.getColumnLabels(sampleColumns);
		ArrayList sampleGroups = Settings3.getSampleGroupColumns();
		Settings3.getColumnTranslations();
		
		ShapeTreeModel summaryTableModel = new ShapeTreeModel(column_9, sampleColumns);
		
		scheduleTreeModel.addTreeModelListener(new TreeListener());
		
		summaryTable = new SummaryTable(tabbedPane_0, summaryTableModel, sampleColumns, Settings3.source, sampleAscending, sampleSortColumn, sampleWidths, sampleLabels, sampleGroups, null);
		
		int summaryRendererColumn = summaryTable.getRendererColumn();
		
		if(summaryRendererColumn != -1) {
			
			CellRenderer cr = new CellRenderer(summaryTable);
			
			try {
				summaryTable.getColumnModel().getColumn(summaryRendererColumn).setCellRenderer(cr);
			} catch (Exception ex) {
				Log.log.debug(Log.stackTrace(ex));
			}
			
		}
		
		tabbedPane_0.setTable(summaryTable);
		
		summaryTable.setExpandedIcon(ControlFlags.loadIcon(ResourceLocator.getPrefixedResource((String) appContext.getResources().get(strings[73])), 20));
		summaryTable.setCollapsedIcon(ControlFlags.loadIcon(ResourceLocator.getPrefixedResource((String) appContext.getResources().get(strings[74])), 20));
		
		summaryTable.setAutoCreateRowSorter(true);
		
		String[] summaryFilterColumns = MainWindow.fallbackColumns;

		savedColumns = (String) Settings3.source.get(strings[64]);

		if (savedColumns != null) {
			summaryFilterColumns = savedColumns.split(",");
		}
		
		final FilterPanel panel_6 = new FilterPanel(this.appContext, summaryFilterColumns);
		panel_6.setTable(summaryTable);
		
		final JPanel panel_7 = new JPanel(new BorderLayout());
		panel_7.add(panel_6, strings[170]);
		panel_7.add(new JScrollPane(summaryTable), strings[193]);

		

		final EventDispatcher tabbedPane_3 = controller.getEventDispatcher();
		
		controller.attachEventDispatcher(tabbedPane_3);
		
		final Bundle column_12 = tabbedPane_3.createSnapshot();
		
		String[] eventColumns = Settings3.getEventColumns();
		boolean eventAscending = Settings3.isEventSortAscending();
		int eventSortColumn = Settings3.getEventSortColumn();
		Settings3.loadEventLayout();
		PropertyMap eventWidths = ConfigReader.getColumnWidths(eventColumns);
		PropertyMap eventLabels = ConfigReader.getColumnLabels(eventColumns);
		
		ArrayList eventGroups = Settings3.getEventGroupColumns();
		PropertyMap eventTranslations = Settings3.getEventTranslations();
		
		ShapeTreeModel eventTreeModel = new ShapeTreeModel(column_12, eventColumns);
		
		scheduleTreeModel.addTreeModelListener(new TreeListener());
		
		eventTable = new EventTable(tabbedPane_3, eventTreeModel, eventColumns, Settings3.source, eventAscending, eventSortColumn, eventWidths, eventLabels, eventGroups, eventTranslations);

		int eventRendererColumn = eventTable.getRendererColumn();
		
		if(eventRendererColumn != -1) {
			
			CellRenderer cr = new CellRenderer(eventTable);
			
			try {
				eventTable.getColumnModel().getColumn(eventRendererColumn).setCellRenderer(cr);
			} catch (Exception ex) {
				Log.log.debug(Log.stackTrace(ex));
			}
			
		}
		
		tabbedPane_3.setTable(eventTable);
		
		eventTable.setExpandedIcon(ControlFlags.loadIcon(ResourceLocator.getPrefixedResource((String) appContext.getResources().get(strings[73])), 20));
		eventTable.setCollapsedIcon(ControlFlags.loadIcon(ResourceLocator.getPrefixedResource((String) appContext.getResources().get(strings[74])), 20));
		
		eventTable.setAutoCreateRowSorter(true);
		
		String[] eventFilterColumns = MainWindow.fallbackColumns;
		
		savedColumns = (String) Settings3.source.get(strings[135]);
		
		if (savedColumns != null) {
			eventFilterColumns = savedColumns.split(",");
		}
		
		final FilterPanel panel_8 = new FilterPanel(this.appContext, eventFilterColumns);
		panel_8.setTable(eventTable);
		
		final JPanel panel_9 = new JPanel(new BorderLayout());
		panel_9.add(panel_8, strings[170]);
		panel_9.add(new JScrollPane(eventTable), strings[193]);

		
		final TaskModel tabbedPane_4 = controller.getTaskModel();
		
		controller.attachTaskModel(tabbedPane_4);
		
		final Bundle column_15 = tabbedPane_4.buildTree();
		
		String[] taskColumns = Settings3.getTaskColumns();
		boolean taskAscending = Settings3.isTaskSortAscending();
		int taskSortColumn = Settings3.getTaskSortColumn();
		Settings3.loadTaskLayout();

		PropertyMap taskWidths = ConfigReader.getColumnWidths(taskColumns);
		PropertyMap taskLabels = ConfigReader.getColumnLabels(taskColumns);
		ArrayList taskGroups = Settings3.getTaskGroupColumns();
		Settings3.getColumnTranslations();

		ShapeTreeModel taskTreeModel = new ShapeTreeModel(column_15, taskColumns);
		
		scheduleTreeModel.addTreeModelListener(new TreeListener());
		
		alertTable = new AlertTable(tabbedPane_4, taskTreeModel, taskColumns, Settings3.source, taskAscending, taskSortColumn, taskWidths, taskLabels, taskGroups, null);
		
		int alertRendererColumn = alertTable.getRendererColumn();
		
		if(alertRendererColumn != -1) {
			
			CellRenderer cr = new CellRenderer(alertTable);
			
			try {
				alertTable.getColumnModel().getColumn(alertRendererColumn).setCellRenderer(cr);
			} catch (Exception ex) {
				Log.log.debug(Log.stackTrace(ex));
			}
			
		}
		
		tabbedPane_4.setTable(alertTable);
		
		alertTable.setExpandedIcon(ControlFlags.loadIcon(ResourceLocator.getPrefixedResource((String) appContext.getResources().get(strings[73])), 20));
		alertTable.setCollapsedIcon(ControlFlags.loadIcon(ResourceLocator.getPrefixedResource((String) appContext.getResources().get(strings[74])), 20));
		
		alertTable.setAutoCreateRowSorter(true);
		
		String[] alertFilterColumns = MainWindow.fallbackColumns;
		
		savedColumns = (String) Settings3.source.get(strings[88]);
		
		if (savedColumns != null) {
			alertFilterColumns = savedColumns.split(",");
		}
		
		final FilterPanel panel_10 = new FilterPanel(this.appContext, alertFilterColumns);
		panel_10.setTable(alertTable);
		
		final JPanel panel_11 = new JPanel(new BorderLayout());
		panel_11.add(panel_10, strings[170]);
		panel_11.add(new JScrollPane(alertTable), strings[193]);

		
		final RegistryModel tabbedPane_5 = controller.getRegistryModel();
		
		controller.attachRegistryModel(tabbedPane_5);
		
		final Bundle column_18 = tabbedPane_5.buildTree();
		
		String[] registryColumns = Settings3.getRegistryColumns();
		boolean registryAscending = Settings3.isRegistrySortAscending();
		int registrySortColumn = Settings3.getRegistrySortColumn();
		Settings3.loadRegistryLayout();

		PropertyMap registryWidths = ConfigReader.getColumnWidths(registryColumns);
		PropertyMap registryLabels = ConfigReader.getColumnLabels(registryColumns);
		ArrayList registryGroups = Settings3.getRegistryGroupColumns();
		Settings3.getColumnTranslations();

		ShapeTreeModel registryTreeModel = new ShapeTreeModel(column_18, registryColumns);
		
		scheduleTreeModel.addTreeModelListener(new TreeListener());
		
		ratingTable = new RatingTable(tabbedPane_5, registryTreeModel, registryColumns, Settings3.source, registryAscending, registrySortColumn, registryWidths, registryLabels, registryGroups, null);
		
		int ratingRendererColumn = ratingTable.getRendererColumn();
		
		if(ratingRendererColumn != -1) {
			
			CellRenderer cr = new CellRenderer(ratingTable);
			
			try {
				ratingTable.getColumnModel().getColumn(ratingRendererColumn).setCellRenderer(cr);
			} catch (Exception ex) {
				Log.log.debug(Log.stackTrace(ex));
			}
			
		}
		
		tabbedPane_5.setTable(ratingTable);
		
		ratingTable.setExpandedIcon(ControlFlags.loadIcon(ResourceLocator.getPrefixedResource((String) appContext.getResources().get(strings[73])), 20));
		ratingTable.setCollapsedIcon(ControlFlags.loadIcon(ResourceLocator.getPrefixedResource((String) appContext.getResources().get(strings[74])), 20));
		
		ratingTable.setAutoCreateRowSorter(true);
		
		String[] ratingFilterColumns = MainWindow.fallbackColumns;
		
		savedColumns = (String) Settings3.source.get(strings[140]);
		
		if (savedColumns != null) {
			ratingFilterColumns = savedColumns.split(",");
		}
		
		final FilterPanel tabbedPane_6 = new FilterPanel(this.appContext, ratingFilterColumns);
		tabbedPane_6.setTable(ratingTable);
		
		final JPanel panel_12 = new JPanel(new BorderLayout());
		panel_12.add(tabbedPane_6, strings[170]);
		panel_12.add(new JScrollPane(ratingTable), strings[193]);

		
		final TrendModel tabbedPane_7 = controller.getTrendModel();
		
		controller.attachTrendModel(tabbedPane_7);
		
		final Bundle column_21 = tabbedPane_7.buildTree();
		
		String[] trendColumns = Settings3.getTrendColumns();
		Settings3.isTrendSortAscending();
		int trendSortColumn = Settings3.getTrendSortColumn();
		Settings3.loadTrendLayout();

		PropertyMap trendWidths = ConfigReader.getColumnWidths(trendColumns);
		PropertyMap trendLabels = ConfigReader.getColumnLabels(trendColumns);
		ArrayList trendGroups = Settings3.getTrendGroupColumns();
		PropertyMap trendTranslations = Settings3.getTrendTranslations();

		ShapeTreeModel trendTreeModel = new ShapeTreeModel(column_21, trendColumns);
		
		scheduleTreeModel.addTreeModelListener(new TreeListener());
		
		trendTable = new TrendTable(tabbedPane_7, trendTreeModel, trendColumns, Settings3.source, Settings3.isTrendSortAscending(), trendSortColumn, trendWidths, trendLabels, trendGroups, trendTranslations);

		int trendRendererColumn = trendTable.getRendererColumn();
		
		if(trendRendererColumn != -1) {
			
			CellRenderer cr = new CellRenderer(trendTable);
			
			try {
				trendTable.getColumnModel().getColumn(trendRendererColumn).setCellRenderer(cr);
			} catch (Exception ex) {
				Log.log.debug(Log.stackTrace(ex));
			}
			
		}
		
		tabbedPane_7.setTable(trendTable);
		
		trendTable.setExpandedIcon(ControlFlags.loadIcon(ResourceLocator.getPrefixedResource((String) appContext.getResources().get(strings[73])), 20));
		trendTable.setCollapsedIcon(ControlFlags.loadIcon(ResourceLocator.getPrefixedResource((String) appContext.getResources().get(strings[74])), 20));
		
		trendTable.setAutoCreateRowSorter(true);
		
		trendTable.setHorizontalScrollEnabled(true);
		
		String[] trendFilterColumns = MainWindow.fallbackColumns;
		
		savedColumns = (String) Settings3.source.get(strings[155]);
		
		if (savedColumns != null) {
			trendFilterColumns = savedColumns.split(",");
		}
		
		final FilterPanel tabbedPane_8 = new FilterPanel(this.appContext, trendFilterColumns);
		tabbedPane_8.setTable(trendTable);
		
		final JPanel panel_13 = new JPanel(new BorderLayout());
		panel_13.add(tabbedPane_8, strings[170]);
		panel_13.add(new JScrollPane(trendTable), strings[193]);

		final JPanel panel_14; 	
		
		if (Feature.MY4D_EXTENDED.isEnabled()) {
			
			final ReportModel tabbedPane_9 = controller.getReportModel();
			
			controller.attachReportModel(tabbedPane_9);
			
			final Bundle column_24 = tabbedPane_9.buildTree();
			
			String[] reportColumns = Settings3.getReportColumns();

			Settings3.isReportSortAscending();
			int reportSortColumn = Settings3.getReportSortColumn();
			Settings3.loadReportLayout();

			PropertyMap reportWidths = ConfigReader.getColumnWidths(reportColumns);
			PropertyMap reportLabels = ConfigReader.getColumnLabels(reportColumns);
			ArrayList reportGroups = Settings3.getTrendGroupColumns();
			PropertyMap reportTranslations = Settings3.getReportTranslations();
	
			ShapeTreeModel reportTreeModel = new ShapeTreeModel(column_24, reportColumns);
			
			scheduleTreeModel.addTreeModelListener(new TreeListener());
			
			extendedTable = new ExtendedTable(tabbedPane_9, reportTreeModel, reportColumns, Settings3.source, Settings3.isReportSortAscending(), reportSortColumn, reportWidths, reportLabels, reportGroups, reportTranslations);
	
			int extendedRendererColumn = extendedTable.getRendererColumn();
			
			if(extendedRendererColumn != -1) {
				
				CellRenderer cr = new CellRenderer(extendedTable);
				
				try {
					extendedTable.getColumnModel().getColumn(extendedRendererColumn).setCellRenderer(cr);
				} catch (Exception ex) {
					Log.log.debug(Log.stackTrace(ex));
				}
				
			}
			
			tabbedPane_9.setTable(extendedTable);
			
			extendedTable.setExpandedIcon(ControlFlags.loadIcon(ResourceLocator.getPrefixedResource((String) appContext.getResources().get(strings[73])), 20));
			extendedTable.setCollapsedIcon(ControlFlags.loadIcon(ResourceLocator.getPrefixedResource((String) appContext.getResources().get(strings[74])), 20));
			
			extendedTable.setAutoCreateRowSorter(true);
			
			String[] extendedFilterColumns = MainWindow.fallbackColumns;
			
			savedColumns = (String) Settings3.source.get(strings[86]);
			
			if (savedColumns != null) {
				extendedFilterColumns = savedColumns.split(",");
			}
			
			final FilterPanel tabbedPane_10 = new FilterPanel(this.appContext, extendedFilterColumns);
			tabbedPane_10.setTable(extendedTable);
			
			panel_14 = new JPanel(new BorderLayout());
			panel_14.add(tabbedPane_10, strings[170]);
			panel_14.add(new JScrollPane(extendedTable), strings[193]);
			
		} else {
			panel_14 = null;
		}
		 
		summaryPanel = new TimeMath(this);
		
		final JPanel summaryTabPanel = new JPanel();
		summaryTabPanel.setLayout(new MigLayout("", strings[106], strings[138]));
		
		scrollPane = new JScrollPane(summaryPanel);
		scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		
		summaryPanel.setScrollPane(scrollPane);
		
		summaryPanel.computeHeight();
		
		Dimension summaryDimensions = new Dimension(getWidth(), getHeight());
		
		scrollPane.getVerticalScrollBar().setUnitIncrement(MainWindow.refreshIntervalScale);
			
		scrollPane.setSize(summaryDimensions);
		
		summaryTabPanel.add(scrollPane, strings[147]);
		
		JToolBar toolbar = new JToolBar();
		toolbar.setFloatable(false);
		
		final JButton resetButton = new JButton(strings[197]);
		
		resetButton.addActionListener(e -> {
			
			final String buttonState = AppContext7.getState();
			final boolean collapsed = controller.isCollapsed();
			
			if (collapsed) {
				controller.setCollapsed(false);
				resetButton.setText(strings[76]);
			}
			
			// a non-null state runs the second branch as well
			if (!collapsed || buttonState != null) {
				controller.setCollapsed(true);
				resetButton.setText(strings[49]);
			}
			
			controller.relayout(TimeMath.viewX, TimeMath.viewY, TimeMath.viewWidth, TimeMath.viewHeight, TimeMath.rowHeight, TimeMath.columnWidth);
			
			int height = summaryPanel.computeHeight();
			
			final Dimension newDimensions = new Dimension(getWidth(), height);
			
			summaryPanel.setPreferredSize(newDimensions);
			
			repaint();
		});
		
		toolbar.add(resetButton);
		
		summaryTabPanel.add(toolbar, strings[10]);
		
		summaryPanel.setPreferredSize(summaryDimensions);
		
		reportPanel = null;
		
		controller.setSelectionTarget(null);
		
		reportPanel = new PageView(this, null);
		
		JScrollPane reportPanelScrollPane = new JScrollPane(reportPanel);
		reportPanelScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		reportPanelScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		
		reportPanel.setScrollPane(reportPanelScrollPane);
		
		int reportHeight = reportPanel.computeHeight();
		
		Dimension reportDimensions = new Dimension(getWidth(), reportHeight);
		
		reportPanelScrollPane.getVerticalScrollBar().setUnitIncrement(MainWindow.refreshIntervalScale);
		
		reportPanel.setPreferredSize(reportDimensions);
		
		JToolBar toolBar = this.createToolBar();
		
		JPanel tfType1 = new JPanel(new FlowLayout(FlowLayout.CENTER));
		
		tfType1.setLayout(new MigLayout("", strings[163], strings[202]));
		
		tabbedPane = new JTabbedPane();
		tabbedPane.addTab(strings[150], null, summaryTabPanel, strings[129]);
		tabIndexByName.put(strings[150], 0);
		
		tabbedPane.addTab(strings[198], null, reportPanelScrollPane, strings[184]);
		tabIndexByName.put(strings[198], 1);
		
		tabbedPane.addTab(strings[112], null, panel_1, strings[141]);
		tabIndexByName.put(strings[112], 2);
		
		tabbedPane.addTab(strings[68], null, panel_3, strings[183]);
		tabIndexByName.put(strings[68], 3);
		
		tabbedPane.addTab(strings[169], null, panel_5, strings[124]);
		tabIndexByName.put(strings[169], 4);
		
		tabbedPane.addTab(strings[203], null, panel_7, strings[14]);
		tabIndexByName.put(strings[203], 5);
		
		tabbedPane.addTab(strings[35], null, panel_11, strings[179]);
		tabIndexByName.put(strings[35], 6);
		
		tabbedPane.addTab(strings[151], null, panel_9, strings[26]);
		tabIndexByName.put(strings[151], 7);
		
		tabbedPane.addTab(strings[177], null, panel_12, strings[53]);
		tabIndexByName.put(strings[177], 8);
		
		tabbedPane.addTab(strings[89], null, panel_13, strings[172]);
		tabIndexByName.put(strings[89], 9);
		
		if(Feature.MY4D_EXTENDED.isEnabled()) {
			tabbedPane.addTab(strings[178], null, panel_14, strings[136]);
			tabIndexByName.put(strings[180], 10);
		}
		
		// the route tree: the window's routes with their waypoints, each route's row with the route's menu
		final ShapeTreePanel routeTable = new ShapeTreePanel(new ShapeTreeModel(controller.getRouteTree().snapshot(),
				List.of(Messages.get("column.name")), List.of("name")));
		controller.setRouteTable(routeTable);
		tabbedPane.addTab(Messages.get("my4d.tab.routes"), new JScrollPane(routeTable));
		
		tabbedPane.addChangeListener(new TabChangeListener(this));
		
		tfType1.add(tabbedPane, strings[28]);
		
		final Messages statusMessages = new Messages(null, buildStatusText());
		
		this.actionButton = ButtonFactory.createButton(null,
				strings[142], strings[142], strings[142], strings[142], strings[94], null,
				new RefreshAction(this, ""), statusMessages, 32);
		
		this.actionButton.setSelected(false);
		
		tfType1.add(this.actionButton, strings[127]);
		
		long refreshInterval = refreshIntervalNanos / 1000000L;
		
		clockTask = new PageManager(refreshInterval);
		
		updateDateRange();
		
		Executors.newSingleThreadScheduledExecutor(r -> {
			Thread thread = new Thread(r);
			thread.setName(strings[152]);
			thread.setDaemon(true);
			return thread;
		}).scheduleAtFixedRate(clockTask, 0, refreshInterval, TimeUnit.MILLISECONDS);
		
		refreshController = new TimerFrame(clockTask, this, strings[100]);
		
		clockTask.register(this.getSummaryPanel());
		
		clockTask.register(this.getReportPanel());
		
		if(AppSession.getCurrent() != null) {
			SessionConfig appCfg = SessionConfig.getInstance();
			clockTask.register(appCfg);
		}
		
		JPanel tfPnl = new JPanel();
		
		tfPnl.setLayout(new BorderLayout());
		tfPnl.add(strings[170], toolBar);
		tfPnl.add(strings[193], tfType1);
		
		setContentPane(tfPnl);
		
		tabbedPane.getSelectedIndex();
		
		Dimension dimension = new Dimension(getWidth(), 4000);
		
		setPreferredSize(dimension);
		
		setFocusable(true);
		
		requestFocusInWindow();
		
		if (state != null) {
			AppState.update(new AppState[3]);
		}
	}

	public String buildStatusText() {
		
		final String state = AppContext7.getState();
		final String title = strings[18];
		
		String txt = "";

		txt += strings[175] + strings[101];
		
		if (title != null) {
			txt += strings[187] + title + strings[166];
		}
		
		// with a non-null state the remaining tabs are checked after a match as well
		tabs: {
			if(tabbedPane.getSelectedIndex() == this.tabIndexByName.get(strings[126])) {
				txt += strings[159]; 
				txt += strings[59]; 
				txt += strings[167]; 
				txt += strings[128]; 
				txt += strings[122]; 
				txt += strings[82]; 
				txt += strings[110]; 
				txt += strings[11];   
				txt += strings[98]; 			
				txt += strings[82]; 			
				txt += strings[110]; 
				txt += strings[72]; 			
				txt += strings[29];			   
				txt += strings[19]; 
				txt += strings[110]; 
				txt += strings[52]; 
				txt += strings[191]; 
				txt += strings[110];			
				txt += strings[22]; 			
				txt += strings[174]; 
				txt += strings[23]; 			
				txt += strings[110];
				if (state == null) {
					break tabs;
				}
			}
			
			if(tabbedPane.getSelectedIndex() == this.tabIndexByName.get(strings[20])) {
				txt += strings[40]; 
				txt += strings[82]; 
				txt += strings[110]; 
				txt += strings[201]; 
				txt += strings[153]; 
				txt += strings[82]; 
				txt += strings[110]; 
				txt += strings[161]; 
				txt += strings[107]; 			
				txt += strings[139];
				txt += strings[110];
				txt += strings[120];
				txt += strings[12];   
				txt += strings[110];
				if (state == null) {
					break tabs;
				}
			}
			
			if(tabbedPane.getSelectedIndex() == this.tabIndexByName.get(strings[168])) {
				txt += strings[195]; 
				txt += strings[137]; 
				txt += strings[110]; 
				txt += strings[27]; 
				txt += strings[105]; 
				txt += strings[110];
				if (state == null) {
					break tabs;
				}
			}
			
			if(tabbedPane.getSelectedIndex() == this.tabIndexByName.get(strings[6])) {
				txt += strings[32]; 
				txt += strings[165]; 
				txt += strings[110]; 
				txt += strings[37]; 
				txt += strings[144]; 
				txt += strings[110];
				if (state == null) {
					break tabs;
				}
			}
			
			if(tabbedPane.getSelectedIndex() == this.tabIndexByName.get(strings[97])) {
				txt += strings[125]; 
				txt += strings[115]; 				
				txt += strings[110];
				if (state == null) {
					break tabs;
				}
			}
			
			if(tabbedPane.getSelectedIndex() == this.tabIndexByName.get(strings[13])) {
				txt += strings[117]; 
				txt += strings[34]; 
				txt += strings[110]; 
				txt += strings[157]; 
				txt += strings[185]; 
				txt += strings[110]; 
				txt += strings[164]; 
				txt += strings[182]; 
				txt += strings[110];
				if (state == null) {
					break tabs;
				}
			}
			
			if(tabbedPane.getSelectedIndex() == this.tabIndexByName.get(strings[17])) {
				txt += strings[45]; 
				txt += strings[84]; 
				txt += strings[110]; 
				txt += strings[158]; 
				txt += strings[99]; 
				txt += strings[110]; 
				txt += strings[132]; 
				txt += strings[43]; 
				txt += strings[110];
				if (state == null) {
					break tabs;
				}
			}
			
			if(tabbedPane.getSelectedIndex() == this.tabIndexByName.get(strings[181])) {
				txt += strings[149]; 
				txt += strings[3]; 				
				txt += strings[110]; 
				txt += strings[65]; 
				txt += strings[79]; 
				txt += strings[110]; 
				txt += strings[58]; 
				txt += strings[95]; 
				txt += strings[110]; 
				txt += strings[192]; 
				txt += strings[78]; 
				txt += strings[110]; 
				txt += strings[133]; 
				txt += strings[75]; 
				txt += strings[110];
				if (state == null) {
					break tabs;
				}
			}
			
			if(tabbedPane.getSelectedIndex() == this.tabIndexByName.get(strings[1])) {
				txt += strings[80]; 
				txt += strings[38]; 
				txt += strings[110];
				if (state == null) {
					break tabs;
				}
			}
			
			if(tabbedPane.getSelectedIndex() == this.tabIndexByName.get(strings[162])) {
				txt += strings[77];
				txt += strings[96]; 
				txt += strings[110];
			}
		}
		
		txt += strings[62] + strings[154];
		
		return txt;
		
	}

	private JToolBar createToolBar() {
		
		JToolBar toolBar = null;
		JButton button = null;
		int mode = 32;
		
		toolBar = new JToolBar(SwingConstants.HORIZONTAL);
		toolBar.setFloatable(false);
		
		Messages toggleMessages = new Messages(strings[145]);
		
		alwaysOnTopToggle = ButtonFactory.createToggle(null, strings[50], strings[113], strings[87], strings[21],
				strings[36], null, new AlwaysOnTopAction(this, "", this), toggleMessages, mode);
		
		alwaysOnTopToggle.setSelected( this.isAlwaysOnTop());
		
		toolBar.add(alwaysOnTopToggle);
		
		button = ButtonFactory.createButton(Messages.TOOLBAR_STYLE, "", "", "", "", "", "", null, null, mode);
		
		button.setEnabled(false);
		
		toolBar.add(button);
		
		String leaf = getLeafName(strings[90]);
		String parent = getParentPath(strings[39]);
		Messages messages = new Messages(strings[119]);
		button = ButtonFactory.createButton(Messages.TOOLBAR_STYLE, leaf, leaf, leaf, leaf, parent, null,
				new ZoomInAction(this, "", this), messages, mode);
		
		toolBar.add(button);
		
		leaf = getLeafName(strings[41]);
		parent = getParentPath(strings[8]);
		messages = new Messages(strings[118]);
		button = ButtonFactory.createButton(Messages.TOOLBAR_STYLE, leaf, leaf, leaf, leaf, parent, null,
				new ZoomOutAction(this, "", this), messages, mode);
		
		toolBar.add(button);
		
		leaf = getLeafName(strings[143]);
		parent = getParentPath(strings[24]);
		messages = new Messages(strings[66]);
		button = ButtonFactory.createButton(Messages.TOOLBAR_STYLE, leaf, leaf, leaf, leaf, parent, null,
				new SaveMapAction(this, "", this), messages, mode);
		
		toolBar.add(button);
		
		leaf = getLeafName(strings[31]);
		parent = getParentPath(strings[67]);
		messages = new Messages(strings[102]);
		button = ButtonFactory.createButton(Messages.TOOLBAR_STYLE, leaf, leaf, leaf, leaf, parent, null,
				new ExportListAction(this, "", this), messages, mode);
		
		toolBar.add(button);
		
		leaf = getLeafName(strings[2]);
		parent = getParentPath(strings[131]);
		messages = new Messages(strings[61]);
		button = ButtonFactory.createButton(Messages.TOOLBAR_STYLE, leaf, leaf, leaf, leaf, parent, null,
				new ExportArchiveAction(this, "", this), messages, mode);
		
		toolBar.add(button);

		leaf = getLeafName(strings[9]);
		parent = getParentPath(strings[92]);
		messages = new Messages(strings[54]);
		button = ButtonFactory.createButton(Messages.TOOLBAR_STYLE, leaf, leaf, leaf, leaf, parent, null,
				new PrintAction(this, ""), messages, mode);
		
		toolBar.add(button);
		
		leaf = getLeafName(strings[190]);
		parent = getParentPath(strings[104]);
		messages = new Messages(strings[121]);
		button = ButtonFactory.createButton(Messages.TOOLBAR_STYLE, leaf, leaf, leaf, leaf, parent, null,
				new OpenFilesAction(this, "", this), messages, mode);
		
		toolBar.add(button);
		
		if (Feature.MY4D_EXTENDED.isEnabled()) {
			leaf = getLeafName(strings[104]);
			parent = getParentPath(strings[104]);
			messages = new Messages(strings[186]);
			button = ButtonFactory.createButton(Messages.TOOLBAR_STYLE, leaf, leaf, leaf, leaf, parent, null,
					new LoadFilesAction(this, "", this), messages, mode);
			
			toolBar.add(button);
			
			leaf = getLeafName(strings[104]);
			parent = getParentPath(strings[104]);
			messages = new Messages(strings[5]);
			button = ButtonFactory.createButton(Messages.TOOLBAR_STYLE, leaf, leaf, leaf, leaf, parent, null,
					new ImportAction(this, "", this), messages, mode);
		
			toolBar.add(button);
		}
		
		leaf = getLeafName(strings[56]);
		parent = getParentPath(strings[171]);
		messages = new Messages(strings[44]);
		button = ButtonFactory.createButton(Messages.TOOLBAR_STYLE, leaf, leaf, leaf, leaf, parent, null,
				new CopyAction(this, ""), messages, mode);
		
		toolBar.add(button);
		
		leaf = getLeafName(strings[46]);
		parent = getParentPath(strings[146]);
		messages = new Messages(strings[123]);
		button = ButtonFactory.createButton(Messages.TOOLBAR_STYLE, leaf, leaf, leaf, leaf, parent, null,
				new PasteAction(this, ""), messages, mode);
		
		toolBar.add(button);
		
		leaf = getLeafName(strings[116]);
		parent = getParentPath(strings[33]);
		messages = new Messages(strings[111]);
		button = ButtonFactory.createButton(Messages.TOOLBAR_STYLE, leaf, leaf, leaf, leaf, parent, null,
				new CutAction(this, ""), messages, mode);
		
		toolBar.add(button);
		
		leaf = getLeafName(strings[160]);
		parent = getParentPath(strings[63]);
		messages = new Messages(strings[108]);
		button = ButtonFactory.createButton(Messages.TOOLBAR_STYLE, leaf, leaf, leaf, leaf, parent, null,
				new DeleteAction(this, ""), messages, mode);
		
		toolBar.add(button);
		
		return toolBar;
	}

	private static JButton createButton(String label, String title, ActionListener listener) {
		JButton btn = new JButton(label);
		btn.setToolTipText(title);
		btn.addActionListener(listener);
		return btn;
	}

	public void updateDateRange() {
		ArrayList buttonGroup = getController().getSchedules();
		
		Calendar firstCal;
		Calendar lastCal;
		Calendar dateTime = null;
		
		if (buttonGroup.size() == 0) {
			firstCal = clockTask.getDefaultCalendar();
		} else {
			firstCal = getController().getFirstDate();
		}
		
		clockTask.setStart(firstCal);
		
		if (buttonGroup.size() == 0) {
			lastCal = clockTask.getDefaultCalendar();
		} else {
			lastCal = getController().getLastDate();
		}
		
		clockTask.setEnd(lastCal);
		
		dateTime = this.clockTask.getStart();
		
		clockTask.setRangeStart(dateTime.getTime());
		clockTask.setCurrentTime(clockTask.getStart().getTime());
		
		repaint();
	}

	public boolean applySelection(final String time){

		boolean bl = controller.select(time);
			
		if (summaryPanel != null) {
			controller.relayout(TimeMath.viewX, TimeMath.viewY, TimeMath.viewWidth, TimeMath.viewHeight, TimeMath.rowHeight, TimeMath.columnWidth);
		}
		
		return bl;
	}

	
	public void showResultsTable(Object rep) {
		
		System.out.println(strings[130]);
		
		String os = AppContext7.getState();
		PropertyMap pm = (PropertyMap) rep;
		ArrayList results = (ArrayList) pm.get(strings[91]);
		String[] columnNames = {strings[69], strings[194], strings[47], strings[71], strings[114], strings[0]};
				
		DefaultTableModel myModel = new DefaultTableModel(null,columnNames);
		JFrame frame;
		JTable table;
		JScrollPane scrollPane;
		JButton button;
		
		frame = new JFrame(strings[60]);
		
		table = new ResultTable(this, myModel);
		
		table.setPreferredScrollableViewportSize(table.getPreferredSize());
		
		scrollPane = new JScrollPane(table);	
		
		button = new JButton(strings[200]);
		
		button.addActionListener(e -> {
			
			// a non-null state skips the bound check on the first pass
			for (int i = 0; (i == 0 && os != null) || i < myModel.getRowCount(); i++) {
				if((Boolean) myModel.getValueAt(i, 5)){
					Schedule rr = (Schedule) results.get(i);
					ScheduleStop samp = (ScheduleStop) rr.getBookings().get(0);
					Bounds2 ss = samp.getBounds();
					
					appContext.open(ss, null, false, FeatureFlags.invertPitch);
					frame.dispose();
					
				}
			}
		});
		
		JPanel resultsPanel = new JPanel();
		
		resultsPanel.setLayout(new BorderLayout());
		
		resultsPanel.add(strings[193], scrollPane);
		resultsPanel.add(strings[170],button);
		resultsPanel.setPreferredSize(new Dimension(1000, 1000));
		
		// a non-null state skips the bound check on the first pass
		for (int i = 0; (i == 0 && os != null) || i < results.size(); i++) {
			Schedule result = (Schedule) results.get(i);
			Subsection bldgStart = result.getEntries().get(0);
			Subsection bldgEnd = result.getEntries().get(1);
			
			myModel.addRow(new Object[]{result.getName(),
					bldgStart.getParent().getName() + " " +
				    bldgStart.getName(),
				    bldgEnd.getParent().getName() + " " +
				    bldgEnd.getName(),
					((ScheduleStop) result.getBookings().get(0)).getBounds().getLabel(),
					(result.getBookings().size() >= 2) ? ((ScheduleStop) result.getBookings().get(1)).getBounds().getLabel() : ((ScheduleStop) result.getBookings().get(0)).getBounds().getLabel(),
					false});
		}
		
		frame.add(resultsPanel);
		
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.pack();
		frame.setLocation(150, 150);
		frame.setVisible(true);
		
	}

	@Override
	public void onModelLoaded(ModelEvent me){
		;
	}

	@Override
	public void onSettingsChanged(ModelEvent me){
		;
	}

	@Override
	public void onTrackerChanged(ModelEvent me){
		;
	}


	@Override
	public void onTimeReset(ModelEvent me){
		
		Calendar fm = controller.getCurrentTime();
		Calendar ib;
		
		if (fm == null) {
			ib = Calendar.getInstance();
		} else {
			ib = fm;
		}
		
		int el = ib.get(Calendar.HOUR_OF_DAY);
		int dw = ib.get(Calendar.MINUTE);
		int ox = ib.get(Calendar.SECOND);
		
	    int year = ib.get(Calendar.YEAR);
	    int month = ib.get(Calendar.MONTH);
	    int day = ib.get(Calendar.DAY_OF_MONTH);
		
		summaryPanel.getCalendar().set(year, month, day, el, dw, ox);
		
		el = summaryPanel.computeHeight();

		Dimension dimension = new Dimension(getWidth(), el);
		
		scrollPane.getVerticalScrollBar().setUnitIncrement(MainWindow.refreshIntervalScale);
			
		summaryPanel.setPreferredSize(dimension);
		
		summaryPanel.revalidate();
	}

	@Override
	public void onFilterChanged(ModelEvent me){
		;
	}


	@Override
	public void onTimeChanged(ModelEvent me){
		Calendar timeZone = this.controller.getCurrentTime();
		
		int el = timeZone.get(Calendar.HOUR_OF_DAY);
		int dw = timeZone.get(Calendar.MINUTE);
		int ox = timeZone.get(Calendar.SECOND);
		
	    int year = timeZone.get(Calendar.YEAR);
	    int month = timeZone.get(Calendar.MONTH);
	    int day = timeZone.get(Calendar.DAY_OF_MONTH);

		summaryPanel.getCalendar().set(year, month, day, el, dw, ox);
		
		el = summaryPanel.computeHeight();

		Dimension dimension = new Dimension(getWidth(), el);
		
		scrollPane.getVerticalScrollBar().setUnitIncrement(MainWindow.refreshIntervalScale);
			
		summaryPanel.setPreferredSize(dimension);
		
		summaryPanel.revalidate();	
	}

	@Override
	public void onSampleAdded(ModelEvent me){
		;
	}

	@Override
	public void onSampleRemoved(ModelEvent me){
		;
	}


	@Override
	public void onTaskAdded(ModelEvent me){
		;
	}


	@Override
	public void onTaskRemoved(ModelEvent me){
		;
	}

	@Override
	public void onRegistryChanged(ModelEvent me){
		;
	}


	@Override
	public void onTrendChanged(ModelEvent me){
		;
	}
	

	@Override
	public void onEventReceived(ModelEvent me){
		;
	}
	
	@Override
	public void onScheduleAdded(ModelEvent me){
		;
	}

	@Override
	public void onScheduleRemoved(ModelEvent me){
		;
	}

	@Override
	public void onScheduleUpdated(ModelEvent me){
		;
	}


	@Override
	public void onSelectionChanged(ModelEvent me){
		;
	}

	@Override
	public void onReportChanged(ModelEvent me){
		;
	}

	@Override
	public void onLoadStarted(ModelEvent me){
		;
	}

	@Override
	public void onLoadFinished(ModelEvent me){
		;
	}

	@Override
	public void onSaveStarted(ModelEvent me){
		;
	}

	@Override
	public void onSaveFinished(ModelEvent me){
		;
	}

	@Override
	public void onModelCleared(ModelEvent me){
		;
	}
	
	public void setRefreshRate(float hertz) {
		refreshIntervalNanos = (long) ((1.0f / CollectionUtils.clamp(hertz, 0.1f, 60.0f)) * 1E09F);
	}

	public String getLeafName(final String target) {
		
		String[] bunches = ((String) settings.get(target)).replace("\\", "/").split(strings[55]);

		return bunches[bunches.length - 1];
	}

	public String getParentPath(final String target) {
		
		String os = AppContext7.getState();
		String[] bunches = ((String) settings.get(target)).replace("\\", "/").split(strings[83]);
		String path = bunches[0];

		// a non-null state skips the bound check on the first pass
		for (int i = 1; (i == 1 && os != null) || i < bunches.length - 1; i++) {
			path += "/" + bunches[i];
		}

		return path + "/";
	}

	public static MainWindow getInstance() {
		return instance;
	}

	public TimeMath getSummaryPanel() {
		return summaryPanel;
	}

	public AppContext3 getAppContext() {
		return appContext;
	}

	public AppContext7 getController() {
		return controller;
	}

	public PropertyMap getSettings() {
		return settings;
	}

	public JScrollPane getScrollPane() {
		return scrollPane;
	}

	public HashMap<String, Integer> getTabIndexes() {
		return tabIndexByName;
	}

	public SummaryTable getSummaryTable() {
		return summaryTable;
	}

	public DetailTable getDetailTable() {
		return detailTable;
	}

	public HistoryTable getHistoryTable() {
		return historyTable;
	}

	public EventTable getEventTable() {
		return eventTable;
	}

	public AlertTable getAlertTable() {
		return alertTable;
	}

	public PageView getReportPanel() {
		return reportPanel;
	}

	public PageManager getClockTask() {
		return clockTask;
	}

	public RatingTable getRatingTable() {
		return ratingTable;
	}

	public TrendTable getTrendTable() {
		return trendTable;
	}

	public ExtendedTable getExtendedTable() {
		return extendedTable;
	}
	
	public JTabbedPane getTabbedPane() {
		return tabbedPane;
	}

	public boolean isSuppressUpdates() {
		return suppressUpdates;
	}
	
	static {
		String[] decoded = new String[204];
		int decodedCount = 0;
		// two packed sources of length-prefixed chunks; the first is decoded with key 9, the second with key 79
		String source = "\u0003zT\t\u0008\u001eoV\u000e*\u001bw5\u0017!s\u0005\u0003w\u0006f#d\u001f\u0002!\u001fj>~p\u0015:\u0007l:o\u000e$kG\u0002y\u001d`/oX\u0011<\u000b+\u00038rE\u0013!s\u0005\u0003w\u001bj#fS\u0006+Al!z^\u0015-\u0007\u0018xP\u00042\nw\u0002xn\u0011!s\u0005\u0003w\u0006f#d\u001f\u001d6\u0000h\u0003\u007fE\u000f!s\u0005\u0003w\u0006f#d\u001f\u0017+\u0006k8\u0008/o]\u000by_%}%\u000fe]\u000b8\u001fv)*U\u00158\u0018vle_\u0002y\u001dj;*A\u0002+Ov/bT\u0003,\u0003``*\u000e;bX\u000b<Ol8*C\u00127\u001c+\u0007\u001fk\\\u00175\nv\u0016\u0018bTG+\nb%yE\u0002+\nalyP\n)\u0003`?\u0019xN\u0011\u0014:\u0007`(\u007f]\u0002y\u0003l?~BGqE+?iYN(xN\u0011\u0014:\u0007`(\u007f]\u0002y\u0003l?~BG8\u0001algP\u0017*O-f$B\u00041C%f$\u0005\u0003p\u0005\u0018kB\u000c*\u0010xN\u0011\u0014:\u0007`(\u007f]\u0002y\u0007` z\u00128bTG-\u0006h)*\\\u0008/\nvle_I\u0006\u001eoA\u0008+\u001b\u001a-fF\u0006 \u001c(#d\u001c\u00136\u001fZ?o]\u0002:\u001b`($A\t><\u0018bTG-\u0000j hP\u0015y\u0000u)dBKy\u0003j-nBG8\u0001alyP\u0011<\u001c%?iY\u0002=\u001ai)*]\u000e*\u001bvlk_\u0003y\u0002d<y\u001dG\u001a-*C\u0002)\u0000w8*^\u0001y\u001bm)*B\u00041\na9fT\u0014w\u0011!s\u0005\u0003w\u0006f#d\u001f\u00148\u0019`\u0001kA\u0013!s\u0005\u0003w\tl ~T\u0015w\u001bw-iZ\u0002+\u0013\u0018bTG<\u0019`\"~BG+\nf)cG\u0002=4\u0018sA\u0002y\u0006kl~Y\u0002y\tl ~T\u0015y\rd>*E\u0008y\u0004`)z\u0011\u00131\n%>eF\u0014y\u001bm-~\u0011\n8\u001bf$1\u0011\r/o]\u000by_%|&V\u00156\u0018!%~BG/\u000ei9o\u0011\u00067\u000b%9dX\u0013y\u001c`8*Y\u0008.Oj*~T\ty\u0006\u000fo_\u0013<\u001d\u0014!s\u0005\u0003w\u0006f#d\u001f\u0002!\u001fj>~}\u000e*\u001b8p\u007f\u000f3+\u000ef'oC[v\u001a;phCY\r\u0007`l~C\u0006:\u0004`(*R\u000f8\u0001b)y\u0011\u0008?Oq$o\u0011\u0014:\u0007`(\u007f]\u0002*C%\r!s\u0005\u0003w\u0006f#d\u001f\u0004,\u001b\t.s\u0011\u0000+\u0000p<$\u0005\u0018kB\u000c*\u000b%i^\t*@h5>UH4\u0018sA\u0002y\u0006kl~Y\u0002y\tl ~T\u0015y\rd>*E\u0008y\u0004`)z\u0011\u00131\n%>eF\u0014y\u001bm-~\u0011\n8\u001bf$1\u0011\u0012-dUG-\u0007`%x\u0011\u00158\u001bl\"mBI\u0010!s\u0005\u0003w\u0006f#d\u001f\u001d6\u0000h\u0005dOp\u007f\u000f5<\u001fj>~\rH,Q9.x\u000f31\n%<kV\u0002y\u001cm#}BG-\u0007`lxT\u00176\u001dqleWG-\u0007`lyR\u000f<\u000bp oBG8\u001b%8bTG:\u0003j/a\u0016\u0014y\u001bl!o\u0011!s\u0005\u0003w\u0006f#d\u001f\u001d6\u0000h\u0003\u007fE\u0004?>U\u001d\u0019\tyRG*\u0007j;y\u0011\u00065\u0003%>eF\u0014y\u000eb-c_I\u0011!s\u0005\u0003w\u001bj#fS\u0006+Af#zH+p\u007f\u000f38\u001cn?6\u001e\u0012gSg>4e\u000f<Oq-yZ\u0014y\u0000cl~Y\u0002y\u001cf$oU\u00125\nvl\u000f!s\u0005\u0003w\u0006f#d\u001f\u00178\u001cq)\u0002\u0018e\u0015!s\u0005\u0003w\tl ~T\u0015w\u001cf$oU\u00125\nv\u0006\trA\u00067\u000b\u0011-fF\u0006 \u001c(#d\u001c\u00136\u001f+<dV\u0003?iY\u0019\u001fiC\u00085\u0003%8e\u0011\u0014<\n%!eC\u0002y\u001dj;y\nG\u001c\u0018bTG+\nb%yE\u0015 Od\"n\u0011\u000e-\u001c%>kE\u000e7\u0008v\u0012!s\u0005\u0003w\u001bj#fS\u0006+Au>c_\u0013\u0001c\u000e!s\u0005\u0003w\u0006f#d\u001f\u00046\u001f|\u0017xN\u0011\u0014:\u0007`(\u007f]\u0002y\u0002d<y\u0011OsA1(#\u0013\t|T\t-\u001c%-xTG>\u001dj9zT\u0003y'\u0018bTG)\u000ek)f\u0011\u00141\u0000r?*T\u0006:\u0007%?iY\u0002=\u001ai)*P\u0014y\u000e%.kCG\u0007\u001eoB\u00125\u001bv\u001a!s\u0005\u0003w\u001bj#fS\u0006+A`4z^\u0015-.w/bX\u0011<\u0007p%S\u0008=\u0016;\u0010!s\u0005\u0003w\u0006f#d\u001f\u0003<\u0003`8o\u0013!s\u0005\u0003w\tl ~T\u0015w\u001cd!z]\u0002*\u001d\tkR\u000fy\ns)dEG*\u0007j;y\u0011\u000e-\u001c%?eD\u0015:\n)l\u0014!s\u0005\u0003w\u001bj#fS\u0006+Av-|T*8\u001f\u0014!s\u0005\u0003w\u0006f#d\u001f\u0002!\u001fj>~}\u000e*\u001b\u0007\u0018xP\u00042\nw\u0004\u0002k\\\u0002\u0005\u0002eC\u00131\n\ncC\u0014-Ov8eA/\u0018bTG:\u0003j/a\u0011\u0005,\u001bq#d\u0011\u00087Oq$o\u0011\u00150\u0008m8*^\u0017<\u0001vl~Y\u0002y\u000ci#iZ]y\u00128xT\u0002w\n}<k_\u0003<\u000b+%i^\t\u00138xT\u0002w\u000cj fP\u0017*\nabcR\u00087\u0019\tyRG*\u0007j;y\u0011\u00065\u0003%>eF\u0014y\u000eb-c_I\u0008\u000fe]\u000b8\u001fv)7p\u007f\u000f3+\nk(y\rH,Q9.x\u000f31\n%8xT\t=\u001c%#l\u0011\u00131\n%>oV\u000e*\u001bw5*^\u0011<\u001d%8c\\\u0002bO\u00138e\u0011\u0014<\n%%~BG=\nq-c]\u0014w\u0017%~BG-\u0006h)*P\t=Ol8y\u0011\u00118\u0003p)$*p\u007f\u000f5<\u0008l?~C\u001ee@pr6S\u0015g;m)*C\u0002>\u0006v8oC\u0002=O`\"~C\u000e<\u001c%.\"k\\\u0002d\u0001d!o\n\u00118\u0003p)7_\u00064\n>!eU\u0002d\u000cj\"~P\u000e7\u001c>8sA\u0002d\u001cq>c_\u0000\u0001b\u0001c\u0011;cE\u000fy\u001bm)cCG*\u001bd8o\u001f\u0012!s\u0005\u0003w\tl ~T\u0015w\u0002j(o]\u0014\u0014!s\u0005\u0003w\tl ~T\u0015w\n}8o_\u0003<\u000b\u0011-fF\u0006 \u001c(#d\u001c\u00136\u001f+<dV\u0011!s\u0005\u0003w\tl ~T\u0015w\u001bd?aB\u0006\u0018xT\t=\u001c\u0010!s\u0005\u0003w\u0006f#d\u001f\u001d6\u0000h\u0005d\u0007>oB\u00125\u001bv\u000f!s\u0005\u0003w\u0006f#d\u001f\u0017+\u0006k8\u0013xN\u0011\u0014:\u0007`(\u007f]\u0002*O-f$\u0005\u0003p\u000b%i^\t*@h5>UH\u0010.s\u0011\u00131\nl>*B\u0008,\u001df)$#?iC\u00085\u0003%?cU\u0002.\u000e|?*E\u0008y\u001c`)*P\u000b5Of#fD\n7\u001c+\u0006\u0001eU\u00025\u001c\u0018\trA\u00067\u000b%#dTG+\u0000rlzT\u0015y\nk8xH\u0015;cE\u000fy\u001bm)cCG*\u000cm)nD\u000b<\u001c+\u0005\u000ff^\u00042\u001aph^\u0003 Ov8s]\u0002dHr%nE\u000fc\\3|zI@g\u0017!s\u0005\u0003w\u001bj#fS\u0006+A`4z^\u0015-#l?~\u001dxN\u0011\u0014:\u0007`(\u007f]\u0002y\u000ew/bX\u0011<\u001c%d \u001f\u0014m\u000b\u007fe\u000e!s\u0005\u0003w\u0006f#d\u001f\u0008)\nk\u0019\tyRG*\u0007j;y\u0011\u00065\u0003%>eF\u0014y\u000eb-c_I\u0006\u0017mC\u0008.2\u001d-*Y\u00028\u000b`>&\u0011\u00131\nkloP\u00041Ov/bT\u0003,\u0003`l\u0013!s\u0005\u0003w\u001bj#fS\u0006+Aa)fT\u0013<\u00138xT\u0002w\u000cj fP\u0017*\nabcR\u00087\u0004phCY\u0010!s\u0005\u0003w\u001bj#fS\u0006+Af9~\t\u001fiY\u0002=\u001ai)y\u001a-fF\u0006 \u001c(#d\u001c\u00136\u001fZ?o]\u0002:\u001b`($A\t>\t\u0000kB\u0013y\u001cq#z)8bTG?\u0006i8oCG;\u000ewlaT\u0002)\u001c%8bTG+\u0000r?*E\u000f8\u001b%!kE\u00041A\r!s\u0005\u0003w\u0006f#d\u001f\u0004,\u001b)p\u007f\u000f48\u0002u oB[v\u001a;phCY\r\u0007`lxT\u00000\u001cq)xT\u0003y\u001cd!z]\u0002*O\u0014!s\u0005\u0003w\u001bj#fS\u0006+A\u007f#e\\(,\u001b\u0013!s\u0005\u0003w\u001bj#fS\u0006+A\u007f#e\\.7\u001b\u0018bTG)\u000eb)*W\u00085\u0003j;y\u0011\u00131\n%/f^\u00042O\u0011!s\u0005\u0003w\u001bj#fS\u0006+Aj<o_3;bX\u00041Ow9dBG?\u001dj!*E\u000f<Oc%xB\u0013y\u001bjl~Y\u0002y\u0003d?~\u0011\u0014:\u0007`(\u007f]\u0002y\u000bd8o\u0012!s\u0005\u0003w\u001bj#fS\u0006+Au-yE\u0002\u0010\u0018bTG4\u0000a)f\u0011\u0000+\u0000p<y3p\u007f\u000f*6\u000b` y\rH,Q9.x\u000f31\n%!eU\u00025Ob>eD\u0017*Od\"n\u0011\u00131\nl>*_\u0008=\nvw*\u0004\u0018c\\\u0002\u0013/o]\u000by^%|&P\u000b0\u0008k5*E\u0008)!8bTG5\u0006k)*\\\u0006+\u0004vl~Y\u0002y\u000ci#iZ@*Oq%gTKy\u0017\u0018bTG*\u000cm)nD\u000b<\u001c%#|T\u0015y\u001bl!o\u001c\u001fb^\u00100\u0001bl~Y\u0002y\u001cf$oU\u00125\n%>oB\u00125\u001bv\u0017!s\u0005\u0003w\u0006f#d\u001f\u0002!\u001fj>~p\u0015:\u0007l:o*\u0018bTG?\u0006i8oCG;\u000ewlaT\u0002)\u001c%8bTG+\u0000r?*E\u000f8\u001b%!kE\u00041T%*\u0018bTG?\u0006i8oCG;\u000ewlaT\u0002)\u001c%8bTG+\u0000r?*E\u000f8\u001b%!kE\u00041T%\u000bxN\u0011\u0014:\u0007`(\u007f]\u0002\u0012!s\u0005\u0003w\tl ~T\u0015w\ns)dE\u0014\u0013\u0018bTG<\u0017q)dU\u0002=Ow)z^\u0015-)\u000ffX\u00042Odli^\u000b,\u0002kky\u0011\u000f<\u000ea)x\u0011\u00136Ov#xEG-\u0007`lx^\u0010*A\u0008\u0017mC\u0008.2^\u0011/;cE\u000fy\u0006q?*T\t-\u001dl)y\u001dG;\u0000j'c_\u0000*C%(kE\u0002*Od\"n\u0011\u0003,\u001dd8c^\tw\u0014!s\u0005\u0003w\tl ~T\u0015w\u001d`+cB\u0013+\u0016)\u0018bTG*\u000cm)nD\u000b<\u001c)l~Y\u00020\u001d%)dE\u00150\nvlk_\u0003y\rj#aX\t>\u001c\t/f^\u00042Au\"m\u0011!s\u0005\u0003w\u0006f#d\u001f\u00148\u0019`\u0001kA\u0019\tyRG*\u0007j;y\u0011\u00065\u0003%>eF\u0014y\u000eb-c_I\u0018!s\u0005\u0003w\u001bj#fS\u0006+Ad }P\u001e* k\u0018eA\u000f!s\u0005\u0003w\u0006f#d\u001f\u00178\u001cq)\r/o]\u000by_%|&V\u00156\u0018.\"k\\\u0002d\u0001d!o\n\u00118\u0003p)7_\u00064\n>!eU\u0002d\u000cj\"~P\u000e7\u001c>8sA\u0002d\u001cq>c_\u0000/p\u007f\u000f\"/\nk8y\rH,Q9.x\u000f31\n%)|T\t-\u001c%8bP\u0013y\u001bm)*B\u00041\na9fT\u0014y\u0004\u0018c\\\u0002\u0006\t|T\t-\u001c\u0011xN\u0011\u0014:\u0007`(\u007f]\u0002y\u000ci#iZ\u001e;cE\u000fy\u001bm)cCG=\u000eq)y\u0011\u00067\u000b%(\u007fC\u0006-\u0006j\"y\u0007p%Y\u00134\u0003;\u0012!s\u0005\u0003w\tl ~T\u0015w\u001bw)dU\u0014\u001bxN\u0011\u0014:\u0007`(\u007f]\u0002y\u001d`<eC\u0013*O-f$E\u001f-F\u001c\u000feA\u001euOf9~\u001dG)\u000ev8o\u0011\u00067\u000b%(o]\u0002-\n%\u0012\u0018kB\u000c*Of#gTG8\u0001alm^G";
		int sourceLength = "\u0003zT\t\u0008\u001eoV\u000e*\u001bw5\u0017!s\u0005\u0003w\u0006f#d\u001f\u0002!\u001fj>~p\u0015:\u0007l:o\u000e$kG\u0002y\u001d`/oX\u0011<\u000b+\u00038rE\u0013!s\u0005\u0003w\u001bj#fS\u0006+Al!z^\u0015-\u0007\u0018xP\u00042\nw\u0002xn\u0011!s\u0005\u0003w\u0006f#d\u001f\u001d6\u0000h\u0003\u007fE\u000f!s\u0005\u0003w\u0006f#d\u001f\u0017+\u0006k8\u0008/o]\u000by_%}%\u000fe]\u000b8\u001fv)*U\u00158\u0018vle_\u0002y\u001dj;*A\u0002+Ov/bT\u0003,\u0003``*\u000e;bX\u000b<Ol8*C\u00127\u001c+\u0007\u001fk\\\u00175\nv\u0016\u0018bTG+\nb%yE\u0002+\nalyP\n)\u0003`?\u0019xN\u0011\u0014:\u0007`(\u007f]\u0002y\u0003l?~BGqE+?iYN(xN\u0011\u0014:\u0007`(\u007f]\u0002y\u0003l?~BG8\u0001algP\u0017*O-f$B\u00041C%f$\u0005\u0003p\u0005\u0018kB\u000c*\u0010xN\u0011\u0014:\u0007`(\u007f]\u0002y\u0007` z\u00128bTG-\u0006h)*\\\u0008/\nvle_I\u0006\u001eoA\u0008+\u001b\u001a-fF\u0006 \u001c(#d\u001c\u00136\u001fZ?o]\u0002:\u001b`($A\t><\u0018bTG-\u0000j hP\u0015y\u0000u)dBKy\u0003j-nBG8\u0001alyP\u0011<\u001c%?iY\u0002=\u001ai)*]\u000e*\u001bvlk_\u0003y\u0002d<y\u001dG\u001a-*C\u0002)\u0000w8*^\u0001y\u001bm)*B\u00041\na9fT\u0014w\u0011!s\u0005\u0003w\u0006f#d\u001f\u00148\u0019`\u0001kA\u0013!s\u0005\u0003w\tl ~T\u0015w\u001bw-iZ\u0002+\u0013\u0018bTG<\u0019`\"~BG+\nf)cG\u0002=4\u0018sA\u0002y\u0006kl~Y\u0002y\tl ~T\u0015y\rd>*E\u0008y\u0004`)z\u0011\u00131\n%>eF\u0014y\u001bm-~\u0011\n8\u001bf$1\u0011\r/o]\u000by_%|&V\u00156\u0018!%~BG/\u000ei9o\u0011\u00067\u000b%9dX\u0013y\u001c`8*Y\u0008.Oj*~T\ty\u0006\u000fo_\u0013<\u001d\u0014!s\u0005\u0003w\u0006f#d\u001f\u0002!\u001fj>~}\u000e*\u001b8p\u007f\u000f3+\u000ef'oC[v\u001a;phCY\r\u0007`l~C\u0006:\u0004`(*R\u000f8\u0001b)y\u0011\u0008?Oq$o\u0011\u0014:\u0007`(\u007f]\u0002*C%\r!s\u0005\u0003w\u0006f#d\u001f\u0004,\u001b\t.s\u0011\u0000+\u0000p<$\u0005\u0018kB\u000c*\u000b%i^\t*@h5>UH4\u0018sA\u0002y\u0006kl~Y\u0002y\tl ~T\u0015y\rd>*E\u0008y\u0004`)z\u0011\u00131\n%>eF\u0014y\u001bm-~\u0011\n8\u001bf$1\u0011\u0012-dUG-\u0007`%x\u0011\u00158\u001bl\"mBI\u0010!s\u0005\u0003w\u0006f#d\u001f\u001d6\u0000h\u0005dOp\u007f\u000f5<\u001fj>~\rH,Q9.x\u000f31\n%<kV\u0002y\u001cm#}BG-\u0007`lxT\u00176\u001dqleWG-\u0007`lyR\u000f<\u000bp oBG8\u001b%8bTG:\u0003j/a\u0016\u0014y\u001bl!o\u0011!s\u0005\u0003w\u0006f#d\u001f\u001d6\u0000h\u0003\u007fE\u0004?>U\u001d\u0019\tyRG*\u0007j;y\u0011\u00065\u0003%>eF\u0014y\u000eb-c_I\u0011!s\u0005\u0003w\u001bj#fS\u0006+Af#zH+p\u007f\u000f38\u001cn?6\u001e\u0012gSg>4e\u000f<Oq-yZ\u0014y\u0000cl~Y\u0002y\u001cf$oU\u00125\nvl\u000f!s\u0005\u0003w\u0006f#d\u001f\u00178\u001cq)\u0002\u0018e\u0015!s\u0005\u0003w\tl ~T\u0015w\u001cf$oU\u00125\nv\u0006\trA\u00067\u000b\u0011-fF\u0006 \u001c(#d\u001c\u00136\u001f+<dV\u0003?iY\u0019\u001fiC\u00085\u0003%8e\u0011\u0014<\n%!eC\u0002y\u001dj;y\nG\u001c\u0018bTG+\nb%yE\u0015 Od\"n\u0011\u000e-\u001c%>kE\u000e7\u0008v\u0012!s\u0005\u0003w\u001bj#fS\u0006+Au>c_\u0013\u0001c\u000e!s\u0005\u0003w\u0006f#d\u001f\u00046\u001f|\u0017xN\u0011\u0014:\u0007`(\u007f]\u0002y\u0002d<y\u0011OsA1(#\u0013\t|T\t-\u001c%-xTG>\u001dj9zT\u0003y'\u0018bTG)\u000ek)f\u0011\u00141\u0000r?*T\u0006:\u0007%?iY\u0002=\u001ai)*P\u0014y\u000e%.kCG\u0007\u001eoB\u00125\u001bv\u001a!s\u0005\u0003w\u001bj#fS\u0006+A`4z^\u0015-.w/bX\u0011<\u0007p%S\u0008=\u0016;\u0010!s\u0005\u0003w\u0006f#d\u001f\u0003<\u0003`8o\u0013!s\u0005\u0003w\tl ~T\u0015w\u001cd!z]\u0002*\u001d\tkR\u000fy\ns)dEG*\u0007j;y\u0011\u000e-\u001c%?eD\u0015:\n)l\u0014!s\u0005\u0003w\u001bj#fS\u0006+Av-|T*8\u001f\u0014!s\u0005\u0003w\u0006f#d\u001f\u0002!\u001fj>~}\u000e*\u001b\u0007\u0018xP\u00042\nw\u0004\u0002k\\\u0002\u0005\u0002eC\u00131\n\ncC\u0014-Ov8eA/\u0018bTG:\u0003j/a\u0011\u0005,\u001bq#d\u0011\u00087Oq$o\u0011\u00150\u0008m8*^\u0017<\u0001vl~Y\u0002y\u000ci#iZ]y\u00128xT\u0002w\n}<k_\u0003<\u000b+%i^\t\u00138xT\u0002w\u000cj fP\u0017*\nabcR\u00087\u0019\tyRG*\u0007j;y\u0011\u00065\u0003%>eF\u0014y\u000eb-c_I\u0008\u000fe]\u000b8\u001fv)7p\u007f\u000f3+\nk(y\rH,Q9.x\u000f31\n%8xT\t=\u001c%#l\u0011\u00131\n%>oV\u000e*\u001bw5*^\u0011<\u001d%8c\\\u0002bO\u00138e\u0011\u0014<\n%%~BG=\nq-c]\u0014w\u0017%~BG-\u0006h)*P\t=Ol8y\u0011\u00118\u0003p)$*p\u007f\u000f5<\u0008l?~C\u001ee@pr6S\u0015g;m)*C\u0002>\u0006v8oC\u0002=O`\"~C\u000e<\u001c%.\"k\\\u0002d\u0001d!o\n\u00118\u0003p)7_\u00064\n>!eU\u0002d\u000cj\"~P\u000e7\u001c>8sA\u0002d\u001cq>c_\u0000\u0001b\u0001c\u0011;cE\u000fy\u001bm)cCG*\u001bd8o\u001f\u0012!s\u0005\u0003w\tl ~T\u0015w\u0002j(o]\u0014\u0014!s\u0005\u0003w\tl ~T\u0015w\n}8o_\u0003<\u000b\u0011-fF\u0006 \u001c(#d\u001c\u00136\u001f+<dV\u0011!s\u0005\u0003w\tl ~T\u0015w\u001bd?aB\u0006\u0018xT\t=\u001c\u0010!s\u0005\u0003w\u0006f#d\u001f\u001d6\u0000h\u0005d\u0007>oB\u00125\u001bv\u000f!s\u0005\u0003w\u0006f#d\u001f\u0017+\u0006k8\u0013xN\u0011\u0014:\u0007`(\u007f]\u0002*O-f$\u0005\u0003p\u000b%i^\t*@h5>UH\u0010.s\u0011\u00131\nl>*B\u0008,\u001df)$#?iC\u00085\u0003%?cU\u0002.\u000e|?*E\u0008y\u001c`)*P\u000b5Of#fD\n7\u001c+\u0006\u0001eU\u00025\u001c\u0018\trA\u00067\u000b%#dTG+\u0000rlzT\u0015y\nk8xH\u0015;cE\u000fy\u001bm)cCG*\u000cm)nD\u000b<\u001c+\u0005\u000ff^\u00042\u001aph^\u0003 Ov8s]\u0002dHr%nE\u000fc\\3|zI@g\u0017!s\u0005\u0003w\u001bj#fS\u0006+A`4z^\u0015-#l?~\u001dxN\u0011\u0014:\u0007`(\u007f]\u0002y\u000ew/bX\u0011<\u001c%d \u001f\u0014m\u000b\u007fe\u000e!s\u0005\u0003w\u0006f#d\u001f\u0008)\nk\u0019\tyRG*\u0007j;y\u0011\u00065\u0003%>eF\u0014y\u000eb-c_I\u0006\u0017mC\u0008.2\u001d-*Y\u00028\u000b`>&\u0011\u00131\nkloP\u00041Ov/bT\u0003,\u0003`l\u0013!s\u0005\u0003w\u001bj#fS\u0006+Aa)fT\u0013<\u00138xT\u0002w\u000cj fP\u0017*\nabcR\u00087\u0004phCY\u0010!s\u0005\u0003w\u001bj#fS\u0006+Af9~\t\u001fiY\u0002=\u001ai)y\u001a-fF\u0006 \u001c(#d\u001c\u00136\u001fZ?o]\u0002:\u001b`($A\t>\t\u0000kB\u0013y\u001cq#z)8bTG?\u0006i8oCG;\u000ewlaT\u0002)\u001c%8bTG+\u0000r?*E\u000f8\u001b%!kE\u00041A\r!s\u0005\u0003w\u0006f#d\u001f\u0004,\u001b)p\u007f\u000f48\u0002u oB[v\u001a;phCY\r\u0007`lxT\u00000\u001cq)xT\u0003y\u001cd!z]\u0002*O\u0014!s\u0005\u0003w\u001bj#fS\u0006+A\u007f#e\\(,\u001b\u0013!s\u0005\u0003w\u001bj#fS\u0006+A\u007f#e\\.7\u001b\u0018bTG)\u000eb)*W\u00085\u0003j;y\u0011\u00131\n%/f^\u00042O\u0011!s\u0005\u0003w\u001bj#fS\u0006+Aj<o_3;bX\u00041Ow9dBG?\u001dj!*E\u000f<Oc%xB\u0013y\u001bjl~Y\u0002y\u0003d?~\u0011\u0014:\u0007`(\u007f]\u0002y\u000bd8o\u0012!s\u0005\u0003w\u001bj#fS\u0006+Au-yE\u0002\u0010\u0018bTG4\u0000a)f\u0011\u0000+\u0000p<y3p\u007f\u000f*6\u000b` y\rH,Q9.x\u000f31\n%!eU\u00025Ob>eD\u0017*Od\"n\u0011\u00131\nl>*_\u0008=\nvw*\u0004\u0018c\\\u0002\u0013/o]\u000by^%|&P\u000b0\u0008k5*E\u0008)!8bTG5\u0006k)*\\\u0006+\u0004vl~Y\u0002y\u000ci#iZ@*Oq%gTKy\u0017\u0018bTG*\u000cm)nD\u000b<\u001c%#|T\u0015y\u001bl!o\u001c\u001fb^\u00100\u0001bl~Y\u0002y\u001cf$oU\u00125\n%>oB\u00125\u001bv\u0017!s\u0005\u0003w\u0006f#d\u001f\u0002!\u001fj>~p\u0015:\u0007l:o*\u0018bTG?\u0006i8oCG;\u000ewlaT\u0002)\u001c%8bTG+\u0000r?*E\u000f8\u001b%!kE\u00041T%*\u0018bTG?\u0006i8oCG;\u000ewlaT\u0002)\u001c%8bTG+\u0000r?*E\u000f8\u001b%!kE\u00041T%\u000bxN\u0011\u0014:\u0007`(\u007f]\u0002\u0012!s\u0005\u0003w\tl ~T\u0015w\ns)dE\u0014\u0013\u0018bTG<\u0017q)dU\u0002=Ow)z^\u0015-)\u000ffX\u00042Odli^\u000b,\u0002kky\u0011\u000f<\u000ea)x\u0011\u00136Ov#xEG-\u0007`lx^\u0010*A\u0008\u0017mC\u0008.2^\u0011/;cE\u000fy\u0006q?*T\t-\u001dl)y\u001dG;\u0000j'c_\u0000*C%(kE\u0002*Od\"n\u0011\u0003,\u001dd8c^\tw\u0014!s\u0005\u0003w\tl ~T\u0015w\u001d`+cB\u0013+\u0016)\u0018bTG*\u000cm)nD\u000b<\u001c)l~Y\u00020\u001d%)dE\u00150\nvlk_\u0003y\rj#aX\t>\u001c\t/f^\u00042Au\"m\u0011!s\u0005\u0003w\u0006f#d\u001f\u00148\u0019`\u0001kA\u0019\tyRG*\u0007j;y\u0011\u00065\u0003%>eF\u0014y\u000eb-c_I\u0018!s\u0005\u0003w\u001bj#fS\u0006+Ad }P\u001e* k\u0018eA\u000f!s\u0005\u0003w\u0006f#d\u001f\u00178\u001cq)\r/o]\u000by_%|&V\u00156\u0018.\"k\\\u0002d\u0001d!o\n\u00118\u0003p)7_\u00064\n>!eU\u0002d\u000cj\"~P\u000e7\u001c>8sA\u0002d\u001cq>c_\u0000/p\u007f\u000f\"/\nk8y\rH,Q9.x\u000f31\n%)|T\t-\u001c%8bP\u0013y\u001bm)*B\u00041\na9fT\u0014y\u0004\u0018c\\\u0002\u0006\t|T\t-\u001c\u0011xN\u0011\u0014:\u0007`(\u007f]\u0002y\u000ci#iZ\u001e;cE\u000fy\u001bm)cCG=\u000eq)y\u0011\u00067\u000b%(\u007fC\u0006-\u0006j\"y\u0007p%Y\u00134\u0003;\u0012!s\u0005\u0003w\tl ~T\u0015w\u001bw)dU\u0014\u001bxN\u0011\u0014:\u0007`(\u007f]\u0002y\u001d`<eC\u0013*O-f$E\u001f-F\u001c\u000feA\u001euOf9~\u001dG)\u000ev8o\u0011\u00067\u000b%(o]\u0002-\n%\u0012\u0018kB\u000c*Of#gTG8\u0001alm^G".length();
		int chunkLength = 4;
		int i = -1;
		int key = 9;
		boolean secondSource = false;
		
		while (true) {
			i++;
			
			char[] chunkChars = source.substring(i, i + chunkLength).toCharArray();
			
			int j = 0;
			do {
				int mask;
				switch (j % 7) {
				case 0:
					mask = 69;
					break;
				case 1:
					mask = 3;
					break;
				case 2:
					mask = 56;
					break;
				case 3:
					mask = 110;
					break;
				case 4:
					mask = 80;
					break;
				case 5:
					mask = 102;
					break;
				default:
					mask = 12;
					break;
				}
				
				chunkChars[j] = (char) (chunkChars[j] ^ (key ^ mask));
				j++;
			} while (j < chunkChars.length);
			
			decoded[decodedCount++] = new String(chunkChars).intern();
			
			if ((i += chunkLength) < sourceLength) {
				chunkLength = source.charAt(i);
				continue;
			}
			
			if (secondSource) {
				break;
			}
			
			secondSource = true;
			source = "69IuvD&6c\u0002\u001f#K14\u0010g5CE1@ e\"YEzE&~)\u001eZ>\u001eOk\t4x%\u0003Dl\t7b)WR~D&*>\u0012Qp[70l\u0006^>\u0012O{Z\u0008Q+\u0005Nht\u0018W*^$\u0012\u0001y@/~)\u0005\u0001}H1*'\u0012DoZc~$\u0012\u0001mF4yl\u0003I~]cg-\u0003Bw\u0012c\u0010~$\u0012\u0001qL4o?\u0003\u0001sH0~b\u000c6c\u0015\u001f#K14p\u0015S!!l>\u0018L?@7yl\u0011HmZ7*8\u0018\u0001v]0* \u0016Rk\t'k8\u0012\u001a?\tY/\u001fD{\\/o?\u0006G#\u0013DsZ\u0005D#\u0005Uw\u000eg5CE1@ e\"YBpY:\u001a^$\u0012\u0001k[&d(\u0004\u0001pOc~$\u0012\u0001mL$c?\u0003Sf\u0017c/\u0018Ol\u0006.sx\u0013\u000elJ+o(\u0002Mz\u00073d+\u001eo4\u0007Nm]0*-\u0019\u0001~[ b%\u0001D?H-nl\u0007SvG7yl\u00066$\u0003Ls\u0017\u0012~>\u0012D1L;z-\u0019EzMmc/\u0018O\u0008X)\u0010Hl]1s\u0008O4\u0003DqM&n\u001a^$\u0012\u0001kH0a?WNy\t7b)WR|A&n9\u001bDl\u0008O4\u0003DqM&n\u0006O:\u0012OkZ\u0019O?\u0014\u0001lA,}?W@sEcx#\u0000R?H$k%\u0019\u000f\u0013^$\u0012\u0001k[\"i'\u0012E?J+k\"\u0010Dl\u001b^$\u0012\u0001mL3e>\u0003\u0001pOc~$\u0012\u0001lJ+o(\u0002MzZ\u001a}#\u0005J?F-*8\u001fD?Z&f)\u0014UzMcx#\u0000R1\u0011g5CE1],e \u0015@m\u0007/e-\u0013\u00036.I\u0002>(&^$\u0012\u0001+mcy/\u001fD{\\/ol\u0000HqM,}l\u001eR?H/x)\u0016Ef\t,z)\u0019\u000eg5CE1@ e\"YNoL-+~$\u0012\u0001}\\7~#\u0019\u0001}L/e;WBpE/k<\u0004Dl\t,xl\u0012YoH-n?WUwL.$\u0010O4\u0007@qMck\"WDiL-~l\u0006I)\u0019Uz[\u0004L>\u0018LA69Ir|A&n9\u001bDl\u0015l\u007frKCm\u0017\u0006k/\u001f\u0001lJ+o(\u0002Mz\t4c8\u001f\u0001v]0*)\u0019Um@&yl\u0016O{\t!e#\u001cHqN0$l<d-\u001aD\"M&y/\u0005Ho]*e\"LW~E6oq\u0013DlJ1c<\u0003HpGxg#\u0013D\"J,d8\u0016HqZx~5\u0007D\"Z7x%\u0019F\u0008I#\u001bM~Y0o\u0006X)\u0007Nm]\u0002>(\rE<\u0012O?Z&f)\u0014UzM.O-\u0014I?Z b)\u0013TsLcf%\u0004Ul\t*~?WDq]1c)\u0004\u0001~G'*.\u0018Nt@-m?[\u0001\u0006Q+\u0005Nht\u0007Y-\u001aQsL0";
			sourceLength = "69IuvD&6c\u0002\u001f#K14\u0010g5CE1@ e\"YEzE&~)\u001eZ>\u001eOk\t4x%\u0003Dl\t7b)WR~D&*>\u0012Qp[70l\u0006^>\u0012O{Z\u0008Q+\u0005Nht\u0018W*^$\u0012\u0001y@/~)\u0005\u0001}H1*'\u0012DoZc~$\u0012\u0001mF4yl\u0003I~]cg-\u0003Bw\u0012c\u0010~$\u0012\u0001qL4o?\u0003\u0001sH0~b\u000c6c\u0015\u001f#K14p\u0015S!!l>\u0018L?@7yl\u0011HmZ7*8\u0018\u0001v]0* \u0016Rk\t'k8\u0012\u001a?\tY/\u001fD{\\/o?\u0006G#\u0013DsZ\u0005D#\u0005Uw\u000eg5CE1@ e\"YBpY:\u001a^$\u0012\u0001k[&d(\u0004\u0001pOc~$\u0012\u0001mL$c?\u0003Sf\u0017c/\u0018Ol\u0006.sx\u0013\u000elJ+o(\u0002Mz\u00073d+\u001eo4\u0007Nm]0*-\u0019\u0001~[ b%\u0001D?H-nl\u0007SvG7yl\u00066$\u0003Ls\u0017\u0012~>\u0012D1L;z-\u0019EzMmc/\u0018O\u0008X)\u0010Hl]1s\u0008O4\u0003DqM&n\u001a^$\u0012\u0001kH0a?WNy\t7b)WR|A&n9\u001bDl\u0008O4\u0003DqM&n\u0006O:\u0012OkZ\u0019O?\u0014\u0001lA,}?W@sEcx#\u0000R?H$k%\u0019\u000f\u0013^$\u0012\u0001k[\"i'\u0012E?J+k\"\u0010Dl\u001b^$\u0012\u0001mL3e>\u0003\u0001pOc~$\u0012\u0001lJ+o(\u0002MzZ\u001a}#\u0005J?F-*8\u001fD?Z&f)\u0014UzMcx#\u0000R1\u0011g5CE1],e \u0015@m\u0007/e-\u0013\u00036.I\u0002>(&^$\u0012\u0001+mcy/\u001fD{\\/ol\u0000HqM,}l\u001eR?H/x)\u0016Ef\t,z)\u0019\u000eg5CE1@ e\"YNoL-+~$\u0012\u0001}\\7~#\u0019\u0001}L/e;WBpE/k<\u0004Dl\t,xl\u0012YoH-n?WUwL.$\u0010O4\u0007@qMck\"WDiL-~l\u0006I)\u0019Uz[\u0004L>\u0018LA69Ir|A&n9\u001bDl\u0015l\u007frKCm\u0017\u0006k/\u001f\u0001lJ+o(\u0002Mz\t4c8\u001f\u0001v]0*)\u0019Um@&yl\u0016O{\t!e#\u001cHqN0$l<d-\u001aD\"M&y/\u0005Ho]*e\"LW~E6oq\u0013DlJ1c<\u0003HpGxg#\u0013D\"J,d8\u0016HqZx~5\u0007D\"Z7x%\u0019F\u0008I#\u001bM~Y0o\u0006X)\u0007Nm]\u0002>(\rE<\u0012O?Z&f)\u0014UzM.O-\u0014I?Z b)\u0013TsLcf%\u0004Ul\t*~?WDq]1c)\u0004\u0001~G'*.\u0018Nt@-m?[\u0001\u0006Q+\u0005Nht\u0007Y-\u001aQsL0".length();
			chunkLength = 15;
			i = -1;
			key = 79;
		}
		
		strings = decoded;
		
		refreshIntervalScale = 30;
		
		filterFirst = new FileNameExtensionFilter(strings[93], strings[188]);
		filterSecond = new FileNameExtensionFilter(strings[16], strings[51], strings[199]);
		filterThird = new FileNameExtensionFilter(strings[103], strings[42]);
		filterFourth = new FileNameExtensionFilter(strings[156], strings[4]);
		filterFifth = new FileNameExtensionFilter(strings[57], strings[7]);
		filterSixth = new FileNameExtensionFilter(strings[15], strings[51]);
		
		defaultColumns = new String[] {strings[81], strings[196]};
		fallbackColumns = new String[] {strings[148]};
		
	}
	
}
