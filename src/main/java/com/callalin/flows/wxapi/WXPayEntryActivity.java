/*
 * Shows the outcome of a WeChat payment and gives follow-up actions. The WeChat API hands each
 * incoming intent, first at initView and later at onNewIntent, to onResp on this handler. There
 * the payment screen is closed and the container is cleared. On success, the stored order id is
 * looked up over HTTP, and the callback inflates the success layout, fills it and keeps the order
 * for paying again. On failure, a failure layout is added at once. Buttons from both layouts share
 * onClick.
 */
package com.callalin.flows.wxapi;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.callalin.flows.R;
import com.callalin.flows.activitys.MyOrderListActivity;
import com.callalin.flows.activitys.PayMoneyActivity;
import com.callalin.flows.commons.base.BaseApplication;
import com.callalin.flows.commons.base.UIBaseActivity;
import com.callalin.flows.commons.entity.Orders;
import com.callalin.flows.commons.net.HttpRequestModel;
import com.callalin.flows.tools.AppManager;
import com.callalin.flows.tools.CommonTopView;
import com.callalin.flows.tools.L;
import com.callalin.flows.tools.SharedPreferencesUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 描述：微信支付
 */

public class WXPayEntryActivity extends UIBaseActivity implements
        IWXAPIEventHandler {
	@InjectView(R.id.topBar)
	CommonTopView topBar;
	/**
	 * Holds the result layout for the latest response only, because onResp clears it before adding
	 * anything.
	 */
	@InjectView(R.id.view)
	LinearLayout view;
	/**
	 * These success-layout fields stay null until initViews runs, so getValues must follow it.
	 */
	private TextView payTips;
	private TextView phoneNumber;
	private TextView price;
	private TextView payMoney;
	private TextView payDate;
	private TextView queryOrder;
	private TextView payAgain;

	/**
	 * Set from the failure layout by initFailViews.
	 */
	private TextView lookOrders;
	private TextView contactUs;

	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

	private IWXAPI api;

	private String orderId = "";

	/**
	 * The order whose details fill the success layout; it is passed on as the info extra when
	 * paying again.
	 */
	private Orders orders = null;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_wx_pay_entry_layout;
	}

	@Override
	public void initView() {
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		// handleIntent parses the launching intent and dispatches it to onReq or onResp on this
		// handler.
		api.handleIntent(getIntent(), this);

		topBar.setLeftIconEnable(true);
	}

	@Override
	public void initData() {
		orderId = (String) SharedPreferencesUtils.get(WXPayEntryActivity.this,
				"orderId", "");

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// setIntent keeps getIntent in line with the newest delivery when this instance is reused.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// Closes the payment screen whatever the response, before the type is even checked.
		AppManager.getAppManager().finishActivity(PayMoneyActivity.class);
		// Only responses of type 5 change the screen; any other type leaves it as it was.
		if (resp.getType() == 5) {
			view.removeAllViews();// 新的应答替换上一个结果
			if (resp.errCode == 0) {
				topBar.setCenterTextViewEnable(true, "支付完成");
				// Re-read at response time, not taken from initData, so the latest stored id is
				// used.
				orderId = (String) SharedPreferencesUtils.get(
						WXPayEntryActivity.this, "orderId", "");
				BaseApplication.getInstance().showToast(orderId);
				// With no stored id, the title still says done but the container stays empty.
				if (!TextUtils.isEmpty(orderId)) {
					getOrdersDetail(orderId);
				}

			} else {
				topBar.setCenterTextViewEnable(true, "支付失败");
				View failView = LayoutInflater.from(WXPayEntryActivity.this)
					.inflate(R.layout.pay_fail_layout, null, false);
				initFailViews(failView);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
				// Puts the failure layout 50 pixels below the container's top.
				lp.setMargins(0, 50, 0, 0);
				view.addView(failView, lp);
			}
		}
	}

	private void initFailViews(View failView) {
		lookOrders = (TextView) failView.findViewById(R.id.lookOrders);
		contactUs = (TextView) failView.findViewById(R.id.contactUs);
		// The activity listens to every button and onClick tells them apart by id.
		lookOrders.setOnClickListener(this);
		contactUs.setOnClickListener(this);
	}

	private void initViews(View successView) {
		payTips = (TextView) successView.findViewById(R.id.payTips);
		phoneNumber = (TextView) successView.findViewById(R.id.phoneNumber);
		price = (TextView) successView.findViewById(R.id.price);
		payMoney = (TextView) successView.findViewById(R.id.payMoney);
		payDate = (TextView) successView.findViewById(R.id.payDate);
		queryOrder = (TextView) successView.findViewById(R.id.queryOrder);
		payAgain = (TextView) successView.findViewById(R.id.payAgain);

		queryOrder.setOnClickListener(this);
		payAgain.setOnClickListener(this);

	}

	private void getOrdersDetail(String orderId) {
		// The request is asynchronous, so the success layout appears only once the callback gets a
		// non-null order; otherwise a toast is shown.
		httpRequestModel.getOrdersDetail(orderId,
				new HttpRequestModel.RequestClassCallback<Orders>() {
					@Override
					public void onsuccess(Orders orders) {
						L.e("orders=====" + orders);
						if (orders != null) {
							// Inflate first, because getValues writes into the fields that this
							// call sets.
							iniLayoutView();
							getValues(orders);
							WXPayEntryActivity.this.orders = orders;

						} else {
							BaseApplication.getInstance().showToast(
									"获取订单详情异常");
						}
					}

					@Override
					public void onfailed(String errorCode, String msg) {
						BaseApplication.getInstance().showToast(msg);
					}

				});

	}

	private void iniLayoutView() {
		View successView = LayoutInflater.from(WXPayEntryActivity.this)
				.inflate(R.layout.pay_finish_layout, null, false);
		initViews(successView);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		view.addView(successView, lp);
	}

	private void getValues(Orders orders) {
		// The pay money appears three times: with 30, the tip reads 已成功支付 30 元！ and both price
		// fields read 30 元！.
		payTips.setText("已成功支付 " + orders.getPayMoney() + " 元！");
		phoneNumber.setText(orders.getDeviceNo());
		price.setText(orders.getPayMoney() + " 元！");
		payMoney.setText(orders.getPayMoney() + " 元！");
		payDate.setText(orders.getGmtUpdate());

	}

	@Override
	public void onClick(View v) {
		// lookOrders and queryOrder come from different layouts but open the same order list.
		switch (v.getId()) {
		case R.id.lookOrders:
			Intent intent = new Intent(WXPayEntryActivity.this,
					MyOrderListActivity.class);
			startActivity(intent);
			break;
		case R.id.contactUs:
			Uri uris= Uri.parse("tel:4001234567");
			// ACTION_DIAL only opens the dialer with the number filled in and places no call.
			Intent intents=new Intent(Intent.ACTION_DIAL,uris);
			startActivity(intents);
			break;
		case R.id.queryOrder:
			Intent intent1 = new Intent(WXPayEntryActivity.this,
					MyOrderListActivity.class);
			startActivity(intent1);
			break;
		case R.id.payAgain:
			Intent intent2 = new Intent(WXPayEntryActivity.this,
					PayMoneyActivity.class);
			intent2.putExtra("info", orders);
			startActivity(intent2);
			// finish drops this result screen, so a new payment does not return to the old result.
			finish();
			break;
		default:
			break;
		}
	}
}
