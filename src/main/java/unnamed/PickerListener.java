package unnamed;

/**
 * Hears the changes of the 4D schedule window's controller ({@link AppContext7}): its model,
 * time, selection, schedules and files.
 */
public interface PickerListener {

    void onModelLoaded(ModelEvent me);

    void onSettingsChanged(ModelEvent me);

    void onTrackerChanged(ModelEvent me);

    /** The time view was laid out anew. */
    void onTimeReset(ModelEvent me);

    void onFilterChanged(ModelEvent me);

    /** The controller's current time changed. */
    void onTimeChanged(ModelEvent me);

    void onSampleAdded(ModelEvent me);

    void onSampleRemoved(ModelEvent me);

    void onTaskAdded(ModelEvent me);

    void onTaskRemoved(ModelEvent me);

    void onRegistryChanged(ModelEvent me);

    void onTrendChanged(ModelEvent me);

    void onEventReceived(ModelEvent me);

    void onScheduleAdded(ModelEvent me);

    void onScheduleRemoved(ModelEvent me);

    void onScheduleUpdated(ModelEvent me);

    void onSelectionChanged(ModelEvent me);

    void onReportChanged(ModelEvent me);

    void onLoadStarted(ModelEvent me);

    void onLoadFinished(ModelEvent me);

    void onSaveStarted(ModelEvent me);

    void onSaveFinished(ModelEvent me);

    void onModelCleared(ModelEvent me);
}
