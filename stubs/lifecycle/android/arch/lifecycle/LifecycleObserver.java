// Small stand-in for the android.arch.lifecycle class of the same name, written for this project.
package android.arch.lifecycle;

/** Marker interface for objects that watch a {@link Lifecycle}. */
public interface LifecycleObserver {
}
