/*
 * Startup screen with no controls of its own; once data loads, WelcomeVM picks the next screen and
 * closes this one.
 */
package com.bravira.express.business.common;

import android.arch.lifecycle.ViewModelProviders;

import com.bravira.express.R;
import com.bravira.express.business.base.ToolbarActivity;

public class WelcomeActivity extends ToolbarActivity<WelcomeVM> {
    @Override
    public void loadData() {
        super.loadData();
        // Runs after the base loadData, so routing starts only once the base class has done its
        // loading.
        viewModel.checkLogin();
    }

    @Override
    public void initResource() {

    }

    @Override
    public void registerListener() {

    }

    @Override
    public WelcomeVM initViewModel() {
        return ViewModelProviders.of(this).get(WelcomeVM.class);

    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_welcome;
    }
}
