package unnamed;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;

/**
 * An activity that follows the scrolling of the screen it hosts (ModalActivity moves its header).
 */
public interface ScrollHost {

    void attachScrollView(ObservableScrollView scrollable);

    /**
     * Called as the content scrolls, with its vertical offset.
     */
    void onContentScrolled(Object scrollable, int scrollY);
}
