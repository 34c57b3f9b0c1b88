package unnamed;

/** A view that picks what lies under a pixel. */
public interface PickSource {

    /** The thing under the pixel (x, y), or null when nothing is there. */
    PlanElement pickEntity(int x, int y, PickFilter filter, boolean objects, boolean surfaces, int model, boolean filterMode);
}
