package unnamed;

import geometry.Transform;

import java.io.File;

/**
 * A file format that the program reads or writes.
 */
public interface Node2 {

    /** The format that the program writes when none is chosen: its measure archive. */
    Node2 DEFAULT = Units.MSZ;

    /** Locks what the format stands for while a 4D page moves it; a file format holds nothing to lock. */
    default void lock() {
    }

    /** Unlocks what {@link #lock} locked. */
    default void unlock() {
    }

    // What a format offers the import (EmptyResource, the plug-ins' formats)

    /** Where the program's own formats come from. */
    Messages source = new Messages("format.source");

    /** What the file chooser shows for the format: its name unless it says more. */
    default String getDescription() {
        return getFormatName();
    }

    /** Where the format comes from: the program itself unless a plug-in brings it. */
    default Messages getSource() {
        return source;
    }

    /** The file types the format reads: none unless it names them. */
    default EntryFilterImpl[] getItems() {
        return new EntryFilterImpl[0];
    }

    default String getFormatName() {
        return toString();
    }

    /** How the format's files are kept. */
    default Compression getKind() {
        return Compression.NONE;
    }

    /** Whether the file chooser offers the format. */
    default boolean isSelectable() {
        return false;
    }

    /** Whether the program runs without the format (a plug-in's). */
    default boolean isOptional() {
        return false;
    }

    /** Whether the format reads files of the type. */
    default boolean accepts(EntryFilter filter) {
        return false;
    }

    /** Whether the format writes files of the type. */
    default boolean supports(EntryFilter filter) {
        return false;
    }

    /** Reads the job's file into a group; null when the format reads nothing. */
    default ItemBuilder resolve(Context context) {
        return null;
    }

    /** Writes the node into the archive file, noting what it wrote in {@code parent}; false when nothing is written. */
    default boolean exportTo(File archive, ChildSelector child, Accessory parent, Transform transform) {
        return false;
    }
}
