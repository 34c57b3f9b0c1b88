package unnamed;

/** What a shape view writes beside the boxes it draws: their names or not. */
public class DetailModel {

    private final boolean namesShown;

    public DetailModel(boolean namesShown) {
        this.namesShown = namesShown;
    }

    public boolean isNamesShown() {
        return namesShown;
    }
}
