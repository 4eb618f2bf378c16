/*
 * Places a subclass-supplied refreshable view between a header and a footer LoadingLayout and
 * turns vertical drags at its edges into pull-to-refresh and pull-to-load gestures. The touch
 * handlers pick a pull mode once the finger passes the touch slop. pullTo then moves the whole
 * container with scrollTo (negative scroll shows the header, positive the footer) and updates that
 * layout's state. release starts refreshing or loading, or scrolls back. The caller must end each
 * operation with onPullDownRefreshComplete or onPullUpRefreshComplete, since the REFRESHING state
 * is the only record that work is in progress.
 */
package com.callalin.flows.commons.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.callalin.flows.commons.pullrefresh.ILoadingLayout.State;

/**
 * 下拉刷新、上拉加载的容器：头部、可刷新的View、底部从上到下排列。
 * 可刷新的View占满整个控件，头部在上边之外，底部在下边之外，拉动时用scrollTo把它们拉出来。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        /** 下拉松手后刷新 */
        void onPullDownToRefresh(final PullToRefreshBase<V> refreshView);

        /** 上拉松手后加载更多 */
        void onPullUpToRefresh(final PullToRefreshBase<V> refreshView);
    }

    /**
     * Marks which edge the current gesture pulls. It is chosen once per gesture in
     * startPullIfNeeded and reset on ACTION_DOWN and after release.
     */
    private static final int PULL_NONE = 0;
    private static final int PULL_HEADER = 1;
    private static final int PULL_FOOTER = 2;

    private T mRefreshableView;
    private LoadingLayout mHeaderLayout;
    private LoadingLayout mFooterLayout;
    private OnRefreshListener<T> mRefreshListener;
    private boolean mPullRefreshEnabled = true;
    private boolean mPullLoadEnabled = false;
    private boolean mScrollLoadEnabled = false;
    private int mTouchSlop;
    /**
     * Y of the ACTION_DOWN. It is not updated during the drag, so every offset is measured from
     * where the finger first went down.
     */
    private float mLastMotionY;
    /**
     * Scroll offset when the pull began, so a drag that starts with the header already shown (for
     * example, held open while refreshing) continues from there instead of jumping.
     */
    private int mPullStartScrollY;
    private int mPullMode = PULL_NONE;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderLayout = new LoadingLayout(context, android.R.drawable.arrow_down_float, "下拉可以刷新", "松开后刷新", "正在刷新...");
        mFooterLayout = new LoadingLayout(context, android.R.drawable.arrow_up_float, "上拉加载更多", "松开后加载", "正在加载...");
        // This runs inside the base constructor, before the subclass's field initializers, so
        // createRefreshableView must not rely on subclass fields.
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mHeaderLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mFooterLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** 可刷新的View已到顶部，可以下拉 */
    protected abstract boolean isReadyForPullDown();

    /** 可刷新的View已到底部，可以上拉 */
    protected abstract boolean isReadyForPullUp();

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> refreshListener) {
        mRefreshListener = refreshListener;
    }

    public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
        mPullRefreshEnabled = pullRefreshEnabled;
    }

    public boolean isPullRefreshEnabled() {
        return mPullRefreshEnabled;
    }

    public void setPullLoadEnabled(boolean pullLoadEnabled) {
        mPullLoadEnabled = pullLoadEnabled;
    }

    public boolean isPullLoadEnabled() {
        return mPullLoadEnabled;
    }

    /** 滑到底部停下时自动加载更多 */
    public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
        mScrollLoadEnabled = scrollLoadEnabled;
    }

    public boolean isScrollLoadEnabled() {
        return mScrollLoadEnabled;
    }

    public void setLastUpdatedLabel(CharSequence label) {
        mHeaderLayout.setLastUpdatedLabel(label);
    }

    public boolean isPullRefreshing() {
        return mHeaderLayout.getState() == State.REFRESHING;
    }

    public boolean isPullLoading() {
        return mFooterLayout.getState() == State.REFRESHING;
    }

    public void onPullDownRefreshComplete() {
        if (isPullRefreshing()) {
            mHeaderLayout.setState(State.RESET);
            // Jumps back without animation. It only acts while the header is refreshing, so a
            // repeated call does nothing.
            scrollTo(0, 0);
        }
    }

    public void onPullUpRefreshComplete() {
        if (isPullLoading()) {
            mFooterLayout.setState(State.RESET);
            scrollTo(0, 0);
        }
    }

    protected void startRefreshing() {
        mHeaderLayout.setState(State.REFRESHING);
        // Scrolls by exactly one header height, for example scrollY -60 for a 60 px header, so the
        // header stays fully in view while the listener works.
        scrollTo(0, -mHeaderLayout.getContentSize());
        if (mRefreshListener != null) {
            mRefreshListener.onPullDownToRefresh(this);
        }
    }

    protected void startLoading() {
        mFooterLayout.setState(State.REFRESHING);
        scrollTo(0, mFooterLayout.getContentSize());
        if (mRefreshListener != null) {
            mRefreshListener.onPullUpToRefresh(this);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass learns the refreshable view's natural size, which resolveSize fits into
        // the parent specs. The second pass forces exactly that size, so the view fills the
        // container.
        mRefreshableView.measure(widthMeasureSpec, heightMeasureSpec);
        int width = resolveSize(mRefreshableView.getMeasuredWidth(), widthMeasureSpec);
        int height = resolveSize(mRefreshableView.getMeasuredHeight(), heightMeasureSpec);
        int exactWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        mRefreshableView.measure(exactWidth, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        // Header and footer are measured with an unspecified height so they report their natural
        // height, which onLayout uses to place them outside the bounds.
        mHeaderLayout.measure(exactWidth, unspecified);
        mFooterLayout.measure(exactWidth, unspecified);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        // The header spans from minus its height to 0 and the footer starts at the bottom edge, so
        // both stay out of sight until scrollTo shifts the content.
        mHeaderLayout.layout(0, -mHeaderLayout.getMeasuredHeight(), width, 0);
        mRefreshableView.layout(0, 0, width, height);
        mFooterLayout.layout(0, height, width, height + mFooterLayout.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mPullRefreshEnabled && !mPullLoadEnabled) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = ev.getY();
                mPullMode = PULL_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mPullMode == PULL_NONE) {
                    startPullIfNeeded(ev.getY());
                }
                break;
            default:
                break;
        }
        // Once a pull mode is chosen, the gesture is taken from the child: the child gets
        // ACTION_CANCEL and the remaining events arrive in onTouchEvent.
        return mPullMode != PULL_NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mPullRefreshEnabled && !mPullLoadEnabled) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = ev.getY();
                mPullMode = PULL_NONE;
                // Returning true for DOWN keeps the following events coming here when no child
                // consumed the touch.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mPullMode == PULL_NONE) {
                    startPullIfNeeded(ev.getY());
                }
                if (mPullMode != PULL_NONE) {
                    pullTo(ev.getY());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPullMode != PULL_NONE) {
                    pullTo(ev.getY());
                    release();
                    mPullMode = PULL_NONE;
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    // 手指移过touchSlop且可刷新的View已到边缘时，开始拉头部或底部
    private void startPullIfNeeded(float y) {
        float deltaY = y - mLastMotionY;
        if (Math.abs(deltaY) <= mTouchSlop) {
            return;
        }
        int scrollY = getScrollY();
        // deltaY > 0 means the finger moved down. For example, down at y 100 with a slop of 8 and
        // a move to y 110 gives deltaY 10 and starts a header pull. A header already partly shown
        // (scrollY < 0) can also be dragged either way.
        if (mPullRefreshEnabled && isReadyForPullDown() && (scrollY < 0 || (scrollY == 0 && deltaY > 0))) {
            mPullMode = PULL_HEADER;
        } else if (mPullLoadEnabled && isReadyForPullUp() && (scrollY > 0 || (scrollY == 0 && deltaY < 0))) {
            mPullMode = PULL_FOOTER;
        } else {
            return;
        }
        mPullStartScrollY = scrollY;
    }

    // 头部或底部跟着手指走，最多拉出两倍高
    private void pullTo(float y) {
        // Example with a 60 px header: down at 100 and the finger at 190 give scrollY -90. Clamped
        // to the range -120 to 0 it stays -90, and since 90 > 60 the header shows
        // RELEASE_TO_REFRESH.
        int scrollY = mPullStartScrollY + (int) (mLastMotionY - y);
        if (mPullMode == PULL_HEADER) {
            int headerHeight = mHeaderLayout.getContentSize();
            scrollY = Math.max(Math.min(scrollY, 0), -2 * headerHeight);
            scrollTo(0, scrollY);
            // While refreshing, the header keeps its REFRESHING text and the drag only moves it.
            if (!isPullRefreshing()) {
                mHeaderLayout.setState(-scrollY > headerHeight ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH);
            }
        } else {
            int footerHeight = mFooterLayout.getContentSize();
            scrollY = Math.min(Math.max(scrollY, 0), 2 * footerHeight);
            scrollTo(0, scrollY);
            if (!isPullLoading()) {
                mFooterLayout.setState(scrollY > footerHeight ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH);
            }
        }
    }

    // 松手：拉过了头部（底部）的高度就开始刷新（加载），否则收回
    private void release() {
        if (mPullMode == PULL_HEADER) {
            if (isPullRefreshing()) {
                // During a refresh, the header snaps back to exactly its height if still showing,
                // or to 0 if it was pushed up out of view. The refresh itself keeps running.
                scrollTo(0, getScrollY() < 0 ? -mHeaderLayout.getContentSize() : 0);
            } else if (mHeaderLayout.getState() == State.RELEASE_TO_REFRESH) {
                startRefreshing();
            } else {
                mHeaderLayout.setState(State.RESET);
                scrollTo(0, 0);
            }
        } else {
            if (isPullLoading()) {
                scrollTo(0, getScrollY() > 0 ? mFooterLayout.getContentSize() : 0);
            } else if (mFooterLayout.getState() == State.RELEASE_TO_REFRESH) {
                startLoading();
            } else {
                mFooterLayout.setState(State.RESET);
                scrollTo(0, 0);
            }
        }
    }
}
