/*
 * Menu of four device-setting rows, each opening a screen: card selection in change mode, Wi-Fi
 * name or password editing, or SettingWifiMaxNumActivity. initView sets the title bar and
 * registers this activity as click listener for all four rows, and onClick picks the target by the
 * clicked view's id.
 */
package com.callalin.flows.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.InjectView;

import com.callalin.flows.R;
import com.callalin.flows.commons.base.UIBaseActivity;
import com.callalin.flows.tools.CommonTopView;

/**
 * 设置
 */
public class SettingActivity extends UIBaseActivity {
    @InjectView(R.id.topBar)
    CommonTopView topBar;
    @InjectView(R.id.changeCardLayout)
    LinearLayout changeCardLayout;
    @InjectView(R.id.changeWifiNameLayout)
    LinearLayout changeWifiNameLayout;
    @InjectView(R.id.changeWifiPasswordLayout)
    LinearLayout changeWifiPasswordLayout;
    @InjectView(R.id.settingDeviceNumLayout)
    LinearLayout settingDeviceNumLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settting_layout;
    }

    @Override
    public void initView() {
        topBar.setLeftIconEnable(true);
        topBar.setCenterTextViewEnable(true,"设备管理");
        changeCardLayout.setOnClickListener(this);
        changeWifiNameLayout.setOnClickListener(this);
        changeWifiPasswordLayout.setOnClickListener(this);
        settingDeviceNumLayout.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        // An id outside the four rows matches no case and does nothing.
        switch (v.getId()) {
            case R.id.changeCardLayout:
                Intent intent = new Intent(this,SelectCardNumActivity.class);
                // changeCard true makes SelectCardNumActivity mark the saved card and close on a
                // tap instead of opening MainActivity.
                intent.putExtra("changeCard",true);
                startActivity(intent);
                break;
            case R.id.changeWifiNameLayout:
                Intent intent1 = new Intent(this,ModifiyWifiNameOrPwActivity.class);
                // Name and password rows open the same screen and differ only in isModifyName:
                // true here, false for the password row.
                intent1.putExtra("isModifyName",true);
                startActivity(intent1);
                break;
            case R.id.changeWifiPasswordLayout:
                Intent intent2 = new Intent(this,ModifiyWifiNameOrPwActivity.class);
                intent2.putExtra("isModifyName",false);
                startActivity(intent2);
                break;
            case R.id.settingDeviceNumLayout:
                Intent intent3 = new Intent(this,SettingWifiMaxNumActivity.class);
                startActivity(intent3);
                break;
        }
    }
}
