/*
 * Base screen for shooting or picking photos with the TakePhoto library: each activity lazily
 * creates one TakePhoto, forwards its create, save-state and activity-result calls to it, and
 * answers its permission checks. When a permission is missing, invoke() parks the pending call and
 * asks the system. onRequestPermissionsResult then resumes that call or reports failure through
 * takeFail with a null result. Subclasses get the outcome through the TakeResultListener methods.
 */
package com.bravira.express.business.base;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.bravira.express.lib_common.base.mvvm.BaseViewModel;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.permission.InvokeListener;
import org.devio.takephoto.permission.InvokeParam;
import org.devio.takephoto.permission.TPermissionType;

/**
 * 可拍照/选图的 ToolbarActivity，结果回调到子类的 takeSuccess/takeFail/takeCancel；
 * 拍照所需权限在这里申请
 */
public abstract class TakePhotoActivity<VM extends BaseViewModel> extends ToolbarActivity<VM>
        implements TakePhoto.TakeResultListener, InvokeListener {
    /**
     * Request code for the permission dialog; results carrying any other code are ignored here.
     */
    private static final int REQUEST_PERMISSIONS = 7000;
    private TakePhoto takePhoto;
    /**
     * The TakePhoto call waiting on a permission answer, kept from invoke until
     * onRequestPermissionsResult; null when none is pending.
     */
    private InvokeParam invokeParam;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // TakePhoto restores its saved state before the base class's onCreate runs.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = new TakePhotoImpl(this, this);
        }
        return takePhoto;
    }

    @Override
    public TPermissionType invoke(InvokeParam param) {
        for (String permission : param.getPermissions()) {
            // One missing permission is enough: all of the call's permissions are requested
            // together and the call answers WAIT.
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                invokeParam = param;
                ActivityCompat.requestPermissions(this, param.getPermissions(), REQUEST_PERMISSIONS);
                return TPermissionType.WAIT;
            }
        }
        return TPermissionType.GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PERMISSIONS || invokeParam == null) {
            return;
        }
        InvokeParam param = invokeParam;
        // Cleared before proceeding, so a repeated result callback cannot resume the same call
        // twice.
        invokeParam = null;
        // An empty result array, which the system can deliver when the dialog is interrupted,
        // counts as denied; otherwise every entry must be granted.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            param.proceed();
        } else {
            takeFail(null, "没有拍照权限");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
