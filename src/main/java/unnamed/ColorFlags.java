package unnamed;

/** Which of the colour and display rows of a properties form are shown and can be changed. */
public class ColorFlags {

    public final Availability color;
    public final Availability drawn;
    public final Availability drawnInMap;
    public final Availability drawn3D;
    public final Availability localize;
    public final Availability name;

    public ColorFlags(Availability color, Availability drawn, Availability drawnInMap, Availability drawn3D,
            Availability localize, Availability name) {
        this.color = color;
        this.drawn = drawn;
        this.drawnInMap = drawnInMap;
        this.drawn3D = drawn3D;
        this.localize = localize;
        this.name = name;
    }
}
