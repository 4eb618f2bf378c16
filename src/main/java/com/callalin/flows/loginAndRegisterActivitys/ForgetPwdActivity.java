/*
 * Resets a forgotten password in three steps. It first checks that the typed phone number belongs
 * to an existing user, then has the SMS SDK send a code under country code 86, then submits that
 * code and, once the SDK confirms it, sends the new password to the server. SDK results come
 * through the registered EventHandler as Messages to mHandler, which either calls doChangePwd or
 * re-enables commit and shows the error. A 60-second TimeCount locks the code button, and
 * phoneNum, phoneString and smsButtonClickNum carry the requested number into the commit step.
 */
package com.callalin.flows.loginAndRegisterActivitys;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.InjectView;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;
import cn.smssdk.utils.SMSLog;

import com.callalin.flows.MainActivity;
import com.callalin.flows.R;
import com.callalin.flows.commons.base.BaseApplication;
import com.callalin.flows.commons.base.UIBaseActivity;
import com.callalin.flows.commons.entity.Users;
import com.callalin.flows.commons.net.HttpRequestModel;
import com.callalin.flows.tools.CommonTopView;
import com.callalin.flows.tools.Utils;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

public class ForgetPwdActivity extends UIBaseActivity implements View.OnClickListener {
    @InjectView(R.id.topBar)
    CommonTopView topBar;
    @InjectView(R.id.forget_phone_num)
    EditText forgetPhoneNum;
    @InjectView(R.id.forget_sms_text)
    EditText forgetSmsText;
    @InjectView(R.id.sms_button)
    Button smsButton;
    @InjectView(R.id.forget_pwd_text)
    EditText forgetPwdText;
    @InjectView(R.id.commit)
    Button commit;
    @InjectView(R.id.confirmPassword)
    EditText confirmPassword;
    private String oPassword = "";

    /**
     * Number the last code was sent to; commit refuses if the field no longer matches it.
     */
    private String phoneNum = "";
    private TimeCount time;
    private String phoneString;
    /**
     * Counts successful code requests; commit needs at least one.
     */
    private int smsButtonClickNum;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    public void initView() {
        topBar.setLeftIconEnable(true);
        topBar.setCenterTextViewEnable(true, "找回密码");
        smsButton.setOnClickListener(this);
        commit.setOnClickListener(this);
        // 60 s in total with 1 s ticks, so the button shows the seconds left once per second.
        time = new TimeCount(60000, 1000);
    }

    @Override
    public void initData() {
        SMSSDK.initSDK(this, "YOUR_SMSSDK_APP_KEY", "YOUR_SMSSDK_APP_SECRET",false);
        EventHandler eh = new EventHandler() {

            @Override
            public void afterEvent(int event, int result, Object data) {
                // Packs event, result and data into a Message, so mHandler handles it on the main
                // thread, where the activity and its Handler were created and views may be
                // touched.
                Message msg = new Message();
                msg.arg1 = event;
                msg.arg2 = result;
                msg.obj = data;
                mHandler.sendMessage(msg);

            }


        };
        SMSSDK.registerEventHandler(eh);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commit:
                final String errorPhone = getResources().getString(R.string.error_invalid_phone);
                final String errorPassword = getResources().getString(R.string.error_invalid_password);
                String errorUnagreePassword = getResources().getString(R.string.error_unagree_password);

                // Checks run in order, and the first failure shows its message and stops: phone
                // format, password rule, confirmation match, a code already requested, and the
                // number unchanged since that request.
                if (!Utils.isMobileNum(forgetPhoneNum.getText().toString())) {
                    BaseApplication.instance.showToast(errorPhone);
                } else if (!Utils.isPassword(forgetPwdText.getText().toString())) {
                    Toast.makeText(this, errorPassword, Toast.LENGTH_SHORT).show();
                } else if (!forgetPwdText.getText().toString().equals(confirmPassword.getText().toString())) {
                    BaseApplication.instance.showToast(errorUnagreePassword);
                }else if (smsButtonClickNum==0){
                    BaseApplication.instance.showToast("请先获取验证码");
                } else if (phoneNum.equals(forgetPhoneNum.getText().toString())) {
                    // Commit stays disabled and grey until a failed SDK result or a failed
                    // password change restores it.
                    commit.setEnabled(false);
                    commit.setBackgroundResource(R.drawable.button_bg_hui);
                    phoneString=forgetPhoneNum.getText().toString();
                    // Kept in phoneString so the password change after verification uses the
                    // verified number, not whatever the field holds by then.
                    SMSSDK.submitVerificationCode("86", phoneString, forgetSmsText.getText().toString());
                } else {
                    BaseApplication.instance.showToast("电话号码和验证码不匹配，请重新获取验证码");
                }
                break;
            case R.id.sms_button:
                if (Utils.isMobileNum(forgetPhoneNum.getText().toString())) {
                    // The user lookup runs first; a code is requested only if a user comes back.
                    getUserInfoData(this);
                } else {
                    String errorPhoneText = getResources().getString(R.string.error_invalid_phone);
                    Toast.makeText(this, errorPhoneText, Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it no longer updates the button, and unregisters all SDK event
        // handlers.
        time.cancel();
        SMSSDK.unregisterAllEventHandler();// 释放资源
    }

    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int event = msg.arg1;
            int result = msg.arg2;
            Object data = msg.obj;
            Log.e("event", "event=" + event);
            // Only two completed events are acted on: a verified code starts the password change,
            // and a sent code shows a toast.
            if (result == SMSSDK.RESULT_COMPLETE) {
                // 根据不同的事件作出不同的处理
                System.out.println("--------result" + event);
                if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                    doChangePwd(phoneString, forgetPwdText.getText().toString());// 验证码所属的号码
                } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                    BaseApplication.instance.showToast("验证码已经发送");
                }
            } else {
                commit.setEnabled(true);
                commit.setBackgroundResource(R.drawable.circle_button_red);
                try {
                    ((Throwable) data).printStackTrace();
                    Throwable throwable = (Throwable) data;
                    // The failure message is parsed as JSON. A non-empty "detail" is shown and the
                    // method returns; otherwise, or if parsing throws, the generic toast below
                    // appears.
                    JSONObject object = new JSONObject(throwable.getMessage());
                    String des = object.optString("detail");
                    object.optInt("status");
                    if (!TextUtils.isEmpty(des)) {
                        BaseApplication.instance.showToast(des);
                        return;
                    }
                } catch (Exception e) {
                    SMSLog.getInstance().w(e);
                }
                BaseApplication.instance.showToast("短信验证失败，请稍后再试");
            }
        }
    };

    private void doChangePwd(String mobileNum, String password) {
        httpRequestModel.changePwd(mobileNum, password, new HttpRequestModel.RequestCallback() {
            @Override
            public void onsuccess() {
                Toast.makeText(ForgetPwdActivity.this, "找回密码成功", Toast.LENGTH_SHORT).show();
                // Opens the main screen and finishes, so Back does not return here.
                startActivity(new Intent(ForgetPwdActivity.this, MainActivity.class));
                finish();
            }

            @Override
            public void onfailed(String errorCode, String msg) {
                // Restores the commit button that was disabled before verification, so the user
                // can retry.
                commit.setEnabled(true);
                commit.setBackgroundResource(R.drawable.circle_button_red);
                Toast.makeText(ForgetPwdActivity.this, msg, Toast.LENGTH_LONG).show();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 获取验证码的倒计时时间
     *
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        /**
         * Runs after the full 60 s and makes the button clickable again; each onTick kept it
         * unclickable until then.
         */
        @Override
        public void onFinish() {//计时完毕时触发
            smsButton.setText("重新获取");
            smsButton.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            smsButton.setClickable(false);
            // Integer seconds, e.g. 59500 ms left shows "59秒".
            smsButton.setText(millisUntilFinished / 1000 + "秒");
        }
    }





    /**
     * Uses the typed number for the lookup and, on success, for the code request, the timer start
     * and the stored phoneNum; a null user shows a not-found toast and starts nothing.
     */
    private void getUserInfoData(final Context context) {
        httpRequestModel.getUserInfo(forgetPhoneNum.getText().toString(), new HttpRequestModel.RequestClassCallback<Users>() {
            @Override
            public void onsuccess(Users users) {
                if (users != null) {
                    smsButtonClickNum++;
                    time.start();
                    phoneString=forgetPhoneNum.getText().toString();
                    SMSSDK.getVerificationCode("86", phoneString);
                    phoneNum = forgetPhoneNum.getText().toString();
                }else{
                    BaseApplication.getInstance().showToast("用户不存在");
                }
            }

            @Override
            public void onfailed(String errorCode, String msg) {
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
            }
        });
    }

}
