/*
 * Sends login credentials through UserRepository and acts on the reply. On success it saves the
 * returned LoginInfoEntity as JSON, opens the main screen for that user type and finishes the
 * login screen. On a failed reply or an error it shows a toast and posts to loginBtnStatus, which
 * LoginActivity observes to enable its button again. The request uses the RxUtils transformers,
 * shows a progress dialog on subscribe, dismisses it in both consumers and hands the subscription
 * to addSubscribe.
 */
package com.bravira.express.business.common.login;

import android.app.Application;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.bravira.express.business.base.BaseResponseEntity;
import com.bravira.express.business.common.repository.UserRepository;
import com.bravira.express.business.common.repository.entity.LoginInfoEntity;
import com.bravira.express.business.ddy.DDYMainActivity;
import com.bravira.express.business.driver.DriverMainActivity;
import com.bravira.express.business.merchandiser.MerchandiserMainActivity;
import com.bravira.express.lib_common.base.mvvm.BaseViewModel;
import com.bravira.express.lib_common.base.mvvm.SingleLiveEvent;
import com.bravira.express.lib_common.net.exception.ResponseThrowable;
import com.bravira.express.lib_common.utils.RxUtils;
import com.bravira.express.lib_common.utils.ToastUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class LoginVM extends BaseViewModel {

    /**
     * One-shot event observed by LoginActivity; the only value ever posted is true, on a failed
     * reply or an error.
     */
    private SingleLiveEvent<Boolean> loginBtnStatus = new SingleLiveEvent<>();
    public LoginVM(@NonNull Application application) {
        super(application);
    }

    public void login(String phone,String password,String rid) {
        addSubscribe(UserRepository
                        .loginAccount(phone,password,rid)
                        .compose(RxUtils.schedulersTransformer())
                        .compose(RxUtils.exceptionTransformer())
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) throws Exception {
                                showDialog("登录中...");
                            }
                        })
                        .subscribe(new Consumer<BaseResponseEntity<LoginInfoEntity>>() {

                            @Override
                            public void accept(BaseResponseEntity<LoginInfoEntity> baseResponseEntity) throws Exception {
                                dismissDialog();
                                // A reply that is not a success is reported as a wrong account or
                                // password, and the server message is not shown.
                                if (baseResponseEntity.isSuccess()) {
                                    LoginInfoEntity entity = baseResponseEntity.getResult();
                                    ToastUtils.showShort(baseResponseEntity.getMessage());
                                    // The entity is turned into a Gson JSON string and saved
                                    // before the next screen opens and this one finishes.
                                    UserRepository.saveLoginInfo(new Gson().toJson(entity));
                                    toMainActivity(entity);
                                    finish();
                                } else {
                                    ToastUtils.showShort("帐号或者密码错误");
                                    loginBtnStatus.setValue(true);
                                }
                            }
                        }, (Consumer) new Consumer<ResponseThrowable>() {
                            @Override
                            public void accept(ResponseThrowable t) throws Exception {
                                dismissDialog();
                                ToastUtils.showShort(t.message);
                                // Posting true lets the user try again, since the button was
                                // disabled on click.
                                loginBtnStatus.setValue(true);
                            }
                        }));
    }

    private void toMainActivity(LoginInfoEntity entity) {
        // The driver type opens DriverMainActivity and 3 opens DDYMainActivity; every other value
        // opens MerchandiserMainActivity.
        switch (entity.getUserType()) {
            case LoginInfoEntity.USER_TYPE_DRIVER:
                startActivity(DriverMainActivity.class);
                break;
            case 3:
                startActivity(DDYMainActivity.class);
                break;
            default:
                startActivity(MerchandiserMainActivity.class);
                break;
        }
    }

    /**
     * Gives the activity this event to observe; the activity never sets it.
     */
    public SingleLiveEvent<Boolean> getLoginBtnStatus() {
        return loginBtnStatus;
    }
}
