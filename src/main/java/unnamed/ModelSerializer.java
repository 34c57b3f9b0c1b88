package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import cadex.ModelData_Model;

import org.jogamp.vecmath.Point3d;

/**
 * Writes a model into the program's archive, as {@link ArchiveLoader} reads it: a header of
 * properties, the group table (each child model a group, with its parent's id), then the records
 * (each model's objects under its group), numbered.
 */
public class ModelSerializer {

    /** The archive's dialect, and the property keys that ArchiveLoader reads. */
    static final String DIALECT = "msz";
    static final String KEY_DIALECT = "dialect";
    static final String KEY_FORMAT = "format";
    static final String KEY_NAME = "name";
    static final String KEY_TEMPLATE = "template";
    static final String KEY_ID = "id";
    static final String KEY_PARENT = "parent";
    static final String KEY_INDEX = "index";
    static final String VERSION = "1";

    private final String path;
    private final Context context;
    private final ModelData_Model cadModel;
    private final ModelContext modelContext;
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final PropertyMap options = new PropertyMap();
    private boolean valid;
    private String header;
    private String footer;

    public ModelSerializer(String path, Context context, ModelData_Model cadModel, ModelContext modelContext) {
        this.path = path;
        this.context = context;
        this.cadModel = cadModel;
        this.modelContext = modelContext;
    }

    /**
     * Writes the archive of the model below {@code root} (the CAD model's name, else the padding,
     * names it): with {@code groups} its child models as groups, with {@code records} their objects,
     * {@code numbered} with the records' count ahead of them, {@code singular} when the archive names
     * no base of its own.
     */
    public void write(String padding, ModelData_Model cad, Model root, boolean groups, boolean records, boolean numbered, boolean singular) {
        String name = cad != null && !cad.Name().isEmpty() ? cad.Name() : padding;
        List<Model> models = new ArrayList<>();
        Map<Model, Integer> ids = new IdentityHashMap<>();
        Map<Model, Model> parents = new IdentityHashMap<>();
        if (root != null && groups) {
            collect(root, null, models, ids, parents);
        }
        try (DataOutputStream out = new DataOutputStream(bytes)) {
            PropertyMap head = new PropertyMap();
            head.put(KEY_DIALECT, DIALECT);
            head.put(KEY_FORMAT, (singular ? "singular; " : "") + "version=" + VERSION);
            head.put(KEY_NAME, name);
            head.put(KEY_TEMPLATE, path);
            writeProps(out, head);

            out.writeInt(models.size());
            for (Model model : models) {
                PropertyMap group = new PropertyMap();
                group.put(KEY_ID, ids.get(model));
                ItemBuilder builder = model.getBuilder();
                group.put(KEY_NAME, builder != null && builder.getName() != null ? builder.getName() : "group " + ids.get(model));
                Model parent = parents.get(model);
                if (parent != null) {
                    group.put(KEY_PARENT, ids.get(parent));
                }
                group.put(KEY_INDEX, models.indexOf(model));
                writeProps(out, group);
            }

            List<Model> holders = new ArrayList<>(models);
            if (root != null && !groups) {
                holders.add(root);
            }
            int count = 0;
            for (Model model : holders) {
                count += records ? model.getItems().size() : 0;
            }
            out.writeBoolean(numbered);
            if (numbered) {
                out.writeInt(count);
            }
            if (records) {
                for (Model model : holders) {
                    int id = ids.getOrDefault(model, 0);
                    for (Bounds2 item : model.getItems()) {
                        writeRecord(out, id, item);
                    }
                }
            }
            header = name + " (" + path + ")";
            footer = models.size() + " groups, " + count + " records";
            options.put("groups", models.size());
            options.put("records", count);
            valid = true;
        } catch (IOException e) {
            Log.log.error(Log.stackTrace(e));
            valid = false;
        }
    }

    /** Numbers the models below {@code model} (its children, depth first) from 1. */
    private static void collect(Model model, Model parent, List<Model> models, Map<Model, Integer> ids, Map<Model, Model> parents) {
        for (Model child : model.getChildren()) {
            models.add(child);
            ids.put(child, models.size());
            if (parent != null) {
                parents.put(child, parent);
            }
            collect(child, child, models, ids, parents);
        }
    }

    /** Writes a block of properties as AppState.readProps reads it. */
    static void writeProps(DataOutputStream out, PropertyMap props) throws IOException {
        out.writeInt(props.size());
        for (Map.Entry<String, Object> entry : props.entrySet()) {
            out.writeUTF(entry.getKey());
            Object value = entry.getValue();
            if (value instanceof Integer number) {
                out.writeChar('I');
                out.writeInt(number);
            } else if (value instanceof Boolean flag) {
                out.writeChar('B');
                out.writeBoolean(flag);
            } else if (value instanceof Double number) {
                out.writeChar('D');
                out.writeDouble(number);
            } else if (value instanceof PropertyMap nested) {
                out.writeChar('M');
                writeProps(out, nested);
            } else {
                out.writeChar('S');
                out.writeUTF(String.valueOf(value));
            }
        }
    }

    /** Writes one record as NodeReader reads it. */
    private static void writeRecord(DataOutputStream out, int groupId, Bounds2 item) throws IOException {
        out.writeInt(groupId);
        out.writeUTF(item.getName() == null ? "" : item.getName());
        out.writeUTF(item.getGroupName() == null ? "" : item.getGroupName());
        out.writeInt(item.getColor() == null ? 0 : item.getColor().getRGB());
        Point3d min = item.getMin();
        Point3d max = item.getMax();
        for (double v : new double[] { min.x, min.y, min.z, max.x, max.y, max.z }) {
            out.writeDouble(v);
        }
    }

    public ByteArrayOutputStream output() {
        return bytes;
    }

    /** Whether the archive was written whole. */
    public boolean isValid() {
        return valid;
    }

    public String getHeader() {
        return header;
    }

    public String getFooter() {
        return footer;
    }

    /** What was written: the numbers of groups and records. */
    public PropertyMap getOptions() {
        return options;
    }
}
