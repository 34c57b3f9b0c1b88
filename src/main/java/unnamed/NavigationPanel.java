package unnamed;

import annotations.NotNull;

import ui.Backdrop;
import ui.Container2;
import ui.IconImage;
import ui.IconLoader;
import ui.ToggleButton;
import ui.ToolButton;
import ui.ToolPanel;
import ui.ToolHint;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Paint;
import java.awt.geom.RoundRectangle2D;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

public class NavigationPanel extends ToolPanel {
    
    //-- Constants --//
    
    private static final int ICON_SIZE = 30;
    private static final String[] strings;
    private static final Path ICON_DIR;
    
    private static final Paint BUTTON_FILL = new Color(160, 160, 160, 250);
    private static final Paint BUTTON_BORDER = new Color(160, 160, 160, 150);
    private static final Paint HIGHLIGHT_FILL = new Color(180, 180, 180, 250);
    
    //-- Parameters --//
    
    private float scale = 0f;
    
    NavigationPanel(EngineOptions viewer) {
        super(viewer);
        fill = BUTTON_FILL;
        highlight = HIGHLIGHT_FILL;
        border = BUTTON_BORDER;
    }
    
    NavigationPanel(NavigationPanel other) {
        super(other.viewer);
        fill = other.fill;
        highlight = other.highlight;
        border = other.border;
        layout = other.layout;
    }
    
    //-- Operations --//
    
    @Override
    protected boolean isFocusable() {
        return false;
    }
    
    @Override
    protected int getEventMask() {
        return InputEventType.EVT_TYPE_MOUSE_PRESSED
            .combine(InputEventType.EVT_TYPE_MOUSE_RELEASED);
    }
    
    @Override
    public int getHeight() {
        return super.getHeight();
    }
    
    private Integer getSlot() {
        return CollectionUtils.reduce(children, Container2::getWidth, 0);
    }
    
    @Override
    public RoundRectangle2D getShape(Dimension dimension) {
        int height = getHeight();
        int width = getWidth();
        int x = getSlot() + 1;
        Float y = this.scale * (dimension.height - height) / 2;
        return new RoundRectangle2D.Double(x, y.intValue(), width, height, 10, 10);
    }
    
    private static NavigationPanel addActionsFor(NavigationPanel parent, ViewAction2 action) {
        NavigationPanel panel = new NavigationPanel(parent);
        panel.setChecked(false);
        
        for (ToolButton button: createItems(parent.getViewer(), action)) {
            panel.add(button);
        }
        return panel;
    }
    
    private static List<ToolButton> createItems(EngineOptions viewer, ViewAction2 action) {
        List<ToolButton> list = new ArrayList<>();
        
        switch (action) {
            case MOVE_AROUND:
                list.add(createViewButton(viewer, ViewDirection.FRONT, strings[59]));
                list.add(createViewButton(viewer, ViewDirection.RIGHT, strings[62]));
                list.add(createViewButton(viewer, ViewDirection.BACK, strings[36]));
                list.add(createViewButton(viewer, ViewDirection.LEFT, strings[31]));
                list.add(createViewButton(viewer, ViewDirection.UP, strings[39]));
                list.add(createViewButton(viewer, ViewDirection.DOWN, strings[21]));
                list.add(createViewButton(viewer, ViewDirection.LEFT_45, strings[56]));
                list.add(createViewButton(viewer, ViewDirection.RIGHT_45, strings[54]));
                break;
            case MOVE_LEGACY:
                list.add(createMoveButton(viewer, MoveDirection.MOVE_RIGHT, strings[2]));
                list.add(createMoveButton(viewer, MoveDirection.MOVE_LEFT, strings[24]));
                list.add(createMoveButton(viewer, MoveDirection.MOVE_UP, strings[10]));
                list.add(createMoveButton(viewer, MoveDirection.MOVE_DOWN, strings[60]));
            case ZOOM:
                list.add(createMoveButton(viewer, MoveDirection.MOVE_FORWARD, strings[12]));
                list.add(createMoveButton(viewer, MoveDirection.MOVE_BACKWARD, strings[19]));
                break;
        }
        return list;
    }
    
    private static ToolButton createViewButton(
        EngineOptions viewer, ViewDirection direction, String iconName
    ) {
        IconImage icon = IconLoader.load(ICON_DIR.resolve(iconName), ICON_SIZE, viewer);
        
        ToolButton button = new ToolButton(
            icon, icon, Color.DARK_GRAY.brighter(),
            new Messages(strings[27] + direction.name()),
            InputEventType.EVT_TYPE_MOUSE_PRESSED,
            InputEventType.EVT_TYPE_MOUSE_RELEASED
        );
        button.setOnClick(h -> viewer.setViewDirection(direction));
        return button;
    }
    
    private static ToolButton createMoveButton(
        EngineOptions viewer, MoveDirection direction, String iconName
    ) {
        IconImage icon = IconLoader.load(ICON_DIR.resolve(iconName), ICON_SIZE, viewer);
        
        ToolButton button = new ToolButton(
            icon, icon, Color.DARK_GRAY.brighter(),
            new Messages(strings[15] + direction.name()),
            InputEventType.EVT_TYPE_MOUSE_PRESSED,
            InputEventType.EVT_TYPE_MOUSE_RELEASED
        );
        button.setOnClick((h) -> direction.apply(viewer));
        return button;
    }
    
    public static NavigationPanel create(@NotNull EngineOptions parent, List<ViewAction2> items) {
        NavigationPanel panel = new NavigationPanel(parent);
        panel.scale = 1f;
        
        addItems(panel, items);
        return panel;
    }
    
    private static void addItems(NavigationPanel panel, List<ViewAction2> items) {
        if (panel == null || items == null) {
            return;
        }
        for (ViewAction2 action: items) {
            switch (action) {
                
                case MOVE_AROUND:
                    addMoveAroundButton(panel);
                    break;
                
                case FLY_WALK:
                    addDxButton(panel);
                    break;
                
                case HUMAN_HEIGHT:
                    addDyButton(panel);
                    break;
                
                case MOVE_LEGACY:
                    addMoveLegacyButton(panel);
                    break;
                
                case ZOOM:
                    addZoomItems(panel);
                    break;
                
                case PROJECTION_CAMERA:
                    addProjectionToggle(panel);
                    break;
                
                case DISPLAY_AUTOLOAD:
                    addAutoloadToggle(panel);
                    break;
                
                case DISPLAY_POINT_CLOUD:
                    addView3dToggle(panel);
                    break;
                
                case DISPLAY_STATIONS:
                    addGridToggle(panel);
                    break;
                
                case RESET_VIEW:
                    addTeleportButton(panel);
                    break;
                
                case SCREENSHOT:
                    addToolButton(panel);
                    break;
                
                case SWITCH_STATIONS:
                    addCameraButtons(panel);
                    break;
                
                case LOCALIZE_ON_2D:
                    addSelectionButton(panel);
                    break;
                
                case FOREIGN_STATIONS:
                    if (AppContext4.isEnabled()) {
                        addOverlayToggle(panel);
                    }
                    break;
                
                case SEPARATOR:
                    addBackdrop(panel);
                    break;
            }
        }
    }
    
    private static void addZoomItems(NavigationPanel panel) {
        for (ToolButton button: createItems(panel.getViewer(), ViewAction2.ZOOM)) {
            panel.add(button);
        }
    }
    
    private static void addCameraButtons(@NotNull NavigationPanel panel) {
        addButton(
            panel, strings[32], strings[4], strings[33], h -> {
                EngineOptions viewer = panel.getViewer();
                if (viewer != null) {
                    viewer.zoomIn();
                }
            }
        );
        addButton(
            panel, strings[48], strings[9], strings[61], h -> {
                EngineOptions viewer = panel.getViewer();
                if (viewer != null) {
                    viewer.zoomOut();
                }
            }
        );
    }
    
    private static void addToolButton(NavigationPanel panel) {
        addButton(
            panel, strings[30], strings[5], strings[14],
            (h) -> AppContext2.getInstance().resetTo(panel.getViewer())
        );
    }
    
    private static void addSelectionButton(NavigationPanel panel) {
        addButton(
            panel, strings[47], strings[16], strings[0],
            h -> {
                EngineOptions viewer = panel.getViewer();
                GeoPosition geoPos = viewer != null ? viewer.getPosition() : null;
                if (geoPos != null) {
                    AppContext2.getInstance().moveTo(geoPos, true, true);
                }
            }
        );
    }
    
    public static NavigationPanel addButtonFor(
        NavigationPanel panel, EngineOptions prefs,
        String label, String icon, String iconHovered, Consumer<ToolHint> action
    ) {
        if (panel == null) {
            panel = NavigationPanel.create(prefs, null);
        }
        addButton(panel, label, icon, iconHovered, action);
        return panel;
    }
    
    private static void addTeleportButton(NavigationPanel panel) {
        IconImage iconNormal = IconLoader.load(ICON_DIR.resolve(strings[6]), ICON_SIZE, panel);
        IconImage iconHover = IconLoader.load(ICON_DIR.resolve(strings[34]), ICON_SIZE, panel);
        
        ToolButton button = new ToolButton(
            iconNormal, iconHover, Color.DARK_GRAY, new Messages(strings[35]),
            InputEventType.EVT_TYPE_MOUSE_PRESSED,
            InputEventType.EVT_TYPE_MOUSE_RELEASED
        );
        button.setOnClick(h -> panel.getViewer().processInput());
        panel.add(button);
    }
    
    public static void addButton(
        NavigationPanel panel, String label, String icon, String iconHovered,
        Consumer<ToolHint> action
    ) {
        
        IconImage iconNormal = IconLoader.load(ICON_DIR.resolve(icon), ICON_SIZE, panel);
        IconImage iconHover = IconLoader.load(ICON_DIR.resolve(iconHovered), ICON_SIZE, panel);
        
        ToolButton button = new ToolButton(
            iconNormal, iconHover, Color.DARK_GRAY,
            new Messages(label),
            InputEventType.EVT_TYPE_MOUSE_PRESSED,
            InputEventType.EVT_TYPE_MOUSE_RELEASED
        );
        button.setOnClick(action);
        panel.add(button);
    }
    
    private static void addBackdrop(ToolPanel panel) {
        Backdrop backdrop = new Backdrop();
        IconLoader.applyColor(backdrop, Color.BLACK);
        panel.add(backdrop);
    }
    
    private static void addProjectionToggle(NavigationPanel panel) {
        ToolButton button = new ToolButton(ICON_SIZE, new Messages(strings[38]));
        
        IconImage iconNormal = IconLoader.load(ICON_DIR.resolve(strings[23]), ICON_SIZE, panel);
        IconImage iconHover = IconLoader.load(ICON_DIR.resolve(strings[26]), ICON_SIZE, panel);
        bindToggle(button, iconNormal, iconHover, () -> {
            EngineOptions viewer = panel.getViewer();
            return viewer.getProjection() == Projection.PERSPECTIVE;
        });
        
        button.setOnClick(h -> {
            EngineOptions viewer = panel.getViewer();
            if (viewer.getProjection() == Projection.PERSPECTIVE) {
                viewer.setProjection(Projection.ORTHOGRAPHIC);
            } else {
                viewer.setProjection(Projection.PERSPECTIVE);
            }
        });
        
        panel.add(button);
    }
    
    private static void addAutoloadToggle(NavigationPanel panel) {
        if (!Feature.ImportAutoload.isEnabled()) {
            return;
        }
        IconImage icon = IconLoader.load(ICON_DIR.resolve(strings[57]), ICON_SIZE, panel);
        ToolButton button = new ToolButton(
            icon, icon, Color.DARK_GRAY, new Messages(strings[3]),
            InputEventType.EVT_TYPE_MOUSE_PRESSED,
            InputEventType.EVT_TYPE_MOUSE_RELEASED
        );
        Camera Camera = AppContext4.getContext().getActiveCamera();
        if (Camera != null) {
            ItemBuilder builder = Camera.getRegistry().find(DataType.AutoloadFiles);
            EngineOptions viewer = panel.getViewer();
            
            if (builder != null && builder.isAvailable()) {
                button.setTooltip(new Messages(strings[42]));
                IconImage selectedIcon = IconLoader.load(ICON_DIR.resolve(strings[58]), ICON_SIZE, panel);
                if (viewer instanceof Prefs) {
                    bindToggle(button, selectedIcon, icon, builder::getDrawnIn3d);
                    button.setOnClick(h -> builder.setProperty(
                        PropertyKind.DRAWN_IN_3D, !builder.isDrawn(viewer), true)
                    );
                } else if (viewer instanceof Level2) {
                    bindToggle(button, selectedIcon, icon, builder::getDrawnInMap);
                    button.setOnClick(h -> builder.setProperty(
                        PropertyKind.DRAWN_IN_MAP, !builder.isDrawn(viewer), true)
                    );
                }
            }
        }
        panel.add(button);
    }
    
    private static void addOverlayToggle(NavigationPanel panel) {
        IconImage iconNormal = IconLoader.load(ICON_DIR.resolve(strings[46]), ICON_SIZE, panel);
        IconImage iconHover = IconLoader.load(ICON_DIR.resolve(strings[44]), ICON_SIZE, panel);
        ToolButton button = new ToolButton(
            iconNormal, iconHover, Color.DARK_GRAY,
            new Messages(strings[18]),
            InputEventType.EVT_TYPE_MOUSE_PRESSED,
            InputEventType.EVT_TYPE_MOUSE_RELEASED
        );
        button.setOnClick(h -> AppContext2.getInstance().setOverlayEnabled(
            !AppContext2.getInstance().isOverlayEnabled(), true)
        );
        bindToggle(button, iconNormal, iconHover, () -> AppContext2.getInstance().isOverlayEnabled());
        panel.add(button);
    }
    
    private static void addGridToggle(NavigationPanel panel) {
        IconImage icon = IconLoader.load(ICON_DIR.resolve(strings[51]), ICON_SIZE, panel);
        ToolButton button = new ToolButton(
            icon, icon, Color.DARK_GRAY.brighter(),
            new Messages(strings[20]),
            InputEventType.EVT_TYPE_MOUSE_PRESSED,
            InputEventType.EVT_TYPE_MOUSE_RELEASED
        );
        button.setOnClick(h -> {
            EngineOptions viewer = panel.getViewer();
            viewer.setGridVisible(!viewer.isGridVisible(), true);
        });
        IconImage selectedIcon = IconLoader.load(ICON_DIR.resolve(strings[45]), ICON_SIZE, panel);
        bindToggle(button, icon, selectedIcon, panel.getViewer()::isGridVisible);
        panel.add(button);
    }
    
    private static void addView3dToggle(NavigationPanel panel) {
        AppContext2 context = AppContext2.getInstance();
        if (context == null) {
            Log.log.error(strings[43]);
            return;
        }
        ToolButton button = new ToolButton(ICON_SIZE, new Messages(strings[22]));
        button.setOnClick(h -> context.setView(
            !panel.getViewer().isView3d(), ViewMode.VIEW3D)
        );
        IconImage iconHover = IconLoader.load(ICON_DIR.resolve(strings[25]), ICON_SIZE, panel);
        IconImage iconNormal = IconLoader.load(ICON_DIR.resolve(strings[1]), ICON_SIZE, panel);
        bindToggle(button, iconNormal, iconHover, panel.getViewer()::isView3d);
        panel.add(button);
    }
    
    private static void addDxButton(NavigationPanel panel) {
        if (!(panel.getViewer() instanceof Prefs)) {
            Log.log.error(strings[7]);
            return;
        }
        Prefs prefs = (Prefs) panel.getViewer();
        ToolButton button = new ToolButton(ICON_SIZE, new Messages(strings[41]));
    
        IconImage iconHover = IconLoader.load(ICON_DIR.resolve(strings[28]), ICON_SIZE, panel);
        IconImage iconNormal = IconLoader.load(ICON_DIR.resolve(strings[55]), ICON_SIZE, panel);
        
        bindToggle(button, iconNormal, iconHover, prefs::isEnabled);
        button.setOnClick(h -> prefs.toggle());
        panel.add(button);
    }
    
    private static void addDyButton(NavigationPanel panel) {
        if (!(panel.getViewer() instanceof Prefs)) {
            Log.log.error(strings[40]);
            return;
        }
        Prefs prefs = (Prefs) panel.getViewer();
        
        IconImage icon = IconLoader.load(ICON_DIR.resolve(strings[13]), ICON_SIZE, panel);
        
        ToolButton button = new ToolButton(
            icon, icon, Color.DARK_GRAY.brighter(),
            new Messages(strings[52]),
            InputEventType.EVT_TYPE_MOUSE_PRESSED,
            InputEventType.EVT_TYPE_MOUSE_RELEASED
        );
        button.setOnClick(h -> prefs.run());
        
        panel.add(button);
    }
    
    private static void bindToggle(
        @NotNull ToolButton button, @NotNull Paint iconNormal, @NotNull Paint iconChecked,
        @NotNull BooleanSupplier state
    ) {
        IconLoader.setIcon(button, IconLoader.createToggleIcon(iconNormal, iconChecked, state));
        IconLoader.setSelectedIcon(button, IconLoader.createToggleIcon(iconChecked, iconNormal, state));
    }
    
    private static void addMoveAroundButton(NavigationPanel panel) {
        NavigationPanel moveItems = addActionsFor(panel, ViewAction2.MOVE_AROUND);
        panel.add(moveItems);
        
        IconImage iconNormal = IconLoader.load(ICON_DIR.resolve(strings[17]), ICON_SIZE, panel);
        IconImage iconHover = IconLoader.load(ICON_DIR.resolve(strings[37]), ICON_SIZE, panel);
        ToggleButton button = new ToggleButton(
            iconNormal, iconNormal, iconHover, Color.DARK_GRAY.brighter(),
            new Messages(strings[50]),
            InputEventType.EVT_TYPE_MOUSE_PRESSED,
            InputEventType.EVT_TYPE_MOUSE_RELEASED
        );
        button.setOnClick(h -> moveItems.setChecked(!moveItems.isChecked()));
        
        panel.add(button);
    }
    
    private static void addMoveLegacyButton(NavigationPanel panel) {
        NavigationPanel moveItems = addActionsFor(panel, ViewAction2.MOVE_LEGACY);
        panel.add(moveItems);
        
        IconImage iconNormal = IconLoader.load(ICON_DIR.resolve(strings[8]), ICON_SIZE, panel);
        IconImage iconHover = IconLoader.load(ICON_DIR.resolve(strings[29]), ICON_SIZE, panel);
        ToggleButton button = new ToggleButton(
            iconNormal, iconNormal, iconHover, Color.DARK_GRAY.brighter(),
            new Messages(strings[11]),
            InputEventType.EVT_TYPE_MOUSE_PRESSED,
            InputEventType.EVT_TYPE_MOUSE_RELEASED
        );
        button.setOnClick(h -> moveItems.setChecked(!moveItems.isChecked()));
        
        panel.add(button);
    }
    
    static {
        // unpack the encoded string table: two packed blobs of length-prefixed chunks
        String[] table = new String[63];
        int count = 0;
        String packed = "/6@Y\u0004r^&\u0006NY\u0018DL,/FJFkJ$\n50FO[\u007f\n37D\u000e.6U]7iM$1W\u0016\u0018uC\u0013-8UQ\u000fzP*6M\u0016\tnP,5LY\u000c\u0010-<[L7hP\"-JW\u00065T->\u000e0:Q]\ruW+6W\u0016\u0018uC\t1<P]\u001c5T->'\u00171F\u0018\u000ew]c8M\\HlE/2\u0003Z\u001doP,7\u0003V\r~@0yB\u0018[_\u000450FO\u0008.6U]FkJ$\u00143+FN\u0001tQ0\u0006PL\toM,7\rH\u0006|\u000b.6U]7nTm)M_\u000f-8UQ\u000fzP*6M\u0016\u0005tR&\u000b96LU7rJm)M_\u0010+,NY\u0006DL&0DP\u001c5T->\u00140:Q]\ruW+6Wg\u0000tR&+\rH\u0006|\u0010-8UQ\u000fzP*6M\u0016\u0005tR&w\u0010/6@Y\u0004r^&\u0006NY\u00185T->\u000f.6U]7zV,,M\\FkJ$\u001c50FOFzG70LVF}K1<J_\u0006DW78WQ\u0007uW\u000c96LU7tQ7wSV\u000f\u001c50FOFzG70LVF\u007fM0)OY\u0011DW78WQ\u0007uW\r50FO7\u007fK47\rH\u0006|\u0011-8UQ\u000fzP*6M\u0016\u001erA4jG\u000f3<QK\u0018~G70U]FkJ$\r.6U]7wA%-\rH\u0006|\r50FO[\u007f{,7\rH\u0006|\u0010,+WP\u0007|V\")KQ\u000b5T->\u0010-8UQ\u000fzP*6M\u0016\u001erA4w\u000848OSFkJ$\u000e.6U]7sK5<Q\u0016\u0018uC\u001650FOFzG70LVFhG1<FV\u001bsK7\r50FO7wA%-\rH\u0006|\u0017-8UQ\u000fzP*6M\u0016\u0006~\\7\u0006PL\toM,7\u0016-<[L7hP\"-JW\u0006DL,/FJFkJ$\u000f1<P]\u001cDL,/FJFkJ$\u001650FOFzG70LVFiA0<Wg\u001erA4\r50FO7yE 2\rH\u0006|\u0015.6U]7zV,,M\\7sK5<Q\u0016\u0018uC\u0015-8UQ\u000fzP*6M\u0016\u0018iK)<@L\u0001tJ\u000b50FO7nTm)M_'\u00171F\u0018\u0000nI\"7\u0003P\rrC+-\u0003Z\u001doP,7\u0003V\r~@0yB\u0018[_\u000450FO\u0013-8UQ\u000fzP*6M\u0016\u000ew]\u001c.BT\u0003\u001a-8UQ\u000fzP*6M\u0016\tnP,5LY\u000c5P,>DT\r6\r6\u0003Y\u0018kH*:BL\u0001tJc:LV\u001c~\\7c\u0003L\u0000~\u0004p\u001d\u0003N\u0001~Sc-L_\u000fwAc0P\u0018\u0004~B7yLM\u001c\u0017%6Q]\u0001|J\u001c*WY\u001crK-*|W\u00065T->\u000e.8QS\riW\u001c6M\u0016\u0018uC\u0014%6Q]\u0001|J\u001c*WY\u001crK-*\rH\u0006|\u001a50FOFzG70LVFwK 8OQ\u0012~{,7|\n\u000c\u001b-8UQ\u000fzP*6M\u0016\u0018iA50LM\u001bDW78WQ\u0007u\n-8UQ\u000fzP*6M\u0016-8UQ\u000fzP*6M\u0016\u0005tR&\u0006BJ\u0007nJ'\u000b.8QS\riWm)M_\u0017-8UQ\u000fzP*6M\u0016\u0000nI\"7|P\rrC+-\u0005*:LV\u001b";
        int chunkLength = 22;
        int key = 39;
        for (int pass = 0; pass < 2; pass++) {
            if (pass == 1) {
                packed = "\u0011\u0014bk\u0013Mi\u0000\u0015sCx\n.\u0017\u0013`\u0007\u0001\u0011~2<Qg\u0010\u0011\u0014bk\u0013Se\u0001\tX(y\u0011p\t\u001a\u000c\u0006\u0008ss Pa\u0003Swr+\u000f\u0006\u0008ss Pa\u0003\"hrbOn\u0000\u000e\u0011\u0014bk\u0013Yr\u0008\u0013s2<Qg\r\n\u0012qy\u0013[o\u0010\u0013)l\"X\u001a\u0017\u000fbj%Pu\u0014\"th-Ki\u0008\u0013Xt#Ie\u0015Swr+\u000e\u0011\u0014bk\u0013Mi\u0000\u0015s2<Qg";
                chunkLength = 17;
                key = 3;
            }
            int pos = -1;
            while (true) {
                pos++;
                char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
                int index = 0;
                do {
                    int mask;
                    switch (index % 7) {
                        case 0:
                            mask = 100;
                            break;
                        case 1:
                            mask = 126;
                            break;
                        case 2:
                            mask = 4;
                            break;
                        case 3:
                            mask = 31;
                            break;
                        case 4:
                            mask = 79;
                            break;
                        case 5:
                            mask = 60;
                            break;
                        default:
                            mask = 3;
                            break;
                    }
                    chars[index] = (char) (chars[index] ^ (key ^ mask));
                    index++;
                } while (index < chars.length);
                table[count++] = new String(chars).intern();
                pos += chunkLength;
                if (pos >= packed.length()) {
                    break;
                }
                chunkLength = packed.charAt(pos);
            }
        }
        strings = table;
        ICON_DIR = Paths.get(strings[53], strings[49]);
    }
    
}
