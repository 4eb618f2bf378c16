/*
 * Shows the current user's orders as a paged list, ten per page, fetched with getOrdersList and
 * held in orderDatas. Swipe refresh and a tap on the empty layout reset currentPager to 1, and a
 * pull-up increments it. Each request carries its page number, so the callback can drop answers
 * for a page that is no longer current. Page 1 replaces the list and later pages append to it. A
 * tapped row opens MyOrderDetailActivity, and a "cancelOrder" bus event marks the matching order
 * as status -1 and refreshes the adapter.
 */
package com.callalin.flows.activitys;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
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

import org.simple.eventbus.Subscriber;

/**
 * 我的订单列表
 */
public class MyOrderListActivity extends UIBaseActivity implements AdapterView.OnItemClickListener {
	/**
	 * Rows shown by the adapter. The list is only changed in place, by clear, addAll and
	 * setPayStatus, and onItemClick indexes it by list position.
	 */
	private List<Orders> orderDatas = new ArrayList<>();
	@InjectView(R.id.topBar)
	CommonTopView topBar;
	private ListView orderList;
	@InjectView(R.id.error_layout)
	EmptyLayout mEmptyLayout;
	/**
	 * 1-based page index. It is reset to 1 on swipe refresh and on retry, incremented on pull-up
	 * and taken back when that page fails.
	 */
	private int currentPager = 1;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_my_order_list_layout;
	}

	@Override
	public void initView() {
		topBar.setLeftIconEnable(true);
		topBar.setCenterTextViewEnable(true, "我的订单");
		refreshListView= (PullToRefreshListView)findViewById(R.id.orderList);
		orderList = refreshListView.getRefreshableView();
		orderList.setVerticalScrollBarEnabled(false);
		orderList.setDividerHeight(12);
		// Only pull-up loading is enabled; refresh from the top goes through the
		// SwipeRefreshLayout instead. That is why onPullDownToRefresh is empty and why closeUpdate
		// ends in its pull-up branch.
		refreshListView.setPullLoadEnabled(true);
		refreshListView.setScrollLoadEnabled(false);
		refreshListView.setPullRefreshEnabled(false);
		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// E.g. with page 1 shown, this requests page 2; if that request fails, onfailed
				// sets currentPager back to 1.
				currentPager++;
				loadFirstData(currentPager);
				setLastUpdateTime();
			}
		});
		swiperefreshlayout = (SwipeRefreshLayout)findViewById(R.id.swiperefreshlayout);
		swiperefreshlayout.setOnRefreshListener(this);
		swiperefreshlayout.setColorSchemeResources(R.color.swiperefresh_color1, R.color.swiperefresh_color2,
				R.color.swiperefresh_color3, R.color.swiperefresh_color4);
		loadFirstData(currentPager);
	}

	@Override
	public void initData() {

		// Each row shows the order id, a summary such as "name  100M  10元" for size 100 and money
		// 10, the same status labels as the detail screen for codes -1 to 9, and the update time.
		adapter = new ListViewAdapter<Orders>(R.layout.adapter_my_order_item_layout,orderDatas) {
			@Override
			protected void onBindData(GodViewHolder viewHolder, int position, Orders item) {
				viewHolder.setText(R.id.orderNum, item.getOrderId());
				viewHolder.setText(R.id.orderDetail, item.getProductName()+"  "+item.getSize()+"M  "+item.getPayMoney()+"元");
				if (item.getPayStatus() == -1) {
					viewHolder.setText(R.id.orderStatus, "取消订单");
				} else if (item.getPayStatus() == 0) {
					viewHolder.setText(R.id.orderStatus, "待支付");
				} else if (item.getPayStatus() == 1) {
					viewHolder.setText(R.id.orderStatus, "支付中");
				} else if (item.getPayStatus() == 2) {
					viewHolder.setText(R.id.orderStatus, "支付成功");
				} else if (item.getPayStatus() == 3) {
					viewHolder.setText(R.id.orderStatus, "支付失败");
				} else if (item.getPayStatus() == 4) {
					viewHolder.setText(R.id.orderStatus, "退款中");
				} else if (item.getPayStatus() == 5) {
					viewHolder.setText(R.id.orderStatus, "已退款");
				} else if (item.getPayStatus() == 6) {
					viewHolder.setText(R.id.orderStatus, "退款失败");
				} else if (item.getPayStatus() == 7) {
					viewHolder.setText(R.id.orderStatus, "充值成功");
				}else if (item.getPayStatus() == 8) {
					viewHolder.setText(R.id.orderStatus, "充值失败");
				} else if (item.getPayStatus() == 9) {
					viewHolder.setText(R.id.orderStatus, "充值中");
				}
				viewHolder.setText(R.id.orderDate,item.getGmtUpdate());
			}
		};
		orderList.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		orderList.setOnItemClickListener(this);
		mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A retry from the error view starts over at page 1, the same as a swipe refresh.
				currentPager=1;
				loadFirstData(currentPager);
			}
		});
	}

	private void loadFirstData(int currentPage) {
		String userId = String.valueOf(UserInfo.getUserId(this));
		if (!TextUtils.isEmpty(userId)) {
			getMyOrderList(userId,currentPage);
		}
	}
	/**
	 * Stops whichever loading indicator is active. Because pull refresh is disabled in initView,
	 * the first branch never runs and the pull-up footer is completed.
	 */
	private void closeUpdate() {
		if (swiperefreshlayout != null) {
			swiperefreshlayout.setRefreshing(false);
		}
		if (refreshListView != null && refreshListView.isPullRefreshEnabled()) {
			refreshListView.onPullDownRefreshComplete();
		} else if (refreshListView != null && refreshListView.isPullLoadEnabled()) {
			refreshListView.onPullUpRefreshComplete();
		}
	}
	@Override
	public void onRefresh() {
		currentPager=1;
		loadFirstData(currentPager);
	}
	private void getMyOrderList(String userId,final int currentPage) {
		// Without a connection the network error view is shown and the list is hidden, but the
		// request below is still sent and its callback sets the final state.
		if(!TDevice.hasInternet()){
			mEmptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
			swiperefreshlayout.setVisibility(View.GONE);
			swiperefreshlayout.setRefreshing(false);
		}else{
			mEmptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
			swiperefreshlayout.setVisibility(View.VISIBLE);
		}
		httpRequestModel.getOrdersList(userId, currentPage, 10, new HttpRequestModel.RequestClassCallback<PageList<Orders>>() {
			@Override
			public void onsuccess(PageList<Orders> ordersPageList) {
				// E.g. a pull-up asks for page 3, then a swipe refresh sets currentPager to 1;
				// when page 3 arrives it no longer matches and is discarded without touching the
				// list.
				if (currentPage != currentPager) {
					return;// 下拉刷新后才到的旧页
				}
				closeUpdate();
				// Page 1 replaces the list, and later pages append to it.
				if (currentPager == 1) {
					orderDatas.clear();
				}
				// A null page or a null list keeps the current rows and only shows a toast.
				if (ordersPageList != null && ordersPageList.getList() != null) {
					orderDatas.addAll(ordersPageList.getList());
				} else {
					BaseApplication.getInstance().showToast("获取数据异常");
				}
				// NODATA appears only for a valid but empty first page. A null list on page 1
				// gives NETWORK_ERROR, and every other case gives HIDE_LAYOUT.
				if(ordersPageList!=null&&ordersPageList.getList()!=null&&currentPager==1&&ordersPageList.getList().size()==0){
					// The list is hidden so that the no-data view takes its place.
					swiperefreshlayout.setVisibility(View.GONE);
					mEmptyLayout.setErrorType(EmptyLayout.NODATA);
				}else if ((ordersPageList != null && ordersPageList.getList() != null) || currentPager != 1) {
					mEmptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
				}else{
					mEmptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
				}
				adapter.notifyDataSetChanged();
				// The scroll listener is set again after every accepted response, wired to the
				// swipe layout and to this activity.
				SwpipeListViewOnScrollListener scrollListener = new SwpipeListViewOnScrollListener(
						swiperefreshlayout, MyOrderListActivity.this);
				refreshListView.setOnScrollListener(scrollListener);
			}

			@Override
			public void onfailed(String errorCode, String msg) {
				// Only a failed page above 1 that is still current is rolled back. Page 1 has
				// nothing below it, and a failure for an outdated page must not move a newer
				// currentPager.
				if (currentPage > 1 && currentPage == currentPager) {
					currentPager--;// 下次上拉重取这一页
				}
				closeUpdate();
				BaseApplication.getInstance().showToast(msg);
				if (mEmptyLayout != null) {
					mEmptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
				}
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this,MyOrderDetailActivity.class);
		// The order is serialized into the intent, so the detail screen works on its own copy.
		// Changes made there reach this list only through the "cancelOrder" event.
		intent.putExtra("orders",orderDatas.get(position));
		startActivity(intent);
	}
	@Subscriber(tag = "cancelOrder")
	private void cancelOrderUpdate(String orderid){
		// Only the first order with a matching id is set to -1; when none matches, the adapter is
		// still refreshed.
		for (int i=0;i<orderDatas.size();i++){
			if (orderDatas.get(i).getOrderId().equals(orderid)){
				orderDatas.get(i).setPayStatus(-1);
				break;
			}
		}
		adapter.refresh();
	}
}
