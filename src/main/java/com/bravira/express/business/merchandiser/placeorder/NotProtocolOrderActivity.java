/*
 * Drives the screen for placing a new shipping order or editing a saved one: the user picks a
 * settlement unit, a receiver, a carrier line, loading groups with their goods, a handover mode, a
 * settlement mode and the fees, and the screen sends them through PlaceOrderVM. Each picker is
 * opened with startActivityForResult, and onActivityResult writes its answer into shared fields
 * such as loadWayData, the receiver region ids, lineId and settleNumber. Totals come from calcFee,
 * which sums the fee fields, while the insurance fee arrives asynchronously through a LiveData
 * observer. Submitting is a chain: the button requests insurance, the observer recomputes fees and
 * taxes and then calls notSubmit, which validates and calls toOrder or toUpdateOrder. An
 * "orderBean" extra without "isFromInquiry" puts the screen in edit mode, where goods to drop are
 * gathered in deleteIds.
 */
package com.bravira.express.business.merchandiser.placeorder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.bravira.express.R;
import com.bravira.express.business.base.ToolbarActivity;
import com.bravira.express.business.common.repository.UserRepository;
import com.bravira.express.business.merchandiser.address.AddressBooksActivity;
import com.bravira.express.business.merchandiser.address.SelectAddressActivity;
import com.bravira.express.business.merchandiser.address.SelectReceiveAddressActivity;
import com.bravira.express.business.merchandiser.customer.MyCustomerSelectAct;
import com.bravira.express.business.merchandiser.customer.SelectJsdwAct;
import com.bravira.express.business.merchandiser.customer.respository.CustomerAddressEntity;
import com.bravira.express.business.merchandiser.customer.respository.MyCustomerSelectEntity;
import com.bravira.express.business.merchandiser.customer.respository.SettleMenEntity;
import com.bravira.express.business.merchandiser.event.GoodIdEvent;
import com.bravira.express.business.merchandiser.index.repository.OrderReportDetailsEntity;
import com.bravira.express.business.merchandiser.inquiry.SelectCategoryActivity;
import com.bravira.express.business.merchandiser.inquiry.SelectDedicatedLineActivity;
import com.bravira.express.business.merchandiser.my.repository.MyAddressEntity;
import com.bravira.express.business.merchandiser.order.OrderedSuccessfulActivity;
import com.bravira.express.business.merchandiser.placeorder.adapter.NotLoadingWayExListViewAdapter;
import com.bravira.express.business.merchandiser.placeorder.repository.entity.LoadingModeInfoEntity;
import com.bravira.express.business.merchandiser.placeorder.repository.entity.LoadingWayEntity;
import com.bravira.express.business.merchandiser.placeorder.repository.entity.OrderUpdateEvent;
import com.bravira.express.business.merchandiser.placeorder.viewModel.PlaceOrderVM;
import com.bravira.express.business.merchandiser.widget.SuperExpandableListView;
import com.bravira.express.lib_common.utils.KLog;
import com.bravira.express.lib_common.utils.ToastUtils;
import com.bravira.express.lib_common.utils.Utils;
import com.bravira.express.util.RxBus;
import com.bravira.express.util.StringUtils;
import com.bravira.express.widget.DecimalDigitsInputFilter;
import com.qiancihui.widget.MenuDialog;
import com.qiancihui.widget.base.BaseDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnClickListener so that every view registered in registerListener is routed through
 * one onClick switch on the view id, and the fields below are shared between the picker results in
 * onActivityResult and the submit path.
 */
public class NotProtocolOrderActivity extends ToolbarActivity<PlaceOrderVM> implements View.OnClickListener {

    /**
     * Request codes for startActivityForResult; onActivityResult switches on them to decide which
     * field a returned value belongs to, so each must stay distinct.
     */
    private static final int REQUEST_CODE_RECEIVER_WAY = 1000;
    private static final int REQUEST_CODE_RECEIVED_ADDRESS = 1003;
    private static final int REQUEST_CODE_LINE = 1004;
    private static final int REQUEST_CODE_OUTLET = 1005;
    private static final int REQUEST_CODE_LOADING_MODE = 1006;
    private static final int REQUEST_CODE_SETTLE_MODE = 1007;
    private static final int REQUEST_CODE_CATEGORY = 1008;
    private static final int REQUEST_CODE_PACKINFO = 1009;
    private static final int REQUEST_CODE_SELECT_RECEIVED_ADDRESS = 1011;
    private static final int REQUEST_CODE_SELECT_PUT_ADDRESS = 1012;
    private static final int REQUEST_CODE_SELECT_PUT_ADDRESS_BOOK = 1013;
    private static final int REQUEST_SELECT_JSDW = 1014;
    private static final int REQUEST_ADD_ORDER = 1015;
    private static final int REQUEST_CODE_RECEIVER_NAME = 1016;

    /**
     * Invoice choice whose entries are "否" at index 0 and "是" at index 1; loadData selects by
     * index while calcFee, calcTaxes and both submit calls compare the selected text, so positions
     * and strings must stay in step.
     */
    private Spinner pro_spinner;
    private ArrayAdapter<String> arr_adapter;
    private List<String> data_list;
    private ImageView taxes_iv;
    private EditText taxes_et;
    private SuperExpandableListView myExpandableListView;

    private TextView not_settle_tv, not_billing_tv, not_line_tv, not_loading_tv;
    private EditText sName, sPhone;
    private EditText rName, rPhone, rAddress, rWareHouseName;
    private TextView accept_address_tv;
    private TextView accept_user_name_right;
    private EditText not_baseFee_et, not_takeFee_et, not_sendFee_et, not_upFee_et, not_businessFee_et, not_woodenFee_et;
    private EditText po_oe_et, po_other_et;
    private EditText po_unit_price_et, po_collecting_et, po_total_et;
    private CheckBox cd_wooden_ev, cd_need_re_cb;
    private RelativeLayout cd_need_number_rl;
    private EditText cd_need_number_et;
    private TextView not_hand_tv;
    private TextView cd_settleMode_tv;
    private TextView submit_pro_order;
    private LinearLayout pro_nowPay_ll, pro_toPay_ll, pro_morePay_ll;
    private EditText po_now_pay_et, po_to_pay_et;
    private TextView po_address_tv;
    private EditText not_order_note;

    /**
     * Number of loading groups requested; initExpandView adds groups up to this count and both
     * submit calls send it unchanged.
     */
    private int loadingModeNumber;
    /**
     * Settlement mode code: 1 for "现付", 2 for "到付", 3 for "多笔付", 4 for "月结", as loadData maps
     * them; it decides which payment rows show and how notSubmit checks the amounts, and stays 0
     * until a mode is set.
     */
    private int settleNumber;

    private MyAddressEntity addressBean;
    private String lineId;
    private String lineName;
    private String billingId;
    /**
     * Starts as an empty entity so getId can be read before a settlement unit is chosen; its id is
     * the customer id sent with the order.
     */
    private SettleMenEntity settleMenEntity = new SettleMenEntity();
    private ArrayList<CustomerAddressEntity.DataBean> deliveryList = new ArrayList<>();
    private ArrayList<CustomerAddressEntity.DataBean> shipList = new ArrayList<>();
    private boolean isTax;

    /**
     * 1 when the wooden checkbox is ticked, 0 otherwise; starts at 1 and is sent with the order.
     */
    private int isWooden = 1;
    /**
     * Handover code from HandoverModeActivity or from loadData's mapping; a value of 1 lets
     * notSubmit accept an empty receiver detail address.
     */
    private int loadWayValue;
    /**
     * Total goods amount, rebuilt from scratch by calcGoodsFee and by the edit-mode
     * initExpandView.
     */
    private int pieceCount;
    /**
     * Tax rate read from the user profile in initResource and used by calcTaxes and calcFee.
     */
    private double taxRate;

    private OrderReportDetailsEntity orderBean;
    private NotLoadingWayExListViewAdapter loadWayAdapter;
    /**
     * One LoadingWayEntity per loading group, each holding its goods rows; the list is handed to
     * the adapter, and every edit here is followed by notifyDataSetChanged so the rows redraw.
     */
    private ArrayList<LoadingWayEntity> loadWayData = new ArrayList<>();
    private String customerId;
    /**
     * Sender region names and ids from the inquiry extras or the region picker, ordered province,
     * city, area and an optional fourth town entry, as setSendAddress reads them.
     */
    private ArrayList<String> addIdsList;
    private ArrayList<String> sAddList;
    /**
     * Receiver region names and ids in the same order; setReceiverAds and onActivityResult read
     * the first three ids, so a non-empty name list needs at least three ids.
     */
    private ArrayList<String> receivedIdsList;
    private ArrayList<String> receivedAddList;
    /**
     * Group and child of the row that opened a picker; they are stored before
     * startActivityForResult because the returned Intent only carries the picked value, not the
     * row it belongs to.
     */
    private int curGroupIndex;
    private int curChildIndex;
    /**
     * True only when an "orderBean" extra arrived without "isFromInquiry"; selects toUpdateOrder
     * over toOrder and changes how loading groups are rebuilt.
     */
    private boolean isUpdateOrder = false;
    /**
     * Goods ids to remove when an edited order is saved; GoodIdEvent appends to it and
     * updataDeleteIds replaces its contents.
     */
    private ArrayList<String> deleteIds = new ArrayList<>();
    /**
     * Receiver region ids; while rProvinceId is empty the carrier line picker refuses to open.
     */
    private String rProvinceId, rCityId, rAreaId;
    private String sProvinceId, sCityId, sAreaId,sTownId;
    /**
     * Set with an "orderBean" extra to prefill a new order from an inquiry instead of editing that
     * order.
     */
    private boolean isFromInquiry = false;
    /**
     * Tells the insurance fee observer to recompute totals and taxes once the fee arrives; every
     * reply clears it.
     */
    private boolean fromRece = false;
    /**
     * Tells the fee observer to go on to notSubmit after recomputing; only the submit button sets
     * it.
     */
    private boolean fromSubmit = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy so GoodIdEvent posts reach event() while
        // the screen exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public PlaceOrderVM initViewModel() {
        return createViewModel(this, PlaceOrderVM.class);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_not_protocol_order;
    }


    @Override
    public void initResource() {

        pro_spinner = findViewById(R.id.not_pro_spinner);
        data_list = new ArrayList<>();
        data_list.add("否");
        data_list.add("是");
        arr_adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, data_list);
        arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        pro_spinner.setAdapter(arr_adapter);
        pro_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // "否" zeroes the tax field at once; "是" only sets the flag and leaves the tax to
                // be recalculated by calcTaxes or calcFee.
                if (pro_spinner.getSelectedItem().toString().equals("否")) {
                    taxes_et.setText("0");
                    isTax = false;
                } else {
                    isTax = true;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // The stored tax point must be text Double.parseDouble accepts, or it throws here during
        // setup.
        taxRate = Double.parseDouble(UserRepository.getUserTaxPoint());
        KLog.d("aaa_税金率: " + taxRate);
        taxes_iv = findViewById(R.id.not_taxes_iv);
        taxes_et = findViewById(R.id.not_taxes_et);
        // Not focusable in touch mode, so the tax value is written only by code: the spinner
        // listener, calcTaxes, calcFee and loadData.
        taxes_et.setFocusableInTouchMode(false);

        not_settle_tv = findViewById(R.id.not_settle_tv);
        not_billing_tv = findViewById(R.id.not_billing_tv);
        not_line_tv = findViewById(R.id.not_line_tv);
        not_loading_tv = findViewById(R.id.not_loading_tv);

        sName = findViewById(R.id.po_user_name_et);
        rName = findViewById(R.id.accept_user_name_et);
        accept_user_name_right = findViewById(R.id.accept_user_name_right);
        accept_user_name_right.setOnClickListener(this);
        sPhone = findViewById(R.id.po_user_phone_et);
        rPhone = findViewById(R.id.accept_user_phone_et);
        accept_address_tv = findViewById(R.id.accept_address_tv);
        rAddress = findViewById(R.id.accept_details_address_et);
        rWareHouseName = findViewById(R.id.accept_warehouse_address_et);
        // Hidden, yet still filled from the address book and loadData and passed to both submit
        // calls.
        rWareHouseName.setVisibility(View.GONE);

        not_baseFee_et = findViewById(R.id.not_baseFee_et);
        not_takeFee_et = findViewById(R.id.not_takeFee_et);
        not_sendFee_et = findViewById(R.id.not_sendFee_et);
        not_upFee_et = findViewById(R.id.not_upFee_et);
        not_businessFee_et = findViewById(R.id.not_businessFee_et);
        not_woodenFee_et = findViewById(R.id.not_woodenFee_et);

        po_oe_et = findViewById(R.id.po_oe_et);
        po_other_et = findViewById(R.id.po_other_et);
        po_unit_price_et = findViewById(R.id.po_unit_price_et);
        po_collecting_et = findViewById(R.id.po_collecting_et);
        po_total_et = findViewById(R.id.po_total_et);
        // Limits the total to two decimals and ten characters, matching the "0.00" text that
        // notSubmit compares against.
        po_total_et.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2), new InputFilter.LengthFilter(10)});
        cd_wooden_ev = findViewById(R.id.cd_wooden_ev);
        cd_need_re_cb = findViewById(R.id.cd_need_re_cb);
        cd_need_number_rl = findViewById(R.id.cd_need_number_rl);
        not_hand_tv = findViewById(R.id.not_hand_tv);
        cd_need_number_et = findViewById(R.id.cd_need_number_et);
        cd_settleMode_tv = findViewById(R.id.cd_settleMode_tv);
        not_order_note = findViewById(R.id.not_order_note);
        po_now_pay_et = findViewById(R.id.po_now_pay_et);
        po_to_pay_et = findViewById(R.id.po_to_pay_et);
        pro_morePay_ll = findViewById(R.id.pro_morePay_ll);
        pro_nowPay_ll = findViewById(R.id.pro_nowPay_ll);
        pro_toPay_ll = findViewById(R.id.pro_toPay_ll);

        myExpandableListView = findViewById(R.id.expandLv);
        // Returning false leaves the list's own group click handling in place; the child listener
        // below likewise consumes nothing.
        myExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
                return false;
            }
        });
        myExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
                return false;
            }
        });
        // Shows the outlet from the user profile; billingId is only filled once the user picks an
        // outlet.
        not_billing_tv.setText(UserRepository.getOpenPoint()); //设置填充开单网点

        submit_pro_order = findViewById(R.id.not_submit_tv);

        //修改订单
        orderBean = (OrderReportDetailsEntity) getIntent().getSerializableExtra("orderBean");
        isFromInquiry = getIntent().getBooleanExtra("isFromInquiry",false);
        // The same "orderBean" extra serves the inquiry flow too, so edit mode needs both a bean
        // and isFromInquiry false; every other case is set up as a new order.
        if (orderBean != null && !isFromInquiry) {
            KLog.d("aaa_修改订单: "+orderBean.getAgreementType());
            isUpdateOrder = true;
            setTitle(getString(R.string.change_order));
            submit_pro_order.setText(R.string.save_and_change);
        }else {
            KLog.d("aaa_不是修改订单");
            isUpdateOrder = false;
            setTitle(getString(R.string.title_place_order_not_protocol));
            submit_pro_order.setText(R.string.confirm_ordered);
            // A new order starts with one loading group holding one goods row, labelled "一装一卸" to
            // match loadingModeNumber 1; loadData builds the edit-mode label the same way as N
            // followed by "装一卸".
            loadingModeNumber = 1;
            initExpandView(loadingModeNumber, 1);
            not_loading_tv.setText("一装一卸");
        }

    }

    /**
     * Appends empty loading groups, each with goodsNumber placeholder rows tagged "item:0",
     * "item:1" and so on, then binds a fresh adapter and expands every group. For a new order it
     * appends loadWayNumber groups on top of what is there, so callers clear loadWayData first; in
     * edit mode it only tops the list up to loadWayNumber.
     */
    private void initExpandView(int loadWayNumber, int goodsNumber) {
        // Zero goods is raised to one so each group has a first row for calcGoodsFee to check.
        if (goodsNumber == 0) {
            goodsNumber = 1;
        }
        //修改时,添加一个目前没有的组
        int addSize = loadWayNumber;
        // Example: editing with 2 groups and loadWayNumber 3 gives addSize 1, keeping the two
        // filled groups; after a clear the size is 0 and all 3 are added; a smaller number gives a
        // negative size and adds nothing, which is why onActivityResult clears first in that case.
        if (isUpdateOrder) addSize = loadWayNumber - loadWayData.size();
        for (int groupPosition = 0; groupPosition < addSize; groupPosition++) {
            LoadingWayEntity loadingWay = new LoadingWayEntity("", "", "",
                    "", "", "");
            ArrayList<LoadingModeInfoEntity> childData = new ArrayList<>();
            for (int i = 0; i < goodsNumber; i++) {
                LoadingModeInfoEntity loadingModeInfo = new LoadingModeInfoEntity("item:" + i);
                childData.add(loadingModeInfo);
            }
            loadingWay.setLoadingModeInfoEntities(childData);
            loadWayData.add(loadingWay);
        }

        // A new adapter is built on every call over the same list with mListener, so row actions
        // in the adapter call back into this activity.
        loadWayAdapter = new NotLoadingWayExListViewAdapter(this, loadWayData, mListener);

        myExpandableListView.setAdapter(loadWayAdapter);

        // 设置代码展开
        int groupCount = myExpandableListView.getCount();
        for (int i = 0; i < groupCount; i++) {
            /*列表默认展开*/
            myExpandableListView.expandGroup(i);
        }
        myExpandableListView.setGroupIndicator(null);

    }

    /**
     * 修改订单,回显
     *
     * @param goodsData
     */
    private void initExpandView(List<OrderReportDetailsEntity.DataBean> goodsData) {

        // Rebuilds loadWayData from the saved goods list in two passes and totals pieceCount along
        // the way; the caller clears loadWayData and resets pieceCount first.
        pieceCount = 0;
        //修改订单,获取装车方式
        for (int i = 0; i < goodsData.size(); i++) {
            OrderReportDetailsEntity.DataBean goods = goodsData.get(i);
            if (TextUtils.isEmpty(goods.getParentId())) {
                LoadingWayEntity loadingWay = new LoadingWayEntity(goods.getTakeAddress(), goods.getTakeAddressDetails(),
                        goods.getTakeArehouse(), goods.getTakePhone(), goods.getUnitPrice(), goods.getFreight());
                loadingWay.setLoadingModeInfoEntities(new ArrayList<>());
                LoadingModeInfoEntity loadingModeInfo = new LoadingModeInfoEntity("item:" + 0);
                loadingModeInfo.setCategoryInfo(goods.getBgoodsName());
                loadingModeInfo.setCategoryId(goods.getBgoodsId());
                loadingModeInfo.setBgoodsId(goods.getBgoodsId());
                loadingModeInfo.setPackInfo(goods.getBpackName());
                loadingModeInfo.setPackId(goods.getBpackId());
                loadingModeInfo.setNorm(goods.getSpecs());
                loadingModeInfo.setAmount(goods.getGoodsCount());
                loadingModeInfo.setGoodId(goods.getGoodsId());
                loadingModeInfo.setGoodsId(goods.getGoodsId());
                // Unit type 1 shows "托" and any other value "件", while the raw type is kept as
                // pieceId, matching getPiece where "托" gives pieceId "1".
                if (1 == goods.getUnitType()) {
                    loadingModeInfo.setPieceInfo("托");
                } else {
                    loadingModeInfo.setPieceInfo("件");
                }
                loadingModeInfo.setPieceId(goods.getUnitType() + "");
                loadingModeInfo.setWeight(goods.getWeight());
                loadingModeInfo.setVolume(goods.getGoodsVolume());
                String goodCount = loadingModeInfo.getAmount();
                // getNumber keeps only digits, so an amount of "12件" adds 12; the amount needs at
                // least one digit, since an empty result makes Integer.parseInt throw.
                pieceCount = pieceCount + Integer.parseInt(getNumber(goodCount));
                loadingWay.getLoadingModeInfoEntities().add(loadingModeInfo);
                loadWayData.add(loadingWay);
            }
        }
        //加载物品
        for (int i = 0; i < goodsData.size(); i++) {
            OrderReportDetailsEntity.DataBean goods = goodsData.get(i);
            String parentId = goods.getParentId();
            if (parentId != null) {
                for (int j = 0; j < loadWayData.size(); j++) {
                    LoadingWayEntity loadingWay = loadWayData.get(j);
                    for (int k = 0; k < loadWayData.get(j).getLoadingModeInfoEntities().size(); k++) {
                        //如果物品对应的物品Id与目前装车地址的ID相等,则添加到对应的装车地址下
                        if (loadingWay.getLoadingModeInfoEntities().get(k).getGoodsId().equals(parentId)) {
                            LoadingModeInfoEntity loadingModeInfo = new LoadingModeInfoEntity("item:" + loadingWay.getLoadingModeInfoEntities().size());
                            loadingModeInfo.setCategoryInfo(goods.getBgoodsName());
                            loadingModeInfo.setCategoryId(goods.getBgoodsId());
                            loadingModeInfo.setBgoodsId(goods.getBgoodsId());
                            loadingModeInfo.setPackInfo(goods.getBpackName());
                            loadingModeInfo.setPackId(goods.getBpackId());
                            loadingModeInfo.setNorm(goods.getSpecs());
                            loadingModeInfo.setAmount(goods.getGoodsCount());
                            loadingModeInfo.setGoodId(goods.getGoodsId());
                            loadingModeInfo.setGoodsId(goods.getGoodsId());
                            if (1 == goods.getUnitType()) {
                                loadingModeInfo.setPieceInfo("托");
                            } else {
                                loadingModeInfo.setPieceInfo("件");
                            }
                            loadingModeInfo.setPieceId(goods.getUnitType() + "");
                            loadingModeInfo.setWeight(goods.getWeight());
                            loadingModeInfo.setVolume(goods.getGoodsVolume());
                            String goodCount = loadingModeInfo.getAmount();
                            pieceCount = pieceCount + Integer.parseInt(getNumber(goodCount));
                            loadingWay.getLoadingModeInfoEntities().add(loadingModeInfo);
                        }
                    }
                }
            }

        }

        loadWayAdapter = new NotLoadingWayExListViewAdapter(this, loadWayData, mListener);

        myExpandableListView.setAdapter(loadWayAdapter);


        // 设置代码展开
        int groupCount = myExpandableListView.getCount();
        for (int i = 0; i < groupCount; i++) {
            /*列表默认展开*/
            myExpandableListView.expandGroup(i);
        }
        myExpandableListView.setGroupIndicator(null);
    }

    /**
     * Adapter callbacks for the goods and address controls inside each group; most store the row
     * position and open a picker whose answer onActivityResult writes back into that row.
     */
    NotLoadingWayExListViewAdapter.OnCategoryListener mListener = new NotLoadingWayExListViewAdapter.OnCategoryListener() {
        @Override
        public void getCategory(int groupPosition, int childPosition) {
            KLog.d("aaa_getCategory: " + groupPosition + "  : " + childPosition);
            curGroupIndex = groupPosition;
            curChildIndex = childPosition;
            Intent intent = new Intent(NotProtocolOrderActivity.this, SelectCategoryActivity.class);
            // Category and packing both open SelectCategoryActivity, with type "1" and "4"; both
            // reply with "categoryName" and "categoryId", so only the request code tells
            // onActivityResult which field to set.
            intent.putExtra("type", "1");
            startActivityForResult(intent, REQUEST_CODE_CATEGORY);
        }

        @Override
        public void getPackMethod(int groupPosition, int childPosition) {
            curGroupIndex = groupPosition;
            curChildIndex = childPosition;
            Intent intent = new Intent(NotProtocolOrderActivity.this, SelectCategoryActivity.class);
            intent.putExtra("type", "4");
            startActivityForResult(intent, REQUEST_CODE_PACKINFO);
        }

        @Override
        public void getPiece(int groupPosition, int childPosition) {
            // The unit is chosen in a dialog instead of another screen, so the row is updated in
            // onSelected with no activity result: position 0 "托" gives pieceId "1" and position 1
            // "件" gives "2".
            List<String> data = new ArrayList<>();
            data.add("托");
            data.add("件");
            new MenuDialog.Builder(NotProtocolOrderActivity.this)
                    // 设置取消按钮文本
                    .setCancel(null)
                    // 设置数据
                    .setList(data)
                    // 设置监听器
                    .setListener(new MenuDialog.OnListener() {

                        @Override
                        public void onSelected(Dialog dialog, int position, String text) {
                            KLog.d("aaa_PieceID: " + position);
                            // The callback's own groupPosition and childPosition are captured
                            // here, so curGroupIndex and curChildIndex are not needed for this
                            // picker.
                            loadWayData.get(groupPosition).getLoadingModeInfoEntities().get(childPosition).setPieceInfo(text);
                            loadWayData.get(groupPosition).getLoadingModeInfoEntities().get(childPosition).setPieceId((position + 1) + "");
                            loadWayAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onCancel(Dialog dialog) {

                        }
                    })
                    // 设置对话框重心
                    .setGravity(Gravity.CENTER)
                    // 设置动画效果
                    .setAnimStyle(BaseDialog.AnimStyle.SCALE)
                    .create().show();
        }

        @Override
        public void getAddr(int groupPosition) {
            curGroupIndex = groupPosition;
            Intent intent = new Intent(NotProtocolOrderActivity.this, SelectAddressActivity.class);
            startActivityForResult(intent, REQUEST_CODE_SELECT_PUT_ADDRESS);
        }

        @Override
        public void getAddrBook(int groupPosition) {
            curGroupIndex = groupPosition;
            Intent intent = new Intent(NotProtocolOrderActivity.this, AddressBooksActivity.class);
            // Type 0 opens the address book for a loading address, while onClick passes type 1 for
            // the receiver.
            intent.putExtra("type", 0);
            startActivityForResult(intent, REQUEST_CODE_SELECT_PUT_ADDRESS_BOOK);
        }
    };

    @Override
    public void registerListener() {

        // Registers the clickable rows and buttons that onClick dispatches on; not_submit_tv is
        // the same view as submit_pro_order.
        accept_address_tv.setOnClickListener(this);
        findViewById(R.id.not_settle_rl).setOnClickListener(this);
        findViewById(R.id.not_billing_rl).setOnClickListener(this);
        findViewById(R.id.not_line_rl).setOnClickListener(this);
        findViewById(R.id.not_loading_rl).setOnClickListener(this);
        findViewById(R.id.accept_address_book).setOnClickListener(this);
        findViewById(R.id.not_calc_insuranceIv).setOnClickListener(this);
        findViewById(R.id.not_calc_allIv).setOnClickListener(this);
        taxes_iv.setOnClickListener(this);
        findViewById(R.id.not_hand_rl).setOnClickListener(this);
        findViewById(R.id.cd_settleMode_rl).setOnClickListener(this);
        findViewById(R.id.not_submit_tv).setOnClickListener(this);
        findViewById(R.id.not_calc_unit).setOnClickListener(this); //计算按钮

        // Keeps isWooden in step with the checkbox so the value sent reflects the last tick.
        cd_wooden_ev.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isWooden = 1;
                } else {
                    isWooden = 0;
                }
            }
        });
        // Shows the receipt count row only while ticked; notSubmit reads the count field either
        // way and sends "0" when it is empty.
        cd_need_re_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cd_need_number_rl.setVisibility(View.VISIBLE);
                } else {
                    cd_need_number_rl.setVisibility(View.GONE);
                }
            }
        });


        // Insurance fee replies: null or "-1" count as failure and clear both flags, so a later
        // reply from a plain insurance request cannot recompute or submit. A good fee is written
        // into the insurance field; with fromRece set, fees and taxes are recomputed, and with
        // fromSubmit also set the order goes on to notSubmit.
        viewModel.getFee().observe(this, feeValue -> {
            KLog.d("aaa_查询保险费 :" + feeValue);
            if (feeValue != null && !feeValue.equals("-1")) {
                po_oe_et.setText(feeValue);
                if (fromRece) {
                    fromRece = false;
                    // The fee is written into po_oe_et before this call, so calcFee's insurance
                    // check passes; a false result stops the chain and nothing is submitted.
                    if (calcFee()){
                        calcTaxes(false);
                        String oldTaxStr = taxes_et.getText().toString().equals("") ? "" : taxes_et.getText().toString();
                        DecimalFormat df = new DecimalFormat("0.00");

                        // fromSubmit is cleared before notSubmit because notSubmit requests
                        // insurance again through caclRece, and that second reply must only
                        // recompute, not submit a second time.
                        if (fromSubmit){
                            fromSubmit = false;
                            notSubmit();
                        }

                    }
                }

            } else {  //没有获取到保险费
                fromRece = false;
                fromSubmit = false;
            }

        });

        // Order placed: true opens the success screen and closes this one; false and null leave
        // the form open.
        viewModel.getToOrder().observe(this, aBoolean -> {
            if (aBoolean == null) return;
            KLog.d("aaa_下单： " + aBoolean);
            if (aBoolean) {
                Intent intent = new Intent(this, OrderedSuccessfulActivity.class);
                startActivityForResult(intent, REQUEST_ADD_ORDER);
                finish();
            }
        });
        // Order saved: true posts OrderUpdateEvent("orderUpdate") on RxBus so listeners elsewhere
        // can refresh, then closes this screen.
        viewModel.updateOrderData.observe(this, aBoolean -> {
            if (aBoolean == null) return;
            KLog.d("aaa_更新订单： " + aBoolean);
            if (aBoolean) {
                RxBus.getInstance().post(new OrderUpdateEvent("orderUpdate"));
                finish();
            }
        });
    }

    /**
     * In edit mode fills every field and the loading groups from orderBean; in inquiry mode
     * prefills the receiver region, the carrier line and the first group's loading address; a
     * plain new order loads nothing here.
     */
    @Override
    public void loadData() {
        if (orderBean != null && !isFromInquiry) {
            customerId = orderBean.getCustomerId();

            not_settle_tv.setText(orderBean.getSettlementCompany());
            lineId = orderBean.getCarrierLineId();
            not_line_tv.setText(orderBean.getLineName());

            sName.setText(orderBean.getSender());
            sPhone.setText(orderBean.getSenderPhone() == null ? "" : orderBean.getSenderPhone());

            // Sender region ids are blanked in edit mode; receiver ids are blanked below too, so
            // the carrier line picker stays locked until a receiver address is chosen again.
            sProvinceId = "";
            sCityId = "";
            sAreaId = "";
            sTownId = "";

            accept_address_tv.setText(orderBean.getEndAddress());

            rName.setText(orderBean.getReceivedPeople());
            rPhone.setText(orderBean.getReceivedPhone());

            rAddress.setText(orderBean.getReceivedAddress());
            rWareHouseName.setText(orderBean.getReceivedHouse());

            rProvinceId = "";
            rCityId = "";
            rAreaId = "";

            loadWayData.clear();

            // The saved load method must be integer text; it sets the group count and the "N装一卸"
            // label, and initExpandView then refills the cleared group list from the goods.
            loadingModeNumber = Integer.parseInt(orderBean.getLoadMethod());
            loadWayData.clear();
            not_loading_tv.setText(loadingModeNumber + "装一卸");
            pieceCount = 0;
            initExpandView(orderBean.getGoodsList());

            String loadWayStr = orderBean.getHandover();
            // Handover text maps to 1 for "自提", 2 for "送货" and 3 for anything else, null included,
            // since equals is called on the literal.
            if ("自提".equals(loadWayStr)) {
                loadWayValue = 1;
            } else if ("送货".equals(loadWayStr)) {
                loadWayValue = 2;
            } else {
                loadWayValue = 3;
            }
            not_hand_tv.setText(loadWayStr);

            String settleStr = orderBean.getSettlementType();
            // A settlement text outside the four known ones leaves settleNumber unchanged, which
            // on first load is 0 and hides both payment rows below.
            if ("现付".equals(settleStr)) {
                settleNumber = 1;
            } else if ("到付".equals(settleStr)) {
                settleNumber = 2;
            } else if ("多笔付".equals(settleStr)) {
                settleNumber = 3;
            } else if ("月结".equals(settleStr)) {
                settleNumber = 4;
            }
            // Shows the payment rows for the saved mode and fills their amounts, but attaches no
            // text watchers, so in "多笔付" the two amounts are only linked after the mode is picked
            // again.
            if (1 == settleNumber) {
                pro_nowPay_ll.setVisibility(View.VISIBLE);
                pro_toPay_ll.setVisibility(View.GONE);
                po_now_pay_et.setText(orderBean.getNowPayMoney());
            } else if (2 == settleNumber) {
                pro_nowPay_ll.setVisibility(View.GONE);
                pro_toPay_ll.setVisibility(View.VISIBLE);
                po_to_pay_et.setText(orderBean.getToPayMoney());
            } else if (3 == settleNumber) {
                pro_nowPay_ll.setVisibility(View.VISIBLE);
                pro_toPay_ll.setVisibility(View.VISIBLE);
                po_now_pay_et.setText(orderBean.getNowPayMoney());
                po_to_pay_et.setText(orderBean.getToPayMoney());
            } else {
                pro_nowPay_ll.setVisibility(View.GONE);
                pro_toPay_ll.setVisibility(View.GONE);
            }

            cd_settleMode_tv.setText(settleStr);

            not_baseFee_et.setText(orderBean.getBaseFree());
            not_takeFee_et.setText(orderBean.getTakeFree());
            not_sendFee_et.setText(orderBean.getSendFree());
            not_upFee_et.setText(orderBean.getUpstairsFree());
            not_businessFee_et.setText(orderBean.getBusinessFree());
            not_woodenFee_et.setText(orderBean.getWoodenFree());
            po_oe_et.setText(orderBean.getInsuranceFree());
            po_other_et.setText(orderBean.getOtherFree());
            po_unit_price_et.setText(orderBean.getUnitPrice());
            po_collecting_et.setText(orderBean.getCollectMoney());
            po_total_et.setText(orderBean.getAllFree());

            // Only the exact text "是" counts as wooden; anything else, null included, gives 0.
            if ("是".equals(orderBean.getIsWooden())) {
                isWooden = 1;
            } else {
                isWooden = 0;
            }
            // A non-null receipt count ticks the box and shows the count row with the saved value.
            if (orderBean.getReceiptCount() != null) {
                cd_need_re_cb.setChecked(true);
                cd_need_number_rl.setVisibility(View.VISIBLE);
                cd_need_number_et.setText(orderBean.getReceiptCount());
            } else {
                cd_need_re_cb.setChecked(false);
                cd_need_number_rl.setVisibility(View.GONE);
            }
            // getIsInvoice must not be null here; "是" selects index 1 and anything else index 0.
            if (orderBean.getIsInvoice().equals("是")) {
                pro_spinner.setSelection(1);
            } else {
                pro_spinner.setSelection(0);
            }

            // The order's customer id becomes the settlement unit id, so an edit sent without
            // picking a new unit keeps the same customer.
            settleMenEntity.setId(orderBean.getCustomerId());


            not_order_note.setText(orderBean.getOrderNote());
            taxes_et.setText(orderBean.getTaxes());

        } else {
            // Inquiry prefill: setReceiverAds clears lineId and the line label, so the line from
            // orderBean has to be set after it, as here.
            if (orderBean !=null&& isFromInquiry){
                addIdsList = getIntent().getStringArrayListExtra("addIdsList");
                sAddList = getIntent().getStringArrayListExtra("sAddList");
                receivedIdsList = getIntent().getStringArrayListExtra("receivedIdsList");
                receivedAddList = getIntent().getStringArrayListExtra("receivedAddList");

                setReceiverAds();
                lineId = orderBean.getCarrierLineId();
                lineName = orderBean.getLineName();

                // Writes into group 0, which initResource created for every non-edit screen, so
                // initResource must have run first.
                setSendAddress();
                not_line_tv.setText(lineName);

            }
        }

    }

    /**
     * Joins the first three receiver names with no separator, dropping an empty third, and takes
     * three ids; a new region clears the carrier line because lines are looked up by receiver
     * region.
     */
    private void setReceiverAds() {
        if (receivedAddList !=null && receivedAddList.size() >0){
            String add = receivedAddList.get(0) + receivedAddList.get(1)
                    + (receivedAddList.get(2).equals("")? "" : receivedAddList.get(2)) + "";
            accept_address_tv.setText(add);
            rProvinceId = receivedIdsList.get(0);
            rCityId = receivedIdsList.get(1);
            rAreaId = receivedIdsList.get(2);
            lineId = "";
            not_line_tv.setText("");
        }
    }

    /**
     * Joins three or four sender names with no separator into group 0's take address and copies
     * the ids; with only three ids the town id becomes "".
     */
    private void setSendAddress() {
        if (sAddList !=null && sAddList.size() >0){
            String add = sAddList.get(0) + sAddList.get(1)
                    + sAddList.get(2) + (sAddList.size()>3?sAddList.get(3):"") + "";
            loadWayData.get(0).setTakeAddress(add);
            loadWayData.get(0).setProvinceId(addIdsList.get(0));
            loadWayData.get(0).setCityId(addIdsList.get(1));
            loadWayData.get(0).setAreaId(addIdsList.get(2));
            loadWayData.get(0).setTownId(addIdsList.size()>3?addIdsList.get(3):"");
        }
    }

    /**
     * Removes every non-digit character, so "12件" gives "12", "1.5" gives "15" and "abc" gives "".
     */
    private String getNumber(String str) {
        String dest = "";
        Pattern p = Pattern.compile("[^0-9]");
        Matcher m = p.matcher(str);
        dest = m.replaceAll("");
        dest = dest.trim();
        return dest;
    }

    /**
     * Each case opens a picker for its row or runs a calculation; the rows that depend on earlier
     * choices check them first and show a toast instead.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.not_settle_rl:
                intent = new Intent(this, SelectJsdwAct.class);
                intent.putExtra("type", 0);
                startActivityForResult(intent, REQUEST_SELECT_JSDW);
                break;

            case R.id.not_billing_rl: //开单网点
                intent = new Intent(this, BillingOutletActivity.class);
                toStartForResult(intent, REQUEST_CODE_OUTLET);
                break;
            case R.id.not_line_rl:
                // The line picker is filtered by the receiver region, so it opens only once a
                // region id exists and receives all three ids.
                if (TextUtils.isEmpty(rProvinceId)){
                    ToastUtils.showShort("请选择收件人地址");
                    return;
                }
                intent = new Intent(this, SelectDedicatedLineActivity.class);
                intent.putExtra("provinceId",rProvinceId);
                intent.putExtra("cityId",rCityId);
                intent.putExtra("areaId",rAreaId);
                toStartForResult(intent, REQUEST_CODE_LINE);
                break;
            case R.id.not_loading_rl:
                // The chosen loading mode comes back as a group count, which onActivityResult uses
                // to rebuild the groups.
                intent = new Intent(this, LoadingModeActivity.class);
                toStartForResult(intent, REQUEST_CODE_LOADING_MODE);
                break;
            case R.id.accept_address_book:
                intent = new Intent(this, AddressBooksActivity.class);
                intent.putExtra("type", 1);
                toStartForResult(intent, REQUEST_CODE_RECEIVED_ADDRESS);
                break;
            case R.id.accept_address_tv: //收件人地址
                toStartForResult(new Intent(this, SelectReceiveAddressActivity.class), REQUEST_CODE_SELECT_RECEIVED_ADDRESS);
                break;
            case R.id.not_calc_insuranceIv://保险
                // Only requests the fee; with fromRece false the observer just fills the insurance
                // field and does not recompute.
                caclInsuranceFee();
                break;
            case R.id.not_calc_allIv://计算
                // Sums the fee fields with the insurance value already shown, without fetching a
                // new one.
                calcFee();
                break;
            case R.id.not_hand_rl:
                toStartForResult(new Intent(this, HandoverModeActivity.class), REQUEST_CODE_RECEIVER_WAY);
                break;
            case R.id.not_taxes_iv:
                // Passing true shows a toast when "否" is selected and the tax is zeroed.
                calcTaxes(true);
                break;
            case R.id.cd_settleMode_rl:
                //需先有总运费金额
                if (TextUtils.isEmpty(po_total_et.getText().toString())) {
                    ToastUtils.showShort("请先计算总运费");
                    return;
                }
                toStartForResult(new Intent(this, SettlementModeActivity.class), REQUEST_CODE_SETTLE_MODE);
                break;
            case R.id.not_submit_tv:
                // Submitting only sets both flags and requests insurance; validation and sending
                // happen in notSubmit once the fee reply arrives, and a failed reply clears the
                // flags with nothing sent.
                fromRece = true;
                fromSubmit = true;
                caclInsuranceFee();
                break;
            case R.id.accept_user_name_right:
                intent = new Intent(this, MyCustomerSelectAct.class);
                // Passes the settlement unit id so the customer list matches the chosen unit, and
                // refuses to open until a unit has been picked.
                intent.putExtra("id", settleMenEntity.getId());
                if(TextUtils.isEmpty(not_settle_tv.getText().toString())){
                    ToastUtils.showShort("请选择结算单位");
                    return;
                }
                startActivityForResult(intent, REQUEST_CODE_RECEIVER_NAME);
                break;
            default:
                break;
        }
    }

    /**
     * Hands the whole group list to the view model; the result arrives through getFee, where the
     * flags decide what follows.
     */
    private void caclInsuranceFee() {
        //计算保险费
        viewModel.getInsuranceFee(loadWayData);

    }

    /**
     * 请求保险费, 返回后重新计算总运费
     */
    private void caclRece() {
        // Sets fromRece so the next fee reply recomputes totals and taxes, then requests the fee.
        fromRece = true;
        caclInsuranceFee();
    }


    /**
     * Runs the checks in order and stops at the first failing one with a toast; an empty detail
     * address is let past only for handover 1, and the summed fees and settlement amounts must
     * match the total before anything is sent.
     */
    private void notSubmit() {
        String allFee = po_total_et.getText().toString(); //总费用
        String receiNumStr = cd_need_number_et.getText().toString(); //回单
        String receiNum = !TextUtils.isEmpty(receiNumStr) ? receiNumStr : "0";
        String nowSettle = po_now_pay_et.getText().toString();
        String toPaySettle = po_to_pay_et.getText().toString();

        if (TextUtils.isEmpty(not_settle_tv.getText().toString())){

            ToastUtils.showShort("请选择结算单位");
            return;
        }
        if (TextUtils.isEmpty(rName.getText().toString())) {
            ToastUtils.showShort("请输入收件人姓名");
            return;
        }
        if (TextUtils.isEmpty(rPhone.getText().toString())) {
            ToastUtils.showShort("请输入收件人电话");
            return;
        }
        if ("城市区域".equals(accept_address_tv.getText().toString())) {
            ToastUtils.showShort("请选择收件人地址");
            return;
        }
        if (TextUtils.isEmpty(not_hand_tv.getText().toString())) {
            ToastUtils.showShort("请选择交接方式");
            return;
        }
        // When the detail address is empty, only handover 1 is let past without a toast.
        if (TextUtils.isEmpty(rAddress.getText().toString())) {
            if (loadWayValue!=1){
                ToastUtils.showShort("请输入收件人详细地址");
                return;
            }
        }

            if (TextUtils.isEmpty(not_line_tv.getText().toString())) {
                ToastUtils.showShort("请选择承运商");
                return;
            }
            if (TextUtils.isEmpty(allFee)) {
                ToastUtils.showShort("请先计算总运费");
                return;
            }
            if (TextUtils.isEmpty(cd_settleMode_tv.getText().toString())) {
                ToastUtils.showShort("请选择结算方式");
                return;
            }
            //计算费用
            caclRece();
            // A new insurance fee has just been requested asynchronously, while this sum uses the
            // fields as they are now; reached through the observer, calcFee has already written
            // "0.00" into blank fields, so each parse has text. Example: base 100, delivery 20,
            // pick-up 10, insurance 5 and the rest 0.00 gives "135.00", which must equal the total
            // text, so a hand-typed "135" asks for a recalculation.
            double finalFee = Double.parseDouble(not_baseFee_et.getText().toString()) //基本运费
                    + Double.parseDouble(not_sendFee_et.getText().toString()) //配送费用
                    + Double.parseDouble(not_takeFee_et.getText().toString()) //接货费
                    + Double.parseDouble(not_upFee_et.getText().toString())            //上楼费
                    + Double.parseDouble(not_businessFee_et.getText().toString())     //商务费
                    + Double.parseDouble(not_woodenFee_et.getText().toString())       //木架维护费
                    + Double.parseDouble(po_oe_et.getText().toString())            //保险费
                    + Double.parseDouble(po_other_et.getText().toString())    //其他费用
                    + Double.parseDouble(po_collecting_et.getText().toString());
            DecimalFormat df = new DecimalFormat("0.00");
            KLog.d("aaa_实践运费: " + df.format(finalFee) + " 原来运费: " + allFee + " :count: " + pieceCount);
            if (!allFee.equals(df.format(finalFee))) {
                ToastUtils.showShort("请重新计算总运费");
                return;
            }

            // Amounts are compared as text with the total; choosing "现付" or "到付" copied the total
            // into the field, so a mismatch means the total changed after the mode was chosen.
            if (1 == settleNumber) {//现付
                if (TextUtils.isEmpty(nowSettle)) {
                    ToastUtils.showShort("请输入现付金额");
                    return;
                } else {
                    if (!nowSettle.equals(po_total_et.getText().toString())) {
                        ToastUtils.showShort("请重新选择结算方式");
                        return;
                    }
                }
            } else if (2 == settleNumber) {//到付
                if (TextUtils.isEmpty(toPaySettle)) {
                    ToastUtils.showShort("请输入到付金额");
                    return;
                } else {
                    if (!toPaySettle.equals(po_total_et.getText().toString())) {
                        ToastUtils.showShort("请重新选择结算方式");
                        return;
                    }
                }

            } else if (3 == settleNumber) {//多笔付
                if (TextUtils.isEmpty(nowSettle)) {
                    ToastUtils.showShort("请输入现付金额");
                    return;
                }
                if (TextUtils.isEmpty(toPaySettle)) {
                    ToastUtils.showShort("请输入到付金额");
                    return;
                }
                // The two parts must add up to the total, such as 35 and 100.00 for "135.00"; text
                // that fails to parse becomes -1, so the check fails unless the total reads
                // "-1.00".
                double newFee;
                try {
                    newFee = Double.parseDouble(nowSettle) + Double.parseDouble(toPaySettle);
                } catch (NumberFormatException e) {
                    newFee = -1;
                }
                if (!po_total_et.getText().toString().equals(df.format(newFee))) {
                    ToastUtils.showShort("请重新选择结算方式");
                    return;
                }
            } else if (4 == settleNumber) {//月结

                // "月结" sends "0" for both amounts regardless of what the hidden fields hold.
                nowSettle = "0";
                toPaySettle = "0";
            }

            // Edit mode saves through toUpdateOrder with deleteIds; otherwise a new order goes
            // through toOrder.
            if (!isUpdateOrder) {
                toOrder(allFee, receiNum, nowSettle, toPaySettle);
            } else {
                KLog.d("aaa_修改未协议订单");
                toUpdateOrder(allFee, receiNum, nowSettle, toPaySettle);
            }

    }

    /**
     * With "否" selected it zeroes the tax and reports success; otherwise it runs calcFee and, if
     * that succeeds, replaces the tax with Utils.calTax applied to the new total and taxRate,
     * formatted "0.00"; false means calcFee stopped on missing input.
     */
    private boolean calcTaxes(boolean isShow) {

        if (pro_spinner.getSelectedItem().toString().equals("否")) {
            if (isShow)
                ToastUtils.showShort("不开票免税金");
            taxes_et.setText("0");
            return true;
        }
        if (calcFee()){
            double me = Double.parseDouble(Utils.calTax(Double.parseDouble(po_total_et.getText().toString()), taxRate));
            DecimalFormat df = new DecimalFormat("0.00");
            taxes_et.setText(df.format(me));
            return true;
        }else {
            return false;
        }


    }

    /**
     * Fills each blank fee field with "0.00" and uses 0 for it, requires an insurance fee and at
     * least one loading group, checks the goods through calcGoodsFee, then writes the sum into the
     * total field; with "是" selected it also writes a tax figure.
     */
    private boolean calcFee() {

        String baseFee = not_baseFee_et.getText().toString();  //基本运费
        String distribution = not_sendFee_et.getText().toString(); //配送费用
        String receiveFee = not_takeFee_et.getText().toString(); //接货费
        String upstairsFee = not_upFee_et.getText().toString();            //上楼费
        String businessFee = not_businessFee_et.getText().toString();     //商务费
        String chargingFee = not_woodenFee_et.getText().toString();       //木架维护费
        String otherFee = po_other_et.getText().toString();    //其他费用
        String priceFee = po_unit_price_et.getText().toString();
        String collectingFee = po_collecting_et.getText().toString();

        if (baseFee == null || baseFee.equals("")) {
            baseFee = "0";
            not_baseFee_et.setText("0.00");
        }
        if (distribution == null || distribution.equals("")) {
            distribution = "0";
            not_sendFee_et.setText("0.00");
        }
        if (receiveFee == null || receiveFee.equals("")) {
            receiveFee = "0";
            not_takeFee_et.setText("0.00");
        }
        if (upstairsFee == null || upstairsFee.equals("")) {
            upstairsFee = "0";
            not_upFee_et.setText("0.00");
        }
        if (businessFee == null || businessFee.equals("")) {
            businessFee = "0";
            not_businessFee_et.setText("0.00");
        }
        if (chargingFee == null || chargingFee.equals("")) {
            chargingFee = "0";
            not_woodenFee_et.setText("0.00");
        }
        // Unlike the other fees, a blank insurance fee is not defaulted but stops the calculation
        // with a toast.
        String insuranceFee = po_oe_et.getText().toString();
        if (TextUtils.isEmpty(insuranceFee)) {
            ToastUtils.showShort("请计算保险费");
            return false;
        }
        if (otherFee == null || otherFee.equals("")) {
            otherFee = "0";
            po_other_et.setText("0.00");
        }

        if (collectingFee == null || collectingFee.equals("")) {
            collectingFee = "0";
            po_collecting_et.setText("0.00");
        }

        // An empty group list, such as after a loading mode of 0, stops here with a toast.
        if (loadWayData.size() == 0) {
            ToastUtils.showShort("请选择装车方式");
            return false;
        }
        //计算物品数量...
        if (calcGoodsFee()) {
            KLog.d("aaa_未填写物品信息: " + pieceCount);
            return false;
        }
        KLog.d("aaa_pieceCount: " + pieceCount);

        // Text that StringUtils.isOnlyNumber rejects counts as 0, while the insurance text is
        // parsed directly. Example: base 100, delivery 20, pick-up 10, insurance 5 and the others
        // 0 give 135.0, written as "135.00".
        double countAll = Double.parseDouble(StringUtils.isOnlyNumber(baseFee) ? baseFee : "0") //基本运费
                + Double.parseDouble(StringUtils.isOnlyNumber(distribution) ? distribution : "0") //配送费用
                + Double.parseDouble(StringUtils.isOnlyNumber(receiveFee) ? receiveFee : "0") //接货费
                + Double.parseDouble(StringUtils.isOnlyNumber(upstairsFee) ? upstairsFee : "0")            //上楼费
                + Double.parseDouble(StringUtils.isOnlyNumber(businessFee) ? businessFee : "0")     //商务费
                + Double.parseDouble(StringUtils.isOnlyNumber(chargingFee) ? chargingFee : "0")       //木架维护费
                + Double.parseDouble(po_oe_et.getText().toString())            //保险费
                + Double.parseDouble(StringUtils.isOnlyNumber(otherFee) ? otherFee : "0")   //其他费用
                + Double.parseDouble(StringUtils.isOnlyNumber(collectingFee) ? collectingFee : "0");
        DecimalFormat df = new DecimalFormat("0.00");
        po_total_et.setText(df.format(countAll));
        if (pro_spinner.getSelectedItem().toString().equals("是")) {

            // The rounded total times taxRate plus the same product times 1.09; for 100.00 at 0.06
            // this is 6.00 + 6.54 = 12.54. When calcTaxes called calcFee, this figure is replaced
            // right after by the Utils.calTax result.
            double tax = Double.parseDouble(df.format(countAll)) * taxRate
                    + Double.parseDouble(df.format(countAll)) * taxRate * 1.09;
            taxes_et.setText(df.format(tax));
        }
        return true;
    }

    /**
     * 修改订单
     */
    private void toUpdateOrder(String totalFee, String receiptNum, String nowFee, String toFee) {

        String orderType = "0";//未协议单
        String accountMode = "12";//非协议模式
        // Reads the fee fields as typed, which calcFee has filled with "0.00" where blank, and
        // sends "0" for an empty unit price; apart from the order id and deleteIds it sends the
        // same values as toOrder.
        String baseFreight = not_baseFee_et.getText().toString();
        String pickUpCharge = not_takeFee_et.getText().toString();
        String deliverCharge = not_sendFee_et.getText().toString();
        String payInsuranceCharge = po_oe_et.getText().toString(); //保险费
        String businessCharge = not_businessFee_et.getText().toString();
        String upStairsCharge = not_upFee_et.getText().toString();
        String otherCharge = po_other_et.getText().toString();
        String amountPrice = po_unit_price_et.getText().toString().trim();
        amountPrice = TextUtils.isEmpty(amountPrice) ? "0" : amountPrice;
        String amountMoney = po_collecting_et.getText().toString();
        String allCharge = totalFee;


        // The invoice flag is 1 only for "是", and an empty tax field is sent as "0".
        viewModel.toUpdateOrder(
                orderType,
                orderBean.getOrderId(),
                settleMenEntity.getId(),
                lineId,
                accountMode,
                loadingModeNumber,
                baseFreight,
                deliverCharge,
                payInsuranceCharge,
                businessCharge,
                otherCharge,
                not_woodenFee_et.getText().toString(),
                pickUpCharge,
                amountMoney,
                amountPrice,
                upStairsCharge,
                allCharge,
                receiptNum,
                pro_spinner.getSelectedItem().toString().equals("是") ? 1 : 0,
                loadWayValue,
                isWooden,
                (taxes_et.getText().toString() != null && !taxes_et.getText().toString().isEmpty()) ? taxes_et.getText().toString() : "0",
                settleNumber,
                nowFee,
                toFee,  //到付金额
                not_order_note.getText().toString(),
                sName.getText().toString(),
                sPhone.getText().toString(),
                accept_address_tv.getText().toString(),
                rName.getText().toString(),
                rPhone.getText().toString(),
                rAddress.getText().toString(),
                rWareHouseName.getText().toString(),
                loadWayData,
                deleteIds,
                "");
    }

    /**
     * Sends a new order with the same field rules as toUpdateOrder, but without an order id or a
     * delete list.
     */
    private void toOrder(String totalFee, String receiptNum, String nowFee, String toFee) {

        String orderType = "0";//未协议单
        String accountMode = "12";//非协议模式
        String baseFreight = not_baseFee_et.getText().toString();
        String pickUpCharge = not_takeFee_et.getText().toString();
        String deliverCharge = not_sendFee_et.getText().toString();
        String payInsuranceCharge = po_oe_et.getText().toString(); //保险费
        String businessCharge = not_businessFee_et.getText().toString();
        String upStairsCharge = not_upFee_et.getText().toString();
        String otherCharge = po_other_et.getText().toString();
        String amountPrice = po_unit_price_et.getText().toString().trim();
        amountPrice = TextUtils.isEmpty(amountPrice) ? "0" : amountPrice;
        String amountMoney = po_collecting_et.getText().toString();
        String allCharge = totalFee;


        viewModel.toOrder(
                orderType,
                settleMenEntity.getId(),
                lineId,
                accountMode,
                loadingModeNumber,
                baseFreight,
                deliverCharge,
                payInsuranceCharge,
                businessCharge,
                otherCharge,
                not_woodenFee_et.getText().toString(),
                pickUpCharge,
                amountMoney,
                amountPrice,
                upStairsCharge,
                allCharge,
                receiptNum,
                pro_spinner.getSelectedItem().toString().equals("是") ? 1 : 0,
                loadWayValue,
                isWooden,
                (taxes_et.getText().toString() != null && !taxes_et.getText().toString().isEmpty()) ? taxes_et.getText().toString() : "0",
                settleNumber,
                nowFee,
                toFee,  //到付金额
                not_order_note.getText().toString(),
                sName.getText().toString(),
                sPhone.getText().toString(),
                accept_address_tv.getText().toString(),
                rName.getText().toString(),
                rPhone.getText().toString(),
                rAddress.getText().toString(),
                rWareHouseName.getText().toString(),
                loadWayData,
                "");
    }

    /**
     * Returns true when a check fails, after its toast: every group needs a take address, and in
     * each non-empty group only the first row is checked for an amount and for a weight or a
     * volume. pieceCount becomes the sum of those first rows' amounts, so groups with first
     * amounts 3 and 2 give 5.
     */
    private boolean calcGoodsFee() {
        int loadSize = loadWayData.size();
        KLog.d("aaa_SIZE: " + myExpandableListView.getCount() + "  groupSize: " + loadSize + "  childSize: " + myExpandableListView.getChildCount());
        pieceCount = 0;
        //填写物品
        for (int i = 0; i < loadSize; i++) {
            KLog.d("aaa_loadWay: " + i);
            if (TextUtils.isEmpty(loadWayData.get(i).takeAddress)) {
                ToastUtils.showShort("请填写装车地址");
                return true;
            }
            // A group with no goods rows is skipped rather than rejected.
            if (loadWayData.get(i).getLoadingModeInfoEntities().size() > 0) {
                int j = 0;
                if (TextUtils.isEmpty(loadWayData.get(i).getLoadingModeInfoEntities().get(j).getAmount())) {
                    KLog.d("aaa_amount: " + i + " j:" + j);
                    ToastUtils.showShort("请填写物品的数量");
                    return true;
                }
                if (TextUtils.isEmpty(loadWayData.get(i).getLoadingModeInfoEntities().get(j).getWeight())
                        && TextUtils.isEmpty(loadWayData.get(i).getLoadingModeInfoEntities().get(j).getVolume())) {

                    ToastUtils.showShort("请填写物品的重量或体积");
                    return true;
                }
                // The amount is parsed directly, not through getNumber, so here it must be plain
                // integer text such as "3".
                pieceCount = pieceCount + Integer.parseInt(loadWayData.get(i).getLoadingModeInfoEntities().get(j).getAmount());
            } else {
                continue;
            }
        }
        return false;
    }

    /**
     * 跳转参数
     *
     * @param intent
     * @param requestCode
     */
    private void toStartForResult(Intent intent, int requestCode) {
        // Every picker launched through this helper answers in onActivityResult under the given
        // code.
        startActivityForResult(intent, requestCode);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers and empty replies are ignored, leaving all fields as they were.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case REQUEST_CODE_RECEIVER_WAY:
                    String loadWayStr = data.getStringExtra(HandoverModeActivity.EXTRA_LOAD_WAY_NAME);
                    // A missing value extra falls back to handover 1.
                    loadWayValue = data.getIntExtra(HandoverModeActivity.EXTRA_LOAD_WAY_VLAUE, 1);
                    KLog.d("aaa_交接方式: " + loadWayStr + "  :" + loadWayValue);
                    not_hand_tv.setText(loadWayStr);

                    break;
                case REQUEST_CODE_RECEIVED_ADDRESS: //地址簿选择收件人
                    addressBean = (MyAddressEntity) data.getExtras().getSerializable("addressEntity");
                    if (addressBean == null) {
                        return;
                    }
                    // The names are joined with commas and the ids turned into strings; changing
                    // the receiver region clears the chosen line, which depended on the old
                    // region.
                    String receivedAddress = addressBean.getProvinceName() + "," +
                            addressBean.getCityName() + "," +
                            addressBean.getAreaName();
                    rProvinceId = "" + addressBean.getProvince();
                    rCityId = "" + addressBean.getCity();
                    rAreaId = "" + addressBean.getArea();
                    rName.setText(addressBean.getUserName());
                    rPhone.setText(addressBean.getPhone());
                    rAddress.setText(addressBean.getAddress());
                    rWareHouseName.setText(addressBean.getWarehouse());
                    accept_address_tv.setText(receivedAddress);
                    lineId = "";
                    not_line_tv.setText("");
                    break;
                case REQUEST_CODE_SELECT_RECEIVED_ADDRESS: //收件人地址
                    // Joins with commas and drops an empty area, so names A, B and C give "A,B,C"
                    // and A, B and "" give "A,B"; ids come from "addIdsList" in the same order,
                    // and the line is cleared as with the address book.
                    receivedAddList = data.getStringArrayListExtra("addList");
                    receivedIdsList = data.getStringArrayListExtra("addIdsList");

                    if (receivedAddList != null && receivedAddList.size() >0){
                        String add = receivedAddList.get(0) + "," + receivedAddList.get(1)
                                + (receivedAddList.get(2).equals("")?"":","+receivedAddList.get(2)) ;
                        accept_address_tv.setText(add);
                        rProvinceId = receivedIdsList.get(0);
                        rCityId = receivedIdsList.get(1);
                        rAreaId = receivedIdsList.get(2);
                        lineId = "";
                        not_line_tv.setText("");
                    }
                    break;
                case REQUEST_CODE_LINE:
                    lineId = data.getStringExtra("lineId");
                    lineName = data.getStringExtra("lineName");
                    not_line_tv.setText(lineName);
                    KLog.d("aaa_选择承运商ID： " + lineId);
                    break;
                case REQUEST_CODE_OUTLET:
                    // Stores the outlet id and shows its name.
                    billingId = data.getStringExtra("bId");
                    not_billing_tv.setText(data.getStringExtra("bName"));
                    KLog.d("aaa_开单网点ID: " + billingId);
                    break;
                case REQUEST_CODE_LOADING_MODE:
                    // A missing count gives 0. A new order, or an edit that asks for fewer groups
                    // than exist, clears the list first (in edit mode after marking every saved
                    // goods id for deletion) and rebuilds it; an edit asking for as many or more
                    // keeps the filled groups and only adds new empty ones.
                    loadingModeNumber = data.getIntExtra("loadingModeNumber", 0);
                    KLog.d("aaa_loadingModeNumber: " + loadingModeNumber);
                    if (!isUpdateOrder || loadingModeNumber < loadWayData.size()) {
                        loadWayData.clear();
                        if (isUpdateOrder) {
                            updataDeleteIds();
                        }
                    }
                    initExpandView(loadingModeNumber, 1);
                    not_loading_tv.setText(data.getStringExtra("loadingMode"));
                    break;
                case REQUEST_CODE_SETTLE_MODE:
                    // The total must already exist, because the chosen mode copies it into the
                    // payment fields.
                    settleNumber = data.getIntExtra("settleNumber", 1);
                    KLog.d("aaa_结算方式: " + settleNumber);
                    if (TextUtils.isEmpty(po_total_et.getText().toString())) {
                        ToastUtils.showShort("请先计算总运费");
                        return;
                    }

                    if (1 == settleNumber) {//现付
                        pro_nowPay_ll.setVisibility(View.VISIBLE);
                        pro_toPay_ll.setVisibility(View.GONE);

                        // "现付" copies the total into the now-pay field and locks it, detaching
                        // both watchers so neither field drives the other.
                        po_now_pay_et.setText(po_total_et.getText().toString());
                        po_to_pay_et.setText("");
                        po_now_pay_et.setEnabled(false);
                        po_now_pay_et.removeTextChangedListener(nowPayTextWatcher);
                        po_to_pay_et.removeTextChangedListener(toPayTextWatcher);

                    } else if (2 == settleNumber) {//到付
                        pro_nowPay_ll.setVisibility(View.GONE);
                        pro_toPay_ll.setVisibility(View.VISIBLE);

                        po_to_pay_et.setText(po_total_et.getText().toString());
                        po_now_pay_et.setText("");
                        po_to_pay_et.setEnabled(false);
                        po_now_pay_et.removeTextChangedListener(nowPayTextWatcher);
                        po_to_pay_et.removeTextChangedListener(toPayTextWatcher);

                    } else if (3 == settleNumber) {//多笔付
                        // Watchers are detached before both fields are cleared so clearing starts
                        // no recalculation, then attached so typing in either field fills the
                        // other with the remainder.
                        pro_nowPay_ll.setVisibility(View.VISIBLE);
                        pro_toPay_ll.setVisibility(View.VISIBLE);

                        po_now_pay_et.removeTextChangedListener(nowPayTextWatcher);
                        po_to_pay_et.removeTextChangedListener(toPayTextWatcher);
                        po_now_pay_et.setText("");
                        po_to_pay_et.setText("");
                        po_to_pay_et.setEnabled(true);
                        po_now_pay_et.setEnabled(true);
                        po_now_pay_et.addTextChangedListener(nowPayTextWatcher);
                        po_to_pay_et.addTextChangedListener(toPayTextWatcher);

                    } else {
                        // Any other mode, such as "月结", hides and clears both fields and detaches
                        // the watchers.
                        pro_nowPay_ll.setVisibility(View.GONE);
                        pro_toPay_ll.setVisibility(View.GONE);
                        po_now_pay_et.setText("");
                        po_to_pay_et.setText("");
                        po_now_pay_et.removeTextChangedListener(nowPayTextWatcher);
                        po_to_pay_et.removeTextChangedListener(toPayTextWatcher);

                    }
                    String settleModeInfo = data.getStringExtra("settleName");
                    cd_settleMode_tv.setText(settleModeInfo);
                    break;
                case REQUEST_CODE_CATEGORY:
                    String categoryInfo = data.getStringExtra("categoryName");
                    String categoryId = data.getStringExtra("categoryId");
                    KLog.d("aaa_categoryInfo: " + categoryInfo + "   id: " + categoryId);
                    // Category and packing answers land on the row stored in curGroupIndex and
                    // curChildIndex when the picker opened.
                    loadWayData.get(curGroupIndex).getLoadingModeInfoEntities().get(curChildIndex).setCategoryInfo(categoryInfo);
                    loadWayData.get(curGroupIndex).getLoadingModeInfoEntities().get(curChildIndex).setCategoryId(categoryId);
                    loadWayAdapter.notifyDataSetChanged();
                    break;
                case REQUEST_CODE_PACKINFO:
                    String packInfo = data.getStringExtra("categoryName");
                    String packId = data.getStringExtra("categoryId");
                    KLog.d("aaa_categoryInfo: " + packInfo + "   id: " + packId);
                    loadWayData.get(curGroupIndex).getLoadingModeInfoEntities().get(curChildIndex).setPackInfo(packInfo);
                    loadWayData.get(curGroupIndex).getLoadingModeInfoEntities().get(curChildIndex).setPackId(packId);
                    loadWayAdapter.notifyDataSetChanged();
                    break;
                case REQUEST_CODE_SELECT_PUT_ADDRESS: //发件人选择装货地址
                    sAddList = data.getStringArrayListExtra("addList");
                    addIdsList = data.getStringArrayListExtra("addIdsList");
                    // Region names are joined with commas, the town added when there is a fourth
                    // entry; only the group's take address text is set, and the ids stay in
                    // addIdsList.
                    if (sAddList !=null && sAddList.size() > 0){
                        String add = sAddList.get(0) + "," + sAddList.get(1)
                                + "," + sAddList.get(2) + (sAddList.size()>3?","+sAddList.get(3):"");
                        loadWayData.get(curGroupIndex).setTakeAddress(add);
                    }
                    loadWayAdapter.notifyDataSetChanged();

                    break;
                case REQUEST_CODE_SELECT_PUT_ADDRESS_BOOK:
                    addressBean = (MyAddressEntity) data.getExtras().getSerializable("addressEntity");
                    if (addressBean == null) {
                        return;
                    }
                    // The town is appended only when present and non-empty, so an address book
                    // entry without one gives "province,city,area".
                    String ads = addressBean.getProvinceName() + "," +
                            addressBean.getCityName() + "," +
                            addressBean.getAreaName() +
                            ((addressBean.getTownName() != null && !addressBean.getTownName().equals(""))?","+addressBean.getTownName():"");
                    loadWayData.get(curGroupIndex).setTakeAddress(ads);
                    loadWayData.get(curGroupIndex).setTakeAddressDetails(addressBean.getAddress());
                    loadWayData.get(curGroupIndex).setTakeArehouse(addressBean.getWarehouse());
                    loadWayData.get(curGroupIndex).setTakePhone(addressBean.getPhone());
                    loadWayAdapter.notifyDataSetChanged();
                    break;
                case REQUEST_SELECT_JSDW:
                    // The returned entity replaces settleMenEntity and its id becomes customerId,
                    // which both submit calls send as the settlement unit.
                    settleMenEntity = (SettleMenEntity) data.getSerializableExtra("SettleMenEntity");
                    not_settle_tv.setText(settleMenEntity.getSettlementUnit());
                    customerId = settleMenEntity.getId();
                    break;
                case REQUEST_ADD_ORDER:
                    // The success screen can ask this one to close through the "keep" extra.
                    boolean keep = data.getBooleanExtra("keep", false);
                    if (keep) {

                        finish();
                    }
                    break;
                case REQUEST_CODE_RECEIVER_NAME:
                    // A chosen customer address fills the receiver name, phone, region ids and
                    // detail address, and clears the line as other receiver changes do.
                    MyCustomerSelectEntity.DataBean addressDetails = (MyCustomerSelectEntity.DataBean) data.getSerializableExtra("MyCustomerSelectEntity.DataBean");
                    rProvinceId = addressDetails.getProvince();
                    rCityId = addressDetails.getCity();
                    rAreaId = addressDetails.getArea();
                    rName.setText(addressDetails.getAddressLinkMan());
                    rPhone.setText(addressDetails.getAddressLinkPhone());
                    accept_address_tv.setText(addressDetails.getProvinceName() + "," + addressDetails.getCityName() + "," + addressDetails.getAreaName());
                    rAddress.setText(addressDetails.getAddressDetail());
                    lineId = "";
                    not_line_tv.setText("");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Replaces deleteIds with every goods id in the saved order, including ids added earlier by
     * GoodIdEvent, so that rebuilding the groups from empty rows drops all saved goods on save.
     */
    private void updataDeleteIds() {
        deleteIds.clear();
        for (int i = 0; i < orderBean.getGoodsList().size(); i++) {
            String goodId = orderBean.getGoodsList().get(i).getGoodsId();
            deleteIds.add(goodId);
        }

    }

    DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Active only in "多笔付": typing a now-pay amount writes total minus that amount into the to-pay
     * field, with the other watcher detached during setText so the two fields do not keep
     * rewriting each other.
     */
    TextWatcher nowPayTextWatcher = new TextWatcher() {
        private boolean changeFlag = false;
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String nowSettle = s.toString().trim();
            // Blank text and a lone "." are skipped so Double.valueOf only sees text that has
            // started to form a number.
            if(nowSettle.equals("") || nowSettle.equals(".")) return;
            if (!TextUtils.isEmpty(nowSettle) && settleNumber ==3){
                changeFlag = true;
                // The total must be parseable; for example a total of 135.00 and a now-pay of 35
                // put "100.00" in the to-pay field.
                double d = Double.valueOf(po_total_et.getText().toString()) - Double.valueOf(nowSettle);
                po_to_pay_et.removeTextChangedListener(toPayTextWatcher);
                DecimalFormat df = new DecimalFormat("0.00");
                po_to_pay_et.setText(""+df.format(d));
                po_to_pay_et.addTextChangedListener(toPayTextWatcher);
            }
            if (s.toString().length() == 0 && changeFlag && settleNumber ==3){
                changeFlag = false;
                po_to_pay_et.setText(po_total_et.getText().toString());
            }
        }
    };

    /**
     * Mirror of nowPayTextWatcher: a to-pay amount fills the now-pay field with the remainder, so
     * 135.00 and 100 give "35.00".
     */
    TextWatcher toPayTextWatcher = new TextWatcher() {
        private boolean changeFlag = false;
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String toPay = s.toString().trim();
            if(toPay.equals("") || toPay.equals(".")) return;
            if (!TextUtils.isEmpty(toPay) && settleNumber ==3){
                changeFlag = true;
                double d = Double.valueOf(po_total_et.getText().toString()) - Double.valueOf(toPay);
                po_now_pay_et.removeTextChangedListener(nowPayTextWatcher);
                DecimalFormat df = new DecimalFormat("0.00");
                po_now_pay_et.setText(""+df.format(d));
                po_now_pay_et.addTextChangedListener(nowPayTextWatcher);
            }
            if (s.toString().length() == 0 && changeFlag && settleNumber ==3){
                changeFlag = false;
                po_now_pay_et.setText(po_total_et.getText().toString());
            }
        }

    };

    /**
     * Runs on the main thread and appends each posted goods id to deleteIds without removing
     * duplicates; toUpdateOrder sends the list when the edit is saved.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(GoodIdEvent event) {
        deleteIds.add(event.getGoodId());
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isRegistered check keeps unregister from running when this screen is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
