/*
 * Builds the schedules' report once per press from the main window's summary panel, shows it
 * read-only in a scrolling preview dialog, and lets the user print that text or close the dialog.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.print.PrinterException;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * The 4D schedule window's Print button: shows the report of its schedules (a header, then each
 * schedule's entries, bookings, dates and duration) and prints it.
 */
class PrintAction extends AbstractAction {

    private final MainWindow window;

    PrintAction(MainWindow window, String label) {
        super(label);
        this.window = window;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        JTextArea report = new JTextArea(new ReportBuilder(window.getSummaryPanel()).buildReport());
        report.setEditable(false);
        report.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
        JDialog preview = new JDialog(window, Messages.get("my4d.print.title"));
        JButton print = new JButton(Messages.get("my4d.print.print"));
        print.addActionListener(event -> {
            try {
                // JTextArea.print shows the system print dialog and blocks until it ends; a
                // printer error is only logged, and the preview stays open.
                report.print();
            } catch (PrinterException ex) {
                Log.log.error(Log.stackTrace(ex));
            }
        });
        JButton close = new JButton(Messages.get("my4d.print.close"));
        // Each press builds a new dialog and report, so closing disposes of this one rather than
        // hiding it.
        close.addActionListener(event -> preview.dispose());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(print);
        buttons.add(close);
        preview.add(new JScrollPane(report), BorderLayout.CENTER);
        preview.add(buttons, BorderLayout.SOUTH);
        preview.setSize(600, 700);
        // The size is set before centring, so the dialog is centred on the main window at its
        // final 600×700 size.
        preview.setLocationRelativeTo(window);
        preview.setVisible(true);
    }
}
