/*
 * Exercises the system settings screen opened from the my tab of the DDY home: the version, cache
 * clearing, password update with its refusals, and logout. openFromMyTab stores the DDY login
 * before building the home, clicks the my tab and then a row; open follows that row into
 * SysSettingActivity. Cache clearing and logout both wait on a confirm dialog, which confirmDialog
 * accepts before their toasts appear. Assertions then read the backend state to show what each
 * action changed or left alone.
 */
package com.bravira.express.common;

import android.app.Dialog;
import android.arch.lifecycle.ViewModelProvider;
import android.view.View;
import android.widget.Button;

import com.bravira.express.AppTestCase;
import com.bravira.express.R;
import com.bravira.express.business.common.login.LoginActivity;
import com.bravira.express.business.common.my.SysSettingActivity;
import com.bravira.express.business.common.my.UpdatePwdActivity;
import com.bravira.express.business.common.my.viewModel.SysSettingVM;
import com.bravira.express.business.common.repository.UserRepository;
import com.bravira.express.business.ddy.DDYMainActivity;
import com.bravira.express.business.merchandiser.widget.LeftAndRightTextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import static com.bravira.express.common.LoginTest.DDY;
import static com.bravira.express.common.LoginTest.expectToast;
import static com.bravira.express.common.LoginTest.fill;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Settings from the my tab: version, cache, update password and logout. */
public class SettingsTest extends AppTestCase {

    /** Opens a screen of the my tab of the DDY home (the merchandiser MyFragment) by its row. */
    static void openFromMyTab(int rowId) {
        // The login must be saved before buildActivity, so that the home starts as the DDY user.
        UserRepository.saveLoginInfo(backend.loginInfo(DDY));
        DDYMainActivity home = Robolectric.buildActivity(DDYMainActivity.class).setup().get();
        // The row is looked up only after switching to the my tab.
        home.findViewById(R.id.navigation_my).performClick();
        home.findViewById(rowId).performClick();
    }

    /**
     * Searches the latest dialog for views with the text 确定 and clicks only the Buttons among
     * them. If no dialog has been shown, getLatestDialog returns null and the next line throws.
     */
    private static void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, "确定", View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (v instanceof Button) {
                v.performClick();
            }
        }
    }

    private SysSettingActivity open() {
        openFromMyTab(R.id.mm_tvSetting);
        return follow(SysSettingActivity.class);
    }

    @Test
    public void showsTheVersionAndClearsTheCache() throws IOException {
        // the cache of the application that the view models hold (the first one of this test JVM)
        File cached = new File(ViewModelProvider.AndroidViewModelFactory.getInstance(RuntimeEnvironment.getApplication())
                .create(SysSettingVM.class).getApplication().getCacheDir(), "c.bin");
        // Writes 4096 zero bytes into that cache directory, so the size shown before clearing is
        // not zero.
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        SysSettingActivity a = open();
        assertEquals("v1.0", ((LeftAndRightTextView) a.findViewById(R.id.setting_lfCurrentVersion)).getRightText());
        LeftAndRightTextView cache = a.findViewById(R.id.setting_lfClearCache);
        // The size must end in KB and differ from 0KB, which shows the 4 KB file was counted.
        assertTrue(cache.getRightText().endsWith("KB") && !"0KB".equals(cache.getRightText()));
        // The click only opens a confirm dialog; clearing happens once confirmDialog accepts it,
        // after which the label reads 0KB and the written file is gone.
        cache.performClick();
        confirmDialog();
        expectToast("清除成功");
        assertEquals("0KB", cache.getRightText());
        assertFalse(cached.exists());
    }

    @Test
    public void updatePasswordWithTheCode() {
        open().findViewById(R.id.setting_lfUpdatePassword).performClick();
        UpdatePwdActivity a = follow(UpdatePwdActivity.class);
        // The phone must be the logged-in DDY account's, and the code requested here is read back
        // from the backend for the code field.
        fill(a, R.id.pwd_phone_et, DDY);
        a.findViewById(R.id.pwd_getCode_tv).performClick();
        expectToast("验证码已发送，请注意查收");
        fill(a, R.id.pwd_code_et, backend.smsCode(DDY));
        fill(a, R.id.pwd_npwd_et, "abcdef");
        fill(a, R.id.pwd_con_pwd_et, "abcdef");
        a.findViewById(R.id.pwd_submit_tv).performClick();
        expectToast("密码修改成功");
        assertTrue(a.isFinishing());
        // The backend record now holds abcdef, not the seeded 123456.
        assertEquals("abcdef", backend.state.find("users", "phone", DDY).get("password").getAsString());
    }

    @Test
    public void updatePasswordRefusals() {
        open().findViewById(R.id.setting_lfUpdatePassword).performClick();
        UpdatePwdActivity a = follow(UpdatePwdActivity.class);
        Button submit = a.findViewById(R.id.pwd_submit_tv);
        // Each row gives the phone, new password, confirmation and expected toast. The code is
        // always 000000, so the fourth row, valid otherwise, fails as a wrong code. The fifth row,
        // a well-formed number of another account, is refused as not matching the current account.
        String[][] cases = {
                {"1380000", "abcdef", "abcdef", "请输入正确手机号码"},
                {DDY, "abcde", "abcde", "请输入6到16位的密码"},
                {DDY, "abcdef", "abcdeg", "两次密码不一致"},
                {DDY, "abcdef", "abcdef", "验证码错误"},
                {"13800000001", "abcdef", "abcdef", "手机号与当前帐号不符"}};
        for (String[] c : cases) {
            fill(a, R.id.pwd_phone_et, c[0]);
            fill(a, R.id.pwd_code_et, "000000");
            fill(a, R.id.pwd_npwd_et, c[1]);
            fill(a, R.id.pwd_con_pwd_et, c[2]);
            submit.performClick();
            expectToast(c[3]);
        }
        // No refusal finished the screen or changed the seeded password 123456.
        assertFalse(a.isFinishing());
        assertEquals("123456", backend.state.find("users", "phone", DDY).get("password").getAsString());
    }

    @Test
    public void logoutClearsTheLoginAndShowsTheLoginForm() {
        SysSettingActivity a = open();
        // The key is captured before logout so the backend can be asked afterwards whether that
        // session still exists.
        String key = UserRepository.getUserKey();
        a.findViewById(R.id.setting_btnLogout).performClick();
        confirmDialog();
        expectToast("退出成功");
        follow(LoginActivity.class);
        // Logout resets the stored user type to -1 and the backend no longer has a user for the
        // old key.
        assertEquals(-1, UserRepository.getUserType());
        assertNull(backend.userOf(key));
        assertTrue(a.isFinishing());
    }
}
