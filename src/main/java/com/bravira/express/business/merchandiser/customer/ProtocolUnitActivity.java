/*
 * Collects a pickup address and a receiving address for customer cId and, on confirm, queries the
 * matching protocol units and lists them. Each address row opens a picker for a result (codes 32
 * and 33), and onActivityResult stores the returned name and id lists in fields and writes the
 * names into the row. The confirm handler checks that both rows show text, shows the loading view
 * and passes the stored ids to queryProtocolUnit. Results reach the screen through the queryUnit
 * LiveData, and the layoutStatus codes switch between the success, empty and error views. Nothing
 * is loaded on entry, and pull-to-refresh and load-more are turned off.
 */
package com.bravira.express.business.merchandiser.customer;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.bravira.express.R;
import com.bravira.express.business.base.ToolbarActivity;
import com.bravira.express.business.merchandiser.address.SelectAddressActivity;
import com.bravira.express.business.merchandiser.address.SelectReceiveAddressActivity;
import com.bravira.express.business.merchandiser.customer.ViewModel.MyCustomerVM;
import com.bravira.express.business.merchandiser.customer.adapter.ProtocolUnitAdapter;
import com.bravira.express.business.merchandiser.customer.respository.ProtocolUnitEntity;
import com.bravira.express.business.merchandiser.widget.LeftAndRightTextView;
import com.bravira.express.lib_common.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

/**
 * Description:  协议单位
 *
 */
public class ProtocolUnitActivity extends ToolbarActivity<MyCustomerVM> implements View.OnClickListener {
    private LeftAndRightTextView pro_carry_rl;
    private LeftAndRightTextView pro_shipping_rl;
    private RecyclerView pro_rv;
    private ProtocolUnitAdapter pAdapter;
    /**
     * Value of the "cId" extra, read once in initResource and passed as the first argument of each
     * protocol unit query.
     */
    private String cId;
    /**
     * Receiving-address names and ids come from request 33; the pickup-address pair below comes
     * from request 32. Each new result replaces the previous lists.
     */
    private ArrayList<String> sRAddList;
    private ArrayList<String> aRddIdsList;
    private ArrayList<String> sAddList;
    private ArrayList<String> addIdsList;
    private SmartRefreshLayout protocol_srlRefresh;
    private StatusLayoutManager statusLayoutManager;

    @Override
    public MyCustomerVM initViewModel() {
        return createViewModel(this, MyCustomerVM.class);
    }

    @Override
    public String activityTitle() {
        return getString(R.string.details);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_protocol;
    }

    @Override
    public void initResource() {
        pro_carry_rl = findViewById(R.id.pro_carry_rl);
        pro_shipping_rl = findViewById(R.id.pro_shipping_rl);
        pro_rv = findViewById(R.id.pro_rv);
        protocol_srlRefresh = findViewById(R.id.protocol_srlRefresh);

        cId = getIntent().getStringExtra("cId");

        pAdapter = new ProtocolUnitAdapter(null);
        pro_rv.setLayoutManager(new LinearLayoutManager(this));
        pro_rv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        pro_rv.setAdapter(pAdapter);

        statusLayoutManager = new StatusLayoutManager.Builder(protocol_srlRefresh).build();
        // Both gestures are off, so the refresh layout serves only as the container the status
        // manager swaps views in.
        protocol_srlRefresh.setEnableRefresh(false);
        protocol_srlRefresh.setEnableLoadMore(false);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void registerListener() {
        pro_carry_rl.setOnClickListener(this);
        pro_shipping_rl.setOnClickListener(this);
        findViewById(R.id.pro_sure_tv).setOnClickListener(this);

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
                    default:
                }
            }
        });

        viewModel.queryUnit().observe(this, new Observer<List<ProtocolUnitEntity>>() {
            @Override
            public void onChanged(@Nullable List<ProtocolUnitEntity> data) {
                if (data == null) {
                    return;
                }
                // Replaces the whole list, so only the latest query result is shown.
                pAdapter.getData().clear();
                pAdapter.getData().addAll(data);
                pAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pro_carry_rl:
                // The request codes 32 and 33 are how onActivityResult tells which picker a
                // returned address belongs to.
                startActivityForResult(new Intent(this, SelectAddressActivity.class), 32);
                break;
            case R.id.pro_shipping_rl:
                startActivityForResult(new Intent(this, SelectReceiveAddressActivity.class), 33);
                break;
            case R.id.pro_sure_tv:
                // Checks the text shown in the row, which is written only after a picker returns a
                // non-empty name list.
                if (TextUtils.isEmpty(pro_carry_rl.getRightText().toString())) {
                    ToastUtils.showShort("请选择提货地址");
                    return;
                }
                if (TextUtils.isEmpty(pro_shipping_rl.getRightText().toString())) {
                    ToastUtils.showShort("请选择收货地址");
                    return;
                }
                // The loading view stays until a layoutStatus code replaces it.
                statusLayoutManager.showLoadingLayout();
                // The pickup address gives three or four id levels; when its id list has only
                // three entries, an empty string is sent as the fourth. For example ids [a, b, c]
                // go out as a, b, c, "". The receiving address always sends exactly three ids.
                viewModel.queryProtocolUnit(cId,
                        addIdsList.get(0),
                        addIdsList.get(1),
                        addIdsList.get(2),
                        addIdsList.size() == 4 ? addIdsList.get(3) : "",
                        aRddIdsList.get(0),
                        aRddIdsList.get(1),
                        aRddIdsList.get(2));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a missing result intent keeps the earlier selection and its text.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 32:
                sAddList = new ArrayList<>();
                addIdsList = new ArrayList<>();
                // Both pickers return their names under "addList" and their ids under
                // "addIdsList"; the request code decides which fields receive them.
                sAddList = data.getStringArrayListExtra("addList");
                addIdsList = data.getStringArrayListExtra("addIdsList");
                if (sAddList != null && sAddList.size() > 0) {
                    // Four names are shown when more than three come back, otherwise the first
                    // three are joined with no separator, for example [A, B, C] becomes "ABC".
                    if (sAddList.size() > 3) {
                        pro_carry_rl.setRightText(sAddList.get(0) + sAddList.get(1) + sAddList.get(2) + sAddList.get(3));
                    } else {
                        pro_carry_rl.setRightText(sAddList.get(0) + sAddList.get(1) + sAddList.get(2));
                    }
                }
                break;
            case 33:
                sRAddList = new ArrayList<>();
                aRddIdsList = new ArrayList<>();
                sRAddList = data.getStringArrayListExtra("addList");
                aRddIdsList = data.getStringArrayListExtra("addIdsList");
                if (sRAddList != null && sRAddList.size() > 0) {
                    // The receiving row always shows the first three names.
                    pro_shipping_rl.setRightText(sRAddList.get(0) + sRAddList.get(1) + sRAddList.get(2));
                }
                break;
        }
    }
}
