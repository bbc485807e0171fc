/*
 * Driver profile screen. loadData shows a loading layout and asks DriverPersonDataVM for the
 * driver's details, and the observeInfo observer fills the portrait and every row when they
 * arrive. Changes to layoutStatus go to updateStatusLayout, which switches the status layout
 * wrapped around the scroll content. To change the portrait, the user picks the camera or the
 * gallery through SelectPicDF, and the TakePhotoActivity base calls takeSuccess, takeFail or
 * takeCancel. takeSuccess stores the image path in portraitPath and sends it to the server. When
 * observeUpdatePortrait emits, the portrait is reloaded from that same local path.
 */
package com.bravira.express.business.driver.my;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bravira.express.R;
import com.bravira.express.business.base.TakePhotoActivity;
import com.bravira.express.business.common.repository.entity.DriverMineDetailEntity;
import com.bravira.express.business.driver.my.viewModel.DriverPersonDataVM;
import com.bravira.express.business.merchandiser.widget.LeftAndRightTextView;
import com.bravira.express.lib_common.utils.ToastUtils;
import com.bravira.express.lib_common.widget.CircleImageView;
import com.bravira.express.widget.SelectPicDF;

import java.io.File;

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

import org.devio.takephoto.model.TResult;

public class DriverPersonDataActivity extends TakePhotoActivity<DriverPersonDataVM> {
    private StatusLayoutManager statusLayoutManager;
    private CircleImageView civPortrait;
    private LeftAndRightTextView lfName, lfPhone, lfCarNumber,lfDriLicense,    //姓名   电话    车架号
          lfLicenseNum ,lfBirth, lfBelong,               //驾驶证号   出生日期   所属公司
            lfWeight, lfSpace, lfReviewTime, lfCompulsory, lfComInsurance;//核定载质量    核定载货空间   年审到期   交强险到期    商业险到期
    private TextView tvStatus, tvMainRun, tvRunUnit, tvRemark;//车辆状态 主要运营方向   经营单位  备注
    /**
     * Written by takeSuccess and read by the observeUpdatePortrait observer. It stays null until
     * an image has been picked.
     */
    private String portraitPath;

    @Override
    public String activityTitle() {
        return getString(R.string.person_data);
    }

    @Override
    public void initResource() {
        civPortrait = findViewById(R.id.dpd_civPortrait);
        lfName = findViewById(R.id.dpd_name);
        lfPhone = findViewById(R.id.dpd_phone);
        lfCarNumber = findViewById(R.id.dpd_license);
        tvStatus = findViewById(R.id.dpd_status);
        lfDriLicense = findViewById(R.id.dpd_expiration_driLicense);
        lfLicenseNum = findViewById(R.id.dpd_license_number);
        lfBirth = findViewById(R.id.dpd_birth);
        lfBelong = findViewById(R.id.dpd_vehicle);
        lfWeight = findViewById(R.id.dpd_car_weight);
        lfSpace = findViewById(R.id.dpd_car_space);
        lfReviewTime = findViewById(R.id.dpd_annualReviewTime);
        lfCompulsory = findViewById(R.id.dpd_compulsoryInsuranceTime);
        lfComInsurance = findViewById(R.id.dpd_comInsuranceTime);
        tvMainRun = findViewById(R.id.dpd_main_run);
        tvRunUnit = findViewById(R.id.dpd_car_run_unit);
        tvRemark = findViewById(R.id.dpd_car_remark);
        NestedScrollView nsvContent = findViewById(R.id.dpd_nsvContent);
        // The status layout wraps the scroll view, so loading, empty and error layouts are shown
        // in place of the details.
        statusLayoutManager = new StatusLayoutManager.Builder(nsvContent).build();
    }

    @Override
    public void registerListener() {
        viewModel.observeInfo.observe(this, new Observer<DriverMineDetailEntity>() {
            @Override
            public void onChanged(@Nullable DriverMineDetailEntity entity) {
                // A null emission is skipped. Any other emission overwrites every row, and the
                // portrait is loaded from the server-given URL.
                if (entity == null) return;
                //头像
                Glide.with(getApplicationContext()).load(entity.getHeadImgUrl()).into(civPortrait);
                //姓名
                lfName.setRightText(entity.getNickname());
                //电话
                lfPhone.setRightText(entity.getPhone());
                //车架号
                lfCarNumber.setRightText(entity.getCarNum());
                //车辆状态
                tvStatus.setText(entity.getStatusCN());
                //驾驶证到期
                lfDriLicense.setRightText(entity.getDriverEndTime());
                //驾驶证号
                lfLicenseNum.setRightText(entity.getDriverNum());
                //出生日期
                lfBirth.setRightText(entity.getBirthday());
                //所属公司
                lfBelong.setRightText(entity.getCarBelong());
                //核定载质量
                lfWeight.setRightText(entity.getCarLoad());
                //核定载货空间
                lfSpace.setRightText(entity.getCarSpace());
                //年审到期
                lfReviewTime.setRightText(entity.getAnnualReviewTime());
                //交强险到期
                lfCompulsory.setRightText(entity.getInsuranceEndTime());
                //商业险到期
                lfComInsurance.setRightText(entity.getBusinessInsuranceEndTime());
                //主要运营方向
                tvMainRun.setText(entity.getCarDirection());
                //经营单位
                tvRunUnit.setText(entity.getMainRunCompany());
                //备注
                tvRemark.setText(entity.getNote());
            }
        });

        viewModel.refreshObservable.layoutStatus.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                // Null statuses are ignored. Each non-null value is handed to the ViewModel, which
                // decides which layout the manager shows.
                if(integer==null)
                    return;
                viewModel.updateStatusLayout(statusLayoutManager,integer);
            }
        });
        //刷新头像
        viewModel.observeUpdatePortrait.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                // Any non-null value, true or false, reloads the portrait, and it loads from the
                // local file picked by the user rather than from a server URL.
                if(aBoolean==null) return;
                CircleImageView civ = findViewById(R.id.dpd_civPortrait);
                // Glide is given the application context, so the load is not tied to this
                // activity's lifecycle.
                Glide.with(getApplicationContext()).load(portraitPath).into(civ);
            }
        });

        findViewById(R.id.dpd_rlSelectPic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //弹出dialog选择使用哪个相机拍摄还是从磁盘获取
                final SelectPicDF selectPicDialogFragment = new SelectPicDF();
                selectPicDialogFragment.registSelectPicFromListener(new SelectPicDF.OnSelectFromPicListener() {
                     @Override
                     public void  onSelectPhoto() {
                         // The capture target is named by the current millisecond time inside a
                         // temp folder at the root of external storage. Each capture therefore
                         // gets a new file.
                         File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                         if (!file.getParentFile().exists()){
                             // The folder is created before capture so the camera has a place to
                             // write; the mkdirs result is not checked.
                             file.getParentFile().mkdirs();
                         }
                         Uri uri = Uri.fromFile(file);
                         getTakePhoto().onPickFromCapture(uri);
                         // The dialog is closed only after the capture or gallery pick has been
                         // started.
                         selectPicDialogFragment.dismiss();
                     }

                     @Override
                     public void    onSelectLocal() {
                         getTakePhoto().onPickFromGallery();
                         selectPicDialogFragment.dismiss();
                     }
                 });
                 // The tag "selectPic" names this dialog in the fragment manager.
                 selectPicDialogFragment.show(getSupportFragmentManager(),"selectPic");
            }
        });
    }

    @Override
    public void loadData() {
        //显示loading
        statusLayoutManager.showLoadingLayout();
        // The loading layout stays up until the ViewModel posts a layoutStatus, and the observer
        // registered above switches it.
        viewModel.getInfo();
    }

    @Override
    public DriverPersonDataVM initViewModel() {
        // ViewModelProviders.of(this) scopes the ViewModel to this activity, so it survives
        // configuration changes.
        return ViewModelProviders.of(this).get(DriverPersonDataVM.class);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_driver_personal_data;
    }


    @Override
    public void takeSuccess(TResult result) {
        // The compressed image's path is what gets uploaded, and it is the path the portrait is
        // redrawn from once the upload reports back.
        portraitPath = result.getImage().getCompressPath();
        //提交服务器
        viewModel.updatePortrait(portraitPath);
    }

    /**
     * Cancelling leaves the portrait and portraitPath unchanged.
     */
    @Override
    public void takeCancel() {

    }

    @Override
    public void takeFail(TResult result, String msg) {
        // The TakePhoto failure message is appended to the Chinese prefix of the toast.
        ToastUtils.showShort("选择图片失败,"+msg);
    }
}
