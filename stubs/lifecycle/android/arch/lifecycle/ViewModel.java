// Small stand-in for the android.arch.lifecycle class of the same name, written for this project.
package android.arch.lifecycle;

public abstract class ViewModel {

    public ViewModel() {
    }

    /** Called by {@link ViewModelStore#clear()} when the model is no longer needed. */
    protected void onCleared() {
    }
}
