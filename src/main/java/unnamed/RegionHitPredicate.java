/*
 * Tests whether a 3D point lies inside any bounds stored in a spatial index: it asks the index for
 * candidate containers at the point, gathers their Bounds2 elements, then checks each for exact
 * containment.
 */
package unnamed;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

class RegionHitPredicate implements Predicate<Position2> {

  private final SpatialIndex index;

  RegionHitPredicate(SpatialIndex index) {
    this.index = index;
  }

  @Override
  public boolean test(Position2 position) {
    double positionX = position.getX();
    double positionY = position.getY();
    double positionZ = position.getZ();
    List<ElementContainer> candidates = index.query(positionX, positionY, positionZ);
    // The set means bounds that are equal and reached through several containers are checked once.
    Set<Bounds2> enclosingBounds = new HashSet<Bounds2>();
    for (ElementContainer candidate : candidates) {
      candidate.forEachElement(candidateElement -> {
        if (candidateElement instanceof Bounds2) {
          enclosingBounds.add((Bounds2) candidateElement);
        }
      });
    }
    for (Bounds2 bound : enclosingBounds) {
      // Index candidates only narrow the search. This check decides, so no candidates or no
      // enclosing bounds gives false.
      if (bound.contains(positionX, positionY, positionZ)) {
        return true;
      }
    }
    return false;
  }
}
