/*
 * Presents three fixed settlement options and returns the chosen one to the caller, with the row
 * label under "settleName" and its 1-based index under "settleNumber". It uses the same
 * activity_select_category layout and CommonSelectAdapter as the handover picker and fills and
 * attaches the list in loadData.
 */
package com.bravira.express.business.merchandiser.placeorder;

import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravira.express.R;
import com.bravira.express.business.base.ToolbarActivity;
import com.bravira.express.business.merchandiser.placeorder.adapter.CommonSelectAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 结算方式
 */
public class SettlementModeActivity extends ToolbarActivity {

    private RecyclerView se_category_rv;
    private CommonSelectAdapter sAdapter;

    @Override
    public String activityTitle() {
        return getString(R.string.pay_way);
    }

    @Override
    public void initResource() {
        se_category_rv = (RecyclerView) findViewById(R.id.se_category_rv);
        sAdapter = new CommonSelectAdapter(null);
    }

    @Override
    public void registerListener() {
        sAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // Reads from the adapter's data list, which loadData filled in label order, so the
                // position maps straight to a label.
                String name = sAdapter.getData().get(position);

                Intent intent = new Intent();
                intent.putExtra("settleName",name);
                // Index plus one: the first option returns 1 and the last returns 3.
                intent.putExtra("settleNumber",position+1);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void loadData() {
        List<String> categories = new ArrayList<>();
        categories.add("现付");
        categories.add("到付");
        categories.add("多笔付");

        // Data is added before setAdapter, so the list shows all three rows on its first layout;
        // loadData needs initResource to have created sAdapter.
        sAdapter.addData(categories);
        se_category_rv.setLayoutManager(new LinearLayoutManager(this));
        se_category_rv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        se_category_rv.setAdapter(sAdapter);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_select_category;
    }
}
