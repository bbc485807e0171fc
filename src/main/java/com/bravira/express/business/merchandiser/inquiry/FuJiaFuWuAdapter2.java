/*
 * Binds each FuJiaFuWuEntity to a test_item_fujjaifuwu2 row in the bottom fee section, pairing a
 * label built from the service name with the entity's reference value.
 */
package com.bravira.express.business.merchandiser.inquiry;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravira.express.R;
import com.bravira.express.business.merchandiser.order.repository.FuJiaFuWuEntity;

import java.util.List;

/**
 * @Title: FuJiaFuWuAdapter2
 * @Description: 附加服务底部设置费用的adapter
 */
public class FuJiaFuWuAdapter2 extends BaseQuickAdapter<FuJiaFuWuEntity, BaseViewHolder> {

    public FuJiaFuWuAdapter2(@Nullable List<FuJiaFuWuEntity> data) {
        super(R.layout.test_item_fujjaifuwu2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FuJiaFuWuEntity item) {
        // The label is the service name with 费 appended, e.g. a name of X shows as X费.
        helper.setText(R.id.fujiafuwu_bottom_tv, item.getName()+"费");
        // Fills the second view with getReferenceFree, so each row starts from the entity's
        // reference value.
        helper.setText(R.id.fujiafuwu_bottom_et, item.getReferenceFree());
    }
}
