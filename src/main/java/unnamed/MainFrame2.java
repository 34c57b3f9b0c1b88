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

public class MainFrame2 extends JFrame implements ProjectWindow, KeyFilter {
   private static MainFrame2 instance;
   AppContext2 project = null;
   SceneView viewPanel = null;
   private ShapeSceneView sceneView;
   private PropertyMap settings = null;
   private DetectionJob activeJob = null;
   ResultLog statusLog = new ResultLog(null);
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
   private static final Predicate<ModelNode> platineFilter;
   private static final Predicate<ModelNode> gaFilter;
   private static final Predicate<ModelNode> statusFilter;
   private static final Predicate<ModelNode> scanFilter;
   private static final Predicate<ModelNode> uhdFilter;
   private static final Predicate<ModelNode> activeFilter;
   private static final Predicate<ModelNode> ownerFilter;
   private static final Predicate<ModelNode> ownerFilterAlt;
   private static final Predicate<ModelNode> excludedFilter;
   static final FileFilter imageFilter;
   static final FileFilter modelFilter;
   private static final String[] emptyTokens;

   public static MainFrame2 getInstance() {
      return instance;
   }

   public AppContext2 getProject() {
      return this.project;
   }

   public ModelNode getSelectedShape() {
      return this.viewPanel != null ? this.viewPanel.getSelectedNode() : null;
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
      this.setLocationRelativeTo(project.getFrame());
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
      project.registerCanvas(this.viewPanel.getCanvas());
      project.addView(this.viewPanel);
      AppContext2.getInstance().addPanel(this.viewPanel);
      ExportJobFactory.attach(this.viewPanel);
      JSplitPane infoSplit = new JSplitPane(0, this.buildDetailTabs(), this.viewPanel);
      infoSplit.setDividerLocation(0.3D);
      infoSplit.setOneTouchExpandable(true);
      infoSplit.setResizeWeight(0.25D);
      contentPanel.add(infoSplit, stringTable[6]);
      ItemCatalog catalog = this.project.getCatalog();
      JSplitPane mainSplit = new JSplitPane(1, this.buildTabs(catalog), contentPanel);
      mainSplit.setOneTouchExpandable(true);
      mainSplit.setDividerLocation(0.6D);
      mainSplit.setResizeWeight(0.25D);
      this.getContentPane().add(stringTable[114], this.buildToolBar());
      this.getContentPane().add(stringTable[6], mainSplit);
   }

   private JTabbedPane buildTabs(ItemCatalog catalog) {
      AppState[] flags = ToolBarPanel.getInstances();
      List<Predicate<ModelNode>> filters = new ArrayList<>();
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

         Predicate<ModelNode> filter = filters.get(i);
         String t = labels.get(i);
         ShapeTab tab = new ShapeTab(this.project, this, filter);
         this.project.setController(tab);
         AppContext4.getContext().addViewListener(tab);
         tab.setCatalog(catalog);
         Bundle ct = tab.getProject();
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
         AppContext5.getInstance().register(table);
         table.applySettings(this.project.getTableSettings());
         table.setAutoCreateRowSorter(true);
         String[] filterTokens = emptyTokens;
         String raw = SimConfig.getRawSetting(t);
         if (raw != null) {
            filterTokens = raw.split(",");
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
      this.sceneView.setViewName(stringTable[57]);
      this.sceneView.setShowToolbar(false);
      this.sceneView.setFilterState(ViewFilter.SCAN, false, true);
      this.sceneView.setFilterState(ViewFilter.UHD, false, true);
      this.sceneView.setFilterState(ViewFilter.SCANUHD, false, true);
      this.sceneView.setShowStatus(false);
      this.sceneView.setShowTitle(false);
      this.sceneView.setEmbedded(true);
      this.sceneView.setDetachable(false);
      this.sceneView.setMinimumSize(new Dimension(20, 20));
      this.sceneView.setConfigKey(stringTable[47]);
      this.sceneView.setLayoutKey(stringTable[98]);
      this.sceneView.setAutoUpdate(true);
      this.project.addModelListener(this.sceneView);
      this.sceneView.getRenderer().setStyle(RenderStyle.ESON);
      this.sceneView.getRenderer().setShowGrid(false);
      this.sceneView.getRenderer().refresh(false);
      this.project.registerCanvas(this.sceneView.getRenderer().getCanvas());
      this.project.addPanel(this.sceneView);
   }

   final ModelNode findSelectedShape() {
      return this.viewPanel != null ? this.viewPanel.getSelectedNode() : null;
   }

   public void showWindow(boolean visible) {
      ModelContext context = AppContext5.getModelContext();
      this.sceneView.setActive(visible);
      if (visible) {
         this.sceneView.setContext(context);
      }

      this.setVisible(visible);
      if (this.viewPanel != null) {
         this.viewPanel.setActive(visible);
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
      JButton resetView = ButtonFactory.createButton(null, ButtonFactory.listOf(new String[]{stringTable[86]}), stringTable[66], null, action, tt, 32);
      resetView.setEnabled(Feature.PLATINE_DETECTION.isAvailable());
      toolbar.add(resetView);
   }

   private void addShowLabelsButton(JToolBar toolbar) {
      Messages tt = new Messages(stringTable[24]);
      ShowLabelsAction action = new ShowLabelsAction(this, "");
      JButton showLabels = ButtonFactory.createButton(null, ButtonFactory.listOf(new String[]{stringTable[17]}), stringTable[66], null, action, tt, 32);
      showLabels.setEnabled(Feature.PLATINE_DETECTION.isAvailable());
      toolbar.add(showLabels);
   }

   private void addHideButton(JToolBar toolbar) {
      Messages tt = new Messages(stringTable[103]);
      HideAction action = new HideAction(this, "");
      JButton hideSelected = ButtonFactory.createButton(null, ButtonFactory.listOf(new String[]{stringTable[128]}), stringTable[66], null, action, tt, 32);
      hideSelected.setEnabled(Feature.PLATINE_DETECTION.isAvailable());
      toolbar.add(hideSelected);
   }

   private void addDeleteButton(JToolBar toolbar) {
      Messages tt = new Messages(stringTable[65]);
      DeleteShapeAction action = new DeleteShapeAction(this, "");
      JButton deleteSelected = ButtonFactory.createButton(null, ButtonFactory.listOf(new String[]{stringTable[59]}), stringTable[66], null, action, tt, 32);
      deleteSelected.setEnabled(Feature.PLATINE_DETECTION.isAvailable());
      toolbar.add(deleteSelected);
   }

   private boolean confirm(String title, String message) {
      int choice = JOptionPane.showConfirmDialog(this, message, title, 0, 3);
      return choice == 0;
   }

   private void addAnalyseButton(JToolBar toolbar) {
      ItemCatalog catalog = this.project.getCatalog();
      Messages tt = new Messages(stringTable[73]);
      AnalyseAction action = new AnalyseAction(this, "", catalog);
      JButton prepareExport = ButtonFactory.createButton(null, ButtonFactory.listOf(new String[]{stringTable[100]}), stringTable[30], null, action, tt, 32);
      prepareExport.setEnabled(Feature.PLATINE_DETECTION.isAvailable());
      toolbar.add(prepareExport);
   }

   private void addAlwaysOnTopButton(JToolBar toolbar) {
      Messages tt = new Messages(stringTable[40]);
      StayOnTopAction action = new StayOnTopAction(this, "");
      this.alwaysOnTopToggle = ButtonFactory.createToggleButton(null, ButtonFactory.listOf(stringTable[104], stringTable[115]), stringTable[66], null, action, tt, 32);
      this.alwaysOnTopToggle.setSelected(this.isAlwaysOnTop());
      toolbar.add(this.alwaysOnTopToggle);
   }

   final void exportFiles() {
      AppState[] flags = ToolBarPanel.getInstances();
      Camera context = AppContext5.getModelContext().getCamera();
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
            Predicate<ModelNode> filter = null;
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
            List<ModelNode> shapes = this.collectShapes(filter, false, null);
            if (CollectionUtils.isEmpty(shapes)) {
               JOptionPane.showMessageDialog(this, Messages.get(stringTable[11]));
               return;
            }

            String fileName = outputFile.getAbsolutePath();
            Date now = new Date();
            String date = (new SimpleDateFormat(stringTable[80])).format(now);
            String ext = FilenameUtils.getExtension(fileName);
            String base1 = FilenameUtils.removeExtension(fileName);
            String tmp = base1 + "_" + date + "." + ext;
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
            Predicate<ModelNode> subFilter = null;
            String target;
            String id = checked.get(i);
            switch(id.hashCode()) {
            case -1846435544:
               if (!id.equals(stringTable[10])) {
                  target = "";
                  break;
               }
               target = nameBase + stringTable[15] + ext;
               keyNames = SimConfig.frontKeys;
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

      if (outputFile != null && !CollectionUtils.isBlank(errors)) {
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

   private List<ModelNode> collectShapes(Predicate<ModelNode> filter, boolean releasedOnly, Counter counter) {
      List<ModelNode> shapes = new ArrayList<>();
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

   private void forEachShape(Consumer<ModelNode> consumer) {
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
            ItemCatalog catalog = this.project.getCatalog();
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
      File primaryDir = storage.getDirectory(camera, false).toFile();
      if (!primaryDir.exists() && !primaryDir.mkdirs()) {
         String message = stringTable[95] + primaryDir.getAbsolutePath();
         Log.log.error(message);
         String errorMessage = stringTable[62] + primaryDir.getAbsolutePath();
         JOptionPane.showMessageDialog(getInstance(), errorMessage, stringTable[14], 2);
         return storage.getDirectory(null, false);
      }

      return primaryDir.toPath();
   }

   private void importFile(ItemCatalog catalog, File file) {
      Log.log.info(stringTable[126] + file.getName());
      ResultLog log = new ResultLog(Log.log);
      String name = file.getName().trim();
      String ext = name.substring(name.lastIndexOf(".") + 1).toLowerCase();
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
      boolean imported = imp.importFile(file.getAbsolutePath(), model, null);
      this.project.reload();
      ResultDialog dialog = new ResultDialog(Messages.get(stringTable[35]), Messages.get(imported ? stringTable[9] : "detection.import.failed"), log.getEntries(), this);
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

   public void refreshIfChanged(ModelNode gr) {
      if (gr != null) {
         if (gr.isModified()) {
            this.refreshShape(gr);
         }

      }
   }

   public void refreshIfEditable(ModelNode gr) {
      if (gr != null) {
         if (gr.isEditable()) {
            this.refreshShape(gr);
         }

      }
   }

   public void refreshShape(ModelNode gr) {
      if (gr != null) {
         gr.resetGeometry();
         gr.setModified(new Date());
         gr.setModified(false);
         gr.notifyChange(ChangeType.RECALCULATE_SHAPE, false);
      }

      if (this.viewPanel != null && this.viewPanel.getSelectedNode() == gr) {
         this.viewPanel.refreshView();
      }

      if (this.infoPanel != null) {
         this.infoPanel.refresh();
      }

   }

   public void showShapeInfo(List<ModelNode> sel, List<PropertyMap> settings) {
      AppState[] flags = ToolBarPanel.getInstances();
      if (this.statusLog != null) {
         this.statusLog.clear();
         this.statusLog.put(stringTable[25], stringTable[117] + (new Date()).toString());
      }

      int i = 0;
      Iterator<ModelNode> iterator = sel.iterator();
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
                  this.progressDialog.setLabel(msg.toString());
                  this.activeJob.start();
               }

               return;
            }

            checkNext = false;
            continue;
         }

         ModelNode shape = iterator.next();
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

   public void prepareShapes(List<ModelNode> sel, boolean changed, boolean modified) {
      AppState[] flags = ToolBarPanel.getInstances();
      List<ModelNode> list = new ArrayList<>();
      List<PropertyMap> props = new ArrayList<>();
      Iterator<ModelNode> iterator = sel.iterator();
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

         ModelNode shape = iterator.next();
         boolean include = true;
         boolean locked = shape.isLocked();
         if (changed && locked) {
            checkNext = true;
            continue;
         }

         included: {
            if (modified) {
               if (shape instanceof Quadrilateral) {
                  include = true;
                  if (flags != null) {
                     break included;
                  }
               }

               if (shape.getParts().size() == 0) {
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
            if (shape.isExpandable()) {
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

   public void loadShapes(List<ModelNode> sel) {
      this.startTime = System.currentTimeMillis();
      this.prepareShapes(sel, false, false);
   }

   public void processShapes(List<ModelNode> sel, boolean changed, boolean modified) {
      this.progressDialog.setVisible(true);
      this.progressDialog.setLabel(stringTable[74]);
      AppState[] flags = ToolBarPanel.getInstances();
      this.progressDialog.setAnimated(true);
      Log.log.info(stringTable[99]);
      int result = 0;
      Iterator<ModelNode> iterator = sel.iterator();
      boolean checkNext = flags != null;

      while(true) {
         if (checkNext) {
            if (!iterator.hasNext()) {
               this.infoPanel.refresh();
               Log.log.info(stringTable[79]);
               this.progressDialog.setVisible(false);
               this.progressDialog.setLabel("");
               JOptionPane.showMessageDialog(this, new Messages(stringTable[111], result), Messages.get(stringTable[109]), 1);
               return;
            }

            checkNext = false;
            continue;
         }

         ModelNode shape = iterator.next();
         boolean include = true;
         boolean locked = shape.isLocked();
         if (changed && locked) {
            checkNext = true;
            continue;
         }

         included: {
            if (modified) {
               if (shape instanceof Quadrilateral) {
                  include = true;
                  if (flags != null) {
                     break included;
                  }
               }

               if (shape.getParts().size() == 0) {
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
   public void onProgressUpdate(ProgressEvent pe) {
      PropertyMap dx = pe.getProperties();
      AppState[] flags = ToolBarPanel.getInstances();
      DetectionJob ej = (DetectionJob)dx.get(stringTable[41]);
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
         AppContext3.getInstance().register(this);
         if (flags == null) {
            AppContext3.getInstance().unregister(this);
         }
      } else {
         AppContext3.getInstance().unregister(this);
      }

      super.setVisible(flag);
   }

   @Override
   public boolean consumeKey(KeyEvent e) {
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
      ModelNode shape = this.findSelectedShape();
      Set<Bounds2> items = new HashSet<>();
      if (shape != null) {
         items.add(shape);
      }

      ModelContext ct = shape != null ? shape.getContext() : AppContext5.getModelContext();
      this.sceneView.showItems(items, ct, false);
      this.sceneView.getRenderer().refresh(false);
      if (this.viewPanel != null) {
         this.viewPanel.updateOverlay();
      }

   }

   public void lookAtShape(ModelNode shape) {
      this.sceneView.getRenderer().refresh(true);
      if (this.viewPanel != null) {
         this.viewPanel.centerOnSelection();
      }

   }

   static {
      // Decodes the string table from two encoded blocks.
      String[] table = new String[130];
      int count = 0;
      String blob = "*6T\u000c\u001b\u0005cerD\u0001\u000c\u0005fkpN\u000b\n\u0005go>M\u0005\u001a@,$\u0008r{E\u0003\u0011Jwi\u0014n{T\u0001\u001dQlep\u000e\u0008\u0017Hl~m\u000e\u0001\u0010A\u000fn{T\u0001\u001dQlep\u000e\u0010\u0017Qio\u0008f{R\u0001\u001cJm\u007f\u0003rsL\u0006I{N\u0010\u001bW\u000fOfP\u000b\u000cQ%lwN\r\rM`n.d\u007fM\u0001CQ|z{\u001b\u0012\u001fIpo#T\u001d\u000e@>gqD\u0001CFjdjA\r\u0010V>~gP\u0001CVqxwN\u0003\u0018n{T\u0001\u001dQlep\u000e\r\u0013Ujxj\u000e\t\u001bVvkyE\u0008mjU\u0014\u000e@df\u0016n{T\u0001\u001dQlep\u000e\u0001\u0006Ujxj\u000e\u0001\u0013Uqs\u001dn{T\u0001\u001dQlep\u000e\u0001\u0006Ujxj\u000e\u0000\u001bI`~{f\u000b\u0012A`x\u001cn{T\u0001\u001dQlep\u000e\u0010\u001fG+zlO\u0014\u001bWqc{SJ\nLu\u0006OfP\u000b\u000cQ\u0003UyA\u0008~{U\u0000\u000ePco\u0010c}O\n\r\nik|E\u0008\r\u000budy\u0005~qT\u0005\u0012\u0016n{T\u0001\u001dQlep\u000e\r\u0013Ujxj\u000e\u0010\u0017Qio\u0008cpA\u0007\nLso\u0004d\u007fM\u0001\u0005lwR\u0017\n\tx{Z\u0011\u0019L\u007fcm\u0018n{T\u0001\u001dQlep\u000e\u0017\u0016JrF\u007fB\u0001\u0012V+~wP\u0007yjA\u0016\n@a\u0003zpG\u0005yjA\u0010\u001b\u0006lqU\u0016\nM\u0016n{T\u0001\u001dQlep\u000e\u0008\u0017Hl~m\u000e\u0017\nDw~\u0007KpA\u0008\u0007V`\u0006kpS\u0013\u001bW0d\u007fM\u0001CVqkjE_\u0008Di\u007f{\u001d\u0017\nDqo%M\u000b\u001a@8iqN\u0010\u001fLky%T\u001d\u000e@8yjR\r\u0010B\u0005zvA\u0017\u001b%n{T\u0001\u001dQlep\u000e\u0001\u0006Ujxj\u000e\u0000\u001bI`~{f\u000b\u0012A`x0C\u000b\u0010Clxs\u0017n{T\u0001\u001dQlep\u000e\r\u0013Ujxj\u000e\u0016\u001bVpfj.d\u007fM\u0001CKdg{\u001b\u0012\u001fIpo#N\u0005\u0013@>gqD\u0001CFjdjA\r\u0010V>~gP\u0001CVqxwN\u0003\u0016n{T\u0001\u001dQlep\u000e\r\u0013Ujxj\u000e\u0001\u0013Uqs\u0016n{T\u0001\u001dQlep\u000e\u0008\u0017Hl~m\u000e\u0010\u0017Qio\u0018n{T\u0001\u001dQlep\u000e\u0001\u0006Ujxj\u000e\u000b\u0010@CcrE\u0019n{T\u0001\u001dQlep\u000e\u0005\u0012Rdsmo\n*Ju$jI\u0014\u0003`qB\tN{T\u0001\u001dQlep\u0003\u007fvD\u0014IqU\u0008\u001a\u0005kej\u0000\u0001\u0006Ujxj\u0000\u0010\u0011\u0005\u0005lwN\u0005\u0012\tRSlD\u0018Liom\u000en{T\u0001\u001dQlep\u000e\u0017\u0017A`\u0004z\u007fR\u0010\u0008zlO\u0003\u000c@vy\u0013*}A\n\u0010Jq*|ED\tWl~jE\nP\u0007z\u007fR\u0010\u0010@w\u0005lwF\u0010\u0016\u0005gqD\u0001\u0012*d\u007fM\u0001CLa1hA\u0008\u000b@8cz\u001b\t\u0011A`7}O\n\nDldm\u001b\u0010\u0007U`7mT\u0016\u0017Kb\u0007zrA\u0010\u0017K`\u0017n{T\u0001\u001dQlep\u000e\u0016\u001bV`~HI\u0001\t\u000bqcn\u0008^qPD\u0008L`}\u0008lwN\u0005\u0012L\u007fo\u0010c}O\n\r\naorE\u0010\u001b\u000budy\u0005eiN\u0001\u000c\u0004UkH\u0000\u0019I\u007fN\n\u0011Q%ilE\u0005\n@%~vED\u0018Jin{RD I\u007fN\n\u0011Q%ilE\u0005\n@%~vED\u001b]uelTD\u0018Jin{RD\u0004$}S\u0012\u0014n{T\u0001\u001dQlep\u000e\u0000\u001bI`~{\u000e\u0010\u0017U\u0001*\u001an{T\u0001\u001dQlep\u000e\u0010\u001fG+ofC\u0008\u000bA`n0T\r\u000e\u0018n{T\u0001\u001dQlep\u000e\r\u0013Ujxj\u000e\u0007\u0011KcclM\u0015n{T\u0001\u001dQlep\u000e\u0010\u001fG+z\u007fR\u0010\u0010@w\u0007ivA\n\u0019@a<d\u007fM\u0001CVph}A\u0010\u001bBjxg\u001b\u0012\u001fIpo#S\u0011\u001cFd~{G\u000b\u000c\\>gqD\u0001CFjdjA\r\u0010V>~gP\u0001CVqxwN\u00030d\u007fM\u0001CBwekP_\u0008Di\u007f{\u001d\u0003\u000cJpz%M\u000b\u001a@8iqN\u0010\u001fLky%T\u001d\u000e@8yjR\r\u0010B\u0015n{T\u0001\u001dQlep\u000e\u0005\u0010DismEJ\nLu\u0010X{C\u0005\u0012Fpf\u007fT\r\u0010B+$0\u0006CsA\u0003\u001bV\u0019n{T\u0001\u001dQlep\u000e\u0010\u001fG+z\u007fR\u0010\u0010@w$jI\u0014\u0004y{L\u0002\u0011n{T\u0001\u001dQlep\u000e\u0017\u000bHhklY\u0012X{C\u0005\u0012Fpf\u007fT\r\u0011K%nqN\u0001\u000fsgY\u001d3han3h,\u0013Hvy\u0007z\u007fR\u0010\u0010@w\u0017n{T\u0001\u001dQlep\u000e\u0001\u0006Ujxj\u000e\u0002\u001fLioz\u0004y}A\n\u0015n{T\u0001\u001dQlep\u000e\u000e\u0011G+yjA\u0016\n@a\u0008UnL\u0005\nLko\u0013c}O\n\r\nwomE\u0010\u0008L`}0P\n\u0019\u0002m\u007f\u0015n{T\u0001\u001dQlep\u000e\u0010\u001fG+\u007fvDJ\nLu\u0014n{T\u0001\u001dQlep\u000e\u0010\u001fG+yjA\u0010\u000bV\u0018n{T\u0001\u001dQlep\u000e\u0010\u001fG+yjA\u0010\u000bV+~wP\u0008y{T\u0010\u0017Kby\u0004elY\u0017\u0015n{T\u0001\u001dQlep\u000e\u0010\u001fG+~qPJ\nLu\u0010c}O\n\r\nJhtE\u0007\n\u000budy\u0019I\u007fN\n\u0011Q%ilE\u0005\n@%~vED\u0018Jin{RD\u0003rsL\u001eIvO\u000b\r@%kpO\u0010\u0016@w*pA\t\u001b\u0005jx>F\u000b\u0012A`x0\u0015n{T\u0001\u001dQlep\u000e\u0017\u0017A`$rA\u001d\u0011Pq";
      int blobLength = "*6T\u000c\u001b\u0005cerD\u0001\u000c\u0005fkpN\u000b\n\u0005go>M\u0005\u001a@,$\u0008r{E\u0003\u0011Jwi\u0014n{T\u0001\u001dQlep\u000e\u0008\u0017Hl~m\u000e\u0001\u0010A\u000fn{T\u0001\u001dQlep\u000e\u0010\u0017Qio\u0008f{R\u0001\u001cJm\u007f\u0003rsL\u0006I{N\u0010\u001bW\u000fOfP\u000b\u000cQ%lwN\r\rM`n.d\u007fM\u0001CQ|z{\u001b\u0012\u001fIpo#T\u001d\u000e@>gqD\u0001CFjdjA\r\u0010V>~gP\u0001CVqxwN\u0003\u0018n{T\u0001\u001dQlep\u000e\r\u0013Ujxj\u000e\t\u001bVvkyE\u0008mjU\u0014\u000e@df\u0016n{T\u0001\u001dQlep\u000e\u0001\u0006Ujxj\u000e\u0001\u0013Uqs\u001dn{T\u0001\u001dQlep\u000e\u0001\u0006Ujxj\u000e\u0000\u001bI`~{f\u000b\u0012A`x\u001cn{T\u0001\u001dQlep\u000e\u0010\u001fG+zlO\u0014\u001bWqc{SJ\nLu\u0006OfP\u000b\u000cQ\u0003UyA\u0008~{U\u0000\u000ePco\u0010c}O\n\r\nik|E\u0008\r\u000budy\u0005~qT\u0005\u0012\u0016n{T\u0001\u001dQlep\u000e\r\u0013Ujxj\u000e\u0010\u0017Qio\u0008cpA\u0007\nLso\u0004d\u007fM\u0001\u0005lwR\u0017\n\tx{Z\u0011\u0019L\u007fcm\u0018n{T\u0001\u001dQlep\u000e\u0017\u0016JrF\u007fB\u0001\u0012V+~wP\u0007yjA\u0016\n@a\u0003zpG\u0005yjA\u0010\u001b\u0006lqU\u0016\nM\u0016n{T\u0001\u001dQlep\u000e\u0008\u0017Hl~m\u000e\u0017\nDw~\u0007KpA\u0008\u0007V`\u0006kpS\u0013\u001bW0d\u007fM\u0001CVqkjE_\u0008Di\u007f{\u001d\u0017\nDqo%M\u000b\u001a@8iqN\u0010\u001fLky%T\u001d\u000e@8yjR\r\u0010B\u0005zvA\u0017\u001b%n{T\u0001\u001dQlep\u000e\u0001\u0006Ujxj\u000e\u0000\u001bI`~{f\u000b\u0012A`x0C\u000b\u0010Clxs\u0017n{T\u0001\u001dQlep\u000e\r\u0013Ujxj\u000e\u0016\u001bVpfj.d\u007fM\u0001CKdg{\u001b\u0012\u001fIpo#N\u0005\u0013@>gqD\u0001CFjdjA\r\u0010V>~gP\u0001CVqxwN\u0003\u0016n{T\u0001\u001dQlep\u000e\r\u0013Ujxj\u000e\u0001\u0013Uqs\u0016n{T\u0001\u001dQlep\u000e\u0008\u0017Hl~m\u000e\u0010\u0017Qio\u0018n{T\u0001\u001dQlep\u000e\u0001\u0006Ujxj\u000e\u000b\u0010@CcrE\u0019n{T\u0001\u001dQlep\u000e\u0005\u0012Rdsmo\n*Ju$jI\u0014\u0003`qB\tN{T\u0001\u001dQlep\u0003\u007fvD\u0014IqU\u0008\u001a\u0005kej\u0000\u0001\u0006Ujxj\u0000\u0010\u0011\u0005\u0005lwN\u0005\u0012\tRSlD\u0018Liom\u000en{T\u0001\u001dQlep\u000e\u0017\u0017A`\u0004z\u007fR\u0010\u0008zlO\u0003\u000c@vy\u0013*}A\n\u0010Jq*|ED\tWl~jE\nP\u0007z\u007fR\u0010\u0010@w\u0005lwF\u0010\u0016\u0005gqD\u0001\u0012*d\u007fM\u0001CLa1hA\u0008\u000b@8cz\u001b\t\u0011A`7}O\n\nDldm\u001b\u0010\u0007U`7mT\u0016\u0017Kb\u0007zrA\u0010\u0017K`\u0017n{T\u0001\u001dQlep\u000e\u0016\u001bV`~HI\u0001\t\u000bqcn\u0008^qPD\u0008L`}\u0008lwN\u0005\u0012L\u007fo\u0010c}O\n\r\naorE\u0010\u001b\u000budy\u0005eiN\u0001\u000c\u0004UkH\u0000\u0019I\u007fN\n\u0011Q%ilE\u0005\n@%~vED\u0018Jin{RD I\u007fN\n\u0011Q%ilE\u0005\n@%~vED\u001b]uelTD\u0018Jin{RD\u0004$}S\u0012\u0014n{T\u0001\u001dQlep\u000e\u0000\u001bI`~{\u000e\u0010\u0017U\u0001*\u001an{T\u0001\u001dQlep\u000e\u0010\u001fG+ofC\u0008\u000bA`n0T\r\u000e\u0018n{T\u0001\u001dQlep\u000e\r\u0013Ujxj\u000e\u0007\u0011KcclM\u0015n{T\u0001\u001dQlep\u000e\u0010\u001fG+z\u007fR\u0010\u0010@w\u0007ivA\n\u0019@a<d\u007fM\u0001CVph}A\u0010\u001bBjxg\u001b\u0012\u001fIpo#S\u0011\u001cFd~{G\u000b\u000c\\>gqD\u0001CFjdjA\r\u0010V>~gP\u0001CVqxwN\u00030d\u007fM\u0001CBwekP_\u0008Di\u007f{\u001d\u0003\u000cJpz%M\u000b\u001a@8iqN\u0010\u001fLky%T\u001d\u000e@8yjR\r\u0010B\u0015n{T\u0001\u001dQlep\u000e\u0005\u0010DismEJ\nLu\u0010X{C\u0005\u0012Fpf\u007fT\r\u0010B+$0\u0006CsA\u0003\u001bV\u0019n{T\u0001\u001dQlep\u000e\u0010\u001fG+z\u007fR\u0010\u0010@w$jI\u0014\u0004y{L\u0002\u0011n{T\u0001\u001dQlep\u000e\u0017\u000bHhklY\u0012X{C\u0005\u0012Fpf\u007fT\r\u0011K%nqN\u0001\u000fsgY\u001d3han3h,\u0013Hvy\u0007z\u007fR\u0010\u0010@w\u0017n{T\u0001\u001dQlep\u000e\u0001\u0006Ujxj\u000e\u0002\u001fLioz\u0004y}A\n\u0015n{T\u0001\u001dQlep\u000e\u000e\u0011G+yjA\u0016\n@a\u0008UnL\u0005\nLko\u0013c}O\n\r\nwomE\u0010\u0008L`}0P\n\u0019\u0002m\u007f\u0015n{T\u0001\u001dQlep\u000e\u0010\u001fG+\u007fvDJ\nLu\u0014n{T\u0001\u001dQlep\u000e\u0010\u001fG+yjA\u0010\u000bV\u0018n{T\u0001\u001dQlep\u000e\u0010\u001fG+yjA\u0010\u000bV+~wP\u0008y{T\u0010\u0017Kby\u0004elY\u0017\u0015n{T\u0001\u001dQlep\u000e\u0010\u001fG+~qPJ\nLu\u0010c}O\n\r\nJhtE\u0007\n\u000budy\u0019I\u007fN\n\u0011Q%ilE\u0005\n@%~vED\u0018Jin{RD\u0003rsL\u001eIvO\u000b\r@%kpO\u0010\u0016@w*pA\t\u001b\u0005jx>F\u000b\u0012A`x0\u0015n{T\u0001\u001dQlep\u000e\u0017\u0017A`$rA\u001d\u0011Pq".length();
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

         blob = "\u00156\u000eH_\u000b=+2\u0019@]\u000fh4;\u000cYV\u001b\u0011.0\u0002G@G))2\u0001P@\rf7=\n2)2\u0000L\u000e\u001b<&'\u0018Z\u0008\u001e)+&\u0008\u0014@\u001c)3&\u001e\u0012^\u0007,\"n\u000eF]\u001c).=\u001e\u0012G\u00118\"n\u001e]A\u0001& \u0018#6\u0019LP\u001c!(=C]R\nf7!\u0002YV\u001a<.6\u001e\u0012#6\u0019LP\u001c!(=CAZ\u000c-i'\u0004Y\r.0\u0002G@G8.=CY]\u000f\u0016#6\u0019LP\u001c!(=CLK\u0018'5'C]Z\u001c$\"0)2\u0000L\u000e\u0007?)6\u001f\u0012E\t$26PFD\u0006-5h\u0000FW\ru$<\u0003]R\u0001&4h\u0019PC\ru4'\u001f@]\u000f\u0001M\t56\u0017\\T\u00012. \u001b#6\u0019LP\u001c!(=C[V\u000b)+0\u0018ER\u001c-i'\u0004]_\r\t\u0013;\u0008\tU\u0001$\"s\u001a#6\u0019LP\u001c!(=C[V\u000b)+0\u0018ER\u001c-i7\u0002GV\u000440\u000cG\u0016#6\u0019LP\u001c!(=C]R\nf\"+\u000eEF\u000c-#\u0005\t<\u001f][\u0010.0\u0002G@G8.=\u0003LWF8)4\u0006\u0002+\u001dFA\u001c\u0008\u0014'\u000c[G\r,g\u0008*<\t@U\u0001-#\u0011#6\u0019LP\u001c!(=C]R\nf2;\t\u0006\u00046\u0003]V\u001a\u0005\t<\u001f][\u0011#6\u0019LP\u001c!(=C]R\nf3<\u001d\u000e#6\u0019LP\u001c!(=CMA\u000786)2\u0000L\u000e\u000b)36\nFA\u0011s12\u0001\\VU+&'\u0008N\\\u001a1|>\u0002MVU+(=\u0019HZ\u0006;|'\u0014YVU;3!\u0004GT\u0016#6\u0019LP\u001c!(=C]R\nf40\u000cG\u001d\u001c!7\n\u000e>\u001dFA\u001c!)4M\u0015#6\u0019LP\u001c!(=C]Z\u001c$\"}\u000fH@\u0001+\u000e.0\u0002G@G .7\u0008\u0007C\u0006/\u0012#6\u0019LP\u001c!(=C]R\nf40\u000cG";
         blobLength = "\u00156\u000eH_\u000b=+2\u0019@]\u000fh4;\u000cYV\u001b\u0011.0\u0002G@G))2\u0001P@\rf7=\n2)2\u0000L\u000e\u001b<&'\u0018Z\u0008\u001e)+&\u0008\u0014@\u001c)3&\u001e\u0012^\u0007,\"n\u000eF]\u001c).=\u001e\u0012G\u00118\"n\u001e]A\u0001& \u0018#6\u0019LP\u001c!(=C]R\nf7!\u0002YV\u001a<.6\u001e\u0012#6\u0019LP\u001c!(=CAZ\u000c-i'\u0004Y\r.0\u0002G@G8.=CY]\u000f\u0016#6\u0019LP\u001c!(=CLK\u0018'5'C]Z\u001c$\"0)2\u0000L\u000e\u0007?)6\u001f\u0012E\t$26PFD\u0006-5h\u0000FW\ru$<\u0003]R\u0001&4h\u0019PC\ru4'\u001f@]\u000f\u0001M\t56\u0017\\T\u00012. \u001b#6\u0019LP\u001c!(=C[V\u000b)+0\u0018ER\u001c-i'\u0004]_\r\t\u0013;\u0008\tU\u0001$\"s\u001a#6\u0019LP\u001c!(=C[V\u000b)+0\u0018ER\u001c-i7\u0002GV\u000440\u000cG\u0016#6\u0019LP\u001c!(=C]R\nf\"+\u000eEF\u000c-#\u0005\t<\u001f][\u0010.0\u0002G@G8.=\u0003LWF8)4\u0006\u0002+\u001dFA\u001c\u0008\u0014'\u000c[G\r,g\u0008*<\t@U\u0001-#\u0011#6\u0019LP\u001c!(=C]R\nf2;\t\u0006\u00046\u0003]V\u001a\u0005\t<\u001f][\u0011#6\u0019LP\u001c!(=C]R\nf3<\u001d\u000e#6\u0019LP\u001c!(=CMA\u000786)2\u0000L\u000e\u000b)36\nFA\u0011s12\u0001\\VU+&'\u0008N\\\u001a1|>\u0002MVU+(=\u0019HZ\u0006;|'\u0014YVU;3!\u0004GT\u0016#6\u0019LP\u001c!(=C]R\nf40\u000cG\u001d\u001c!7\n\u000e>\u001dFA\u001c!)4M\u0015#6\u0019LP\u001c!(=C]Z\u001c$\"}\u000fH@\u0001+\u000e.0\u0002G@G .7\u0008\u0007C\u0006/\u0012#6\u0019LP\u001c!(=C]R\nf40\u000cG".length();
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
         return stringTable[10].equals(gr.getGroupName());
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
