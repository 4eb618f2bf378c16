package com.callalin.flows.commons.pullrefresh;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.callalin.flows.R;

/**
 * 下拉刷新的头部：箭头、提示文字和最后更新时间
 */
public class HeaderLoadingLayout extends LoadingLayout {

    private ImageView mArrowImageView;
    private ProgressBar mProgressBar;
    private TextView mHintTextView;
    private TextView mTimeTextView;
    private ImageViewRotationHelper mRotationHelper;

    public HeaderLoadingLayout(Context context) {
        super(context, R.layout.widgets_pull_header);
        mArrowImageView = (ImageView) findViewById(R.id.widgets_pull_header_arrow);
        mProgressBar = (ProgressBar) findViewById(R.id.widgets_pull_header_progressbar);
        mHintTextView = (TextView) findViewById(R.id.widgets_pull_header_hint);
        mTimeTextView = (TextView) findViewById(R.id.widgets_pull_header_time);
        mRotationHelper = new ImageViewRotationHelper(mArrowImageView);
        setState(State.RESET);
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        mTimeTextView.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
        mTimeTextView.setText("最后更新：" + label);
    }

    @Override
    protected void onStateChanged(State curState, State oldState) {
        mArrowImageView.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.INVISIBLE);
        switch (curState) {
            case PULL_TO_REFRESH:
                mRotationHelper.setRotation(0);
                mHintTextView.setText("下拉可以刷新");
                break;
            case RELEASE_TO_REFRESH:
                // 箭头转过来朝上，提示松手
                mRotationHelper.setRotation(180);
                mHintTextView.setText("松开后刷新");
                break;
            case REFRESHING:
                mArrowImageView.setVisibility(View.INVISIBLE);
                mProgressBar.setVisibility(View.VISIBLE);
                mHintTextView.setText("正在刷新...");
                break;
            default:
                mRotationHelper.setRotation(0);
                mHintTextView.setText("下拉可以刷新");
                break;
        }
    }
}
