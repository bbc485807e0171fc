package com.bravira.express.lib_common.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The type AbstractBaseActivity base activity.
 */
public abstract class AbstractBaseActivity extends AppCompatActivity {

    /**
     * Log tag.
     */
    protected final String TAG = this.getClass().getSimpleName();



    /**
     * Gets layout resource.
     *
     * @return the layout resource id
     */
    public abstract int getLayoutResource();

    /**
     * Init resource.
     */
    public abstract void initResource();

    /**
     * Register all widget event listeners.
     */
    public void registerListener() {

    }

    /**
     * Load data.
     */
    public abstract void loadData();

    /**
     * Recover data.
     * <p>
     * 在进行Activity重建的时候，可以在这里进行先前状态的恢复.
     */
    public void recoverData(Bundle instanceState) {

    }
}
