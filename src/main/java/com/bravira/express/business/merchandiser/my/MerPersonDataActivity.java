/*
 * Shows the merchant's profile and lets them change the portrait. loadData shows the loading
 * layout and asks MerPersonDataVM for the profile; the layoutStatus observer then switches the
 * status layout, and observeInfo fills the portrait and six labeled rows. Tapping the portrait row
 * opens a dialog that starts a camera capture or gallery pick through the TakePhoto base, and
 * takeSuccess stores the compressed path in originalPath and uploads it. When
 * observeUpdatePortrait fires, the portrait is reloaded from that local path and an UpdateImgEvent
 * is posted on RxBus.
 */
package com.bravira.express.business.merchandiser.my;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bravira.express.R;
import com.bravira.express.business.base.TakePhotoActivity;
import com.bravira.express.business.common.repository.entity.MerMineDetailEntity;
import com.bravira.express.business.merchandiser.my.repository.UpdateImgEvent;
import com.bravira.express.business.merchandiser.my.viewModel.MerPersonDataVM;
import com.bravira.express.business.merchandiser.widget.LeftAndRightTextView;
import com.bravira.express.lib_common.utils.ToastUtils;
import com.bravira.express.lib_common.widget.CircleImageView;
import com.bravira.express.util.RefreshPageManger;
import com.bravira.express.util.RxBus;
import com.bravira.express.widget.SelectPicDF;

import java.io.File;

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

import org.devio.takephoto.model.TResult;

/**
 * description: 个人信息
 */
public class MerPersonDataActivity extends TakePhotoActivity<MerPersonDataVM> {

    private LeftAndRightTextView lfName, lfGroup, lfPost, lfAccount, lfPrivate, lfBirthday;
    private StatusLayoutManager statusLayoutManager;
    private CircleImageView civPortrait;
    /**
     * Compressed image path from the last takeSuccess. The portrait observer loads this local
     * file, so it must be set before observeUpdatePortrait fires.
     */
    private String originalPath;

    @Override
    public String activityTitle() {
        return getString(R.string.person_data);
    }

    @Override
    public void initResource() {
        NestedScrollView nsvContent = findViewById(R.id.mer_my_nsvContent);
        // Wraps the scroll content so the loading, error and empty views can take its place.
        statusLayoutManager = new StatusLayoutManager.Builder(nsvContent).build();

        civPortrait = findViewById(R.id.mer_my_civPortrait);
        lfName = findViewById(R.id.mer_my_lfName);
        lfGroup = findViewById(R.id.mer_my_lfGroup);
        lfPost = findViewById(R.id.mer_my_lfPost);
        lfAccount = findViewById(R.id.mer_my_lfAccountPhone);
        lfPrivate = findViewById(R.id.mer_my_lfPrivatePhone);
        lfBirthday = findViewById(R.id.mer_my_lfBirthdayTime);
    }

    @Override
    public void registerListener() {
        viewModel.refreshObservable.layoutStatus.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                viewModel.updateStatusLayout(statusLayoutManager, integer);
            }
        });

        viewModel.observeUpdatePortrait.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                // Only null is skipped; true and false both reload the portrait from originalPath
                // and post the event.
                if (aBoolean == null) {
                    return;
                }
                //成功更新头像
                CircleImageView civPortrait = MerPersonDataActivity.this.findViewById(R
                        .id.mer_my_civPortrait);
                Glide.with(getApplicationContext()).load(originalPath).into(civPortrait);

                // Tells RxBus subscribers elsewhere that the portrait changed.
                RxBus.getInstance().post(new UpdateImgEvent("update"));
            }
        });

        viewModel.observeInfo.observe(this, new Observer<MerMineDetailEntity>() {
            @Override
            public void onChanged(@Nullable MerMineDetailEntity entity) {
                if (entity == null) {
                    return;
                }
                // Here the portrait comes from the profile's image URL, while after an upload it
                // comes from the local file.
                Glide.with(getApplicationContext()).load(entity.getHeadImgUrl()).into
                        (civPortrait);
                lfName.setRightText(entity.getNickname());
                lfGroup.setRightText(entity.getRoleGroup());
                lfPost.setRightText(entity.getRoleName());
                lfAccount.setRightText(entity.getPhone());
                lfPrivate.setRightText(entity.getPersonalPhone());
                lfBirthday.setRightText(entity.getBirthday());
            }
        });


        findViewById(R.id.mer_my_rlPortrait).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final SelectPicDF selectPicDialogFragment = new SelectPicDF();
                selectPicDialogFragment.registSelectPicFromListener(new SelectPicDF
                        .OnSelectFromPicListener() {
                    @Override
                    public void onSelectPhoto() {
                        // The capture target is a time-stamped file, /temp/<millis>.jpg under
                        // external storage. Missing parent folders are created first so the
                        // capture has somewhere to write.
                        String fileCropUriInSdPath = "/temp/" + System.currentTimeMillis() + "" +
                                ".jpg";
                        File file = new File(Environment.getExternalStorageDirectory(),
                                fileCropUriInSdPath);
                        if (!file.getParentFile().exists()) {
                            file.getParentFile().mkdirs();
                        }
                        Uri imageUri = Uri.fromFile(file);
                        getTakePhoto().onPickFromCapture(imageUri);
                        selectPicDialogFragment.dismiss();
                    }

                    @Override
                    public void onSelectLocal() {
                        // Either choice dismisses the dialog; the picked image comes back through
                        // takeSuccess, takeFail or takeCancel.
                        getTakePhoto().onPickFromGallery();
                        selectPicDialogFragment.dismiss();
                    }
                });
                selectPicDialogFragment.show(getSupportFragmentManager(), "selectPic");
            }
        });

        // Tapping the error or empty view runs loadData again, which shows the loading layout and
        // fetches once more.
        RefreshPageManger.registerStatusListener(this, viewModel, statusLayoutManager, new
                RefreshPageManger.StatusLayoutClickListener() {
                    @Override
                    public void onErrorClick() {
                        loadData();
                    }

                    @Override
                    public void onEmptyClick() {
                        loadData();
                    }
                });
    }

    @Override
    public MerPersonDataVM initViewModel() {
        return ViewModelProviders.of(this).get(MerPersonDataVM.class);
    }

    @Override
    public void loadData() {
        // Loading is shown before the request so the status observer can replace it later.
        statusLayoutManager.showLoadingLayout();
        viewModel.getInfo();
    }

    @Override
    public void takeSuccess(TResult result) {
        // The compressed copy is both the file uploaded and the one the portrait observer later
        // displays.
        originalPath = result.getImage().getCompressPath();
        viewModel.updatePortrait(originalPath);
    }

    @Override
    public void takeFail(TResult result, String msg) {
        // Shows a failure toast with the library's message appended.
        ToastUtils.showShort("选择图片失败，" + msg);
    }

    @Override
    public void takeCancel() {

    }


    @Override
    public int getLayoutResource() {
        return R.layout.activity_mer_person_data;
    }
}
