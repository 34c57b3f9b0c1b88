/*
 * Checks how a filter combines its condition with an attached child filter: with AND both must
 * accept, with OR either may.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.geom.Point2D;

import org.junit.jupiter.api.Test;

class CompositeFilterTest {

    /**
     * Wraps a single condition as a filter so the child filters can be attached to it.
     */
    private static CompositeFilter condition(String name, ComparisonOperator op, Object value, ValueType type) {
        return new CompositeFilter(new Condition(name, op, value, type));
    }

    /**
     * The conditions name the point's x and y: x ≤ 0.5 and y ≥ 0.5 together; (0.4,0.2) fails on y
     * and (0.6,0.8) fails on x.
     */
    @Test
    void andChildMustAcceptToo() {
        CompositeFilter filter = condition("x", ComparisonOperator.O_LESS_OR_EQUAL, 0.5, ValueType.V_DECIMAL);
        filter.attach(condition("y", ComparisonOperator.O_HIGHER_OR_EQUAL, 0.5, ValueType.V_DECIMAL), Connective.L_AND);
        assertTrue(filter.matches(new Point2D.Double(0.4, 0.8)));
        assertFalse(filter.matches(new Point2D.Double(0.4, 0.2)));
        assertFalse(filter.matches(new Point2D.Double(0.6, 0.8)));
    }

    /**
     * A null name tests the value itself; "the Railway" fails both conditions because "rail" is
     * matched case-sensitively.
     */
    @Test
    void orChildAcceptsWhereTheConditionDoesNot() {
        CompositeFilter filter = condition(null, ComparisonOperator.O_STARTS_WITH, "road", ValueType.V_STRING);
        filter.attach(condition(null, ComparisonOperator.O_CONTAINS_CASE_SENSITIVE, "rail", ValueType.V_STRING), Connective.L_OR);
        assertTrue(filter.matches("road network"));
        assertTrue(filter.matches("the railway"));
        assertFalse(filter.matches("the Railway"));
    }
}
