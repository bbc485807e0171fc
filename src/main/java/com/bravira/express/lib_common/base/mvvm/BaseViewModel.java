/*
 * Lets view-model code ask the screen to show or hide a dialog, start an activity or finish. Each
 * request is set on its own SingleLiveEvent, always on the main thread. observeUi binds the four
 * events to a BaseActivity for the lifetime of a LifecycleOwner, so every event reaches the screen
 * at most once. Rx subscriptions added through addSubscribe are cleared when the view model is
 * cleared.
 */
package com.bravira.express.lib_common.base.mvvm;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bravira.express.lib_common.base.BaseActivity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * showDialog/dismissDialog/startActivity/finish 以事件发给持有它的界面（ToolbarActivity、BaseFragment），
 * 任意线程均可调用
 */
public class BaseViewModel extends AndroidViewModel {
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Each event carries one request; a re-bound observer does not replay an earlier one.
     */
    private final SingleLiveEvent<String> showDialogEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<Boolean> dismissDialogEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<Class<?>> startActivityEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<Boolean> finishEvent = new SingleLiveEvent<>();

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

    public void showDialog() {
        showDialog("请稍后...");
    }

    public void showDialog(String title) {
        post(showDialogEvent, title);
    }

    public void dismissDialog() {
        // The true value is ignored by the observer; only the fact that it was posted matters. The
        // same holds for finishEvent.
        post(dismissDialogEvent, true);
    }

    public void startActivity(Class<?> cls) {
        post(startActivityEvent, cls);
    }

    public void finish() {
        post(finishEvent, true);
    }

    /**
     * Subscriptions added here are cleared in onCleared, so they stop when the view model is
     * cleared.
     */
    public void addSubscribe(Disposable disposable) {
        compositeDisposable.add(disposable);
    }

    /**
     * 由界面调用：在 owner 的生命周期内把上面的事件交给 activity 执行
     */
    public void observeUi(LifecycleOwner owner, final BaseActivity activity) {
        // Call this once per owner. LiveData delivers only while the owner is started or resumed.
        // A request made while it is stopped arrives when it becomes active again, and only the
        // latest one per event is kept.
        showDialogEvent.observe(owner, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String title) {
                activity.showDialog(title);
            }
        });
        dismissDialogEvent.observe(owner, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean b) {
                activity.dismissDialog();
            }
        });
        startActivityEvent.observe(owner, new Observer<Class<?>>() {
            @Override
            public void onChanged(@Nullable Class<?> cls) {
                // Started through BaseActivity.startActivity(Class), so the new activity gets no
                // extras.
                activity.startActivity(cls);
            }
        });
        finishEvent.observe(owner, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean b) {
                activity.finish();
            }
        });
    }

    /**
     * LiveData setValue must run on the main thread. Calls from other threads are posted there in
     * call order, each with its own value.
     */
    private static <T> void post(final SingleLiveEvent<T> event, final T value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            event.setValue(value);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    event.setValue(value);
                }
            });
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Clearing stops every subscription added through addSubscribe.
        compositeDisposable.clear();
    }
}
