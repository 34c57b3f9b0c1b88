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
            Log.log.debug(Log.stackTrace(e));
            Log.log.error(e.getLocalizedMessage());
        }
        return false;
    }

    private void addLayoutToggle() {
        List l = ButtonFactory.listOf(new String[] {strings[29], strings[5], strings[12], strings[0]});
        Messages label = Messages.TOOLBAR_STYLE;
        Messages tip = new Messages(DividerToolbar.strings[16]);
        if (Feature.TOUCH_SCREEN.isEnabled()) {
            label = new Messages(DividerToolbar.strings[3]);
            tip = label;
        }
        layoutToggle = ButtonFactory.createToggleButton(
                label, l, getButtonSize(), "", null, tip, getButtonStyle());
        if (Feature.TOUCH_SCREEN.isEnabled()) {
            layoutToggle.setFont(buttonFont);
        }

        LayoutItemListener listener = new LayoutItemListener(this, getSplitPane(), strings[9], layoutToggle, label, tip);
        layoutToggle.addItemListener(listener);
        add(layoutToggle);
    }

    private void addActionButton() {
        Messages label = Messages.TOOLBAR_STYLE;
        Messages tip = new Messages(DividerToolbar.strings[23]);
        if (Feature.TOUCH_SCREEN.isEnabled()) {
            label = new Messages(DividerToolbar.strings[7]);
            tip = label;
        }
        actionButton = ButtonFactory.createButton(
                label,
                ButtonFactory.listOf(new String[]{strings[13], strings[33], strings[31]}),
                getButtonSize(),
                "", null,
                tip, getButtonStyle());
        if (Feature.TOUCH_SCREEN.isEnabled()) {
            actionButton.setFont(buttonFont);
        }
        actionButton.addActionListener(new ActionHandler(this, Actions.getContext(), strings[27], actionButton));
        add(actionButton);
    }

    private void addView3DToggle() {
        if (Feature.TOUCH_SCREEN.isEnabled() || !Feature.view3D.isEnabled()) {
            return;
        }
        if (dockToggle == null) {
            addDockToggle();
        }
        if (dockToggle != null) {
            add(dockToggle);
        }
        Actions.setViewMode(Actions.getViewMode());
    }

    private void addPanelToggle() {
        if (Feature.TOUCH_SCREEN.isEnabled()) {
            return;
        }
        List l = ButtonFactory.listOf(new String[] {strings[4], strings[26], strings[6]});
        panelToggle = ButtonFactory.createToggleButton(
                Messages.TOOLBAR_STYLE, l, getButtonSize(), "", null, new Messages(DividerToolbar.strings[22]), getButtonStyle());
        if (shouldShowPanelToggle()) {
            panelToggle.addActionListener(e -> Actions.togglePanels());
            add(panelToggle);
        }
    }

    private boolean isToggleAllowed() {
        if (LevelValidator.getKind().equals(EdfKind.DISTRIB)  &&  ! Actions.getEditor().isUnlocked() ) {
            return Feature.isAnyEnabled(Feature.TOUCH_SCREEN, Feature.SMART_ONLY);
        }
        return Feature.isAnyEnabled(Feature.TOUCH_SCREEN, Feature.MSCREATOR, Feature.SMART_ONLY);
    }

    private void addViewToggle() {
        if (isToggleAllowed()) {
            Messages tooltip = new Messages(strings[10]);
            viewToggle = ButtonFactory.createToggleButton(null,
                    ButtonFactory.listOf(new String[] { strings[19], strings[15], strings[25] }),
                    getButtonSize(), "", null, tooltip, getButtonStyle());
            if (FeatureFlags.stretchView) {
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
        if (FeatureFlags.autoSwitch  &&  ! Feature.TOUCH_SCREEN.isEnabled())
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
        leftDividerButton.setToolTipText(Messages2.get(strings[32]));
        getStates();
        leftDividerButton.addActionListener(new DividerListener(this, Actions.getContext(), strings[1], leftDividerButton));
        leftDividerButton.addMouseListener(new DividerMouseListener(this));
        rightDividerButton = (JButton) bspui.getDivider().getComponent(1);
        rightDividerButton.setVisible(false);
        rightDividerButton.setToolTipText(Messages2.get(strings[11]));
        rightDividerButton.addActionListener(new RightDividerListener(this, Actions.getContext(), strings[27], rightDividerButton));
        rightDividerButton.addMouseListener(new RightDividerMouseListener(this));
        if ( AppState.current() != null) {
            setStates(new AppState[4]);
        }
    }

    public void addDockToggle() {
        dockToggle = null;
        if (CollectionUtils.isEmpty(Actions.getViewPanels())) {
            return;
        }
        ViewPanel viewPanel = Actions.getViewPanel(0);
        List l = ButtonFactory.listOf(new String[] {strings[14], strings[17], strings[24] });
        Messages tooltip = new Messages(getController().getDetailLevel() == DetailLevel.VERY_LOW?
                                    DividerToolbar.strings[30] : DividerToolbar.strings[2]);
        dockToggle = ButtonFactory.createToggleButton(Messages.TOOLBAR_STYLE, l, getButtonSize(), "", null, tooltip, getButtonStyle());
        if (dockToggle == null) {
            return;
        }
        dockToggle.setSelected(viewPanel.getDockParent() != null);
        dockToggle.addActionListener(e -> {
            AppState[] states = getStates();
            if (dockToggle.isSelected()) {
                viewPanel.dock();
                dockToggle.setToolTipText(Messages2.get(strings[18]));
                if (states == null) {
                    return;
                }
            }
            dockToggle.setToolTipText(Messages2.get(strings[20]));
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
                panelToggle.setToolTipText(Messages2.get(strings[28]));
                if (states == null) {
                    return;
                }
            }
            panelToggle.setToolTipText(Messages2.get(strings[21]));
        }
    }

    public void toggleLayout() {
        AppState[] states = getStates();

        layoutToggle.setSelected(!layoutToggle.isSelected());
        boolean selected = layoutToggle.isSelected();
        if (selected) {
            layoutToggle.setToolTipText(Messages2.get(strings[8]));
            if (states != null) {
                layoutToggle.setToolTipText(Messages2.get(strings[16]));
            }
        } else {
            layoutToggle.setToolTipText(Messages2.get(strings[16]));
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
        String data = "[L)@\u0011\u0007~F[\rKS)E\u0004Y}Ml$N\u0000Z\u0011J]7ZKMaKWk]\nFb\\U5\u000bJ]7ZKEoQS0]\u0014A_*G\u0016\u0006lIN6\u0006\u0015HiMOkY\u000bN\u001aA_*G\u0016\u0006lIN6\u0006\tHwGI1v\u0007E{M\u00125G\u0002\u001dA_*G\u0016\u0006lIN6\u0006\u0015HiMO\u001aZ\u0000EkKH MKY`O\u0010J]7ZKY|MZ [\u0000GmMO\u001cJ]7ZKEoQS0]KZkDY&]\u0000M \\S*E\u0011@~\u0006D]<F\u0010]\u0014J]7ZKZzZY1J\r\u0007zGS)]\u000cY\u001aJ]7ZKMg^U!L\u0017\u0007|A[-]K]aGP1@\u0015\u001eA_*G\u0016\u0006lIN6\u0006\tHwGI1v\u0016LbM_1L\u0001\u0007~F[\u001aA_*G\u0016\u0006lIN6\u0006\u0015[kNY7L\u000bJk[\u00125G\u0002\u0013A_*G\u0016\u0006lIN6\u0006\u0001FmC\u00125G\u0002\u001bA_*G\u0016\u0006lIN6\u0006\u0016]|MH&A:Kb]YkY\u000bN\u0013J]7ZKEoQS0]K]aGP1@\u0015\u0018A_*G\u0016\u0006lIN6\u0006\u0001FmCc'E\u0010L XR\"\u0010J]7ZKMaKWk\\\u000bMaKW\u0016A_*G\u0016\u0006lIN6\u0006\u0016]|MH&AKY`O\u000eJ]7ZKMaKWkM\nJe\u000fJ]7ZKYoOY6\u0007\r@jM\u0012J]7ZKYoOY6\u0007\u0011FaDH,Y\u0018J]7ZKY|MZ [\u0000GmMOk]\nFb\\U5\u001cA_*G\u0016\u0006lIN6\u0006\u0001FmCc6L\tLm\\Y!\u0007\u0015Gi\u001fA_*G\u0016\u0006lIN6\u0006\u0016]|MH&A:ZkDY&]\u0000M XR\"\u0019A_*G\u0016\u0006lIN6\u0006\u0015HiMO\u001aK\t\\k\u0006L+N\u000bXN O\u0000[kF_ Z\u000fJ]7ZKYoOY6\u0007\u0016Aa_\u0015A_*G\u0016\u0006lIN6\u0006\tHwGI1\u0007\u0015Gi\u0015J]7ZKMaKWkF\u0003O \\S*E\u0011@~#A_*G\u0016\u0006lIN6\u0006\u0015[kNY7L\u000bJk[c6L\tLm\\Y!\u0007\u0015Gi";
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
            data = "\\K!L][qHC7Z\u0001\u0011t[L'\u0011\u0007PwR^:O]WqZO\u0007W\u0016oyYO \u001fWI<Q\u0000\u0010z_X \u0010\u0003M}XO!Z\u001d\\}Mu1S\u0006Z6ND4";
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
