package app.inpaint;

/** The kind of image features that frames are matched by. */
public enum FeatureType {
    /** Scale-invariant features, matched by their 128-value descriptors. */
    SIFT
}
