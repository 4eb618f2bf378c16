/*
 * Fills an order request from whichever object the screen was opened with and shows its summary.
 * The pay button then either reuses a known order id or first asks the server to place an order
 * from that request, and finally asks for payment of that id. The payment reply picks the route:
 * status 2 goes straight to PayFinishActivity, and anything else becomes a WeChat PayReq. orderId
 * is the state shared by the click handler, the order callback and goPay.
 */
package com.callalin.flows.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.callalin.flows.R;
import com.callalin.flows.commons.base.BaseApplication;
import com.callalin.flows.commons.base.UIBaseActivity;
import com.callalin.flows.commons.constants.UserInfo;
import com.callalin.flows.commons.entity.Orders;
import com.callalin.flows.commons.entity.Package;
import com.callalin.flows.commons.entity.PlaceOrdersBean;
import com.callalin.flows.commons.entity.Product;
import com.callalin.flows.commons.net.HttpRequestModel;
import com.callalin.flows.tools.CommonTopView;
import com.callalin.flows.tools.SharedPreferencesUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.Serializable;

/**
 * 支付：为 "info"（Package、Product 或再买一次的 Orders）下新订单，或支付 "orders" 里未支付的订单，
 * 然后交给微信支付。微信的结果由 WXPayEntryActivity 接收，它会关掉本页。
 */
public class PayMoneyActivity extends UIBaseActivity {
    private Button pay;
    /**
     * Filled once in initView. onClick sends it to getOrders only while orderId is still null.
     */
    private PlaceOrdersBean bean = new PlaceOrdersBean();
    /**
     * Set only when the incoming object is a Product. It is passed on as re_info, so it is null
     * there for Package or Orders sources.
     */
    private Product product = null;
    /**
     * The order being paid: the unpaid one passed in, or the one placed here, so a retry after a
     * failed goPay pays it instead of placing another.
     */
    private String orderId = null;
    /**
     * Sends the PayReq. The appId inside each request is taken from the server's Orders reply, not
     * from the value used to create this.
     */
    private IWXAPI api;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_money_layout;
    }

    @Override
    public void initView() {
        pay = (Button) findViewById(R.id.pay);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        Orders unpaid = (Orders) getIntent().getSerializableExtra("orders");
        // An unpaid order takes precedence over info. When both extras are present, info is
        // ignored and the Orders branch below fills bean from the unpaid order.
        Serializable info = unpaid != null ? unpaid : getIntent().getSerializableExtra("info");
        if (unpaid != null) {
            orderId = unpaid.getOrderId();
        }
        // If info is none of the three types, bean keeps only the user, device, area and pay type
        // fields set after this chain.
        if (info instanceof Package) {
            Package p = (Package) info;
            bean.productName = p.getPackageName();
            bean.size = p.getPackageSize();
            bean.payMoney = p.getPackageSaleprice();
            // Package carries no product id of its own, so its numeric id is turned into one, e.g.
            // Integer 12 becomes "12".
            bean.productId = String.valueOf(p.getId());
            bean.packageId = p.getPackageId();
            bean.zone = p.getZone();
        } else if (info instanceof Product) {
            product = (Product) info;
            bean.productName = product.getProductName();
            bean.size = product.getFlowAmount();
            bean.payMoney = product.getSalePrice();
            bean.productId = product.getProductId();
        } else if (info instanceof Orders) {
            Orders o = (Orders) info;
            bean.productName = o.getProductName();
            bean.size = o.getSize();
            bean.payMoney = o.getPayMoney();
            bean.productId = o.getProductId();
            bean.packageId = o.getPackageId();
            bean.zone = o.getZone();
        }
        bean.usersId = String.valueOf(UserInfo.getUserId(this));
        bean.deviceNo = UserInfo.getDeviceNo(this);
        bean.areaName = "中国";
        bean.payType = "1";// 1：微信支付
    }

    @Override
    public void initData() {
        CommonTopView topBar = (CommonTopView) findViewById(R.id.topBar);
        topBar.setLeftIconEnable(true);
        topBar.setCenterTextViewEnable(true, "支付订单");
        ((TextView) findViewById(R.id.productName)).setText(bean.productName);
        ((TextView) findViewById(R.id.flowSize)).setText("流量：" + bean.size + "M");
        ((TextView) findViewById(R.id.deviceNo)).setText("充值号码：" + bean.deviceNo);
        ((TextView) findViewById(R.id.payMoney)).setText("金额：" + bean.payMoney + "元");
        // UIBaseActivity implements View.OnClickListener, so this activity itself receives the
        // click in onClick below.
        pay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay:
                // Disabled before any request so a second tap cannot start another order or
                // payment. payFailed is the only place that enables it again.
                pay.setEnabled(false);
                pay.setBackgroundResource(R.drawable.button_bg_hui);
                // Non-null when an unpaid order was passed in or an earlier getOrders succeeded,
                // so no new order is placed.
                if (orderId != null) {
                    goPay();
                } else {
                    httpRequestModel.getOrders(bean, new HttpRequestModel.RequestClassCallback<Orders>() {
                        @Override
                        public void onsuccess(Orders orders) {
                            orderId = orders.getOrderId();
                            goPay();
                        }

                        @Override
                        public void onfailed(String errorCode, String msg) {
                            // Placing the order failed and orderId is still null, so the next tap
                            // tries getOrders again.
                            payFailed(msg);
                        }
                    });
                }
                break;
        }
    }

    /**
     * Needs orderId to be set. It asks the server for the payment of that order, and the reply
     * carries either a final status or the signed fields for a PayReq.
     */
    private void goPay() {
        // WXPayEntryActivity reads it back to show the order.
        SharedPreferencesUtils.put(this, "orderId", orderId);
        httpRequestModel.gotoPay(orderId, new HttpRequestModel.RequestClassCallback<Orders>() {
            @Override
            public void onsuccess(Orders orders) {
                // Every other status, such as 0 pending or 3 failed, falls through to a new WeChat
                // payment request.
                if (orders.getPayStatus() == 2) {
                    // 已支付的订单，不经过微信
                    Intent intent = new Intent(PayMoneyActivity.this, PayFinishActivity.class);
                    intent.putExtra("info", orders);
                    intent.putExtra("re_info", product);
                    startActivity(intent);
                    // Closes the pay page, so going back from PayFinishActivity does not return
                    // here.
                    finish();
                } else {
                    // All seven fields are copied unchanged from the server reply. None is
                    // computed on the device.
                    PayReq req = new PayReq();
                    req.appId = orders.getAppId();
                    req.partnerId = orders.getPartnerId();
                    req.prepayId = orders.getPrepayId();
                    req.packageValue = orders.getPackageValue();
                    req.nonceStr = orders.getNonceStr();
                    req.timeStamp = orders.getTimeStamp();
                    req.sign = orders.getSign();
                    // On this path the button stays disabled, and nothing in this class enables it
                    // again.
                    api.sendReq(req);
                }
            }

            @Override
            public void onfailed(String errorCode, String msg) {
                payFailed(msg);
            }
        });
    }

    /**
     * Used by both failure callbacks. It shows the server message and restores the button to its
     * tappable red style.
     */
    private void payFailed(String msg) {
        BaseApplication.getInstance().showToast(msg);
        pay.setEnabled(true);
        pay.setBackgroundResource(R.drawable.circle_button_red);
    }
}
