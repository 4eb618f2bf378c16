/*
 * Shows one order received as a serializable "orders" extra and lets the user pay for it or cancel
 * it. initView reads the order and routes clicks on the confirm and cancel views to onClick.
 * initData fills the title bar and text views from the order and turns the numeric pay status into
 * a label. Confirm opens PayMoneyActivity with the same order. Cancel calls cancelPay, and on a
 * non-null reply it posts the order id to the bus under the "cancelOrder" tag and closes the
 * screen.
 */
package com.callalin.flows.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.callalin.flows.R;
import com.callalin.flows.commons.base.BaseApplication;
import com.callalin.flows.commons.base.UIBaseActivity;
import com.callalin.flows.commons.entity.Orders;
import com.callalin.flows.commons.net.HttpRequestModel;
import com.callalin.flows.tools.CommonTopView;
import com.callalin.flows.tools.L;

/**
 * 订单详情
 */
public class MyOrderDetailActivity extends UIBaseActivity {
	@InjectView(R.id.topBar)
	CommonTopView topBar;
	@InjectView(R.id.orderNum)
	TextView orderNum;
	@InjectView(R.id.orderDate)
	TextView orderDate;
	@InjectView(R.id.orderStatus)
	TextView orderStatus;
	@InjectView(R.id.productName)
	TextView productName;
	@InjectView(R.id.productSize)
	TextView productSize;
	@InjectView(R.id.productPrice)
	TextView productPrice;
	@InjectView(R.id.cancel)
	TextView cancel;
	@InjectView(R.id.confirm)
	TextView confirm;
	@InjectView(R.id.btnLayout)
	LinearLayout btnLayout;
	/**
	 * Null until initView reads the extra, and it stays null when the extra is absent. In that
	 * case initData leaves the views as laid out and cancel does nothing.
	 */
	private Orders orders = null;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_my_order_detail_layout;
	}

	@Override
	public void initView() {
		confirm.setOnClickListener(this);
		cancel.setOnClickListener(this);
		orders = (Orders) getIntent().getSerializableExtra("orders");
	}

	@Override
	public void initData() {
		topBar.setLeftIconEnable(true);
		topBar.setCenterTextViewEnable(true, "订单详情");
		if (orders != null) {
			L.e("orders==========" + orders.toString());
			orderNum.setText(orders.getOrderId());
			orderDate.setText(orders.getGmtUpdate());
			// Codes -1 to 9 map to cancelled, awaiting payment, paying, paid, payment failed,
			// refunding, refunded, refund failed, recharged, recharge failed and recharging. The
			// button row is shown only for 0 and 3, and any other code leaves both the label and
			// the row untouched.
			if (orders.getPayStatus() == -1) {
				orderStatus.setText("取消订单");
				btnLayout.setVisibility(View.GONE);
			} else if (orders.getPayStatus() == 0) {
				orderStatus.setText("待支付");
				btnLayout.setVisibility(View.VISIBLE);
			} else if (orders.getPayStatus() == 1) {
				orderStatus.setText("支付中");
				btnLayout.setVisibility(View.GONE);
			} else if (orders.getPayStatus() == 2) {
				orderStatus.setText("支付成功");
				btnLayout.setVisibility(View.GONE);
			} else if (orders.getPayStatus() == 3) {
				orderStatus.setText("支付失败");
				btnLayout.setVisibility(View.VISIBLE);
			} else if (orders.getPayStatus() == 4) {
				orderStatus.setText("退款中");
				btnLayout.setVisibility(View.GONE);
			} else if (orders.getPayStatus() == 5) {
				orderStatus.setText("已退款");
				btnLayout.setVisibility(View.GONE);
			} else if (orders.getPayStatus() == 6) {
				orderStatus.setText("退款失败");
				btnLayout.setVisibility(View.GONE);
			} else if (orders.getPayStatus() == 7) {
				orderStatus.setText("充值成功");
				btnLayout.setVisibility(View.GONE);
			} else if (orders.getPayStatus() == 8) {
				orderStatus.setText("充值失败");
				btnLayout.setVisibility(View.GONE);
			} else if (orders.getPayStatus() == 9) {
				orderStatus.setText("充值中");
				btnLayout.setVisibility(View.GONE);
			}
			productName.setText(orders.getProductName());
			// Values are concatenated as they are, e.g. size 500 and money 30 give "500 M" and "30
			// 元".
			productSize.setText(orders.getSize() + " M");
			productPrice.setText(orders.getPayMoney() + " 元");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirm:
			Intent intent = new Intent(this, PayMoneyActivity.class);
			intent.putExtra("orders", orders);
			startActivity(intent);
			break;
		case R.id.cancel:
			if (orders!=null){
				// Disabling the button first blocks a second cancel request while one is in
				// flight; each failure path in the callback enables it again.
				cancel.setEnabled(false);
				cancelOrder(orders.getOrderId());
			}
			break;
		}
	}

	private void cancelOrder(final String orderId) {
		httpRequestModel.cancelPay(orderId, new HttpRequestModel.RequestClassCallback<Orders>() {
			@Override
			public void onsuccess(Orders orders) {
				if (orders!=null){
					BaseApplication.getInstance().showToast("成功取消订单");
					// MyOrderListActivity's cancelOrderUpdate listens on this tag and sets the
					// matching order's status to -1.
					bus.post(orderId,"cancelOrder");
					finish();
				}else{
					BaseApplication.getInstance().showToast("订单异常，请稍后再试");
					cancel.setEnabled(true);
				}
			}

			@Override
			public void onfailed(String errorCode, String msg) {
				cancel.setEnabled(true);
				BaseApplication.getInstance().showToast(msg);
			}
		});
	}
}
