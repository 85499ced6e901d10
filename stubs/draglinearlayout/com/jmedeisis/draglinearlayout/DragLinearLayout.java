// Small stand-in for com.jmedeisis.draglinearlayout.DragLinearLayout (not served here), written for
// this project: a vertical LinearLayout whose rows are moved up or down by dragging their handle.
package com.jmedeisis.draglinearlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class DragLinearLayout extends LinearLayout {

    public DragLinearLayout(Context context) {
        this(context, null);
    }

    public DragLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Adds the row. Pressing its handle and moving the pointer past half of a neighbour's height
     * swaps the row with that neighbour, as often as the pointer goes on.
     */
    public void addDragView(final View child, View dragHandle) {
        addView(child);
        dragHandle.setOnTouchListener(new OnTouchListener() {
            float lastY;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    lastY = event.getRawY();
                    return true;
                }
                if (event.getActionMasked() != MotionEvent.ACTION_MOVE) {
                    return true;
                }
                float moved = event.getRawY() - lastY;
                int index = indexOfChild(child);
                while (moved < 0 && index > 0 && -moved > getChildAt(index - 1).getHeight() / 2f) {
                    int height = getChildAt(index - 1).getHeight();
                    moveTo(child, --index);
                    lastY -= height;
                    moved += height;
                }
                while (moved > 0 && index < getChildCount() - 1 && moved > getChildAt(index + 1).getHeight() / 2f) {
                    int height = getChildAt(index + 1).getHeight();
                    moveTo(child, ++index);
                    lastY += height;
                    moved -= height;
                }
                return true;
            }
        });
    }

    public void moveTo(View child, int index) {
        removeView(child);
        addView(child, index);
    }
}
