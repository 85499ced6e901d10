/*
 * Construction wraps the context, then builds the text helper, loads it from the attributes and
 * tints the compound drawables, and finally reads the single checkMark attribute. Later
 * drawable-state and text-appearance changes go through the helper again. The helper is a final
 * field assigned only after the superclass constructor returns, so any override called during that
 * constructor sees it as null; this is why those overrides check it. Input connections and
 * selection action-mode callbacks pass through compat helpers on their way to the superclass.
 */
package unnamed;

import android.content.Context;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.AppCompatAccess.AppCompatHintHelper;
import android.support.v7.widget.AppCompatAccess.AppCompatTextHelper;
import android.support.v7.widget.TintContextWrapper;
import android.support.v7.widget.TintTypedArray;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.CheckedTextView;

/**
 * A {@link CheckedTextView} that applies tinting through {@link AppCompatTextHelper} and loads its
 * check mark drawable through the compat helpers.
 */
public class TintCheckedTextView extends CheckedTextView {

    public final AppCompatTextHelper tintHelper;

    public static final int[] CHECK_MARK_ATTRS = {android.R.attr.checkMark};

    public TintCheckedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.checkedTextViewStyle);
    }

    public TintCheckedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(TintContextWrapper.wrap(context), attrs, defStyle);

        tintHelper = new AppCompatTextHelper(this);
        tintHelper.loadFromAttributes(attrs, defStyle);
        tintHelper.applyCompoundDrawablesTints();

        // Load the check mark drawable through the attribute wrapper
        TintTypedArray a = TintTypedArray.obtainStyledAttributes(getContext(), attrs, CHECK_MARK_ATTRS,
                defStyle, 0);
        // The single-entry CHECK_MARK_ATTRS array makes index 0 the checkMark value; recycle
        // releases the typed array once it has been read.
        setCheckMarkDrawable(a.getDrawable(0));
        a.recycle();
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        if (tintHelper != null) {
            tintHelper.applyCompoundDrawablesTints();
        }
    }

    @Override
    public void setCheckMarkDrawable(int resid) {
        // The resource id goes through AppCompatResources and then into the Drawable overload.
        setCheckMarkDrawable(AppCompatResources.getDrawable(getContext(), resid));
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        final InputConnection ic = super.onCreateInputConnection(outAttrs);
        // The connection from the superclass is returned after the hint helper has adjusted it and
        // the editor info.
        AppCompatHintHelper.onCreateInputConnection(ic, outAttrs, this);
        return ic;
    }

    @Override
    public void setCustomSelectionActionModeCallback(ActionMode.Callback actionModeCallback) {
        // The callback is wrapped by TextViewCompat before the superclass stores it.
        super.setCustomSelectionActionModeCallback(TextViewCompat.wrapCustomSelectionActionModeCallback(this, actionModeCallback));
    }

    @Override
    public void setTextAppearance(Context context, int resId) {
        super.setTextAppearance(context, resId);
        if (tintHelper != null) {
            tintHelper.onSetTextAppearance(context, resId);
        }
    }
}
