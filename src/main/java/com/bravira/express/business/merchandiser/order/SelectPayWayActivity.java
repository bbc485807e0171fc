/*
 * Offers a fixed list of six payment options and returns the tapped one to the caller.
 * initResource creates the adapter and turns off pull-to-refresh and load-more, since nothing is
 * ever reloaded. loadData builds the strings and attaches the adapter, and registerListener sends
 * the choice back. The result carries both the label and an id derived from the row's position.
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

/**
 * 选择支付方式
 */
public class SelectPayWayActivity extends ToolbarActivity {

    private RecyclerView se_category_rv;
    private CommonSelectAdapter sAdapter;
    private SmartRefreshLayout srlOrder;
    private StatusLayoutManager statusLayoutManager;

    @Override
    public String activityTitle() {
        return getString(R.string.please_choose);
    }

    @Override
    public void initResource() {
        se_category_rv = findViewById(R.id.se_category_rv);
        srlOrder = findViewById(R.id.cate_Refresh);
        sAdapter = new CommonSelectAdapter(null);
        statusLayoutManager = new StatusLayoutManager.Builder(srlOrder).build();

        srlOrder.setEnableRefresh(false);
        srlOrder.setEnableLoadMore(false);
    }

    @Override
    public void registerListener() {

        // Any child click in a row counts as a selection. Unlike the driver screen, the clicked
        // view's id is not checked.
        sAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // payWayId is computed from the row index, not stored with the label: tapping the
                // third row (position 2) sends the string "3". Reordering the entries in loadData
                // therefore changes which id each label returns.
                String data = sAdapter.getItem(position);
                Intent intent = new Intent();
                intent.putExtra("payWayName", data);
                intent.putExtra("payWayId", (position+1)+"");
                setResult(RESULT_OK, intent);
                finish();
            }

        });
    }

    @Override
    public void loadData() {
        List<String> data=new ArrayList<>();
        data.add("月结支付");
        data.add("月结收回");
        data.add("汇款支付");
        data.add("汇款收回");
        data.add("减少运费");
        data.add("增加运费");
        sAdapter.addData(data);
        // The layout manager, divider and adapter are attached here, after the rows are added,
        // rather than in initResource.
        se_category_rv.setLayoutManager(new LinearLayoutManager(this));
        se_category_rv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        se_category_rv.setAdapter(sAdapter);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_select_category;
    }
}
