/*
 * Lets the user edit one customer address as either a shipping address (cType "0" or "2", the
 * isPut mode) or a receiving address (any other cType), then returns it to the caller.
 * initResource picks the mode, hides the other layout and pre-fills the fields from an optional
 * "addressBean" extra. It also seeds two parallel lists: sAddList holds region names and
 * addIdsList holds region ids. Tapping a region view starts a picker. onActivityResult replaces
 * both lists with the picker's result. The confirm button builds a new DataBean from the visible
 * fields and both lists, sets it as the result under "customerAddFile" and finishes.
 */
package com.bravira.express.business.merchandiser.customer;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bravira.express.R;
import com.bravira.express.business.base.ToolbarActivity;
import com.bravira.express.business.merchandiser.address.SelectAddressActivity;
import com.bravira.express.business.merchandiser.address.SelectReceiveAddressActivity;
import com.bravira.express.business.merchandiser.customer.respository.CustomerAddressEntity;
import com.bravira.express.lib_common.utils.BtnToEditListenerUtils;

import java.util.ArrayList;

public class AddCustomerFileAddressActivity extends ToolbarActivity implements View.OnClickListener {

    private EditText add_addr_receiver_name_et;
    private EditText add_addr_receiver_phone_et;
    private TextView add_addr_receiver_address_tv;
    private EditText add_addr_put_addr_detail2;
    private TextView add_addr_put_addr_tv;
    private EditText add_addr_put_addr_detail1;
    private EditText add_warehouse_et;
    private EditText add_addr_put_addr_phone_et;
    private ConstraintLayout layout1;
    private ConstraintLayout layout2;
    private String cType;
    private Button add_sure_tv;
    /**
     * Only read in initResource to pre-fill the form; the confirm button always builds a new
     * DataBean rather than editing this one.
     */
    private CustomerAddressEntity.DataBean customerAddressBean;
    /**
     * True for cType "0" or "2". It decides which layout is shown, which fields are read on
     * confirm and which view shows a picked region.
     */
    private boolean isPut;
    /**
     * Region names by index: 0 province, 1 city, 2 area, and optionally 3 town when a picker
     * returns four. It stays null until a bean is passed in or a picker returns, and confirming
     * while it is null only shows a toast.
     */
    private ArrayList<String> sAddList;
    /**
     * Region ids in the same order as sAddList. Index 3 (town) may be missing, which is why
     * confirm checks the size before reading it.
     */
    private ArrayList<String> addIdsList;

    @Override
    public String activityTitle() {
        return "编辑地址信息";
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_add_address;
    }

    @Override
    public void initResource() {
        add_sure_tv = findViewById(R.id.add_sure_tv);
        layout1 = findViewById(R.id.add_addr_layout1);
        layout2 = findViewById(R.id.add_addr_layout2);

        cType = getIntent().getStringExtra("cType");
        // Put mode hides layout2 and other types hide layout1, so only one group of fields is
        // visible and read on confirm.
        if (cType.equals("0") || cType.equals("2")) {
            isPut = true;
            layout2.setVisibility(View.GONE);
        } else {
            isPut = false;
            layout1.setVisibility(View.GONE);
        }

        add_addr_receiver_name_et = findViewById(R.id.add_addr_receiver_name_et);
        add_addr_receiver_phone_et = findViewById(R.id.add_addr_receiver_phone_et);
        add_addr_receiver_address_tv = findViewById(R.id.add_addr_receiver_address_tv);
        add_addr_put_addr_detail2 = findViewById(R.id.add_addr_put_addr_detail2);
        add_addr_put_addr_tv = findViewById(R.id.add_addr_put_addr_tv);
        add_addr_put_addr_detail1 = findViewById(R.id.add_addr_put_addr_detail1);
        add_warehouse_et = findViewById(R.id.add_warehouse_et);
        add_addr_put_addr_phone_et = findViewById(R.id.add_addr_put_addr_phone_et);
        add_sure_tv = findViewById(R.id.add_sure_tv);

        customerAddressBean = (CustomerAddressEntity.DataBean) getIntent().getSerializableExtra("addressBean");
        Log.d("aaa", " 地址类型:  "+cType);
        if (customerAddressBean != null) {
            String ProvinceName = customerAddressBean.getProvinceName();
            String cityName = customerAddressBean.getCityName();
            String areaName = customerAddressBean.getAreaName();
            // A null town name becomes "" so it adds nothing to the joined region text. The other
            // three names are joined as they come.
            String townName = customerAddressBean.getTownName() == null ? "" : customerAddressBean.getTownName();
            if (isPut) {
                add_addr_put_addr_tv.setText(ProvinceName + cityName + areaName + townName);
                add_addr_put_addr_detail1.setText(customerAddressBean.getAddressDetail());
                add_warehouse_et.setText(customerAddressBean.getWarehouseName());
                add_addr_put_addr_phone_et.setText(customerAddressBean.getAddressLinkPhone());
            } else {
                // The receiver name is always cleared rather than loaded from the bean, so the
                // user must type it again in receive mode.
                add_addr_receiver_name_et.setText("");
                add_addr_receiver_phone_et.setText(customerAddressBean.getAddressLinkPhone());
                add_addr_receiver_address_tv.setText(ProvinceName + cityName + areaName + townName);
                add_addr_put_addr_detail2.setText(customerAddressBean.getAddressDetail());
            }
            //传过来的地址id信息赋予变量
            sAddList = new ArrayList<>();
            // From a passed bean, sAddList gets three names and addIdsList gets four ids, the
            // fourth being the town id or "". So confirm sets a town id but never a town name.
            addIdsList = new ArrayList<>();
            // Null names are replaced with the placeholder text so that the list always has
            // exactly three entries for confirm to index.
            sAddList.add(ProvinceName == null ? "暂无" : ProvinceName);
            sAddList.add(cityName == null ? "暂无" : cityName);
            sAddList.add(areaName == null ? "暂无" : areaName);
            addIdsList.add(customerAddressBean.getProvinceId());
            addIdsList.add(customerAddressBean.getCityId());
            addIdsList.add(customerAddressBean.getAreaId());
            addIdsList.add(customerAddressBean.getTownId() == null ? "" : customerAddressBean.getTownId());
        }
    }

    @Override
    public void registerListener() {
        // Only the three text fields of the visible layout are registered with the confirm button.
        // The region views are not included.
        if (isPut) {
            BtnToEditListenerUtils.getInstance().addEditView(add_addr_put_addr_detail1).addEditView(add_warehouse_et).addEditView(add_addr_put_addr_phone_et)
                    .setBtn(add_sure_tv).build();
        } else {
            BtnToEditListenerUtils.getInstance().addEditView(add_addr_receiver_name_et).addEditView(add_addr_receiver_phone_et).addEditView(add_addr_put_addr_detail2)
                    .setBtn(add_sure_tv).build();
        }
        add_addr_put_addr_tv.setOnClickListener(this);
        add_addr_receiver_address_tv.setOnClickListener(this);
        add_sure_tv.setOnClickListener(this);
        // The clear button empties only the warehouse field. The other fields keep their text.
        findViewById(R.id.add_clear_tv).setOnClickListener(this);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //发货人的编辑地址
            case R.id.add_addr_put_addr_tv:
                // Only cType "0" opens SelectAddressActivity with request 32. All other types use
                // SelectReceiveAddressActivity with request 33, whose result is shown in the
                // region view of the current layout.
                if ("0".equals(cType)) {
                    startActivityForResult(new Intent(this, SelectAddressActivity.class), 32);
                } else {
                    startActivityForResult(new Intent(this, SelectReceiveAddressActivity.class), 33);
                }
                break;
            case R.id.add_addr_receiver_address_tv:
                // Same branching as the shipping region view: cType "0" opens
                // SelectAddressActivity (32), everything else opens SelectReceiveAddressActivity
                // (33).
                if ("0".equals(cType)) {
                    startActivityForResult(new Intent(this, SelectAddressActivity.class), 32);
                } else {
                    startActivityForResult(new Intent(this, SelectReceiveAddressActivity.class), 33);
                }
                break;
            case R.id.add_clear_tv:
                add_warehouse_et.setText("");
                break;
            case R.id.add_sure_tv:
                // These start empty, so whichever mode is not active sends "" for its fields. For
                // example, in put mode the link man is always "".
                String receiverName = "";
                String receiverPhone = "";
                String detailAddress = "";
                String warehouse = "";

                if (isPut) {
                    warehouse = add_warehouse_et.getText().toString().trim();
                    receiverPhone = add_addr_put_addr_phone_et.getText().toString().trim();
                    detailAddress = add_addr_put_addr_detail1.getText().toString().trim();
                } else {
                    receiverName = add_addr_receiver_name_et.getText().toString().trim();
                    // In receive mode the warehouse name is filled with the receiver name, because
                    // this layout has no warehouse field.
                    warehouse = receiverName;
                    receiverPhone = add_addr_receiver_phone_et.getText().toString().trim();
                    detailAddress = add_addr_put_addr_detail2.getText().toString().trim();
                }
                // The lists are null when no bean was passed and no picker has returned, or when a
                // picker's result lacked the list extras.
                if (sAddList == null || addIdsList == null) {
                    Toast.makeText(this, "请选择地址", Toast.LENGTH_SHORT).show();
                    break;
                }
                CustomerAddressEntity.DataBean dataBean = new CustomerAddressEntity.DataBean();
                Intent intent = new Intent();
                dataBean.setAddressLinkMan(receiverName);
                dataBean.setAddressLinkPhone(receiverPhone);
                dataBean.setProvinceName(sAddList.get(0));
                dataBean.setProvinceId(addIdsList.get(0));
                dataBean.setCityName(sAddList.get(1));
                dataBean.setCityId(addIdsList.get(1));
                dataBean.setAreaName(sAddList.get(2));
                dataBean.setAreaId(addIdsList.get(2));
                // A town id is only set when a fourth id exists: always for a passed-in bean, and
                // only when the picker returned one otherwise.
                if (addIdsList.size() > 3) {
                    dataBean.setTownId(addIdsList.get(3));
                }
                dataBean.setWarehouseName(warehouse);
                // cType "0" and "2" both give type 0, and "1" or "3" give type 1. Any other cType
                // leaves type and detail unset on the bean.
                if ("0".equals(cType)) {
                    dataBean.setType(0);
                    // For cType "0" the last name in sAddList is put in front of the typed detail.
                    // With [P, C, A, T] and "Room 5" the detail becomes "TRoom 5"; with only three
                    // names the area name is used instead.
                    dataBean.setAddressDetail(sAddList.get(sAddList.size() - 1) + detailAddress);
                } else if ("1".equals(cType) || "3".equals(cType)) {
                    dataBean.setType(1);
                    dataBean.setAddressDetail(detailAddress);
                } else if ("2".equals(cType)) {
                    dataBean.setType(0);
                    dataBean.setAddressDetail(detailAddress);
                }
                intent.putExtra("customerAddFile", dataBean);
                setResult(RESULT_OK, intent);
                AddCustomerFileAddressActivity.this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a null Intent leaves the current lists and region text unchanged.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                //编辑发货地址
                case 32:
                    // The new empty lists are replaced right away by the extras. If an extra is
                    // missing, the list becomes null and confirm then shows the toast.
                    sAddList = new ArrayList<>();
                    addIdsList = new ArrayList<>();
                    sAddList = data.getStringArrayListExtra("addList");
                    addIdsList = data.getStringArrayListExtra("addIdsList");
                    if (sAddList != null && sAddList.size() > 0) {
                        // Any non-empty result must hold at least three names. A fourth name
                        // (town) is appended when present.
                        add_addr_put_addr_tv.setText(sAddList.get(0) + sAddList.get(1) + sAddList.get(2)
                                + (sAddList.size() > 3 ? sAddList.get(3) : ""));
                    }
                    break;
                case 33:
                    sAddList = new ArrayList<>();
                    addIdsList = new ArrayList<>();
                    sAddList = data.getStringArrayListExtra("addList");
                    addIdsList = data.getStringArrayListExtra("addIdsList");
                    if (sAddList != null && sAddList.size() > 0) {
                        // The region view shows only the first three names, even if more are
                        // returned.
                        (isPut ? add_addr_put_addr_tv : add_addr_receiver_address_tv).setText(sAddList.get(0) + sAddList.get(1) + sAddList.get(2));
                    }
                    break;
            }
        }
    }
}
