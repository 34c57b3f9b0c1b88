package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JOptionPane;

import geometry.Point3;

@SuppressWarnings("unused")
class RowMenuListener implements MouseListener {

  final KeyframeEditor view;

  RowMenuListener(KeyframeEditor keyframeEditor) {
    view = keyframeEditor;
  }

  public void mouseClicked(MouseEvent e) {
  }

  public void mousePressed(MouseEvent e) {
    String[] id = KeyframeEditor.getSharedStrings();
    Point3 click = new Point3(e.getX(), e.getY());
    switch (e.getButton()) {
      case MouseEvent.BUTTON1:
        if (id != null) break;
        return;
      case MouseEvent.BUTTON3:
        break;
      default:
        return; // Other buttons are ignored
    }

    int row = view.table.getSelectedRow();
    int col = view.table.getSelectedColumn();

    if (col == 0) {
      String s = (String) view.tableModel.getValueAt(row, col);
      TimelineItem e2 = view.sequence.findItem(s);
      String msg = messages[0];
      int reply = JOptionPane.showConfirmDialog(view, msg, messages[1], JOptionPane.YES_NO_OPTION);
      if (reply != JOptionPane.YES_OPTION) return;
      view.tableModel.removeRow(row);
      view.sequence.removeItem(e2);
      if (id == null) return;
    }

    if (col == 2) {
      String target = (String) view.table.getValueAt(row, col);
      SceneObject cam = view.cameraPicker.getItemsByName().get(target);
      ContextMenu cm = new ContextMenu(e.getComponent(), cam, (int) click.x, (int) click.y);
      PopupMenuController cmc = new PopupMenuController(cm);
      cmc.show();
      if (id == null) return;
    }

    if (col == 3) {
      String targetGroup = (String) view.table.getValueAt(row, col);
      Group2 g = view.cameraPicker.getGroupsByName().get(targetGroup);
      ContextMenu cm = new ContextMenu(e.getComponent(), g, (int) click.x, (int) click.y);
      PopupMenuController cmc = new PopupMenuController(cm);
      cmc.show();
    }

  }

  public void mouseReleased(MouseEvent e) {
  }

  public void mouseEntered(MouseEvent e) {
  }

  public void mouseExited(MouseEvent e) {
  }

  private static final String[] messages;

  // The string constants are stored XOR-encoded in one chunked block and decoded at class load
  static {
    String[] strings = new String[2];
    int count = 0;
    String data = "%?P$lWy\u00152U28Y<\u0018<N uWy\u00004XaqF*A3H$u\r\u000f%?P$lWy\n?E'jS4\u0004";
    int dataLength = "%?P$lWy\u00152U28Y<\u0018<N uWy\u00004XaqF*A3H$u\r\u000f%?P$lWy\n?E'jS4\u0004".length();
    char chunkLength = '"';
    int pos = -1;
    while (true) {
      pos++;
      char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
      int i = 0;
      do {
        int mask;
        switch (i % 7) {
          case 0:
            mask = 7;
            break;
          case 1:
            mask = 60;
            break;
          case 2:
            mask = 90;
            break;
          case 3:
            mask = 39;
            break;
          case 4:
            mask = 126;
            break;
          case 5:
            mask = 84;
            break;
          default:
            mask = 63;
            break;
        }
        chars[i] = (char) (chars[i] ^ (102 ^ mask));
        i++;
      } while (i < chars.length);
      strings[count++] = new String(chars).intern();
      if ((pos += chunkLength) >= dataLength) break;
      chunkLength = data.charAt(pos);
    }
    messages = strings;
  }

}
