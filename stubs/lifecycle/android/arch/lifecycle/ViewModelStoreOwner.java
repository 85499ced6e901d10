// Small stand-in for the android.arch.lifecycle class of the same name, written for this project.
package android.arch.lifecycle;

public interface ViewModelStoreOwner {

    ViewModelStore getViewModelStore();
}
