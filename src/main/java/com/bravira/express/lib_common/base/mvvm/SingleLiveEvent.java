/*
 * Dispatches each setValue at most once. setValue raises a flag, and the wrapped observer only
 * passes a value on if it is the one that clears that flag.
 */
package com.bravira.express.lib_common.base.mvvm;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 每次 setValue 只分发一次的 LiveData，重新订阅（如屏幕旋转）时不会再次收到旧值
 */
public class SingleLiveEvent<T> extends MutableLiveData<T> {
    private final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull final Observer<T> observer) {
        super.observe(owner, new Observer<T>() {
            @Override
            public void onChanged(@Nullable T t) {
                // With several observers, only the first to run receives the value. After
                // re-observing, for example on rotation, the flag is already false, so the old
                // value is not redelivered.
                if (pending.compareAndSet(true, false)) {
                    observer.onChanged(t);
                }
            }
        });
    }

    @Override
    public void setValue(@Nullable T value) {
        // The flag must be set before super.setValue, because dispatch to active observers happens
        // inside that call.
        pending.set(true);
        super.setValue(value);
    }
}
