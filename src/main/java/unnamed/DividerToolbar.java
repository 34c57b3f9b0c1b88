package unnamed;

import java.util.List;

import javax.swing.JButton;
import javax.swing.JToggleButton;
import javax.swing.plaf.basic.BasicSplitPaneUI;

public class DividerToolbar extends BasePanel {
    private static final long serialVersionUID = 1L;
    JToggleButton layoutToggle = null;
    @Deprecated
    JButton leftDividerButton = null;
    @Deprecated
    JButton rightDividerButton = null;
    private JButton actionButton = null;
    private JToggleButton dockToggle = null;
    private JToggleButton panelToggle = null;
    private JToggleButton viewToggle = null;
    private JButton spareButton = null;

    DividerToolbar(AppContext6 appContext, int extraWidth) {
        super(appContext, extraWidth);
        initialize();
    }

    @Override
    public final boolean initialize() {
        getController().execute(ActionType.SET_ITEM_CREATE_MODE_CLASS, null);
        try {
            addLayoutToggle();
            addActionButton();
            addView3DToggle();
            addPanelToggle();
            addViewToggle();
            return true;
        } catch (Exception e) {
            Log.log.debug(Log.stackTraceOf(e));
            Log.log.error(e.getLocalizedMessage());
        }
        return false;
    }

    private void addLayoutToggle() {
        List l = ButtonFactory.listOf(new String[] {strings[29], strings[5], strings[12], strings[0]});
        Messages label = Messages.DEFAULT;
        Messages tip = new Messages(DividerToolbar.strings[16]);
        if (ExportFormat.TOUCH_SCREEN.isActive()) {
            label = new Messages(DividerToolbar.strings[3]);
            tip = label;
        }
        layoutToggle = ButtonFactory.createToggleButton(
                label, l, getButtonSize(), "", null, tip, getButtonStyle());
        if (ExportFormat.TOUCH_SCREEN.isActive()) {
            layoutToggle.setFont(buttonFont);
        }

        LayoutItemListener listener = new LayoutItemListener(this, getSplitPane(), strings[9], layoutToggle, label, tip);
        layoutToggle.addItemListener(listener);
        add(layoutToggle);
    }

    private void addActionButton() {
        Messages label = Messages.DEFAULT;
        Messages tip = new Messages(DividerToolbar.strings[23]);
        if (ExportFormat.TOUCH_SCREEN.isActive()) {
            label = new Messages(DividerToolbar.strings[7]);
            tip = label;
        }
        actionButton = ButtonFactory.createButton(
                label,
                ButtonFactory.listOf(new String[]{strings[13], strings[33], strings[31]}),
                getButtonSize(),
                "", null,
                tip, getButtonStyle());
        if (ExportFormat.TOUCH_SCREEN.isActive()) {
            actionButton.setFont(buttonFont);
        }
        actionButton.addActionListener(new ActionHandler(this, Actions.getContext(), strings[27], actionButton));
        add(actionButton);
    }

    private void addView3DToggle() {
        if (ExportFormat.TOUCH_SCREEN.isActive() || !ExportFormat.view3D.isActive()) {
            return;
        }
        if (dockToggle == null) {
            addDockToggle();
        }
        add(dockToggle);
        Actions.setViewMode(Actions.getViewMode());
    }

    private void addPanelToggle() {
        if (ExportFormat.TOUCH_SCREEN.isActive()) {
            return;
        }
        List l = ButtonFactory.listOf(new String[] {strings[4], strings[26], strings[6]});
        panelToggle = ButtonFactory.createToggleButton(
                Messages.DEFAULT, l, getButtonSize(), "", null, new Messages(DividerToolbar.strings[22]), getButtonStyle());
        if (shouldShowPanelToggle()) {
            panelToggle.addActionListener(e -> Actions.togglePanels());
            add(panelToggle);
        }
    }

    private boolean isToggleAllowed() {
        if (LevelValidator.getKind().equals(EdfKind.DISTRIB)  &&  ! Actions.getEditor().isUnlocked() ) {
            return ExportFormat.check(ExportFormat.TOUCH_SCREEN, ExportFormat.SMART_ONLY);
        }
        return ExportFormat.check(ExportFormat.TOUCH_SCREEN, ExportFormat.MSCREATOR, ExportFormat.SMART_ONLY);
    }

    private void addViewToggle() {
        if (isToggleAllowed()) {
            Messages tooltip = new Messages(strings[10]);
            viewToggle = ButtonFactory.createToggleButton(null,
                    ButtonFactory.listOf(new String[] { strings[19], strings[15], strings[25] }),
                    getButtonSize(), "", null, tooltip, getButtonStyle());
            if (GameOptions.stretchView) {
                viewToggle.addActionListener(e -> Actions.getEditor().toggleView());
                add(viewToggle);
            }
        }
    }

    public void updateViewToggle() {
        if ( viewToggle != null ) {
            viewToggle.setSelected( getController().isViewToggled() );
        }
    }

    @Override
    public void removeAll() {
        super.removeAll();
        layoutToggle = null;
        leftDividerButton = null;
        rightDividerButton = null;
        actionButton = null;
        dockToggle = null;
        panelToggle = null;
        viewToggle = null;
    }

    private boolean shouldShowPanelToggle() {
        if (GameOptions.autoSwitch  &&  ! ExportFormat.TOUCH_SCREEN.isActive())
            return true;
        return false;
    }

    @Deprecated
    public JToggleButton getPanelToggle() {
        return panelToggle;
    }

    public void hookDividerButtons() {
        BasicSplitPaneUI bspui = (BasicSplitPaneUI) getSplitPane().getUI();
        leftDividerButton = (JButton) bspui.getDivider().getComponent(0);
        leftDividerButton.setVisible(true);
        leftDividerButton.setToolTipText(Messages2.getText(strings[32]));
        getStates();
        leftDividerButton.addActionListener(new DividerListener(this, Actions.getContext(), strings[1], leftDividerButton));
        leftDividerButton.addMouseListener(new DividerMouseListener(this));
        rightDividerButton = (JButton) bspui.getDivider().getComponent(1);
        rightDividerButton.setVisible(false);
        rightDividerButton.setToolTipText(Messages2.getText(strings[11]));
        rightDividerButton.addActionListener(new RightDividerListener(this, Actions.getContext(), strings[27], rightDividerButton));
        rightDividerButton.addMouseListener(new RightDividerMouseListener(this));
        if ( AppState.current() != null) {
            setStates(new AppState[4]);
        }
    }

    public void addDockToggle() {
        dockToggle = null;
        if (Checks.isEmpty(Actions.getViewPanels())) {
            return;
        }
        ViewPanel viewPanel = Actions.getViewPanel(0);
        List l = ButtonFactory.listOf(new String[] {strings[14], strings[17], strings[24] });
        Messages tooltip = new Messages(getController().getDetailLevel() == DetailLevel.VERY_LOW?
                                    DividerToolbar.strings[30] : DividerToolbar.strings[2]);
        dockToggle = ButtonFactory.createToggleButton(Messages.DEFAULT, l, getButtonSize(), "", null, tooltip, getButtonStyle());
        if (dockToggle == null) {
            return;
        }
        dockToggle.setSelected(viewPanel.getDockParent() != null);
        dockToggle.addActionListener(e -> {
            AppState[] states = getStates();
            if (dockToggle.isSelected()) {
                viewPanel.dock();
                dockToggle.setToolTipText(Messages2.getText(strings[18]));
                if (states == null) {
                    return;
                }
            }
            dockToggle.setToolTipText(Messages2.getText(strings[20]));
            viewPanel.undock();
        });
    }

    public void setDockSelected(boolean selected) {
        if (dockToggle != null) {
            dockToggle.setSelected(selected);
        }
    }

    public void togglePanel() {
        AppState[] states = getStates();
        if (panelToggle != null) {
            panelToggle.setSelected(!panelToggle.isSelected());
            if (panelToggle.isSelected()) {
                panelToggle.setToolTipText(Messages2.getText(strings[28]));
                if (states == null) {
                    return;
                }
            }
            panelToggle.setToolTipText(Messages2.getText(strings[21]));
        }
    }

    public void toggleLayout() {
        AppState[] states = getStates();

        layoutToggle.setSelected(!layoutToggle.isSelected());
        boolean selected = layoutToggle.isSelected();
        if (selected) {
            layoutToggle.setToolTipText(Messages2.getText(strings[8]));
            if (states != null) {
                layoutToggle.setToolTipText(Messages2.getText(strings[16]));
            }
        } else {
            layoutToggle.setToolTipText(Messages2.getText(strings[16]));
        }
        notifyLayout(selected);
    }

    private void notifyLayout(boolean selected) {
        Actions.setLayoutSelected(selected);
    }

    @Override
    public boolean refresh() {
        boolean notVeryLow = getController().getDetailLevel() != DetailLevel.VERY_LOW;
        if (dockToggle != null) {
            updateToggle(dockToggle, getController().getState(), notVeryLow);
        }
        return true;
    }

    private static final String[] strings;

    static {
        String[] decoded = new String[34];
        int count = 0;
        String data = "";
        int dataLength = data.length();
        int chunkLength = '\t';
        int pos = -1;
        int key = 39;
        boolean secondBlock = false;
        // each chunk is preceded by its length; the second block uses another key
        while (true) {
            pos++;
            decoded[count++] = decode(data.substring(pos, pos + chunkLength), key);
            pos += chunkLength;
            if (pos < dataLength) {
                chunkLength = data.charAt(pos);
                continue;
            }
            if (secondBlock) {
                break;
            }
            data = "";
            dataLength = data.length();
            chunkLength = '&';
            pos = -1;
            key = 49;
            secondBlock = true;
        }
        strings = decoded;
    }

    private static String decode(String chunk, int key) {
        char[] chars = chunk.toCharArray();
        int index = 0;
        do {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 15;
                    break;
                case 1:
                    mask = 27;
                    break;
                case 2:
                    mask = 98;
                    break;
                case 3:
                    mask = 14;
                    break;
                case 4:
                    mask = 66;
                    break;
                case 5:
                    mask = 14;
                    break;
                default:
                    mask = 41;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }
}
