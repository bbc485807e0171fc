// Stand-in for the qiancihui widget library's BaseRecyclerViewAdapter, written for this app.
package com.qiancihui.widget.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseRecyclerViewAdapter<T, VH extends BaseRecyclerViewAdapter.ViewHolder> extends RecyclerView.Adapter<VH> {

    private List<T> mData;
    private OnItemClickListener mListener;

    public BaseRecyclerViewAdapter(Context context) {
    }

    public void setData(List<T> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView recyclerView, View itemView, int position);
    }

    /**
     * Inflates layoutId as the row; a click on the row goes to the adapter's OnItemClickListener.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ViewHolder(ViewGroup parent, int layoutId) {
            super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
            itemView.setOnClickListener(this);
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V findViewById(int viewId) {
            return (V) itemView.findViewById(viewId);
        }

        @Override
        public void onClick(View v) {
            RecyclerView recyclerView = (RecyclerView) v.getParent();
            BaseRecyclerViewAdapter adapter = (BaseRecyclerViewAdapter) recyclerView.getAdapter();
            int position = getLayoutPosition();
            if (adapter.mListener != null && position != RecyclerView.NO_POSITION) {
                adapter.mListener.onItemClick(recyclerView, v, position);
            }
        }
    }
}
