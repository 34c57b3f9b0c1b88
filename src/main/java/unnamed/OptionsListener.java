package unnamed;

/**
 * Told when the user changes an option of the record that an {@link OptionsPanel} shows.
 */
public interface OptionsListener {

    /** Called after the user changed the origin, the check box or the unit. */
    void onChanged();
}
