/*
 * Shows the device's current maximum number of connections and lets the user set a new one from 1
 * to 10. initData starts two background requests: a login check (what 109) and a read of the
 * current maximum (what 102). The save click starts a third (what 103). Each NetWorkTask makes one
 * HTTP GET on its own thread and posts the reply as a Message tagged with the same code. mHandler
 * then applies the reply to the views on the main thread, so the three codes must match in both
 * places.
 */
package com.callalin.flows.activitys;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;

import com.callalin.flows.R;
import com.callalin.flows.commons.base.BaseApplication;
import com.callalin.flows.commons.base.UIBaseActivity;
import com.callalin.flows.commons.net.URIConstant;
import com.callalin.flows.commons.weChatPay.Util;
import com.callalin.flows.tools.CommonTopView;
import com.callalin.flows.tools.Utils;

public class SettingWifiMaxNumActivity extends UIBaseActivity {
    @InjectView(R.id.topBar)
    CommonTopView topBar;
    @InjectView(R.id.currentMaxNum)
    TextView currentMaxNum;
    @InjectView(R.id.maxLinkNum)
    EditText maxLinkNum;
    @InjectView(R.id.changeNameBtn)
    TextView changeNameBtn;

    @Override
    protected int getLayoutId() {
        return R.layout.setting_wifi_max_num_layout;
    }

    @Override
    public void initView() {
        // The activity is its own click listener, and onClick dispatches on the view id.
        changeNameBtn.setOnClickListener(this);
    }

    @Override
    public void initData() {
        topBar.setCenterTextViewEnable(true, "设置最大连接数");
        topBar.setLeftIconEnable(true);
        // Both requests run on separate threads, so their replies can arrive in either order. Only
        // the 109 reply changes the button state.
        isLogin();
        getMIFIMaxNum();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.changeNameBtn:
                // Empty text, other than digits and more than two digits are rejected before
                // parseInt runs. Only values from 1 to 10 inclusive are sent, and the text is sent
                // as typed.
                if (TextUtils.isEmpty(maxLinkNum.getText().toString())
                        || !TextUtils.isDigitsOnly(maxLinkNum.getText()) || maxLinkNum.getText().length() > 2
                        || Integer.parseInt(maxLinkNum.getText().toString()) < 1
                        || Integer.parseInt(maxLinkNum.getText().toString()) > 10) {
                    BaseApplication.getInstance().showToast("请输入1-10的整数");
                } else {
                    setMIFIMaxNum(maxLinkNum.getText().toString());
                }
                break;
        }
    }

    /**
     * Created without a looper argument, so it binds to the thread that builds the activity, and
     * messages posted from worker threads are handled there.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String result = "";
            // For 102 the raw reply is reduced to its MAX_Access_num value. An empty value shows
            // the fallback text instead.
            if (msg.what == 102) {
                result = (String) msg.obj;
                result = Utils.formatJson("MAX_Access_num", result);

                if (!TextUtils.isEmpty(result)) {
                    if (currentMaxNum != null)
                        currentMaxNum.setText(result);
                } else {
                    if (currentMaxNum != null)
                        currentMaxNum.setText("暂时无法获取");
                }
            } else if (msg.what == 103) {
                // The 103 reply carries a Bundle rather than a String so the toast can echo the
                // number that was sent. For example, input "5" shows that 5 devices were set.
                Bundle bundle = (Bundle) msg.obj;
                result = bundle.getString("result");
                if (Utils.formatJson("result", result).equals("success")) {
                    BaseApplication.getInstance().showToast("设置最大可连接设备为" + bundle.getString("params") + "台");
                    finish();
                } else {
                    BaseApplication.getInstance().showToast("设置最大可连接设备失败");
                }
            } else if (msg.what == 109) {
                result = (String) msg.obj;
                String code = Utils.formatJson("result", result);
                // Only a result of "0" enables the save button and paints it red. Any other result
                // disables it and greys it out.
                if (code.equals("0")) {
                    if (changeNameBtn != null) {
                        changeNameBtn.setEnabled(true);
                        changeNameBtn.setBackgroundResource(R.drawable.circle_button_red);
                    }
                } else {
                    if (changeNameBtn != null) {
                        changeNameBtn.setEnabled(false);
                        changeNameBtn.setBackgroundResource(R.drawable.button_bg_hui);
                    }
                }

            }

        }

    };

    private void isLogin() {
        new Thread(new NetWorkTask(109, "")).start();
    }

    private void getMIFIMaxNum() {
        new Thread(new NetWorkTask(102, "")).start();
    }

    /**
     * The validated text from onClick is passed unchanged and appended to the set URI.
     */
    private void setMIFIMaxNum(String num) {
        new Thread(new NetWorkTask(103, num)).start();
    }

    /**
     * A one-shot job that holds the request code and an optional parameter. The code chooses both
     * the URI and the shape of msg.obj.
     */
    private class NetWorkTask implements Runnable {
        private int what = -1;
        private String params = "";

        public NetWorkTask(int what, String params) {
            this.what = what;
            this.params = params;

        }

        public void run() {
            Message msg = new Message();
            msg.what = what;
            String result = "";
            // 102 and 109 post the reply string itself, while 103 wraps it with the parameter in a
            // Bundle.
            if (what == 102) {
                result = Util.httpGetResult(URIConstant.getMaxNumURI());
                msg.obj = result;
            } else if (what == 103) {
                // The number is concatenated directly onto setMaxNumURI(). With input "8", the
                // request goes to that URI followed by "8".
                result = Util.httpGetResult(URIConstant.setMaxNumURI() + params);
                Bundle bundle = new Bundle();
                bundle.putString("result", result);
                bundle.putString("params", params);
                msg.obj = bundle;

            } else if (what == 109) {
                result = Util.httpGetResult(URIConstant.loginMifi());
                msg.obj = result;
            }

            // A code other than the three known ones still posts a message, with a null obj, and
            // handleMessage ignores it.
            mHandler.sendMessage(msg);

        }


    }
}
