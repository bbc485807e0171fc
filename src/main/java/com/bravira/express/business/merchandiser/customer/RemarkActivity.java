/*
 * Lets the user type a remark for the order id passed in as "oId" and saves it through
 * MerOrderReportVM. A save tap with an empty field only shows a toast; otherwise the text is sent
 * with addRemarkInfo. The screen closes with RESULT_OK once getRemarkData emits true.
 */
package com.bravira.express.business.merchandiser.customer;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.bravira.express.R;
import com.bravira.express.business.base.ToolbarActivity;
import com.bravira.express.business.merchandiser.index.viewModel.MerOrderReportVM;
import com.bravira.express.lib_common.utils.ToastUtils;

/**
 * Description:客户备注界面
 *
 */
public class RemarkActivity extends ToolbarActivity<MerOrderReportVM> {

    private EditText c_remark_et;
    private String oId;

    @Override
    public MerOrderReportVM initViewModel() {
        return createViewModel(this, MerOrderReportVM.class);
    }

    @Override
    public String activityTitle() {
        return getString(R.string.customer_remark);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_customer_remark;
    }

    @Override
    public void initResource() {
        c_remark_et = findViewById(R.id.c_remark_et);

        // Value of the "oId" extra, sent with each remark so the save applies to that order.
        oId=getIntent().getStringExtra("oId");
    }

    @Override
    public void loadData() {

    }

    @Override
    public void registerListener() {
        findViewById(R.id.c_save_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String remark=c_remark_et.getText().toString();
                if(TextUtils.isEmpty(remark)){
                    // No request is made for an empty remark; the user stays on the screen.
                    ToastUtils.showShort("请输入备注信息");
                }else{
                    viewModel.addRemarkInfo(oId,remark);
                }
            }
        });

        viewModel.getRemarkData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                if(aBoolean==null){
                    return;
                }
                // false or null keeps the screen open so the user can try again.
                if(aBoolean){
                    // The result carries no intent; the caller gets only RESULT_OK.
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }
}
