/*
 * Base fragment for ViewPager pages that inflates its root view once, caches it and reuses it when
 * the view is recreated. It defers the subclass's lazyInitData until the view is prepared and the
 * fragment is visible. Visibility arrives through setUserVisibleHint or onHiddenChanged, and both
 * lead to onVisible. Separately, normalInitData runs once on the first onResume, whatever the
 * visibility.
 */
package com.bravira.express.lib_common.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 在ViewPager 中使用，使懒加载的公用类
 */
public abstract class LazyFragment extends Fragment {
    protected final String TAG = this.getClass().getSimpleName();
    protected boolean isFirstLoad = true;
    protected boolean isFirstInit = true;
    private boolean isVisible;
    private boolean isPrepared;
    /**
     * The Root view.
     */
    private View mViewRoot;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i("st", ">>>>>>" + TAG + " mViewRoot " + mViewRoot);
        if (mViewRoot == null) {
            isFirstLoad = true;//每重新创建RootView,就重置首次加载
            //保证mViewRoot不空
            mViewRoot = inflater.inflate(setContentLayout(inflater, container, savedInstanceState), container, false);
            initResource();
            registerListener();
            // isPrepared must be set before lazyLoad. Otherwise a fragment already marked visible
            // by an earlier setUserVisibleHint would skip its first lazy load here.
            isPrepared = true;
            lazyLoad();
        } else {
            // A reused root view may still be attached to the old container. It is detached first
            // because Android refuses to add a view that already has a parent.
            if (mViewRoot.getParent() != null) {
                ((ViewGroup) mViewRoot.getParent()).removeView(mViewRoot);
            }
        }
        return mViewRoot;
    }

    protected abstract int setContentLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initResource();

    protected abstract void registerListener();

    /**
     * Find view view.
     */
    public View findViewById(int id) {
        if (mViewRoot != null) {
            return mViewRoot.findViewById(id);
        }
        throw new IllegalStateException("Fragment " + this + " RootView not created");
    }

    public View getViewRoot() {
        return mViewRoot;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before onCreateView. In that case lazyLoad returns early on
        // isPrepared, and the load happens in onCreateView instead.
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    /**
     * 当Fragment可见时触发懒加载
     */
    protected void onVisible() {
        lazyLoad();
    }

    /**
     * 首次显示时执行一次普通初始化.
     */
    @Override
    public void onResume() {
        super.onResume();
        //提供给子类使用
        if (isFirstInit) {
            normalInitData();
            isFirstInit = false;
        }
    }

    protected abstract void normalInitData();

    private void lazyLoad() {
        // All three gates must pass: the view is inflated, the fragment is visible, and nothing
        // has been loaded yet for this root view. Clearing isFirstLoad before the call turns later
        // visibility changes into no-ops.
        if (!isPrepared || !isVisible || !isFirstLoad) {
            return;
        }
        isFirstLoad = false;
        lazyInitData();
    }

    /**
     * 初始化数据
     * 方便在首次加载的时候做相应的初始化
     */
    protected abstract void lazyInitData();

    /**
     * Empty hook for subclasses when the fragment is hidden or loses its visible hint.
     */
    protected void onInvisible() {
    }

}
