package unnamed;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

/**
 * The banner at the top of the licence and edition windows: the product's logo on a white strip,
 * with the product's name beside it unless the window is too narrow for it.
 */
public class BannerPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    /** The message key of the product's name that the banner shows. */
    public static final String TITLE_KEY = "banner.product";

    /** A banner with the logo and the product's name. */
    public BannerPanel() {
        this(true);
    }

    /** A banner with the logo, and the product's name when {@code withTitle} is true. */
    public BannerPanel(boolean withTitle) {
        // Insets are 6 top, 10 left, 6 bottom, 10 right. A 12-pixel gap separates the columns, and
        // the title's column takes the spare width.
        setLayout(new MigLayout("insets 6 10 6 10", "[]12[grow]", "[center]"));
        setBackground(Color.WHITE);
        setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Color.LIGHT_GRAY));

        JLabel logoLabel = new JLabel();
        Icon logo = ResourceLocator.getIconVariant(true);
        // A missing or zero-width logo leaves the label empty, but it still fills cell 0, so the
        // title stays in column 1.
        if (logo != null && logo.getIconWidth() > 0) {
            logoLabel.setIcon(logo);
        }
        add(logoLabel, "cell 0 0");

        if (withTitle) {
            JLabel titleLabel = new JLabel(Messages2.get(TITLE_KEY));
            titleLabel.setFont(titleLabel.getFont().deriveFont(Font.BOLD, 20f));
            add(titleLabel, "cell 1 0,growx");
        }
    }
}
