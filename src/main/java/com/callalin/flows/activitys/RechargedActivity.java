/*
 * Builds two fragments and two matching tab entries in the same order and hands both to the tab
 * layout, with contentLayout as the container id.
 */
package com.callalin.flows.activitys;

import android.support.v4.app.Fragment;

import com.callalin.flows.R;
import com.callalin.flows.commons.base.UIBaseActivity;
import com.callalin.flows.commons.entity.TabEntity;
import com.callalin.flows.commons.tabs.CommonTabLayout;
import com.callalin.flows.commons.tabs.listener.CustomTabEntity;
import com.callalin.flows.indexFragments.RechargedFragment;
import com.callalin.flows.indexFragments.RechargedRecordFragment;
import com.callalin.flows.tools.CommonTopView;

import java.util.ArrayList;

/**
 * 充值：“套餐充值”和“充值记录”两个标签页
 */
public class RechargedActivity extends UIBaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharged_layout;
    }

    @Override
    public void initView() {
        CommonTopView topBar = (CommonTopView) findViewById(R.id.topBar);
        topBar.setLeftIconEnable(true);
        topBar.setCenterTextViewEnable(true, "流量充值");
        // The fragment list and the tab list must stay aligned by index: tab 0 belongs to
        // RechargedFragment and tab 1 to RechargedRecordFragment. Reordering only one of them
        // mismatches titles and pages.
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(RechargedFragment.getInstance("套餐充值"));
        fragments.add(RechargedRecordFragment.getInstance("充值记录"));
        // Text-only tabs: no icons.
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        tabEntities.add(new TabEntity("套餐充值", 0, 0));
        tabEntities.add(new TabEntity("充值记录", 0, 0));
        CommonTabLayout tabs = (CommonTabLayout) findViewById(R.id.tabs);
        tabs.setTabData(tabEntities, this, R.id.contentLayout, fragments);
        // The screen opens on the plan recharge tab.
        tabs.setCurrentTab(0);
    }

    @Override
    public void initData() {

    }
}
