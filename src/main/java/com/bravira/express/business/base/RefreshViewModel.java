/*
 * Base view model for refreshable lists. It keeps the current page number and a set of single-fire
 * events that tell the view when a refresh or load-more has ended and which layout state to show.
 * The view passes its StatusLayoutManager and a LayoutStatus code to updateStatusLayout, which
 * maps each code to the matching show call.
 */
package com.bravira.express.business.base;

import android.app.Application;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;

import com.bravira.express.lib_common.base.mvvm.BaseViewModel;
import com.bravira.express.lib_common.base.mvvm.SingleLiveEvent;

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

/***
 * 刷新使用日ViewModel
 */
public class RefreshViewModel extends BaseViewModel
{
    public UIChangeObservable refreshObservable = new UIChangeObservable();
    protected static final int PAGE_TOTAL = 10;
    public static final int LAYOUT_STATUS_ERROR = 1;
    public static final int LAYOUT_STATUS_NORMAL = 2;
    public static final int LAYOUT_STATUS_EMPTY = 3;
    public static final int LAYOUT_STATUS_LOADING = 4;
    @IntDef({LAYOUT_STATUS_ERROR, LAYOUT_STATUS_NORMAL, LAYOUT_STATUS_EMPTY, LAYOUT_STATUS_LOADING})
    public @interface LayoutStatus
    {
    }


    /**
     * Pages count from 1, not 0.
     */
    protected int currentPage = 1; //页码
    /**
     * 用户选择界面变化
     **/
    public class UIChangeObservable
    {
        /***
         * 刷新完成
         */
        public SingleLiveEvent<Boolean> finishRefreshing = new SingleLiveEvent<>();
        /***
         * 加载更多完成
         */
        public SingleLiveEvent<Boolean> finishLoadMore = new SingleLiveEvent<>();
        /**
         * Carries one of the LayoutStatus codes for the view to apply.
         */
        public SingleLiveEvent<Integer> layoutStatus = new SingleLiveEvent<>();
    }

    public RefreshViewModel(@NonNull Application application)
    {
        super(application);
    }
    /**
     * statusLayoutManager is dereferenced without a check for any of the four known codes, so it
     * must not be null there.
     */
    public void updateStatusLayout(StatusLayoutManager statusLayoutManager, @LayoutStatus int layoutStatus)
    {
        switch (layoutStatus)
        {
            case LAYOUT_STATUS_EMPTY:
                statusLayoutManager.showEmptyLayout();
                break;
            case LAYOUT_STATUS_ERROR:
                statusLayoutManager.showErrorLayout();
                break;
            case LAYOUT_STATUS_NORMAL:
                statusLayoutManager.showSuccessLayout();
                break;
            case LAYOUT_STATUS_LOADING:
                statusLayoutManager.showLoadingLayout();
                break;
            // Any code outside the four constants leaves the layout as it is.
            default:
                break;
        }
    }
}
