/*
 * Static helpers that connect a RefreshViewModel's observable fields to a SmartRefreshLayout and a
 * StatusLayoutManager for the lifetime of a LifecycleOwner. observePullPush turns the load-more
 * and refresh flags into calls on the refresh layout. registerStatusListener sets click handlers
 * on the error and empty layouts, which report back through StatusLayoutClickListener. It also
 * forwards each layout status change to the view model, which draws it on the StatusLayoutManager.
 */
package com.bravira.express.util;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.bravira.express.business.base.RefreshViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

public class RefreshPageManger {


  /**
   * 观察下拉刷新，上拉加载更多的属性改变
   */
  public static void observePullPush(LifecycleOwner owner,RefreshViewModel model,SmartRefreshLayout smartRefreshLayout) {
    // A null value is ignored. true ends the current load-more. false instead marks that no more
    // data exists, so the footer stops offering to load more.
    model.refreshObservable.finishLoadMore.observe(owner, new Observer<Boolean>() {
      @Override
      public void onChanged(@Nullable Boolean aBoolean) {
        if (aBoolean == null) {
          return;
        }
        if (aBoolean) {
          smartRefreshLayout.finishLoadMore();
        } else {
          smartRefreshLayout.setNoMoreData(true);
        }
      }
    });

    // Any emitted value, even null or false, ends the pull-down refresh, because the value is
    // never read.
    model.refreshObservable.finishRefreshing.observe(owner, new Observer<Boolean>() {
      @Override
      public void onChanged(@Nullable Boolean aBoolean) {
        smartRefreshLayout.finishRefresh();
      }
    });

  }


  /**
   * 观察状态改变
   */
  public static void registerStatusListener(LifecycleOwner owner, RefreshViewModel viewModel,
                                            StatusLayoutManager statusLayoutManager,
                                            StatusLayoutClickListener statusLayoutClickListener,
                                            boolean isShowLoadLayout) {


    // When isShowLoadLayout is true, the loading layout is shown before the listener runs, so a
    // retry starts from a loading screen. A null listener is allowed and simply skips the
    // callback.
    statusLayoutManager.getErrorLayout().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if(isShowLoadLayout){
          statusLayoutManager.showLoadingLayout();
        }
        if (statusLayoutClickListener != null) {
          statusLayoutClickListener.onErrorClick();
        }
      }
    });

    statusLayoutManager.getEmptyLayout().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if(isShowLoadLayout){
          statusLayoutManager.showLoadingLayout();
        }
        if (statusLayoutClickListener != null) {
          statusLayoutClickListener.onEmptyClick();
        }
      }
    });
    // Null statuses are dropped; the view model decides how each integer status maps to a layout.
    viewModel.refreshObservable.layoutStatus.observe(owner, new Observer<Integer>() {
      @Override
      public void onChanged(@Nullable Integer status) {
        if (status == null) {
          return;
        }
        viewModel.updateStatusLayout(statusLayoutManager, status);
      }
    });
  }

  /**
   * 观察状态改变
   */
  public static void registerStatusListener(LifecycleOwner owner, RefreshViewModel viewModel,
                                            StatusLayoutManager statusLayoutManager,
                                            StatusLayoutClickListener statusLayoutClickListener) {
    // Delegates with isShowLoadLayout false, so error and empty clicks only call the listener and
    // never switch to the loading layout.
    registerStatusListener( owner,  viewModel,
         statusLayoutManager,
         statusLayoutClickListener,  false);
  }


  /**
   * Callbacks for taps on the error and empty status layouts.
   */
  public interface StatusLayoutClickListener {
    void onErrorClick();
    void onEmptyClick();
  }






}
