package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.jogamp.java3d.BranchGroup;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The 3D view of the runner draws the objects of the project's document: a node per object, rebuilt as objects are added. */
class Objects3dDrawTest {

    /** The user data of each node under the view's group of the document's objects. */
    private static List<Object> drawn(EngineOptions view) {
        BranchGroup group = view.getObjectsGroup();
        assertNotNull(group);
        List<Object> objects = new ArrayList<>();
        // Child order is the order of adding; each node's user data is the model node it draws.
        for (int i = 0; i < group.numChildren(); i++) {
            objects.add(group.getChild(i).getUserData());
        }
        return objects;
    }

    /** The type's mode, a press and a drag of 100 px: an object added to the document as the view's gesture adds it. */
    private static ModelNode draw(AppContext3 runner, int typeId, int x) throws Exception {
        ItemCreator creator = new ItemCreator(runner, new Filter("view"));
        ModelNode[] made = new ModelNode[1];
        // The whole gesture runs in one event-thread task, so no other event lands between press,
        // drags and release.
        SwingUtilities.invokeAndWait(() -> {
            runner.perform(ActionType.SET_ITEM_CREATE_MODE_CLASS, typeId);
            creator.press(x, 300);
            creator.drag(x + 50, 300);
            creator.drag(x + 100, 300);
            made[0] = creator.release(x + 100, 300);
        });
        assertNotNull(made[0]);
        return made[0];
    }

    private static AppContext3 open(Path dir) throws Exception {
        System.setProperty("user.home", dir.toString());
        AppContext3 runner = new AppContext3();
        ModelContext model = new ModelContext(BuildInfo.fromPath(dir.resolve("Quay"), true));
        SwingUtilities.invokeAndWait(() -> runner.finish(AppSession.getCurrent(), model, new HashMap<>()));
        return runner;
    }

    private static void close(AppContext3 runner) throws Exception {
        JFrame frame = (JFrame) runner.getGui().getComponent();
        SwingUtilities.invokeAndWait(frame::dispose);
        // An empty task waits for the work queued while the frame was disposed.
        SwingUtilities.invokeAndWait(() -> { });
    }

    @Test
    void eachObjectAddedToTheDocumentIsANodeOfTheRunners3dView(@TempDir Path dir) throws Exception {
        // Each test opens its own runner under its own home, so the documents never meet.
        AppContext3 runner = open(dir);
        List<EngineOptions> views = runner.getViews(ViewMode.VIEW3D);
        assertEquals(1, views.size());
        EngineOptions view = views.get(0);
        assertEquals(List.of(), drawn(view));

        ModelNode first = draw(runner, SphereObject.TYPE_ID, 400);
        assertEquals(List.of(first), drawn(view));
        // The second object lies left of the first yet is drawn after it: order follows adding,
        // not position.
        ModelNode second = draw(runner, SphereObject.TYPE_ID, 200);
        assertEquals(List.of(first, second), drawn(view));
        // the group is one branch of the view's scene, replaced as a whole
        assertSame(view.getCanvas().getRootGroup(), view.getObjectsGroup().getParent());

        close(runner);
    }

    @Test
    void aPlateThatTheViewsGestureAddsIsDrawnToo(@TempDir Path dir) throws Exception {
        AppContext3 runner = open(dir);
        EngineOptions view = runner.getViews(ViewMode.VIEW3D).get(0);
        ModelNode plate = draw(runner, Quadrilateral.TYPE_ID, 400);
        assertEquals(List.of(plate), drawn(view));
        close(runner);
    }
}
