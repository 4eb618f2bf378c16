/*
 * FrameLayout base for composite views: setContentView inflates a layout with this view as parent
 * and attaches it. The layout's root, or a merge tag's children, becomes a child here.
 */
package com.callalin.flows.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/**
 * 自定义控件的基类：setContentView 把布局填充到自身里面
 */
public class BaseView extends FrameLayout {

    public BaseView(Context context) {
        super(context);
    }

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContentView(int layoutId) {
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
    }
}
