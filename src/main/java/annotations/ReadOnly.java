package annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a value that its receiver must not change. */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface ReadOnly {
}
