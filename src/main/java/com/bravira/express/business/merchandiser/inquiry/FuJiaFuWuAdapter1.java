/*
 * Binds each FuJiaFuWuEntity to a test_item_fujjaifuwu row for the right-hand list of extra
 * services, showing only its name; BaseQuickAdapter inflates the layout and calls convert for each
 * row it shows.
 */
package com.bravira.express.business.merchandiser.inquiry;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravira.express.R;
import com.bravira.express.business.merchandiser.order.repository.FuJiaFuWuEntity;

import java.util.List;

/**
 * @Title: FuJiaFuWuAdapter1
 * @Description: 附加服务右列表的adapter
 */
public class FuJiaFuWuAdapter1 extends BaseQuickAdapter<FuJiaFuWuEntity, BaseViewHolder> {

    public FuJiaFuWuAdapter1(@Nullable List<FuJiaFuWuEntity> data) {
        super(R.layout.test_item_fujjaifuwu, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FuJiaFuWuEntity item) {
        helper.setText(R.id.item_fujiafuwu_name, item.getName());
    }
}
