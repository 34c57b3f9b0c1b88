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

public class MainWindow2 implements KeyFilter, Supplier<JFrame> {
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
        String data = "fJ5g*j\u00063K5m {\u000e.I=T::)5_tk68=5fJ(=\u0015=!?[zt;;>?\u00086j=1>zN;j?t,zK2f0?m)@5ts %?A(#!1=5Z.-\u0004f@h=\tfIzk!1+g\n\u0007f\u00072w>8s\u0016zM7s'-m?F.q:1>z[1j#$(>\u0004\u007f\u0006ke\u000f<G6g6&`5X?m}$#=\u0019\u0013E*l! m;\u0008.b4y(6M7f= m6A)w\u0006\u0013E*l! \u0002x\u0016\u00065X.j<:\u000f<G6g6&`5X?m}$#=\u0004f\u0007;=\t8]3o7z=4O\u001a\u0013F,b?=)z@5q:.\"4\\;os'.;D?#t\u00086G9h}$#=\u0012fAdT::)5_zp05!?\u0008k9\u0002v\u0008$\u001cA6f t#5\\zj>$\"(\\?git6jUzb=0m!\u0019'#>;??\u0006\u0019M4w6&\u0003*A4B\u0013E*l! >z\\2fs ,=\u0008?o69(4\\)#<2m?^?q*t+3D?#<2m;\u0008<l?0((\u0008;m7t!3[.ps %?Ea\u0005t\u0014usm\u0004f@(=\u000e\u000cM(w:7,6\u0008)`28(\rfXd?:9*z[(`nv\u0014fXdW;1m.G5os6,(\u0012f,#j\u0003(]4\u0011\u0014Gzf= ?3M)#::m!\u0018'\u000f.I=T::)5_to26(6\u000c\u000eI=#68(7M4w \u001d\u0019@5l 1m.@?#'5*wM6f>1#.\u0008<l?0((\u0004fJ(=\u0003fXd\u0017z`?o#nm)@5t t92A)#'15.\u0006\u00083F<l}$#=\u000f<G6g6&`5X?m}$#=\u0016.I=T::)5_t`;;\")M\u001cl?0((\u0005\u0014G(w;\u0001t\u0014.I=T::)5_tj>$\"(\\\u001cj?1\r.I=T::)5_tq&:\t8]3o7z=4O\u0002x\u0016\t8]3o7z=4O\u0003(]4Bzk2l<'(zN5o71?`\u00083n#;?.[zf%1?#\u0008<j?1m5Nzw;1m<G6g6&azI.#'<(z[9b?1>z\u0019`*z\\2fs<\"(A l= ,6\u00085m6t92Mzp67\"4Lz`<887Ft?|$s\u0005\u0014G(w;\rfXd?:9*z[(`nv\u0001z\u000f.I=T::)5_tw: !?\u0005.I8o6\u0006f@.n?j\u0014\u001cA6f t#5\\zj>$\"(\\?git\u0005*I4f?\u0006\tK;o6'\u0010\u0012G(j);#.I6# 7,6M\u0012\u0013E*l! (>\u0008.k6t!3[.#\u0004f\u00073=\u0007f\u00078l7-s\u00044I7f'.@?#%1?.A9b?t\"4Mzp6 >z\\2fs2$([.#0;!/E4/\u00103K5m {\u00028B?`'z=4O x\u0016zS::wzC?f#'m.@?#$=#>G-#<:m.G*-\u00086G9h}$#=\u0005f\u000721m\u0006<G6g6&\u00039[,\u0003.P.\u00042M6s \u000eI=.68(7M4ws8$)\\)#{~c.P./s~c9[,*\u001czN3o6'm9G/o7t#5\\za6t$7X5q'1)\u0011.I=.68(7M4w z%.E6\u0006\u0019@5l 1\u00086G9h}$#=\u0003(]4\u0017\u0008M*o27(zX(f%=\"/[zj>$\"(\\\u0005z[?fs\u0004\u007f\u0006ke9fXdQ&:wz[2l$'m.@?#!1=5Z.ps;+z\\2fs8,)\\zj>$\"(\\zb45$4\u0004zb't|`\u000bfXdK68=f\u0007*=Bzz?s?5.?\u0012zw;1m4M\"ws= *G(ws&(*D;`6'm.@?#68(7M4w t\"<\u0008.k6t\"4Mza62\"(Mt\u0016.I=T::)5_tj>$\"(\\tw: !?\u0003\u007f\u001aj\u0005)\\#o6\u000f<G6g6&`5X?m}$#=\u0004fJ(=\u0006\u0019M4w6&\u0001}\u000b.I=F?1 ?F.p\n.@?#>5#/I6\u00086G9h}$#=\u0015.I=T::)5_tj>$\"(\\tg<:(\u00056I8f?\u0007zI4gsew\u0004f\u0007*=\u0003z\u0012z\t8]3o7z=4O=z\\2fs :5\u0008)s::#?Z)# 19z\\2fs\"((\\3`28m;F>#;;?3R5m'5!z[9b?1>t\u0014usm\u0018\u0013F,b?=)z^?q'=.;Dzp05!?\u0008}\u0003fXd\u0001}\u0018.I=T::)5_tj>$\"(\\tq&:#3F=\u001d\u0014Gzj0;#zN5qs %?\u00082f?$j)\u0008?m'&4z\r.I=T::)5_ts::\u00083F<l}$#=";
        int dataLength = "fJ5g*j\u00063K5m {\u000e.I=T::)5_tk68=5fJ(=\u0015=!?[zt;;>?\u00086j=1>zN;j?t,zK2f0?m)@5ts %?A(#!1=5Z.-\u0004f@h=\tfIzk!1+g\n\u0007f\u00072w>8s\u0016zM7s'-m?F.q:1>z[1j#$(>\u0004\u007f\u0006ke\u000f<G6g6&`5X?m}$#=\u0019\u0013E*l! m;\u0008.b4y(6M7f= m6A)w\u0006\u0013E*l! \u0002x\u0016\u00065X.j<:\u000f<G6g6&`5X?m}$#=\u0004f\u0007;=\t8]3o7z=4O\u001a\u0013F,b?=)z@5q:.\"4\\;os'.;D?#t\u00086G9h}$#=\u0012fAdT::)5_zp05!?\u0008k9\u0002v\u0008$\u001cA6f t#5\\zj>$\"(\\?git6jUzb=0m!\u0019'#>;??\u0006\u0019M4w6&\u0003*A4B\u0013E*l! >z\\2fs ,=\u0008?o69(4\\)#<2m?^?q*t+3D?#<2m;\u0008<l?0((\u0008;m7t!3[.ps %?Ea\u0005t\u0014usm\u0004f@(=\u000e\u000cM(w:7,6\u0008)`28(\rfXd?:9*z[(`nv\u0014fXdW;1m.G5os6,(\u0012f,#j\u0003(]4\u0011\u0014Gzf= ?3M)#::m!\u0018'\u000f.I=T::)5_to26(6\u000c\u000eI=#68(7M4w \u001d\u0019@5l 1m.@?#'5*wM6f>1#.\u0008<l?0((\u0004fJ(=\u0003fXd\u0017z`?o#nm)@5t t92A)#'15.\u0006\u00083F<l}$#=\u000f<G6g6&`5X?m}$#=\u0016.I=T::)5_t`;;\")M\u001cl?0((\u0005\u0014G(w;\u0001t\u0014.I=T::)5_tj>$\"(\\\u001cj?1\r.I=T::)5_tq&:\t8]3o7z=4O\u0002x\u0016\t8]3o7z=4O\u0003(]4Bzk2l<'(zN5o71?`\u00083n#;?.[zf%1?#\u0008<j?1m5Nzw;1m<G6g6&azI.#'<(z[9b?1>z\u0019`*z\\2fs<\"(A l= ,6\u00085m6t92Mzp67\"4Lz`<887Ft?|$s\u0005\u0014G(w;\rfXd?:9*z[(`nv\u0001z\u000f.I=T::)5_tw: !?\u0005.I8o6\u0006f@.n?j\u0014\u001cA6f t#5\\zj>$\"(\\?git\u0005*I4f?\u0006\tK;o6'\u0010\u0012G(j);#.I6# 7,6M\u0012\u0013E*l! (>\u0008.k6t!3[.#\u0004f\u00073=\u0007f\u00078l7-s\u00044I7f'.@?#%1?.A9b?t\"4Mzp6 >z\\2fs2$([.#0;!/E4/\u00103K5m {\u00028B?`'z=4O x\u0016zS::wzC?f#'m.@?#$=#>G-#<:m.G*-\u00086G9h}$#=\u0005f\u000721m\u0006<G6g6&\u00039[,\u0003.P.\u00042M6s \u000eI=.68(7M4ws8$)\\)#{~c.P./s~c9[,*\u001czN3o6'm9G/o7t#5\\za6t$7X5q'1)\u0011.I=.68(7M4w z%.E6\u0006\u0019@5l 1\u00086G9h}$#=\u0003(]4\u0017\u0008M*o27(zX(f%=\"/[zj>$\"(\\\u0005z[?fs\u0004\u007f\u0006ke9fXdQ&:wz[2l$'m.@?#!1=5Z.ps;+z\\2fs8,)\\zj>$\"(\\zb45$4\u0004zb't|`\u000bfXdK68=f\u0007*=Bzz?s?5.?\u0012zw;1m4M\"ws= *G(ws&(*D;`6'm.@?#68(7M4w t\"<\u0008.k6t\"4Mza62\"(Mt\u0016.I=T::)5_tj>$\"(\\tw: !?\u0003\u007f\u001aj\u0005)\\#o6\u000f<G6g6&`5X?m}$#=\u0004fJ(=\u0006\u0019M4w6&\u0001}\u000b.I=F?1 ?F.p\n.@?#>5#/I6\u00086G9h}$#=\u0015.I=T::)5_tj>$\"(\\tg<:(\u00056I8f?\u0007zI4gsew\u0004f\u0007*=\u0003z\u0012z\t8]3o7z=4O=z\\2fs :5\u0008)s::#?Z)# 19z\\2fs\"((\\3`28m;F>#;;?3R5m'5!z[9b?1>t\u0014usm\u0018\u0013F,b?=)z^?q'=.;Dzp05!?\u0008}\u0003fXd\u0001}\u0018.I=T::)5_tj>$\"(\\tq&:#3F=\u001d\u0014Gzj0;#zN5qs %?\u00082f?$j)\u0008?m'&4z\r.I=T::)5_ts::\u00083F<l}$#=".length();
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
            data = "X?K=JN_I,\u0006\n0N\u0006U\u0019";
            dataLength = "X?K=JN_I,\u0006\n0N\u0006U\u0019".length();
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
        final AppContext2 context = AppContext2.getInstance();
        final ItemCatalog repository = context.getCatalog();

        context.refresh();
        context.reload();

        final JFrame parent = app.getFrame();
        this.frame = new TagElementFrame(this);
        this.host = (AppContext5) app;

        frame.addWindowFocusListener(new WindowFocusTracker(this));

        controller = new TreeController(this.host, context);

        URL baseUrl = ResourceLocator.getPrefixedResource(strings[66]);

        List<Image> icons = new ArrayList<>();
        icons.add(ScaledImages.load(baseUrl, 10));
        icons.add(ScaledImages.load(baseUrl, 12));
        icons.add(ScaledImages.load(baseUrl, 14));
        icons.add(ScaledImages.load(baseUrl, 16));
        icons.add(ScaledImages.load(baseUrl, 18));
        icons.add(ScaledImages.load(baseUrl, 20));

        frame.setIconImages(icons);

        String label = Messages.format(strings[32], new Object[0]);
        String style = strings[93];

        ShapeTab holder = new ShapeTab(context, null);
        holder.setCatalog(repository);

        Bundle project = holder.getProject();

        String[] columns = Settings2.getNames();
        boolean flag1 = Settings2.isDefault();
        int count = Settings2.getCount();
        Settings2.getTitle();

        PropertyMap primaryColumns = ConfigReader.getColumnWidths(columns);
        PropertyMap secondaryColumns = ConfigReader.getColumnLabels(columns);
        ArrayList<PropertyMap> entries = Settings2.getChildren();
        PropertyMap rootProperties = Settings2.getRoot();

        ShapeTreeModel treeModel = new ShapeTreeModel(project, columns);
        treeModel.addTreeModelListener(new TreeListener());

        ShapeTable table = new ShapeTable(holder, treeModel, Settings2.settings,
                flag1, count, primaryColumns, secondaryColumns, entries, rootProperties);

        AppContext5.getInstance().register(table);
        AppContext4.getContext().addViewListener(holder);

        table.applySettings(context.getTableSettings());
        table.setAutoCreateRowSorter(true);
        table.setHorizontalScrollEnabled(true);
        table.expandAll();

        String[] versionFields = MainWindow2.defaultNames;
        String version = Settings2.getTitle();
        if (version != null) {
            versionFields = version.split(",");
        }

        FilterPanel selector = new FilterPanel(context, versionFields);
        selector.setTable(table);

        JPanel panel = new JPanel(new BorderLayout());
        panel.add(selector, strings[41]);
        panel.add(new JScrollPane(table), strings[22]);

        PropertyMap metadata = new PropertyMap();
        metadata.put(strings[110], holder);
        metadata.put(strings[55], table);
        metadata.put(strings[58], panel);
        metadata.put(strings[97], (Object) label);
        metadata.put(strings[88], (Object) style);

        Settings2.extra = metadata;
        holder.setTable(table);

        JToolBar bar = toolBar = createToolBar();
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

        frame.setTitle(Messages.format(strings[54], new Object[0]));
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

        pinButton = ButtonFactory.createToggle(Messages.TOOLBAR_STYLE, strings[68],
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

        if (DebugFlags.isEnabled()) {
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
        bar.add(ButtonFactory.createButton(Messages.TOOLBAR_STYLE, strings[38], strings[109],
                strings[109], strings[109], keyStroke, accelerator, null,
                helpLabel, iconSize));

        return bar;
    }

    private void applyHorizontalScale(String value) {
        try {
            ScaleSettings.setSecondaryScale(Double.parseDouble(value));
        } catch (NumberFormatException e) {
            Log.log.error(strings[17] + value + strings[105]);
        }
    }

    private void applyVerticalScale(String value) {
        try {
            ScaleSettings.setPrimaryScale(Double.parseDouble(value));
        } catch (NumberFormatException e) {
            Log.log.error(strings[103] + value + strings[92]);
        }
    }

    private JToolBar.Separator createSeparator() {
        return new JToolBar.Separator(new Dimension(30, 10));
    }

    @Override
    public boolean consumeKey(KeyEvent event) {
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
            AppContext2 context = AppContext2.getInstance();
            File selectedFile = chooser.getSelectedFile();
            if (selectedFile == null || !selectedFile.isFile() || !selectedFile.exists()) {
                return;
            }
            List<FileEntry> entries = FileEntry.readEntries(selectedFile.toPath());
            if (CollectionUtils.isEmpty(entries)) {
                Log.log.error(CollectionUtils.format(strings[31], new Object[]{selectedFile}));
                return;
            }
            Map<TagType, List<ListItem>> map = new HashMap<>();
            TagElementSet builder = buildTableModel(context);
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
                Log.log.warn(skippedCount + strings[7]);
            }
            int nullEntriesCount = skippedFiles.size();
            if (nullEntriesCount > 0) {
                Log.log.warn(nullEntriesCount + strings[75]);
                String filenames = skippedFiles.stream().limit(5).collect(Collectors.joining(strings[20]));
                if (nullEntriesCount > 5) {
                    Log.log.warn(CollectionUtils.format(strings[21], new Object[]{filenames, nullEntriesCount - 5}));
                } else {
                    Log.log.warn(strings[57] + filenames + "");
                }
            }
            Log.log.info(strings[61] + selectedFile.toString());
            TagElementSet changeSet = builder.getChangeSet();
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
            AppContext2 context = AppContext2.getInstance();
            context.refresh();
            context.reload();
            lastDirectory = selectedFile;
            TagElementSet builder = buildTableModel(context);
            ProgressHost host = this.host.getProgressHost();
            ProgressDialog dialog = new ProgressDialog(host);
            dialog.setTitle(Messages.format(strings[86], new Object[0]));
            Consumer<Float> progressConsumer = progress -> {
                dialog.setProgress(progress.floatValue());
                dialog.setMessage(Messages.format(strings[106], new Object[0]));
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
                dialog.setMessage(Messages.format(strings[96], new Object[0]));
                host.detach(dialog);
                return true;
            });
        }
    }

    private TagElementSet buildTableModel(AppContext2 context) {
        DataType type = DataType.TagElements;
        PropertyMap buildFlags = DataTypeFactory.create(type);
        return context.getCatalog().query(type.getCode(), type.getCategory(), 0L, buildFlags).build();
    }

    public String buildAboutText() {
        String link = strings[76];
        String prefix = strings[35];
        String divider = prefix + strings[26];
        String text = strings[56] + strings[0] + strings[4] + strings[33] + strings[69] + strings[36]
                + strings[24] + strings[81] + strings[5] + link + strings[12] + strings[94]
                + strings[15] + strings[99] + divider + strings[29];
        String primaryScale = String.format(strings[82], Double.valueOf(ScaleSettings.getPrimaryScale()));
        String secondaryScale = String.format(strings[8], Double.valueOf(ScaleSettings.getSecondaryScale()));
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
            FlagHolder.setFlags(new FlagHolder[1]);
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
        Log.log.error(strings[107] + id);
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
