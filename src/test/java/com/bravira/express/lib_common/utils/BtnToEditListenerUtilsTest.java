/*
 * Checks that BtnToEditListenerUtils, used through its shared getInstance() builder, enables a
 * button only while every EditText added before build() holds text, and that unRegisterListener()
 * releases only the most recent build.
 */
package com.bravira.express.lib_common.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BtnToEditListenerUtilsTest {

    @Test
    public void buttonIsEnabledOnlyWhileEveryBoundFieldHasText() {
        EditText phone = new EditText(RuntimeEnvironment.getApplication());
        EditText password = new EditText(RuntimeEnvironment.getApplication());
        Button login = new Button(RuntimeEnvironment.getApplication());
        // Fields are added in a different order from the screen's, and the button is disabled
        // straight after build() because both fields start empty.
        BtnToEditListenerUtils.getInstance().addEditView(password).addEditView(phone).setBtn(login).build();
        assertFalse(login.isEnabled());
        phone.setText("13800000000");
        assertFalse(login.isEnabled());
        password.setText("123456");
        assertTrue(login.isEnabled());
        phone.setText("");
        assertFalse(login.isEnabled());
        // The builder instance is shared between tests, so the binding is released here to keep it
        // from reacting in later tests.
        BtnToEditListenerUtils.getInstance().unRegisterListener();
    }

    @Test
    public void unregisteringReleasesOnlyTheLatestScreen() {
        EditText loginField = new EditText(RuntimeEnvironment.getApplication());
        Button loginButton = new Button(RuntimeEnvironment.getApplication());
        BtnToEditListenerUtils.getInstance().addEditView(loginField).setBtn(loginButton).build();
        EditText code = new EditText(RuntimeEnvironment.getApplication());
        Button submit = new Button(RuntimeEnvironment.getApplication());
        BtnToEditListenerUtils.getInstance().addEditView(code).setBtn(submit).build();

        code.setText("1234");
        assertTrue(submit.isEnabled());
        assertFalse(loginButton.isEnabled());
        // After this call the code field no longer drives submit, so clearing it leaves the button
        // enabled, while the earlier login binding still reacts to its field.
        BtnToEditListenerUtils.getInstance().unRegisterListener();
        code.setText("");
        assertTrue(submit.isEnabled());
        loginField.setText("x");
        assertTrue(loginButton.isEnabled());
        BtnToEditListenerUtils.getInstance().unRegisterListener();
    }
}
