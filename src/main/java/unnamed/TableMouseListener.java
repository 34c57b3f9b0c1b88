/*
 * Handles mouse presses on a tree table of schedules. A left click in column 1 flips a Boolean
 * cell and then creates or deletes bookings against a BookingTarget, either for the clicked
 * activity row or for every child of a clicked business row. It then passes the affected
 * subsections to the owning view. A right click opens a context menu for the row's value at the
 * click point. Only mousePressed acts; the other mouse events are ignored.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import geometry.Point3;

import org.jdesktop.swingx.JXTreeTable;

class TableMouseListener implements MouseListener {
	final ScheduleView owner;
	private final JXTreeTable table;
	private final BookingTarget model;
	
	TableMouseListener(ScheduleView owner, JXTreeTable table, BookingTarget model) {
		this.owner = owner;
		this.table = table;
		this.model = model;
	}	
	
	@Override
	public void mousePressed(java.awt.event.MouseEvent e) {
		int clickX = e.getX();
		int clickY = e.getY();
		Point3 pointClicked = new Point3(clickX, clickY);
		int row = table.rowAtPoint(e.getPoint());
		String marker = ScheduleView.getMarker();
		int column = table.columnAtPoint(e.getPoint());
		// Assumes every row path ends in a ScheduleTreeNode.
		ScheduleTreeNode node = (ScheduleTreeNode)table.getPathForRow(row).getLastPathComponent();
		MapValue tag = node.getValue();
		switch (e.getButton()) {
		case 1:
			ArrayList<Subsection> selection = new ArrayList<Subsection>();
			Booking booking = null;
			Subsection subsection = null;
			if (column != 1) {
				return;
			}
			
			// Read before the flip: true means the row was checked, so this click unchecks it and
			// deletes bookings.
			Boolean value = (Boolean)table.getValueAt(row, column);
			
			table.setValueAt(!value, row, column);
			
			// The highlight follows the new state of the check cell.
			node.setHighlighted(!value);
			if (!value) {
				
				// For an activity row, the row's value is itself the Subsection.
				if (tag.getType() == EntityType.ACTIVITY) {
					
					subsection = (Subsection)tag;
					booking = subsection.createBooking(model, false);
					
					selection.add(subsection);
				} else if (tag.getType() == EntityType.BUSINESS) {
					// For a business row, each child's value is treated as a Subsection, and each
					// child's highlight is set to match the parent.
					for (int j = 0; j < node.getChildren().size(); ++j) {
						subsection = (Subsection)node.getChildren().get(j).getValue();

						booking = subsection.createBooking(model, false);
						
						selection.add(subsection);
						
						node.getChildren().get(j).setHighlighted(!value);
					}
				}
			} else {
				
				if (tag.getType() == EntityType.ACTIVITY) {
					
					subsection = (Subsection)tag;
					subsection.deleteBooking(model, false);
					
					selection.add(subsection);
				} else if (tag.getType() == EntityType.BUSINESS) {
					int j = 0;
					while (j < node.getChildren().size()) {
						
						subsection = (Subsection)node.getChildren().get(j).getValue();
						subsection.deleteBooking(model, false);
						
						selection.add(subsection);
						
						node.getChildren().get(j).setHighlighted(!value);
						
						++j;
					}
				}
			}
			
			// An empty selection, for example from a row that is neither an activity nor a
			// business, skips the view update.
			if (selection.size() > 0) {
				owner.setSchedules((List)selection);
				
				// a non-null marker also opens the context menu
				if (marker != null) {
					break;
				}
				return;
			}
			
			return;
		// The right button goes on to build the menu for this row's value.
		case 3:
			break;
		// The middle button and any others do nothing.
		default:
			
			return;
		}
		
		Component c = e.getComponent();
		
		// The menu is placed at the press coordinates, relative to the component that received the
		// event.
		ContextMenu popup = new ContextMenu(c, tag, (int)pointClicked.x, (int)pointClicked.y);
		
		PopupMenuController controller = new PopupMenuController(popup);
		
		controller.show();
	}
	
	@Override
	public void mouseReleased(java.awt.event.MouseEvent e) {
	}
	
	@Override
	public void mouseClicked(java.awt.event.MouseEvent e) {
	}
	
	@Override
	public void mouseEntered(java.awt.event.MouseEvent e) {
	}
	
	@Override
	public void mouseExited(java.awt.event.MouseEvent e) {
	}
}
