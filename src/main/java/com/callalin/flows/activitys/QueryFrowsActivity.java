/*
 * Lists the user's orders page by page, 15 per request, and opens MyOrderDetailActivity for a
 * tapped order. initView wires the views and requests page 1, initData builds the adapter over
 * orderDatas, and getMyOrderList fetches a page whose callback clears or appends orderDatas and
 * sets the empty-layout state. currentPager is the shared page counter: a swipe refresh or
 * empty-layout tap resets it to 1, a pull-up raises it by one, and a successful response is
 * applied only while its page still equals it.
 */
package com.callalin.flows.activitys;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.InjectView;

import com.callalin.flows.R;
import com.callalin.flows.commons.base.BaseApplication;
import com.callalin.flows.commons.base.UIBaseActivity;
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
import com.callalin.flows.tools.CommonTopView;
import com.callalin.flows.tools.TDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询流量界面
 */
public class QueryFrowsActivity extends UIBaseActivity implements AdapterView.OnItemClickListener {
    @InjectView(R.id.topBar)
    CommonTopView topBar;
    @InjectView(R.id.error_layout)
    EmptyLayout mEmptyLayout;
    @InjectView(R.id.productList)
    PullToRefreshListView refreshListView;

    private ListView productList;
    private View headerView;
    /**
     * One-based number of the page last asked for; onsuccess ignores responses for any other page.
     */
    private int currentPager = 1;
    /**
     * Backing list shared with the adapter; only the success callback clears or extends it.
     */
    private List<Orders> orderDatas = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_query_flows_layout;
    }

    @Override
    public void initView() {
        topBar.setLeftIconEnable(true);
        topBar.setCenterTextViewEnable(true, "充值记录");
        headerView = LayoutInflater.from(this).inflate(R.layout.list_view_header_layout, null);
        productList = refreshListView.getRefreshableView();
        super.refreshListView = refreshListView;// setLastUpdateTime 用的是基类的字段
        // With a header the ListView wraps the adapter, so position 0 is the header row and
        // onItemClick receives null for it.
        productList.addHeaderView(headerView);
        productList.setVerticalScrollBarEnabled(false);
        productList.setOnItemClickListener(this);

        // Only pull-up paging is on; pull-down refresh goes through the swipe layout, and with
        // pull refresh off closeUpdate finishes the pull-up footer.
        refreshListView.setPullLoadEnabled(true);
        refreshListView.setScrollLoadEnabled(false);
        // 设置下拉无效
        refreshListView.setPullRefreshEnabled(false);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The counter is advanced before the request, because the callback reads
                // currentPager to choose between clear and append. A failure takes it back.
                currentPager = currentPager + 1;
                loadFirstData(currentPager);
                setLastUpdateTime();
            }
        });

        // 刷新
        swiperefreshlayout = (SwipeRefreshLayout) findViewById(R.id.swiperefreshlayout);
        swiperefreshlayout.setOnRefreshListener(this);
        swiperefreshlayout.setColorSchemeResources(R.color.swiperefresh_color1,
                R.color.swiperefresh_color2, R.color.swiperefresh_color3,
                R.color.swiperefresh_color4);

        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPager = 1;
                loadFirstData(currentPager);
            }

        });
        loadFirstData(currentPager);
    }

    /**
     * 加载数据
     *
     * @param currentPage
     */
    private void loadFirstData(int currentPage) {
        String userId = String.valueOf(UserInfo.getUserId(this));
        if (!TextUtils.isEmpty(userId)) {
            getMyOrderList(userId, currentPage);
        }
    }

    @Override
    public void initData() {
        // Rows are read from orderDatas itself, so a page shows up only after the list is changed
        // and notifyDataSetChanged is called.
        adapter = new ListViewAdapter<Orders>(R.layout.query_flows_item_layout, orderDatas) {
            @Override
            protected void onBindData(GodViewHolder viewHolder, int position, Orders item) {
                viewHolder.setText(R.id.flowName, item.getProductName());
                viewHolder.setText(R.id.flowValue, item.getSize() + "MB");
                viewHolder.setText(R.id.flowPrice, item.getPayMoney() + "元");
                // Only the text before the first space is shown; a value without a space is shown
                // whole.
                viewHolder.setText(R.id.date, item.getGmtUpdate().split(" ")[0]);
                // Each pay status from -1 to 9 maps to one label, e.g. 2 gives 支付成功 and 7 gives
                // 充值成功; any other code sets no status text.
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

    /**
     * 获取充值列表信息
     */
    private void getMyOrderList(String userId, final int currentPage) {
        // With no connection, NETWORK_ERROR is shown and the swipe layout is hidden and stopped. The
        // request below is still issued.
        if (!TDevice.hasInternet()) {
            mEmptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            swiperefreshlayout.setVisibility(View.GONE);
            swiperefreshlayout.setRefreshing(false);
        } else {
            mEmptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            swiperefreshlayout.setVisibility(View.VISIBLE);
        }
        // currentPage is final so both callbacks can compare the page they asked for with
        // currentPager, which may have moved by the time they run.
        httpRequestModel.getOrdersList(userId, currentPage, 15, new HttpRequestModel.RequestClassCallback<PageList<Orders>>() {
            @Override
            public void onsuccess(PageList<Orders> ordersList) {
                // Example: a pull-up sets currentPager to 2 and a swipe then resets it to 1; when
                // page 2 returns, 2 differs from 1 and the response is dropped without touching
                // the list or indicators.
                if (currentPage != currentPager) {
                    return;// 下拉刷新后才到的旧页
                }
                closeUpdate();
                // Page 1 replaces the list and later pages append, e.g. page 1 then page 2 with 15
                // orders each leave 30 rows.
                if (currentPager == 1) {
                    orderDatas.clear();
                }
                if (ordersList != null && ordersList.getList() != null) {
                    orderDatas.addAll(ordersList.getList());
                } else {
                    BaseApplication.getInstance().showToast("获取数据异常");
                }
                // An empty first page hides the list and shows NODATA.
                if (ordersList != null &&
                        ordersList.getList() != null &&
                        currentPager == 1 &&
                        ordersList.getList().size() == 0) {
                    swiperefreshlayout.setVisibility(View.GONE);
                    mEmptyLayout.setErrorType(EmptyLayout.NODATA);
                } else if (ordersList != null && ordersList.getList() != null ||
                        currentPager != 1) {
                    // Reached for any non-null list that is not an empty first page, and for any
                    // later page even when its result is null, so those keep the rows visible.
                    mEmptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                } else {
                    // Only a first page whose result or list is null ends here.
                    mEmptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                }
                adapter.notifyDataSetChanged();
                SwpipeListViewOnScrollListener scrollListener = new SwpipeListViewOnScrollListener(
                        swiperefreshlayout, QueryFrowsActivity.this);
                refreshListView.setOnScrollListener(scrollListener);
            }

            @Override
            public void onfailed(String errorCode, String msg) {
                // A failure leaves the list as it was; a failed later page is asked again on the
                // next pull-up.
                if (currentPage > 1 && currentPage == currentPager) {
                    // Example: a pull-up raises the counter to 3 and page 3 fails, so it drops to
                    // 2 and the next pull-up asks for 3 again; a failed page 1, or a page already
                    // superseded by a reset, leaves the counter alone.
                    currentPager--;
                }
                BaseApplication.getInstance().showToast(msg);
                closeUpdate();
            }
        });
    }

    /**
     * Stops the swipe spinner, then finishes pull-down if pull refresh is enabled, otherwise
     * pull-up if pull load is enabled; with the settings from initView the pull-up footer is the
     * one finished.
     */
    private void closeUpdate() {
        if (swiperefreshlayout != null) {
            swiperefreshlayout.setRefreshing(false);
        }
        if (refreshListView != null && refreshListView.isPullRefreshEnabled()) {
            refreshListView.onPullDownRefreshComplete();
        } else {
            if (refreshListView != null && refreshListView.isPullLoadEnabled()) {
                refreshListView.onPullUpRefreshComplete();
            }
        }
    }

    @Override
    public void onRefresh() {
        // Swipe refresh restarts at page 1; the page 1 response clears orderDatas and any older
        // page still in flight is dropped by the page check.
        currentPager = 1;
        loadFirstData(currentPager);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A header tap gives null and is ignored; an order is passed whole as the orders extra, so
        // Orders must be Parcelable or Serializable for putExtra to accept it.
        Orders orders = (Orders) parent.getAdapter().getItem(position);
        if (orders != null) {
            Intent intent = new Intent(this, MyOrderDetailActivity.class);
            intent.putExtra("orders", orders);
            startActivity(intent);
        }
    }
}
