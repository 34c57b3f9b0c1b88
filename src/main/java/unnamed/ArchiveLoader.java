package unnamed;

import annotations.NotNull;
import annotations.Nullable;

import geometry.Transform;

import java.awt.Color;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Reads an archive into a scene node tree and builds the item builders for it.
 */
public class ArchiveLoader extends NoopProgress {
    private static final String[] strings;

    static {
        String[] table = new String[58];
        int count = unpack("\u000c3\u0006\u001a/l@\\E\u000f;2qXM\u0011\u000e\u000e%{\rOT\u001b\u0018\u0006\u000c!lHSE\u0006\u000c2{KTI0(({\rP^\u001e\u0019,>DN\u0011\u0016\u0013#uHY\u000bZ\u0012/>_XR\u0015\u000e$m\r\\C\u001f\\2{LY\u0011\u0013\u00124q\rTE\n\u000f)pJQT8\u001d3{\u0007\n%l^T^\u0014\u0013\u001d2}ETG\u001fR2{NRC\u001e?/kCI\u0008\u000f)pJH]\u001b\u000e\u0004\u0012!sH\u0005\u001b2qXM\u0011\u001d2}ETG\u001fR4g]Xr\u0015\t.j\u0005\u001e2\u007fCY\u001a=`lH^^\u0008\u0018`}BH]\u001e\\.qY\u001dS\u001f\\2{LY\u0006\u000f5xKTI\u0007\u001e5wAYT\u0008\u0015\u001d2}ETG\u001fR2{NRC\u001e\u000f\u0006\u007fXQE\u0003\u0006\u0014%\u007fIXC\u0008\u0008%s]QP\u000e\u0019\u0013\u001d2}ETG\u001fR2{NRC\u001e\u000f\u0012{LY\u000e.%}BOU\t\\2{LY\u000bZ\u0003\u00113d\u000bP`|XT]\u001e\u00192m\r\u0016\u001d2}ETG\u001fR2{NRC\u001e:)rYXC\u001f\u0018\u0006\u001a/qYXC\u0007\u001e5wAYT\u0008\u0011;2qXM\u0011\u0017\u0013${AN\u0011\u0017\u001d${\u0016(({\r\\C\u0019\u0014)hH\u001dT\u0014\u00183>H\\C\u0016\u0005\tP`xDQX\u0014\u001b`\u0018;2qXM\u0011\r\u00154vBHEZ\u001d`nLOT\u0014\u0008z>\u0013()sHN\u0011R\u000fi$\rOT\u001b\u0018)pJ\u001d\u0015\u001d2}ETG\u001fR2{NRC\u001e5.hLQX\u001e\n\\h\u007f_^Y\u0013\n%7!2/>@RU\u001f\u0010`jB\u001dC\u001f\u001d$>YUTZ\u001d2}ETG\u001f\\)pYR\u0008\u0008%s]QP\u000e\u0019\u0010\u001d2}ETG\u001fR2{LYe\u0013\u0011%\u0005\u001e2\u007fCY\u0007\u0018)\u007fAXR\u000e\u0008\u0008%s]QP\u000e\u0019\u0008\u001e!mHSP\u0017\u0019\u000cP`j_\\_\t\u001a/l@\u001d\u0006\u000e%}BOU\u0008\u0008%s]QP\u000e\u0019\nP`nLOT\u0014\u00083>\u0004\u0012!sH\n\u000f)pJQT8\u001d3{\u0008\u0008%s]QP\u000e\u0019\u0005\u001b2qXM\u0006\u0014%\u007fIXC\u0005\u0015.zHE\u0002\u0015$\u0005\u001b2qXM\u0005\u0010!|HQ", 2, 118, table, 0);
        unpack("6\u0006\u0014*92pi\u0006\rNC\u0015;76h\u007f\u0006\u0014$:3\u0006jG\n.5#\u00056\u0006\u0011/{", '\t', 16, table, count);
        strings = table;
    }

    private AtomicInteger processedCount = new AtomicInteger(0);
    private AtomicInteger recordCount = new AtomicInteger(0);
    public static final String TAG_A = strings[18];
    public static final String TAG_B = strings[11];
    public static final String TAG_C = strings[42];
    public static final String TAG_D = strings[43];
    public static final String TAG_E = strings[25];
    private AppContext2 context;
    private ModelContext options;
    public int[] counts;
    {
        counts = new int[12];
    }
    public int mode;
    protected SceneNode rootNode;
    private String baseName = "";
    @Override
    public SceneNode getRootNode() { return this.rootNode; }
    public List<PropertyMap> getEntries() { return this.entries; }
    private List<PropertyMap> entries = new ArrayList<PropertyMap>();

    /**
     * True when there is no model context or it has no record listener.
     */
    private boolean useDefault;
    public SceneNode getRootNodeCopy() {
        return this.rootNode;
    }
    public int getProcessedCount() { return this.processedCount.get(); }

    public int getRecordCount() { return this.recordCount.get(); }

    public ArchiveLoader(AppContext2 context, ModelContext options) {
        this.rootNode = new SceneNode();
        this.entries = new ArrayList<PropertyMap>();
        for (int i = 0; i < counts.length; i++) {
            counts[i] = 0;
        }
        this.context = context;
        this.options = options;
    }

    public ArchiveLoader(AppContext2 context, ModelContext options, boolean useDefault, String baseName, @NotNull StyleSheet2 styleSheet) {
        super(styleSheet);
        this.rootNode = new SceneNode();
        this.baseName = baseName;
        styleSheet.setLimit(0);
        Arrays.fill(counts, 0);
        this.context = context;
        this.options = options;
        if (options != null && options.getListener() != null) {
            this.useDefault = false;
        } else this.useDefault = true;
    }

    /**
     * Splits a packed table into length-prefixed chunks and decodes each of them into the table.
     */
    private static int unpack(String packed, int firstLength, int key, String[] table, int count) {
        int length = firstLength;
        int position = -1;
        while (true) {
            position++;
            table[count++] = decode(packed.substring(position, position + length), key);
            position += length;
            if (position >= packed.length()) {
                return count;
            }
            length = packed.charAt(position);
        }
    }

    private static String decode(String chunk, int key) {
        char[] chars = chunk.toCharArray();
        int index = 0;
        do {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 10;
                    break;
                case 1:
                    mask = 54;
                    break;
                case 2:
                    mask = 104;
                    break;
                case 3:
                    mask = 91;
                    break;
                case 4:
                    mask = 75;
                    break;
                case 5:
                    mask = 71;
                    break;
                default:
                    mask = 12;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }

    @Override
    public ItemBuilder readDocument(ArchiveInput input)
            throws Exception {
        Model model = SceneAccessor.model;
        if (model == null) {
            getStyleSheet().warn(strings[34]);
            return null;
        }
        if (!AppContext4.validate(model, this.options)) {
            getStyleSheet().warn(strings[5]);
            return null;
        }
        long time = System.currentTimeMillis();
        int available = input.available();
        this.entries = new ArrayList<PropertyMap>();
        this.processedCount.set(0);
        this.recordCount.set(0);
        ItemBuilder result;
        PropertyMap rootProperties = new PropertyMap();
        long[] encryption = new long[10];
        PropertyMap macro = AppState.readProps(input, getStyleSheet());
        if (macro == null) {
            return null;
        }
        this.dial = macro.getString((Object) strings[38], (String) null);
        boolean isSingular = false;
        boolean useBaseName = false;
        boolean istemplateLoad = false;
        String format = (String) macro.get(strings[1]);
        if (format != null) {
            for (String entry : format.split(";")) {
                String[] args = entry.trim().split("=");
                String key = args[0].trim().toLowerCase();
                if (key.equals(strings[9])) {
                    isSingular = true;
                } else if (key.equals(strings[7])) {
                    if (args.length == 2) {
                        this.version = args[1].trim();
                    }
                } else if (key.equals(strings[40])) {
                    useBaseName = true;
                } else if (key.equals(strings[35])) {
                    istemplateLoad = true;
                    getStyleSheet().info(strings[55]);
                }
            }
        }
        boolean isCustomBase;
        if (!isSingular && !((String) macro.get(strings[10])).toLowerCase().trim().equals(this.baseName.toLowerCase().trim())) {
            isCustomBase = true;
        } else {
            isCustomBase = false;
        }
        ItemBuilder item = SceneAccessor.item;
        boolean staticOnly = SceneAccessor.strictMode;
        Color color = SceneAccessor.color;
        AddOptions stock = SceneAccessor.addOptions;
        File inputFile = SceneAccessor.inputFile;
        int read = SceneAccessor.limit;
        boolean updateLabels = SceneAccessor.forceAll;
        File outFile = SceneAccessor.outFile;
        Path outPath = outFile != null ? outFile.toPath() : null;
        if (istemplateLoad) {
            String syntaxSelector = input.readUTF();
            if (!strings[22].equalsIgnoreCase(syntaxSelector)) {
                return null;
            }
            String closer = input.readUTF();
            if (!strings[39].equalsIgnoreCase(closer)) return null;
            result = ItemBuilder.readItem(input, dial, version, item, useBaseName ? baseName : null, rootNode.getKind(), color, model, updateLabels, staticOnly, isSingular, outPath, transform, stock, inputFile, getStyleSheet(), encryption, rootProperties, processedCount, recordCount);
            if (result != null) {
                result.attach(this);
            }
            properties.put(strings[16], result);
        } else {
            rootNode.setProperties(new PropertyMap());
            rootNode.setName(baseName);

            PropertyMap map = rootNode.getProperties();
            map.put(strings[49], macro);

            PropertyMap templateProps = new PropertyMap();
            templateProps.put(strings[47], macro.get(strings[19]));
            map.put(strings[52], templateProps);
            map.put(strings[46], !isCustomBase);

            List<SceneNode> nodes = new ArrayList<SceneNode>();
            List<SceneNode> orphan = new ArrayList<SceneNode>();
            Map<Integer, SceneNode> map2 = new HashMap<Integer, SceneNode>();
            for (int bufferCount = input.readInt(), bufferIndex = 0; bufferIndex < bufferCount; bufferIndex++) {
                PropertyMap bufferSize = ItemBuilder.readRecordProps(input, dial, version);
                if (bufferSize == null) continue;

                int bufferPayload = (Integer) bufferSize.get(strings[51]);
                String payloadSize = (String) bufferSize.get(strings[45]);
                final int recursive =
                        bufferSize.containsKey(strings[56]) ?
                                ((Integer) bufferSize.get(strings[3])).intValue() :
                                Integer.MIN_VALUE;

                SceneNode node = new SceneNode();
                nodes.add(node);
                node.setProperties(new PropertyMap());

                map = node.getProperties();
                map.put(strings[52], bufferSize);

                node.setName(useBaseName ? baseName : payloadSize);
                map2.put(bufferPayload, node);

                if (recursive == Integer.MIN_VALUE) {
                    getStyleSheet().info(new StringBuilder(strings[30]).append(node.getName()).append(strings[57]).append(bufferPayload).toString());
                    orphan.add(node);
                }
            }

            final int keyGeneric = 3;
            for (SceneNode g : nodes) {
                PropertyMap entry = g.getProperties();
                templateProps = (PropertyMap) entry.get(strings[52]);
                int index = (Integer) templateProps.get(strings[50]);
                final int recursive = templateProps.containsKey(strings[keyGeneric]) ?
                        (Integer) templateProps.get(strings[keyGeneric]) :
                        Integer.MIN_VALUE;
                SceneNode layer = recursive != Integer.MIN_VALUE ?
                        map2.get(recursive) :
                        null;
                if (layer != null) {
                    layer.addChild(g);
                } else {
                    rootNode.addChild(g);
                }
            }

            getStyleSheet().info(strings[2]);

            PropertyMap cameraMap = new PropertyMap();
            result = buildTree(item, rootNode, context, model, color, updateLabels, staticOnly, getStyleSheet(), cameraMap);
            if (result != null) {
                result.attach(this);
            }
            properties.put(strings[26], result);

            rootNode.setLoaded(true);

            getStyleSheet().info(strings[27]);

            final boolean storeNumbering = input.readBoolean();
            int configVersion = storeNumbering ? input.readInt() : 0;
            int remaining = configVersion;
            if (storeNumbering) {
                String abortStartup = strings[8];
                getStyleSheet().log(Accessory.GENERAL, new Messages(abortStartup, configVersion));
            }

            int fsize = 0;
            while (storeNumbering ? remaining-- > 0 : input.available() > 0) {
                if (processedCount.get() > read) {
                    break;
                }
                try {
                    input.available();
                } catch (Exception exception) {
                    getStyleSheet().warn(strings[28]);
                    break;
                }
                long position = input.getPosition();
                float percent = 100.0F * position / available;
                if (Math.floor(percent) != fsize) {
                    fsize = (int) Math.floor(percent);
                    getStyleSheet().setProgress(Float.valueOf(percent));
                    reportProgress(Long.valueOf(position), Long.valueOf(available));
                }
                final Bounds2 record = parseRecord(input, dial, version,
                        outPath, transform, stock, inputFile,
                        updateLabels, staticOnly, null, this.options, map2, rootNode, cameraMap, getStyleSheet(),
                        encryption, rootProperties, processedCount, recordCount);
                if (record == null) break;
            }
            getStyleSheet().log(Accessory.GENERAL, new Messages(strings[20], processedCount));

            for (Object element : rootProperties.entries()) {
                Map.Entry entry = (Map.Entry) element;
                final int key = ((Integer) entry.getKey()).intValue();
                final int count = ((Integer) entry.getValue()).intValue();
                getStyleSheet().log(Accessory.GENERAL, new Messages(strings[12], Bounds2.format(key), count));
            }
            getStyleSheet().log(Accessory.GENERAL, new Messages(strings[17], Integer.valueOf(getRecordCount())));
            long finish = System.currentTimeMillis();
            long delta = (finish - time) / 1000L;
            long minutes = delta / 60L;
            long seconds = delta - (minutes * 60L);

            StringBuilder builder = new StringBuilder(strings[31]);
            builder.append((int) (encryption[0] / 1000000000.0)).append(strings[41]).append((int) (encryption[1] / 1000000000.0)).append(strings[44]).append((int) (encryption[2] / 1000000000.0))
                    .append(strings[23]).append((int) (encryption[3] / 1000000000.0)).append(strings[54]).append((int) (encryption[4] / 1000000000.0))
                    .append(strings[29]).append((int) (encryption[5] / 1000000000.0));
            String perf = builder.toString();
            getStyleSheet().log(LogLevel.INFO, Messages.format(strings[36], minutes, seconds, perf));
        }

        final DataType compress = DataType.of(model.getBuilder());
        final ModelContext appContext = result != null ? result.getModelContext() : null;
        if (outFile != null) {
            this.header = HeaderReader.read(outFile.toPath(), compress, appContext);
            header.format = Units.MSZ.toString();
            header.dial = dial;
            header.version = version;
            header.templateLoad = istemplateLoad;
        }

        return result;
    }

    /**
     * Reads one record and files it under its parent node's builder, or hands it to the
     * context's record listener. The phases' nanosecond timings are added to encryption[0..5].
     */
    @Nullable
    public static Bounds2 parseRecord(ArchiveInput input, String expressionVariable, String expression, @Nullable Path source,
                                      Transform parentTransform, AddOptions stock, File outFile, boolean updateLabels, boolean staticOnly,
                                      Model storeNumbering, ModelContext options, Map<Integer, SceneNode> parentMap, SceneNode rootNode, PropertyMap cameraMap, @NotNull PanelView panelView,
                                      long[] encryption,
                                      PropertyMap rootProperties, @NotNull AtomicInteger processedCount, @NotNull AtomicInteger recordCount) {
        long profile = System.nanoTime();
        int readLimit = 1000;
        int logicalFilesystemLimit = 10;
        Bounds2 result = null;
        try {
            result = NodeReader.read(input, options, expressionVariable, expression, source);
        } catch (Exception exception) {
            panelView.report(exception);
            return null;
        }
        if (result == null) {
            panelView.report(LogLevel.ERROR, strings[14]);
            recordCount.incrementAndGet();
            return result;
        }

        if (!result.isValid()) {
            panelView.report(new Messages(strings[32], result.toString()));
            recordCount.incrementAndGet();
            return result;
        }

        if (AppContext2.filter != null && !AppContext2.filter.contains(result.getTypeId())) {
            panelView.report(new Messages(strings[24], result.getTypeId(), result));
            return result;
        }
        if (encryption != null) {
            encryption[0] += System.nanoTime() - profile;
        }
        profile = System.nanoTime();

        if (parentTransform != null) {
            result.applyTransform(parentTransform);
        }
        if (encryption != null) {
            encryption[1] += System.nanoTime() - profile;
        }
        profile = System.nanoTime();

        Model foundry;
        ItemBuilder store;
        if (storeNumbering == null) {
            SceneNode parent = null;
            final int keyPage = (int) result.getParentId();
            parent = parentMap.get(keyPage);
            if (parent == null) {
                parent = rootNode;
                PropertyMap references = rootNode.getProperties();
                if (references != null && references.containsKey(strings[6]) && rootNode.hasChildren()) {
                    parent = rootNode.getChild(0);
                }
            }
            if (encryption != null) {
                encryption[2] += System.nanoTime() - profile;
            }
            profile = System.nanoTime();
            store = (ItemBuilder) cameraMap.get(parent);
            foundry = (Model) cameraMap.getSecond(parent);
            if (encryption != null) {
                encryption[3] += System.nanoTime() - profile;
            }
            profile = System.nanoTime();

            String prefix = parent.getProperties().getString((Object) strings[4], "");
            String postfix = parent.getProperties().getString((Object) strings[15], "");

            if (!CollectionUtils.isEmpty(prefix)) {
                result.setProperty(strings[53], String.valueOf(prefix) + " " + result.getName(), false);
            }

            if (!CollectionUtils.isEmpty(postfix)) {
                result.setProperty(strings[0], postfix, false);
            }
        } else {
            store = storeNumbering.getBuilder();
            foundry = storeNumbering;
        }
        if (encryption != null) {
            encryption[4] += System.nanoTime() - profile;
        }
        profile = System.nanoTime();
        int processedCount2 = (int) result.getSize();
        processedCount.incrementAndGet();
        if (updateLabels && options != null && options.getListener() != null) {
            options.getListener().onRecord(result, foundry, stock, staticOnly, processedCount2, outFile);
        } else {
            store.add(result);
        }
        result.finish();
        if (encryption != null) {
            encryption[5] += System.nanoTime() - profile;
        }
        if (rootProperties != null) {
            rootProperties.put(Integer.valueOf(result.getTypeId()), Integer.valueOf(rootProperties.getInt(Integer.valueOf(result.getTypeId()), 0) + 1));
        }
        if (processedCount.get() % (readLimit * logicalFilesystemLimit) == 0) {
            Log.log.debug(strings[21] + processedCount.get());
        }
        return result;
    }

    @Override
    public void skipReader(InputStreamReader reader) throws Exception {

    }

    public static ItemBuilder buildTree(ItemBuilder store, SceneNode root, AppContext2 context,
                                        Model model, Color palette, boolean initialExecution, boolean format,
                                        @NotNull PanelView panel, PropertyMap cameraMap) {
        if (root == null || model == null) {
            return null;
        }

        boolean parentMultiPagePDF = root.getProperties().getBoolean(strings[46], false);
        if (parentMultiPagePDF && root.isGroup()) {
            return buildTree(store, root.getChildren().get(0), context, model, palette, initialExecution, format, panel, cameraMap);
        }

        if (root.isGroup() && root.getParent() == null) {
            PropertyMap templateProps = root.getChildren().get(0).getProperties();
            templateProps = (PropertyMap) templateProps.get(strings[48]);
            String oemBrand = templateProps != null ? (String) templateProps.get(strings[37]) : null;
            Emitter result = new Emitter();
            if (oemBrand != null) {
                result.setValue(oemBrand);
            }

            result.append(strings[33]);
            if (templateProps != null) {
                templateProps.put(strings[13], (Object) result.getValue());
            }
        }

        Model parentModel = Model.create(store, (PropertyMap) root.getProperties().get(strings[52]), context, root.getName(), root.getKind(), palette, model, initialExecution, format, panel);
        ItemBuilder parent = parentModel.getBuilder();

        cameraMap.put(root, parent, parentModel);

        if (root.getChildren() != null)
            for (final Object child : root.getChildren()) {
                buildTree(null, (SceneNode) child, context, parentModel, palette, initialExecution, format, panel, cameraMap);
            }

        return parent;
    }

}
