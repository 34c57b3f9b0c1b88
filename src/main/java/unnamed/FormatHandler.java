package unnamed;

import java.io.File;

/** A format the import dialog reads files through: which of the dialog's options apply to its files. */
public interface FormatHandler extends Node2
{
	/** True when the reorient option (axis swap) applies: formats whose files may be Y up. */
	default boolean allowsReorient()
	{
		return true;
	}

	/** True when the file is read in the chosen coordinate system. */
	default boolean acceptsCoordinateSystem(File file)
	{
		return true;
	}

	/** True when the unit and coordinate system row applies. */
	default boolean usesUnits()
	{
		return true;
	}

	/** True when the format option check box applies. */
	default boolean hasFormatOption()
	{
		return false;
	}

	/** The file type the format reads: its first extension, else its name. */
	default EntryFilter getType()
	{
		EntryFilterImpl[] items = getItems();
		return items.length > 0 ? items[0] : new EntryFilterImpl("|" + getFormatName());
	}
}
