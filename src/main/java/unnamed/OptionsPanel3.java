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
        final List icons = ButtonFactory.listOf(new String[] {OptionsPanel3.labels[7], OptionsPanel3.labels[20], OptionsPanel3.labels[5]});
        this.primaryButton = ButtonFactory.createRadioButton(Messages.TOOLBAR_STYLE, icons, this.getButtonGroup(), null, null, new Messages(OptionsPanel3.labels[18]), getButtonSize());
        this.primaryButton.addActionListener(e -> this.actions.togglePrimary());
        this.add(this.primaryButton);
    }

    public void addSecondaryButton() {
        if (Feature.TOUCH_SCREEN.isEnabled()) {
            this.secondaryButton = null;
            return;
        }
        final List icons = ButtonFactory.listOf(new String[] {OptionsPanel3.labels[8], OptionsPanel3.labels[1], OptionsPanel3.labels[26]});
        this.secondaryButton = ButtonFactory.createRadioButton(Messages.TOOLBAR_STYLE, icons, this.getButtonGroup(), null, null, new Messages(OptionsPanel3.labels[16]), getButtonSize());
        this.secondaryButton.addActionListener(e -> this.actions.toggleSecondary());
        this.add(this.secondaryButton);
    }

    public void addTertiaryButton() {
        if (this.isOptionEnabled() && !Feature.TOUCH_SCREEN.isEnabled()) {
            final List icons = ButtonFactory.listOf(new String[] {OptionsPanel3.labels[28], OptionsPanel3.labels[6], OptionsPanel3.labels[25], OptionsPanel3.labels[10]});
            this.tertiaryButton = ButtonFactory.createRadioButton(Messages.TOOLBAR_STYLE, icons, this.getButtonGroup(), null, null, new Messages(OptionsPanel3.labels[30]), getButtonSize());
            this.tertiaryButton.addActionListener(e -> this.actions.toggleTertiary());
            this.add(this.tertiaryButton);
            return;
        }
        this.tertiaryButton = null;
    }

    public void addQuaternaryButton() {
        if (AppContext2.quaternaryOptionAvailable && !Feature.TOUCH_SCREEN.isEnabled()) {
            final List icons = ButtonFactory.listOf(new String[] {OptionsPanel3.labels[31], OptionsPanel3.labels[19], OptionsPanel3.labels[21], OptionsPanel3.labels[15]});
            this.quaternaryButton = ButtonFactory.createRadioButton(Messages.TOOLBAR_STYLE, icons, this.getButtonGroup(), null, null, new Messages(OptionsPanel3.labels[12]), getButtonSize());
            this.quaternaryButton.addActionListener(e -> this.actions.toggleQuaternary());
            this.quaternaryButton.setVisible(AppContext4.getContext().isQuaternaryVisible());
            this.add(this.quaternaryButton);
            return;
        }
        this.quaternaryButton = null;
    }

    public void addFlagButton() {
        if (!this.getContext().isRestricted() && !Feature.TOUCH_SCREEN.isEnabled()) {
            final List icons = ButtonFactory.listOf(new String[] {OptionsPanel3.labels[27], OptionsPanel3.labels[24], OptionsPanel3.labels[3]});
            this.flagButton = ButtonFactory.createRadioButton(Messages.TOOLBAR_STYLE, icons, this.getButtonGroup(), null, null, new Messages(OptionsPanel3.labels[11]), getButtonSize());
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
            final List icons = ButtonFactory.listOf(new String[] {OptionsPanel3.labels[2], OptionsPanel3.labels[29], OptionsPanel3.labels[4]});
            this.gridButton = ButtonFactory.createRadioButton(Messages.TOOLBAR_STYLE, icons, this.getButtonGroup(), null, null, new Messages(OptionsPanel3.labels[22]), getButtonSize());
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
            final List icons = ButtonFactory.listOf(new String[] {OptionsPanel3.labels[14], OptionsPanel3.labels[13], OptionsPanel3.labels[23]});
            this.rotateButton = ButtonFactory.createRadioButton(Messages.TOOLBAR_STYLE, icons, this.getButtonGroup(), null, null, new Messages(OptionsPanel3.labels[17]), getButtonSize());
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
        if (this.secondaryButton == null || !this.secondaryButton.isEnabled()) {
            return;
        }
        this.getContext().setSecondaryOption(selected);
        this.refreshSelection(null);
    }

    private boolean hasGridPanels() {
        return this.gridButton != null && this.rotateButton != null;
    }

    /** Brings the option buttons up to date with the window and the selection, then lays the bar out anew. */
    @Override
    public boolean refresh() {
        this.refreshSelection(null);
        return super.refresh();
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
        final ChildSelector selectedObject = AppContext5.getSelector();
        final boolean hasObject = selectedObject != null;
        final Mode[] supportedModes = (selectedObject != null) ? selectedObject.getSupportedModes() : new Mode[0];
        if (!hasObject || CollectionUtils.isEmpty(supportedModes)) {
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
        String data = "\u0011w3M~@M-\u001d*{(By\u0006M3l.CdZ\r0}$CdM}!t2I$YL$\u0016*{(By\u0006M3l.CdZ\r$j.H$YL$\u001e*{(By\u0006M3l.CdZ\r3q)syLN&{3In\u0007R-\u007f\u001f*{(By\u0006M3l.CdZ\r$j.HUZG/}$XoM\u000c3v  *{(By\u0006M3l.CdZ\r%q5_~vQ&t\"O~LFmh)K\u001c*{(By\u0006M3l.CdZ\r7p.^nv@/m\"\u0002zGE\u0017*{(By\u0006M3l.CdZ\r%q5_~\u0007R-\u007f\u0018*{(By\u0006M3l.CdZ\r0}$CdM\u000c3v \u0004\u0004j.H\u001a*{(By\u0006M3l.CdZ\r7p.^nvM-67Bm\u0013,h3EeGQmh.B$]M,t3Ez\u0016,h3EeGQm~(Yx]Jml(Cf]K3\u001d*{(By\u0006M3l.CdZ\r1w3M~L}!t2I$YL$\u0018*{(By\u0006M3l.CdZ\r1w3M~L\u000c3v \u001b*{(By\u0006M3l.CdZ\r%w2^~A},vi\\dN\u0016,h3EeGQmk\"OeGFml(Cf]K3\u0016,h3EeGQmj(Xk]Gml(Cf]K3\u0015,h3EeGQm~.^y]\u000c7w(@~@R\u001d*{(By\u0006M3l.CdZ\r%w2^~A}!t2I$YL$\u001c*{(By\u0006M3l.CdZ\r%q5_~v@/m\"\u0002zGE!*{(By\u0006M3l.CdZ\r%w2^~A}0}+Ii]G'67Bm";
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
            data = "\u007f;`\u00166\u0014\u0002>,f\u0016=T\u0005\u007f$x\u000b0\n_}$b\u001a\n\u001f\u001du(`\u00166\u0014>~\u000cf\u0016=!y({\u0011*U\u001e`?}\u00107\t^b$`\u001e-\u001f.c.x\u001a:\u000e\u0014ted\u0011>\u001ay({\u0011*U\u001e`?}\u00107\t^`\"z ;\u0016\u0004ued\u0011> y({\u0011*U\u001e`?}\u00107\t^d#}\r=%\u0002u'q\u001c-\u001f\u0015>;z\u0018!y({\u0011*U\u001e`?}\u00107\t^c.w\u00107\u001e.c.x\u001a:\u000e\u0014ted\u0011>\u0015y({\u0011*U\u001e`?}\u00107\t^`\"zQ)\u0014\u0016\u0017y({\u0011*U\u001e`?}\u00107\t^d#}\r=T\u0001~,\u001by({\u0011*U\u001e`?}\u00107\t^w9}\u001b\u0006\u0018\u001de.:\u000f7\u001d\u0015\u007f;`\u00166\u0014\u0002>?|\u0016+\u001e_d${\u0013-\u0013\u0001\u0018y({\u0011*U\u001e`?}\u00107\t^v$a\r-\u0012_`%s";
            dataLength = data.length();
            chunkLength = '(';
            offset = -1;
            key = 58;
            secondTable = true;
        }
        labels = decoded;
    }
}
