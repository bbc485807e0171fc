/*
 * Shows one customer field (settlement unit, contact or contact phone, chosen by the "type" extra)
 * as a label and an edit box, then hands the entered text back to the caller. With sourceName
 * "edit", initResource fills the box from the serialized customer. The submit click then sends the
 * whole customer through MyCustomerVM.updateCustomerInfo with only that one field replaced. The
 * screen closes with RESULT_OK only after the view model reports "success". With sourceName "add",
 * nothing is sent and the trimmed text is returned at once.
 */
package com.bravira.express.business.merchandiser.customer;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bravira.express.R;
import com.bravira.express.business.base.ToolbarActivity;
import com.bravira.express.business.merchandiser.customer.ViewModel.MyCustomerVM;
import com.bravira.express.business.merchandiser.customer.respository.MyCustomerDetailsEntity;

public class CustomerEditInfoActivity extends ToolbarActivity<MyCustomerVM> {

    private TextView ce_left_tv;
    private TextView ce_submit_b_tv;
    private EditText ce_edit_r_tv;

    /**
     * Field selector from the intent: "cdUnit", "cdContact" or "cdContactPhone". Any other value
     * leaves the label unset and makes submit do nothing.
     */
    private String type;
    /**
     * Either "edit" or "add". Any other value, including a missing extra, makes both initResource
     * and the submit click skip all field handling.
     */
    private String sourceName;
    /**
     * Read only in edit mode, where the submit branches dereference it, so it must be non-null
     * whenever sourceName is "edit".
     */
    private MyCustomerDetailsEntity customerBean;

    @Override
    public MyCustomerVM initViewModel() {
        return createViewModel(this,MyCustomerVM.class);
    }

    @Override
    public String activityTitle() {
        return getIntent().getStringExtra("typeName") + getString(R.string.edit_tv);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_customer_info_edit;
    }

    @Override
    public void initResource() {
        ce_left_tv = (TextView) findViewById(R.id.ce_left_tv);
        ce_submit_b_tv = (TextView) findViewById(R.id.ce_submit_b_tv);
        ce_edit_r_tv = (EditText) findViewById(R.id.ce_edit_r_tv);

        type = getIntent().getStringExtra("type");
        sourceName = getIntent().getStringExtra("sourceName");
        if("edit".equals(sourceName)) {
            customerBean = (MyCustomerDetailsEntity) getIntent().getSerializableExtra("content");
            // Without the customer there is nothing to show or update, so the screen closes
            // instead of continuing.
            if(customerBean == null) {
                finish();
                return;
            }
            if("cdUnit".equals(type)) {
                ce_left_tv.setText(getString(R.string.settlement_unit));
                ce_edit_r_tv.setText(customerBean.getSettlementCompany());
            } else if("cdContact".equals(type)) {
                ce_left_tv.setText(getString(R.string.contact));
                ce_edit_r_tv.setText(customerBean.getLinkman());
            } else if("cdContactPhone".equals(type)) {
                ce_left_tv.setText(getString(R.string.contact_phone));
                // TYPE_CLASS_NUMBER is 2 and TYPE_CLASS_PHONE is 3, so the OR gives 3, which is
                // the phone class and brings up a phone keypad.
                ce_edit_r_tv.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_CLASS_PHONE);
                ce_edit_r_tv.setText(customerBean.getLinkphone());
            }
        } else if("add".equals(sourceName)) {
            if("cdUnit".equals(type)) {
                ce_left_tv.setText(getString(R.string.settlement_unit));
            } else if("cdContact".equals(type)) {
                ce_left_tv.setText(getString(R.string.contact));
            } else if("cdContactPhone".equals(type)) {
                ce_edit_r_tv.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_CLASS_PHONE);
                ce_left_tv.setText(getString(R.string.contact_phone));
            }
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void registerListener() {
        ce_submit_b_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so leading and trailing spaces are never sent or returned. An empty box
                // still goes through as an empty string.
                String updateInfo = ce_edit_r_tv.getText().toString().trim();
                if("edit".equals(sourceName)) {
                    if("cdUnit".equals(type)) {
                        // Every other field is copied from the customer as it arrived, so the
                        // update rewrites the whole record with one value changed. The numeric
                        // invoice flag and type become strings by appending "".
                        viewModel.updateCustomerInfo(customerBean.getCustomerId(),
                                updateInfo,customerBean.getLinkman(),customerBean.getLinkphone(),
                                customerBean.getAddress(),customerBean.getIsinvoice()+"",
                                customerBean.getType()+"",customerBean.getNote());
                    } else if("cdContact".equals(type)) {
                        viewModel.updateCustomerInfo(customerBean.getCustomerId(),
                                customerBean.getSettlementCompany(),updateInfo,customerBean.getLinkphone(),
                                customerBean.getAddress(),customerBean.getIsinvoice()+"",
                                customerBean.getType()+"",customerBean.getNote());
                    } else if("cdContactPhone".equals(type)) {
                        viewModel.updateCustomerInfo(customerBean.getCustomerId(),
                                customerBean.getSettlementCompany(),customerBean.getLinkman(),updateInfo,
                                customerBean.getAddress(),customerBean.getIsinvoice()+"",
                                customerBean.getType()+"",customerBean.getNote());
                    }
                } else if("add".equals(sourceName)) {
                    // Add mode leaves saving to the caller, which reads the value from EXTRA_DATA.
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
                // Only "success" closes the screen; any other non-null message leaves it open so
                // the user can submit again.
                if("success".equals(s)) {
                    Intent intent = new Intent();
                    // The text is read from the box again when the result arrives, rather than
                    // kept from the click.
                    intent.putExtra("EXTRA_DATA", ce_edit_r_tv.getText().toString().trim());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }
}
