/*
 * Binds a two-level expandable list where each group is a LoadingWayEntity carrying a take
 * address, address detail, warehouse name and phone, and each child is one LoadingModeInfoEntity
 * carrying category, pack, norm, amount, weight, volume and piece values. Every bind inflates a
 * fresh row, fills it from the entity, then attaches watchers that copy each edit straight back
 * into that same entity. Clicks on selector fields go to OnCategoryListener with the row's
 * indices, so the host can pick a value. Add and delete buttons change a group's child list in
 * place and call notifyDataSetChanged so every row is rebuilt with fresh indices.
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
import android.widget.TextView;

import com.bravira.express.R;
import com.bravira.express.business.merchandiser.event.GoodIdEvent;
import com.bravira.express.business.merchandiser.placeorder.repository.entity.LoadingModeInfoEntity;
import com.bravira.express.business.merchandiser.placeorder.repository.entity.LoadingWayEntity;
import com.bravira.express.business.merchandiser.widget.LeftAndRightTextView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Group and child positions map directly to indices in data and in each group's
 * getLoadingModeInfoEntities() list, so those lists must not change without notifyDataSetChanged
 * being called.
 */
public class NotLoadingWayExListViewAdapter extends BaseExpandableListAdapter {
    private Context context;
    private LayoutInflater mInflater;
    /**
     * Held by reference and changed in place by the add and delete handlers and the text watchers,
     * so the caller reads the user's edits from its own list.
     */
    private ArrayList<LoadingWayEntity> data;

    /**
     * Used without a null check for category, address and address-book clicks, but checked for
     * null before pack and piece clicks.
     */
    private OnCategoryListener mListener;

    /**
     * Callbacks receive the group index and, where present, the child index within that group as
     * the second argument.
     */
    public interface OnCategoryListener {

        void getCategory(int groupPosition, int childPosition);

        void getPackMethod(int groupPosition, int childPosition);

        void getPiece(int groupPosition, int childPosition);

        void getAddr(int groupPosition);

        void getAddrBook(int lv0);
    }

    public NotLoadingWayExListViewAdapter(Context context, ArrayList<LoadingWayEntity> data, OnCategoryListener mListener) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.data = data;
        this.mListener = mListener;

    }

    /**
     * Returns the entity at the same indices that getChildView binds.
     */
    @Override
    public Object getChild(int lv0, int lv1) {
        return data.get(lv0).getLoadingModeInfoEntities().get(lv1);
    }

    /**
     * Ids are plain positions, matching hasStableIds returning false; after an add or delete, the
     * same id can name a different entity.
     */
    @Override
    public long getChildId(int lv0, int lv1) {
        return lv1;
    }

    /**
     * Handlers capture lv0 and lv1 as final. They stay correct only because every add or delete
     * calls notifyDataSetChanged, which rebuilds each row with its new indices.
     */
    @Override
    public View getChildView(final int lv0, final int lv1, boolean b, View convertView, ViewGroup parent) {
        HolderView holderView = new HolderView();
        // A new row is inflated on every call and convertView is ignored, so no listener or
        // watcher from an earlier binding carries over onto recycled views.
        convertView = mInflater.inflate(R.layout.item_expandable_lv1, parent,
                false);
        holderView.tvAdd = (TextView) convertView.findViewById(R.id.loading_add_goods);
        holderView.tvDelete = (TextView) convertView.findViewById(R.id.loading_delete_goods);
        holderView.c_load_category = (LeftAndRightTextView) convertView.findViewById(R.id.c_load_category);
        holderView.c_load_pack = (LeftAndRightTextView) convertView.findViewById(R.id.c_load_pack);
        holderView.c_load_norm_et = (EditText) convertView.findViewById(R.id.c_load_norm_et);
        holderView.c_load_amount_et = (EditText) convertView.findViewById(R.id.c_load_amount_et);
        holderView.c_load_weight_et = (EditText) convertView.findViewById(R.id.c_load_weight_et);
        holderView.c_load_volume_et = (EditText) convertView.findViewById(R.id.c_load_volume_et);
        holderView.c_load_select_piece = (TextView) convertView.findViewById(R.id.c_load_select_piece);
        convertView.setTag(holderView);
        //填入数据
        holderView.c_load_category.setRightText(data.get(lv0).getLoadingModeInfoEntities().get(lv1).getCategoryInfo());
        holderView.c_load_pack.setRightText(data.get(lv0).getLoadingModeInfoEntities().get(lv1).getPackInfo());
        holderView.c_load_norm_et.setText(data.get(lv0).getLoadingModeInfoEntities().get(lv1).getNorm());
        holderView.c_load_amount_et.setText(data.get(lv0).getLoadingModeInfoEntities().get(lv1).getAmount());
        holderView.c_load_weight_et.setText(data.get(lv0).getLoadingModeInfoEntities().get(lv1).getWeight());
        holderView.c_load_volume_et.setText(data.get(lv0).getLoadingModeInfoEntities().get(lv1).getVolume());
        holderView.c_load_select_piece.setText(data.get(lv0).getLoadingModeInfoEntities().get(lv1).getPieceInfo());

        // Appends a new entity to this group's children. For the last child this listener is
        // replaced further down, and on other children the button is hidden.
        holderView.tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoadingModeInfoEntity goodsEntity = new LoadingModeInfoEntity("xxxxx");
                data.get(lv0).getLoadingModeInfoEntities().add(goodsEntity);
                notifyDataSetChanged();
            }
        });
        // Posts the removed row's goodId first, and only when it is non-empty, then removes by
        // index. Example: with three children, deleting index 1 leaves two, and after the rebuild
        // the former index 2 becomes index 1, the last child.
        holderView.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The id is read before removal, because remove(lv1) below would shift a different
                // entity into this index.
                String goodId = data.get(lv0).getLoadingModeInfoEntities().get(lv1).getGoodId();
                if(!TextUtils.isEmpty(goodId)){
                    EventBus.getDefault().post(new GoodIdEvent(goodId));
                }
                data.get(lv0).getLoadingModeInfoEntities().remove(lv1);
                notifyDataSetChanged();
            }
        });
        holderView.c_load_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the indices are passed on. The host is expected to update the entity and
                // refresh the list to show the chosen category.
                mListener.getCategory(lv0, lv1);
            }
        });

        holderView.c_load_pack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.getPackMethod(lv0, lv1);
                }
            }
        });

        holderView.c_load_select_piece.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.getPiece(lv0, lv1);
                }
            }
        });
        // The four watchers below each write the field's text back into the child entity after
        // every change, so the list always holds what is on screen even if the row is never
        // rebuilt.
        holderView.c_load_norm_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty norm is stored as an empty string, so the entity field is never left
                // holding stale text.
                if (s.toString().length() > 0) {
                    data.get(lv0).getLoadingModeInfoEntities().get(lv1).setNorm(s.toString());
                } else {
                    data.get(lv0).getLoadingModeInfoEntities().get(lv1).setNorm("");
                }
            }
        });
        holderView.c_load_amount_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Unlike norm, weight and volume, an empty amount is stored as "0" rather than "".
                // For example, clearing "12" leaves the amount as "0".
                if (s.toString().length() > 0) {
                    data.get(lv0).getLoadingModeInfoEntities().get(lv1).setAmount(s.toString());
                } else {
                    data.get(lv0).getLoadingModeInfoEntities().get(lv1).setAmount("0");
                }
            }
        });
        holderView.c_load_weight_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    data.get(lv0).getLoadingModeInfoEntities().get(lv1).setWeight(s.toString());
                } else {
                    data.get(lv0).getLoadingModeInfoEntities().get(lv1).setWeight("");
                }
            }
        });
        holderView.c_load_volume_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    data.get(lv0).getLoadingModeInfoEntities().get(lv1).setVolume(s.toString());
                } else {
                    data.get(lv0).getLoadingModeInfoEntities().get(lv1).setVolume("");
                }
            }
        });

        // Only the last child of a group shows the add button. Example: with children 0, 1 and 2,
        // only index 2 gets tvAdd VISIBLE.
        if (lv1 == data.get(lv0).getLoadingModeInfoEntities().size() - 1) {
            holderView.tvAdd.setVisibility(View.VISIBLE);
            // A lone child cannot be deleted, so each group keeps at least one child row. With two
            // or more children, the last row keeps whatever delete visibility the layout gives it.
            if (data.get(lv0).getLoadingModeInfoEntities().size() == 1) {
                holderView.tvDelete.setVisibility(View.GONE);
            }
            // Overrides the add listener set above for this row, so tapping add on the last child
            // appends an entity built with this label instead.
            holderView.tvAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoadingModeInfoEntity goodsEntity = new LoadingModeInfoEntity("Level xxxxxxx ");
                    data.get(lv0).getLoadingModeInfoEntities().add(goodsEntity);
                    notifyDataSetChanged();
                }
            });
        } else {
            // Middle children hide the add button, so a new child can only be added from the end
            // of the group.
            holderView.tvAdd.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Reads the live list size, so adds and deletes show up after notifyDataSetChanged.
     */
    @Override
    public int getChildrenCount(int lv0) {
        return data.get(lv0).getLoadingModeInfoEntities().size();
    }

    @Override
    public Object getGroup(int lv0) {
        return data.get(lv0);
    }

    @Override
    public int getGroupCount() {
        return data.size();
    }

    @Override
    public long getGroupId(int lv0) {
        // Like getChildId, this is position-based and not stable.
        return lv0;
    }

    /**
     * Builds the group header the same way as child rows: inflate afresh, wire the selector
     * clicks, fill the fields from the entity, then attach write-back watchers.
     */
    @Override
    public View getGroupView(final int lv0, boolean b, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder = new GroupViewHolder();

        convertView = mInflater.inflate(R.layout.item_expandable_lv0, parent, false);

        groupViewHolder.loading_address_et = (EditText) convertView.findViewById(R.id.loading_address_et);
        groupViewHolder.lv0_select_put_addr = (TextView) convertView.findViewById(R.id.lv0_select_put_addr);
        groupViewHolder.lv0_put_addr_book_select = (TextView) convertView.findViewById(R.id.lv0_put_addr_book_select);
        groupViewHolder.lv0_put_addr_detail = (EditText) convertView.findViewById(R.id.lv0_put_addr_detail);
        groupViewHolder.lv0_put_warehouse_name_et = (EditText) convertView.findViewById(R.id.lv0_put_warehouse_name_et);
        groupViewHolder.lv0_put_warehouse_phone_et = (EditText) convertView.findViewById(R.id.lv0_put_warehouse_phone_et);

        // Address selection is handed to the host with only the group index. The host is expected
        // to set takeAddress and refresh.
        groupViewHolder.lv0_select_put_addr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                mListener.getAddr(lv0);
            }
        });
        // Opens the host's address-book selection for this group. As with getAddr, only the group
        // index is passed.
        groupViewHolder.lv0_put_addr_book_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.getAddrBook(lv0);
            }
        });


        convertView.setTag(groupViewHolder);

        // Filled before the watchers below are added, so loading saved values does not trigger a
        // write-back.
        groupViewHolder.lv0_select_put_addr.setText(data.get(lv0).getTakeAddress());
        groupViewHolder.lv0_put_addr_detail.setText(data.get(lv0).getTakeAddressDetails());
        groupViewHolder.lv0_put_warehouse_name_et.setText(data.get(lv0).getTakeArehouse());
        groupViewHolder.lv0_put_warehouse_phone_et.setText(data.get(lv0).getTakePhone());

        // The watcher is on a TextView, so it fires whenever its text is set by code, copying that
        // text into takeAddress. Empty text clears the field to "".
        groupViewHolder.lv0_select_put_addr.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                     // Reads the text from the view rather than from s. After a change the two
                     // hold the same content.
                     data.get(lv0).setTakeAddress(groupViewHolder.lv0_select_put_addr.getText().toString());
                } else {
                    data.get(lv0).setTakeAddress("");
                }
            }
        });

        // Each of the three watchers below mirrors one EditText into its group entity field, and
        // stores an empty string when the field is cleared.
        groupViewHolder.lv0_put_addr_detail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                     data.get(lv0).setTakeAddressDetails(groupViewHolder.lv0_put_addr_detail.getText().toString());
                } else {
                    data.get(lv0).setTakeAddressDetails("");
                }
            }
        });

        groupViewHolder.lv0_put_warehouse_name_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                     data.get(lv0).setTakeArehouse(groupViewHolder.lv0_put_warehouse_name_et.getText().toString());
                } else {
                    data.get(lv0).setTakeArehouse("");
                }
            }
        });

        groupViewHolder.lv0_put_warehouse_phone_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                     data.get(lv0).setTakePhone(groupViewHolder.lv0_put_warehouse_phone_et.getText().toString());
                } else {
                    data.get(lv0).setTakePhone("");
                }
            }
        });

        return convertView;
    }

    /**
     * False because ids are positions that shift when children are added or removed.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int arg0, int arg1) {
        return true;
    }


    /**
     * Holds the header's views. It is set as the row tag, but each bind still builds a new one.
     */
    private class GroupViewHolder {
        TextView titlev;
        EditText loading_address_et;
        TextView lv0_select_put_addr;
        TextView lv0_put_addr_book_select;
        EditText lv0_put_addr_detail;
        EditText lv0_put_warehouse_name_et;
        EditText lv0_put_warehouse_phone_et;
    }

    /**
     * One child row's controls. The add and delete buttons work on the list itself, and the other
     * controls map to single entity fields.
     */
    private class HolderView {
        TextView tvAdd;
        TextView tvDelete;
        TextView titleView;
        LeftAndRightTextView c_load_category;                                                          //品类
        LeftAndRightTextView c_load_pack;                                                              //包装方式
        EditText c_load_norm_et;                                                                       //规格
        EditText c_load_amount_et;                                                                     //数量
        EditText c_load_weight_et;                                                                     //重量
        EditText c_load_volume_et;                                                                     //体积
        TextView c_load_select_piece;                                                                  //甩货方式
    }


}
