package unnamed;

import java.awt.Graphics;
import java.awt.Image;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

/** A small clickable image in a corner of a view, drawn from an icon resource. */
public class ImageWidget extends JComponent {

    private static final long serialVersionUID = 1L;

    /** The size the icon is drawn at, and its distance from the view's edges, in pixels. */
    public int iconWidth = 24;
    public int iconHeight = 24;
    public int margin = 6;

    private URL icon;
    private Image image;

    public ImageWidget(URL icon) {
        setIcon(icon);
        setSize(iconWidth, iconHeight);
    }

    public URL getIcon() {
        return icon;
    }

    public void setIcon(URL value) {
        icon = value;
        image = value == null ? null : new ImageIcon(value).getImage();
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        if (image != null) {
            g.drawImage(image, 0, 0, getWidth(), getHeight(), this);
        }
    }
}
