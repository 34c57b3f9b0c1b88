package unnamed;

import javax.swing.JFrame;

/** Shows the form mock-up ({@link FormPanel}) in a frame of its own: what FormPanel's main runs. */
public class MainRunner implements Runnable {

    @Override
    public void run() {
        JFrame frame = new JFrame(Messages.get("form.title"));
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.setContentPane(new FormPanel());
        frame.pack();
        frame.setVisible(true);
    }
}
