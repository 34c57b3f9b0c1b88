package unnamed;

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
        int count = decodeChunk("", '\t', 39, table, 0);
        decodeChunk("", '\u001e', 98, table, count);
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
            return true;
        } catch (final ParserConfigurationException | TransformerException err) {
            Log.log.debug(Log.describe(err));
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
        final AppContext2 ctx = AppContext2.current();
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
            Log.log.error(STRINGS[91] + Log.describe(err));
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
        list.add(STRINGS[40] + AppContext2.current().getUser());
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
            Log.log.error(STRINGS[115] + Log.describe(err));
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
        details.add(STRINGS[38] + AppContext2.current().getUser());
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
                final Camera loc = mo.getTransform();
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
                Log.log.error(STRINGS[13] + Log.describe(err));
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

    public static String formatPoint(final AppContext.Point32 point, final Camera camera, final AppContext.Transform transform, final String base) {
        final AppContext.Point32 modified = ChangeBuilder.apply(new AppContext.Point32(point), transform);
        final float scale = 1_000f;
        final float x = (float) modified.x * scale;
        final float y = (float) modified.y * scale;
        final float z = (float) modified.z * scale;
        return STRINGS[72] + String.format(Locale.US, STRINGS[111], x) + STRINGS[117] + STRINGS[82] + String.format(Locale.US, STRINGS[111], y) + STRINGS[16] + STRINGS[7] + String.format(Locale.US, STRINGS[111], z) + STRINGS[119] + (CollectionUtils.isBlank(base) ? blankValue : STRINGS[126] + base);
    }

    public static String formatVector(final AppContext.Matrix4 vec, final AppContext.Transform transform, final Camera camera) {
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
            Log.log.error(STRINGS[48] + Log.describe(err));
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
            Log.log.error(STRINGS[110] + Log.describe(err));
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
            Log.log.debug(Log.describe(err));
            return false;
        }
    }

    public static boolean writeDetailedReport2(final File root, final ChildSelector range, final AppContext.Transform scale, final boolean detailed) {
        return writeDetailedReport(root, range, scale, detailed);
    }

    public static boolean skipReport(final File root, final ChildSelector range, final AppContext.Transform scale) {
        return false;
    }

}
