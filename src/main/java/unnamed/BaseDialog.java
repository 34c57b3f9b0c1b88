package unnamed;

import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javafx.stage.FileChooser;

import javax.swing.JDialog;

/** A dialog that starts with a file chooser: the subclass names the filters, mode, title and start file; the chosen files are kept. */
public abstract class BaseDialog extends JDialog
{
	private static final long serialVersionUID = 1L;
	protected final AppContext3 host;
	private final List<File> selectedFiles = new ArrayList<File>();

	public BaseDialog(Window window, AppContext3 host)
	{
		super(window);
		this.host = host;
	}

	public abstract List<FileChooser.ExtensionFilter> getFilters();

	public abstract ChooserMode getSelectionMode();

	public abstract FileChooser.ExtensionFilter getSelectedFilter();

	protected abstract boolean setSelectedFilter(FileChooser.ExtensionFilter filter);

	public abstract File getFile();

	public abstract boolean setFile(File file);

	protected abstract Messages getChooserTitle();

	/** The files the user chose last. */
	public List<File> getSelectedFiles()
	{
		return selectedFiles;
	}

	/** Shows the chooser at the subclass's file with its filters; false when the user cancels (nothing chosen). */
	protected boolean chooseFiles()
	{
		ChooserResult result = ParentHost.showChooser(getSelectionMode(), getFile(), "", getFilters(), getSelectedFilter(), getChooserTitle());
		// A cancel or an empty choice leaves the previous selection and the start file unchanged.
		if (!result.isApproved() || result.getFiles().isEmpty())
			return false;
		// The list is cleared only after an approved choice, so it always holds the last approved
		// files.
		selectedFiles.clear();
		selectedFiles.addAll(result.getFiles());
		// The next chooser starts in the folder of the first chosen file. setFile's result is
		// ignored.
		setFile(selectedFiles.get(0).getParentFile());
		return true;
	}

	/** The folder the chooser starts in: the last one used, else the session's last folder for the camera's project, else the user's home. */
	protected File resolveFile(File last, AppSession session, Camera camera)
	{
		// A last path that is no longer a folder falls through to the session's.
		if (last != null && last.isDirectory())
			return last;
		// getLastPath is called twice, so both calls must give the same answer.
		if (session != null && session.getLastPath(camera) != null)
			return session.getLastPath(camera).toFile();
		return new File(System.getProperty("user.home"));
	}
}
