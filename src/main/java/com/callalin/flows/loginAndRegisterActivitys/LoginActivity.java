/*
 * Login screen that prefills the phone number and password saved in shared preferences, checks
 * them on tap, and sends them with the device number through HttpRequestModel. A reply with a user
 * is copied into BaseApplication.users and UserInfo before SelectCardNumActivity is opened; a null
 * user or a failed request only shows a toast. onCreate must inflate the layout and call
 * ButterKnife.inject before initData, because initData uses the injected views. The lifecycle
 * callbacks forward to the push and analytics SDKs, and the avatar is reloaded on each resume.
 */
package com.callalin.flows.loginAndRegisterActivitys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.jpush.android.api.JPushInterface;

import com.callalin.flows.R;
import com.callalin.flows.activitys.SelectCardNumActivity;
import com.callalin.flows.commons.base.BaseApplication;
import com.callalin.flows.commons.constants.UserInfo;
import com.callalin.flows.commons.entity.Users;
import com.callalin.flows.commons.net.HttpRequestModel;
import com.callalin.flows.commons.widgets.RoundImageViewByXfermode;
import com.callalin.flows.tools.AppManager;
import com.callalin.flows.tools.L;
import com.callalin.flows.tools.SharedPreferencesUtils;
import com.callalin.flows.tools.Utils;
import com.umeng.analytics.MobclickAgent;

public class LoginActivity extends Activity implements View.OnClickListener {

    @InjectView(R.id.roundImageView)
    RoundImageViewByXfermode roundImageView;
    @InjectView(R.id.phoneNumber)
    EditText phoneNumber;
    @InjectView(R.id.password)
    EditText password;
    @InjectView(R.id.login_btn)
    Button loginBtn;
    @InjectView(R.id.reg_btn)
    TextView regBtn;
    @InjectView(R.id.forget_textview)
    TextView forgetTextview;


    /**
     * Created in onCreate with this activity as its context and used by doLogin; it is null until
     * onCreate has run.
     */
    private HttpRequestModel requestModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Runs after setContentView, so the window's decor view already exists.
        setStatusBar();
        AppManager.getAppManager().addActivity(LoginActivity.this);
        // Must come before initData and any other use of the @InjectView fields, which stay null
        // until this call.
        ButterKnife.inject(this);
        requestModel = new HttpRequestModel(this);
        initData();
    }

    private void initData() {
        loginBtn.setOnClickListener(this);
        regBtn.setOnClickListener(this);
        forgetTextview.setOnClickListener(this);


        // Both keys default to "" when nothing is stored, so the String cast succeeds and the
        // fields start empty on a first launch.
        String userName = (String) SharedPreferencesUtils.get(this
                , "user_mobile_num", "");
        phoneNumber.setText(userName);
        String passwords = (String) SharedPreferencesUtils.get(this
                , "user_password", "");
        password.setText(passwords);


    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
        MobclickAgent.onResume(this);

        // Read on every resume rather than once in onCreate, so an avatar saved while this screen
        // was in the background shows on return. A null or empty URL leaves the current image as
        // it is.
        String url = UserInfo.getImage(this);
        L.e("url===" + url);
        if (!TextUtils.isEmpty(url)) {
            Utils.showImage(url, roundImageView);
        }


    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_btn:
                // The phone number is checked before the password, so only the first failing rule
                // is reported, and doLogin runs only when both checks pass.
                if (!Utils.isMobileNum(phoneNumber.getText().toString())) {
                    Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                } else if (!Utils.isPassword(password.getText().toString())) {
                    Toast.makeText(this, "密码长度不能小于6位", Toast.LENGTH_SHORT).show();
                } else {
                    doLogin(phoneNumber.getText().toString(), password.getText().toString());
                }
                break;
            case R.id.reg_btn:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.forget_textview:
                startActivity(new Intent(this, ForgetPwdActivity.class));
                break;
        }
    }


    /**
     * The device number from UserInfo is sent together with the credentials, and the callback
     * takes either the success branch or the failure branch.
     */
    private void doLogin(final String phone, final String password) {
        String deviceNo = UserInfo.getDeviceNo(this);
        requestModel.doLogin(phone, password, deviceNo, new HttpRequestModel.RequestClassCallback<Users>() {
            @Override
            public void onsuccess(Users users) {
                if (users != null) {
                    L.e("==========users====login====" + users.toString());
                    SharedPreferencesUtils.put(LoginActivity.this, "guide", true);   //是否引导页 true 不显示
                    BaseApplication.users = users;        //全局用户数据
                    // The user's id, image, nickname, user name and mobile are stored through
                    // UserInfo, each string first passing through Utils.isNULL. The saved password
                    // is cleared after a successful login.
                    UserInfo.setUserId(LoginActivity.this, users.getUsersId());
                    UserInfo.setImage(LoginActivity.this, Utils.isNULL(users.getImage()));
                    UserInfo.setNickName(LoginActivity.this, Utils.isNULL(users.getName()));
                    UserInfo.setUserName(LoginActivity.this, Utils.isNULL(users.getUserName()));
                    UserInfo.clearPassword(LoginActivity.this);
                    UserInfo.setUserMobileNum(LoginActivity.this, Utils.isNULL(users.getMobile()));
                    startActivity(new Intent(LoginActivity.this, SelectCardNumActivity.class));
                } else {
                    BaseApplication.getInstance().showToast("获取用户数据失败");
                }
            }

            @Override
            public void onfailed(String errorCode, String msg) {
                // Shows the message from the request layer as it is; errorCode is not used here.
                BaseApplication.getInstance().showToast(msg);
            }
        });

    }


    private void setStatusBar() {
        // From Lollipop on, content is laid out behind a transparent status bar. On KitKat only
        // the translucent-status flag is added, and older versions keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | layoutParams.flags);
        }
    }
}
