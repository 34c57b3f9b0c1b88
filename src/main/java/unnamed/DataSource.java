package unnamed;

/**
 * The state that a move of the 3D views starts from: the properties of what it moves, by key,
 * kept while the move goes on.
 */
public class DataSource extends PropertyMap {

    private static final long serialVersionUID = 1L;
}
