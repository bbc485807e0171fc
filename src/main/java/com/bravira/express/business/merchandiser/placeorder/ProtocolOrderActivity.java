/*
 * Collects a protocol shipping order on one screen and hands it to PlaceOrderVM, either as a new
 * order or as an edit of an existing one. loadWayData holds the loading groups, each a pickup
 * address with its goods rows, and LoadingWayExListViewAdapter renders them. Adapter callbacks
 * record the group and row indices, open a picker screen, and onActivityResult writes the picked
 * values back into that entry and refreshes the adapter. calcAllFee adds the per-row freight (unit
 * price times weight) to the extra-fee fields to produce the total, and the settlement fields and
 * submit checks all compare against that total text. initResource must run before loadData,
 * because loadData fills views and loadWayData entries that initResource creates.
 */
package com.bravira.express.business.merchandiser.placeorder;

import android.app.Dialog;
import android.arch.lifecycle.Observer;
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
import com.bravira.express.business.merchandiser.customer.respository.ProtocolUnitEntity;
import com.bravira.express.business.merchandiser.customer.respository.SettleMenEntity;
import com.bravira.express.business.merchandiser.event.GoodIdEvent;
import com.bravira.express.business.merchandiser.index.repository.OrderReportDetailsEntity;
import com.bravira.express.business.merchandiser.inquiry.SelectCategoryActivity;
import com.bravira.express.business.merchandiser.inquiry.SelectDedicatedLineActivity;
import com.bravira.express.business.merchandiser.my.repository.MyAddressEntity;
import com.bravira.express.business.merchandiser.order.OrderedSuccessfulActivity;
import com.bravira.express.business.merchandiser.placeorder.adapter.LoadingWayExListViewAdapter;
import com.bravira.express.business.merchandiser.placeorder.repository.entity.LoadingModeInfoEntity;
import com.bravira.express.business.merchandiser.placeorder.repository.entity.LoadingWayEntity;
import com.bravira.express.business.merchandiser.placeorder.repository.entity.OrderUpdateEvent;
import com.bravira.express.business.merchandiser.placeorder.viewModel.PlaceOrderVM;
import com.bravira.express.business.merchandiser.widget.LeftAndRightTextView;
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

public class ProtocolOrderActivity extends ToolbarActivity<PlaceOrderVM> implements View.OnClickListener {

    /**
     * Request code for the receiver address book. Its result fills the receiver name, phone,
     * detail address, warehouse, area text and region ids, and clears the chosen line.
     */
    private static final int REQUEST_CODE_RECEIVED_ADDRESS_BOOK = 1003;
    private EditText sName, sPhone, po_project_name;
    /**
     * Receiver inputs plus the fee inputs. po_dc_et, po_pu_et, po_oe_et, po_other_et,
     * po_package_fee_et and po_collecting_et are the extra fees that calcAllFee sums. po_total_et
     * receives the computed total, and po_now_pay_et and po_to_pay_et hold the payment split that
     * submit checks against it.
     */
    private EditText rName, rPhone, po_dc_et, po_pu_et, po_oe_et, po_other_et, po_collecting_et,
            po_total_et, po_now_pay_et, po_to_pay_et, rAddress, po_note_et, rWareHouseName,
            cd_need_number_et, po_package_fee_et, taxes_et;
    /**
     * Clickable rows that open picker screens. Submit also checks that the right-hand text of the
     * settlement unit, handover and settlement rows is not empty, so that text stands for "a value
     * was chosen".
     */
    private LeftAndRightTextView po_outlet_tv, po_settlement_unit, po_selectLine, po_loading_m_tv, po_re_way_tv,
            po_sm_tv;
    private TextView accept_address_tv, submit_pro_order, accept_user_name_right;
    private ImageView taxes_iv;

    /**
     * cd_invoice_ev's checked state sets isWooden, which is sent with the order. cd_need_re_cb
     * only shows or hides the receipt-count row.
     */
    private CheckBox cd_invoice_ev, cd_need_re_cb;

    private SuperExpandableListView myExpandableListView;
    private LoadingWayExListViewAdapter loadWayAdapter;

    /**
     * Request codes for each picker. onActivityResult switches on them, so every picker needs its
     * own distinct value, including REQUEST_CODE_RECEIVED_ADDRESS_BOOK declared above.
     */
    private final static int REQUEST_CODE_RECEIVER_WAY = 1000;
    private final static int REQUEST_CODE_LINE = 1004;
    private final static int REQUEST_CODE_OUTLET = 1005;
    private final static int REQUEST_CODE_LOADING_MODE = 1006;
    private final static int REQUEST_CODE_SETTLE_MODE = 1007;
    private final static int REQUEST_CODE_CATEGORY = 1008;
    private final static int REQUEST_CODE_PACKINFO = 1009; //包装信息
    private final static int REQUEST_CODE_SELECT_RECEIVED_ADDRESS = 1011;
    private final static int REQUEST_CODE_SELECT_PUT_ADDRESS = 1012;
    private final static int REQUEST_CODE_SELECT_PUT_ADDRESS_BOOK = 1013; //地址簿
    private final static int REQUEST_SELECT_JSDW = 1014; // 结算单位选择
    private final static int REQUEST_ADD_ORDER = 1015; // 下单成功页
    private final static int REQUEST_CODE_RECEIVER_NAME = 1016; // 选择收件人

    /**
     * The single list behind the expandable list adapter. Each entry is a loading group with its
     * goods rows. The code mutates entries in place and then calls notifyDataSetChanged, and it
     * replaces the adapter whenever the list is rebuilt.
     */
    private ArrayList<LoadingWayEntity> loadWayData = new ArrayList<>();
    private MyAddressEntity addressBean;

    /**
     * Set by the adapter callbacks just before a picker is started, and read back in
     * onActivityResult and in the unit-price observer. The result therefore lands on the row that
     * launched the picker.
     */
    private int curGroupIndex, curChildIndex;
    private String lineName;
    /**
     * Address parts returned by pickers or passed in the intent. Indices 0 to 2 are province, city
     * and area, and an optional index 3 is the town. The name lists and id lists are read in
     * parallel.
     */
    private ArrayList<String> addIdsList, receivedAddList, sAddList, receivedIdsList;
    private String sProvinceId, rProvinceId, sTownId;
    private String sCityId, rCityId;
    private String sAreaId, rAreaId;
    /**
     * lineId comes from the line picker or from orderBean and is reset to an empty string whenever
     * the receiver address changes. billingId is set only by the outlet picker.
     */
    private String lineId, billingId;
    /**
     * loadingModeNumber is the requested number of loading groups and settleNumber is the
     * settlement mode, 0 until one is known. pieceCount is rebuilt from the digits of every row
     * weight.
     */
    private int loadingModeNumber, settleNumber, pieceCount;
    // 默认木质包装
    private int isWooden = 1, loadWayValue;
    private ArrayList<CustomerAddressEntity.DataBean> deliveryList = new ArrayList<>();
    private ArrayList<CustomerAddressEntity.DataBean> shipList = new ArrayList<>();

    private LinearLayout pro_morePay_ll, pro_nowPay_ll, pro_toPay_ll;
    /**
     * Serializable order passed in the intent. When it is non-null and isFromInquiry is false, the
     * screen edits that order; when both are set, only its line and the intent's address lists are
     * used.
     */
    private OrderReportDetailsEntity orderBean;
    private boolean isUpdateOrder = false;
    private boolean isFromInquiry = false;
    /**
     * Goods ids passed to toUpdateOrder. GoodIdEvent appends to it, and updataDeleteIds replaces
     * its whole content with every goods id of the original order.
     */
    private ArrayList<String> deleteIds = new ArrayList<>();
    /**
     * Tag of the OrderUpdateEvent posted on RxBus after an order update succeeds.
     */
    public final static String ORDER_UPDATE = "orderUpdate";
    /**
     * Starts as an empty entity, so its id is whatever the default holds until a settlement unit
     * is picked or loadModifyExtra copies the order's customer id. That id goes into the price
     * query and both submit calls.
     */
    private SettleMenEntity settleMenEntity = new SettleMenEntity();
    /**
     * Set by the spinner listener. Tax calculation and submission read the spinner's selected text
     * instead.
     */
    private boolean isTax;
    private Spinner pro_spinner;
    /**
     * Exactly two spinner entries, with "否" at position 0 and "是" at position 1. loadModifyExtra
     * selects by these positions.
     */
    private List<String> data_list;
    private ArrayAdapter<String> arr_adapter;

    @Override
    public PlaceOrderVM initViewModel() {
        return createViewModel(this, PlaceOrderVM.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

    }

    @Override
    public void initResource() {
        pro_spinner = (Spinner) findViewById(R.id.pro_spinner);
        data_list = new ArrayList<>();
        data_list.add("否");
        data_list.add("是");
        arr_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, data_list);
        arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        pro_spinner.setAdapter(arr_adapter);
        pro_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Compares the displayed text rather than the position. Choosing "否" forces the
                // tax field to "0", while choosing "是" leaves the field as it is until calcTaxes
                // runs.
                if(pro_spinner.getSelectedItem().toString().equals("否")){

                    taxes_et.setText("0");
                    isTax=false;
                }else {
                    isTax=true;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        po_outlet_tv = (LeftAndRightTextView) findViewById(R.id.po_outlet_tv);
        po_settlement_unit = (LeftAndRightTextView) findViewById(R.id.po_settlement_unit);
        po_selectLine = (LeftAndRightTextView) findViewById(R.id.po_selectLine);
        po_loading_m_tv = (LeftAndRightTextView) findViewById(R.id.po_loading_m_tv);
        po_re_way_tv = (LeftAndRightTextView) findViewById(R.id.po_re_way_tv);
        po_sm_tv = (LeftAndRightTextView) findViewById(R.id.po_sm_tv);

        sName = (EditText) findViewById(R.id.po_user_name_et);
        rName = (EditText) findViewById(R.id.accept_user_name_et);
        accept_user_name_right = (TextView) findViewById(R.id.accept_user_name_right);
        accept_user_name_right.setOnClickListener(this);
        sPhone = (EditText) findViewById(R.id.po_user_phone_et);
        rPhone = (EditText) findViewById(R.id.accept_user_phone_et);
        accept_address_tv = (TextView) findViewById(R.id.accept_address_tv);
        rAddress = (EditText) findViewById(R.id.accept_details_address_et);
        rWareHouseName = (EditText) findViewById(R.id.accept_warehouse_address_et);
        // The warehouse field stays hidden, yet the address book and loadModifyExtra still write
        // into it and both submit calls send its text.
        rWareHouseName.setVisibility(View.GONE);
        po_project_name = (EditText) findViewById(R.id.po_project_name);
        taxes_iv = (ImageView) findViewById(R.id.taxes_iv);
        taxes_et = (EditText) findViewById(R.id.taxes_et);
        taxes_iv.setOnClickListener(this);

        po_package_fee_et = (EditText) findViewById(R.id.po_package_fee_et);
        myExpandableListView = (SuperExpandableListView) findViewById(R.id.expandLv);
        cd_invoice_ev = (CheckBox) findViewById(R.id.cd_invoice_ev);
        cd_need_re_cb = (CheckBox) findViewById(R.id.cd_need_re_cb);
        po_dc_et = (EditText) findViewById(R.id.po_dc_et);
        po_pu_et = (EditText) findViewById(R.id.po_pu_et);
        po_oe_et = (EditText) findViewById(R.id.po_oe_et);
        po_other_et = (EditText) findViewById(R.id.po_other_et);
        po_collecting_et = (EditText) findViewById(R.id.po_collecting_et);
        po_total_et = (EditText) findViewById(R.id.po_total_et);
        // Caps the total at 10 characters and applies DecimalDigitsInputFilter with 2. Submit
        // later demands that the text already match two-decimal formatting.
        po_total_et.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2),
                new InputFilter.LengthFilter(10),});
        po_now_pay_et = (EditText) findViewById(R.id.po_now_pay_et);
        po_to_pay_et = (EditText) findViewById(R.id.po_to_pay_et);
        po_note_et = (EditText) findViewById(R.id.po_note_et);
        cd_need_number_et = (EditText) findViewById(R.id.cd_need_number_et);
        cd_need_number_rl = (RelativeLayout) findViewById(R.id.cd_need_number_rl);

        pro_morePay_ll = (LinearLayout) findViewById(R.id.pro_morePay_ll);
        pro_nowPay_ll = (LinearLayout) findViewById(R.id.pro_nowPay_ll);
        pro_toPay_ll = (LinearLayout) findViewById(R.id.pro_toPay_ll);
        // Both listeners return false, which does not consume the click, so ExpandableListView
        // keeps its default group expand and collapse handling.
        myExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return false;
            }
        });
        myExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
                return false;
            }
        });

        // The billing outlet starts from UserRepository's open point. billingId stays unset until
        // the outlet picker returns.
        po_outlet_tv.setRightText(UserRepository.getOpenPoint());

        submit_pro_order = (TextView) findViewById(R.id.submit_pro_order);
        orderBean = (OrderReportDetailsEntity) getIntent().getSerializableExtra("orderBean");
        isFromInquiry = getIntent().getBooleanExtra("isFromInquiry", false);

        // Edit mode applies only to an order passed without the inquiry flag. An order passed from
        // an inquiry falls into the new-order branch and gets the default single group, which
        // setSendAddress later fills.
        if (orderBean != null && !isFromInquiry) {
            KLog.d("aaa_修改订单: " + orderBean.getAgreementType());
            isUpdateOrder =true;
            setTitle(getString(R.string.change_order));
            submit_pro_order.setText(R.string.save_and_change);

        } else {
            KLog.d("aaa_不是修改订单");
            isUpdateOrder =false;
            setTitle(getString(R.string.title_place_order_protocol));
            submit_pro_order.setText(R.string.confirm_ordered);

            // 默认值
            loadingModeNumber = 1;
            // A new order starts with one group holding one blank goods row, matching
            // loadingModeNumber 1 and its label.
            initExpandView(loadingModeNumber, 1);
            po_loading_m_tv.setRightText("一装一卸");
        }
    }

    /**
     * Appends loadingModeNumber groups, each with i blank rows, where a requested count of 0
     * becomes 1, and then rebinds a new adapter with all groups expanded. In edit mode only the
     * shortfall over the current list size is appended. For example, an edited order with 2 groups
     * and a new mode of 3 adds 1 group. When the mode is smaller, onActivityResult clears the list
     * first, so the full count is built.
     */
    private void initExpandView(int loadingModeNumber, int i) {

        if (0 == i) {
            i = 1;

        }
        if(isUpdateOrder){
            // When loadingModeNumber is not larger than the current size, this result is 0 or
            // negative, the loop does not run, and existing groups are kept unchanged.
            loadingModeNumber=loadingModeNumber-loadWayData.size();
        }
        for (int k = 0; k < loadingModeNumber; k++) {
            // Blank strings rather than nulls, so the later isEmpty and equals checks on address,
            // price and freight work on a fresh group.
            LoadingWayEntity loadingWayEntity = new LoadingWayEntity("", "", "", "", "", "");
            List<LoadingModeInfoEntity> loadingModeInfoEntities = new ArrayList<>();
            for (int j = 0; j < i; j++) {
                LoadingModeInfoEntity loadingModeInfoEntity = new LoadingModeInfoEntity("item:" + j);
                loadingModeInfoEntities.add(loadingModeInfoEntity);
            }

            loadingWayEntity.setLoadingModeInfoEntities(loadingModeInfoEntities);
            loadWayData.add(loadingWayEntity);
        }

        // A new adapter is created on every rebuild. count is read while every group is still
        // collapsed, so it equals the group count and every group gets expanded.
        loadWayAdapter = new LoadingWayExListViewAdapter(this, loadWayData, mListener);
        myExpandableListView.setAdapter(loadWayAdapter);
        int count = myExpandableListView.getCount();
        for (int l = 0; l < count; l++) {
            myExpandableListView.expandGroup(l);
        }
        myExpandableListView.setGroupIndicator(null);
    }

    /**
     * Rebuilds groups from the order's goods list in two passes. Rows with no parentId each start
     * a group whose first row is that goods item. Rows with a parentId are then appended to every
     * group containing a row whose goodsId equals it. For example, goods A with goodsId "7" and B
     * with parentId "7" give one group with rows "item:0" (A) and "item:1" (B).
     */
    private void initExpandView(List<OrderReportDetailsEntity.DataBean> loadWayListBeans) {

        pieceCount = 0;
        // 添加物品
        for (int k = 0; k < loadWayListBeans.size(); k++) {

            OrderReportDetailsEntity.DataBean dataBean = loadWayListBeans.get(k);
            // TextUtils.isEmpty treats null and empty as top-level. The second pass skips only a
            // null parentId.
            if (TextUtils.isEmpty(dataBean.getParentId())) {
                LoadingWayEntity loadingWayEntity = new LoadingWayEntity(dataBean.getTakeAddress(), dataBean.getTakeAddressDetails(), dataBean.getTakeArehouse(),
                        dataBean.getTakePhone(), dataBean.getUnitPrice(), dataBean.getFreight());
                List<LoadingModeInfoEntity> loadingModeInfoEntities = new ArrayList<>();
                loadingWayEntity.setLoadingModeInfoEntities(loadingModeInfoEntities);
                loadingWayEntity.setProvinceId(dataBean.getProvinceId());
                loadingWayEntity.setCityId(dataBean.getCityId());
                loadingWayEntity.setAreaId(dataBean.getAreaId());
                loadingWayEntity.setTownId(dataBean.getTownId());

                LoadingModeInfoEntity loadingModeInfoEntity = new LoadingModeInfoEntity("item:" + 0);
                loadingModeInfoEntity.setCategoryInfo(dataBean.getBgoodsName());
                loadingModeInfoEntity.setBgoodsId(dataBean.getBgoodsId());
                loadingModeInfoEntity.setGoodsId(dataBean.getGoodsId());
                loadingModeInfoEntity.setPackInfo(dataBean.getBpackName());
                loadingModeInfoEntity.setPackId(dataBean.getBpackId());
                loadingModeInfoEntity.setNorm(dataBean.getSpecs());
                loadingModeInfoEntity.setAmount(dataBean.getGoodsCount());
                loadingModeInfoEntity.setGoodId(dataBean.getGoodsId());
                // unitType 1 shows "托" and any other value shows "件". pieceId keeps the raw
                // unitType, which matches getPiece, where menu position 0 ("托") stores "1".
                if (1 == dataBean.getUnitType()) {
                    loadingModeInfoEntity.setPieceInfo("托");
                } else {
                    loadingModeInfoEntity.setPieceInfo("件");
                }
                loadingModeInfoEntity.setPieceId("" + dataBean.getUnitType());
                loadingModeInfoEntity.setWeight(dataBean.getWeight());
                loadingModeInfoEntity.setVolume(dataBean.getGoodsVolume());

                String weightText = loadingModeInfoEntity.getWeight();
                // pieceCount adds the weight's digits read as an integer, with separators dropped.
                // A weight of "12.5" becomes "125" and adds 125.
                pieceCount += Integer.parseInt(getNumber(weightText));

                loadingWayEntity.getLoadingModeInfoEntities().add(loadingModeInfoEntity);

                loadWayData.add(loadingWayEntity);

            }

        }

        // 将子物品挂到所属的装车地址下
        for (int k = 0; k < loadWayListBeans.size(); k++) {

            OrderReportDetailsEntity.DataBean dataBean = loadWayListBeans.get(k);
            String parentId = dataBean.getParentId();
            if (null == parentId) {
                continue;
            }

            // Searches every group, including rows appended earlier in this same pass. A child
            // whose parent is itself a child still finds a group.
            for (int l = 0; l < loadWayData.size(); l++) {

                LoadingWayEntity loadingWayEntity = loadWayData.get(l);
                List<LoadingModeInfoEntity> loadingModeInfoEntities = loadingWayEntity.getLoadingModeInfoEntities();
                for (int j = 0; j < loadingModeInfoEntities.size(); j++) {
                    LoadingModeInfoEntity loadingModeInfoEntity = loadingModeInfoEntities.get(j);
                    String goodsId = loadingModeInfoEntity.getGoodsId();
                    if (goodsId.equals(parentId)) {
                        // The label uses the current row count, so the new row gets the next
                        // index, for example "item:1" after the first row.
                        LoadingModeInfoEntity item = new LoadingModeInfoEntity("item:" + loadingWayEntity.getLoadingModeInfoEntities().size());
                        item.setCategoryInfo(dataBean.getBgoodsName());
                        item.setCategoryId(dataBean.getBgoodsId());
                        item.setBgoodsId(dataBean.getBgoodsId());
                        item.setPackInfo(dataBean.getBpackName());
                        item.setPackId(dataBean.getBpackId());
                        item.setNorm(dataBean.getSpecs());
                        item.setAmount(dataBean.getGoodsCount());
                        item.setGoodId(dataBean.getGoodsId());
                        item.setGoodsId(dataBean.getGoodsId());
                        if (1 == dataBean.getUnitType()) {
                            item.setPieceInfo("托");
                        } else {
                            item.setPieceInfo("件");
                        }
                        item.setPieceId("" + dataBean.getUnitType());
                        item.setWeight(dataBean.getWeight());
                        item.setVolume(dataBean.getGoodsVolume());

                        item.setProvinceId(dataBean.getProvinceId());
                        item.setCityId(dataBean.getCityId());
                        item.setAreaId(dataBean.getAreaId());
                        item.setTownId(dataBean.getTownId());

                        String weightText = item.getWeight();
                        pieceCount += Integer.parseInt(getNumber(weightText));

                        loadingWayEntity.getLoadingModeInfoEntities().add(item);

                        // The group's region ids are overwritten with the child's, so the last
                        // matching child decides the group's region.
                        loadingWayEntity.setProvinceId(dataBean.getProvinceId());
                        loadingWayEntity.setCityId(dataBean.getCityId());
                        loadingWayEntity.setAreaId(dataBean.getAreaId());
                        loadingWayEntity.setTownId(dataBean.getTownId());

                    }
                }
            }

        }
        // Same binding as the other overload. The group count is captured before expanding, so
        // every group is expanded once.
        loadWayAdapter = new LoadingWayExListViewAdapter(this, loadWayData, mListener);
        myExpandableListView.setAdapter(loadWayAdapter);
        int count = myExpandableListView.getCount();
        for (int l = 0; l < count; l++) {
            myExpandableListView.expandGroup(l);
        }
        myExpandableListView.setGroupIndicator(null);
    }

    /**
     * Sets one group's freight to its unit price times the sum of its row weights. For example,
     * price "2.5" with weights "10" and "4" gives "35.0", because a double concatenated with ""
     * prints at least one decimal. A missing price or any empty weight shows a toast and leaves
     * the freight untouched.
     */
    private void caclFreight(int groupIndex) {
        if (null == loadWayData.get(groupIndex).getUnitPrice() || loadWayData.get(groupIndex).getUnitPrice().isEmpty()) {
            ToastUtils.showShort("请先计算装货地址单价");
            return;
        }
        double price = Double.parseDouble(loadWayData.get(groupIndex).getUnitPrice());
        double weight = 0;
        for (int j = 0; j < loadWayData.get(groupIndex).getLoadingModeInfoEntities().size(); j++) {
            String weightText = loadWayData.get(groupIndex).getLoadingModeInfoEntities().get(j).getWeight();

            if (weightText == null || weightText.equals("")) {
                ToastUtils.showShort("请先填写重量");
                return;
            }
            weight += Double.parseDouble(weightText);
        }
        loadWayData.get(groupIndex).setFreight("" + (price * weight));
        loadWayAdapter.notifyDataSetChanged();
    }

    /**
     * Recomputes freight for every group in order. It stops at the first group with no price or an
     * empty weight, and on that early return the groups already updated keep their new freight
     * without the adapter being notified.
     */
    private void caclAllFreight() {
        for (int i = 0; i < loadWayData.size(); i++) {
            if (null == loadWayData.get(i).getUnitPrice() || loadWayData.get(i).getUnitPrice().isEmpty()) {
                ToastUtils.showShort("请先计算装货地址单价");
                return;
            }
            double price = Double.parseDouble(loadWayData.get(i).getUnitPrice());
            double weight = 0;
            for (int j = 0; j < loadWayData.get(i).getLoadingModeInfoEntities().size(); j++) {
                String weightText = loadWayData.get(i).getLoadingModeInfoEntities().get(j).getWeight();

                if (weightText == null || weightText.equals("")) {
                    ToastUtils.showShort("请先填写重量");
                    return;
                }
                weight += Double.parseDouble(weightText);
            }
            loadWayData.get(i).setFreight("" + (price * weight));
        }
        loadWayAdapter.notifyDataSetChanged();
    }

    @Override
    public void registerListener() {
        po_outlet_tv.setOnClickListener(this);
        po_settlement_unit.setOnClickListener(this);
        po_selectLine.setOnClickListener(this);
        po_loading_m_tv.setOnClickListener(this);
        po_re_way_tv.setOnClickListener(this);
        po_sm_tv.setOnClickListener(this);
        accept_address_tv.setOnClickListener(this);
        findViewById(R.id.accept_address_book).setOnClickListener(this);
        submit_pro_order.setOnClickListener(this);
        findViewById(R.id.calc_iv).setOnClickListener(this);
        cd_invoice_ev.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecked sends isWooden 0 and checked sends 1. The field's default of 1 matches
                // the checkbox before the user touches it.
                if (isChecked) {
                    isWooden = 1;
                } else {
                    isWooden = 0;
                }
            }
        });
        cd_need_re_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Only shows or hides the receipt-count row. The count is still read on submit
                    // whatever its visibility, with an empty value sent as "0".
                    cd_need_number_rl.setVisibility(View.VISIBLE);
                } else {
                    cd_need_number_rl.setVisibility(View.GONE);
                }
            }
        });

        viewModel.getToOrder().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                // Only null is ignored; any other value, true or false, opens the success screen.
                if (null == aBoolean) {
                    return;
                }
                KLog.d("aaa_下单： " + aBoolean);
                Intent intent = new Intent(ProtocolOrderActivity.this, OrderedSuccessfulActivity.class);
                // The success screen's result, handled under REQUEST_ADD_ORDER, decides whether
                // this screen closes.
                startActivityForResult(intent, REQUEST_ADD_ORDER);
            }
        });

        viewModel.updateOrderData.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                if (null == aBoolean) {
                    return;
                }
                KLog.d("aaa_更新订单： " + aBoolean);
                // 发送通知
                RxBus.getInstance().post(new OrderUpdateEvent(ORDER_UPDATE));
                finish();
            }
        });

        // The price request for a group comes back here. Its first entry's price is stored as the
        // unit price of the group getUnitPrice recorded in curGroupIndex, so the list must hold at
        // least one entry.
        viewModel.getProCustomer().observe(this, new Observer<List<ProtocolUnitEntity>>() {
            @Override
            public void onChanged(@Nullable List<ProtocolUnitEntity> protocolUnitEntities) {

                KLog.d("计算单价结果： " + true);
                LoadingWayEntity loadingWayEntity = loadWayData.get(curGroupIndex);
                loadingWayEntity.setUnitPrice(protocolUnitEntities.get(0).getPrice());
                loadWayAdapter.notifyDataSetChanged();

            }
        });
    }

    @Override
    public void loadData() {
        if (null != orderBean && !isFromInquiry) {
            loadModifyExtra();
        } else if (null != orderBean && isFromInquiry) {
            addIdsList = getIntent().getStringArrayListExtra("addIdsList");
            sAddList = getIntent().getStringArrayListExtra("sAddList");

            receivedIdsList = getIntent().getStringArrayListExtra("receivedIdsList");
            receivedAddList = getIntent().getStringArrayListExtra("receivedAddList");
            // setReceiverAds empties lineId and the line text, so it has to run before the line is
            // copied from orderBean, or the copied line would be wiped.
            setReceiverAds();
            lineId = orderBean.getCarrierLineId();
            lineName = orderBean.getLineName();
            // Writes into group 0, which exists because initResource built one default group for
            // any order that came with the inquiry flag.
            setSendAddress();
            po_selectLine.setRightText(lineName);

        }
        taxRate = Double.parseDouble(UserRepository.getUserTaxPoint());
    }

    /**
     * Copies the edited order into the views and fields. It then rebuilds loadWayData from the
     * goods list, maps the handover and settlement texts to loadWayValue and settleNumber, and
     * restores the fee, receipt, invoice and customer values.
     */
    private void loadModifyExtra() {
        po_settlement_unit.setRightText(orderBean.getSettlementCompany());
        lineId = orderBean.getCarrierLineId();
        po_selectLine.setRightText(orderBean.getLineName());
        sName.setText(orderBean.getSender());
        sPhone.setText(orderBean.getSenderPhone());
        accept_address_tv.setText(orderBean.getEndAddress());
        rName.setText(orderBean.getReceivedPeople());
        rPhone.setText(orderBean.getReceivedPhone());
        rAddress.setText(orderBean.getReceivedAddress());
        rWareHouseName.setText(orderBean.getReceivedHouse());
        // The receiver region ids are needed before the line picker or a price query can run.
        rProvinceId = orderBean.getEndProvinceId();
        rCityId = orderBean.getEndCityId();
        rAreaId = orderBean.getEndAreaId();
        po_project_name.setText(orderBean.getProjectName());

        loadWayData.clear();
        // loadMethod is parsed as the group count and shown as "N装一卸". The groups themselves come
        // from the goods list, so loadingModeNumber and the shown group count can differ. The
        // value is used for submission and for the shortfall arithmetic when the mode is changed.
        loadingModeNumber = Integer.parseInt(orderBean.getLoadMethod());
        // 清空数据
        loadWayData.clear();
        po_loading_m_tv.setRightText(loadingModeNumber + "装一卸");
        pieceCount = 0;
        initExpandView(orderBean.getGoodsList());

        // loadWayValue 1 lets the receiver detail address be empty at submit; 2 and 3 are passed
        // through with the order.
        String handover = orderBean.getHandover();
        if ("自提".equals(handover)) {
            loadWayValue = 1;
        } else if ("送货".equals(handover)) {
            loadWayValue = 2;
        } else {
            loadWayValue = 3;
        }
        po_re_way_tv.setRightText(handover);

        // An unrecognised settlement text leaves settleNumber at its previous value. With 0, both
        // pay rows hide and submit sends the raw pay field text.
        String settlementType = orderBean.getSettlementType();
        if ("现付".equals(settlementType)) {
            settleNumber = 1;
        } else if ("到付".equals(settlementType)) {
            settleNumber = 2;
        } else if ("多笔付".equals(settlementType)) {
            settleNumber = 3;
        } else if ("月结".equals(settlementType)) {
            settleNumber = 4;
        }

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
            // The multi-payment watchers are added only after both fields are prefilled, so
            // loading the stored amounts does not trigger the recompute.
            po_now_pay_et.addTextChangedListener(nowPayTextWatcher);
            po_to_pay_et.addTextChangedListener(toPayTextWatcher);
        } else {

            pro_nowPay_ll.setVisibility(View.GONE);
            pro_toPay_ll.setVisibility(View.GONE);
        }
        po_sm_tv.setRightText(settlementType);

        po_dc_et.setText(orderBean.getSendFree());
        po_pu_et.setText(orderBean.getTakeFree());
        po_oe_et.setText(orderBean.getBusinessFree());
        po_other_et.setText(orderBean.getOtherFree());
        po_collecting_et.setText(orderBean.getCollectMoney());
        po_total_et.setText(orderBean.getAllFree());

        if ("是".equals(orderBean.getIsWooden())) {
            cd_invoice_ev.setChecked(true);
            isWooden = 1;
        } else {
            cd_invoice_ev.setChecked(false);
            isWooden = 0;
        }
        // Any non-null receipt count, even empty, checks the receipt box and shows the count row.
        if (null != orderBean.getReceiptCount()) {
            cd_need_re_cb.setChecked(true);
            cd_need_number_rl.setVisibility(View.VISIBLE);
            cd_need_number_et.setText(orderBean.getReceiptCount());
        } else {
            cd_need_re_cb.setChecked(false);
            cd_need_number_rl.setVisibility(View.GONE);
        }

        po_note_et.setText(orderBean.getOrderNote());
        // "是" selects spinner position 1 and anything else position 0, which in turn drives the
        // spinner listener's tax handling.
        if(orderBean.getIsInvoice().equals("是")){
            pro_spinner.setSelection(1);
        }else {
            pro_spinner.setSelection(0);
        }
        // Reuses the order's customer id as the settlement unit id, so price queries and the
        // update carry the same customer.
        settleMenEntity.setId(orderBean.getCustomerId());
        po_package_fee_et.setText(orderBean.getWoodenFree());
        taxes_et.setText(orderBean.getTaxes());

    }

    /**
     * Removes every character that is not an ASCII digit and returns "" for null or empty input.
     * For example, "3.5kg" gives "35" and "abc" gives "".
     */
    private String getNumber(String input) {
        if (TextUtils.isEmpty(input)) {
            return "";
        }
        String regEx = "[^0-9]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(input);
        return m.replaceAll("").trim();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.po_outlet_tv:
                // 开票网点
                toStartForResult(new Intent(ProtocolOrderActivity.this, BillingOutletActivity.class), REQUEST_CODE_OUTLET);
                break;
            case R.id.po_re_way_tv:
                // 交接方式
                toStartForResult(new Intent(this, HandoverModeActivity.class), REQUEST_CODE_RECEIVER_WAY);
                break;
            case R.id.po_loading_m_tv:
                // 装卸模式
                toStartForResult(new Intent(this, LoadingModeActivity.class), REQUEST_CODE_LOADING_MODE);
                break;
            case R.id.po_sm_tv:
                // Settlement choice is blocked until a total exists, because picking current or
                // arrival payment copies the total text into the pay field.
                if (TextUtils.isEmpty(po_total_et.getText().toString())) {

                    ToastUtils.showShort("请先计算总运费");
                    return;
                }
                // 结算方式
                toStartForResult(new Intent(this, SettlementModeActivity.class), REQUEST_CODE_SETTLE_MODE);
                break;
            case R.id.submit_pro_order:

                // 下单
                String cNeedNumber = cd_need_number_et.getText().toString();
                String poTotal = po_total_et.getText().toString();
                if (TextUtils.isEmpty(cNeedNumber)) {
                    cNeedNumber = "0";
                }

                String poNowPay = po_now_pay_et.getText().toString();
                String poToPay = po_to_pay_et.getText().toString();

                if (TextUtils.isEmpty(po_settlement_unit.getRightText().toString())) {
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

                // While the area text still equals this literal, no receiver area has been chosen.
                if ("城市区域".equals(accept_address_tv.getText().toString())) {
                    ToastUtils.showShort("请选择收件人地址");
                    return;
                }

                if (TextUtils.isEmpty(po_re_way_tv.getRightText().toString())) {
                    ToastUtils.showShort("请选择交接方式");
                    return;
                }

                if (TextUtils.isEmpty(rAddress.getText().toString())) {
                    // 自提允许地址为空
                    if (loadWayValue != 1) {
                        ToastUtils.showShort("请输入收件人详细地址");
                        return;
                    }
                }

                if (TextUtils.isEmpty(poTotal)) {
                    ToastUtils.showShort("请先计算总运费");
                    return;
                }

                if (TextUtils.isEmpty(po_sm_tv.getRightText().toString())) {
                    ToastUtils.showShort("请选择结算方式");
                    return;
                }

                // Requires the total text to already be in two-decimal form. A hand-typed "100"
                // formats to "100.00", does not match, and asks for recalculation, while totals
                // written by calcAllFee always match.
                double amount = Double.parseDouble(po_total_et.getText().toString());
                DecimalFormat df = new DecimalFormat("0.00");
                KLog.d("aaa_实践运费: " + df.format(amount) + " 原来运费: " + poTotal + " :count: " + pieceCount);
                if (!poTotal.equals(df.format(amount))) {
                    ToastUtils.showShort("请重新计算总运费");
                    return;
                }

                // 结算方式 1 现付 2 到付 3 多笔付 4 月结
                String realNowPay = null;
                String realToPay = null;
                // Current or arrival payment must equal the total text character for character.
                // Choosing that mode copies the total into the field, so a later change to the
                // total asks for the mode to be chosen again.
                if (1 == settleNumber) {
                    if (TextUtils.isEmpty(poNowPay)) {
                        ToastUtils.showShort("请输入现付金额");
                        return;
                    }
                    if (!poNowPay.equals(po_total_et.getText().toString())) {
                        ToastUtils.showShort("请重新选择结算方式");
                        return;
                    }
                    realNowPay = poNowPay;
                    realToPay = poToPay;
                } else if (2 == settleNumber) {
                    if (TextUtils.isEmpty(poToPay)) {
                        ToastUtils.showShort("请输入到付金额");
                        return;
                    }
                    if (!poToPay.equals(po_total_et.getText().toString())) {
                        ToastUtils.showShort("请重新选择结算方式");
                        return;
                    }
                    realToPay = poToPay;
                    realNowPay = poNowPay;
                } else if (3 == settleNumber) {
                    if (TextUtils.isEmpty(poNowPay)) {
                        ToastUtils.showShort("请输入现付金额");
                        return;
                    }
                    if (TextUtils.isEmpty(poToPay)) {
                        ToastUtils.showShort("请输入到付金额");
                        return;
                    }
                    // For multi-payment, the two parts must add up to the total after two-decimal
                    // formatting. For example, 60 plus 40.5 gives "100.50". A part that does not
                    // parse makes the sum -1, which fails the comparison against a non-negative
                    // total.
                    double paySum;
                    try {
                        paySum = Double.parseDouble(poNowPay) + Double.parseDouble(poToPay);
                    } catch (NumberFormatException e) {
                        paySum = -1;
                    }
                    if (!poTotal.equals(df.format(paySum))) {
                        ToastUtils.showShort("请重新选择结算方式");
                        return;
                    }
                    realNowPay = poNowPay;
                    realToPay = poToPay;
                } else if (4 == settleNumber) {
                    // Monthly settlement sends zero for both parts whatever the fields contain.
                    realToPay = "0";
                    realNowPay = "0";
                } else {
                    realToPay = poToPay;
                    realNowPay = poNowPay;
                }

                // The same checked values go to whichever call matches the mode; only the update
                // carries the order id and deleteIds.
                if (!isUpdateOrder) {
                    toOrder(poTotal, cNeedNumber, realNowPay, realToPay);
                } else {
                    toUpdateOrder(poTotal, cNeedNumber, realNowPay, realToPay);
                }

                break;

            case R.id.accept_address_book:
                // 收件人通讯录
                Intent intent = new Intent(this, AddressBooksActivity.class);
                // Type 1 opens the address book for the receiver. The pickup address book in
                // getAddrBook passes type 0.
                intent.putExtra("type", 1);
                toStartForResult(intent, REQUEST_CODE_RECEIVED_ADDRESS_BOOK);
                break;

            case R.id.accept_address_tv:
                // 收货地址选择
                Intent record = new Intent(this, SelectReceiveAddressActivity.class);
                toStartForResult(record, REQUEST_CODE_SELECT_RECEIVED_ADDRESS);
                break;
          case R.id.taxes_iv:
                // With the spinner on "是", this also recalculates the total before computing tax.
                calcTaxes(true);

                break;
            case R.id.calc_iv:
                calcAllFee();

                break;
            case R.id.po_selectLine:
                // 入围专线
                if (TextUtils.isEmpty(rProvinceId)) {
                    ToastUtils.showShort("请选择收件人地址");
                    return;
                }
                Intent linIntent = new Intent(ProtocolOrderActivity.this, SelectDedicatedLineActivity.class);
                linIntent.putExtra("provinceId", rProvinceId);
                linIntent.putExtra("cityId", rCityId);
                linIntent.putExtra("areaId", rAreaId);
                toStartForResult(linIntent, REQUEST_CODE_LINE);
                break;
            // 选择结算单位
            case R.id.po_settlement_unit:
                Intent settlementUnitIntent = new Intent(ProtocolOrderActivity.this, SelectJsdwAct.class);
                settlementUnitIntent.putExtra("type", 1);
                startActivityForResult(settlementUnitIntent, REQUEST_SELECT_JSDW);
                break;

            case R.id.accept_user_name_right:
                // 选择收件人
                Intent intent1 = new Intent(this, MyCustomerSelectAct.class);

                // The extra is set from the current settlement unit id before the emptiness check.
                // The intent is discarded when no unit has been chosen yet.
                intent1.putExtra("id", settleMenEntity.getId());

                if (TextUtils.isEmpty(po_settlement_unit.getRightText().toString())) {
                    ToastUtils.showShort("请选择结算单位");
                    return;
                }
                startActivityForResult(intent1, REQUEST_CODE_RECEIVER_NAME);
                break;

            default:
                break;
        }
    }

    /**
     * With the spinner on "否", it returns true and writes "0.00" into the tax field only when
     * isShow is set. Otherwise it runs calcAllFee, which rewrites the total, then formats
     * Utils.calTax of that total and taxRate to two decimals. It returns false when calcAllFee
     * fails, leaving the tax field unchanged.
     */
    private boolean calcTaxes(boolean isShow) {
        DecimalFormat df = new DecimalFormat("0.00");

        if(pro_spinner.getSelectedItem().toString().equals("否")){
            if (isShow) {
                ToastUtils.showShort("不开票免税金");

                taxes_et.setText("0.00");

            }
            return true;
        }else {
            if (calcAllFee()) {
                double calTax = Double.parseDouble(Utils.calTax(Double.parseDouble(po_total_et.getText().toString()), taxRate));
                taxes_et.setText(df.format(calTax));
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Recomputes the total into po_total_et and returns whether it succeeded. Blank extra-fee
     * fields become 0 and show "0.00". calcGoodsFee must pass, every group needs a unit price and
     * freight, and each row contributes unit price times weight. For example, fees 10 and 5 plus
     * one group at price 2 with weights 10 and 4 give 15 + 28, written as "43.00".
     */
    private boolean calcAllFee() {
        String dc = po_dc_et.getText().toString();
        String pu = po_pu_et.getText().toString();
        String oe = po_oe_et.getText().toString();
        String other = po_other_et.getText().toString();
        String linPackageFee = po_package_fee_et.getText().toString();
        String collecting = po_collecting_et.getText().toString();

        // TextUtils.isEmpty already covers the empty string, so the equals check adds nothing to
        // the decision.
        if (TextUtils.isEmpty(dc) || dc.equals("")) {
            dc = "0";
            po_dc_et.setText("0.00");
        }

        if (TextUtils.isEmpty(pu) || pu.equals("")) {

            pu = "0";
            po_pu_et.setText("0.00");
        }

        if (TextUtils.isEmpty(oe) || oe.equals("")) {

            oe = "0";
            po_oe_et.setText("0.00");
        }

        if (TextUtils.isEmpty(other) || other.equals("")) {

            other = "0";
            po_other_et.setText("0.00");
        }

        if (TextUtils.isEmpty(linPackageFee) || linPackageFee.equals("")) {

            linPackageFee = "0";
            po_package_fee_et.setText("0.00");
        }


        if (TextUtils.isEmpty(collecting) || collecting.equals("")) {

            collecting = "0";
            po_collecting_et.setText("0.00");
        }

        int lSize = loadWayData.size();
        if (0 == lSize) {
            ToastUtils.showShort("请选择装车方式");
            return false;
        }

        // 检查物品信息是否完整
        boolean inputStatus = calcGoodsFee();
        if (inputStatus) {
            KLog.d("aaa_未填写物品信息: " + pieceCount);
            return false;
        }

        KLog.d("aaa_pieceCount: " + pieceCount);
        Double lastDouble = 0.0;
        for (int j = 0; j < loadWayData.size(); j++) {

            String unitPrice = loadWayData.get(j).getUnitPrice();
            if (unitPrice.equals("") || unitPrice.isEmpty()) {
                ToastUtils.showShort("请输入单价");
                return false;
            }

            // 修改运费值
            caclAllFreight();
            String freight = loadWayData.get(j).getFreight();
            if (freight.equals("") || freight.isEmpty()) {
                ToastUtils.showShort("请输入运费");
                return false;
            }
            // 一张单号需要统计所有
            for (int i = 0; i < loadWayData.get(j).getLoadingModeInfoEntities().size(); i++) {

                // 每单物品相加
                String weightText = loadWayData.get(j).getLoadingModeInfoEntities().get(i).getWeight();

                // The total uses unit price times each weight directly instead of the stored
                // freight strings, so it matches the sum of the group freights caclAllFreight
                // computes.
                double sWeightText = Double.parseDouble(weightText);

                double singleMoney = (Double.parseDouble(unitPrice) * sWeightText);
                lastDouble += singleMoney; //运费 总运费

            }
        }

        KLog.d("lastDouble: " + lastDouble);

        // Any fee text that StringUtils.isOnlyNumber rejects counts as 0 in the total, while the
        // field keeps the text the user typed.
        String pdc =!StringUtils.isOnlyNumber(dc)?"0":dc;
        String ppu = !StringUtils.isOnlyNumber(pu)?"0":pu;
        String poo = !StringUtils.isOnlyNumber(oe)?"0":oe;
        String poth = !StringUtils.isOnlyNumber(other)?"0":other;
        String pwooden = !StringUtils.isOnlyNumber(linPackageFee)?"0":linPackageFee;
        String pcollecting_fee = !StringUtils.isOnlyNumber(collecting)?"0":collecting;

        double amount = (Double.parseDouble(pdc))
                + (Double.parseDouble(ppu))
                + (Double.parseDouble(poo))
                + (Double.parseDouble(poth))
                + (Double.parseDouble(pwooden))
                + (Double.parseDouble(pcollecting_fee))
                + lastDouble;
        DecimalFormat df = new DecimalFormat("0.00");

        po_total_et.setText(df.format(amount));
        return true;
    }

    private void toUpdateOrder(String poTotal, String cNeedNumber, String realNowPay, String realToPay) {
        // Sends the current view values, loadWayData and deleteIds with the order id. The literal
        // arguments are passed unchanged. The invoice flag is 1 only when the spinner shows "是",
        // and an empty tax field is sent as "0".
        viewModel.toUpdateOrder("1", orderBean.getOrderId(), settleMenEntity.getId(), lineId, "12",
                loadingModeNumber, "0", po_dc_et.getText().toString(), "0", po_oe_et.getText().toString(),
                po_other_et.getText().toString(), po_package_fee_et.getText().toString(),
                po_pu_et.getText().toString(), po_collecting_et.getText().toString(),
                "0", "0", poTotal, cNeedNumber,
                pro_spinner.getSelectedItem().toString().equals("是")?1:0, loadWayValue, isWooden,
                (taxes_et.getText().toString() == null|| taxes_et.getText().toString().isEmpty()) ? "0" : taxes_et.getText().toString(), settleNumber, realNowPay,
                realToPay, po_note_et.getText().toString(), sName.getText().toString(), sPhone.getText().toString(),
                accept_address_tv.getText().toString(), rName.getText().toString(), rPhone.getText().toString(),
                rAddress.getText().toString(), rWareHouseName.getText().toString(), loadWayData,
                deleteIds, po_project_name.getText().toString());
    }

    private void toOrder(String poTotal, String cNeedNumber, String realNowPay, String realToPay) {
        // The same payload as the update call, without the order id and deleteIds.
        viewModel.toOrder("1", settleMenEntity.getId(), lineId, "12", loadingModeNumber,
                "0", po_dc_et.getText().toString(), "0", po_oe_et.getText().toString(),
                po_other_et.getText().toString(), po_package_fee_et.getText().toString(),
                po_pu_et.getText().toString(), po_collecting_et.getText().toString(),
                "0", "0", poTotal, cNeedNumber,
                pro_spinner.getSelectedItem().toString().equals("是")?1:0, loadWayValue, isWooden,
                (taxes_et.getText().toString() == null|| taxes_et.getText().toString().isEmpty()) ? "0" : taxes_et.getText().toString(), settleNumber,
                realNowPay, realToPay, po_note_et.getText().toString(), sName.getText().toString(),
                sPhone.getText().toString(), accept_address_tv.getText().toString(),
                rName.getText().toString(), rPhone.getText().toString(), rAddress.getText().toString(),
                rWareHouseName.getText().toString(), loadWayData, po_project_name.getText().toString());
    }

    /**
     * Returns true after a toast when anything is missing, and false when every group is complete.
     * A group needs a pickup address, detail address, warehouse and phone, and every row needs an
     * amount and a weight. It also resets pieceCount and rebuilds it from the digits of every
     * weight.
     */
    private boolean calcGoodsFee() {
        KLog.d("aaa_SIZE: " + myExpandableListView.getCount() + "  groupSize: " + loadWayData.size() +
                "  childSize: " + myExpandableListView.getChildCount());
        // 装卸方式
        pieceCount = 0;
        for (int i = 0; i < loadWayData.size(); i++) {
            KLog.d("aaa_loadWay: " + i);

            // 添加地址装车方式重量物品是否完整
            if (TextUtils.isEmpty(loadWayData.get(i).takeAddress)
                    || TextUtils.isEmpty(loadWayData.get(i).takeAddressDetails)
                    || TextUtils.isEmpty(loadWayData.get(i).takeArehouse)
                    || TextUtils.isEmpty(loadWayData.get(i).takePhone)
                    ) {
                ToastUtils.showShort("请完整填写装车地址");
                return true;
            }

            // 物品
            for (int j = 0; j < loadWayData.get(i).getLoadingModeInfoEntities().size(); j++) {
                if (TextUtils.isEmpty(loadWayData.get(i).getLoadingModeInfoEntities().get(j).getAmount())) {
                    KLog.d("aaa_amount: " + i + " j:" + j);
                    ToastUtils.showShort("请填写物品的数量");
                    return true;
                }

                if (TextUtils.isEmpty(loadWayData.get(i).getLoadingModeInfoEntities().get(j).getWeight())) {
                    ToastUtils.showShort("请填写装车方式的重量");
                    return true;
                } else {
                    // Parses only when the weight has at least one digit, so a weight with no
                    // digits adds nothing.
                    if (!TextUtils.isEmpty(getNumber(loadWayData.get(i).getLoadingModeInfoEntities().get(j).getWeight()))) {
                        pieceCount += Integer.parseInt(getNumber(loadWayData.get(i).getLoadingModeInfoEntities().get(j).getWeight()));
                    }
                }
            }
        }
        return false;
    }

    /**
     * Callbacks from the list adapter, each carrying the group and, where relevant, the row index.
     * Callbacks that start a picker store the indices first, because the answer only arrives later
     * in onActivityResult.
     */
    LoadingWayExListViewAdapter.OnCategoryListener mListener = new LoadingWayExListViewAdapter.OnCategoryListener() {
        @Override
        public void getCategory(int groupIndex, int childIndex) {
            KLog.d("aaa_getCategory: " + groupIndex + "  : " + childIndex);
            curGroupIndex = groupIndex;
            curChildIndex = childIndex;
            Intent intent = new Intent(ProtocolOrderActivity.this, SelectCategoryActivity.class);
            // The same category screen serves goods categories with type "1" and, in
            // getPackMethod, packaging with type "4". The two request codes keep the results
            // apart.
            intent.putExtra("type", "1");
            startActivityForResult(intent, REQUEST_CODE_CATEGORY);
        }

        @Override
        public void getPackMethod(int groupIndex, int childIndex) {
            curGroupIndex = groupIndex;
            curChildIndex = childIndex;
            Intent intent = new Intent(ProtocolOrderActivity.this, SelectCategoryActivity.class);
            intent.putExtra("type", "4");
            startActivityForResult(intent, REQUEST_CODE_PACKINFO);
        }

        @Override
        public void getPiece(int groupIndex, int childIndex) {
            List<String> value = new ArrayList<>();
            value.add("托");
            value.add("件");
            new MenuDialog.Builder(ProtocolOrderActivity.this)
                    .setCancel(null)
                    .setList(value)
                    .setListener(new MenuDialog.OnListener() {
                        @Override
                        public void onSelected(Dialog dialog, int position, String text) {
                            KLog.d("aaa_PieceID: " + position);
                            // Uses the callback's own indices rather than curGroupIndex, since the
                            // dialog answers within this screen.
                            loadWayData.get(groupIndex).getLoadingModeInfoEntities().get(childIndex).setPieceInfo(text);
                            loadWayData.get(groupIndex).getLoadingModeInfoEntities().get(childIndex).setPieceId("" + (position + 1));
                            loadWayAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onCancel(Dialog dialog) {
                        }
                    })
                    .setGravity(Gravity.CENTER)
                    .setAnimStyle(BaseDialog.AnimStyle.SCALE)
                    .create()
                    .show();
        }

        @Override
        public void getAddr(int groupIndex) {
            curGroupIndex = groupIndex;
            Intent intent = new Intent(ProtocolOrderActivity.this, SelectAddressActivity.class);
            startActivityForResult(intent, REQUEST_CODE_SELECT_PUT_ADDRESS);
        }

        @Override
        public void getAddrBook(int groupIndex) {
            curGroupIndex = groupIndex;
            Intent intent = new Intent(ProtocolOrderActivity.this, AddressBooksActivity.class);
            intent.putExtra("type", 0);
            startActivityForResult(intent, REQUEST_CODE_SELECT_PUT_ADDRESS_BOOK);
        }

        @Override
        public void getUnitPrice(int groupIndex) {

            curGroupIndex = groupIndex;

            if (TextUtils.isEmpty(po_settlement_unit.getRightText().toString())) {
                ToastUtils.showShort("请选择结算单位");
                return;
            }

            if ("城市区域".equals(accept_address_tv.getText().toString())) {
                ToastUtils.showShort("请选择收件人地址");
                return;
            }

            int loadWaySize = loadWayData.size();
            if (0 == loadWaySize) {
                ToastUtils.showShort("请选择装车方式");
                return;
            }

            // 检查物品信息是否完整
            boolean inputStatus = calcGoodsFee();
            if (inputStatus) {
                KLog.d("aaa_未填写物品信息: " + pieceCount);
                return;
            }

            ArrayList<String> collect = new ArrayList<>();
            for (int i = 0; i < loadWayData.get(groupIndex).getLoadingModeInfoEntities().size(); i++) {
                collect.add("\"" + loadWayData.get(groupIndex).getLoadingModeInfoEntities().get(i).getWeight() + "\"");
            }

            // 查询协议单价
            String weightStr = collect.toString();
            viewModel.queryProtocolUnitProtocol(
                    settleMenEntity.getId(),
                    loadWayData.get(groupIndex).getProvinceId(),
                    loadWayData.get(groupIndex).getCityId(),
                    loadWayData.get(groupIndex).getAreaId(),
                    loadWayData.get(groupIndex).getTownId(),
                    rProvinceId,
                    rCityId,
                    rAreaId,
                    weightStr
            );
            // 在结果中填写运费

        }

        @Override
        public void getFreight(int groupIndex) {
            curGroupIndex = groupIndex;
            caclFreight(groupIndex);
        }
    };

    // 多笔付时现付与到付联动
    TextWatcher nowPayTextWatcher = new TextWatcher() {
        // Remembers that this watcher has written the partner since the field was last cleared, so
        // clearing restores the partner only after a real change.
        private boolean changeFlag = false;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String result = s.toString().trim();
            if (!TextUtils.isEmpty(result)) {
                if (settleNumber == 3) {
                    changeFlag = true;
                    String amountText = po_total_et.getText().toString();
                    // A lone "." would fail to parse, so the partner is left alone until a number
                    // is typed.
                    if (result.equals("") || result.equals(".")) {
                        return;
                    }
                    double needSubtractPrice = Double.valueOf(amountText) - Double.valueOf(result);

                    DecimalFormat df = new DecimalFormat("0.00");
                    po_to_pay_et.removeTextChangedListener(toPayTextWatcher);
                    po_to_pay_et.setText("" + df.format(needSubtractPrice));
                    po_to_pay_et.addTextChangedListener(toPayTextWatcher);
                }
            }

            // 输入被清空时恢复为总运费
            if (s.toString().length() == 0) {
                if (changeFlag) {
                    if (settleNumber == 3) {
                        changeFlag = false;
                        po_to_pay_et.removeTextChangedListener(toPayTextWatcher);
                        po_to_pay_et.setText(po_total_et.getText().toString());
                        po_to_pay_et.addTextChangedListener(toPayTextWatcher);
                    }
                }
            }

        }
    };

    /**
     * Mirror of the current-payment watcher. Arrival-payment input writes total minus the input
     * into the current-payment field and restores it to the full total when cleared.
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
            String result = s.toString().trim();
            if (!TextUtils.isEmpty(result)) {
                if (settleNumber == 3) {
                    changeFlag = true;
                    String amountText = po_total_et.getText().toString();
                    if (result.equals("") || result.equals(".")) {
                        return;
                    }
                    // For example, a total of "100.00" and an input of "25.5" set the
                    // current-payment field to "74.50".
                    double needSubtractPrice = Double.valueOf(amountText) - Double.valueOf(result);

                    po_now_pay_et.removeTextChangedListener(nowPayTextWatcher);
                    DecimalFormat df = new DecimalFormat("0.00");
                    po_now_pay_et.setText("" + df.format(needSubtractPrice));
                    po_now_pay_et.addTextChangedListener(nowPayTextWatcher);
                }
            }

            // 输入被清空时恢复为总运费
            if (s.toString().length() == 0) {
                if (changeFlag) {
                    if (settleNumber == 3) {
                        changeFlag = false;
                        po_now_pay_et.removeTextChangedListener(nowPayTextWatcher);
                        po_now_pay_et.setText(po_total_et.getText().toString());
                        po_now_pay_et.addTextChangedListener(nowPayTextWatcher);
                    }
                }
            }
        }
    };

    /**
     * Passes the intent and request code straight to startActivityForResult.
     */
    private void toStartForResult(Intent intent, int R) {
        startActivityForResult(intent, R);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && null != data) {
            switch (requestCode) {
                case REQUEST_CODE_OUTLET:
                    // 开票网点
                    billingId = data.getStringExtra("bId");
                    String openPoint = data.getStringExtra("bName");
                    po_outlet_tv.setRightText(openPoint);
                    break;

                case REQUEST_CODE_LINE:
                    lineId = data.getStringExtra("lineId");
                    lineName = data.getStringExtra("lineName");
                    po_selectLine.setRightText(lineName);
                    break;

                case REQUEST_CODE_RECEIVER_WAY:
                    // 交接方式
                    String waytext = data.getStringExtra(HandoverModeActivity.EXTRA_LOAD_WAY_NAME);
                    // Missing extras default loadWayValue to 1, the value that lets the receiver
                    // detail address be empty.
                    loadWayValue = data.getIntExtra(HandoverModeActivity.EXTRA_LOAD_WAY_VLAUE, 1);
                    KLog.d("aaa_交接方式: " + waytext + "  :" + loadWayValue);
                    po_re_way_tv.setRightText(waytext);
                    break;

                case REQUEST_CODE_LOADING_MODE:
                    // 装卸模式
                    loadingModeNumber = data.getIntExtra("loadingModeNumber", 0);
                    KLog.d("aaa_loadingModeNumber: " + loadingModeNumber);
                    if(!isUpdateOrder || loadingModeNumber < loadWayData.size()){
                        loadWayData.clear();
                        if (isUpdateOrder) {
                            updataDeleteIds();
                        }
                    }
                    initExpandView(loadingModeNumber, 1);
                    String loadingMode = data.getStringExtra("loadingMode");
                    po_loading_m_tv.setRightText(loadingMode);
                    break;

                case REQUEST_CODE_SETTLE_MODE:
                    // Sets up the pay fields for the chosen mode. Modes 1 and 2 copy the total
                    // into one locked field, mode 3 opens both fields empty with linked watchers,
                    // and any other mode hides and clears both.
                    settleNumber = data.getIntExtra("settleNumber", 1);
                    KLog.d("aaa_settleNumber: " + settleNumber);

                    // 结算方式 1 现付 2 到付 3 多笔付 4 月结
                    if (1 == settleNumber) {

                        pro_nowPay_ll.setVisibility(View.VISIBLE);
                        pro_toPay_ll.setVisibility(View.GONE);
                        po_now_pay_et.setText(po_total_et.getText().toString());
                        po_to_pay_et.setText("");
                        po_now_pay_et.setEnabled(false);
                        // 移除监听
                        po_now_pay_et.removeTextChangedListener(nowPayTextWatcher);
                        po_to_pay_et.removeTextChangedListener(toPayTextWatcher);
                    } else if (2 == settleNumber) {
                        pro_nowPay_ll.setVisibility(View.GONE);
                        pro_toPay_ll.setVisibility(View.VISIBLE);
                        po_to_pay_et.setText(po_total_et.getText().toString());
                        po_now_pay_et.setText("");
                        po_to_pay_et.setEnabled(false);
                        po_now_pay_et.removeTextChangedListener(nowPayTextWatcher);
                        po_to_pay_et.removeTextChangedListener(toPayTextWatcher);
                    } else if (3 == settleNumber) {
                        pro_nowPay_ll.setVisibility(View.VISIBLE);
                        pro_toPay_ll.setVisibility(View.VISIBLE);
                        // The watchers are removed before the fields are cleared, so clearing
                        // triggers no recompute, and then added once. Removing first also keeps a
                        // repeated choice from attaching a watcher twice.
                        po_now_pay_et.removeTextChangedListener(nowPayTextWatcher);
                        po_to_pay_et.removeTextChangedListener(toPayTextWatcher);
                        po_now_pay_et.setText("");
                        po_to_pay_et.setText("");
                        po_to_pay_et.setEnabled(true);
                        po_now_pay_et.setEnabled(true);
                        po_now_pay_et.addTextChangedListener(nowPayTextWatcher);
                        po_to_pay_et.addTextChangedListener(toPayTextWatcher);
                    } else {
                        pro_nowPay_ll.setVisibility(View.GONE);
                        pro_toPay_ll.setVisibility(View.GONE);
                        po_now_pay_et.setText("");
                        po_to_pay_et.setText("");
                        po_now_pay_et.removeTextChangedListener(nowPayTextWatcher);
                        po_to_pay_et.removeTextChangedListener(toPayTextWatcher);
                    }

                    String settleName = data.getStringExtra("settleName");
                    po_sm_tv.setRightText(settleName);
                    break;

                case REQUEST_CODE_CATEGORY:
                    String categoryInfo = data.getStringExtra("categoryName");
                    String categoryId = data.getStringExtra("categoryId");
                    KLog.d("aaa_categoryInfo: " + categoryInfo + "   id: " + categoryId);

                    // Writes into the row recorded by getCategory. The indices stay valid only if
                    // the list was not rebuilt while the picker was open.
                    loadWayData.get(curGroupIndex) .getLoadingModeInfoEntities().get(curChildIndex).setCategoryInfo(categoryInfo);
                    loadWayData.get(curGroupIndex).getLoadingModeInfoEntities().get(curChildIndex).setCategoryId(categoryId);
                    loadWayAdapter.notifyDataSetChanged();

                    break;

                case REQUEST_CODE_PACKINFO:

                    String categoryInfo2 = data.getStringExtra("categoryName");
                    String categoryId2 = data.getStringExtra("categoryId");
                    KLog.d("aaa_categoryInfo: " + categoryInfo2 + "   id: " + categoryId2);

                    loadWayData.get(curGroupIndex).getLoadingModeInfoEntities().get(curChildIndex).setPackInfo(categoryInfo2);
                    loadWayData.get(curGroupIndex).getLoadingModeInfoEntities().get(curChildIndex).setPackId(categoryId2);
                    loadWayAdapter.notifyDataSetChanged();

                    break;

                case REQUEST_CODE_SELECT_RECEIVED_ADDRESS:
                    // 收货地址

                    receivedAddList = data.getStringArrayListExtra("addList");
                    receivedIdsList = data.getStringArrayListExtra("addIdsList");
                    setReceiverAds();

                    break;

                case REQUEST_CODE_SELECT_PUT_ADDRESS:
                    // 发货地址
                    sAddList = data.getStringArrayListExtra("addList");
                    addIdsList = data.getStringArrayListExtra("addIdsList");

                    // Missing lists end the whole result handling without touching the group.
                    if (null == sAddList || null == addIdsList) {
                        return;
                    }

                    if (sAddList.size() > 0) {
                        // Joins at least three names with commas, with the town added when
                        // present. For example, four entries give "P,C,A,T".
                        String sAddress = sAddList.get(0) + "," + sAddList.get(1) + "," + sAddList.get(2)
                                + (sAddList.size() > 3 ? "," + sAddList.get(3) : "");

                        loadWayData.get(curGroupIndex).setTakeAddress(sAddress);
                    }

                    loadWayData.get(curGroupIndex).setProvinceId(addIdsList.get(0));
                    loadWayData.get(curGroupIndex).setCityId(addIdsList.get(1));
                    loadWayData.get(curGroupIndex).setAreaId(addIdsList.get(2));
                    // The town id becomes null when only three ids come back.
                    loadWayData.get(curGroupIndex).setTownId(addIdsList.size() > 3 ? addIdsList.get(3) : null);

                    loadWayAdapter.notifyDataSetChanged();

                    break;

                case REQUEST_CODE_SELECT_PUT_ADDRESS_BOOK:

                    // The pickup address book fills the address text, the detail address, the
                    // warehouse, the phone and the province, city and area ids of the recorded
                    // group.
                    addressBean = (MyAddressEntity) data.getExtras().getSerializable("addressEntity");
                    if (null == addressBean) {
                        return;
                    }

                    String townName = addressBean.getTownName();
                    String separate = "";
                    if (null != townName && !townName.equals("")) {
                        separate = "," + townName;
                    }
                    String address = addressBean.getProvinceName() + "," + addressBean.getCityName() + "," +
                            addressBean.getAreaName() + separate;

                    loadWayData.get(curGroupIndex) .setProvinceId(addressBean.getProvince());
                    loadWayData.get(curGroupIndex) .setCityId(addressBean.getCity());
                    loadWayData.get(curGroupIndex) .setAreaId(addressBean.getArea());

                    loadWayData.get(curGroupIndex) .setTakeAddress(address);
                    loadWayData.get(curGroupIndex) .setTakeAddressDetails(addressBean.getAddress());
                    loadWayData.get(curGroupIndex) .setTakeArehouse(addressBean.getWarehouse());
                    loadWayData.get(curGroupIndex) .setTakePhone(addressBean.getPhone());

                    loadWayAdapter.notifyDataSetChanged();

                    break;

                case REQUEST_CODE_RECEIVED_ADDRESS_BOOK:
                    // 收件人通讯录
                    addressBean = (MyAddressEntity) data.getExtras().getSerializable("addressEntity");
                    if (null == addressBean) {
                        return;
                    }

                    String areaName2 = addressBean.getAreaName();
                    String townName2 = addressBean.getTownName();
                    // The area is skipped when it is empty, and the town is appended whenever it
                    // is non-null, even when empty.
                    String address2 = addressBean.getProvinceName() + "," + addressBean.getCityName()
                            + (null != areaName2 && !areaName2.equals("") ? "," + areaName2 : "")
                            + (null == townName2 ? "" : "," + townName2);

                    rName.setText(addressBean.getUserName());
                    rPhone.setText(addressBean.getPhone());
                    rAddress.setText(addressBean.getAddress());
                    rWareHouseName.setText(addressBean.getWarehouse());
                    accept_address_tv.setText(address2);

                    // Concatenating with an empty string turns the values into Strings for the
                    // line picker and the price query.
                    rProvinceId = "" + addressBean.getProvince();
                    rCityId = "" + addressBean.getCity();
                    rAreaId = "" + addressBean.getArea();
                    // 选择地址后路线清空
                    lineId = "";
                    po_selectLine.setRightText("");

                    break;

                case REQUEST_ADD_ORDER:

                    // 保存订单不关闭
                    boolean save = data.getBooleanExtra("keep", false);
                    if (!save) {
                        finish();
                    }

                    break;

                case REQUEST_SELECT_JSDW:

                    // 选择结算单位
                    settleMenEntity = (SettleMenEntity) data.getSerializableExtra("SettleMenEntity");
                    po_settlement_unit.setRightText(settleMenEntity.getSettlementUnit());

                    break;

                case REQUEST_CODE_RECEIVER_NAME:

                    // 选择收件人
                    MyCustomerSelectEntity.DataBean dataBean = (MyCustomerSelectEntity.DataBean) data.getSerializableExtra("MyCustomerSelectEntity.DataBean");

                    rProvinceId = dataBean.getProvince();
                    rCityId = dataBean.getCity();
                    rAreaId = dataBean.getArea();

                    rName.setText(dataBean.getAddressLinkMan());
                    rPhone.setText(dataBean.getAddressLinkPhone());
                    accept_address_tv.setText(dataBean.getProvinceName() + "," + dataBean.getCityName() + "," + dataBean.getAreaName());
                    rAddress.setText(dataBean.getAddressDetail());
                    // 选择地址后路线清空
                    lineId = "";
                    po_selectLine.setRightText("");

                    break;

                default:
                    break;
            }
        }
    }

    // 收货地址拼接
    private void setReceiverAds() {
        if (null == receivedAddList) {
            return;
        }
        if (receivedAddList.size() > 0) {
            String rAddress = receivedAddList.get(0) + "," + receivedAddList.get(1) + (receivedAddList.get(2).equals("") ? "" : "," + receivedAddList.get(2))
                    + (receivedAddList.size() > 3 ? "," + receivedAddList.get(3) : "");
            accept_address_tv.setText(rAddress);

            rProvinceId = receivedIdsList.get(0);
            rCityId = receivedIdsList.get(1);
            rAreaId = receivedIdsList.get(2);

            // 选择地址后路线清空
            lineId = "";
            po_selectLine.setRightText("");
        }
    }

    /**
     * Replaces deleteIds with every goods id of the original order, dropping ids added earlier by
     * events, so the update removes all stored goods when the groups are rebuilt.
     */
    private void updataDeleteIds() {
        // 更新deleteIds
        deleteIds.clear();
        for (int i = 0; i < orderBean.getGoodsList().size(); i++) {

            String goodsId = orderBean.getGoodsList().get(i).getGoodsId();
            deleteIds.add(goodsId);

        }
    }

    /**
     * Writes the inquiry's pickup address into group 0. The names are joined without separators,
     * unlike the picker path, and a missing town id becomes an empty string.
     */
    private void setSendAddress() {
        if (null == sAddList) {
            return;
        }
        if (sAddList.size() > 0) {
            String sAddress = sAddList.get(0) + sAddList.get(1) + sAddList.get(2)
                    + (sAddList.size() > 3 ? sAddList.get(3) : "");

            loadWayData.get(0).setTakeAddress(sAddress);
            loadWayData.get(0).setProvinceId(addIdsList.get(0));
            loadWayData.get(0).setCityId(addIdsList.get(1));
            loadWayData.get(0).setAreaId(addIdsList.get(2));
            loadWayData.get(0).setTownId(addIdsList.size() > 3 ? addIdsList.get(3) : "");

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(GoodIdEvent event) {
        deleteIds.add(event.getGoodId());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_protocol_order;
    }

    /**
     * Parsed in loadData from the user's tax point and passed to Utils.calTax by calcTaxes.
     */
    private double taxRate;
    /**
     * Row holding the receipt count. cd_need_re_cb shows or hides it, and loadModifyExtra shows it
     * when the order has a receipt count.
     */
    private RelativeLayout cd_need_number_rl;
}
