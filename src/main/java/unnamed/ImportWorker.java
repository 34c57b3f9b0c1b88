package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/**
 * Imports the files of its tasks (one {@link Context} each) one after the other in the background: each is read
 * through its format into its target model; a format that reads nothing logs that the file is not supported.
 * Progress goes to the progress reporter, and when all are done the done action runs on the event thread.
 */
public class ImportWorker extends SwingWorker<Void, Object>
{
	private final BiConsumer<Float, String> progress;
	private final Runnable onDone;
	private final List<Context> tasks = new ArrayList<Context>();
	private StyleSheet2 status;

	/**
	 * A worker for the owner (none: the import dialog's own) whose progress reaches the progress dialog through
	 * {@code progress}; {@code onDone} hides the dialog and reports.
	 */
	public ImportWorker(Object owner, ProgressDialog progressDialog, BiConsumer<Float, String> progress, Runnable onDone)
	{
		this.progress = progress;
		this.onDone = onDone;
	}

	public StyleSheet2 getStatus()
	{
		return status;
	}

	public void setStatus(StyleSheet2 status)
	{
		this.status = status;
	}

	/** The files to import, in order; filled before {@link #execute()}. */
	public List<Context> getTasks()
	{
		return tasks;
	}

	@Override
	protected Void doInBackground()
	{
		int count = tasks.size();
		for (int i = 0; i < count && !isCancelled(); i++)
		{
			Context task = tasks.get(i);
			String name = task.getFile().getName();
			report(100.0F * i / count, name);
			importOne(task);
		}
		report(100.0F, null);
		return null;
	}

	/** Reads one file through its format into its target model; the outcome goes to the task's log. */
	static void importOne(Context task)
	{
		Node2 format = task.getFormat();
		String name = task.getFile().getName();
		if (format == null || !format.accepts(new EntryFilterImpl(name)))
		{
			task.getLog().add(Severity.ERROR, Messages.format("import.not.supported", name));
			return;
		}
		try
		{
			ItemBuilder read = format.resolve(task);
			if (read == null)
			{
				task.getLog().add(Severity.ERROR, Messages.format("import.not.read", name));
				return;
			}
			task.setResult(read);
			task.getLog().add(Severity.INFO, Messages.format("import.read", name, Integer.valueOf(task.getComponentTotal())));
		}
		catch (Exception e)
		{
			task.getLog().add(Severity.ERROR, Messages.format("import.failed", name, String.valueOf(e.getMessage())));
		}
	}

	/** Passes the progress on, on the event thread (the progress dialog is Swing's). */
	private void report(float percent, String message)
	{
		SwingUtilities.invokeLater(() ->
		{
			if (progress != null)
				progress.accept(Float.valueOf(percent), message);
			if (status != null)
				status.accept(Float.valueOf(percent), message);
		});
	}

	@Override
	protected void done()
	{
		if (onDone != null)
			onDone.run();
	}
}
