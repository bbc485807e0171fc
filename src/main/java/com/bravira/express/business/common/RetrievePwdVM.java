/*
 * Checks retrieve-password input and calls UserRepository to request a verification code or to
 * reset the password, reporting each outcome in a short toast. Both requests build the same Rx
 * chain: they apply the RxUtils scheduler and exception transformers, show a progress dialog on
 * subscribe, dismiss it in both the result and the error consumer, and hand the subscription to
 * addSubscribe. Only a successful reset finishes the screen; any other outcome leaves it open for
 * another try.
 */
package com.bravira.express.business.common;

import android.app.Application;
import android.support.annotation.NonNull;

import com.bravira.express.business.base.BaseResponseEntity;
import com.bravira.express.business.common.repository.UserRepository;
import com.bravira.express.business.common.repository.entity.LoginInfoEntity;
import com.bravira.express.lib_common.base.mvvm.BaseViewModel;
import com.bravira.express.lib_common.net.exception.ResponseThrowable;
import com.bravira.express.lib_common.utils.RxUtils;
import com.bravira.express.lib_common.utils.ToastUtils;
import com.bravira.express.util.StringUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class RetrievePwdVM extends BaseViewModel {

    public RetrievePwdVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Only the phone number is checked locally, and it passes if either the landline or the mobile
     * format check in StringUtils accepts it.
     */
    public void getVerificationCode(String phone) {
        if (!(StringUtils.IsTelephone(phone) || StringUtils.isMobileNO(phone))) {
            ToastUtils.showShort("请输入正确手机号码");
            return;
        }
        addSubscribe(UserRepository
                     .getVerCode(phone)
                     .compose(RxUtils.schedulersTransformer())
                     .compose(RxUtils.exceptionTransformer())
                     .doOnSubscribe(new Consumer<Disposable>() {
                         @Override
                         public void accept(Disposable disposable) throws Exception {
                             // Runs as the subscription starts, so the dialog stays up for the
                             // whole request.
                             showDialog("获取验证码中...");
                         }
                     })
                     .subscribe(new Consumer<BaseResponseEntity<String>>() {
                         @Override
                         public void accept(BaseResponseEntity<String> baseResponseEntity) throws Exception {
                             dismissDialog();
                             // A reply that is not a success is not treated as an error here; its
                             // server message is toasted instead.
                             if (baseResponseEntity.isSuccess()) {
                                 ToastUtils.showShort("验证码已发送，请注意查收");
                             } else {
                               ToastUtils.showShort(baseResponseEntity.getMessage());
                             }
                         }
                     }, (Consumer) new Consumer<ResponseThrowable>() {
                         @Override
                         public void accept(ResponseThrowable responseThrowable) throws Exception {
                             dismissDialog();
                             ToastUtils.showShort(responseThrowable.message);
                         }
                     }));

    }

    /**
     * Checks run in order, and the first failure shows a toast and returns: phone format, then
     * length, then equality. For example, newPwd "12345" with conPwd "123456" stops at the length
     * check and never reaches the mismatch message. The code value is not checked locally.
     */
    public void findPassword(String phone,String code,String newPwd,String conPwd) {
        if (!(StringUtils.IsTelephone(phone) || StringUtils.isMobileNO(phone))) {
            ToastUtils.showShort("请输入正确手机号码");
            return;
        }
        // Rejects the input if either password is shorter than six characters.
        if (newPwd.length() <  6 || conPwd.length() < 6) {
            ToastUtils.showShort("请输入6到16位的密码");
            return;
        }

        if (!newPwd.equals(conPwd)) {
            ToastUtils.showShort("两次密码不一致");
            return;
        }
        addSubscribe(UserRepository
                        .findPassword(phone,code,newPwd,conPwd)
                        .compose(RxUtils.schedulersTransformer())
                        .compose(RxUtils.exceptionTransformer())
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) throws Exception {
                                showDialog("修改密码中...");
                            }
                        })
                        .subscribe(new Consumer<BaseResponseEntity<LoginInfoEntity>>() {
                            @Override
                            public void accept(BaseResponseEntity<LoginInfoEntity> loginInfoEntityBaseResponseEntity) throws Exception {
                                dismissDialog();
                                // Shows the server message whatever the outcome.
                                ToastUtils.showShort(loginInfoEntityBaseResponseEntity.getMessage());
                                // Success is judged here by the status string "success", not by
                                // isSuccess(); only then does finish close the screen.
                                if (loginInfoEntityBaseResponseEntity.getStatus().equals("success")) {
                                    finish();
                                }

                            }
                        }, (Consumer) new Consumer<ResponseThrowable>() {
                            @Override
                            public void accept(ResponseThrowable responseThrowable) throws Exception {
                                // Dismissing here as well keeps the dialog from staying up after a
                                // failed request.
                                dismissDialog();
                                ToastUtils.showShort(responseThrowable.message);

                            }
                        }));


    }
}
