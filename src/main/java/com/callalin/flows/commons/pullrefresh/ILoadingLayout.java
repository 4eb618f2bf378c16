/*
 * Contract for a pull-to-refresh header or footer view that follows pull progress, reports its
 * size and tracks a refresh State.
 */
package com.callalin.flows.commons.pullrefresh;

public interface ILoadingLayout {

	public enum State {
		/** 初始的状态 */
        NONE,
        RESET,
		PULL_TO_REFRESH,
        RELEASE_TO_REFRESH,
        REFRESHING,
        @Deprecated
		LOADING,
        NO_MORE_DATA,
        State
    }

	public void onPull(float scaleOfLayout);

	public void setState(State state);

	public State getState();

	public int getContentSize();
}
