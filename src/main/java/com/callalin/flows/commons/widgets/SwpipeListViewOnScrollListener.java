/*
 * Enables the SwipeRefreshLayout pull-down only while the list shows its first row with that row's
 * top not above the top padding. The check is repeated on every scroll callback.
 */
package com.callalin.flows.commons.widgets;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;

/**
 * 列表滚到顶部时才允许SwipeRefreshLayout下拉刷新
 */
public class SwpipeListViewOnScrollListener implements AbsListView.OnScrollListener {

    private SwipeRefreshLayout mSwipeView;

    public SwpipeListViewOnScrollListener(SwipeRefreshLayout swipeView, Context context) {
        mSwipeView = swipeView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        View firstView = view.getChildAt(0);
        // An empty list has no child and counts as being at the top, so refresh stays possible.
        boolean atTop = firstVisibleItem == 0 && (firstView == null || firstView.getTop() >= view.getPaddingTop());
        mSwipeView.setEnabled(atTop);
    }
}
