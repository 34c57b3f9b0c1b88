package unnamed;

import java.util.List;

import geometry.Point3d;

/** One cylinder detection of a batch: its seed, the point sets it searches, its preset and its label. */
public class JobSpec {

    /** The point sets searched (each a {@link Hazard}). */
    public List obstacles;
    public Point3d start;
    public ModelContext context;
    public Model model;
    /** Whether the point sets are searched as one group, and the level of detail of an indexed cloud. */
    public boolean isGroup;
    public int depth;
    /** The folder of the debug files, or null. */
    public String outputPath;
    /** The name of the preset whose options the job takes (see {@link PresetStore}), or null. */
    public Object source;
    /** The label of the result: a pattern that takes the radius as {0}; null: the radius itself. */
    public String text;
}
