// Small stand-in for the android.arch.lifecycle class of the same name, written for this project.
package android.arch.lifecycle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ViewModelStore {

    private final HashMap<String, ViewModel> models = new HashMap<>();

    public ViewModelStore() {
    }

    final void put(String key, ViewModel model) {
        ViewModel old = models.put(key, model);
        if (old != null && old != model) {
            old.onCleared();
        }
    }

    final ViewModel get(String key) {
        return models.get(key);
    }

    /** Calls onCleared() on every stored model and forgets them all. */
    public final void clear() {
        List<ViewModel> old = new ArrayList<>(models.values());
        models.clear();
        for (ViewModel model : old) {
            model.onCleared();
        }
    }
}
