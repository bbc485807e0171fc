/*
 * Base screen with a toolbar whose own title TextView shows the activity title, a back arrow that
 * finishes the screen, and an optional view model. initView wires the toolbar, sets the title from
 * activityTitle() and, when initViewModel() returns a model, hands this activity to the model's
 * observeUi.
 */
package com.bravira.express.business.base;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProviders;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.bravira.express.R;
import com.bravira.express.lib_common.base.BaseActivity;
import com.bravira.express.lib_common.base.mvvm.BaseViewModel;

/**
 * 带标题栏（layout_toolbar）的 Activity：标题取 activityTitle()，返回键结束页面；
 * viewModel 由 initViewModel() 创建，其界面事件在此执行
 */
public abstract class ToolbarActivity<VM extends BaseViewModel> extends BaseActivity {
    protected VM viewModel;
    private TextView tvTitle;

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar_header);
        if (toolbar != null) {
            // tvTitle must be found before setTitle below, because onTitleChanged copies each
            // title change into it.
            tvTitle = toolbar.findViewById(R.id.toolbar_tvTitle);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        String title = activityTitle();
        // A null title becomes an empty string, so onTitleChanged never receives null.
        setTitle(title == null ? "" : title);
        viewModel = initViewModel();
        if (viewModel != null) {
            viewModel.observeUi(this, this);
        }
    }

    public String activityTitle() {
        return null;
    }

    public VM initViewModel() {
        return null;
    }

    /**
     * ViewModelProviders returns the same instance for the same owner and class, so repeated calls
     * share one model.
     */
    public <T extends ViewModel> T createViewModel(FragmentActivity owner, Class<T> cls) {
        return ViewModelProviders.of(owner).get(cls);
    }

    @Override
    public void loadData() {
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
