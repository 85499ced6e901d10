package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * A popup's list that takes touch events forwarded from the view that opened it.
 */
public abstract class TouchablePopupView extends ListView {

    public TouchablePopupView(Context context) {
        super(context);
    }

    /**
     * activePointerId names the pointer of the gesture being forwarded.
     */
    public abstract boolean onForwardedEvent(MotionEvent event, int activePointerId);
}
