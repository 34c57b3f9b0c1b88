package unnamed;

/**
 * The seven bounds of a value's travel around its centre, from the outer low one to the outer
 * high one, as the detection settings derive them from their fine step.
 */
public class Suspension {

    public final float outerLow;
    public final float midLow;
    public final float innerLow;
    public final float center;
    public final float innerHigh;
    public final float midHigh;
    public final float outerHigh;

    public Suspension(float outerLow, float midLow, float innerLow, float center, float innerHigh, float midHigh,
            float outerHigh) {
        this.outerLow = outerLow;
        this.midLow = midLow;
        this.innerLow = innerLow;
        this.center = center;
        this.innerHigh = innerHigh;
        this.midHigh = midHigh;
        this.outerHigh = outerHigh;
    }
}
