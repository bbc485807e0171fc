/*
 * Offers a fixed list of three handover options and returns the picked one to the calling screen.
 * The adapter is created empty in initResource and is filled and attached to the RecyclerView in
 * loadData. A row tap finishes the activity, returning the label and its 1-based index.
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
 * 交接方式
 */
public class HandoverModeActivity extends ToolbarActivity{

    /**
     * These keys are public so the caller can read the result extras; the name extra holds the row
     * label, the value extra an int.
     */
    public static final String EXTRA_LOAD_WAY_NAME = "extra_load_way_name";
    public static final String EXTRA_LOAD_WAY_VLAUE = "extra_load_way_value";
    private RecyclerView se_category_rv;
    private CommonSelectAdapter sAdapter;


    @Override
    public String activityTitle() {
        return getString(R.string.handover_mode);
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
                String name = sAdapter.getData().get(position);

                Intent intent = new Intent();
                intent.putExtra(EXTRA_LOAD_WAY_NAME,name);
                // The value is the row index plus one, so the first option returns 1 and the third
                // returns 3; reordering the list changes these codes.
                intent.putExtra(EXTRA_LOAD_WAY_VLAUE,position+1);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void loadData() {
        List<String> categories = new ArrayList<>();
        categories.add("自提");
        categories.add("送货");
        categories.add("上楼");

        sAdapter.addData(categories);
        // The RecyclerView is set up here, not in initResource, so loadData relies on initResource
        // having already assigned se_category_rv and sAdapter.
        se_category_rv.setLayoutManager(new LinearLayoutManager(this));
        se_category_rv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        se_category_rv.setAdapter(sAdapter);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_select_category;
    }
}
