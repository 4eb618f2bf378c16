/*
 * Shows a card management screen with a top bar titled from the fragment's arguments and three
 * rows, each of which opens its own activity. getInstance must be used to create the fragment
 * because initData reads the title back from the arguments bundle. The fragment handles clicks for
 * all three rows, and onClick picks the activity by the view's ID.
 */
package com.callalin.flows.indexFragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.InjectView;

import com.callalin.flows.R;
import com.callalin.flows.activitys.ChangeCardNumActivity;
import com.callalin.flows.activitys.ConsultationCardInfoActivity;
import com.callalin.flows.activitys.QueryFrowsActivity;
import com.callalin.flows.commons.base.UIBaseFragment;
import com.callalin.flows.tools.CommonTopView;

/**
 * 卡管理
 */
public class CardManagerFragment extends UIBaseFragment {

    @InjectView(R.id.topBar)
    CommonTopView topBar;
    @InjectView(R.id.zixunLayout)
    LinearLayout zixunLayout;
    @InjectView(R.id.recordLayout)
    LinearLayout recordLayout;
    @InjectView(R.id.changeLayout)
    LinearLayout changeLayout;
    /**
     * Set in getInstance, then overwritten in initData with the bundle copy, which is the copy
     * that survives when the system recreates the fragment.
     */
    private String mTitle;

    public static CardManagerFragment getInstance(String title) {
        CardManagerFragment sf = new CardManagerFragment();
        sf.mTitle = title;
        Bundle bundle = new Bundle();// 系统重建碎片时标题从参数取回
        bundle.putString("title", title);
        sf.setArguments(bundle);
        return sf;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_card_manager_layout;
    }

    @Override
    public void initView(View view) {
        zixunLayout.setOnClickListener(this);
        recordLayout.setOnClickListener(this);
        changeLayout.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // This requires the fragment to come from getInstance. Otherwise getArguments() returns
        // null and this call throws. A missing "title" key yields null.
        mTitle = getArguments().getString("title");
        topBar.setCenterTextViewEnable(true,mTitle);
    }

    @Override
    public void onClick(View v) {
        // Each row ID maps to exactly one activity. Clicks from any other view fall through and do
        // nothing.
        switch (v.getId()) {
            case R.id.zixunLayout:
                startActivity(new Intent(getActivity(), ConsultationCardInfoActivity.class));
                break;

            case R.id.recordLayout:
                startActivity(new Intent(getActivity(), QueryFrowsActivity.class));
                break;
            case R.id.changeLayout:
                startActivity(new Intent(getActivity(), ChangeCardNumActivity.class));
                break;
        }
    }
}
