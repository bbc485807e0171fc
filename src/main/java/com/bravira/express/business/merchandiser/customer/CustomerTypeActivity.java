/*
 * Lets the user pick one of two options for a customer: customer type when the "type" extra is
 * "1", otherwise whether to invoice. Each option's click stores a display text in updateInfo. In
 * "add" mode that text is returned at once. In "edit" mode the serialized customer is resent
 * through MyCustomerVM.updateCustomerInfo with just the type or invoice code changed. The success
 * observer returns the shared updateInfo field, so each click sets it before making the request.
 */
package com.bravira.express.business.merchandiser.customer;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.bravira.express.R;
import com.bravira.express.business.base.ToolbarActivity;
import com.bravira.express.business.merchandiser.customer.ViewModel.MyCustomerVM;
import com.bravira.express.business.merchandiser.customer.respository.MyCustomerDetailsEntity;

public class CustomerTypeActivity extends ToolbarActivity<MyCustomerVM> {

    private TextView ct_protocol;
    private TextView ct_not_protocol;
    /**
     * Display text of the last option clicked; written by both click handlers and read by the
     * success observer.
     */
    private String updateInfo;
    /**
     * "1" selects the customer-type choice; any other value, including null, selects the invoice
     * choice.
     */
    private String type;
    private String sourceName;
    /**
     * Loaded only in edit mode and dereferenced by the edit branches of both click handlers.
     */
    private MyCustomerDetailsEntity customerBean;

    @Override
    public MyCustomerVM initViewModel() {
        return createViewModel(this,MyCustomerVM.class);
    }

    @Override
    public String activityTitle() {
        // Any type other than "1" gets the invoice title, matching how the click handlers treat
        // it.
        if("1".equals(getIntent().getStringExtra("type"))) {
            return getString(R.string.customer_type);
        }
        return getString(R.string.whether_invoice);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_customer_type;
    }

    @Override
    public void initResource() {
        ct_protocol = (TextView) findViewById(R.id.ct_protocol);
        ct_not_protocol = (TextView) findViewById(R.id.ct_not_protocol);

        type = getIntent().getStringExtra("type");
        sourceName = getIntent().getStringExtra("sourceName");
        if("edit".equals(sourceName)) {
            customerBean = (MyCustomerDetailsEntity) getIntent().getSerializableExtra("content");
            if(customerBean == null) {
                finish();
                return;
            }
        }
        // The layout's own texts serve the customer-type choice, and only type "2" relabels the
        // two options. For example, type "3" keeps the customer-type labels yet still acts as the
        // invoice choice on click.
        if("2".equals(type)) {
            ct_protocol.setText(getString(R.string.invoice));
            ct_not_protocol.setText(getString(R.string.not_invoice));
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void registerListener() {
        ct_protocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the request so the success observer can hand it back.
                if("1".equals(type)) {
                    updateInfo = "协议客户";
                } else {
                    updateInfo = "开票";
                }
                if("edit".equals(sourceName)) {
                    if("1".equals(type)) {
                        // The first option sends customer type "1", or invoice flag "1"; every
                        // other field is copied unchanged from the customer, with numbers turned
                        // into strings.
                        viewModel.updateCustomerInfo(customerBean.getCustomerId(),
                                customerBean.getSettlementCompany(),customerBean.getLinkman(),
                                customerBean.getLinkphone(),customerBean.getAddress(),
                                customerBean.getIsinvoice()+"","1",customerBean.getNote());
                    } else {
                        viewModel.updateCustomerInfo(customerBean.getCustomerId(),
                                customerBean.getSettlementCompany(),customerBean.getLinkman(),
                                customerBean.getLinkphone(),customerBean.getAddress(),
                                "1",customerBean.getType()+"",customerBean.getNote());
                    }
                } else if("add".equals(sourceName)) {
                    Intent intent = new Intent();
                    intent.putExtra("EXTRA_DATA", updateInfo);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        ct_not_protocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if("1".equals(type)) {
                    updateInfo = "非协议客户";
                } else {
                    updateInfo = "不开票";
                }
                if("edit".equals(sourceName)) {
                    if("1".equals(type)) {
                        // The second option sends customer type "2", or invoice flag "0". Invoice
                        // codes are thus 1/0 while type codes are 1/2.
                        viewModel.updateCustomerInfo(customerBean.getCustomerId(),
                                customerBean.getSettlementCompany(),customerBean.getLinkman(),
                                customerBean.getLinkphone(),customerBean.getAddress(),
                                customerBean.getIsinvoice()+"","2",customerBean.getNote());
                    } else {
                        viewModel.updateCustomerInfo(customerBean.getCustomerId(),
                                customerBean.getSettlementCompany(),customerBean.getLinkman(),
                                customerBean.getLinkphone(),customerBean.getAddress(),
                                "0",customerBean.getType()+"",customerBean.getNote());
                    }
                } else if("add".equals(sourceName)) {
                    Intent intent = new Intent();
                    intent.putExtra("EXTRA_DATA", updateInfo);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        viewModel.updateCustomerInfo().observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                if(s == null) return;
                // Only "success" finishes. The caller receives the display text, not the code that
                // was sent.
                if("success".equals(s)) {
                    Intent intent = new Intent();
                    intent.putExtra("EXTRA_DATA", updateInfo);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }
}
