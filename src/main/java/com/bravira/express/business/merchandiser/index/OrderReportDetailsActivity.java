/*
 * Shows the full details of one order and lets the user act on it. The order id comes from the
 * launching Intent and is passed to MerOrderReportVM. The LiveData observer registered in
 * registerListener then fills every view from the returned OrderReportDetailsEntity: sender and
 * receiver, goods list, fee breakdown, remarks, status-dependent info rows and the drivers list.
 * Clicks fold or unfold the goods and fee sections, hand phone numbers to TelPhoneDF, or open the
 * remark, tracking and after-sales screens. A successful return from the remark screen requests
 * the details again, so the observer redraws everything.
 */
package com.bravira.express.business.merchandiser.index;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravira.express.R;
import com.bravira.express.business.base.ToolbarActivity;
import com.bravira.express.business.merchandiser.customer.RemarkActivity;
import com.bravira.express.business.merchandiser.index.adapter.OrderReportDriverInfoAdapter;
import com.bravira.express.business.merchandiser.index.adapter.OrderReportInformationAdapter;
import com.bravira.express.business.merchandiser.index.repository.OrderReportDetailsEntity;
import com.bravira.express.business.merchandiser.index.viewModel.MerOrderReportVM;
import com.bravira.express.business.merchandiser.order.MerAfterSalesRecordActivity;
import com.bravira.express.business.merchandiser.widget.LeftAndRightTextView;
import com.bravira.express.lib_common.utils.ToastUtils;
import com.bravira.express.util.StringUtils;
import com.bravira.express.widget.TelPhoneDF;

/**
 * Views are looked up in initResource, listeners and the data observer are attached in
 * registerListener, and loadData starts the request; the observer relies on the views and adapters
 * already existing.
 */
public class OrderReportDetailsActivity extends ToolbarActivity<MerOrderReportVM>
        implements View.OnClickListener {

    /**
     * Sender, receiver and remark-entry views at the top of the page, filled by the observer;
     * ord_remark_one is only given the shared click listener.
     */
    private TextView ord_remark_one, ord_add_name, ord_add_phone, ord_add_address, ord_receiver_name,
            ord_receiver_phone, ord_receiver_address;
    /**
     * Fee-block text views; each shows a label followed by one value from the entity.
     */
    private TextView in_basic_freight_tv, in_delivery_fee_tv, in_carry_fee, in_upstairs_fee,
            in_businessFree_tv, in_woodenFee_tv, in_insurance_tv, in_other_tv, in_unit_price_tv,
            in_collection_fee, in_all_fee, in_remark_tv;
    /**
     * Label-plus-value rows: header rows for order number and navigation, plus the order info rows
     * whose visibility setOtherInfo sets by order status.
     */
    private LeftAndRightTextView ord_orderNumber, ord_tracking, ord_sales_history, ord_information,
            item_mer_jsdw, item_mer_select_carrier, item_mer_transport_type, item_mer_put_car_type,
            item_mer_wooden_support, item_mer_receiving_way, item_mer_need_receipt, item_mer_pay_way,
            item_mer_ocm, item_mer_sales_man, item_mer_order_time, item_mer_good_all_number, item_carrier_gz,
            item_carrier_mid_point, item_mer_trans_num, item_mer_opening_time, item_carrier_last_point;
    /**
     * Container of the fee block; it starts hidden and is toggled by tapping
     * ord_shipping_information.
     */
    private LinearLayout ord_ship_ll;
    private LeftAndRightTextView ord_shipping_information;
    /**
     * information_rv lists the goods and is folded by default; ord_drivers_rv lists the drivers
     * and is always shown.
     */
    private RecyclerView information_rv, ord_drivers_rv;
    private OrderReportInformationAdapter iAdapter;
    private OrderReportDriverInfoAdapter dAdapter;
    /**
     * True while the goods list is unfolded; it starts false to match the GONE set in
     * initResource.
     */
    private boolean isShowInformation;
    /**
     * oId is the order id used for every request and for each screen opened from here; the two
     * phone fields cache the sender and receiver numbers for the call buttons.
     */
    private String oId, sendPhone, receivedPhone;
    /**
     * Last entity delivered by the observer; onClick and setOtherInfo read it after the fact, and
     * it stays null until the first result arrives.
     */
    private OrderReportDetailsEntity curOrderBean;
    /**
     * One builder reused for several texts; it must be emptied with setLength(0) after each use,
     * or the next text would start with the previous one.
     */
    private StringBuilder stringBuilder = new StringBuilder();
    /**
     * True while the fee block is unfolded; it starts false to match the GONE set in initResource.
     */
    private boolean isShowYunFei = false;
    /**
     * Number of extra notes (note1 to note3) found on the order, from 0 to 3; at 3 the remark
     * button refuses to open the remark screen.
     */
    private int noteSize = 0;

    @Override
    public MerOrderReportVM initViewModel() {
        return createViewModel(this, MerOrderReportVM.class);
    }

    @Override
    public String activityTitle() {
        return getString(R.string.details);
    }

    @Override
    public void initResource() {
        // An Intent without "oId" gives null here, and the activity then finishes before any view
        // is looked up.
        oId = getIntent().getStringExtra("oId");
        if (oId == null) {
            finish();
            return;
        }
        ord_remark_one = findViewById(R.id.ord_remark_one);
        ord_orderNumber = findViewById(R.id.ord_orderNumber);
        ord_tracking = findViewById(R.id.ord_tracking);
        ord_add_name = findViewById(R.id.ord_add_name);
        ord_add_phone = findViewById(R.id.ord_add_phone);
        ord_add_address = findViewById(R.id.ord_add_address);
        ord_receiver_name = findViewById(R.id.ord_receiver_name);
        ord_receiver_phone = findViewById(R.id.ord_receiver_phone);
        ord_receiver_address = findViewById(R.id.ord_receiver_address);

        in_basic_freight_tv = findViewById(R.id.in_basic_freight_tv);
        in_delivery_fee_tv = findViewById(R.id.in_delivery_fee_tv);
        in_carry_fee = findViewById(R.id.in_carry_fee);
        in_upstairs_fee = findViewById(R.id.in_upstairs_fee);
        in_businessFree_tv = findViewById(R.id.in_businessFree_tv);
        in_woodenFee_tv = findViewById(R.id.in_woodenFee_tv);
        in_insurance_tv = findViewById(R.id.in_insurance_tv);
        in_other_tv = findViewById(R.id.in_other_tv);
        in_unit_price_tv = findViewById(R.id.in_unit_price_tv);
        in_collection_fee = findViewById(R.id.in_collection_fee);
        in_all_fee = findViewById(R.id.in_all_fee);
        in_remark_tv = findViewById(R.id.in_remark_tv);

        ord_information = findViewById(R.id.ord_information);
        ord_sales_history = findViewById(R.id.ord_sales_history);
        ord_drivers_rv = findViewById(R.id.ord_drivers_rv);
        information_rv = findViewById(R.id.information_rv);

        item_mer_jsdw = findViewById(R.id.item_mer_jsdw);
        item_mer_select_carrier = findViewById(R.id.item_mer_select_carrier);
        item_mer_transport_type = findViewById(R.id.item_mer_transport_type);
        item_mer_put_car_type = findViewById(R.id.item_mer_put_car_type);
        item_mer_wooden_support = findViewById(R.id.item_mer_wooden_support);
        item_mer_receiving_way = findViewById(R.id.item_mer_receiving_way);
        item_mer_need_receipt = findViewById(R.id.item_mer_need_receipt);
        item_mer_pay_way = findViewById(R.id.item_mer_pay_way);
        item_mer_ocm = findViewById(R.id.item_mer_ocm);
        item_mer_sales_man = findViewById(R.id.item_mer_sales_man);
        item_mer_order_time = findViewById(R.id.item_mer_order_time);
        item_mer_good_all_number = findViewById(R.id.item_mer_good_all_number);
        item_carrier_gz = findViewById(R.id.item_carrier_gz);
        item_carrier_mid_point = findViewById(R.id.item_carrier_mid_point);
        item_mer_trans_num = findViewById(R.id.item_mer_trans_num);
        item_mer_opening_time = findViewById(R.id.item_mer_opening_time);
        item_carrier_last_point = findViewById(R.id.item_carrier_last_point);

        // Both adapters start with no data; the observer later clears their backing lists and
        // refills them in place.
        iAdapter = new OrderReportInformationAdapter(null);
        information_rv.setLayoutManager(new LinearLayoutManager(this));
        // Draws a divider between goods rows.
        information_rv.addItemDecoration(
                new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        information_rv.setAdapter(iAdapter);


        ord_ship_ll = findViewById(R.id.ord_ship_ll);
        ord_shipping_information = findViewById(R.id.ord_shipping_information);
        ord_shipping_information.setOnClickListener(this);

        // Both foldable sections start hidden, which the false defaults of isShowInformation and
        // isShowYunFei assume.
        information_rv.setVisibility(View.GONE);
        ord_ship_ll.setVisibility(View.GONE);

        dAdapter = new OrderReportDriverInfoAdapter(null);
        ord_drivers_rv.setLayoutManager(new LinearLayoutManager(this));
        ord_drivers_rv.setAdapter(dAdapter);
    }

    @Override
    public void registerListener() {
        // ord_shipping_information is wired in initResource; the other clickable views are wired
        // here, all to onClick.
        ord_remark_one.setOnClickListener(this);
        ord_tracking.setOnClickListener(this);
        ord_sales_history.setOnClickListener(this);
        ord_information.setOnClickListener(this);
        findViewById(R.id.ord_phone_iv).setOnClickListener(this);
        findViewById(R.id.ord_receiver_iv).setOnClickListener(this);
        findViewById(R.id.ord_remark).setOnClickListener(this);

        // Runs on every delivery from the view model, both the first load and each refresh after a
        // remark is added, so each step overwrites the previous order's values.
        viewModel.getOrderDetailsData().observe(this, entity -> {
            // A null delivery leaves the page as it was.
            if (entity == null) {
                return;
            }

            curOrderBean = entity;

            // The right side of this row shows the status label; status codes other than -1 to 4,
            // including null, fall through to the after-sales label.
            ord_orderNumber.setLeftText("订单号: " + entity.getOrderNum());

            String orderStatus = entity.getOrderStatus();
            if ("-1".equals(orderStatus)) {
                ord_orderNumber.setRightText("删除");
            } else if ("1".equals(orderStatus)) {
                ord_orderNumber.setRightText("待调度");
            } else if ("2".equals(orderStatus)) {
                ord_orderNumber.setRightText("待取货");
            } else if ("3".equals(orderStatus)) {
                ord_orderNumber.setRightText("待中转发货");
            } else if ("4".equals(orderStatus)) {
                ord_orderNumber.setRightText("已完成");
            } else {
                ord_orderNumber.setRightText("售后单");
            }

            // A transportation-list value of "0" hides both the tracking and the
            // after-sales-history rows; any other value, including null, shows them.
            if ("0".equals(entity.getTransportationList())) {
                ord_tracking.setVisibility(View.GONE);
                ord_sales_history.setVisibility(View.GONE);
            } else {
                ord_tracking.setVisibility(View.VISIBLE);
                ord_sales_history.setVisibility(View.VISIBLE);
            }

            // Cached so the call buttons can check for an empty number without going back to the
            // entity.
            sendPhone = entity.getSenderPhone();
            receivedPhone = entity.getReceivedPhone();
            ord_add_name.setText(entity.getSender());
            ord_add_phone.setText(entity.getSenderPhone());
            // Region text and street address are joined with no separator, and the house detail
            // goes on a second line; for example, "A city" and "B road" with house "3F" give "A
            // cityB road" then "3F".
            ord_add_address.setText(stringBuilder
                    .append(entity.getStartAddress())
                    .append(entity.getSenderAddress())
                    .append("\n")
                    .append(entity.getSenderHouse()));
            // Empties the shared builder before the receiver address reuses it.
            stringBuilder.setLength(0);

            ord_receiver_name.setText(entity.getReceivedPeople());
            ord_receiver_phone.setText(entity.getReceivedPhone());
            ord_receiver_address.setText(stringBuilder
                    .append(entity.getEndAddress())
                    .append(entity.getReceivedAddress())
                    .append("\n")
                    .append(entity.getReceivedHouse()));
            stringBuilder.setLength(0);

            // Replaces the goods rows in place instead of swapping the list object, then redraws
            // the list.
            iAdapter.getData().clear();
            iAdapter.getData().addAll(entity.getGoodsList());
            iAdapter.notifyDataSetChanged();

            // Each money field goes through StringUtils.dealNumberText before display, whereas
            // unit price, collected payment and total freight below are appended as returned.
            String basicFreightText = "基础运费: " + StringUtils.dealNumberText(entity.getBaseFree());
            in_basic_freight_tv.setText(basicFreightText);
            String deliveryFeeText = "提货费: " + StringUtils.dealNumberText(entity.getTakeFree());
            in_delivery_fee_tv.setText(deliveryFeeText);
            String carryFeeText = "送货费: " + StringUtils.dealNumberText(entity.getSendFree());
            in_carry_fee.setText(carryFeeText);
            String upstairsFeeText = "上楼费: " + StringUtils.dealNumberText(entity.getUpstairsFree());
            in_upstairs_fee.setText(upstairsFeeText);
            String businessFeeText = "业务费: " + StringUtils.dealNumberText(entity.getBusinessFree());
            in_businessFree_tv.setText(businessFeeText);
            String woodenFeeText = "包装费: " + StringUtils.dealNumberText(entity.getWoodenFree());
            in_woodenFee_tv.setText(woodenFeeText);
            String insuranceFeeText = "保险费: " + StringUtils.dealNumberText(entity.getInsuranceFree());
            in_insurance_tv.setText(insuranceFeeText);
            String otherFeeText = "其他费用: " + StringUtils.dealNumberText(entity.getOtherFree());
            in_other_tv.setText(otherFeeText);
            // Each of these three texts is built in the shared builder, which is emptied right
            // after use.
            in_unit_price_tv.setText(stringBuilder.append("单价: ").append(entity.getUnitPrice()));
            stringBuilder.setLength(0);
            in_collection_fee.setText(stringBuilder.append("代收货款: ").append(entity.getCollectMoney()));
            stringBuilder.setLength(0);
            in_all_fee.setText(stringBuilder.append("总运费: ").append(entity.getAllFree()));
            stringBuilder.setLength(0);
            // Notes are read in order and counting stops at the first empty one: with note1 "a",
            // note2 empty and note3 "c", only "a" is shown and noteSize becomes 1. The general
            // order note, if any, always comes first, one entry per line.
            if (TextUtils.isEmpty(entity.getNote1())) {
                if (TextUtils.isEmpty(entity.getOrderNote())) {
                    in_remark_tv.setText(stringBuilder.append("备注: 暂无"));
                } else {
                    in_remark_tv.setText(stringBuilder.append("备注: ").append(entity.getOrderNote()));
                }
                // No extra note yet, so all three remark slots remain open.
                noteSize = 0;
            } else if (TextUtils.isEmpty(entity.getNote2())) {
                if (TextUtils.isEmpty(entity.getOrderNote())) {
                    in_remark_tv.setText(stringBuilder.append("备注: ").append(entity.getNote1()));
                } else {
                    in_remark_tv.setText(stringBuilder.append("备注: ").append(entity.getOrderNote()).append("\n").append(entity.getNote1()));
                }
                // One extra note is present.
                noteSize = 1;
            } else if (TextUtils.isEmpty(entity.getNote3())) {
                if (TextUtils.isEmpty(entity.getOrderNote())) {
                    in_remark_tv.setText(stringBuilder.append("备注: ").append(entity.getNote1()).append("\n").append(entity.getNote2()));
                } else {
                    in_remark_tv.setText(stringBuilder.append("备注: ").append(entity.getOrderNote()).append("\n").append(entity.getNote1()).append("\n").append(entity.getNote2()));
                }
                // Two extra notes are present.
                noteSize = 2;
            } else {
                if (TextUtils.isEmpty(entity.getOrderNote())) {
                    in_remark_tv.setText(stringBuilder.append("备注: ").append(entity.getNote1()).append("\n").append(entity.getNote2()).append("\n").append(entity.getNote3()));
                } else {
                    in_remark_tv.setText(stringBuilder.append("备注: ").append(entity.getOrderNote()).append("\n").append(entity.getNote1()).append("\n").append(entity.getNote2()).append("\n").append(entity.getNote3()));
                }
                // All three slots are used; onClick will now refuse to open the remark screen.
                noteSize = 3;
            }
            // Sets the status-dependent info rows; it does not touch the shared builder, so the
            // reset below still clears the remark text built above.
            setOtherInfo(orderStatus, entity);
            // Empties the builder after the remark text, which is the only builder use not reset
            // immediately.
            stringBuilder.setLength(0);

            // With no drivers the method returns here, leaving the drivers list as it was before
            // this delivery.
            if (entity.getDriverList() == null || entity.getDriverList().size() == 0) {
                return;
            }
            dAdapter.getData().clear();
            dAdapter.getData().addAll(entity.getDriverList());
            dAdapter.notifyDataSetChanged();
        });

        // Only taps on the phone view inside a driver row react; the driver's number is passed to
        // TelPhoneDF as is, with no empty check.
        dAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            OrderReportDetailsEntity.DriverBean item =
                    dAdapter.getItem(position);
            if (view.getId() == R.id.i_rd_phone) {
                String driverPhone = item.getDriverPhone();
                TelPhoneDF.show(this, driverPhone);
            }
        });
    }

    @Override
    public void loadData() {
        // Starts the details request; the result reaches the observer registered in
        // registerListener.
        viewModel.getOrderDetails(oId);
    }

    @Override
    public void onClick(View v) {
        // Shared handler for the header rows, the call buttons and the remark button.
        switch (v.getId()) {
            case R.id.ord_information:
                // Each tap flips the flag, swaps the arrow icon and shows or hides the goods list;
                // the first tap unfolds the list because the flag starts false.
                if (isShowInformation) {
                    ord_information.setRightIcon(R.drawable.icon_up);
                    isShowInformation = false;
                    information_rv.setVisibility(View.GONE);
                } else {
                    ord_information.setRightIcon(R.drawable.icon_down);
                    isShowInformation = true;
                    information_rv.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.ord_shipping_information:
                // Same toggle pattern as the goods list, applied to the fee block.
                if (isShowYunFei) {
                    ord_shipping_information.setRightIcon(R.drawable.icon_up);
                    isShowYunFei = false;
                    ord_ship_ll.setVisibility(View.GONE);
                } else {
                    ord_shipping_information.setRightIcon(R.drawable.icon_down);
                    isShowYunFei = true;
                    ord_ship_ll.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.ord_phone_iv:
                // Uses the number cached by the observer; before the first load, or when the order
                // has no number, it only shows a toast.
                if (TextUtils.isEmpty(sendPhone)) {
                    ToastUtils.showShort("寄件人暂无电话号码");
                    return;
                }
                TelPhoneDF.show(this, sendPhone);
                break;
            case R.id.ord_receiver_iv:
                // Same check for the receiver's number.
                if (TextUtils.isEmpty(receivedPhone)) {
                    ToastUtils.showShort("收件人暂无电话号码");
                    return;
                }
                TelPhoneDF.show(this, receivedPhone);
                break;

            case R.id.ord_remark:
                // Three notes already present block the remark screen; noteSize is 0 until the
                // first result arrives.
                if (noteSize == 3) {
                    ToastUtils.showShort("最多只能添加三条备注信息哦");
                    break;
                }
                Intent intent = new Intent(this, RemarkActivity.class);
                intent.putExtra("oId", oId);
                // Request code 10 is the one onActivityResult checks before refreshing.
                startActivityForResult(intent, 10);
                break;

            case R.id.ord_tracking:
                Intent intent1 = new Intent(this, TransportTrackActivity.class);
                // The tracking screen receives canAddPoint only when the loaded order has status
                // "4"; before any result arrives the extra is never set.
                if (curOrderBean != null && "4".equals(curOrderBean.getOrderStatus())) {
                    intent1.putExtra("canAddPoint", true);
                }
                intent1.putExtra("oId",oId);
                startActivity(intent1);
                break;

            case R.id.ord_sales_history:
                Intent intent2 = new Intent(this, MerAfterSalesRecordActivity.class);
                // The after-sales record screen reads the same id under the key "orderId", not
                // "oId".
                intent2.putExtra("orderId", oId);
                startActivity(intent2);
                break;
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_order_report_details;
    }

    @Override // 添加备注返回后刷新详情
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 10 reloads; the new entity then goes through the
        // observer, which also recounts noteSize.
        if (resultCode == Activity.RESULT_OK && requestCode == 10) {
            viewModel.getOrderDetails(oId);
        }
    }

    /**
     * Chooses which info rows to show from the order status and, for statuses other than 1 to 3,
     * from the order type status. Rows are only ever made visible here and never hidden again, so
     * rows already shown stay visible if a refresh brings a different status.
     */
    private void setOtherInfo(String orderStatus, OrderReportDetailsEntity entity) {
        // 订单状态 -1.删除 1.待调度 2.待取货 3.待中转发货 4.已完成
        if ("1".equals(orderStatus)) {
            item_mer_jsdw.setVisibility(View.VISIBLE);
            item_mer_select_carrier.setVisibility(View.VISIBLE);
            item_mer_transport_type.setVisibility(View.VISIBLE);
            item_mer_put_car_type.setVisibility(View.VISIBLE);
            item_mer_wooden_support.setVisibility(View.VISIBLE);
            item_mer_receiving_way.setVisibility(View.VISIBLE);
            item_mer_need_receipt.setVisibility(View.VISIBLE);
            item_mer_pay_way.setVisibility(View.VISIBLE);
            item_mer_ocm.setVisibility(View.VISIBLE);
            item_mer_sales_man.setVisibility(View.VISIBLE);
            item_mer_order_time.setVisibility(View.VISIBLE);
            item_mer_good_all_number.setVisibility(View.VISIBLE);

            // Values are set as returned; a row made visible with a null value shows whatever the
            // row does with null.
            item_mer_jsdw.setRightText(entity.getSettlementCompany());
            item_mer_select_carrier.setRightText(entity.getLineName());
            item_mer_transport_type.setRightText(entity.getOrderType());
            // The suffix "装一卸" is appended to the load method as is, so a null load method gives
            // "null装一卸".
            item_mer_put_car_type.setRightText(entity.getLoadMethod() + "装一卸");
            item_mer_wooden_support.setRightText(entity.getIsWooden());
            item_mer_receiving_way.setRightText(entity.getHandover());
            item_mer_need_receipt.setRightText(entity.getReceiptCount() + "份");
            item_mer_pay_way.setRightText(entity.getSettlementType());
            item_mer_ocm.setRightText(entity.getMemberName());
            item_mer_sales_man.setRightText(entity.getBusinessName());
            item_mer_order_time.setRightText(entity.getCreateOrderTime());
            // Pieces and pallets are joined with their units, e.g. totalPiece 5 and totalTorr 2
            // give "5件/2托/".
            item_mer_good_all_number.setRightText(entity.getTotalPiece() + "件/" + entity.getTotalTorr() + "托/");
        } else if ("2".equals(orderStatus) || "3".equals(orderStatus)) {
            item_mer_jsdw.setVisibility(View.VISIBLE);
            item_mer_select_carrier.setVisibility(View.VISIBLE);
            item_mer_transport_type.setVisibility(View.VISIBLE);
            item_mer_put_car_type.setVisibility(View.VISIBLE);
            item_mer_wooden_support.setVisibility(View.VISIBLE);
            item_mer_receiving_way.setVisibility(View.VISIBLE);
            item_mer_need_receipt.setVisibility(View.VISIBLE);
            item_mer_pay_way.setVisibility(View.VISIBLE);
            item_mer_ocm.setVisibility(View.VISIBLE);
            item_mer_sales_man.setVisibility(View.VISIBLE);
            item_mer_order_time.setVisibility(View.VISIBLE);
            item_mer_good_all_number.setVisibility(View.VISIBLE);

            item_carrier_gz.setVisibility(View.VISIBLE);
            item_carrier_mid_point.setVisibility(View.VISIBLE);
            item_carrier_last_point.setVisibility(View.VISIBLE);

            item_mer_jsdw.setRightText(entity.getSettlementCompany());
            item_mer_select_carrier.setRightText(entity.getLineName());
            item_mer_transport_type.setRightText(entity.getOrderType());
            item_mer_put_car_type.setRightText(entity.getLoadMethod() + "装一卸");
            item_mer_wooden_support.setRightText(entity.getIsWooden());
            item_mer_receiving_way.setRightText(entity.getHandover());
            item_mer_need_receipt.setRightText(entity.getReceiptCount() + "份");
            item_mer_pay_way.setRightText(entity.getSettlementType());
            item_mer_ocm.setRightText(entity.getMemberName());
            item_mer_sales_man.setRightText(entity.getBusinessName());
            item_mer_order_time.setRightText(entity.getCreateOrderTime());
            item_mer_good_all_number.setRightText(entity.getTotalPiece() + "件/" + entity.getTotalTorr() + "托/");

            // These three rows show phone numbers; their click listeners below read the numbers
            // back from the row text.
            item_carrier_gz.setRightText(entity.getCarrierPhone());
            item_carrier_mid_point.setRightText(entity.getTranferPhone());
            item_carrier_last_point.setRightText(entity.getDesPhone());
        } else {
            // Reached for status -1, 4 and any other status; curOrderBean is the same entity, set
            // by the observer before this call. Order type status "1" shows opening time, transfer
            // count and the first and last carrier phones, but not the middle one.
            if (curOrderBean.getOrderTypeStatus().equals("1")) {
                item_mer_jsdw.setVisibility(View.VISIBLE);
                item_mer_select_carrier.setVisibility(View.VISIBLE);
                item_mer_transport_type.setVisibility(View.VISIBLE);
                item_mer_put_car_type.setVisibility(View.VISIBLE);
                item_mer_wooden_support.setVisibility(View.VISIBLE);
                item_mer_receiving_way.setVisibility(View.VISIBLE);
                item_mer_need_receipt.setVisibility(View.VISIBLE);
                item_mer_pay_way.setVisibility(View.VISIBLE);
                item_mer_ocm.setVisibility(View.VISIBLE);
                item_mer_sales_man.setVisibility(View.VISIBLE);
                item_mer_order_time.setVisibility(View.VISIBLE);
                item_mer_good_all_number.setVisibility(View.VISIBLE);
                item_mer_opening_time.setVisibility(View.VISIBLE);
                item_mer_trans_num.setVisibility(View.VISIBLE);
                item_carrier_gz.setVisibility(View.VISIBLE);
                item_carrier_last_point.setVisibility(View.VISIBLE);

                item_mer_jsdw.setRightText(entity.getSettlementCompany());
                item_mer_select_carrier.setRightText(entity.getLineName());
                item_mer_transport_type.setRightText(entity.getOrderType());
                item_mer_put_car_type.setRightText(entity.getLoadMethod() + "装一卸");
                item_mer_wooden_support.setRightText(entity.getIsWooden());
                item_mer_receiving_way.setRightText(entity.getHandover());
                item_mer_need_receipt.setRightText(entity.getReceiptCount() + "份");
                item_mer_pay_way.setRightText(entity.getSettlementType());
                item_mer_ocm.setRightText(entity.getMemberName());
                item_mer_sales_man.setRightText(entity.getBusinessName());
                item_mer_order_time.setRightText(entity.getCreateOrderTime());
                item_mer_good_all_number.setRightText(entity.getTotalPiece() + "件/" + entity.getTotalTorr() + "托/");
                item_mer_opening_time.setRightText(entity.getOpeningTime());
                item_mer_trans_num.setRightText(entity.getTransferNum());
                item_carrier_gz.setRightText(entity.getCarrierPhone());
                item_carrier_last_point.setRightText(entity.getDesPhone());
            } else if (curOrderBean.getOrderTypeStatus().equals("3")) {
                item_mer_jsdw.setVisibility(View.VISIBLE);
                item_mer_select_carrier.setVisibility(View.VISIBLE);
                item_mer_transport_type.setVisibility(View.VISIBLE);
                item_mer_need_receipt.setVisibility(View.VISIBLE);
                item_mer_pay_way.setVisibility(View.VISIBLE);
                item_mer_ocm.setVisibility(View.VISIBLE);
                item_mer_sales_man.setVisibility(View.VISIBLE);
                item_mer_order_time.setVisibility(View.VISIBLE);
                item_mer_good_all_number.setVisibility(View.VISIBLE);
                item_mer_opening_time.setVisibility(View.VISIBLE);
                item_mer_trans_num.setVisibility(View.VISIBLE);
                item_carrier_gz.setVisibility(View.VISIBLE);
                item_carrier_mid_point.setVisibility(View.VISIBLE);
                item_carrier_last_point.setVisibility(View.VISIBLE);

                item_mer_jsdw.setRightText(entity.getSettlementCompany());
                item_mer_select_carrier.setRightText(entity.getLineName());
                item_mer_transport_type.setRightText(entity.getOrderType());
                item_mer_need_receipt.setRightText(entity.getReceiptCount() + "份");
                item_mer_pay_way.setRightText(entity.getSettlementType());
                item_mer_ocm.setRightText(entity.getMemberName());
                item_mer_sales_man.setRightText(entity.getBusinessName());
                item_mer_order_time.setRightText(entity.getCreateOrderTime());
                item_mer_good_all_number.setRightText(entity.getTotalPiece() + "件/" + entity.getTotalTorr() + "托/");
                item_mer_opening_time.setRightText(entity.getOpeningTime());
                item_mer_trans_num.setRightText(entity.getTransferNum());
                item_carrier_gz.setRightText(entity.getCarrierPhone());
                item_carrier_mid_point.setRightText(entity.getTranferPhone());
                item_carrier_last_point.setRightText(entity.getDesPhone());
            } else {
                item_mer_jsdw.setVisibility(View.VISIBLE);
                item_mer_transport_type.setVisibility(View.VISIBLE);
                item_mer_need_receipt.setVisibility(View.VISIBLE);
                item_mer_pay_way.setVisibility(View.VISIBLE);
                item_mer_ocm.setVisibility(View.VISIBLE);
                item_mer_sales_man.setVisibility(View.VISIBLE);
                item_mer_order_time.setVisibility(View.VISIBLE);
                item_mer_good_all_number.setVisibility(View.VISIBLE);

                item_mer_jsdw.setRightText(entity.getSettlementCompany());
                item_mer_transport_type.setRightText(entity.getOrderType());
                item_mer_need_receipt.setRightText(entity.getReceiptCount() + "份");
                item_mer_pay_way.setRightText(entity.getSettlementType());
                item_mer_ocm.setRightText(entity.getMemberName());
                item_mer_sales_man.setRightText(entity.getBusinessName());
                item_mer_order_time.setRightText(entity.getCreateOrderTime());
                item_mer_good_all_number.setRightText(entity.getTotalPiece() + "件/" + entity.getTotalTorr() + "托/");
            }
        }
        // Attached on every call; each new listener replaces the previous one on the same view.
        // The number is read from the row's displayed right-hand text, so a row that was never
        // filled gives whatever text it already holds.
        item_carrier_gz.getRightView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = item_carrier_gz.getRightText().toString();
                // An empty displayed number only shows a toast; any other text is handed to
                // TelPhoneDF unchanged.
                if ("".equals(phone)) {
                    ToastUtils.showShort("电话号码为空");
                    return;
                }
                TelPhoneDF.show(OrderReportDetailsActivity.this, phone);
            }
        });
        // Same handling for the middle-point carrier number.
        item_carrier_mid_point.getRightView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = item_carrier_mid_point.getRightText().toString();
                if ("".equals(phone)) {
                    ToastUtils.showShort("电话号码为空");
                    return;
                }
                TelPhoneDF.show(OrderReportDetailsActivity.this, phone);
            }
        });
        // Same handling for the last-point carrier number.
        item_carrier_last_point.getRightView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = item_carrier_last_point.getRightText().toString();
                if ("".equals(phone)) {
                    ToastUtils.showShort("电话号码为空");
                    return;
                }
                TelPhoneDF.show(OrderReportDetailsActivity.this, phone);
            }
        });
    }
}
