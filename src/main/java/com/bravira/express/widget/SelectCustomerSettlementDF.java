/*
 * Shows a bottom sheet with three settlement options. Tapping one passes that option's code and
 * its display label to the registered OnSelectPayTypeListener, and then closes the sheet. The
 * static show() is the usual entry point: it creates the sheet, shows it and attaches the
 * listener.
 */
package com.bravira.express.widget;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.bravira.express.R;
import com.qiancihui.widget.base.BaseBottomSheetDF;

public class SelectCustomerSettlementDF extends BaseBottomSheetDF implements View.OnClickListener {
    /**
     * These codes are what the listener receives as payType, one for each option view handled in
     * onClick.
     */
    public static final String PAY_CASH = "1";
    public static final String PAY_FREIGHT_COLLECT = "2";
    public static final String PAY_MULTI = "3";

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_framgent_select_customer_settlement;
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
        TextView tvCaseh = rootView.findViewById(R.id.df_scs_tvCashPay);
        TextView tvFreightCollect = rootView.findViewById(R.id.df_scs_tvFreightCollect);
        TextView tvMultiPay=rootView.findViewById(R.id.df_scs_tvMultiPay);
        tvCaseh.setOnClickListener(this);
        tvFreightCollect.setOnClickListener(this);
        tvMultiPay.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Both stay null if onClick ever fires for a view other than the three options, and the
        // listener then receives those nulls.
        String payType = null;
        String payTypeName = null;
        switch (v.getId()) {
            case R.id.df_scs_tvCashPay:
                payType = PAY_CASH;
                payTypeName = "现付";
                break;
            case R.id.df_scs_tvFreightCollect:
                payType = PAY_FREIGHT_COLLECT;
                payTypeName = "到付";
                break;
            case R.id.df_scs_tvMultiPay:
                payType=PAY_MULTI;
                payTypeName="多笔付";
                break;
        }
        if (onSelectPayTypeListener != null) {
            onSelectPayTypeListener.onSelectPayType(payType, payTypeName);
        }
        // The sheet closes after every tap, whether or not a listener was registered.
        dismiss();

    }


    /**
     * This field is not saved with the fragment, so a sheet recreated by the fragment manager
     * reports no selection.
     */
    private OnSelectPayTypeListener onSelectPayTypeListener;

    public void registerSelectPayTypeListener(OnSelectPayTypeListener listener) {
        onSelectPayTypeListener = listener;
    }

    public interface OnSelectPayTypeListener {
        void onSelectPayType(String payType, String payTypeName);
    }

    /**
     * show() only commits a fragment transaction, so the listener is set here before the sheet can
     * receive any tap.
     */
    public static void show(AppCompatActivity activity, OnSelectPayTypeListener listener) {
        SelectCustomerSettlementDF df = new SelectCustomerSettlementDF();
        df.show(activity.getSupportFragmentManager(), "SelectCustomerSettlementDF");
        df.registerSelectPayTypeListener(listener);
    }
}
