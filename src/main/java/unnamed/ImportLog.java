package unnamed;

import java.util.ArrayList;
import java.util.List;

/** What happened while one file was imported: its lines with their severity, for the import summary. */
public class ImportLog
{
	private final List<String> lines = new ArrayList<String>();
	private final List<Severity> severities = new ArrayList<Severity>();

	public synchronized void add(Severity severity, String text)
	{
		severities.add(severity);
		lines.add(text);
		if (severity == Severity.ERROR)
			Log.log.error(text);
		else
			Log.log.info(text);
	}

	/** The lines, one a line. */
	public synchronized String getText()
	{
		return String.join("\n", lines);
	}

	/** The lines of the severity level ({@link Severity#getLevel()}). */
	public synchronized List<String> getEntries(int level)
	{
		List<String> found = new ArrayList<String>();
		for (int i = 0; i < lines.size(); i++)
		{
			if (severities.get(i).getLevel() == level)
				found.add(lines.get(i));
		}
		return found;
	}
}
