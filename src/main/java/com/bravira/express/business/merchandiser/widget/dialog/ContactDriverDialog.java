/*
 * Builds a bottom sheet dialog that lists drivers to contact, with one row per entity showing
 * name, car number and phone. The Builder inflates the layout and connects the RecyclerView
 * adapter and the cancel view in its constructor, so setList and the other setters can be chained
 * right away. A tap on a row or on cancel first dismisses the dialog if auto-dismiss is on, then
 * reports to the OnListener. A row tap passes the position and that row's phone string.
 */
package com.bravira.express.business.merchandiser.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravira.express.R;
import com.bravira.express.business.merchandiser.order.repository.ContactDriverEntity;
import com.qiancihui.widget.base.BaseDialog;
import com.qiancihui.widget.base.BaseDialogFragment;
import com.qiancihui.widget.base.BaseRecyclerViewAdapter;

import java.util.List;

public final class ContactDriverDialog {

    public static final class Builder
            extends BaseDialogFragment.Builder<Builder>
            implements View.OnClickListener, BaseRecyclerViewAdapter.OnItemClickListener {

        private RecyclerView mRecyclerView;
        private ImageView mCancelView;

        private MenuAdapter mAdapter;
        /**
         * Defaults to true, so any tap closes the dialog unless the caller turns this off.
         */
        private boolean mAutoDismiss = true;
        private OnListener mListener;

        public Builder(FragmentActivity activity) {
            super(activity);
            setContentView(R.layout.dialog_contact_driver);
            setAnimStyle(BaseDialog.AnimStyle.BOTTOM);
            setGravity(Gravity.BOTTOM);
            setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            mRecyclerView = findViewById(R.id.dialog_driver_rv);
            mCancelView = findViewById(R.id.dialog_driver_cancel);

            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            mAdapter = new MenuAdapter(getContext());
            // The builder is its own item click and cancel click handler, which routes both kinds
            // of tap to the two onClick methods below.
            mAdapter.setOnItemClickListener(this);
            mRecyclerView.setAdapter(mAdapter);
            mCancelView.setOnClickListener(this);
        }

        /**
         * 设置选项列表
         */
        public Builder setList(List<ContactDriverEntity> data) {
            mAdapter.setData(data);
            return this;
        }

        /**
         * 设置取消按钮文本
         */
        public Builder setCancel(@StringRes int id) {
            return setCancel(getText(id));
        }

        public Builder setCancel(CharSequence text) {
            // Only the visibility of the cancel view depends on the text: if the text is null or
            // empty the view is hidden.
            mCancelView.setVisibility(!TextUtils.isEmpty(text) ? View.VISIBLE : View.GONE);
            return this;
        }

        /**
         * 设置点击后是否自动关闭
         */
        public Builder setAutoDismiss(boolean dismiss) {
            mAutoDismiss = dismiss;
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View view) {
            // Dismissal happens before the callback, so the listener runs after the dialog has
            // been asked to close. Only a tap on the cancel view calls onCancel.
            if (mAutoDismiss) dismiss();
            if (view == mCancelView) {
                if (mListener != null) mListener.onCancel(getDialog());
            }
        }

        @Override
        public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
            if (mAutoDismiss) dismiss();
            // The phone comes from the adapter's entity. The entity was changed during binding, so
            // a null phone is reported as the placeholder string rather than null.
            if (mListener != null) mListener.onSelected(getDialog(), position, mAdapter.getItem(position).getDriverPhone());
        }
    }

    private static final class MenuAdapter extends BaseRecyclerViewAdapter<ContactDriverEntity, MenuAdapter.ViewHolder> {

        private MenuAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(parent, R.layout.item_contact_driver);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Null fields are overwritten in the entity itself, not just in the displayed text.
            // For example, a driver with no car number is shown as "name placeholder phone", and
            // the entity keeps the placeholder afterwards.
            if (getItem(position).getDriverName() == null) {
                getItem(position).setDriverName("暂无");
            }
            if (getItem(position).getCarNum() == null) {
                getItem(position).setCarNum("暂无");
            }
            if (getItem(position).getDriverPhone() == null) {
                getItem(position).setDriverPhone("暂无");
            }
            // The three fields are joined with single spaces into one line of text.
            String content = getItem(position).getDriverName() + " " + getItem(position).getCarNum() + " " + getItem(position).getDriverPhone();
            holder.mTextView.setText(content);
        }

        final class ViewHolder extends BaseRecyclerViewAdapter.ViewHolder {

            private TextView mTextView;

            private ViewHolder(ViewGroup parent, int id) {
                super(parent, id);
                mTextView = findViewById(R.id.dialog_driver_content);
            }
        }
    }

    /**
     * Receives the outcome of a tap. onSelected reports the row index and the driver phone, and
     * onCancel reports the cancel button.
     */
    public interface OnListener {

        /**
         * 选择条目
         *
         * @param position 索引
         */
        void onSelected(Dialog dialog, int position, String data);

        /**
         * 点击取消
         */
        void onCancel(Dialog dialog);
    }
}
