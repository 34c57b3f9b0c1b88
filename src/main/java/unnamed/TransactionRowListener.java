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

    int row = view.m_table.getSelectedRow();
    int col = view.m_table.getSelectedColumn();
    Account account = view.m_r.accounts.get(row);

    if (col == view.m_cl.get(messages[6])) {
      String msg = messages[1];

      int reply = JOptionPane.showConfirmDialog(view, msg, messages[3], JOptionPane.YES_NO_OPTION);
      if (reply != JOptionPane.YES_OPTION)
        return;

      view.m_tm.removeRow(row);
      view.m_r.remove(account);
      // Renumber the remaining rows
      int i = 0;
      Iterator<Account> iterator = view.m_r.getAccounts().iterator();
      if (mode != 0) {
        while (iterator.hasNext()) {
          iterator.next().setIndex(i + 1);
          view.m_tm.setValueAt(i + 1, i, 0);
          i++;
        }
        return;
      }
      do {
        iterator.next().setIndex(i + 1);
        view.m_tm.setValueAt(i + 1, i, 0);
        i++;
      } while (iterator.hasNext());
    }

    if (col == view.m_cl.get(messages[19])) {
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
      double quantity = (double) actual / Currency.toBase(1, suitableUnit);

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
        long w = (long) Currency.toBase(value, c);
        String operation = (String) comboOperation.getSelectedItem();
        long newValue = 0;
        if (operation.equals(messages[13])) {
          newValue = w;
          if (mode2 != 0) {
            account.setAmount(newValue);
            view.m_tm.setValueAt(AmountFormatter.format(newValue), row, col);
            frame.setVisible(false);
            return;
          }
        }
        if (operation.equals(messages[12])) {
          newValue = account.getAmount() + w;
          if (mode2 != 0) {
            account.setAmount(newValue);
            view.m_tm.setValueAt(AmountFormatter.format(newValue), row, col);
            frame.setVisible(false);
            return;
          }
        }
        if (operation.equals(messages[5])) {
          newValue = account.getAmount() - w;
        }
        account.setAmount(newValue);
        view.m_tm.setValueAt(AmountFormatter.format(newValue), row, col);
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
    String data = "L6\u0013F\u0008\u0006m\u001f\u007f\u0018XGA53k6\u0013O\\Sm[;\u0016Y\u0008A,V#\u0010CFBr\u000f\u0007\u0017O\u0008Y9G6\rY\u0008W?Js\u0011_ET(]6\u001b\nIX(X}\u0008L6\u0013F\u0008\u0006m\u001f\u000fk6\u0013O\\SmX2\u0006ZG_#[\u0002`\u0018\u0008|&\u001d^ZW.[\u0001\u000c\u000fl;\u001eDOSm[;\u001a\n_W$[";
    int dataLength = "L6\u0013F\u0008\u0006m\u001f\u007f\u0018XGA53k6\u0013O\\Sm[;\u0016Y\u0008A,V#\u0010CFBr\u000f\u0007\u0017O\u0008Y9G6\rY\u0008W?Js\u0011_ET(]6\u001b\nIX(X}\u0008L6\u0013F\u0008\u0006m\u001f\u000fk6\u0013O\\SmX2\u0006ZG_#[\u0002`\u0018\u0008|&\u001d^ZW.[\u0001\u000c\u000fl;\u001eDOSm[;\u001a\n_W$[".length();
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
      data = "\u001dC`8<+\u000e=Gb7yu\u001cn\u000ei)60D\u000e=Gb7yv\u001cn\u000ei)60D\u0005\tCg/c\u0003\u001fFj\u0003\rGz\u0002\u0005\u007f\u0008\rWl/+&_*\u0003\rGz\u0003\u001fFj\u000e=Gb7yt\u001cn\u000ei)60D\t\tCg/yoQ-\u000b\u0008=Gb7yv\u001cn\u0014\tCg/y&H~Vf>y0]'Ra273\u0004\u0005\u007fU\u0006\u0002\u0005\u007f\r=Gb7yw\u001cn\u000ei)60\u000c\u0005\u007fU<+(K\u0003yS\u0000\u0004\u0008=Gb7yw\u001co";
      dataLength = "\u001dC`8<+\u000e=Gb7yu\u001cn\u000ei)60D\u000e=Gb7yv\u001cn\u000ei)60D\u0005\tCg/c\u0003\u001fFj\u0003\rGz\u0002\u0005\u007f\u0008\rWl/+&_*\u0003\rGz\u0003\u001fFj\u000e=Gb7yt\u001cn\u000ei)60D\t\tCg/yoQ-\u000b\u0008=Gb7yv\u001cn\u0014\tCg/y&H~Vf>y0]'Ra273\u0004\u0005\u007fU\u0006\u0002\u0005\u007f\r=Gb7yw\u001cn\u000ei)60\u000c\u0005\u007fU<+(K\u0003yS\u0000\u0004\u0008=Gb7yw\u001co".length();
      chunkLength = '\u0006';
      pos = -1;
      key = 35;
      lastBlock = true;
    }
    messages = strings;
  }

}
