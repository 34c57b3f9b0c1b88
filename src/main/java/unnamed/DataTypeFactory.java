package unnamed;

/** The settings a new model of a data type starts with. */
public class DataTypeFactory {

    private DataTypeFactory() {
    }

    /** The settings of a new model of the type: its type's key and its category. */
    public static PropertyMap create(DataType type) {
        PropertyMap settings = new PropertyMap();
        settings.put("type", type.getKey());
        settings.put("category", type.getCategory());
        return settings;
    }
}
