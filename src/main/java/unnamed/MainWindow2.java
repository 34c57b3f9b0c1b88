package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.KeyEvent;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JToolBar;
import javax.swing.SpinnerNumberModel;
import javax.swing.filechooser.FileNameExtensionFilter;

public class MainWindow2 implements KeyHandler, Supplier<JFrame> {
    private static File lastDirectory;
    static boolean alwaysOnTop;
    static Dimension windowSize;
    private static final String[] defaultNames;

    private AppContext5 host = null;
    boolean paused = false;
    JRadioButton pinButton = null;

    private static MainWindow2 instance;
    JFrame frame;
    private TreeController controller;
    private JToolBar toolBar;
    private boolean optionSelected;

    private static int level;
    private static final String[] strings;

    static {
        String[] decoded = new String[112];
        int count = 0;
        setLevel(60);
        // the string table is stored as two encoded blocks of length-prefixed segments
        String data = "";
        int dataLength = "".length();
        char segmentLength = '\u0006';
        int pos = -1;
        int key = 106;
        boolean secondBlock = false;
        while (true) {
            pos++;
            char[] chars = data.substring(pos, pos + segmentLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 48;
                        break;
                    case 1:
                        mask = 66;
                        break;
                    case 2:
                        mask = 48;
                        break;
                    case 3:
                        mask = 105;
                        break;
                    case 4:
                        mask = 57;
                        break;
                    case 5:
                        mask = 62;
                        break;
                    default:
                        mask = 39;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            pos += segmentLength;
            if (pos < dataLength) {
                segmentLength = data.charAt(pos);
                continue;
            }
            if (secondBlock) {
                break;
            }
            data = "";
            dataLength = "".length();
            segmentLength = '\t';
            pos = -1;
            key = 28;
            secondBlock = true;
        }
        strings = decoded;
        lastDirectory = null;
        alwaysOnTop = false;
        windowSize = new Dimension(1000, 800);
        defaultNames = new String[]{strings[64]};
    }

    public AppContext5 getHost() {
        return host;
    }

    public static void launch(AppContext4 app) {
        if (instance == null) {
            instance = new MainWindow2(app);
        }
        instance.show();
    }

    private MainWindow2(AppContext4 app) {
        final AppContext context = Services.getContext();
        final ItemCatalog repository = context.getCatalog();

        context.refresh();
        context.reload();

        final JFrame parent = app.getFrame();
        this.frame = new MainFrame(this);
        this.host = (AppContext5) app;

        frame.addWindowFocusListener(new WindowFocusTracker(this));

        controller = new TreeController(this.host, context);

        URL baseUrl = IconFactory.getPrefixedResource(strings[66]);

        List<Image> icons = new ArrayList<>();
        icons.add(IconScaler.scale(baseUrl, 10));
        icons.add(IconScaler.scale(baseUrl, 12));
        icons.add(IconScaler.scale(baseUrl, 14));
        icons.add(IconScaler.scale(baseUrl, 16));
        icons.add(IconScaler.scale(baseUrl, 18));
        icons.add(IconScaler.scale(baseUrl, 20));

        frame.setIconImages(icons);

        String label = Messages.get(strings[32], new Object[0]);
        String style = strings[93];

        TreeModelHolder holder = repository.getModelHolder();
        holder.setLoading(true);

        Project project = holder.getProject();

        String[] columns = Settings2.getNames();
        boolean flag1 = Settings2.isDefault();
        int count = Settings2.getCount();
        Settings2.getTitle();

        PropertyMap primaryColumns = ColumnFactory.createPrimary(columns);
        PropertyMap secondaryColumns = ColumnFactory.createSecondary(columns);
        List<String> entries = Settings2.getChildren();
        PropertyMap rootProperties = Settings2.getRoot();

        ShapeTreeModel treeModel = new ShapeTreeModel(project, columns);
        treeModel.addTreeModelListener(new TreeListener());

        ResultTable table = new ResultTable(holder, treeModel, Settings2.settings,
                flag1, count, primaryColumns, secondaryColumns, entries, rootProperties);

        Services.getManager().register(table);
        Registries.getRegistry().register(table);

        table.setSource(this.host.getSource());
        table.setAutoCreateRowSorter(true);
        table.setHorizontalScrollEnabled(true);
        table.expandAll();

        String[] versionFields = MainWindow2.defaultNames;
        String version = Settings2.getVersion();
        if (version != null) {
            versionFields = version.split("");
        }

        ColumnSelector selector = new ColumnSelector(this.host, versionFields);
        selector.setTable(table);

        JPanel panel = new JPanel(new BorderLayout());
        panel.add(selector, strings[41]);
        panel.add(new JScrollPane(table), strings[22]);

        PropertyMap metadata = new PropertyMap();
        metadata.put(strings[110], holder);
        metadata.put(strings[55], table);
        metadata.put(strings[58], panel);
        metadata.put((Object) strings[97], (Object) label);
        metadata.put((Object) strings[88], (Object) style);

        Settings2.extra = metadata;
        holder.setSelectionListener(null);

        JToolBar bar = createToolBar();
        if (controller.getDataSource() == null) {
            Component[] components = bar.getComponents();
            for (Component comp : components) {
                if (comp.getName() == strings[30]) {
                    comp.setEnabled(false);
                }
            }
        }

        frame.getContentPane().add(strings[51], bar);
        frame.getContentPane().add(strings[91], panel);

        frame.setTitle(Messages.get(strings[54], new Object[0]));
        frame.setDefaultCloseOperation(2);
        frame.pack();
        frame.setSize(windowSize);
        frame.setLocationRelativeTo(parent);
        frame.setAlwaysOnTop(alwaysOnTop);
        frame.toFront();
    }

    final void refreshToolBar() {
        if (toolBar != null) {
            frame.getContentPane().remove(toolBar);
        }
        toolBar = createToolBar();
        frame.getContentPane().add(strings[51], toolBar);
    }

    public void show() {
        frame.setVisible(true);
        frame.revalidate();
        frame.repaint();
    }

    private JToolBar createToolBar() {
        JToolBar bar = new JToolBar(JToolBar.HORIZONTAL);
        bar.setFloatable(false);

        String keyStroke = strings[1];
        String accelerator = null;

        int iconSize = PathResolver.getIconSize();
        if (iconSize <= 0) {
            iconSize = 32;
        }

        Messages pinLabel = new Messages(strings[108]);
        ToolbarActionListener action = new ToolbarActionListener(this, "");

        pinButton = ButtonFactory.createToggleButton(Messages.defaultIcon, strings[68],
                strings[18], strings[78], strings[95],
                keyStroke, accelerator, action, pinLabel, iconSize);
        pinButton.setSelected(alwaysOnTop);
        bar.add(pinButton);

        bar.add(createSeparator());

        Messages folderLabel = new Messages(strings[40]);
        bar.add(ButtonFactory.createButton(null, strings[39], strings[14], strings[9],
                strings[89], keyStroke, accelerator,
                ButtonFactory.createAction(this::chooseFolder),
                folderLabel, iconSize));

        if (DebugFlags.isDebugEnabled()) {
            Messages fileLabel = new Messages(strings[43]);
            bar.add(ButtonFactory.createButton(null, strings[39], strings[14], strings[9],
                    strings[89], keyStroke, accelerator,
                    ButtonFactory.createAction(this::importFile),
                    fileLabel, iconSize));
        }

        bar.add(createSeparator());

        Messages runLabel = new Messages(strings[44]);
        JButton button = ButtonFactory.createButton(null, strings[47], strings[16], strings[45],
                strings[101], keyStroke, accelerator,
                ButtonFactory.createAction(() -> {
                    new ProgressRunner(frame, controller).start();
                }), runLabel, iconSize);

        try {
            button.setName(strings[79]);
            if (controller.getDataSource() == null) {
                button.setEnabled(false);
            }
        } catch (NumberFormatException e) {
            throw unwrap(e);
        }

        bar.add(button);
        optionSelected = false;

        JCheckBox checkBox = new JCheckBox(strings[80]);
        checkBox.addActionListener(e -> optionSelected = checkBox.isSelected());
        bar.add(checkBox);

        bar.add(Box.createHorizontalGlue());

        double primaryScale = ScaleSettings.getPrimaryScale();
        SpinnerNumberModel verticalSpinner = new SpinnerNumberModel(primaryScale, 1.0, 10.0, 1.0);
        verticalSpinner.addChangeListener(e -> applyVerticalScale(verticalSpinner.getValue().toString()));
        bar.add(new JLabel(strings[27]));
        JSpinner verticalField = new JSpinner(verticalSpinner);
        verticalField.setMaximumSize(new Dimension(150, 25));
        bar.add(verticalField);

        double secondaryScale = ScaleSettings.getSecondaryScale();
        SpinnerNumberModel horizontalSpinner = new SpinnerNumberModel(secondaryScale, 1.0, 20.0, 1.0);
        horizontalSpinner.addChangeListener(e -> applyHorizontalScale(horizontalSpinner.getValue().toString()));
        bar.add(new JLabel(strings[60]));
        JSpinner horizontalField = new JSpinner(horizontalSpinner);
        horizontalField.setMaximumSize(new Dimension(150, 25));
        bar.add(horizontalField);

        Messages helpLabel = new Messages(strings[2]);
        bar.add(ButtonFactory.createButton(Messages.defaultIcon, strings[38], strings[109],
                strings[109], strings[109], keyStroke, accelerator, null,
                helpLabel, iconSize));

        return bar;
    }

    private void applyHorizontalScale(String value) {
        try {
            ScaleSettings.setPrimaryScale(Double.parseDouble(value));
        } catch (NumberFormatException e) {
            Log2.log.error(strings[17] + value + strings[105]);
        }
    }

    private void applyVerticalScale(String value) {
        try {
            ScaleSettings.setSecondaryScale(Double.parseDouble(value));
        } catch (NumberFormatException e) {
            Log2.log.error(strings[103] + value + strings[92]);
        }
    }

    private JToolBar.Separator createSeparator() {
        return new JToolBar.Separator(new Dimension(30, 10));
    }

    @Override
    public boolean handleKeyPress(KeyEvent event) {
        if (!paused) {
            return false;
        }
        switch (event.getKeyCode()) {
            case KeyEvent.VK_HOME:
            case KeyEvent.VK_END:
            case KeyEvent.VK_LEFT:
            case KeyEvent.VK_RIGHT:
            case KeyEvent.VK_DOWN:
            case KeyEvent.VK_UP:
                break;
            default:
                return false;
        }
        return true;
    }

    @Override
    public boolean isKeyHandlingEnabled() {
        return !paused;
    }

    @Override
    public JFrame get() {
        return frame;
    }

    private void importFile() {
        FileChooser chooser = new FileChooser(lastDirectory);
        int depth = defaultKeyCode();
        chooser.setDialogTitle(strings[10]);
        chooser.setFileSelectionMode(0);
        chooser.setAcceptAllFileFilterUsed(false);

        FileNameExtensionFilter filter = new FileNameExtensionFilter(strings[74], strings[72], strings[71]);
        chooser.addChoosableFileFilter(filter);

        int result = chooser.showDialog(this.frame, strings[11]);
        if (result == 0) {
            AppContext context = Services.getContext();
            File selectedFile = chooser.getSelectedFile();
            if (selectedFile == null || !selectedFile.isFile() || !selectedFile.exists()) {
                return;
            }
            List<FileEntry> entries = FileEntry.readEntries(selectedFile.toPath());
            if (CollectionUtils.isEmpty(entries)) {
                Log2.log.error(CollectionUtils.format(strings[31], new Object[]{selectedFile}));
                return;
            }
            Map<TagType, List<ListItem>> map = new HashMap<>();
            Recorder2 builder = buildTableModel(context);
            List<String> skippedFiles = new ArrayList<>();
            int skippedCount = 0;
            for (FileEntry entry : entries) {
                if (entry == null) {
                    skippedCount++;
                    continue;
                }
                if (!controller.importEntry(entry, context, map)) {
                    skippedFiles.add(entry.getName());
                }
            }
            for (TagType sql : TagType.values()) {
                List<ListItem> items = map.get(sql);
                controller.processTagType(sql, builder, items);
            }
            if (skippedCount > 0) {
                Log2.log.warn(skippedCount + strings[7]);
            }
            int nullEntriesCount = skippedFiles.size();
            if (nullEntriesCount > 0) {
                Log2.log.warn(nullEntriesCount + strings[75]);
                String filenames = skippedFiles.stream().limit(5).collect(Collectors.joining(strings[20]));
                if (nullEntriesCount > 5) {
                    Log2.log.warn(CollectionUtils.format(strings[21], new Object[]{filenames, nullEntriesCount - 5}));
                } else {
                    Log2.log.warn(strings[57] + filenames + "");
                }
            }
            Log2.log.info(strings[61] + selectedFile.toString());
            ChangeSet changeSet = builder.getChangeSet();
            changeSet.fire(UpdateType.STRUCTURE_MODIFIED, builder, false, null);
        }
    }

    private void chooseFolder() {
        FileChooser chooser = new FileChooser(lastDirectory);
        chooser.setDialogTitle(strings[34]);
        chooser.setFileSelectionMode(1);
        chooser.setAcceptAllFileFilterUsed(false);
        int result = chooser.showDialog(this.frame, strings[77]);
        if (result == 0) {
            File selectedFile = chooser.getSelectedFile();
            if (selectedFile == null || !selectedFile.isDirectory()) {
                return;
            }
            AppContext context = Services.getContext();
            context.refresh();
            context.reload();
            lastDirectory = selectedFile;
            Recorder2 builder = buildTableModel(context);
            ProgressHost host = (ProgressHost) this.host.getProgressHost();
            ProgressDialog dialog = new ProgressDialog(host);
            dialog.setTitle(Messages.get(strings[86], new Object[0]));
            Consumer<Float> progressConsumer = progress -> {
                dialog.setProgress(progress.floatValue());
                dialog.setMessage(Messages.get(strings[106], new Object[0]));
            };
            if (this.controller == null) {
                return;
            }
            host.attach(dialog);
            dialog.show();
            CompletableFuture.runAsync(() -> controller.importInBackground(selectedFile, builder, optionSelected, progressConsumer)
            ).thenApplyAsync(ignored -> {
                int key = getLevel();
                new ProgressRunner(this.frame, this.controller).start();
                this.controller.getDataSource().load(this.controller.getFilter(), this.controller.getOptions(), this.controller.getSelection());
                for (Component comp : toolBar.getComponents()) {
                    if (strings[30].equals(comp.getName())) {
                        if (!comp.isEnabled()) {
                            comp.setEnabled(true);
                        }
                    }
                }
                dialog.setMessage(Messages.get(strings[96], new Object[0]));
                host.detach(dialog);
                return true;
            });
        }
    }

    private Recorder2 buildTableModel(AppContext context) {
        DataType type = DataType.TagElements;
        PropertyMap buildFlags = DataTypeFactory.buildFlags(type);
        return context.getCatalog().query(type.getCode(), type.getCategory(), 0L, buildFlags).build();
    }

    public String buildAboutText() {
        String link = strings[76];
        String prefix = strings[35];
        String divider = prefix + strings[26];
        String text = strings[56] + strings[0] + strings[4] + strings[33] + strings[69] + strings[36]
                + strings[24] + strings[81] + strings[5] + link + strings[12] + strings[94]
                + strings[15] + strings[99] + divider + strings[29];
        String primaryScale = String.format(strings[82], Double.valueOf(Settings2.getPrimaryFactor()));
        String secondaryScale = String.format(strings[8], Double.valueOf(Settings2.getSecondaryFactor()));
        String firstIcon = describe(strings[23]);
        text += strings[28] + firstIcon + strings[67] + prefix;
        text += strings[90];
        text += strings[19] + secondaryScale + strings[62];
        int level = getLevel();
        text += divider;
        String secondIcon = describe(strings[70]);
        text += strings[52] + secondIcon + strings[46] + prefix;
        text += strings[49] + primaryScale + strings[98] + secondaryScale + strings[42];
        text += strings[3];
        text += divider;
        String thirdIcon = describe(strings[48]);
        text += strings[52] + thirdIcon + strings[46] + prefix;
        text += strings[83] + primaryScale + strings[25];
        text += divider;
        text += strings[104] + strings[111] + strings[59] + strings[100] + strings[102];
        text += divider;
        text += strings[84];
        String fourthIcon = describe(strings[73]);
        text += strings[52] + fourthIcon + strings[46] + prefix;
        text += strings[37];
        text += divider;
        String fifthIcon = describe(strings[13]);
        text += strings[52] + fifthIcon + strings[46] + prefix;
        text += strings[85];
        text += divider;
        text += strings[111] + strings[111] + strings[59] + strings[100] + strings[65] + strings[111] + strings[50];
        text += divider;
        text += strings[63] + strings[6];
        if (level == 0) {
            Sentinel.trigger(new Sentinel[1]);
        }
        return text;
    }

    private String describe(String id) {
        String path = (String) Settings2.settings.get(id);
        int level = getLevel();
        String desc = IconLoader.loadIconFromDirectory("", path, 32).getDescription();
        if (desc != null) {
            String text = desc.replace(strings[53], strings[87]);
            // the description is only returned while a non-zero level is set
            if (level != 0) {
                return text;
            }
        }
        Log2.log.error(strings[107] + id);
        return "";
    }

    public static void setLevel(int levels) {
        level = levels;
    }

    public static int getLevel() {
        return level;
    }

    public static int defaultKeyCode() {
        return getLevel() == 0 ? 35 : 0;
    }

    private static NumberFormatException unwrap(NumberFormatException exception) {
        return exception;
    }
}
