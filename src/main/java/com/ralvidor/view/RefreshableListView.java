package com.ralvidor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * ListView that asks its refresh listener for new content when it is pulled down at its top,
 * and its load-more listener once each time its last row comes into view.
 */
public class RefreshableListView extends ListView {

    public interface onListRefreshListener {
        void Refresh(RefreshableListView listView);
    }

    public interface onListLoadMoreListener {
        void LoadMore(RefreshableListView listView);
    }

    private onListRefreshListener refreshListener;
    private onListLoadMoreListener loadMoreListener;
    /** Y where a pull from the top began, or -1 while there is none. */
    private float pullStartY = -1;
    /** Row count at the last load-more request, so one end asks only once. */
    private int loadMoreCount = -1;

    public RefreshableListView(Context context) {
        super(context);
    }

    public RefreshableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnListRefreshListener(onListRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnListLoadMoreListener(onListLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pullStartY = isAtTop() ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                // A pull may also begin when scrolling back reaches the top.
                if (pullStartY < 0 && isAtTop()) {
                    pullStartY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (pullStartY >= 0 && isAtTop() && ev.getY() - pullStartY > pullDistance()
                        && refreshListener != null) {
                    refreshListener.Refresh(this);
                }
                pullStartY = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                pullStartY = -1;
                break;
        }
        return super.onTouchEvent(ev);
    }

    /** AbsListView calls this whenever the visible rows change. */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int count = getCount();
        if (loadMoreListener != null && count > 0 && count != loadMoreCount
                && getLastVisiblePosition() == count - 1) {
            loadMoreCount = count;
            loadMoreListener.LoadMore(this);
        }
    }

    private boolean isAtTop() {
        return getFirstVisiblePosition() == 0
                && (getChildCount() == 0 || getChildAt(0).getTop() >= getListPaddingTop());
    }

    private float pullDistance() {
        return 64 * getResources().getDisplayMetrics().density;
    }
}
