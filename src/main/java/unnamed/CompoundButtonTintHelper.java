/*
 * Keeps a tint list and a tint mode for a compound button's button drawable and applies them to
 * it. Values come from setButtonTintList and setButtonTintMode, which store the value and apply it
 * at once, or from loadFromAttributes, which reads the drawable, tint and mode from styled
 * attributes. The has-flags record whether each value was ever set, so applyButtonTint changes the
 * drawable only after a setter has run. compensatePaddingWidth adds the drawable's width on API
 * levels below 17.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.widget.CompoundButtonCompat;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.DrawableUtils;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import rs.solrivan.R;

public class CompoundButtonTintHelper {
    public final CompoundButton button;
    public ColorStateList buttonTintList = null;
    public PorterDuff.Mode buttonTintMode = null;
    /**
     * Becomes true once a tint list is set, even a null one. This tells an explicit null apart
     * from no tint at all.
     */
    public boolean hasButtonTintList = false;
    public boolean hasButtonTintMode = false;

    public boolean skipApply;

    public CompoundButtonTintHelper(CompoundButton button) {
        this.button = button;
    }

    /**
     * Below API 17 the drawable's intrinsic width is added; from API 17 on the width comes back
     * unchanged. Example: a width of 40 with a 24-wide drawable gives 64 on API 16 and 40 on API
     * 17.
     */
    public int compensatePaddingWidth(int currentWidth) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Drawable buttonDrawable = CompoundButtonCompat.getButtonDrawable(this.button);
            if (buttonDrawable != null) {
                currentWidth += buttonDrawable.getIntrinsicWidth();
            }
        }

        return currentWidth;
    }

    public void applyButtonTint() {
        Drawable buttonDrawable = CompoundButtonCompat.getButtonDrawable(this.button);
        if (buttonDrawable != null && (this.hasButtonTintList || this.hasButtonTintMode)) {
            // The drawable is wrapped for tint support and then mutated, so the tint does not
            // spread to other drawables that share its constant state.
            buttonDrawable = DrawableCompat.wrap(buttonDrawable).mutate();
            if (this.hasButtonTintList) {
                DrawableCompat.setTintList(buttonDrawable, this.buttonTintList);
            }

            if (this.hasButtonTintMode) {
                DrawableCompat.setTintMode(buttonDrawable, this.buttonTintMode);
            }

            // Copying the button's current drawable state lets a stateful tint list pick the right
            // color without waiting for the next state change.
            if (buttonDrawable.isStateful()) {
                buttonDrawable.setState(this.button.getDrawableState());
            }

            // Putting the wrapped drawable back on the button is what makes the tint visible.
            this.button.setButtonDrawable(buttonDrawable);
        }
    }

    public void setButtonTintList(ColorStateList tint) {
        this.buttonTintList = tint;
        this.hasButtonTintList = true;
        this.applyButtonTint();
    }

    public void setButtonTintMode(PorterDuff.Mode tintMode) {
        this.buttonTintMode = tintMode;
        this.hasButtonTintMode = true;
        this.applyButtonTint();
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = this.button.getContext().obtainStyledAttributes(attrs, R.styleable.CompoundButton, defStyleAttr, 0);

        try {
            if (a.hasValue(R.styleable.CompoundButton_android_button)) {
                // A resource id of 0 means there is no drawable resource, so the button's current
                // drawable is kept.
                int id = a.getResourceId(R.styleable.CompoundButton_android_button, 0);
                if (id != 0) {
                    this.button.setButtonDrawable(AppCompatResources.getDrawable(this.button.getContext(), id));
                }
            }

            if (a.hasValue(R.styleable.CompoundButton_buttonTint)) {
                CompoundButtonCompat.setButtonTintList(this.button,
                        a.getColorStateList(R.styleable.CompoundButton_buttonTint));
            }

            if (a.hasValue(R.styleable.CompoundButton_buttonTintMode)) {
                // -1 is the fallback when the attribute holds no int. null is the mode given back
                // when the value cannot be parsed.
                CompoundButtonCompat.setButtonTintMode(this.button,
                        DrawableUtils.parseTintMode(a.getInt(R.styleable.CompoundButton_buttonTintMode, -1),
                                null));
            }
        } finally {
            // Recycling in finally releases the TypedArray even when a read throws.
            a.recycle();
        }
    }

    public ColorStateList getButtonTintList() {
        return this.buttonTintList;
    }

    public PorterDuff.Mode getButtonTintMode() {
        return this.buttonTintMode;
    }

    /**
     * Flips skipApply. Only the change from false to true applies the tint again.
     */
    public void toggleSkipApply() {
        if (this.skipApply) {
            this.skipApply = false;
        } else {
            this.skipApply = true;
            this.applyButtonTint();
        }
    }
}
