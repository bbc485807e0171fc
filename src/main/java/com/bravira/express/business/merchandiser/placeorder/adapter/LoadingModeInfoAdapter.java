/*
 * Binds string items to rows whose loading_ll container grows through the host. The host's addInfo
 * appends views to that container, and the adapter trims them back on rebind, so a recycled row
 * starts with one added block; each tap on loading_add_goods then appends another.
 */
package com.bravira.express.business.merchandiser.placeorder.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravira.express.R;

import java.util.List;

/**
 * @Package: com.bravira.express.business.merchandiser.placeorder.adapter
 */
public class LoadingModeInfoAdapter extends BaseQuickAdapter<String, BaseViewHolder>{

    private addInfoListener addInfoListener;

    public LoadingModeInfoAdapter(@Nullable List<String> data, LoadingModeInfoAdapter.addInfoListener addInfoListener) {

        super(R.layout.item_loading_mode_info, data);
        this.addInfoListener = addInfoListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        LinearLayout ll = helper.getView(R.id.loading_ll);
        Object baseCount = ll.getTag(R.id.loading_ll);
        if (baseCount == null) {
            // The first bind of this view records the layout's own child count as a tag, and later
            // binds remove every child past that count. Example: base count 2, and after two taps
            // the container has 5 children; on rebind 3 are removed from index 2, and then addInfo
            // adds one block.
            ll.setTag(R.id.loading_ll, ll.getChildCount());
        } else {
            ll.removeViews((Integer) baseCount, ll.getChildCount() - (Integer) baseCount);
        }
        addInfoListener.addInfo(ll);
        helper.setOnClickListener(R.id.loading_add_goods, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //add
                if (addInfoListener!=null){
                    addInfoListener.addInfo(ll);
                }
            }
        });

    }

    public interface addInfoListener {
        void addInfo(LinearLayout linearLayout);
    }
}
