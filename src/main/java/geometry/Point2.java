package geometry;

/** A point given by its coordinates, whatever its precision: what a vector panel shows. */
public interface Point2 {

    double getX();

    double getY();

    double getZ();
}
