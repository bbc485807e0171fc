/*
 * Drives an expandable order form in which each group is a LoadingWayEntity holding take address,
 * address details, warehouse name, phone, unit price and freight, and each child is one of its
 * LoadingModeInfoEntity goods rows. Each group or child bind inflates a new view, fills it from
 * the entity, and then attaches TextWatchers that write every edit straight back into the same
 * list, so that list is the form's live model. Picker fields pass group and child positions to
 * OnCategoryListener. Add and delete buttons change the list and call notifyDataSetChanged, so
 * every row is rebuilt with current positions.
 */
package com.bravira.express.business.merchandiser.placeorder.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravira.express.R;
import com.bravira.express.business.merchandiser.event.GoodIdEvent;
import com.bravira.express.business.merchandiser.placeorder.repository.entity.LoadingModeInfoEntity;
import com.bravira.express.business.merchandiser.placeorder.repository.entity.LoadingWayEntity;
import com.bravira.express.business.merchandiser.widget.LeftAndRightTextView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 *
 * 可延展ListView适配器
 *
 */
public class LoadingWayExListViewAdapter extends BaseExpandableListAdapter {

    private Context context;

    private LayoutInflater mInflater;

    private OnCategoryListener mListener;

    /**
     * This is the caller's own list, held by reference. Entities added, removed or edited through
     * the rows are visible to the caller without any copy-back.
     */
    private ArrayList<LoadingWayEntity> data;

    /**
     * Host callbacks for fields that are picked outside the row. The positions passed are the ones
     * captured when the row was built, and they stay valid until the list changes and the rows are
     * rebuilt.
     */
    public interface OnCategoryListener{
        void getCategory(int groupPosition, int childPosition);
        void getPackMethod(int groupPosition, int childPosition);
        void getPiece(int groupPosition, int childPosition);
        void getAddr(int groupPosition);
        void getAddrBook(int groupPosition);
        void getUnitPrice(int groupPosition);
        void getFreight(int groupPosition);
    }

    /**
     * The listener must be non-null, because the category, address, address-book, unit price and
     * freight clicks call it without a null test.
     */
    public LoadingWayExListViewAdapter(Context context, ArrayList<LoadingWayEntity> dataList, OnCategoryListener listener){
        this.context=context;
        // Created once from the constructor's context and used for every row inflation.
        mInflater=LayoutInflater.from(context);
        this.data=dataList;
        this.mListener=listener;
    }

    @Override
    public int getGroupCount() {
        return data.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group's child list must be non-null. A group with an empty list shows no goods
        // rows, and therefore no add button either.
        return data.get(groupPosition).getLoadingModeInfoEntities().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the live entity from the shared list, so changes made through it appear in the
        // rows the next time they are rebuilt.
        return data.get(groupPosition).getLoadingModeInfoEntities().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // The ids are plain positions, which shift when a goods row is added or removed, so they
        // are reported as not stable.
        return false;
    }

    /**
     * convertView is ignored and a new row is inflated on every call. Watchers from earlier binds
     * therefore never sit on a view that is shown for another group.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder= new GroupViewHolder();
        View groupView = mInflater.inflate(R.layout
                .item_expandable_lv0_protocol, parent, false);
        groupViewHolder.loading_address_et = groupView.findViewById(R.id.loading_address_et);
        groupViewHolder.lv0_select_put_addr = groupView.findViewById(R.id.lv0_select_put_addr);
        groupViewHolder.lv0_put_addr_book_select = groupView.findViewById(R.id.lv0_put_addr_book_select);
        // Tapping the address text reports only the group index to the host. Because the watcher
        // below mirrors this view into the entity, setting this view's text also updates
        // takeAddress.
        groupViewHolder.lv0_select_put_addr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.getAddr(groupPosition);
            }
        });
        // The address-book button reports the same group index, which gives the host a second
        // route for filling the take address.
        groupViewHolder.lv0_put_addr_book_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.getAddrBook(groupPosition);
            }
        });

        groupViewHolder.lv0_put_addr_detail =  groupView.findViewById(R.id.lv0_put_addr_detail);
        groupViewHolder.lv0_put_warehouse_name_et = groupView.findViewById(R.id.lv0_put_warehouse_name_et);
        groupViewHolder.lv0_put_warehouse_phone_et = groupView.findViewById(R.id.lv0_put_warehouse_phone_et);
        groupView.setTag(groupViewHolder);
        // The fields are filled before any watcher is attached, so loading stored values does not
        // fire the watchers or write the values back.
        groupViewHolder.lv0_select_put_addr.setText(data.get(groupPosition).getTakeAddress());
        groupViewHolder.lv0_put_addr_detail.setText(data.get(groupPosition).getTakeAddressDetails());
        groupViewHolder.lv0_put_warehouse_name_et.setText(data.get(groupPosition).getTakeArehouse());
        groupViewHolder.lv0_put_warehouse_phone_et.setText(data.get(groupPosition).getTakePhone());

        // Each group watcher copies its field into the entity after every edit and stores an empty
        // string when the field is cleared. groupPosition is fixed at bind time.
        groupViewHolder.lv0_select_put_addr.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length()>0){
                    data.get(groupPosition).setTakeAddress(groupViewHolder.lv0_select_put_addr.getText().toString());
                }else {
                    data.get(groupPosition).setTakeAddress("");
                }
            }
        });
        groupViewHolder.lv0_put_addr_detail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length()>0){
                    data.get(groupPosition).setTakeAddressDetails(groupViewHolder.lv0_put_addr_detail.getText().toString());
                }else {
                    data.get(groupPosition).setTakeAddressDetails("");
                }
            }
        });
        groupViewHolder.lv0_put_warehouse_name_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length()>0){
                    data.get(groupPosition).setTakeArehouse(groupViewHolder.lv0_put_warehouse_name_et.getText().toString());
                }else {
                    data.get(groupPosition).setTakeArehouse("");
                }
            }
        });
        groupViewHolder.lv0_put_warehouse_phone_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length()>0){
                    data.get(groupPosition).setTakePhone(groupViewHolder.lv0_put_warehouse_phone_et.getText().toString());
                }else {
                    data.get(groupPosition).setTakePhone("");
                }
            }
        });
        return groupView;
    }

    /**
     * Builds one goods row from the child entity. The row also carries unit price and freight
     * inputs, which read from and write to the parent group.
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition,  boolean isLastChild, View convertView, ViewGroup parent) {
        final HolderView childrenView=new HolderView();
        View itemView = mInflater.inflate(R.layout.item_expandable_lv1_protocal, parent, false);

        childrenView.tvAdd =  itemView.findViewById(R.id.loading_add_goods);
        childrenView.lv0_put_unit_price_et =  itemView.findViewById(R.id.lv0_put_unit_price_et);
        childrenView.lv0_put_freight_et =  itemView.findViewById(R.id.lv0_put_freight_et);
        childrenView.lv0_put_unit_price_iv =  itemView.findViewById(R.id.lv0_put_unit_price_iv);
        childrenView.lv0_put_freight_iv =  itemView.findViewById(R.id.lv0_put_freight_iv);
        childrenView.lv0_new = itemView.findViewById(R.id.lv0_new);
        childrenView.tvDelete = itemView.findViewById(R.id.loading_delete_goods);
        childrenView.c_load_category = itemView.findViewById(R.id.c_load_category);
        childrenView.c_load_pack = itemView.findViewById(R.id.c_load_pack);
        childrenView.c_load_norm_et = itemView.findViewById(R.id.c_load_norm_et);
        childrenView.c_load_amount_et = itemView.findViewById(R.id.c_load_amount_et);
        childrenView.c_load_weight_et = itemView.findViewById(R.id.c_load_weight_et);
        childrenView.c_load_volume_et = itemView.findViewById(R.id.c_load_volume_et);
        childrenView.c_load_select_piece = itemView.findViewById(R.id.c_load_select_piece);
        itemView.setTag(childrenView);

        // Category, packing and piece are shown from the entity but get no watcher, and the
        // adapter itself never writes them; their values depend on what the host does in the click
        // callbacks below.
        childrenView.c_load_category.setRightText(data.get(groupPosition).getLoadingModeInfoEntities().get(childPosition).getCategoryInfo());
        childrenView.c_load_pack.setRightText(data.get(groupPosition).getLoadingModeInfoEntities().get(childPosition).getPackInfo());
        childrenView.c_load_norm_et.setText(data.get(groupPosition).getLoadingModeInfoEntities().get(childPosition).getNorm());
        childrenView.c_load_amount_et.setText(data.get(groupPosition).getLoadingModeInfoEntities().get(childPosition).getAmount());
        childrenView.c_load_weight_et.setText(data.get(groupPosition).getLoadingModeInfoEntities().get(childPosition).getWeight());
        childrenView.c_load_volume_et.setText(data.get(groupPosition).getLoadingModeInfoEntities().get(childPosition).getVolume());
        childrenView.c_load_select_piece.setText(data.get(groupPosition).getLoadingModeInfoEntities().get(childPosition).getPieceInfo());

        // Unit price and freight come from the group rather than the goods row, so every child of
        // a group shows the same pair.
        childrenView.lv0_put_unit_price_et.setText(data.get(groupPosition).getUnitPrice());
        childrenView.lv0_put_freight_et.setText(data.get(groupPosition).getFreight());

        // Appends a goods row to this group and rebuilds the list, so the new row appears after
        // the current last child and takes over the add button.
        childrenView.tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoadingModeInfoEntity loadingModeInfoEntity = new  LoadingModeInfoEntity("xxxxx");
                data.get(groupPosition).getLoadingModeInfoEntities().add(loadingModeInfoEntity);
                LoadingWayExListViewAdapter.this.notifyDataSetChanged();
            }
        });
        childrenView.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The good id is read before removal so that it can be posted as a GoodIdEvent on
                // the default EventBus. Rows whose id is empty or null are removed without an
                // event.
                String goodId  = data.get(groupPosition).getLoadingModeInfoEntities().get(childPosition).getGoodId();

                if (!TextUtils.isEmpty(goodId)){
                    EventBus.getDefault().post(new GoodIdEvent(goodId));
                }
                // Removal uses the position captured at bind time, and notifyDataSetChanged then
                // rebuilds all rows so the new closures see the shifted positions. Example:
                // deleting child 1 of A, B, C leaves A, C, and C is rebound as child 1.
                data.get(groupPosition).getLoadingModeInfoEntities().remove(childPosition);
                LoadingWayExListViewAdapter.this.notifyDataSetChanged();
            }
        });
        // Category, packing and piece report both positions so the host can reach the exact goods
        // row in the shared list.
        childrenView.c_load_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.getCategory(groupPosition, childPosition);
            }
        });
        childrenView.c_load_pack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.getPackMethod(groupPosition, childPosition);
                }
            }
        });
        childrenView.c_load_select_piece.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.getPiece(groupPosition, childPosition);
                }
            }
        });
        // 监听文字变化

        childrenView.c_load_norm_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Child watchers write into the entity at the positions captured at bind time, and
                // an empty field is stored as an empty string.
                if (editable.toString().length()>0){
                    data.get(groupPosition).getLoadingModeInfoEntities().get(childPosition).setNorm(editable.toString());
                }else {
                    data.get(groupPosition).getLoadingModeInfoEntities().get(childPosition).setNorm("");
                }
            }
        });
        childrenView.c_load_amount_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length()>0){
                    data.get(groupPosition).getLoadingModeInfoEntities().get(childPosition).setAmount(editable.toString());
                }else {
                    // A cleared amount is stored as "0", unlike the other goods fields, which
                    // store an empty string when cleared.
                    data.get(groupPosition).getLoadingModeInfoEntities().get(childPosition).setAmount("0");
                }
            }
        });
        childrenView.c_load_weight_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length()>0){
                    data.get(groupPosition).getLoadingModeInfoEntities().get(childPosition).setWeight(editable.toString());
                }else {
                    data.get(groupPosition).getLoadingModeInfoEntities().get(childPosition).setWeight("");
                }

            }
        });
        childrenView.c_load_volume_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length()>0){
                    data.get(groupPosition).getLoadingModeInfoEntities().get(childPosition).setVolume(editable.toString());
                }else {
                    data.get(groupPosition).getLoadingModeInfoEntities().get(childPosition).setVolume( "");
                }
            }
        });
        // 只有每组最后一项显示新增按钮及单价、运费
        if (childPosition == data.get(groupPosition).loadingModeInfoEntities.size()-1){
            // The last row of a group carries the add button and lv0_new. On every other row both
            // are hidden in the else branch below.
            childrenView.tvAdd.setVisibility(View.VISIBLE);
            childrenView.lv0_new.setVisibility(View.VISIBLE);
            // When the group has only one goods row, its delete button is hidden, so the row's own
            // button cannot empty the group.
            if (data.get(groupPosition).loadingModeInfoEntities.size()==1){
                childrenView.tvDelete.setVisibility(View.GONE);
            }
            // Replaces the add listener set earlier for this row. The appended entity gets a
            // different fixed label, but the list is rebuilt the same way.
            childrenView.tvAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoadingModeInfoEntity loadingModeInfoEntity = new  LoadingModeInfoEntity( "Level " + "xxxxxxx " );
                    data.get(groupPosition).getLoadingModeInfoEntities().add(loadingModeInfoEntity);
                    LoadingWayExListViewAdapter.this.notifyDataSetChanged();
                }
            });
            // 监听增加单价
            childrenView.lv0_put_unit_price_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unit price and freight belong to the group, so only the group position is
                    // reported.
                    mListener.getUnitPrice(groupPosition);
                }
            });
            // 监听增加运费
            childrenView.lv0_put_freight_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.getFreight(groupPosition);
                }
            });
            // These two watchers are attached only on the last row, so the group's unit price and
            // freight are written back from that row alone.
            childrenView.lv0_put_unit_price_et.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (editable.toString().length()>0){
                        data.get(groupPosition).setUnitPrice(childrenView.lv0_put_unit_price_et.getText().toString());
                    }else {
                        data.get(groupPosition).setUnitPrice("");
                    }
                }
            });
            childrenView.lv0_put_freight_et.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (editable.toString().length()>0){
                        data.get(groupPosition).setFreight(childrenView.lv0_put_freight_et.getText().toString());
                    }else {
                        data.get(groupPosition).setFreight("");


                    }
                }
            });
        } else {
            // Rows that are not last hide the add button and lv0_new, and they get no unit price
            // or freight watcher.
            childrenView.tvAdd.setVisibility(View.GONE);
            childrenView.lv0_new.setVisibility(View.GONE);
        }

        return itemView;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }
    /**
     * Holds a group row's views while getGroupView wires them up, and is set as that view's tag.
     */
    private class GroupViewHolder {
        EditText loading_address_et;
        EditText lv0_put_warehouse_name_et;
        EditText lv0_put_warehouse_phone_et;
        EditText lv0_put_addr_detail;
        TextView lv0_select_put_addr;
        TextView lv0_put_addr_book_select;
        TextView titlev;
    }
    /**
     * Holds a goods row's views for getChildView. The listeners capture it as final so they can
     * read the unit price and freight fields.
     */
    private class HolderView {
        TextView titleView;
        LeftAndRightTextView c_load_category;
        LeftAndRightTextView c_load_pack;
        EditText c_load_norm_et;
        EditText c_load_amount_et;
        EditText c_load_weight_et;
        EditText c_load_volume_et;
        TextView c_load_select_piece;
        TextView tvAdd;
        TextView tvDelete;
        ImageView lv0_put_unit_price_iv;
        ImageView lv0_put_freight_iv;
        EditText lv0_put_unit_price_et;
        EditText lv0_put_freight_et;
        LinearLayout lv0_new;
    }
}
