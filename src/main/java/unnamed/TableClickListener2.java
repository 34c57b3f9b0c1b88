/*
 * Opens an action for the selected row of an editor frame's table when the mouse is pressed.
 * Column 0 and column 1 open a context menu for the item or named object, and column 2 opens a
 * route window for the named group. Button 1 acts only when RouteWindow.getMode() is 0, and button
 * 3 always acts.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import geometry.Point3;

@SuppressWarnings("unused")
class TableClickListener2 implements MouseListener {

  final EditorFrame view;

  TableClickListener2(EditorFrame editorFrame) {
    view = editorFrame;
  }

  public void mouseClicked(MouseEvent e) {
  }

  public void mousePressed(MouseEvent e) {
    Point3 click = new Point3(e.getX(), e.getY());
    int mode = RouteWindow.getMode();
    switch (e.getButton()) {
      case MouseEvent.BUTTON1:
        if (!(mode != 0)) break;
        return;
      case MouseEvent.BUTTON3:
        break;
      default:
        return; // Other buttons are ignored
    }

    // Uses the table's selected cell, not the cell under the pointer. With no selection both
    // values are -1, and no column branch matches.
    int row = view.table.getSelectedRow();
    int col = view.table.getSelectedColumn();
    if (col == 0) {
      // Column 0 holds an Integer id, which is turned into a string to look up the timeline item
      // through viewController.
      int id = (Integer) view.table.getValueAt(row, col);
      TimelineItem e2 = view.viewController.findItem(id + "");

      ContextMenu cm = new ContextMenu(view.table, e2, (int) click.x, (int) click.y);
      PopupMenuController cmc = new PopupMenuController(cm);
      cmc.show();
      if (mode != 0) return;
    }

    if (col == 1) {
      String target = (String) view.table.getValueAt(row, col);
      SceneObject o = view.objectsByName.get(target);
      ContextMenu cm = new ContextMenu(view.table, o, (int) click.x, (int) click.y);
      PopupMenuController cmc = new PopupMenuController(cm);
      cmc.show();
      if (mode != 0) return;
    }

    if (col == 2) {
      String targetGroup = (String) view.table.getValueAt(row, col);
      Group2 g = view.groupsByName.get(targetGroup);
      // Each press in column 2 builds and shows a new RouteWindow for the group.
      new RouteWindow(view.project, g).setVisible(true);
    }

  }

  public void mouseReleased(MouseEvent e) {
  }

  public void mouseEntered(MouseEvent e) {
  }

  public void mouseExited(MouseEvent e) {
  }

}
