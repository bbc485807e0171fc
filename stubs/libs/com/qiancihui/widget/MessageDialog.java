// Stand-in for the qiancihui widget library's MessageDialog, written for this app.
package com.qiancihui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qiancihui.widget.base.BaseDialog;

/**
 * Title, message and two buttons; a button click closes the dialog and calls the listener.
 */
public final class MessageDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> implements View.OnClickListener {

        private final TextView mTitleView;
        private final TextView mMessageView;
        private final Button mCancelView;
        private final Button mConfirmView;
        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            LinearLayout column = newColumn();
            mTitleView = new TextView(context);
            mTitleView.setTextSize(18);
            mTitleView.setTypeface(Typeface.DEFAULT_BOLD);
            mTitleView.setVisibility(View.GONE);
            column.addView(mTitleView);
            mMessageView = new TextView(context);
            mMessageView.setTextSize(16);
            mMessageView.setPadding(0, dp(12), 0, dp(12));
            column.addView(mMessageView);
            LinearLayout buttons = new LinearLayout(context);
            mCancelView = newButton("取消", this);
            mConfirmView = newButton("确定", this);
            buttons.addView(mCancelView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            buttons.addView(mConfirmView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            column.addView(buttons);
            setContentView(column);
            setWidth(screenPart());
        }

        public Builder setTitle(CharSequence text) {
            mTitleView.setText(text);
            mTitleView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            return this;
        }

        public Builder setMessage(CharSequence text) {
            mMessageView.setText(text);
            return this;
        }

        public Builder setConfirm(CharSequence text) {
            mConfirmView.setText(text);
            return this;
        }

        public Builder setCancel(CharSequence text) {
            mCancelView.setText(text);
            mCancelView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View v) {
            dismiss();
            if (mListener == null) {
                return;
            }
            if (v == mConfirmView) {
                mListener.onConfirm(getDialog());
            } else {
                mListener.onCancel(getDialog());
            }
        }
    }

    public interface OnListener {

        void onConfirm(Dialog dialog);

        void onCancel(Dialog dialog);
    }
}
