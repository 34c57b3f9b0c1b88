package unnamed;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Observer;

import javax.imageio.ImageIO;

/**
 * A node of the project's site tree (a site, a building, a level): its child nodes, the
 * panorama stations that lie in it and the settings of its plan view.
 */
public class Catalog {

    private final String name;
    private Catalog parent;
    private final List<Catalog> children = new ArrayList<>();
    private final List<GeoPosition> positions = new ArrayList<>();
    private final ViewSettings viewSettings = new ViewSettings();
    private final Map<ChangeType, List<Observer>> observers = new EnumMap<>(ChangeType.class);
    private Path directory;
    private String pagePath;
    private String title;
    private boolean level;
    private Catalog touchScreenVariant;

    public Catalog(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Catalog getParent() {
        return parent;
    }

    public List<Catalog> getChildren() {
        return children;
    }

    /** Adds a child node and makes this node its parent. */
    public void addChild(Catalog child) {
        child.parent = this;
        children.add(child);
    }

    /** The panorama stations in this node. */
    public List<GeoPosition> getPositions() {
        return positions;
    }

    /** The settings of this node's plan view. */
    public ViewSettings getViewSettings() {
        return viewSettings;
    }

    /** The node's folder: the one set, else its name inside the parent's folder; null for a root without one. */
    public Path getDirectory() {
        if (directory != null) {
            return directory;
        }
        Path parentDirectory = parent == null ? null : parent.getDirectory();
        return parentDirectory == null ? null : parentDirectory.resolve(name);
    }

    /** Where an image of the node lies: a raw image in the node's "raw" folder, a published one in the node's folder. */
    public Path resolve(Path path, ImageState state) {
        Path folder = state == ImageState.RAW ? getDirectory().resolve("raw") : getDirectory();
        return folder.resolve(path);
    }

    public void setDirectory(Path value) {
        directory = value;
    }

    /** The node's HTML page, relative to its folder; null when it has none. */
    public String getPagePath() {
        return pagePath;
    }

    /** Sets the node's page and tells the observers of IMAGE_PATH. */
    public void setPagePath(String value) {
        pagePath = value;
        notifyObservers(ChangeType.IMAGE_PATH);
    }

    /** The title that the user sees: the one set, else the node's name. */
    public String getTitle() {
        return title != null ? title : name;
    }

    public void setTitle(String value) {
        title = value;
    }

    /** True for a level: a node that is shown as a plan rather than as a page. */
    public boolean isLevel() {
        return level;
    }

    public void setLevel(boolean value) {
        level = value;
    }

    /** How the node is shown: "level" for a plan, else the extension of its page; null when it has neither. */
    public String getFormat() {
        if (level) {
            return "level";
        }
        if (pagePath == null || pagePath.lastIndexOf('.') < 0) {
            return null;
        }
        return pagePath.substring(pagePath.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
    }

    /** The node to show on a touch screen: its variant for touch screens, else the node itself. */
    public Catalog getTouchScreenVariant() {
        return touchScreenVariant != null ? touchScreenVariant : this;
    }

    public void setTouchScreenVariant(Catalog value) {
        touchScreenVariant = value;
    }

    /** Registers an observer that is told of each change of the given kind. */
    public synchronized void addObserver(ChangeType type, Observer observer) {
        observers.computeIfAbsent(type, t -> new ArrayList<>()).add(observer);
    }

    public synchronized void removeObserver(ChangeType type, Observer observer) {
        List<Observer> list = observers.get(type);
        if (list != null) {
            list.remove(observer);
        }
    }

    /** Tells the observers of a kind of change that it happened; their argument is the change's kind. */
    private void notifyObservers(ChangeType type) {
        List<Observer> list;
        synchronized (this) {
            list = new ArrayList<>(observers.getOrDefault(type, List.of()));
        }
        list.forEach(observer -> observer.update(null, type));
    }

    /** True when the node's page is an image (a plan or a photo) rather than a document. */
    public boolean hasImage() {
        String format = getFormat();
        return format != null && Arrays.asList(ImageIO.getReaderFileSuffixes()).contains(format);
    }

    /** True when a node below this one is a level of its own: a local area that a view can show as a plan. */
    public boolean hasLocalAreas() {
        for (Catalog child : children) {
            if (child.isLevel() || child.hasLocalAreas()) {
                return true;
            }
        }
        return false;
    }

    /** The file name of a node's page in its folder. */
    static final String PAGE_FILE = "index.html";

    /**
     * Reads the site tree below a folder: the folder is the node (its page its {@code index.html}
     * when present); each sub-folder that holds a colour image is a station of the node (id: the
     * folder's name; its place, heading and attributes from its {@code station.properties} when
     * it has one) with a scan layer on that folder in the model; each other sub-folder a child node.
     */
    public static Catalog read(Path folder, ModelContext model) {
        Catalog node = new Catalog(folder.getFileName().toString());
        node.setDirectory(folder);
        if (Files.isRegularFile(folder.resolve(PAGE_FILE))) {
            node.setPagePath(PAGE_FILE);
        }
        File[] folders = folder.toFile().listFiles(File::isDirectory);
        if (folders == null) {
            return node;
        }
        Arrays.sort(folders);
        for (File sub : folders) {
            Path file = sub.toPath().resolve(GeoPosition.FILE_NAME);
            GeoPosition station = Files.isRegularFile(file) ? new GeoPosition(file, model) : new GeoPosition(sub.getName(), sub.getName());
            Layer2 layer = station.getLayer() != null ? station.getLayer() : new Layer2(station, sub.toPath());
            if (layer.getFirstImage(true) != null) {
                layer.setCatalog(node);
                station.setLayer(layer);
                station.setContext(model);
                station.setOrder(node.positions.size());
                node.positions.add(station);
            } else {
                node.addChild(read(sub.toPath(), model));
            }
        }
        return node;
    }

    @Override
    public String toString() {
        return name;
    }

    /** The site that the node belongs to: its tree from the root node. */
    public ProjectInfo getProject() {
        Catalog root = this;
        while (root.getParent() != null) {
            root = root.getParent();
        }
        return new ProjectInfo(root);
    }

    /** The node's folder, absolute with {@code absolute}. */
    public Path getPath(boolean absolute) {
        return absolute && getDirectory() != null ? getDirectory().toAbsolutePath() : getDirectory();
    }
}
