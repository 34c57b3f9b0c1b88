/*
 * Builds the context items for one page by reading the page's document and that document's view,
 * then returning one item per PageActions call, each bound to the view and page as they were when
 * the menu was built. Without a view, the list comes back empty.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The context menu of a 4D page (a row of the Event tab): PageActions' page actions on the page, in
 * the window that shows it.
 */
public class PageMenu implements ItemFilter {

    private final Controller page;

    public PageMenu(Controller page) {
        this.page = page;
    }

    /** The page's actions; none while no window shows the page's document. */
    @Override
    public List<MenuItem> getContextItems(ContextMenu menu) {
        // A null document also leaves view null, so the single view check below covers both cases
        // without dereferencing null.
        AppContext7 document = page.getDocument();
        MainWindow view = document == null ? null : document.getView();
        List<MenuItem> items = new ArrayList<>();
        if (view == null) {
            // Callers get a new empty list, never null.
            return items;
        }
        // This is the only item that passes true as the fourth argument.
        items.add(MenuItemFactory.create("my4d.page.menu.edit", "", true, true,
                () -> PageActions.showNewPageDialog(view, page)));
        items.add(MenuItemFactory.create("my4d.page.menu.entry", "", true, false,
                () -> PageActions.openPageEditor(view, page)));
        items.add(MenuItemFactory.create("my4d.page.menu.move", "", true, false,
                () -> PageActions.showTreeSelectionDialog(view, page)));
        items.add(MenuItemFactory.create("my4d.page.menu.window", "", true, false,
                () -> PageActions.openPageWindow(view, page)));
        // The third argument here is the negation of collapse's, so for any page exactly one of
        // the two gets true.
        items.add(MenuItemFactory.create("my4d.page.menu.publish", "", !page.isEnabled(), false,
                () -> PageActions.publishPage(view, page, true)));
        items.add(MenuItemFactory.create("my4d.page.menu.collapse", "", page.isEnabled(), false,
                () -> PageActions.collapsePage(view, page)));
        // Reload is the only action that takes the document instead of the view.
        items.add(MenuItemFactory.create("my4d.page.menu.reload", "", true, false,
                () -> PageActions.refreshPage(document, page)));
        items.add(MenuItemFactory.create("my4d.page.menu.export", "", true, false,
                () -> PageActions.exportPageToFile(view, page)));
        items.add(MenuItemFactory.create("my4d.page.menu.delete", "", true, false,
                () -> PageActions.confirmDeletePage(view, page)));
        return items;
    }
}
