/*
 * Asks the user to confirm a call to a given number and then places it with ACTION_CALL.
 * onCreateDialog builds the confirmation dialog. onCreateView then shows it at once, or first
 * requests CALL_PHONE on Android M and later. A denied or interrupted request shows a toast and
 * dismisses the fragment. The number is set before show() and written to the saved state, so a
 * recreated fragment can rebuild its message.
 */
package com.bravira.express.widget;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravira.express.lib_common.utils.ToastUtils;
import com.qiancihui.widget.MessageDialog;

public class TelPhoneDF extends DialogFragment {

    /**
     * This is set through setPhone by show(), or read back from the saved state. It feeds both the
     * dialog text and the tel: URI.
     */
    private String phone;
    private static final int REQUEST_CODE_CALL = 1;
    private AppCompatDialog dialog;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A recreated fragment comes back without setPhone having been called, so the number must
        // be restored before the message is built.
        if (savedInstanceState != null) {
            phone = savedInstanceState.getString("phone");
        }
        dialog = (new MessageDialog.Builder(getActivity())).setMessage("拨打:" + phone).setTitle("拨打电话").setListener(new MessageDialog.OnListener() {
            @Override
            public void onConfirm(Dialog dialog) {
                // ACTION_CALL dials without a further prompt but needs CALL_PHONE, so this confirm
                // path is reached only through the permission check.
                Intent intent = new Intent(Intent.ACTION_CALL);
                Uri data = Uri.parse("tel:" + phone);
                intent.setData(data);
                startActivity(intent);
                dialog.dismiss();
                // The fragment is dismissed as well as the inner dialog, which removes it from the
                // fragment manager.
                TelPhoneDF.this.dismiss();
            }

            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
                TelPhoneDF.this.dismiss();
            }
        }).create();
        return dialog;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Before M, permissions are granted at install time, so no runtime request is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermission(REQUEST_CODE_CALL);
        } else {
            showDialog();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void requestPermission(int requestCode) {
        int checkPermission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE);
        if (checkPermission != PackageManager.PERMISSION_GRANTED) {
            // The user's answer arrives in onRequestPermissionsResult, which either shows the
            // dialog or dismisses the fragment.
            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, requestCode);
        } else {
            showDialog();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults is empty when the permission request was interrupted
        if (requestCode == REQUEST_CODE_CALL && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showDialog();
        } else {
            ToastUtils.showShort("权限不足，无法拨打电话");
            dismiss();
        }
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The "phone" key must match the one read in onCreateDialog.
        outState.putString("phone", phone);
    }

    /**
     * This depends on onCreateDialog having run, because dialog is assigned only there.
     */
    public void showDialog() {
        dialog.show();
    }

    public static void show(Context context, String phone) {
        // context must be a FragmentActivity; any other Context makes this cast throw
        // ClassCastException.
        FragmentActivity activity = (FragmentActivity) context;
        FragmentManager manager = activity.getSupportFragmentManager();
        TelPhoneDF df = new TelPhoneDF();
        // The number is set before show(), so it is present when onCreateDialog builds the
        // message.
        df.setPhone(phone);
        df.show(manager, "TelPhoneDF");

    }
}
