// Stand-in for the qiancihui widget library's MenuDialog, written for this app.
package com.qiancihui.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qiancihui.widget.base.BaseDialog;

import java.util.List;

/**
 * One row per entry and a cancel button; a click closes the dialog and calls the listener.
 */
public final class MenuDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final LinearLayout mListLayout;
        private final Button mCancelView;
        private OnListener<?> mListener;

        public Builder(Context context) {
            super(context);
            LinearLayout column = newColumn();
            mListLayout = new LinearLayout(context);
            mListLayout.setOrientation(LinearLayout.VERTICAL);
            column.addView(mListLayout);
            mCancelView = newButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (mListener != null) {
                        mListener.onCancel(getDialog());
                    }
                }
            });
            column.addView(mCancelView);
            setContentView(column);
            setWidth(screenPart());
        }

        public Builder setList(List<String> data) {
            mListLayout.removeAllViews();
            for (int i = 0; i < data.size(); i++) {
                final int position = i;
                final String text = data.get(i);
                TextView row = new TextView(getContext());
                row.setText(text);
                row.setTextSize(16);
                row.setPadding(dp(8), dp(12), dp(8), dp(12));
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        if (mListener != null) {
                            mListener.onSelected(getDialog(), position, text);
                        }
                    }
                });
                mListLayout.addView(row);
            }
            return this;
        }

        public Builder setCancel(CharSequence text) {
            mCancelView.setText(text);
            mCancelView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            return this;
        }

        public Builder setListener(OnListener<?> listener) {
            mListener = listener;
            return this;
        }
    }

    /**
     * T is not used by the methods, so the listener works both raw and as OnListener<String>.
     */
    public interface OnListener<T> {

        void onSelected(Dialog dialog, int position, String text);

        void onCancel(Dialog dialog);
    }
}
