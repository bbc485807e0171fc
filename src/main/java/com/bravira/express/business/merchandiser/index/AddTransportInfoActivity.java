/*
 * Lets the user add one transport-tracking entry to an order whose ID arrives in the "oId" intent
 * extra. Tapping save trims the typed text, rejects empty text with a toast, and otherwise passes
 * the ID and text to the view model. The screen then watches the view model's point data and
 * closes with RESULT_OK once that value turns true, so the caller knows an entry was added.
 */
package com.bravira.express.business.merchandiser.index;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bravira.express.R;
import com.bravira.express.business.base.ToolbarActivity;
import com.bravira.express.business.merchandiser.order.viewModel.MerOrderVM;
import com.bravira.express.lib_common.utils.ToastUtils;

public class AddTransportInfoActivity extends ToolbarActivity <MerOrderVM> {
    private String oId;
    private TextView save_track_rv;
    private EditText point_et;

    @Override
    public MerOrderVM initViewModel() {
        return createViewModel(this,MerOrderVM.class);
    }

    @Override
    public String activityTitle() {
        return getString(R.string.transportation_tracking);
    }

    @Override
    public void initResource() {
        save_track_rv = findViewById(R.id.save_track_rv);
        point_et = findViewById(R.id.point_et);
        // Read once here and passed unchanged to addPointInfo on every save; it is null when the
        // starting intent has no "oId" extra.
        oId = getIntent().getStringExtra("oId");
    }

    @Override
    public void registerListener() {
        save_track_rv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String point = point_et.getText().toString().trim();
                if(TextUtils.isEmpty(point)){
                    ToastUtils.showShort("请填写节点信息");
                    return;
                }
                viewModel.addPointInfo(oId,point);

            }
        });
        viewModel.getPointData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                // A null or false result leaves the screen open, so the user can edit the text and
                // save again.
                if(aBoolean==null){
                    return;
                }

                if(aBoolean){
                    setResult(RESULT_OK);
                    finish();

                }
            }
        });

    }



    @Override
    public int getLayoutResource() {
        return R.layout.activity_add_transport_track;
    }

    @Override
    public void loadData() {

    }
}
