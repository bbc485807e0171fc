/*
 * Binds each after-sale approval entry into one two-sided text row. The left side names the
 * approving role, chosen from the entry's numeric type, and the right side shows the entry's check
 * status text as given. The list comes from the caller and is only read here.
 */
package com.bravira.express.business.merchandiser.order.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravira.express.R;
import com.bravira.express.business.driver.order.repository.entity.AfterSaleDetailEntity;
import com.bravira.express.business.merchandiser.widget.LeftAndRightTextView;

import java.util.List;

public class ASCheckResultAdapter extends BaseQuickAdapter<AfterSaleDetailEntity.CheckNameListBean, BaseViewHolder> {
    public ASCheckResultAdapter(@Nullable List<AfterSaleDetailEntity.CheckNameListBean> data) {
        super(R.layout.content_review_status, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AfterSaleDetailEntity.CheckNameListBean item) {
        LeftAndRightTextView reviewStatus = helper.getView(R.id.mer_record_md);
        // Types 1 to 5 map to marketing director, general manager's office, finance manager, data
        // clerk and cashier review. Any other type leaves the left text untouched while the right
        // text is still set.
        if (1 == item.getType()) {
            reviewStatus.setLeftText("营销总监审核");
        } else if (2 == item.getType()) {
            reviewStatus.setLeftText("总经办审核");
        } else if (3 == item.getType()) {
            reviewStatus.setLeftText("财务经理审核");
        } else if (4 == item.getType()) {
            reviewStatus.setLeftText("数据员审核");
        } else if (5 == item.getType()) {
            reviewStatus.setLeftText("出纳审核");
        }
        reviewStatus.setRightText(item.getCheckStatus());
    }
}
