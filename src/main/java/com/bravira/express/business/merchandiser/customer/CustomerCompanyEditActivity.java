/*
 * Edits one text field of a customer, either the company address (type "cdCompany") or the remark,
 * or collects new text for a caller. In "edit" mode a "content" extra supplies the customer.
 * Saving calls viewModel.updateCustomerInfo, which sends every other field unchanged from that
 * customer and only the edited one replaced. The activity then finishes when the LiveData returned
 * by updateCustomerInfo() emits "success". In "add" mode, saving returns the typed text at once.
 * Both paths return the text under "EXTRA_DATA" with RESULT_OK.
 */
package com.bravira.express.business.merchandiser.customer;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bravira.express.R;
import com.bravira.express.business.base.ToolbarActivity;
import com.bravira.express.business.merchandiser.customer.ViewModel.MyCustomerVM;
import com.bravira.express.business.merchandiser.customer.respository.MyCustomerDetailsEntity;

public class CustomerCompanyEditActivity extends ToolbarActivity<MyCustomerVM> {

    private EditText cc_et;
    private String sourceName;
    private String type;
    private MyCustomerDetailsEntity customerBean;
    private TextView cc_save;

    @Override
    public String activityTitle() {
        // The caller sets the title through the "typeName" extra.
        return getIntent().getStringExtra("typeName");
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_customer_company_edit;
    }

    @Override
    public MyCustomerVM initViewModel() {
        return createViewModel(this, MyCustomerVM.class);
    }

    @Override
    public void initResource() {
        cc_save = findViewById(R.id.cc_save);
        cc_et = findViewById(R.id.cc_et);

        type = getIntent().getStringExtra("type");
        sourceName = getIntent().getStringExtra("sourceName");
        if ("edit".equals(sourceName)) {
            customerBean = (MyCustomerDetailsEntity) getIntent().getSerializableExtra("content");
            // Edit mode cannot work without the customer, so the screen closes straight away when
            // "content" is missing.
            if (customerBean == null) {
                finish();
                return;
            }
            if ("cdCompany".equals(type)) {
                //地址
                if (TextUtils.isEmpty(customerBean.getAddress())) {
                    cc_et.setHint("请填写公司地址");
                } else {
                    cc_et.setText(customerBean.getAddress());
                }
            } else if ("cdRemark".equals(type)) {
                //备注
                if (TextUtils.isEmpty(customerBean.getNote())) {
                    cc_et.setHint("请填写客户备注");
                } else {
                    cc_et.setText(customerBean.getNote());
                }
            }
        }
    }

    @Override
    public void registerListener() {
        cc_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String companyName = cc_et.getText().toString().trim();
                if ("edit".equals(sourceName)) {
                    //编辑custom
                    if ("cdCompany".equals(type)) {
                        viewModel.updateCustomerInfo(customerBean.getCustomerId(),customerBean.getSettlementCompany(),
                                customerBean.getLinkman(),customerBean.getLinkphone(),companyName,customerBean.getIsinvoice()+"",
                                customerBean.getType()+"",customerBean.getNote());
                    } else {
                        // Any type other than "cdCompany" is saved as the note, with the address
                        // kept from the customer.
                        viewModel.updateCustomerInfo(customerBean.getCustomerId(),customerBean.getSettlementCompany(),customerBean.getLinkman(),customerBean.getLinkphone()
                                ,customerBean.getAddress(),customerBean.getIsinvoice()+"",customerBean.getType()+"",cc_et.getText().toString().trim());
                    }
                } else if ("add".equals(sourceName)) {
                    Intent intent = new Intent();
                    intent.putExtra("EXTRA_DATA",cc_et.getText().toString().trim());
                    setResult(RESULT_OK,intent);
                    finish();
                }

            }
        });
        viewModel.updateCustomerInfo().observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                // A null value is ignored, and any value other than "success" leaves the screen
                // open with no message.
                if (s == null) {
                    return;
                }
                if ("success".equals(s)) {
                    Intent intent = new Intent();
                    // The text is read again at this point, so it reflects the field as it is when
                    // the update succeeds.
                    intent.putExtra("EXTRA_DATA",cc_et.getText().toString().trim());
                    setResult(RESULT_OK,intent);
                    finish();
                }

            }
        });
    }

    @Override
    public void loadData() {

    }
}
