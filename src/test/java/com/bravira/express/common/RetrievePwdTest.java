/*
 * Drives the forgotten-password screen, reached from the login form, through one successful reset
 * and through each refusal. Each case checks the toast, whether the screen finishes and the
 * password held in the backend state. open clicks the forget-password link and follows the
 * activity it started. submit fills all four fields before clicking, so each call overwrites what
 * an earlier case left. A code is read back with backend.smsCode only after the get-code click, so
 * that click must come first.
 */
package com.bravira.express.common;

import android.widget.Button;

import com.bravira.express.AppTestCase;
import com.bravira.express.R;
import com.bravira.express.business.common.RetrievePwdActivity;
import com.bravira.express.business.merchandiser.MerchandiserMainActivity;

import org.junit.Test;

import static com.bravira.express.common.LoginTest.MER;
import static com.bravira.express.common.LoginTest.expectToast;
import static com.bravira.express.common.LoginTest.fill;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Retrieve password from the login form: the code, the reset, and each refusal. */
public class RetrievePwdTest extends AppTestCase {

    /**
     * LoginTest.loginForm supplies the login screen, and follow returns the RetrievePwdActivity
     * that the link click started.
     */
    private RetrievePwdActivity open() {
        LoginTest.loginForm().findViewById(R.id.forget_pwd_tv).performClick();
        return follow(RetrievePwdActivity.class);
    }

    /**
     * Phone, code, new password and confirmation are filled in that order, then submit is clicked,
     * so each case depends on its own arguments alone.
     */
    private static void submit(RetrievePwdActivity a, String phone, String code, String pwd, String again) {
        fill(a, R.id.pwd_phone_et, phone);
        fill(a, R.id.pwd_code_et, code);
        fill(a, R.id.pwd_npwd_et, pwd);
        fill(a, R.id.pwd_con_pwd_et, again);
        a.findViewById(R.id.pwd_submit_tv).performClick();
    }

    @Test
    public void resetWithTheCodeThenTheNewPasswordLogsIn() {
        RetrievePwdActivity a = open();
        fill(a, R.id.pwd_phone_et, MER);
        // Requesting the code here is what gives backend.smsCode(MER) a value for the submit
        // below.
        a.findViewById(R.id.pwd_getCode_tv).performClick();
        expectToast("验证码已发送，请注意查收");
        submit(a, MER, backend.smsCode(MER), "654321", "654321");
        expectToast("密码修改成功");
        // A successful reset finishes the screen, and logging in with 654321 then proves the
        // backend stored the new password.
        assertTrue(a.isFinishing());

        LoginTest.login(MER, "654321");
        assertEquals(MerchandiserMainActivity.class.getName(), LoginTest.waitForStart().getComponent().getClassName());
    }

    @Test
    public void eachRefusalShowsItsMessage() {
        RetrievePwdActivity a = open();
        Button button = a.findViewById(R.id.pwd_submit_tv);
        fill(a, R.id.pwd_phone_et, MER);
        fill(a, R.id.pwd_npwd_et, "654321");
        fill(a, R.id.pwd_con_pwd_et, "654321");
        // With the code field still empty, submit stays disabled even though the phone and both
        // passwords are filled.
        assertFalse(button.isEnabled());

        // The five-digit number fails the local format check, while the well-formed but unknown
        // number is refused by the server.
        fill(a, R.id.pwd_phone_et, "12345");
        a.findViewById(R.id.pwd_getCode_tv).performClick();
        expectToast("请输入正确手机号码");
        fill(a, R.id.pwd_phone_et, "13900000009");
        a.findViewById(R.id.pwd_getCode_tv).performClick();
        expectToast("该手机号未注册");

        // Each submit isolates one check: a bad phone, a five-character password below the six
        // minimum, a mismatched confirmation, then a well-formed form whose code 1 only the server
        // rejects.
        submit(a, "12345", "1", "654321", "654321");
        expectToast("请输入正确手机号码");
        submit(a, MER, "1", "12345", "12345");
        expectToast("请输入6到16位的密码");
        submit(a, MER, "1", "654321", "654322");
        expectToast("两次密码不一致");
        submit(a, MER, "1", "654321", "654321");
        expectToast("验证码错误");
        fill(a, R.id.pwd_phone_et, MER);
        a.findViewById(R.id.pwd_getCode_tv).performClick();
        expectToast("验证码已发送，请注意查收");
        // Even with a valid fresh code, 17 characters exceed the 16 maximum, so the length check
        // still refuses.
        submit(a, MER, backend.smsCode(MER), "12345678901234567", "12345678901234567");
        expectToast("请输入6到16位的密码");
        // After every refusal the screen is still open, the seeded password 123456 is unchanged
        // and a sent code still exists for MER.
        assertFalse(a.isFinishing());
        assertEquals("123456", backend.state.find("users", "phone", MER).get("password").getAsString());
        assertNotNull(backend.smsCode(MER));
    }
}
