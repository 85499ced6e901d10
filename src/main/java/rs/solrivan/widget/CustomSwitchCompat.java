/*
 * A SwitchCompat that can change its checked state from code without notifying the registered
 * listener. It keeps its own copy of the listener so setCheckedState can detach it, set the state
 * and attach it again.
 */
package rs.solrivan.widget;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.widget.CompoundButton;

public class CustomSwitchCompat extends SwitchCompat {

    /**
     * The last listener passed in, restored by setCheckedState.
     */
    public CompoundButton.OnCheckedChangeListener checkedChangeListener;

    public CustomSwitchCompat(Context context) {
        super(context);
    }

    public CustomSwitchCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSwitchCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCheckedState(boolean checked) {
        // Calling super directly skips the override, which would otherwise overwrite the stored
        // listener with null.
        super.setOnCheckedChangeListener(null);
        setChecked(checked);
        super.setOnCheckedChangeListener(checkedChangeListener);
    }

    @Override
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener checkedChangeListener) {
        this.checkedChangeListener = checkedChangeListener;
        super.setOnCheckedChangeListener(checkedChangeListener);
    }
}
