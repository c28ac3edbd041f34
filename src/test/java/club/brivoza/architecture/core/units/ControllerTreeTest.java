/*
 * Robolectric tests of the controller tree and its services. They check that finish runs the
 * result callback once and then the finish and destroy hooks of the node and its children, and
 * that work sent after finish is dropped. They also check that shared objects are searched from a
 * node outward, and that each ServiceController subclass gets its own instance, started before it
 * is handed out.
 */
package club.brivoza.architecture.core.units;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;



import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

import club.brivoza.learn.words.Host;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ControllerTreeTest {

    @Rule
    public final Host host = new Host();

    /**
     * Records callbacks and hooks in the order they run, and each test compares it with the
     * expected sequence.
     */
    private final List<String> log = new ArrayList<>();

    /**
     * A controller that logs its result, finish and destroy under its name, and exposes share and
     * getShared to the tests.
     */
    private class Node extends Controller<Integer> {
        private final String name;

        Node(Controller parent, String name) {
            super(parent, new Callback<Integer>() {
                @Override
                protected void handle(Integer value) {
                    log.add(name + " result " + value);
                }
            });
            this.name = name;
        }

        @Override
        protected void onFinish() {
            log.add(name + " finish");
        }

        @Override
        protected void onDestroy() {
            log.add(name + " destroy");
        }

        void offer(Object object) {
            share(object);
        }

        <T> T find(Class<T> type) {
            return getShared(type);
        }
    }

    @Test
    public void finishCallsTheCallbackOnceThenFinishesTheChildren() {
        Node parent = new Node(null, "parent");
        new Node(parent, "first");
        new Node(parent, "second");

        parent.finish(7);
        // The second finish changes nothing: only result 7 appears in the log.
        parent.finish(8);

        // First the parent's callback, finish and destroy, then the children from the last one
        // added back to the first.
        assertEquals(List.of("parent result 7", "parent finish", "parent destroy",
                "second finish", "second destroy", "first finish", "first destroy"), log);
    }

    @Test
    public void workSentAfterFinishIsDropped() {
        Node node = new Node(null, "node");
        node.execute(() -> log.add("before"));
        node.finish(null);
        // Neither execute nor addToQueue leaves any trace after finish.
        node.execute(() -> log.add("after"));
        node.addToQueue(() -> log.add("queued"));

        // "before" comes ahead of the finish entries, so work sent before finish has already run.
        assertEquals(List.of("before", "node result null", "node finish", "node destroy"), log);
    }

    @Test
    public void sharedObjectsAreFoundInnermostFirst() {
        Node root = new Node(null, "root");
        Node child = new Node(root, "child");
        Node sibling = new Node(root, "sibling");
        root.offer("outer");
        root.offer(1);
        child.offer("inner");

        assertEquals("inner", child.find(String.class));
        // A lookup by supertype matches, so the root's Integer 1 is found for Number.
        assertEquals(Integer.valueOf(1), child.find(Number.class));
        // The sibling cannot see the child's share and falls back to the root's.
        assertEquals("outer", sibling.find(String.class));
        // A type shared by no node gives null.
        assertEquals(null, root.find(Double.class));
    }

    public static class SlowService extends ServiceController {
        volatile boolean startDone;

        @Override
        protected void onStart() {
            try {
                // The slow start lets the test check that get waits for onStart to finish before
                // returning.
                Thread.sleep(200);
            } catch (InterruptedException ignored) {
            }
            startDone = true;
        }

        static SlowService get() {
            return getInstance(SlowService.class, Thread.NORM_PRIORITY);
        }
    }

    public static class OtherService extends ServiceController {
        @Override
        protected void onStart() {
        }

        static OtherService get() {
            return getInstance(OtherService.class, Thread.NORM_PRIORITY);
        }
    }

    @Test
    public void aServiceIsOnePerClassAndReadyWhenHandedOut() {
        // Services are created with the app context, so it has to be set first.
        ServiceController.setAppContext(RuntimeEnvironment.getApplication());

        SlowService service = SlowService.get();

        assertTrue(service.startDone);
        assertSame(service, SlowService.get());
        // A different subclass gets a separate instance.
        assertNotSame(service, (ServiceController) OtherService.get());
    }
}
