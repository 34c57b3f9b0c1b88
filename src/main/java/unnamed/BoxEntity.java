package unnamed;

/** A box entity of an imported XML scene: a rectangle of its frame's x/y plane. */
public class BoxEntity extends SceneEntity {
}
