/*
 * Offers a fixed two-item list of transfer methods and returns the tapped one as the activity
 * result. loadData builds the list and attaches the layout manager and adapter. The returned id is
 * the 1-based position as a string, so the first entry gives "1" and the second "2".
 */
package com.bravira.express.business.merchandiser.order;

import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravira.express.R;
import com.bravira.express.business.base.ToolbarActivity;
import com.bravira.express.business.merchandiser.placeorder.adapter.CommonSelectAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

public class SelectAfterTransferActivity extends ToolbarActivity {

    private RecyclerView se_category_rv;
    private CommonSelectAdapter sAdapter;
    private StatusLayoutManager statusLayoutManager;
    private SmartRefreshLayout srlOrder;

    @Override
    public String activityTitle() {
        return getString(R.string.please_choose);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_select_category;
    }

    @Override
    public void initResource() {
        se_category_rv = findViewById(R.id.se_category_rv);
        srlOrder = (SmartRefreshLayout) findViewById(R.id.cate_Refresh);
        sAdapter = new CommonSelectAdapter(null);

        statusLayoutManager = new StatusLayoutManager.Builder(srlOrder).build();
        // Refresh and load-more are both off because the list is fixed in code.
        srlOrder.setEnableRefresh(false);
        srlOrder.setEnableLoadMore(false);

    }

    @Override
    public void registerListener() {
        sAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                String  item = sAdapter.getItem(position);
                Intent intent = new Intent();
                intent.putExtra("transferName", item);
                // Ids follow list order, so reordering the entries in loadData changes the ids
                // callers receive.
                intent.putExtra("transferId", (position + 1) + "");

                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void loadData() {
        List<String> arrayList = new ArrayList<>();
        arrayList.add("微信转账");
        arrayList.add("银行汇款");
        // Data is added before the adapter is attached and appears once setAdapter runs.
        sAdapter.addData(arrayList);
        se_category_rv.setLayoutManager(new LinearLayoutManager(this));
        se_category_rv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        se_category_rv.setAdapter(sAdapter);

    }
}
