/*
 * Searches carriers through CarrierVM and shows the results page by page. A tapped carrier either
 * opens CarrierDetailActivity with its id or is returned to the caller. EXTRA_FROM chooses the
 * mode, and type chooses whether queries go by carrier name or by desAreaId. Every query path
 * (search, retry, refresh, load-more) branches on type in the same way. loadData does nothing, so
 * the list stays empty until the search button is tapped. RefreshPageManger links the view model's
 * paging signals to srlRefresh and the status views.
 */
package com.bravira.express.business.driver.my;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravira.express.R;
import com.bravira.express.business.base.ToolbarActivity;
import com.bravira.express.business.driver.my.adapter.CarriersAdapter;
import com.bravira.express.business.driver.my.repository.CarrierEntity;
import com.bravira.express.business.driver.my.viewModel.CarrierVM;
import com.bravira.express.lib_common.utils.ToastUtils;
import com.bravira.express.util.RefreshPageManger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

public class QueryCarrierActivity extends ToolbarActivity<CarrierVM>{

    /**
     * Key under which the carrier id is passed to CarrierDetailActivity.
     */
    public static final String EXTRA_CID = "extra_cid";

    /**
     * Only a missing value or 0 means browse mode; any other value, FROM_OPEN_ORDER for one, makes
     * item taps return the carrier instead.
     */
    public static final String EXTRA_FROM = "extra_from";
    public static final int FROM_OPEN_ORDER = 1000;

    /**
     * Area filter, used in place of carrierName when type is not 0.
     */
    private String desAreaId;
    private String carrierName;

    private CarriersAdapter companyAdapter;

    private TextView query_carrier_tvSearch ;
    private EditText edtSearchContent;

    private SmartRefreshLayout srlRefresh;

    /**
     * 0 sends queries by carrier name; any other value sends them by area id. The search button
     * sets it to 0.
     */
    private int type;

    private int activityFrom;

    private StatusLayoutManager statusLayoutManager;

    @Override
    public String activityTitle() {
        if(getIntent() != null){
            // activityFrom is set here, and the item click handler later reads it to choose the
            // mode.
            activityFrom = getIntent().getIntExtra(EXTRA_FROM, 0);
        }
        // Browse mode uses the string resource as the title; selection mode uses a fixed string.
        return activityFrom == 0 ? getString(R.string.carrier_query):"选择承运商";
    }

    @Override
    public void initResource() {
        RecyclerView rlvCompany = findViewById(R.id.query_carrier_rlvCompany);

        companyAdapter = new CarriersAdapter(null);

        rlvCompany.setLayoutManager(new LinearLayoutManager(this));
        rlvCompany.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rlvCompany.setAdapter(companyAdapter);

        query_carrier_tvSearch = findViewById(R.id.query_carrier_tvSearch);
        edtSearchContent = findViewById(R.id.query_carrier_edtCompanyName);
        srlRefresh = findViewById(R.id.query_carrier_srlRefresh);
        // The status views replace the refresh layout, not the whole screen.
        statusLayoutManager = new StatusLayoutManager.Builder(srlRefresh).build();
    }

    @Override
    public void registerListener() {
        viewModel.observeCarriers.observe(this, new Observer<List<CarrierEntity>>() {
            @Override
            public void onChanged(@Nullable List<CarrierEntity> carrierEntities) {
                // Appends each page to what is already listed; a new search or a refresh clears
                // the list before asking for page 1.
                companyAdapter.addData(carrierEntities);
            }
        });

        query_carrier_tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                carrierName = edtSearchContent.getText().toString();
                // An empty keyword shows a short toast and sends no request.
                if(carrierName.equals("")){
                    ToastUtils.showShort("请输入关键字查询");
                    return;
                }
                // Starting a new search turns load-more back on, empties the list, switches to
                // name mode and asks for page 1 with an empty area.
                srlRefresh.setNoMoreData(false);
                companyAdapter.getData().clear();
                companyAdapter.notifyDataSetChanged();
                type = 0;
                viewModel.findCarriers(true,carrierName,"");
            }
        });

        findViewById(R.id.query_carrier_ivClearUp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edtSearchContent.setText("");
                // Clearing the name means the retry handlers below refuse to query unless an area
                // is set.
                carrierName = null;
            }
        });

        companyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CarrierEntity carrierEntity = companyAdapter.getData().get(position);

                if(activityFrom == 0){
                    Bundle bundle = new Bundle();
                    // Browse mode opens the detail screen, passing only the carrier id.
                    bundle.putString(EXTRA_CID, carrierEntity.getCarrierId());
                    startActivity(CarrierDetailActivity.class,bundle);
                }else{
                    // Selection mode hands back the id and name under the keys "id" and "name"
                    // with RESULT_OK, then closes.
                    Intent intent = new Intent();
                    intent.putExtra("id", carrierEntity.getCarrierId());
                    intent.putExtra("name", carrierEntity.getCarrierName());
                    setResult(RESULT_OK,intent);
                    finish();
                }
            }
        });

        RefreshPageManger.registerStatusListener(this, viewModel, statusLayoutManager, new RefreshPageManger.StatusLayoutClickListener() {
            @Override
            public void onErrorClick() {
                // A retry needs either a name or an area; with neither, it shows a toast and
                // returns. Otherwise it shows loading and asks again for page 1 by the current
                // type.
                if(TextUtils.isEmpty(carrierName) && TextUtils.isEmpty(desAreaId)){
                    ToastUtils.showShort("请输入承运商名或选择地区名");
                    return ;
                }
                statusLayoutManager.showLoadingLayout();
                if(type == 0){
                    viewModel.findCarriers(true,carrierName,"");
                }else {
                    viewModel.findCarriers(true,"",desAreaId);
                }
            }

            @Override
            public void onEmptyClick() {
                if(TextUtils.isEmpty(carrierName) && TextUtils.isEmpty(desAreaId)){
                    ToastUtils.showShort("请输入承运商名或选择地区名");
                    return ;
                }
                statusLayoutManager.showLoadingLayout();
                if(type == 0){
                    viewModel.findCarriers(true,carrierName,"");
                }else {
                    viewModel.findCarriers(true,"",desAreaId);
                }
            }
        });
        // Connects the view model's refresh and load-more completion signals to srlRefresh, so the
        // spinners stop when a page finishes.
        RefreshPageManger.observePullPush(this, viewModel, srlRefresh);

        srlRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Load-more keeps the same search criteria and passes false, so the view model
                // continues from its current page.
                if(type == 0){
                    viewModel.findCarriers(false,carrierName,"");
                }else {
                    viewModel.findCarriers(false,"",desAreaId);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // A pull-to-refresh clears the list and turns load-more back on before asking for
                // page 1 again by the same criteria.
                srlRefresh.setNoMoreData(false);
                companyAdapter.getData().clear();
                companyAdapter.notifyDataSetChanged();

                if(type == 0){
                    viewModel.findCarriers(true,carrierName,"");
                }else {
                    viewModel.findCarriers(true,"",desAreaId);
                }
             }
        });
    }

    @Override
    public void loadData() {

    }

    @Override
    public CarrierVM initViewModel() {
        return createViewModel(this,CarrierVM.class);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_query_carrier;
    }
}
