// Stand-in for the qiancihui widget library's DateDialog, written for this app.
package com.qiancihui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qiancihui.widget.base.BaseDialog;

import java.util.Calendar;

/**
 * A date picker with confirm and cancel; confirm passes the month as 1..12.
 */
public final class DateDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> implements View.OnClickListener {

        private final TextView mTitleView;
        private final DatePicker mDatePicker;
        private final Button mConfirmView;
        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            LinearLayout column = newColumn();
            mTitleView = new TextView(context);
            mTitleView.setTextSize(18);
            mTitleView.setTypeface(Typeface.DEFAULT_BOLD);
            column.addView(mTitleView);
            mDatePicker = new DatePicker(context);
            Calendar today = Calendar.getInstance();
            mDatePicker.updateDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
            column.addView(mDatePicker);
            LinearLayout buttons = new LinearLayout(context);
            buttons.addView(newButton("取消", this), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            mConfirmView = newButton("确定", this);
            buttons.addView(mConfirmView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            column.addView(buttons);
            setContentView(column);
            setWidth(screenPart());
        }

        public Builder setTitle(CharSequence text) {
            mTitleView.setText(text);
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
                mListener.onSelected(getDialog(), mDatePicker.getYear(), mDatePicker.getMonth() + 1, mDatePicker.getDayOfMonth());
            } else {
                mListener.onCancel(getDialog());
            }
        }
    }

    public interface OnListener {

        void onSelected(Dialog dialog, int year, int month, int day);

        void onCancel(Dialog dialog);
    }
}
