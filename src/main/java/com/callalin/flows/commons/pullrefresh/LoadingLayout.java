package com.callalin.flows.commons.pullrefresh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 下拉头部和上拉底部的共同部分：保存状态，状态变化时交给子类更新界面
 */
public abstract class LoadingLayout extends FrameLayout implements ILoadingLayout {

    protected final View mContainer;
    private State mCurState = State.NONE;

    public LoadingLayout(Context context, int layoutId) {
        super(context);
        mContainer = LayoutInflater.from(context).inflate(layoutId, this, false);
        addView(mContainer);
    }

    @Override
    public void setState(State state) {
        if (mCurState != state) {
            State oldState = mCurState;
            mCurState = state;
            onStateChanged(state, oldState);
        }
    }

    @Override
    public State getState() {
        return mCurState;
    }

    @Override
    public int getContentSize() {
        return mContainer.getHeight() > 0 ? mContainer.getHeight() : mContainer.getMeasuredHeight();
    }

    @Override
    public void onPull(float scaleOfLayout) {
    }

    public void setLastUpdatedLabel(CharSequence label) {
    }

    protected abstract void onStateChanged(State curState, State oldState);
}
