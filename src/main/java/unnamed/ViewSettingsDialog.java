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
            setTitle(Messages2.get(titleKey));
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

            perspectiveRadio = new JRadioButton(Messages2.get(strings[125]));
            orthographicRadio = new JRadioButton(Messages2.get(strings[131]));
            planRadio = new JRadioButton(Messages2.get(strings[12]));
            modePanel = new JPanel();
            modePanel.setBorder(null);

            buildGeneralTab();

            buildDisplayTab();

            if (!Feature.TOUCH_SCREEN.isEnabled()) {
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
            Log.log.error(Log.stackTrace(e));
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
        tabs.addTab(Messages2.get(strings[15]), null, generalPanel, null);
        generalPanel.setLayout(new MigLayout(strings[30], strings[8], strings[103]));

        settingsPanel = new JPanel();
        settingsPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.RAISED, null, null), Messages2.get(strings[14]), TitledBorder.LEADING, TitledBorder.TOP, null));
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

        final JLabel heightCaption = new JLabel(Messages2.get(strings[95]));
        perspectivePanel.add(heightCaption, strings[35]);
        heightCaption.setToolTipText(Messages2.get(strings[78]));
        heightSlider = new JSlider(20, 250);
        heightSlider.addChangeListener(new HeightSliderListener(this));
        SliderLabels.install(heightSlider, integer -> new UnitConverter<>(Unit.CENTIMETER, integer).format(0));

        perspectivePanel.add(heightSlider, strings[99]);

        final JLabel modeCaption = new JLabel(Messages2.get(strings[139]));
        perspectivePanel.add(modeCaption, strings[159]);

        modeCombo = new JComboBox<>();
        perspectivePanel.add(modeCombo, strings[88]);
        modeCombo.addItem(Messages2.get(strings[136]));
        modeCombo.addItem(Messages2.get(strings[105]));
        modeCombo.addActionListener(e -> pushSettings());

        measurePanel = new JPanel();
        settingsPanel.add(measurePanel, strings[124]);
        measurePanel.setBorder(null);
        measurePanel.setLayout(new MigLayout("", strings[126], strings[18]));

        final JCheckBox snapCheck = new JCheckBox(Messages2.get(strings[27]));
        snapCheck.setEnabled(false);
        measurePanel.add(snapCheck, strings[115]);

        final JCheckBox snapCheck2 = new JCheckBox(Messages2.get(strings[118]));
        snapCheck2.setEnabled(true);
        snapCheck2.setSelected(UserPreferences.isOptionEnabled());
        measurePanel.add(snapCheck2, strings[70]);
        snapCheck2.addActionListener(e -> UserPreferences.setOptionEnabled(snapCheck2.isSelected()));
        JLabel wallCaption = new JLabel(Messages2.get(strings[5]));
        wallCaption.setToolTipText(Messages2.get(strings[130]));
        measurePanel.add(wallCaption, strings[28]);
        wallSlider = new JSlider(10, 300);
        wallSlider.addChangeListener(new WallSliderListener(this));
        SliderLabels.install(wallSlider, integer -> new UnitConverter<>(Unit.METRE, integer * 0.1F).format(1));

        measurePanel.add(wallSlider, strings[36]);
        final JLabel levelCaption = new JLabel(Messages2.get(strings[132]));
        levelCaption.setToolTipText(Messages2.get(strings[89]));
        measurePanel.add(levelCaption, strings[148]);
        levelSlider = new JSlider(0, 40);
        levelSlider.addChangeListener(new LevelSliderListener(this));
        SliderLabels.install(levelSlider, integer -> new UnitConverter<>(Unit.METRE, integer).format(1));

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
        firstCheck = new JCheckBox(Messages2.get(strings[140]));
        firstCheck.addChangeListener(new FirstCheckListener(this));
        orthoPanel.add(firstCheck, strings[34]);
        secondCheck = new JCheckBox(Messages2.get(strings[156]));
        secondCheck.setHorizontalAlignment(SwingConstants.TRAILING);
        secondCheck.addChangeListener(new SecondCheckListener(this));
        orthoPanel.add(secondCheck, strings[6]);
        final JCheckBox asBackgroundCheck = new JCheckBox(Messages2.get(strings[32]));
        orthoPanel.add(asBackgroundCheck, strings[81]);
        asBackgroundCheck.setVisible(false);
        final JLabel pitchCaption = new JLabel(Messages2.get(strings[61]));
        pitchCaption.setToolTipText(Messages2.get(strings[154]));
        orthoPanel.add(pitchCaption, strings[68]);
        pitchSlider = new JSlider(1, 100);
        pitchSlider.addChangeListener(new PitchSliderListener(this));
        SliderLabels.install(pitchSlider, integer -> new UnitConverter<>(Unit.CENTIMETER, 10 * integer).format(0));

        orthoPanel.add(pitchSlider, strings[37]);
        planRadio.addActionListener(e -> applyPerspective(false));
        orthographicRadio.addActionListener(e -> applyPerspective(true));
        perspectiveRadio.addActionListener(e -> applyPerspective(true));

        sizePanel = new JPanel();
        sizePanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.RAISED, null, null), Messages2.get(strings[55]), TitledBorder.LEADING, TitledBorder.TOP, null));
        generalPanel.add(sizePanel, strings[87]);
        sizePanel.setLayout(new MigLayout("", strings[157], strings[141]));
        JLabel depthCaption = new JLabel(Messages2.get(strings[52]));
        depthCaption.setToolTipText(Messages2.get(strings[4]));
        sizePanel.add(depthCaption, strings[66]);
        JLabel sizeLabel = new JLabel(Messages2.get(strings[46]));
        sizeLabel.setHorizontalAlignment(SwingConstants.LEFT);
        sizePanel.add(sizeLabel, strings[117]);
        sizeLabel.setToolTipText(Messages2.get(strings[38]));
        depthSlider = new JSlider(20, 250);
        SliderLabels.install(depthSlider, integer -> new UnitConverter<>(Unit.CENTIMETER, integer).format(0));
        sizePanel.add(depthSlider, strings[112]);
        depthSlider.addChangeListener(new DepthSliderListener(this));
        lineSlider = new JSlider(1, 10);
        SliderLabels.install(lineSlider);
        sizePanel.add(lineSlider, strings[129]);
        lineSlider.addChangeListener(new LineSliderListener(this));
        JLabel lineWidthLabel = new JLabel(Messages2.get(strings[20]));
        lineWidthLabel.setToolTipText(Messages2.get(strings[41]));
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
        tabs.addTab(Messages2.get(strings[109]), null, displayPanel, null);
        displayPanel.setLayout(new MigLayout(strings[137], strings[74], strings[84]));
        JPanel placeholderPanel = new JPanel();
        displayPanel.add(placeholderPanel, strings[111]);

        JPanel limitsPanel = new JPanel();
        limitsPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.RAISED, null, null), Messages2.get(strings[25]), TitledBorder.LEADING, TitledBorder.TOP, null));

        displayPanel.add(limitsPanel, strings[51]);
        limitsPanel.setLayout(new MigLayout("", strings[3], strings[85]));
        JLabel maxHeightLabel = new JLabel(Messages2.get(strings[123]));
        maxHeightLabel.setToolTipText(Messages2.get(strings[56]));
        limitsPanel.add(maxHeightLabel, strings[66]);
        JLabel maxWidthLabel = new JLabel(Messages2.get(strings[158]));
        maxWidthLabel.setToolTipText(Messages2.get(strings[155]));
        maxWidthLabel.setHorizontalAlignment(SwingConstants.LEFT);
        limitsPanel.add(maxWidthLabel, strings[117]);
        maxHeightSlider = new JSlider(1, FeatureFlags.getPrimaryCount());
        SliderLabels.install(maxHeightSlider, integer -> new UnitConverter<>(Unit.METRE, integer).format(0));
        maxHeightSlider.addChangeListener(new MaxHeightSliderListener(this));
        limitsPanel.add(maxHeightSlider, strings[112]);
        maxWidthSlider = new JSlider(1, FeatureFlags.getSecondaryCount());
        SliderLabels.install(maxWidthSlider, integer -> new UnitConverter<>(Unit.METRE, integer).format(0));
        maxWidthSlider.addChangeListener(new MaxWidthSliderListener(this));
        limitsPanel.add(maxWidthSlider, strings[7]);
        JPanel qualityPanel = new JPanel();
        displayPanel.add(qualityPanel, strings[108]);
        qualityPanel.setLayout(new MigLayout("", strings[164], strings[59]));
        PropertyMap properties = getModel().getProperties();
        DisplayMode mode = DisplayMode.DEFAULT;
        if (properties != null) {
            mode = EngineOptions.parseDisplayMode(properties.lookup((Object) strings[1], DisplayMode.DEFAULT.toString()));
        }

        boolean hasAreas = false;
        final ProjectInfo info = AppContext5.getProjectInfo();
        if (info.getHomeNode() != null) {
            hasAreas = info.getHomeNode().hasLocalAreas();
        }
        if (!hasAreas && (mode == DisplayMode.DISPLAY_ATTACHED_SITE_LOCAL_AREAS || mode == DisplayMode.DISPLAY_NEAREST_SITE_LOCAL_AREAS)) {
            mode = DisplayMode.DEFAULT;
        }

        JLabel modeLabel = new JLabel(Messages2.get(strings[107]));
        qualityPanel.add(modeLabel, strings[146]);
        if (!hasAreas) {
            modeLabel.setText(Messages2.get(strings[152]));
        }
        JRadioButton[] buttons = new JRadioButton[4];
        JRadioButton mode2 = new JRadioButton(Messages2.get(strings[10]));
        qualityPanel.add(mode2, strings[64]);
        mode2.setEnabled(true);
        buttons[0] = mode2;
        JRadioButton mode3 = new JRadioButton(Messages2.get(strings[0]));
        qualityPanel.add(mode3, strings[62]);
        mode3.setEnabled(true);
        buttons[1] = mode3;
        JRadioButton mode4 = new JRadioButton(Messages2.get(strings[71]));
        qualityPanel.add(mode4, strings[77]);
        mode4.setEnabled(hasAreas);
        buttons[2] = mode4;
        JRadioButton mode5 = new JRadioButton(Messages2.get(strings[86]));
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
        shadingPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null), Messages2.get(strings[40]), TitledBorder.LEADING, TitledBorder.TOP, null));

        displayPanel.add(shadingPanel, strings[119]);
        shadingPanel.setVisible(false);
        JLabel shaderLabel = new JLabel(Messages2.get(strings[150]));
        shaderLabel.setToolTipText(Messages2.get(strings[80]));
        shaderLabel.setBounds(10, 77, 64, 14);
        shadingPanel.add(shaderLabel);
        ChoiceBox shaderCombo = new ChoiceBox();
        shaderCombo.setSelectedIndex(0);
        shaderCombo.loadItems(strings[48]);
        shaderCombo.setFont(new Font(strings[162], Font.BOLD, 12));
        shaderCombo.setEditable(false);
        shaderCombo.setBounds(10, 20, 218, 20);
        shadingPanel.add(shaderCombo);
        JCheckBox transparentBackCheck = new JCheckBox(Messages2.get(strings[143]));
        transparentBackCheck.setBounds(253, 20, 58, 23);
        shadingPanel.add(transparentBackCheck);
        JCheckBox sketchCheck = new JCheckBox(Messages2.get(strings[63]));
        sketchCheck.setHorizontalAlignment(SwingConstants.TRAILING);
        sketchCheck.setBounds(313, 20, 70, 23);
        shadingPanel.add(sketchCheck);
        JLabel alphaLabel = new JLabel(Messages2.get(strings[47]));
        alphaLabel.setToolTipText(Messages2.get(strings[31]));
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
        JLabel opacityLabel = new JLabel(Messages2.get(strings[69]));
        opacityLabel.setToolTipText(Messages2.get(strings[45]));
        opacityLabel.setBounds(10, 100, 64, 14);
        shadingPanel.add(opacityLabel);
        JSlider gammaSlider = new JSlider(1, 100);
        gammaSlider.setBounds(70, 120, 330, 20);
        shadingPanel.add(gammaSlider);
        SliderLabels.install(gammaSlider);
        JLabel gammaLabel = new JLabel(Messages2.get(strings[72]));
        gammaLabel.setBounds(10, 123, 64, 14);
        shadingPanel.add(gammaLabel);
        gammaLabel.setToolTipText(Messages2.get(strings[163]));
        JPanel detailPanel = new JPanel();
        detailPanel.setLayout(null);

        detailPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.RAISED, null, null), Messages2.get(strings[9]), TitledBorder.LEADING, TitledBorder.TOP, null));

        displayPanel.add(detailPanel, strings[11]);
        JLabel morphologyLabel = new JLabel(Messages2.get(strings[127]));
        morphologyLabel.setToolTipText(Messages2.get(strings[153]));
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
        JLabel densityLabel = new JLabel(Messages2.get(strings[50]));
        densityLabel.setToolTipText(Messages2.get(strings[2]));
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
        if (Feature.view3D.isEnabled() && !QualityLevel.NONE.isLevel(FeatureFlags.getQuality())) {
            ColorPickerPanel colorPanel = new ColorPickerPanel(context);
            tabs.addTab(Messages2.get(strings[58]), null, colorPanel, null);
        }
    }

    private void addSceneTab() {
        scenePanel = createScenePanel();
        tabs.addTab(Messages2.get(strings[91]), null, scenePanel, null);
    }

    private void addExpertTab() {
        scriptPanel = createExpertPanel();
        tabs.addTab(Messages2.get(strings[122]), null, scriptPanel, null);
    }

    private void addFeatureTab() {
        if (Feature.DEMOL_VIEW.isEnabled() || Feature.CloudSegmentation.isEnabled()) {
            try {
                CLDevicePanel devicePanel = new CLDevicePanel();
                tabs.addTab(strings[13], null, wrapInScrollPane(devicePanel), null);
            } catch (final Exception e) {
                Log.log.error(Log.stackTrace(e));
            }
        }
    }

    private void addComponentTab() {
        if (Feature.isAnyEnabled(Feature.ObjectConstruction, Feature.DebugMode, Feature.AutoDetection)) {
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
                Log.log.error(Log.stackTrace(e));
            }
        }
    }

    private void addOverlayTab() {
        if (Feature.POCFeatures.isEnabled() || Feature.DebugMode.isEnabled()) {
            overlayDialog = createOverlayDialog();
            tabs.addTab(Messages2.get(strings[160]), null, overlayDialog, null);
        }
    }

    private void addInfoTab() {
        final InfoPanel infoPanel = new InfoPanel();
        tabs.addTab(Messages2.get(strings[17]), null, wrapInScrollPane(infoPanel), null);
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
        final OptionField minField = new OptionField(Messages2.get(strings[19]), 0, 255, FeatureFlags.rangeMinA);
        final OptionField maxField = new OptionField(Messages2.get(strings[39]), 0, 255, FeatureFlags.rangeMaxA);
        final Runnable refreshEngines = () -> {
            for (final EngineOptions options : getModel().getViews()) {
                options.setUpToDate(false);
            }
        };
        final JRadioButtonMenuItem modeA = new JRadioButtonMenuItem(Messages2.get(strings[94]));
        final JRadioButtonMenuItem modeB = new JRadioButtonMenuItem(Messages2.get(strings[128]));
        final ButtonGroup buttonGroup = new ButtonGroup();
        buttonGroup.add(modeA);
        buttonGroup.add(modeB);
        final ActionListener onRangeChanged = event -> {
            final AppState[] flags = ViewSettingsDialog.getFlags();
            if (modeA.isSelected()) {
                FeatureFlags.rangeMinB = minField.getValue();
                FeatureFlags.rangeMaxB = maxField.getValue();
                if (flags == null) {
                    FeatureFlags.rangeMinA = minField.getValue();
                    FeatureFlags.rangeMaxA = maxField.getValue();
                }
            } else {
                FeatureFlags.rangeMinA = minField.getValue();
                FeatureFlags.rangeMaxA = maxField.getValue();
            }
            Retry.schedule(refreshEngines, 500000000L, 50L);
        };
        minField.setEnabled(true);
        maxField.setEnabled(true);
        minField.addActionListener(onRangeChanged);
        maxField.addActionListener(onRangeChanged);
        final OptionField scaleField = new OptionField(Messages2.get(strings[16]), -100, 100, FeatureFlags.scaleToSlider(FeatureFlags.zoomLevelA));
        final OptionField multiplierField = new OptionField(Messages2.get(strings[100]), -100, 100, FeatureFlags.multiplierToSlider(FeatureFlags.zoomLevelC));
        final OptionField zoomField = new OptionField(Messages2.get(strings[96]), -100, 100, FeatureFlags.zoomToSlider(FeatureFlags.zoomLevelE));
        final ChangeListener onModeChanged = event -> {
            final AppState[] flags = ViewSettingsDialog.getFlags();
            if (modeA.isSelected()) {
                scaleField.setValue(FeatureFlags.scaleToSlider(FeatureFlags.zoomLevelA));
                multiplierField.setValue(FeatureFlags.multiplierToSlider(FeatureFlags.zoomLevelC));
                zoomField.setValue(FeatureFlags.zoomToSlider(FeatureFlags.zoomLevelE));
                minField.setValue(FeatureFlags.rangeMinB);
                maxField.setValue(FeatureFlags.rangeMaxB);
                minField.setEnabled(false);
                maxField.setEnabled(false);
                zoomField.setEnabled(true);
                if (flags != null) {
                    return;
                }
            }
            scaleField.setValue(FeatureFlags.scaleToSlider(FeatureFlags.zoomLevelB));
            multiplierField.setValue(FeatureFlags.multiplierToSlider(FeatureFlags.zoomLevelD));
            zoomField.setValue(FeatureFlags.zoomToSlider(FeatureFlags.zoomLevelE));
            minField.setValue(FeatureFlags.rangeMinA);
            maxField.setValue(FeatureFlags.rangeMaxA);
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
                    colored = camera.getPovMode().getColorScheme() != ColorScheme.GRAY;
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
            final float scale = FeatureFlags.sliderToScale(scaleField.getValue().intValue());
            final AppState[] flags = ViewSettingsDialog.getFlags();
            final float multiplier = FeatureFlags.sliderToMultiplier(multiplierField.getValue().intValue());
            final float zoom = FeatureFlags.sliderToZoom(zoomField.getValue().intValue());
            if (modeA.isSelected()) {
                FeatureFlags.zoomLevelA = scale;
                FeatureFlags.zoomLevelC = multiplier;
                FeatureFlags.zoomLevelE = zoom;
                if (flags == null) {
                    FeatureFlags.zoomLevelB = scale;
                    FeatureFlags.zoomLevelD = multiplier;
                }
            } else {
                FeatureFlags.zoomLevelB = scale;
                FeatureFlags.zoomLevelD = multiplier;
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
            FeatureFlags.restoreRangeValues();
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

    final void pushFirstScale(double firstScale, boolean flag) {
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
            final Level2 areaGroup = panel != null ? panel.getEditor() : null;
            final Catalog catalog = areaGroup != null ? areaGroup.getCatalog() : null;
            // without a shown plan's node, the settings that the dialog shows then
            final ViewSettings settings = catalog != null ? catalog.getViewSettings() : ViewSettings.getInstance();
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
                    settings.setScale(new UnitConverter(Unit.CENTIMETER, (float) heightSlider.getValue()).to(Unit.METRE).floatValue());
                    settings.setZoomStep(new UnitConverter(Unit.DECIMETER, (float) wallSlider.getValue()).to(Unit.METRE).floatValue());
                    settings.setFontSize(new UnitConverter(Unit.METRE, (float) levelSlider.getValue()).floatValue());
                    settings.setMaxDistance(new UnitConverter(Unit.CENTIMETER, (float) (pitchSlider.getValue() * 10)).to(Unit.METRE).floatValue());
                    settings.setOpacity(1.0f);
                    settings.setSpeedY(new UnitConverter(Unit.CENTIMETER, (float) depthSlider.getValue()).to(Unit.METRE).floatValue());
                    settings.setSpeedX(new UnitConverter(Unit.CENTIMETER, (float) lineSlider.getValue()).to(Unit.METRE).floatValue());
                    settings.setRadius(new UnitConverter(Unit.CENTIMETER, (float) (spacingSlider.getValue() * 200)).to(Unit.METRE).floatValue());
                    settings.setLabel((String) viewCombo.getSelectedValue());
                    int modes = 0;
                    if (firstCheck.isSelected()) modes += 1;
                    if (secondCheck.isSelected()) modes += 2;
                    settings.setIndex(modes);
                    refreshLinkedViews();
                }
            } catch (final Exception e) {
                Log.log.debug(Log.stackTrace(e));
            }
        }
    }

    private void refreshLinkedViews() {
        if (context == null) return;
        final SceneAccessor view = context.getSceneAccessor();
        final PageEditorPanel panel = view != null ? view.getEditorPanel() : null;
        if (panel == null) return;
        final Level2 areaGroup = panel.getEditor();
        final Catalog catalog = areaGroup.getCatalog();
        if (catalog == null) return;
        if (areaGroup == panel.getEditor()) {
            areaGroup.refresh();
            for (final EngineOptions model : this.getModel().getViews()) {
                final MapControlPanel host = model.getControlPanel();
                if (host == null) {
                    continue;
                }
                final Level2 hostLevel = host.getMapView();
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
        if (catalog.hasImage() && catalog.getPagePath() != null) {
            String fileName = catalog.getPagePath();
            Path path = catalog.getDirectory().resolve(fileName);
            File file = path.toFile();
            Dimension dimension = ImageWriter.readSize(file);
            number = (dimension.height > dimension.width ? flags == null ? dimension.width : (dimension.height) : dimension.width);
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
            myDouble2 = (Double) getModel().getProperties().get(strings[144]);
            getModel().setBaseScale(myDouble2, false);
            ci = (Double) getModel().getProperties().get(strings[161]) * 100.0;
            ratioSlider.setValue((int) ci);
            ci = (Double) getModel().getProperties().get(strings[24]) * 100.0;
            detailSlider.setValue((int) ci);
            ci = (Double) getModel().getProperties().get(strings[29]);
            j = Math.min(ci, FeatureFlags.getSecondaryCount());
            maxWidthSlider.setValue((int) j);
            ci = (Double) getModel().getProperties().get(strings[114]);
            myDouble = Math.min(ci, FeatureFlags.getPrimaryCount());
            maxHeightSlider.setValue((int) myDouble);
        } catch (final Exception e) {
            Log.log.debug(Log.stackTrace(e));
        } finally {
            updating = false;
        }
        this.refreshControls();
    }

    @Override
    public void dispose() {
        getModel().unregister(this);
        super.dispose();
    }

    @Override
    public void setVisible(final boolean visible) {
        final AppState[] model = getFlags();
        if (visible) {
            loadSettings();
            getModel().register(this);
            if (model == null) getModel().unregister(this);
        } else {
            getModel().unregister(this);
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
            final PageEditorPanel panel = Optional.ofNullable(context.getSceneAccessor()).map(SceneAccessor::getEditorPanel).orElse(null);
            if (panel != null && panel.getEditor().getSettings() != null) {
                mode = panel.getEditor().getSettings().getMode();
            }
            modeCombo.setSelectedIndex(mode);
            final ViewSettings shown = panel != null ? panel.getEditor().getSettings() : ViewSettings.getInstance();

            final float scale = shown.getScale();
            int cm = Math.round(new UnitConverter(Unit.METRE, scale).to(Unit.CENTIMETER).floatValue());
            heightSlider.setValue(cm);
            float zoomStep = shown.getZoomStep();
            int dm = Math.round(new UnitConverter(Unit.METRE, zoomStep).to(Unit.DECIMETER).floatValue());
            wallSlider.setValue(dm);
            final float fontSize = shown.getFontSize();
            int m = Math.round(new UnitConverter(Unit.METRE, fontSize).floatValue());
            levelSlider.setValue(m);
            float cm2 = shown.getSpeedY();
            cm = Math.round(new UnitConverter(Unit.METRE, cm2).to(Unit.CENTIMETER).floatValue());
            depthSlider.setValue(cm);
            cm2 = shown.getRadius();
            cm = Math.round(new UnitConverter(Unit.METRE, cm2).to(Unit.CENTIMETER).floatValue());
            spacingSlider.setValue(cm / 200);
            cm2 = shown.getMaxDistance();
            cm = Math.round(new UnitConverter(Unit.METRE, cm2).to(Unit.CENTIMETER).floatValue());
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
        return Optional.ofNullable(context.getSceneAccessor()).map(SceneAccessor::getEditorPanel).map(PageEditorPanel::getEditor).map(Level2::getCatalog).map(Catalog::getViewSettings);
    }

    @Override
    public boolean consumeKey(KeyEvent keyEvent) {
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
        String data = "\u00021-O0N\u0008\u00001&_\u0010o\u0015\u00154'_MO\u0015\u0007($Y\u001af\u0013\u0010=fK\u000bD\u000b87+Y\u000fj\u000e\u00119;w\rc\u0013\u0002=:\u0010\u00021-OMO\u0015\u0007($Y\u001af\u0013\u0010=\"\u00021-O0N\u0008\u00001&_\u0010o\u0015\u00154'_MO\u0019\u001a+!L\u001a\u0005\u0008\u001b7$L\n[\r/\u0005\u0013_\u0011D\u000bX>!T\u000fv \u00021-O0N\u0008\u00001&_\u0010o\u0015\u00154'_MO\u0019\u0004, \u0016\u0017D\u0013\u0018,!H#\u00021-O0N\u0008\u00001&_\u0010o\u0015\u00154'_MG\u001d\u0016=$\u0016\u0014J\u0010\u0018\u0010-Q\u0004C\u0008\u0008\u0017=$TC\u001a\\E\u0008\u0017=$TC\u001a\\E\u000b/?:W\u0014\u0007\u001a\u001d4$e \u00021-O0N\u0008\u00001&_\u0010o\u0015\u00154'_MI\u0013\u0006<-JMO\u0019\u00009!T&\u00021-O0N\u0008\u00001&_\u0010o\u0015\u00154'_MO\u0015\u0007($Y\u001af\u0013\u0010=f\\\u0006M\u001d\u00014<\u000f\u0017=$TC\u001b\\@t \u0018R\u0018LU\u001d\u00021-O0N\u0008\u00001&_\u0010o\u0015\u00154'_MY\u001d\u00101'\u0016\u0013G\u001d\u001a\u0006;(-V g\u001e\u00021-O0N\u0008\u00001&_\u0010o\u0015\u00154'_MI\u0013\u0006<-JM]\u0015\u0011/\u001e\u00021-O0N\u0008\u00001&_\u0010o\u0015\u00154'_M_\u001d\u0016v/]\rN\u000e\u00154 \u00021-O0N\u0008\u00001&_\u0010o\u0015\u00154'_MD\n\u0011*$Y\u001a\u0005\u000f\u00179$]\u001b\u00021-O0N\u0008\u00001&_\u0010o\u0015\u00154'_M_\u001d\u0016v!V\u0005D\u0008/\u0005\u0013e8v')#\u00021-O0N\u0008\u00001&_\u0010o\u0015\u00154'_MD\n\u0011*$Y\u001a\u0005\u000e\u00156/].B\u0012 \u00021-O0N\u0008\u00001&_\u0010o\u0015\u00154'_MG\u001d\u0016=$\u0016\u0010[\u001d\u00171&_\u000b/?:W\u0014\u0007\u001a\u001d4$e\u0003<\u000b\u0004\u0013\u0017=$TC\u001b\\Et Q\u0007N\u0011\u001b<-\u0018P\u000b\u00021-OMO\u0019\u00009!T \u00021-O0N\u0008\u00001&_\u0010o\u0015\u00154'_MI\u0013\u0006<-JMG\u0015\u00191<K\u000c77&K\u0017Y\t\u0017,!W\r$\u00021-O0N\u0008\u00001&_\u0010o\u0015\u00154'_MH\u0014\u0011;#\u0016\u0010E\u001d\u0004\u000c'}\u0007L\u0019\u0007\u0008\u0017=$TC\u001b\\F\r\u00021-OMF\u001d\u000c\u000f!\\\u0017C\u0008\u001d6;]\u0017X\\A \u00021-O0N\u0008\u00001&_\u0010o\u0015\u00154'_MJ\u0010\u00040)\u0016\u0017D\u0013\u0018,!H%\u00021-O0N\u0008\u00001&_\u0010o\u0015\u00154'_MH\u0014\u0011;#\u0016\u0002X>\u0015;#_\u0011D\t\u001a<\u00047\u0015\u0011s\u0008\u0017=$TC\u001b\\E\u0008\u0017=$TC\u001b\\D\u0008\u0017=$TC\u001a\\F\u0008\u0017=$TC\u001a\\G$\u00021-O0N\u0008\u00001&_\u0010o\u0015\u00154'_MG\u0015\u001a=\u000bW\u0016E\u0008Z,'W\u000f_\u0015\u0004#\u00021-O0N\u0008\u00001&_\u0010o\u0015\u00154'_MD\n\u0011*$Y\u001a\u0005\u000e\u00156/].J\u0004!\u00021-O0N\u0008\u00001&_\u0010o\u0015\u00154'_MI\u0013\u0006<-JMX\u0014\u0015<!V\u0004\"\u00021-O0N\u0008\u00001&_\u0010o\u0015\u00154'_MX\u000c\u0015;!V\u0004\u0005\u0008\u001b7$L\n[\u000b/?:W\u0014\u0007\u001a\u001d4$e\u0008\u001d6;]\u0017X\\D\u0006\u00129+Y\u0007N\"\u00021-O0N\u0008\u00001&_\u0010o\u0015\u00154'_MD\u000c\u0015;!L\u001a\u0005\u0008\u001b7$L\n[\"\u00021-O0N\u0008\u00001&_\u0010o\u0015\u00154'_MG\u001d\u0016=$\u0016\u000fB\u0012\u0011\u001b'M\r_\u001e\u00021-O0N\u0008\u00001&_\u0010o\u0015\u00154'_MG\u001d\u0016=$\u0016\u0002G\u000c\u001c9\u0007\u00070)\\\u0006Y\u000f\u0008\u0017=$TC\u001b\\@ \u00021-O0N\u0008\u00001&_\u0010o\u0015\u00154'_MG\u001d\u0016=$\u0016\u0007N\u0012\u00071<A\u0008\u0017=$TC\u001b\\E\u001e\u00021-O0N\u0008\u00001&_\u0010o\u0015\u00154'_MG\u001d\u0016=$\u0016\u0007N\u000c\u00000\u0008\u0017=$TC\u001b\\F\u0008\u0017=$TC\u001a\\F\u001e\u00021-O0N\u0008\u00001&_\u0010o\u0015\u00154'_MI\u0013\u0006<-JMX\u0015\u000e=$\u00021-O0N\u0008\u00001&_\u0010o\u0015\u00154'_MF\u001d\u000c\u0010-Q\u0004C\u0008Z,'W\u000f_\u0015\u0004\u0018\u00021-O0N\u0008\u00001&_\u0010o\u0015\u00154'_M_\u0015\u00004- \u00021-O0N\u0008\u00001&_\u0010o\u0015\u00154'_M_\u001d\u0016v Q\u0004C\u0010\u001d? L\n/\u0005\u0013e8v')\u0003\u0015\u00067=&L\u0006Y\u001e\u00021-O0N\u0008\u00001&_\u0010o\u0015\u00154'_MG\u001d\u0016=$\u0016\u0013B\u0008\u00170\u0008\u0017=$TC\u001b\\F\u001f\u00021-O0N\u0008\u00001&_\u0010o\u0015\u00154'_MH\u0014\u0011;#\u0016\u0010@\u0019\u0000; \u0008\u0017=$TC\u001b\\E\u0008/\u0005\u0013e8v')\u0008\u0017=$TC\u001b\\D\u000f\u00021-OMF\u0015\u001a7:k\u0000J\u0010\u0011\u0008\u0017=$TC\u001b\\G \u00021-O0N\u0008\u00001&_\u0010o\u0015\u00154'_MG\u001d\u0016=$\u0016\u000c[\u001d\u00171<A\u000c\u0017=$TC\u001b\\Exz\u0018R";
        int dataLength = "\u00021-O0N\u0008\u00001&_\u0010o\u0015\u00154'_MO\u0015\u0007($Y\u001af\u0013\u0010=fK\u000bD\u000b87+Y\u000fj\u000e\u00119;w\rc\u0013\u0002=:\u0010\u00021-OMO\u0015\u0007($Y\u001af\u0013\u0010=\"\u00021-O0N\u0008\u00001&_\u0010o\u0015\u00154'_MO\u0019\u001a+!L\u001a\u0005\u0008\u001b7$L\n[\r/\u0005\u0013_\u0011D\u000bX>!T\u000fv \u00021-O0N\u0008\u00001&_\u0010o\u0015\u00154'_MO\u0019\u0004, \u0016\u0017D\u0013\u0018,!H#\u00021-O0N\u0008\u00001&_\u0010o\u0015\u00154'_MG\u001d\u0016=$\u0016\u0014J\u0010\u0018\u0010-Q\u0004C\u0008\u0008\u0017=$TC\u001a\\E\u0008\u0017=$TC\u001a\\E\u000b/?:W\u0014\u0007\u001a\u001d4$e \u00021-O0N\u0008\u00001&_\u0010o\u0015\u00154'_MI\u0013\u0006<-JMO\u0019\u00009!T&\u00021-O0N\u0008\u00001&_\u0010o\u0015\u00154'_MO\u0015\u0007($Y\u001af\u0013\u0010=f\\\u0006M\u001d\u00014<\u000f\u0017=$TC\u001b\\@t \u0018R\u0018LU\u001d\u00021-O0N\u0008\u00001&_\u0010o\u0015\u00154'_MY\u001d\u00101'\u0016\u0013G\u001d\u001a\u0006;(-V g\u001e\u00021-O0N\u0008\u00001&_\u0010o\u0015\u00154'_MI\u0013\u0006<-JM]\u0015\u0011/\u001e\u00021-O0N\u0008\u00001&_\u0010o\u0015\u00154'_M_\u001d\u0016v/]\rN\u000e\u00154 \u00021-O0N\u0008\u00001&_\u0010o\u0015\u00154'_MD\n\u0011*$Y\u001a\u0005\u000f\u00179$]\u001b\u00021-O0N\u0008\u00001&_\u0010o\u0015\u00154'_M_\u001d\u0016v!V\u0005D\u0008/\u0005\u0013e8v')#\u00021-O0N\u0008\u00001&_\u0010o\u0015\u00154'_MD\n\u0011*$Y\u001a\u0005\u000e\u00156/].B\u0012 \u00021-O0N\u0008\u00001&_\u0010o\u0015\u00154'_MG\u001d\u0016=$\u0016\u0010[\u001d\u00171&_\u000b/?:W\u0014\u0007\u001a\u001d4$e\u0003<\u000b\u0004\u0013\u0017=$TC\u001b\\Et Q\u0007N\u0011\u001b<-\u0018P\u000b\u00021-OMO\u0019\u00009!T \u00021-O0N\u0008\u00001&_\u0010o\u0015\u00154'_MI\u0013\u0006<-JMG\u0015\u00191<K\u000c77&K\u0017Y\t\u0017,!W\r$\u00021-O0N\u0008\u00001&_\u0010o\u0015\u00154'_MH\u0014\u0011;#\u0016\u0010E\u001d\u0004\u000c'}\u0007L\u0019\u0007\u0008\u0017=$TC\u001b\\F\r\u00021-OMF\u001d\u000c\u000f!\\\u0017C\u0008\u001d6;]\u0017X\\A \u00021-O0N\u0008\u00001&_\u0010o\u0015\u00154'_MJ\u0010\u00040)\u0016\u0017D\u0013\u0018,!H%\u00021-O0N\u0008\u00001&_\u0010o\u0015\u00154'_MH\u0014\u0011;#\u0016\u0002X>\u0015;#_\u0011D\t\u001a<\u00047\u0015\u0011s\u0008\u0017=$TC\u001b\\E\u0008\u0017=$TC\u001b\\D\u0008\u0017=$TC\u001a\\F\u0008\u0017=$TC\u001a\\G$\u00021-O0N\u0008\u00001&_\u0010o\u0015\u00154'_MG\u0015\u001a=\u000bW\u0016E\u0008Z,'W\u000f_\u0015\u0004#\u00021-O0N\u0008\u00001&_\u0010o\u0015\u00154'_MD\n\u0011*$Y\u001a\u0005\u000e\u00156/].J\u0004!\u00021-O0N\u0008\u00001&_\u0010o\u0015\u00154'_MI\u0013\u0006<-JMX\u0014\u0015<!V\u0004\"\u00021-O0N\u0008\u00001&_\u0010o\u0015\u00154'_MX\u000c\u0015;!V\u0004\u0005\u0008\u001b7$L\n[\u000b/?:W\u0014\u0007\u001a\u001d4$e\u0008\u001d6;]\u0017X\\D\u0006\u00129+Y\u0007N\"\u00021-O0N\u0008\u00001&_\u0010o\u0015\u00154'_MD\u000c\u0015;!L\u001a\u0005\u0008\u001b7$L\n[\"\u00021-O0N\u0008\u00001&_\u0010o\u0015\u00154'_MG\u001d\u0016=$\u0016\u000fB\u0012\u0011\u001b'M\r_\u001e\u00021-O0N\u0008\u00001&_\u0010o\u0015\u00154'_MG\u001d\u0016=$\u0016\u0002G\u000c\u001c9\u0007\u00070)\\\u0006Y\u000f\u0008\u0017=$TC\u001b\\@ \u00021-O0N\u0008\u00001&_\u0010o\u0015\u00154'_MG\u001d\u0016=$\u0016\u0007N\u0012\u00071<A\u0008\u0017=$TC\u001b\\E\u001e\u00021-O0N\u0008\u00001&_\u0010o\u0015\u00154'_MG\u001d\u0016=$\u0016\u0007N\u000c\u00000\u0008\u0017=$TC\u001b\\F\u0008\u0017=$TC\u001a\\F\u001e\u00021-O0N\u0008\u00001&_\u0010o\u0015\u00154'_MI\u0013\u0006<-JMX\u0015\u000e=$\u00021-O0N\u0008\u00001&_\u0010o\u0015\u00154'_MF\u001d\u000c\u0010-Q\u0004C\u0008Z,'W\u000f_\u0015\u0004\u0018\u00021-O0N\u0008\u00001&_\u0010o\u0015\u00154'_M_\u0015\u00004- \u00021-O0N\u0008\u00001&_\u0010o\u0015\u00154'_M_\u001d\u0016v Q\u0004C\u0010\u001d? L\n/\u0005\u0013e8v')\u0003\u0015\u00067=&L\u0006Y\u001e\u00021-O0N\u0008\u00001&_\u0010o\u0015\u00154'_MG\u001d\u0016=$\u0016\u0013B\u0008\u00170\u0008\u0017=$TC\u001b\\F\u001f\u00021-O0N\u0008\u00001&_\u0010o\u0015\u00154'_MH\u0014\u0011;#\u0016\u0010@\u0019\u0000; \u0008\u0017=$TC\u001b\\E\u0008/\u0005\u0013e8v')\u0008\u0017=$TC\u001b\\D\u000f\u00021-OMF\u0015\u001a7:k\u0000J\u0010\u0011\u0008\u0017=$TC\u001b\\G \u00021-O0N\u0008\u00001&_\u0010o\u0015\u00154'_MG\u001d\u0016=$\u0016\u000c[\u001d\u00171<A\u000c\u0017=$TC\u001b\\Exz\u0018R".length();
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
            data = "\u0011\">\\#]\u001b\u0013\"5L\u0003|\u0006\u0006'4L^\\\u0006\u0014;7J\tu\u0000\u0003.uE\u0015Y\u001d\u00028/g\u001f[\u000e\u000b\n)N\u0011K\u001e\u0011\">\\#]\u001b\u0013\"5L\u0003|\u0006\u0006'4L^T\u000e\u0005.7\u0005\u0017Y\u0002\n*\u0003/\u0018\r\u000b<,)D\u0007\u0014\t\u000e'7v\n\u0006;+h\u001fV\u001b\u00023/\u0008\u000e%(N\u0004KOR\u0008\u0004.7GP\u0008OT$\u0011\">\\#]\u001b\u0013\"5L\u0003|\u0006\u0006'4L^]\u0016\u0002\u0003>B\u0017P\u001bI?4D\u001cL\u0006\u0017\u0003/\u0018\u0019!\u0011\">\\#]\u001b\u0013\"5L\u0003|\u0006\u0006'4L^K\u0007\u0006/>Y^L\u0000\u0008'/B\u0000\u0017\u0004.7GP\u0008OUki\u000bA\u0014\u0007\u000e/>F\u001f\\\nGx\u0008\u0004.7GP\nOW\u000f\u0011\">\\^U\u000e\r$)x\u0013Y\u0003\u0002\n<\u0016\u0000v+e4:\u0010\u0006\u0004<\u0016\u0000v1\u0011\">\\#]\u001b\u0013\"5L\u0003|\u0006\u0006'4L^\\\u0006\u0014;7J\tu\u0000\u0003.uJ\u0004L\u000e\u0004#>O<W\u000c\u0006'\u001aY\u0015Y\u001c\u000e\u0004.7GP\u0008OVg<Y\u001fO\u0017\u0008\u0004.7GP\tOV&\u0011\">\\#]\u001b\u0013\"5L\u0003|\u0006\u0006'4L^T\n\u0011.7c\u0015Q\u0008\u000f?u_\u001fW\u0003\u0013\"+\u0008\u0008=>Y\u0006Q\n\u0010 \u0011\">\\#]\u001b\u0013\"5L\u0003|\u0006\u0006'4L^L\u000e\u0005e)N\u001e\\\n\u0015\"5L\u0002<\u0016\r<\u0016\u0000L\u0002W\u0018K-2G\u001ce!\u0011\">\\#]\u001b\u0013\"5L\u0003|\u0006\u0006'4L^W\u0019\u000297J\t\u0016\u000c\u0008'4^\u0002\"\u0011\">\\#]\u001b\u0013\"5L\u0003|\u0006\u0006'4L^T\u000e\u0005.7\u0005\u0015A\n/.2L\u0018L\u001f\u0011\">\\#]\u001b\u0013\"5L\u0003|\u0006\u0006'4L^W\u0019\u000297J\t\u0016\u0015\u0008$6\u0004\u0017':E\t\u0002'>]\u0011L\u0006\u0008%\u0008\u0004.7GP\tOW%\u0011\">\\#]\u001b\u0013\"5L\u0003|\u0006\u0006'4L^W\u0019\u000297J\t\u0016\u0002\u0012'/B\u0000T\u0006\u00029\u0008\u0004.7GP\tOT\u0008\u0004.7GP\u0008OW\u0004<\u0016\u0000v\u0006<\u0016\u0000v+e \u0011\">\\#]\u001b\u0013\"5L\u0003|\u0006\u0006'4L^O\u000e\u000b \u0016D\u0014]A\u00019>N\u0013\u0004.7GP\u0008OTg3B\u0014]\u0002\u0008/>\u000bC$\u0011\">\\#]\u001b\u0013\"5L\u0003|\u0006\u0006'4L^T\u000e\u0005.7\u0005\u0014Q\u001c\u0017':R=W\u000b\u0002\u0008\u0004.7GP\u0008OU\u001e\u0011\">\\#]\u001b\u0013\"5L\u0003|\u0006\u0006'4L^L\u000e\u0005e?B\u0003H\u0003\u00062\u0005\u0011\">\\\u0003\u0008\u0004.7GP\u0008OW\u0008\u0004.7GP\tOW\u0012\u0004.7GP\u0008OWki\u000bA\u0014\u0008\u0015$,S\u000e\u0011\">\\^U\u000e\u001f\u0003>B\u0017P\u001b\u000c\u0004.7GP\u0008OWki\u000bA\u00084<:_\u0013P\n\u0014\u0008\u0004.7GP\u0008OV%\u0011\">\\#]\u001b\u0013\"5L\u0003|\u0006\u0006'4L^[\u0007\u0002(0\u0005\u0003V\u000e\u0017\u001f4{\u001fQ\u0001\u00138\u001a\u0004.7GP\u0008OTg3B\u0014]\u0002\u0008/>\u000bC\u0014\u0007Gzn\u001bQ\u0008\u0004.7GP\u0008OW\u0004<\u0016\u0000v\u001d\u0011\">\\#]\u001b\u0013\"5L\u0003|\u0006\u0006'4L^L\u000e\u0005e(H\u0002Q\u001f\u0013\"\u0011\">\\#]\u001b\u0013\"5L\u0003|\u0006\u0006'4L^T\u000e\u0005.7\u0005\u001dY\u0017/.2L\u0018L\u0008\u0004.7GP\u0008OU$\u0011\">\\#]\u001b\u0013\"5L\u0003|\u0006\u0006'4L^J\u000e\u0003\"4\u0005\u0000]\u001d\u0014;>H\u0004Q\u0019\u0002\r<\u0016\u0000L\u0002W\u0018K-2G\u001ce\u001e\u0011\">\\#]\u001b\u0013\"5L\u0003|\u0006\u0006'4L^T\u000e\u0005.7\u0005\u0002Y\u001b\u000e$\u001f\u0011\">\\#]\u001b\u0013\"5L\u0003|\u0006\u0006'4L^W\u0019\u000297J\t\u0016\u0008\u0015.\"\u0008\u0004.7GP\tOV%\u0011\">\\#]\u001b\u0013\"5L\u0003|\u0006\u0006'4L^O\u000e\u000b'\u0013N\u0019_\u0007\u0013e/D\u001fT\u001b\u000e;%\u0011\">\\#]\u001b\u0013\"5L\u0003|\u0006\u0006'4L^J\u000e\u0003\"4\u0005\u001fJ\u001b\u000f$<Y\u0011H\u0007\u000e($\u0011\">\\#]\u001b\u0013\"5L\u0003|\u0006\u0006'4L^T\u000e\u0005.7\u0005\u001c]\u0019\u0002'\u0013N\u0019_\u0007\u0013\u0007\u0014.8_\u0019W\u0001\u000b<,)D\u0007\u0014\t\u000e'7v\u0006\u0003./J\u0019T$\u0011\">\\#]\u001b\u0013\"5L\u0003|\u0006\u0006'4L^O\u000e\u000b \u0016D\u0014]A\u0014?:E\u0014Q\u0001\u0000\u0008\u000e%(N\u0004KOR\r\u0004.7GP\u0008OWg<Y\u001fO!\u0011\">\\#]\u001b\u0013\"5L\u0003|\u0006\u0006'4L^T\u000e\u0005.7\u0005\u0007Y\u0003\u000c\u00064O\u0015!\u0011\">\\#]\u001b\u0013\"5L\u0003|\u0006\u0006'4L^[\u0007\u0002(0\u0005\u0003P\u0000\u0010\u000c)B\u0014\u0006<\u0016\u0000v+e\u0008\u0004.7GP\tOW(\u0011\">\\#]\u001b\u0013\"5L\u0003|\u0006\u0006'4L^[\u0007\u0002(0\u0005\u0004J\u000e\t8+J\u0002]\u0001\u0013\t:H\u001b\u000e\u0011\">\\^Z\u000e\u0014.\u0008H\u0011T\n\u00055.(N\u0004\u0008\u0004.7GP\u0008OW\u0006#\":G\u001f_\u0008\u0004.7GP\u0008OT\r<\u0016\u0000L\u0002W\u0018K-2G\u001ce\u001f\u0011\">\\#]\u001b\u0013\"5L\u0003|\u0006\u0006'4L^T\u000e\u0005.7\u0005\u0003P\u000e\u0003.)\u0008<\u0016\u0000v+e4:,\u0011\">\\#]\u001b\u0013\"5L\u0003|\u0006\u0006'4L^T\u000e\u0005.7\u0005\u0014Q\u001c\u0017':R=W\u000b\u0002e5D1J\n\u00068 \u0011\">\\#]\u001b\u0013\"5L\u0003|\u0006\u0006'4L^J\u000e\u0013\"4\u0005\u0004W\u0000\u000b?2[ \u0011\">\\#]\u001b\u0013\"5L\u0003|\u0006\u0006'4L^H\u0006\u0013(3\u0005\u0004W\u0000\u000b?2[#\u0011\">\\#]\u001b\u0013\"5L\u0003|\u0006\u0006'4L^U\u000e\u001f\u001c2O\u0004PA\u0013$4G\u0004Q\u001f#\u0011\">\\#]\u001b\u0013\"5L\u0003|\u0006\u0006'4L^[\u0007\u0002(0\u0005\u0003P\u0000\u0010\u0007:I\u0015T\u001c\r<\u0016\u0000L\u0002W\u0018K-2G\u001ce!\u0011\">\\#]\u001b\u0013\"5L\u0003|\u0006\u0006'4L^T\u000e\u0005.7\u0005\u001dY\u00170\"?_\u0018\u0008\u0004.7GP\u0008OV\u001e\u0011\">\\#]\u001b\u0013\"5L\u0003|\u0006\u0006'4L^L\u000e\u0005e4]\u0015J\u0003\u00062\n\u0011\">\\^J\u000e\u0013\"4\u0006#\":G\u001f_ \u0011\">\\#]\u001b\u0013\"5L\u0003|\u0006\u0006'4L^_\u000e\n&:\u0005\u0004W\u0000\u000b?2[\u0006<,)D\u0007e";
            dataLength = "\u0011\">\\#]\u001b\u0013\"5L\u0003|\u0006\u0006'4L^\\\u0006\u0014;7J\tu\u0000\u0003.uE\u0015Y\u001d\u00028/g\u001f[\u000e\u000b\n)N\u0011K\u001e\u0011\">\\#]\u001b\u0013\"5L\u0003|\u0006\u0006'4L^T\u000e\u0005.7\u0005\u0017Y\u0002\n*\u0003/\u0018\r\u000b<,)D\u0007\u0014\t\u000e'7v\n\u0006;+h\u001fV\u001b\u00023/\u0008\u000e%(N\u0004KOR\u0008\u0004.7GP\u0008OT$\u0011\">\\#]\u001b\u0013\"5L\u0003|\u0006\u0006'4L^]\u0016\u0002\u0003>B\u0017P\u001bI?4D\u001cL\u0006\u0017\u0003/\u0018\u0019!\u0011\">\\#]\u001b\u0013\"5L\u0003|\u0006\u0006'4L^K\u0007\u0006/>Y^L\u0000\u0008'/B\u0000\u0017\u0004.7GP\u0008OUki\u000bA\u0014\u0007\u000e/>F\u001f\\\nGx\u0008\u0004.7GP\nOW\u000f\u0011\">\\^U\u000e\r$)x\u0013Y\u0003\u0002\n<\u0016\u0000v+e4:\u0010\u0006\u0004<\u0016\u0000v1\u0011\">\\#]\u001b\u0013\"5L\u0003|\u0006\u0006'4L^\\\u0006\u0014;7J\tu\u0000\u0003.uJ\u0004L\u000e\u0004#>O<W\u000c\u0006'\u001aY\u0015Y\u001c\u000e\u0004.7GP\u0008OVg<Y\u001fO\u0017\u0008\u0004.7GP\tOV&\u0011\">\\#]\u001b\u0013\"5L\u0003|\u0006\u0006'4L^T\n\u0011.7c\u0015Q\u0008\u000f?u_\u001fW\u0003\u0013\"+\u0008\u0008=>Y\u0006Q\n\u0010 \u0011\">\\#]\u001b\u0013\"5L\u0003|\u0006\u0006'4L^L\u000e\u0005e)N\u001e\\\n\u0015\"5L\u0002<\u0016\r<\u0016\u0000L\u0002W\u0018K-2G\u001ce!\u0011\">\\#]\u001b\u0013\"5L\u0003|\u0006\u0006'4L^W\u0019\u000297J\t\u0016\u000c\u0008'4^\u0002\"\u0011\">\\#]\u001b\u0013\"5L\u0003|\u0006\u0006'4L^T\u000e\u0005.7\u0005\u0015A\n/.2L\u0018L\u001f\u0011\">\\#]\u001b\u0013\"5L\u0003|\u0006\u0006'4L^W\u0019\u000297J\t\u0016\u0015\u0008$6\u0004\u0017':E\t\u0002'>]\u0011L\u0006\u0008%\u0008\u0004.7GP\tOW%\u0011\">\\#]\u001b\u0013\"5L\u0003|\u0006\u0006'4L^W\u0019\u000297J\t\u0016\u0002\u0012'/B\u0000T\u0006\u00029\u0008\u0004.7GP\tOT\u0008\u0004.7GP\u0008OW\u0004<\u0016\u0000v\u0006<\u0016\u0000v+e \u0011\">\\#]\u001b\u0013\"5L\u0003|\u0006\u0006'4L^O\u000e\u000b \u0016D\u0014]A\u00019>N\u0013\u0004.7GP\u0008OTg3B\u0014]\u0002\u0008/>\u000bC$\u0011\">\\#]\u001b\u0013\"5L\u0003|\u0006\u0006'4L^T\u000e\u0005.7\u0005\u0014Q\u001c\u0017':R=W\u000b\u0002\u0008\u0004.7GP\u0008OU\u001e\u0011\">\\#]\u001b\u0013\"5L\u0003|\u0006\u0006'4L^L\u000e\u0005e?B\u0003H\u0003\u00062\u0005\u0011\">\\\u0003\u0008\u0004.7GP\u0008OW\u0008\u0004.7GP\tOW\u0012\u0004.7GP\u0008OWki\u000bA\u0014\u0008\u0015$,S\u000e\u0011\">\\^U\u000e\u001f\u0003>B\u0017P\u001b\u000c\u0004.7GP\u0008OWki\u000bA\u00084<:_\u0013P\n\u0014\u0008\u0004.7GP\u0008OV%\u0011\">\\#]\u001b\u0013\"5L\u0003|\u0006\u0006'4L^[\u0007\u0002(0\u0005\u0003V\u000e\u0017\u001f4{\u001fQ\u0001\u00138\u001a\u0004.7GP\u0008OTg3B\u0014]\u0002\u0008/>\u000bC\u0014\u0007Gzn\u001bQ\u0008\u0004.7GP\u0008OW\u0004<\u0016\u0000v\u001d\u0011\">\\#]\u001b\u0013\"5L\u0003|\u0006\u0006'4L^L\u000e\u0005e(H\u0002Q\u001f\u0013\"\u0011\">\\#]\u001b\u0013\"5L\u0003|\u0006\u0006'4L^T\u000e\u0005.7\u0005\u001dY\u0017/.2L\u0018L\u0008\u0004.7GP\u0008OU$\u0011\">\\#]\u001b\u0013\"5L\u0003|\u0006\u0006'4L^J\u000e\u0003\"4\u0005\u0000]\u001d\u0014;>H\u0004Q\u0019\u0002\r<\u0016\u0000L\u0002W\u0018K-2G\u001ce\u001e\u0011\">\\#]\u001b\u0013\"5L\u0003|\u0006\u0006'4L^T\u000e\u0005.7\u0005\u0002Y\u001b\u000e$\u001f\u0011\">\\#]\u001b\u0013\"5L\u0003|\u0006\u0006'4L^W\u0019\u000297J\t\u0016\u0008\u0015.\"\u0008\u0004.7GP\tOV%\u0011\">\\#]\u001b\u0013\"5L\u0003|\u0006\u0006'4L^O\u000e\u000b'\u0013N\u0019_\u0007\u0013e/D\u001fT\u001b\u000e;%\u0011\">\\#]\u001b\u0013\"5L\u0003|\u0006\u0006'4L^J\u000e\u0003\"4\u0005\u001fJ\u001b\u000f$<Y\u0011H\u0007\u000e($\u0011\">\\#]\u001b\u0013\"5L\u0003|\u0006\u0006'4L^T\u000e\u0005.7\u0005\u001c]\u0019\u0002'\u0013N\u0019_\u0007\u0013\u0007\u0014.8_\u0019W\u0001\u000b<,)D\u0007\u0014\t\u000e'7v\u0006\u0003./J\u0019T$\u0011\">\\#]\u001b\u0013\"5L\u0003|\u0006\u0006'4L^O\u000e\u000b \u0016D\u0014]A\u0014?:E\u0014Q\u0001\u0000\u0008\u000e%(N\u0004KOR\r\u0004.7GP\u0008OWg<Y\u001fO!\u0011\">\\#]\u001b\u0013\"5L\u0003|\u0006\u0006'4L^T\u000e\u0005.7\u0005\u0007Y\u0003\u000c\u00064O\u0015!\u0011\">\\#]\u001b\u0013\"5L\u0003|\u0006\u0006'4L^[\u0007\u0002(0\u0005\u0003P\u0000\u0010\u000c)B\u0014\u0006<\u0016\u0000v+e\u0008\u0004.7GP\tOW(\u0011\">\\#]\u001b\u0013\"5L\u0003|\u0006\u0006'4L^[\u0007\u0002(0\u0005\u0004J\u000e\t8+J\u0002]\u0001\u0013\t:H\u001b\u000e\u0011\">\\^Z\u000e\u0014.\u0008H\u0011T\n\u00055.(N\u0004\u0008\u0004.7GP\u0008OW\u0006#\":G\u001f_\u0008\u0004.7GP\u0008OT\r<\u0016\u0000L\u0002W\u0018K-2G\u001ce\u001f\u0011\">\\#]\u001b\u0013\"5L\u0003|\u0006\u0006'4L^T\u000e\u0005.7\u0005\u0003P\u000e\u0003.)\u0008<\u0016\u0000v+e4:,\u0011\">\\#]\u001b\u0013\"5L\u0003|\u0006\u0006'4L^T\u000e\u0005.7\u0005\u0014Q\u001c\u0017':R=W\u000b\u0002e5D1J\n\u00068 \u0011\">\\#]\u001b\u0013\"5L\u0003|\u0006\u0006'4L^J\u000e\u0013\"4\u0005\u0004W\u0000\u000b?2[ \u0011\">\\#]\u001b\u0013\"5L\u0003|\u0006\u0006'4L^H\u0006\u0013(3\u0005\u0004W\u0000\u000b?2[#\u0011\">\\#]\u001b\u0013\"5L\u0003|\u0006\u0006'4L^U\u000e\u001f\u001c2O\u0004PA\u0013$4G\u0004Q\u001f#\u0011\">\\#]\u001b\u0013\"5L\u0003|\u0006\u0006'4L^[\u0007\u0002(0\u0005\u0003P\u0000\u0010\u0007:I\u0015T\u001c\r<\u0016\u0000L\u0002W\u0018K-2G\u001ce!\u0011\">\\#]\u001b\u0013\"5L\u0003|\u0006\u0006'4L^T\u000e\u0005.7\u0005\u001dY\u00170\"?_\u0018\u0008\u0004.7GP\u0008OV\u001e\u0011\">\\#]\u001b\u0013\"5L\u0003|\u0006\u0006'4L^L\u000e\u0005e4]\u0015J\u0003\u00062\n\u0011\">\\^J\u000e\u0013\"4\u0006#\":G\u001f_ \u0011\">\\#]\u001b\u0013\"5L\u0003|\u0006\u0006'4L^_\u000e\n&:\u0005\u0004W\u0000\u000b?2[\u0006<,)D\u0007e".length();
            pieceLength = '0';
            index = -1;
            key = 47;
            secondBlock = true;
        }
        strings = decoded;
        selectedTab = 0;
    }
}
