// Stand-in for the SmartRefreshLayout library's SmartRefreshLayout, written for this app.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

/**
 * Holds one content view. Pulling the content down past its top starts a refresh, pulling it up
 * past its end starts a load-more; autoRefresh()/autoLoadMore() start them from code. A refresh or
 * load-more runs until finishRefresh()/finishLoadMore(); setNoMoreData(true) stops load-more and
 * shows a "no more data" line under the content until setNoMoreData(false).
 */
public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {

    private final int mTouchSlop;
    private final int mPullDistance;
    private final TextView mNoMoreDataView;
    private View mContent;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private SimpleMultiPurposeListener mMultiPurposeListener;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = true;
    private boolean mNoMoreData;
    private boolean mRefreshing;
    private boolean mLoading;
    private boolean mDragging;
    private float mDownY;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mPullDistance = (int) (60 * getResources().getDisplayMetrics().density);
        mNoMoreDataView = new TextView(context);
        mNoMoreDataView.setText("没有更多数据了");
        mNoMoreDataView.setTextColor(Color.GRAY);
        mNoMoreDataView.setGravity(Gravity.CENTER);
        mNoMoreDataView.setPadding(0, mPullDistance / 5, 0, mPullDistance / 5);
        mNoMoreDataView.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            mContent = getChildAt(0);
            LayoutParams lp = (LayoutParams) mContent.getLayoutParams();
            lp.height = 0;
            lp.weight = 1;
        }
        addView(mNoMoreDataView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * This stub calls onRefresh at once, on the calling thread; the library first animates the
     * header open and calls onRefresh when that animation ends.
     */
    public boolean autoRefresh() {
        if (!mEnableRefresh || mRefreshing || mLoading || mRefreshListener == null) {
            return false;
        }
        mRefreshing = true;
        mRefreshListener.onRefresh(this);
        return true;
    }

    public boolean autoLoadMore() {
        if (!mEnableLoadMore || mNoMoreData || mRefreshing || mLoading || mLoadMoreListener == null) {
            return false;
        }
        mLoading = true;
        mLoadMoreListener.onLoadMore(this);
        return true;
    }

    /**
     * This only clears the flag, since there is no header to close; the library's finishRefresh()
     * returns the RefreshLayout and closes the header with an animation.
     */
    public void finishRefresh() {
        mRefreshing = false;
    }

    @Override
    public SmartRefreshLayout finishRefresh(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshing = false;
            }
        }, delayed);
        return this;
    }

    public void finishLoadMore() {
        mLoading = false;
    }

    public void setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        if (noMoreData) {
            mLoading = false;
        }
        updateNoMoreDataView();
    }

    public void setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
    }

    public void setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        updateNoMoreDataView();
    }

    private void updateNoMoreDataView() {
        mNoMoreDataView.setVisibility(mNoMoreData && mEnableLoadMore ? VISIBLE : GONE);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mRefreshListener = listener;
        mLoadMoreListener = listener;
    }

    public void setOnMultiPurposeListener(SimpleMultiPurposeListener listener) {
        mMultiPurposeListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mDragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            mDragging = isPulling(ev.getY() - mDownY);
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                mDragging = mDragging || isPulling(dy);
                if (mDragging && mContent != null) {
                    mContent.setTranslationY(dy / 2);
                    if (dy > 0 && mMultiPurposeListener != null) {
                        // This stub passes null as the header, where the library passes its
                        // RefreshHeader. It reports only downward pulls and never calls
                        // onFooterMoving for upward ones.
                        mMultiPurposeListener.onHeaderMoving(null, true, dy / 2 / mPullDistance, (int) dy / 2, mPullDistance, mPullDistance * 2);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mContent != null) {
                    mContent.setTranslationY(0);
                }
                if (mDragging && ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dy) / 2 >= mPullDistance) {
                    if (dy > 0) {
                        autoRefresh();
                    } else {
                        autoLoadMore();
                    }
                }
                mDragging = false;
                break;
        }
        return true;
    }

    private boolean isPulling(float dy) {
        if (mContent == null) {
            return false;
        }
        View scrollable = findScrollable(mContent);
        View target = scrollable != null ? scrollable : mContent;
        return dy > mTouchSlop && mEnableRefresh && !target.canScrollVertically(-1)
                || dy < -mTouchSlop && mEnableLoadMore && !mNoMoreData && !target.canScrollVertically(1);
    }

    private static View findScrollable(View view) {
        if (view instanceof RecyclerView || view instanceof AbsListView || view instanceof ScrollView || view instanceof NestedScrollView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = group.getChildAt(i).getVisibility() == VISIBLE ? findScrollable(group.getChildAt(i)) : null;
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
