/*
 * Change-password screen: the user types a new password twice, and on commit the value is checked
 * with Utils.isPassword, compared with the confirmation, then sent with the stored mobile number
 * through the inherited httpRequestModel. Success clears the saved password, opens MainActivity
 * and finishes this screen; failure shows the server message in a toast. The layout and view setup
 * are given to UIBaseActivity through getLayoutId and initView, and onResume and onPause report to
 * the analytics SDK.
 */
package com.callalin.flows.loginAndRegisterActivitys;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.InjectView;

import com.callalin.flows.MainActivity;
import com.callalin.flows.R;
import com.callalin.flows.commons.base.BaseApplication;
import com.callalin.flows.commons.base.UIBaseActivity;
import com.callalin.flows.commons.constants.UserInfo;
import com.callalin.flows.commons.net.HttpRequestModel;
import com.callalin.flows.tools.CommonTopView;
import com.callalin.flows.tools.Utils;
import com.umeng.analytics.MobclickAgent;

public class ModifyPwdActivity extends UIBaseActivity implements View.OnClickListener {

    @InjectView(R.id.topBar)
    CommonTopView topBar;
    @InjectView(R.id.forget_pwd_text)
    EditText forgetPwdText;
    @InjectView(R.id.confirmPassword)
    EditText confirmPassword;
    @InjectView(R.id.commit)
    Button commit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_pwd;
    }

    @Override
    public void initView() {
        // Turns on the top bar's left icon and a centred title reading "Change password".
        topBar.setLeftIconEnable(true);
        topBar.setCenterTextViewEnable(true, "修改密码");

        commit.setOnClickListener(this);

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commit:
                // Both messages come from string resources, unlike the hard-coded toasts elsewhere
                // in this class.
                String errorPassword = getResources().getString(R.string.error_invalid_password);
                String errorUnagreePassword = getResources().getString(R.string.error_unagree_password);
                if (!Utils.isPassword(forgetPwdText.getText().toString())) {
                    Toast.makeText(ModifyPwdActivity.this, errorPassword, Toast.LENGTH_SHORT).show();
                } else if (!forgetPwdText.getText().toString().equals(confirmPassword.getText().toString())) {
                    BaseApplication.instance.showToast(errorUnagreePassword);
                } else {
                    doChangePwd(forgetPwdText.getText().toString());     //请求网络
                }
                break;
        }
    }

    private void doChangePwd(final String password) {
        String mobileNum = UserInfo.getUserMobileNum(this);
        // Without a stored mobile number the request is skipped with no message, so a tap on
        // commit appears to do nothing.
        if (TextUtils.isEmpty(mobileNum)) {
            return;
        } else {
            httpRequestModel.changePwd(mobileNum, password, new HttpRequestModel.RequestCallback() {
                @Override
                public void onsuccess() {
                    // Calling finish() after starting MainActivity takes this screen out of the
                    // back stack, so pressing back does not return to it.
                    UserInfo.clearPassword(ModifyPwdActivity.this);
                    Toast.makeText(ModifyPwdActivity.this, "修改密码成功", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(ModifyPwdActivity.this, MainActivity.class));
                    finish();
                }

                @Override
                public void onfailed(String errorCode, String msg) {
                    Toast.makeText(ModifyPwdActivity.this, msg, Toast.LENGTH_LONG).show();
                }
            });
        }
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
}
