/*
 * Binds each driver broadcast record to a cargo card row, with a nested three-column grid of the
 * other drivers listed on the record's first goods entry. The broadcastType passed to the
 * constructor is fixed for the adapter and only picks the label on the address line. Null text
 * fields get placeholder text. The empty-goods branch also clears the address and the driver grid,
 * so a recycled row does not keep the previous item's goods data.
 */
package com.bravira.express.business.driver.index.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravira.express.R;
import com.bravira.express.business.driver.index.repository.BroadcastEntity;
import com.bravira.express.business.driver.index.repository.BroadcastRepository;

import java.util.List;

public class CargoBroadcastAdapter extends BaseQuickAdapter<BroadcastEntity.DataBean, BaseViewHolder> {

    public CargoBroadcastAdapter(@Nullable List<BroadcastEntity.DataBean> data, @BroadcastRepository.BroadcastType int broadcastType) {
        super(R.layout.item_driver_cargo_broadcast, data);
        this.broadcastType = broadcastType;
    }

    private int broadcastType;

    @Override
    protected void convert(BaseViewHolder helper, BroadcastEntity.DataBean item) {

        helper.setText(R.id.item_cargo_broadcast_tvTime, "15:01");

        helper.setText(R.id.item_cargo_broadcast_tvType, item.getType());
        // A null order number, address or carrier falls back to placeholder text, so a route with
        // both ends missing reads "无---无".
        helper.setText(R.id.item_cargo_broadcast_tvOrderNum, "订单号：" + (item.getOrderNum() == null ? "空" : item.getOrderNum()));
        helper.setText(R.id.item_cargo_broadcast_tvSrcDst, (item.getStartAddress() == null ? "无" : item.getStartAddress()) + "---" + (item.getEndAddress() == null ? "无" : item.getEndAddress()));
        helper.setText(R.id.item_cargo_broadcast_tvCarrier, "承运商：" + (item.getCarrierName() == null ? "无" : item.getCarrierName()));

        // loadMethod is an int, so it prints as a number: for loadMethod 2 the text is
        // "装车方式：2装一卸".
        helper.setText(R.id.item_cargo_broadcast_tvLoadingWay, "装车方式：" + item.getLoadMethod() + "装一卸");
        //添加表示、备注
        if ("收到订单".equals(item.getType())) {
            helper.setText(R.id.item_cargo_broadcast_tvNote, "" + (item.getNotice() != null ? item.getNotice() : "无"));
            // In BaseViewHolder, setGone(id, true) makes the view visible and false hides it. So
            // only the type "收到订单" shows the note and its divider, and a null notice reads "无".
            helper.setGone(R.id.item_cargo_broadcast_tvNote, true);
            helper.setGone(R.id.item_cargo_broadcast_vDividerNote, true);
        } else {
            // Every other type, including a null type, hides both views. A recycled row from a
            // "收到订单" item therefore does not keep showing its note.
            helper.setGone(R.id.item_cargo_broadcast_tvNote, false);
            helper.setGone(R.id.item_cargo_broadcast_vDividerNote, false);
        }

        //取得商品信息
        List<BroadcastEntity.DataBean.GoodsListBean> beans = item.getGoodsList();
        // With no goods entries, the detail text reads "空", the address and driver grid are
        // cleared, and binding stops here.
        if (beans.size() <= 0) {
            helper.setText(R.id.item_cargo_broadcast_tvGoodDetail, "空");
            // Removing the grid adapter keeps a recycled row from showing the previous item's
            // drivers.
            helper.setText(R.id.item_cargo_broadcast_tvAddress, "");
            ((RecyclerView) helper.getView(R.id.item_cargo_broadcast_rlvDrivers)).setAdapter(null);
            return;
        }
        // Only the first goods entry is displayed, and any later entries are ignored.
        BroadcastEntity.DataBean.GoodsListBean goodsListBean = beans.get(0);
        if (goodsListBean != null) {

            String weight = goodsListBean.getWeight();
            String volume = goodsListBean.getGoodsVolume();

            // Weight and volume are added only when non-null. For example, name "box", count "3",
            // unit "件", weight "12" and no volume give "(box   3件   12kg)".
            StringBuilder sb = new StringBuilder();
            sb.append("(");
            sb.append(goodsListBean.getBgoodsName()).append("   ");
            sb.append(goodsListBean.getGoodsCount()).append(goodsListBean.getUnitType());
            if (weight != null) {
                sb.append("   ").append(weight).append("kg");
            }
            if (volume != null) {
                sb.append("   ").append(volume).append("m³");
            }
            sb.append(")");

            helper.setText(R.id.item_cargo_broadcast_tvGoodDetail, sb.toString());

            String takeAddress = goodsListBean.getTakeAddress();
            // BROADCAST_PICKUP labels this as the pickup address. Any other type labels
            // the same value as the carrier address.
            helper.setText(R.id.item_cargo_broadcast_tvAddress,
                    broadcastType == BroadcastRepository.BROADCAST_PICKUP ? "取件地址：" + takeAddress : "承运商地址：" + takeAddress);
            RecyclerView rlvDrivers = helper.getView(R.id.item_cargo_broadcast_rlvDrivers);

            // A new adapter and a new layout manager are created on every bind, so the grid always
            // reflects this item's otherDriver list.
            DriverAdapter driverAdapter = new DriverAdapter(goodsListBean.getOtherDriver());
            rlvDrivers.setLayoutManager(new GridLayoutManager(mContext, 3));
            rlvDrivers.setAdapter(driverAdapter);
        }
    }

    /**
     * Fills one grid cell per otherDriver entry with the driver's name only. A null entry is
     * skipped without setting text, and a null name shows as empty text.
     */
    class DriverAdapter extends BaseQuickAdapter<BroadcastEntity.DataBean.GoodsListBean.OtherDriverBean, BaseViewHolder> {
        public DriverAdapter(@Nullable List<BroadcastEntity.DataBean.GoodsListBean.OtherDriverBean> data) {
            super(R.layout.item_cargo_driver, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, BroadcastEntity.DataBean.GoodsListBean.OtherDriverBean item) {
            if (item == null) {
                return;
            }
            //取得司机名字
            helper.setText(R.id.item_cargo_driver_tvDriverName, item.getDriverName() == null ? "" : item.getDriverName());
        }
    }
}
