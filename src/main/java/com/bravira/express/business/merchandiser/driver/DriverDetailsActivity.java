/*
 * Shows the details of one driver. initResource binds the views and reads the driver id from the
 * "dId" extra, and loadData asks the view model for that driver through getDriverInfo. The
 * observer on getDriverDetailsData fills every field, and a null result closes the screen. The fee
 * button opens DeliveryFeeInquireActivity with the same id under "dId".
 */
package com.bravira.express.business.merchandiser.driver;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bravira.express.R;
import com.bravira.express.business.base.ToolbarActivity;
import com.bravira.express.business.merchandiser.driver.repository.DriverDetailsEntity;
import com.bravira.express.business.merchandiser.driver.viewModel.CompanyDriverVM;
import com.bravira.express.business.merchandiser.widget.LeftAndRightTextView;

public class DriverDetailsActivity extends ToolbarActivity<CompanyDriverVM> {
    private LeftAndRightTextView dd_name;
    private LeftAndRightTextView dd_phone;
    private LeftAndRightTextView dd_license;
    private LeftAndRightTextView dd_license_number;
    private LeftAndRightTextView dd_attributes;
    private LeftAndRightTextView dd_birth;

    private LeftAndRightTextView dd_vehicle;
    private LeftAndRightTextView dd_car_weight;
    private LeftAndRightTextView dd_car_space;
    private LeftAndRightTextView dd_car_run_unit;


    private String dId;
    private TextView dd_status;
    private TextView dd_car_remark;
    private TextView dd_main_run;
    private LeftAndRightTextView dd_driver_proportion;

    @Override
    public CompanyDriverVM initViewModel() {
        return createViewModel(this, CompanyDriverVM.class);
    }

    @Override
    public String activityTitle() {
        return getString(R.string.details);
    }

    @Override
    public void initResource() {
        dd_name = findViewById(R.id.dd_name);
        dd_phone = findViewById(R.id.dd_phone);
        dd_status = findViewById(R.id.dd_status);
        dd_license = findViewById(R.id.dd_license);

        dd_license_number = findViewById(R.id.dd_license_number);
        dd_attributes = findViewById(R.id.dd_attributes);
        dd_birth = findViewById(R.id.dd_birth);

        dd_vehicle = findViewById(R.id.dd_vehicle);
        dd_car_weight = findViewById(R.id.dd_car_weight);
        dd_car_space = findViewById(R.id.dd_car_space);
        dd_car_run_unit = findViewById(R.id.dd_car_run_unit);
        dd_car_remark = findViewById(R.id.dd_car_remark);
        dd_main_run = findViewById(R.id.dd_main_run);
        dd_driver_proportion = findViewById(R.id.dd_driver_proportion);
        // This id drives loadData's request and is forwarded unchanged to the fee screen.
        dId = getIntent().getStringExtra("dId");
    }

    @Override
    public void registerListener() {
        findViewById(R.id.dd_delivery_fee).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                {
                    Intent intent = new Intent(getApplicationContext(), DeliveryFeeInquireActivity.class);
                    intent.putExtra("dId", dId);
                    startActivity(intent);
                }
            }
        });
        viewModel.getDriverDetailsData().observe(this, new Observer<DriverDetailsEntity>() {
            @Override
            public void onChanged(@Nullable DriverDetailsEntity driverDetailsEntity) {
                // A null result closes the screen instead of showing empty fields.
                if (driverDetailsEntity == null) {
                    finish();
                    return;
                }
                dd_name.setRightText(driverDetailsEntity.getName());
                dd_phone.setRightText(driverDetailsEntity.getPhone());
                dd_status.setText(driverDetailsEntity.getStatusCN());

                // The status code picks the badge background: 0 and 4 red, 2 and 3 orange, 1 the
                // review drawable. Any other code keeps the current background, while the text
                // from getStatusCN still updates.
                switch (driverDetailsEntity.getStatus()) {
                    case 0:
                        dd_status.setBackgroundResource(R.drawable.shape_five_red_bg);
                        break;
                    case 1:
                        dd_status.setBackgroundResource(R.drawable.item_shenhe_bg);
                        break;
                    case 2:
                        dd_status.setBackgroundResource(R.drawable.shape_five_orange_bg);
                        break;
                    case 3:
                        dd_status.setBackgroundResource(R.drawable.shape_five_orange_bg);
                        break;
                    case 4:
                        dd_status.setBackgroundResource(R.drawable.shape_five_red_bg);
                        break;
                }
                dd_license.setRightText(driverDetailsEntity.getCarNum());
                dd_license_number.setRightText(driverDetailsEntity.getDriverNum());
                // A car type of 1 shows the first label, and any other value shows the second.
                if (driverDetailsEntity.getCarType() == 1) {
                    dd_attributes.setRightText("自有");
                } else {
                    dd_attributes.setRightText("承包");
                }
                dd_birth.setRightText(driverDetailsEntity.getBirthday());

                dd_vehicle.setRightText(driverDetailsEntity.getCarBelong());
                dd_car_weight.setRightText(driverDetailsEntity.getCarLoad());
                dd_car_space.setRightText(driverDetailsEntity.getCarSpace());
                //主跑区域
                dd_main_run.setText(driverDetailsEntity.getCarDirection());
                //主跑公司
                String mainRunCompany = driverDetailsEntity.getMainRunCompany();
                if (!TextUtils.isEmpty(mainRunCompany)) {
                    // Strips "null" entries from the joined company string. "null、" is removed
                    // first, then "、null", then any bare "null". For example, "A、null、B" becomes
                    // "A、B", and "null" alone becomes an empty string. Null or empty values skip
                    // this step and are shown as they are.
                    mainRunCompany = mainRunCompany.replaceAll("null、", "").replaceAll("、null", "").replaceAll("null", "");
                }
                dd_car_run_unit.setRightText(mainRunCompany);
                //备注
                dd_car_remark.setText(driverDetailsEntity.getNote() == null ? "暂无" : driverDetailsEntity.getNote());
                dd_driver_proportion.setRightText(driverDetailsEntity.getProportion());
            }
        });
    }

    @Override
    public void loadData() {
        // The result is not returned here; it arrives through the getDriverDetailsData observer
        // registered in registerListener.
        viewModel.getDriverInfo(dId);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_driver_details;
    }

}
