/*
 * Runs a phone-number registration screen. Asking for an SMS code first checks through getUserInfo
 * that the number has no account. If it has none, a 60-second countdown starts on the code button
 * and the SMS SDK is asked to send a code. On submit the form is validated and the code is sent to
 * the SDK for verification. afterEvent posts the SDK's result to mHandler, which calls doRegister
 * once verification succeeds. On success the screen moves to LoginActivity. smsButtonClickNum,
 * phoneString and phoneNum carry state from the code request to the submit step.
 */
package com.callalin.flows.loginAndRegisterActivitys;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;
import cn.smssdk.utils.SMSLog;

import com.callalin.flows.R;
import com.callalin.flows.commons.base.BaseApplication;
import com.callalin.flows.commons.base.UIBaseActivity;
import com.callalin.flows.commons.entity.Users;
import com.callalin.flows.commons.net.HttpRequestModel;
import com.callalin.flows.tools.CommonTopView;
import com.callalin.flows.tools.DialogCreator;
import com.callalin.flows.tools.L;
import com.callalin.flows.tools.Utils;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

/**
 * 注册页
 */
public class RegisterActivity extends UIBaseActivity implements View.OnClickListener{

    @InjectView(R.id.reg_phone_num) EditText regPhoneNum;
    @InjectView(R.id.reg_sms_text) EditText regSmsText;
    @InjectView(R.id.sms_button) Button smsButton;
    @InjectView(R.id.reg_pwd_text) EditText regPwdText;
    @InjectView(R.id.reg_confirm_text) EditText regConfirmText;
    @InjectView(R.id.register_commit_button) Button registerCommitButton;
    @InjectView(R.id.gotoLogin) TextView gotoLogin;
    @InjectView(R.id.topBar) CommonTopView topBar;
    @InjectView(R.id.bingCount) EditText bingCount;
    @InjectView(R.id.xiaoka) TextView xiaoka;//消卡提示
    private TimeCount time;//计时器
    private Dialog dialog = null;
    /**
     * Only compared with zero on submit. It rises only when a code was actually requested for a
     * number with no account.
     */
    private int smsButtonClickNum;//点击验证码获取按钮的数量
    public String phoneString;//提交验证码时使用的手机号
    /**
     * Starts empty, so the number check on submit fails until a code has been requested. It is set
     * together with phoneString.
     */
    private String phoneNum = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }
    @Override
    public void initView() {
        topBar.setLeftIconEnable(true);
        topBar.setCenterTextViewEnable(true,"注册");
        xiaoka.setOnClickListener(this);
        smsButton.setOnClickListener(this);
        registerCommitButton.setOnClickListener(this);
        gotoLogin.setOnClickListener(this);

        // Counts 60000 ms in 1000 ms ticks. The button shows whole seconds left, for example 45500
        // ms left shows 45秒.
        time = new TimeCount(60000, 1000);
        //初始化短信SDK
        SMSSDK.initSDK(this, "YOUR_SMSSDK_APP_KEY", "YOUR_SMSSDK_APP_SECRET",false);
        // Copies event, result and data into a Message and sends it to mHandler, so the SDK's
        // result is handled where the UI can be changed.
        EventHandler eh = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                Message msg = new Message();
                msg.arg1 = event;
                msg.arg2 = result;
                msg.obj = data;
                mHandler.sendMessage(msg);
            }
        };
        // Stays registered until onDestroy unregisters all SDK handlers.
        SMSSDK.registerEventHandler(eh);
    }

    //在主线程处理短信SDK的回调
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int event = msg.arg1;
            int result = msg.arg2;
            Object data = msg.obj;
            Log.e("event", "event=" + event);
            if (result == SMSSDK.RESULT_COMPLETE) {
                System.out.println("--------result"+ event);
                if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {//提交验证码成功
                    // The phone number comes from phoneString, captured when the code was
                    // requested. The password and card number are read from the fields at callback
                    // time.
                    doRegister(phoneString,regPwdText.getText().toString(),bingCount.getText().toString());
                } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                    Toast.makeText(getApplicationContext(), "验证码已经发送", Toast.LENGTH_SHORT).show();
                }
            } else {//失败回执
                // Undoes the disabling done on submit, so the user can try again after a failed
                // verification.
                registerCommitButton.setEnabled(true);
                registerCommitButton.setBackgroundResource(R.drawable.circle_button_red);
                ((Throwable) data).printStackTrace();
                try {
                    ((Throwable) data).printStackTrace();
                    Throwable throwable = (Throwable) data;
                    // Treats the SDK's error message as JSON. If it is not JSON, the constructor
                    // throws, the catch logs it, and the generic toast below is shown.
                    JSONObject object = new JSONObject(throwable.getMessage());
                    String des = object.optString("detail");
                    int status = object.optInt("status");
                    Log.e("tag", "status=" + status + "des=" + des);
                    if (!TextUtils.isEmpty(des)) {
                        Toast.makeText(RegisterActivity.this, des, Toast.LENGTH_SHORT).show();
                        // Returning here skips the generic failure toast when the server gave a
                        // detail text.
                        return;
                    }
                } catch (Exception e) {
                    SMSLog.getInstance().w(e);
                }
                Toast.makeText(RegisterActivity.this, "短信验证失败，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public void initData() {

    }
    @Override
    public void onClick(View v) {
        // Each click is dispatched by view id. Only the four views given this listener in initView
        // can reach these cases.
        switch (v.getId()) {
            case R.id.xiaoka://消卡提示弹框
                dialog();
                break;
            case R.id.sms_button://获取验证码
                if (Utils.isMobileNum(regPhoneNum.getText().toString())) {
                    //判断接口用户是否存在
                    getUserInfoData(this);
                } else {
                    BaseApplication.instance.showToast("请输入正确的手机号码");
                }
                break;
            case R.id.register_commit_button://确定（提交）
                String errorPhone = getResources().getString(R.string.error_invalid_phone);
                String errorPassword = getResources().getString(R.string.error_invalid_password);
                String errorUnagreePassword = getResources().getString(R.string.error_unagree_password);
                // The checks run in order and only the first failure is shown. Phone format comes
                // first, then password rules, then the confirm field, then equality, then whether
                // a code was requested, then the card number.
                if (!Utils.isMobileNum(regPhoneNum.getText().toString())) {
                    BaseApplication.instance.showToast(errorPhone);
                } else if (!Utils.isPassword(regPwdText.getText().toString())) {//若密码的规则
                    BaseApplication.instance.showToast(errorPassword);
                } else if (!Utils.isPassword(regConfirmText.getText().toString())) {//确定密码
                    BaseApplication.instance.showToast(errorUnagreePassword);
                } else if (!regPwdText.getText().toString().equals(regConfirmText.getText().toString())) {
                    BaseApplication.instance.showToast(errorUnagreePassword);
                } else if (smsButtonClickNum == 0) {
                    BaseApplication.instance.showToast("请先获取验证码");
                } else if (TextUtils.isEmpty(bingCount.getText().toString())) {
                    BaseApplication.instance.showToast("请输入绑定的卡号");
                } else if (phoneNum.equals(regPhoneNum.getText().toString())){
                    // Disabled while verification runs so the code cannot be submitted twice. The
                    // SDK failure branch or a failed doRegister turns it back on.
                    registerCommitButton.setEnabled(false);
                    registerCommitButton.setBackgroundResource(R.drawable.button_bg_hui);
                    // 86 is the country calling code passed with the number.
                    SMSSDK.submitVerificationCode("86", phoneString, regSmsText.getText().toString());//提交验证码进行注册
                }else {
                    BaseApplication.instance.showToast("电话号码和验证码不匹配，请重新获取验证码");
                }
                break;
            case R.id.gotoLogin://返回登录
                Intent loginIntent = new Intent(this, LoginActivity.class);
                startActivity(loginIntent);
                // Finishing here means Back from the login screen does not return to registration.
                finish();
                break;
            default:
                break;
        }
    }
    /**
     * Drives the code button. While ticking it is not clickable and shows seconds left. When done
     * it offers a new request.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }
        @Override
        public void onFinish() {//计时完毕时触发
            smsButton.setText("重新获取");
            smsButton.setClickable(true);
        }
        @Override
        public void onTick(long millisUntilFinished){//计时过程显示
            smsButton.setClickable(false);
            smsButton.setText(millisUntilFinished / 1000 + "秒");
        }
    }
    // 弹出消卡提示框
    private void dialog() {
        dialog = DialogCreator.createTipsDialog(this, this);
        // The dialog is 80% of mWidth wide, with height fitted to its content.
        dialog.getWindow().setLayout((int) (0.8 * mWidth), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    /**
     * 注册 发送注册请求
     */
    private void doRegister(String username, String password,String deviceNo) {
        // Sends the account to the server through httpRequestModel. On success it shows a toast
        // and opens LoginActivity. On failure it turns the submit button back on.
        httpRequestModel.doRegister(username, password, deviceNo, new HttpRequestModel.RequestClassCallback<Users>() {
            @Override
            public void onsuccess(Users users) {
                // A null user is reported as a data failure even on the success path, and the
                // submit button stays disabled.
                if (users != null){
                    L.e("==========users========"+users.toString());
                    Toast.makeText(RegisterActivity.this, "注册成功", Toast.LENGTH_LONG).show();
                    startActivity(new Intent(RegisterActivity.this,LoginActivity.class));
                    RegisterActivity.this.finish();
                }else{
                    BaseApplication.getInstance().showToast("获取数据失败");
                }
            }

            @Override
            public void onfailed(String errorCode, String msg) {
                L.e("==========err======" + msg);
                // Restores the button disabled before verification so the user can retry.
                registerCommitButton.setEnabled(true);
                registerCommitButton.setBackgroundResource(R.drawable.circle_button_red);
                Toast.makeText(RegisterActivity.this, "注册失败", Toast.LENGTH_LONG).show();
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its callbacks do not touch this screen's views after destroy.
        time.cancel();
        SMSSDK.unregisterAllEventHandler();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause below so each visible period is reported as a session.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 获取验证码之前判断该用户是否存在
     */
    private void getUserInfoData(final Context context) {
        // Looks the typed number up on the server before any code is sent.
        httpRequestModel.getUserInfo(regPhoneNum.getText().toString(),new HttpRequestModel.RequestClassCallback<Users>() {
            @Override
            public void onsuccess(Users users) {
                // A returned user means the number already has an account, so no code is sent and
                // nothing changes.
                if (users!=null){
                    BaseApplication.getInstance().showToast("用户已存在");
                }else{
                    // Starts the countdown, counts the request, asks the SDK to send the code,
                    // then records the number for the submit check.
                    time.start();//启动倒计时
                    smsButtonClickNum++;
                    SMSSDK.getVerificationCode("86",regPhoneNum.getText().toString());//向这个手机发送验证码
                    phoneString = regPhoneNum.getText().toString();
                    phoneNum = regPhoneNum.getText().toString();
                }
            }
            @Override
            public void onfailed(String errorCode, String msg) {
                // On a failed lookup the server's message is shown. No code is sent and the
                // counter is unchanged.
                Toast.makeText(context,msg,Toast.LENGTH_LONG).show();
            }
        });
    }

}
