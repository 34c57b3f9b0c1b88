package unnamed;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;

/**
 * A panel that the program shows in one of its docks or lists, such as a view or a notification.
 * The notification cards fill in the members below; a view keeps their defaults.
 */
public interface PanelView {

    /** Sets the title that the panel shows. */
    default void setTitle(String title) {
    }

    default String getTitle() {
        return null;
    }

    /** Sets the panel's place in its list; -1 while it is in none. */
    default void setIndex(int index) {
    }

    default int getIndex() {
        return -1;
    }

    /** What kind of notification the panel is; null for a panel that is none. */
    default MessageType getKind() {
        return null;
    }

    /** The component that shows the panel in the mode given: alone over the window or in the card list. */
    default Component asComponent(CardMode mode) {
        return (Component) this;
    }

    /** Tells the list that holds the panel that the panel changed. */
    default void notifyListener() {
    }

    /** Shows a message text. */
    default void setMessage(String message) {
    }

    /** Lays the panel out and draws it anew. */
    default void refresh() {
    }

    /** The button that brings the panel forward in its list; none by default. */
    default AbstractButton getExpandButton() {
        return null;
    }

    /** The panel's first button; the expand button by default. */
    default Component getPrimaryButton() {
        return getExpandButton();
    }

    /** Sets the captions of the panel's two buttons. */
    default void setCaptions(String primary, String secondary) {
    }

    /** The names of the panel's items; a new, empty list by default. */
    default List<String> getItems() {
        return new ArrayList<>();
    }

    default void addItem(String item) {
        getItems().add(item);
    }

    default void addItems(String[] items) {
        for (String item : items) {
            addItem(item);
        }
    }

    default void removeItem(String item) {
        getItems().remove(item);
    }

    default void removeItems(String[] items) {
        for (String item : items) {
            removeItem(item);
        }
    }

    /** Asks the list that holds the panel to take it away. */
    default void requestRemoval() {
    }

    /** The extra part that the panel carries; none by default. */
    default Accessory getAccessory() {
        return null;
    }

    /** Sets one of the panel's options; a panel keeps none by default. */
    default void setOption(String option, String value) {
    }

    /** Applies one of the panel's options. */
    default void applyOption(String option) {
        handleOption(option);
    }

    /** Reports a fault met while reading; to the log by default. */
    default void report(Exception e) {
        Log.log.error(Log.stackTrace(e));
    }

    default void report(LogLevel level, String text) {
        Log.log.warn(text);
    }

    default void report(Messages message) {
        Log.log.warn(message.toString());
    }

    /** Acts on one of the panel's options; a panel acts on none by default. */
    default void handleOption(String option) {
    }
}
