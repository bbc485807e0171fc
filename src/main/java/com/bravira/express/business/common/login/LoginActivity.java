/*
 * Login screen that reads the phone number and password, adds the JPush registration ID and passes
 * them to LoginVM. A click disables the login button, and only the VM's loginBtnStatus event
 * enables it again; the VM posts that event on failure. Opening this screen finishes every other
 * activity, and leaving it by back or by any menu item exits the app.
 */
package com.bravira.express.business.common.login;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.support.annotation.Nullable;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.bravira.express.R;
import com.bravira.express.business.base.ToolbarActivity;
import com.bravira.express.business.common.RetrievePwdActivity;
import com.bravira.express.lib_common.base.AppManager;
import com.bravira.express.lib_common.utils.BtnToEditListenerUtils;

public class LoginActivity extends ToolbarActivity<LoginVM> implements View.OnClickListener {
	private EditText et_login_phone;
	private EditText et_login_password;
	private Button login_tv;
	private TextView forget_pwd_tv;

	@Override
	public String activityTitle() {
		return getString(R.string.login);
	}

	/**
	 * Left empty without calling super, so the base class loadData never runs for this screen.
	 */
	@Override
	public void loadData() {

	}

	@Override
	public void initResource() {
		// Runs before the views are found, leaving this login screen as the only open activity.
		AppManager.getAppManager().finishOtherExcludeIfselfActivity(LoginActivity.class);
		et_login_phone = findViewById(R.id.et_login_username);
		et_login_password = findViewById(R.id.et_login_password);
		login_tv = findViewById(R.id.login_tv);
		forget_pwd_tv = findViewById(R.id.forget_pwd_tv);

	}

	@Override
	public LoginVM initViewModel() {
		return ViewModelProviders.of(this).get(LoginVM.class);
	}

	@Override
	public void registerListener() {
		login_tv.setOnClickListener(this);
		forget_pwd_tv.setOnClickListener(this);

		// Any value that arrives enables the button again; the boolean itself is never read.
		viewModel.getLoginBtnStatus().observe(this, new Observer<Boolean>() {
			@Override
			public void onChanged(@Nullable Boolean aBoolean) {
				login_tv.setEnabled(true);

			}
		});

		// Uses the views found in initResource, so it must run after that method.
		BtnToEditListenerUtils.getInstance()
			.addEditView(et_login_password)
			.addEditView(et_login_phone)
			.setBtn(login_tv)
			.build();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.login_tv:
				// While the button is disabled, more taps cannot send a second request during the
				// one in flight.
				login_tv.setEnabled(false);

				String phone = et_login_phone.getText().toString().trim();
				String password = et_login_password.getText().toString().trim();
				// This device's JPush registration ID, sent together with the credentials.
				String rid = JPushInterface.getRegistrationID(getApplicationContext());

				viewModel.login(phone,password,rid);
				break;

			case R.id.forget_pwd_tv:
				startActivity(RetrievePwdActivity.class);
				break;

		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Any selected menu item exits the whole app before the default handling runs.
		AppManager.getAppManager().exitApp();
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Enables the button again after the default back handling, then exits the app.
		login_tv.setEnabled(true);
		AppManager.getAppManager().exitApp();
	}

	@Override
	public int getLayoutResource() {
		return R.layout.activity_login;
	}
}
