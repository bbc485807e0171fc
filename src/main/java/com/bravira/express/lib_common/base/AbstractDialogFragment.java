package com.bravira.express.lib_common.base;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * The type Abstract dialog fragment.
 */
public abstract class AbstractDialogFragment extends DialogFragment implements IDialogFragment {
    /**
     * Log tag.
     */
    public final String TAG = this.getClass().getSimpleName();

    /**
     * The Root view.
     */
    private View mViewRoot;

    /**
     * On create view view.
     *
     * @param inflater           the inflater
     * @param container          the container
     * @param savedInstanceState the saved instance state
     * @return the view
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Soft-input mode pans the dialog window instead of resizing it when the keyboard opens.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Window features must be requested before the dialog's content is set. DialogFragment
        // sets that content after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        //set the Dialog Background Transparent
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Back press and outside touches never close this dialog, so subclasses must dismiss it
        // themselves.
        getDialog().setCancelable(false);
        // With a non-null container, the two-argument inflate attaches the layout and returns the
        // container itself.
        mViewRoot = inflater.inflate(contentLayoutId(), container);
        // Runs after mViewRoot is assigned, so findViewById works inside initResource and
        // registerListener.
        initResource();
        registerListener();
        return mViewRoot;
    }

    /**
     * Find view by id view.
     *
     * @param id the id
     * @return the view
     */
    public View findViewById(int id) {
        if (mViewRoot != null) {
            return mViewRoot.findViewById(id);
        }
        // Calls made before onCreateView fail here instead of returning null.
        throw new IllegalStateException(this + " RootView not created");
    }

}
