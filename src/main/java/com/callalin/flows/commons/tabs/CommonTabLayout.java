/*
 * Builds a row of equal-width tabs from CustomTabEntity data and shows one of a set of Fragments
 * in a container, matching tab i to fragment i. setTabData adds every fragment hidden and creates
 * the tab views. setCurrentTab then shows the chosen fragment, hides the rest and restyles the
 * tabs through updateTabs. A tap calls setCurrentTab and reports the choice to the
 * OnTabSelectListener.
 */
package com.callalin.flows.commons.tabs;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callalin.flows.R;
import com.callalin.flows.commons.tabs.listener.CustomTabEntity;
import com.callalin.flows.commons.tabs.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * 底部导航栏：每个标签上图下字，切换时只显示对应的Fragment
 */
public class CommonTabLayout extends LinearLayout {

    private static final int TEXT_SELECT_COLOR = 0xFF1E88E5;
    private static final int TEXT_UNSELECT_COLOR = 0xFF888888;

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private FragmentActivity mActivity;
    /**
     * -1 means no tab is selected yet, so after setTabData nothing is shown until setCurrentTab is
     * called, and the first tap on any tab counts as a new selection.
     */
    private int mCurrentTab = -1;
    private OnTabSelectListener mListener;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * 建立标签，并把Fragment按下标逐个放进容器（先全部隐藏，由setCurrentTab显示当前的）
     */
    public void setTabData(ArrayList<CustomTabEntity> tabEntities, FragmentActivity fa,
                           int containerViewId, ArrayList<Fragment> fragments) {
        mTabEntities = tabEntities;
        mActivity = fa;
        mFragments = fragments;
        FragmentTransaction ft = fa.getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            ft.add(containerViewId, fragment);
            // Adding and hiding in one transaction keeps the fragments from being visible on top
            // of each other in the container. commit runs the transaction later, so the fragments
            // are not yet attached when this method returns.
            ft.hide(fragment);
        }
        ft.commit();

        removeAllViews();
        for (int i = 0; i < tabEntities.size(); i++) {
            View tab = LayoutInflater.from(getContext()).inflate(R.layout.widgets_tab_item, this, false);
            // Width 0 with weight 1 gives every tab an equal share of the row.
            LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the current tab only fires onTabReselect. A tap on a different tab
                    // switches first and is then reported with onTabSelect.
                    if (position != mCurrentTab) {
                        setCurrentTab(position);
                        if (mListener != null) {
                            mListener.onTabSelect(position);
                        }
                    } else if (mListener != null) {
                        mListener.onTabReselect(position);
                    }
                }
            });
            addView(tab, lp);
        }
        updateTabs();
    }

    /**
     * Switching from code does not call the listener. An index outside the fragment list hides
     * every fragment and highlights no tab.
     */
    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        if (mActivity != null && !mFragments.isEmpty()) {
            FragmentTransaction ft = mActivity.getSupportFragmentManager().beginTransaction();
            for (int i = 0; i < mFragments.size(); i++) {
                if (i == currentTab) {
                    ft.show(mFragments.get(i));
                } else {
                    ft.hide(mFragments.get(i));
                }
            }
            ft.commit();
        }
        updateTabs();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    // 当前标签用选中的图标和颜色，其余用未选中的
    private void updateTabs() {
        // Bounded by both counts, so any extra child views or entries are left untouched.
        for (int i = 0; i < getChildCount() && i < mTabEntities.size(); i++) {
            View tab = getChildAt(i);
            CustomTabEntity entity = mTabEntities.get(i);
            boolean selected = i == mCurrentTab;
            ImageView icon = (ImageView) tab.findViewById(R.id.widgets_tab_icon);
            TextView title = (TextView) tab.findViewById(R.id.widgets_tab_title);
            int iconRes = selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
            // 没有图标（0）的标签只显示文字
            icon.setVisibility(iconRes == 0 ? View.GONE : View.VISIBLE);
            icon.setImageResource(iconRes);
            title.setText(entity.getTabTitle());
            title.setTextColor(selected ? TEXT_SELECT_COLOR : TEXT_UNSELECT_COLOR);
            tab.setSelected(selected);
        }
    }
}
