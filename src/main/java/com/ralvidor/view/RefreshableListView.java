/*
 * Lets a list ask for new content when the user pulls it. Every touch event first goes to a
 * ListPull bound to this list. When that reports a pull-down and a listener has been set, the
 * listener's Refresh runs before ListView handles the event as usual.
 */
package com.ralvidor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * ListView that asks its refresh listener for new content when it is pulled down at its top.
 */
public class RefreshableListView extends ListView {

    public interface onListRefreshListener {
        void Refresh(RefreshableListView listView);
    }

    public interface onListLoadMoreListener {
        void LoadMore(RefreshableListView listView);
    }

    private onListRefreshListener refreshListener;
    private final ListPull pull = new ListPull(this);

    public RefreshableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnListRefreshListener(onListRefreshListener listener) {
        refreshListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Refresh runs on every event for which pulledDown returns true. With no listener set, the
        // event still passes through ListPull but nothing is called.
        if (pull.pulledDown(ev) && refreshListener != null) {
            refreshListener.Refresh(this);
        }
        return super.onTouchEvent(ev);
    }
}
