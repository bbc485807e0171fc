package com.bravira.express.business.common.my.viewModel;

import android.app.Application;
import android.support.annotation.NonNull;

import com.bravira.express.business.base.BaseResponseEntity;
import com.bravira.express.business.common.repository.MyRepository;
import com.bravira.express.business.common.repository.UserRepository;
import com.bravira.express.business.common.repository.entity.LoginInfoEntity;
import com.bravira.express.lib_common.base.mvvm.BaseViewModel;
import com.bravira.express.lib_common.net.exception.ResponseThrowable;
import com.bravira.express.lib_common.utils.RxUtils;
import com.bravira.express.lib_common.utils.ToastUtils;
import com.bravira.express.util.StringUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Drives a password reset by SMS code. getVerificationCode checks the phone number and asks
 * UserRepository to send a code. updatePwd validates the phone, both passwords and their match,
 * then calls MyRepository.updatePassword and calls finish() when the returned status is "success".
 * Each request opens a dialog on subscribe, closes it in both the result and error consumers, and
 * is registered through addSubscribe.
 */
public class UpdatePwdVM extends BaseViewModel {

    public UpdatePwdVM(@NonNull Application application) {
        super(application);
    }

    public void getVerificationCode(String telphone) {
        // The number is rejected only when both StringUtils checks fail, so passing either one is
        // enough.
        if (!StringUtils.IsTelephone(telphone) && !StringUtils.isMobileNO(telphone)) {
            ToastUtils.showShort("请输入正确手机号码");
            return;
        }

        addSubscribe(UserRepository.getVerCode(telphone)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog("获取验证码中...");
                    }
                }).subscribe(new Consumer<BaseResponseEntity<String>>() {
            @Override
            public void accept(BaseResponseEntity<String> baseResponseEntity) {
                dismissDialog();
                ToastUtils.showShort("验证码已发送，请注意查收");
            }
        }, new Consumer<ResponseThrowable>() {
            @Override
            public void accept(ResponseThrowable throwable) {
                dismissDialog();
                ToastUtils.showShort(throwable.message);
            }
        }));
    }

    public void updatePwd(String telphone, String code, String password, String confirmPassword) {
        if (!StringUtils.IsTelephone(telphone) && !StringUtils.isMobileNO(telphone)) {
            ToastUtils.showShort("请输入正确手机号码");
            return;
        }
        // Only the lower bound of 6 is checked. For example, "abc12" stops here while a
        // 20-character password passes, and the code argument is not checked at all.
        if (password.length() < 6) {
            ToastUtils.showShort("请输入6到16位的密码");
            return;
        }
        if (confirmPassword.length() < 6) {
            ToastUtils.showShort("请输入6到16位的密码");
            return;
        }
        // equals is an exact, case-sensitive comparison, so "abc123" and "ABC123" are rejected as
        // different.
        if (!password.equals(confirmPassword)) {
            ToastUtils.showShort("两次密码不一致");
            return;
        }
        // Both password fields are sent, along with the phone number and code.
        addSubscribe(MyRepository.updatePassword(telphone, code, password, confirmPassword)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog("修改密码中...");
                    }
                }).subscribe(new Consumer<BaseResponseEntity<LoginInfoEntity>>() {
                    @Override
                    public void accept(BaseResponseEntity<LoginInfoEntity> entity) {
                        dismissDialog();
                        // The server message is shown before the status check, so it appears on
                        // both success and failure.
                        ToastUtils.showShort(entity.getMessage());
                        // Only the exact status string "success" closes the screen; any other
                        // status leaves the form open for another try.
                        if (entity.getStatus().equals("success")) {
                            finish();
                        }
                    }
                }, new Consumer<ResponseThrowable>() {
                    @Override
                    public void accept(ResponseThrowable throwable) {
                        dismissDialog();
                        ToastUtils.showShort(throwable.message);
                    }
                }));

    }
}
