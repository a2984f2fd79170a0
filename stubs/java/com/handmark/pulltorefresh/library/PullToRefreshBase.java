// Stand-in for Android-PullToRefresh's PullToRefreshBase: a pull down from the top past a threshold refreshes.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows the header by resizing it at once, with no scrolling or animation, and needs a fixed 64 dp
 * pull, where the library scrolls the view and uses the header's own size as the threshold.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    private final TextView header;
    private final T refreshableView;
    private final int threshold;
    private final int touchSlop;
    private String pullLabel = "";
    private String releaseLabel = "";
    private String refreshingLabel = "";
    private OnRefreshListener<T> listener;
    private boolean refreshing;
    private boolean pulling;
    private float downY;
    private int pulled;

    private final ILoadingLayout labels = new ILoadingLayout() {
        @Override
        public void setLoadingDrawable(Drawable loadingDrawable) {
            // Only sets an icon beside the label; the library's loading layout shows the icon as
            // its own image and animates it while pulling and refreshing.
            header.setCompoundDrawablesWithIntrinsicBounds(loadingDrawable, null, null, null);
        }

        @Override
        public void setPullLabel(String label) {
            pullLabel = label;
        }

        @Override
        public void setRefreshingLabel(String label) {
            refreshingLabel = label;
        }

        @Override
        public void setReleaseLabel(String label) {
            releaseLabel = label;
        }
    };

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        refreshableView = createRefreshableView(context);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        threshold = (int) (64 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Gets no AttributeSet, unlike the library's createRefreshableView(Context, AttributeSet).
     */
    protected abstract T createRefreshableView(Context context);

    // Children declared inside the tag in a layout go into the refreshable view.
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (refreshableView instanceof ViewGroup && child != refreshableView) {
            ((ViewGroup) refreshableView).addView(child, params);
        } else {
            super.addView(child, index, params);
        }
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final ILoadingLayout getLoadingLayoutProxy() {
        return labels;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> refreshListener) {
        listener = refreshListener;
    }

    public final void onRefreshComplete() {
        refreshing = false;
        // Drops the header at once, where the library scrolls it back smoothly.
        showHeader(0, pullLabel);
    }

    // Set-up calls of the library's fork made before the labels; the stand-in already pulls from the top only.
    public final void q() {
    }

    public final void r() {
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return onPull(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        onPull(event);
        return true;
    }

    // Follows a downward drag that starts with the refreshable view at its top; true while pulling.
    private boolean onPull(MotionEvent event) {
        float dy = event.getY() - downY - touchSlop;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!pulling && !refreshing && dy > 0 && !refreshableView.canScrollVertically(-1)) {
                    pulling = true;
                }
                if (pulling) {
                    pulled = Math.max(0, (int) dy / 2);
                    showHeader(pulled, pulled >= threshold ? releaseLabel : pullLabel);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    if (pulled >= threshold) {
                        refreshing = true;
                        showHeader(threshold, refreshingLabel);
                        if (listener != null) {
                            listener.onRefresh(this);
                        }
                    } else {
                        showHeader(0, pullLabel);
                    }
                }
                break;
            default:
                break;
        }
        return pulling;
    }

    private void showHeader(int height, String label) {
        header.setText(label);
        ViewGroup.LayoutParams params = header.getLayoutParams();
        params.height = height;
        header.setLayoutParams(params);
    }
}
