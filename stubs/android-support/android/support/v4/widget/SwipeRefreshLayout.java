// Stand-in for the Android support library (com.android.support, not served here): SwipeRefreshLayout,
// which wraps one child and calls its listener when pulled down while that child is at its top.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private final int touchSlop;
    private OnRefreshListener listener;
    private boolean refreshing;
    private boolean tracking;
    private float downY;

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return trackSwipe(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        trackSwipe(ev);
        return true;
    }

    // Returns true once the finger has moved down past the touch slop, taking the gesture from the child.
    private boolean trackSwipe(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                tracking = isEnabled() && !refreshing
                        && (getChildCount() == 0 || !getChildAt(0).canScrollVertically(-1));
                return false;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (tracking && ev.getY() - downY > touchSlop) {
                    tracking = false;
                    refreshing = true;
                    if (listener != null) {
                        listener.onRefresh();
                    }
                    return true;
                }
                return false;
            default:
                tracking = false;
                return false;
        }
    }
}
