/*
 * Shows the price results for a cart passed in the launching intent, with lists of extra services
 * beneath them. loadData sends the cart JSON to InquiryVM. When the price list arrives, it fills
 * the main adapter and asks the view model for the FuJiaFuWu list. That list fills a horizontal
 * top list, which is attached with a bottom list as footers of the main list. Tapping a top item
 * toggles its on flag and rebuilds the bottom list from every entity that is on, while refresh,
 * load-more and status-screen retries all go through getPriceResult.
 */
package com.bravira.express.business.merchandiser.inquiry;

import android.arch.lifecycle.Observer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravira.express.R;
import com.bravira.express.business.base.ToolbarActivity;
import com.bravira.express.business.merchandiser.inquiry.adapter.SearchInquireAdapter;
import com.bravira.express.business.merchandiser.inquiry.bean.DedicateContentBean;
import com.bravira.express.business.merchandiser.inquiry.viewModel.InquiryVM;
import com.bravira.express.business.merchandiser.order.repository.FuJiaFuWuEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

public class ResultOfInquireActivity extends ToolbarActivity<InquiryVM> implements View.OnClickListener {
 
   private RecyclerView ri_lines_rv;
   private RelativeLayout rl_delivery, rl_upstairs, rl_wooden;
   private TextView ri_delivery_tv, ri_upstairs_tv, ri_wooden_tv;
   private SearchInquireAdapter sAdapter;
   private FuJiaFuWuAdapter1 fuJiaFuWuAdapter1;
   private FuJiaFuWuAdapter2 fuJiaFuWuAdapter2;
   private boolean isDelivery = true, isUpstairs = true, isWooden = true;
   private SmartRefreshLayout smartRefreshLayout,smartRefreshLayout1;
   private StatusLayoutManager statusLayoutManager,statusLayoutManager1;
   private RecyclerView rv_fujiafuwu_top,rv_fujiafuwu_bottom;
   /**
    * Last non-empty list delivered by getFujiafuwuList; the top-item click handler scans it to
    * rebuild the bottom list, so it stays null until that first delivery.
    */
   private List<FuJiaFuWuEntity> fuJiaFuWuEntityList;
   /**
    * Cart JSON read from the intent in loadData and sent with each price request; it is cleared
    * once a price result arrives, so later refresh, load-more and retry requests send the cleared
    * field instead of the intent value.
    */
   private String shopingCartJson;
   /**
    * Views inflated once in initResource and reused; each holds one of the two FuJiaFuWu lists and
    * is attached as a footer of sAdapter only after that list arrives.
    */
   View view1, view2;

    @Override
    public InquiryVM initViewModel() {
        return createViewModel(this, InquiryVM.class);
    }

    @Override
    public String activityTitle() {
        return getString(R.string.search_result);
    }

    @Override
    public void initResource() {

        ri_lines_rv = findViewById(R.id.ri_lines_rv);
        // Inflated with no parent so they can be attached later as adapter footers instead of into
        // the activity layout.
        view1 = LayoutInflater.from(this).inflate(R.layout.fujiafuwu_top, null, false);
        view2 = LayoutInflater.from(this).inflate(R.layout.fujiafuwu_bottom, null, false);
        rv_fujiafuwu_top = view1.findViewById(R.id.rv_fujiafuwu_top);
        rv_fujiafuwu_bottom = view2.findViewById(R.id.rv_fujiafuwu_bottom);
        smartRefreshLayout = findViewById(R.id.re_in_Refresh);
        sAdapter = new SearchInquireAdapter(null);
        fuJiaFuWuAdapter1 = new FuJiaFuWuAdapter1(null);
        fuJiaFuWuAdapter2 = new FuJiaFuWuAdapter2(null);

        ri_lines_rv.setLayoutManager(new LinearLayoutManager(this));
        // The top list scrolls sideways, while the main and bottom lists use default vertical
        // managers.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_fujiafuwu_top.setLayoutManager(manager);
        rv_fujiafuwu_bottom.setLayoutManager(new LinearLayoutManager(this));
        ri_lines_rv.setAdapter(sAdapter);
        rv_fujiafuwu_top.setAdapter(fuJiaFuWuAdapter1);
        rv_fujiafuwu_bottom.setAdapter(fuJiaFuWuAdapter2);

        // This footer is added first, so it stays above view1 and view2, which are appended later;
        // its foot_ll part is hidden before it is attached.
        View fotLayout = LayoutInflater.from(this).inflate(R.layout.foot_result_inquire, null, false);
        fotLayout.findViewById(R.id.foot_ll).setVisibility(View.GONE);
        sAdapter.addFooterView(fotLayout);
        // Lets the loading, empty and error screens take the refresh layout's place;
        // registerListener dereferences this manager, so initResource must run before it.
        statusLayoutManager = new StatusLayoutManager.Builder(smartRefreshLayout).build();
    }

    @Override
    public void registerListener() {
        // Retrying from the error screen shows the loading screen first, then asks again for the
        // first page (true); the empty screen below retries without showing the loading screen.
        statusLayoutManager.getErrorLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                statusLayoutManager.showLoadingLayout();
                viewModel.getPriceResult(true, shopingCartJson);
            }
        });
        statusLayoutManager.getEmptyLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewModel.getPriceResult(true, shopingCartJson);
            }
        });
        // The view model pushes a status code, and updateStatusLayout maps it onto
        // statusLayoutManager.
        final Observer<Integer> layoutStatusObserver = new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                viewModel.updateStatusLayout(statusLayoutManager, integer);
            }
        };
        viewModel.refreshObservable.layoutStatus.observe(this, layoutStatusObserver);

        // true ends the load-more animation; false marks that no further pages exist, which stops
        // load-more until onRefresh resets it; null is ignored.
        final Observer<Boolean> finishLoadMoreObserver = new Observer<Boolean>() {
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
        };
        viewModel.refreshObservable.finishLoadMore.observe(this, finishLoadMoreObserver);

        // Any value, null included, ends the pull-down animation.
        final Observer<Boolean> finishRefreshingObserver = new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean s) {
                smartRefreshLayout.finishRefresh();
            }
        };
        viewModel.refreshObservable.finishRefreshing.observe(this, finishRefreshingObserver);


        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                viewModel.getPriceResult(false, shopingCartJson);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Clearing no-more-data re-enables load-more, and the old rows are dropped at once
                // so the list is empty while the first page (true) is requested.
                smartRefreshLayout.setNoMoreData(false);
                sAdapter.getData().clear();
                sAdapter.notifyDataSetChanged();
                viewModel.getPriceResult(true, shopingCartJson);
            }
        });
        // setNewData replaces the adapter contents with the delivered list rather than appending
        // to it, for load-more deliveries as well as refreshes.
        viewModel.getPriceResult().observe(this, new Observer<ArrayList<DedicateContentBean.DataBean>>() {
            @Override
            public void onChanged(@Nullable ArrayList<DedicateContentBean.DataBean> dataBeans) {
                if (dataBeans == null) {
                    return;
                }
                sAdapter.setNewData(dataBeans);
                shopingCartJson = "";
                // Every price delivery triggers a new FuJiaFuWu request, so the observer below can
                // run many times and must cope with footers already attached.
                viewModel.getFuJiaFuWu();
            }
        });
        viewModel.getFujiafuwuList().observe(this, new Observer<List<FuJiaFuWuEntity>>() {
            @Override
            public void onChanged(@Nullable List<FuJiaFuWuEntity> fuJiaFuWuEntities) {
                // A null or empty delivery leaves fuJiaFuWuEntityList and the footers as they
                // were.
                if (fuJiaFuWuEntities == null || fuJiaFuWuEntities.size() == 0) {
                    return;
                }
                fuJiaFuWuEntityList = fuJiaFuWuEntities;
                // Only the top list is filled here; the bottom list is filled solely by top-item
                // clicks.
                fuJiaFuWuAdapter1.setNewData(fuJiaFuWuEntities);
                // A View can have only one parent. view1 and view2 are taken out of whatever holds
                // them, so re-adding them on a repeat delivery does not throw.
                ViewGroup parent = (ViewGroup) view1.getParent();
                // Both views are removed from view1's parent, since they are only ever added
                // together to the same adapter.
                if (parent != null) {
                    parent.removeView(view1);
                    parent.removeView(view2);
                }
                sAdapter.addFooterView(view1);
                sAdapter.addFooterView(view2);
                sAdapter.notifyDataSetChanged();
            }
        });
        fuJiaFuWuAdapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Flips the tapped entity's on flag and the view's selected state together, so an
                // off item becomes on and drawn selected, and the reverse.
                FuJiaFuWuEntity fuJiaFuWuEntity = (FuJiaFuWuEntity) adapter.getItem(position);
                if (fuJiaFuWuEntity.isOn()) {
                    view.setSelected(false);
                    fuJiaFuWuEntity.setOn(false);
                } else {
                    view.setSelected(true);
                    fuJiaFuWuEntity.setOn(true);
                }
                // The bottom list is rebuilt from scratch in list order: with three entities of
                // which the first and third are on, it ends holding those two, and when none is
                // on, view2 is hidden.
                fuJiaFuWuAdapter2.getData().clear();
                fuJiaFuWuAdapter2.notifyDataSetChanged();
                for (int i = 0; i < fuJiaFuWuEntityList.size(); i++) {
                    if (fuJiaFuWuEntityList.get(i).isOn()) {
                        fuJiaFuWuAdapter2.addData(fuJiaFuWuEntityList.get(i));
                    }
                }
                if (fuJiaFuWuAdapter2.getData().size() == 0) {
                    view2.setVisibility(View.GONE);
                } else {
                    view2.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void loadData() {
        // Reads the cart JSON the launching activity put under shopingCartJson and asks for the
        // first page (true).
        shopingCartJson = getIntent().getExtras().getString("shopingCartJson");
        viewModel.getPriceResult(true, shopingCartJson);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.ri_delivery_tv:
                if (isDelivery) {
                    ri_delivery_tv.setSelected(true);
                    rl_delivery.setVisibility(View.VISIBLE);
                    isDelivery = false;
                } else {
                    ri_delivery_tv.setSelected(false);
                    rl_delivery.setVisibility(View.GONE);
                    isDelivery = true;
                }
                break;
            case R.id.ri_upstairs_tv:
                if (isUpstairs) {
                    ri_upstairs_tv.setSelected(true);
                    rl_upstairs.setVisibility(View.VISIBLE);
                    isUpstairs = false;
                } else {
                    ri_upstairs_tv.setSelected(false);
                    rl_upstairs.setVisibility(View.GONE);
                    isUpstairs = true;
                }
                break;
            case R.id.ri_wooden_tv:
                if (isWooden) {
                    rl_wooden.setVisibility(View.VISIBLE);
                    isWooden = false;
                } else {
                    rl_wooden.setVisibility(View.GONE);
                    isWooden = true;
                }
                break;
            default:
                break;
        }

    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_result_inquire;
    }
}
