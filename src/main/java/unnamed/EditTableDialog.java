package unnamed;

import annotations.NotNull;
import annotations.Nullable;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumnModel;

import net.miginfocom.swing.MigLayout;

import org.jdesktop.swingx.JXTable;

public class EditTableDialog extends JDialog implements PathListener, KeyFilter {

   private static final long serialVersionUID = 2627537664082565699L;

   private final JPanel contentPanel = new JPanel();

   private JPanel tablePanel;
   private JLabel headerLabel;
   private JButton addButton;
   private JButton deleteButton;
   private JLabel rowCountLabel;

   private LengthOption selectedItem;
   private Bounds2 profile;
   private ItemTableModel tableModel;

   ActionListener escapeAction = event -> cancel();
   private JButton okButton;
   private JButton cancelButton;
   private JPanel buttonPanel;

   private boolean confirmed;

   /**
    * Create the dialog.
    */
   public EditTableDialog(@NotNull Bounds2 profile, @Nullable Window owner) {
      super(owner, Dialog.ModalityType.APPLICATION_MODAL);
      setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
      setTitle(Messages.get(strings[20]));

      try {
         this.profile = profile;

         KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
         getRootPane().registerKeyboardAction(escapeAction, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);

         setSize(666, 418);
         getContentPane().setLayout(new MigLayout(strings[1], strings[19], strings[27]));
         {
            contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
            getContentPane().add(contentPanel, strings[31]);
            {
               contentPanel.setLayout(new MigLayout(strings[3], strings[13], strings[9]));
               {
                  headerLabel = new JLabel(Messages.get(strings[17]));
                  headerLabel.setFont(new Font(strings[5], Font.BOLD, 12));
                  contentPanel.add(headerLabel, strings[4]);
               }
               {
                  deleteButton = new JButton(Messages.get(strings[34]));
                  deleteButton.addActionListener(event -> {
                     int selectedRow = tableModel.getTable().convertRowIndexToModel(tableModel.getTable().getSelectedRow());
                     if (this.profile.getItemState(selectedRow) == ItemState.ENABLED) {
                        tableModel.getRowModel().removeRow(selectedRow);
                     }
                     updateRowCount();
                  });

                  deleteButton.setIcon(IconLoader.loadIconFromDirectory(strings[18], strings[21], 24));
                  contentPanel.add(deleteButton, strings[0]);
               }
               {
                  addButton = new JButton(" " + Messages.get(strings[29]));
                  addButton.setIcon(IconLoader.loadIconFromDirectory(strings[33], strings[14], 16));
                  addButton.addActionListener(event -> {
                     tableModel.addItem(new LengthOption());
                     updateRowCount();
                     JXTable table = tableModel.getTable();
                     int r = table.convertRowIndexToView(table.getModel().getRowCount() - 1);
                     int c = table.convertColumnIndexToView(Columns.nameColumn.getIndex());
                     tableModel.getTable().setRowSelectionInterval(r, r);
                     scrollToCell(table, r, c);
                  });
                  contentPanel.add(addButton, strings[15]);
               }
               {
                  tablePanel = new JPanel();
                  tablePanel.setBounds(0, 115, 584, 326);
                  contentPanel.add(tablePanel, strings[10]);
                  tablePanel.setLayout(new MigLayout(strings[3], strings[27], strings[26]));
                  {
                     JScrollPane scrollPane = new JScrollPane();
                     tablePanel.add(scrollPane, strings[16]);
                     {
                        tableModel = new ItemTableModel();
                        scrollPane.setViewportView(tableModel.getTable());
                     }
                  }
                  //              Row count summary text
                  {
                     rowCountLabel = new JLabel(strings[23]);
                     contentPanel.add(rowCountLabel, strings[2]);
                  }

                  tableModel.getTable().getSelectionModel().addListSelectionListener(selectionListener());

                  // Set hidden columns
                  tableModel.hideColumn(Columns.idColumn.getIndex());
                  tableModel.hideColumn(Columns.editModeColumn.getIndex());

                  TableColumnModel cm = tableModel.getTable().getColumnModel();
                  cm.getColumn(Columns.activeColumn.getIndex()).setPreferredWidth(10);
                  cm.getColumn(Columns.idColumn.getIndex()).setPreferredWidth(20);
                  cm.getColumn(Columns.nameColumn.getIndex()).setPreferredWidth(100);
                  cm.getColumn(Columns.XColumn.getIndex()).setPreferredWidth(70);
                  cm.getColumn(Columns.YColumn.getIndex()).setPreferredWidth(70);
                  cm.getColumn(Columns.ZColumn.getIndex()).setPreferredWidth(70);
                  cm.getColumn(Columns.commentColumn.getIndex()).setPreferredWidth(200);

                  tableModel.getTable().setAutoCreateRowSorter(true);
               }
            }
         }

         setLocationRelativeTo(owner);

         for (LengthOption item : this.profile.getLengthOptions()) {
            tableModel.addItem(item);
         }
         tableModel.setEditMode(this.profile.getEditMode());
         updateRowCount();

         deleteButton.setEnabled(false);
         {
            buttonPanel = new JPanel();
            contentPanel.add(buttonPanel, strings[7]);
            buttonPanel.setLayout(new MigLayout(strings[3], strings[28], strings[27]));
            {
               cancelButton = new JButton(Messages.get(strings[30]));
               cancelButton.addActionListener(event -> cancel());
               cancelButton.setIcon(IconLoader.loadIconFromDirectory(strings[33], strings[12], 16));
               buttonPanel.add(cancelButton, strings[32]);
            }
            {
               okButton = new JButton(Messages.get(strings[11]));
               okButton.addActionListener(event -> {
                  save();
               });
               okButton.setIcon(IconLoader.loadIconFromDirectory(strings[33], strings[24], 16));
               buttonPanel.add(okButton, strings[8]);
            }
         }

         if (AppContext3.getInstance() != null) AppContext3.getInstance().register(this);
      } catch (Exception ex) {
         Log.log.error(strings[25], ex.getMessage());
      }
   }

   private ListSelectionListener selectionListener() {
      return event -> {
         if (!event.getValueIsAdjusting()) {
            updateButtonStates();
         }
      };
   }

   private void scrollToCell(JXTable table, int r, int c) {
      table.scrollRectToVisible(new Rectangle(table.getCellRect(r, c, true)));
      table.changeSelection(r, c, false, false);
      table.editCellAt(r, c);

      Component editor = table.getEditorComponent();
      if (editor instanceof JTextField) {
         editor.requestFocusInWindow();
         ((JTextField) editor).setText(strings[22] + (r + 1));
         ((JTextField) editor).selectAll();
      }
   }

   protected void updateButtonStates() {
      int row = tableModel.getTable().getSelectedRow();
      if (row >= 0) row = tableModel.getTable().convertRowIndexToModel(row);
      selectedItem = tableModel.getRowModel().getItemAt(row);
      boolean enabled = selectedItem != null && profile.isEditable() && selectedItem.isEditable();
      addButton.setEnabled(profile.isEditable());
      deleteButton.setEnabled(enabled);
   }

   public void cancel() {
      confirmed = false;
      dispose();
   }

   public void save() {
      List<LengthOption> items = tableModel.getItems();
      int oldSize = profile.getItemCount();
      int newSize = items.size();
      int userDefinedCount = 0;
      for (int i = 0 ; i < newSize ; i++) {
         LengthOption item = items.get(i);
         if (i < oldSize) {
            LengthOption old = profile.getItem(i);
            if (old.isEditable()) {
               old.copyFrom(item);
            }
         }
         else {
            profile.addItem(item.copy());
         }
         if (item.getOptionType() == OptionType.USER_DEFINED) userDefinedCount++;
      }
      profile.setUserDefinedCount(userDefinedCount);
      profile.applyTableState(tableModel.getTableState(), true);
      profile.setModified(false);
      confirmed = true;
      dispose();
   }

   @Override
   public void onStateChanged(PathEvent e) {
      tableModel.refresh();
   }

   private void updateRowCount() {
      rowCountLabel.setText(strings[6] + tableModel.getTable().getRowCount());
   }

// Required by KeyFilter
   @Override
   public boolean consumeKey(KeyEvent e) {
      return true;
   }

   @Override
   public void dispose() {
      if (AppContext3.getInstance() != null) AppContext3.getInstance().unregister(this);
      super.dispose();
   }

   public static void main(String[] args) {
      EventQueue.invokeLater(new CreateDialogTask());
   }

   public boolean isConfirmed() {
      return confirmed;
   }

   private static final String[] strings;

   // Decodes the string table: two blocks of length-prefixed chunks, each XOR-masked with its block key
   static {
      String[] decoded = new String[35];
      int count = 0;
      String encoded = "\u0012m\u001cU\u00087\u0000A$\u0011UAbN\t(\u0002POmT]o\u0002V_|\u0008\u0018f\u0003\\\\v\u0000A\u0008\u0012m\u001cU\u00085\u0000C\u0008\u0018f\u0003\\\\v\u0000A\u0008\u0012m\u001cU\u00085\u0000A\u00065a\u0011UGb\u0006#g\u0007J\u0012%\u0019\u0012m\u001cU\u00084\u0000C(B\u0019\u0019)A\u001da\u0017WP%R\u0018o\u0018M\u0008\u0012m\u001cU\u00084\u0000A\n*U+^ZjW,S-\u0011\u0012m\u001cU\u00085\u0000@(C\u0019\u0019)G\u0003g\u0007\u000c\u0014l\u0019M\\dB\u001dm^VC\n\u0012i\u001eZMi\u000e\u0001f\u0017\n*o\u0002V_X{,S-\u0007\u0010l\u0014\u0017XkG\u0008\u0012m\u001cU\u00084\u0000A\r\u0012m\u001cU\u00085\u0000A$\u0017KGr\u0010\u0014l\u0019M\\dB\u001dm^QMdD\u0014z\u0006\u0018k\u001fW[*\u0006*o\u0002V_X\u000f\u0014l\u0019M\\dB\u001dm^MAqL\u0014\n\u0015m\u001c\\\\`\u000e\u0001f\u0017\u00058|\u0015T\u0008\u0007#g\u0007J\u0012%\u0010\u0006\u001ec^IFb\u00154l\u0019M\u0008qA\u0013d\u0015\u0019LlA\u001dg\u0017\u0003\u0008~]\u0006*o\u0002V_X\u0006*o\u0002V_X\u0004*U+d\r\u0014l\u0019M\\dB\u001dm^XLa\u0010\u0014l\u0019M\\dB\u001dm^ZIkC\u0014d\r\u0012m\u001cU\u00085\u0000A$\u0017KGr\u0008\u0012m\u001cU\u00085\u0000A\u0006\u0018k\u001fW[*";
      int length = encoded.length();
      int chunkLength = 27;
      int pos = -1;
      int key = 3;
      boolean lastBlock = false;
      while (true) {
         pos++;
         char[] chars = encoded.substring(pos, pos + chunkLength).toCharArray();
         int index = 0;
         do {
            int mask;
            switch (index % 7) {
               case 0: mask = 114; break;
               case 1: mask = 11; break;
               case 2: mask = 115; break;
               case 3: mask = 58; break;
               case 4: mask = 43; break;
               case 5: mask = 6; break;
               default: mask = 35; break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
            index++;
         } while (index < chars.length);
         decoded[count++] = new String(chars).intern();
         if ((pos += chunkLength) < length) {
            chunkLength = encoded.charAt(pos);
            continue;
         }
         if (lastBlock) {
            break;
         }
         encoded = "]%P\u0004\u0015-\u000bT$\u0017\u0014\u0004 \u000cL$";
         length = encoded.length();
         chunkLength = 16;
         pos = -1;
         key = 74;
         lastBlock = true;
      }
      strings = decoded;
   }

}
