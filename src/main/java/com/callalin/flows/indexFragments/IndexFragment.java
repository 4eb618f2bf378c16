/*
 * Drives a home screen that shows data usage, package end date and signal strength, and links to
 * recharge, profile and device screens. initView wires the click and pull-to-refresh listeners and
 * starts a worker thread that fetches the signal reading. initData reads the stored device number,
 * requests the package end date, and sets up the banner and product adapter. onResume redraws the
 * usage arc from a cached value, fetches usage and any server message when a device number is
 * known, and registers for events. The shared deviceNo gates every request, and each reply writes
 * straight into the views and stops the refresh spinner.
 */
package com.callalin.flows.indexFragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.callalin.flows.R;
import com.callalin.flows.activitys.FlowDetailActivity;
import com.callalin.flows.activitys.PersonSettingActivity;
import com.callalin.flows.activitys.RechargedActivity;
import com.callalin.flows.activitys.SettingActivity;
import com.callalin.flows.commons.base.BaseApplication;
import com.callalin.flows.commons.base.UIBaseFragment;
import com.callalin.flows.commons.commonAdapter.GodViewHolder;
import com.callalin.flows.commons.commonAdapter.ListViewAdapter;
import com.callalin.flows.commons.constants.UserInfo;
import com.callalin.flows.commons.entity.GetMessge;
import com.callalin.flows.commons.entity.NewCard;
import com.callalin.flows.commons.entity.Product;
import com.callalin.flows.commons.entity.RechargeUserContent;
import com.callalin.flows.commons.net.HttpRequestModel;
import com.callalin.flows.commons.net.URIConstant;
import com.callalin.flows.commons.weChatPay.Util;
import com.callalin.flows.commons.widgets.ArcUseFlow;
import com.callalin.flows.tools.DialogHelp;
import com.callalin.flows.tools.L;
import com.callalin.flows.tools.Utils;
import com.yyydjk.library.BannerLayout;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class IndexFragment extends UIBaseFragment implements AdapterView.OnItemClickListener,SwipeRefreshLayout.OnRefreshListener {


    @InjectView(R.id.banner)
    BannerLayout bannerLayout;
    @InjectView(R.id.arc_progress)
    ArcUseFlow mArcProgress;
    @InjectView(R.id.tv_end_time)
    TextView tvEndTime;
    @InjectView(R.id.flowsValue)
    LinearLayout flowsValue;
    @InjectView(R.id.personSetting)
    LinearLayout personSetting;
    @InjectView(R.id.deviceManager)
    LinearLayout deviceManager;
    @InjectView(R.id.useFlows)
    TextView useFlows;
    @InjectView(R.id.surplusFlows)
    TextView surplusFlows;

    /**
     * Backs the product adapter; onItemClick reads it by the clicked row's position.
     */
    private ArrayList<Product> flowsDatas = new ArrayList<>();
    /**
     * Stays empty until a device number is read; an empty value suppresses all package, usage and
     * message requests.
     */
    private String deviceNo = "";

    @InjectView(R.id.used_unit)
    TextView used_unit;
    @InjectView(R.id.leave_unit)
    TextView leave_unit;
    @InjectView(R.id.flowStrongTips)
    ImageView flowStrongTips;
    /**
     * Holds the last parsed signal reading from the handler.
     */
    private Integer signalStrong = 0;
    /**
     * Last used amount in GB written by getFlows, replayed onto the arc by onResume so the gauge
     * keeps its value across pauses (0 before the first reply).
     */
    private float progressBar = 0;
    private boolean tenPersent = false;

    /**
     * Formats the package end time as year-month-day for tvEndTime.
     */
    private DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

    public static IndexFragment getInstance(String title) {
        return new IndexFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_index_layout;
    }


    @Override
    public void initView(View view) {
        // This fragment receives pull-to-refresh events through onRefresh.
        swiperefreshlayout.setOnRefreshListener(this);
        swiperefreshlayout.setColorSchemeResources(R.color.swiperefresh_color1, R.color.swiperefresh_color2,
                R.color.swiperefresh_color3, R.color.swiperefresh_color4);
        personSetting.setOnClickListener(this);
        deviceManager.setOnClickListener(this);
        flowsValue.setOnClickListener(this);
        mArcProgress.setMax(100);
        // The signal request runs off the calling thread; its result comes back through mHandler.
        getWIFIStrong();
    }

    @Override
    public void onRefresh() {
        // The device number is read again on every refresh. When it is empty no request is made,
        // and the refreshing indicator is cleared here.
        deviceNo = UserInfo.getDeviceNo(getActivity());
        if (!TextUtils.isEmpty(deviceNo)){
            getPackage();
        } else {
            swiperefreshlayout.setRefreshing(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        L.e("我来了=====onResume()======");
        // Redraws the cached usage right away, before any new getFlows reply replaces it.
        if (mArcProgress != null){
            mArcProgress.update(progressBar,200,tenPersent);
        }

        // deviceNo is set only by initData, onRefresh or refreshFlows. Until one of them finds a
        // stored number, resuming fetches nothing.
        if (!TextUtils.isEmpty(deviceNo)){
            getFlows();
            getMessage();
        }
        // Registration lets refreshFlows receive events tagged "refreshFlows".
        bus.register(this);
    }



    @Override
    public void initData() {
        L.e("我来了=====initData()======");
        // Only the package end date is requested here; usage and messages are requested in
        // onResume.
        deviceNo = UserInfo.getDeviceNo(getActivity());
        if (!TextUtils.isEmpty(deviceNo)){
            getPackage();
        }
        // The banner shows a single local drawable, and its click handler only logs the position.
        List<Integer> urlsDrawables = new ArrayList<>();
        urlsDrawables.add(R.mipmap.banner);
        bannerLayout.setViewRes(urlsDrawables);
        bannerLayout.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                L.e("点击了图片" + position);
            }
        });
        // Each Product row shows name, area, amount with an "M" suffix and price with a "元"
        // suffix, e.g. flowAmount 500 becomes "500M".
        adapter = new ListViewAdapter<Product>(R.layout.index_product_list_item_layout,flowsDatas) {
            @Override
            protected void onBindData(GodViewHolder viewHolder, int position, Product item) {
                viewHolder.setText(R.id.flowName,item.getProductName());
                viewHolder.setText(R.id.whereFlow,item.getAreaName());
                viewHolder.setText(R.id.flowValue,item.getFlowAmount()+"M");
                viewHolder.setText(R.id.flowPrice,item.getSalePrice()+"元");
            }
        };
    }


    @Override
    public void onClick(View v) {
        // Each of the three clickable panels opens its own activity; any other id is ignored.
        switch (v.getId()){
            case R.id.flowsValue:
                startActivity(new Intent(getActivity(), RechargedActivity.class));
                break;
            case R.id.personSetting:
                startActivity(new Intent(getActivity(), PersonSettingActivity.class));
                break;
            case R.id.deviceManager:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), FlowDetailActivity.class);
        // Passing a Product as an extra compiles only if Product is Serializable or Parcelable.
        intent.putExtra("info",flowsDatas.get(position));
        startActivity(intent);
    }

    private void getMessage(){
        httpRequestModel.getMessage(deviceNo, new HttpRequestModel.RequestClassCallback<GetMessge>() {
            @Override
            public void onsuccess(final GetMessge getMessge) {
                // A null reply shows nothing. Otherwise the server's title and text appear in a
                // confirm dialog whose "去充值" button opens the recharge screen and closes the
                // dialog.
                if (getMessge != null) {
                    AlertDialog.Builder dialog = DialogHelp.getConfirmDialog(getActivity(),
                            getMessge.getRmsg(),
                            "去充值",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    startActivity(new Intent(getActivity(),RechargedActivity.class));
                                    dialogInterface.dismiss();
                                }
                            });
                    dialog.setTitle(getMessge.getTitle());
                    dialog.show();
                }
            }
            @Override
            public void onfailed(String errorCode, String msg) {
                // Message failures only show the server text as a toast; there is no retry.
                BaseApplication.getInstance().showToast(msg);
            }
        });
    }

    private void getFlows(){
        httpRequestModel.getFlows(deviceNo, new HttpRequestModel.RequestClassCallback<RechargeUserContent>() {
            @Override
            public void onsuccess(RechargeUserContent rechargeUserContent) {
                if (rechargeUserContent != null){
                    DecimalFormat df = new DecimalFormat("######0.00");
                    // Both values are needed to derive usage; if either is null, a toast is shown
                    // and the labels keep their old text.
                    if (rechargeUserContent.getTotalValue() !=null && rechargeUserContent.getGiftLeftCount() !=null ){
                        // Used amount is total minus remaining. Dividing by 1024 twice gives GB,
                        // so the raw counts are in KB. E.g. total 3145728 and left 1048576 give
                        // used 2097152, so used_units is 2.0 and left is 1.0.
                        long usedFlows = ( rechargeUserContent.getTotalValue().intValue()-rechargeUserContent.getGiftLeftCount().intValue());
                        double leave_units = rechargeUserContent.getGiftLeftCount().intValue()/1024.0/1024.0;
                        double used_units = usedFlows/1024.0/1024.0;
                        // At 1 GB or more the value shows in GB, otherwise in MB. E.g. left 512000
                        // gives 0.49 GB, so the MB branch shows 512000/1024 = "500.00". The
                        // pattern always prints two decimals and at least one integer digit.
                        if (leave_units >=1){
                            leave_unit.setText("GB");
                            surplusFlows.setText(df.format(leave_units));
                        }else {
                            leave_unit.setText("MB");
                            surplusFlows.setText(df.format(rechargeUserContent.getGiftLeftCount().intValue()/1024.0));
                        }

                        if (used_units >=1 ){
                            used_unit.setText("GB");
                            useFlows.setText(df.format(used_units));
                        }else {
                            used_unit.setText("MB");
                            useFlows.setText(df.format(usedFlows/1024.0));
                        }
                        // The arc receives the used amount in GB, and the same value is cached for
                        // onResume.
                        mArcProgress.update((float) used_units, 200,false);
                        progressBar = (float)used_units;
                    }else {
                        BaseApplication.getInstance().showToast("获取流量异常");
                    }

                    // The injector's reset nulls this field, so the check skips the spinner call
                    // once the views have been detached.
                    if (swiperefreshlayout != null){
                        swiperefreshlayout.setRefreshing(false);
                    }
                }
            }

            @Override
            public void onfailed(String errorCode, String msg) {
                BaseApplication.getInstance().showToast(msg);
                if (swiperefreshlayout != null){
                    swiperefreshlayout.setRefreshing(false);
                }
            }
        });
    }

    private void getPackage(){
        httpRequestModel.getPackage(deviceNo, new HttpRequestModel.RequestClassCallback<NewCard>() {
            @Override
            public void onsuccess(NewCard newCard) {
                if (newCard != null){
                    // Without an end time, tvEndTime keeps its previous text; the spinner is
                    // stopped either way.
                    if(newCard.getEndTime()!=null) {
                        tvEndTime.setText(formatter.format(newCard.getEndTime()));
                    }
                }
                if (swiperefreshlayout != null){
                    swiperefreshlayout.setRefreshing(false);
                }
            }

            @Override
            public void onfailed(String errorCode, String msg) {
                // A failed package request shows the server text and still stops the spinner, so a
                // pull-to-refresh never stays spinning on failure.
                BaseApplication.getInstance().showToast(msg);
                if (swiperefreshlayout != null){
                    swiperefreshlayout.setRefreshing(false);
                }
            }
        });
    }


    @InjectView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout = null;


    /**
     * Runs on the worker thread from getWIFIStrong. It does a blocking GET on the signal URI and
     * hands the raw response to mHandler, tagged 101, so the views are touched only on the
     * handler's thread.
     */
    Runnable networkTask = new Runnable() {
        @Override
        public void run() {
            // 在这里进行 http request.网络请求相关操作
            String result = Util.httpGetResult(URIConstant.getSignalURI());
            Message msg = new Message();
            msg.what = 101;
            msg.obj = result;
            mHandler.sendMessage(msg);
        }
    };

    /**
     * 更新界面 状态
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 101 is the tag networkTask sets; any other message is ignored.
            if (msg.what == 101) {
                String results = (String)msg.obj;
                // Extracts the "rssi" value from the response; if it is empty, a toast is shown
                // and the icon is left unchanged. A non-numeric value makes parseInt throw
                // NumberFormatException.
                String result = Utils.formatJson("rssi",results);
                if (!TextUtils.isEmpty(result)){
                    signalStrong = Integer.parseInt(result);
                    // Bands by reading: below -115 one bar, -115 to -109 two, -108 to -103 three,
                    // -102 to -97 four, -96 and above full. E.g. -100 falls in the four-bar band.
                    if (signalStrong < -115){
                        flowStrongTips.setImageResource(R.mipmap.one_signal);
                    }else  if (signalStrong >= -115 && signalStrong < -108){
                        flowStrongTips.setImageResource(R.mipmap.tow_signal);
                    }else  if (signalStrong >= -108 && signalStrong < -102){
                        flowStrongTips.setImageResource(R.mipmap.third_signal);
                    }else  if (signalStrong >= -102 && signalStrong < -96){
                        flowStrongTips.setImageResource(R.mipmap.four_signal);
                    }else if (signalStrong >= -96){
                        flowStrongTips.setImageResource(R.mipmap.full_signal);
                    }else {
                        flowStrongTips.setImageResource(R.mipmap.no_signal);
                    }
                }else {
                    BaseApplication.getInstance().showToast("wifi强度无法获取");
                }
            }
        }
    };



    /**
     * Each call starts a fresh thread; only initView calls it.
     */
    private void getWIFIStrong() {
        new Thread(networkTask).start();//开始网络数据的获取
    }


    /**
     * Fired by the "refreshFlows" event. The argument is unused; the device number is re-read and
     * only the package end date is requested again, not usage.
     */
    @Subscriber(tag = "refreshFlows")
    private void refreshFlows(String refreshFlows){
        deviceNo = UserInfo.getDeviceNo(getActivity());
        if (!TextUtils.isEmpty(deviceNo)){
            getPackage();
        }
    }

}
