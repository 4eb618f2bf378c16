/*
 * Splash page that counts down for three seconds and then routes the user. A loaded user with a
 * saved device number goes to the main screen, a loaded user without one goes to card selection,
 * and otherwise the user goes to login. On creation it initialises push and, when a usable user id
 * and mobile number are stored, fetches the user's data asynchronously into BaseApplication and
 * UserInfo. The countdown runs through MyHandler, which posts itself a message each second. The
 * count field is shared by the ticks and the fetch callback, and BaseApplication's users value
 * decides the route at zero. A failed fetch sends the user to login at once, without waiting for
 * the countdown.
 */
package com.callalin.flows.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.callalin.flows.MainActivity;
import com.callalin.flows.R;
import com.callalin.flows.commons.base.BaseApplication;
import com.callalin.flows.commons.constants.UserInfo;
import com.callalin.flows.commons.entity.Users;
import com.callalin.flows.commons.net.HttpRequestModel;
import com.callalin.flows.loginAndRegisterActivitys.LoginActivity;
import com.callalin.flows.tools.L;
import com.callalin.flows.tools.Utils;

import java.lang.ref.WeakReference;

/**
 * @Desc 欢迎页
 */
public class WelcomeActivity extends Activity {
    /**
     * Built in onCreate with this activity, before initData uses it for the user fetch.
     */
    HttpRequestModel httpRequestModel;
    private final MyHandler mHandler = new MyHandler(this);
    /**
     * Seconds left before routing. Starting at 3, the ticks show 2, 1 and 0, and the route is
     * chosen on the tick that reaches 0.
     */
    private int count = 3;
    private TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        setStatusBar();
        httpRequestModel = new HttpRequestModel(this);
        initView();
        initData();
    }

    /********
     * 初始化控件
     ********/
    private void initView() {
        textView = (TextView) findViewById(R.id.count_textview);
    }

    /********
     * 初始化数据
     ********/
    private void initData() {
        // Push is initialised on every launch, whether or not a user is stored.
        JPushInterface.init(getApplicationContext());

        // 用户已经登陆过
        if (UserInfo.getUserId(this) != null && UserInfo.getUserId(this) > 1
                && !TextUtils.isEmpty(UserInfo.getUserMobileNum(this))) {
            // The fetch starts only for a stored id above 1 with a non-empty mobile number. The
            // null test comes first because the id is boxed, and comparing a null with > would
            // throw.
            getUserInfoData(this);
        }

        // The first tick comes one second later. If no fetch was started, routing at zero depends
        // only on whatever users value BaseApplication already holds.
        mHandler.sendEmptyMessageDelayed(0, 1000);
    }

    /********
     * 获取用户数据
     ********/
    private void getUserInfoData(final Context context) {
        // The stored mobile number is the name sent in the user query.
        String userName = UserInfo.getUserMobileNum(context);
        L.e("=======userName========" + userName);
        httpRequestModel.getUserInfo(userName, new HttpRequestModel.RequestClassCallback<Users>() {
            @Override
            public void onsuccess(Users users) {
                if (isFinishing()) {
                    return;// 倒计时已跳转，或用户已离开
                }
                if (users != null) {
                    // Stored globally so the zero tick in countDown sees the loaded user and
                    // routes away from login.
                    BaseApplication.getInstance().users = users;

                    // 把返回的用户信息保存到 UserInfo
                    UserInfo.setUserId(context, users.getUsersId());
                    UserInfo.setImage(context, Utils.isNULL(users.getImage()));
                    UserInfo.setNickName(context, Utils.isNULL(users.getName()));
                    UserInfo.setUserName(context, Utils.isNULL(users.getUserName()));
                    UserInfo.setUserMobileNum(context, Utils.isNULL(users.getMobile()));

                    L.e("==========BaseApplication.getInstance().users========" + BaseApplication.getInstance().users);

                    // A reply that arrives before the countdown hits zero only stores the user, and
                    // the zero tick does the routing; after it, the zero tick has already routed
                    // and finished this page, so the reply is dropped above.
                    if (count == 0) {
                        String deviceNo = UserInfo.getDeviceNo(WelcomeActivity.this);
                        L.e("deviceNo==========" + deviceNo);
                        if (TextUtils.isEmpty(deviceNo)) {
                            startActivity(new Intent(WelcomeActivity.this, SelectCardNumActivity.class));
                            finish();
                        } else {
                            gotoMain();
                        }
                    }
                } else {
                    // A successful call with no user goes straight to login. finish() then makes
                    // later ticks no-ops.
                    BaseApplication.getInstance().showToast("获取用户数据失败");
                    gotoLogin();
                }
            }

            @Override
            public void onfailed(String errorCode, String msg) {
                if (isFinishing()) {
                    return;
                }
                // The server's message is shown for a long toast before the page moves to login.
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                gotoLogin();
            }
        });
    }

    /********
     * 跳转到登陆页面
     ********/
    private void gotoLogin() {
        // Each goto method finishes this page, so Back does not return to the splash. isFinishing
        // then turns any later tick or reply into a no-op.
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        finish();
    }

    /********
     * 跳转到主页
     ********/
    private void gotoMain() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        finish();
    }

    /********
     * 倒计时减一，到零时跳转
     ********/
    private int countDown() {
        // Decrements first and routes only at exactly 0. From count 1, the value becomes 0,
        // routing happens, and 0 is returned for the label.
        count--;
        if (count == 0) {
            if (BaseApplication.getInstance().users != null) {
                String deviceNo = UserInfo.getDeviceNo(WelcomeActivity.this);
                L.e("deviceNo==========" + deviceNo);
                if (TextUtils.isEmpty(deviceNo)) {
                    Intent intent = new Intent(this, SelectCardNumActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    gotoMain();
                }
            } else {
                gotoLogin();
            }
        }
        return count;
    }

    /********
     * 透明状态栏
     ********/
    private void setStatusBar() {
        // From Lollipop on, content is laid out under a transparent status bar. On KitKat, the
        // window is marked with a translucent status flag instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            // OR-ing keeps the flags already on the window.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | layoutParams.flags;
        }
    }

    /********
     * 弱引用handler
     ********/
    private static class MyHandler extends Handler {
        /**
         * The reference is weak so that queued delayed ticks do not keep the activity alive. A
         * tick that finds it gone or finishing is dropped.
         */
        private final WeakReference<WelcomeActivity> mActivity;

        public MyHandler(WelcomeActivity activity) {
            mActivity = new WeakReference<WelcomeActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            WelcomeActivity activity = mActivity.get();
            if (activity != null && !activity.isFinishing()) {
                // The count >= 1 check stops the ticks after the one that reaches 0, and a finished
                // page (routed by the reply, or left by the user) takes no more ticks. countDown
                // decrements before returning, so the label shows 2, 1, 0.
                if (msg.what == 0 && activity.count >= 1) {
                    activity.textView.setText("倒计时:" + activity.countDown());
                    // Each tick queues the next. The one queued after the zero tick finds count at
                    // 0 or the page finishing, and stops the chain.
                    activity.mHandler.sendEmptyMessageDelayed(0, 1000);
                }
            }
        }
    }
}
