/*
 * Shows the user's order records as a paged list, 15 rows per request. Pulling up loads the next
 * page, and swipe refresh or a tap on the empty/error layout restarts at page 1. All three go
 * through loadFirstData to getMyOrderList, whose callback fills orderDatas, the list that the
 * adapter built in initData draws from. currentPager is the shared page cursor: a response for any
 * other page is dropped, and a failed later page steps the cursor back. Tapping a row opens the
 * order detail screen with that Orders object.
 */
package com.callalin.flows.indexFragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.InjectView;

import com.callalin.flows.R;
import com.callalin.flows.activitys.MyOrderDetailActivity;
import com.callalin.flows.commons.base.BaseApplication;
import com.callalin.flows.commons.base.UIBaseFragment;
import com.callalin.flows.commons.commonAdapter.GodViewHolder;
import com.callalin.flows.commons.commonAdapter.ListViewAdapter;
import com.callalin.flows.commons.constants.UserInfo;
import com.callalin.flows.commons.entity.Orders;
import com.callalin.flows.commons.entity.PageList;
import com.callalin.flows.commons.net.HttpRequestModel;
import com.callalin.flows.commons.pullrefresh.PullToRefreshBase;
import com.callalin.flows.commons.pullrefresh.PullToRefreshListView;
import com.callalin.flows.commons.widgets.EmptyLayout;
import com.callalin.flows.commons.widgets.SwpipeListViewOnScrollListener;
import com.callalin.flows.tools.L;
import com.callalin.flows.tools.TDevice;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class RechargedRecordFragment  extends UIBaseFragment implements AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Static, so every instance sees the title of whichever instance last ran initView.
     */
    static String title = "";
    private View headerView;
    @InjectView(R.id.error_layout)
    EmptyLayout mEmptyLayout;
    private ListView productList;
    /**
     * Handed to the adapter and changed in place, so notifyDataSetChanged is enough to redraw.
     */
    private List<Orders> orderDatas = new ArrayList<Orders>();
    private SimpleDateFormat formatter;
    /**
     * One-based page number of the latest request; each response is compared with it to discard
     * stale pages.
     */
    private int currentPager = 1;


    /**
     * Create instances through this method: initView reads the title back from the arguments set
     * here.
     */
    public static RechargedRecordFragment getInstance(String title) {//返回对象实例
        RechargedRecordFragment sf = new RechargedRecordFragment();
        Bundle bundle = new Bundle();//创建bundle对象，用来传参
        bundle.putString("title", title);
        sf.setArguments(bundle);
        return sf;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_query_flows_layout;
    }

    @Override
    public void initView(View view) {
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.list_view_header_layout, null);
        refreshListView = (PullToRefreshListView) view.findViewById(R.id.productList);

        productList = refreshListView.getRefreshableView();
        productList.addHeaderView(headerView);
        productList.setVerticalScrollBarEnabled(false);
        productList.setOnItemClickListener(this);
        // Only pull-up loading is on, and reload is left to the SwipeRefreshLayout; this also
        // decides which branch closeUpdate takes.
        refreshListView.setPullLoadEnabled(true);
        refreshListView.setScrollLoadEnabled(false);
        refreshListView.setPullRefreshEnabled(false);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Advances the cursor before requesting, e.g. from 2 to 3; if page 3 fails,
                // onfailed moves it back to 2, so the next pull retries page 3.
                currentPager = currentPager + 1;
                loadFirstData(currentPager);
                setLastUpdateTime();
            }
        });

        swiperefreshlayout = (SwipeRefreshLayout) view.findViewById(R.id.swiperefreshlayout);
        swiperefreshlayout.setOnRefreshListener(this);
        swiperefreshlayout.setColorSchemeResources(
                R.color.swiperefresh_color1, R.color.swiperefresh_color2,
                R.color.swiperefresh_color3, R.color.swiperefresh_color4);
        title = getArguments().getString("title");
        formatter = new SimpleDateFormat("yyyy-MM-dd");

        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying from the error or empty view goes back to page 1, so the success
                // callback clears the old rows.
                currentPager = 1;
                loadFirstData(currentPager);
            }
        });
        loadFirstData(currentPager);
    }

    /**
     * No request is made when the user id text is empty; 15 is the page size.
     */
    private void loadFirstData(int currentPage) {
        String userId = String.valueOf(UserInfo.getUserId(getActivity()));
        L.e("==============currentPage========" +currentPage);
        if (!TextUtils.isEmpty(userId)) {
            getMyOrderList(userId, currentPage, 15);
        }
    }

    @Override
    public void initData() {
        adapter = new ListViewAdapter<Orders>(R.layout.query_flows_item_layout, orderDatas) {
            @Override
            protected void onBindData(GodViewHolder viewHolder, int position, Orders item) {
                viewHolder.setText(R.id.flowName, item.getProductName());
                viewHolder.setText(R.id.flowValue, item.getSize() + "MB");
                viewHolder.setText(R.id.flowPrice, item.getPayMoney() + "元");
                // Keeps only the text before the first space of the update time.
                viewHolder.setText(R.id.date, item.getGmtUpdate().split(" ")[0]);
                // Maps payStatus codes -1 through 9 to status labels; any other code sets no
                // status text.
                if (item.getPayStatus() == -1) {
                    viewHolder.setText(R.id.status, "取消订单");
                } else if (item.getPayStatus() == 0) {
                    viewHolder.setText(R.id.status, "待支付");
                } else if (item.getPayStatus() == 1) {
                    viewHolder.setText(R.id.status, "支付中");
                } else if (item.getPayStatus() == 2) {
                    viewHolder.setText(R.id.status, "支付成功");
                } else if (item.getPayStatus() == 3) {
                    viewHolder.setText(R.id.status, "支付失败");
                } else if (item.getPayStatus() == 4) {
                    viewHolder.setText(R.id.status, "退款中");
                } else if (item.getPayStatus() == 5) {
                    viewHolder.setText(R.id.status, "已退款");
                } else if (item.getPayStatus() == 6) {
                    viewHolder.setText(R.id.status, "退款失败");
                } else if (item.getPayStatus() == 7) {
                    viewHolder.setText(R.id.status, "充值成功");
                } else if (item.getPayStatus() == 8) {
                    viewHolder.setText(R.id.status, "充值失败");
                } else if (item.getPayStatus() == 9) {
                    viewHolder.setText(R.id.status, "充值中");
                }
            }
        };
        productList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        productList.setOnItemClickListener(this);
    }

    @Override
    public void onRefresh() {
        // Restarts at page 1; an in-flight later page is then dropped by the page check in
        // onsuccess.
        currentPager = 1;
        loadFirstData(currentPager);

    }

    private void getMyOrderList(String userId, final int currentPage, int pagesize) {
        // Offline shows the network error and hides the list, but the request below is made in
        // both branches, so its callbacks set the final view state.
        if (!TDevice.hasInternet()) {
            mEmptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);

            swiperefreshlayout.setVisibility(View.GONE);
            swiperefreshlayout.setRefreshing(false);
        } else {
            mEmptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            swiperefreshlayout.setVisibility(View.VISIBLE);
        }
        httpRequestModel.getOrdersList(userId, currentPage, pagesize, new HttpRequestModel.RequestClassCallback<PageList<Orders>>() {
            @Override
            public void onsuccess(PageList<Orders> ordersPageList) {
                // E.g. after pulling up to page 3 and then swiping, currentPager is 1; the late
                // page 3 response has currentPage 3 and is dropped before it touches the list.
                if (currentPage != currentPager) {
                    return;// 下拉刷新后才到的旧页
                }
                closeUpdate();
                if (currentPager == 1) {
                    orderDatas.clear();
                }
                if (ordersPageList != null && ordersPageList.getList() != null) {
                    orderDatas.addAll(ordersPageList.getList());
                } else {
                    BaseApplication.getInstance().showToast("获取数据异常");
                }

                // An empty page 1 hides the list and shows the no-data view. Any non-null list, or
                // any later page, hides the overlay. Only page 1 with a null response or list
                // falls to the network error view.
                if (ordersPageList != null && ordersPageList.getList() != null && currentPager == 1 && ordersPageList.getList().size() == 0) {
                    swiperefreshlayout.setVisibility(View.GONE);
                    mEmptyLayout.setErrorType(EmptyLayout.NODATA);
                } else if ((ordersPageList != null && ordersPageList.getList() != null) || currentPager != 1) {
                    mEmptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                } else {
                    mEmptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                }
                adapter.notifyDataSetChanged();
                // A new scroll listener wrapping the swipe layout is attached after each
                // successful load.
                SwpipeListViewOnScrollListener listener = new SwpipeListViewOnScrollListener(swiperefreshlayout, getActivity());
                refreshListView.setOnScrollListener(listener);
            }

            @Override
            public void onfailed(String errorCode, String msg) {
                // Rolls back only when the failed request is the latest one and for a page after
                // 1, e.g. a failed page 4 leaves currentPager at 3; a failed page 1 or a stale
                // page leaves it unchanged.
                if (currentPage > 1 && currentPage == currentPager) {
                    currentPager--;// 下次上拉重取这一页
                }
                BaseApplication.getInstance().showToast(msg);
                closeUpdate();
            }
        });
    }

    /**
     * Ends the active refresh indicator; with pull refresh disabled in initView, the pull-up
     * branch runs.
     */
    private void closeUpdate() {
        if (swiperefreshlayout != null) {
            swiperefreshlayout.setRefreshing(false);
        }

        if (refreshListView != null) {
            if (refreshListView.isPullRefreshEnabled()) {
                refreshListView.onPullDownRefreshComplete();
            } else if (refreshListView.isPullLoadEnabled()) {
                refreshListView.onPullUpRefreshComplete();
            }
        }
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        L.e("position=========" + position);
        // parent.getAdapter() is the header-wrapping adapter, so position counts the header row;
        // that row yields no Orders, and the null check skips it.
        Orders orders = (Orders) parent.getAdapter().getItem(position);
        if (orders != null) {
            Intent intent = new Intent(getActivity(), MyOrderDetailActivity.class);
            intent.putExtra("orders", orders);
            startActivity(intent);
        }
    }
}
