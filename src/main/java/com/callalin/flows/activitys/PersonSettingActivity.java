/*
 * Sets up only the title bar, with a back icon and its title. The page content comes from the
 * layout, and initData has nothing to load.
 */
package com.callalin.flows.activitys;

import com.callalin.flows.R;
import com.callalin.flows.commons.base.UIBaseActivity;
import com.callalin.flows.tools.CommonTopView;

/**
 * 个人设置：首页的 personSetting 打开，内容是布局里的 MyInfoFragment
 */
public class PersonSettingActivity extends UIBaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_setting_layout;
    }

    @Override
    public void initView() {
        CommonTopView topBar = (CommonTopView) findViewById(R.id.topBar);
        topBar.setLeftIconEnable(true);
        topBar.setCenterTextViewEnable(true, "个人设置");
    }

    @Override
    public void initData() {

    }
}
