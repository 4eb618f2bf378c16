/*
 * Wraps a ListView in the pull container. The edge checks compare the first and last visible rows
 * against the list padding. The widget also acts as the list's scroll listener: it starts loading
 * when scrolling stops at the bottom and forwards every scroll event to a listener set through
 * setOnScrollListener.
 */
package com.callalin.flows.commons.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 包着ListView的下拉刷新、上拉加载控件，布局中用完整类名引用
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> implements AbsListView.OnScrollListener {

    private AbsListView.OnScrollListener mScrollListener;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        // This widget occupies the list's own scroll listener slot. Replacing it on the list
        // directly would stop auto-loading and forwarding.
        listView.setOnScrollListener(this);
        return listView;
    }

    /** 列表的滚动监听：列表自己的监听留给本控件，这里的监听由它转发 */
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        mScrollListener = listener;
    }

    @Override
    protected boolean isReadyForPullDown() {
        ListView listView = getRefreshableView();
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            // An empty or adapter-less list counts as being at both edges, so it can always be
            // pulled either way.
            return true;
        }
        if (listView.getFirstVisiblePosition() > 0) {
            return false;
        }
        View firstChild = listView.getChildAt(0);
        // Ready only when row 0 is visible and its top is not above the top padding, that is, when
        // the list is scrolled fully up.
        return firstChild == null || firstChild.getTop() >= listView.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullUp() {
        ListView listView = getRefreshableView();
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        // 最后一行已完整显示
        if (listView.getLastVisiblePosition() < listView.getCount() - 1) {
            return false;
        }
        View lastChild = listView.getChildAt(listView.getChildCount() - 1);
        return lastChild == null || lastChild.getBottom() <= listView.getHeight() - listView.getPaddingBottom();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Auto-loading needs scroll loading enabled, the list idle at the bottom and no load
        // already running; isPullLoadEnabled is not consulted.
        if (isScrollLoadEnabled() && scrollState == SCROLL_STATE_IDLE
                && !isPullLoading() && isReadyForPullUp()) {
            startLoading();
        }
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
