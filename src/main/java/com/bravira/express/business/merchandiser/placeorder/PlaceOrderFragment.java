/*
 * Hosts the place-order entry screen. Its own toolbar shows a fixed title with no navigation icon,
 * and each of two tappable rows launches a separate ordering activity.
 */
package com.bravira.express.business.merchandiser.placeorder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravira.express.R;
import com.bravira.express.lib_common.base.BaseFragment;

public class PlaceOrderFragment extends BaseFragment {

    private LinearLayout order_not_pro_ll,order_pro_ll;

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_merser_place_order, null, false);

        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar_header);
        // Clearing the navigation icon leaves the toolbar with only the title set below.
        toolbar.setNavigationIcon(null);
        TextView tvTitle = (TextView) view.findViewById(R.id.toolbar_tvTitle);
        tvTitle.setText(getString(R.string.title_place_order));

        order_not_pro_ll = (LinearLayout) view.findViewById(R.id.order_not_pro_ll);
        order_pro_ll = (LinearLayout) view.findViewById(R.id.order_pro_ll);
        return view;
    }

    /**
     * Nothing is loaded here; the screen only routes to other activities.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void registerListener() {
        // The order_not_pro_ll row opens NotProtocolOrderActivity and the order_pro_ll row opens
        // ProtocolOrderActivity; both start without extras and without asking for a result.
        order_not_pro_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(),NotProtocolOrderActivity.class));
            }
        });

        order_pro_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(),ProtocolOrderActivity.class));
            }
        });

    }
}
