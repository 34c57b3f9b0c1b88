package unnamed;

import annotations.NotNull;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Path;
import java.util.Objects;
import java.util.Optional;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.colorchooser.AbstractColorChooserPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import net.miginfocom.swing.MigLayout;

public class ViewSettingsDialog extends JDialog implements KeyFilter {

    static private int selectedTab = 0;
    private static final long serialVersionUID = 1L;
    private @NotNull AppContext6 context;

    private JPanel contentPanel;
    private JTabbedPane tabs;
    private JPanel generalPanel;
    private JRadioButton perspectiveRadio;
    private JRadioButton orthographicRadio;
    private JRadioButton planRadio;
    private JPanel modePanel;
    private JPanel orthoPanel;
    private JPanel settingsPanel;
    private JPanel sizePanel;
    private JPanel measurePanel;
    private JPanel scenePanel;
    private ScriptPanel scriptPanel;
    private JPanel perspectivePanel;
    private ChoiceBox viewCombo;
    private JCheckBox secondCheck;
    private JCheckBox firstCheck;
    private JComboBox<Object> modeCombo;
    private JSlider heightSlider;
    private JSlider depthSlider;
    private JSlider lineSlider;
    private JSlider spacingSlider;
    private JSlider pitchSlider;
    private JSlider wallSlider;
    private JSlider levelSlider;
    private JSlider alphaSlider;
    private JSlider thicknessSlider;
    private JSlider opacitySlider;
    JSlider ratioSlider;
    private JSlider minorSlider;
    private JSlider majorSlider;
    JSlider detailSlider;
    JSlider maxHeightSlider;
    JSlider maxWidthSlider;

    private boolean updating = false;
    private ActionListener escapeListener = event -> dispose();
    private ToolDialog overlayDialog;
    private JLabel hintLabel;

    private static AppState[] flagArray;
    private static final String[] strings;

    @Override
    public void doLayout() {
        setMinimumSize(new Dimension(430, 450));
        super.doLayout();
    }

    private @NotNull AppContext3 getModel() {
        return context.getModel();
    }

    public ViewSettingsDialog(final JFrame frame, final @NotNull AppContext6 appContext) {
        super(frame);

        context = Objects.requireNonNull(appContext, strings[75]);

        setModalExclusionType(Dialog.ModalExclusionType.TOOLKIT_EXCLUDE);

        final KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        final String titleKey = strings[57];

        getRootPane().registerKeyboardAction(escapeListener, escapeKeyStroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
        try {
            setSize(437, 500);
            setLocationRelativeTo(appContext.getParentComponent());
            setTitle(Localization.get(titleKey));
            setDefaultCloseOperation(DISPOSE_ON_CLOSE);
            {
                setResizable(true);
            }
            {
                contentPanel = new JPanel();
                contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
                contentPanel.setLayout(new BorderLayout(0, 0));
                setContentPane(contentPanel);
            }
            tabs = new JTabbedPane(SwingConstants.TOP);
            tabs.setBorder(null);
            contentPanel.add(tabs, strings[60]);

            perspectiveRadio = new JRadioButton(Localization.get(strings[125]));
            orthographicRadio = new JRadioButton(Localization.get(strings[131]));
            planRadio = new JRadioButton(Localization.get(strings[12]));
            modePanel = new JPanel();
            modePanel.setBorder(null);

            buildGeneralTab();

            buildDisplayTab();

            if (!ExportFormat.TOUCH_SCREEN.isEnabled()) {
                addPreviewTab();
                addFeatureTab();
                addComponentTab();
                addOverlayTab();
            }
            addSceneTab();
            addExpertTab();

            tabs.addChangeListener(this::onTabChanged);

            refreshControls();
            updateVisibility();
        } catch (final Exception e) {
            Log.log.error(Log.describe(e));
        }
    }

    public static JColorChooser createColorChooser() {
        JColorChooser colorChooser = new JColorChooser();
        JPanel panel = new JPanel();
        colorChooser.setPreviewPanel(panel);
        AbstractColorChooserPanel[] panels = colorChooser.getChooserPanels();
        AbstractColorChooserPanel[] arr = panels;
        int len = panels.length;

        for (int i = 0; i < len; ++i) {
            AbstractColorChooserPanel cp = arr[i];
            String name = cp.getDisplayName();
            if (name.equals(strings[116]) || name.equals(strings[73]) || name.equals(strings[22])
                    || name.equals(strings[79]) || name.equals(strings[33])) {
                colorChooser.removeChooserPanel(cp);
            }
        }
        return colorChooser;
    }

    private void buildGeneralTab() {
        generalPanel = new JPanel();
        generalPanel.setBorder(null);
        tabs.addTab(Localization.get(strings[15]), null, generalPanel, null);
        generalPanel.setLayout(new MigLayout(strings[30], strings[8], strings[103]));

        settingsPanel = new JPanel();
        settingsPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.RAISED, null, null), Localization.get(strings[14]), TitledBorder.LEADING, TitledBorder.TOP, null));
        generalPanel.add(settingsPanel, strings[138]);
        settingsPanel.setLayout(new MigLayout("", strings[134], strings[65]));

        settingsPanel.add(modePanel, strings[120]);
        ButtonGroup modeGroup = new ButtonGroup();

        modePanel.setLayout(new MigLayout(strings[43], strings[104], strings[92]));
        modePanel.add(perspectiveRadio, strings[102]);
        perspectiveRadio.setSelected(true);
        modeGroup.add(perspectiveRadio);

        modePanel.add(orthographicRadio, strings[142]);
        modeGroup.add(orthographicRadio);

        modePanel.add(planRadio, strings[82]);
        modeGroup.add(planRadio);
        perspectivePanel = new JPanel();
        settingsPanel.add(perspectivePanel, strings[23]);
        perspectivePanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
        perspectivePanel.setLayout(new MigLayout("", strings[93], strings[121]));

        final JLabel heightCaption = new JLabel(Localization.get(strings[95]));
        perspectivePanel.add(heightCaption, strings[35]);
        heightCaption.setToolTipText(Localization.get(strings[78]));
        heightSlider = new JSlider(20, 250);
        heightSlider.addChangeListener(new HeightSliderListener(this));
        SliderLabels.install(heightSlider, integer -> new UnitConverter<>(LengthUnit.CENTIMETER, integer).format(0));

        perspectivePanel.add(heightSlider, strings[99]);

        final JLabel modeCaption = new JLabel(Localization.get(strings[139]));
        perspectivePanel.add(modeCaption, strings[159]);

        modeCombo = new JComboBox<>();
        perspectivePanel.add(modeCombo, strings[88]);
        modeCombo.addItem(Localization.get(strings[136]));
        modeCombo.addItem(Localization.get(strings[105]));
        modeCombo.addActionListener(e -> pushSettings());

        measurePanel = new JPanel();
        settingsPanel.add(measurePanel, strings[124]);
        measurePanel.setBorder(null);
        measurePanel.setLayout(new MigLayout("", strings[126], strings[18]));

        final JCheckBox snapCheck = new JCheckBox(Localization.get(strings[27]));
        snapCheck.setEnabled(false);
        measurePanel.add(snapCheck, strings[115]);

        final JCheckBox snapCheck2 = new JCheckBox(Localization.get(strings[118]));
        snapCheck2.setEnabled(true);
        snapCheck2.setSelected(UserPreferences.isOptionEnabled());
        measurePanel.add(snapCheck2, strings[70]);
        snapCheck2.addActionListener(e -> UserPreferences.setOptionEnabled(snapCheck2.isSelected()));
        JLabel wallCaption = new JLabel(Localization.get(strings[5]));
        wallCaption.setToolTipText(Localization.get(strings[130]));
        measurePanel.add(wallCaption, strings[28]);
        wallSlider = new JSlider(10, 300);
        wallSlider.addChangeListener(new WallSliderListener(this));
        SliderLabels.install(wallSlider, integer -> new UnitConverter<>(LengthUnit.METRE, integer * 0.1F).format(1));

        measurePanel.add(wallSlider, strings[36]);
        final JLabel levelCaption = new JLabel(Localization.get(strings[132]));
        levelCaption.setToolTipText(Localization.get(strings[89]));
        measurePanel.add(levelCaption, strings[148]);
        levelSlider = new JSlider(0, 40);
        levelSlider.addChangeListener(new LevelSliderListener(this));
        SliderLabels.install(levelSlider, integer -> new UnitConverter<>(LengthUnit.METRE, integer).format(1));

        measurePanel.add(levelSlider, strings[101]);
        orthoPanel = new JPanel();
        orthoPanel.setBorder(
                new EtchedBorder(EtchedBorder.LOWERED, null, null));
        settingsPanel.add(orthoPanel, strings[106]);
        orthoPanel.setLayout(new MigLayout("", strings[149], strings[151]));
        viewCombo = new ChoiceBox();
        viewCombo.setEditable(false);
        viewCombo.loadItems(strings[110]);
        viewCombo.setSelectedIndex(0);
        viewCombo.setFont(new Font(strings[147], Font.BOLD, 12));
        viewCombo.addActionListener(e -> pushSettings());
        orthoPanel.add(viewCombo, strings[113]);
        firstCheck = new JCheckBox(Localization.get(strings[140]));
        firstCheck.addChangeListener(new FirstCheckListener(this));
        orthoPanel.add(firstCheck, strings[34]);
        secondCheck = new JCheckBox(Localization.get(strings[156]));
        secondCheck.setHorizontalAlignment(SwingConstants.TRAILING);
        secondCheck.addChangeListener(new SecondCheckListener(this));
        orthoPanel.add(secondCheck, strings[6]);
        final JCheckBox asBackgroundCheck = new JCheckBox(Localization.get(strings[32]));
        orthoPanel.add(asBackgroundCheck, strings[81]);
        asBackgroundCheck.setVisible(false);
        final JLabel pitchCaption = new JLabel(Localization.get(strings[61]));
        pitchCaption.setToolTipText(Localization.get(strings[154]));
        orthoPanel.add(pitchCaption, strings[68]);
        pitchSlider = new JSlider(1, 100);
        pitchSlider.addChangeListener(new PitchSliderListener(this));
        SliderLabels.install(pitchSlider, integer -> new UnitConverter<>(LengthUnit.CENTIMETER, 10 * integer).format(0));

        orthoPanel.add(pitchSlider, strings[37]);
        planRadio.addActionListener(e -> applyPerspective(false));
        orthographicRadio.addActionListener(e -> applyPerspective(true));
        perspectiveRadio.addActionListener(e -> applyPerspective(true));

        sizePanel = new JPanel();
        sizePanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.RAISED, null, null), Localization.get(strings[55]), TitledBorder.LEADING, TitledBorder.TOP, null));
        generalPanel.add(sizePanel, strings[87]);
        sizePanel.setLayout(new MigLayout("", strings[157], strings[141]));
        JLabel depthCaption = new JLabel(Localization.get(strings[52]));
        depthCaption.setToolTipText(Localization.get(strings[4]));
        sizePanel.add(depthCaption, strings[66]);
        JLabel sizeLabel = new JLabel(Localization.get(strings[46]));
        sizeLabel.setHorizontalAlignment(SwingConstants.LEFT);
        sizePanel.add(sizeLabel, strings[117]);
        sizeLabel.setToolTipText(Localization.get(strings[38]));
        depthSlider = new JSlider(20, 250);
        SliderLabels.install(depthSlider, integer -> new UnitConverter<>(LengthUnit.CENTIMETER, integer).format(0));
        sizePanel.add(depthSlider, strings[112]);
        depthSlider.addChangeListener(new DepthSliderListener(this));
        lineSlider = new JSlider(1, 10);
        SliderLabels.install(lineSlider);
        sizePanel.add(lineSlider, strings[129]);
        lineSlider.addChangeListener(new LineSliderListener(this));
        JLabel lineWidthLabel = new JLabel(Localization.get(strings[20]));
        lineWidthLabel.setToolTipText(Localization.get(strings[41]));
        sizePanel.add(lineWidthLabel, strings[53]);
        spacingSlider = new JSlider(1, 10);
        SliderLabels.install(spacingSlider);
        spacingSlider.addChangeListener(new SpacingSliderListener(this));
        sizePanel.add(spacingSlider, strings[54]);
        generalPanel.setBounds(0, 0, 425, 500);

    }

    private void applyPerspective(boolean perspective) {
        updateVisibility();
        context.setPerspectiveView(perspective);
        context.setPerspectiveCamera(perspective);
        pushSettings();
    }

    private void buildDisplayTab() {
        JPanel displayPanel = new JPanel();
        tabs.addTab(Localization.get(strings[109]), null, displayPanel, null);
        displayPanel.setLayout(new MigLayout(strings[137], strings[74], strings[84]));
        JPanel placeholderPanel = new JPanel();
        displayPanel.add(placeholderPanel, strings[111]);

        JPanel limitsPanel = new JPanel();
        limitsPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.RAISED, null, null), Localization.get(strings[25]), TitledBorder.LEADING, TitledBorder.TOP, null));

        displayPanel.add(limitsPanel, strings[51]);
        limitsPanel.setLayout(new MigLayout("", strings[3], strings[85]));
        JLabel maxHeightLabel = new JLabel(Localization.get(strings[123]));
        maxHeightLabel.setToolTipText(Localization.get(strings[56]));
        limitsPanel.add(maxHeightLabel, strings[66]);
        JLabel maxWidthLabel = new JLabel(Localization.get(strings[158]));
        maxWidthLabel.setToolTipText(Localization.get(strings[155]));
        maxWidthLabel.setHorizontalAlignment(SwingConstants.LEFT);
        limitsPanel.add(maxWidthLabel, strings[117]);
        maxHeightSlider = new JSlider(1, GameOptions.getPrimaryCount());
        SliderLabels.install(maxHeightSlider, integer -> new UnitConverter<>(LengthUnit.METRE, integer).format(0));
        maxHeightSlider.addChangeListener(new MaxHeightSliderListener(this));
        limitsPanel.add(maxHeightSlider, strings[112]);
        maxWidthSlider = new JSlider(1, GameOptions.getSecondaryCount());
        SliderLabels.install(maxWidthSlider, integer -> new UnitConverter<>(LengthUnit.METRE, integer).format(0));
        maxWidthSlider.addChangeListener(new MaxWidthSliderListener(this));
        limitsPanel.add(maxWidthSlider, strings[7]);
        JPanel qualityPanel = new JPanel();
        displayPanel.add(qualityPanel, strings[108]);
        qualityPanel.setLayout(new MigLayout("", strings[164], strings[59]));
        PropertyMap properties = getModel().getProperties();
        DisplayMode mode = DisplayMode.DEFAULT;
        if (properties != null) {
            mode = EngineOptions.parseDisplayMode(properties.getString((Object) strings[1], DisplayMode.DEFAULT.toString()));
        }

        boolean hasAreas = false;
        final ProjectInfo info = AppContext5.getProjectInfo();
        if (info.getSite() != null) {
            hasAreas = info.getSite().hasLocalAreas();
        }
        if (!hasAreas && (mode == DisplayMode.DISPLAY_ATTACHED_SITE_LOCAL_AREAS || mode == DisplayMode.DISPLAY_NEAREST_SITE_LOCAL_AREAS)) {
            mode = DisplayMode.DEFAULT;
        }

        JLabel modeLabel = new JLabel(Localization.get(strings[107]));
        qualityPanel.add(modeLabel, strings[146]);
        if (!hasAreas) {
            modeLabel.setText(Localization.get(strings[152]));
        }
        JRadioButton[] buttons = new JRadioButton[4];
        JRadioButton mode2 = new JRadioButton(Localization.get(strings[10]));
        qualityPanel.add(mode2, strings[64]);
        mode2.setEnabled(true);
        buttons[0] = mode2;
        JRadioButton mode3 = new JRadioButton(Localization.get(strings[0]));
        qualityPanel.add(mode3, strings[62]);
        mode3.setEnabled(true);
        buttons[1] = mode3;
        JRadioButton mode4 = new JRadioButton(Localization.get(strings[71]));
        qualityPanel.add(mode4, strings[77]);
        mode4.setEnabled(hasAreas);
        buttons[2] = mode4;
        JRadioButton mode5 = new JRadioButton(Localization.get(strings[86]));
        qualityPanel.add(mode5, strings[49]);
        mode5.setEnabled(hasAreas);
        buttons[3] = mode5;

        final ButtonGroup modeGroup = new ButtonGroup();
        for (JRadioButton button : buttons) {
            modeGroup.add(button);
        }
        if (mode.getIndex() > 0) {
            buttons[mode.getIndex() - 1].setSelected(true);
        }

        JPanel shadingPanel = new JPanel();
        shadingPanel.setLayout(null);
        shadingPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null), Localization.get(strings[40]), TitledBorder.LEADING, TitledBorder.TOP, null));

        displayPanel.add(shadingPanel, strings[119]);
        shadingPanel.setVisible(false);
        JLabel shaderLabel = new JLabel(Localization.get(strings[150]));
        shaderLabel.setToolTipText(Localization.get(strings[80]));
        shaderLabel.setBounds(10, 77, 64, 14);
        shadingPanel.add(shaderLabel);
        ChoiceBox shaderCombo = new ChoiceBox();
        shaderCombo.setSelectedIndex(0);
        shaderCombo.loadItems(strings[48]);
        shaderCombo.setFont(new Font(strings[162], Font.BOLD, 12));
        shaderCombo.setEditable(false);
        shaderCombo.setBounds(10, 20, 218, 20);
        shadingPanel.add(shaderCombo);
        JCheckBox transparentBackCheck = new JCheckBox(Localization.get(strings[143]));
        transparentBackCheck.setBounds(253, 20, 58, 23);
        shadingPanel.add(transparentBackCheck);
        JCheckBox sketchCheck = new JCheckBox(Localization.get(strings[63]));
        sketchCheck.setHorizontalAlignment(SwingConstants.TRAILING);
        sketchCheck.setBounds(313, 20, 70, 23);
        shadingPanel.add(sketchCheck);
        JLabel alphaLabel = new JLabel(Localization.get(strings[47]));
        alphaLabel.setToolTipText(Localization.get(strings[31]));
        alphaLabel.setBounds(10, 54, 55, 14);
        shadingPanel.add(alphaLabel);
        alphaSlider = new JSlider(1, 100);
        alphaSlider.setBounds(70, 51, 330, 20);
        SliderLabels.install(alphaSlider);
        shadingPanel.add(alphaSlider);
        thicknessSlider = new JSlider(1, 30);
        thicknessSlider.setBounds(70, 74, 330, 20);
        SliderLabels.install(thicknessSlider);
        shadingPanel.add(thicknessSlider);
        opacitySlider = new JSlider(1, 10);
        opacitySlider.setBounds(70, 97, 330, 20);
        SliderLabels.install(opacitySlider);
        shadingPanel.add(opacitySlider);
        JLabel opacityLabel = new JLabel(Localization.get(strings[69]));
        opacityLabel.setToolTipText(Localization.get(strings[45]));
        opacityLabel.setBounds(10, 100, 64, 14);
        shadingPanel.add(opacityLabel);
        JSlider gammaSlider = new JSlider(1, 100);
        gammaSlider.setBounds(70, 120, 330, 20);
        shadingPanel.add(gammaSlider);
        SliderLabels.install(gammaSlider);
        JLabel gammaLabel = new JLabel(Localization.get(strings[72]));
        gammaLabel.setBounds(10, 123, 64, 14);
        shadingPanel.add(gammaLabel);
        gammaLabel.setToolTipText(Localization.get(strings[163]));
        JPanel detailPanel = new JPanel();
        detailPanel.setLayout(null);

        detailPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.RAISED, null, null), Localization.get(strings[9]), TitledBorder.LEADING, TitledBorder.TOP, null));

        displayPanel.add(detailPanel, strings[11]);
        JLabel morphologyLabel = new JLabel(Localization.get(strings[127]));
        morphologyLabel.setToolTipText(Localization.get(strings[153]));
        morphologyLabel.setHorizontalAlignment(SwingConstants.LEFT);
        morphologyLabel.setBounds(10, 53, 58, 14);
        detailPanel.add(morphologyLabel);
        ratioSlider = new JSlider(1, 100);
        ratioSlider.setBounds(70, 50, 330, 20);
        SliderLabels.install(ratioSlider);
        detailPanel.add(ratioSlider);
        ratioSlider.addChangeListener(new RatioSliderListener(this));
        minorSlider = new JSlider(1, 10);
        minorSlider.setEnabled(false);
        minorSlider.setVisible(true);
        minorSlider.setBounds(70, 73, 330, 20);
        SliderLabels.install(minorSlider);
        detailPanel.add(minorSlider);
        minorSlider.setVisible(false);
        majorSlider = new JSlider(1, 10);
        majorSlider.setEnabled(false);
        majorSlider.setVisible(true);
        majorSlider.setBounds(70, 96, 330, 20);
        SliderLabels.install(majorSlider);
        detailPanel.add(majorSlider);
        majorSlider.setVisible(false);
        JLabel densityLabel = new JLabel(Localization.get(strings[50]));
        densityLabel.setToolTipText(Localization.get(strings[2]));
        densityLabel.setHorizontalAlignment(SwingConstants.LEFT);
        densityLabel.setBounds(10, 30, 58, 14);
        detailPanel.add(densityLabel);
        detailSlider = new JSlider(1, 100);
        detailSlider.setVisible(true);
        SliderLabels.install(detailSlider);
        detailSlider.setBounds(70, 27, 330, 20);
        detailPanel.add(detailSlider);
        detailSlider.addChangeListener(new DetailSliderListener(this));
    }

    private void addPreviewTab() {
        if (ExportFormat.view3D.isActive() && !QualityLevel.VERY_LOW.matches(getModel().getRenderQuality())) {
            ColorPickerPanel colorPanel = new ColorPickerPanel(context);
            tabs.addTab(Localization.get(strings[58]), null, colorPanel, null);
        }
    }

    private void addSceneTab() {
        scenePanel = createScenePanel();
        tabs.addTab(Localization.get(strings[91]), null, scenePanel, null);
    }

    private void addExpertTab() {
        scriptPanel = createExpertPanel();
        tabs.addTab(Localization.get(strings[122]), null, scriptPanel, null);
    }

    private void addFeatureTab() {
        if (ExportFormat.DEMOL_VIEW.isEnabled() || ExportFormat.CloudSegmentation.isEnabled()) {
            try {
                CLDevicePanel devicePanel = new CLDevicePanel();
                tabs.addTab(strings[13], null, wrapInScrollPane(devicePanel), null);
            } catch (final Exception e) {
                Log.log.error(Log.describe(e));
            }
        }
    }

    private void addComponentTab() {
        if (ExportFormat.isAnyEnabled(ExportFormat.ObjectConstruction, ExportFormat.DebugMode, ExportFormat.AutoDetection)) {
            try {
                final Epsilon activeTool = new Epsilon(getModel());
                JComponent toolComponent = ComponentFactory.createComponent(activeTool);
                final JPanel componentPanel = new JPanel();
                componentPanel.setLayout(new MigLayout(strings[76], strings[21], strings[42]));
                if (toolComponent != null) {
                    componentPanel.add(toolComponent);
                }
                tabs.addTab(strings[26], null, componentPanel, null);
            } catch (final Exception e) {
                Log.log.error(Log.describe(e));
            }
        }
    }

    private void addOverlayTab() {
        if (ExportFormat.POCFeatures.isEnabled() || ExportFormat.DebugMode.isEnabled()) {
            overlayDialog = createOverlayDialog();
            tabs.addTab(Localization.get(strings[160]), null, overlayDialog, null);
        }
    }

    private void addInfoTab() {
        final InfoPanel infoPanel = new InfoPanel();
        tabs.addTab(Localization.get(strings[17]), null, wrapInScrollPane(infoPanel), null);
    }

    private void onTabChanged(final ChangeEvent event) {
        Component selection = tabs.getSelectedComponent();
        selectedTab = tabs.getSelectedIndex();
        if (selection != null) {
            selection.validate();
        }
    }

    private JScrollPane wrapInScrollPane(final Component component) {
        final JScrollPane scrollPane = new JScrollPane(component);
        scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        return scrollPane;
    }

    private ToolDialog createOverlayDialog() {
        final OverlayState overlayState = new OverlayState(this);
        final OptionField minField = new OptionField(Localization.get(strings[19]), 0, 255, GameOptions.rangeMinA);
        final OptionField maxField = new OptionField(Localization.get(strings[39]), 0, 255, GameOptions.rangeMaxA);
        final Runnable refreshEngines = () -> {
            for (final EngineOptions options : getModel().getEngines()) {
                options.setUpToDate(false);
            }
        };
        final JRadioButtonMenuItem modeA = new JRadioButtonMenuItem(Localization.get(strings[94]));
        final JRadioButtonMenuItem modeB = new JRadioButtonMenuItem(Localization.get(strings[128]));
        final ButtonGroup buttonGroup = new ButtonGroup();
        buttonGroup.add(modeA);
        buttonGroup.add(modeB);
        final ActionListener onRangeChanged = event -> {
            final AppState[] flags = ViewSettingsDialog.getFlags();
            if (modeA.isSelected()) {
                GameOptions.rangeMinB = minField.getValue();
                GameOptions.rangeMaxB = maxField.getValue();
                if (flags == null) {
                    GameOptions.rangeMinA = minField.getValue();
                    GameOptions.rangeMaxA = maxField.getValue();
                }
            } else {
                GameOptions.rangeMinA = minField.getValue();
                GameOptions.rangeMaxA = maxField.getValue();
            }
            Retry.schedule(refreshEngines, 500000000L, 50L);
        };
        minField.setEnabled(true);
        maxField.setEnabled(true);
        minField.addActionListener(onRangeChanged);
        maxField.addActionListener(onRangeChanged);
        final OptionField scaleField = new OptionField(Localization.get(strings[16]), -100, 100, GameOptions.scaleToSlider(GameOptions.zoomLevelA));
        final OptionField multiplierField = new OptionField(Localization.get(strings[100]), -100, 100, GameOptions.multiplierToSlider(GameOptions.zoomLevelC));
        final OptionField zoomField = new OptionField(Localization.get(strings[96]), -100, 100, GameOptions.zoomToSlider(GameOptions.zoomLevelE));
        final ChangeListener onModeChanged = event -> {
            final AppState[] flags = ViewSettingsDialog.getFlags();
            if (modeA.isSelected()) {
                scaleField.setValue(GameOptions.scaleToSlider(GameOptions.zoomLevelA));
                multiplierField.setValue(GameOptions.multiplierToSlider(GameOptions.zoomLevelC));
                zoomField.setValue(GameOptions.zoomToSlider(GameOptions.zoomLevelE));
                minField.setValue(GameOptions.rangeMinB);
                maxField.setValue(GameOptions.rangeMaxB);
                minField.setEnabled(false);
                maxField.setEnabled(false);
                zoomField.setEnabled(true);
                if (flags != null) {
                    return;
                }
            }
            scaleField.setValue(GameOptions.scaleToSlider(GameOptions.zoomLevelB));
            multiplierField.setValue(GameOptions.multiplierToSlider(GameOptions.zoomLevelD));
            zoomField.setValue(GameOptions.zoomToSlider(GameOptions.zoomLevelE));
            minField.setValue(GameOptions.rangeMinA);
            maxField.setValue(GameOptions.rangeMaxA);
            minField.setEnabled(true);
            maxField.setEnabled(true);
            zoomField.setEnabled(false);
        };
        final Runnable syncMode = () -> {
            final AppState[] flags = ViewSettingsDialog.getFlags();
            boolean colored = false;
            lookup: {
                if (overlayState.colored != null) {
                    colored = overlayState.colored;
                    if (flags != null) {
                        break lookup;
                    }
                }
                final PovPanel camera = PovPanel.findActive();
                if (camera != null) {
                    colored = camera.getColorSettings().getScheme() != ColorScheme.GRAY;
                }
            }
            if (modeA.isSelected() != colored) {
                modeA.setSelected(colored);
                modeB.setSelected(!colored);
                if (flags != null) {
                    return;
                }
            }
            onModeChanged.stateChanged(null);
        };
        final ToolDialog overlayDialog = new ToolDialog(this, 1, syncMode);
        overlayDialog.addFocusListener(new OverlayFocusListener(this, refreshEngines, syncMode));
        overlayDialog.addComponentListener(new DialogStateListener(this, refreshEngines, syncMode, modeA, modeB, overlayState));
        final ActionListener onZoomChanged = event -> {
            final float scale = GameOptions.sliderToScale(scaleField.getValue().intValue());
            final AppState[] flags = ViewSettingsDialog.getFlags();
            final float multiplier = GameOptions.sliderToMultiplier(multiplierField.getValue().intValue());
            final float zoom = GameOptions.sliderToZoom(zoomField.getValue().intValue());
            if (modeA.isSelected()) {
                GameOptions.zoomLevelA = scale;
                GameOptions.zoomLevelC = multiplier;
                GameOptions.zoomLevelE = zoom;
                if (flags == null) {
                    GameOptions.zoomLevelB = scale;
                    GameOptions.zoomLevelD = multiplier;
                }
            } else {
                GameOptions.zoomLevelB = scale;
                GameOptions.zoomLevelD = multiplier;
            }
            refreshEngines.run();
        };
        modeA.addChangeListener(onModeChanged);
        scaleField.addActionListener(onZoomChanged);
        multiplierField.addActionListener(onZoomChanged);
        zoomField.addActionListener(onZoomChanged);
        final Box modeBox = Box.createHorizontalBox();
        modeBox.add(modeA);
        modeBox.add(modeB);
        overlayDialog.add(modeBox);
        final Box rangeBox = Box.createHorizontalBox();
        rangeBox.add(minField);
        rangeBox.add(maxField);
        overlayDialog.add(rangeBox);
        overlayDialog.add(new JSeparator(SwingConstants.HORIZONTAL));
        final Box zoomBox = Box.createHorizontalBox();
        zoomBox.add(scaleField);
        zoomBox.add(multiplierField);
        overlayDialog.add(zoomBox);
        overlayDialog.add(zoomField);
        zoomField.setMaximumSize(new Dimension(getMaximumSize().width, zoomField.getMaximumSize().height));
        overlayDialog.add(new JSeparator(SwingConstants.HORIZONTAL));
        final JButton resetButton = new JButton(strings[145]);
        resetButton.addActionListener(e -> {
            GameOptions.restoreRangeValues();
            refreshEngines.run();
            syncMode.run();
        });
        overlayDialog.add(resetButton);
        return overlayDialog;
    }

    public void closeOverlay() {
        if (overlayDialog != null && overlayDialog.isVisible()) overlayDialog.dismiss();
    }

    private JPanel createScenePanel() {
        return new ExportPanel(context);
    }

    private ScriptPanel createExpertPanel() {
        return new ScriptPanel(SelectionManager.getInstance());
    }

    public void selectTab(int index) {
        if (index < tabs.getTabCount()) {
            tabs.setSelectedIndex(index);
            tabs.getSelectedComponent().invalidate();
        }
    }

    private void updateVisibility() {
        boolean perspectiveSelected = perspectiveRadio.isSelected();
        boolean orthoSelected = orthographicRadio.isSelected();
        perspectivePanel.setVisible(perspectiveSelected);
        orthoPanel.setVisible(orthoSelected);
        perspectivePanel.revalidate();
        orthoPanel.revalidate();
        settingsPanel.revalidate();
        tabs.setSelectedIndex(selectedTab);
        revalidate();
    }

    public static boolean isEnabledFor(String[] shaderArgs) {
        return false;
    }

    private void pushFirstScale(double firstScale, boolean flag) {
        if (!updating) {
            updating = true;
            getModel().setFirstScale(firstScale, flag);
            updating = false;
        }
    }

    final void pushSecondScale(double secondScale, boolean flag) {
        if (!updating) {
            updating = true;
            getModel().setSecondScale(secondScale, flag);
            updating = false;
        }
    }

    final void pushThirdScale(double thirdScale, boolean flag) {
        if (!updating) {
            updating = true;
            getModel().setThirdScale(thirdScale, flag);
            updating = false;
        }
    }

    final void pushFourthScale(double fourthScale, boolean flag) {
        if (!updating) {
            getModel().setFourthScale(fourthScale, flag);
        }
    }

    final void pushSettings() {
        if (!updating) {
            if (context == null) return;
            final SceneAccessor view = context.getSceneAccessor();
            final PageEditorPanel panel = view != null ? view.getEditorPanel() : null;
            if (panel == null) return;
            final Level2 areaGroup = panel.getActiveLevel();
            if (areaGroup == null) return;
            final Catalog catalog = areaGroup.getCatalog();
            if (catalog == null) return;
            final ViewSettings settings = catalog.getViewSettings();
            if (settings == null) return;
            this.applySettingsTo(catalog, settings);
        }
    }

    private void applySettingsTo(Catalog catalog, ViewSettings settings) {
        if (!updating) {
            try {
                if (settings != null) {
                    settings.setEnabled(perspectiveRadio.isSelected());
                    settings.setInverted(orthographicRadio.isSelected());
                    settings.setVisible(false);
                    settings.setMode(modeCombo.getSelectedIndex());
                    settings.setScale(new UnitConverter(LengthUnit.CENTIMETER, (float) heightSlider.getValue()).to(LengthUnit.METRE).floatValue());
                    settings.setZoomStep(new UnitConverter(LengthUnit.DECIMETER, (float) wallSlider.getValue()).to(LengthUnit.METRE).floatValue());
                    settings.setFontSize(new UnitConverter(LengthUnit.METRE, (float) levelSlider.getValue()).floatValue());
                    settings.setMaxDistance(new UnitConverter(LengthUnit.CENTIMETER, (float) (pitchSlider.getValue() * 10)).to(LengthUnit.METRE).floatValue());
                    settings.setOpacity(1.0f);
                    settings.setSpeedY(new UnitConverter(LengthUnit.CENTIMETER, (float) depthSlider.getValue()).to(LengthUnit.METRE).floatValue());
                    settings.setSpeedX(new UnitConverter(LengthUnit.CENTIMETER, (float) lineSlider.getValue()).to(LengthUnit.METRE).floatValue());
                    settings.setRadius(new UnitConverter(LengthUnit.CENTIMETER, (float) (spacingSlider.getValue() * 200)).to(LengthUnit.METRE).floatValue());
                    settings.setLabel((String) viewCombo.getSelectedValue());
                    int modes = 0;
                    if (firstCheck.isSelected()) modes += 1;
                    if (secondCheck.isSelected()) modes += 2;
                    settings.setIndex(modes);
                    refreshLinkedViews();
                }
            } catch (final Exception e) {
                Log.log.debug(Log.describe(e));
            }
        }
    }

    private void refreshLinkedViews() {
        if (context == null) return;
        final SceneAccessor view = context.getSceneAccessor();
        final PageEditorPanel panel = view != null ? view.getEditorPanel() : null;
        if (panel == null) return;
        final Level2 areaGroup = panel.getActiveLevel();
        final Catalog catalog = areaGroup.getCatalog();
        if (catalog == null) return;
        if (areaGroup == panel.getMainLevel()) {
            areaGroup.refresh();
            for (final EngineOptions model : this.getModel().getEngines()) {
                final MapControlPanel host = model.getControlPanel();
                if (host == null) {
                    continue;
                }
                final Level2 hostLevel = host.getLevel();
                if (hostLevel.getCatalog() != catalog) {
                    continue;
                }
                hostLevel.refresh();
            }
        }
    }

    public int getScaleFor(final Catalog catalog) {
        final AppState[] flags = getFlags();
        float number = 1000.0f;
        if (catalog.hasImage() && catalog.getImage() != null) {
            String fileName = catalog.getImage().getFileName();
            Path path = catalog.getDirectory().resolve(fileName);
            File file = path.toFile();
            Dimension dimension = ImageWriter.readSize(file);
            number = (dimension.height > dimension.width ? flags == null ? dimension.width : (dimension.height) : (int) dimension.width);
        }

        int i = (int) (number / 70.0f);
        if (i > 100) {
            i = 100;
        }
        return i;
    }

    public int getScaleForMode(final String t, final int defaultScale) {
        final AppState[] flags = ViewSettingsDialog.getFlags();
        final int purpose = defaultScale / 2;
        int scale = defaultScale;
        if (t.equals(strings[90])) {
            scale = 3 * defaultScale;
        } else if (t.equals(strings[97]) || t.equals(strings[133]) || t.equals(strings[98])
                || t.equals(strings[44]) || t.equals(strings[135])) {
            scale = purpose;
        }
        return flags != null ? scale : defaultScale;
    }

    public void loadSettings() {
        try {
            updating = true;
            double myDouble = 0.0;
            double myDouble2 = 0.0;
            double j = 0.0;
            double ci = 0.0;
            myDouble2 = (Double) getModel().getProperties().getValue(strings[144]);
            getModel().setBaseScale(myDouble2, false);
            ci = (Double) getModel().getProperties().getValue(strings[161]) * 100.0;
            ratioSlider.setValue((int) ci);
            ci = (Double) getModel().getProperties().getValue(strings[24]) * 100.0;
            detailSlider.setValue((int) ci);
            ci = (Double) getModel().getProperties().getValue(strings[29]);
            j = Math.min(ci, GameOptions.getSecondaryCount());
            maxWidthSlider.setValue((int) j);
            ci = (Double) getModel().getProperties().getValue(strings[114]);
            myDouble = Math.min(ci, GameOptions.getPrimaryCount());
            maxHeightSlider.setValue((int) myDouble);
        } catch (final Exception e) {
            Log.log.debug(Log.describe(e));
        } finally {
            updating = false;
        }
        this.refreshControls();
    }

    @Override
    public void dispose() {
        getModel().removeKeyFilter(this);
        super.dispose();
    }

    @Override
    public void setVisible(final boolean visible) {
        final AppState[] model = getFlags();
        if (visible) {
            loadSettings();
            getModel().addKeyFilter(this);
            if (model == null) getModel().removeKeyFilter(this);
        } else {
            getModel().removeKeyFilter(this);
        }
        super.setVisible(visible);
    }

    /**
     * Refresh all controls.
     */
    private void refreshControls() {
        if (updating) return;
        updating = true;

        try {
            int mode = 0;
            final PageEditorPanel panel = getModel().getActiveEditorPanel();
            if (panel != null && panel.getActiveLevel().getViewState() != null) {
                mode = panel.getActiveLevel().getViewState().getModeIndex();
            }
            modeCombo.setSelectedIndex(mode);

            final float scale = ViewSettings.getInstance().getScale();
            int cm = Math.round(new UnitConverter(LengthUnit.METRE, scale).to(LengthUnit.CENTIMETER).floatValue());
            heightSlider.setValue(cm);
            float zoomStep = ViewSettings.getInstance().getZoomStep();
            int dm = Math.round(new UnitConverter(LengthUnit.METRE, zoomStep).to(LengthUnit.DECIMETER).floatValue());
            wallSlider.setValue(dm);
            final float fontSize = ViewSettings.getInstance().getFontSize();
            int m = Math.round(new UnitConverter(LengthUnit.METRE, fontSize).floatValue());
            levelSlider.setValue(m);
            float cm2 = ViewSettings.getInstance().getSpeedY();
            cm = Math.round(new UnitConverter(LengthUnit.METRE, cm2).to(LengthUnit.CENTIMETER).floatValue());
            depthSlider.setValue(cm);
            cm2 = ViewSettings.getInstance().getRadius();
            cm = Math.round(new UnitConverter(LengthUnit.METRE, cm2).to(LengthUnit.CENTIMETER).floatValue());
            spacingSlider.setValue(cm / 200);
            cm2 = ViewSettings.getInstance().getMaxDistance();
            cm = Math.round(new UnitConverter(LengthUnit.METRE, cm2).to(LengthUnit.CENTIMETER).floatValue());
            this.pitchSlider.setValue(cm / 10);

            this.findMeasureSettings().ifPresent(measure -> {
                final AppState[] model = getFlags();
                final boolean enabled = measure.getEnabled();
                final boolean inverted = measure.getInverted();
                if (enabled) {
                    this.perspectiveRadio.setSelected(true);
                    if (model != null) return;
                }
                if (inverted) {
                    this.orthographicRadio.setSelected(true);
                    if (model != null) return;
                }
                this.planRadio.setSelected(true);
            });
        } finally {
            updating = false;
        }
    }

    private java.util.Optional<ViewSettings> findMeasureSettings() {
        return Optional.ofNullable(context.getSceneAccessor()).map(SceneAccessor::getEditorPanel).map(PageEditorPanel::getActiveLevel).map(Level2::getCatalog).map(Catalog::getViewSettings);
    }

    @Override
    public boolean acceptsKey(KeyEvent keyEvent) {
        return isActive();
    }

    public static void setFlags(final AppState[] a) {
        flagArray = a;
    }

    public static AppState[] getFlags() {
        return flagArray;
    }

    static {
        // Decodes the string table from two encoded blocks of length-prefixed pieces.
        final String[] decoded = new String[165];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        final AppState[] flags = new AppState[2];
        char pieceLength = '4';
        setFlags(flags);
        int key = 60;
        boolean secondBlock = false;
        int index = -1;
        for (;;) {
            index++;
            final char[] chars = data.substring(index, index + pieceLength).toCharArray();
            int keyIndex = 0;
            do {
                final int mask;
                switch (keyIndex % 7) {
                    case 0:
                        mask = 72;
                        break;
                    case 1:
                        mask = 100;
                        break;
                    case 2:
                        mask = 116;
                        break;
                    case 3:
                        mask = 4;
                        break;
                    case 4:
                        mask = 95;
                        break;
                    case 5:
                        mask = 23;
                        break;
                    default:
                        mask = 64;
                        break;
                }
                chars[keyIndex] = (char) (chars[keyIndex] ^ (key ^ mask));
                keyIndex++;
            } while (keyIndex < chars.length);
            decoded[count++] = new String(chars).intern();
            index += pieceLength;
            if (index < dataLength) {
                pieceLength = data.charAt(index);
                continue;
            }
            if (secondBlock) {
                break;
            }
            data = "";
            dataLength = "".length();
            pieceLength = '0';
            index = -1;
            key = 47;
            secondBlock = true;
        }
        strings = decoded;
        selectedTab = 0;
    }
}
