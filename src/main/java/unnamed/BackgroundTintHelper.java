/*
 * Keeps a view's background tint in step with three tint sources and applies the winning one to
 * the current background drawable. loadFromAttributes reads the XML background, tint and mode, and
 * the onSetBackground hooks reset the resource id and default tint whenever the background
 * changes. The support setters record an explicit tint. Every path ends in applyBackgroundTint. It
 * first tries the tint stored through ViewCompat when shouldApplyFrameworkTint allows, then the
 * explicit tint, then the default tint looked up from the drawable manager for the background
 * resource.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.AppCompatAccess.AppCompatDrawableManager;
import android.support.v7.widget.AppCompatAccess.TintInfo;
import android.support.v7.widget.DrawableUtils;
import android.support.v7.widget.TintTypedArray;
import android.util.AttributeSet;
import android.view.View;

import rs.solrivan.R;

public class BackgroundTintHelper {
    public final View view;
    public final AppCompatDrawableManager resourceManager;
    /**
     * -1 means no background resource is known, as after a drawable is set directly.
     */
    public int backgroundResId = -1;
    /**
     * Default tint the drawable manager supplies for backgroundResId; null when it has none.
     */
    public TintInfo internalTintInfo;
    /**
     * Tint set through the support setters; it outranks the internal tint in applyBackgroundTint.
     */
    public TintInfo backgroundTintInfo;
    /**
     * Scratch holder reused by applyFrameworkTint, cleared and refilled on each call so no stale
     * list or mode carries over.
     */
    public TintInfo drawableTintInfo;

    public BackgroundTintHelper(View view) {
        this.view = view;
        this.resourceManager = AppCompatDrawableManager.get();
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        TintTypedArray a = TintTypedArray.obtainStyledAttributes(this.view.getContext(), attrs, R.styleable.ViewBackgroundHelper, defStyleAttr, 0);
        try {
            if (a.hasValue(R.styleable.ViewBackgroundHelper_android_background)) {
                this.backgroundResId = a.getResourceId(R.styleable.ViewBackgroundHelper_android_background, -1);
                // Null when the drawable manager has no default tint for this resource, which
                // leaves internalTintInfo unset.
                ColorStateList tint = this.resourceManager.getTintList(this.view.getContext(), this.backgroundResId);
                if (tint != null) {
                    this.setInternalBackgroundTint(tint);
                }
            }

            if (a.hasValue(R.styleable.ViewBackgroundHelper_backgroundTint)) {
                ViewCompat.setBackgroundTintList(this.view, a.getColorStateList(R.styleable.ViewBackgroundHelper_backgroundTint));
            }

            if (a.hasValue(R.styleable.ViewBackgroundHelper_backgroundTintMode)) {
                // Uses -1 when the attribute value is absent, with null as the fallback mode.
                ViewCompat.setBackgroundTintMode(this.view, DrawableUtils.parseTintMode(a.getInt(R.styleable.ViewBackgroundHelper_backgroundTintMode, -1), null));
            }
        } finally {
            // Recycled in finally so the typed array is released even if reading an attribute
            // throws.
            a.recycle();
        }

    }

    public void onSetBackgroundResource(int resId) {
        this.backgroundResId = resId;
        // With no resource manager the internal tint is cleared instead of looked up.
        this.setInternalBackgroundTint(this.resourceManager != null ? this.resourceManager.getTintList(this.view.getContext(), resId) : null);
        this.applyBackgroundTint();
    }

    public void onSetBackgroundDrawable(Drawable background) {
        this.backgroundResId = -1;
        // A drawable set directly has no resource id, so there is no default tint to look up.
        this.setInternalBackgroundTint(null);
        this.applyBackgroundTint();
    }

    public void setSupportBackgroundTintList(ColorStateList tint) {
        if (this.backgroundTintInfo == null) {
            this.backgroundTintInfo = new TintInfo();
        }

        // mHasTintList is set even when tint is null, so an explicit null is still recorded as the
        // chosen tint list.
        this.backgroundTintInfo.mTintList = tint;
        this.backgroundTintInfo.mHasTintList = true;
        this.applyBackgroundTint();
    }

    public ColorStateList getSupportBackgroundTintList() {
        return this.backgroundTintInfo != null ? this.backgroundTintInfo.mTintList : null;
    }

    public void setSupportBackgroundTintMode(PorterDuff.Mode tintMode) {
        if (this.backgroundTintInfo == null) {
            this.backgroundTintInfo = new TintInfo();
        }

        this.backgroundTintInfo.mTintMode = tintMode;
        this.backgroundTintInfo.mHasTintMode = true;
        this.applyBackgroundTint();
    }

    public PorterDuff.Mode getSupportBackgroundTintMode() {
        return this.backgroundTintInfo != null ? this.backgroundTintInfo.mTintMode : null;
    }

    public void applyBackgroundTint() {
        Drawable background = this.view.getBackground();
        if (background != null) {
            // If the framework path tinted the drawable, the support tints are skipped; otherwise
            // control falls through to them.
            if (this.shouldApplyFrameworkTint() && this.applyFrameworkTint(background)) {
                return;
            }

            if (this.backgroundTintInfo != null) {
                AppCompatDrawableManager.tintDrawable(background, this.backgroundTintInfo, this.view.getDrawableState());
            } else if (this.internalTintInfo != null) {
                AppCompatDrawableManager.tintDrawable(background, this.internalTintInfo, this.view.getDrawableState());
            }
        }

    }

    public final boolean applyFrameworkTint(Drawable background) {
        if (this.drawableTintInfo == null) {
            this.drawableTintInfo = new TintInfo();
        }

        TintInfo info = this.drawableTintInfo;
        info.clear();
        ColorStateList tintList = ViewCompat.getBackgroundTintList(this.view);
        if (tintList != null) {
            info.mHasTintList = true;
            info.mTintList = tintList;
        }

        PorterDuff.Mode mode = ViewCompat.getBackgroundTintMode(this.view);
        if (mode != null) {
            info.mHasTintMode = true;
            info.mTintMode = mode;
        }

        // Nothing is stored through ViewCompat, so this returns false and lets applyBackgroundTint
        // use the support tints.
        if (!info.mHasTintList && !info.mHasTintMode) {
            return false;
        }

        AppCompatDrawableManager.tintDrawable(background, info, this.view.getDrawableState());
        return true;
    }

    public final boolean shouldApplyFrameworkTint() {
        int sdk = android.os.Build.VERSION.SDK_INT;
        // For example, SDK 23 returns true only with an internal tint, SDK 21 always returns true,
        // and SDK 19 always returns false.
        if (sdk > 21) {
            return this.internalTintInfo != null;
        } else {
            return sdk == 21;
        }
    }

    public void setInternalBackgroundTint(ColorStateList tint) {
        if (tint != null) {
            if (this.internalTintInfo == null) {
                this.internalTintInfo = new TintInfo();
            }

            this.internalTintInfo.mTintList = tint;
            this.internalTintInfo.mHasTintList = true;
        } else {
            // Dropping the holder makes applyBackgroundTint skip the internal branch.
            this.internalTintInfo = null;
        }

        this.applyBackgroundTint();
    }
}
