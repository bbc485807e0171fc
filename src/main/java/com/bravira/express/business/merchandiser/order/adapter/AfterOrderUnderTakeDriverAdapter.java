/*
 * Shows the after-sale cost-sharing breakdown in the driver layout. Each item has an undertakes
 * row with the bearer label and amount, plus a payment-method row that is dropped for
 * company-borne entries (type 6). Each bind looks up both rows, marks the holder non-recyclable,
 * then fills text according to the entry's type.
 */
package com.bravira.express.business.merchandiser.order.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravira.express.R;
import com.bravira.express.business.driver.order.repository.entity.AfterSaleDetailEntity;
import com.bravira.express.business.merchandiser.widget.LeftAndRightTextView;

import java.util.List;

public class AfterOrderUnderTakeDriverAdapter extends BaseQuickAdapter<AfterSaleDetailEntity.AftersaleUndertakerListBean, BaseViewHolder> {
    public AfterOrderUnderTakeDriverAdapter(@Nullable List<AfterSaleDetailEntity.AftersaleUndertakerListBean> data) {
        super(R.layout.item_driver_under_take, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, AfterSaleDetailEntity.AftersaleUndertakerListBean item) {
        LeftAndRightTextView tvDriverUndertakes = helper.getView(R.id.item_after_sales_detail_tvDriverUndertakes);
        LeftAndRightTextView tvDriverPayWay = helper.getView(R.id.item_after_sales_detail_tvdriverPayWay);
        // A non-recyclable holder is discarded when it scrolls off instead of being handed to
        // another item. That keeps the visibility and labels written below from carrying over to a
        // different entry, at the cost of inflating a new holder for each item shown.
        helper.setIsRecyclable(false);
        // Type 6 shows only 公司承担 with the amount. All other types show the payment row as well,
        // filled from getPayType.
        if (6 == item.getType()) {
            tvDriverPayWay.setVisibility(View.GONE);
            tvDriverUndertakes.setLeftText("公司承担");
            tvDriverUndertakes.setRightText(item.getMoney());
        } else {
            tvDriverPayWay.setVisibility(View.VISIBLE);
            // Same mapping as the merchandiser undertaker list: 1 project with name, 2 shipper, 3
            // carrier, 4 driver with name, 5 salesperson with name. Other values set no label.
            if (1 == item.getType()) {
                tvDriverUndertakes.setLeftText("项目承担(" + item.getName() + ")");
            } else if (2 == item.getType()) {
                tvDriverUndertakes.setLeftText("发货人承担");
            } else if (3 == item.getType()) {
                tvDriverUndertakes.setLeftText("承运商承担");
            } else if (4 == item.getType()) {
                tvDriverUndertakes.setLeftText("司机（" + item.getName() + "）承担");
            } else if (5 == item.getType()) {
                tvDriverUndertakes.setLeftText("业务员（" + item.getName() + "）承担");
            }
            tvDriverUndertakes.setRightText(item.getMoney());
            tvDriverPayWay.setRightText(item.getPayType());
        }
    }
}
