/*
 * Shows the result screen after a driver's pickup, shipping or shunt confirmation and sends the
 * driver back to DriverMainActivity with an EXTRA_TO_SHOW value. The title, caption and button
 * labels come from an int extra keyed "int". Both activityTitle and initResource read that extra
 * into successType, so the field is set whichever of the two runs first. The two button listeners
 * read successType at click time to choose the value they pass on.
 */
package com.bravira.express.business.driver.cargo.pickup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bravira.express.R;
import com.bravira.express.business.base.ToolbarActivity;
import com.bravira.express.business.driver.DriverMainActivity;

public class PickupSuccessActivity extends ToolbarActivity {

    private TextView pickup_success_tvSuccess;
    private TextView pickup_success_btnContinuePickup;
    private TextView pickup_success_btnGoDelivery;

    /**
     * 0 (the default) is the pickup case and 1 the shipping case, as the listeners' own comments
     * say, and 3 is the shunt case. Any other value gets the pickup title and layout texts but the
     * shipping-case button targets.
     */
    private int successType = 0;

    @Override
    public String activityTitle() {
        successType = getIntent().getIntExtra("int", 0);
        if (successType == 1) {
            return getString(R.string.fahuo_success);
        } else if (successType == 3) {
            return "确认分流成功";
        } else {
            return getString(R.string.pickup_success);
        }
    }

    @Override
    public void recoverData(Bundle savedInstanceState) {
        super.recoverData(savedInstanceState);
    }

    @Override
    public void initResource() {
        pickup_success_tvSuccess = (TextView) findViewById(R.id.pickup_success_tvSuccess);
        pickup_success_btnContinuePickup = (TextView) findViewById(R.id.pickup_success_btnContinuePickup);
        pickup_success_btnGoDelivery = (TextView) findViewById(R.id.pickup_success_btnGoDelivery);
        successType = getIntent().getIntExtra("int", 0);

        // Type 0 keeps the texts defined in the layout. Type 3 changes only the caption and leaves
        // both button labels as laid out.
        if (successType == 1) {
            pickup_success_tvSuccess.setText("发货成功");
            pickup_success_btnContinuePickup.setText("继续发货");
            pickup_success_btnGoDelivery.setText("去取货");
        } else if (successType == 3) {
            pickup_success_tvSuccess.setText("订单完成");
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void registerListener() {
        findViewById(R.id.pickup_success_btnContinuePickup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PickupSuccessActivity.this, DriverMainActivity.class);
                // Continue sends 1 for types 0 and 3 and sends 2 for every other type. For
                // example, type 1 leads to EXTRA_TO_SHOW 2.
                if (successType == 0) {//取货操作完成后
                    intent.putExtra(DriverMainActivity.EXTRA_TO_SHOW, 1);
                } else if (successType == 3) {
                    intent.putExtra(DriverMainActivity.EXTRA_TO_SHOW, 1);
                } else {//发货操作完成后
                    intent.putExtra(DriverMainActivity.EXTRA_TO_SHOW, 2);
                }
                startActivity(intent);
            }
        });

        findViewById(R.id.pickup_success_btnGoDelivery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PickupSuccessActivity.this, DriverMainActivity.class);
                // This mirrors the other button: types 0 and 3 send 2 and any other type sends 1,
                // so for each type the two buttons request different values.
                if (successType == 0) {//取货操作完成后
                    intent.putExtra(DriverMainActivity.EXTRA_TO_SHOW, 2);
                } else if (successType == 3) {
                    intent.putExtra(DriverMainActivity.EXTRA_TO_SHOW, 2);
                } else {//发货操作完成后
                    intent.putExtra(DriverMainActivity.EXTRA_TO_SHOW, 1);
                }
                startActivity(intent);
            }
        });
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_pickup_success;
    }
}
