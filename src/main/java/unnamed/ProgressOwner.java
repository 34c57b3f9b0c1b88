package unnamed;

import java.util.function.Consumer;

/** A job that reports its progress, in percent, to a consumer; its CAD steps report through a ProgressLogger. */
public class ProgressOwner {

    /** Takes the job's progress in percent. */
    final Consumer<Float> progressConsumer;

    public ProgressOwner(Consumer<Float> progressConsumer) {
        this.progressConsumer = progressConsumer;
    }
}
