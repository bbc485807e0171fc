/*
 * Base fragment that can own a BaseViewModel and keeps a single root view across view recreation.
 * The view model is created in onCreate and its UI events are bound to the host activity.
 * initViews, registerListener and initData run only when the root view is first built.
 */
package com.bravira.express.lib_common.base;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravira.express.lib_common.base.mvvm.BaseViewModel;

/**
 * viewModel 在 onCreate 由 initViewModel() 创建；视图首次创建时依次调用 initViews、registerListener、initData，
 * 之后重建视图时复用同一个根布局。宿主需是 BaseActivity。
 */
public abstract class BaseFragment<VM extends BaseViewModel> extends Fragment {
    protected VM viewModel;
    private View rootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default returns null, which means no view model and no UI events are observed.
        viewModel = initViewModel();
        if (viewModel != null) {
            // The cast needs a BaseActivity host, or a ClassCastException is thrown. The events
            // are tied to this fragment's lifecycle.
            viewModel.observeUi(this, (BaseActivity) getActivity());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Later calls return the same root view, first detaching it from its old parent, because a
        // view can have only one parent. The three set-up hooks do not run again.
        if (rootView == null) {
            rootView = initViews(inflater, container, savedInstanceState);
            registerListener();
            initData();
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    protected abstract View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected void initData() {
    }

    protected void registerListener() {
    }

    public VM initViewModel() {
        return null;
    }

    public <T extends ViewModel> T createViewModel(Fragment owner, Class<T> cls) {
        // Scoped to owner: the same owner and class return the same instance until the owner is
        // destroyed.
        return ViewModelProviders.of(owner).get(cls);
    }
}
