/*
 * Watches touches on one view and, once a drag leaves the view's bounds plus slop, shows a popup
 * menu and forwards the rest of the gesture to it. A down event posts two delayed runnables: one
 * stops the parent intercepting after the tap timeout, the other triggers the long press. Leaving
 * the bounds, lifting or cancelling removes them. onTouch switches on popupShown: before the popup
 * opens it runs handleTouch then showPopup, and afterwards it forwards each event until the popup
 * stops handling them, then dismisses it. Subclasses supply the popup and how to show it.
 */
package unnamed;

import android.os.SystemClock;
import android.support.v7.view.menu.ShowableListMenu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

/**
 * Touch listener that cancels touches if they leave the view and forwards touches to a popup after
 * a long press.
 */
public abstract class LongPressTouchListener implements View.OnTouchListener, View.OnAttachStateChangeListener {

    private final View view;

    /**
     * Halfway between the tap timeout and the long-press timeout, so timeouts of 100 and 500 ms
     * give 300 ms.
     */
    private final int holdDelay;

    /**
     * Scratch buffer shared by both offset methods and overwritten on each call.
     */
    private final int[] screenLocation = new int[2];

    private final float touchSlop;

    private final int tapTimeout;

    private Runnable disallowInterceptRunnable;

    private Runnable longPressRunnable;

    private boolean popupShown;

    /**
     * Pointer that started the gesture; moves and forwarded events follow this finger, and it is
     * -1 after detach.
     */
    private int pointerId;

    public LongPressTouchListener(View view) {
        this.view = view;
        // Registers itself for attach changes so that detaching can reset its state.
        view.setLongClickable(true);
        view.addOnAttachStateChangeListener(this);

        ViewConfiguration viewConfig = ViewConfiguration.get(view.getContext());
        touchSlop = viewConfig.getScaledTouchSlop();
        tapTimeout = ViewConfiguration.getTapTimeout();
        holdDelay = (tapTimeout + ViewConfiguration.getLongPressTimeout()) / 2;
    }

    public abstract ShowableListMenu getPopup();

    public abstract boolean showPopup();

    /**
     * Adds the view's screen position to the event, turning view-local coordinates into screen
     * coordinates; always returns true.
     */
    public final boolean offsetToScreen(View view, MotionEvent event) {
        int[] screenLocation = this.screenLocation;
        view.getLocationOnScreen(screenLocation);
        event.offsetLocation(screenLocation[0], screenLocation[1]);
        return true;
    }

    public final boolean offsetFromScreen(View view, MotionEvent event) {
        int[] screenLocation = this.screenLocation;
        view.getLocationOnScreen(screenLocation);
        event.offsetLocation(-screenLocation[0], -screenLocation[1]);
        return true;
    }

    /**
     * Returns true only when the tracked pointer moves outside the bounds plus touchSlop, which is
     * the signal onTouch uses to open the popup; a disabled view is ignored.
     */
    public final boolean handleTouch(MotionEvent event) {
        View view = this.view;
        if (!view.isEnabled()) {
            return false;
        }
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                pointerId = event.getPointerId(0);
                if (disallowInterceptRunnable == null) {
                    disallowInterceptRunnable = new DisallowInterceptRunnable();
                }
                view.postDelayed(disallowInterceptRunnable, tapTimeout);
                if (longPressRunnable == null) {
                    longPressRunnable = new LongPressRunnable();
                }
                view.postDelayed(longPressRunnable, holdDelay);
                break;
            case MotionEvent.ACTION_MOVE:
                int pointerIndex = event.findPointerIndex(pointerId);
                // The tracked pointer is not in this event, so its position can't be checked.
                if (pointerIndex < 0) {
                    // Bad touch id?
                    break;
                }
                boolean withinBounds =
                        isWithinBounds(view, event.getX(pointerIndex), event.getY(pointerIndex), touchSlop);
                if (!withinBounds) {
                    // Leaving the view ends the pending long press, and the parent is stopped from
                    // taking over the rest of the gesture.
                    cancelPending();
                    ViewParent parent = view.getParent();
                    parent.requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                cancelPending();
                break;
        }
        return false;
    }

    public final boolean forwardToPopup(MotionEvent event) {
        View view = this.view;
        ShowableListMenu popup = getPopup();
        if (popup == null || !popup.isShowing()) {
            return false;
        }

        // The popup's list view must be a TouchablePopupView, or this cast throws.
        TouchablePopupView popupView = (TouchablePopupView) popup.getListView();
        if (popupView == null || !popupView.isShown()) {
            return false;
        }

        // Work on a copy of the touch event.
        MotionEvent copiedEvent = MotionEvent.obtainNoHistory(event);

        // The two offsets map the copy from this view's coordinates to screen coordinates and then
        // into the popup view's coordinates.
        offsetToScreen(view, copiedEvent);
        offsetFromScreen(popupView, copiedEvent);

        boolean handled = popupView.onForwardedEvent(copiedEvent, pointerId);
        copiedEvent.recycle();

        // Up or cancel ends the gesture, so false is returned even when the popup handled it,
        // which makes onTouch dismiss the popup and stop forwarding.
        return handled && (event.getActionMasked() != MotionEvent.ACTION_UP
                && event.getActionMasked() != MotionEvent.ACTION_CANCEL);
    }

    /**
     * Always returns true, so in onTouch !dismissPopup() is false and handled ends up equal to the
     * forwarding result.
     */
    public boolean dismissPopup() {
        ShowableListMenu popup = getPopup();
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        return true;
    }

    /**
     * Called when a long press occurs.
     */
    public void onLongPress() {
        cancelPending();

        View view = this.view;
        if (!view.isEnabled() || view.isLongClickable()) {
            return;
        }
        if (!showPopup()) {
            return;
        }

        view.getParent().requestDisallowInterceptTouchEvent(true);

        long time = SystemClock.uptimeMillis();
        // A synthetic cancel clears the view's own pressed state now that the popup owns the
        // gesture.
        MotionEvent cancelEvent = MotionEvent.obtain(time, time, MotionEvent.ACTION_CANCEL, 0, 0, 0);
        view.onTouchEvent(cancelEvent);
        cancelEvent.recycle();

        popupShown = true;
    }

    /**
     * Cancels any pending long press callbacks.
     */
    public final void cancelPending() {
        if (longPressRunnable != null) {
            view.removeCallbacks(longPressRunnable);
        }
        if (disallowInterceptRunnable != null) {
            view.removeCallbacks(disallowInterceptRunnable);
        }
    }

    /**
     * @return {@code true} if {@code (x,y)} coordinates are within the view's bounds, taking into
     * account a supplied slop area
     */
    public static boolean isWithinBounds(View view, float x, float y, float inslop) {
        // Coordinates are view-local: a width of 100 with slop 8 accepts x from -8 up to, but not
        // including, 108.
        return x >= -inslop
                && y >= -inslop
                && x < ((view.getRight() - view.getLeft()) + inslop)
                && y < ((view.getBottom() - view.getTop()) + inslop);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Captured before popupShown is overwritten, so the event that ends forwarding is still
        // reported as consumed.
        boolean wasPopupShown = popupShown;
        boolean handled;

        if (wasPopupShown) {
            // dismissPopup runs only when forwarding returns false, and handled is then false.
            handled = forwardToPopup(event) || !dismissPopup();
        } else {
            handled = handleTouch(event) && showPopup();
            if (handled) {
                // Cancel the view's own touch handling now that the popup takes over.
                long time = SystemClock.uptimeMillis();
                MotionEvent cancelEvent = MotionEvent.obtain(time, time, MotionEvent.ACTION_CANCEL, 0, 0, 0);
                this.view.onTouchEvent(cancelEvent);
                cancelEvent.recycle();
            }
        }

        // Remember whether events are still forwarded to the popup.
        popupShown = handled;

        return handled || wasPopupShown;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        /* Do nothing. */
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // Detaching ends any forwarding and forgets the pointer.
        popupShown = false;
        pointerId = -1;

        if (disallowInterceptRunnable != null) {
            view.removeCallbacks(disallowInterceptRunnable);
        }
    }

    /**
     * Posted for the tap timeout after a down, so it runs once the touch has lasted longer than a
     * tap.
     */
    public class DisallowInterceptRunnable implements Runnable {
        @Override
        public void run() {
            final ViewParent parent = view.getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
    }

    public class LongPressRunnable implements Runnable {
        @Override
        public void run() {
            onLongPress();
        }
    }
}
