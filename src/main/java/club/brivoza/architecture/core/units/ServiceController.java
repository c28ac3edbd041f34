/*
 * Keeps at most one controller per ServiceController subclass in a static map; each is built
 * through Root and bound to the Application context. create looks up or builds the controller
 * under the map's lock and records the application for later on-demand creation. getInstance
 * creates a controller on first use with that stored application, then blocks until it has
 * started. getReference never creates or waits, and returns null until the controller has started.
 */
package club.brivoza.architecture.core.units;

import android.app.Application;
import android.content.Context;

import club.brivoza.architecture.android.tools.logger.L;
import club.brivoza.architecture.java.utils.Asserts;

import java.util.concurrent.ConcurrentHashMap;

public abstract class ServiceController extends RootController {

    private static final ConcurrentHashMap<Class<? extends ServiceController>, ServiceController> controllers = new ConcurrentHashMap<>();

    /**
     * This is the application getInstance uses to create controllers on demand; it is set by
     * setAppContext or by any create call, and must be set before getInstance has to create one.
     */
    private static Application application;

    public static void setAppContext(Application application){
        Asserts.notNull(application);
        ServiceController.application = application;
    }

    public static <T extends ServiceController> T create(Application application, Class<T> type, int priority){
        Asserts.notNull(application, type);
        ServiceController.application = application;
        synchronized (controllers) {
            T controller = (T) controllers.get(type);
            if (controller == null) {
                // Root.create returns only once the controller object exists, so the map never
                // receives null, though onStart may still be running.
                controller = Root.create(type, application, priority);
                controllers.put(type, controller);
            }
            return controller;
        }
    }

    public static <T extends ServiceController> T create(Application application, Class<T> type){
        Asserts.notNull(application, type);
        ServiceController.application = application;
        synchronized (controllers){
            T controller = (T)controllers.get(type);
            if (controller == null){
                controller = Root.create(type, application);
                controllers.put(type, controller);
            }
            return controller;
        }
    }

    @Override
    void attachContext(Context context) {
        Asserts.notNull(context);
        // Only an Application context is accepted; Root passes in the application given to create.
        Asserts.assignable(Application.class, context.getClass());
        super.attachContext(context);
    }

    protected static  <T extends ServiceController> T getInstance(Class<T> type, int priority){
        // Double-checked lookup: the lock-free get serves the common case, and the recheck under
        // the lock stops two threads from both creating a controller.
        T controller = (T)controllers.get(type);
        if (controller == null){
            synchronized (controllers){
                controller = (T)controllers.get(type);
                if (controller == null){
                    L.v("Create service on demand", type);
                    // create takes the same controllers lock again, which Java monitors allow,
                    // since they are reentrant.
                    controller = create(application, type, priority);
                }
            }
        }
        // Waiting happens after the lock is released, so other lookups are not held up while this
        // controller finishes onStart. On the controller's own thread the call returns at once.
        controller.waitUntilStarted();
        return controller ;
    }

    protected static <T extends  ServiceController> T getReference(Class<T> type){
        T controller = (T)controllers.get(type);
        if (controller != null && controller.isStarted()){
            return controller;
        } else {
            return null;
        }
    }

}
