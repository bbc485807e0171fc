/*
 * Collects a phone number, a verification code and a new password entered twice, then passes them
 * to RetrievePwdVM, which checks and sends them. The get-code text and the submit button share one
 * click handler, which reads the fields at the moment of the click. registerListener ties the
 * fields and the button together through BtnToEditListenerUtils, and onDestroy releases that link,
 * so the two calls form a pair.
 */
package com.bravira.express.business.common;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bravira.express.R;
import com.bravira.express.business.base.ToolbarActivity;
import com.bravira.express.lib_common.utils.BtnToEditListenerUtils;

public class RetrievePwdActivity extends ToolbarActivity<RetrievePwdVM> implements View.OnClickListener {
    private EditText pwd_phone_et;
    private EditText pwd_code_et;
    private TextView pwd_getCode_tv;
    private EditText pwd_npwd_et;
    private EditText pwd_con_pwd_et;
    private Button pwd_submit_btn;

    @Override
    public String activityTitle() {
        return getString(R.string.forget_password);
    }

    @Override
    public void initResource() {
        pwd_phone_et = findViewById(R.id.pwd_phone_et);
        pwd_code_et = findViewById(R.id.pwd_code_et);
        pwd_getCode_tv = findViewById(R.id.pwd_getCode_tv);
        pwd_npwd_et = findViewById(R.id.pwd_npwd_et);
        pwd_con_pwd_et = findViewById(R.id.pwd_con_pwd_et);
        // The button is looked up by R.id.pwd_submit_tv, so onClick must match that id to handle a
        // submit.
        pwd_submit_btn = findViewById(R.id.pwd_submit_tv);

    }

    @Override
    public void registerListener() {
        pwd_getCode_tv.setOnClickListener(this);
        pwd_submit_btn.setOnClickListener(this);

        // Uses the views found in initResource, so it must run after that method.
        BtnToEditListenerUtils.getInstance()
                .addEditView(pwd_phone_et)
                .addEditView(pwd_code_et)
                .addEditView(pwd_con_pwd_et)
                .addEditView(pwd_npwd_et)
                .setBtn(pwd_submit_btn)
                .build();
    }

    @Override
    public RetrievePwdVM initViewModel() {
        return createViewModel(this,RetrievePwdVM.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the link made in registerListener once the base class teardown has run.
        BtnToEditListenerUtils.getInstance().unRegisterListener();
    }

    @Override
    public void onClick(View v) {
        // Read before the switch because both the code request and the submit need the phone
        // number; trimming keeps surrounding spaces from failing the format check.
        String phone = pwd_phone_et.getText().toString().trim();
        switch (v.getId()) {
            case R.id.pwd_getCode_tv:
                viewModel.getVerificationCode(phone);
                break;

            case R.id.pwd_submit_tv:
                String code = pwd_code_et.getText().toString().trim();
                String newPwd = pwd_npwd_et.getText().toString().trim();
                String conPwd = pwd_con_pwd_et.getText().toString().trim();

                // No checks happen here; findPassword rejects a bad phone number and passwords
                // that are too short or do not match.
                viewModel.findPassword(phone,code,newPwd,conPwd);
                break;
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_find_password;
    }


}
