/*
 * Builds an editing form for an object by JavaBean introspection. createComponent walks the
 * class's properties, keeps those with both a getter and a setter, and asks createEditor for a
 * widget that matches the property type. Each editor reads the current value once through read,
 * then pushes every user change back through write to the setter. build is separate: it stacks
 * prepared Row2 components in a single column.
 */
package unnamed;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

import net.miginfocom.swing.MigLayout;

/**
 * Builds the form of an object's settings: a row for each property that it can read and write
 * (a spinner for a number, a check box for a flag, a text field for a text); each edit is
 * written to the object at once.
 */
public class ComponentFactory {

    private ComponentFactory() {
    }

    /** The form of the object's properties; null when it has none that a form can edit. */
    public static JComponent createComponent(Object bean) {
        BeanInfo info;
        try {
            // Object.class as the stop class leaves out getClass, so it never appears as a
            // property row.
            info = Introspector.getBeanInfo(bean.getClass(), Object.class);
        } catch (IntrospectionException e) {
            Log.log.error(Log.stackTrace(e));
            return null;
        }
        JPanel form = new JPanel(new MigLayout("insets 5, wrap 2", "[][grow,fill]", ""));
        int rows = 0;
        for (PropertyDescriptor property : info.getPropertyDescriptors()) {
            Method getter = property.getReadMethod();
            Method setter = property.getWriteMethod();
            // A read-only or write-only property gets no row, because each editor must both show
            // and write the value.
            if (getter == null || setter == null) {
                continue;
            }
            JComponent editor = createEditor(bean, property.getPropertyType(), getter, setter);
            if (editor != null) {
                // The label text is looked up by the simple class name and property name; property
                // size of class Foo uses the key "Foo.size".
                form.add(new JLabel(Messages2.get(bean.getClass().getSimpleName() + "." + property.getName())));
                form.add(editor);
                rows++;
            }
        }
        // When no property had a supported type, callers get null instead of an empty panel.
        return rows == 0 ? null : form;
    }

    private static JComponent createEditor(Object bean, Class<?> type, Method getter, Method setter) {
        Object value = read(bean, getter);
        if (type == double.class || type == float.class) {
            // A float is widened to double for the spinner and narrowed again in the listener, so
            // the setter gets the type it declares.
            JSpinner spinner = new JSpinner(new SpinnerNumberModel(((Number) value).doubleValue(), -1e9, 1e9, 0.001));
            spinner.addChangeListener(e -> {
                double number = ((Number) spinner.getValue()).doubleValue();
                write(bean, setter, type == float.class ? (Object) (float) number : (Object) number);
            });
            return spinner;
        }
        if (type == int.class) {
            JSpinner spinner = new JSpinner(new SpinnerNumberModel(((Number) value).intValue(), Integer.MIN_VALUE, Integer.MAX_VALUE, 1));
            spinner.addChangeListener(e -> write(bean, setter, ((Number) spinner.getValue()).intValue()));
            return spinner;
        }
        if (type == boolean.class) {
            JCheckBox check = new JCheckBox();
            check.setSelected((Boolean) value);
            check.addActionListener(e -> write(bean, setter, check.isSelected()));
            return check;
        }
        if (type == String.class) {
            JTextField field = new JTextField((String) value);
            // The text is written only on Enter (the field's action event), not on each keystroke.
            field.addActionListener(e -> write(bean, setter, field.getText()));
            return field;
        }
        // Any other type, such as long or an enum, gets no editor and so no row.
        return null;
    }

    private static Object read(Object bean, Method getter) {
        try {
            return getter.invoke(bean);
        } catch (IllegalAccessException | InvocationTargetException e) {
            // A failing getter aborts the form by throwing, while a failing setter in write is
            // only logged.
            throw new IllegalStateException(getter.getName(), e);
        }
    }

    private static void write(Object bean, Method setter, Object value) {
        try {
            setter.invoke(bean, value);
        } catch (IllegalAccessException | InvocationTargetException e) {
            Log.log.error(Log.stackTrace(e));
        }
    }

    /** The form of a properties builder's rows, one below the other. */
    public static JComponent build(Row2[] rows) {
        JPanel form = new JPanel(new MigLayout("insets 5, wrap 1, fillx", "[grow,fill]", ""));
        for (Row2 row : rows) {
            JComponent component = row.createComponent();
            // Rows whose component is null are left out of the column.
            if (component != null) {
                form.add(component);
            }
        }
        return form;
    }
}
