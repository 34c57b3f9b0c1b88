/*
 * Mouse listener for a route window whose handlers do nothing: mousePressed builds a point from
 * the click and reads the mode, but its switch returns for every button.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import geometry.Point3;

@SuppressWarnings("unused")
class NoOpMouseListener implements MouseListener {

  final RouteWindow view;

  NoOpMouseListener(RouteWindow routeWindow) {
    view = routeWindow;
  }

  public void mouseClicked(MouseEvent e) {
  }

  public void mousePressed(MouseEvent e) {
    Point3 click = new Point3(e.getX(), e.getY());
    int mode = RouteWindow.getMode();
    switch (e.getButton()) {
      default:
        return; // All buttons are ignored
    }
  }

  public void mouseReleased(MouseEvent e) {
  }

  public void mouseEntered(MouseEvent e) {
  }

  public void mouseExited(MouseEvent e) {
  }

}
