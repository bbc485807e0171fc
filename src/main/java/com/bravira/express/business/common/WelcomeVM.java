/*
 * Routes the app at startup by the user type that UserRepository returns. It opens either the
 * login screen or one of three main screens, and then finishes the welcome screen.
 */
package com.bravira.express.business.common;

import android.app.Application;
import android.support.annotation.NonNull;

import com.bravira.express.business.common.login.LoginActivity;
import com.bravira.express.business.common.repository.UserRepository;
import com.bravira.express.business.common.repository.entity.LoginInfoEntity;
import com.bravira.express.business.ddy.DDYMainActivity;
import com.bravira.express.business.driver.DriverMainActivity;
import com.bravira.express.business.merchandiser.MerchandiserMainActivity;
import com.bravira.express.lib_common.base.mvvm.BaseViewModel;

public class WelcomeVM extends BaseViewModel {

    public WelcomeVM(@NonNull Application application) {
        super(application);
    }

    public void checkLogin() {
        // A value of -1 leads to login. Any value that is neither -1 nor one of the two named
        // types falls to the default branch and opens DDYMainActivity.
        switch (UserRepository.getUserType()) {
            case -1:
                startActivity(LoginActivity.class);
                // Every branch calls finish after starting the next screen, so the welcome screen
                // is not left on the back stack.
                finish();
                break;
            case LoginInfoEntity.USER_TYPE_MER:
                startActivity(MerchandiserMainActivity.class);
                finish();
                break;
            case LoginInfoEntity.USER_TYPE_DRIVER:
                startActivity(DriverMainActivity.class);
                finish();
                break;
            default:
                startActivity(DDYMainActivity.class);
                finish();
                break;
        }
    }
}
