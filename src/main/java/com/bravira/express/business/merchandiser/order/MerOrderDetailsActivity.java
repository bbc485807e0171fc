/*
 * Shows one order's details to a merchant and offers actions on it. The order is named by the
 * "orderId" intent extra, and the available buttons come from the "orderType" and "orderStatus"
 * extras. initResource binds the views and picks the buttons, registerListener wires clicks and
 * observes the view model's LiveData streams, and loadData asks the view model for the details.
 * When the details arrive they fill the sender, receiver, goods, fee, remark and extra-info rows.
 * Actions either go through the view model, whose results come back through the observers (cancel
 * closes the screen, a new remark reloads, drivers open a picker), or open other screens with the
 * order id.
 */
package com.bravira.express.business.merchandiser.order;

import android.app.Dialog;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravira.express.R;
import com.bravira.express.business.base.ToolbarActivity;
import com.bravira.express.business.merchandiser.customer.RemarkActivity;
import com.bravira.express.business.merchandiser.index.TransportTrackActivity;
import com.bravira.express.business.merchandiser.index.adapter.OrderReportDriverInfoAdapter;
import com.bravira.express.business.merchandiser.index.adapter.OrderReportInformationAdapter;
import com.bravira.express.business.merchandiser.index.repository.OrderReportDetailsEntity;
import com.bravira.express.business.merchandiser.index.viewModel.MerOrderReportVM;
import com.bravira.express.business.merchandiser.order.repository.ContactDriverEntity;
import com.bravira.express.business.merchandiser.placeorder.NotProtocolOrderActivity;
import com.bravira.express.business.merchandiser.placeorder.ProtocolOrderActivity;
import com.bravira.express.business.merchandiser.widget.LeftAndRightTextView;
import com.bravira.express.business.merchandiser.widget.dialog.ContactDriverDialog;
import com.bravira.express.lib_common.utils.KLog;
import com.bravira.express.lib_common.utils.ToastUtils;
import com.bravira.express.util.StringUtils;
import com.bravira.express.widget.TelPhoneDF;
import com.qiancihui.widget.MessageDialog;
import com.qiancihui.widget.base.BaseDialog;

import java.util.List;

/**
 * The activity is its own click listener, so every view registered with setOnClickListener(this)
 * in registerListener ends up in onClick, which dispatches on the view id.
 */
public class MerOrderDetailsActivity extends ToolbarActivity<MerOrderReportVM> implements View.OnClickListener {
    private TextView ord_remark_one;
    /**
     * Label rows with a left and a right text; ord_orderNumber shows the order number on the left
     * and, on the right, a status label chosen from orderType.
     */
    private LeftAndRightTextView ord_orderNumber, ord_tracking, ord_information;
    private TextView ord_add_name, ord_add_phone, ord_add_address,
            ord_receiver_name, ord_receiver_phone, ord_receiver_address;
    /**
     * Fee and summary labels; the details observer writes each one as a label prefix followed by
     * the entity's value.
     */
    private TextView in_basic_freight_tv, in_delivery_fee_tv, in_carry_fee, in_upstairs_fee,
            in_businessFree_tv, in_woodenFee_tv, in_insurance_tv, in_other_tv, in_unit_price_tv, in_collection_fee,
            in_all_fee,in_taxes,in_isInvoice_tv, in_receable_fee,in_remark_tv;
    /**
     * Action buttons whose visibility is set once in initResource from the orderType extra; their
     * clicks all go to onClick.
     */
    private TextView mer_od_change_tv, mer_od_cancel_tv, mer_od_driver_tv,
            mer_od_after_sale_tv, mer_od_delete_tv, mer_od_after_record_tv;

    /**
     * ord_drivers_rv lists the order's drivers, and information_rv lists the goods and can be
     * collapsed by tapping ord_information.
     */
    private RecyclerView ord_drivers_rv, information_rv;

    /**
     * Order id from the intent; it is passed to every view model request and to every screen this
     * one opens.
     */
    private String oId;
    /**
     * Both adapters are created with no data and later refilled in place through getData() by the
     * details observer.
     */
    private OrderReportInformationAdapter iAdapter;
    private OrderReportDriverInfoAdapter dAdapter;

    /**
     * Whether the goods list is expanded; it starts true to match the list being shown, and each
     * tap on ord_information flips it.
     */
    private boolean isShowInformation = true;
    /**
     * Count of filled note slots, 0 to 3, set by the details observer; at 3 the remark screen is
     * not opened.
     */
    private int noteSize = 0;
    /**
     * Phone numbers cached from the latest details for the two dial icons; they stay null until
     * data arrives, so an early tap only shows a toast.
     */
    private String sendPhone, receivedPhone;

    //是否显示“修改”按钮
    private String orderType, getOrderStatus;

    /**
     * Scratch buffer shared by several labels; every use must end with setLength(0), or the next
     * label would start with the previous label's text.
     */
    private StringBuilder stringBuilder = new StringBuilder();
    /**
     * Latest details entity, null until the first load; the change and tracking actions check for
     * null before using it.
     */
    private OrderReportDetailsEntity curOrderBean;

    //商户端运单详情扩充字段
    private LeftAndRightTextView item_mer_jsdw, item_mer_select_carrier, item_mer_transport_type, item_mer_put_car_type,
            item_mer_wooden_support, item_mer_receiving_way, item_mer_need_receipt, item_mer_pay_way, item_mer_ocm,
            item_mer_sales_man, item_mer_order_time, item_mer_good_all_number, item_carrier_gz, item_carrier_mid_point,
            item_mer_trans_num, item_mer_opening_time, item_carrier_last_point;


    @Override
    public MerOrderReportVM initViewModel() {
        return createViewModel(this, MerOrderReportVM.class);
    }

    @Override
    public String activityTitle() {
        return getString(R.string.order_details);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_mer_order_details;
    }

    @Override
    public void initResource() {
        // Without an order id nothing can be loaded, so the screen closes, and the return skips
        // binding views and setting up adapters.
        oId = getIntent().getStringExtra("orderId");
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
        ord_drivers_rv = findViewById(R.id.ord_drivers_rv);
        information_rv = findViewById(R.id.information_rv);
        mer_od_change_tv = findViewById(R.id.mer_od_change_tv);
        mer_od_cancel_tv = findViewById(R.id.mer_od_cancel_tv);
        mer_od_driver_tv = findViewById(R.id.mer_od_driver_tv);
        mer_od_after_sale_tv = findViewById(R.id.mer_od_after_sale_tv);
        mer_od_delete_tv = findViewById(R.id.mer_od_delete_tv);
        mer_od_after_record_tv = findViewById(R.id.mer_od_after_record_tv);

        in_isInvoice_tv = findViewById(R.id.in_isInvoice_tv);
        in_taxes = findViewById(R.id.in_taxes);
        in_receable_fee = findViewById(R.id.in_receable_fee);

        // Both extras are read once here; the button choice below is not redone when details load,
        // so it follows these extras and not the loaded order status.
        orderType = getIntent().getStringExtra("orderType");
        getOrderStatus = getIntent().getStringExtra("orderStatus");

//商户端其他信息扩充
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

        // The buttons depend on orderType. changeO, pickO and transO show the change button unless
        // the status extra equals the pending literal. Cancel appears only for changeO and pickO,
        // and contact-driver only for pickO and transO. Tracking is hidden only for changeO. doneO
        // shows after-sale and delete, and afterO shows the after-sale record.
        if ("changeO".equals(orderType)) {
            // Compares the status passed in the intent, not the status of the loaded entity.
            if ("修改待审核".equals(getOrderStatus)) {
                mer_od_change_tv.setVisibility(View.GONE);
            } else {
                mer_od_change_tv.setVisibility(View.VISIBLE);
            }
            mer_od_cancel_tv.setVisibility(View.VISIBLE);
            ord_tracking.setVisibility(View.GONE);
            // The right-hand label on the order number row comes from orderType only; the details
            // observer writes just the left text.
            ord_orderNumber.setRightText(getString(R.string.for_scheduling));
        } else if ("pickO".equals(orderType)) {
            if ("修改待审核".equals(getOrderStatus)) {
                mer_od_change_tv.setVisibility(View.GONE);
            } else {
                mer_od_change_tv.setVisibility(View.VISIBLE);
            }
            mer_od_cancel_tv.setVisibility(View.VISIBLE);
            mer_od_driver_tv.setVisibility(View.VISIBLE);
            ord_orderNumber.setRightText(getString(R.string.for_pickup));
        } else if ("transO".equals(orderType)) {
            if ("修改待审核".equals(getOrderStatus)) {
                mer_od_change_tv.setVisibility(View.GONE);
            } else {
                mer_od_change_tv.setVisibility(View.VISIBLE);
            }
            mer_od_driver_tv.setVisibility(View.VISIBLE);
            ord_orderNumber.setRightText(getString(R.string.for_transfer_delivery));
        } else if ("doneO".equals(orderType)) {
            mer_od_after_sale_tv.setVisibility(View.VISIBLE);
            mer_od_delete_tv.setVisibility(View.VISIBLE);
            ord_orderNumber.setRightText(getString(R.string.delivered));
        } else if ("afterO".equals(orderType)) {
            mer_od_after_record_tv.setVisibility(View.VISIBLE);
            ord_orderNumber.setRightText(getString(R.string.after_sales_order));
        }

        // The adapter starts empty; the observer later clears and refills the list returned by
        // getData(), so the adapter keeps a single list object.
        iAdapter = new OrderReportInformationAdapter(null);
        information_rv.setLayoutManager(new LinearLayoutManager(this));
        // Only the goods list gets row dividers; the drivers list does not.
        information_rv.addItemDecoration(new DividerItemDecoration(MerOrderDetailsActivity.this, DividerItemDecoration.VERTICAL));
        information_rv.setAdapter(iAdapter);

        dAdapter = new OrderReportDriverInfoAdapter(null);
        ord_drivers_rv.setLayoutManager(new LinearLayoutManager(this));
        ord_drivers_rv.setAdapter(dAdapter);
    }

    @Override
    public void registerListener() {
        ord_remark_one.setOnClickListener(this);
        ord_tracking.setOnClickListener(this);
        ord_information.setOnClickListener(this);
        // The dial and remark icons are looked up only to attach the listener, since nothing else
        // in the class touches them.
        findViewById(R.id.ord_phone_iv).setOnClickListener(this);
        findViewById(R.id.ord_receiver_iv).setOnClickListener(this);
        findViewById(R.id.ord_remark).setOnClickListener(this);

        mer_od_change_tv.setOnClickListener(this);
        mer_od_cancel_tv.setOnClickListener(this);
        mer_od_driver_tv.setOnClickListener(this);
        mer_od_after_sale_tv.setOnClickListener(this);
        mer_od_delete_tv.setOnClickListener(this);
        mer_od_after_record_tv.setOnClickListener(this);

        // Runs for every new details value, including the reloads triggered by a new remark and by
        // onActivityResult, so every label is rewritten on each call; a null value is ignored.
        viewModel.getOrderDetailsData().observe(this, new Observer<OrderReportDetailsEntity>() {
            @Override
            public void onChanged(@Nullable OrderReportDetailsEntity entity) {
                if (entity == null)
                    return;
                // Stored before setOtherInfo runs, because setOtherInfo reads curOrderBean for
                // status "4" and must see this same entity.
                curOrderBean = entity;
                String orderStatus = entity.getOrderStatus();
                // Only the left text is set; the right-hand status label from initResource stays.
                ord_orderNumber.setLeftText("订单号: " + entity.getOrderNum());
                sendPhone = entity.getSenderPhone();
                receivedPhone = entity.getReceivedPhone();
                ord_add_name.setText(entity.getSender());
                ord_add_phone.setText(entity.getSenderPhone());
                // Sender address is start address plus sender address on one line, then the house
                // detail on the next, with each null part shown as the "无" placeholder; for
                // example start "A", address null and house "3" give "A无" then "3". The receiver
                // address below uses empty strings for null parts instead.
                ord_add_address.setText(
                        stringBuilder.append(entity.getStartAddress() == null ? "无" : entity.getStartAddress())
                                .append(entity.getSenderAddress() == null ? "无" : entity.getSenderAddress())
                                .append("\n")
                                .append(entity.getSenderHouse() == null ? "无" : entity.getSenderHouse())
                );
                // 每次使用完清空一次
                stringBuilder.setLength(0);

                ord_receiver_name.setText(entity.getReceivedPeople() == null ? "无" : entity.getReceivedPeople());
                ord_receiver_phone.setText(entity.getReceivedPhone() != null ? entity.getReceivedPhone() : "无");
                ord_receiver_address.setText(
                        stringBuilder.append(entity.getEndAddress() == null ? "" : entity.getEndAddress())
                                .append(entity.getReceivedAddress() == null ? "" : entity.getReceivedAddress())
                                .append("\n")
                                 .append(entity.getReceivedHouse() == null ? "" : entity.getReceivedHouse())
                );
                // 每次使用完清空一次
                stringBuilder.setLength(0);

                // 子货物沿用父货物的单价和运费
                for (int i = 0; i < entity.getGoodsList().size(); i++) {
                    // Top-level goods are those with a null or empty parentId. Each one copies its
                    // unit price and freight onto every item whose parentId equals its goodsId;
                    // for example top item "g1" priced 5 gives price 5 to a child whose parentId
                    // is "g1". Only top-level items act as sources, so a child of a child keeps
                    // its own values.
                    if (entity.getGoodsList().get(i).getParentId() == null || entity.getGoodsList().get(i).getParentId().equals("")) {
                        String goodsId = entity.getGoodsList().get(i).getGoodsId();
                        String unitPrice = entity.getGoodsList().get(i).getUnitPrice();
                        String freight = entity.getGoodsList().get(i).getFreight();
                        // 如果有则开始赋值
                        for (int j = 0; j < entity.getGoodsList().size(); j++) {
                            // The null check comes first because a top-level item in the inner
                            // scan can have a null parentId, and calling equals on it would throw.
                            if (entity.getGoodsList().get(j).getParentId() != null && entity.getGoodsList().get(j).getParentId().equals(goodsId)) {
                                entity.getGoodsList().get(j).setUnitPrice(unitPrice);
                                entity.getGoodsList().get(j).setFreight(freight);
                            }
                        }
                    }
                }
                // The adapter shows the entity's own goods list, already changed in place by the
                // copy loop above.
                iAdapter.getData().clear();
                iAdapter.getData().addAll(entity.getGoodsList());
                iAdapter.notifyDataSetChanged();


                // The first eight fee labels pass their value through StringUtils.dealNumberText
                // before the label prefix is added.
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


                // The remaining six labels append the raw value; if a getter returns null,
                // StringBuilder appends the text "null".
                in_unit_price_tv.setText(stringBuilder.append("单价: ").append(entity.getUnitPrice()));
                stringBuilder.setLength(0);
                in_collection_fee.setText(stringBuilder.append("代收货款: ").append(entity.getCollectMoney()));
                stringBuilder.setLength(0);
                in_all_fee.setText(stringBuilder.append("总运费: ").append(entity.getAllFree()));
                stringBuilder.setLength(0);
                in_isInvoice_tv.setText(stringBuilder.append("是否开票: ").append(entity.getIsInvoice()));
                stringBuilder.setLength(0);
                in_taxes.setText(stringBuilder.append("税金: ").append(entity.getTaxes()));
                stringBuilder.setLength(0);
                in_receable_fee.setText(stringBuilder.append("应收运费: ").append(entity.getFree()));
                stringBuilder.setLength(0);

                // The remark shows the order note first, if any, then the filled note slots, each
                // on its own line. A slot counts only if every earlier slot is filled, so note2 is
                // ignored when note1 is empty. For example orderNote "X", note1 "A" and note2
                // empty give "X" then "A" after the prefix, with noteSize 1.
                if (TextUtils.isEmpty(entity.getNote1())) {
                    //没备注信息
                    if (TextUtils.isEmpty(entity.getOrderNote())) {
                        in_remark_tv.setText(stringBuilder.append("备注: 暂无"));
                    } else {
                        in_remark_tv.setText(stringBuilder.append("备注: ").append(entity.getOrderNote()));
                    }
                    // noteSize always equals the number of note lines shown, not counting the
                    // order note.
                    noteSize = 0;
                } else {
                    if (TextUtils.isEmpty(entity.getNote2())) {
                        if (TextUtils.isEmpty(entity.getOrderNote())) {
                            in_remark_tv.setText(stringBuilder.append("备注: ").append(entity.getNote1()));
                        } else {
                            in_remark_tv.setText(stringBuilder.append("备注: ").append(entity.getOrderNote()).append("\n")
                                    .append(entity.getNote1()));
                        }
                        noteSize = 1;
                    } else {
                        if (TextUtils.isEmpty(entity.getNote3())) {
                            if (TextUtils.isEmpty(entity.getOrderNote())) {
                                in_remark_tv.setText(stringBuilder.append("备注: ").append(entity.getNote1()).append("\n")
                                        .append(entity.getNote2()));
                            } else {
                                in_remark_tv.setText(stringBuilder.append("备注: ").append(entity.getOrderNote()).append("\n")
                                        .append(entity.getNote1()).append("\n")
                                        .append(entity.getNote2()));
                            }
                            noteSize = 2;
                        } else {
                            if (TextUtils.isEmpty(entity.getOrderNote())) {
                                in_remark_tv.setText(stringBuilder.append("备注: ").append(entity.getNote1()).append("\n")
                                        .append(entity.getNote2()).append("\n")
                                        .append(entity.getNote3()));
                            } else {
                                in_remark_tv.setText(stringBuilder.append("备注: ").append(entity.getOrderNote()).append("\n")
                                        .append(entity.getNote1()).append("\n")
                                        .append(entity.getNote2()).append("\n")
                                        .append(entity.getNote3()));
                            }
                            noteSize = 3;
                        }
                    }
                }
                // 每次使用完清空一次
                stringBuilder.setLength(0);

                //订单信息扩充
                setOtherInfo(orderStatus, entity);

                // The driver list is replaced only when the new one is non-empty; a null or empty
                // list leaves the rows from the previous load on screen.
                if (entity.getDriverList() != null && entity.getDriverList().size() != 0) {
                    dAdapter.getData().clear();
                    dAdapter.getData().addAll(entity.getDriverList());
                    dAdapter.notifyDataSetChanged();
                }

            }
        });

        //联系司机
        viewModel.getDriverData().observe(this, new Observer<List<ContactDriverEntity>>() {
            // Each driver list posted after a contact request opens a new picker dialog; a null
            // value opens nothing.
            @Override
            public void onChanged(@Nullable List<ContactDriverEntity> list) {
                if (list == null)
                    return;
                toShowDrivers(list);
            }
        });

        // Any non-null remark result reloads the details, which rewrites the remark label and
        // noteSize.
        viewModel.getRemarkData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean b) {
                if (b == null)
                    return;
                loadData();
            }
        });

        //取消订单。
        viewModel.cancelData.observe(this, new Observer<Boolean>() {
            // Any non-null value posted after a cancel request closes this screen.
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                if (aBoolean == null) {
                    return;
                }
                finish();
            }
        });

        // Only the phone child in a driver row is handled; its number goes straight to the dial
        // dialog without an empty check.
        dAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                OrderReportDetailsEntity.DriverBean item = dAdapter.getItem(position);
                if (view.getId() == R.id.i_rd_phone) {
                    String driverPhone = item.getDriverPhone();
                    TelPhoneDF.show(MerOrderDetailsActivity.this, driverPhone);
                }
            }
        });
    }

    /**
     * Shows and fills the extra-info rows by status: "1" shows twelve rows; "2" and "3" show those
     * twelve plus the three carrier phone rows; "4" shows seventeen, fourteen or eight rows
     * depending on the order type status. This method never hides a row, so rows shown by one load
     * stay visible on later loads. Any other status changes no rows, but the phone listeners at
     * the end are still attached.
     */
    private void setOtherInfo(String orderStatus, OrderReportDetailsEntity orderInfo) {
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

            item_mer_jsdw.setRightText(orderInfo.getSettlementCompany());
            item_mer_select_carrier.setRightText(orderInfo.getLineName());
            item_mer_transport_type.setRightText(orderInfo.getOrderType());
            // Numbers are joined with fixed suffixes; for example total piece 5 and total torr 2
            // give "5件/2托/".
            item_mer_put_car_type.setRightText(orderInfo.getLoadMethod() + "装一卸");
            item_mer_wooden_support.setRightText(orderInfo.getIsWooden());
            item_mer_receiving_way.setRightText(orderInfo.getHandover());
            item_mer_need_receipt.setRightText(orderInfo.getReceiptCount() + "份");
            item_mer_pay_way.setRightText(orderInfo.getSettlementType());
            item_mer_ocm.setRightText(orderInfo.getMemberName());
            item_mer_sales_man.setRightText(orderInfo.getBusinessName());
            item_mer_order_time.setRightText(orderInfo.getCreateOrderTime());
            item_mer_good_all_number.setRightText(orderInfo.getTotalPiece() + "件/" + orderInfo.getTotalTorr() + "托/");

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

            item_mer_jsdw.setRightText(orderInfo.getSettlementCompany());
            item_mer_select_carrier.setRightText(orderInfo.getLineName());
            item_mer_transport_type.setRightText(orderInfo.getOrderType());
            item_mer_put_car_type.setRightText(orderInfo.getLoadMethod() + "装一卸");
            item_mer_wooden_support.setRightText(orderInfo.getIsWooden());
            item_mer_receiving_way.setRightText(orderInfo.getHandover());
            item_mer_need_receipt.setRightText(orderInfo.getReceiptCount() + "份");
            item_mer_pay_way.setRightText(orderInfo.getSettlementType());
            item_mer_ocm.setRightText(orderInfo.getMemberName());
            item_mer_sales_man.setRightText(orderInfo.getBusinessName());
            item_mer_order_time.setRightText(orderInfo.getCreateOrderTime());
            item_mer_good_all_number.setRightText(orderInfo.getTotalPiece() + "件/" + orderInfo.getTotalTorr() + "托/");
            item_carrier_gz.setRightText(orderInfo.getCarrierPhone());
            item_carrier_mid_point.setRightText(orderInfo.getTranferPhone());
            item_carrier_last_point.setRightText(orderInfo.getDesPhone());
        } else if ("4".equals(orderStatus)) {
            item_mer_jsdw.setVisibility(View.VISIBLE);
            // Reads curOrderBean rather than orderInfo; the observer assigns the same entity to it
            // just before calling here, so both refer to one object.
            if (curOrderBean.getOrderTypeStatus().equals("1")) {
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

                item_mer_jsdw.setRightText(orderInfo.getSettlementCompany());
                item_mer_select_carrier.setRightText(orderInfo.getLineName());
                item_mer_transport_type.setRightText(orderInfo.getOrderType());
                item_mer_put_car_type.setRightText(orderInfo.getLoadMethod() + "装一卸");
                item_mer_wooden_support.setRightText(orderInfo.getIsWooden());
                item_mer_receiving_way.setRightText(orderInfo.getHandover());
                item_mer_need_receipt.setRightText(orderInfo.getReceiptCount() + "份");
                item_mer_pay_way.setRightText(orderInfo.getSettlementType());
                item_mer_ocm.setRightText(orderInfo.getMemberName());
                item_mer_sales_man.setRightText(orderInfo.getBusinessName());
                item_mer_order_time.setRightText(orderInfo.getCreateOrderTime());
                item_mer_good_all_number.setRightText(orderInfo.getTotalPiece() + "件/" + orderInfo.getTotalTorr() + "托/");
                item_mer_opening_time.setRightText(orderInfo.getOpeningTime());
                item_mer_trans_num.setRightText(orderInfo.getTransferNum());
                item_carrier_mid_point.setVisibility(View.VISIBLE);

                item_carrier_mid_point.setRightText(orderInfo.getTranferPhone());
                item_carrier_gz.setRightText(orderInfo.getCarrierPhone());
                item_carrier_last_point.setRightText(orderInfo.getDesPhone());
            } else if (curOrderBean.getOrderTypeStatus().equals("3")) {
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

                item_mer_jsdw.setRightText(orderInfo.getSettlementCompany());
                item_mer_select_carrier.setRightText(orderInfo.getLineName());
                item_mer_transport_type.setRightText(orderInfo.getOrderType());
                item_mer_need_receipt.setRightText(orderInfo.getReceiptCount() + "份");
                item_mer_pay_way.setRightText(orderInfo.getSettlementType());
                item_mer_ocm.setRightText(orderInfo.getMemberName());
                item_mer_sales_man.setRightText(orderInfo.getBusinessName());
                item_mer_order_time.setRightText(orderInfo.getCreateOrderTime());
                item_mer_good_all_number.setRightText(orderInfo.getTotalPiece() + "件/" + orderInfo.getTotalTorr() + "托/");
                item_mer_opening_time.setRightText(orderInfo.getOpeningTime());
                item_mer_trans_num.setRightText(orderInfo.getTransferNum());


                item_carrier_gz.setRightText(orderInfo.getCarrierPhone());
                item_carrier_mid_point.setRightText(orderInfo.getTranferPhone());
                item_carrier_last_point.setRightText(orderInfo.getDesPhone());
            } else {
                item_mer_transport_type.setVisibility(View.VISIBLE);
                item_mer_need_receipt.setVisibility(View.VISIBLE);
                item_mer_pay_way.setVisibility(View.VISIBLE);
                item_mer_ocm.setVisibility(View.VISIBLE);
                item_mer_sales_man.setVisibility(View.VISIBLE);
                item_mer_order_time.setVisibility(View.VISIBLE);
                item_mer_good_all_number.setVisibility(View.VISIBLE);

                item_mer_jsdw.setRightText(orderInfo.getSettlementCompany());
                item_mer_transport_type.setRightText(orderInfo.getOrderType());
                item_mer_need_receipt.setRightText(orderInfo.getReceiptCount() + "份");
                item_mer_pay_way.setRightText(orderInfo.getSettlementType());
                item_mer_ocm.setRightText(orderInfo.getMemberName());
                item_mer_sales_man.setRightText(orderInfo.getBusinessName());
                item_mer_order_time.setRightText(orderInfo.getCreateOrderTime());
                item_mer_good_all_number.setRightText(orderInfo.getTotalPiece() + "件/" + orderInfo.getTotalTorr() + "托/");
            }
        }

        // The three phone listeners are attached on every load and replace the previous ones. Each
        // reads the row's displayed right text at tap time, so it dials whatever setOtherInfo last
        // wrote there, and an empty text only shows a toast.
        item_carrier_gz.getRightView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = item_carrier_gz.getRightText().toString();
                if ("".equals(phone)) {
                    ToastUtils.showShort("电话号码为空");
                } else {
                    TelPhoneDF.show(MerOrderDetailsActivity.this, phone);
                }

            }
        });
        item_carrier_mid_point.getRightView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = item_carrier_mid_point.getRightText().toString();
                if ("".equals(phone)) {
                    ToastUtils.showShort("电话号码为空");
                } else {
                    TelPhoneDF.show(MerOrderDetailsActivity.this, phone);
                }

            }
        });
        item_carrier_last_point.getRightView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = item_carrier_last_point.getRightText().toString();
                if ("".equals(phone)) {
                    ToastUtils.showShort("电话号码为空");
                } else {
                    TelPhoneDF.show(MerOrderDetailsActivity.this, phone);
                }

            }
        });
    }

    @Override
    public void loadData() {
        // Starts a details request; the result comes back through the getOrderDetailsData observer
        // and is not returned here. The remark observer also calls this to reload.
        viewModel.getOrderDetails(oId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ord_phone_iv:
                // A null or empty number shows a toast instead of opening the dial dialog.
                if (TextUtils.isEmpty(sendPhone)) {
                    ToastUtils.showShort("寄件人暂无电话号码");
                    return;
                }
                TelPhoneDF.show(MerOrderDetailsActivity.this, sendPhone);
                break;
            case R.id.ord_receiver_iv:
                if (TextUtils.isEmpty(receivedPhone)) {
                    ToastUtils.showShort("收件人暂无电话号码");
                    return;
                }
                TelPhoneDF.show(MerOrderDetailsActivity.this, receivedPhone);
                break;
            // Collapses or expands the goods list; the up icon is shown while the list is
            // collapsed, the down icon while it is expanded.
            case R.id.ord_information:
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
            case R.id.ord_remark:
                // Three remark slots are full, so the remark screen is not opened. Request code 10
                // ties the result to onActivityResult, which reloads the details.
                if (noteSize == 3) {
                    ToastUtils.showShort("最多只能添加三条备注信息哦");
                    return;
                }
                Intent remarkIntent = new Intent(this, RemarkActivity.class);
                remarkIntent.putExtra("oId", oId);
                startActivityForResult(remarkIntent, 10);
                break;
            case R.id.mer_od_change_tv:
                Intent changeIntent;
                // Does nothing until details have loaded, because the editor needs the full
                // entity.
                if (curOrderBean == null) {
                    return;
                }
                // An agreement type status of 0 opens the non-protocol editor and any other value
                // opens the protocol editor. The entity goes along as the "orderBean" extra, and
                // this screen closes after starting the editor, so it is not left behind in the
                // back stack.
                if (curOrderBean.getAgreementTypeStatus() == 0) {
                    changeIntent = new Intent(this, NotProtocolOrderActivity.class);
                } else {
                    changeIntent = new Intent(this, ProtocolOrderActivity.class);
                }
                changeIntent.putExtra("orderBean", curOrderBean);
                startActivity(changeIntent);
                finish();
                break;
            case R.id.mer_od_cancel_tv:
                //确定取消订单吗？
                new MessageDialog.Builder(this)
                        .setMessage("确定要取消该订单？")
                        .setConfirm("确定")
                        .setCancel("取消")
                        .setListener(new MessageDialog.OnListener() {
                            @Override
                            public void onConfirm(Dialog dialog) {
                                // Only the confirm button sends the cancel request; the cancelData
                                // observer closes the screen once a result is posted.
                                viewModel.cancelOrder(oId);
                            }

                            @Override
                            public void onCancel(Dialog dialog) {

                            }
                        }).show();
                break;
            case R.id.ord_tracking:
                // 订单追踪
                Intent intent = new Intent(MerOrderDetailsActivity.this, TransportTrackActivity.class);
                // canAddPoint is sent only when the loaded order status is "4"; before details
                // load, or for any other status, the extra is absent.
                if (curOrderBean != null && "4".equals(curOrderBean.getOrderStatus())){
                    intent.putExtra("canAddPoint", true);
                }
                intent.putExtra("oId", oId);
                startActivity(intent);
                break;
            case R.id.mer_od_driver_tv:
                // The driver list comes back through the getDriverData observer, which opens the
                // picker.
                viewModel.contactDriver(oId);
                break;
            case R.id.mer_od_after_sale_tv:
                Intent afterSalesIntent = new Intent(this, MerApplyAfterSalesActivity.class);
                afterSalesIntent.putExtra("orderId", oId);
                startActivity(afterSalesIntent);
                break;
            case R.id.mer_od_delete_tv:
                toDeleteOrder(oId);
                break;
            case R.id.mer_od_after_record_tv:
                Intent recordIntent = new Intent(this, MerAfterSalesRecordActivity.class);
                recordIntent.putExtra("orderId", oId);
                startActivity(recordIntent);
                break;
            default:
                break;
        }
    }


    /**
     * Asks for confirmation before deleting; only confirm sends the delete request for the given
     * id, and cancel does nothing.
     */
    private void toDeleteOrder(String orderId) {
        new MessageDialog.Builder(this)
                .setMessage("确定要删除该订单？")
                .setConfirm("确定")
                .setCancel("取消")
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        viewModel.deleteOrder(orderId);
                    }

                    @Override
                    public void onCancel(Dialog dialog) {

                    }
                }).show();
    }

    /**
     * Opens a centred picker listing the drivers; choosing one passes its phone number to the dial
     * dialog, and cancelling does nothing.
     */
    private void toShowDrivers(List<ContactDriverEntity> list) {
        new ContactDriverDialog.Builder(this)
                .setList(list)
                .setListener(new ContactDriverDialog.OnListener() {
                    @Override
                    public void onSelected(Dialog dialog, int position, String phone) {
                        KLog.d("aaa_电话号码: " + phone);
                        TelPhoneDF.show(MerOrderDetailsActivity.this, phone);
                    }

                    @Override
                    public void onCancel(Dialog dialog) {

                    }
                })
                .setGravity(Gravity.CENTER)
                .setAnimStyle(BaseDialog.AnimStyle.SCALE)
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 10, the remark screen, reloads the details; any other
        // result or cancelled request leaves the screen as it is.
        if (resultCode == RESULT_OK && requestCode == 10)
            viewModel.getOrderDetails(oId);
    }
}
