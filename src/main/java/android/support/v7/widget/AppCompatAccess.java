/*
 * Makes package-private appcompat widget helpers usable from other packages. The nested classes
 * sit in the same package, so they can subclass those helpers and override the members with public
 * access, each override only calling super. The tint manager wrapper and the hint helper forward
 * to the appcompat statics. The static getters read ActionBarContainer's package-private fields
 * directly at call time, so they give the container's current values rather than a copy.
 */
package android.support.v7.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * The package-private appcompat helpers that the library copies in package unnamed use, opened
 * under their own names, with only the members they call. Each one hands its work to the
 * appcompat class it names.
 */
public final class AppCompatAccess {

    /**
     * Only static members and nested classes are used, so no instance is made.
     */
    private AppCompatAccess() {
    }

    /** AppCompatSeekBarHelper (TintSeekBar). */
    public static class AppCompatSeekBarHelper extends android.support.v7.widget.AppCompatSeekBarHelper {
        public AppCompatSeekBarHelper(SeekBar view) {
            super(view);
        }

        /**
         * Each override below only widens the inherited member to public so callers in other
         * packages can reach it; removing one makes that member unreachable from there.
         */
        @Override
        public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
            super.loadFromAttributes(attrs, defStyleAttr);
        }

        @Override
        public void drawableStateChanged() {
            super.drawableStateChanged();
        }

        @Override
        public void jumpDrawablesToCurrentState() {
            super.jumpDrawablesToCurrentState();
        }

        @Override
        public void drawTickMarks(Canvas canvas) {
            super.drawTickMarks(canvas);
        }
    }

    /** AppCompatTextHelper (TintCheckedTextView). */
    public static class AppCompatTextHelper extends android.support.v7.widget.AppCompatTextHelper {
        public AppCompatTextHelper(TextView view) {
            super(view);
        }

        @Override
        public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
            super.loadFromAttributes(attrs, defStyleAttr);
        }

        @Override
        public void applyCompoundDrawablesTints() {
            super.applyCompoundDrawablesTints();
        }

        @Override
        public void onSetTextAppearance(Context context, int resId) {
            super.onSetTextAppearance(context, resId);
        }
    }

    /** AppCompatHintHelper (TintCheckedTextView). */
    public static final class AppCompatHintHelper {
        /**
         * A stateless forwarder: the appcompat result is returned as it is.
         */
        public static InputConnection onCreateInputConnection(InputConnection ic, EditorInfo outAttrs, View view) {
            return android.support.v7.widget.AppCompatHintHelper.onCreateInputConnection(ic, outAttrs, view);
        }
    }

    /** TintInfo (BackgroundTintHelper); its fields are public already. */
    public static class TintInfo extends android.support.v7.widget.TintInfo {
        /**
         * Takes no arguments, so callers can make fresh tint records; clear() is overridden only
         * to make it public.
         */
        public TintInfo() {
        }

        @Override
        public void clear() {
            super.clear();
        }
    }

    /** The tint members of AppCompatDrawableManager (BackgroundTintHelper). */
    public static final class AppCompatDrawableManager {
        /**
         * Holds nothing itself, and each call fetches the appcompat manager anew, so the shared
         * instance only mirrors the appcompat get() API.
         */
        private static final AppCompatDrawableManager INSTANCE = new AppCompatDrawableManager();

        public static AppCompatDrawableManager get() {
            return INSTANCE;
        }

        public ColorStateList getTintList(Context context, int resId) {
            return android.support.v7.widget.AppCompatDrawableManager.get().getTintList(context, resId);
        }

        /**
         * Accepts this file's TintInfo, which is a subclass of appcompat's, so it can be passed
         * straight through.
         */
        public static void tintDrawable(Drawable drawable, TintInfo tint, int[] state) {
            android.support.v7.widget.AppCompatDrawableManager.tintDrawable(drawable, tint, state);
        }
    }

    /** ActionBarContainer's background fields (ActionBarBackgroundDrawable), read when called. */
    public static boolean isSplit(ActionBarContainer container) {
        return container.mIsSplit;
    }

    public static boolean isStacked(ActionBarContainer container) {
        return container.mIsStacked;
    }

    public static Drawable getBackground(ActionBarContainer container) {
        return container.mBackground;
    }

    public static Drawable getSplitBackground(ActionBarContainer container) {
        return container.mSplitBackground;
    }

    public static Drawable getStackedBackground(ActionBarContainer container) {
        return container.mStackedBackground;
    }
}
