package unnamed;

import java.util.Calendar;

/** The scene that a 4D page's items play in: when it starts and when it ends. */
public interface SceneRoot {

    /**
     * The start of the scene; items play until getSceneEnd.
     */
    Calendar getSceneStart();

    Calendar getSceneEnd();
}
