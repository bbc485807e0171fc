/*
 * Lets the user pick a delivery address, either by walking down province, city, area and town
 * lists one level at a time or by searching, and returns the chosen names and ids to the caller. A
 * single RecyclerView shows either sAdapter1 (rows of the current level) or sAdapter2 (search
 * rows), swapped with setAdapter as each view-model reply arrives. Level picks build up in
 * sAddList and sAddIds in step, while curPage counts them. Both lists go back as the extras
 * "addList" and "addIdsList" with RESULT_OK. An address-data reply that carries a province
 * replaces them with its own four-level path and returns at once.
 */
package com.bravira.express.business.merchandiser.address;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

public class SelectAddressActivity extends ToolbarActivity<AddressVM> implements View.OnClickListener {
    /**
     * Number of level picks made so far: 0 before any pick, and a value above 3 ends the screen.
     */
    private int curPage = 0;
    /**
     * Address kind taken from the "type" extra; only "2" adds the blank first row at a level whose
     * parent name contains 市.
     */
    private String type;
    private RecyclerView se_address_pro_rv;
    /**
     * sAdapter1 holds level rows and sAdapter2 holds search rows; both render into
     * se_address_pro_rv.
     */
    private SelectAddressAdapter sAdapter1, sAdapter2, sAdapter3, sAdapter4;
    private EditText customer_et;
    private StatusLayoutManager statusLayoutManager;
    /**
     * Names of the picks, one per level, kept index-aligned with sAddIds so that entry i of each
     * list describes the same level.
     */
    private ArrayList<String> sAddList = new ArrayList<>();
    private ArrayList<String> sAddIds = new ArrayList<>();
    private SmartRefreshLayout address_srlRefresh;


    @Override
    public AddressVM initViewModel() {
        return createViewModel(this, AddressVM.class);
    }

    @Override
    public String activityTitle() {
        return getString(R.string.select_delivery_address);
    }

    @Override
    public void initResource() {
        customer_et = findViewById(R.id.customer_et);
        se_address_pro_rv = findViewById(R.id.se_address_pro_rv);
        address_srlRefresh = findViewById(R.id.address_srlRefresh);
        // A missing or empty extra falls back to "1", so type.equals in the level observer never
        // runs on null.
        type = getIntent().getStringExtra("type");
        if (type == null || type.equals("")) {
            type = "1";
        }
        KLog.d("地址类型", "--" + type);
        // Both adapters start with no rows; the observers refill their backing lists and attach
        // them when replies arrive.
        sAdapter1 = new SelectAddressAdapter(null);
        se_address_pro_rv.setLayoutManager(new LinearLayoutManager(this));
        se_address_pro_rv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        sAdapter2 = new SelectAddressAdapter(null);
        se_address_pro_rv.setLayoutManager(new LinearLayoutManager(this));
        statusLayoutManager = new StatusLayoutManager.Builder(address_srlRefresh).build();
        // Refresh and load-more are both off, so the refresh layout only serves as the host that
        // the status layouts swap over.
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
                // 1: error, 2: success, 3: empty
                switch (integer) {
                    case 3:
                        statusLayoutManager.showEmptyLayout();
                        break;
                    case 2:
                        statusLayoutManager.showSuccessLayout();
                        break;
                    case 1:
                        statusLayoutManager.showErrorLayout();
                        break;
                }
            }
        });
        viewModel.getPreAddressData().observe(this, new Observer<List<SelectAddressEntity.DataBean>>() {
            @Override
            public void onChanged(@Nullable List<SelectAddressEntity.DataBean> list) {
                if (list == null) {
                    // After a city or an area is tapped, curPage is 2 or 3 and its children have
                    // been requested. A null reply removes that pick from both lists and steps
                    // back a level, so the same rows stay on screen for another pick. A null list
                    // at any other level changes nothing.
                    if (curPage == 2 || curPage == 3) {
                        ToastUtils.showShort("没有下级镇，请先在后台维护出发地数据");
                        sAddIds.remove(sAddIds.size() - 1);
                        sAddList.remove(sAddList.size() - 1);
                        curPage--;
                    }
                    return;
                }
                // If the first row's parent name contains 市 and type is "2", a row with empty name
                // and id is put first. Picking it appends empty strings to both lists and still
                // counts as a level pick.
                if (list.get(0).getParentname() != null && list.get(0).getParentname().contains("市")) {
                    if (type.equals("2")) {
                        SelectAddressEntity.DataBean dataBean = new SelectAddressEntity.DataBean();
                        dataBean.setName("");
                        dataBean.setId("");
                        list.add(0, dataBean);
                    }
                }
                // The adapter's own list is refilled in place and then attached again, so level
                // rows replace any search rows that were showing.
                sAdapter1.getData().clear();
                sAdapter1.getData().addAll(list);
                se_address_pro_rv.setAdapter(sAdapter1);
            }
        });
        viewModel.getAddressData().observe(this, new Observer<SelectAddressEntity>() {
            @Override
            public void onChanged(@Nullable SelectAddressEntity sEntity) {
                KLog.d("aaa_sEntity: ");
                if (sEntity == null) return;
                // A reply without a province is a list of search rows. It goes to sAdapter2 and
                // leaves the picks and curPage unchanged.
                if (sEntity.getProvince() == null) {
                    sAdapter2.getData().clear();
                    sAdapter2.getData().addAll(sEntity.getData());
                    se_address_pro_rv.setAdapter(sAdapter2);
                } else {
                    // Otherwise the reply holds a full path. The earlier picks are dropped and
                    // four entries are rebuilt: parent names for province, city and area, the
                    // town's own name, and each level's id in the same order.
                    sAddList.clear();
                    sAddIds.clear();
                    sAddList.add(sEntity.getProvince().getParentname());
                    sAddList.add(sEntity.getCity().getParentname());
                    sAddList.add(sEntity.getArea().getParentname());
                    sAddList.add(sEntity.getTown().getName());
                    sAddIds.add(sEntity.getProvince().getId());
                    sAddIds.add(sEntity.getCity().getId());
                    sAddIds.add(sEntity.getArea().getId());
                    sAddIds.add(sEntity.getTown().getId());
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("addList", sAddList);
                    intent.putStringArrayListExtra("addIdsList", sAddIds);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });
        sAdapter1.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //设置选中地址
                SelectAddressEntity.DataBean dataBean = sAdapter1.getItem(position);
                // The pick is appended before curPage moves. After province, city, area and town,
                // curPage goes from 0 to 4, so both lists hold four entries when they are
                // returned.
                sAddList.add(dataBean.getName());
                sAddIds.add(dataBean.getId());
                curPage++;
                if (curPage > 3) {//地址数据选择完成
                    //关闭页面 并 返回一个List
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("addList", sAddList);
                    intent.putStringArrayListExtra("addIdsList", sAddIds);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    // Any earlier pick requests the children of the tapped id. The reply lands in
                    // the pre-address observer, where a null list can undo this pick.
                    statusLayoutManager.showLoadingLayout();
                    viewModel.getNextAddressList(dataBean.getId());
                }
            }
        });
        sAdapter2.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //搜索后的选中地址
                statusLayoutManager.showLoadingLayout();
                SelectAddressEntity.DataBean dataBean = sAdapter2.getItem(position);
                // Rows that carry a depth are identified by getId, and other rows by getAddressId;
                // the row's name is passed with either.
                if (dataBean.getDepth() != null) {
                    viewModel.judgeAddress(dataBean.getId(), dataBean.getName());

                } else {
                    viewModel.judgeAddress(dataBean.getAddressId(), dataBean.getName());
                }
            }
        });
    }

    @Override
    public void loadData() {
        // Loads the top level; the loading view stays until layoutStatus reports error, success or
        // empty.
        statusLayoutManager.showLoadingLayout();
        viewModel.getProvince();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.se_all_tv://全部
                // Drops all picks and reloads the top level; the search text is left as typed.
                curPage = 0;
                sAddList.clear();
                sAddIds.clear();
                viewModel.getProvince();
                break;
            case R.id.se_clear://清空输入内容
                customer_et.setText("");
                break;
            case R.id.se_search_tv://搜索
                // The keyword is trimmed, so input of only spaces is refused the same way as empty
                // input.
                String keyWord = customer_et.getText().toString().trim();
                if (TextUtils.isEmpty(keyWord)) {
                    ToastUtils.showShort("搜索内容不能为空");
                    return;
                }
                statusLayoutManager.showLoadingLayout();
                // curPage and the picks stay as they are while a search runs.
                viewModel.loadData(keyWord);
                break;
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_select_address;
    }

}
