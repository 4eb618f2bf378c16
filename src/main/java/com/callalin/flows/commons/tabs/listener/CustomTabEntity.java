/*
 * Supplies one tab's title, plus drawable resource IDs for its selected and unselected icons.
 */
package com.callalin.flows.commons.tabs.listener;

import android.support.annotation.DrawableRes;

public interface CustomTabEntity {

    // 设置显示的标题
    public abstract String getTabTitle();

    //设置选中的图片
    @DrawableRes
    public abstract int getTabSelectedIcon();

    // 设置未选中的图片
    @DrawableRes
    public abstract int getTabUnselectedIcon();
}
