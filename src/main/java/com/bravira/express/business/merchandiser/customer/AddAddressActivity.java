/*
 * Creates or edits one customer address, using one of two forms chosen by the intent extra cType.
 * Values "0" and "2" show the put form (layout1); any other value shows the receiver form
 * (layout2). initResource reads cId, cType and an optional serialized address bean, and prefills
 * the visible form and the region id list from that bean. A region can be picked through request
 * 32 or 33, and confirming calls addAddress for "0"/"1" or updateCustomerAddress for "2"/"3". A
 * reload signal from the view model then finishes the screen with RESULT_OK and a type extra.
 */
package com.bravira.express.business.merchandiser.customer;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bravira.express.R;
import com.bravira.express.business.base.ToolbarActivity;
import com.bravira.express.business.merchandiser.address.SelectAddressActivity;
import com.bravira.express.business.merchandiser.address.SelectReceiveAddressActivity;
import com.bravira.express.business.merchandiser.customer.ViewModel.MyCustomerVM;
import com.bravira.express.business.merchandiser.customer.respository.CustomerAddressEntity;
import com.bravira.express.lib_common.utils.BtnToEditListenerUtils;
import com.bravira.express.lib_common.utils.ToastUtils;

import java.util.ArrayList;

//有两个入口 新建   修改
public class AddAddressActivity extends ToolbarActivity<MyCustomerVM> implements View.OnClickListener {

    /**
     * Container of the put form; initResource hides it when isPut is false.
     */
    private ConstraintLayout layout1;
    /**
     * Container of the receiver form; initResource hides it when isPut is true.
     */
    private ConstraintLayout layout2;
    private TextView add_addr_put_addr_tv;
    private Button add_sure_tv;
    private EditText add_addr_put_addr_detail1;
    private EditText add_warehouse_et;
    private EditText add_addr_put_addr_phone_et;
    private EditText add_addr_receiver_name_et, add_addr_receiver_phone_et;
    private TextView add_addr_receiver_address_tv;
    private EditText add_addr_put_addr_detail2;
    /**
     * True for cType "0" or "2". It decides which set of fields is prefilled, registered with the
     * button and read on confirm.
     */
    private boolean isPut;
    /**
     * Customer id from the intent; only the addAddress branches send it.
     */
    private String cId;
    //addType
    private String cType;
    /**
     * Null means a new address. The update branches read its addressId, so cType "2" and "3" need
     * this extra.
     */
    private CustomerAddressEntity.DataBean customerAddressBean;
    /**
     * Region names returned by a picker; only used to build the displayed text.
     */
    private ArrayList<String> sAddList;
    /**
     * Region ids in the order province, city, area, then an optional town. It stays null until a
     * bean prefills it or a picker returns it, and confirm refuses to submit while it is null.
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
    public MyCustomerVM initViewModel() {
        return createViewModel(this, MyCustomerVM.class);
    }

    @Override
    public void initResource() {
        layout1 = findViewById(R.id.add_addr_layout1);
        layout2 = findViewById(R.id.add_addr_layout2);
        add_sure_tv = findViewById(R.id.add_sure_tv);
        add_addr_receiver_name_et = findViewById(R.id.add_addr_receiver_name_et);
        add_addr_receiver_phone_et = findViewById(R.id.add_addr_receiver_phone_et);
        add_addr_receiver_address_tv = findViewById(R.id.add_addr_receiver_address_tv);
        add_addr_put_addr_detail2 = findViewById(R.id.add_addr_put_addr_detail2);

        add_addr_put_addr_tv = findViewById(R.id.add_addr_put_addr_tv);
        add_addr_put_addr_detail1 = findViewById(R.id.add_addr_put_addr_detail1);
        add_warehouse_et = findViewById(R.id.add_warehouse_et);
        add_addr_put_addr_phone_et = findViewById(R.id.add_addr_put_addr_phone_et);


        cId = getIntent().getStringExtra("cId");
        cType = getIntent().getStringExtra("cType");
        // cType must be supplied by the caller, because equals is called on it directly.
        if (cType.equals("0") || cType.equals("2")) {
            isPut = true;
            layout2.setVisibility(View.GONE);
        } else {
            isPut = false;
            layout1.setVisibility(View.GONE);
        }
        //地址如果是空 则为新建地址
        customerAddressBean = (CustomerAddressEntity.DataBean) getIntent().getSerializableExtra("addressBean");

        Log.d("aaa", "客户ID:   " + cId + " 地址类型:  " + cType + "  地址实体: " + customerAddressBean);

        if (customerAddressBean != null) {
            String provinceName = customerAddressBean.getProvinceName();
            String cityName = customerAddressBean.getCityName();
            String areaName = customerAddressBean.getAreaName();
            String townName = customerAddressBean.getTownName();
            // Town is optional, so a null town adds nothing to the text. The other three names are
            // concatenated as they are.
            String townStr = "";
            if (townName != null) {
                townStr = customerAddressBean.getTownName();
            }
            if (isPut) {
                add_addr_put_addr_tv.setText(provinceName + cityName + areaName + townStr);
                add_addr_put_addr_detail1.setText(customerAddressBean.getAddressDetail());
                add_warehouse_et.setText(customerAddressBean.getWarehouseName());
                add_addr_put_addr_phone_et.setText(customerAddressBean.getAddressLinkPhone());
            } else {
                add_addr_receiver_name_et.setText(customerAddressBean.getWarehouseName());
                add_addr_receiver_phone_et.setText(customerAddressBean.getAddressLinkPhone());
                add_addr_receiver_address_tv.setText(provinceName + cityName + areaName + townStr);
                add_addr_put_addr_detail2.setText(customerAddressBean.getAddressDetail());
            }
            // Rebuilt with four entries so that an edited address can be saved without picking the
            // region again. A missing town becomes "".
            addIdsList = new ArrayList<>();
            addIdsList.add(customerAddressBean.getProvince());
            addIdsList.add(customerAddressBean.getCity());
            addIdsList.add(customerAddressBean.getArea());
            addIdsList.add(customerAddressBean.getTown() != null ? customerAddressBean.getTown() : "");

        }
    }

    @Override
    public void registerListener() {
        // Registers only the visible form's three inputs together with the confirm button.
        if (isPut) {
            BtnToEditListenerUtils.getInstance().addEditView(add_addr_put_addr_detail1).addEditView(add_warehouse_et).addEditView(add_addr_put_addr_phone_et).setBtn(add_sure_tv).build();
        } else {
            BtnToEditListenerUtils.getInstance().addEditView(add_addr_receiver_name_et).addEditView(add_addr_receiver_phone_et).addEditView(add_addr_put_addr_detail2).setBtn(add_sure_tv).build();
        }


        add_addr_put_addr_tv.setOnClickListener(this);
        add_addr_receiver_address_tv.setOnClickListener(this);
        add_sure_tv.setOnClickListener(this);
        findViewById(R.id.add_clear_tv).setOnClickListener(this);

        // After the put reload signal, the screen closes with type 0. The receive reload signal
        // below closes it with type 1, so the caller can tell which kind was reloaded.
        viewModel.getReloadPutAddress().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean reloadPutData) {
                Intent intent = new Intent();
                intent.putExtra("type", 0);
                setResult(RESULT_OK, intent);
                finish();

            }
        });
        viewModel.getReloadReceiveAddressAddress().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean reloadReceiveData) {
                Intent intent = new Intent();
                intent.putExtra("type", 1);
                setResult(RESULT_OK, intent);
                finish();
            }

        });
    }


    @Override
    public void onClick(View view) {
        // Stays "" when the id list has only three entries.
        String town = "";
        switch (view.getId()) {
            case R.id.add_addr_put_addr_tv:
                // The put region picker opens only for a new address ("0"). For "2" the region
                // stays as prefilled.
                if ("0".equals(cType)) {
                    Intent intent = new Intent(AddAddressActivity.this, SelectAddressActivity.class);
                    startActivityForResult(intent, 32);
                }
                break;
            case R.id.add_addr_receiver_address_tv:
                // The receiver picker opens whatever the cType is.
                Intent intent = new Intent(AddAddressActivity.this, SelectReceiveAddressActivity.class);
                startActivityForResult(intent, 33);
                break;
            case R.id.add_clear_tv:
                // Clears only the warehouse name; the other put fields keep their text.
                add_warehouse_et.setText("");
                break;
            case R.id.add_sure_tv:

                String receName, receNumber, receAddressDetail;
                // receName takes the warehouse name on the put form and the receiver name on the
                // other form, so both forms fill the same request arguments.
                if (isPut) {
                    receName = add_warehouse_et.getText().toString().trim();
                    receNumber = add_addr_put_addr_phone_et.getText().toString().trim();
                    receAddressDetail = add_addr_put_addr_detail1.getText().toString().trim();
                } else {
                    receName = add_addr_receiver_name_et.getText().toString().trim();
                    receNumber = add_addr_receiver_phone_et.getText().toString().trim();
                    receAddressDetail = add_addr_put_addr_detail2.getText().toString().trim();
                }
                // Reached when nothing has been prefilled or picked.
                if (addIdsList == null) {
                    ToastUtils.showShort("请选择地址");
                    break;
                }
                // At least three ids are needed here, because indexes 0 to 2 are read without a
                // size check.
                String province = addIdsList.get(0);
                String city = addIdsList.get(1);
                String county = addIdsList.get(2);
                if (addIdsList.size() > 3) {
                    town = addIdsList.get(3);
                }
                // The cType value picks both the call and the type argument. For example, "1"
                // calls addAddress with type 1, and "3" calls updateCustomerAddress with type 3.
                // Any other value sends nothing.
                if ("0".equals(cType)) {
                    viewModel.addAddress(cId, receNumber, province, city, county, receAddressDetail, receName, 0, town);
                } else if ("1".equals(cType)) {
                    viewModel.addAddress(cId, receNumber, province, city, county, receAddressDetail, receName, 1, town);
                } else if ("2".equals(cType)) {
                    // The update call takes the bean's addressId instead of cId and passes town
                    // before the detail, unlike addAddress.
                    viewModel.updateCustomerAddress(customerAddressBean.getAddressId(), receNumber, province, city, county, town, receAddressDetail, receName, Integer.parseInt("2"));
                } else if ("3".equals(cType)) {
                    viewModel.updateCustomerAddress(customerAddressBean.getAddressId(), receNumber, province, city, county, town, receAddressDetail, receName, Integer.parseInt("3"));
                }
                break;
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or data-less result keeps the previous selection and text.
        if (resultCode == RESULT_OK && data != null) {

            switch (requestCode) {
                case 32:
                    // Both lists are replaced by the returned extras. If addIdsList is missing, it
                    // becomes null and confirm asks for a region again.
                    sAddList = new ArrayList<>();
                    addIdsList = new ArrayList<>();
                    sAddList = data.getStringArrayListExtra("addList");
                    addIdsList = data.getStringArrayListExtra("addIdsList");
                    String string = "";
                    if (sAddList != null && sAddList.size() > 0) {
                        // Names are joined without separators; for example ["A","B","C","D"] is
                        // shown as "ABCD". The fourth name is added only when present.
                        string = sAddList.get(0) + sAddList.get(1) + sAddList.get(2);
                        if (sAddList.size() > 3) {
                            string += sAddList.get(3);
                        }
                        add_addr_put_addr_tv.setText(string);
                    }
                    break;
                case 33:
                    sAddList = new ArrayList<>();
                    addIdsList = new ArrayList<>();
                    sAddList = data.getStringArrayListExtra("addList");
                    addIdsList = data.getStringArrayListExtra("addIdsList");
                    if (sAddList != null && sAddList.size() > 0) {
                        // Only the first three names are shown here, even if a town id came back
                        // in addIdsList.
                        add_addr_receiver_address_tv.setText(sAddList.get(0) + sAddList.get(1) + sAddList.get(2));
                    }
                    break;
            }

        }
    }


}
