package unnamed;

/** The stage of a frame that the render handlers of a view are called at. */
public enum RenderStage {
    PRE_RENDER,
    POST_RENDER
}
