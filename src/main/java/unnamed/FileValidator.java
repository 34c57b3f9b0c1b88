package unnamed;

import java.io.File;
import java.io.IOException;

/** Checks that a path names a file that can be imported: it exists, is a file and can be read. */
public class FileValidator
{
	private FileValidator()
	{
	}

	public static boolean isValid(String path) throws IOException
	{
		File file = new File(path);
		if (!file.exists())
			return false;
		if (!file.isFile() || !file.canRead())
			throw new IOException("cannot read " + file.getAbsolutePath());
		return true;
	}
}
