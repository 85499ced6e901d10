// Small stand-in for the android.arch.lifecycle class of the same name, written for this project.
package android.arch.lifecycle;

/** A {@link LiveData} whose value anyone may set. */
public class MutableLiveData<T> extends LiveData<T> {

    public MutableLiveData() {
    }

    @Override
    public void postValue(T value) {
        super.postValue(value);
    }

    @Override
    public void setValue(T value) {
        super.setValue(value);
    }
}
