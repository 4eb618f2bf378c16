package com.callalin.flows.commons.pullrefresh;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.callalin.flows.R;

/**
 * 上拉加载更多的底部：箭头、进度圈和提示文字
 */
public class FooterLoadingLayout extends LoadingLayout {

    private ImageView mArrowImageView;
    private ProgressBar mProgressBar;
    private TextView mHintTextView;
    private ImageViewRotationHelper mRotationHelper;

    public FooterLoadingLayout(Context context) {
        super(context, R.layout.widgets_pull_footer);
        mArrowImageView = (ImageView) findViewById(R.id.widgets_pull_footer_arrow);
        mProgressBar = (ProgressBar) findViewById(R.id.widgets_pull_footer_progressbar);
        mHintTextView = (TextView) findViewById(R.id.widgets_pull_footer_hint);
        mRotationHelper = new ImageViewRotationHelper(mArrowImageView);
        setState(State.RESET);
    }

    @Override
    protected void onStateChanged(State curState, State oldState) {
        mArrowImageView.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
        switch (curState) {
            case RELEASE_TO_REFRESH:
                mRotationHelper.setRotation(180);
                mHintTextView.setText("松开后加载");
                break;
            case REFRESHING:
                mArrowImageView.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.VISIBLE);
                mHintTextView.setText("正在加载...");
                break;
            default:
                mRotationHelper.setRotation(0);
                mHintTextView.setText("上拉加载更多");
                break;
        }
    }
}
