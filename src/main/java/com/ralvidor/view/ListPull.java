/*
 * Touch tracker for a ListView: the owner feeds each MotionEvent to pulledDown, which records
 * where a downward drag from the top began and reports true once, on release, when the finger has
 * moved far enough.
 */
package com.ralvidor.view;

import android.view.MotionEvent;
import android.widget.ListView;

/**
 * What the refreshable lists share: tells a pull down at the top of the list.
 */
class ListPull {

    private final ListView list;
    /** Y where a pull from the top began, or -1 while there is none. */
    private float pullStartY = -1;

    ListPull(ListView list) {
        this.list = list;
    }

    /** Follows a touch; true when it ends a pull down from the top. */
    boolean pulledDown(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch that starts mid-list leaves no pull.
                pullStartY = isAtTop() ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                // A pull may also begin when scrolling back reaches the top.
                if (pullStartY < 0 && isAtTop()) {
                    pullStartY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                // The threshold is 64 dp in pixels, for example 128 px at density 2; the list must
                // still be at the top on release.
                boolean pulled = pullStartY >= 0 && isAtTop() && ev.getY() - pullStartY
                        > 64 * list.getResources().getDisplayMetrics().density;
                pullStartY = -1;
                return pulled;
            // A cancelled gesture resets without reporting a pull.
            case MotionEvent.ACTION_CANCEL:
                pullStartY = -1;
                break;
        }
        return false;
    }

    private boolean isAtTop() {
        // An empty list counts as at the top; otherwise the first row must sit at or below the top
        // padding, not partly scrolled out.
        return list.getFirstVisiblePosition() == 0
                && (list.getChildCount() == 0 || list.getChildAt(0).getTop() >= list.getListPaddingTop());
    }
}
