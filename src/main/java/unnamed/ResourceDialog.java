package unnamed;

import annotations.NotNull;
import annotations.Nullable;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

import net.miginfocom.swing.MigLayout;

public class ResourceDialog extends JDialog implements MouseListener, KeyFilter {
   private static final String resourceKey;

   private static final long serialVersionUID = 1L;

   ActionListener cancelListener = event -> cancel();

   private final AppContext3 context;
   private final ResourceLocator settings;
   private final AppSession fileService;

   private JLabel titleLabel;
   private JLabel nameLabel;
   private JLabel pathLabel;
   private JRadioButton compactRadio;
   private JRadioButton fullRadio;
   private JRadioButton jsonRadio;

   @NotNull
   private Path initialPath = Checks.DEFAULT_PATH;
   private boolean confirmed = false;

   private FilterPanel treeSelector = null;
   private JPanel tablePanel = null;
   private final ButtonGroup formatGroup = new ButtonGroup();
   private JTextField pathField;

   @Nullable
   private Record source;
   @Nullable
   protected TreeTable table = null;

   private static final String[] strings;

   public ResourceDialog(@Nullable Window owner, @NotNull AppContext3 context,
         @NotNull AppSession fileService, @NotNull ResourceLocator settings, @Nullable Record source) {
      super(owner, ModalityType.APPLICATION_MODAL);
      this.settings = Objects.requireNonNull(settings);
      this.context = Objects.requireNonNull(context);
      this.fileService = Objects.requireNonNull(fileService);
      this.source = source;
   }

   public ResourceDialog setup() {
      setDefaultCloseOperation(2);
      Toolkit tk = Toolkit.getDefaultToolkit();
      setIconImage(tk.getImage(ResourceDialog.class.getResource(strings[38])));
      setTitle(Messages2.get(strings[14]));
      addWindowListener(new WindowCloser2(this));

      final Session2 session = context.getSession();
      ShapeTreeModel model = createTreeTable(session);

      KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
      this.getRootPane().registerKeyboardAction(this.cancelListener, stroke, 2);

      setBounds(100, 100, 700, 600);
      getContentPane().setLayout(new MigLayout(strings[12], strings[20], strings[64]));

      getContentPane().add(createPathPanel(), strings[28]);
      getContentPane().add(createTablePanel(), strings[19]);

      // Initialize values based on the record
      if (source != null) {
         Node3 node = model.findNode(session.lookup(source.getId()), null);
         table.select(node);
         refreshPreview();
      }

      return this;
   }

   private JPanel createPathPanel() {
      JPanel panel = new JPanel();
      panel.setLayout(new MigLayout(strings[58], strings[62], strings[43]));

      this.pathField = new JTextField();
      this.pathField.setEditable(false);
      panel.add(this.pathField, strings[50]);

      final JButton button = new JButton();
      button.setIcon(IconLoader.loadIconFromDirectory(strings[70], strings[24], 24));
      button.setMaximumSize(new Dimension(30, 30));
      button.addActionListener(evt -> Clipboard2.copy(getPath()));
      button.setToolTipText(Messages.format(strings[32]));

      panel.add(button, strings[16]);
      return panel;
   }

   private JPanel createTablePanel() {
      JPanel panel = new JPanel();
      panel.setBorder(new EtchedBorder(1, null, null));
      panel.setLayout(new MigLayout("", strings[56], strings[22]));

      panel.add(createTreePanel(), strings[55]);
      createScrollPane();
      panel.add(tablePanel, strings[60]);

      panel.add(createInfoPanel(), strings[39]);
      panel.add(createFormatPanel(), strings[59]);
      return panel;
   }

   private JPanel createTreePanel() {
      JPanel panel = new JPanel();
      panel.setLayout(new MigLayout(strings[12], strings[29], strings[4]));
      treeSelector = new FilterPanel(context, TreeTable.DEFAULT_FILTER);

      treeSelector.setTable(table);
      panel.add(treeSelector, strings[65]);
      return panel;
   }

   private void createScrollPane() {
      tablePanel = new JPanel();
      tablePanel.setLayout(new MigLayout(strings[12], strings[13], strings[20]));
      JScrollPane scrollPane = new JScrollPane(table);
      table.setHorizontalScrollEnabled(true);
      tablePanel.add(scrollPane, strings[28]);
      table.addMouseListener(new TableMouseHandler(this));
   }

   private JPanel createInfoPanel() {
      JPanel panel = new JPanel();
      panel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
      panel.setLayout(new MigLayout(strings[12], strings[40], strings[49]));

      nameLabel = new JLabel(strings[30]);
      nameLabel.setFont(new Font(strings[27], 1, 11));
      panel.add(nameLabel, strings[67]);

      pathLabel = new JLabel(strings[52]);
      pathLabel.setFont(new Font(strings[68], 2, 10));
      panel.add(pathLabel, strings[9]);

      titleLabel = new JLabel(Messages.format(strings[1]));
      titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
      panel.add(titleLabel, strings[15]);

      panel.add(createButtonBar(), strings[8]);
      return panel;
   }

   /** Creates the button bar; the confirm button is only added when a source is set. */
   private JPanel createButtonBar() {
      JPanel panel = new JPanel();
      panel.setLayout(new MigLayout(strings[44], strings[10], strings[26]));

      final boolean ok = hasSource();
      JButton button = new JButton(Messages.format(ok ? strings[46] : strings[53]));
      if (ok) {
         button.setIcon(IconLoader.loadIconFromDirectory(strings[47], strings[66], 16));
      }
      panel.add(button, strings[61]);
      button.addActionListener(evt -> cancel());
      button.setActionCommand(strings[2]);

      if (ok) {
         JButton btnConfirm = new JButton(Messages.format(strings[11]));
         btnConfirm.setIcon(IconLoader.loadIconFromDirectory(strings[47], strings[0], 16));
         panel.add(btnConfirm, strings[57]);
         btnConfirm.addActionListener(evt -> confirm());
         btnConfirm.setActionCommand(strings[69]);
         getRootPane().setDefaultButton(btnConfirm);
      }

      return panel;
   }

   private JPanel createFormatPanel() {
      JPanel panel = new JPanel();
      panel.setLayout(new MigLayout(strings[18], strings[63], strings[17]));
      panel.add(new JLabel(Messages2.get(strings[36])), strings[41]);

      compactRadio = new JRadioButton(Messages2.get(strings[7]));
      compactRadio.addActionListener(evt -> updateRowHeight());
      compactRadio.setSelected(true);
      formatGroup.add(compactRadio);
      panel.add(compactRadio, strings[48]);

      fullRadio = new JRadioButton(Messages2.get(strings[21]));
      fullRadio.addActionListener(evt -> updateRowHeight());
      formatGroup.add(fullRadio);
      panel.add(fullRadio, strings[3]);

      jsonRadio = new JRadioButton(Messages2.get(strings[35]));
      jsonRadio.addActionListener(evt -> updateRowHeight());
      formatGroup.add(jsonRadio);
      panel.add(jsonRadio, strings[37]);
      return panel;
   }

   /**
    * Whether a source record was given.
    *
    * @return true if a source is set
    */
   final boolean hasSource() {
      // @formatter:off
      return source != null;
      // @formatter:on
   }

   public final Result showDialog() {
      try {
         confirmed = false;
         restoreState();
         validatePath();
         setLocationRelativeTo(getParent());
         AppContext3.getInstance().register(this);
         tablePanel.requestFocus();
         setVisible(true);
      } catch (Exception ex) {
         Log.log.error(strings[23], ex.getMessage());
      }
      return confirmed ? getResult() : null;
   }

   public boolean isConfirmed() {
      return confirmed;
   }

   public Result getResult() {
      return table.getSelectedResult();
   }

   @NotNull
   protected Path getPath() {
      return Paths.get(pathField.getText());
   }

   private boolean setPathText(@Nullable String s) {
      if (s == null) {
         return false;
      }
      pathField.setText(s);
      return true;
   }

   public boolean validatePath() {
      Path path = getPath();
      if (path.equals(initialPath)) {
         return true;
      }
      File f = path.toFile();
      if (f.exists()) {
         return loadPath(f.toPath());
      }
      return false;
   }

   public boolean loadPath(Path newpath) {
      setCursor(new Cursor(Cursor.WAIT_CURSOR));
      setPath(newpath);
      setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      return true;
   }

   private void restoreState() {
      try {
         restoreSelection();
         updateRowHeight();
      } catch (Exception ex) {
         Log.log.error(strings[31], ex.getMessage());
      }
   }

   private String selectedFormat() {
      String format = "";
      if (compactRadio.isSelected()) {
         format = strings[34];
      } else if (jsonRadio.isSelected()) {
         format = strings[5];
      } else {
         format = strings[45];
      }
      return format;
   }

   private void saveFormat() {
      String format = selectedFormat();
      fileService.setFormat(format);
   }

   private void updateRowHeight() {
      int baseHeight = 20;
      if (compactRadio.isSelected()) {
         baseHeight = 16;
      } else if (jsonRadio.isSelected()) {
         baseHeight = 26;
      }
      table.setRowHeight(baseHeight + baseHeight / 2);
   }

   private void restoreSelection() {
      Camera c = AppContext4.getContext().getCamera();
      Path startPath = fileService.getLastPath(c);
      loadPath(startPath);

      String format = fileService.getFormat();
      if (format.equals(strings[6])) {
         compactRadio.setSelected(true);
      } else if (format.equals(strings[51])) {
         jsonRadio.setSelected(true);
      } else {
         fullRadio.setSelected(true);
      }
   }

   @Override
   public void dispose() {
      AppContext3.getInstance().unregister(this);
      super.dispose();
   }

   @Override
   public boolean consumeKey(KeyEvent e) {
      return true;
   }

   final void confirm() {
      confirmed = true;
      String format = selectedFormat();
      fileService.setFormat(format);
      Camera c = AppContext4.getContext().getCamera();
      fileService.save(c);

      dispose();
      treeSelector.saveState();
      refreshPreview();
   }

   public void setPath(Path path) {
      setPathText(context.toPathText(path));
   }

   private ShapeTreeModel createTreeTable(Session2 session) {
      String[] columnNames = { strings[25] };
      String[] fieldNames = { strings[54] };
      Bundle root = session.getRoot();
      ShapeTreeModel model = new ShapeTreeModel(root, Arrays.asList(columnNames), Arrays.asList(fieldNames));
      model.addTreeModelListener(new TreeListener());

      List<String> attrNames = new ArrayList<String>();
      attrNames.add(strings[33]);
      int rowHeight = 32;

      TreeRenderer tr = new TreeRenderer(attrNames, strings[42], 500, rowHeight);
      if (table == null) {
         table = new TreeTable(model, tr, rowHeight + 5);
         table.setSortable(true);
         table.getColumnModel().getColumn(0).setPreferredWidth(200);
         table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
         table.setRowHeight(rowHeight + 5);
         session.attach(table);
         table.configure(context.getTableConfig());
         table.addMouseListener(this);
      } else {
         table.setTreeTableModel(model);
         table.setTreeCellRenderer(tr);
         table.getColumnModel().getColumn(0).setPreferredWidth(200);
      }
      return model;
   }

   final void cancel() {
      confirmed = false;
      saveFormat();

      Camera c = AppContext4.getContext().getCamera();
      fileService.save(c);
      treeSelector.saveState();
      dispose();
   }

   private void refreshPreview() {
      try {
         Camera c = AppContext4.getContext().getCamera();
         Path path = fileService.getRootPath(c);

         if (PathUtil.isUnset(initialPath)) {
            initialPath = path;
         }

         Result result = getResult();
         boolean visible = result != null;
         nameLabel.setVisible(visible);
         pathLabel.setVisible(visible);
         titleLabel.setVisible(visible);

         if (visible) {
            Path resultPath = result.getPath();
            String tooltip = path.resolve(resultPath).toString();
            nameLabel.setText(result.getName());
            pathLabel.setText(resultPath.toString());
            pathLabel.setToolTipText(tooltip);
            titleLabel.setText("");
            titleLabel.setIcon(result.getIcon());
            titleLabel.setToolTipText(tooltip);
            confirmed = true;
         }
      } catch (Exception ex) {
         Log.log.debug(Log.stackTrace(ex));
         confirmed = false;
      }
   }

   @Override
   public void mouseClicked(MouseEvent e) {
   }

   @Override
   public void mousePressed(MouseEvent e) {
   }

   @Override
   public void mouseReleased(MouseEvent e) {
      refreshPreview();
   }

   @Override
   public void mouseEntered(MouseEvent e) {
   }

   @Override
   public void mouseExited(MouseEvent e) {
   }


   // Decodes the string table from two encoded blocks
   static {
      String[] data = new String[71];
      int count = 0;
      String blob = "\u001d9Dp`AT\nqVoe_NA,Yx\u0016\u001d9Dp`AT\n\u0018^~y\\PA,EzcZR\u0018\u0006\u000c=Y|p_\u0008\u000c9[s5\u0001\u0017_\u00074,Ezs\u0012j\u0004\u0005/Xq\u0007\u000c3ZotPC\u001d\u001d9Dp`AT\n\u0018^~y\\PA:XmxRCA?XreRT\u001b\u000e\u000c9[s5\u0003\u0017\\pPmzDO\u000e\u000c9[s5\u0003\u0017^pPmzDO\u00144;Epbnl\u001f.Ry4nl\u001f.Ry4n\u0011\u001d9Dp`AT\n\u0018^~y\\PA3\\\u0008\u00062Dza@\u0017]\u000b4;Epb\u001fQ\u00060[B\u0014\u001d9Dp`AT\n\u0018^~y\\PA(^kyV\r\u000c9[s5\u0003\u0017]pPmzD\u000b\u0018|\u0004/4\u001f_Oo\u0007>\u00024\u0001\u0008\u00062Dza@\u0017_\r\u000c9[s5\u0003\u0017^pPmzD\u000b4;Epb\u001fQ\u00060[B\u001a\u001d9Dp`AT\n\u0018^~y\\PA:XmxRCA:Bsy\u00194,Ezs\u0012j4;Epb\u001fQ\u00060[BNCE\n:\u0016B#,=YqzG\u0017\u001c4Xh5G_\n|Ezf\\B\u001d?R?qZV\u00033P%5HJ\u0008\u000c3Gf;CY\u0008\u0004!=Zz\u00024\u0001\u0006+5VszT\r\u000c9[s5\u0003\u0017_pPmzD\u000b4;Epb\u001fQ\u00060[B\u0001B.,=YqzG\u0017\u001d9DkzARO(_z5AR\u001c3BmvV\u0017\u000b5VszT\u0010\u001c|DktGRU|Lb\u0017\u001d9Dp`AT\n\u0018^~y\\PA?XolcV\u001b4\u0004\u0001=Zz\u0007\u000c3ZotPC\u001a\u001d9Dp`AT\n\u0018^~y\\PA:XmxRCA6Dp{\u0015\u001d9Dp`AT\n\u0018^~y\\PA:XmxRC\u0008\u000c9[s5\u0000\u0017_\u0011@5Tp{@\u0018\t3[{pA\u0019\u001f2P\r\u000c9[s5\u0002\u0017^pPmzD\u000b4;Epb\u001fQ\u00060[B\u0008\u000c9[s5\u0003\u0017_\u0006+5VszT\u00024\u0001\u0008\u00062Dza@\u0017_\u0004\t)[s\u0015\u001d9Dp`AT\n\u0018^~y\\PA?VqvV[\u0005\u0006?Xqf\u0008\u000c9[s5\u0002\u0017_ 4,Ezs\u0012j4,Ezs\u0012j4;Epb\u001fQ\u00060[BNCE\n:\u0016B\u000e\u000c9[s5\u0003\u0017_pPmzDO\u0004\u0005/Xq\u0001B\u0014\u001d9Dp`AT\n\u0018^~y\\PA?[pfV\u0004\u0001=Zz\u0012\u000c9[s5\u0003\u0017_|\u0005?$\u001fP\u001d3@g\u00114;Epb\u001fQ\u00060[BN\u0001\u0002_}j\u0008\u000c9[s5\u0001\u0017_\u0008\u00062Dza@\u0017_\u0012\u000c9[s5\u0003\u0017]|\u0005?$\u001fP\u001d3@g\r\u000c9[s5\u0003\u0017^pPmzD\u0008\u000c9[s5\u0002\u0017_\u00124;Epb\u001fQ\u00060[BNCE\n:\u0016B\u001c4,Ezs\u0012j4,Ezs\u0012j4,Ezs\u0012j4,Ezs\u0012j\u00124,Ezs\u0012j4;Epb\u001fQ\u00060[B\u000e\u000c9[s5\u0003\u0017_pPmzDO\n\u000c=Y|p_\u0019\u001f2P\u000e\u000c9[s5\u0003\u0017_pPmzDO\u0006+5VszT";
      int blobLength = blob.length();
      int partLength = 18;
      int position = -1;
      int key = 127;
      boolean lastBlob = false;

      while (true) {
         position++;
         char[] chars = blob.substring(position, position + partLength).toCharArray();
         int index = 0;
         do {
            int mask;
            switch (index % 7) {
            case 0:
               mask = 16;
               break;

            case 1:
               mask = 35;
               break;

            case 2:
               mask = 72;
               break;

            case 3:
               mask = 96;
               break;

            case 4:
               mask = 106;
               break;

            case 5:
               mask = 76;
               break;

            default:
               mask = 72;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
            index++;
         } while (index < chars.length);
         data[count++] = new String(chars).intern();

         if ((position += partLength) < blobLength) {
            partLength = blob.charAt(position);
            continue;
         }

         if (lastBlob) {
            break;
         }

         // the second block uses another key and starts with a two-char part
         blob = "Ox\u0005Ip\u0017>)";
         blobLength = blob.length();
         partLength = 2;
         position = -1;
         key = 48;
         lastBlob = true;
      }

      strings = data;
      resourceKey = data[47];
   }
}
