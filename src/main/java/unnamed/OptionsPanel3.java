package unnamed;

import annotations.Nullable;

import java.util.List;

import javax.swing.JRadioButton;

public class OptionsPanel3 extends BasePanel
{
    private static final long serialVersionUID = 1L;
    private JRadioButton primaryButton;
    private JRadioButton secondaryButton;
    private JRadioButton tertiaryButton;
    private JRadioButton quaternaryButton;
    @Nullable
    private JRadioButton flagButton;
    @Nullable
    private JRadioButton gridButton;
    @Nullable
    private JRadioButton rotateButton;
    @Nullable
    private SettingsPanel gridPanel;
    @Nullable
    private SettingsPanel rotatePanel;
    private static final String[] labels;

    OptionsPanel3(AppContext6 svc, int buttonSize) {
        super(svc, buttonSize);
        buildLayout();
    }

    @Nullable
    public JRadioButton getGridButton() {
        return this.gridButton;
    }

    @Override
    public final boolean buildLayout() {
        addPrimaryButton();
        addSecondaryButton();
        addTertiaryButton();
        addQuaternaryButton();
        addFlagButton();
        addGridButton();
        addRotateButton();
        return true;
    }

    public void addPrimaryButton() {
        if (Feature.TOUCH_SCREEN.isEnabled()) {
            this.primaryButton = null;
            return;
        }
        final List icons = ButtonFactory.loadIcons(new String[] {OptionsPanel3.labels[7], OptionsPanel3.labels[20], OptionsPanel3.labels[5]});
        this.primaryButton = ButtonFactory.createRadioButton(Messages.NONE, icons, this.getButtonGroup(), null, null, new Messages(OptionsPanel3.labels[18]), getButtonSize());
        this.primaryButton.addActionListener(e -> this.actions.togglePrimary());
        this.add(this.primaryButton);
    }

    public void addSecondaryButton() {
        if (Feature.TOUCH_SCREEN.isEnabled()) {
            this.secondaryButton = null;
            return;
        }
        final List icons = ButtonFactory.loadIcons(new String[] {OptionsPanel3.labels[8], OptionsPanel3.labels[1], OptionsPanel3.labels[26]});
        this.secondaryButton = ButtonFactory.createRadioButton(Messages.NONE, icons, this.getButtonGroup(), null, null, new Messages(OptionsPanel3.labels[16]), getButtonSize());
        this.secondaryButton.addActionListener(e -> this.actions.toggleSecondary());
        this.add(this.secondaryButton);
    }

    public void addTertiaryButton() {
        if (this.isOptionEnabled() && !Feature.TOUCH_SCREEN.isEnabled()) {
            final List icons = ButtonFactory.loadIcons(new String[] {OptionsPanel3.labels[28], OptionsPanel3.labels[6], OptionsPanel3.labels[25], OptionsPanel3.labels[10]});
            this.tertiaryButton = ButtonFactory.createRadioButton(Messages.NONE, icons, this.getButtonGroup(), null, null, new Messages(OptionsPanel3.labels[30]), getButtonSize());
            this.tertiaryButton.addActionListener(e -> this.actions.toggleTertiary());
            this.add(this.tertiaryButton);
            return;
        }
        this.tertiaryButton = null;
    }

    public void addQuaternaryButton() {
        if (AppContext2.quaternaryOptionAvailable && !Feature.TOUCH_SCREEN.isEnabled()) {
            final List icons = ButtonFactory.loadIcons(new String[] {OptionsPanel3.labels[31], OptionsPanel3.labels[19], OptionsPanel3.labels[21], OptionsPanel3.labels[15]});
            this.quaternaryButton = ButtonFactory.createRadioButton(Messages.NONE, icons, this.getButtonGroup(), null, null, new Messages(OptionsPanel3.labels[12]), getButtonSize());
            this.quaternaryButton.addActionListener(e -> this.actions.toggleQuaternary());
            this.quaternaryButton.setVisible(AppContext4.getInstance().isQuaternaryVisible());
            this.add(this.quaternaryButton);
            return;
        }
        this.quaternaryButton = null;
    }

    public void addFlagButton() {
        if (!this.getContext().isRestricted() && !Feature.TOUCH_SCREEN.isEnabled()) {
            final List icons = ButtonFactory.loadIcons(new String[] {OptionsPanel3.labels[27], OptionsPanel3.labels[24], OptionsPanel3.labels[3]});
            this.flagButton = ButtonFactory.createRadioButton(Messages.NONE, icons, this.getButtonGroup(), null, null, new Messages(OptionsPanel3.labels[11]), getButtonSize());
            this.flagButton.addActionListener(e -> this.actions.toggleFlag());
            final SceneOverlay overlayData = SceneOverlay.getInstance();
            this.flagButton.setSelected(overlayData.isPinned());
            this.add(this.flagButton);
            return;
        }
        this.flagButton = null;
    }

    public void addGridButton() {
        if (!this.getContext().isRestricted() && !Feature.TOUCH_SCREEN.isEnabled()) {
            final List icons = ButtonFactory.loadIcons(new String[] {OptionsPanel3.labels[2], OptionsPanel3.labels[29], OptionsPanel3.labels[4]});
            this.gridButton = ButtonFactory.createRadioButton(Messages.NONE, icons, this.getButtonGroup(), null, null, new Messages(OptionsPanel3.labels[22]), getButtonSize());
            this.gridButton.addActionListener(e -> this.actions.toggleGrid());
            this.gridPanel = new SettingsPanel(this.getContext(), OptionsPanel3.labels[9]);
            this.gridPanel.setVisible(false);
            this.add(this.gridButton);
            return;
        }
        this.gridButton = null;
        this.gridPanel = null;
    }

    public void addRotateButton() {
        if (!this.getContext().isRestricted() && !Feature.TOUCH_SCREEN.isEnabled()) {
            final List icons = ButtonFactory.loadIcons(new String[] {OptionsPanel3.labels[14], OptionsPanel3.labels[13], OptionsPanel3.labels[23]});
            this.rotateButton = ButtonFactory.createRadioButton(Messages.NONE, icons, this.getButtonGroup(), null, null, new Messages(OptionsPanel3.labels[17]), getButtonSize());
            this.rotateButton.addActionListener(e -> this.actions.toggleRotate());
            this.rotatePanel = new SettingsPanel(this.getContext(), OptionsPanel3.labels[0]);
            this.rotatePanel.setVisible(false);
            this.add(this.rotateButton);
            return;
        }
        this.rotateButton = null;
        this.rotatePanel = null;
    }

    private boolean isOptionEnabled() {
        return AppContext2.tertiaryOptionAvailable && !Feature.TOUCH_SCREEN.isEnabled();
    }

    public void setFlag(final boolean selected) {
        if (!this.secondaryButton.isEnabled()) {
            return;
        }
        this.getContext().setSecondaryOption(selected);
        this.refreshSelection(null);
    }

    private boolean hasGridPanels() {
        return this.gridButton != null && this.rotateButton != null;
    }

    public void refreshSelection(final String kind) {
        if (!this.getContext().isReady()) {
            return;
        }
        final SceneOverlay overlayData = SceneOverlay.getInstance();
        if (this.primaryButton != null) {
            this.primaryButton.setSelected(this.getContext().isPrimaryOption());
        }
        if (this.secondaryButton != null) {
            this.secondaryButton.setSelected(this.getContext().isSecondaryOption());
            this.secondaryButton.setEnabled(this.getContext().getModel().getItemCount() > 1);
        }
        if (this.tertiaryButton != null) {
            this.tertiaryButton.setSelected(this.getContext().isTertiaryOption());
        }
        if (this.quaternaryButton != null) {
            this.quaternaryButton.setSelected(this.getContext().isQuaternaryOption());
        }
        if (this.flagButton != null) {
            this.flagButton.setSelected(overlayData.isPinned());
        }
        this.updateGridPanels();
        if (kind == null) {
            return;
        }
        if (this.secondaryButton != null) {
            this.secondaryButton.setEnabled(!this.getContext().isLocked());
        }
    }

    public void updateGridPanels() {
        final AppState[] states = BasePanel.getAppStates();
        if (!this.hasGridPanels()) {
            return;
        }
        final SceneOverlay overlayData = SceneOverlay.getInstance();
        final ChildSelector selectedObject = AppContext5.getSelectedObject();
        final boolean hasObject = selectedObject != null;
        final Mode[] supportedModes = (selectedObject != null) ? selectedObject.getSupportedModes() : new Mode[0];
        if (!hasObject || ArrayHelper.isEmpty(supportedModes)) {
            this.gridButton.setSelected(false);
            this.gridButton.setEnabled(false);
            this.gridPanel.setVisible(false);
            this.rotateButton.setSelected(false);
            this.rotateButton.setEnabled(false);
            this.rotatePanel.setVisible(false);
        }
        int index = 0;
        // With app states present, the first mode is handled before the bounds check
        boolean checkBounds = states == null;
        while (!checkBounds || index < supportedModes.length) {
            checkBounds = true;
            switch (supportedModes[index]) {
                case ROTATE: {
                    this.rotateButton.setEnabled(true);
                    if (states != null) {
                        this.gridButton.setEnabled(true);
                    }
                    break;
                }
                case TRANSLATE: {
                    this.gridButton.setEnabled(true);
                    break;
                }
                default: {
                    break;
                }
            }
            index++;
        }
        boolean showGrid = false;
        boolean showRotate = false;
        if (overlayData != null) {
            switch (overlayData.mode) {
                case ROTATE: {
                    showRotate = hasObject;
                    if (states != null) {
                        showGrid = hasObject;
                    }
                    break;
                }
                case TRANSLATE: {
                    showGrid = hasObject;
                    break;
                }
                default: {
                    break;
                }
            }
        }
        this.gridButton.setSelected(showGrid);
        if (showGrid) {
            this.gridPanel.attachTo(this.gridButton);
        }
        this.gridPanel.setVisible(showGrid);
        this.rotateButton.setSelected(showRotate);
        if (showRotate) {
            this.rotatePanel.attachTo(this.rotateButton);
        }
        this.rotatePanel.setVisible(showRotate);
    }

    static {
        // Decodes the label table from two length-prefixed data strings
        final String[] decoded = new String[32];
        int count = 0;
        String data = "";
        int dataLength = data.length();
        char chunkLength = '\b';
        int offset = -1;
        int key = 105;
        boolean secondTable = false;
        while (true) {
            offset++;
            final String chunk = data.substring(offset, offset + chunkLength);
            final char[] chars = chunk.toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0: {
                        mask = 42;
                        break;
                    }
                    case 1: {
                        mask = 113;
                        break;
                    }
                    case 2: {
                        mask = 46;
                        break;
                    }
                    case 3: {
                        mask = 69;
                        break;
                    }
                    case 4: {
                        mask = 99;
                        break;
                    }
                    case 5: {
                        mask = 64;
                        break;
                    }
                    default: {
                        mask = 75;
                        break;
                    }
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            offset += chunkLength;
            if (offset < dataLength) {
                chunkLength = data.charAt(offset);
                continue;
            }
            if (secondTable) {
                break;
            }
            data = "";
            dataLength = data.length();
            chunkLength = '(';
            offset = -1;
            key = 58;
            secondTable = true;
        }
        labels = decoded;
    }
}
