/*
 * Collects the fields of a new customer file and submits them through the view model. Tapping a
 * row opens a picker or editor screen with startActivityForResult. When it returns,
 * onActivityResult shows the value and stores it in the view model under an integer key equal to
 * the request code. Delivery and shipping addresses are kept in two in-memory lists, each copied
 * into its own RecyclerView adapter. After every add, edit or delete, both lists are serialized
 * into one JSON array held in stringAddressList. On submit, the required rows are checked, the
 * remark is stored, and the customer name and the address JSON are passed to addCustomerDetail.
 */
package com.bravira.express.business.merchandiser.customer;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravira.express.R;
import com.bravira.express.business.base.ToolbarActivity;
import com.bravira.express.business.merchandiser.customer.ViewModel.AddCustomerFileVM;
import com.bravira.express.business.merchandiser.customer.adapter.CustomerAddressAdapter;
import com.bravira.express.business.merchandiser.customer.respository.CustomerAddressEntity;
import com.bravira.express.business.merchandiser.customer.respository.SettleMenEntity;
import com.bravira.express.business.merchandiser.widget.LeftAndRightTextView;
import com.bravira.express.lib_common.utils.KLog;
import com.bravira.express.lib_common.utils.ToastUtils;
import com.bravira.express.lib_common.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddCustomerFileActivity extends ToolbarActivity<AddCustomerFileVM> {

    private LeftAndRightTextView lfUnit, lfContact, lfContactPhone, lfCustomerType, lfCompany;

    /**
     * Source of truth for delivery addresses. The adapter's data is rebuilt from this list after
     * every change, and createJSONObject writes these entries first.
     */
    private List<CustomerAddressEntity.DataBean> deliveryList = new ArrayList<>();
    /**
     * Source of truth for shipping addresses. createJSONObject writes them after all delivery
     * entries.
     */
    private List<CustomerAddressEntity.DataBean> shipList = new ArrayList<>();

    private EditText acf_lfCustomerName_et;

    private RecyclerView acf_delivery_rv;
    private RecyclerView acf_shipping_rv;
    private CustomerAddressAdapter addAdapter;
    private CustomerAddressAdapter addAdapter2;

    private EditText tvRemark;
    public static final String EXTRA_DATA = "extra_data";

    /**
     * 收货/发货地址列表json数据
     */
    private String stringAddressList;

    private CheckBox cbInvoice;

    /**
     * Position of the delivery row opened for editing. It is saved before the editor launches with
     * request code 101, and the result handler uses it to remove the old entry.
     */
    private int curDeliveryIndex;
    /**
     * Position of the shipping row opened for editing. It pairs with request code 102, the same
     * way curDeliveryIndex pairs with 101.
     */
    private int curShipIndex;

    @Override
    public AddCustomerFileVM initViewModel() {
        return createViewModel(this, AddCustomerFileVM.class);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_add_customer_file;
    }

    @Override
    public String activityTitle() {
        return getString(R.string.details);
    }

    @Override
    public void initResource() {

        lfUnit = findViewById(R.id.acf_lfUnit);
        lfContact = findViewById(R.id.acf_lfContact);
        lfContactPhone = findViewById(R.id.acf_lfContactPhone);
        lfCustomerType = findViewById(R.id.acf_lfCustomerType);
        acf_lfCustomerName_et = findViewById(R.id.acf_lfCustomerName_et);
        lfCompany = findViewById(R.id.acf_lfCompany);

        cbInvoice = findViewById(R.id.acf_invoice_cb);

        tvRemark = findViewById(R.id.acf_remark_tv);

        acf_delivery_rv = findViewById(R.id.acf_delivery_rv);
        acf_shipping_rv = findViewById(R.id.acf_shipping_rv);

        //收货地址
        addAdapter = new CustomerAddressAdapter(null);
        acf_delivery_rv.setLayoutManager(new LinearLayoutManager(this));
        acf_delivery_rv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        acf_delivery_rv.setAdapter(addAdapter);

        //发货地址
        addAdapter2 = new CustomerAddressAdapter(null);
        acf_shipping_rv.setLayoutManager(new LinearLayoutManager(this));
        acf_shipping_rv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        acf_shipping_rv.setAdapter(addAdapter2);

    }

    @Override
    public void loadData() {

    }

    @Override
    public void registerListener() {

        // Seeds key 9 with "1" so the invoice flag already has a value before the checkbox is ever
        // toggled. The listener below then overwrites it with "1" or "0" on each change.
        viewModel.addRequestParam(9, "1");
        cbInvoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                KLog.d("aaa_是否开票: " + isChecked);
                if (isChecked) {
                    viewModel.addRequestParam(9, "1");
                } else {
                    viewModel.addRequestParam(9, "0");
                }
            }
        });

        // Child clicks on a delivery row either delete the address in place or open the address
        // editor for it.
        addAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CustomerAddressEntity.DataBean item = addAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.item_add_delete:
                        // Removes the entry from the backing list by adapter position, then copies
                        // the whole list back into the adapter, which keeps list and adapter
                        // index-aligned. The rebuilt JSON covers both lists and is stored under
                        // key 8, the same key used when a delivery address is added.
                        deliveryList.remove(position);
                        addAdapter.getData().clear();
                        addAdapter.getData().addAll(deliveryList);
                        addAdapter.notifyDataSetChanged();
                        stringAddressList = createJSONObject().toString();
                        viewModel.addRequestParam(8, stringAddressList);
                        KLog.d("aaa_发货地址列表数据: " + deliveryList.size());
                        break;
                    case R.id.item_add_edit:
                        Intent intent = new Intent(Utils.getContext(), AddCustomerFileAddressActivity.class);
                        // The edit screen gets cType "2" and the current bean. The position is
                        // remembered so the result for request code 101 can replace this entry.
                        intent.putExtra("cType", "2");
                        intent.putExtra("addressBean", item);
                        curDeliveryIndex = position;
                        startActivityForResult(intent, 101);
                        break;
                }
            }
        });

        // Mirrors the delivery handler, but acts on shipList and addAdapter2.
        addAdapter2.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CustomerAddressEntity.DataBean item = addAdapter2.getItem(position);
                switch (view.getId()) {
                    case R.id.item_add_delete:
                        shipList.remove(position);
                        addAdapter2.getData().clear();
                        addAdapter2.getData().addAll(shipList);
                        addAdapter2.notifyDataSetChanged();
                        stringAddressList = createJSONObject().toString();
                        // Shipping deletions store the combined JSON under key 7, the same key
                        // used when a shipping address is added.
                        viewModel.addRequestParam(7, stringAddressList);
                        KLog.d("aaa_收货地址列表数据: " + shipList.size());
                        break;
                    case R.id.item_add_edit:
                        Intent intent = new Intent(Utils.getContext(), AddCustomerFileAddressActivity.class);
                        // Shipping edits use cType "3" and request code 102.
                        intent.putExtra("cType", "3");
                        intent.putExtra("addressBean", item);
                        curShipIndex = position;
                        startActivityForResult(intent, 102);
                        break;
                }
            }
        });

    }

    /**
     * Maps the clicked view to a target screen and a request code. In onActivityResult the request
     * code also serves as the view-model key for the returned value. Submit and customer type
     * return early, so neither reaches the launch at the end.
     */
    public void onAddListener(View view) {
        Intent intent = null;
        int requestCode = -1;
        switch (view.getId()) {
            case R.id.acf_tvSubmit:
                // getTest runs on every submit tap, before validation and regardless of its
                // outcome.
                viewModel.getTest();

                // The remark is stored under key 6 just before submitting, so it reflects the
                // current text. stringAddressList stays null until an address is added, edited or
                // deleted.
                if (checkParams()) {

                    viewModel.addRequestParam(6, tvRemark.getText().toString());

                    viewModel.addCustomerDetail(
                            acf_lfCustomerName_et.getText().toString(),
                            stringAddressList
                    );
                }

                return;
            case R.id.acf_lfUnit:
                intent = new Intent(this, SelectJsdwAct.class);
                requestCode = 1;
                break;

            case R.id.acf_lfContact:
                intent = new Intent(this, CustomerEditInfoActivity.class);
                intent.putExtra("sourceName", "add");
                intent.putExtra("type", "cdContact");
                intent.putExtra("typeName", getString(R.string.contact));
                requestCode = 2;
                break;
            case R.id.acf_lfContactPhone:
                intent = new Intent(this, CustomerEditInfoActivity.class);
                intent.putExtra("sourceName", "add");
                intent.putExtra("type", "cdContactPhone");
                intent.putExtra("typeName", getString(R.string.contact_phone));
                requestCode = 3;
                break;
            case R.id.acf_lfCustomerType:
                // Tapping the customer type row launches nothing; its text is filled from the
                // settlement unit result in onActivityResult case 1.
                return;
            case R.id.acf_lfCompany:
                intent = new Intent(this, CustomerCompanyEditActivity.class);
                intent.putExtra("type", "cdCompany");
                intent.putExtra("typeName", getString(R.string.company_add) + getString(R.string.edit_tv));
                intent.putExtra("sourceName", "add");
                requestCode = 5;
                break;

            // The delivery row opens the address editor with cType "0" and request code 8. The
            // shipping row below uses cType "1" and request code 7.
            case R.id.acf_delivery_rl:
                intent = new Intent(this, AddCustomerFileAddressActivity.class);
                intent.putExtra("cType", "0");
                requestCode = 8;
                break;
            case R.id.acf_shipping_rl:
                intent = new Intent(this, AddCustomerFileAddressActivity.class);
                intent.putExtra("cType", "1");
                requestCode = 7;
                break;


        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * 添加客户信息
     * 条件检查
     */
    private boolean checkParams() {
        // Checks the five rows in a fixed order and stops at the first empty one, showing a toast
        // for that field. The customer name, the remark and the address lists are not checked
        // here.
        if (TextUtils.isEmpty(lfUnit.getRightText())) {
            ToastUtils.showShort("请输入结算单位");
            return false;
        }
        if (TextUtils.isEmpty(lfContact.getRightText())) {
            ToastUtils.showShort("请输入联系人");
            return false;
        }
        if (TextUtils.isEmpty(lfContactPhone.getRightText())) {
            ToastUtils.showShort("请输入联系人电话");
            return false;
        }
        if (TextUtils.isEmpty(lfCustomerType.getRightText())) {
            ToastUtils.showShort("请选择客户类型");
            return false;
        }
        if (TextUtils.isEmpty(lfCompany.getRightText())) {
            ToastUtils.showShort("请输入客户公司地址");
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results, or results without an intent, are ignored, so nothing is stored in
        // the view model.
        if (resultCode == RESULT_OK && null != data) {
            // Default value for the key stored at the end of this method. The cases below may
            // replace it with an id or with address JSON.
            String dataString = data.getStringExtra("EXTRA_DATA");
            KLog.d("aaa_onActivityResult: " + dataString);

            switch (requestCode) {
                case 1:
                    //添加结算单位
                    SettleMenEntity settleMenEntity = (SettleMenEntity) data
                            .getSerializableExtra("SettleMenEntity");
                    // For the settlement unit, the view model gets the entity's id, while the rows
                    // show the unit name and its type text. That is how the customer type row gets
                    // filled.
                    dataString = settleMenEntity.getId();

                    lfUnit.setRightText(settleMenEntity.getSettlementUnit());
                    lfCustomerType.setRightText(settleMenEntity.getTypeCn());
                    break;
                case 2://联系人
                    lfContact.setRightText(dataString);
                    break;
                case 3://联系人电话
                    lfContactPhone.setRightText(dataString);
                    break;
                case 5://公司地址
                    lfCompany.setRightText(dataString);
                    break;
                case 6://备注信息
                    tvRemark.setText(dataString);
                    break;


                // Appends the returned bean and resyncs the adapter. The value stored under key 7
                // is the JSON of both lists, not of the new address alone.
                case 7://添加发货地址
                    CustomerAddressEntity.DataBean addFile2 = (CustomerAddressEntity.DataBean) data.getSerializableExtra("customerAddFile");
                    shipList.add(addFile2);
                    addAdapter2.getData().clear();
                    addAdapter2.getData().addAll(shipList);
                    addAdapter2.notifyDataSetChanged();
                    dataString = createJSONObject().toString();
                    stringAddressList = dataString;
                    break;

                case 8://添加收货地址
                    CustomerAddressEntity.DataBean addFile1 = (CustomerAddressEntity.DataBean) data.getSerializableExtra("customerAddFile");
                    deliveryList.add(addFile1);
                    addAdapter.getData().clear();
                    addAdapter.getData().addAll(deliveryList);
                    addAdapter.notifyDataSetChanged();
                    dataString = createJSONObject().toString();
                    stringAddressList = dataString;
                    break;

                case 101://编辑收货地址
                    CustomerAddressEntity.DataBean editFile1 = (CustomerAddressEntity.DataBean) data.getSerializableExtra("customerAddFile");

                    // Removes the old entry at the saved index and appends the edited one at the
                    // end, so an edited address moves to the last position. For example, editing
                    // index 0 of [A, B, C] gives [B, C, A'], and the JSON order follows.
                    deliveryList.remove(curDeliveryIndex);
                    deliveryList.add(editFile1);

                    addAdapter.getData().clear();
                    addAdapter.getData().addAll(deliveryList);
                    addAdapter.notifyDataSetChanged();

                    dataString = createJSONObject().toString();
                    stringAddressList = dataString;
                    break;
                case 102://编辑发货地址
                    CustomerAddressEntity.DataBean editFile2 = (CustomerAddressEntity.DataBean) data.getSerializableExtra("customerAddFile");

                    // Same remove-and-append as the delivery edit, so an edited shipping address
                    // also moves to the end of shipList.
                    shipList.remove(curShipIndex);
                    shipList.add(editFile2);

                    addAdapter2.getData().clear();
                    addAdapter2.getData().addAll(shipList);
                    addAdapter2.notifyDataSetChanged();

                    dataString = createJSONObject().toString();
                    stringAddressList = dataString;
                    break;
            }

            // Every successful result is stored under its own request code. This includes edits,
            // which land under 101 or 102 with the combined address JSON as the value.
            viewModel.addRequestParam(requestCode, dataString);
        }
    }

    /**
     * 创建收货/发货地址特定结构的json
     * 收货在前，发货在后面
     */
    private JSONArray createJSONObject() {
        // Builds one array with delivery entries first, at indexes 0 to n-1, and shipping entries
        // after them. Delivery objects carry no addresslinkman, while shipping objects include it.
        // A null town id is written as an empty string. If any put throws, the stack trace is
        // printed and the method returns null.
        try {
            JSONArray array = new JSONArray();
            if (deliveryList.size() > 0) {
                for (int i = 0; i < deliveryList.size(); i++) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("province", deliveryList.get(i).getProvinceId());
                    jsonObject.put("city", deliveryList.get(i).getCityId());
                    jsonObject.put("area", deliveryList.get(i).getAreaId());
                    jsonObject.put("addresslinkphone", deliveryList.get(i).getAddressLinkPhone());
                    jsonObject.put("addressdetail", deliveryList.get(i).getAddressDetail());
                    jsonObject.put("warehousename", deliveryList.get(i).getWarehouseName());
                    jsonObject.put("type", deliveryList.get(i).getType());
                    jsonObject.put("town", (deliveryList.get(i).getTownId() == null) ? "" : deliveryList.get(i).getTownId());

                    array.put(i, jsonObject);
                }
            }
            if (shipList.size() > 0) {
                for (int i = 0; i < shipList.size(); i++) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("province", shipList.get(i).getProvinceId());
                    jsonObject.put("city", shipList.get(i).getCityId());
                    jsonObject.put("area", shipList.get(i).getAreaId());
                    jsonObject.put("addresslinkman", shipList.get(i).getAddressLinkMan());
                    jsonObject.put("addresslinkphone", shipList.get(i).getAddressLinkPhone());
                    jsonObject.put("addressdetail", shipList.get(i).getAddressDetail());
                    jsonObject.put("warehousename", shipList.get(i).getWarehouseName());
                    jsonObject.put("type", shipList.get(i).getType());
                    jsonObject.put("town", (shipList.get(i).getTownId() == null) ? "" : shipList.get(i).getTownId());

                    // Offsets shipping entries past the delivery block. For example, with 2
                    // delivery and 3 shipping addresses, the shipping entries go to indexes 2, 3
                    // and 4.
                    array.put(deliveryList.size() + i, jsonObject);
                }
            }
            return array;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
