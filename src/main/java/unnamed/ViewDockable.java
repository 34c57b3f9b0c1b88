package unnamed;

import annotations.NotNull;
import annotations.Nullable;
import bibliothek.gui.dock.action.DefaultDockActionSource;
import bibliothek.gui.dock.action.LocationHint;
import bibliothek.gui.dock.action.actions.SimpleButtonAction;
import bibliothek.gui.dock.action.actions.SimpleSelectableAction;
import bibliothek.util.Path;

import java.awt.BorderLayout;
import java.awt.Component;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Paths;

import javax.swing.SwingUtilities;

import org.w3c.dom.Element;

public class ViewDockable extends DockablePanel implements DockEventListener, ModelOwner {

    private static final String[] STRINGS = decodeStrings();

    private static final String EMPTY_TITLE = "";

    private static final String NEXT_HISTORY_KEY = str(19);
    private static final String PREVIOUS_HISTORY_KEY = str(34);

    @Nullable
    private PovPanel model = null;

    @Nullable
    private SimpleSelectableAction visible = null;
    private boolean visibleMode = false;
    private boolean editable = false;

    SimpleSelectableAction colorToggle = null;
    private boolean isColorMode = false;
    private boolean isDimmed = false;

    SimpleSelectableAction autoFit = null;
    private boolean canAutoFit = false;

    SimpleSelectableAction lockToggle = null;
    private boolean overlayDisabled = true;

    boolean internalChange = false; // set while the toggle states are updated programmatically

    private SimpleButtonAction nextHistory;
    private SimpleButtonAction previousHistory;
    private GeoPosition modelItem;

    private String titlePrefix;

    public ViewDockable(
            @NotNull final AppContext6 ac,
            int n,
            String titlePrefix) {

        super(ac, new Path(str(8) + n));

        this.titlePrefix = titlePrefix;

        this.setLayout(new BorderLayout());
        this.initContent();

        DefaultDockActionSource actions = createActionSource();
        addAllActions(actions);
        setActionOffers(actions);

        setModel(getPanel());
    }

    /**
     * Decodes the string table: two blocks of length-prefixed entries, each character masked by XOR.
     */
    private static String[] decodeStrings() {
        String[] table = new String[41];
        int count = decodeBlock("D\u000bPOy`\"CIU\u0016k|$[\n\u000b\u000fkxcD\nA\u0010D\u000bP5cf)[\u0013\u0008\u0017d}>Q\u0000\u0013D\u000bP5cf)[\u0013\u0008\u0011bg:{\nk\u0003z)`\u000cCBzi#[\u0016G\u000fk(:]\nB\r}(%U\u0017\u0006\u000ce(;]\u0001QB~gmF\u0001J\rkl\u0010Q\u001dC=ym!Q\u0007R\u0007n&=Z\u0003\u0003\u0014I\u0006\u0007Q\u001dCLzf*\tg\u0010G\u0016cg#\u0014C\tD\u000bP5cf)[\u0013\u0003\u0014K\u0006\u000cD\u000bPOhi._JV\u000cm\u0008X\u000bE\t$x#S\u000eD\u000bP5cf)[\u0013\u0008\nod=\u000eD\u000bP5cf)[\u0013\u0008\u000eek&\nX\u0001A\u0007dlcD\nA@`\u000cCBzi#[\u0016G\u000fk(;]\u0001QBbi>\u0014\nIB}i4\u0014\u000b@By`\"C\rH\u00051(9\\\u0001\u0006\u0006on,A\u0008RBef(\u0014\rUB\u007f{(P\u0013X\u0001A\u0007dl\u0012G\u0001J\u0007i|(PJV\u000cm\u0010D\u000bP5cf)[\u0013\u0008\u0001ed\"A\u00163{\u0014C\u000ccf*\u0014\u0010N\u0007*x,Z\u000bT\u0003gimC\rH\u0006e\u007fmU\u0010\u0006\u0016bmmW\u0011T\u0010of9\u0014\u0017R\u0003~a\"ZD\u000eD\u000bP5cf)[\u0013\u0008\u000cop9\u000eD\u000bP5cf)[\u0013\u0008\u0007na9", 24, 11, table, 0);
        decodeBlock("+d?Z\u000c\tF4|g~\u0015\u0006P>\u0011+d?Z\u000c\tF4|gl\u0010\u0013M\u001db=\u000c+d? \u0000\u0003K/%9c\u0002\u000e)n:h\u0011JT2n>#\u0015\tE\u00042h&c\u00052h&c\u0016\u0001{2\u000fc,\u007f\u0000GK(+'bE\u0014V:\u007f b\u000bGV4+&}\u0000\t\u0002/c,-\u0015\u0006L4y(`\u0004GU2e-b\u0012GC/\u000c+d? \u000b\u0002Z/%9c\u0002\u0011+d?Z\u000c\tF4|g{\u000c\u0014K9g,\u0017)n:h\u0011JT2n>R\u0016\u0002N>h=h\u0001IR5l\u000e+d?Z\u000c\tF4|go\u0004\u0004I\u000e+d?Z\u000c\tF4|gc\u0000\u001fV\u000e+d?Z\u000c\tF4|go\u0004\u0004I\u00082e/bK\u0017L<\u00052h&c\u0016\u0003{&i\u0012+d?#\u0016\u000fM,I<y\u0011\u0008L\u000fn1y\u00087d*fK\u0017L<\u0002{#", 15, 100, table, count);
        return table;
    }

    private static int decodeBlock(String packed, int firstLength, int key, String[] table, int count) {
        int length = packed.length();
        int position = 0;
        int segmentLength = firstLength;
        while (true) {
            char[] chars = packed.substring(position, position + segmentLength).toCharArray();
            int index = 0;
            do {
                chars[index] = (char) (chars[index] ^ (key ^ maskFor(index)));
                index++;
            } while (index < chars.length);
            table[count++] = new String(chars).intern();
            position += segmentLength;
            if (position >= length) {
                return count;
            }
            // the next entry's length precedes it
            segmentLength = packed.charAt(position);
            position++;
        }
    }

    private static int maskFor(int index) {
        switch (index % 7) {
            case 0:
                return 63;
            case 1:
                return 111;
            case 2:
                return 45;
            case 3:
                return 105;
            case 4:
                return 1;
            case 5:
                return 3;
            default:
                return 70;
        }
    }

    private static String str(int index) {
        return STRINGS[index];
    }

    private void addAllActions(DefaultDockActionSource actions) {
        if (Feature.TOUCH_SCREEN.isEnabled()) { return; }
        addColorAction(actions);
        addVisibleAction(actions);
        addEditAction(actions);

        addPresetButtons(actions);
        addHelpAction(actions);

        addNavigationButtons(actions);
    }

    @Override
    @Nullable
    public PovPanel getModel() { return model; }

    protected boolean hasModel(){ return getModel() != null; }

    public PovPanel getCurrentModel(){ return this.getModel(); }

    public boolean isEditable() { return editable; }

    public boolean isColorMode() { return isColorMode; }
    public boolean isDimmed() { return isDimmed; }

    @Override
    protected final DefaultDockActionSource createActionSource() {
        return new DefaultDockActionSource(new LocationHint(LocationHint.ACTION_GUARD, LocationHint.LEFT));
    }

    public void reloadItem() {
        if (!this.hasModel()) {
            Log.log.error(str(3));
        } else {
            modelItem = getModel().getLocator();
            getModel().setLocator((GeoPosition) null);
        }
        refreshOnEventThread();
    }

    public void setModel(@Nullable final PovPanel newModel) {
        if (this.hasModel()) {
            this.getModel().removeViewListener(this);
        }

        if (newModel != null) {
            newModel.addViewListener(this);
            add(newModel);
        }

        model = newModel;
        updateTitle();
        refreshView();
    }

    /**
     * Sets the title from the current item.
     */
    public void updateTitle(){
        if (!this.hasModel()) {
            this.setTitleText("");
            return;
        }

        GeoPosition pos = this.getModel().getLocator();
        if (pos == null) {
            this.setTitleText(this.getModel().getTitle() + str(27) + EMPTY_TITLE);
            return;
        }

        Catalog catalog = pos.getLayer().getCatalog();
        String label = catalog.getName() + str(9) + pos.getId();
        if (AppContext4.hasEntries()){
            Entry meta = AppContext4.getEntry(pos);
            label = meta.getName() + str(5) + label;
        }
        String title = this.getModel().getTitle() + str(37) + label;

        Object view = pos.getProperty(PropertyKey.VIEW);
        if (view != null){ title += str(40) + view + ")"; }

        // Add Indicators
        String selected = this.getModel().isMarked() ? "*" : "";
        this.setTitleText(title + " " + selected);
    }

    public void refreshView() {
        internalChange = true;
        try {
            if (!Feature.TOUCH_SCREEN.isEnabled()) {
                refreshState();
                updateToggleStates();
            }
            updateTitle();
        } catch (Exception e) {
            Log.log.error(Log.stackTrace(e));
        }
        internalChange = false;
    }

    public void refreshState() {
        PovPanel model = this.getModel();
        if (model == null) { return; }
        GeoPosition loc = model.getLocator();
        if (loc == null) { return; }

        ViewMode2 currentMode = model.getPovMode();
        boolean isPanel = model.canEdit();

        isDimmed = loc.supports(ViewMode2.DEFAULT, false) && !isPanel;
        isColorMode = isDimmed() && model.getPovMode().getColorScheme() == ColorScheme.COLOR;

        if (this.colorToggle != null) {
            this.colorToggle.setEnabled(isDimmed());
        }

        if (this.lockToggle != null) {
            overlayDisabled = !model.isOverlayEnabled();
        }

        canAutoFit = model.isSceneVisible();

        this.editable = loc.supports(currentMode.withVisible(true), true) && !isPanel;
        visibleMode = isEditable() && model.getPovMode().isVisible();
        if (this.visible != null) {
            this.visible.setEnabled(isEditable());
        }
    }

    private void updateToggleStates(){
        if (this.visible != null) { this.visible.setSelected(this.visibleMode); }
        if (this.colorToggle != null) { this.colorToggle.setSelected(this.isColorMode); }
        if (this.lockToggle != null) { this.lockToggle.setSelected(!this.overlayDisabled); }
        if (this.autoFit != null) { this.autoFit.setSelected(this.canAutoFit); }
    }

    //---History buttons---

    private void addNavigationButtons(DefaultDockActionSource actions){
        this.previousHistory = ActionFactory.createButton(
                actions, str(32), str(10), 18, e -> stepBackward()
        );

        this.nextHistory = ActionFactory.createButton(
                actions, str(33), str(29), 18, e -> stepForward()
        );
    }

    private void stepBackward() {
        if (this.hasModel()) {
            this.getModel().moveSelection(-1);
        }
    }

    private void stepForward() {
        if (this.hasModel()) {
            this.getModel().moveSelection(1);
        }
    }

    //---EditButton---
    private void addEditAction(DefaultDockActionSource actions) {
        ActionFactory.createButton(
                actions, str(20), str(23), 18, e -> getModel().edit()
        );
    }

    //---Show button---

    /**
     * Adds a button that shows the current item in the panel.
     */
    private void addPresetButtons(DefaultDockActionSource actions) {
        PropertyMap map = this.getPanel().getProperties();
        ActionFactory.createButton(actions,
                map.lookup(str(38), str(2)),
                str(0), 18, e -> showItem()
        );
    }

    /**
     * Shows the current item in the panel.
     */
    private void showItem() {
        PovPanel model = this.getModel();
        GeoPosition loc = model != null ? model.getLocator() : null;
        if (loc != null) {
            getPanel().open(loc, true, true);
        }
    }

    private void addVisibleAction(DefaultDockActionSource actions) {
        this.visible = new SimpleSelectableAction.Check();
        this.visible.setText(Messages2.get(str(30)));
        this.visible.setIcon(IconLoader.loadIconFromDirectory(str(36), str(6), 18));
        this.visible.setSelectedIcon(IconLoader.loadIconFromDirectory(str(36), str(4), 18));
        this.internalChange = true;
        this.visible.setSelected(false);
        this.internalChange = false;
        this.visible.addSelectableListener((action, dockables)-> {
            if (internalChange){ return; }
            applyVisibleState(this.visible.isSelected());
        });
        actions.add(this.visible);
    }

    public void applyVisibleState(boolean show){
        if (show && !isEditable()){ return; }
        if (getModel().canEdit()) {
            this.refreshView();
            return;
        }

        this.visibleMode = show;
        ViewMode2 mode = getModel().getPovMode();
        ViewMode2 autoMode = (visibleMode == mode.isVisible()) ? mode : mode.toggleVisible();
        this.refreshView(); // show selected status immediately before processing
        getModel().applyLocation(autoMode, true, false);
    }

    public void toggleVisibleState() {
        this.applyVisibleState(!this.visibleMode);
    }

    public void applyColorMode(boolean colorMode){
        // update the flag, refresh the button states and change the panel

        if (this.getModel().canEdit()) {
            this.refreshView();
            return;
        }

        this.isColorMode = colorMode;
        ViewMode2 before = getModel().getPovMode();
        if (before == null) {
            Log.log.error(str(15));
            before = ViewMode2.DEFAULT;
        }
        ViewMode2 autoMode = (colorMode == (before.getColorScheme() == ColorScheme.COLOR)) ? before : before.toggleColor();
        this.refreshView();
        if (autoMode != null) {
            getModel().applyLocation(autoMode, true, false);
        }
    }

    private void addColorAction(DefaultDockActionSource actions) {
        this.colorToggle = new SimpleSelectableAction.Check();
        this.colorToggle.setText(Messages2.get(str(17)));
        this.colorToggle.setIcon(IconLoader.loadIconFromDirectory(str(36), str(14), 18));
        this.colorToggle.setSelectedIcon(IconLoader.loadIconFromDirectory(str(36), str(16), 18));
        this.colorToggle.addSelectableListener(new TitleToggleListener(this));
        actions.add(this.colorToggle);
    }

    public void reapplyColorMode(){
        this.applyColorMode(this.isColorMode);
    }

    private void addAutoFitAction(DefaultDockActionSource actions) {
        this.autoFit = new SimpleSelectableAction.Check();
        this.autoFit.setText(Messages2.get(str(22)));
        this.autoFit.setIcon(IconLoader.loadIconFromDirectory(str(26), str(24), 18));
        this.autoFit.setSelectedIcon(IconLoader.loadIconFromDirectory(str(36), str(31), 18));
        this.autoFit.addSelectableListener(new ColumnToggleListener(this));
        actions.add(this.autoFit);
    }

    public void setAutoFit(boolean autoFitLocked){
        getModel().setRulersHidden(autoFitLocked);
        this.refreshView();
    }

    public void toggleAutoFit() {
        this.setAutoFit(!this.canAutoFit);
    }


    private void addLockAction(DefaultDockActionSource actions) {
        this.lockToggle = new SimpleSelectableAction.Check();
        lockToggle.setText(Messages2.get(str(13)));
        lockToggle.setIcon(IconLoader.loadIconFromDirectory(str(36), str(39), 18));
        lockToggle.setSelectedIcon(IconLoader.loadIconFromDirectory(str(36), str(11), 18));
        lockToggle.addSelectableListener(new ZoomToggleListener(this));
        actions.add(lockToggle);
    }

    private void addHelpAction(DefaultDockActionSource actions) {
        SimpleButtonAction help = new SimpleButtonAction();
        help.setText(Messages2.get(str(12)));
        help.setIcon(IconLoader.loadIconFromDirectory(str(36), str(35), 18));
        help.addActionListener(e -> {
            InfoDialog3 dialog = new InfoDialog3(getPanel().getFrame(), getModel(), this.getPanel());
            dialog.setVisible(true);
        });
        actions.add(help);
    }

    public void setLocked(boolean disabled) {
        this.overlayDisabled = disabled;
        getModel().setOverlayEnabled(!this.overlayDisabled);
        this.refreshView();
    }

    public void toggleLocked() {
        this.setLocked(!this.overlayDisabled);
    }


    //---Dockable-Stuff---

    /**
     * Closes the view; an open model is marked closed and closed as well.
     */
    @Override
    public synchronized void onClose(){
        super.onClose();
        if (this.hasModel() && this.getModel().isOpen()) {
            this.getModel().onOpenChanged(false);
            this.getModel().onClose();
        }
    }

    @Override
    public void onOpen(){
        this.activate(true);
    }

    public synchronized boolean activate(boolean setInfo) {
        GeoPosition pos = this.modelItem;
        if (pos == null) {
            if (setInfo) {
                Atlas atlas = AppContext4.getAtlas();
                pos = atlas.getCurrentItem(true);
                if (pos == null) {
                    Log.log.error(str(28));
                    return false;
                }
                Log.log.warn(str(18) + pos.getId());
            }
        }
        super.onOpen();
        this.getModel().onOpenChanged(true);
        this.getDockParent().setFrontDockable(this);
        this.getPanel().fireAction(ActionType.SHOW_POV_WINDOW, this);
        if (setInfo) {
            this.getModel().setLocator(pos);
        }
        return true;
    }

    @Override
    public void onDockEvent(DockEvent e) {
        String nextHistoryTitle = Messages2.get(NEXT_HISTORY_KEY);
        String previousHistoryTitle = Messages2.get(PREVIOUS_HISTORY_KEY);
        switch (e.getType()) {
            case EVT_TYPE_HISTORY_CHANGE:
                String[] backList = this.getModel().getBackNames();
                if (backList.length == 0) {
                    this.previousHistory.setEnabled(false);
                    this.previousHistory.setText(previousHistoryTitle);
                    this.previousHistory.setTooltip(null);
                } else {
                    this.previousHistory.setEnabled(true);
                    this.previousHistory.setText(previousHistoryTitle + str(37) + backList[0]);
                    this.previousHistory.setTooltip(previousHistoryTitle + str(37) + backList[0]);
                }

                String[] forwardList = this.getModel().getForwardNames();
                if (forwardList.length == 0) {
                    this.nextHistory.setEnabled(false);
                    this.nextHistory.setText(nextHistoryTitle);
                    this.nextHistory.setTooltip(null);
                } else {
                    this.nextHistory.setEnabled(true);
                    this.nextHistory.setText(nextHistoryTitle + str(37) + forwardList[0]);
                    this.nextHistory.setTooltip(nextHistoryTitle + str(37) + forwardList[0]);
                }
                break;
            case EVT_TYPE_FINISHED:
            case EVT_TYPE_IMAGE_OK:
                this.refreshView();
                break;
        }
    }

    /**
     * Loads the model from XML and opens or closes the view accordingly.
     * @param element xml description
     * @param evt passed on to the model
     */
    public boolean loadFromXml(Element element, Event evt) {
        PovPanel model = this.getModel();
        if (model == null) { return false; }

        model.loadFromXml(element, evt);
        this.updateTitle(); //Load title
        this.refreshView();
        if (model.isOpen()) {
            this.activate(false);
        } else {
            this.refreshOnEventThread();
        }
        return true;
    }

    /**
     * Closes the panel on the event dispatch thread and waits for it to finish.
     */
    private void refreshOnEventThread() {
        if (SwingUtilities.isEventDispatchThread()) {
            this.onClose();
            return;
        }
        try {
            SwingUtilities.invokeAndWait(this::onClose);
        } catch (InvocationTargetException e) {
            Log.log.error(e.toString());
        } catch (InterruptedException e) {
            Log.log.error(e.toString());
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Returns the title of the current item.
     * @return the title. Will not be null.
     */
    public String getPageTitle() {
        PovPanel model = this.getModel();
        String title = EMPTY_TITLE;
        if ((model != null) && (model.getLocator()!=null)) {
            title = str(7) + model.getLocator().getId() + "'";
        }
        return title;
    }

    // --- Below is Dockable interface

    @Override
    protected java.nio.file.Path getIconFile() {
        Object icon = this.getPanel().getProperties().get(getTitlePrefix() + str(25));
        if (icon == null) { return null; }
        return Paths.get(icon.toString());
    }

    private String getTitlePrefix(){ return titlePrefix; }

    @Override
    public Component getComponent() {
        return getCurrentModel();
    }

}
