/*
 * Shows the order-placed screen with two choices. Both post an OrderUpdateEvent on RxBus and then
 * finish with a result whose boolean "keep" extra tells the caller which choice was made. The
 * check choice also broadcasts "jumpOrder", which the MerchandiserMainActivity.JumpReceiver
 * registered in initResource receives while this screen lives. That receiver is unregistered in
 * onDestroy.
 */
package com.bravira.express.business.merchandiser.order;

import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import com.bravira.express.R;
import com.bravira.express.business.merchandiser.MerchandiserMainActivity;
import com.bravira.express.business.merchandiser.placeorder.repository.entity.OrderUpdateEvent;
import com.bravira.express.lib_common.base.BaseActivity;
import com.bravira.express.util.RxBus;

public class OrderedSuccessfulActivity extends BaseActivity {

    private TextView os_check_tv, os_continue_tv;
    private MerchandiserMainActivity.JumpReceiver receiver;

    @Override
    public void loadData() {

    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_to_order_success;
    }

    @Override
    public void initResource() {
        os_check_tv = (TextView) findViewById(R.id.os_check_tv);
        os_continue_tv = (TextView) findViewById(R.id.os_continue_tv);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("jumpOrder");
        receiver = new MerchandiserMainActivity.JumpReceiver();
        // Registered here and unregistered in onDestroy, so the two calls must stay paired.
        registerReceiver(receiver, intentFilter);
    }

    @Override
    public void registerListener() {
        os_check_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent broadcastIntent = new Intent("jumpOrder");
                sendBroadcast(broadcastIntent);

                //下单成功,订单页刷新
                RxBus.getInstance().post(new OrderUpdateEvent("orderUpdate"));

                Intent intentToMain = new Intent();
                // false separates this choice from the continue button, which returns true.
                intentToMain.putExtra("keep", false);
                setResult(RESULT_OK, intentToMain);
                finish();
            }
        });
        os_continue_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //下单成功,订单页刷新
                RxBus.getInstance().post(new OrderUpdateEvent("orderUpdate"));
                setResult(RESULT_OK);

                Intent intentToMer = new Intent();
                intentToMer.putExtra("keep", true);
                // This second setResult replaces the one above, so the caller receives keep=true.
                setResult(RESULT_OK, intentToMer);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }
}
