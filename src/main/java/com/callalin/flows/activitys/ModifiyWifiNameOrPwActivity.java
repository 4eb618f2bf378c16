/*
 * Renames the device's WiFi network or changes its password by sending HTTP GET requests on
 * background threads. The intent flag "isModifyName" picks the mode, and initView shows the
 * matching input rows. In name mode initView also fetches the current name (code 104). initData
 * sends a login request (107), and its reply enables or disables the submit button. Each
 * NetWorkTask tags its raw reply with its request code, and mHandler parses it with
 * Utils.formatJson before updating views. The codes 104 to 107 must stay the same in
 * NetWorkTask.run and handleMessage.
 */
package com.callalin.flows.activitys;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.callalin.flows.R;
import com.callalin.flows.commons.base.BaseApplication;
import com.callalin.flows.commons.base.UIBaseActivity;
import com.callalin.flows.commons.net.URIConstant;
import com.callalin.flows.commons.weChatPay.Util;
import com.callalin.flows.tools.CommonTopView;
import com.callalin.flows.tools.L;
import com.callalin.flows.tools.RegexUtils;
import com.callalin.flows.tools.Utils;

public class ModifiyWifiNameOrPwActivity extends UIBaseActivity {
    @InjectView(R.id.topBar)
    CommonTopView topBar;
    @InjectView(R.id.currentWifiName)
    TextView currentWifiName;
    @InjectView(R.id.currentWIFINameLayout)
    LinearLayout currentWIFINameLayout;
    @InjectView(R.id.changeWifiName)
    EditText changeWifiName;
    @InjectView(R.id.newWIFINameLayout)
    LinearLayout newWIFINameLayout;
    @InjectView(R.id.password)
    EditText password;
    @InjectView(R.id.WIFIPasswordLayout)
    LinearLayout WIFIPasswordLayout;
    @InjectView(R.id.confirmPassword)
    EditText confirmPassword;
    @InjectView(R.id.confirmWIFIPasswordLayout)
    LinearLayout confirmWIFIPasswordLayout;
    @InjectView(R.id.changeNameBtn)
    TextView changeNameBtn;
    /**
     * True selects rename mode. A missing intent extra defaults it to false, which selects
     * password mode.
     */
    private boolean isWIFIName = false;

    @Override
    protected int getLayoutId() {
        return R.layout.change_wifi_username_password_layout;
    }

    @Override
    public void initView() {
        isWIFIName = getIntent().getBooleanExtra("isModifyName", false);
        topBar.setLeftIconEnable(true);
        if (isWIFIName) {
            // The current-name request starts before the rows are shown, and its reply fills
            // currentWifiName later through handler code 104.
            getMIFIName();
            topBar.setCenterTextViewEnable(true, "修改WiFi名称");
            currentWIFINameLayout.setVisibility(View.VISIBLE);
            newWIFINameLayout.setVisibility(View.VISIBLE);
            WIFIPasswordLayout.setVisibility(View.GONE);
            confirmWIFIPasswordLayout.setVisibility(View.GONE);
        } else {
            topBar.setCenterTextViewEnable(true, "修改WiFi密码");
            currentWIFINameLayout.setVisibility(View.GONE);
            newWIFINameLayout.setVisibility(View.GONE);
            WIFIPasswordLayout.setVisibility(View.VISIBLE);
            confirmWIFIPasswordLayout.setVisibility(View.VISIBLE);
        }

        changeNameBtn.setOnClickListener(ModifiyWifiNameOrPwActivity.this);
    }

    @Override
    public void initData() {
        // The login request runs in both modes. Until its reply arrives, the button keeps its
        // layout state.
        new Thread(new NetWorkTask(107, "")).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.changeNameBtn:
                if (isWIFIName) {
                    // The name is checked first for emptiness and then for Chinese characters.
                    // Spaces are stripped only after both checks, so "my wifi" is sent as
                    // "mywifi".
                    if (TextUtils.isEmpty(changeWifiName.getText().toString())) {
                        BaseApplication.getInstance().showToast("wifi名称不能为空");
                        break;
                    } else {
                        if (RegexUtils.checkChinese(changeWifiName.getText().toString())) {
                            BaseApplication.getInstance().showToast("wifi名称不能为中文");
                            break;
                        } else {
                            setMIFIName(changeWifiName.getText().toString().replace(" ", ""));
                        }
                    }
                } else {
                    // A password passes only if both fields are filled, equal and at least 8
                    // characters long. For example, "abc12345" is accepted and "abc1234" is
                    // rejected. Checking confirmPassword's length is enough because the two values
                    // are already equal here.
                    if (TextUtils.isEmpty(confirmPassword.getText().toString()) || TextUtils.isEmpty(password.getText().toString())) {
                        BaseApplication.getInstance().showToast("wifi密码不能为空");
                        break;
                    } else {
                        if (!confirmPassword.getText().toString().equals(password.getText().toString())) {
                            BaseApplication.getInstance().showToast("两次输入密码不一致");
                            break;
                        } else {
                            if (confirmPassword.getText().length() < 8) {
                                BaseApplication.getInstance().showToast("密码长度不能少于8位");
                                break;
                            } else {
                                setMIFIpassword(password.getText().toString());
                            }
                        }
                    }
                }

                // This is reached only after a request has started, because each failed check
                // breaks out first. Greying and disabling the button blocks a second submission
                // while waiting. Handler codes 105 and 106 then close the screen.
                changeNameBtn.setBackgroundResource(R.drawable.button_bg_hui);
                changeNameBtn.setEnabled(false);
                break;
        }
    }

    /**
     * 获取当前的WIFI名称
     */
    private void getMIFIName() {
        new Thread(new NetWorkTask(104, "")).start();
    }

    private void setMIFIName(String name) {
        new Thread(new NetWorkTask(105, name)).start();
    }

    private void setMIFIpassword(String password) {
        new Thread(new NetWorkTask(106, password)).start();
    }

    /**
     * Created during construction, so this handler processes messages on the thread that built the
     * activity, and view updates happen there rather than on the worker threads.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            String res = (String) msg.obj;
            if (msg.what == 104) {
                // The name is read from the SSID1 key. An empty result shows a fallback text
                // instead.
                String result = Utils.formatJson("SSID1", res);
                if (!TextUtils.isEmpty(result)) {
                    // The null checks leave the views alone if their fields have already been
                    // cleared, as reset does.
                    if (currentWifiName != null) {
                        currentWifiName.setText(result);
                    }
                } else {
                    if (currentWifiName != null) {
                        currentWifiName.setText("暂时无法获取");
                    }
                }
            } else if (msg.what == 105) {
                String result = Utils.formatJson("result", res);
                // Any result other than "success" shows a reconnect hint. The activity finishes in
                // both cases, so the user cannot retry on this screen.
                if (result.equals("success")) {
                    BaseApplication.getInstance().showToast("修改WIFI名称成功");
                } else {
                    BaseApplication.getInstance().showToast("请重新连接WIFI");
                }
                finish();
            } else if (msg.what == 106) {
                String result = Utils.formatJson("result", res);
                if (result.equals("success")) {
                    BaseApplication.getInstance().showToast("修改mifi密码成功");
                } else {
                    BaseApplication.getInstance().showToast("请重新连接WIFI");
                }
                finish();
            } else if (msg.what == 107) {
                String result = Utils.formatJson("result", res);
                L.e(result + "=====登录是否成功=====" + res);
                // Only a result of "0" enables the button with the red background. Any other value
                // keeps it disabled and grey.
                if (result.equals("0")) {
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

    /**
     * what selects the URI and also tags the reply message. params is used only for codes 105 and
     * 106.
     */
    private class NetWorkTask implements Runnable {
        private int what = -1;
        private String params = "";

        public NetWorkTask(int what, String params) {
            this.what = what;
            this.params = params;
            L.e(what + "==what==params======" + params);
        }

        public void run() {
            // An unrecognised code performs no request and posts an empty string.
            String result = "";
            Message msg = new Message();
            msg.what = what;
            if (what == 104) {
                result = Util.httpGetResult(URIConstant.getWifiNameURI());
            } else if (what == 105) {
                // params is percent-encoded onto the URI, e.g. the name "a&b" becomes the base URI
                // followed by "a%26b".
                result = Util.httpGetResult(URIConstant.getModifyWifiNameURI() + Uri.encode(params));
            } else if (what == 106) {
                // The password is percent-encoded onto the URI in the same way as the new name.
                result = Util.httpGetResult(URIConstant.setPasswordURI() + Uri.encode(params));
            } else if (what == 107) {
                result = Util.httpGetResult(URIConstant.loginMifi());
            }
            msg.obj = result;
            // The reply is handed to mHandler, so parsing and view changes happen outside this
            // worker thread.
            mHandler.sendMessage(msg);
        }
    }
}
