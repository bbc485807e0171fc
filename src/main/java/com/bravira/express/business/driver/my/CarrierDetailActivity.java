/*
 * Shows one carrier's details. loadData reads a carrier id from the intent and asks CarrierVM for
 * that carrier. When observeCarrierDetail emits, the observer fills the company, contact, phone
 * and address rows and adds the two landline numbers to a list. Tapping the contact phone row or a
 * landline item opens TelPhoneDF with that number. registerListener uses the views and adapter
 * that initResource assigns, so it has to run after it.
 */
package com.bravira.express.business.driver.my;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravira.express.R;
import com.bravira.express.business.base.ToolbarActivity;
import com.bravira.express.business.driver.my.adapter.CompanyTelePhoneAdapter;
import com.bravira.express.business.driver.my.repository.CarrierDetailEntity;
import com.bravira.express.business.driver.my.viewModel.CarrierVM;
import com.bravira.express.business.merchandiser.widget.LeftAndRightTextView;
import com.bravira.express.widget.TelPhoneDF;

import java.util.ArrayList;
import java.util.List;

public class CarrierDetailActivity extends ToolbarActivity<CarrierVM> {
    private RecyclerView rlvTel; //公司电话
    private LeftAndRightTextView lfCompany,lfContact,lfContactPhone,lfAddress; //公司    公司联系人   联系方式   公司地址
    private CompanyTelePhoneAdapter companyTelePhoneAdapter; //电话 适配器
    @Override
    public String activityTitle() {
        return getString(R.string.details);
    }

    @Override
    public void initResource() {
        rlvTel = findViewById(R.id.carrier_detail_rlvTel);
        lfCompany = findViewById(R.id.carrier_detail_tvCompany);
        lfContact = findViewById(R.id.carrier_detail_tvContact);
        lfContactPhone = findViewById(R.id.carrier_detail_tvContactPhone);
        lfAddress = findViewById(R.id.carrier_detail_tvCompanyAddress);
        // The adapter starts with no data; numbers are added only when the detail arrives.
        companyTelePhoneAdapter =new CompanyTelePhoneAdapter(null);
        rlvTel.setLayoutManager(new LinearLayoutManager(this));
        rlvTel.setAdapter(companyTelePhoneAdapter);
    }

    @Override
    public void registerListener() {
        viewModel.observeCarrierDetail.observe(this, new Observer<CarrierDetailEntity>() {
            @Override
            public void onChanged(@Nullable CarrierDetailEntity entity) {
                // A null emission is skipped, so the rows keep their last values.
                if(entity==null)return;
                //公司
                lfCompany.setRightText(entity.getCarrierName());
                //联系人
                lfContact.setRightText(entity.getResponsibleMan());
                //联系方式
                lfContactPhone.setRightText(entity.getResponsiblePhone());
                //公司地址
                lfAddress.setRightText(entity.getAddress());
                //公司座机
                List<String>  phones=new ArrayList<String>();
                // Both numbers are added even when one is null or empty. addData appends, so each
                // further emission adds two more rows rather than replacing them.
                phones.add(entity.getPhoneOne());
                phones.add(entity.getPhoneTwo());
                companyTelePhoneAdapter.addData(phones);
            }
        });

        lfContactPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is read back from the row's displayed text, so it dials whatever the
                // observer last set there.
                TelPhoneDF.show(CarrierDetailActivity.this,lfContactPhone.getRightText().toString());
            }
        });
        companyTelePhoneAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's list, whose rows follow the order the numbers
                // were added.
                TelPhoneDF.show(CarrierDetailActivity.this,companyTelePhoneAdapter.getItem(position));
            }
        });

    }

    @Override
    public void loadData() {
        // With no extras at all the screen closes. A bundle without the EXTRA_CID key makes
        // getString return null, and that null is passed on as the id.
        if(getIntent()!=null&&getIntent().getExtras()!=null){
            String cid = getIntent().getExtras().getString(QueryCarrierActivity.EXTRA_CID);
            viewModel.getCarrierDetail(cid);
        }else{
            finish();
        }
    }

    @Override
    public CarrierVM initViewModel() {
        return createViewModel(this,CarrierVM.class);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_carrier_detail;
    }
}
