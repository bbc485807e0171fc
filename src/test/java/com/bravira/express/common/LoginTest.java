/*
 * Covers start-up routing, the login form and the forced logout against the test backend, using
 * three seeded phone numbers, one per role. Shared static helpers open the form through the
 * welcome screen, fill fields, wait for a toast or the next started activity, and log in. The
 * loops clear UserRepository between roles so that one role's stored login does not route the
 * next.
 */
package com.bravira.express.common;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.bravira.express.AppTestCase;
import com.bravira.express.R;
import com.bravira.express.business.common.WelcomeActivity;
import com.bravira.express.business.common.login.LoginActivity;
import com.bravira.express.business.common.repository.UserRepository;
import com.bravira.express.business.ddy.DDYMainActivity;
import com.bravira.express.business.driver.DriverMainActivity;
import com.bravira.express.business.merchandiser.MerchandiserMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start, the login form and the forced logout. */
public class LoginTest extends AppTestCase {
    /**
     * Seeded phones for the three roles. In the tests' arrays, phone i pairs with home activity i,
     * in the same order.
     */
    static final String MER = "13800000001", DRIVER = "13800000002", DDY = "13800000003";

    static LoginActivity loginForm() {
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        return follow(LoginActivity.class);
    }

    static void fill(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void expectToast(String text) {
        // The shadow toast is reset after a match, so a later expectToast with the same text has
        // to see a new toast.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static Intent waitForStart() {
        // getNextStartedActivity removes the intent it returns, so the one-element array keeps
        // what the lambda found.
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        return next[0];
    }

    /**
     * Returns right after the click; the server's answer arrives later on the main looper.
     */
    static Activity login(String phone, String password) {
        LoginActivity login = loginForm();
        fill(login, R.id.et_login_username, phone);
        fill(login, R.id.et_login_password, password);
        login.findViewById(R.id.login_tv).performClick();
        return login;
    }

    @Test
    public void startRoutesByStoredLogin() {
        String[] phones = {MER, DRIVER, DDY};
        Class<?>[] homes = {MerchandiserMainActivity.class, DriverMainActivity.class, DDYMainActivity.class};
        for (int i = 0; i < phones.length; i++) {
            // The stored login alone decides the route, so the started activity is read without
            // waiting for any request.
            loginAs(phones[i]);
            WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            assertEquals(homes[i].getName(), nextStarted().getComponent().getClassName());
            assertTrue(welcome.isFinishing());
            UserRepository.clearData();
        }
    }

    @Test
    public void loginOpensTheRoleHomeAndSendsTheKey() {
        String[] phones = {MER, DRIVER, DDY};
        Class<?>[] homes = {MerchandiserMainActivity.class, DriverMainActivity.class, DDYMainActivity.class};
        for (int i = 0; i < phones.length; i++) {
            Activity login = login(phones[i], "123456");
            // waitForStart idles until the login answer routes to the role's home screen.
            assertEquals(homes[i].getName(), waitForStart().getComponent().getClassName());
            assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
            assertTrue(login.isFinishing());
            // The stored key must belong to the backend user with this phone, so the app saved the
            // key that the server issued.
            assertEquals(phones[i], backend.userOf(UserRepository.getUserKey()).get("phone").getAsString());
            UserRepository.clearData();
        }
    }

    @Test
    public void emptyFieldsKeepLoginDisabledAndWrongPasswordIsRefused() {
        LoginActivity login = loginForm();
        Button button = login.findViewById(R.id.login_tv);
        fill(login, R.id.et_login_username, MER);
        assertFalse(button.isEnabled());
        fill(login, R.id.et_login_password, "654321");
        assertTrue(button.isEnabled());
        // The button is disabled while the request runs and is enabled again when the refusal
        // arrives, which is what the wait detects.
        button.performClick();
        assertFalse(button.isEnabled());
        waitFor(button::isEnabled);
        assertEquals("帐号或者密码错误", ShadowToast.getTextOfLatestToast());
        // After a refusal no activity has started and no user type is stored.
        assertNull(nextStarted());
        assertEquals(-1, UserRepository.getUserType());
    }

    @Test
    public void expiredLoginIsSentBackToTheLoginForm() {
        loginAs(DDY);
        // Resetting the backend invalidates the stored key, so the home screen's first request is
        // answered with a jump to login.
        backend.reset();
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        DDYMainActivity home = follow(DDYMainActivity.class);
        Intent next = waitForStart();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The flags must be exactly NEW_TASK | CLEAR_TASK: the login form replaces the whole task,
        // not just the home screen.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        waitFor(home::isFinishing);
        // The forced logout also clears the stored login.
        assertEquals(-1, UserRepository.getUserType());
        assertNotNull(Robolectric.buildActivity(LoginActivity.class, next).setup().get());
    }
}
