package unnamed;

import annotations.NotNull;
import annotations.Nullable;

import geometry.Point3d;

import java.awt.Dimension;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URL;
import java.nio.file.Path;
import java.util.Objects;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JComponent;
import javax.swing.text.html.HTMLDocument;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class PageEditorPanel
        implements ModelListener {

    private boolean dirty = false;

    private @NotNull AppContext2 container;
    private @Nullable Catalog node;

    private @NotNull HtmlLinkPane viewer = null;
    private @NotNull Level2 editor = null;
    private @Nullable JComponent activeComponent = null;

    private @Nullable URL url = null;
    private Observer observer;


    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public boolean isDirty() {
        return dirty;
    }

    public @NotNull AppContext2 getContainer() {
        return container;
    }

    public @Nullable Catalog getNode() {
        return node;
    }

    private void onObservableChanged(Observable o, Object arg) {
        // Redisplay the current node in the editor
        editor.showNode(node, null, null);
    }

    public @Nullable JComponent getActiveComponent() {
        return activeComponent;
    }

    public @NotNull String getUrlString() {
        return url == null ? "" : url.toString();
    }

    protected void setUrl(@Nullable URL path) {
        this.url = path;
    }

    public boolean isEditorShowing() {
        return activeComponent instanceof Level2;
    }

    public boolean isViewerShowing() {
        return activeComponent instanceof HtmlLinkPane;
    }

    public @NotNull Level2 getEditor() {
        return editor;
    }

    public @NotNull HtmlLinkPane getViewer() {
        return viewer;
    }

    public void reload() {
        loadCurrent(true);
    }

    public PageEditorPanel(@Nullable URL url, @NotNull AppContext2 container) {
        this.observer = this::onObservableChanged;
        this.container = Objects.requireNonNull(container, strings[11]);
        this.url = url;

        viewer = new HtmlLinkPane(this);
        viewer.setDoubleBuffered(true);

        editor = new Level2(this.container, InteractionMode.AUTOMATIC, "");
        editor.setViewKey(strings[7]);
        editor.setTitle(strings[4]);
        AppContext2 context = this.container;
        ModelListener2 level = editor;
        context.addModelListener(level);

        this.container.addView(editor);
        Level2 viewRef = editor;
        viewRef.resetView();

        viewRef.setAutoFit(true);

        // Keep a small minimum size
        viewRef.setMinimumSize(new Dimension(20, 20));
    }

    public void open(@Nullable Camera airRef, @Nullable Catalog requested, @Nullable Point3d point) {
        if (airRef == null) {
            Log.log.warn(strings[9]);
            return;
        }

        // Same node: only move to the given point, if any.
        if (this.node == requested) {
            if (point != null) {
                Level2 levelView = getEditor();
                levelView.centerOn(point, (Camera) null, -1.0);
            }
            return;
        }

        // Remove observer from the current node.
        if (this.node != null) {
            this.node.removeObserver(ChangeType.IMAGE_PATH, this.observer);
        }

        if (AppContext4.canShow(airRef, requested)) {
            this.node = requested;
        } else {
            this.node = null;
        }

        // Fall back to the project's home node, or to its only child.
        if (this.node == null) {
            Catalog home = airRef.getProject().getHomeNode();
            node = home != null && home.getChildren().size() == 1 ? home.getChildren().get(0) : home;
        }

        if (node == null) {
            Log.log.error(strings[16]);
        } else if (node.isLevel()) {
            editor.showNode(node, point, null);
            activeComponent = editor;
            getEditor().setSelectedLayer(-1);
        } else {
            // Show the node's page in the viewer
            loadCurrent(false);
        }

        // Re-register observer on current node.
        if (this.node != null)
            this.node.addObserver(ChangeType.IMAGE_PATH, this.observer);
    }

    private boolean loadCurrent(boolean retry) {
        if (node == null || CollectionUtils.isEmpty(node.getPagePath())) {
            return false;
        }

        Path path = node.getDirectory().resolve(node.getPagePath());
        boolean loaded = loadFile(path, retry);

        // Forget the node whose page could not be loaded.
        if (!loaded) {
            node = null;
        }

        return loaded;
    }

    private boolean loadFile(Path path, boolean retry) {
        activeComponent = getViewer();

        File file = path.toFile();
        if (!file.exists() || file.isDirectory()) {
            return false;
        }
        try {
            URI fileURI = file.toURI();

            if (retry && getViewer().getPage() != null && fileURI.equals(getViewer().getPage().toURI())) {
                HTMLDocument doc = (HTMLDocument) getViewer().getDocument();
                doc.putProperty(strings[14], null);
            }

            try {
                try (BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(file), strings[28]))) {
                    getViewer().read(r, fileURI.toURL());
                    getViewer().setSelectedIndex(-1);
                    getViewer().revalidate();
                }

                return true;

            } catch (IOException e) {
                Log.log.error(Log.stackTrace(e));
            }

        } catch (Exception e) {
            Log.log.error(Log.stackTrace(e));
        }

        return false;
    }

    public boolean openFile(Path path) {
        node = null;
        return loadFile(path, true);
    }

    public boolean openNode(@Nullable Catalog candidate, Point3d pos, Camera fromCamera, boolean setNode) {
        Catalog resolvedNode = resolveNode(candidate);

        if (resolvedNode == null) {
            Log.log.error(strings[24]);
            return false;
        }

        ApplyNodeTask task = new ApplyNodeTask(this, resolvedNode, resolvedNode.getFormat(), setNode, pos, fromCamera);
        getContainer().dispatch(ActionType.APPLY_NODE_IN_SITE_LEVEL_VIEW_PANEL, task);
        return true;
    }

    public static Catalog resolveNode(@Nullable Catalog candidate) {
        if (candidate != null) {
            return candidate;
        }

        Camera camera = AppContext4.getContext().getActiveCamera();
        if (camera == null) {
            Log.log.info(strings[15]);
            return null;

        } else {
            ProjectInfo project = camera.getProject();

            if (project != null && project.getHomeNode() != null) {
                Catalog homeNode = project.getHomeNode();
                if (Feature.TOUCH_SCREEN.isEnabled()) {
                    return homeNode.getTouchScreenVariant();
                }

                return homeNode;

            } else {
                Log.log.error(strings[0]);
                return null;
            }
        }
    }

    public void refresh() {
        if (getActiveComponent() == null)
            return;

        // Ensure the active component is updated
        getActiveComponent().revalidate();
        getActiveComponent().repaint();
    }

    private void clearIfNode(Catalog changed) {
        if (editor == null) return;

        if (editor.getCatalog() == changed) {
            editor.clearNode();
        }
    }

    @Override public void onNodeDeleted(NodeEvent e) {
        clearIfNode((Catalog) e.getSource());
    }

    @Override public void onNodeMoved(NodeEvent e) {
        clearIfNode((Catalog) e.getSource());
    }

    @Override public void onNodeUpdated(NodeEvent e) {
        clearIfNode((Catalog) e.getSource());
    }

    @Override public void onNodeAdded(NodeEvent e) {
        clearIfNode((Catalog) e.getSource());
    }

    @Override public void onNodeRenamed(NodeEvent e) {
        clearIfNode((Catalog) e.getSource());
    }

    // Not Implemented
    @Override public void onSpriteUpdated(NodeEvent e) {
    }

    @Override public void onSpriteAdded(NodeEvent e) {
    }

    @Override public void onSpriteDeleted(NodeEvent e) {
    }

    @Override public void onSpriteRenamed(NodeEvent e) {
    }

    @Override public void onSpriteMoved(NodeEvent e) {
    }

    @Override public void onStartTemplateLineTypeChanged(NodeEvent e) {
    }

    @Override public void onStartTemplatePictureChanged(NodeEvent e) {
    }

    @Override public void onStartTemplateBackColourChanged(NodeEvent e) {
    }

    @Override public void onRolloverLineTypeChanged(NodeEvent e) {
    }

    @Override public void onRolloverPictureChanged(NodeEvent e) {
    }

    @Override public void onRolloverBackColourChanged(NodeEvent e) {
    }

    @Override public void onPressedLineTypeChanged(NodeEvent e) {
    }

    @Override public void onPressedPictureChanged(NodeEvent e) {
    }

    @Override public void onPressedBackColourChanged(NodeEvent e) {
    }

    @Override public void onTemplateChanged(NodeEvent e) {
    }

    public void applyXml(Element element) {
        if (element == null)
            return;

        String evolverVarsDocVersion = XmlUtils.getValue(element, strings[20]);
        String evolverVarsIsDirty = XmlUtils.getValue(element, strings[19]);

        new PropertyMap().put(strings[1], this);

        // Retrieve the stored node
        Catalog storedNode = AppContext4.getContext().readNode(element);
        if (storedNode != null) {
            openNode(storedNode, null, null, true);

            if (strings[26].equals(evolverVarsDocVersion)
                    && getEditor() instanceof Level2) {
                float zoom = Float.parseFloat(XmlUtils.getValue(element, strings[27]));
                String[] coordinates = XmlUtils.getValue(element, strings[17]).split(" ");
                double GX = Double.parseDouble(coordinates[0].trim());
                double GY = Double.parseDouble(coordinates[1].trim());
                double z = Double.parseDouble(coordinates[2].trim());

                getEditor().centerOn(new Point3d(GX, GY, z), null, zoom);
            }
        }

        String temp = XmlUtils.getValue(element, strings[25]);
        if (temp != null) {
            container.setTempPage(temp, true);
        }

        setDirty(strings[22].equals(evolverVarsIsDirty));
    }

    public void writeXml(Document doc, Element element) {
        Element pageElement = doc.createElement(strings[12]);
        element.appendChild(pageElement);

        AppContext4.getContext().writeNode(pageElement, node);

        String isDirty = isDirty() ? strings[23] : strings[6];

        Element isDirtyElement = doc.createElement(strings[10]);
        isDirtyElement.appendChild(doc.createTextNode(isDirty));

        pageElement.appendChild(isDirtyElement);

        String evolverVarsDocVersion = getActiveComponent() instanceof Level2 ?
                strings[21]
                : strings[2];

        Element docVersionElement = doc.createElement(strings[8]);
        docVersionElement.appendChild(doc.createTextNode(evolverVarsDocVersion));

        pageElement.appendChild(docVersionElement);

        if (getActiveComponent() instanceof Level2) {
            Level2 levelView = (Level2) getActiveComponent();
            float zoom = Math.round(levelView.getZoom() * 1000.0) / 1000.0F;

            Point3d center = levelView.getCenter(null);
            float x = Math.round(center.x * 1000.0) / 1000.0F;
            float y = Math.round(center.y * 1000.0) / 1000.0F;
            float z = Math.round(center.z * 1000.0) / 1000.0F;

            Element zoomElement = doc.createElement(strings[13]);
            zoomElement.appendChild(doc.createTextNode(String.valueOf(zoom)));

            pageElement.appendChild(zoomElement);

            Element coordinatesElement = doc.createElement(strings[3]);
            coordinatesElement.appendChild(
                    doc
                            .createTextNode(String.valueOf(x)
                                    + " " + String.valueOf(y)
                                    + " " + String.valueOf(z))
            );
            pageElement.appendChild(coordinatesElement);
        }

        String temp = container.getTempPage();
        if (temp != null && !temp.equals("")) {
            Element tempPage = doc.createElement(strings[5]);
            tempPage.appendChild(doc.createTextNode(String.valueOf(temp)));
            pageElement.appendChild(tempPage);
        }
    }

    public @NotNull String getTitle() {
        Catalog current = getNode();
        if (current != null) {
            String text = current.getTitle();
            if (AppContext4.hasMultipleCameras()) {
                Camera camera = AppContext4.getCamera((Object) current);
                return String.format(strings[18], camera.getName(), text);
            } else {
                return text;
            }
        }
        return "";
    }

    private static int[] state;

    public static void setState(int[] state) {
        PageEditorPanel.state = state;
    }

    public static int[] getState() {
        return state;
    }

    private static final String[] strings;


    static {
        String[] strArr = new String[29];
        int index = 0;
        String packed = "p\u0013ag\u0012\u0006x\\\u0002jg]\u00060VRgf\u0010\u0017xC\u0013hlGR,[\u0017/h\u001e\u00061E\u0017/y\u000f\u001d2V\u0011{)\u0015\u0013+\u0013\u001c`)\u0015\u001d5VRaf\u0019\u0017\u000fC\u0013hl8\u00161G\u001d}Y\u001c\u001c=_\u0004C\u0013hl\u0006P\u0017a}\u0018\u0000\n`\u001b{l]\u001e=E\u0017c\u0008G\u0017by-\u0013?V\u0005U\u0013cz\u0018\u0012@\u001b{l1\u0017.V\u001eY`\u0018\u0005\u0008R\u001cje\nW\u001dl_\u0018\u0000+Z\u001da#p\u0013ag\u0012\u0006x\\\u0002jg]\u0013xC\u0013hl]\u00051G\u001a`|\tR9\u0013\u0011nd\u0018\u00009\u0007Z\u0001K`\u000f\u0006!\tP\u001da}\u001c\u001b6V\u0000\nC\u0013hl8\u00161G\u001d}\u0004I\u001d`d\u0006@\u0006}l\u001c\u001f!}\u001d/h\u001e\u00061E\u0017/j\u001c\u001f=A\u00135)\u0013\u001dxC\u0013hl]\u00067\u0013\u001d\u007fl\u0013-}\u001d/y\u001c\u0015=\u0013\u0006`)\u000e\u001a7DH/}\u0015\u0017xC\u0000`c\u0018\u0011,\u0013\u001anz]\u001c7\u0013\u001a`d\u0018R6\\\u0016j\u0006P\u0017a}\u0018\u0000\u0007\u0016\u0001/$]W+\u0007Z\u0001K`\u000f\u0006!\nW\u001dl_\u0018\u0000+Z\u001da\u0005_\u0017yl\u0011\u0004G\u0000zl\u0004G\u0000zl)}\u001d/g\u0012\u0016=\u0013\u0006`)\u0012\u0002=]H/}\u0015\u0017*VRfz]\u001c7\u0013\u0002nn\u0018R,\\R|a\u0012\u0005\u0008G\u0017by-\u0013?V\u0005_\u0017yl\u0011\u0004I\u001d`d";
        int packedLength = "p\u0013ag\u0012\u0006x\\\u0002jg]\u00060VRgf\u0010\u0017xC\u0013hlGR,[\u0017/h\u001e\u00061E\u0017/y\u000f\u001d2V\u0011{)\u0015\u0013+\u0013\u001c`)\u0015\u001d5VRaf\u0019\u0017\u000fC\u0013hl8\u00161G\u001d}Y\u001c\u001c=_\u0004C\u0013hl\u0006P\u0017a}\u0018\u0000\n`\u001b{l]\u001e=E\u0017c\u0008G\u0017by-\u0013?V\u0005U\u0013cz\u0018\u0012@\u001b{l1\u0017.V\u001eY`\u0018\u0005\u0008R\u001cje\nW\u001dl_\u0018\u0000+Z\u001da#p\u0013ag\u0012\u0006x\\\u0002jg]\u0013xC\u0013hl]\u00051G\u001a`|\tR9\u0013\u0011nd\u0018\u00009\u0007Z\u0001K`\u000f\u0006!\tP\u001da}\u001c\u001b6V\u0000\nC\u0013hl8\u00161G\u001d}\u0004I\u001d`d\u0006@\u0006}l\u001c\u001f!}\u001d/h\u001e\u00061E\u0017/j\u001c\u001f=A\u00135)\u0013\u001dxC\u0013hl]\u00067\u0013\u001d\u007fl\u0013-}\u001d/y\u001c\u0015=\u0013\u0006`)\u000e\u001a7DH/}\u0015\u0017xC\u0000`c\u0018\u0011,\u0013\u001anz]\u001c7\u0013\u001a`d\u0018R6\\\u0016j\u0006P\u0017a}\u0018\u0000\u0007\u0016\u0001/$]W+\u0007Z\u0001K`\u000f\u0006!\nW\u001dl_\u0018\u0000+Z\u001da\u0005_\u0017yl\u0011\u0004G\u0000zl\u0004G\u0000zl)}\u001d/g\u0012\u0016=\u0013\u0006`)\u0012\u0002=]H/}\u0015\u0017*VRfz]\u001c7\u0013\u0002nn\u0018R,\\R|a\u0012\u0005\u0008G\u0017by-\u0013?V\u0005_\u0017yl\u0011\u0004I\u001d`d".length();
        char chunkLength = '>';
        setState((int[]) null);
        int offset = -1;
        int key = 19;
        boolean secondPart = false;
        offset++;
        String chunk = packed.substring(offset, offset + chunkLength);
        while (true) {
            char[] chars = chunk.toCharArray();
            int pos = 0;
            // Each character is XORed with the key and a 7-entry mask
            do {
                char mask;
                switch (pos % 7) {
                    case 0:
                        mask = ' ';
                        break;
                    case 1:
                        mask = 'a';
                        break;
                    case 2:
                        mask = 28;
                        break;
                    case 3:
                        mask = 26;
                        break;
                    case 4:
                        mask = 'n';
                        break;
                    case 5:
                        mask = 'a';
                        break;
                    default:
                        mask = 'K';
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ (key ^ mask));
                pos++;
            } while (pos < chars.length);
            strArr[index++] = new String(chars).intern();
            offset += chunkLength;
            if (offset < packedLength) {
                chunkLength = packed.charAt(offset);
            } else if (secondPart) {
                break;
            } else {
                packed = "[\u001bt\u0019x";
                packedLength = "[\u001bt\u0019x".length();
                chunkLength = '\u0005';
                offset = -1;
                key = 46;
                secondPart = true;
            }
            offset++;
            chunk = packed.substring(offset, offset + chunkLength);
        }
        strings = strArr;
    }
}
