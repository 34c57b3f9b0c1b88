package unnamed;

import java.nio.file.Path;
import java.util.Date;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;

import geometry.Point22;
import rendering.RenderMode;
import settings.SettingItem;

/**
 * The settings of one point-cloud index job: its input and output, the octree's sizes and the pipeline's
 * threads. A job's main sets them; unset ones keep the defaults here.
 */
public class Config {

    /** The folder of the pipeline's log files; unset, the session makes it the output folder. */
    public Path id;
    /** The name of the job. */
    public String name;
    /** How the input is read. */
    public InputFormat format = InputFormat.LOCATORS;
    /** The point records that the job moves and writes. */
    public SizeProvider sizeProvider = new SizeProvider(PointType.XYZ_FLOAT);
    /** The input: a point file or a folder of them. */
    public Path inputPath;
    /** The input files as tasks, where a format lists them itself (E57). */
    public List<Task> inputFiles;
    /** Keeps the input files that the job reads; all readable ones by default. */
    public Predicate<Task> streamFilter = task -> task.getLength() != -1;
    /** The folder that the index is written to. */
    public Path outputDir;
    /** The box to keep, as min x, y, z and max x, y, z; null keeps the whole cloud. */
    public double[] cropBounds;
    /** The points a leaf of the octree is laid out for (with the spacing, the size of a leaf). */
    public int nodeCapacity = 200;
    /** The distance between points that a leaf is laid out for, in metres. */
    public float pointSpacing = 0.003f;
    /** The smallest distance kept between points, in metres. */
    public float minSpacing = 0.001f;
    /** The most points a node writes into the entries file; a node with more gets a file of its own. */
    public int leafLimit = 200;
    /** The most worker threads of the pipeline. */
    public int maxThreads = 1;
    /** The pipeline's threads in flight per worker thread. */
    public SettingItem threadMultiplier = new SettingItem("pointcloud.threadMultiplier", 1, 16, 1);
    /** Changes each point before it is filtered; a supplier of null leaves them as they are. */
    public Supplier<UnaryOperator<Position2>> transformOption = () -> null;
    /** Keeps the points that the index takes. */
    public Predicate<Position2> filter;
    /** How the index is meant to be drawn. */
    public RenderMode renderMode = RenderMode.octreeFilterPointQuality;
    /** Where the cloud's grid starts. */
    public Point22 origin = new Point22(0, 0);
    /** The first point of each file that is read. */
    public int offset;
    /** The levels of detail meant for the viewer, the step between sampled points and the sampling passes. */
    public int levels = 4;
    public int stride = 2;
    public int passes = 1;
    /** Whether the input files make one index together. */
    public boolean concatenate = true;
    /** Whether an index already in the output folder is written over. */
    public boolean overwrite = true;
    /** The largest entries file that the index's 32-bit offsets reach. */
    public long maxFileSize = Integer.MAX_VALUE;
    /** When the job started. */
    public Date startDate = new Date();
    /** Where the job's messages go. */
    public Consumer<String> logger = Log.log::info;
    /** The tree that the job writes, once made. */
    public Tree tree;

    private int resolution = 50;

    /** Sets the resolution of the index: the steps per metre that its header gives for the coordinates. */
    public void setResolution(int resolution) {
        this.resolution = resolution;
    }

    public int getResolution() {
        return resolution;
    }
}
