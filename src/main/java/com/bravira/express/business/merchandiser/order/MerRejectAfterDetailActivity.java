/*
 * Shows an existing after-sale record to the merchant and lets them either close it or edit it and
 * submit it again. The view model's detail fills the form. Each picker screen reports back through
 * onActivityResult, matched by request code, and sets the ids and role flags that the submit step
 * checks. calcCompanyFee and getTakerList read those flags to decide which responsible parties to
 * validate, total and turn into JSON. initResource must run before registerListener and loadData,
 * because both use the views and adapters it creates; picked photos come in through the
 * TakePhotoActivity callbacks.
 */
package com.bravira.express.business.merchandiser.order;

import android.app.Dialog;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravira.express.R;
import com.bravira.express.business.base.TakePhotoActivity;
import com.bravira.express.business.common.my.adapter.AddPicAdapter;
import com.bravira.express.business.common.my.model.PicInfoEntity;
import com.bravira.express.business.driver.order.repository.entity.AfterSaleDetailEntity;
import com.bravira.express.business.merchandiser.inquiry.SelectCategoryActivity;
import com.bravira.express.business.merchandiser.order.adapter.ASCheckResultAdapter;
import com.bravira.express.business.merchandiser.order.adapter.ShowAfterDriverAdapter;
import com.bravira.express.business.merchandiser.order.adapter.ShowAfterUserAdapter;
import com.bravira.express.business.merchandiser.order.repository.entity.AfterDriverEntity;
import com.bravira.express.business.merchandiser.order.viewModel.MerAfterSaleVM;
import com.bravira.express.business.merchandiser.widget.LeftAndRightTextView;
import com.bravira.express.lib_common.utils.KLog;
import com.bravira.express.lib_common.utils.ToastUtils;
import com.bravira.express.util.RefreshPageManger;
import com.bravira.express.util.StringUtils;
import com.qiancihui.widget.MessageDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

import org.devio.takephoto.model.TResult;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * class introduce：商家售后详情，可重新申请或关闭售后
 */
public class MerRejectAfterDetailActivity extends TakePhotoActivity<MerAfterSaleVM> implements View.OnClickListener {

    /**
     * Each picker screen gets its own request code so onActivityResult can tell which field the
     * returned extras belong to; the codes run from 100 to 111 and must stay distinct.
     */
    private static final int REQUEST_CODE_CATEGORY = 100;               //选择一级售后原因
    private static final int REQUEST_CODE_NEXT_CATEGORY = 101;          //选择二级售后原因
    private static final int REQUEST_CODE_TRANSFER_METHOD = 102;        //选择转账方式
    private static final int REQUEST_CODE_SETTLE_METHOD = 103;          //选择售后责任方
    private static final int REQUEST_CODE_PROJECT_PAY = 104;            //项目承担金额-支付方式
    private static final int REQUEST_CODE_SEND_PAY = 105;               //发货人承担-支付方式
    private static final int REQUEST_CODE_UNDER_PAY = 106;               //承运商承担-支付方式
    private static final int REQUEST_CODE_USER_PAY = 107;               //业务员-支付方式
    private static final int REQUEST_CODE_DRIVER_PAY = 108;             //司机-支付方式
    /**
     * A headcount result rebuilds userData or driverData from scratch, so entries filled in before
     * a new count is picked are thrown away.
     */
    private static final int REQUEST_CODE_USER_NUMBER = 109;                //业务员-人数
    private static final int REQUEST_CODE_DRIVER_NUMBER = 110;            //选择司机的人数
    private static final int REQUEST_CODE_DRIVER_DATA = 111;            //选择司机数据

    /**
     * Required extra: initResource finishes the screen when it is empty, and the same id is later
     * passed to closeAfterSale.
     */
    private String afterSaleId;
    /**
     * Read from the intent and passed unchanged to applyAfterSale when the merchant submits again.
     */
    private String orderId;

    /**
     * Wraps the scrolling content so the loading, error and empty layouts can replace it while the
     * detail request is in flight.
     */
    private StatusLayoutManager statusLayoutManager;

    private LeftAndRightTextView mer_as_tvAfterReason, mer_as_tvReason, as_tm_tv, as_tvSalesResponsible, as_project_pay_tv, as_tvShipperPay; //发货人承担（支付方式）
    private LeftAndRightTextView as_tvCarrierPay, as_tvSales_person, as_tvDriver_person, as_tvCompanyUndertakes;   //承运商承担（支付方式）、业务员人数、司机人数  公司承担：合计
    private EditText as_PAmount_et, as_TAmount_et, as_trans_edit, projectEtName, project_amount_et, shipper_bear_et, tvCarrierUndertakes_et;//总赔付金额，转账金额、转账账号、项目名称以及金额、发货人金额 tvCarrierUndertakes_et：承运商金额
    private EditText as_content_mer;

    private RecyclerView rlvPic, as_tvSales_person_rv, as_tvDriver_rv, mer_as_check_rv;
    private AddPicAdapter addPicAdapter;
    /**
     * Holds only the add-picture placeholder (type 1); picked photos are added straight to
     * addPicAdapter as type 2 entries.
     */
    private List<PicInfoEntity> picList;
    /**
     * Ids returned by the responsible-party picker; only its size is checked, and the role flags
     * are derived from the returned names string.
     */
    private ArrayList<String> settlesId;
    /**
     * The same entity objects are added to userAdapter's data, so setting pay fields on an entry
     * here changes the row the adapter shows once it is notified.
     */
    private List<AfterDriverEntity> userData = new ArrayList<>();    //承担售后人员的信息
    private List<AfterDriverEntity> driverData = new ArrayList<>();  //承担售后司机的信息
    /**
     * Stored when a row's child view is tapped and read back when that picker returns, to choose
     * which entry to update.
     */
    private int curUserIndex;     //点击承担员工中recyclerview的index
    private int curDriverIndex;     //点击承担司机中recyclerview的index

    /**
     * Null until a first-level reason is picked on this screen; the second-level reason, the
     * responsible party and resubmitting all require it.
     */
    private String categoryId;    //第一级售后原因的category_Id
    /**
     * Reset to an empty string whenever a new first-level reason is chosen, because second-level
     * reasons belong to one category.
     */
    private String reasonId;          //第二级售后原因的Id    （须根据一级原因而定）
    private String transferId;           //转账方式Id
    private String selectNames;           //售后责任方-名字
    /**
     * Used as flags: a non-empty value marks that role as selected. The stored digits only appear
     * in a log line, and getTakerList writes its own type literals.
     */
    private String projectName, sendName, settleName, driverName, insiderName, companyName;    //售后责任方 1-项目； 2-发货人；3-承运商；4-司机；5-内部人员；6-公司
    /**
     * Set only by the pay-way picker results; getTakerList rejects a selected project, shipper or
     * carrier whose id is still empty.
     */
    private String projectPayId, sendPayId, settlePayId;                            //支付方式的内容pay_id

    /**
     * Shows the check results from the loaded detail; its rows are appended in the detail
     * observer.
     */
    private ASCheckResultAdapter checkAdapter;          //复核后的信息
    private LinearLayout as_project_ll, as_send_ll, as_under_ll;     //项目、发货人、承运商对象
    /**
     * Label for the total amount field; its text switches with the first-level reason and is
     * reused in the missing-total toast.
     */
    private TextView as_all_shouldPay;
    private ShowAfterUserAdapter userAdapter;
    private ShowAfterDriverAdapter driverAdapter;


    @Override
    public MerAfterSaleVM initViewModel() {
        // Creates the view model bound to this activity; every observer and request below goes
        // through it.
        return createViewModel(this, MerAfterSaleVM.class);
    }

    @Override
    public String activityTitle() {
        return getString(R.string.apply_for_after_sale);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_mer_reject_sales_detail;
    }

    @Override
    public void initResource() {
        // Both ids come from the launching intent; only afterSaleId is checked here.
        afterSaleId = getIntent().getStringExtra("afterSaleId");
        orderId = getIntent().getStringExtra("orderId");

        // Without an after-sale id there is nothing to load, so the screen closes before any view
        // lookup happens.
        if (TextUtils.isEmpty(afterSaleId)) {
            finish();
            return;
        }
        NestedScrollView sv = findViewById(R.id.asrd_scrContent);
        // The status manager is built around the scroll view, so loading and error states cover
        // the form and not the toolbar.
        statusLayoutManager = new StatusLayoutManager.Builder(sv).build();

        as_all_shouldPay = findViewById(R.id.as_all_shouldPay);
        mer_as_tvAfterReason = findViewById(R.id.mer_as_tvAfterReason);
        mer_as_tvReason = findViewById(R.id.mer_as_tvReason);
        as_tm_tv = findViewById(R.id.as_tm_tv);
        as_tvSalesResponsible = findViewById(R.id.as_tvSalesResponsible);
        as_PAmount_et = findViewById(R.id.as_tvAbnormalAmount_et);
        as_TAmount_et = findViewById(R.id.as_tvTransferAmount_et);
        as_trans_edit = findViewById(R.id.as_trans_edit);
        as_project_ll = findViewById(R.id.as_project_ll);
        as_send_ll = findViewById(R.id.as_send_ll);
        as_under_ll = findViewById(R.id.as_under_ll);
        projectEtName = findViewById(R.id.project_commitment_et);
        project_amount_et = findViewById(R.id.project_amount_et);
        as_project_pay_tv = findViewById(R.id.as_project_pay_tv);
        shipper_bear_et = findViewById(R.id.shipper_bear_et);
        as_tvShipperPay = findViewById(R.id.as_tvShipperPay);
        tvCarrierUndertakes_et = findViewById(R.id.tvCarrierUndertakes_et);
        as_tvCarrierPay = findViewById(R.id.as_tvCarrierPay);
        as_tvSales_person = findViewById(R.id.as_tvSales_person);
        as_tvSales_person_rv = findViewById(R.id.as_tvSales_person_rv);
        as_tvDriver_person = findViewById(R.id.as_tvDriver_person);
        as_tvDriver_rv = findViewById(R.id.as_tvDriver_rv);
        as_tvCompanyUndertakes = findViewById(R.id.as_tvCompanyUndertakes);
        as_content_mer = findViewById(R.id.as_content_mer);
        rlvPic = findViewById(R.id.as_rlvPic);
        mer_as_check_rv = findViewById(R.id.mer_as_check_rv);
        // Created without data; loadData adds the placeholder and attaches the grid layout manager
        // and adapter.
        addPicAdapter = new AddPicAdapter(null);
        picList = new ArrayList<>();
        // Nested scrolling is turned off on each inner list so it scrolls with the outer
        // NestedScrollView instead of on its own.
        rlvPic.setNestedScrollingEnabled(false);

        // The user and driver adapters start empty; their rows are created only after a headcount
        // is picked.
        userAdapter = new ShowAfterUserAdapter(null);

        as_tvSales_person_rv.setLayoutManager(new LinearLayoutManager(this));
        as_tvSales_person_rv.setAdapter(userAdapter);

        driverAdapter = new ShowAfterDriverAdapter(null);
        as_tvDriver_rv.setLayoutManager(new LinearLayoutManager(this));
        as_tvDriver_rv.setAdapter(driverAdapter);

        checkAdapter = new ASCheckResultAdapter(null);
        mer_as_check_rv.setLayoutManager(new LinearLayoutManager(this));
        mer_as_check_rv.setAdapter(checkAdapter);

        as_tvSales_person_rv.setNestedScrollingEnabled(false);
        as_tvDriver_rv.setNestedScrollingEnabled(false);
        mer_as_check_rv.setNestedScrollingEnabled(false);
    }

    @Override
    public void registerListener() {
        // Every picker row, plus the close and reapply buttons, goes through the single onClick
        // switch below.
        mer_as_tvAfterReason.setOnClickListener(this);
        mer_as_tvReason.setOnClickListener(this);
        as_tm_tv.setOnClickListener(this);
        as_tvSalesResponsible.setOnClickListener(this);
        as_project_pay_tv.setOnClickListener(this);
        as_tvShipperPay.setOnClickListener(this);
        as_tvCarrierPay.setOnClickListener(this);
        as_tvSales_person.setOnClickListener(this);
        as_tvDriver_person.setOnClickListener(this);
        as_tvCompanyUndertakes.setOnClickListener(this);
        findViewById(R.id.mer_close_apply).setOnClickListener(this);
        findViewById(R.id.mer_re_apply).setOnClickListener(this);


        // Tapping either the error or the empty state simply runs loadData again to retry the
        // detail request.
        RefreshPageManger.registerStatusListener(this, viewModel, statusLayoutManager, new RefreshPageManger.StatusLayoutClickListener() {
            @Override
            public void onErrorClick() {
                loadData();
            }

            @Override
            public void onEmptyClick() {
                loadData();
            }
        });

        // Each layout status the view model posts is passed back to it to update the status
        // manager.
        viewModel.refreshObservable.layoutStatus.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                viewModel.updateStatusLayout(statusLayoutManager, integer);
            }
        });

        /*售后详情*/
        viewModel.observeRecordDetail.observe(this, new Observer<AfterSaleDetailEntity>() {
            @Override
            public void onChanged(@Nullable AfterSaleDetailEntity entity) {
                // A null emission is ignored, so the form keeps whatever it already shows.
                if (entity == null) return;
                // Only display text is filled here; the ids that the resubmit checks read
                // (categoryId, reasonId, transferId, selectNames) stay unset until the user picks
                // each value again.
                mer_as_tvAfterReason.setRightText(entity.getAfterType());
                mer_as_tvReason.setRightText(entity.getAfterReason());

                String allErr = StringUtils.dealNumberText(entity.getAllErrMoney());
                String transfer = StringUtils.dealNumberText(entity.getTransferMoney());
                as_PAmount_et.setText(allErr);
                as_TAmount_et.setText(transfer);
                as_tvSalesResponsible.setRightText(entity.getAftersaleUndertaker());
                as_tm_tv.setRightText(entity.getTranferType());
                as_trans_edit.setText(entity.getTransferNote());
                as_content_mer.setText(entity.getContent());

                // Only a project undertaker is restored from the list. Setting projectName makes
                // both calcCompanyFee and getTakerList include the project fields, while
                // projectPayId stays empty until a pay way is picked.
                List<AfterSaleDetailEntity.AftersaleUndertakerListBean> list = entity.getAftersaleUndertakerList();
                if (list != null && list.size() > 0) {
                    for (AfterSaleDetailEntity.AftersaleUndertakerListBean bean : list) {
                        String role = bean.getUndertaker();
                        // Roles are matched by exact label text, so an undertaker with any other
                        // label is skipped.
                        if ("项目".equals(role)) {
                            projectName = "1";
                            as_project_ll.setVisibility(View.VISIBLE);
                            projectEtName.setText(bean.getName());
                            project_amount_et.setText(bean.getMoney());
                            as_project_pay_tv.setRightText(bean.getPayType());
                        }
                    }
                }

                // Check results are appended to the adapter's current data, and the whole list is
                // then redrawn.
                if (entity.getCheckNameList() != null && entity.getCheckNameList().size() > 0) {
                    checkAdapter.getData().addAll(entity.getCheckNameList());
                    checkAdapter.notifyDataSetChanged();
                }


            }
        });


        // Any child view in a user row opens the pay-way picker; the position is stored first so
        // the result updates that row.
        userAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                curUserIndex = position;     //点击承担员工中recyclerview的index
                Intent intent = new Intent(MerRejectAfterDetailActivity.this, SelectPayWayActivity.class);
                startActivityForResult(intent, REQUEST_CODE_USER_PAY);
            }
        });

        /**
         * recyclerView的点击事件
         */
        driverAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            // Driver rows have two tappable children: one picks the driver, the other picks the
            // pay way, and both share the stored index.
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                curDriverIndex = position;     //点击承担司机中recyclerview的index
                switch (view.getId()) {
                    case R.id.im_driver_tv:
                        Intent intent = new Intent(MerRejectAfterDetailActivity.this, SelectDriverActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_DRIVER_DATA);
                        break;
                    case R.id.im_pay_tv:
                        intent = new Intent(MerRejectAfterDetailActivity.this, SelectPayWayActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_DRIVER_PAY);
                        break;
                }
            }
        });

        /**
         * 添加图片的点击事件
         */
        addPicAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Type 2 entries are photos already picked, so tapping them does nothing; only the
                // placeholder opens the gallery.
                PicInfoEntity entity = addPicAdapter.getData().get(position);
                if (entity.getType() == 2) {//2表示已选的图片，不再打开相册
                    return;
                }
                getTakePhoto().onPickFromGallery();
            }
        });


        // Any non-null value, true or false, closes the screen.
        viewModel.applyData.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                if (aBoolean == null) return;
                finish();
            }
        });
    }


    @Override
    public void loadData() {
        // The placeholder entry (type 1, add icon) is added first, so the grid shows the add
        // button before any photo is picked.
        picList.add(new PicInfoEntity(1, null, R.drawable.ic_add_pic));
        addPicAdapter.addData(picList);
        // Three columns; nested scrolling for this grid was turned off in initResource.
        rlvPic.setLayoutManager(new GridLayoutManager(this, 3));
        rlvPic.setAdapter(addPicAdapter);

        // The loading layout is shown before the request, and the result arrives through
        // observeRecordDetail.
        statusLayoutManager.showLoadingLayout();
        viewModel.getAfterSaleDetail(afterSaleId);

    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.mer_as_tvAfterReason://一级售后原因
                Intent intent = new Intent(this, SelectCategoryActivity.class);
                intent.putExtra("type", "3");
                startActivityForResult(intent, REQUEST_CODE_CATEGORY);
                break;

            case R.id.mer_as_tvReason:  //二级售后原因
                // Second-level reasons are looked up by the first-level id, so they can only be
                // picked after a category is chosen on this screen.
                if (categoryId == null) {
                    ToastUtils.showShort("请先选择售后原因");
                    return;
                }
                intent = new Intent(this, SelectAfterReasonActivity.class);
                intent.putExtra("typeId", categoryId);
                startActivityForResult(intent, REQUEST_CODE_NEXT_CATEGORY);
                break;
            case R.id.as_tm_tv://选择转账方式
                intent = new Intent(this, SelectAfterTransferActivity.class);
                startActivityForResult(intent, REQUEST_CODE_TRANSFER_METHOD);
                break;
            case R.id.as_tvSalesResponsible://选择售后责任方
                // The responsible-party options depend on the chosen category, so the same guard
                // applies here.
                if (categoryId == null) {
                    ToastUtils.showShort("请先选择售后原因");
                    return;
                }
                intent = new Intent(this, SelectSettleMethodActivity.class);
                intent.putExtra("categoryId", categoryId);
                startActivityForResult(intent, REQUEST_CODE_SETTLE_METHOD);
                break;
            case R.id.as_project_pay_tv:  //项目-支付方式
                intent = new Intent(this, SelectPayWayActivity.class);
                startActivityForResult(intent, REQUEST_CODE_PROJECT_PAY);
                break;
            case R.id.as_tvShipperPay://发货人-支付方式
                intent = new Intent(this, SelectPayWayActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SEND_PAY);
                break;
            case R.id.as_tvCarrierPay://承运商-支付方式
                intent = new Intent(this, SelectPayWayActivity.class);
                startActivityForResult(intent, REQUEST_CODE_UNDER_PAY);
                break;
            case R.id.as_tvSales_person://员工
                intent = new Intent(this, SelectPersonNumberActivity.class);
                startActivityForResult(intent, REQUEST_CODE_USER_NUMBER);
                break;
            case R.id.as_tvDriver_person://司机
                intent = new Intent(this, SelectPersonNumberActivity.class);
                startActivityForResult(intent, REQUEST_CODE_DRIVER_NUMBER);
                break;
            case R.id.as_tvCompanyUndertakes:  //公司承担的合计
                // The company bears the total less the other shares, as on the apply screen.
                if (TextUtils.isEmpty(as_PAmount_et.getText().toString())) {
                    ToastUtils.showShort("请输入总赔付金额");
                    return;
                }
                // A result of "-1" means a selected party's amount is missing or could not be
                // parsed; calcCompanyFee has already shown a toast in the missing case.
                String money = calcCompanyFee();
                if ("-1".equals(money)) {
                    KLog.d("aaa_其他承担人金额未填写完整");
                    return;
                } else {
                    // Example: total 500 with project 200 and shipper 100 gives money "300.00" and
                    // fee 200.0, shown as "200.0"; a negative result is shown as "0". A
                    // non-numeric total makes parseDouble throw here, because this line is not
                    // inside a try block.
                    double fee = Double.parseDouble(as_PAmount_et.getText().toString()) - Double.parseDouble(money);
                    as_tvCompanyUndertakes.setRightText(fee < 0 ? "0" : fee + "");
                }
                break;

            case R.id.mer_re_apply: //商家重新申请售后
                // Raw field text is read once and reused for the checks and for the request.
                String totalTET = as_PAmount_et.getText().toString();
                String transTET = as_TAmount_et.getText().toString();
                String tm_et = as_trans_edit.getText().toString();
                String content = as_content_mer.getText().toString();

                // The checks run in form order; the first missing value shows its toast and stops
                // the submit.
                if (categoryId == null) {
                    ToastUtils.showShort("请选择售后原因");
                    return;
                }
                if (TextUtils.isEmpty(reasonId)) {
                    ToastUtils.showShort("请选择原因");
                    return;
                }

                if (TextUtils.isEmpty(totalTET)) {
                    // The toast reuses the current label, so it names either the abnormal total or
                    // the compensation total.
                    ToastUtils.showShort("请输入" + as_all_shouldPay.getText().toString());
                    return;
                }
                if (TextUtils.isEmpty(transTET)) {
                    ToastUtils.showShort("请输入转账金额");
                    return;
                }
                if (TextUtils.isEmpty(transferId)) {
                    ToastUtils.showShort("请选择转账方式");
                    return;
                }
                if (TextUtils.isEmpty(tm_et)) {
                    ToastUtils.showShort("请输入转账账号");
                    return;
                }
                if (TextUtils.isEmpty(selectNames)) {  //售后责任方
                    ToastUtils.showShort("请选择售后责任方");
                    return;
                }
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showShort("请输入事情经过");
                    return;
                }

                // A null result means a party's details are incomplete (a toast was already shown)
                // or building the JSON failed.
                JSONArray array = getTakerList();
                if (array == null) {
                    KLog.d("aaa_售后人信息未填写完整");
                    return;
                } else {
                    KLog.d("aaa_售后人信息: " + array.toString());
                }

                // Only type 2 entries carry real photo paths; the type 1 placeholder is skipped.
                List<PicInfoEntity> list = addPicAdapter.getData();
                ArrayList<String> files = new ArrayList<>();
                for (PicInfoEntity entity : list) {
                    if (entity.getType() == 2) {//2表示实际的图片，1表示＋号添加图片
                        files.add(entity.getPath());
                    }
                }
                KLog.d("aaa_售后图片信息: " + files.size());

                // The party list is sent as one JSON string alongside the other fields and the
                // photo paths.
                viewModel.applyAfterSale(files, orderId, categoryId, reasonId, totalTET, transTET, transferId, tm_et, content, array.toString());
                break;

            case R.id.mer_close_apply://关闭售后
                // Closing asks for confirmation first; cancelling does nothing, and confirming
                // sends afterSaleId to closeAfterSale.
                new MessageDialog.Builder(this)
                        .setMessage("确定要关闭售后？")
                        .setConfirm("确定")
                        .setCancel("取消")
                        .setListener(new MessageDialog.OnListener() {
                            @Override
                            public void onConfirm(Dialog dialog) {
                                viewModel.closeAfterSale(afterSaleId);
                            }

                            @Override
                            public void onCancel(Dialog dialog) {
                            }
                        }).show();

                break;
        }
    }

    /**
     * 商家重新申请售后的人员信息
     *
     * @return 承担人列表，信息未填写完整时返回null
     */
    private JSONArray getTakerList() {
        // Builds one object per selected party in a fixed order: project, shipper, carrier, each
        // driver, each insider, company. Types "1" to "6" are written in that order, and index
        // points at the next free slot. Example: project plus two drivers plus company fills slots
        // 0, 1, 2 and 3.
        try {
            JSONArray array = new JSONArray();
            int index = 0;
            if (!TextUtils.isEmpty(projectName)) {  //项目
                if (TextUtils.isEmpty(projectEtName.getText().toString())) {
                    ToastUtils.showShort("请输入项目名");
                    return null;
                }
                if (TextUtils.isEmpty(project_amount_et.getText().toString())) {
                    ToastUtils.showShort("请输入项目承担金额");
                    return null;
                }
                if (TextUtils.isEmpty(projectPayId)) {
                    ToastUtils.showShort("请选择项目承担的支付方式");
                    return null;
                }
                JSONObject object = new JSONObject();
                object.put("name", projectEtName.getText().toString());
                object.put("money", project_amount_et.getText().toString());
                object.put("payType", projectPayId);
                object.put("type", "1");
                array.put(index, object);
                // The project is always the first entry, so setting 1 here gives the same result
                // as incrementing.
                index = 1;
            }

            if (!TextUtils.isEmpty(sendName)) {  //发货人
                if (TextUtils.isEmpty(shipper_bear_et.getText().toString())) {
                    ToastUtils.showShort("请输入发货人承担金额");
                    return null;
                }
                if (TextUtils.isEmpty(sendPayId)) {
                    ToastUtils.showShort("请选择发货人的支付方式");
                    return null;
                }
                JSONObject object = new JSONObject();
                object.put("money", shipper_bear_et.getText().toString());
                object.put("payType", sendPayId);
                object.put("type", "2");
                array.put(index, object);
                index++;
            }

            if (!TextUtils.isEmpty(settleName)) {  //承运商
                if (TextUtils.isEmpty(tvCarrierUndertakes_et.getText().toString())) {
                    ToastUtils.showShort("请输入承运商承担金额");
                    return null;
                }
                if (TextUtils.isEmpty(settlePayId)) {
                    ToastUtils.showShort("请选择承运商的支付方式");
                    return null;
                }
                JSONObject object = new JSONObject();
                object.put("money", tvCarrierUndertakes_et.getText().toString());
                object.put("payType", settlePayId);
                object.put("type", "3");
                array.put(index, object);
                index++;
            }

            if (!TextUtils.isEmpty(driverName)) {  //司机
                // The driver count must have been picked, and each generated row must have a
                // driver, an amount and a pay way.
                if (driverData.size() == 0) {
                    ToastUtils.showShort("请选择司机担责人数");
                    return null;
                }
                for (AfterDriverEntity entity : driverData) {
                    if (TextUtils.isEmpty(entity.getName())) {
                        ToastUtils.showShort("请选择担责司机");
                        return null;
                    }
                    if (TextUtils.isEmpty(entity.getPrice())) {
                        ToastUtils.showShort("请输入司机承担金额");
                        return null;
                    }
                    if (TextUtils.isEmpty(entity.getPayWay())) {
                        ToastUtils.showShort("请选择司机支付方式");
                        return null;
                    }
                    JSONObject object = new JSONObject();
                    object.put("name", entity.getName());
                    object.put("money", entity.getPrice());
                    // Validation checks the pay-way name, but the id is what gets sent; both are
                    // set together when the pay-way picker returns.
                    object.put("payType", entity.getPayId());
                    // Only driver entries carry an id, taken from the driver picker result.
                    object.put("driverId", entity.getId());
                    object.put("type", "4");
                    array.put(index, object);
                    index++;
                }
            }


            if (!TextUtils.isEmpty(insiderName)) {  //业务员
                // Insider rows use the same entity type as drivers, but send no id field.
                if (userData.size() == 0) {
                    ToastUtils.showShort("请选择业务员担责人数");
                    return null;
                }
                for (AfterDriverEntity entity : userData) {
                    if (TextUtils.isEmpty(entity.getName())) {
                        ToastUtils.showShort("请输入业务员名字");
                        return null;
                    }
                    if (TextUtils.isEmpty(entity.getPrice())) {
                        ToastUtils.showShort("请输入业务员承担金额");
                        return null;
                    }
                    if (TextUtils.isEmpty(entity.getPayWay())) {
                        ToastUtils.showShort("请选择业务员支付方式");
                        return null;
                    }
                    JSONObject object = new JSONObject();
                    object.put("name", entity.getName());
                    object.put("money", entity.getPrice());
                    object.put("payType", entity.getPayId());
                    object.put("type", "5");
                    array.put(index, object);
                    index++;
                }
            }


            if (!TextUtils.isEmpty(companyName)) {  //公司
                // The company share is read from the text last shown on the company row, so the
                // row must have been tapped to compute it before submitting.
                if (TextUtils.isEmpty(as_tvCompanyUndertakes.getRightText().toString())) {
                    ToastUtils.showShort("请计算公司承担的金额");
                    return null;
                }
                JSONObject object = new JSONObject();
                object.put("money", as_tvCompanyUndertakes.getRightText().toString());
                object.put("type", "6");
                array.put(index, object);
            }
            return array;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 计算公司部分的承担额
     *
     * @return                -1表示有承担方没有填写完整  其他表示计算出来的金额
     */
    private String calcCompanyFee() {
        // Sums the amounts of every selected party except the company, checking the same fields as
        // getTakerList but not names or pay ways. Any parse failure is caught and returns "-1".
        try {
            double allFee = 0;  //保存最终计算的金额
            if (!TextUtils.isEmpty(projectName)) {  //项目
                if (TextUtils.isEmpty(project_amount_et.getText().toString())) {
                    ToastUtils.showShort("请输入项目承担金额");
                    return "-1";
                }
                allFee += Double.parseDouble(project_amount_et.getText().toString());
            }

            if (!TextUtils.isEmpty(sendName)) {  //发货人
                if (TextUtils.isEmpty(shipper_bear_et.getText().toString())) {
                    ToastUtils.showShort("请输入发货人承担金额");
                    return "-1";
                }
                allFee += Double.parseDouble(shipper_bear_et.getText().toString());
            }

            if (!TextUtils.isEmpty(settleName)) {  //承运商
                if (TextUtils.isEmpty(tvCarrierUndertakes_et.getText().toString())) {
                    ToastUtils.showShort("请输入承运商承担金额");
                    return "-1";
                }
                allFee += Double.parseDouble(tvCarrierUndertakes_et.getText().toString());
            }

            // Each driver row must have an amount; a non-numeric amount throws inside parseDouble
            // and ends in the "-1" fallback below.
            if (!TextUtils.isEmpty(driverName)) {  //司机
                if (driverData.size() == 0) {
                    ToastUtils.showShort("请选择司机担责人数");
                    return "-1";
                }
                for (AfterDriverEntity entity : driverData) {
                    if (TextUtils.isEmpty(entity.getPrice())) {
                        ToastUtils.showShort("请输入司机承担金额");
                        return "-1";
                    }
                    allFee += Double.parseDouble(entity.getPrice());
                }
            }


            if (!TextUtils.isEmpty(insiderName)) {  //业务员
                if (userData.size() == 0) {
                    ToastUtils.showShort("请选择业务员担责人数");
                    return "-1";
                }
                for (AfterDriverEntity entity : userData) {
                    if (TextUtils.isEmpty(entity.getPrice())) {
                        ToastUtils.showShort("请输入业务员承担金额");
                        return "-1";
                    }
                    allFee += Double.parseDouble(entity.getPrice());
                }
            }

            // "#.00" keeps two decimals: 150 plus 50.5 gives "200.50". With no party selected the
            // sum 0 formats as ".00", which Double.parseDouble in onClick reads as 0.
            DecimalFormat df = new DecimalFormat("#.00");
            return df.format(allFee);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "-1";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers and results without data change nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_CATEGORY:   //一级售后原因
                String categoryName = data.getStringExtra("categoryName");
                categoryId = data.getStringExtra("categoryId");

                KLog.d("aaa_一级售后原因: " + categoryName + "   id: " + categoryId);
                mer_as_tvAfterReason.setRightText(categoryName);

                // Reasons whose name contains the settlement-method text relabel the total as an
                // abnormal amount; all others use the compensation label.
                if (categoryName.contains("结算方式")) {
                    as_all_shouldPay.setText("总异常金额");
                } else {
                    as_all_shouldPay.setText("总赔付金额");
                }

                // The previous second-level reason is cleared because it belonged to the old
                // category.
                reasonId = "";
                mer_as_tvReason.setRightText("");
                break;
            case REQUEST_CODE_NEXT_CATEGORY:  //二级售后原因
                reasonId = data.getStringExtra("reasonId");
                KLog.d("aaa_二级售后原因: id: " + reasonId);
                mer_as_tvReason.setRightText(data.getStringExtra("reasonName"));
                break;
            case REQUEST_CODE_TRANSFER_METHOD://转账方式
                transferId = data.getStringExtra("transferId");
                KLog.d("aaa_转账方式: id: " + transferId);
                as_tm_tv.setRightText(data.getStringExtra("transferName"));
                break;
            case REQUEST_CODE_SETTLE_METHOD://售后责任方
                settlesId = data.getStringArrayListExtra("settleIds");
                selectNames = data.getStringExtra("names");

                // Every role flag is cleared and every party section hidden before the new
                // selection is applied, so parties that were dropped disappear from both the
                // checks and the layout.
                projectName = "";
                sendName = "";
                settleName = "";
                driverName = "";
                insiderName = "";
                companyName = "";
                as_project_ll.setVisibility(View.GONE);
                as_send_ll.setVisibility(View.GONE);
                as_under_ll.setVisibility(View.GONE);

                as_tvSales_person.setVisibility(View.GONE);
                as_tvSales_person_rv.setVisibility(View.GONE);
                as_tvDriver_person.setVisibility(View.GONE);
                as_tvDriver_rv.setVisibility(View.GONE);
                as_tvCompanyUndertakes.setVisibility(View.GONE);

                KLog.d("aaa_售后责任方: ids: " + settlesId.toString());
                if (settlesId != null && settlesId.size() > 0) {
                    // The last character of the names string is dropped before display, since the
                    // picker's string ends with a trailing separator.
                    as_tvSalesResponsible.setRightText(selectNames.substring(0, selectNames.length() - 1));

                    // Roles are found by substring match on the joined names; each match sets its
                    // flag and shows that party's inputs.
                    if (selectNames.contains("项目")) {
                        projectName = "1";
                        as_project_ll.setVisibility(View.VISIBLE);
                    }
                    if (selectNames.contains("发货人")) {
                        sendName = "2";
                        as_send_ll.setVisibility(View.VISIBLE);
                    }
                    if (selectNames.contains("承运商")) {
                        settleName = "3";
                        as_under_ll.setVisibility(View.VISIBLE);
                    }

                    if (selectNames.contains("司机")) {
                        driverName = "4";
                        as_tvDriver_person.setVisibility(View.VISIBLE);
                        as_tvDriver_rv.setVisibility(View.VISIBLE);
                    }
                    if (selectNames.contains("内部人员")) {
                        insiderName = "5";
                        as_tvSales_person.setVisibility(View.VISIBLE);
                        as_tvSales_person_rv.setVisibility(View.VISIBLE);
                    }
                    if (selectNames.contains("公司")) {
                        companyName = "6";
                        as_tvCompanyUndertakes.setVisibility(View.VISIBLE);
                    }
                    KLog.d("aaa_售后责任方: " + projectName + " :" + sendName + " :" + settleName + " :" + driverName + " :" + insiderName + " :" + companyName);
                }
                break;

            case REQUEST_CODE_PROJECT_PAY://项目承担金额-支付方式
                projectPayId = data.getStringExtra("payWayId");
                as_project_pay_tv.setRightText(data.getStringExtra("payWayName"));
                break;
            case REQUEST_CODE_SEND_PAY://发货人-支付方式
                sendPayId = data.getStringExtra("payWayId");
                as_tvShipperPay.setRightText(data.getStringExtra("payWayName"));
                break;
            case REQUEST_CODE_UNDER_PAY://承运商-支付方式
                settlePayId = data.getStringExtra("payWayId");
                as_tvCarrierPay.setRightText(data.getStringExtra("payWayName"));
                break;
            case REQUEST_CODE_USER_PAY://业务员-支付方式
                // Updates the row stored when it was tapped; the entity is shared with the
                // adapter, so notifying it redraws the new pay way.
                userData.get(curUserIndex).setPayId(data.getStringExtra("payWayId"));
                userData.get(curUserIndex).setPayWay(data.getStringExtra("payWayName"));
                userAdapter.notifyDataSetChanged();
                break;
            case REQUEST_CODE_DRIVER_PAY://司机-支付方式
                driverData.get(curDriverIndex).setPayId(data.getStringExtra("payWayId"));
                driverData.get(curDriverIndex).setPayWay(data.getStringExtra("payWayName"));
                driverAdapter.notifyDataSetChanged();
                break;
            case REQUEST_CODE_USER_NUMBER://选择业务员担责人数
                String number = data.getStringExtra("numberName");
                // The count comes back as text and is parsed as an int; picking 2 creates two
                // blank rows and discards any earlier ones.
                int num = Integer.parseInt(number);
                as_tvSales_person.setRightText(number);
                userData.clear();
                userAdapter.getData().clear();
                for (int i = 0; i < num; i++) {
                    AfterDriverEntity entity = new AfterDriverEntity();
                    userData.add(entity);
                }
                // The same blank entities go into both lists, which keeps userData and the
                // adapter's rows in step.
                userAdapter.getData().addAll(userData);
                userAdapter.notifyDataSetChanged();
                break;
            case REQUEST_CODE_DRIVER_NUMBER://选择司机担责人数
                number = data.getStringExtra("numberName");
                num = Integer.parseInt(number);
                as_tvDriver_person.setRightText(number);
                driverData.clear();
                driverAdapter.getData().clear();
                for (int i = 0; i < num; i++) {
                    AfterDriverEntity entity = new AfterDriverEntity();
                    driverData.add(entity);
                }
                driverAdapter.getData().addAll(driverData);
                driverAdapter.notifyDataSetChanged();
                break;
            case REQUEST_CODE_DRIVER_DATA: //选择担责的司机
                // The chosen driver's name and id are written to the row whose driver field was
                // tapped.
                String name = data.getStringExtra("driverName");
                driverData.get(curDriverIndex).setName(name);
                driverData.get(curDriverIndex).setId(data.getStringExtra("driverId"));
                driverAdapter.notifyDataSetChanged();
                break;
        }


    }


    @Override
    public void takeSuccess(TResult result) {
        // The compressed image path is what is stored and later uploaded.
        String pic = result.getImage().getCompressPath();
        // When the list already holds six entries the one at position 0 is removed before adding,
        // so the list never grows past six.
        if (addPicAdapter.getData().size() == 6) {
            addPicAdapter.remove(0);
        }
        // New photos are type 2 with no drawable (-1), which the click handler and the submit loop
        // both rely on.
        addPicAdapter.addData(new PicInfoEntity(2, pic, -1));
    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }
}
