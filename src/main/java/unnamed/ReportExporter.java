package unnamed;

import geometry.Transform;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Consumer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.jogamp.vecmath.Tuple3f;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ReportExporter {

    // Per-position XOR values applied on top of the chunk key when decoding the string table.
    private static final int[] KEY_PATTERN = {33, 28, 15, 54, 47, 25, 65};

    private static final String[] STRINGS = decodeStrings();

    private static final Locale locale = Locale.FRENCH;

    private static final int precision = 5;
    public static final Messages lengthUnit = new Messages(STRINGS[120]);
    public static final Messages areaUnit = new Messages(STRINGS[44]);
    public static final Messages volumeUnit = new Messages(STRINGS[99]);
    public static final Messages massUnit = new Messages(STRINGS[121]);
    public static final Messages timeUnit = new Messages(STRINGS[9]);
    public static final Messages angleUnit = new Messages(STRINGS[45]);
    public static final Messages forceUnit = new Messages(STRINGS[128]);
    public static final Messages densityUnit = new Messages(STRINGS[3]);
    public static final Messages speedUnit = new Messages(STRINGS[6]);
    public static final Messages pressureUnit = new Messages(STRINGS[94]);
    public static final Messages energyUnit = new Messages(STRINGS[47]);
    public static final Messages powerUnit = new Messages(STRINGS[90]);
    public static final Messages temperatureUnit = new Messages(STRINGS[100]);
    public static final Messages frequencyUnit = new Messages(STRINGS[67]);
    public static final Messages currencyUnit = new Messages(STRINGS[2]);
    public static final Messages ratioUnit = new Messages(STRINGS[70]);
    public static final Messages countUnit = new Messages(STRINGS[78]);
    public static final String unitKey = STRINGS[113];
    public static final String decimalFormat = STRINGS[4];
    public static final String numberFormat = STRINGS[96];
    public static final String commentMarker = STRINGS[80];
    public static final String valueKey = STRINGS[98];
    public static final String blankLine = "";
    public static final String blankValue = "";
    public static final String blankSuffix = "";
    public static final String newline = "\n";
    public static final String dateKey = STRINGS[51];
    public static final String lineSeparator = System.lineSeparator();
    public static final String tab = "\t";
    public static final String ellipsis = STRINGS[125];
    public static final EntryFilterImpl widthType = new EntryFilterImpl(STRINGS[107]);
    /** The file type of an export's report inside its folder. */
    public static final EntryFilterImpl REPORT_FILTER = new EntryFilterImpl("rpt|Report");
    /** The archive type of an export whose source file has no extension. */
    public static final EntryFilterImpl FALLBACK_FILTER = new EntryFilterImpl("zip|Archive");
    public static final EntryFilterImpl heightType = new EntryFilterImpl(STRINGS[34]);
    public static final EntryFilterImpl depthType = new EntryFilterImpl(STRINGS[85]);
    public static final EntryFilterImpl areaType = new EntryFilterImpl(STRINGS[53]);
    public static final EntryFilterImpl volumeType = new EntryFilterImpl(STRINGS[127]);
    public static final EntryFilterImpl massType = new EntryFilterImpl(STRINGS[65]);
    public static final EntryFilterImpl timeType = new EntryFilterImpl(STRINGS[83]);
    public static final EntryFilterImpl angleType = new EntryFilterImpl(STRINGS[106]);
    public static final EntryFilterImpl speedType = new EntryFilterImpl(STRINGS[114]);
    public static final EntryFilterImpl forceType = new EntryFilterImpl(STRINGS[27]);
    public static final EntryFilterImpl pressureType = new EntryFilterImpl(STRINGS[36]);
    public static final EntryFilterImpl energyType = new EntryFilterImpl(STRINGS[123]);
    public static final EntryFilterImpl powerType = new EntryFilterImpl(STRINGS[22]);
    public static final EntryFilterImpl densityType = new EntryFilterImpl(STRINGS[17]);
    public static final EntryFilterImpl temperatureType = new EntryFilterImpl(STRINGS[55]);
    public static final EntryFilterImpl frequencyType = new EntryFilterImpl(STRINGS[95]);
    public static final EntryFilterImpl velocityType = new EntryFilterImpl(STRINGS[69]);
    public static final EntryFilterImpl accelerationType = new EntryFilterImpl(STRINGS[37]);
    public static final EntryFilterImpl torqueType = new EntryFilterImpl(STRINGS[57]);
    public static final EntryFilterImpl inertiaType = new EntryFilterImpl(STRINGS[75]);
    public static final EntryFilterImpl momentType = new EntryFilterImpl(STRINGS[101]);
    public static final EntryFilterImpl stressType = new EntryFilterImpl(STRINGS[104]);
    public static final EntryFilterImpl strainType = new EntryFilterImpl(STRINGS[63]);
    public static final EntryFilterImpl viscosityType = new EntryFilterImpl(STRINGS[92]);
    public static final EntryFilterImpl flowType = new EntryFilterImpl(STRINGS[89]);
    public static final EntryFilterImpl resistanceType = new EntryFilterImpl(STRINGS[124]);
    public static final EntryFilterImpl conductanceType = new EntryFilterImpl(STRINGS[35]);
    public static final EntryFilterImpl capacitanceType = new EntryFilterImpl(STRINGS[11]);
    public static final EntryFilterImpl inductanceType = new EntryFilterImpl(STRINGS[41]);
    public static final EntryFilterImpl chargeType = new EntryFilterImpl(STRINGS[20]);
    public static final EntryFilterImpl voltageType = new EntryFilterImpl(STRINGS[59]);
    public static final EntryFilterImpl currentType = new EntryFilterImpl(STRINGS[103]);
    public static final EntryFilterImpl fluxType = new EntryFilterImpl(STRINGS[24]);
    public static final EntryFilterImpl fieldType = new EntryFilterImpl(STRINGS[60]);
    public static final EntryFilterImpl radiationType = new EntryFilterImpl(STRINGS[76]);
    public static final EntryFilterImpl doseType = new EntryFilterImpl(STRINGS[129]);
    public static final EntryFilterImpl activityType = new EntryFilterImpl(STRINGS[105]);
    public static final Node2[] defaultUnits = new Node2[]{Node2.DEFAULT};

    private ReportExporter() {
    }

    private static String[] decodeStrings() {
        final String[] table = new String[130];
        int count = decodeChunk("uOIc|n\tu\u0006(+\u0016\u0005<%\u0013K+\u0016\u0005<%\u0013K+\u0016\u0005<%\u0013K+\u0016\u0005<%\u0013K+\u0016\u0005<%\u0013K+\u0016\u0005<%\rsUAe&]\u0013tIM\u007fkG\u000csUAe&Z\u0003hHAeq\u00056\u0015\u000b2+&HT\u0008wgL\u000bgO\u0008wgLFg\u001b^pdK\u0003&TN1|V\u000fu\u001b\\hx[\\&@U\nsUAe&M\u0016c^L\u0004*\u001br,", '\t', 39, table, 0);
        decodeChunk("\u0010\u000e\u000c&([P/\u0011\u0019t\"\u001d\u00037\u0016\u0008t>\u000fQ*\u0010\nt9\u001aA/\u001b\t6\u0010\u0004 c\u000fJ.\u001b&\r\u0011\u0019<$\u0015Dc\n\u0002t \u001eQ$\u001bAt9\u0013F1\u001bM=>[M,^\u000b=!\u001e\u0003\"\nM\u0012'\u001f\u0008(\u000e\u0014O/\u001f\t5m\u0008@&\u0010\u0008'\u0013:\u0007\u0014-`6nn\u001a\tt\u00053\u0019.\u0013W'>%\u0000\u0011\u00188)[M,\nM#?\u0012W&^\u0019<([P&\u0019\u00001#\u000f\u0003'\u001b\u00195$\u0017Py^\u0002\u000e3(~CPipF\u001e~CPipF\u001e~CPipF\u001e~CPipF\u001e~CPipF\u001e~CPip\u0003c\u0013\u0000\u0014/\u001f\u001e(\u0001:pc\u000e\u0002=#\u000f\u0003 \u0012\u0002!)\u0008\u0011`^)19\u001aJ/\u001b\tt?\u001eS,\u000c\u0019\r\u0006\u0010\tt\"\u001d\u00031\u001b\u001d;?\u000f\u001b;!\u000f(\u001d\u001aQ\"\r\u00028$\u001f\u0003!\u0017\u00035?\u0002\u0003.\u0011\t1!\u00088\r\u001f\u00001v<Q,\u000b\u001do\u001e\u0012Y&^5te\u0016NjE>=7\u001e\u0003\u001a^E9 R\u0018\u0010\u0017\u00171m!\u0003k\u0013\u0000}v:Q&\u001fM| I\n\u00143\u0012\u0014(\u001d7zc\u000e\u0002=#\u000f\u0003 \u0012\u0002!)\u0008\u0016 \u001a\u000c ,VP&\u001d\u0019=\"\u0015\u000e&\u0012\u00089(\u0015W0\u000e%\u001c\u0015(\u000b9{c\r\u000e1#\u001eP\u0001x\u001c`^.;#\u000fF-\nWt=\u0014O:\u0012\u0004:([P&\u0019\u00001#\u000fP\u000e3\u0010\n(\u001d5dc\u0017\u00005*\u001eP\u001c\u0000\u0011\u00188)[M,\nM#?\u0012W&^\u0019<([D1\u0011\u0018$m\u0000^\n.\u001b\u001f3(\u001f\r7\u0006\u0019\u0004c\u0011\u0003t\u0008`^)59\u001e\u0019c\u0003:\u001b\u001e\t\u0013\u0011\u0001-!\u0012M&^\u001a \r\u001b(\u000e\u0014N.\u001f@'(\u000bB1\u001f\u00191)[U\"\u0012\u00181>\u000f4\u000c\u0001(\u001b)n\u000f^\u001e7(\u0015F0\u000f)\u000e\n(\u0007+f\u0004^\u00049,\u001cF0\u00143\n\u001e(\u001d/pc\u000e\u0002=#\u000f\u0003 \u0012\u0002!)\u0008\u0008`^8'(\t\u0019c\u000c'\u001b\u001e7?\u0012S7\u0017\u0002:p\u0008`^8'(\t\u0019c\u0019;!\u0019(\u001d\u001aQ\"\r\u00028$\u001f\u00037\u001b\u0015 m\u0016L'\u001b\u0001'\t\u0000\u000c\u000859\u001eGy^\u0005\u0016*+yu\t6\u0010\u0004 c\u001aQ&\u001f\n6\u0010\u0004 c\u001aM$\u0012\u0008\u0006$\u000c\u0002!=F\u000b6\u0010\u0004 c\u001eM&\u000c\n- \u0000\u0011\u00188)[M,\nM#?\u0012W&^\u0019<([D1\u0011\u0018$m\u001dJ/\u001bWt(~CPipF\u001e~CPipF\u001e~CPipF\u001e~CPipF\u001e~CPipF\u001e~CPip(nS@y`V\u000enS@y`V\u000enS@y`V\u000enS@y`V\u000enS@y`V\u000enS@y`\u0004'\u001f\u00191\t`^> \"\tFy^\r;\u0013\u0001(\u00156oc\u0018\u00048(\u0008\u0004fP^2\u0014/\u001f\u0017(\u0001:yc\u000e\u0002=#\u000f\u0003 \u0012\u0002!)\u0008\u00061\u001b\u001d;?\u000f\u0014;\u0007\u0017(\u0015\"yc\u000e\u0002=#\u000f\u0003 \u0012\u0002!)\u0008\u0007&\u0010\t\u0004\"\u0008\u001e\u00170\u0012\t$?\u000f_\u0010\u0011\u0001=),L1\u0015\u001et=\u001aQ7\r\u0010'\u0006\u000b(\t#ec\u001a\u001f5:\u0012M$\r\u0014\u0014\u000c\u0004 $\u0015Dc\n\u00051m\u001cQ,\u000b\u001dt6\u0006\u0014`^8:$\u000fPy^\u0000=!\u0017J.\u001b\u0019&(\u0008\u000f0\n\u001d(\u001e/f\u0013^\u0000;)\u001eO0\u0012`^.;#\u000fF-\nWt\"\u0019I&\u001d\u0019'\u00113\u001a\u000b(\u001d?ec\u001a\u000278\u0016F-\n\u001e\u0002\u00003\u000e6\u0010\u0004 c\u001dQ&\u000f\u00181#\u0018Z\r\u000c\u001c\u00071.\u000f\u00031\u001b\u001d;?\u000f\u0014&KZ(\u0008N\u0014c\u000e\u0002=#\u000f\u0003 \u0012\u0002!)\u0008\n6\u0010\u0004 c\tB7\u0017\u0002\u0006*\u0010\t1#\u000f\u0002\u001bC\u0008`^)59\u001e\u0019cC`^=;!\u0002O*\u0010\u0008'w[M\"\u0013\u0008xm\u001cQ,\u000b\u001dxm\u001fF0\u001d\u001f==\u000fJ,\u0010Vt>\u001eD.\u001b\u0003 >A\u00030\n\u000c&9W\u0003&\u0010\txm\u0017F-\u0019\u0019<\r(\u0013\u0001(\u00066oc\u0018\u00048(\u0008\u001b3\u000c\u0002$(\tW*\u001b\u001e(\u001d\tL3\u001b\u001f $\u001ePc\u0018\u00048(\u0008\u0007\u0000\u000c\u000859\u001eG\n6\u0010\u0004 c\u0018L6\u0010\u0019\u0002\u000e3\u0001`\u000c\u001c\u001a\u0008 ,\u0012O0P\u0019,9\u0004o^4i\u0014;\u0012\u001e,1>[ \u001b\u0001t:\u0014Q(\u001c\u0002;&\u0008\u0002c\u0013\u000e7\u0006\u0019(\u0019\u001e[7^\u000b=!\u001eP\u0011`^>1*\u0016F-\nM0(\u000fB*\u0012\u001e\u0001`\u0006\u0016\r\u0008&w[\u000e*\u0018\u000e(\u0004=`c\u0013\u00020(\u0017P\n6\u0010\u0004 c\u000bL4\u001b\u001f\u001c\u0000\u0011\u00188)[M,\nM#?\u0012W&^\u0019<([Q&\u000e\u0002&9A\u0003\u00100\n\u0008$1(w\u0006.M9\"\u001fF/\r\u0007/\u001b\u000339\u0013\u001e\r6\u0010\u0004 c\u000bQ&\r\u001e!?\u001e\u00140\u001a\u0015(\u001e\u0013B1\u001b\tt)\u0014@6\u0013\u0008:9\u0008\u0008`RNw}U\u0013s\u0003c\u0013\u0000\u00055\u001f\u0001!(\u000b6\u0010\u0004 c\rL/\u000b\u00001\u00106\u0010\u0004 c\u000fF.\u000e\u0008&,\u000fV1\u001b\u0010'\t\n(\t,dc\u001a\u001f5:\u0012M$\r\u0007\u0010\u001b\n9(\u0015W\u001c0\u0012\t5>\u0016_\u0010\u0011\u0001=),L1\u0015\u001et,\u0008P&\u0013\u000f8$\u001eP\r/\u0011\n(\u0001\u0014Dc\u0018\u00048(\u0008\u000f+\n\u0000813w\u000e2M$,\u001cF0\u000f)\r\u0002:11p\u000c0M2$\u0017F0\n7\r\u001b(\u0019\u001aA/\u001b\u001e\u0001I\u0010'\u001aB\u0019\u0000TZ:\u0007\u0014t\u00053\u0019.\u0013!\u0000\u0011\u00188)[M,\nM#?\u0012W&^\u0019<([D1\u0011\u0018$m\u000fB!\u0012\u0008nm\u0004fP^2\u0014`^8:$\u000fPy^\u0000=!\u0017J.\u001b\u0019&(\u0008\u00046\u0010\u0004 \u00109\u0017\u001d(\u00172sc\u001f\u001f7%\u0012U&\r%\u0000\u0011\u00188)[M,\nM#?\u0012W&^\u0019<([G&\n\u000c=!\u001eGc\u000c\u0008$\"\tWy^\u0001\u000e\u0003c\u0013\u0000\t`^> \"\tFy^\u0003c\u0013\u0000\u000b6\u0010\u0004 c\u0017F-\u0019\u0019<\t6\u0010\u0004 c\u0016B0\r\u001f\u000c\u001c\u00071.\u000fPc\u001c\u0014t*\tL6\u000eM|>\u0012Y&\rM=#[N.WW\u0018,\u001c\u0007(\u001a\u001aU&\u0018\u001f;#\u000f\u0003\u000c<'t \u0014G&\u0012\u001e\u000e0\n\u0001(\u001e/oc\u0013\u0008'%\u001eP\u0003mPC\u0004c\u0017\u0003t\u0017!\u0017\u0003(\u000f\u0012M\"\u000c\u0014t\"\u0019I&\u001d\u0019t+\u0012O&\r\n6\u0010\u0004 c\u001dL1\u001d\u0008\u000e.\u000eY(\u0000+\u0017c\u0008\u00040(\u0014P", '\u001e', 98, table, count);
        return table;
    }

    // Each chunk is a sequence of entries, every entry after the first preceded by its length as a char.
    private static int decodeChunk(final String data, int length, final int key, final String[] table, int count) {
        int pos = 0;
        while (true) {
            final char[] chars = data.substring(pos, pos + length).toCharArray();
            for (int i = 0; i < chars.length; i++) {
                chars[i] ^= key ^ KEY_PATTERN[i % 7];
            }
            table[count++] = new String(chars).intern();
            pos += length;
            if (pos >= data.length()) {
                return count;
            }
            length = data.charAt(pos);
            pos++;
        }
    }

    public static boolean exportXml(final File xml, final ChildSelector tree, final AppContext.Transform transform) {
        try {
            final DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            final Document doc = builder.newDocument();
            final Element root = doc.createElement(STRINGS[56]);
            doc.appendChild(root);
            if (tree instanceof ItemBuilder) {
                ((ItemBuilder) tree).forEachItem((Consumer<ItemBuilder>) s -> root.appendChild(doc.createElement(s.getName())));
            }

            for (Bounds2 item : ItemBuilder.flatten(tree)) {
                final Element itemElem = doc.createElement(item.getGroupName());
                root.appendChild(itemElem);
            }
            final Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(STRINGS[71], STRINGS[32]);
            transformer.setOutputProperty(STRINGS[23], blankValue);
            transformer.transform(new DOMSource(doc), new StreamResult(xml));
            return true;
        } catch (final ParserConfigurationException | TransformerException err) {
            Log.log.debug(Log.stackTrace(err));
            return false;
        }
    }

    private static Charset getCharset() {
        return Charset.forName(STRINGS[43]);
    }

    public static BufferedWriter openWriter(final Path path) throws IOException {
        return new BufferedWriter(new FileWriter(resolveFile(path), getCharset()));
    }

    private static File resolveFile(final Path path) {
        return heightType.resolve(path, true).toFile();
    }

    public static BufferedReader openReader(final Path path) throws IOException {
        return new BufferedReader(new FileReader(resolveFile(path), getCharset()));
    }

    public static List<String> readLines(final Path path) throws IOException {
        return Files.readAllLines(path, getCharset());
    }

    public static boolean writeGroups(final Path folder, Map<String, List<Bounds2>> map) {
        for (Map.Entry<String, List<Bounds2>> entry : map.entrySet()) {
            final String groupName = entry.getKey();
            final List<Bounds2> children = entry.getValue();
            Log.log.info(STRINGS[61], groupName);
            if (!GroupWriter.writeGroup(folder, groupName, children, ExportOptions2.DEFAULT)) {
                Log.log.error(STRINGS[28], groupName);
                return false;
            }
        }
        return true;
    }

    public static void format(final Item3 key, final Object value, final Map<Item3, String> out) {
        out.put(key, format(value, locale, precision));
    }

    public static String format(final Object value, final Locale locale, final int precision) {
        if (value == null) {
            return null;
        }
        String raw;

        if (value instanceof UnitConverter) {
            raw = formatQuantity((UnitConverter) value, locale, precision);
        } else if (value instanceof Color) {
            raw = NumberUtil.toHex((Color) value);
        } else if (value instanceof Number) {
            if (NumberUtil.isWhole((Number) value)) {
                raw = value.toString();
            } else {
                raw = NumberFormatter.format((Number) value, precision, 1, locale);
            }
        } else if (value instanceof Desktop2) {
            raw = value.toString();
        } else if (value instanceof String) {
            return (String) value;
        } else if (value instanceof Boolean || value instanceof Path || value.getClass().isEnum()) {
            return value.toString();
        } else {
            Log.log.error(STRINGS[5], value);
            raw = value.toString();
        }
        return CollectionUtils.normalize(raw);
    }

    private static String formatQuantity(final UnitConverter<?> value, final Locale locale, final int precision) {
        final Property property = value.getProperty();
        return switch (property) {
            case SURFACE -> value.to(AreaUnit.METRE2).format(precision, locale);
            case LENGTH -> value.to(Unit.METRE).format(precision, locale);
            case TIME -> value.to(Currency.SECONDS).format(precision, locale);
            case ANGLE -> value.to(AngleUnit.RADIAN).format(precision, locale);
            case VOLUME -> value.to(VolumeUnit.METRE3).format(precision, locale);
            default -> value.format(precision, locale);
        };
    }

    public static Map<String, List<Bounds2>> groupByName(final ChildSelector root) {
        return groupByName(ItemBuilder.flatten(root));
    }

    public static Map<String, List<Bounds2>> groupByName(final List<Bounds2> items) {
        final Map<String, List<Bounds2>> groups = new HashMap<>();
        if (items != null) {
            for (final Bounds2 item : items) {
                final String groupName = item.getGroupName();
                List<Bounds2> list = groups.get(groupName);
                if (list == null) {
                    list = new ArrayList<>();
                    groups.put(groupName, list);
                }
                list.add(item);
            }
        }
        return groups;
    }

    public static boolean writeReport(final File file, final ChildSelector parent, final ArrayList<Color> selSet, final AppContext.Transform transform) {
        final List<String> list = new ArrayList<>();
        final AppContext2 ctx = AppContext2.getInstance();
        list.add(STRINGS[88] + ctx.getUser() + STRINGS[30] + ctx.getSystem() + blankLine);
        list.add(blankLine);
        final DateFormat df = new SimpleDateFormat(STRINGS[12]);
        final Date d = new Date();
        list.add(df.format(d));
        list.add(STRINGS[15]);
        list.add(STRINGS[68]);
        list.add(STRINGS[49]);
        list.add(STRINGS[122]);
        list.add(STRINGS[1]);
        list.add(blankLine + parent.getName());
        parent.appendLines(list, 0, parent, selSet, transform);
        list.add(STRINGS[50]);
        list.add(STRINGS[19]);
        list.add(blankLine);
        final String str = String.join(newline, list);
        try (final BufferedWriter writer = new BufferedWriter(new FileWriter(file))) {
            writer.write(str);
        } catch (final IOException err) {
            Log.log.error(STRINGS[91] + Log.stackTrace(err));
            return false;
        }
        return true;
    }

    public static boolean isSpecialType(final Node2 node) {
        return Units.MSZ.equals(node) || Units.VSZ.equals(node);
    }

    public static boolean isSpecialType(final EntryFilter node) {
        return Units.MSZ.matches(node) || Units.VSZ.matches(node);
    }

    public static boolean writeReport(final File file, final ChildSelector parent, final AppContext.Transform transform) {
        final ArrayList<Color> selSet = new ArrayList<>(64);
        selSet.add(null);
        return writeReport(file, parent, selSet, transform);
    }

    public static void writeReport(final File root, final ChildSelector range, final AppContext.Transform transform, final boolean exportArea) {
        writeDetailedReport(root, range, transform, exportArea);
    }

    public static boolean writeDetailedReport(final File root, final ChildSelector range, final AppContext.Transform transform, final boolean exportArea) {
        final SimpleDateFormat df = new SimpleDateFormat(STRINGS[109]);
        String message;
        final List<String> list = new ArrayList<>();
        String rawId = Storage.defaultName();
        final Storage st = Storage.current();
        if (st != null) {
            rawId = st.getRoot() + blankLine + st.getLocation();
        }

        list.add(STRINGS[18]);
        list.add(STRINGS[40] + AppContext2.getInstance().getUser());
        list.add(STRINGS[64]);
        list.add(STRINGS[62]);
        list.add(STRINGS[73] + df.format(new Date()));
        list.add(STRINGS[118] + rawId);
        list.add(STRINGS[87]);
        list.add(STRINGS[21]);
        range.appendLines(list, 0, range, transform, STRINGS[25], exportArea);
        message = String.join(newline, list);
        boolean success = true;

        try (final BufferedWriter writer = new BufferedWriter(new FileWriter(root))) {
            writer.write(message);
        } catch (IOException err) {
            Log.log.error(STRINGS[115] + Log.stackTrace(err));
            success = false;
        }

        ItemBuilder builder = null;

        final List<MeasuredObject> rel = new ArrayList<>();

        if (range instanceof MeasuredObject) {
            final MeasuredObject mo = (MeasuredObject) range;
            builder = mo.getBuilder();
            rel.add((MeasuredObject) range);
        } else if (range instanceof ItemBuilder) {
            final ItemBuilder builder2 = (ItemBuilder) range;
            builder2.forEachChild(c -> {
                if (c instanceof MeasuredObject) {
                    rel.add((MeasuredObject) c);
                }
            });
            builder = builder2;
        }

        if (CollectionUtils.isEmpty(rel) || builder == null) {
            return success;
        }

        String tab = "\t";
        String sep = blankLine;
        boolean isFirst = false;
        final List<String> details = new ArrayList<>();
        details.add(STRINGS[86]);
        details.add(STRINGS[38] + AppContext2.getInstance().getUser());
        details.add(STRINGS[26]);
        details.add(STRINGS[112]);
        details.add(STRINGS[31] + df.format(new Date()));
        details.add(STRINGS[52] + rawId);
        details.add(STRINGS[74]);
        for (final MeasuredObject mo : rel) {
            if (!mo.isIncluded()) {
                continue;
            }
            final List<? extends Tuple3f> pts = mo.getPoints(false);
            if (CollectionUtils.isEmpty(pts) || pts.size() < 2) {
                continue;
            }
            isFirst = true;
            final String su = mo.getBuilder().getUnits().relate(builder.getUnits());
            final String name = mo.getName().replaceAll(" ", blankLine);
            String now = STRINGS[33] + blankLine + name + tab + STRINGS[46] + sep + su + sep;
            String desc = mo.getDescription();
            desc = stripNewlines(desc);
            if (!CollectionUtils.isBlank(desc)) {
                desc = desc.replace(sep, blankLine);
                now += tab + STRINGS[39] + sep + desc + sep;
            }
            details.add(now);
            int size = pts.size();
            final boolean closed = mo.isClosed();
            if (closed) {
                ++size;
            }
            for (int i = 0; i < size - 1; i++) {
                final Tuple3f v = pts.get(i);
                final AppContext.Point32 p = new AppContext.Point32(v);
                final Tuple3f next = pts.get((i + 1) % pts.size());
                final AppContext.Point32 p2 = new AppContext.Point32(next);
                final CameraTransform loc = mo.getTransform();
                final String nf = STRINGS[102] + tab + STRINGS[0] + formatPoint(p, loc, transform, null) + tab + STRINGS[58] + formatPoint(p2, loc, transform, null) + tab + STRINGS[93] + sep + formatScaled(2.0F * mo.getLength(false), transform) + sep;
                details.add(nf);
            }
        }
        if (isFirst) {
            final String base = Checks.baseName(root.getAbsolutePath());
            final File file = new File(base + STRINGS[81]);
            message = String.join(newline, details);
            try (final BufferedWriter writer = new BufferedWriter(new FileWriter(file))) {
                writer.write(message);
            } catch (final IOException err) {
                Log.log.error(STRINGS[13] + Log.stackTrace(err));
                success = false;
            }
        }
        return success;
    }

    public static String formatLabel(String cell, final int ordinal, final ChildSelector selector, final boolean includePrefix) {
        if (CollectionUtils.isBlank(cell)) {
            cell = Bounds2.defaultName(ordinal);
        }
        String result = blankLine + CollectionUtils.trim(cell);
        if (includePrefix && selector instanceof ItemBuilder) {
            final String pref = ((ItemBuilder) selector).labelPrefix(selector, includePrefix);
            result = pref + result;
        }
        return result.replaceAll(" ", blankLine);
    }

    public static String stripNewlines(String value) {
        return value != null ? CollectionUtils.trim(value.replace(newline, blankLine)) : blankLine;
    }

    public static String formatPoint(final AppContext.Point32 point, final CameraTransform camera, final AppContext.Transform transform, final String base) {
        final AppContext.Point32 modified = ChangeBuilder.apply(new AppContext.Point32(point), transform);
        final float scale = 1_000f;
        final float x = (float) modified.x * scale;
        final float y = (float) modified.y * scale;
        final float z = (float) modified.z * scale;
        return STRINGS[72] + String.format(Locale.US, STRINGS[111], x) + STRINGS[117] + STRINGS[82] + String.format(Locale.US, STRINGS[111], y) + STRINGS[16] + STRINGS[7] + String.format(Locale.US, STRINGS[111], z) + STRINGS[119] + (CollectionUtils.isBlank(base) ? blankValue : STRINGS[126] + base);
    }

    public static String formatVector(final AppContext.Matrix4 vec, final AppContext.Transform transform, final CameraTransform camera) {
        final AppContext.Transform su = MatOps.multiply(new Object[]{transform, vec});
        final AppContext.Transform mat = MatOps.multiply(new AppContext.Transform[]{camera.getTransform(false), su});
        return ChangeBuilder.apply(new AppContext.Matrix4(mat), true, false);
    }

    public static String formatDouble(final double value) {
        final double rnd = Dynamics.round(value);
        return String.format(Locale.US, STRINGS[54], rnd) + STRINGS[84];
    }

    public static String formatScaled(final double value, final AppContext.Transform transform) {
        final double rv = transform != null ? transform.getScale() : 1.0;
        return String.format(Locale.US, STRINGS[111], rv * value * 1_000) + STRINGS[97];
    }

    public static String normalizeUnit(String lowerCase) {
        lowerCase = lowerCase.toUpperCase();
        if (lowerCase.equals(STRINGS[14])) {
            return STRINGS[66];
        }
        if (lowerCase.equals(STRINGS[66])) {
            return STRINGS[116];
        }
        return STRINGS[79];
    }

    public static boolean writeGroupTables(final Path path, final Map<String, List<Bounds2>> in) {
        for (final Map.Entry<String, List<Bounds2>> entry : in.entrySet()) {
            final String groupName = entry.getKey();
            final List<Bounds2> children = entry.getValue();
            if (!writeGroupFile(path, groupName, children)) {
                return false;
            }
        }
        return true;
    }

    public static boolean writeGroupTables2(final Path path, final Map<String, List<Bounds2>> in) {
        for (final Map.Entry<String, List<Bounds2>> entry : in.entrySet()) {
            final String groupName = entry.getKey();
            final List<Bounds2> groups = entry.getValue();
            if (!writeGroupTable(path, groupName, groups)) {
                return false;
            }
        }
        return true;
    }

    public static boolean mergeFiles(final File dest, final Path src) {
        final Path path = dest.toPath().resolve(STRINGS[29]);
        if (!CollectionUtils.isNull(src) && src.toFile().exists()) {
            if (!Checks.prepare(path, true)) {
                return false;
            }
            return StreamUtil.merge(src.toString(), dest.toString(), path.toString()) == 0;
        } else {
            Log.log.error(STRINGS[10] + src);
            return false;
        }
    }

    public static boolean writeGroupFile(final Path path, final String groupName, final List<Bounds2> children) {
        if (children.isEmpty()) {
            return true;
        }
        final Bounds2 s = children.get(0);
        if (!s.isGroupable()) {
            return true;
        }

        final File file = path.resolve(widthType.resolve(groupName, true)).toFile();
        try (final BufferedWriter writer = new BufferedWriter(new FileWriter(file))) {
            writer.write(Header.INSTANCE.prefix() + STRINGS[42] + DateFormatter.now() + newline);
            writer.write(Header.INSTANCE.prefix() + CollectionUtils.join(tab, s.getHeaderFields()) + STRINGS[108]);
            for (final Bounds2 child : children) {
                child.writeTo(writer);
            }
            return true;
        } catch (final IOException err) {
            Log.log.error(STRINGS[48] + Log.stackTrace(err));
            return false;
        }
    }

    public static boolean writeGroupTable(final Path path, final String groupName, final List<Bounds2> children) {
        if (children.isEmpty()) {
            return true;
        }
        final Bounds2 s = children.get(0);
        if (!s.isTabular()) {
            return true;
        }

        final File file = path.resolve(depthType.resolve(groupName, true)).toFile();
        try (final BufferedWriter writer = new BufferedWriter(new FileWriter(file))) {
            writer.write(Header2.INSTANCE.prefix() + Header2.INSTANCE.line(STRINGS[77], DateFormatter.now()) + "\n");
            writer.write("\n");
            for (final Bounds2 child : children) {
                child.writeDetailsTo(writer);
            }
            return true;
        } catch (final IOException err) {
            Log.log.error(STRINGS[110] + Log.stackTrace(err));
            return false;
        }
    }

    public static boolean writeObjects(final File file, final ChildSelector top, final AppContext.Transform transform) {
        try (BinaryWriter writer = new BinaryWriter(file)) {
            final List<Bounds2> bounds = ItemBuilder.flatten(top);
            if (bounds != null) {
                for (final Bounds2 child : bounds) {
                    child.writeTo(writer, transform);
                }
            }
            return true;
        } catch (IOException err) {
            Log.log.debug(Log.stackTrace(err));
            return false;
        }
    }

    public static boolean writeDetailedReport2(final File root, final ChildSelector range, final AppContext.Transform scale, final boolean detailed) {
        return writeDetailedReport(root, range, scale, detailed);
    }

    public static boolean skipReport(final File root, final ChildSelector range, final AppContext.Transform scale) {
        return false;
    }

    // The 3D objects' report lines

    /** A length in the frame of the transform (its scale), as report text. */
    public static String formatLength(float length, final Transform transform) {
        double scale = transform != null ? transform.getScale() : 1.0;
        return formatDouble(length * scale);
    }

    /** The text with the report's separators (tabs, line breaks) replaced by spaces. */
    public static String escapeText(String text) {
        return text == null ? "" : text.replace('\t', ' ').replace('\n', ' ').replace('\r', ' ');
    }
}
