/*
 * Lets the user reset a password using a phone number and a verification code. Both clickable
 * views go to onClick, which reads the trimmed phone number first. It then either asks the view
 * model for a code, or passes the phone number, code, new password and confirmation to updatePwd,
 * with no checks made here. The four input fields and the submit button are registered with the
 * shared BtnToEditListenerUtils instance, and onDestroy unregisters it.
 */
package com.bravira.express.business.common.my;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bravira.express.R;
import com.bravira.express.business.base.ToolbarActivity;
import com.bravira.express.business.common.my.viewModel.UpdatePwdVM;
import com.bravira.express.lib_common.utils.BtnToEditListenerUtils;

/**
 * 修改密码
 */
public class UpdatePwdActivity extends ToolbarActivity<UpdatePwdVM> implements View.OnClickListener {


    private EditText pwd_phone_et;
    private EditText pwd_code_et;
    private TextView pwd_getCode_tv;
    private EditText pwd_npwd_et;
    private EditText pwd_con_pwd_et;
    private Button pwd_submit_btn;

    @Override
    public String activityTitle() {
        return getString(R.string.update_pass);
    }

    @Override
    public void initResource() {

        pwd_phone_et = findViewById(R.id.pwd_phone_et);
        pwd_code_et = findViewById(R.id.pwd_code_et);
        pwd_getCode_tv = findViewById(R.id.pwd_getCode_tv);
        pwd_npwd_et = findViewById(R.id.pwd_npwd_et);
        pwd_con_pwd_et = findViewById(R.id.pwd_con_pwd_et);
        // The button's id is pwd_submit_tv, which is the id onClick matches for submitting.
        pwd_submit_btn = findViewById(R.id.pwd_submit_tv);
    }

    @Override
    public void registerListener() {

        pwd_getCode_tv.setOnClickListener(this);
        pwd_submit_btn.setOnClickListener(this);
        // getInstance returns the same shared object that onDestroy later unregisters.
        BtnToEditListenerUtils listenerUtils = BtnToEditListenerUtils.getInstance();
        listenerUtils
                .addEditView(pwd_phone_et)
                .addEditView(pwd_code_et)
                .addEditView(pwd_con_pwd_et)
                .addEditView(pwd_npwd_et)
                .setBtn(pwd_submit_btn)
                .build();
    }

    @Override
    public void onClick(View v) {

        //获取手机号
        String mobile = pwd_phone_et.getText().toString().trim();

        // Both branches use the trimmed mobile read above, and values are passed on as they are,
        // empty strings included.
        switch (v.getId()) {
            case R.id.pwd_getCode_tv:
                viewModel.getVerificationCode(mobile);
                break;
            case R.id.pwd_submit_tv:
                // Each value is trimmed, so leading or trailing spaces in the passwords are
                // dropped before updatePwd.
                String code = pwd_code_et.getText().toString().trim();
                String pwd = pwd_npwd_et.getText().toString().trim();
                String confPwd = pwd_con_pwd_et.getText().toString().trim();
                viewModel.updatePwd(mobile, code, pwd, confPwd);
                break;
        }
    }

    @Override
    public UpdatePwdVM initViewModel() {
        return createViewModel(this, UpdatePwdVM.class);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_update_password;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases what registerListener set up on the shared instance.
        BtnToEditListenerUtils.getInstance().unRegisterListener();
    }

}
