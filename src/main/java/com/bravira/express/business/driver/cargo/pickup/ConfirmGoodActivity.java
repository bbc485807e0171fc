/*
 * Runs the pickup confirmation screen. loadData reads the goods id and protocol type from the
 * intent and asks the view model for the cargo detail, and the detail observer fills the form and
 * caches the entity for the confirm button. A camera capture stores its compressed photo path in
 * path, and confirm sends that path with the cached ids and the edited size, remark, volume and
 * count. The status layout starts in loading and then follows the view model's layoutStatus, and a
 * true confirm result opens PickupSuccessActivity and closes this screen.
 */
package com.bravira.express.business.driver.cargo.pickup;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bravira.express.R;
import com.bravira.express.business.base.TakePhotoActivity;
import com.bravira.express.business.driver.cargo.repository.CargoDetailEntity;

import java.io.File;

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.permission.InvokeListener;

/**
 * Driver confirms picked-up goods here: the cargo detail is loaded by goods id, a photo is taken,
 * and ConfirmGoodVM submits both.
 */
public class ConfirmGoodActivity extends TakePhotoActivity<ConfirmGoodVM> implements TakePhoto.TakeResultListener, InvokeListener {
    /**
     * Read in loadData with a default of 0; only the value 1 changes behaviour, by disabling the
     * weight field.
     */
    public static final String EXTRA_PROTOCOL_TYPE = "extra_protocol_type";
    /**
     * Both callers shown put a goods id under this key, and loadData calls finish when it is
     * absent.
     */
    public static final String EXTRA_ORDER_ID = "extra_order_id";
    private ImageView ivAddPic;
    private EditText edtName,edtPack,edtSize,edtNumber, edtWeight,edtVolume,edtRemark;
    private View btnConfirm;
    private StatusLayoutManager statusLayoutManager;
    /**
     * Compressed photo path set by takeSuccess; it stays null until a capture succeeds, and
     * ConfirmGoodVM rejects a confirm with a null path.
     */
    private String path;
    private int protocolType;
    private String goodId;
    /**
     * Last value posted by observeCargoDetails, null until the detail arrives; confirm takes the
     * goods, package and unit ids from it rather than from the form.
     */
    private CargoDetailEntity cargoDetailEntity;

    @Override
    public String activityTitle() {
        return getString(R.string.confirm_pickup);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_comfirm_good;
    }

    @Override
    public void initResource() {
        ivAddPic = (ImageView) findViewById(R.id.confirm_good_ivAddPic);
        edtName = (EditText) findViewById(R.id.confirm_good_edt_category);
        edtPack = (EditText) findViewById(R.id.confirm_good_edt_pack);
        edtSize = (EditText) findViewById(R.id.confirm_good_edt_size);
        edtNumber = (EditText) findViewById(R.id.confirm_good_edt_number);
        edtWeight = (EditText) findViewById(R.id.confirm_good_edt_weight);
        edtVolume = (EditText) findViewById(R.id.confirm_good_edt_volume);
        edtRemark = (EditText) findViewById(R.id.confirm_good_edt_remark);
        btnConfirm = findViewById(R.id.confirm_good_btnConfirm);
        LinearLayout rl =  (LinearLayout) findViewById(R.id.confirm_good_ll_parent);
        statusLayoutManager = new StatusLayoutManager.Builder(rl).build();
        // Loading stays visible until the view model posts a layout status after the detail query.
        statusLayoutManager.showLoadingLayout();
    }

    @Override
    public void registerListener() {
        // Each status code the view model posts is applied to the status layout by its
        // updateStatusLayout.
        viewModel.refreshObservable.layoutStatus.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                viewModel.updateStatusLayout(statusLayoutManager, integer);
            }
        });

        ivAddPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 拍照
                File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                // Creates the temp folder under external storage on first use so the capture
                // target can be written; the millisecond name puts each shot in its own file.
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                Uri imageUri = Uri.fromFile(file);
                // The outcome comes back through the TakeResultListener callbacks this activity
                // implements: takeSuccess, takeFail or takeCancel.
                getTakePhoto().onPickFromCapture(imageUri);


            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before the detail has loaded, or after a null detail was posted, do
                // nothing.
                if (cargoDetailEntity == null) {
                    return;
                }
                // Only size, remark, volume and count are read back from the form, while name,
                // pack and weight are filled for display and never sent. Volume and count go out
                // as the text stands, including any unit text the detail observer appended.
                String specs = edtSize.getText().toString();
                String takeGoodsNote = edtRemark.getText().toString();
                String goodsVolume = edtVolume.getText().toString();
                String goodsCount = edtNumber.getText().toString();
                viewModel.confirmOrder(cargoDetailEntity.getGoodId(),cargoDetailEntity.getBgoodsId(),specs,takeGoodsNote,
                        cargoDetailEntity.getBpackId(),goodsVolume,goodsCount, cargoDetailEntity.getUnitTypeStatus(),path);

            }
        });
        viewModel.observeConfirm.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                if (aBoolean == null) return;
                // A false result leaves the screen open; the view model also shows the server's
                // message as a toast.
                if (aBoolean) {
                    Intent intent = new Intent(ConfirmGoodActivity.this, PickupSuccessActivity.class);
                    startActivity(intent);
                    // Finishing removes this screen, so going back from the success page does not
                    // return to the confirmed form.
                    finish();
                }
            }
        });
        viewModel.observeCargoDetails.observe(this, new Observer<CargoDetailEntity>() {
            @Override
            public void onChanged(@Nullable CargoDetailEntity cargoDetailEntity) {
                // Cached before the null check, so a null emission also clears the entity and
                // turns confirm into a no-op.
                ConfirmGoodActivity.this.cargoDetailEntity = cargoDetailEntity;
                if (cargoDetailEntity == null) {
                    return;
                }
                edtName.setText(cargoDetailEntity.getBgoodsName());
                edtPack.setText(cargoDetailEntity.getBpackName());
                edtSize.setText(cargoDetailEntity.getSpecs());
                // Count and unit are joined without a space, so a count of 3 with unit box shows
                // as 3box.
                String volumeUnit = cargoDetailEntity.getGoodsCount() + cargoDetailEntity.getUnitType();
                edtNumber.setText(volumeUnit);
                edtWeight.setText(cargoDetailEntity.getWeight() + "kg");
                // A null volume shows as just m³ instead of nullm³.
                edtVolume.setText((cargoDetailEntity.getGoodsVolume() == null ? "" : cargoDetailEntity.getGoodsVolume()) + "m³");
            }
        });
    }

    @Override
    public void loadData() {
        // A missing intent and a missing goods id extra both lead to finish.
        if (getIntent() == null || getIntent().getStringExtra(EXTRA_ORDER_ID)==null) {
            finish();
        }
        protocolType = getIntent().getIntExtra(EXTRA_PROTOCOL_TYPE, 0);
        // With protocol type 1 the weight field is read-only; any other value, including the
        // default 0, leaves it editable.
        if (protocolType == 1) {
            edtWeight.setEnabled(false);
        }
        // The detail reply drives both the form, through observeCargoDetails, and the status
        // layout.
        viewModel.queryPickupDetails(getIntent().getStringExtra(EXTRA_ORDER_ID));
    }

    @Override
    public ConfirmGoodVM initViewModel() {
        return createViewModel(this, ConfirmGoodVM.class);
    }

    @Override
    public void takeSuccess(TResult result) {
        // Only the compressed path is kept and shown; a later capture replaces both the path and
        // the thumbnail.
        path = result.getImage().getCompressPath();
        Glide.with(this).load(new File(path)).into(ivAddPic);
    }

    /**
     * A failed capture leaves any earlier photo path and thumbnail unchanged.
     */
    @Override
    public void takeFail(TResult result, String msg) {
    }

    /**
     * Cancelling likewise keeps the previous photo.
     */
    @Override
    public void takeCancel() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow acts exactly like the back key.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Passes only the goods id, so protocolType falls back to 0 and weight stays editable.
     */
    public static void jump(Context context, String goodsId) {
        Intent intent = new Intent(context, ConfirmGoodActivity.class);
        intent.putExtra(EXTRA_ORDER_ID, goodsId);
        context.startActivity(intent);
    }
}
