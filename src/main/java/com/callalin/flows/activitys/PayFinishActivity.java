/*
 * Shows the outcome of a finished recharge from an Orders extra "info" and keeps an optional
 * Product extra "re_info" for paying again. initData fills the title bar. When an order is
 * present, it also fills in the size, amount, device number and creation time. queryOrder only
 * shows a toast, while payAgain opens PayMoneyActivity and closes this screen.
 */
package com.callalin.flows.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.nostra13.universalimageloader.utils.L;
import com.callalin.flows.R;
import com.callalin.flows.commons.base.BaseApplication;
import com.callalin.flows.commons.base.UIBaseActivity;
import com.callalin.flows.commons.entity.Orders;
import com.callalin.flows.commons.entity.Product;
import com.callalin.flows.tools.CommonTopView;

public class PayFinishActivity extends UIBaseActivity {
	@InjectView(R.id.topBar)
	CommonTopView topBar;
	@InjectView(R.id.payTips)
	TextView payTips;
	@InjectView(R.id.phoneNumber)
	TextView phoneNumber;
	@InjectView(R.id.price)
	TextView price;
	@InjectView(R.id.payMoney)
	TextView payMoney;
	@InjectView(R.id.payDate)
	TextView payDate;
	@InjectView(R.id.queryOrder)
	TextView queryOrder;
	@InjectView(R.id.payAgain)
	TextView payAgain;
	private Orders bean = null;
	/**
	 * Null when the caller sent no "re_info"; payAgain then falls back to the order.
	 */
	private Product re_bean=null;
	@Override
	protected int getLayoutId() {
		return R.layout.activity_pay_finish_layout;
	}

	@Override
	public void initView() {
		bean = (Orders) getIntent().getSerializableExtra("info");
		re_bean = (Product)getIntent().getSerializableExtra("re_info");
	}

	@Override
	public void initData() {
		topBar.setLeftIconEnable(true);
		topBar.setCenterTextViewEnable(true, "支付完成");
		payAgain.setOnClickListener(this);
		queryOrder.setOnClickListener(this);
		if (bean != null) {
			// L here is the image loader library's logger, not the app's own L class.
			L.e("orders=="+bean.toString());
			payTips.setText("已成功充值" + bean.getSize() + "M！");
			// The same pay money is written to both price and payMoney, e.g. 30 becomes "30元" in
			// each.
			price.setText(bean.getPayMoney() + "元");
			payMoney.setText(bean.getPayMoney() + "元");
			phoneNumber.setText(bean.getDeviceNo());
			payDate.setText(bean.getGmtCreate());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.queryOrder:
			BaseApplication.getInstance().showToast("查询订单");
			break;
		case R.id.payAgain:
			// The product (or, for a package, the paid order) is passed on under the "info" key.
			// finish removes this screen so Back does not return to it.
			Intent intent = new Intent(this,PayMoneyActivity.class);
			intent.putExtra("info",re_bean != null ? re_bean : bean);
			startActivity(intent);
			finish();
			break;
		}
	}
}
