/*
 * Gives the pinned-section list the same refresh-on-pull behaviour as the plain refreshable list.
 * Each touch event passes through a ListPull bound to this view, and a reported pull-down calls
 * the listener's Refresh with this view.
 */
package com.ralvidor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import de.halfbit.pinnedsection.PinnedSectionListView;

/**
 * Pinned-section list (section rows stay pinned at the top) that asks its refresh listener for
 * new content when it is pulled down at its top.
 */
public class RefreshablePinedListView extends PinnedSectionListView {

    public interface onListRefreshListener {
        void Refresh(RefreshablePinedListView listView);
    }

    public interface onListLoadMoreListener {
        void LoadMore(RefreshablePinedListView listView);
    }

    private onListRefreshListener refreshListener;
    private final ListPull pull = new ListPull(this);

    public RefreshablePinedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnListRefreshListener(onListRefreshListener listener) {
        refreshListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The listener is checked after pulledDown, so ListPull sees every event even while no
        // listener is set.
        if (pull.pulledDown(ev) && refreshListener != null) {
            refreshListener.Refresh(this);
        }
        // The event always goes on to the pinned-section list afterwards, so its own scrolling
        // still gets the whole gesture whether or not a refresh fired.
        return super.onTouchEvent(ev);
    }
}
