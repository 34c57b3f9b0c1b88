package unnamed;

/** Called by a view's canvas at each stage of a frame; true when the handler did its work. */
@FunctionalInterface
public interface RenderHandler {

    boolean handle(RenderStage stage);
}
