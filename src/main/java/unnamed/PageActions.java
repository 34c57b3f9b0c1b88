package unnamed;

import java.awt.Container;
import java.awt.Dimension;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;

import org.jdesktop.swingx.JXTreeTable;

/** Provides actions applicable to an entire page. */
public class PageActions {

    private static final String[] strings = decodeStrings();

    private static String[] decodeStrings() {
        String[] decoded = new String[37];
        int index = 0;
        String encoded = "z%b-\u0012UTTk|1SA\u0018\\`0+\u0012_\u0017Tq0*\u0016\u0011\u001d^iu<\u0016UYS`b-]O~su:\n\u0011\u0010O`}h\u001cWYOmuh\u0003P\u001e^%~-\u0016U\n\u001bd0<\u0012C\u001e^q0)\u001dUYZ%b'\u0006E\u001c\u001bgu.\u001cC\u001c\u001bqx-SA\u0018\\`0!\u0000\u0011\tNg|!\u0000Y\u001c_++omy;SA\u0018\\`0!\u0000\u0011\u000b^dte\u001c_\u0015B?0!\u0007\u0011\u001aZk~'\u0007\u0011\u001b^%}'\u0005T\u001d\u0015\u0004Kdw-,omy;SA\u0018\\`0!\u0000\u0011\u000b^dte\u001c_\u0015B?0!\u0007\u0011\u001aZk~'\u0007\u0011\u001b^%u,\u001aE\u001c_+\u001comuh\u0003P\u001e^%s)\u001d_\u0016O%r-SA\u000cYiy;\u001bT\u001d\u0004\u00151t8\u001comuh\u0003P\u001e^%s)\u001d_\u0016O%r-SR\u0016Wiq8\u0000T\u001d\u0016V|$,]A\u0018\\`>-\u000bA\u0016Iq><\u001aE\u0015^\u001bxje$\u0017\u0011\u0017Tq0-\u000bA\u0016Iq0<\u001bTYKdw-I\u0011\u000b\u007f`|-\u0007TYRqu%\u001cvjf-SE\u0011^%`)\u0014TYOj0)\u001d\u0011\u0018Xqy>\u001aE\u0000 Rv08\u0006S\u0015Rvx-\u0017\u000bYXj|$\u0012A\n^%y<SW\u0010Ivdf\u001f\u007f`|-\u0007TYOmy;SX\r^h0.\u0001^\u0014\u001bld;SA\u0018\\`/\u000ekdw-ST\u0001Kjb<\u0016UW\u001fi`}'\u0005TYOmy;SX\r^h0.\u0001^\u0014\u001bld;SA\u0018\\`/\u0008u`gh\u001aE\u001cV\tvjf-SA\u0018\\`\u000frqu%SA\u000bTuu:\u0007X\u001cH\u0006x`~<\u0016C\u000bkdw-ST\u001dRq\u007f:\u0006i``'\u0001E\u000b\u007f`|-\u0007TYKdw-\u000crqu%SU\u001cOdy$\u00003omy;SA\u0018\\`0!\u0000\u0011\u000b^dte\u001c_\u0015B?0&\u001c\u0011\u0010O`}h\u0010P\u0017\u001bguh\u0012U\u001d^a0<\u001c\u0011\u0010O+<rqu%\u0000\u0011\u0016]%d \u001aBYKdw-S\\\u0016M`0'\u0011[\u001cXqch\u0007Y\u0018O%q&\u001cE\u0011^w08\u0012V\u001c\u001bh\u007f>\u0016BYOj\u007ff\u0010rqu%SE\u0010V`0:\u0012_\u001e^v\u0006kdw-I\u0011\u001f\u007f`|-\u0007TYOmy;SA\u0018\\`0)\u001dUYRqch\u001aE\u001cVv/\u0005Rqu%\u0000\u0004Wl~#\u0014\u001brx!\u001fTYZk\u007f<\u001bT\u000b\u001buq/\u0016\u0011";
        int length = encoded.length();
        int chunkSize = 40;
        int position = -1;

        outer:
        while (true) {
            int offset = 63;
            String chunk = encoded.substring(++position, position + chunkSize);
            int temp = -1;

            while (true) {
                char[] chars = chunk.toCharArray();
                int charLength = chars.length;
                boolean useKey = charLength > 1;
                int iterations = 0;

                boolean proceed = useKey;
                while (true) {
                    if (proceed) {
                        if (charLength > iterations) {
                            proceed = false;
                        } else {
                            String finished = new String(chars).intern();
                            switch (temp) {
                                case 0:
                                    decoded[index++] = finished;
                                    position += chunkSize;
                                    if (position >= length) {
                                        return decoded;
                                    }
                                    chunkSize = encoded.charAt(position);
                                    break;
                                default:
                                    decoded[index++] = finished;
                                    position += chunkSize;
                                    if (position < length) {
                                        chunkSize = encoded.charAt(position);
                                        continue outer;
                                    }
                                    encoded = "\u00139ai\u0018\u0004]\u0019%{hN\u0004S\u000c4{lF\u0004N\u0011604*(<~\u0016\u0004]\u0019%udETN\u001b!1 Y\u001aP\u0007zudB\u0007\u001c\u001740`ET_\u001f.;bBT^\u001b`1hZ\u0011H\u001b${3*(<~\u0016\u0004]\u0019%udETN\u001b!1 Y\u001aP\u0007zudB\u0007\u001c\u001b.!\u007fOT_\u001f.;bBT^\u001b`0i_\u0000Y\u001an\u000b,%8b@\u0011\u001c\u001740`\u000e,%4i\u001b\u001bR\u00129u}W\u0013Y";
                                    length = encoded.length();
                                    chunkSize = 24;
                                    position = -1;
                                    break;
                            }

                            offset = 122;
                            position++;
                            chunk = encoded.substring(position, position + chunkSize);
                            temp = 0;
                            break;
                        }
                    } else {
                        int cipher;
                        switch (iterations % 7) {
                            case 0:
                                cipher = 4;
                                break;
                            case 1:
                                cipher = 58;
                                break;
                            case 2:
                                cipher = 47;
                                break;
                            case 3:
                                cipher = 119;
                                break;
                            case 4:
                                cipher = 76;
                                break;
                            case 5:
                                cipher = 14;
                                break;
                            default:
                                cipher = 70;
                                break;
                        }

                        chars[iterations] = (char) (chars[iterations] ^ (offset ^ cipher));
                        iterations++;
                        proceed = true;
                    }
                }
            }
        }
    }

    /**
     * Shows a dialog for selecting a page.
     *
     * @param parent main window
     * @param selected page to select
     */
    public static void showTreeSelectionDialog(MainWindow parent, final Controller selected) {
        final AppContext7 target = parent.getController();
        if (selected.isReadOnly()) {
            JOptionPane pane = new JOptionPane();
            JOptionPane.showMessageDialog(parent, strings[2], strings[17], JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        TreeModel model = new TreeModel(new TreeNode4(new MapValue(), false, false));
        Subsection selectedSubsection = null;
        TreeNode4 root = model.getRoot();
        for (int i = 0; i < target.getSections().size(); i++) {
            Section2 section = target.getSections().get(i);
            if (!section.isActive()) {
                continue;
            }
            TreeNode4 parentNode = new TreeNode4(section, false, false);
            for (int j = 0; j < section.getSubsections().size(); j++) {
                Subsection subsection = section.getSubsections().get(j);
                if (!subsection.isActive()) {
                    continue;
                }
                boolean selectedNode = subsection.getControllers().contains(selected);
                if (selectedNode) {
                    selectedSubsection = subsection;
                }
                TreeNode4 childNode = new TreeNode4(subsection, selectedNode, true);
                parentNode.getChildren().add(childNode);
            }
            root.getChildren().add(parentNode);
        }
        String title = strings[11];
        JFrame owner = null;
        if (AppContext2.getInstance() != null) {
            owner = AppContext2.getInstance().getFrame();
        }
        TreeDialog treeDialog = new TreeDialog(owner, model, title);
        final Subsection finalSubsection = selectedSubsection;
        final TreeDialog finalDialog = treeDialog;
        final JXTreeTable target2 = treeDialog.getTreeTable();
        target2.addMouseListener(new TreeClickListener(target2, selected, target, finalSubsection, finalDialog));
        treeDialog.setAlwaysOnTop(true);
        treeDialog.setVisible(true);
    }

    /** Opens the page editor for a selected page. */
    public static void openPageEditor(MainWindow parent, Controller selected) {
        AppContext7 target = parent.getController();
        if (selected.isReadOnly()) {
            JOptionPane pane = new JOptionPane();
            JOptionPane.showMessageDialog(parent, strings[34], strings[36], JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        new EntryEditorFrame(target, selected);
    }

    /**
     * Unlinks a page from an item.
     *
     * @param parent main window
     * @param item item whose link to remove
     */
    public static void unlinkItem(MainWindow parent, TimelineItem item) {
        AppContext7 target = parent.getController();
        PropertyMap updates = new PropertyMap();
        SceneObject linked = item.getTarget();
        if (linked instanceof Bounds2) {
            // Remove from parent
            target.getSelection().removeChild((ChildSelector) linked);
            if (target.getSelection().getCurrent() == null) {
                return;
            }
            target.getSelection().select((Bounds2) linked, target.getSelection().getCurrent(), null);
            return;
        }
        if (linked instanceof ItemBuilder) {
            updates.put(strings[30], linked);
            if (target.getSelection().getCurrent() != null) {
                target.getSelection().selectItem((ItemBuilder) linked, target.getSelection().getCurrent());
            }
        }
    }

    /**
     * Shows a dialog to create a new page.
     *
     * @param parent main window
     * @param selected page
     */
    public static void showNewPageDialog(MainWindow parent, final Controller selected) {
        if (selected.isReadOnly()) {
            JOptionPane pane = new JOptionPane();
            JOptionPane.showMessageDialog(parent, strings[4], strings[36], JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        final KeyframeEditor pageDialog = new KeyframeEditor(strings[20], parent, selected);
        parent.getController().addDialog(pageDialog);
        pageDialog.setVisible(true);
        pageDialog.pack();
    }

    /**
     * Shows a dialog to create a new item.
     *
     * @param parent main window
     * @param selected item to add to
     */
    public static void showNewItemDialog(MainWindow parent, TimelineItem selected) {
        AppContext7 target = parent.getController();
        if (((Controller) selected.getOwner()).isReadOnly()) {
            JOptionPane pane = new JOptionPane();
            JOptionPane.showMessageDialog(parent, strings[24], strings[36], JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        final NewItemDialog itemDialog = new NewItemDialog(strings[16], parent, selected);
        parent.getController().addDialog(itemDialog);
        target.addDialog(itemDialog);
        itemDialog.setVisible(true);
        itemDialog.pack();
    }

    /**
     * Shows a dialog to delete an item.
     *
     * @param parent main window
     * @param selected item to delete
     */
    public static void confirmDeleteItem(MainWindow parent, TimelineItem selected) {
        AppContext7 target = parent.getController();
        if (((Controller) selected.getOwner()).isReadOnly()) {
            JOptionPane pane = new JOptionPane();
            JOptionPane.showMessageDialog(parent, strings[33], strings[36], JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        String title = strings[13];
        int msgType = JOptionPane.YES_NO_OPTION;
        int code = JOptionPane.showConfirmDialog(parent, title, strings[10], msgType);
        if (code == JOptionPane.YES_OPTION) {
            target.removeItem(selected);
        }
    }

    /**
     * Shows a dialog to remove an item.
     *
     * @param parent main window
     * @param selected item to remove
     */
    public static void confirmRemoveItem(MainWindow parent, TimelineItem selected) {
        AppContext7 target = parent.getController();
        String title = strings[15];
        int msgType = JOptionPane.YES_NO_OPTION;
        int code = JOptionPane.showConfirmDialog(parent, title, strings[35], msgType);
        if (code == JOptionPane.YES_OPTION) {
            target.deleteItem(selected);
        }
    }

    /** Shows a window for editing item properties. */
    public static void showItemProperties(MainWindow parent, TimelineItem selected) {
        Controller target = (Controller) selected.getOwner();
        EntryEditorPanel panel = new EntryEditorPanel(strings[18], parent, selected);
        panel.setVisible(true);
        panel.pack();
    }

    /** Shows a window for editing item settings. */
    public static void showItemEditor(MainWindow parent, TimelineItem selected) {
        ScheduleFrame edit = new ScheduleFrame(strings[26], parent, selected);
        edit.buildLayout();
        edit.setVisible(true);
        edit.pack();
    }

    /** Shows a window for viewing item details. */
    public static void showItemDetails(MainWindow parent, TimelineItem selected) {
        ItemDetailsDialog item = new ItemDetailsDialog(strings[23], parent, selected);
        item.setVisible(true);
        item.pack();
    }

    /**
     * Reloads a page.
     *
     * @param model timeline
     * @param selected page to reload
     */
    public static void refreshPage(AppContext7 model, Controller selected) {
        Controller copy = (Controller) model.copyNode(selected);
        model.updatePage(copy, false);
        model.registerPage(copy);
    }

    /**
     * Exports a page to a file on the local filesystem.
     *
     * @param parent main window
     * @param controller page to export
     */
    public static void exportPageToFile(MainWindow parent, Controller controller) {
        FileChooser chooser = new FileChooser();
        chooser.setDialogTitle(Messages.format(strings[8]));
        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        chooser.setAcceptAllFileFilterUsed(false);
        chooser.addChoosableFileFilter(MainWindow.fileFilter);
        chooser.setFileFilter(MainWindow.fileFilter);
        File suggested = new File(controller.getFilePath()).getAbsoluteFile();
        chooser.setSelectedFile(suggested);
        if (chooser.showDialog(parent, Messages.format(strings[32])) == JFileChooser.APPROVE_OPTION) {
            File file = chooser.getSelectedFile();
            String path = file.getAbsolutePath() + strings[6];
            try (FileOutputStream out = new FileOutputStream(path)) {
                ArchiveWriter writer = new ArchiveWriter(out);
                controller.writeTo(writer, strings[3], strings[29], null, false, null);
                System.out.println(strings[14]);
            } catch (Exception e) {
                Log.log.error(strings[9] + Log.stackTrace(e));
            }
            chooser.setVisible(true);
        }
    }

    /** Confirms the deletion of a page. */
    public static void confirmDeletePage(MainWindow parent, Controller selected) {
        AppContext7 target = parent.getController();
        if (selected.isReadOnly()) {
            JOptionPane pane = new JOptionPane();
            JOptionPane.showMessageDialog(parent, strings[0], strings[36], JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        String title = strings[28];
        int msgType = JOptionPane.YES_NO_OPTION;
        int code = JOptionPane.showConfirmDialog(parent, title, strings[22], msgType);
        if (code == JOptionPane.YES_OPTION) {
            target.deleteItem(selected);
        }
    }

    // Page state manipulation

    /** Puts a page into the collapsed state. */
    public static void collapsePage(MainWindow parent, Controller selected) {
        selected.setEnabled(false);
        PageManager clock = parent.getClockTask();
        clock.remove(selected);
        for (Object node : selected.getItems()) {
            TimelineItem item = (TimelineItem) node;
            item.applyLock(false);
        }
        selected.refresh();
    }

    /** Puts a page into the expanded state. */
    public static void expandPage(MainWindow parent, Controller selected) {
        selected.setEnabled(true);
        PageManager clock = parent.getClockTask();
        clock.remove(selected);
        for (Object node : selected.getItems()) {
            TimelineItem item = (TimelineItem) node;
            item.rebuildTransforms();
            item.applyLock(true);
        }
        clock.add(selected);
        selected.refresh();
    }

    /**
     * Collapses a page, or expands it when it has no linked items and every item has a target and timing.
     *
     * @param parent window for displaying errors
     * @param selected page to change
     * @param press if true, page is going from collapsed to expanded state
     */
    public static void publishPage(MainWindow parent, Controller selected, boolean press) {
        PageManager clock = parent.getClockTask();
        if (!clock.isEmpty()) {
            if (!clock.isEmpty()) {
                JOptionPane info = new JOptionPane();
                String message;
                if (press) {
                    message = strings[5];
                } else {
                    message = strings[7];
                }
                message += strings[31] + strings[12];
                JOptionPane.showMessageDialog(parent, message, strings[36],
                        JOptionPane.INFORMATION_MESSAGE);
                return;
            }
        }
        AppContext7 target = parent.getController();
        if (!press) {
            collapsePage(parent, selected);
            parent.updateDateRange();
            return;
        }
        if (!target.getLinkedItems(selected).isEmpty()) {
            JOptionPane info = new JOptionPane();
            JOptionPane.showMessageDialog(parent, strings[25],
                    strings[36], JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        for (Object node : selected.getItems()) {
            TimelineItem item = (TimelineItem) node;
            if (item.getTarget() == null || item.getTiming() == null) {
                JOptionPane info = new JOptionPane();
                JOptionPane.showMessageDialog(parent, strings[1], strings[36],
                        JOptionPane.INFORMATION_MESSAGE);
                return;
            }
        }
        expandPage(parent, selected);
        parent.updateDateRange();
    }

    /**
     * Scrolls a page to the specified node.
     *
     * @param parent main window
     * @param node node to scroll to
     */
    public static void scrollToNode(MainWindow parent, Node4 node) {
        parent.getController();
        PageView view = parent.getReportPanel();
        Calendar calendar = view.getCalendar();
        DrawContext ctx = view.getDrawContext();
        DrawState state = view.getDrawState();
        if (node != null) {
            int top = TimeMath.viewY;
            int y = node.getY() - top;
            int center = parent.getHeight() / 2;
            JScrollBar scrollBar = parent.getScrollPane().getVerticalScrollBar();
            scrollBar.setValue(y - center);
            calendar.setTime(node.getStart().getTime());
            long time = node.getSpan();
            ctx.label = DateFormatter.format(AmountFormatter.format(time));
            int x = -ctx.width / 2;
            view.positionLabel(calendar, ctx.label, x);
            int reportIndex = parent.getTabIndexes().get(strings[21]);
            parent.getTabbedPane().setSelectedIndex(reportIndex);
            state.focus = node;
        }
    }

    /**
     * Opens a window for viewing a page.
     *
     * @param parent main window
     * @param current page to view
     */
    public static void openPageWindow(MainWindow parent, Controller current) {
        AppContext7 root = parent.getController();
        root.prepareView(current);
        final PageView view = new PageView(parent, current);
        JScrollPane scrollPane = new JScrollPane(view);
        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        view.setScrollPane(scrollPane);
        int preferredHeight = view.computeHeight();
        Dimension size = new Dimension(parent.getWidth(), preferredHeight);
        JScrollBar scrollBar = scrollPane.getVerticalScrollBar();
        scrollBar.setUnitIncrement(MainWindow.refreshIntervalScale);
        view.setPreferredSize(size);
        JFrame frame = new JFrame(strings[27] + current.getFilePath());
        frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        Container container = frame.getContentPane();
        container.add(scrollPane, strings[19]);
        frame.setPreferredSize(size);
        frame.pack();
        frame.setVisible(true);
    }

}
