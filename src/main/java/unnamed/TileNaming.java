package unnamed;

/** How the files of a tiled panorama are named: its descriptor beside its tiles. */
public class TileNaming {

    /**
     * The name of a panorama's tile descriptor: the base name and ".tiles", with the
     * extension that {@link Exporter} adds when {@code withExtension}.
     */
    public String descriptorName(String baseName, boolean withExtension) {
        return baseName + ".tiles" + (withExtension ? Exporter.EXTENSION : "");
    }
}
