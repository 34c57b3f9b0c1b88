package unnamed;

/** What a tab of a {@link TabbedTablePanels} panel shows that is not a table: its title and tooltip. */
public interface TabSource {

    String getTitle();

    String getTooltip();
}
