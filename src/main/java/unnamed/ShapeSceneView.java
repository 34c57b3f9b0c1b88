package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

import org.jogamp.vecmath.Point3d;

/**
 * A side view of the shape windows: it draws the boxes of the shapes it is given in orthographic
 * projection, from above (X, Y) or, when not orthographic from above, from the front (X, Z), fitted
 * to the view. A title, a toolbar (the grid) and a status line (how many shapes it shows) may be
 * shown; with automatic update it draws anew when the model changes.
 */
public class ShapeSceneView extends JPanel implements PanelListener {

    private static final long serialVersionUID = 1L;

    private final MainFrame frame;
    private final AppContext2 runner;
    private final InteractionMode mode;
    private final boolean topView;
    private final Renderer renderer = new Renderer();
    private final JLabel title = new JLabel();
    private final JLabel status = new JLabel();
    private final JToolBar toolbar = new JToolBar();
    private final JToggleButton gridButton = new JToggleButton(Messages.get("shapeView.grid"));
    private final Set<ViewFilter> filters = EnumSet.noneOf(ViewFilter.class);

    private DetailModel detail;
    private ModelContext context;
    private List<Bounds2> items = new ArrayList<>();
    private boolean active;
    private boolean autoUpdate;
    private boolean embedded;
    private boolean detachable = true;
    private String configKey;
    private String layoutKey;

    /** A view for the window: the runner, whether it follows the selection itself, from above or from the front, and what it writes beside the boxes (null: nothing). */
    public ShapeSceneView(MainFrame frame, AppContext2 runner, InteractionMode mode, boolean topView, DetailModel detail) {
        super(new BorderLayout());
        this.frame = frame;
        this.runner = runner;
        this.mode = mode;
        this.topView = topView;
        this.detail = detail;
        toolbar.setFloatable(false);
        // The button starts from the renderer's own grid state (shown), so the toolbar and the
        // drawing agree from the start.
        gridButton.setSelected(renderer.showGrid);
        gridButton.addActionListener(e -> renderer.setShowGrid(gridButton.isSelected()));
        toolbar.add(gridButton);
        JPanel top = new JPanel(new BorderLayout());
        top.add(title, BorderLayout.NORTH);
        top.add(toolbar, BorderLayout.SOUTH);
        add(top, BorderLayout.NORTH);
        add(renderer, BorderLayout.CENTER);
        add(status, BorderLayout.SOUTH);
        // Until showItems is called the status counts zero shapes.
        updateStatus();
    }

    /** The side view of the detection window, made as the shape table window's. */
    public ShapeSceneView(MainFrame2 detection, AppContext2 runner, InteractionMode mode, boolean topView, DetailModel detail) {
        // The detection window is not kept: getFrame returns null for a view made this way.
        this((MainFrame) null, runner, mode, topView, detail);
    }

    public MainFrame getFrame() {
        return frame;
    }

    /** Whether the view follows the program's selection by itself or only when its window asks. */
    public InteractionMode getInteractionMode() {
        return mode;
    }

    public void setViewName(String name) {
        setName(name);
        title.setText(name);
    }

    public void setShowTitle(boolean shown) {
        title.setVisible(shown);
    }

    public void setShowToolbar(boolean shown) {
        toolbar.setVisible(shown);
    }

    public void setShowStatus(boolean shown) {
        status.setVisible(shown);
    }

    /** Turns one of the view's filters on or off, drawing anew with {@code refresh}. */
    public void setFilterState(ViewFilter filter, boolean on, boolean refresh) {
        if (on) {
            filters.add(filter);
        } else {
            filters.remove(filter);
        }
        if (refresh) {
            renderer.refresh(false);
        }
    }

    public boolean isFilterOn(ViewFilter filter) {
        return filters.contains(filter);
    }

    /** An embedded view is part of its window's layout; else it stands alone. */
    public void setEmbedded(boolean embedded) {
        this.embedded = embedded;
    }

    public boolean isEmbedded() {
        return embedded;
    }

    /** Whether the view may be taken out of its window into one of its own. */
    public void setDetachable(boolean detachable) {
        this.detachable = detachable;
    }

    public boolean isDetachable() {
        return detachable;
    }

    /** The prefix of the runner's properties that hold the view's settings ({@code <key>.grid}: the grid shown). */
    public void setConfigKey(String key) {
        configKey = key;
    }

    /** The key of the view's place in its window's layout. */
    public void setLayoutKey(String key) {
        layoutKey = key;
    }

    public String getLayoutKey() {
        return layoutKey;
    }

    /** With automatic update the view draws anew whenever the model changes. */
    public void setAutoUpdate(boolean autoUpdate) {
        this.autoUpdate = autoUpdate;
    }

    public Renderer getRenderer() {
        return renderer;
    }

    /** What the view writes beside the boxes; null: nothing. */
    public void setDetail(DetailModel detail) {
        this.detail = detail;
        renderer.refresh(false);
    }

    /** An active view takes its settings (the grid) from the runner's properties and draws. */
    public void setActive(boolean active) {
        this.active = active;
        // Settings are read only on becoming active; turning the view off keeps the current grid.
        // A missing property keeps the current state, and setShowGrid writes the value back under
        // the same key.
        if (active && configKey != null && runner != null) {
            renderer.setShowGrid(runner.getProperties().getBoolean(configKey + ".grid", renderer.showGrid));
        }
    }

    public boolean isActive() {
        return active;
    }

    /** The model whose shapes the view shows. */
    public void setContext(ModelContext context) {
        this.context = context;
    }

    public ModelContext getContext() {
        return context;
    }

    /** Shows these shapes of the model (their boxes) in place of the ones before; {@code refresh}: draws at once. */
    public void showItems(Collection<Bounds2> shown, ModelContext context, boolean refresh) {
        List<Bounds2> list = new ArrayList<>();
        for (Bounds2 item : shown) {
            // Null and non-tabular shapes are dropped. The view keeps its own list, so later
            // changes to the caller's collection do not reach it.
            if (item != null && item.isTabular()) {
                list.add(item);
            }
        }
        // Names are compared as text, a null name as "null". The sorted order is also the drawing
        // order, so a later box is drawn over an earlier one.
        list.sort((a, b) -> String.valueOf(a.getName()).compareTo(String.valueOf(b.getName())));
        items = list;
        this.context = context;
        updateStatus();
        if (refresh) {
            renderer.refresh(true);
        }
    }

    /** The shapes the view shows now. */
    public List<Bounds2> getItems() {
        // A copy: callers cannot change the list being drawn.
        return new ArrayList<>(items);
    }

    private void updateStatus() {
        status.setText(Messages.format("shapeView.status", new Object[] {items.size()}));
    }

    /** The model changed: with automatic update the view draws anew. */
    @Override
    public void modelChanged(NodeEvent event) {
        // Without automatic update a model change leaves the drawing as it was until showItems or
        // refresh is called.
        if (autoUpdate) {
            renderer.refresh(true);
        }
    }

    /** The drawing of the boxes: its style, its grid, and the surface it draws on. */
    public class Renderer extends JComponent {

        private static final long serialVersionUID = 1L;

        private RenderStyle style = RenderStyle.WIREFRAME;
        private boolean showGrid = true;

        public void setStyle(RenderStyle style) {
            this.style = style;
            repaint();
        }

        public RenderStyle getStyle() {
            return style;
        }

        public void setShowGrid(boolean shown) {
            showGrid = shown;
            // setSelected fires no action event, so the button's listener does not call back into
            // this method.
            gridButton.setSelected(shown);
            // Every change is stored, including one that setActive has just read from the same
            // property.
            if (configKey != null && runner != null) {
                runner.getProperties().put(configKey + ".grid", shown);
            }
            repaint();
        }

        public boolean isShowGrid() {
            return showGrid;
        }

        /** The surface the boxes are drawn on. */
        public Component getCanvas() {
            return this;
        }

        /** Draws anew; {@code refit}: fitted again to the shapes shown. */
        public void refresh(boolean refit) {
            if (refit) {
                revalidate();
            }
            repaint();
        }

        @Override
        protected void paintComponent(Graphics g) {
            // Drawing goes to a copy of the Graphics, so the hints and colours set here do not
            // leak to other painting; it is disposed at the end.
            Graphics2D g2 = (Graphics2D) g.create();
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2.setColor(Color.WHITE);
            g2.fillRect(0, 0, getWidth(), getHeight());
            int margin = 10;
            if (showGrid) {
                g2.setColor(new Color(225, 225, 225));
                // Grid lines every 20 px, starting at the 10 px margin.
                for (int x = margin; x < getWidth(); x += 20) {
                    g2.drawLine(x, 0, x, getHeight());
                }
                for (int y = margin; y < getHeight(); y += 20) {
                    g2.drawLine(0, y, getWidth(), y);
                }
            }
            if (!items.isEmpty()) {
                // The maxima start at -Double.MAX_VALUE, not Double.MIN_VALUE, which is the
                // smallest positive double.
                double minU = Double.MAX_VALUE, minV = Double.MAX_VALUE, maxU = -Double.MAX_VALUE, maxV = -Double.MAX_VALUE;
                for (Bounds2 item : items) {
                    Point3d min = item.getMin();
                    Point3d max = item.getMax();
                    minU = Math.min(minU, min.x);
                    maxU = Math.max(maxU, max.x);
                    minV = Math.min(minV, topView ? min.y : min.z);
                    maxV = Math.max(maxV, topView ? max.y : max.z);
                }
                // One scale for both axes keeps the boxes' proportions, and the smaller fit wins.
                // Example: 220x120 px leaves 200x100; extents of 50 by 10 units give min(4, 10) =
                // 4 px per unit. The 1e-9 floor avoids a division by zero when every box is flat
                // along an axis.
                double scale = Math.min((getWidth() - 2 * margin) / Math.max(maxU - minU, 1e-9),
                        (getHeight() - 2 * margin) / Math.max(maxV - minV, 1e-9));
                for (Bounds2 item : items) {
                    Point3d min = item.getMin();
                    Point3d max = item.getMax();
                    int x = margin + (int) Math.round((min.x - minU) * scale);
                    // At least 1 px, so a flat box still shows as a line.
                    int w = Math.max(1, (int) Math.round((max.x - min.x) * scale));
                    double top = topView ? max.y : max.z;
                    double bottom = topView ? min.y : min.z;
                    // Screen y grows downward, so y is measured from the top extent maxV: the
                    // highest box top lands on the margin.
                    int y = margin + (int) Math.round((maxV - top) * scale);
                    int h = Math.max(1, (int) Math.round((top - bottom) * scale));
                    // A missing or non-Color colour property draws in blue.
                    Color color = item.get(PropertyKind.COLOR) instanceof Color ? (Color) item.get(PropertyKind.COLOR) : Color.BLUE;
                    // Only ESON fills, at alpha 60 under the outline; every other style draws the
                    // outline alone.
                    if (style == RenderStyle.ESON) {
                        g2.setColor(new Color(color.getRed(), color.getGreen(), color.getBlue(), 60));
                        g2.fillRect(x, y, w, h);
                    }
                    g2.setColor(color);
                    g2.drawRect(x, y, w, h);
                    if (detail != null && detail.isNamesShown()) {
                        g2.drawString(String.valueOf(item.getName()), x + 2, y + 12);
                    }
                }
            }
            g2.dispose();
        }
    }
}
