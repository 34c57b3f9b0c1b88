package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/** The help of a view's window: how to move in the view, and what it shows now. */
public class InfoDialog3 extends JDialog {

    /** How long a picture of a view waits for its 3D canvas to draw a frame. */
    private static final long FRAME_WAIT_MILLIS = 2000;

    private final JLabel text;
    private final EngineOptions view;
    /** The last image saved from the view, shown under the help; null before any. */
    private Path savedImage;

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

    /** Writes the help anew: how to move, the station shown, the image saved last (or that it could not be saved). */
    public void refresh() {
        StringBuilder html = new StringBuilder("<html>").append(Messages2.get("viewHelp.text"));
        GeoPosition station = view == null ? null : view.getLocator();
        if (station != null) {
            html.append("<br><br>").append(Messages2.get("viewHelp.station")).append(' ').append(station.getId());
        }
        if (savedImage != null) {
            html.append("<br><br>").append(Files.isRegularFile(savedImage)
                    ? Messages2.get("viewHelp.imageSaved") + ' ' + savedImage : Messages2.get("viewHelp.imageNotSaved"));
        }
        text.setText(html.append("</html>").toString());
    }

    /** Takes the image saved from the view: the help names it from now on. */
    public void openPath(Path path) {
        savedImage = path;
    }

    /** The image of the view as it draws itself, whatever stands over it on the screen. */
    public BufferedImage viewImage() {
        return viewImage(view);
    }

    /**
     * The image of a view as it draws itself, whatever stands over it on the screen: its parts,
     * and the frame that its 3D canvas draws next, read from the canvas.
     */
    static BufferedImage viewImage(Component view) {
        BufferedImage image = new BufferedImage(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        view.paint(g);
        ViewCanvas canvas = view instanceof EngineOptions ? ((EngineOptions) view).getCanvas() : null;
        BufferedImage frame = canvas == null ? null : canvas.readFrame(FRAME_WAIT_MILLIS);
        if (frame != null) {
            Point at = SwingUtilities.convertPoint(canvas.getCanvas3D(), 0, 0, view);
            g.drawImage(frame, at.x, at.y, null);
        }
        g.dispose();
        return image;
    }

    /** The help shown. */
    public String getText() {
        return text.getText();
    }
}
