// Stand-in for the StatusLayoutManager library (me.bakumon), written for this app.
package me.bakumon.statuslayoutmanager.library;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Puts a loading, empty or error view in the content view's place in its parent (same index and
 * layout params), and puts the content back on showSuccessLayout().
 */
public class StatusLayoutManager {

    private final View mContentView;
    private View mCurrentView;
    private View mLoadingLayout;
    private View mEmptyLayout;
    private View mErrorLayout;

    private StatusLayoutManager(View contentView) {
        mContentView = contentView;
        mCurrentView = contentView;
    }

    public void showLoadingLayout() {
        if (mLoadingLayout == null) {
            mLoadingLayout = createLayout(mContentView.getContext(), "加载中...", true);
        }
        replace(mLoadingLayout);
    }

    public void showEmptyLayout() {
        replace(getEmptyLayout());
    }

    public void showErrorLayout() {
        replace(getErrorLayout());
    }

    public void showSuccessLayout() {
        replace(mContentView);
    }

    public View getEmptyLayout() {
        if (mEmptyLayout == null) {
            mEmptyLayout = createLayout(mContentView.getContext(), "暂无数据", false);
        }
        return mEmptyLayout;
    }

    public View getErrorLayout() {
        if (mErrorLayout == null) {
            mErrorLayout = createLayout(mContentView.getContext(), "加载失败，点击重试", false);
        }
        return mErrorLayout;
    }

    private void replace(View target) {
        ViewGroup parent = (ViewGroup) mCurrentView.getParent();
        if (target == mCurrentView || parent == null) {
            return;
        }
        int index = parent.indexOfChild(mCurrentView);
        ViewGroup.LayoutParams params = mCurrentView.getLayoutParams();
        parent.removeViewAt(index);
        parent.addView(target, index, params);
        mCurrentView = target;
    }

    private static View createLayout(Context context, String text, boolean loading) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setClickable(!loading);
        if (loading) {
            layout.addView(new ProgressBar(context));
        }
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.GRAY);
        textView.setGravity(Gravity.CENTER);
        layout.addView(textView);
        return layout;
    }

    public static class Builder {

        private final View mContentView;

        public Builder(View contentView) {
            mContentView = contentView;
        }

        /**
         * This Builder has no setters, so texts, layouts and retry handling stay fixed, unlike the
         * library's Builder, which can set them and an OnStatusChildClickListener.
         */
        public StatusLayoutManager build() {
            return new StatusLayoutManager(mContentView);
        }
    }
}
