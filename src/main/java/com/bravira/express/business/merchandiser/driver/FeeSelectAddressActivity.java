/*
 * Runs a drill-down address picker for the fee screens. The picker returns the chosen names and
 * ids to its caller through the activity result. Province, city and lower levels are shown in
 * sAdapter1: each tap appends to the two parallel lists sAddList and sAddIds and asks the view
 * model for the next level, until a third pick ends the screen. A text search instead fills
 * sAdapter2, and a tap there is passed to the view model's judgeReceiveAddress. When the
 * getAddressData result carries a province, the lists are rebuilt from that province, city and
 * area and returned. Both adapters share one RecyclerView, and each data update swaps in the
 * matching adapter.
 */
package com.bravira.express.business.merchandiser.driver;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravira.express.R;
import com.bravira.express.business.base.ToolbarActivity;
import com.bravira.express.business.merchandiser.address.adapter.SelectAddressAdapter;
import com.bravira.express.business.merchandiser.address.repository.SelectAddressEntity;
import com.bravira.express.business.merchandiser.address.viewModel.AddressVM;
import com.bravira.express.lib_common.utils.KLog;
import com.bravira.express.lib_common.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

public class FeeSelectAddressActivity extends ToolbarActivity<AddressVM> implements View.OnClickListener {

    /**
     * Counts the picks made in the drill-down list, so it matches the size of sAddList and
     * sAddIds; for example, it is 2 after a province and a city have been tapped.
     */
    private int curPage = 0;//当前页数
    /**
     * sAdapter1 lists the levels of the drill-down, and sAdapter2 lists search results; only one
     * is attached to the list at a time.
     */
    private SelectAddressAdapter sAdapter1, sAdapter2;
    /**
     * Names and ids of the chosen levels, kept index for index; these two lists are what the
     * caller receives.
     */
    private ArrayList<String> sAddList = new ArrayList<>();
    private ArrayList<String> sAddIds = new ArrayList<>();
    private StatusLayoutManager statusLayoutManager;
    private SmartRefreshLayout address_srlRefresh;
    private EditText customer_et;
    private RecyclerView se_address_pro_rv;

    /**
     * Callers pass FROM_DRIVER_QUERY_CARRIER under this key to get the destination title; any
     * other value or no extra gives the receive-address title.
     */
    public static final String EXTRA_FROM = "extra_from";
    public static final int FROM_DRIVER_QUERY_CARRIER = 1;

    @Override
    public AddressVM initViewModel() {
        return createViewModel(this, AddressVM.class);
    }

    @Override
    public String activityTitle() {
        Intent intent = getIntent();
        if (intent != null && intent.getIntExtra(EXTRA_FROM, -1) == FROM_DRIVER_QUERY_CARRIER) {
            return getString(R.string.select_destination);
        } else {
            return getString(R.string.select_receive_address);
        }
    }

    @Override
    public void initResource() {
        customer_et = findViewById(R.id.customer_et);
        se_address_pro_rv = findViewById(R.id.se_address_pro_rv);
        address_srlRefresh = findViewById(R.id.address_srlRefresh);

        sAdapter1 = new SelectAddressAdapter(null);
        // Both adapters reuse this single RecyclerView; the observers below pick which adapter is
        // attached.
        se_address_pro_rv.setLayoutManager(new LinearLayoutManager(this));
        se_address_pro_rv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        sAdapter2 = new SelectAddressAdapter(null);
        se_address_pro_rv.setLayoutManager(new LinearLayoutManager(this));
        // Wraps the refresh layout, so loading and status views replace the list while a request
        // is pending.
        statusLayoutManager = new StatusLayoutManager.Builder(address_srlRefresh).build();
        // Pull-to-refresh and load-more are turned off; the data is changed only by taps and by
        // the search buttons.
        address_srlRefresh.setEnableRefresh(false);
        address_srlRefresh.setEnableLoadMore(false);
    }

    @Override
    public void registerListener() {
        findViewById(R.id.se_search_tv).setOnClickListener(this);
        findViewById(R.id.se_clear).setOnClickListener(this);
        findViewById(R.id.se_all_tv).setOnClickListener(this);
        viewModel.refreshObservable.layoutStatus.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                if (integer == null) return;
                viewModel.updateStatusLayout(statusLayoutManager, integer);
            }
        });
        viewModel.getPreAddressData().observe(this, new Observer<List<SelectAddressEntity.DataBean>>() {
            @Override
            public void onChanged(@Nullable List<SelectAddressEntity.DataBean> sEntity) {
                // A null level list is ignored, except right after the second pick.
                if (sEntity == null) {
                    // An empty answer after a second pick undoes that pick, keeping both lists and
                    // curPage in step.
                    if (curPage == 2) {
                        ToastUtils.showShort("没有下级镇，请先在后台维护出发地数据");
                        sAddIds.remove(sAddIds.size() - 1);
                        sAddList.remove(sAddList.size() - 1);
                        curPage--;
                    }
                } else {
                    // When the first entry's parent name contains "市", a blank entry with empty
                    // name and id is put at the top; tapping it appends empty strings to both
                    // lists and still counts as a pick.
                    if (sEntity.get(0).getParentname() != null && sEntity.get(0).getParentname().contains("市")) {
                        SelectAddressEntity.DataBean dataBean = new SelectAddressEntity.DataBean();
                        dataBean.setName("");
                        dataBean.setId("");
                        sEntity.add(0, dataBean);
                    }
                    // The adapter's own list is cleared and refilled in place, then the adapter is
                    // attached again, which also replaces a search list that was shown before.
                    sAdapter1.getData().clear();
                    sAdapter1.getData().addAll(sEntity);
                    se_address_pro_rv.setAdapter(sAdapter1);
                }
            }
        });
        viewModel.getAddressData().observe(this, new Observer<SelectAddressEntity>() {
            @Override
            public void onChanged(@Nullable SelectAddressEntity sEntity) {
                KLog.d("aaa_sEntity: ");
                if (sEntity == null) return;
                // A result with no province is a list of search matches; a result with a province
                // is a full address, which ends the screen.
                if (sEntity.getProvince() == null) {
                    sAdapter2.getData().clear();
                    sAdapter2.getData().addAll(sEntity.getData());
                    se_address_pro_rv.setAdapter(sAdapter2);
                } else {
                    sAddList.clear();
                    sAddIds.clear();
                    // Province and city are taken from their parent names and the area from its
                    // own name, so the result holds three names and three ids, as after a third
                    // drill-down pick.
                    sAddList.add(sEntity.getProvince().getParentname());
                    sAddList.add(sEntity.getCity().getParentname());
                    sAddList.add(sEntity.getArea().getName());

                    sAddIds.add(sEntity.getProvince().getId());
                    sAddIds.add(sEntity.getCity().getId());
                    sAddIds.add(sEntity.getArea().getId());
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("addList", sAddList);
                    intent.putStringArrayListExtra("addIdsList", sAddIds);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        sAdapter1.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                SelectAddressEntity.DataBean dataBean = sAdapter1.getItem(position);
                sAddList.add(dataBean.getName());
                sAddIds.add(dataBean.getId());
                // The pick is stored before the count goes up. With curPage at 2, a third pick
                // makes it 3, which is above the limit, so the three entries are returned at once
                // with no further request.
                curPage++;
                if (curPage>2) {
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("addList", sAddList);
                    intent.putStringArrayListExtra("addIdsList", sAddIds);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    statusLayoutManager.showLoadingLayout();
                    viewModel.getNextAddressList(dataBean.getId());
                }

            }
        });
        sAdapter2.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                statusLayoutManager.showLoadingLayout();
                SelectAddressEntity.DataBean dataBean = sAdapter2.getItem(position);
                // Entries that have a depth are sent by id, and the others by their addressId.
                if (dataBean.getDepth() != null) {
                    viewModel.judgeReceiveAddress(dataBean.getId(), dataBean.getName());
                } else {
                    viewModel.judgeReceiveAddress(dataBean.getAddressId(), dataBean.getName());
                }
            }
        });
    }

    @Override
    public void loadData() {
        // The first screen starts at the province level, with curPage at 0 and both lists empty.
        statusLayoutManager.showLoadingLayout();
        viewModel.getProvince();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // On the toolbar back arrow, a partial pick such as only a province is still returned
            // with RESULT_OK; with no picks, no result is set here.
            if (sAddList.size() > 0) {
                Intent intent = new Intent();
                intent.putStringArrayListExtra("addList", sAddList);
                intent.putStringArrayListExtra("addIdsList", sAddIds);
                setResult(RESULT_OK, intent);
            }
            onBackPressed();
            return true;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.se_all_tv:
                //查看全部中国地址
                curPage = 0;
                sAddList.clear();
                sAddIds.clear();
                viewModel.getProvince();
                break;
            case R.id.se_clear:
                customer_et.setText("");
                break;
            case R.id.se_search_tv:
                // The text is trimmed first, so input made only of spaces counts as empty and
                // sends no request.
                String customer = customer_et.getText().toString().trim();
                if (TextUtils.isEmpty(customer)) {
                    ToastUtils.showShort("搜索内容不能为空");
                    return;
                }
                statusLayoutManager.showLoadingLayout();
                viewModel.loadData(customer);
                break;
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_select_address;
    }
}
