/*
 * Collects an after-sales claim for one order and submits it through the view model. Each row
 * opens a picker screen with startActivityForResult. onActivityResult stores the returned id and
 * name in fields and updates the matching row, and the chosen responsible parties decide which
 * bearer sections are shown. Per-person rows for drivers and internal staff are kept in lists
 * whose entities are also the adapters' items. On submit, onClick checks the fields in order,
 * getTakerList turns the bearer sections into a JSON array, picked photo paths are gathered from
 * the picture adapter, and the activity closes once applyData posts a non-null value.
 */
package com.bravira.express.business.merchandiser.order;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.support.annotation.Nullable;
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
import com.bravira.express.business.merchandiser.inquiry.SelectCategoryActivity;
import com.bravira.express.business.merchandiser.order.adapter.ShowAfterDriverAdapter;
import com.bravira.express.business.merchandiser.order.adapter.ShowAfterUserAdapter;
import com.bravira.express.business.merchandiser.order.repository.entity.AfterDriverEntity;
import com.bravira.express.business.merchandiser.order.viewModel.MerAfterSaleVM;
import com.bravira.express.business.merchandiser.widget.LeftAndRightTextView;
import com.bravira.express.lib_common.utils.KLog;
import com.bravira.express.lib_common.utils.ToastUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.devio.takephoto.model.TResult;
import org.json.JSONArray;
import org.json.JSONObject;

public class MerApplyAfterSalesActivity extends TakePhotoActivity<MerAfterSaleVM> implements View.OnClickListener {

    /**
     * Request codes pair each picker screen launched here with its branch in onActivityResult, so
     * they must stay distinct from each other.
     */
    private static final int REQUEST_CODE_CATEGORY = 100;    //一级分类
    private static final int REQUEST_CODE_NEXT_CATEGORY = 101;    //二级分类
    private static final int REQUEST_CODE_TRANSFER_METHOD = 102;    //转账方式
    private static final int REQUEST_CODE_SETTLE_METHOD = 103;    //售后责任方
    private static final int REQUEST_CODE_PROJECT_PAY = 104;    //项目方支付方式
    private static final int REQUEST_CODE_SEND_PAY = 105;    //发货人支付方式
    private static final int REQUEST_CODE_UNDER_PAY = 106;    //承运商支付方式
    private static final int REQUEST_CODE_USER_PAY = 107;    //业务员用户支付方式
    private static final int REQUEST_CODE_DRIVER_PAY = 108;    //司机用户支付方式
    private static final int REQUEST_CODE_USER_NUMBER = 109;    //业务员数量
    private static final int REQUEST_CODE_DRIVER_NUMBER = 110;    //司机数量
    private static final int REQUEST_CODE_DRIVER_DATA = 111;    //司机数据

    private String orderId;
    private TextView as_all_shouldPay;  //总异常金额  总赔付金额(字段都是一个)
    private LeftAndRightTextView mer_as_tvAfterReason;  //售后原因
    private LeftAndRightTextView mer_as_tvReason;  //原因
    private LeftAndRightTextView as_tm_tv;  //转账方式
    private EditText as_PAmount_et;    //异常金额
    private EditText as_TAmount_et;    //转账金额
    private EditText as_trans_edit;    //转账账号
    private EditText projectEtName;    //项目异常承担方
    private EditText project_amount_et;    //项目承担金额
    private EditText shipper_bear_et;    //发货人承担金额
    private EditText tvCarrierUndertakes_et; //承运商承担金额
    private LeftAndRightTextView as_project_pay_tv;
    private LeftAndRightTextView as_tvShipperPay;
    private LeftAndRightTextView as_tvCarrierPay;
    private LeftAndRightTextView as_tvSalesResponsible;
    private LeftAndRightTextView as_tvSales_person;
    private RecyclerView as_tvSales_person_rv;
    private ShowAfterUserAdapter userAdapter;
    private LeftAndRightTextView as_tvCompanyUndertakes;
    private LeftAndRightTextView as_tvDriver_person;
    private RecyclerView as_tvDriver_rv;
    private ShowAfterDriverAdapter driverAdapter;
    private EditText as_content_mer;

    //售后图片
    private RecyclerView rlvPic;
    private AddPicAdapter addPicAdapter;
    private List<PicInfoEntity> picList;
    /**
     * Null until the first category result arrives, and onClick tests for null to see whether a
     * category was chosen. reasonId is tested for emptiness instead, because a new category resets
     * it to an empty string.
     */
    private String categoryId;  //第一级售后原因ID
    private String reasonId;  //第二级售后原因ID
    private String transferId;  //转账方式ID
    /**
     * The six bearer name fields hold "1" to "6" when that party is selected and "" otherwise.
     * Only their emptiness is ever tested, by getTakerList and calcCompanyFee.
     */
    private String projectName; //项目承担方名字
    private String projectPayId; //项目承担方支付方式ID
    private String sendName; //发货人承担方名字
    private String sendPayId; //发货人承担方支付方式ID
    private String settleName; //承运商承担方名字
    private String settlePayId; //承运商承担方支付方式ID
    private String driverName; //司机承担方名字
    private String insiderName; //内部人员承担方名字
    private String companyName; //公司承担方名字
    private ArrayList<String> settlesId; //售后责任方Id
    private LinearLayout as_project_ll; //项目承担方的父布局
    private LinearLayout as_send_ll;    //发货人承担方的父布局
    private LinearLayout as_under_ll;   //承运商承担方的父布局
    private String selectNames; //售后责任方的名字拼接
    private int curUserIndex; //业务员下标
    private int curDriverIndex; //司机下标
    /**
     * Rows for internal staff (userData) and drivers (driverData). The adapters hold these same
     * entity objects, so setting a field on an entry here and calling notifyDataSetChanged updates
     * the list on screen. Both lists are rebuilt with blank entries whenever a new head count is
     * chosen.
     */
    private List<AfterDriverEntity> userData = new ArrayList<>();
    private List<AfterDriverEntity> driverData = new ArrayList<>();

    @Override
    public int getLayoutResource() {
        return R.layout.activity_apply_after_sales;
    }

    @Override
    public MerAfterSaleVM initViewModel() {
        return createViewModel(this, MerAfterSaleVM.class);
    }

    @Override
    public String activityTitle() {
        return getString(R.string.apply_for_after_sale);
    }

    @Override
    public void initResource() {
        // The order id is required. Without it the screen closes at once, and the return skips all
        // the view lookups below.
        orderId = getIntent().getStringExtra("orderId");
        if (TextUtils.isEmpty(orderId)) {
            finish();
            return;
        }
        as_all_shouldPay = findViewById(R.id.as_all_shouldPay);
        mer_as_tvAfterReason = findViewById(R.id.mer_as_tvAfterReason);
        mer_as_tvReason = findViewById(R.id.mer_as_tvReason);
        as_tm_tv = findViewById(R.id.as_tm_tv);
        as_tvSalesResponsible = findViewById(R.id.as_tvSalesResponsible);
        as_PAmount_et = findViewById(R.id.as_tvAbnormalAmount_et);
        as_TAmount_et = findViewById(R.id.as_tvTransferAmount_et);
        as_trans_edit = findViewById(R.id.as_trans_edit);
        as_project_ll = findViewById(R.id.as_project_ll);
        projectEtName = findViewById(R.id.project_commitment_et);
        project_amount_et = findViewById(R.id.project_amount_et);
        as_project_pay_tv = findViewById(R.id.as_project_pay_tv);
        as_send_ll = findViewById(R.id.as_send_ll);
        shipper_bear_et = findViewById(R.id.shipper_bear_et);
        as_tvShipperPay = findViewById(R.id.as_tvShipperPay);
        as_under_ll = findViewById(R.id.as_under_ll);
        tvCarrierUndertakes_et = findViewById(R.id.tvCarrierUndertakes_et);
        as_tvCarrierPay = findViewById(R.id.as_tvCarrierPay);
        as_tvSales_person = findViewById(R.id.as_tvSales_person);
        as_tvSales_person_rv = findViewById(R.id.as_tvSales_person_rv);
        as_tvDriver_person = findViewById(R.id.as_tvDriver_person);
        as_tvDriver_rv = findViewById(R.id.as_tvDriver_rv);
        as_tvCompanyUndertakes = findViewById(R.id.as_tvCompanyUndertakes);

        as_content_mer = findViewById(R.id.as_content_mer);
        rlvPic = findViewById(R.id.as_rlvPic);
        // The picture adapter starts empty; its data and its grid layout manager are attached
        // later in loadData.
        addPicAdapter = new AddPicAdapter(null);
        picList = new ArrayList<>();
        rlvPic.setNestedScrollingEnabled(false);

        // Both person lists start empty and use vertical linear layouts. Nested scrolling is
        // turned off below so the outer page handles the scrolling.
        userAdapter = new ShowAfterUserAdapter(null);
        as_tvSales_person_rv.setLayoutManager(new LinearLayoutManager(this));
        as_tvSales_person_rv.setAdapter(userAdapter);

        driverAdapter = new ShowAfterDriverAdapter(null);
        as_tvDriver_rv.setLayoutManager(new LinearLayoutManager(this));
        as_tvDriver_rv.setAdapter(driverAdapter);

        as_tvSales_person_rv.setNestedScrollingEnabled(false);
        as_tvDriver_rv.setNestedScrollingEnabled(false);
    }

    /**
     * Wires every picker row and the submit button to onClick, the row buttons of the two person
     * lists, the picture grid and the submit result. It uses the adapters created in initResource,
     * so it must run after that method.
     */
    @Override
    public void registerListener() {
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

        findViewById(R.id.login_tv).setOnClickListener(this);   //申请售后

        userAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row is remembered because the pay-way result comes back later in
                // onActivityResult, which writes it into userData at this index. Every child view
                // of a staff row opens the pay-way picker.
                curUserIndex = position;
                Intent intent = new Intent(MerApplyAfterSalesActivity.this, SelectPayWayActivity.class);
                startActivityForResult(intent, REQUEST_CODE_USER_PAY);
            }
        });

        driverAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The index is stored before either picker opens. REQUEST_CODE_DRIVER_DATA fills
                // in the driver's name and id, and REQUEST_CODE_DRIVER_PAY fills in the pay way,
                // for the entry at this position. Any other child view only updates the index.
                curDriverIndex = position;
                switch (view.getId()) {
                    case R.id.im_driver_tv:
                        Intent intent = new Intent(MerApplyAfterSalesActivity.this, SelectDriverActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_DRIVER_DATA);
                        break;
                    case R.id.im_pay_tv:
                        Intent intent1 = new Intent(MerApplyAfterSalesActivity.this, SelectPayWayActivity.class);
                        startActivityForResult(intent1, REQUEST_CODE_DRIVER_PAY);
                        break;
                    default:
                }
            }
        });

        addPicAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Type 2 items are picked photos and ignore taps. Any other item, such as the type
                // 1 add tile from loadData, opens the gallery, whose result arrives in
                // takeSuccess.
                if (addPicAdapter.getData().get(position).getType() == 2) {
                    return;
                }
                getTakePhoto().onPickFromGallery();

            }
        });

        // Any non-null value posted after applyAfterSale closes the screen, while a null value is
        // ignored.
        viewModel.applyData.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean data) {
                if (data == null) return;
                finish();
            }
        });
    }

    /**
     * Seeds the grid with a single type 1 add tile, then lays the pictures out three to a row.
     */
    @Override
    public void loadData() {
        picList.add(new PicInfoEntity(1, null, R.drawable.ic_add_pic));
        addPicAdapter.addData(picList);
        rlvPic.setLayoutManager(new GridLayoutManager(this, 3));
        rlvPic.setAdapter(addPicAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mer_as_tvAfterReason:
                // Type "3" is passed to the category picker. Its result sets categoryId, which
                // both the reason picker and the responsible-party picker below require.
                Intent intent = new Intent(this, SelectCategoryActivity.class);
                intent.putExtra("type", "3");
                startActivityForResult(intent, REQUEST_CODE_CATEGORY);
                break;
            case R.id.mer_as_tvReason:
                // The second-level reason list is scoped to the chosen category, so this picker is
                // blocked until REQUEST_CODE_CATEGORY has returned an id.
                if (categoryId == null) {
                    ToastUtils.showShort("请先选择售后原因");
                    return;
                }
                Intent intent1 = new Intent(this, SelectAfterReasonActivity.class);
                intent1.putExtra("typeId", categoryId);
                startActivityForResult(intent1, REQUEST_CODE_NEXT_CATEGORY);
                break;
            case R.id.as_tm_tv:
                startActivityForResult(new Intent(this, SelectAfterTransferActivity.class), REQUEST_CODE_TRANSFER_METHOD);
                break;
            case R.id.as_tvSalesResponsible:    //售后责任方
                if (categoryId == null) {
                    ToastUtils.showShort("请先选择售后原因");
                    return;
                }
                // Responsible parties are filtered by category. The result sets settlesId and
                // selectNames and decides which bearer sections appear.
                Intent intent5 = new Intent(this, SelectSettleMethodActivity.class);
                intent5.putExtra("categoryId", categoryId);
                startActivityForResult(intent5, REQUEST_CODE_SETTLE_METHOD);
                break;
            case R.id.as_project_pay_tv:    //项目承担方的支付方式
                startActivityForResult(new Intent(this, SelectPayWayActivity.class), REQUEST_CODE_PROJECT_PAY);
                break;
            case R.id.as_tvShipperPay:    //发货人承担方的支付方式
                startActivityForResult(new Intent(this, SelectPayWayActivity.class), REQUEST_CODE_SEND_PAY);
                break;
            case R.id.as_tvCarrierPay:    //承运商承担方的支付方式
                startActivityForResult(new Intent(this, SelectPayWayActivity.class), REQUEST_CODE_UNDER_PAY);
                break;
            case R.id.as_tvSales_person:    //业务员人数选择
                startActivityForResult(new Intent(this, SelectPersonNumberActivity.class), REQUEST_CODE_USER_NUMBER);
                break;
            case R.id.as_tvDriver_person:    //司机人数选择
                startActivityForResult(new Intent(this, SelectPersonNumberActivity.class), REQUEST_CODE_DRIVER_NUMBER);
                break;
            // Computes the company's share as the total minus every other selected bearer's
            // amount. For example, a total of 100 with a project share of 30 and one driver share
            // of 20.5 gives a calcFee of "50.50" and a company share of 49.5. A result below zero
            // is shown as 0.
            case R.id.as_tvCompanyUndertakes:    //公司承担人员
                if (TextUtils.isEmpty(as_PAmount_et.getText().toString())) {
                    ToastUtils.showShort("请输入总赔付金额");
                    return;
                }
                String calcFee = calcCompanyFee();
                KLog.d("aaa_calcFee:" + calcFee);
                // calcCompanyFee returns "-1" when a selected bearer's amount is missing or a
                // number failed to parse. It has already shown a toast for the missing cases, so
                // this branch only logs.
                if ("-1".equals(calcFee)) {
                    KLog.d("aaa_其他承担人金额未填写完整");
                    return;
                }
                // The difference is turned into text by string concatenation, so it is not forced
                // to two decimals the way calcFee is.
                double fee = Double.parseDouble(as_PAmount_et.getText().toString()) - Double.parseDouble(calcFee);
                if (fee < 0) {
                    as_tvCompanyUndertakes.setRightText("0");
                } else {
                    as_tvCompanyUndertakes.setRightText(fee + "");
                }
                break;
            // Checks run in screen order and stop at the first gap with a toast. The amount prompt
            // reuses the current label text, which depends on the category chosen.
            case R.id.login_tv:
                String amount = as_PAmount_et.getText().toString();
                String tamount = as_TAmount_et.getText().toString();
                String tAccount = as_trans_edit.getText().toString();
                String content = as_content_mer.getText().toString();

                if (categoryId == null) {
                    ToastUtils.showShort("请选择售后原因");
                    return;
                }
                if (TextUtils.isEmpty(reasonId)) {
                    ToastUtils.showShort("请选择原因");
                    return;
                }
                if (TextUtils.isEmpty(amount)) {
                    ToastUtils.showShort("请输入" + as_all_shouldPay.getText().toString());
                    return;
                }
                if (TextUtils.isEmpty(tamount)) {
                    ToastUtils.showShort("请输入转账金额");
                    return;
                }
                if (TextUtils.isEmpty(transferId)) {
                    ToastUtils.showShort("请选择转账方式");
                    return;
                }
                if (TextUtils.isEmpty(tAccount)) {
                    ToastUtils.showShort("请输入转账账号");
                    return;
                }
                if (TextUtils.isEmpty(selectNames)) {
                    ToastUtils.showShort("请选择售后责任方");
                    return;
                }
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showShort("请输入事情经过");
                    return;
                }

                // A null array means a bearer section is incomplete or building the JSON threw.
                // getTakerList has already shown a toast for the incomplete cases.
                JSONArray jsonArray = getTakerList();
                if (jsonArray == null) {
                    KLog.d("aaa_售后人信息未填写完整");
                    return;
                } else {
                    KLog.d("aaa_售后人信息: " + jsonArray.toString());
                }

                // Only type 2 items carry photo paths, so the add tile is skipped.
                List<PicInfoEntity> data = addPicAdapter.getData();
                ArrayList<String> picPath = new ArrayList<>();
                for (PicInfoEntity entity : data) {
                    if (entity.getType() == 2) {
                        picPath.add(entity.getPath());
                    }
                }
                KLog.d("aaa_售后图片信息: " + picPath.size());

                // The bearer array is sent as a JSON string. Success is reported back through
                // applyData, which is observed in registerListener.
                viewModel.applyAfterSale(picPath, orderId, categoryId, reasonId, amount, tamount, transferId, tAccount, content, jsonArray.toString());
                break;
            default:
        }
    }

    /**
     * Builds the bearer list for submission from the sections switched on by the non-empty flags,
     * in a fixed order: project, shipper, carrier, each driver, each staff member, then company.
     * Each entry carries a type code "1" to "6" and a money string, and all but the company entry
     * also carry a payType id. The first missing value shows a toast and returns null, so a
     * partial array is never returned. Any exception also yields null.
     */
    private JSONArray getTakerList() {
        JSONArray jsonArray;
        try {
            jsonArray = new JSONArray();
            // Next free index in the array. Each added entry advances it, which keeps the entries
            // contiguous; for example, project plus two drivers fill indexes 0, 1 and 2.
            int position = 0;
            if (!TextUtils.isEmpty(projectName)) {
                //项目承担方的所有信息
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

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("name", projectEtName.getText().toString());
                jsonObject.put("money", project_amount_et.getText().toString());
                jsonObject.put("payType", projectPayId);
                jsonObject.put("type", "1");
                jsonArray.put(position, jsonObject);
                position++;
            }

            if (!TextUtils.isEmpty(sendName)) {
                //发货人承担方的所有信息
                if (TextUtils.isEmpty(shipper_bear_et.getText().toString())) {
                    ToastUtils.showShort("请输入发货人承担金额");
                    return null;
                }
                if (TextUtils.isEmpty(sendPayId)) {
                    ToastUtils.showShort("请选择发货人的支付方式");
                    return null;
                }

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("money", shipper_bear_et.getText().toString());
                jsonObject.put("payType", sendPayId);
                jsonObject.put("type", "2");
                jsonArray.put(position, jsonObject);
                position++;
            }

            if (!TextUtils.isEmpty(settleName)) {
                //承运商承担方的所有信息
                if (TextUtils.isEmpty(tvCarrierUndertakes_et.getText().toString())) {
                    ToastUtils.showShort("请输入承运商承担金额");
                    return null;
                }
                if (TextUtils.isEmpty(settlePayId)) {
                    ToastUtils.showShort("请选择承运商的支付方式");
                    return null;
                }

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("money", tvCarrierUndertakes_et.getText().toString());
                jsonObject.put("payType", settlePayId);
                jsonObject.put("type", "3");
                jsonArray.put(position, jsonObject);
                position++;
            }

            if (!TextUtils.isEmpty(driverName)) {
                //司机承担方的所有信息(司机数量)
                if (driverData.size() == 0) {
                    ToastUtils.showShort("请选择司机担责人数");
                    return null;
                }

                for (AfterDriverEntity data : driverData) {
                    if (TextUtils.isEmpty(data.getName())) {
                        ToastUtils.showShort("请选择担责司机");
                        return null;
                    }

                    if (TextUtils.isEmpty(data.getPrice())) {
                        ToastUtils.showShort("请输入司机承担金额");
                        return null;
                    }
                    if (TextUtils.isEmpty(data.getPayWay())) {
                        ToastUtils.showShort("请选择司机支付方式");
                        return null;
                    }

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("name", data.getName());
                    jsonObject.put("money", data.getPrice());
                    jsonObject.put("payType", data.getPayId());
                    // Only driver entries carry an id, namely the one picked in
                    // SelectDriverActivity.
                    jsonObject.put("driverId", data.getId());
                    jsonObject.put("type", "4");
                    jsonArray.put(position, jsonObject);
                    position++;
                }
            }

            if (!TextUtils.isEmpty(insiderName)) {
                //内部人员承担方的所有信息(内部人员数量)
                if (userData.size() == 0) {
                    ToastUtils.showShort("请选择业务员担责人数");
                    return null;
                }
                // Staff rows are checked the same way as driver rows, but their entries carry no
                // id field.
                for (AfterDriverEntity data : userData) {
                    if (TextUtils.isEmpty(data.getName())) {
                        ToastUtils.showShort("请输入业务员名字");
                        return null;
                    }
                    if (TextUtils.isEmpty(data.getPrice())) {
                        ToastUtils.showShort("请输入业务员承担金额");
                        return null;
                    }
                    if (TextUtils.isEmpty(data.getPayWay())) {
                        ToastUtils.showShort("请选择业务员支付方式");
                        return null;
                    }

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("name", data.getName());
                    jsonObject.put("money", data.getPrice());
                    jsonObject.put("payType", data.getPayId());
                    jsonObject.put("type", "5");
                    jsonArray.put(position, jsonObject);
                    position++;
                }
            }

            if (!TextUtils.isEmpty(companyName)) {
                //公司承担人员: 只需要计算即可(由总金额 - 其他人金额 )
                if (TextUtils.isEmpty(as_tvCompanyUndertakes.getRightText().toString())) {
                    ToastUtils.showShort("请计算公司承担的金额");
                    return null;
                }
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("money", as_tvCompanyUndertakes.getRightText().toString());
                jsonObject.put("type", "6");
                jsonArray.put(position, jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return jsonArray;
    }

    /*公司承担的金额*/
    private String calcCompanyFee() {
        // Sums the amounts of every selected bearer other than the company and formats the total
        // with two decimals. It returns "-1" when a needed amount is empty, a head count was never
        // chosen, or parsing throws. Unlike getTakerList, it checks only amounts, not names or pay
        // ways.
        String result;
        double fee = 0;
        try {
            if (!TextUtils.isEmpty(projectName)) {
                //项目承担方的金额
                if (TextUtils.isEmpty(project_amount_et.getText().toString())) {
                    ToastUtils.showShort("请输入项目承担金额");
                    return "-1";
                }
                // The project share is the first possible term, so it is assigned rather than
                // added.
                fee = Double.parseDouble(project_amount_et.getText().toString());
            }

            if (!TextUtils.isEmpty(sendName)) {
                //发货人承担方的金额
                if (TextUtils.isEmpty(shipper_bear_et.getText().toString())) {
                    ToastUtils.showShort("请输入发货人承担金额");
                    return "-1";
                }
                fee = fee + Double.parseDouble(shipper_bear_et.getText().toString());
            }

            if (!TextUtils.isEmpty(settleName)) {
                //承运商承担方的金额
                if (TextUtils.isEmpty(tvCarrierUndertakes_et.getText().toString())) {
                    ToastUtils.showShort("请输入承运商承担金额");
                    return "-1";
                }
                fee = fee + Double.parseDouble(tvCarrierUndertakes_et.getText().toString());
            }

            if (!TextUtils.isEmpty(driverName)) {
                //司机承担方的金额
                if (driverData.size() == 0) {
                    ToastUtils.showShort("请选择司机担责人数");
                    return "-1";
                }
                for (AfterDriverEntity data : driverData) {
                    if (TextUtils.isEmpty(data.getPrice())) {
                        ToastUtils.showShort("请输入司机承担金额");
                        return "-1";
                    }
                    fee = fee + Double.parseDouble(data.getPrice());
                }
            }

            if (!TextUtils.isEmpty(insiderName)) {
                //内部人员承担方的金额
                if (userData.size() == 0) {
                    ToastUtils.showShort("请选择业务员担责人数");
                    return "-1";
                }
                for (AfterDriverEntity data : userData) {
                    if (TextUtils.isEmpty(data.getPrice())) {
                        ToastUtils.showShort("请输入业务员承担金额");
                        return "-1";
                    }
                    fee = fee + Double.parseDouble(data.getPrice());
                }
            }
            // The pattern "#.00" always prints two decimals and rounds with DecimalFormat's
            // default half-even mode. A sum of 50.5 becomes "50.50", and a sum of 0 prints ".00",
            // which Double.parseDouble in onClick still reads as 0.
            DecimalFormat df = new DecimalFormat("#.00");
            result = df.format(fee);
        } catch (Exception e) {
            e.printStackTrace();
            // Parse failures are folded into the same "-1" signal as missing amounts, but without
            // a toast.
            result = "-1";
        }
        return result;
    }

    /**
     * Handles every picker result. Anything other than RESULT_OK with non-null data is ignored, so
     * cancelling a picker leaves the earlier choice in place.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (data != null) {
                String categoryName;
                String id;
                switch (requestCode) {
                    case REQUEST_CODE_CATEGORY:
                        // A new first-level reason clears the second-level reason, because reasons
                        // belong to a category. The amount label switches to the abnormal-amount
                        // wording when the category name contains the settlement-method text, and
                        // to the compensation wording otherwise.
                        categoryName = data.getStringExtra("categoryName");
                        id = data.getStringExtra("categoryId");
                        KLog.d("aaa_一级售后原因: " + categoryName + "   id: " + id);
                        mer_as_tvAfterReason.setRightText(categoryName);
                        categoryId = id;

                        //总异常金额
                        if (categoryName.contains("结算方式")) {
                            as_all_shouldPay.setText("总异常金额");
                        } else {
                            as_all_shouldPay.setText("总赔付金额");
                        }

                        reasonId = "";
                        mer_as_tvReason.setRightText("");
                        break;
                    case REQUEST_CODE_NEXT_CATEGORY:
                        categoryName = data.getStringExtra("reasonName");
                        id = data.getStringExtra("reasonId");
                        KLog.d("aaa_二级售后原因: id: " + id);
                        mer_as_tvReason.setRightText(categoryName);
                        reasonId = id;
                        break;
                    case REQUEST_CODE_TRANSFER_METHOD:
                        categoryName = data.getStringExtra("transferName");
                        id = data.getStringExtra("transferId");
                        KLog.d("aaa_转账方式: id: " + id);
                        as_tm_tv.setRightText(categoryName);
                        transferId = id;
                        break;
                    case REQUEST_CODE_SETTLE_METHOD:
                        // Reselecting responsible parties clears all six section flags and hides
                        // every bearer section, then turns back on only those whose names appear
                        // in selectNames. Amounts, pay ids and person rows entered earlier are
                        // kept as they were.
                        settlesId = data.getStringArrayListExtra("settleIds");
                        selectNames = data.getStringExtra("names");
                        projectName = "";
                        sendName = "";
                        settleName = "";
                        driverName = "";
                        insiderName = "";
                        companyName = "";
                        //主界面重新选择的时候值都置为空值.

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
                            //根据选中的数据进行显隐
                            as_tvSalesResponsible.setRightText(selectNames.substring(0, selectNames.length() - 1));

                            // Matching is by substring on the joined names, so each check is
                            // independent and several sections can be shown at once.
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
                    case REQUEST_CODE_PROJECT_PAY:
                        id = data.getStringExtra("payWayId");
                        categoryName = data.getStringExtra("payWayName");
                        as_project_pay_tv.setRightText(categoryName);
                        projectPayId = id;
                        break;
                    case REQUEST_CODE_SEND_PAY:
                        id = data.getStringExtra("payWayId");
                        categoryName = data.getStringExtra("payWayName");
                        as_tvShipperPay.setRightText(categoryName);
                        sendPayId = id;
                        break;
                    case REQUEST_CODE_UNDER_PAY:
                        id = data.getStringExtra("payWayId");
                        categoryName = data.getStringExtra("payWayName");
                        as_tvCarrierPay.setRightText(categoryName);
                        settlePayId = id;
                        break;
                    case REQUEST_CODE_USER_NUMBER://业务员担责人数
                        // A new head count discards every staff row and creates that many blank
                        // entities, which are added to the adapter as the same objects. Any
                        // earlier names, prices and pay ways are lost. The count arrives as text
                        // and is parsed with Integer.parseInt.
                        categoryName = data.getStringExtra("numberName");
                        int count = Integer.parseInt(categoryName);
                        as_tvSales_person.setRightText(categoryName);
                        userData.clear();
                        userAdapter.getData().clear();
                        for (int i = 0; i < count; i++) {
                            //默认初始化值
                            AfterDriverEntity entity = new AfterDriverEntity();
                            userData.add(entity);
                        }
                        userAdapter.getData().addAll(userData);
                        userAdapter.notifyDataSetChanged();
                        break;
                    case REQUEST_CODE_DRIVER_NUMBER: //司机担责人数
                        // Driver rows are rebuilt the same way as staff rows, so picked drivers
                        // and pay ways are cleared too.
                        categoryName = data.getStringExtra("numberName");
                        int numberDriver = Integer.parseInt(categoryName);
                        as_tvDriver_person.setRightText(categoryName);
                        driverData.clear();
                        driverAdapter.getData().clear();
                        for (int i = 0; i < numberDriver; i++) {
                            //默认初始化值
                            AfterDriverEntity entity = new AfterDriverEntity();
                            driverData.add(entity);
                        }
                        driverAdapter.getData().addAll(driverData);
                        driverAdapter.notifyDataSetChanged();
                        break;
                    case REQUEST_CODE_USER_PAY:
                        // Writes the chosen pay way, both id and name, into the staff row that was
                        // stored in curUserIndex when its button was tapped.
                        userData.get(curUserIndex).setPayId(data.getStringExtra("payWayId"));
                        userData.get(curUserIndex).setPayWay(data.getStringExtra("payWayName"));
                        userAdapter.notifyDataSetChanged();
                        break;
                    case REQUEST_CODE_DRIVER_PAY:
                        driverData.get(curDriverIndex).setPayId(data.getStringExtra("payWayId"));
                        driverData.get(curDriverIndex).setPayWay(data.getStringExtra("payWayName"));
                        driverAdapter.notifyDataSetChanged();
                        break;
                    case REQUEST_CODE_DRIVER_DATA:
                        // Fills the driver row at curDriverIndex with the picked driver's name and
                        // id. getTakerList later sends that id as driverId.
                        driverData.get(curDriverIndex).setName(data.getStringExtra("driverName"));
                        driverData.get(curDriverIndex).setId(data.getStringExtra("driverId"));
                        driverAdapter.notifyDataSetChanged();
                        break;
                    default:
                }
            }
        }
    }

    /**
     * Appends each picked photo as a type 2 item using its compressed path. The grid holds at most
     * six items, and at six, index 0 is removed first. Starting from the add tile alone, the sixth
     * photo removes the add tile and leaves six photos. After that no item opens the gallery,
     * since every remaining item is type 2.
     */
    @Override
    public void takeSuccess(TResult result) {
        String compressPath = result.getImage().getCompressPath();
        if (addPicAdapter.getData().size() == 6) {//只能上传6张图片
            addPicAdapter.remove(0);
        }
        addPicAdapter.addData(new PicInfoEntity(2, compressPath, -1));
    }

    /**
     * A failed pick leaves the grid and every field unchanged.
     */
    @Override
    public void takeFail(TResult result, String msg) {

    }

    /**
     * A cancelled pick likewise changes nothing.
     */
    @Override
    public void takeCancel() {

    }
}
