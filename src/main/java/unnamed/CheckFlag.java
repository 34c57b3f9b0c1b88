package unnamed;

/** A flag of the line checks, of which they only test that their holder is set. */
public class CheckFlag {
}
