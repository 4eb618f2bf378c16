/*
 * Header and footer view for the pull-to-refresh container: it inflates the arrow, progress bar,
 * hint and time views and maps each State to what they show. setState is the one place the visuals
 * change. PullToRefreshBase reads getState and getContentSize to drive its thresholds and
 * scrolling.
 */
package com.callalin.flows.commons.pullrefresh;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.callalin.flows.R;

/**
 * 下拉刷新的头部和上拉加载的底部：箭头、进度圈、提示文字（头部还有最后更新时间）
 */
public class LoadingLayout extends FrameLayout implements ILoadingLayout {

    private final View mContainer;
    private final ImageView mArrowImageView;
    private final ProgressBar mProgressBar;
    private final TextView mHintTextView;
    private final TextView mTimeTextView;
    private final ImageViewRotationHelper mRotationHelper;
    /** 拉动时、可以松手时、刷新中的提示 */
    private final String[] mHints;
    private State mCurState = State.NONE;

    public LoadingLayout(Context context, int arrowResId, String... hints) {
        super(context);
        mContainer = LayoutInflater.from(context).inflate(R.layout.widgets_pull_loading, this, false);
        addView(mContainer);
        mArrowImageView = (ImageView) findViewById(R.id.widgets_pull_arrow);
        mArrowImageView.setImageResource(arrowResId);
        mProgressBar = (ProgressBar) findViewById(R.id.widgets_pull_progressbar);
        mHintTextView = (TextView) findViewById(R.id.widgets_pull_hint);
        mTimeTextView = (TextView) findViewById(R.id.widgets_pull_time);
        mRotationHelper = new ImageViewRotationHelper(mArrowImageView);
        mHints = hints;
        // mCurState starts at NONE, so this RESET call passes the equality check and sets the
        // arrow, the progress bar and the first hint.
        setState(State.RESET);
    }

    public void setLastUpdatedLabel(CharSequence label) {
        mTimeTextView.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
        mTimeTextView.setText("最后更新：" + label);
    }

    @Override
    public void setState(State state) {
        // Repeating the current state is a no-op, which lets pullTo call this on every move event
        // without redoing the view updates.
        if (mCurState == state) {
            return;
        }
        mCurState = state;
        mArrowImageView.setVisibility(state == State.REFRESHING ? View.INVISIBLE : View.VISIBLE);
        mProgressBar.setVisibility(state == State.REFRESHING ? View.VISIBLE : View.INVISIBLE);
        // 可以松手时箭头转过来
        mRotationHelper.setRotation(state == State.RELEASE_TO_REFRESH ? 180 : 0);
        // RELEASE_TO_REFRESH shows hints[1] and REFRESHING shows hints[2]; every other state,
        // including RESET and PULL_TO_REFRESH, shows hints[0].
        mHintTextView.setText(state == State.RELEASE_TO_REFRESH ? mHints[1]
                : state == State.REFRESHING ? mHints[2] : mHints[0]);
    }

    @Override
    public State getState() {
        return mCurState;
    }

    @Override
    public int getContentSize() {
        // Before the first layout pass getHeight is 0, so the measured height is used instead;
        // this way a startRefreshing call made before layout still scrolls by the header's
        // measured height.
        return mContainer.getHeight() > 0 ? mContainer.getHeight() : mContainer.getMeasuredHeight();
    }

    @Override
    public void onPull(float scaleOfLayout) {
    }
}
