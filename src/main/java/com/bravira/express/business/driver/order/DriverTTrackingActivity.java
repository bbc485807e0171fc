/*
 * Shows the tracking records for one order, whose id arrives as an Intent extra. loadData reads
 * and keeps the id, closing the screen if it is missing, then shows the loading view and asks
 * TrackingVM for the records. Each emitted list is appended to the adapter, while layoutStatus
 * drives the status layout. The retry handlers reuse the stored orderId, so they depend on
 * loadData having set it.
 */
package com.bravira.express.business.driver.order;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.bravira.express.R;
import com.bravira.express.business.base.ToolbarActivity;
import com.bravira.express.business.driver.order.adapter.DriverTTrackingAdapter;
import com.bravira.express.business.driver.order.repository.entity.TrackingEntity;
import com.bravira.express.business.driver.order.viewModel.TrackingVM;

import java.util.List;

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

public class DriverTTrackingActivity extends ToolbarActivity<TrackingVM> {

    /**
     * The key callers use to pass the order id as a String; without it the activity finishes.
     */
    public static final String EXTRA_ORDER_ID = "extra_order_id";
    private RecyclerView rlvRecord;
    private DriverTTrackingAdapter driverTTrackingAdapter;
    private StatusLayoutManager statusLayoutManager;
    private String orderId;

    @Override
    public String activityTitle() {
        return getString(R.string.traking);
    }

    @Override
    public void initResource() {
        rlvRecord = findViewById(R.id.dtt_rlvTracking);
        LinearLayout llContent = findViewById(R.id.dtt_ll_content);
        // The status layout wraps llContent, so its loading, empty and error views cover the whole
        // content area.
        statusLayoutManager = new StatusLayoutManager.Builder(llContent).build();
        driverTTrackingAdapter = new DriverTTrackingAdapter(null);
        rlvRecord.setLayoutManager(new LinearLayoutManager(this));
        rlvRecord.setAdapter(driverTTrackingAdapter);
    }

    @Override
    public void registerListener() {
        statusLayoutManager.getErrorLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusLayoutManager.showLoadingLayout();
                // Retry repeats the same request for the order id stored by loadData.
                viewModel.getTracking(orderId);
            }
        });
        statusLayoutManager.getEmptyLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusLayoutManager.showLoadingLayout();
                viewModel.getTracking(orderId);
            }
        });
        viewModel.observeTracking.observe(this, new Observer<List<TrackingEntity>>() {
            @Override
            public void onChanged(@Nullable List<TrackingEntity> trackingEntities) {
                // Records are appended to what is already shown; nothing in this class clears the
                // adapter.
                driverTTrackingAdapter.addData(trackingEntities);
            }
        });
        viewModel.refreshObservable.layoutStatus.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer state) {
                viewModel.updateStatusLayout(statusLayoutManager, state);
            }
        });
    }

    @Override
    public void loadData() {
        // A missing Intent and a missing extra are treated alike; return stops the request from
        // running with a null id.
        if (getIntent() == null || getIntent().getStringExtra(EXTRA_ORDER_ID) == null) {
            finish();
            return;
        }
        orderId = getIntent().getStringExtra(EXTRA_ORDER_ID);
        // Loading is shown before the request so the later layoutStatus update replaces it.
        statusLayoutManager.showLoadingLayout();
        viewModel.getTracking(orderId);
    }

    @Override
    public TrackingVM initViewModel() {
        return createViewModel(this, TrackingVM.class);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_driver_transportation_tracking;
    }
}
