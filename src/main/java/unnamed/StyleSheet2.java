package unnamed;

import java.util.function.BiConsumer;

/**
 * Where a long job reports to: its progress in percent with a status text (either may be
 * null to leave it as it is), its steps, and its notes, infos and errors.
 */
@FunctionalInterface
public interface StyleSheet2 extends BiConsumer<Float, String> {

    /** The progress (0..100, a negative value for failed) and the status text. */
    void accept(Float progress, String status);

    /** A new step of the job begins. */
    default void step(String name) {
        Log.log.info(name);
    }

    default void info(String text) {
        Log.log.info(text);
    }

    default void note(String text) {
        Log.log.debug(text);
    }

    default void warn(String text) {
        Log.log.warn(text);
    }

    /** The number of faulty records a reader reports in full (0 for all); a plain reporter keeps no count. */
    default void setLimit(int limit) {
    }

    /** A log line of the category (an export's counts); a plain reporter logs it as an info. */
    default void append(String category, String text) {
        info(category + ": " + text);
    }

    /** A reporter that shows nothing: progress is dropped, texts go to the log only. */
    StyleSheet2 QUIET = (progress, status) -> { };

    default void error(String text) {
        Log.log.error(text);
    }

    /**
     * A reporter for a part of the job: its progress and status go to the given one, its
     * steps, infos, notes and errors to this one.
     */
    default StyleSheet2 nested(StyleSheet2 part) {
        StyleSheet2 parent = this;
        return new StyleSheet2() {
            @Override
            public void accept(Float progress, String status) {
                part.accept(progress, status);
            }

            @Override
            public void step(String name) {
                parent.step(name);
            }

            @Override
            public void info(String text) {
                parent.info(text);
            }

            @Override
            public void note(String text) {
                parent.note(text);
            }

            @Override
            public void error(String text) {
                parent.error(text);
            }
        };
    }

    /** The job's headline (what it does as a whole); a plain reporter logs it. */
    default void setHeadline(String text) {
        info(text);
    }

    /** What the job is doing right now; a plain reporter logs it as a note. */
    default void setDetail(String text) {
        note(text);
    }
}
