/*
 * Shows one customer's details and lets the user edit them through other screens. The customer id
 * and type come from the launching intent, and loadData asks the view model for the details. Three
 * LiveData observers push results back into the views: the customer record, the address list, and
 * the type of a deleted address. The two address lists, delivery and the other kind, behave as an
 * accordion: expanding one collapses the other and fetches its addresses. Edits go out through
 * startActivityForResult, and onActivityResult writes the returned text into both the view and the
 * cached customerBean.
 */
package com.bravira.express.business.merchandiser.customer;

import android.app.Dialog;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravira.express.R;
import com.bravira.express.business.base.ToolbarActivity;
import com.bravira.express.business.merchandiser.customer.ViewModel.MyCustomerVM;
import com.bravira.express.business.merchandiser.customer.adapter.CustomerAddressAdapter;
import com.bravira.express.business.merchandiser.customer.respository.CustomerAddressEntity;
import com.bravira.express.business.merchandiser.customer.respository.MyCustomerDetailsEntity;
import com.bravira.express.business.merchandiser.customer.respository.SettleMenEntity;
import com.bravira.express.lib_common.utils.Utils;
import com.qiancihui.widget.MessageDialog;

import java.util.ArrayList;

/**
 * @描述 客户详情
 */

public class CustomerDetailsActivity extends ToolbarActivity<MyCustomerVM> implements View.OnClickListener {

    private TextView cd_unit_et;
    private TextView cd_contact_ev;
    private TextView cd_contact_phone_ev;
    private TextView cd_cus_type_ev;
    private TextView cd_cus_type_ev2;
    private TextView cd_company_et;
    private TextView cd_remark_et;
    private RelativeLayout cd_protocol_rl;
    private TextView cd_invoice_ev;
    private TextView cd_address_tv;
    private TextView cd_mark_tv;
    private ImageView cd_delivery_iv;
    private ImageView cd_shipping_iv;
    private RecyclerView cd_delivery_rv;
    private RecyclerView cd_shipping_rv;
    /**
     * true means the delivery list is collapsed, so the next tap on its header expands it and
     * fetches data; it must start true to match the collapsed icon set in initResource.
     */
    private boolean isShowDAdd = true;
    /**
     * Same meaning as isShowDAdd, for the second (non-delivery) address list.
     */
    private boolean isShowSAdd = true;
    private CustomerAddressAdapter addAdapter;
    private CustomerAddressAdapter addAdapter2;
    /**
     * Customer id from the launching intent, used for address queries, address edits and deletes.
     */
    private String cId;
    /**
     * Set only by the details observer; click handlers and onActivityResult read and change it
     * afterwards, so it is null until the details have arrived.
     */
    private MyCustomerDetailsEntity customerBean;
    /**
     * Holds the settlement unit's id and name. The details observer fills it, and so does result
     * code 10. Its id is what the protocol screen receives.
     */
    private SettleMenEntity settleMenEntity = new SettleMenEntity();
    /**
     * Defaults to 1 when the extra is absent; 1 shows the protocol row, any other value hides it.
     */
    private int cType;
    /**
     * Rebuilt on every address update from the entries whose type is 0.
     */
    private ArrayList<CustomerAddressEntity.DataBean> deliveryList=new ArrayList<>();
    /**
     * Rebuilt on every address update from every entry whose type is not 0.
     */
    private ArrayList<CustomerAddressEntity.DataBean> shipList=new ArrayList<>();

    @Override
    public MyCustomerVM initViewModel() {
        return createViewModel(this,MyCustomerVM.class);
    }

    @Override
    public String activityTitle() {
        return getString(R.string.customer_details);
    }

    @Override
    public void initResource() {
        cd_delivery_rv = findViewById(R.id.cd_delivery_rv);
        cd_shipping_rv = findViewById(R.id.cd_shipping_rv);
        cd_unit_et = findViewById(R.id.cd_unit_et);
        cd_contact_ev = findViewById(R.id.cd_contact_ev);
        cd_contact_phone_ev = findViewById(R.id.cd_contact_phone_ev);
        cd_cus_type_ev = findViewById(R.id.cd_cus_type_ev);
        cd_cus_type_ev2 = findViewById(R.id.cd_cus_type_ev2);
        cd_company_et = findViewById(R.id.cd_company_et);
        cd_remark_et = findViewById(R.id.cd_remark_et);
        cd_protocol_rl = findViewById(R.id.cd_protocol_rl);
        cd_invoice_ev = findViewById(R.id.cd_invoice_ev);
        cd_address_tv = findViewById(R.id.cd_address_tv);
        cd_mark_tv = findViewById(R.id.cd_mark_tv);
        cd_delivery_iv = findViewById(R.id.cd_delivery_iv);
        cd_shipping_iv = findViewById(R.id.cd_shipping_iv);
        // Both arrows start pointing up, matching the collapsed state encoded by isShowDAdd and
        // isShowSAdd being true.
        cd_delivery_iv.setImageResource(R.drawable.icon_up);
        cd_shipping_iv.setImageResource(R.drawable.icon_up);
        cId = getIntent().getStringExtra("cId");
        cType = getIntent().getIntExtra("cType",1);
        Log.d("aaa","客户ID:   "+cId);
        // Sets a provisional type label; the details observer later overwrites it with the
        // server's text.
        if (cType==1) {
            //协议客户
            cd_cus_type_ev.setText(getString(R.string.protocol_customer));
            cd_protocol_rl.setVisibility(View.VISIBLE);
        }else {
            cd_cus_type_ev.setText(getString(R.string.not_protocol_customer));
            cd_protocol_rl.setVisibility(View.GONE);
        }
        // Adapters start empty and are only filled by the address observer while their list is
        // expanded.
        addAdapter = new CustomerAddressAdapter(null);
        cd_delivery_rv.setLayoutManager(new LinearLayoutManager(this));
        cd_delivery_rv.addItemDecoration(new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL));
        cd_delivery_rv.setAdapter(addAdapter);

        addAdapter2 = new CustomerAddressAdapter(null);
        cd_shipping_rv.setLayoutManager(new LinearLayoutManager(this));
        cd_shipping_rv.addItemDecoration(new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL));
        cd_shipping_rv.setAdapter(addAdapter2);

        // Item buttons in the delivery list: edit opens the address editor with cType "2" and
        // request code 11, so onActivityResult reloads the list afterwards; delete asks for
        // confirmation first.
        addAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CustomerAddressEntity.DataBean addressEntity =
                        CustomerDetailsActivity.this.addAdapter.getItem(position);
                switch (view.getId()){
                    case R.id.item_add_edit:
                        Intent intent = new Intent(Utils.getContext(), AddAddressActivity.class);
                        intent.putExtra("cType","2");
                        intent.putExtra("cId",cId);
                        intent.putExtra("addressBean",addressEntity);
                        startActivityForResult(intent,11);
                        break;
                    case R.id.item_add_delete:
                        // The item's own type is passed so the delete result tells the observer
                        // which list to reload.
                        toDeleteAddress(addressEntity.getAddressId(),addressEntity.getType());
                        break;
                }
            }
        });

        // Same as the delivery handler, but edit passes cType "3" to mark the second address kind.
        addAdapter2.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CustomerAddressEntity.DataBean addressEntity =
                        CustomerDetailsActivity.this.addAdapter2.getItem(position);
                switch (view.getId()){
                    case R.id.item_add_edit:
                        Intent intent = new Intent(Utils.getContext(), AddAddressActivity.class);
                        intent.putExtra("cType","3");
                        intent.putExtra("cId",cId);
                        intent.putExtra("addressBean",addressEntity);
                        startActivityForResult(intent,11);
                        break;
                    case R.id.item_add_delete:
                        toDeleteAddress(addressEntity.getAddressId(),addressEntity.getType());
                        break;
                }
            }
        });
    }

    @Override
    public void registerListener() {
        cd_unit_et.setOnClickListener(this);
        cd_contact_ev.setOnClickListener(this);
        cd_contact_phone_ev.setOnClickListener(this);
        cd_company_et.setOnClickListener(this);
        cd_remark_et.setOnClickListener(this);
        cd_protocol_rl.setOnClickListener(this);
        cd_invoice_ev.setOnClickListener(this);

        findViewById(R.id.cd_delivery_rl).setOnClickListener(this);
        findViewById(R.id.cd_shipping_rl).setOnClickListener(this);
        findViewById(R.id.cd_addAddress_delivery).setOnClickListener(this);
        findViewById(R.id.cd_addAddress_tv).setOnClickListener(this);

        // A null record is ignored, leaving earlier values and customerBean untouched.
        viewModel.getCustomerDetailsData().observe(this, new Observer<MyCustomerDetailsEntity>() {
            @Override
            public void onChanged(@Nullable MyCustomerDetailsEntity bean) {
                if (bean==null) {
                    return;
                }
                customerBean = bean;
                cd_unit_et.setText(bean.getSettlementUnit());
                // The cached unit keeps the settlement company value as its id, which the protocol
                // row later passes on.
                settleMenEntity.setSettlementUnit(bean.getSettlementUnit());
                settleMenEntity.setId(bean.getSettlementCompany());
                cd_cus_type_ev.setText(bean.getTypeCn());
                cd_cus_type_ev2.setText(bean.getCustomerName());
                cd_contact_ev.setText(bean.getLinkMan());
                cd_contact_phone_ev.setText(bean.getLinkPhone());
                cd_invoice_ev.setText(bean.getIsInvoiceCn());
                // Shows a placeholder when the server sends no address.
                cd_address_tv.setText(bean.getAddress()==null?"暂无":bean.getAddress());
                cd_mark_tv.setText(bean.getNote());
            }
        });

        // Splits the full list by type: for types [0, 1, 0] deliveryList gets two entries and
        // shipList one.
        viewModel.getCustomerAddressData().observe(this, new Observer<ArrayList<CustomerAddressEntity.DataBean>>() {
            @Override
            public void onChanged(@Nullable ArrayList<CustomerAddressEntity.DataBean> dataBeans) {
                if (dataBeans==null){return;}
                deliveryList.clear();
                shipList.clear();
                for (CustomerAddressEntity.DataBean bean :dataBeans) {
                    if (bean.getType()==0) {//送货地址
                        deliveryList.add(bean);
                    }else {//结算地址
                        shipList.add(bean);
                    }
                }

                // Only an expanded list is refreshed; a collapsed adapter keeps stale rows until
                // the next expand triggers a new fetch.
                if (!isShowDAdd) {
                    addAdapter.getData().clear();
                    addAdapter.getData().addAll(deliveryList);
                    addAdapter.notifyDataSetChanged();
                }
                if (!isShowSAdd) {
                    addAdapter2.getData().clear();
                    addAdapter2.getData().addAll(shipList);
                    addAdapter2.notifyDataSetChanged();
                }
            }
        });

        // After a delete, the view model posts the deleted address's type and the matching list is
        // fetched again; values other than 0 and 1 cause no reload.
        viewModel.getIsDeleteAdress().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer t) {
                if (t==0) {
                    //删除的是送货地址
                    viewModel.showCustomerAddress(cId,0);
                }else if (t==1){
                    //删除的是结算地址
                    viewModel.showCustomerAddress(cId,1);
                }
            }
        });
    }

    /**
     * Confirm sends the delete with this customer's id; cancel does nothing, so no request is
     * made.
     */
    private void toDeleteAddress(String addressId,int type) {
        new MessageDialog.Builder(this)
                // 内容必须要填写
                .setMessage("确定要删除该地址？")
                // 确定按钮文本
                .setConfirm("确定")
                // 取消按钮文本
                .setCancel("取消")
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        viewModel.deleteCustomerAddress(addressId,cId,type);
                    }

                    @Override
                    public void onCancel(Dialog dialog) {

                    }
                })
                .show();
    }

    @Override
    public void loadData() {
        // Only the details are fetched on start; addresses are fetched lazily when a list is
        // expanded.
        viewModel.getCustomerInfo(cId);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_customer_details;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            // Expanding delivery also collapses the second list and resets its flag, so at most
            // one list is open.
            case R.id.cd_delivery_rl:
                if (isShowDAdd){
                    showDialog("");
                    cd_delivery_rv.setVisibility(View.VISIBLE);
                    cd_delivery_iv.setImageResource(R.drawable.icon_down);
                    // The flag is cleared before the fetch so the address observer sees this list
                    // as expanded when the result arrives and fills addAdapter.
                    isShowDAdd = false;
                    viewModel.showCustomerAddress(cId,0);
                    cd_shipping_rv.setVisibility(View.GONE);
                    cd_shipping_iv.setImageResource(R.drawable.icon_up);
                    isShowSAdd = true;
                }else {
                    cd_delivery_rv.setVisibility(View.GONE);
                    cd_delivery_iv.setImageResource(R.drawable.icon_up);
                    isShowDAdd = true;
                }
                break;
            // Mirror of the delivery case for the second list, fetching type 1 and collapsing
            // delivery.
            case R.id.cd_shipping_rl:
                if (isShowSAdd){
                    showDialog("");
                    cd_shipping_rv.setVisibility(View.VISIBLE);
                    cd_shipping_iv.setImageResource(R.drawable.icon_down);
                    isShowSAdd = false;
                    viewModel.showCustomerAddress(cId,1);
                    cd_delivery_rv.setVisibility(View.GONE);
                    cd_delivery_iv.setImageResource(R.drawable.icon_up);
                    isShowDAdd = true;
                }else {
                    cd_shipping_rv.setVisibility(View.GONE);
                    cd_shipping_iv.setImageResource(R.drawable.icon_up);
                    isShowSAdd = true;
                }
                break;
            // Adds a delivery address (cType "0") using the id from customerBean, which must
            // already be loaded. Request code 11 makes onActivityResult reload the list.
            case R.id.cd_addAddress_delivery:
                Intent intent1 = new Intent(this, AddAddressActivity.class);
                intent1.putExtra("cId",customerBean.getCustomerId());
                intent1.putExtra("cType","0");
                startActivityForResult(intent1,11);
                break;
            // Same as above with cType "1" for the second address kind.
            case R.id.cd_addAddress_tv:
                //新增地址
                Intent intent2 = new Intent(this, AddAddressActivity.class);
                intent2.putExtra("cId",customerBean.getCustomerId());
                intent2.putExtra("cType","1");
                startActivityForResult(intent2,11);
                break;
            // Opens the settlement unit picker with the customer type; the picked unit returns
            // under request code 10.
            case R.id.cd_unit_et:
                intent = new Intent(this, SelectJsdwAct.class);
                intent.putExtra("type", cType);
                startActivityForResult(intent, 10);
                break;
            // Contact and phone share one editor screen via toUpdateSameInfo, returning under
            // codes 2 and 3.
            case R.id.cd_contact_ev:
                toUpdateSameInfo("cdContact");
                break;
            case R.id.cd_contact_phone_ev:
                toUpdateSameInfo("cdContactPhone");
                break;
            // Company edit returns under code 5, whose result onActivityResult writes to the
            // address view and customerBean's address.
            case R.id.cd_company_et:
                intent = new Intent(this, CustomerCompanyEditActivity.class);
                intent.putExtra("type","cdCompany");
                intent.putExtra("typeName",getString(R.string.company_add)+getString(R.string.edit_tv));
                intent.putExtra("content",customerBean);
                intent.putExtra("sourceName","edit");
                startActivityForResult(intent,5);
                break;
            // Remark edit returns under code 6, which updates the note.
            case R.id.cd_remark_et:
                intent = new Intent(this, CustomerCompanyEditActivity.class);
                intent.putExtra("type","cdRemark");
                intent.putExtra("typeName","客户备注");
                intent.putExtra("content",customerBean);
                intent.putExtra("sourceName","edit");
                startActivityForResult(intent,6);
                break;
            // Passes the settlement unit id, not cId, and expects no result.
            case R.id.cd_protocol_rl:
                intent=new Intent(this,ProtocolUnitActivity.class);
                intent.putExtra("cId",settleMenEntity.getId());
                startActivity(intent);
                break;
            // Invoice choice returns under code 9, where its label is turned into a 0/1 flag.
            case R.id.cd_invoice_ev:
                intent = new Intent(this, CustomerTypeActivity.class);
                intent.putExtra("type","2");
                intent.putExtra("content",customerBean);
                intent.putExtra("sourceName","edit");
                startActivityForResult(intent,9);
                break;
        }
    }

    /**
     * Builds one editor intent carrying customerBean and "edit", then picks the field key, title
     * and request code from type: "cdUnit" gives 1, "cdContact" 2, "cdContactPhone" 3. The request
     * code later selects the branch in onActivityResult.
     */
    private void toUpdateSameInfo(String type) {
        int rlRequestCode = -1;
        Intent intent = new Intent(this, CustomerEditInfoActivity.class);
        intent.putExtra("content",customerBean);
        intent.putExtra("sourceName","edit");
        switch (type) {
            case "cdUnit":
                intent.putExtra("type","cdUnit");
                intent.putExtra("typeName",getString(R.string.settlement_unit));
                rlRequestCode = 1;
                break;
            case "cdContact":
                intent.putExtra("type","cdContact");
                intent.putExtra("typeName",getString(R.string.contact));
                rlRequestCode = 2;
                break;
            case "cdContactPhone":
                intent.putExtra("type","cdContactPhone");
                intent.putExtra("typeName",getString(R.string.contact_phone));
                rlRequestCode = 3;
                break;
            default:
                break;
        }
        startActivityForResult(intent,rlRequestCode);
    }

    /**
     * Any result that is not RESULT_OK, or has no data, is dropped. Otherwise the EXTRA_DATA
     * string is written to the view and customerBean according to the request code. Only code 10
     * sends the whole record to the view model; the other codes change only local state.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("aaa","onActivityResult: "+requestCode+"   : "+resultCode);
        if (resultCode != RESULT_OK) return;
        if (data == null) return;
        String dataStr = data.getStringExtra("EXTRA_DATA");
        Log.d("aaa","dataStr: "+dataStr);
        SettleMenEntity entity;
        switch (requestCode) {
            case 1:
                cd_unit_et.setText(dataStr);
                customerBean.setSettlementCompany(dataStr);
                break;
            case 2:
                cd_contact_ev.setText(dataStr);
                customerBean.setLinkman(dataStr);
                break;
            case 3:
                cd_contact_phone_ev.setText(dataStr);
                customerBean.setLinkphone(dataStr);
                break;
            case 4:
                // The label text decides the stored type: an exact match with the protocol label
                // gives 1 and any other text gives 2.
                cd_cus_type_ev.setText(dataStr);
                if ("协议客户".equals(dataStr)) {
                    //协议客户
                    customerBean.setType(1);
                }else {
                    //非协议客户
                    customerBean.setType(2);
                }
                break;
            case 5:
                cd_address_tv.setText(dataStr);
                customerBean.setAddress(dataStr);
                break;
            case 6:
                cd_mark_tv.setText(dataStr);
                customerBean.setNote(dataStr);
                break;
            case 9:
                cd_invoice_ev.setText(dataStr);
                // The label maps to the stored flag: "开票" becomes 1 and any other text becomes 0.
                if ("开票".equals(dataStr)) {
                    customerBean.setIsinvoice(1);
                }else {
                    customerBean.setIsinvoice(0);
                }
                break;
            case 10:
                // The picked unit arrives as a serialized SettleMenEntity. Its id and name replace
                // the cached unit. The view shows the name, while customerBean stores the id as
                // its settlement company.
                entity = (SettleMenEntity) data.getSerializableExtra("SettleMenEntity");
                settleMenEntity.setId(entity.getId());
                settleMenEntity.setSettlementUnit(entity.getSettlementUnit());
                cd_unit_et.setText(settleMenEntity.getSettlementUnit());
                customerBean.setSettlementCompany(settleMenEntity.getId());
                // Sends every current field. Numeric isinvoice and type are turned into strings by
                // concatenation, so an isinvoice of 1 is sent as "1".
                viewModel.updateCustomerInfo(
                        customerBean.getCustomerId(),
                        customerBean.getSettlementCompany(),
                        customerBean.getLinkman(),
                        customerBean.getLinkphone(),
                        customerBean.getAddress(),
                        customerBean.getIsinvoice()+"",
                        customerBean.getType()+"",
                        customerBean.getNote());
                break;
            case 11:
                // A missing type extra defaults to 0, reloading the delivery list. Types other
                // than 0 and 1 reload nothing, and a reload only reaches an adapter whose list is
                // expanded.
                int type = data.getIntExtra("type",0);
                if (type==0) {
                    viewModel.showCustomerAddress(cId,0);
                }else if (type==1){
                    viewModel.showCustomerAddress(cId,1);
                }
                break;
        }
    }
}
