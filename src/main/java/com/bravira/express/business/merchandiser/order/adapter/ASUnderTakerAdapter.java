/*
 * Renders after-sale cost-sharing entries, each saying who bears part of the cost, how much, and
 * how it is paid, using two two-sided rows per item. Type 6 (borne by the company) collapses to a
 * single amount row. Every other type shows the bearer label and amount, plus a second row with
 * the payment type. Project, driver and salesperson labels embed the entry's name.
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

public class ASUnderTakerAdapter extends BaseQuickAdapter<AfterSaleDetailEntity.AftersaleUndertakerListBean, BaseViewHolder> {
    public ASUnderTakerAdapter(@Nullable List<AfterSaleDetailEntity.AftersaleUndertakerListBean> data) {
        super(R.layout.item_mer_as_under, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AfterSaleDetailEntity.AftersaleUndertakerListBean item) {
        LeftAndRightTextView takeOne = helper.getView(R.id.as_tvShipperBear_one);
        LeftAndRightTextView takeTwo = helper.getView(R.id.as_tvShipperBear_two);
        // The second row uses GONE rather than INVISIBLE so it takes no space. The other branch
        // sets it back to VISIBLE because row views are reused between items.
        if (6 == item.getType()) {
            takeTwo.setVisibility(View.GONE);
            takeOne.setLeftText("公司承担");
            takeOne.setRightText(item.getMoney());
        } else {
            takeTwo.setVisibility(View.VISIBLE);
            // Types 1 to 5 mean project, shipper, carrier, driver and salesperson. For example,
            // type 1 with name X gives 项目承担(X), and type 4 gives 司机（X）承担. An unlisted type leaves
            // the left text as it was.
            if (1 == item.getType()) {
                takeOne.setLeftText("项目承担(" + item.getName() + ")");
            } else if (2 == item.getType()) {
                takeOne.setLeftText("发货人承担");
            } else if (3 == item.getType()) {
                takeOne.setLeftText("承运商承担");
            } else if (4 == item.getType()) {
                takeOne.setLeftText("司机（" + item.getName() + "）承担");
            } else if (5 == item.getType()) {
                takeOne.setLeftText("业务员（" + item.getName() + "）承担");
            }
            takeOne.setRightText(item.getMoney());
            takeTwo.setRightText(item.getPayType());
        }
    }
}
