package annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a member whose value is worked out when it is asked for. */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface Evaluated {
}
