package unnamed;

import java.awt.BorderLayout;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** The help of a view's window: how to move in the view, and what it shows now. */
public class InfoDialog3 extends JDialog {

    private final JLabel text;
    private final EngineOptions view;
    /** The last image saved from the view, shown under the help; null before any. */
    private java.nio.file.Path savedImage;

    /** A help dialog over the window for the view; the context is what the view belongs to (unused by the text). */
    public InfoDialog3(Window owner, EngineOptions view, Object context) {
        super(owner, Messages2.get("viewHelp.title"));
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        this.view = view;
        text = new JLabel();
        text.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        refresh();
        JButton save = new JButton(Messages2.get("viewHelp.saveImage"));
        save.setEnabled(view != null);
        save.addActionListener(e -> new ImageSaveDialog(this, viewImage(), AppContext3.getInstance()).setVisible(true));
        JButton close = new JButton(Messages2.get("viewHelp.close"));
        close.addActionListener(e -> dispose());
        JPanel buttons = new JPanel();
        buttons.add(save);
        buttons.add(close);
        getContentPane().add(text, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(owner);
    }

    /** Writes the help anew: how to move, the station shown, the image saved last. */
    public void refresh() {
        StringBuilder html = new StringBuilder("<html>").append(Messages2.get("viewHelp.text"));
        GeoPosition station = view == null ? null : view.getLocator();
        if (station != null) {
            html.append("<br><br>").append(Messages2.get("viewHelp.station")).append(' ').append(station.getId());
        }
        if (savedImage != null) {
            html.append("<br><br>").append(Messages2.get("viewHelp.imageSaved")).append(' ').append(savedImage);
        }
        text.setText(html.append("</html>").toString());
    }

    /** Takes the image saved from the view: the help names it from now on. */
    public void openPath(java.nio.file.Path path) {
        savedImage = path;
    }

    /** The image of the view as it is on screen (drawn by the view itself where the screen can't be read). */
    public java.awt.image.BufferedImage viewImage() {
        return viewImage(view);
    }

    /** The image of a view as it is on screen, its 3D canvas too (drawn by the view itself where the screen can't be read). */
    static java.awt.image.BufferedImage viewImage(java.awt.Component view) {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(Math.max(1, view.getWidth()),
                Math.max(1, view.getHeight()), java.awt.image.BufferedImage.TYPE_INT_RGB);
        try {
            return new java.awt.Robot().createScreenCapture(new java.awt.Rectangle(view.getLocationOnScreen(),
                    new java.awt.Dimension(image.getWidth(), image.getHeight())));
        } catch (java.awt.AWTException | java.awt.IllegalComponentStateException | SecurityException e) {
            java.awt.Graphics2D g = image.createGraphics();
            view.paint(g);
            g.dispose();
            return image;
        }
    }

    /** The help shown. */
    public String getText() {
        return text.getText();
    }
}
