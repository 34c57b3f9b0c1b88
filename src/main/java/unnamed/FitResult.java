package unnamed;

import geometry.Point3d;

/** What a cylinder search found: the fit, the ends it spans, and the line made of it. */
public class FitResult {

    public Point3d start;
    public Point3d end;
    public FitModel fit;
    public LineObject shape;
    /** The object that stood in the model for the result while the search ran, or null. */
    public Placeholder placeholder;
}
