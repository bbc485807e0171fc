/*
 * Presents six fixed settlement parties as a multi-select list and returns every checked one when
 * the confirm view is tapped. loadData builds UndertackerEntity objects into the data field and
 * hands them to the adapter. Row clicks flip each entity's select flag in place, and the confirm
 * handler scans the same data list to collect ids and names. The adapter and data hold the same
 * entity objects, so the toggles made through the adapter are exactly what the confirm scan reads.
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
import com.bravira.express.business.driver.order.repository.entity.UndertackerEntity;
import com.bravira.express.business.merchandiser.order.adapter.SelectSettlementAdapter;
import com.bravira.express.lib_common.utils.KLog;
import com.bravira.express.lib_common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择结算方
 */
public class SelectSettleMethodActivity extends ToolbarActivity {

    private RecyclerView se_category_rv;
    private SelectSettlementAdapter sAdapter;
    private String categoryId;
    /**
     * Holds the same entity objects that loadData passes to the adapter. The confirm handler reads
     * selection state from this list, not from the adapter.
     */
    private List<UndertackerEntity> data=new ArrayList<>();
    private ArrayList<String> ids;
    /**
     * Reused across confirm taps and emptied at the start of each one.
     */
    private StringBuilder names=new StringBuilder();

    @Override
    public String activityTitle() {
        return getString(R.string.please_choose);
    }

    @Override
    public void initResource() {
        categoryId = getIntent().getStringExtra("categoryId");
        // This screen has its own layout and list id, change_after_rv, unlike the single-choice
        // screens.
        se_category_rv = findViewById(R.id.change_after_rv);
        sAdapter = new SelectSettlementAdapter(null);
    }

    @Override
    public void registerListener() {

        sAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                UndertackerEntity data = sAdapter.getItem(position);
                KLog.d("aaa_点击: "+data.getName()+"  id"+data.getId());
                // Toggling lets a second tap deselect a row, and several rows can be selected at
                // once. notifyDataSetChanged redraws every row so the selection state shows.
                if(data.isSelect()) {
                    data.setSelect(false);
                }else{
                    data.setSelect(true);
                }
                sAdapter.notifyDataSetChanged();
            }

        });

        findViewById(R.id.add_sure_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ids is rebuilt and names emptied on every tap, so a repeat confirm never carries
                // entries from an earlier one.
                ids = new ArrayList<>();
                names.setLength(0);
                for (UndertackerEntity entity : data) {
                    if (entity.isSelect()) {
                        ids.add(entity.getId());
                        // Each selected name is followed by a slash, in list order rather than tap
                        // order. For example, selecting ids 2 and 4 yields "发货人/司机/" with a
                        // trailing slash.
                        names.append(entity.getName()).append("/");
                    }
                }

                // With nothing selected, a toast is shown, no result is set, and the screen stays
                // open.
                if (ids.size() == 0) {
                    ToastUtils.showShort("请选择售后责任方");
                } else {
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("settleIds", ids);
                    intent.putExtra("names", names.toString());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    @Override
    public void loadData() {
        // The ids "1" to "6" follow list order and are the values returned in settleIds.
        UndertackerEntity entity1=new UndertackerEntity();
        entity1.setId("1");
        entity1.setName("项目");
        data.add(entity1);

        UndertackerEntity entity2=new UndertackerEntity();
        entity2.setId("2");
        entity2.setName("发货人");
        data.add(entity2);

        UndertackerEntity entity3=new UndertackerEntity();
        entity3.setId("3");
        entity3.setName("承运商");
        data.add(entity3);

        UndertackerEntity entity4=new UndertackerEntity();
        entity4.setId("4");
        entity4.setName("司机");
        data.add(entity4);

        UndertackerEntity entity5=new UndertackerEntity();
        entity5.setId("5");
        entity5.setName("内部人员");
        data.add(entity5);

        UndertackerEntity entity6=new UndertackerEntity();
        entity6.setId("6");
        entity6.setName("公司");
        data.add(entity6);

        sAdapter.addData(data);
        se_category_rv.setLayoutManager(new LinearLayoutManager(this));
        se_category_rv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        se_category_rv.setAdapter(sAdapter);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_change_after_settle_method;
    }

}
