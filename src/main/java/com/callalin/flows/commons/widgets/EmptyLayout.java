/*
 * Overlay that shows one of four states (failed, loading, no data, hidden) and passes taps to a
 * retry listener only in the failed and no-data states. setErrorType records the state that
 * onClick checks and updates the image, the progress bar and the text.
 */
package com.callalin.flows.commons.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.callalin.flows.R;

/**
 * 盖在列表上的状态布局：加载失败、加载中、暂无数据、隐藏
 */
public class EmptyLayout extends LinearLayout implements View.OnClickListener {

    public static final int NETWORK_ERROR = 1;
    public static final int NETWORK_LOADING = 2;
    public static final int NODATA = 3;
    public static final int HIDE_LAYOUT = 4;

    private ImageView mImage;
    private ProgressBar mProgress;
    private TextView mText;
    private int mErrorState;
    private View.OnClickListener mListener;

    public EmptyLayout(Context context) {
        this(context, null);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the inflated views are added directly to this layout.
        LayoutInflater.from(context).inflate(R.layout.widgets_empty_layout, this, true);
        mImage = (ImageView) findViewById(R.id.widgets_empty_img);
        mProgress = (ProgressBar) findViewById(R.id.widgets_empty_progress);
        mText = (TextView) findViewById(R.id.widgets_empty_text);
        // Registering itself as the click listener also makes the overlay clickable, so while it
        // is visible, taps do not reach the views beneath it.
        setOnClickListener(this);
        setErrorType(NETWORK_LOADING);
    }

    public void setErrorType(int type) {
        mErrorState = type;
        // Made visible first so that any state set after HIDE_LAYOUT shows again; HIDE_LAYOUT then
        // turns it GONE. An unknown type only changes the recorded state.
        setVisibility(View.VISIBLE);
        switch (type) {
            case NETWORK_ERROR:
                mImage.setImageResource(R.drawable.widgets_empty_error);
                mImage.setVisibility(View.VISIBLE);
                mProgress.setVisibility(View.GONE);
                mText.setText("加载失败，点击重试");
                break;
            case NETWORK_LOADING:
                mImage.setVisibility(View.GONE);
                mProgress.setVisibility(View.VISIBLE);
                mText.setText("加载中...");
                break;
            case NODATA:
                mImage.setImageResource(R.drawable.widgets_empty_nodata);
                mImage.setVisibility(View.VISIBLE);
                mProgress.setVisibility(View.GONE);
                mText.setText("暂无数据");
                break;
            case HIDE_LAYOUT:
                setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    public void setOnLayoutClickListener(View.OnClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // 只有失败和无数据时点击才重新加载
        if ((mErrorState == NETWORK_ERROR || mErrorState == NODATA) && mListener != null) {
            // The view passed on is this layout itself.
            mListener.onClick(v);
        }
    }
}
