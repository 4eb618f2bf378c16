/*
 * Builds a full-width bottom popup with camera, album and cancel items, and shows it as soon as it
 * is constructed. All three items share the caller's click listener. That listener tells them
 * apart by view id and must dismiss the popup itself, because nothing here dismisses on click.
 */
package com.callalin.flows.commons.widgets;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.callalin.flows.R;

/**
 * 换头像的底部弹窗：拍照、从相册选择、取消，点击交给调用者处理
 */
public class PopupWindowSelectImg extends PopupWindow {

    /**
     * parent only supplies the window token and anchor for showAtLocation, so it must already be
     * attached to a window when this constructor runs.
     */
    public PopupWindowSelectImg(Activity activity, View parent, View.OnClickListener itemsOnClick) {
        super(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.widgets_popup_select_img, null);
        view.findViewById(R.id.item_popupwindows_camera).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.item_popupwindows_Photo).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.item_popupwindows_cancel).setOnClickListener(itemsOnClick);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 有背景才能点外面关闭
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Focusable plus outside-touchable lets a touch outside the popup or the back key close
        // it.
        setFocusable(true);
        setOutsideTouchable(true);
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }
}
