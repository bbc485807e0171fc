// Stand-in for the qiancihui widget library's BaseDialog, written for this app.
package com.qiancihui.widget.base;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class BaseDialog extends AppCompatDialog {

    public BaseDialog(Context context) {
        super(context);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public interface AnimStyle {
        int SCALE = android.R.style.Animation_Dialog;
        int BOTTOM = android.R.style.Animation_InputMethod;
    }

    public interface OnClickListener<V extends View> {
        void onClick(BaseDialog dialog, V view);
    }

    /**
     * Collects the content view and window settings; create() builds the dialog once.
     */
    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder> {

        private final Context mContext;
        private final SparseArray<OnClickListener> mClickListeners = new SparseArray<>();
        private View mContentView;
        private BaseDialog mDialog;
        private int mGravity = Gravity.CENTER;
        private int mAnimStyle = AnimStyle.SCALE;
        private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;

        public Builder(Context context) {
            mContext = context;
        }

        public B setContentView(int layoutId) {
            return setContentView(LayoutInflater.from(mContext).inflate(layoutId, new FrameLayout(mContext), false));
        }

        public B setContentView(View view) {
            mContentView = view;
            return (B) this;
        }

        public B setGravity(int gravity) {
            mGravity = gravity;
            return (B) this;
        }

        public B setAnimStyle(int animStyle) {
            mAnimStyle = animStyle;
            return (B) this;
        }

        public B setWidth(int width) {
            mWidth = width;
            return (B) this;
        }

        public B setOnClickListener(int viewId, OnClickListener listener) {
            mClickListeners.put(viewId, listener);
            return (B) this;
        }

        public <V extends View> V findViewById(int viewId) {
            return (V) mContentView.findViewById(viewId);
        }

        public Context getContext() {
            return mContext;
        }

        public CharSequence getText(int resId) {
            return mContext.getText(resId);
        }

        public BaseDialog getDialog() {
            return mDialog;
        }

        public void dismiss() {
            if (mDialog != null) {
                mDialog.dismiss();
            }
        }

        public BaseDialog create() {
            if (mDialog == null) {
                mDialog = new BaseDialog(mContext);
                mDialog.setContentView(mContentView);
                Window window = mDialog.getWindow();
                window.setGravity(mGravity);
                window.setWindowAnimations(mAnimStyle);
                window.setLayout(mWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                for (int i = 0; i < mClickListeners.size(); i++) {
                    final OnClickListener listener = mClickListeners.valueAt(i);
                    findViewById(mClickListeners.keyAt(i)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onClick(mDialog, v);
                        }
                    });
                }
            }
            return mDialog;
        }

        public BaseDialog show() {
            BaseDialog dialog = create();
            dialog.show();
            return dialog;
        }

        /**
         * Width of most of the screen, for the message, menu and date dialogs.
         */
        protected int screenPart() {
            return (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.8f);
        }

        protected LinearLayout newColumn() {
            LinearLayout column = new LinearLayout(mContext);
            column.setOrientation(LinearLayout.VERTICAL);
            column.setBackgroundColor(0xFFFFFFFF);
            int padding = dp(16);
            column.setPadding(padding, padding, padding, padding);
            return column;
        }

        protected Button newButton(CharSequence text, View.OnClickListener listener) {
            Button button = new Button(mContext);
            button.setText(text);
            button.setOnClickListener(listener);
            return button;
        }

        protected int dp(int value) {
            return (int) (value * mContext.getResources().getDisplayMetrics().density);
        }
    }
}
