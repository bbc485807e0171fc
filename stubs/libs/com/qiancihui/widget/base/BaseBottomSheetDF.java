// Stand-in for the qiancihui widget library's BaseBottomSheetDF, written for this app.
package com.qiancihui.widget.base;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A dialog fragment at the bottom of the screen, full width, showing getLayoutResId().
 */
public abstract class BaseBottomSheetDF extends DialogFragment {

    protected View rootView;

    public abstract int getLayoutResId();

    public abstract void initView();

    public abstract void loadData(Bundle savedInstanceState);

    public void registerListener() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutResId(), container, false);
        initView();
        loadData(savedInstanceState);
        registerListener();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
