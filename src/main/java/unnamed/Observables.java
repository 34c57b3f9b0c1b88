package unnamed;

import java.awt.Window;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Program-wide settings that the open windows observe; here the locale that the program's texts
 * and Swing's own components follow.
 */
public class Observables {

    private Observables() {
    }

    private static final List<Consumer<Locale>> listeners = new CopyOnWriteArrayList<>();

    /** Tells the listener of each locale change from now on. */
    public static void addListener(Consumer<Locale> listener) {
        listeners.add(listener);
    }

    /**
     * Makes the locale the default of the JVM and of Swing: components made from now on, the
     * look-and-feel's own texts (file choosers, option panes) and the open windows
     * take it.
     */
    public static void fireLocaleChanged(Locale locale) {
        listeners.forEach(listener -> listener.accept(locale));
        Locale.setDefault(locale);
        JComponent.setDefaultLocale(locale);
        UIManager.getDefaults().setDefaultLocale(locale);
        for (Window window : Window.getWindows()) {
            window.setLocale(locale);
        }
    }

    /** Lays the open windows out anew in the locale's texts. */
    public static void fireLocaleRefresh(Locale locale) {
        for (Window window : Window.getWindows()) {
            SwingUtilities.updateComponentTreeUI(window);
        }
    }

    // Typed quantities and the units' observers

    private static final Map<String, Observable> unitObservables = new ConcurrentHashMap<>();

    /** Tells the observer of each change of the unit that the key names ({@link Property#key()}). */
    @SuppressWarnings("deprecation")
    public static void register(Observer observer, String key) {
        unitObservables.computeIfAbsent(key, k -> new UnitObservable()).addObserver(observer);
    }

    /** Tells the observers of the property's unit that it changed to the unit given. */
    @SuppressWarnings("deprecation")
    public static void fireUnitChanged(Property property, MeasureUnit unit) {
        Observable observable = unitObservables.get(property.key());
        if (observable != null) {
            ((UnitObservable) observable).changed(unit);
        }
    }

    @SuppressWarnings("deprecation")
    private static final class UnitObservable extends Observable {
        void changed(Object unit) {
            setChanged();
            notifyObservers(unit);
        }
    }

    /**
     * The length that the text gives, in metres: a number in the program's language followed by
     * nothing (metres) or a length unit's symbol (mm, cm, dm, m); null when the text is not one.
     * Only lengths are typed this way.
     */
    public static UnitConverter<Unit> parse(String text, Property property) {
        if (text == null || property != Property.LENGTH) {
            return null;
        }
        String trimmed = text.trim();
        for (Unit unit : new Unit[] { Unit.MILLIMETER, Unit.CENTIMETER, Unit.DECIMETER, Unit.METRE }) {
            if (trimmed.endsWith(unit.getSymbol())) {
                Double value = parseNumber(trimmed, unit.getSymbol(), false);
                if (value != null) {
                    return new UnitConverter<>(unit, value).to(Unit.METRE);
                }
            }
        }
        Double value = parseNumber(trimmed, "", false);
        return value == null ? null : new UnitConverter<>(Unit.METRE, value);
    }

    /**
     * The number at the start of the text, in the program's language, when what follows it is the
     * symbol or nothing ({@code lenient}: anything); null otherwise.
     */
    static Double parseNumber(String text, String symbol, boolean lenient) {
        if (text == null) {
            return null;
        }
        String trimmed = text.trim();
        ParsePosition position = new ParsePosition(0);
        Number number = NumberFormat.getNumberInstance(Messages2.getLocale()).parse(trimmed, position);
        if (number == null) {
            return null;
        }
        String rest = trimmed.substring(position.getIndex()).trim();
        return rest.isEmpty() || rest.equals(symbol) || lenient ? number.doubleValue() : null;
    }
}
