package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

/**
 * The main window's notification area: a list of cards, the newest on top, that the shared documents'
 * notices post. It shows itself while it holds a card; a card leaves it when its action is done.
 */
public class PanelCallback {

    private final JPanel area = new JPanel(new BorderLayout());
    private final List<PanelView> cards = new ArrayList<>();
    private final JPanel list = new JPanel();

    public PanelCallback() {
        list.setLayout(new BoxLayout(list, BoxLayout.Y_AXIS));
        JPanel top = new JPanel(new BorderLayout());
        top.add(list, BorderLayout.NORTH);
        JScrollPane scrollPane = new JScrollPane(top);
        scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        area.add(scrollPane, BorderLayout.CENTER);
        area.setVisible(false);
    }

    /** Puts the card on top of the list and shows the list. */
    public void show(PanelView card) {
        cards.add(0, card);
        list.add(card.asComponent(CardMode.LIST), 0);
        renumber();
        refresh();
    }

    /** A card that shows a message, a title and a button with the tooltip given, whose click runs the action. */
    public PanelView createMessage(String message, String title, String tooltip, ActionListener action) {
        MessagePanel card = new MessagePanel(this);
        card.setTitle(title);
        card.setMessage(message);
        card.setTooltip(tooltip);
        card.addButtonListener(action);
        return card;
    }

    /** The cards that the list holds, the newest first. */
    public List<PanelView> getCards() {
        return new ArrayList<>(cards);
    }

    /** A listener that shows the list and scrolls it to the card. */
    public ActionListener createExpandListener(PanelView card) {
        return event -> {
            area.setVisible(true);
            Component component = (Component) card;
            if (component.getParent() == list) {
                list.scrollRectToVisible(component.getBounds());
            }
        };
    }

    /** Takes the card off the list and lays the list out anew. */
    public void remove(PanelView card) {
        remove(card, true);
    }

    /** Takes the card off the list; {@code relayout} lays the list out anew at once. */
    public void remove(PanelView card, boolean relayout) {
        if (cards.remove(card)) {
            list.remove((Component) card);
            card.setIndex(-1);
            renumber();
        }
        if (relayout) {
            refresh();
        }
    }

    /** Lays out anew a card whose size changed (opened or closed). */
    public void update(PanelView card) {
        ((JComponent) card).revalidate();
        refresh();
    }

    /** Shows the card anew; {@code relayout} lays the whole list out anew too. */
    public void refresh(PanelView card, boolean relayout) {
        ((Component) card).repaint();
        if (relayout) {
            refresh();
        }
    }

    /** Lays the list out and draws it anew; the area shows while it holds a card. */
    public void refresh() {
        area.setVisible(!cards.isEmpty());
        list.revalidate();
        list.repaint();
        if (area.getParent() != null) {
            area.getParent().revalidate();
            area.getParent().repaint();
        }
    }

    /** The area's component, which the main window shows beside its content. */
    public JComponent getComponent() {
        return area;
    }

    private void renumber() {
        for (int i = 0; i < cards.size(); i++) {
            cards.get(i).setIndex(i);
        }
    }

    /**
     * A reporter of a job that has no card of its own (no owner): its progress goes to the log under the
     * job's name; a negative initial progress leaves it unset until the job reports one.
     */
    public static StyleSheet2 create(Component owner, String name, float initial) {
        if (initial >= 0) {
            Log.log.info(name + ": " + initial + " %");
        }
        return (progress, status) -> Log.log.debug(name + ": " + (progress == null ? "" : progress + " % ") + (status == null ? "" : status));
    }

    /** A reporter of a job named {@code name} (a headline {@code title}) that has no card; as {@link #create(java.awt.Component, String, float)}. */
    public static StyleSheet2 create(String title, String name, Float initial) {
        return create((Component) null, title == null || title.isEmpty() ? name : title + " " + name, initial == null ? -1F : initial.floatValue());
    }
}
