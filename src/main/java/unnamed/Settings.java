package unnamed;

/** The settings of a panorama's tiling, and the program's UHD limit. */
public class Settings {

    /** The width from which a panorama counts as UHD (beyond the full patch's width): importing one needs UHDMode. */
    public static int getUhdWidth() {
        return PatchState.MAX.width();
    }
}
