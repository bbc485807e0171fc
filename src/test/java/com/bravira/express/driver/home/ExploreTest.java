package com.bravira.express.driver.home;

import com.bravira.express.AppTestCase;
import com.bravira.express.business.common.WelcomeActivity;
import com.bravira.express.business.driver.DriverMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ExploreTest extends AppTestCase {
    @Test
    public void explore() {
        loginAs("13800000002");
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        DriverMainActivity main = follow(DriverMainActivity.class);
        waitFor(() -> screenText(main.getWindow().getDecorView()).contains("端午"));
        System.out.println("SCREEN:\n" + screenText(main.getWindow().getDecorView()));
    }
}
