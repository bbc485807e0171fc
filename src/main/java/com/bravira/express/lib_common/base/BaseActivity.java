/*
 * Gives activities a fixed start-up order and registers each one with AppManager from onCreate
 * until onDestroy. It owns one progress dialog, created lazily and reused. showDialog and
 * dismissDialog are also the targets that BaseViewModel drives.
 */
package com.bravira.express.lib_common.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * onCreate 依次调用 setContentView(getLayoutResource())、initView()、recoverData()（重建时）、
 * initResource()、registerListener()、loadData()；initResource 中已 finish() 的页面不再往下调用
 */
public abstract class BaseActivity extends AbstractBaseActivity {
    private ProgressDialog dialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any hook runs, so an activity that finishes in initResource is still
        // removed in onDestroy.
        AppManager.getAppManager().addActivity(this);
        setContentView(getLayoutResource());
        initView();
        // recoverData runs only when the activity is recreated with saved state.
        if (savedInstanceState != null) {
            recoverData(savedInstanceState);
        }
        initResource();
        // If initResource called finish(), registerListener and loadData are skipped.
        if (isFinishing()) {
            return;
        }
        registerListener();
        loadData();
    }

    /**
     * 布局设置之后、initResource 之前调用
     */
    protected void initView() {
    }

    public void showDialog(String title) {
        // A finishing activity shows no dialog.
        if (isFinishing()) {
            return;
        }
        // Only one dialog per activity; repeated calls just change its message.
        if (dialog == null) {
            dialog = new ProgressDialog(this);
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.setMessage(title);
        dialog.show();
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        // A null bundle starts the activity with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the activity goes away, and the activity then leaves the
        // AppManager list.
        dismissDialog();
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }
}
