package unnamed;

import java.util.Locale;

/** The stage a project has reached on its way out: designed, built (compiled) or published. */
public enum DesignStage {
    DESIGN,
    COMPILED,
    PUBLISHED;

    /** The stage's name as the user reads it. */
    public String getTitle() {
        return Messages.get("designStage." + name().toLowerCase(Locale.ROOT));
    }
}
