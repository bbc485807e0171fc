/*
 * Bottom sheet offering a photo upload, a local upload and cancel. The two upload choices call
 * back through OnSelectFromPicListener and leave the sheet open. Cancel only dismisses the sheet.
 */
package com.bravira.express.widget;

import android.os.Bundle;
import android.view.View;

import com.bravira.express.R;
import com.qiancihui.widget.base.BaseBottomSheetDF;

public class SelectPicDF extends BaseBottomSheetDF implements View.OnClickListener{
    @Override
    public int getLayoutResId() {
        return R.layout.dialog_framgent_select_pic;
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
        rootView.findViewById(R.id.select_pic_tvCancel).setOnClickListener(this);
        rootView.findViewById(R.id.select_pic_tvPhotoUpload).setOnClickListener(this);
        rootView.findViewById(R.id.select_pic_tvLocalUpload).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.select_pic_tvCancel:
                dismiss();
                break;
            // Unlike cancel, the upload branches do not dismiss the sheet, so closing it is up to
            // the listener.
            case R.id.select_pic_tvPhotoUpload:
                if (onSelectFromPicListener != null) {
                    onSelectFromPicListener.onSelectPhoto();
                }
                break;
            case R.id.select_pic_tvLocalUpload:
                if (onSelectFromPicListener != null) {
                    onSelectFromPicListener.onSelectLocal();
                }
                break;
        }
    }

    /**
     * onSelectPhoto answers the photo-upload option and onSelectLocal answers the local-upload
     * option.
     */
    public interface OnSelectFromPicListener{
        void onSelectPhoto();
        void onSelectLocal();
    }

    /**
     * This field is not kept when the fragment is recreated.
     */
    private OnSelectFromPicListener onSelectFromPicListener;

    /**
     * Without a listener, as after the sheet is recreated, the upload options do nothing.
     */
    public void registSelectPicFromListener(OnSelectFromPicListener l){
        onSelectFromPicListener=l;
    }
}
