package unnamed;

/** An action that one of the runner's windows offers the others, such as opening the preferences. */
public interface ServiceAction {

    void perform();
}
