/*
 * Binds one driver per row of an order report: name and phone, a line with driver type, plate and
 * license number, and a nested list of that driver's addresses that expands and collapses in
 * place. The expanded state lives on the DriverBean's addressStatus flag, so the arrow icon and
 * the list's visibility are restored from it whenever a recycled row is rebound. A copy button
 * puts a one-line text summary of the driver on the clipboard.
 */
package com.bravira.express.business.merchandiser.index.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravira.express.R;
import com.bravira.express.business.merchandiser.index.repository.OrderReportDetailsEntity;
import com.bravira.express.lib_common.utils.ToastUtils;
import com.bravira.express.lib_common.utils.Utils;
import com.bravira.express.util.StringUtils;

import java.util.List;

public class OrderReportDriverInfoAdapter extends BaseQuickAdapter<OrderReportDetailsEntity.DriverBean, BaseViewHolder> {
    public OrderReportDriverInfoAdapter(@Nullable List<OrderReportDetailsEntity.DriverBean> data) {
        super(R.layout.item_report_driver_info, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderReportDetailsEntity.DriverBean item) {
        // Name and phone are joined as they are, so a null value shows as the text null; plate and
        // license number below fall back to an empty string instead.
        helper.setText(R.id.i_rd_name, item.getDriverName() + " " + item.getDriverPhone());
        helper.setText(R.id.i_rd_carInfo, "司机属性：" + item.getType()
                + "  " + "车牌号：" + (item.getCarNum() == null ? "" : item.getCarNum())
                + "   " + "驾驶证件号：" + (item.getDriverNum() == null ? "" : item.getDriverNum()));
        // The phone tap is routed to the adapter's item-child click listener for the owning screen
        // to handle.
        helper.addOnClickListener(R.id.i_rd_phone);
        helper.addOnClickListener(R.id.i_rd_up_down);
        helper.addOnClickListener(R.id.copy_driver_tv);
        // icon_down marks an expanded address list and icon_up a collapsed one, matching the
        // toggle below.
        helper.setImageResource(R.id.i_rd_up_down, item.isAddressStatus() ? R.drawable.icon_down : R.drawable.icon_up);
        RecyclerView address_rv = helper.getView(R.id.i_driver_address_rv);
        address_rv.setVisibility(item.isAddressStatus() ? View.VISIBLE : View.GONE);
        // A new inner adapter is built on every bind so the nested list shows this row's
        // addresses, not those of the row the holder displayed before.
        DriverAddressAdapter addressAdapter = new DriverAddressAdapter(item.getAddressList());
        address_rv.setLayoutManager(new LinearLayoutManager(mContext));
        // Holders are recycled, so without this check each rebind would add another divider and
        // the lines would stack up.
        if (address_rv.getItemDecorationCount() == 0) {
            address_rv.addItemDecoration(new DividerItemDecoration(mContext,DividerItemDecoration.VERTICAL));
        }
        address_rv.setAdapter(addressAdapter);

        helper.setOnClickListener(R.id.copy_driver_tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each field goes through dealNullText before being joined into one
                // comma-separated line.
                Utils.copy( "司机："+StringUtils.dealNullText(item.getDriverName())
                        +",电话："+StringUtils.dealNullText(item.getDriverPhone())
                        +",类型："+StringUtils.dealNullText(item.getType())
                        +",车牌号："+StringUtils.dealNullText(item.getCarNum())
                        +",驾驶证件号："+StringUtils.dealNullText(item.getDriverNum()),mContext);
                ToastUtils.showShort("已复制至剪贴板");
            }
        });

        helper.setOnClickListener(R.id.i_rd_up_down, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag on the data item is flipped along with the view, so the state survives
                // the row scrolling off screen and being rebound.
                if (item.isAddressStatus()) {
                    address_rv.setVisibility(View.GONE);
                    item.setAddressStatus(false);
                    helper.setImageResource(R.id.i_rd_up_down, R.drawable.icon_up);

                } else {
                    address_rv.setVisibility(View.VISIBLE);
                    item.setAddressStatus(true);
                    helper.setImageResource(R.id.i_rd_up_down, R.drawable.icon_down);
                }
            }
        });

    }


    /**
     * Lists one driver's addresses inside the row; only the first entry carries the pickup-address
     * label, the others show the bare address.
     */
    class DriverAddressAdapter extends BaseQuickAdapter<OrderReportDetailsEntity.DriverBean.DriverAddress, BaseViewHolder> {

        public DriverAddressAdapter(@Nullable List<OrderReportDetailsEntity.DriverBean.DriverAddress> data) {
            super(R.layout.item_driver_address, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, OrderReportDetailsEntity.DriverBean.DriverAddress item) {
            // Layout position equals the list index here because this inner adapter is given no
            // header.
            if (helper.getLayoutPosition() == 0) {
                helper.setText(R.id.item_driver_address_tv, "提货地址: " + item.getTakeAddress());
            } else {
                helper.setText(R.id.item_driver_address_tv,   item.getTakeAddress());
            }

        }
    }
}
