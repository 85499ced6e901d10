// Small stand-in for the android.arch.lifecycle class of the same name, written for this project.
package android.arch.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Feeds an activity's lifecycle callbacks into its {@link LifecycleRegistry}. Despite the
 * name this is not a fragment: it listens through the Application's
 * {@link Application.ActivityLifecycleCallbacks}, filtered to one activity.
 */
public class ReportFragment implements Application.ActivityLifecycleCallbacks {

    private final Activity activity;

    private ReportFragment(Activity activity) {
        this.activity = activity;
    }

    /**
     * Called from the activity's onCreate (after Activity.onCreate, so the "created" callback
     * has already gone by): sends ON_CREATE now and the later events as they happen. Does
     * nothing if the activity has no LifecycleRegistry or it has already left INITIALIZED.
     */
    public static void injectIfNeededIn(Activity activity) {
        LifecycleRegistry registry = registryOf(activity);
        Application application = activity.getApplication();
        if (registry == null || application == null
                || registry.getCurrentState() != Lifecycle.State.INITIALIZED) {
            return;
        }
        application.registerActivityLifecycleCallbacks(new ReportFragment(activity));
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    private static LifecycleRegistry registryOf(Activity activity) {
        if (activity instanceof LifecycleOwner) {
            Lifecycle lifecycle = ((LifecycleOwner) activity).getLifecycle();
            if (lifecycle instanceof LifecycleRegistry) {
                return (LifecycleRegistry) lifecycle;
            }
        }
        return null;
    }

    private void on(Activity a, Lifecycle.Event event) {
        LifecycleRegistry registry = a == activity ? registryOf(a) : null;
        if (registry != null) {
            registry.handleLifecycleEvent(event);
        }
    }

    @Override
    public void onActivityCreated(Activity a, Bundle savedInstanceState) {
        on(a, Lifecycle.Event.ON_CREATE);
    }

    @Override
    public void onActivityStarted(Activity a) {
        on(a, Lifecycle.Event.ON_START);
    }

    @Override
    public void onActivityResumed(Activity a) {
        on(a, Lifecycle.Event.ON_RESUME);
    }

    @Override
    public void onActivityPaused(Activity a) {
        on(a, Lifecycle.Event.ON_PAUSE);
    }

    @Override
    public void onActivityStopped(Activity a) {
        on(a, Lifecycle.Event.ON_STOP);
    }

    @Override
    public void onActivitySaveInstanceState(Activity a, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity a) {
        on(a, Lifecycle.Event.ON_DESTROY);
        if (a == activity) {
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        }
    }
}
