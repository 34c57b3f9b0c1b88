package unnamed;

import java.util.List;
import java.util.Map;

/** What a path search found: its raster, the walk over it (steps, bounds, segments) and the best path. */
public class Solution {

    public HeightGrid grid;
    /** The cells the walk reached (raster cells). */
    public Bounds bounds;
    public List<Trajectory> routes;
    /** The debug item that showed the walk, or null. */
    public PathItem item;
    public GridSegment lastSegment;
    public Map<String, GridSegment> segments;
    /** Metres a cell. */
    public double scale;
    /** The most cells a segment walked in one expansion. */
    public short cellSize;
    public ModelContext context;
    /** The walking distance from the start to its own cell (0 once the walk started there), or null. */
    public Double result;
    /** The best path, or null when none was found. */
    public SearchResult searchResult;
}
