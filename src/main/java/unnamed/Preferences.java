package unnamed;

/** The user's display preferences for values of the 3D views: the length unit and the decimals shown. */
public class Preferences {

    private String lengthUnit = "m";
    private int decimals = 3;

    public String getLengthUnit() {
        return lengthUnit;
    }

    public void setLengthUnit(String unit) {
        lengthUnit = unit;
    }

    public int getDecimals() {
        return decimals;
    }

    public void setDecimals(int decimals) {
        this.decimals = decimals;
    }
}
