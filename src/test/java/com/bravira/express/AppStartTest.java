/*
 * Starts the welcome screen with no stored login and checks the hand-over to the login form. The
 * welcome screen must finish, and the form must show username and password fields, a disabled
 * login button and the login title in its visible text.
 */
package com.bravira.express;

import android.widget.Button;
import android.widget.EditText;

import com.bravira.express.business.common.WelcomeActivity;
import com.bravira.express.business.common.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The start: the launcher with no stored login opens the login form. Also the README's run. */
public class AppStartTest extends AppTestCase {

    @Test
    public void launcherWithoutLoginShowsLoginForm() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // follow() starts the activity the welcome screen asked for, and fails if it asked for a
        // different one.
        LoginActivity login = follow(LoginActivity.class);
        assertTrue(welcome.isFinishing());
        assertNotNull(login.findViewById(R.id.et_login_username));
        assertTrue(login.findViewById(R.id.et_login_password) instanceof EditText);
        // Disabled because both fields start empty.
        assertFalse(((Button) login.findViewById(R.id.login_tv)).isEnabled());
        String screen = screenText(login.getWindow().getDecorView());
        // Prints the backend address and the screen's visible text so they can be read in the test
        // output.
        System.out.println("Backend stand-in at " + backend.baseUrl() + "\n--- " + login.getClass().getSimpleName() + " shows ---\n" + screen);
        assertTrue(screen.contains(login.getString(R.string.login)));
    }
}
