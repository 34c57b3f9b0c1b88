package unnamed;

import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

/**
 * The edition level that the program works at, and which features each edition includes. A
 * licence's edition is set here with {@link #validate(EdfKind)}; the edition matrix validates each
 * edition in turn to read its features. The level grants no licence: the licence check stays
 * with {@link LicenseUtils}.
 */
public class LevelValidator {

    /** The features of each edition. */
    private static final Map<EdfKind, Set<Feature>> FEATURES = new EnumMap<>(EdfKind.class);

    static {
        Set<Feature> discover = EnumSet.of(Feature.view3D, Feature.SVGIconDisplay, Feature.TOUCH_SCREEN,
                Feature.DEMOL_VIEW);
        Set<Feature> standard = EnumSet.copyOf(discover);
        standard.addAll(EnumSet.of(Feature.ProtectedProjectReading, Feature.UHDMode, Feature.ObjectConstruction));
        Set<Feature> expert = EnumSet.copyOf(standard);
        expert.addAll(EnumSet.of(Feature.DEMOL_EDIT, Feature.CloudSegmentation, Feature.AutoDetection,
                Feature.ExportFormat_STEP));
        expert.add(Feature.PLATINE_DETECTION);
        Set<Feature> edfStandard = EnumSet.copyOf(standard);
        edfStandard.add(Feature.MSCREATOR);
        Set<Feature> edfAdvanced = EnumSet.copyOf(expert);
        edfAdvanced.add(Feature.MSCREATOR);

        FEATURES.put(EdfKind.UNDEFINED, EnumSet.noneOf(Feature.class));
        FEATURES.put(EdfKind.DISCOVERPLUS, discover);
        FEATURES.put(EdfKind.STANDARD, standard);
        FEATURES.put(EdfKind.DISTRIB, EnumSet.copyOf(standard));
        FEATURES.put(EdfKind.EXPERT, expert);
        FEATURES.put(EdfKind.EDFSTANDARD, edfStandard);
        FEATURES.put(EdfKind.EDFAVANCEE, edfAdvanced);
        for (EdfKind kind : EdfKind.values()) {
            FEATURES.putIfAbsent(kind, EnumSet.noneOf(Feature.class));
            FEATURES.put(kind, Collections.unmodifiableSet(FEATURES.get(kind)));
        }
    }

    private static volatile EdfKind kind = EdfKind.UNDEFINED;

    private LevelValidator() {
    }

    /**
     * Makes an edition the level that the program works at (null counts as UNDEFINED).
     *
     * @return true when it is a real edition, false for UNDEFINED
     */
    public static boolean validate(EdfKind edition) {
        kind = edition == null ? EdfKind.UNDEFINED : edition;
        return EdfKind.isValid(kind);
    }

    /** True when the edition validated last is a real edition (a licence's), false before any. */
    public static boolean isValid() {
        return EdfKind.isValid(kind);
    }

    /** The edition that was validated last; UNDEFINED before any. */
    public static EdfKind getKind() {
        return kind;
    }

    /** True when the edition includes the feature. */
    public static boolean includes(EdfKind edition, Feature feature) {
        return edition != null && FEATURES.get(edition).contains(feature);
    }

    /** True when some edition includes the feature; false for start modes such as SafeMode. */
    public static boolean isGrantable(Feature feature) {
        for (Set<Feature> features : FEATURES.values()) {
            if (features.contains(feature)) {
                return true;
            }
        }
        return false;
    }

    private static final LevelValidator INSTANCE = new LevelValidator();

    /** The validator of the program's level. */
    public static LevelValidator getInstance() {
        return INSTANCE;
    }

    /** The licence type that an export's log names: the edition validated last. */
    public String getLicenceType() {
        return kind.name();
    }
}
