/*
 * Lets the user bind a new card number to the logged-in account. Submitting disables the button
 * and calls addUserCard. On success it either stores the device number and opens MainActivity
 * (when started with isMain) or posts the card on the event bus under "addCard" for
 * ChangeCardNumActivity. Failures re-enable the button. When isMain is set, the top bar also
 * offers a full logout back to LoginActivity.
 */
package com.callalin.flows.activitys;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;

import com.callalin.flows.MainActivity;
import com.callalin.flows.R;
import com.callalin.flows.commons.base.BaseApplication;
import com.callalin.flows.commons.base.UIBaseActivity;
import com.callalin.flows.commons.constants.UserInfo;
import com.callalin.flows.commons.entity.UserCard;
import com.callalin.flows.commons.net.HttpRequestModel;
import com.callalin.flows.loginAndRegisterActivitys.LoginActivity;
import com.callalin.flows.tools.AppManager;
import com.callalin.flows.tools.CommonTopView;
import com.callalin.flows.tools.DialogCreator;
import com.callalin.flows.tools.SharedPreferencesUtils;

public class AddCardActivity extends UIBaseActivity{

    @InjectView(R.id.topBar)
    CommonTopView topBar;
    @InjectView(R.id.reg_phone_num)
    EditText regPhoneNum;
    @InjectView(R.id.register_commit_button)
    Button registerCommitButton;
    @InjectView(R.id.xiaoka)
    TextView xiaoka;

    private Dialog dialog = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_card_number_layout;
    }
    /**
     * Set from the "isMain" intent extra in initView and read by initData and the success
     * callback, so initView must run before initData.
     */
    private boolean isMain = false;

    @Override
    public void initView() {
        isMain = getIntent().getBooleanExtra("isMain",false);
    }

    @Override
    public void initData() {
        topBar.setLeftIconEnable(true);
        topBar.setCenterTextViewEnable(true, "添加新卡号");
        if(isMain){
            TextView rightText= topBar.setRightTextViewEnable(true, "重新登录");
            rightText.setTextColor(Color.parseColor("#ffffff"));
            rightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logging out wipes the cached user, stored user info and preferences, then
                    // finishes every tracked activity before opening LoginActivity, so the login
                    // screen starts without earlier screens behind it.
                    BaseApplication.users = null;
                    UserInfo.setNull(AddCardActivity.this);
                    SharedPreferencesUtils.clear(AddCardActivity.this);
                    SharedPreferencesUtils.remove(AddCardActivity.this, "user_password");
                    SharedPreferencesUtils.remove(AddCardActivity.this, "user_mobile_num");
                    AppManager.getAppManager().finishAllActivity();
                    Intent intent = new Intent(AddCardActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            });
        }

        registerCommitButton.setOnClickListener(this);
        xiaoka.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.xiaoka:
                dialog();
                break;
            case R.id.register_commit_button:

                // Empty input only toasts; non-empty input greys and disables the button so repeat
                // taps cannot send a second request while one is pending.
                if(!TextUtils.isEmpty(regPhoneNum.getText().toString())){
                    registerCommitButton.setEnabled(false);
                    registerCommitButton.setBackgroundResource(R.drawable.button_bg_hui);
                    addCardNum(regPhoneNum.getText().toString());
                }else {
                    BaseApplication.getInstance().showToast("请填写新卡号");
                }

                break;
        }
    }

    private void dialog(){
        dialog =  DialogCreator.createTipsDialog(this,this);
        // The dialog takes 80% of mWidth; with mWidth of 1080 that is 864 pixels, with height
        // wrapping its content.
        dialog.getWindow().setLayout((int) (0.8 * mWidth), WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    private void addCardNum(final String cardNum){
        String userId = String.valueOf(UserInfo.getUserId(this));
        // The card number was already checked by onClick; this guard also stops a request when the
        // user id string is empty.
        if (TextUtils.isEmpty(cardNum)||TextUtils.isEmpty(userId)){
            return;
        }
        httpRequestModel.addUserCard(userId, cardNum, new HttpRequestModel.RequestClassCallback<UserCard>() {
            @Override
            public void onsuccess(UserCard obj) {
                if(obj != null){
                    // When started from the main flow, the new card becomes the current device and
                    // MainActivity opens; otherwise ChangeCardNumActivity's "addCard" subscriber
                    // appends it to its list.
                    if(isMain){
                        UserInfo.setDeviceNo(AddCardActivity.this,obj.getDeviceNo());
                        Intent intent = new Intent(AddCardActivity.this, MainActivity.class);
                        startActivity(intent);
                    }else {
                        bus.post(obj,"addCard");
                    }
                    BaseApplication.getInstance().showToast("成功添加新卡号");
                    finish();
                }else {
                    // A null body counts as failure: the button is re-enabled and restored to its
                    // blue background so the user can retry.
                    registerCommitButton.setEnabled(true);
                    registerCommitButton.setBackgroundResource(R.drawable.circle_button_blue);
                    BaseApplication.getInstance().showToast("添加新卡号异常");
                }
            }

            @Override
            public void onfailed(String errorCode, String msg) {
                registerCommitButton.setEnabled(true);
                registerCommitButton.setBackgroundResource(R.drawable.circle_button_blue);
                BaseApplication.getInstance().showToast(msg);
            }
        });
    }
}
