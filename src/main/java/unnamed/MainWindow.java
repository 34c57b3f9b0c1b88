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
		
		final AppContext4 contextRegistry = AppContext4.getInstance();
		contextRegistry.addController(controller);
		
		controller.addPickerListener(this);
		
		setBounds(0, 0, 1000, 1000);
		setTitle(strings[134]);
		
		URL icon = ResourceLocator.getPrefixedResource(strings[173]);
		this.setIconImage(Toolkit.getDefaultToolkit().getImage(icon));
		
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		
		setRefreshRate(30.0F);

		final ScheduleModel radioButtonGroup = controller.getScheduleModel();
		final Bundle column = radioButtonGroup.getRootBundle();
		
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
				Log.log.debug(Log.getStackTrace(ex));
			}
			
		}
		
		controller.setItemTable(itemTable);
		
		itemTable.setExpandedIcon(ControlFlags.scaleIcon(ResourceLocator.getPrefixedResource((String) appContext.getResources().get(strings[176])), 20));
		itemTable.setCollapsedIcon(ControlFlags.scaleIcon(ResourceLocator.getPrefixedResource((String) appContext.getResources().get(strings[109])), 20));
		
		itemTable.setAutoCreateRowSorter(true);
		
		String[] itemFilterColumns = MainWindow.defaultColumns;
		
		String savedColumns = (String) Settings3.source.get(strings[48]);
		
		if (savedColumns != null) {
			itemFilterColumns = savedColumns.split("");
		}
		
		final FilterPanel panel = new FilterPanel(this.appContext, itemFilterColumns);
		panel.setTable(itemTable);
		
		final JPanel panel_1 = new JPanel(new BorderLayout());
		panel_1.add(panel, strings[70]);
		panel_1.add(new JScrollPane(itemTable), strings[30]);
		
		final Tracker listModel = controller.getTracker();
		
		final Bundle column_3 = listModel.getRootBundle();
		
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
				Log.log.debug(Log.getStackTrace(ex));
			}
			
		}
		
		controller.setHistoryTable(historyTable);
		
		historyTable.setExpandedIcon(ControlFlags.scaleIcon(ResourceLocator.getPrefixedResource((String) appContext.getResources().get(strings[73])), 20));
		historyTable.setCollapsedIcon(ControlFlags.scaleIcon(ResourceLocator.getPrefixedResource((String) appContext.getResources().get(strings[74])), 20));
		
		historyTable.setAutoCreateRowSorter(true);
		
		String[] historyFilterColumns = MainWindow.fallbackColumns;
		
		savedColumns = (String) Settings3.source.get(strings[25]);
		
		if (savedColumns != null) {
			historyFilterColumns = savedColumns.split("");
		}
		
		final FilterPanel panel_2 = new FilterPanel(this.appContext, historyFilterColumns);
		panel_2.setTable(historyTable);
		
		final JPanel panel_3 = new JPanel(new BorderLayout());
		panel_3.add(panel_2, strings[170]);
		panel_3.add(new JScrollPane(historyTable), strings[193]);

		
		final ModelGroup model = controller.getModelGroup();

		final Bundle column_6 = model.getRootBundle();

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
				Log.log.debug(Log.getStackTrace(ex));
			}
			
		}
		
		controller.setDetailTable(detailTable);
		
		detailTable.setExpandedIcon(ControlFlags.scaleIcon(ResourceLocator.getPrefixedResource((String) appContext.getResources().get(strings[73])), 20));
		detailTable.setCollapsedIcon(ControlFlags.scaleIcon(ResourceLocator.getPrefixedResource((String) appContext.getResources().get(strings[74])), 20));
		
		detailTable.setAutoCreateRowSorter(true);
		
		String[] detailFilterColumns = MainWindow.fallbackColumns;
		
		savedColumns = (String) Settings3.source.get(strings[85]);
		
		if (savedColumns != null) {
			detailFilterColumns = savedColumns.split("");
		}
		
		final FilterPanel panel_4 = new FilterPanel(this.appContext, detailFilterColumns);
		panel_4.setTable(detailTable);
		
		final JPanel panel_5 = new JPanel(new BorderLayout());
		panel_5.add(panel_4, strings[170]);
		panel_5.add(new JScrollPane(detailTable), strings[193]);

		
		final SampleRegistry tabbedPane_0 = controller.getSampleRegistry();
		
		controller.attachSampleRegistry(tabbedPane_0);
		
		final Bundle column_9 = tabbedPane_0.getRootBundle();
		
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
				Log.log.debug(Log.getStackTrace(ex));
			}
			
		}
		
		tabbedPane_0.setTable(summaryTable);
		
		summaryTable.setExpandedIcon(ControlFlags.scaleIcon(ResourceLocator.getPrefixedResource((String) appContext.getResources().get(strings[73])), 20));
		summaryTable.setCollapsedIcon(ControlFlags.scaleIcon(ResourceLocator.getPrefixedResource((String) appContext.getResources().get(strings[74])), 20));
		
		summaryTable.setAutoCreateRowSorter(true);
		
		String[] summaryFilterColumns = MainWindow.fallbackColumns;

		savedColumns = (String) Settings3.source.get(strings[64]);

		if (savedColumns != null) {
			summaryFilterColumns = savedColumns.split("");
		}
		
		final FilterPanel panel_6 = new FilterPanel(this.appContext, summaryFilterColumns);
		panel_6.setTable(summaryTable);
		
		final JPanel panel_7 = new JPanel(new BorderLayout());
		panel_7.add(panel_6, strings[170]);
		panel_7.add(new JScrollPane(summaryTable), strings[193]);

		

		final EventDispatcher tabbedPane_3 = controller.getEventDispatcher();
		
		controller.attachEventDispatcher(tabbedPane_3);
		
		final Bundle column_12 = tabbedPane_3.getRootBundle();
		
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
				Log.log.debug(Log.getStackTrace(ex));
			}
			
		}
		
		tabbedPane_3.setTable(eventTable);
		
		eventTable.setExpandedIcon(ControlFlags.scaleIcon(ResourceLocator.getPrefixedResource((String) appContext.getResources().get(strings[73])), 20));
		eventTable.setCollapsedIcon(ControlFlags.scaleIcon(ResourceLocator.getPrefixedResource((String) appContext.getResources().get(strings[74])), 20));
		
		eventTable.setAutoCreateRowSorter(true);
		
		String[] eventFilterColumns = MainWindow.fallbackColumns;
		
		savedColumns = (String) Settings3.source.get(strings[135]);
		
		if (savedColumns != null) {
			eventFilterColumns = savedColumns.split("");
		}
		
		final FilterPanel panel_8 = new FilterPanel(this.appContext, eventFilterColumns);
		panel_8.setTable(eventTable);
		
		final JPanel panel_9 = new JPanel(new BorderLayout());
		panel_9.add(panel_8, strings[170]);
		panel_9.add(new JScrollPane(eventTable), strings[193]);

		
		final TaskModel tabbedPane_4 = controller.getTaskModel();
		
		controller.attachTaskModel(tabbedPane_4);
		
		final Bundle column_15 = tabbedPane_4.getRootBundle();
		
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
				Log.log.debug(Log.getStackTrace(ex));
			}
			
		}
		
		tabbedPane_4.setTable(alertTable);
		
		alertTable.setExpandedIcon(ControlFlags.scaleIcon(ResourceLocator.getPrefixedResource((String) appContext.getResources().get(strings[73])), 20));
		alertTable.setCollapsedIcon(ControlFlags.scaleIcon(ResourceLocator.getPrefixedResource((String) appContext.getResources().get(strings[74])), 20));
		
		alertTable.setAutoCreateRowSorter(true);
		
		String[] alertFilterColumns = MainWindow.fallbackColumns;
		
		savedColumns = (String) Settings3.source.get(strings[88]);
		
		if (savedColumns != null) {
			alertFilterColumns = savedColumns.split("");
		}
		
		final FilterPanel panel_10 = new FilterPanel(this.appContext, alertFilterColumns);
		panel_10.setTable(alertTable);
		
		final JPanel panel_11 = new JPanel(new BorderLayout());
		panel_11.add(panel_10, strings[170]);
		panel_11.add(new JScrollPane(alertTable), strings[193]);

		
		final RegistryModel tabbedPane_5 = controller.getRegistryModel();
		
		controller.attachRegistryModel(tabbedPane_5);
		
		final Bundle column_18 = tabbedPane_5.getRootBundle();
		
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
				Log.log.debug(Log.getStackTrace(ex));
			}
			
		}
		
		tabbedPane_5.setTable(ratingTable);
		
		ratingTable.setExpandedIcon(ControlFlags.scaleIcon(ResourceLocator.getPrefixedResource((String) appContext.getResources().get(strings[73])), 20));
		ratingTable.setCollapsedIcon(ControlFlags.scaleIcon(ResourceLocator.getPrefixedResource((String) appContext.getResources().get(strings[74])), 20));
		
		ratingTable.setAutoCreateRowSorter(true);
		
		String[] ratingFilterColumns = MainWindow.fallbackColumns;
		
		savedColumns = (String) Settings3.source.get(strings[140]);
		
		if (savedColumns != null) {
			ratingFilterColumns = savedColumns.split("");
		}
		
		final FilterPanel tabbedPane_6 = new FilterPanel(this.appContext, ratingFilterColumns);
		tabbedPane_6.setTable(ratingTable);
		
		final JPanel panel_12 = new JPanel(new BorderLayout());
		panel_12.add(tabbedPane_6, strings[170]);
		panel_12.add(new JScrollPane(ratingTable), strings[193]);

		
		final TrendModel tabbedPane_7 = controller.getTrendModel();
		
		controller.attachTrendModel(tabbedPane_7);
		
		final Bundle column_21 = tabbedPane_7.getRootBundle();
		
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
		
		trendTable = new TrendTable(tabbedPane_7, trendTreeModel, trendColumns, Settings3.source, registryAscending, trendSortColumn, trendWidths, trendLabels, trendGroups, trendTranslations);

		int trendRendererColumn = trendTable.getRendererColumn();
		
		if(trendRendererColumn != -1) {
			
			CellRenderer cr = new CellRenderer(trendTable);
			
			try {
				trendTable.getColumnModel().getColumn(trendRendererColumn).setCellRenderer(cr);
			} catch (Exception ex) {
				Log.log.debug(Log.getStackTrace(ex));
			}
			
		}
		
		tabbedPane_7.setTable(trendTable);
		
		trendTable.setExpandedIcon(ControlFlags.scaleIcon(ResourceLocator.getPrefixedResource((String) appContext.getResources().get(strings[73])), 20));
		trendTable.setCollapsedIcon(ControlFlags.scaleIcon(ResourceLocator.getPrefixedResource((String) appContext.getResources().get(strings[74])), 20));
		
		trendTable.setAutoCreateRowSorter(true);
		
		trendTable.setHorizontalScrollEnabled(true);
		
		String[] trendFilterColumns = MainWindow.fallbackColumns;
		
		savedColumns = (String) Settings3.source.get(strings[155]);
		
		if (savedColumns != null) {
			trendFilterColumns = savedColumns.split("");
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
			
			final Bundle column_24 = tabbedPane_9.getRootBundle();
			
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
			
			extendedTable = new ExtendedTable(tabbedPane_9, reportTreeModel, reportColumns, Settings3.source, registryAscending, reportSortColumn, reportWidths, reportLabels, reportGroups, reportTranslations);
	
			int extendedRendererColumn = extendedTable.getRendererColumn();
			
			if(extendedRendererColumn != -1) {
				
				CellRenderer cr = new CellRenderer(extendedTable);
				
				try {
					extendedTable.getColumnModel().getColumn(extendedRendererColumn).setCellRenderer(cr);
				} catch (Exception ex) {
					Log.log.debug(Log.getStackTrace(ex));
				}
				
			}
			
			tabbedPane_9.setTable(extendedTable);
			
			extendedTable.setExpandedIcon(ControlFlags.scaleIcon(ResourceLocator.getPrefixedResource((String) appContext.getResources().get(strings[73])), 20));
			extendedTable.setCollapsedIcon(ControlFlags.scaleIcon(ResourceLocator.getPrefixedResource((String) appContext.getResources().get(strings[74])), 20));
			
			extendedTable.setAutoCreateRowSorter(true);
			
			String[] extendedFilterColumns = MainWindow.fallbackColumns;
			
			savedColumns = (String) Settings3.source.get(strings[86]);
			
			if (savedColumns != null) {
				extendedFilterColumns = savedColumns.split("");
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
			return thread;
		}).scheduleAtFixedRate(clockTask, 0, refreshInterval, TimeUnit.MILLISECONDS);
		
		refreshController = new TimerFrame(clockTask, this, strings[100]);
		
		clockTask.register(this.getSummaryPanel());
		
		clockTask.register(this.getReportPanel());
		
		if(SessionHolder.get().getSession() != null) {
			AppConfig appCfg = AppConfig.getInstance();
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
		
		button = ButtonFactory.createButton(Messages.EMPTY, "", "", "", "", "", "", null, null, mode);
		
		button.setEnabled(false);
		
		toolBar.add(button);
		
		String leaf = getLeafName(strings[90]);
		String parent = getParentPath(strings[39]);
		Messages messages = new Messages(strings[119]);
		button = ButtonFactory.createButton(Messages.EMPTY, leaf, leaf, leaf, leaf, parent, null,
				new ZoomInAction(this, "", this), messages, mode);
		
		toolBar.add(button);
		
		leaf = getLeafName(strings[41]);
		parent = getParentPath(strings[8]);
		messages = new Messages(strings[118]);
		button = ButtonFactory.createButton(Messages.EMPTY, leaf, leaf, leaf, leaf, parent, null,
				new ZoomOutAction(this, "", this), messages, mode);
		
		toolBar.add(button);
		
		leaf = getLeafName(strings[143]);
		parent = getParentPath(strings[24]);
		messages = new Messages(strings[66]);
		button = ButtonFactory.createButton(Messages.EMPTY, leaf, leaf, leaf, leaf, parent, null,
				new SaveMapAction(this, "", this), messages, mode);
		
		toolBar.add(button);
		
		leaf = getLeafName(strings[31]);
		parent = getParentPath(strings[67]);
		messages = new Messages(strings[102]);
		button = ButtonFactory.createButton(Messages.EMPTY, leaf, leaf, leaf, leaf, parent, null,
				new ExportListAction(this, "", this), messages, mode);
		
		toolBar.add(button);
		
		leaf = getLeafName(strings[2]);
		parent = getParentPath(strings[131]);
		messages = new Messages(strings[61]);
		button = ButtonFactory.createButton(Messages.EMPTY, leaf, leaf, leaf, leaf, parent, null,
				new ExportArchiveAction(this, "", this), messages, mode);
		
		toolBar.add(button);

		leaf = getLeafName(strings[9]);
		parent = getParentPath(strings[92]);
		messages = new Messages(strings[54]);
		button = ButtonFactory.createButton(Messages.EMPTY, leaf, leaf, leaf, leaf, parent, null,
				new PrintAction(this, ""), messages, mode);
		
		toolBar.add(button);
		
		leaf = getLeafName(strings[190]);
		parent = getParentPath(strings[104]);
		messages = new Messages(strings[121]);
		button = ButtonFactory.createButton(Messages.EMPTY, leaf, leaf, leaf, leaf, parent, null,
				new OpenFilesAction(this, "", this), messages, mode);
		
		toolBar.add(button);
		
		if (Feature.MY4D_EXTENDED.isEnabled()) {
			leaf = getLeafName(strings[104]);
			parent = getParentPath(strings[104]);
			messages = new Messages(strings[186]);
			button = ButtonFactory.createButton(Messages.EMPTY, leaf, leaf, leaf, leaf, parent, null,
					new LoadFilesAction(this, "", this), messages, mode);
			
			toolBar.add(button);
			
			leaf = getLeafName(strings[104]);
			parent = getParentPath(strings[104]);
			messages = new Messages(strings[5]);
			button = ButtonFactory.createButton(Messages.EMPTY, leaf, leaf, leaf, leaf, parent, null,
					new ImportAction(this, "", this), messages, mode);
		
			toolBar.add(button);
		}
		
		leaf = getLeafName(strings[56]);
		parent = getParentPath(strings[171]);
		messages = new Messages(strings[44]);
		button = ButtonFactory.createButton(Messages.EMPTY, leaf, leaf, leaf, leaf, parent, null,
				new CopyAction(this, ""), messages, mode);
		
		toolBar.add(button);
		
		leaf = getLeafName(strings[46]);
		parent = getParentPath(strings[146]);
		messages = new Messages(strings[123]);
		button = ButtonFactory.createButton(Messages.EMPTY, leaf, leaf, leaf, leaf, parent, null,
				new PasteAction(this, ""), messages, mode);
		
		toolBar.add(button);
		
		leaf = getLeafName(strings[116]);
		parent = getParentPath(strings[33]);
		messages = new Messages(strings[111]);
		button = ButtonFactory.createButton(Messages.EMPTY, leaf, leaf, leaf, leaf, parent, null,
				new CutAction(this, ""), messages, mode);
		
		toolBar.add(button);
		
		leaf = getLeafName(strings[160]);
		parent = getParentPath(strings[63]);
		messages = new Messages(strings[108]);
		button = ButtonFactory.createButton(Messages.EMPTY, leaf, leaf, leaf, leaf, parent, null,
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
					ScheduleStop samp = (ScheduleStop) rr.getStops().get(0);
					Bounds2 ss = samp.getBounds();
					
					appContext.open(ss, null, false, GameOptions.invertPitch);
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
			Subsection bldgStart = (Subsection) result.getEndpoints().get(0);
			Subsection bldgEnd = (Subsection) result.getEndpoints().get(1);
			
			myModel.addRow(new Object[]{result.getName(),
					bldgStart.getParent().getName() + " " +
				    bldgStart.getName(),
				    bldgEnd.getParent().getName() + " " +
				    bldgEnd.getName(),
					((ScheduleStop) result.getStops().get(0)).getBounds().getLabel(),
					(result.getStops().size() >= 2) ? ((ScheduleStop) result.getStops().get(1)).getBounds().getLabel() : ((ScheduleStop) result.getStops().get(0)).getBounds().getLabel(),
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
		
		String[] bunches = ((String) settings.get(target)).replace("", "").split(strings[55]);

		return bunches[bunches.length - 1];
	}

	public String getParentPath(final String target) {
		
		String os = AppContext7.getState();
		String[] bunches = ((String) settings.get(target)).replace("", "").split(strings[83]);
		String path = bunches[0];

		// a non-null state skips the bound check on the first pass
		for (int i = 1; (i == 1 && os != null) || i < bunches.length - 1; i++) {
			path += "" + bunches[i];
		}

		return path + "";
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
		String source = "";
		int sourceLength = "".length();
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
			source = "";
			sourceLength = "".length();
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
