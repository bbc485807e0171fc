/*
 * Shows the app version and the cache size, and offers cache clearing, password change and logout.
 * Clicks on the three rows go to a single onClick switch. Cache clearing and logout each ask for
 * confirmation in a MessageDialog first, then call the view model. Results come back through two
 * LiveData fields: a true cache result resets the size label to "0KB", and a true logout result
 * calls UserRepository.clearData, then AppManager's exitApp, and then starts the login screen.
 */
package com.bravira.express.business.common.my;

import android.app.Dialog;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;

import com.bravira.express.R;
import com.bravira.express.business.base.ToolbarActivity;
import com.bravira.express.business.common.login.LoginActivity;
import com.bravira.express.business.common.my.viewModel.SysSettingVM;
import com.bravira.express.business.common.repository.UserRepository;
import com.bravira.express.business.merchandiser.widget.LeftAndRightTextView;
import com.bravira.express.lib_common.base.AppManager;
import com.bravira.express.lib_common.utils.PackageUtils;
import com.qiancihui.widget.MessageDialog;

public class SysSettingActivity extends ToolbarActivity<SysSettingVM> implements View.OnClickListener {
    /**
     * Kept as a field so the cache observer can reset its right-hand text after clearing.
     */
    private LeftAndRightTextView lfClearCache;
    /**
     * Reassigned on each dialog-opening click, so only the latest builder is held.
     */
    private MessageDialog.Builder messageDialogBuilder;

    @Override
    public String activityTitle() {
        return getString(R.string.system_setting);
    }

    @Override
    public void initResource() {
        LeftAndRightTextView lfCurrentVersion = findViewById(R.id.setting_lfCurrentVersion);
        // The version name gets a "v" prefix, so a version name of 1.2.0 shows as v1.2.0.
        lfCurrentVersion.setRightText("v" + PackageUtils.getVersionName(SysSettingActivity.this));
        lfClearCache = findViewById(R.id.setting_lfClearCache);
    }

    @Override
    public void registerListener() {
        // The activity itself handles all three clicks, dispatching by view id in onClick.
        findViewById(R.id.setting_lfClearCache).setOnClickListener(SysSettingActivity.this);
        findViewById(R.id.setting_lfUpdatePassword).setOnClickListener(SysSettingActivity.this);
        findViewById(R.id.setting_btnLogout).setOnClickListener(SysSettingActivity.this);

        viewModel.observeCache.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                // A null or false result leaves the shown size as it was; only true sets "0KB",
                // and the size is not re-read.
                if (aBoolean == null) {
                    return;
                }
                if (aBoolean) {
                    lfClearCache.setRightText("0KB");
                }
            }
        });
        viewModel.observeLogout.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                // A null or false result keeps the user signed in on this screen.
                if (aBoolean == null) {
                    return;
                }
                if (aBoolean) {
                    UserRepository.clearData();
                    AppManager.getAppManager().exitApp();
                    startActivity(LoginActivity.class);
                }
            }
        });
    }

    @Override
    public void loadData() {
        // The size is read once when data loads; afterwards only the cache observer changes the
        // label.
        String totalCacheSize = viewModel.getTotalCacheSize();
        lfClearCache.setRightText(totalCacheSize);
    }

    @Override
    public SysSettingVM initViewModel() {
        return createViewModel(SysSettingActivity.this, SysSettingVM.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_lfClearCache:
                // Only onCancel dismisses the dialog explicitly; onConfirm just calls clearCache.
                messageDialogBuilder = new MessageDialog.Builder(this)
                        .setTitle("清除缓存")
                        .setMessage("清除缓存后，需要重新下载资源")
                        .setListener(new MessageDialog.OnListener() {
                            @Override
                            public void onConfirm(Dialog dialog) {
                                viewModel.clearCache();
                            }

                            @Override
                            public void onCancel(Dialog dialog) {
                                dialog.dismiss();
                            }
                        });
                messageDialogBuilder.create().show();
                break;
            case R.id.setting_lfUpdatePassword:
                // Opens the password change screen with no extras.
                startActivity(new Intent(SysSettingActivity.this, UpdatePwdActivity.class));
                break;
            case R.id.setting_btnLogout:
                // Same confirmation pattern as cache clearing; confirming calls logout, and the
                // observer above reacts to the result.
                messageDialogBuilder = new MessageDialog.Builder(this)
                        .setTitle("退出登录")
                        .setMessage("确定退出帐号？")
                        .setListener(new MessageDialog.OnListener() {
                            @Override
                            public void onConfirm(Dialog dialog) {
                                viewModel.logout();
                            }

                            @Override
                            public void onCancel(Dialog dialog) {
                                dialog.dismiss();
                            }
                        });
                messageDialogBuilder.create().show();
                break;
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_sys_setting;
    }
}
