package unnamed;

import android.graphics.Rect;

/** A host for an OnFitSystemWindowsListener.  */
public interface FitSystemWindowsHost {
  /**
   * Registers the listener to call when fitSystemWindows runs.
   */
  void setOnFitSystemWindowsListener(OnFitSystemWindowsListener listener);

  /** A callback to be notified when fitSystemWindows is called. */
  interface OnFitSystemWindowsListener {
    /**
     * This method will be called when fitSystemWindows is called.
     *
     * @param insets The window insets causing the fitSystemWindows call
     */
    void onFitSystemWindows(Rect insets);
  }
}
