/*
 * Shows a bottom sheet with two transfer settlement options, each identified by a code and a
 * display label. Tapping either option passes both values to the registered
 * OnSelectPayTypeListener and closes the sheet. The static show() creates the sheet, shows it and
 * attaches the listener in one call.
 */
package com.bravira.express.widget;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.bravira.express.R;
import com.qiancihui.widget.base.BaseBottomSheetDF;

public class SelectTransferSettlementDF extends BaseBottomSheetDF implements View.OnClickListener {

    /**
     * These are the payType codes delivered to the listener, one for each option handled in
     * onClick.
     */
    public static final String PAY_CASH = "1";
    public static final String PAY_IOU = "2";

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_framgent_select_transfer_settlement;
    }

    @Override
    public void initView() {

    }

    @Override
    public void loadData(Bundle savedInstanceState) {

    }

    @Override
    public void registerListener() {
        super.registerListener();
        TextView tvCash = rootView.findViewById(R.id.df_sts_tvCash);
        tvCash.setOnClickListener(this);
        TextView tvIOU = rootView.findViewById(R.id.df_sts_tvIOU);
        tvIOU.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both stay null if a view other than the two options triggers onClick, and the listener
        // is still called with them.
        String payType = null;
        String payTypeName =null;
        switch (v.getId()) {
            case R.id.df_sts_tvCash:
                payType = PAY_CASH;
                payTypeName = "现金";
                break;
            case R.id.df_sts_tvIOU:
                payType = PAY_IOU;
                payTypeName = "欠款";
                break;
        }
        if (onSelectPayTypeListener != null) {
            onSelectPayTypeListener.onSelectPayType(payType, payTypeName);
        }
        // The sheet closes after every tap, even when no listener is set.
        dismiss();
    }


    /**
     * This field is not restored after recreation, so a recreated sheet dismisses without
     * reporting a choice.
     */
    private OnSelectPayTypeListener onSelectPayTypeListener;

    public void registerSelectPayTypeListener(OnSelectPayTypeListener listener) {
        onSelectPayTypeListener = listener;
    }

    public interface OnSelectPayTypeListener {
        void onSelectPayType(String payType, String payTypeName);
    }

    /**
     * The listener is attached right after show(), which only schedules the transaction, so it is
     * in place before any tap.
     */
    public static void show(AppCompatActivity activity, OnSelectPayTypeListener listener) {
        SelectTransferSettlementDF df = new SelectTransferSettlementDF();
        df.show(activity.getSupportFragmentManager(), "SelectTransferSettlementDF");
        df.registerSelectPayTypeListener(listener);
    }

}
