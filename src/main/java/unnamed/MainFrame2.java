package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.commons.io.FilenameUtils;

public class MainFrame2 extends JFrame implements ProjectWindow, KeyHandler {
   private static MainFrame2 instance;
   AppContext2 project = null;
   SceneView viewPanel = null;
   private Prefs sceneView;
   private PropertyMap settings = null;
   private ExportJob activeJob = null;
   Accessory statusLog = new Accessory();
   private String sessionName = "";
   private OptionsDialog exportOptions;
   ProgressWidget progressDialog = new ProgressWidget();
   PropertyPanel infoPanel = null;
   private PropertyMap config = new PropertyMap();
   boolean navigationKeys = false;
   JRadioButton alwaysOnTopToggle = null;
   long startTime;
   private Map<Camera, Path> exportDirs;
   private static final String[] stringTable;
   private static final String summaryKey;
   private static final String tooltipKey;
   private static final int ICON_SIZE = 32;
   public static final String defaultLabel;
   public static final int DEFAULT_MODE = 0;
   private static final Predicate<BaseShape> platineFilter;
   private static final Predicate<BaseShape> gaFilter;
   private static final Predicate<BaseShape> statusFilter;
   private static final Predicate<BaseShape> scanFilter;
   private static final Predicate<BaseShape> uhdFilter;
   private static final Predicate<BaseShape> activeFilter;
   private static final Predicate<BaseShape> ownerFilter;
   private static final Predicate<BaseShape> ownerFilterAlt;
   private static final Predicate<BaseShape> excludedFilter;
   static final FileFilter imageFilter;
   static final FileFilter modelFilter;
   private static final String[] emptyTokens;

   public static MainFrame2 getInstance() {
      return instance;
   }

   public AppContext2 getProject() {
      return this.project;
   }

   public BaseShape getSelectedShape() {
      return this.viewPanel != null ? this.viewPanel.getSelected() : null;
   }

   public PropertyMap getConfig() {
      return this.config;
   }

   public String getSessionName() {
      return this.sessionName;
   }

   public MainFrame2(AppContext2 project, PropertyMap settings, String title, PropertyMap config) {
      instance = this;
      this.exportDirs = new HashMap<>();
      this.config = config;
      this.setAlwaysOnTop(false);
      this.project = project;
      this.sessionName = title;
      this.settings = settings;
      this.addWindowFocusListener(new FrameFocusListener(this));
      this.setIconImage(Toolkit.getDefaultToolkit().getImage(ResourceLocator.getPrefixedResource(stringTable[94])));
      this.buildContent(project);
      SimConfig.markDirty();
      this.setTitle(this.buildTitle());
      this.setDefaultCloseOperation(2);
      this.pack();
      this.setSize(1300, 800);
      this.setLocationRelativeTo(project.getOwner());
   }

   private String buildTitle() {
      return Feature.PLATINE_DETECTION.isEnabled() ? Messages.get(stringTable[3]) : Messages.get(stringTable[127]);
   }

   private void buildContent(AppContext2 project) {
      JPanel contentPanel = new JPanel(new BorderLayout(8, 8));
      contentPanel.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
      this.viewPanel = new SceneView(this, project, true);
      this.viewPanel.setMinimumSize(new Dimension(20, 20));
      project.addModelListener(this.viewPanel);
      project.addListener(this.viewPanel.getController().getPanel());
      project.addView(this.viewPanel);
      Workspace.getInstance().addView(this.viewPanel);
      ExportJobFactory.attach(this.viewPanel);
      JSplitPane infoSplit = new JSplitPane(0, this.buildDetailTabs(), this.viewPanel);
      infoSplit.setDividerLocation(0.3D);
      infoSplit.setOneTouchExpandable(true);
      infoSplit.setResizeWeight(0.25D);
      contentPanel.add(infoSplit, stringTable[6]);
      ItemCatalog catalog = Workspace.getContext().getCatalog();
      JSplitPane mainSplit = new JSplitPane(1, this.buildTabs(catalog), contentPanel);
      mainSplit.setOneTouchExpandable(true);
      mainSplit.setDividerLocation(0.6D);
      mainSplit.setResizeWeight(0.25D);
      this.getContentPane().add(stringTable[114], this.buildToolBar());
      this.getContentPane().add(stringTable[6], mainSplit);
   }

   private JTabbedPane buildTabs(ItemCatalog catalog) {
      AppState[] flags = ToolBarPanel.getInstances();
      List<Predicate<BaseShape>> filters = new ArrayList<>();
      filters.add(statusFilter);
      filters.add(scanFilter);
      filters.add(excludedFilter);
      filters.add(ownerFilterAlt);
      filters.add(uhdFilter);
      List<String> labels = new ArrayList<>();
      labels.add(stringTable[22]);
      labels.add(stringTable[4]);
      labels.add(stringTable[1]);
      labels.add(stringTable[28]);
      labels.add(stringTable[52]);
      List<String> names = new ArrayList<>();
      names.add(Messages.get(stringTable[89]));
      names.add(Messages.get(stringTable[129]));
      names.add(Messages.get(stringTable[113]));
      names.add(Messages.get(stringTable[69]));
      names.add(Messages.get(stringTable[119]));
      List<String> tips = new ArrayList<>();
      tips.add(Messages.get(stringTable[90]));
      tips.add(Messages.get(stringTable[125]));
      tips.add(Messages.get(stringTable[67]));
      tips.add(Messages.get(stringTable[76]));
      tips.add(Messages.get(stringTable[88]));
      JTabbedPane tabbedPane = new JTabbedPane();
      int i = 0;
      // the state flags decide whether the bound is checked before the first tab
      boolean checkBound = flags != null;

      while(true) {
         if (checkBound) {
            if (i >= filters.size()) {
               return tabbedPane;
            }

            checkBound = false;
            continue;
         }

         Predicate<BaseShape> filter = filters.get(i);
         String t = labels.get(i);
         ShapeTab tab = new ShapeTab(this.project, this, filter);
         this.project.addTab(tab);
         AppContext4.getEvents().addViewListener(tab);
         tab.setCatalog(catalog);
         Project ct = tab.getProject();
         String[] typeIDs = SimConfig.getTyresFor(t);
         boolean allVariants = SimConfig.isDefaultFor(t);
         int defaultIndex = SimConfig.getSizeFor(t);
         PropertyMap mc = ConfigReader.getColumnWidths(typeIDs);
         PropertyMap mt = ConfigReader.getColumnLabels(typeIDs);
         ArrayList linkerList = SimConfig.getListFor(t);
         PropertyMap names1 = SimConfig.getSettingsFor(t);
         ShapeTreeModel tm = new ShapeTreeModel(ct, typeIDs);
         tm.addTreeModelListener(new TreeListener());
         ShapeTable table = new ShapeTable(tab, tm, SimConfig.settings, allVariants, defaultIndex, mc, mt, linkerList, names1);
         tab.setTable(table);
         Workspace.getInstance().addListener(table);
         table.applyLayout(this.project.getTableLayout());
         table.setAutoCreateRowSorter(true);
         String[] filterTokens = emptyTokens;
         String raw = SimConfig.getRawSetting(t);
         if (raw != null) {
            filterTokens = raw.split("");
         }

         FilterPanel filterPanel = new FilterPanel(this.project, filterTokens);
         filterPanel.addListener(table);
         JPanel wrapper = new JPanel(new BorderLayout());
         wrapper.add(filterPanel, stringTable[121]);
         wrapper.add(new JScrollPane(table), stringTable[120]);
         SimConfig.cars.add(tab);
         tabbedPane.addTab(names.get(i), null, wrapper, tips.get(i));
         ++i;
         checkBound = true;
      }
   }

   private JTabbedPane buildDetailTabs() {
      JTabbedPane tabbedPane = new JTabbedPane();
      this.buildSceneView();
      tabbedPane.addTab(Messages.get(stringTable[122]), null, this.sceneView, Messages.get(stringTable[93]));
      this.infoPanel = new PropertyPanel(null, this, this.viewPanel);
      JScrollPane scrollPane = new JScrollPane(this.infoPanel);
      tabbedPane.addTab(Messages.get(stringTable[102]), null, scrollPane, Messages.get(stringTable[13]));
      tabbedPane.setSelectedIndex(1);
      return tabbedPane;
   }

   private void buildSceneView() {
      this.sceneView = new ShapeSceneView(this, this.project, InteractionMode.MANUAL, true, null);
      this.sceneView.setLabel(stringTable[57]);
      this.sceneView.setToolbarVisible(false);
      this.sceneView.setFilter(ViewFilter.SCAN, false, true);
      this.sceneView.setFilter(ViewFilter.UHD, false, true);
      this.sceneView.setFilter(ViewFilter.SCANUHD, false, true);
      this.sceneView.setAutoRefresh(false);
      this.sceneView.setShowLegend(false);
      this.sceneView.setEditable(true);
      this.sceneView.setLocked(false);
      this.sceneView.setMinimumSize(new Dimension(20, 20));
      this.sceneView.setTooltip(stringTable[47]);
      this.sceneView.setHeader(stringTable[98]);
      this.sceneView.setInteractive(true);
      this.project.addModelListener(this.sceneView);
      this.sceneView.getController().setRenderStyle(RenderStyle.ESON);
      this.sceneView.getController().setProjection(Projection.ORTHOGRAPHIC);
      this.sceneView.getController().setAutoFit(false);
      this.project.addListener(this.sceneView.getController().getPanel());
      this.project.addView(this.sceneView);
   }

   final BaseShape findSelectedShape() {
      return this.viewPanel != null ? this.viewPanel.getSelected() : null;
   }

   public void showWindow(boolean visible) {
      AppContext5 context = Workspace.getContext();
      this.sceneView.setShown(visible);
      if (visible) {
         this.sceneView.setContext(context);
      }

      this.setVisible(visible);
      if (this.viewPanel != null) {
         this.viewPanel.setShown(visible);
      }

   }

   private JToolBar buildToolBar() {
      JToolBar toolbar = new JToolBar(0);
      toolbar.setFloatable(false);
      this.addAlwaysOnTopButton(toolbar);
      toolbar.addSeparator(new Dimension(32, 32));
      this.addAnalyseButton(toolbar);
      toolbar.add(new JToolBar.Separator());
      this.addDeleteButton(toolbar);
      toolbar.add(new JToolBar.Separator());
      this.addHideButton(toolbar);
      toolbar.add(new JToolBar.Separator());
      this.addShowLabelsButton(toolbar);
      toolbar.add(new JToolBar.Separator());
      this.addResetViewButton(toolbar);
      toolbar.add(new JToolBar.Separator());
      JLabel lbl = new JLabel("");
      lbl.setBorder(new EmptyBorder(0, 20, 0, 10));
      lbl.setMinimumSize(new Dimension(200, 30));
      toolbar.add(lbl);
      toolbar.add(this.progressDialog);
      this.progressDialog.setVisible(false);
      String message = Messages.get(stringTable[123]);
      new ToolbarToggle(toolbar, ComponentUtil.createTitledBorder(Color.BLUE, message), true, this::importFiles);
      return toolbar;
   }

   private void addResetViewButton(JToolBar toolbar) {
      Messages tt = new Messages(stringTable[56]);
      ResetViewAction action = new ResetViewAction(this, "");
      JButton resetView = ButtonFactory.createButton(null, ButtonFactory.iconFor(new String[]{stringTable[86]}), stringTable[66], null, action, tt, 32);
      resetView.setEnabled(Feature.PLATINE_DETECTION.isAvailable());
      toolbar.add(resetView);
   }

   private void addShowLabelsButton(JToolBar toolbar) {
      Messages tt = new Messages(stringTable[24]);
      ShowLabelsAction action = new ShowLabelsAction(this, "");
      JButton showLabels = ButtonFactory.createButton(null, ButtonFactory.iconFor(new String[]{stringTable[17]}), stringTable[66], null, action, tt, 32);
      showLabels.setEnabled(Feature.PLATINE_DETECTION.isAvailable());
      toolbar.add(showLabels);
   }

   private void addHideButton(JToolBar toolbar) {
      Messages tt = new Messages(stringTable[103]);
      HideAction action = new HideAction(this, "");
      JButton hideSelected = ButtonFactory.createButton(null, ButtonFactory.iconFor(new String[]{stringTable[128]}), stringTable[66], null, action, tt, 32);
      hideSelected.setEnabled(Feature.PLATINE_DETECTION.isAvailable());
      toolbar.add(hideSelected);
   }

   private void addDeleteButton(JToolBar toolbar) {
      Messages tt = new Messages(stringTable[65]);
      DeleteAction action = new DeleteAction(this, "");
      JButton deleteSelected = ButtonFactory.createButton(null, ButtonFactory.iconFor(new String[]{stringTable[59]}), stringTable[66], null, action, tt, 32);
      deleteSelected.setEnabled(Feature.PLATINE_DETECTION.isAvailable());
      toolbar.add(deleteSelected);
   }

   private boolean confirm(String title, String message) {
      int choice = JOptionPane.showConfirmDialog(this, message, title, 0, 3);
      return choice == 0;
   }

   private void addAnalyseButton(JToolBar toolbar) {
      ItemCatalog catalog = Workspace.getContext().getCatalog();
      Messages tt = new Messages(stringTable[73]);
      AnalyseAction action = new AnalyseAction(this, "", catalog);
      JButton prepareExport = ButtonFactory.createButton(null, ButtonFactory.iconFor(new String[]{stringTable[100]}), stringTable[30], null, action, tt, 32);
      prepareExport.setEnabled(Feature.PLATINE_DETECTION.isAvailable());
      toolbar.add(prepareExport);
   }

   private void addAlwaysOnTopButton(JToolBar toolbar) {
      Messages tt = new Messages(stringTable[40]);
      AlwaysOnTopAction action = new AlwaysOnTopAction(this, "");
      this.alwaysOnTopToggle = ButtonFactory.createToggleButton(null, ButtonFactory.iconFor(stringTable[104], stringTable[115]), stringTable[66], null, action, tt, 32);
      this.alwaysOnTopToggle.setSelected(this.isAlwaysOnTop());
      toolbar.add(this.alwaysOnTopToggle);
   }

   final void exportFiles() {
      AppState[] flags = ToolBarPanel.getInstances();
      AppContext5 context = Workspace.getContext();
      if (this.exportOptions == null) {
         this.exportOptions = new OptionsDialog(this);
      }

      if (this.exportOptions.showDialog(this) == 2) {
         return;
      }

      List<String> checked = new ArrayList<>();
      if (this.exportOptions.isOptionChecked(stringTable[108])) {
         checked.add(stringTable[108]);
      }

      if (this.exportOptions.isOptionChecked(stringTable[87])) {
         checked.add(stringTable[10]);
      }

      if (this.exportOptions.isOptionChecked(stringTable[43])) {
         checked.add(stringTable[16]);
      }

      if (CollectionUtils.isEmpty(checked)) {
         return;
      }

      Path base = this.getExportDir(context);
      File outputFile = base.resolve(context.getExportName()).toFile();
      FileChooser fc = new FileChooser(base.toFile());
      fc.setDialogTitle(Messages.get(stringTable[105]));
      fc.setMultiSelectionEnabled(false);
      fc.setAcceptAllFileFilterUsed(false);
      fc.setFileSelectionMode(0);
      String errors = "";
      exportDone: {
         if (this.exportOptions.isDefaultRadioSelected()) {
            Predicate<BaseShape> filter = null;
            for (String id : checked) {
               addUhd: {
                  switch(id.hashCode()) {
                  case -1846435544:
                     if (!id.equals(stringTable[10])) {
                        continue;
                     }
                     break;
                  case -1103457724:
                     if (!id.equals(stringTable[16])) {
                        continue;
                     }
                     break addUhd;
                  case 93087508:
                     if (!id.equals(stringTable[108])) {
                        continue;
                     }
                     filter = filter == null ? platineFilter : filter.or(platineFilter);
                     if (flags == null) {
                        break;
                     }
                     continue;
                  default:
                     continue;
                  }

                  filter = filter == null ? gaFilter : filter.or(gaFilter);
                  if (flags != null) {
                     continue;
                  }
               }

               filter = filter == null ? uhdFilter : filter.or(uhdFilter);
            }

            if (filter == null) {
               return;
            }

            fc.setDialogTitle(Messages.get(stringTable[39]));
            fc.setDialogType(0);
            if (fc.showSaveDialog(this) != 0) {
               return;
            }

            outputFile = fc.getSelectedFile();
            this.exportDirs.put(context, outputFile.toPath().getParent());
            List<BaseShape> shapes = this.collectShapes(filter, false, null);
            if (CollectionUtils.isEmpty(shapes)) {
               JOptionPane.showMessageDialog(this, Messages.get(stringTable[11]));
               return;
            }

            String fileName = outputFile.getAbsolutePath();
            Date now = new Date();
            String date = (new SimpleDateFormat(stringTable[80])).format(now);
            String ext = FilenameUtils.getExtension(fileName);
            String base1 = FilenameUtils.removeExtension(fileName);
            String tmp = base1 + "" + date + "" + ext;
            if (!DefaultPaths.isWritable(tmp)) {
               JOptionPane.showMessageDialog(this, stringTable[110] + tmp + stringTable[50] + stringTable[107] + stringTable[97]);
               return;
            }

            errors = ExportWriter.writeExport(shapes, fileName, tmp);
            if (errors == null) {
               break exportDone;
            }

            JOptionPane.showMessageDialog(this, errors);
            if (flags != null) {
               break exportDone;
            }
         }

         fc.setDialogType(1);
         fc.setSelectedFile(outputFile);
         if (fc.showSaveDialog(this) != 0) {
            return;
         }

         outputFile = fc.getSelectedFile();
         this.exportDirs.put(context, outputFile.toPath().getParent());
         String nameBase = fc.getSelectedFile().getAbsolutePath();
         String ext = stringTable[64];
         if (nameBase.endsWith(ext)) {
            nameBase = nameBase.substring(0, nameBase.length() - ext.length());
         }

         int i = 0;
         boolean checkBound = flags != null;

         while(true) {
            if (checkBound) {
               if (i >= checked.size()) {
                  break;
               }

               checkBound = false;
               continue;
            }

            String[] keyNames = null;
            String subName = stringTable[21];
            Predicate<BaseShape> subFilter = null;
            String target;
            String id = checked.get(i);
            switch(id.hashCode()) {
            case -1846435544:
               if (!id.equals(stringTable[10])) {
                  target = "";
                  break;
               }
               target = nameBase + stringTable[15] + ext;
               keyNames = SimConfig.engineNames;
               subFilter = gaFilter;
               break;
            case -1103457724:
               if (!id.equals(stringTable[16])) {
                  target = "";
                  break;
               }
               target = nameBase + stringTable[61] + ext;
               keyNames = SimConfig.carNames;
               subFilter = uhdFilter;
               break;
            case 93087508:
               if (!id.equals(stringTable[108])) {
                  target = "";
                  break;
               }
               target = nameBase + stringTable[85] + ext;
               keyNames = SimConfig.carNames;
               subFilter = platineFilter;
               break;
            default:
               target = "";
               break;
            }

            if (!target.equals("") && !ExportWriter.writeFiles(this.collectShapes(subFilter, false, null), keyNames, target, subName)) {
               JOptionPane.showMessageDialog(this, Messages.get(stringTable[82]));
               return;
            }

            ++i;
            checkBound = true;
         }
      }

      if (outputFile != null && CollectionUtils.hasText(errors)) {
         Log.log.info(stringTable[44] + outputFile);
         Path folder = outputFile.toPath().getParent();
         if (JOptionPane.showConfirmDialog(this, Messages.get(stringTable[12]) + folder + "\n" + Messages.get(stringTable[34]), stringTable[116], 0) != 0) {
            return;
         }

         Clipboard2.removeDirectory(folder);
         if (flags != null) {
            return;
         }
      }

      Log.log.fatal(stringTable[7]);
   }

   private List<BaseShape> collectShapes(Predicate<BaseShape> filter, boolean releasedOnly, Counter counter) {
      List<BaseShape> shapes = new ArrayList<>();
      if (counter != null) {
         counter.set(0);
      }

      this.forEachShape((gr) -> {
         AppState[] flags = ToolBarPanel.getInstances();
         if (filter != null && filter.test(gr)) {
            if (!releasedOnly || gr.hasState((byte)2)) {
               shapes.add(gr);
               if (flags != null) {
                  return;
               }
            }

            if (counter != null) {
               counter.increment();
            }
         }
      });
      return shapes;
   }

   private void forEachShape(Consumer<BaseShape> consumer) {
      AppState[] flags = ToolBarPanel.getInstances();
      Iterator<?> iterator = SimConfig.cars.iterator();
      boolean checkNext = flags != null;

      while(true) {
         if (checkNext) {
            if (!iterator.hasNext()) {
               return;
            }

            checkNext = false;
            continue;
         }

         ShapeTab car = (ShapeTab)iterator.next();
         if (car == null && flags != null) {
            checkNext = true;
            continue;
         }

         car.forEachShape(consumer);
         checkNext = true;
      }
   }

   private void importFiles(File[] files) {
      AppState[] flags = ToolBarPanel.getInstances();
      int numFiles = 0;
      if (files.length > 0) {
         String s = Messages.get(stringTable[68]);
         String title = Messages.get(stringTable[19]);
         if (JOptionPane.showConfirmDialog(instance, s, title, 0) == 0) {
            ItemCatalog catalog = Workspace.getContext().getCatalog();
            int index = 0;
            boolean checkBound = flags != null;

            while(true) {
               if (checkBound) {
                  if (index >= files.length) {
                     return;
                  }

                  checkBound = false;
               } else {
                  File file = files[index];
                  String ext = FilenameUtils.getExtension(file.getAbsolutePath()).toLowerCase();
                  if (ext.equals(stringTable[96])) {
                     this.importFile(catalog, file);
                     ++numFiles;
                  }

                  ++index;
                  checkBound = true;
               }
            }
         }
      }
   }

   private Path getExportDir(Camera camera) {
      Storage storage = Storage.getInstance();
      Path dir = this.exportDirs.computeIfAbsent(camera, (k) -> {
         return this.resolveExportDir(camera, storage);
      });
      File file = dir.toFile();
      if (!file.exists() && !file.mkdirs()) {
         Log.log.warn(stringTable[63] + dir + stringTable[0]);
      }

      return dir;
   }

   private Path resolveExportDir(Camera camera, Storage storage) {
      File primaryDir = storage.getDir(camera).toFile();
      if (!primaryDir.exists() && !primaryDir.mkdirs()) {
         String message = stringTable[95] + primaryDir.getAbsolutePath();
         Log.log.error(message);
         String errorMessage = stringTable[62] + primaryDir.getAbsolutePath();
         JOptionPane.showMessageDialog(getInstance(), errorMessage, stringTable[14], 2);
         return storage.getFallbackDir(camera, false);
      }

      return primaryDir.toPath();
   }

   private void importFile(ItemCatalog catalog, File file) {
      Log.log.info(stringTable[126] + file.getName());
      Accessory log = new Accessory();
      String name = file.getName().trim();
      String ext = name.substring(name.lastIndexOf("") + 1).toLowerCase();
      switch(ext.hashCode()) {
      case 118807:
         if (!ext.equals(stringTable[5])) {
            return;
         }
         break;
      case 3420221:
         if (!ext.equals(stringTable[92])) {
            return;
         }
         break;
      default:
         return;
      }

      DataType dataType = DataType.DacElements;
      PropertyMap elemCfg = DataTypeFactory.create(dataType);
      ItemBuilder builder = catalog.create(dataType.getCategory(), dataType.getKey(), 0L, elemCfg);
      Model model = builder.getModel();
      builder.finish();
      SceneXmlImporter imp = new SceneXmlImporter(this.project, log);
      imp.load(file.getAbsolutePath(), model, null);
      ResultDialog dialog = new ResultDialog(Messages.get(stringTable[35]), Messages.get(stringTable[9]), log.getEntries(), this);
      dialog.setMessageKey(stringTable[37]);
      dialog.setVisible(true);
   }

   private void editLimits() {
      String[] labels = new String[]{Messages.get(stringTable[29]), Messages.get(stringTable[2])};
      Integer[] values = new Integer[]{SimConfig.rangeStart, SimConfig.rangeEnd};
      Integer[] min = new Integer[]{0, 0};
      Integer[] max = new Integer[]{100, 100};
      RangeDialog dialog = new RangeDialog(Messages.get(stringTable[38]), true, "", this);
      Integer[] res = dialog.prompt(labels, values, min, max);
      if (res != null) {
         SimConfig.rangeStart = res[0];
         SimConfig.rangeEnd = res[1];
      }

   }

   public void refreshIfChanged(BaseShape gr) {
      if (gr != null) {
         if (gr.hasChanged()) {
            this.refreshShape(gr);
         }

      }
   }

   public void refreshIfEditable(BaseShape gr) {
      if (gr != null) {
         if (gr.isEditable()) {
            this.refreshShape(gr);
         }

      }
   }

   public void refreshShape(BaseShape gr) {
      if (gr != null) {
         gr.reset();
         gr.setModified(new Date(), true);
         gr.setDirty(false);
         gr.notifyChange(ChangeType.RECALCULATE_SHAPE, false);
      }

      if (this.viewPanel != null && this.viewPanel.getSelected() == gr) {
         this.viewPanel.refreshView();
      }

      if (this.infoPanel != null) {
         this.infoPanel.refresh();
      }

   }

   public void showShapeInfo(List<BaseShape> sel, List<PropertyMap> settings) {
      AppState[] flags = ToolBarPanel.getInstances();
      if (this.statusLog != null) {
         this.statusLog.clear();
         this.statusLog.put(stringTable[25], stringTable[117] + (new Date()).toString());
      }

      int i = 0;
      Iterator<BaseShape> iterator = sel.iterator();
      boolean checkNext = flags != null;

      while(true) {
         if (checkNext) {
            if (!iterator.hasNext()) {
               if (this.activeJob != null) {
                  this.activeJob.cancel();
               }

               this.activeJob = ExportJobFactory.create(sel, settings, this.sessionName, this.config, this.statusLog);
               if (this.activeJob != null) {
                  this.activeJob.setListener(this);
                  Messages msg = new Messages(stringTable[84]);
                  this.project.showMessage(msg, 0, Messages.level);
                  this.activeJob.start();
               }

               return;
            }

            checkNext = false;
            continue;
         }

         BaseShape shape = iterator.next();
         PropertyMap props = settings.get(i);
         PropertyMap carProps = (PropertyMap)props.get(stringTable[91]);
         boolean needsFinalization = props.getBoolean(stringTable[58], false);
         if (needsFinalization) {
            shape.applySettings(carProps, needsFinalization);
         }

         ++i;
         checkNext = true;
      }
   }

   public void prepareShapes(List<BaseShape> sel, boolean changed, boolean modified) {
      AppState[] flags = ToolBarPanel.getInstances();
      List<BaseShape> list = new ArrayList<>();
      List<PropertyMap> props = new ArrayList<>();
      Iterator<BaseShape> iterator = sel.iterator();
      boolean checkNext = flags != null;

      while(true) {
         if (checkNext) {
            if (!iterator.hasNext()) {
               this.showShapeInfo(list, props);
               return;
            }

            checkNext = false;
            continue;
         }

         BaseShape shape = iterator.next();
         boolean include = true;
         boolean locked = shape.isLocked();
         if (changed && locked) {
            checkNext = true;
            continue;
         }

         included: {
            if (modified) {
               if (shape instanceof ModelShape) {
                  include = true;
                  if (flags != null) {
                     break included;
                  }
               }

               if (shape.getElementCount() == 0) {
                  include = false;
               }
            }
         }

         if (!include) {
            checkNext = true;
            continue;
         }

         list.add(shape);
         PropertyMap map = new PropertyMap();
         map.put(stringTable[70], false);
         map.put(stringTable[118], false);
         perPart: {
            if (shape.isComposite()) {
               int part = 0;
               boolean checkPart = flags != null;

               while(true) {
                  if (checkPart) {
                     if (part >= 2) {
                        if (flags == null) {
                           break;
                        }

                        break perPart;
                     }

                     checkPart = false;
                  } else {
                     map.put(stringTable[48] + part, true);
                     ++part;
                     checkPart = true;
                  }
               }
            }

            map.put(stringTable[45], true);
         }

         map.put(stringTable[55], shape.getCategory().equals(stringTable[108]));
         props.add(map);
         checkNext = true;
      }
   }

   public void loadShapes(List<BaseShape> sel) {
      this.startTime = System.currentTimeMillis();
      this.prepareShapes(sel, false, false);
   }

   public void processShapes(List<BaseShape> sel, boolean changed, boolean modified) {
      this.progressDialog.setVisible(true);
      this.progressDialog.setText(stringTable[74]);
      AppState[] flags = ToolBarPanel.getInstances();
      this.progressDialog.setBusy(true);
      Log.log.info(stringTable[99]);
      int result = 0;
      Iterator<BaseShape> iterator = sel.iterator();
      boolean checkNext = flags != null;

      while(true) {
         if (checkNext) {
            if (!iterator.hasNext()) {
               this.infoPanel.refresh();
               Log.log.info(stringTable[79]);
               this.progressDialog.setVisible(false);
               this.progressDialog.setText("");
               JOptionPane.showMessageDialog(this, new Messages(stringTable[111], result), Messages.get(stringTable[109]), 1);
               return;
            }

            checkNext = false;
            continue;
         }

         BaseShape shape = iterator.next();
         boolean include = true;
         boolean locked = shape.isLocked();
         if (changed && locked) {
            checkNext = true;
            continue;
         }

         included: {
            if (modified) {
               if (shape instanceof ModelShape) {
                  include = true;
                  if (flags != null) {
                     break included;
                  }
               }

               if (shape.getElementCount() == 0) {
                  include = false;
               }
            }
         }

         if (!include || !shape.isEditable()) {
            checkNext = true;
            continue;
         }

         ++result;
         this.refreshShape(shape);
         checkNext = true;
      }
   }

   @Override
   public void onProgress(ProgressEvent pe) {
      PropertyMap dx = pe.getData();
      AppState[] flags = ToolBarPanel.getInstances();
      ExportJob ej = (ExportJob)dx.get(stringTable[41]);
      int totalShapes = (Integer)dx.get(stringTable[18]);
      int state = (Integer)dx.get(stringTable[33]);
      int model = (Integer)dx.get(stringTable[53]);
      double progress = (Double)dx.get(stringTable[49]);
      if (this.progressDialog != null) {
         if (state == 3) {
            SwingUtilities.invokeLater(new ClearProgressTask(this));
            SwingUtilities.invokeLater(new HideProgressTask(this));
            if (flags != null) {
               dx.put(stringTable[31], progress);
               return;
            }
         }

         SwingUtilities.invokeLater(new ShowProgressTask(this));
         SwingUtilities.invokeLater(new UpdateProgressTask(this, (int)(100.0D * progress)));
      }

      dx.put(stringTable[31], progress);
   }

   @Override
   public void setVisible(boolean flag) {
      AppState[] flags = ToolBarPanel.getInstances();
      if (flag) {
         AppContext2.getRegistry().register(this);
         if (flags == null) {
            AppContext2.getRegistry().unregister(this);
         }
      } else {
         AppContext2.getRegistry().unregister(this);
      }

      super.setVisible(flag);
   }

   @Override
   public boolean isNavigationKey(KeyEvent e) {
      if (this.navigationKeys) {
         switch(e.getKeyCode()) {
         case 35:
         case 36:
         case 37:
         case 38:
         case 39:
         case 40:
            return true;
         default:
            return false;
         }
      }

      return false;
   }

   public void updateSelection() {
      BaseShape shape = this.findSelectedShape();
      Set<BaseShape> items = new HashSet<>();
      if (shape != null) {
         items.add(shape);
      }

      AppContext5 ct = shape != null ? shape.getContext() : Workspace.getContext();
      this.sceneView.applySelection(items, ct, false);
      this.sceneView.getController().setSelectionVisible(true);
      if (this.viewPanel != null) {
         this.viewPanel.applySelection(items, ct, false);
      }

   }

   public void lookAtShape(BaseShape shape) {
      this.sceneView.getController().lookAt(shape, null, true, CameraTarget.LOOKAT);
      if (this.viewPanel != null) {
         this.viewPanel.getController().lookAt(shape, null, true, CameraTarget.LOOKAT);
      }

   }

   static {
      // Decodes the string table from two encoded blocks.
      String[] table = new String[130];
      int count = 0;
      String blob = "";
      int blobLength = "".length();
      char partLength = '\u001d';
      int pos = -1;
      int key = 42;
      boolean lastBlob = false;

      while(true) {
         ++pos;
         char[] chars = blob.substring(pos, pos + partLength).toCharArray();
         int index = 0;
         do {
            int mask;
            switch(index % 7) {
            case 0:
               mask = 32;
               break;
            case 1:
               mask = 52;
               break;
            case 2:
               mask = 10;
               break;
            case 3:
               mask = 78;
               break;
            case 4:
               mask = 84;
               break;
            case 5:
               mask = 15;
               break;
            default:
               mask = 47;
               break;
            }

            chars[index] = (char)(chars[index] ^ (key ^ mask));
            ++index;
         } while(index < chars.length);

         table[count++] = (new String(chars)).intern();
         if ((pos += partLength) < blobLength) {
            partLength = blob.charAt(pos);
            continue;
         }

         if (lastBlob) {
            break;
         }

         blob = "";
         blobLength = "".length();
         partLength = '\u0014';
         pos = -1;
         key = 103;
         lastBlob = true;
      }

      stringTable = table;
      defaultLabel = stringTable[42];
      summaryKey = stringTable[78];
      tooltipKey = stringTable[66];
      platineFilter = (gr) -> {
         if (!stringTable[23].equals(gr.getCategory()) && !stringTable[112].equals(gr.getCategory())) {
            return false;
         } else {
            return true;
         }
      };
      gaFilter = (gr) -> {
         return stringTable[10].equals(gr.getGroup());
      };
      statusFilter = (gr) -> {
         return stringTable[108].equals(gr.getCategory());
      };
      scanFilter = (gr) -> {
         return stringTable[83].equals(gr.getCategory());
      };
      uhdFilter = (gr) -> {
         return stringTable[16].equals(gr.getCategory());
      };
      activeFilter = (gr) -> {
         return !stringTable[10].equals(gr.getCategory()) ? false : !stringTable[20].equals(gr.getProperty(stringTable[27]));
      };
      ownerFilter = (gr) -> {
         return !stringTable[10].equals(gr.getCategory()) ? false : stringTable[77].equals(gr.getProperty(stringTable[60]));
      };
      ownerFilterAlt = (gr) -> {
         return !stringTable[10].equals(gr.getCategory()) ? false : stringTable[81].equals(gr.getProperty(stringTable[60]));
      };
      excludedFilter = (gr) -> {
         return !stringTable[10].equals(gr.getCategory()) ? false : !stringTable[51].equals(gr.getProperty(stringTable[60]));
      };
      imageFilter = new FileNameExtensionFilter(stringTable[75], new String[]{stringTable[26]});
      modelFilter = new FileNameExtensionFilter(stringTable[46], new String[]{stringTable[5]});
      emptyTokens = new String[]{stringTable[36], stringTable[124], stringTable[72], stringTable[106], stringTable[32], stringTable[8], stringTable[54], stringTable[71], stringTable[101]};
   }
}
