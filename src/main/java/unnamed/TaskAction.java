package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** The button of a progress dialog that cancels its running task; its text is a message key. */
public class TaskAction extends AbstractAction {

    private static final long serialVersionUID = 1L;

    private final transient ProgressSink task;

    public TaskAction(ProgressSink task, String key) {
        super(Messages.get(key));
        this.task = task;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        task.cancel(false);
        setEnabled(false);
    }
}
