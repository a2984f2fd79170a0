// Stand-in for SwipeBackLayout: a swipe from the left edge, when enabled and inside the touch area, finishes the activity.
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Handles only the left edge and has no settling: the content follows the finger, and a release
 * past a third of the width finishes the activity at once, where the library also tracks right and
 * bottom edges, counts flings, and animates the content away.
 */
public class SwipeBackLayout extends FrameLayout {

    public static final int EDGE_LEFT = 1;

    private final int edgeSize;
    private final int touchSlop;
    private Activity activity;
    private boolean gestureEnabled = true;
    private int edges = EDGE_LEFT;
    private Rect touchArea;
    private boolean tracking;
    private boolean dragging;
    private float downX;

    public SwipeBackLayout(Context context) {
        super(context);
        edgeSize = (int) (20 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    // EDGE_LEFT or none.
    public void setEdgeTrackingEnabled(int edgeFlags) {
        edges = edgeFlags;
    }

    // Where a swipe may start, in this layout's coordinates; null: anywhere along the edge.
    public void setTouchArea(Rect area) {
        touchArea = area;
    }

    public void setEnableGesture(boolean enable) {
        gestureEnabled = enable;
    }

    // Moves the activity's content into this layout.
    public void attachToActivity(Activity owner) {
        activity = owner;
        ViewGroup content = (ViewGroup) owner.findViewById(android.R.id.content);
        while (content.getChildCount() > 0) {
            View child = content.getChildAt(0);
            content.removeViewAt(0);
            addView(child);
        }
        content.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return onSwipe(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        onSwipe(event);
        return tracking;
    }

    private boolean onSwipe(MotionEvent event) {
        float x = event.getX();
        float offset = x - downX;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                dragging = false;
                tracking = gestureEnabled && (edges & EDGE_LEFT) != 0 && x < edgeSize
                        && (touchArea == null || touchArea.contains((int) x, (int) event.getY()));
                break;
            case MotionEvent.ACTION_MOVE:
                if (tracking && offset > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    slide(Math.max(0, offset));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging && offset > getWidth() / 3f && activity != null) {
                    activity.finish();
                } else if (dragging) {
                    // Jumps back rather than settling as the library does.
                    slide(0);
                }
                tracking = false;
                dragging = false;
                break;
            default:
                break;
        }
        return dragging;
    }

    private void slide(float offset) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationX(offset);
        }
    }
}
