/*
 * Lets the user pick a count from a fixed list of 1 to 5 and returns it to the caller as text.
 * initResource creates the adapter and disables pull-to-refresh and load-more. loadData fills the
 * five rows and attaches the adapter to the RecyclerView, and registerListener returns the chosen
 * row. Only the label is sent back, under numberName, with no separate id.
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
 * 选择人数
 */
public class SelectPersonNumberActivity extends ToolbarActivity {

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

        // Any child click inside a row selects that row. The clicked view's id is not checked.
        sAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // The label itself is the value: tapping position 3 returns the String "4", not an
                // int.
                String data = sAdapter.getItem(position);
                Intent intent = new Intent();
                intent.putExtra("numberName", data);
                setResult(RESULT_OK, intent);
                finish();
            }

        });
    }

    @Override
    public void loadData() {
        List<String> data=new ArrayList<>();
        data.add("1");
        data.add("2");
        data.add("3");
        data.add("4");
        data.add("5");
        // The rows are added before the layout manager, divider and adapter are attached. All list
        // setup happens in loadData rather than initResource.
        sAdapter.addData(data);
        se_category_rv.setLayoutManager(new LinearLayoutManager(this));
        se_category_rv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        se_category_rv.setAdapter(sAdapter);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_select_category;
    }
}
