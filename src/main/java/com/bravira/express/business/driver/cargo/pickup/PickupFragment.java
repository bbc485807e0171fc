/*
 * Shows the driver's pickup list for order status "0" from CargoVM, one page at a time. The first
 * load, a pull-to-refresh and any accept-order result all clear the adapter and request the first
 * page; load-more requests the next page, and every page the view model posts is appended. Row
 * buttons ask the view model for a dispatcher or salesman contact or accept the order, and a phone
 * posted to obserPhone is shown through TelPhoneDF. The confirm-pickup button opens
 * ConfirmGoodActivity with the row's goods id and agreement type.
 */
package com.bravira.express.business.driver.cargo.pickup;

import android.arch.lifecycle.Observer;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravira.express.R;
import com.bravira.express.business.driver.cargo.CargoVM;
import com.bravira.express.business.driver.cargo.delivery.CargoEntity;
import com.bravira.express.business.driver.cargo.pickup.adapter.PickupAdapter;
import com.bravira.express.lib_common.base.BaseFragment;
import com.bravira.express.util.RefreshPageManger;
import com.bravira.express.widget.TelPhoneDF;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

public class PickupFragment extends BaseFragment<CargoVM> {
    private SmartRefreshLayout srlOrder;
    private StatusLayoutManager statusLayoutManager;
    private PickupAdapter pickupAdapter;
    /**
     * Sent unchanged with every query; nothing in this fragment changes it.
     */
    private String orderStatus = "0";

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout parameters on the root element are ignored until
        // the returned view is attached.
        View view = inflater.inflate(R.layout.fragment_driver_pickup, null, false);
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar_header);
        // Clearing the icon leaves the toolbar with no navigation button.
        toolbar.setNavigationIcon(null);
        TextView tvTitle = (TextView) view.findViewById(R.id.toolbar_tvTitle);
        tvTitle.setText(getString(R.string.title_pickup));

        // BaseQuickAdapter replaces a null list with an empty one, so getData() returns a list
        // that can be cleared later.
        pickupAdapter = new PickupAdapter(null);
        RecyclerView rlvGoods = (RecyclerView) view.findViewById(R.id.driver_pickup_rlvGoods);
        rlvGoods.setLayoutManager(new LinearLayoutManager(getContext()));
        rlvGoods.setAdapter(pickupAdapter);
        //refresh
        srlOrder = (SmartRefreshLayout) view.findViewById(R.id.driver_pickup_rlvRefresh);

        // The status layout wraps the refresh layout, so its loading, empty and error views
        // replace the whole list area.
        statusLayoutManager = new StatusLayoutManager.Builder(srlOrder).build();
        return view;
    }

    @Override
    protected void initData() {
        // Resetting the no-more-data flag re-enables load-more after an earlier last page, and the
        // list is cleared first because the data observer only appends.
        srlOrder.setNoMoreData(false);
        pickupAdapter.getData().clear();
        pickupAdapter.notifyDataSetChanged();
        // true is the value used for first-page loads and refreshes, and false for load-more.
        viewModel.queryCargo(true, orderStatus);
    }

    @Override
    protected void registerListener() {
        viewModel.getMldData().observe(this, new Observer<List<CargoEntity.DataBean>>() {
            @Override
            public void onChanged(@Nullable List<CargoEntity.DataBean> data) {
                // addData appends, which is how pages build up; a first page lands in an empty
                // list only because initData and onRefresh clear it before querying.
                pickupAdapter.addData(data);
                pickupAdapter.notifyDataSetChanged();
            }
        });
        viewModel.observeAcceptOrder.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                // Any non-null result, true or false, reloads the list from the first page.
                if (aBoolean == null) return;
                initData();
            }
        });
        // Retrying from the error view shows loading and asks for the first page without clearing
        // the adapter or resetting the no-more-data flag.
        statusLayoutManager.getErrorLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusLayoutManager.showLoadingLayout();
                viewModel.queryCargo(true, orderStatus);

            }
        });
        // The empty view retries the same way.
        statusLayoutManager.getEmptyLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusLayoutManager.showLoadingLayout();
                viewModel.queryCargo(true, orderStatus);
            }
        });

        viewModel.refreshObservable.layoutStatus.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                viewModel.updateStatusLayout(statusLayoutManager, integer);
            }
        });

        RefreshPageManger.observePullPush(this, viewModel, srlOrder);

        viewModel.obserPhone().observe(this, new Observer<ContentValues>() {
            @Override
            public void onChanged(@Nullable ContentValues contentValues) {
                // Null emissions are ignored.
                if (contentValues == null) return;
                // Only the value under CargoVM.PHONE_BUSINESS is read, whichever button triggered
                // the lookup.
                String phone_business = contentValues.getAsString(CargoVM.PHONE_BUSINESS);
                TelPhoneDF.show(getContext(), phone_business);
            }
        });
        // Refresh repeats initData's reset-and-reload steps, while load-more passes false so the
        // view model fetches the next page.
        srlOrder.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                viewModel.queryCargo(false, orderStatus);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                srlOrder.setNoMoreData(false);
                pickupAdapter.getData().clear();
                pickupAdapter.notifyDataSetChanged();
                viewModel.queryCargo(true, orderStatus);
            }
        });
        pickupAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's current data, which holds the rows from every
                // loaded page.
                CargoEntity.DataBean dataBean = pickupAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.item_pp_tvTelDispatcher:
                        // The dispatcher lookup uses the goods id, while the salesman lookup below
                        // uses the order id.
                        String goodId = dataBean.getGoodsId();
                        viewModel.contactDispatcher(dataBean.getGoodsId());
                        break;
                    case R.id.item_pp_tvTelSaleMan:
                        String orderId = dataBean.getOrderId();
                        viewModel.contactBusiness(orderId);
                        break;
                    case R.id.item_pp_tvAcceptOrder:
                        // The result arrives through observeAcceptOrder, which reloads the list.
                        viewModel.confirmAcceptOrder(dataBean.getGoodsId());
                        break;

                    case R.id.item_pp_tvConfirmOrdered:
                        // Built here rather than through ConfirmGoodActivity.jump because jump
                        // sends no agreement type, and a type of 1 locks the weight field on that
                        // screen.
                        Intent intent = new Intent(PickupFragment.this.getActivity(), ConfirmGoodActivity.class);
                        intent.putExtra(ConfirmGoodActivity.EXTRA_ORDER_ID, dataBean.getGoodsId());
                        intent.putExtra(ConfirmGoodActivity.EXTRA_PROTOCOL_TYPE, dataBean.getAgreementType());
                        PickupFragment.this.startActivity(intent);
                        break;
                }
            }
        });
    }

    @Override
    public CargoVM initViewModel() {
        return createViewModel(this, CargoVM.class);
    }

}
