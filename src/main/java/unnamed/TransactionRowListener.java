package unnamed;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import geometry.Point3;
import net.miginfocom.swing.MigLayout;

@SuppressWarnings("unused")
class TransactionRowListener implements MouseListener {

  final RouteEditorFrame view;

  TransactionRowListener(RouteEditorFrame routeEditor) {
    view = routeEditor;
  }

  public void mouseClicked(MouseEvent e) {
  }

  public void mousePressed(MouseEvent e) {
    int mode = RouteWindow.getMode();
    Point3 click = new Point3(e.getX(), e.getY());
    switch (e.getButton()) {
      case MouseEvent.BUTTON1:
        if (!(mode != 0)) break;
        return;
      case MouseEvent.BUTTON3:
        break;
      default:
        return; // Other buttons are ignored
    }

    int row = view.table.getSelectedRow();
    int col = view.table.getSelectedColumn();
    Account account = view.route.accounts.get(row);

    if (col == (Integer) view.columnIndexes.get(messages[6])) {
      String msg = messages[1];

      int reply = JOptionPane.showConfirmDialog(view, msg, messages[3], JOptionPane.YES_NO_OPTION);
      if (reply != JOptionPane.YES_OPTION)
        return;

      view.tableModel.removeRow(row);
      view.route.remove(account);
      // Renumber the remaining rows
      int i = 0;
      Iterator<Account> iterator = view.route.getAccounts().iterator();
      if (mode != 0) {
        while (iterator.hasNext()) {
          iterator.next().setIndex(i);
          view.tableModel.setValueAt(i, i, 0);
          i++;
        }
        return;
      }
      do {
        iterator.next().setIndex(i);
        view.tableModel.setValueAt(i, i, 0);
        i++;
      } while (iterator.hasNext());
    }

    if (col == (Integer) view.columnIndexes.get(messages[19])) {
      JFrame frame = new JFrame(messages[7]);
      JPanel panel = new JPanel();

      JPanel valuePanel = new JPanel();
      panel.add(valuePanel, messages[24]);
      valuePanel.setLayout(new MigLayout("", messages[25], messages[23]));
      valuePanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null), messages[21], TitledBorder.CENTER, TitledBorder.TOP, null, null));

      JLabel labelAmount = new JLabel(messages[11]);
      valuePanel.add(labelAmount, messages[0]);
      long actual = account.getAmount();
      Currency suitableUnit = AmountFormatter.unitFor(actual);
      double quantity = (double) actual / Currency.toBaseUnits(1, suitableUnit);

      JTextField txtFieldAmount = new JTextField();
      txtFieldAmount.setText(quantity + "");
      txtFieldAmount.setColumns(10);
      valuePanel.add(txtFieldAmount, messages[10]);

      JComboBox<Currency> comboCurrency = new JComboBox<>(Currency.values());
      comboCurrency.setSelectedItem(suitableUnit);
      valuePanel.add(comboCurrency, messages[9]);

      String[] operationStrings = {messages[16], messages[17], messages[15]};
      JComboBox<String> comboOperation = new JComboBox<>(operationStrings);
      valuePanel.add(comboOperation, messages[18]);

      JPanel panel_2 = new JPanel();
      panel.add(panel_2, messages[26]);

      JButton btnOK = new JButton(messages[4]);
      btnOK.addActionListener(evt -> {
        int mode2 = RouteWindow.getMode();
        double value = Double.parseDouble(txtFieldAmount.getText());
        Currency c = (Currency) comboCurrency.getSelectedItem();
        long w = (long) Currency.toBaseUnits(value, c);
        String operation = (String) comboOperation.getSelectedItem();
        long newValue = 0;
        if (operation.equals(messages[13])) {
          newValue = w;
          if (mode2 != 0) {
            account.setAmount(newValue);
            view.tableModel.setValueAt(AmountFormatter.format(newValue), row, col);
            frame.setVisible(false);
            return;
          }
        }
        if (operation.equals(messages[12])) {
          newValue = account.getAmount() + w;
          if (mode2 != 0) {
            account.setAmount(newValue);
            view.tableModel.setValueAt(AmountFormatter.format(newValue), row, col);
            frame.setVisible(false);
            return;
          }
        }
        if (operation.equals(messages[5])) {
          newValue = account.getAmount() - w;
        }
        account.setAmount(newValue);
        view.tableModel.setValueAt(AmountFormatter.format(newValue), row, col);
        frame.setVisible(false);
      });
      panel_2.setLayout(new MigLayout("", messages[22], messages[14]));
      panel_2.add(btnOK, messages[2]);

      JButton btnCancel = new JButton(messages[8]);
      btnCancel.addActionListener(evt -> frame.setVisible(false));
      panel_2.add(btnCancel, messages[20]);

      frame.setAlwaysOnTop(true);
      frame.setBounds(100, 100, 450, 200);
      frame.add(panel);
      frame.setLocationRelativeTo(null);
      frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
      frame.setVisible(true);

    }
  }

  public void mouseReleased(MouseEvent e) {
  }

  public void mouseEntered(MouseEvent e) {
  }

  public void mouseExited(MouseEvent e) {
  }

  private static final String[] messages;

  // The string constants are stored XOR-encoded in two chunked blocks and decoded at class load
  static {
    String[] strings = new String[27];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    char chunkLength = '\u000e';
    int pos = -1;
    int key = 82;
    boolean lastBlock = false;
    while (true) {
      pos++;
      char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
      int i = 0;
      do {
        int mask;
        switch (i % 7) {
          case 0:
            mask = 125;
            break;
          case 1:
            mask = 1;
            break;
          case 2:
            mask = 45;
            break;
          case 3:
            mask = 120;
            break;
          case 4:
            mask = 122;
            break;
          case 5:
            mask = 100;
            break;
          default:
            mask = 31;
            break;
        }
        chars[i] = (char) (chars[i] ^ (key ^ mask));
        i++;
      } while (i < chars.length);
      strings[count++] = new String(chars).intern();
      if ((pos += chunkLength) < dataLength) {
        chunkLength = data.charAt(pos);
        continue;
      }
      if (lastBlock) break;
      data = "";
      dataLength = "".length();
      chunkLength = '\u0006';
      pos = -1;
      key = 35;
      lastBlock = true;
    }
    messages = strings;
  }

}
