package geometry;

/** The machine's data model: whether the Java runtime is 32 or 64 bits, which picks a plug-in's natives. */
public class Platform {

    private Platform() {
    }

    /** 64 or 32, as the runtime's data model (or else its architecture's name) says. */
    public static int bits() {
        String model = System.getProperty("sun.arch.data.model", "");
        if (model.matches("\\d+")) {
            return Integer.parseInt(model);
        }
        return System.getProperty("os.arch", "").contains("64") ? 64 : 32;
    }
}
