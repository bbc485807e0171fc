/*
 * Shows one driver order's detail and the actions that can be taken on it. Setup reads three
 * intent extras: the goods id, the order number and the list the screen was opened from. loadData
 * then passes the goods id and that source code to OrderDetailVM. The detail the view model
 * publishes on newObServeDetails fills the sender, receiver, goods and fee rows and the rows for
 * that source, and the driver status picks which bottom buttons show. The bottom buttons ask the
 * view model to contact someone, and any phone it posts on observeContactPhone opens a dial
 * dialog, or they start the tracking, pickup, transfer-station or after-sales screens.
 * initResource must run before loadData, because loadData reads the ids that initResource stores.
 */
package com.bravira.express.business.driver.order;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravira.express.R;
import com.bravira.express.business.base.TakePhotoActivity;
import com.bravira.express.business.driver.cargo.delivery.InputTransferStationActivity;
import com.bravira.express.business.driver.cargo.pickup.ConfirmGoodActivity;
import com.bravira.express.business.driver.order.adapter.DriverUploadPicAdapter;
import com.bravira.express.business.driver.order.adapter.GoodInfoAdapter;
import com.bravira.express.business.driver.order.repository.entity.DriverOrderDetailEntity;
import com.bravira.express.business.driver.order.repository.entity.NewDriverOrderDetail;
import com.bravira.express.business.driver.order.viewModel.OrderDetailVM;
import com.bravira.express.business.merchandiser.widget.LeftAndRightTextView;
import com.bravira.express.util.StringUtils;
import com.bravira.express.widget.TelPhoneDF;

import java.util.ArrayList;
import java.util.List;

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

import org.devio.takephoto.model.TResult;

/**
 * The generic parameter makes the inherited viewModel field an OrderDetailVM, which initViewModel
 * creates.
 */
public class OrderDetailActivity extends TakePhotoActivity<OrderDetailVM> {

    /**
     * Intent extra keys that callers use to pass the order number, the source list and the goods
     * id into this screen.
     */
    public static final String EXTRA_ORDER_NUMBER = "extra_order_number";
    public static final String EXTRA_FROM = "extra_from";
    public static final String EXTRA_GOODID = "goodid";

    /**
     * Values expected under EXTRA_FROM. Each one selects one branch of the source switch in the
     * detail observer. loadData also sends it to the view model as a decimal string, so
     * FROM_DELIVERED becomes "2".
     */
    public static final int FROM_WAITING_PICKUP = 0;
    public static final int FROM_WAITING_DELIVERY = 1;
    public static final int FROM_DELIVERED = 2;
    /**
     * 售后记录
     */
    public static final int FROM_AFTER_SALE = 3;

    /**
     * Holds -1 when the EXTRA_FROM extra is missing. That matches no case in the source switch, so
     * no source-specific row is filled, and "-1" is what gets sent to the view model.
     */
    private int fromId;
    private GoodInfoAdapter goodInfoAdapter;
    /**
     * The goods id keys the detail request, the dispatcher contact, the pickup screen and the
     * transfer-station screen.
     */
    private String goodsId;
    /**
     * The order number is used only when contacting the salesman.
     */
    private String orderNumber;
    private StatusLayoutManager statusLayoutManager;
    /**
     * Holds the latest detail from the view model and stays null until the first one arrives. The
     * call icons read their phone numbers from it, and the tracking, transfer and after-sales
     * buttons read the order id from it.
     */
    private NewDriverOrderDetail newDriverOrderDetail;
    private ImageView ivCallSender, ivCallReceiver;

    private TextView tvBaseFee, tvPickupFee, tvDeliveryFee,
            tvUpstairsFree, tvPieceFee, tvOtherFee, tvInsuranceFree,
            tvWoodenFee, tvBusinessFee, tvTotalFee, tvRemark,
            tvSenderName, tvSenderPhone, tvSenderAddress, tvSenderHouse,
            tvReceiverName, tvReceiverPhone, tvReceiverAddress, tvReceiverHouse;
    private LeftAndRightTextView lfGoodInof, lfShipping, lfOrderNum, item_select_carrier, item_put_car_type, item_wooden_support,
                        item_is_make_out_invoice, item_is_receiving_way, item_need_receipt, item_transfer_order_time,
                        item_clearing_way, item_now_pay, item_to_pay, item_salesman, item_order_time, item_transfer_time,
                        item_good_all_count, item_transfer_order_number, item_carrier_gz, item_carrier_mid_point;

    private RecyclerView rlvGoodList, rlvDrivers;


    private DriverUploadPicAdapter picAdapter;

    @Override
    public String activityTitle() {
        return getString(R.string.order_details);
    }

    @Override
    public void initResource() {

        item_select_carrier = findViewById(R.id.item_select_carrier);
        item_put_car_type = findViewById(R.id.item_put_car_type);
        item_wooden_support = findViewById(R.id.item_wooden_support);
        item_is_make_out_invoice = findViewById(R.id.item_is_make_out_invoice);
        item_is_receiving_way = findViewById(R.id.item_is_receiving_way);
        item_need_receipt = findViewById(R.id.item_need_receipt);
        item_transfer_order_time = findViewById(R.id.item_transfer_order_time);
        item_clearing_way = findViewById(R.id.item_clearing_way);
        item_now_pay = findViewById(R.id.item_now_pay);
        item_to_pay = findViewById(R.id.item_to_pay);
        item_salesman = findViewById(R.id.item_salesman);
        item_order_time = findViewById(R.id.item_order_time);
        item_transfer_time = findViewById(R.id.item_transfer_time);
        item_good_all_count = findViewById(R.id.item_good_all_count);
        item_transfer_order_number = findViewById(R.id.item_transfer_order_number);
        item_carrier_gz = findViewById(R.id.item_carrier_gz);
        item_carrier_mid_point = findViewById(R.id.item_carrier_mid_point);
        tvSenderName = findViewById(R.id.driver_sr_tvSenderName);
        tvSenderPhone = findViewById(R.id.driver_sr_tvSenderPhone);
        tvSenderAddress = findViewById(R.id.driver_sr_tvSenderAddress);
        tvSenderHouse = findViewById(R.id.driver_sr_tvSenderHouse);
        tvReceiverName = findViewById(R.id.driver_sr_tvReceiverName);
        tvReceiverPhone = findViewById(R.id.driver_sr_tvReceiverPhone);
        tvReceiverAddress = findViewById(R.id.driver_sr_tvReceiverAddress);
        tvReceiverHouse = findViewById(R.id.driver_sr_tvReceiverHouse);
        ivCallSender = findViewById(R.id.driver_sr_ivCallSender);
        ivCallReceiver = findViewById(R.id.driver_sr_ivCallReceiver);
        tvBaseFee = findViewById(R.id.dfi_tvBaseFee);
        tvPickupFee = findViewById(R.id.dfi_tvPickupFee);
        tvDeliveryFee = findViewById(R.id.dfi_tvDeliveryFee);
        tvUpstairsFree = findViewById(R.id.dfi_tvUpstairsFree);
        tvPieceFee = findViewById(R.id.dfi_tvPieceFee);
        tvOtherFee = findViewById(R.id.dfi_tvOtherFee);
        tvInsuranceFree = findViewById(R.id.dfi_tvInsuranceFree);
        tvWoodenFee = findViewById(R.id.dfi_tvWoodenFee);
        tvBusinessFee = findViewById(R.id.dfi_tvBusinessFee);
        tvTotalFee = findViewById(R.id.dfi_tvTotalFee);
        tvRemark = findViewById(R.id.dfi_tvRemark);
        lfGoodInof = findViewById(R.id.dod_lfGoodInfo);
        lfShipping = findViewById(R.id.dod_lfShipping);
        lfOrderNum = findViewById(R.id.dod_lfOrderNumber);
        rlvGoodList = findViewById(R.id.dod_rlvGoodList);
        // Both lists start with no data. The goods list is filled later by addData in the detail
        // observer.
        goodInfoAdapter = new GoodInfoAdapter(null);
        rlvGoodList.setLayoutManager(new LinearLayoutManager(this));
        rlvGoodList.setAdapter(goodInfoAdapter);
        rlvDrivers = findViewById(R.id.dod_rlvDrivers);
        picAdapter = new DriverUploadPicAdapter(null);
        rlvDrivers.setLayoutManager(new LinearLayoutManager(this));
        rlvDrivers.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rlvDrivers.setAdapter(picAdapter);

        // The status layout wraps the content container and shows the loading state straight away.
        // It stays that way until the layout-status observer passes a new code to the view model.
        ViewGroup srcContent = findViewById(R.id.dod_srcContent);
        statusLayoutManager = new StatusLayoutManager.Builder(srcContent).build();
        statusLayoutManager.showLoadingLayout();

        // With no intent there are no ids to load, so the screen closes, and the return skips
        // reading the extras.
        if (getIntent() == null) {
            finish();
            return;
        }

        // All three values are read here, once, and loadData and the click handlers reuse them for
        // the life of the screen.
        fromId = getIntent().getIntExtra(EXTRA_FROM, -1);
        orderNumber = getIntent().getStringExtra(EXTRA_ORDER_NUMBER);
        goodsId = getIntent().getStringExtra(EXTRA_GOODID);
    }

    @Override
    public void registerListener() {
        // Each status code from the view model goes back to the view model together with the
        // status layout. How a code maps to the loading, content or other layouts is decided in
        // updateStatusLayout, not here.
        viewModel.refreshObservable.layoutStatus.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                viewModel.updateStatusLayout(statusLayoutManager, integer);
            }
        });

        // Tapping the goods-info row toggles the goods list. Any state other than VISIBLE,
        // including INVISIBLE, turns into VISIBLE, so a tap on a hidden list shows it and the next
        // tap removes it.
        lfGoodInof.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int visible = rlvGoodList.getVisibility();
                rlvGoodList.setVisibility(visible == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });

        lfShipping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fee block is looked up on every tap rather than kept in a field, and it
                // toggles the same way as the goods list.
                View viewById = findViewById(R.id.dfi_llParent);
                int visible = viewById.getVisibility();
                viewById.setVisibility(visible == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });

        // The call icons dial the phone numbers held in the stored detail, the sender's and the
        // receiver's, rather than the text currently shown in the phone rows.
        ivCallSender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TelPhoneDF.show(OrderDetailActivity.this, newDriverOrderDetail.getSenderPhone());
            }
        });

        ivCallReceiver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TelPhoneDF.show(OrderDetailActivity.this, newDriverOrderDetail.getReceivedPhone());
            }
        });

        // Whatever phone the view model posts here opens the dial dialog, no matter which button
        // led to the request.
        viewModel.observeContactPhone.observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String phone) {
                TelPhoneDF.show(OrderDetailActivity.this, phone);
            }
        });

        // Renders one full order detail: people, status buttons, goods row, fees, then the rows
        // that depend on the source list.
        viewModel.newObServeDetails.observe(this, new Observer<NewDriverOrderDetail>() {
            @Override
            public void onChanged(@Nullable NewDriverOrderDetail newDriverOrderDetail2) {


                // The detail is stored in the field so that the click handlers act on the same
                // order that is on screen.
                newDriverOrderDetail = newDriverOrderDetail2;
                // Only the sender fields get a fallback: a null name shows "无" and a null phone
                // shows empty text. The address, house and receiver values are passed through
                // unchanged.
                tvSenderName.setText(newDriverOrderDetail.getSender() == null ? "无" : newDriverOrderDetail.getSender());
                tvSenderPhone.setText(newDriverOrderDetail.getSenderPhone() == null ? "" : newDriverOrderDetail.getSenderPhone());
                tvSenderAddress.setText(newDriverOrderDetail.getSenderAddress());
                tvSenderHouse.setText(newDriverOrderDetail.getSenderHouse());
                tvReceiverName.setText(newDriverOrderDetail.getReceivedPeople());
                tvReceiverPhone.setText(newDriverOrderDetail.getReceivedPhone());
                tvReceiverAddress.setText(newDriverOrderDetail.getReceivedAddress());
                tvReceiverHouse.setText(newDriverOrderDetail.getReceivedHouse());
                //订单状态
                showViewByOrderStatus(newDriverOrderDetail.getDriverStatus());
                // The right side of the order-number row shows the driver status text, while the
                // bottom buttons above are chosen from the numeric status.
                lfOrderNum.setRightText(newDriverOrderDetail.getDriverStatusText());

                // The flat detail fields are copied into a single GoodsListBean inside a
                // one-element list, so GoodInfoAdapter renders exactly one goods row per detail.
                DriverOrderDetailEntity.GoodsListBean goodsListBean = new DriverOrderDetailEntity.GoodsListBean();
                goodsListBean.setSpecs(OrderDetailActivity.this.newDriverOrderDetail.getSpecs());
                goodsListBean.setGoodsCount(OrderDetailActivity.this.newDriverOrderDetail.getGoodsCount());
                goodsListBean.setBgoodsName(OrderDetailActivity.this.newDriverOrderDetail.getBgsrName());
                goodsListBean.setWeight(OrderDetailActivity.this.newDriverOrderDetail.getWeight());
                goodsListBean.setGoodsVolume(OrderDetailActivity.this.newDriverOrderDetail.getGoodsVolume());
                goodsListBean.setTakeAddress(OrderDetailActivity.this.newDriverOrderDetail.getTakeAddress());
                goodsListBean.setBpackName(OrderDetailActivity.this.newDriverOrderDetail.getPackName());//是否有包装
                List<DriverOrderDetailEntity.GoodsListBean> goodsListBeanList = new ArrayList<>();
                goodsListBeanList.add(goodsListBean);
                goodInfoAdapter.addData(goodsListBeanList);

                //配送信息
                String baseFeeText = getString(R.string.based_freight) + "："+StringUtils.dealNumberText(newDriverOrderDetail.getBaseFree());
                // Each fee line is built as the localized label, a full-width colon and the text
                // from StringUtils.dealNumberText. For example, the base fee line is the
                // based_freight string + "：" + the converted base fee.
                tvBaseFee.setText(baseFeeText);
                String tvPickupText = getString(R.string.pick_up_charge) + "："+StringUtils.dealNumberText(newDriverOrderDetail.getTakeFree());
                tvPickupFee.setText(tvPickupText);
                String tvUpstairsText =  getString(R.string.upstairs_charge) + "："+StringUtils.dealNumberText(newDriverOrderDetail.getUpstairsFree());
                tvUpstairsFree.setText(tvUpstairsText);

                String tvDeliverText = getString(R.string.delivery_charge) + "："+StringUtils.dealNumberText(newDriverOrderDetail.getSendFree());
                tvDeliveryFee.setText(tvDeliverText);
                String tvPieceText = getString(R.string.unit_price) + "："+StringUtils.dealNumberText(newDriverOrderDetail.getUnitPrice());
                tvPieceFee.setText(tvPieceText);
                String tvOtherText = getString(R.string.other_expense) + "："+StringUtils.dealNumberText(newDriverOrderDetail.getOtherFree());
                tvOtherFee.setText(tvOtherText);

                String tvInsuranceText = getString(R.string.premium) + "："+StringUtils.dealNumberText(newDriverOrderDetail.getInsuranceFree());
                tvInsuranceFree.setText(tvInsuranceText);
                String tvWoodenText = getString(R.string.wooden_expense) + "："+StringUtils.dealNumberText(newDriverOrderDetail.getWoodenFree());
                tvWoodenFee.setText(tvWoodenText);
                String tvBusinessText = getString(R.string.operating_expense) + "："+StringUtils.dealNumberText(newDriverOrderDetail.getBusinessFree());
                tvBusinessFee.setText(tvBusinessText);

                String tvTotalText = getString(R.string.total_freight) + "："+StringUtils.dealNumberText(newDriverOrderDetail.getAllFree());
                tvTotalFee.setText(tvTotalText);
                tvRemark.setText(newDriverOrderDetail.getOrderNote());

                // Every branch fills the carrier line, the loading method, the wooden support and
                // the settlement type. The later sources show more rows: pickup shows the fewest,
                // then delivery, then delivered and after-sales.
                switch (fromId) {
                    // Waiting for pickup hides the collection-method and receipt rows, since no
                    // handover or receipt value is shown at this stage.
                    case FROM_WAITING_PICKUP:
                        item_select_carrier.setRightText(newDriverOrderDetail.getLineName());
                        item_put_car_type.setRightText(String.valueOf(newDriverOrderDetail.getLoadMethod()));
                        item_wooden_support.setRightText(newDriverOrderDetail.getIsWooden() == null ? "无" : newDriverOrderDetail.getIsWooden());
                        item_clearing_way.setRightText(newDriverOrderDetail.getSettlementType());//清算方式
                        item_salesman.setRightText(newDriverOrderDetail.getAchievementSalesman());
                        item_order_time.setRightText(newDriverOrderDetail.getCreateOrderTime());
                        item_is_receiving_way.setVisibility(View.GONE);//代收方式
                        item_need_receipt.setVisibility(View.GONE);//是否需要回执
                        item_order_time.setVisibility(View.VISIBLE);
                        break;
                    // Waiting for delivery also fills the collection-method and receipt rows, and
                    // leaves the transfer rows as the layout has them.
                    case FROM_WAITING_DELIVERY:
                        item_select_carrier.setRightText(newDriverOrderDetail.getLineName());
                        item_put_car_type.setRightText(String.valueOf(newDriverOrderDetail.getLoadMethod()));
                        item_wooden_support.setRightText(newDriverOrderDetail.getIsWooden() == null ? "无" : newDriverOrderDetail.getIsWooden());
                        item_is_receiving_way.setRightText(newDriverOrderDetail.getHandover());  //代收方式
                        item_need_receipt.setRightText(newDriverOrderDetail.getReceiptCount());//是否需要回执
                        item_clearing_way.setRightText(newDriverOrderDetail.getSettlementType());//清算方式
                        item_salesman.setRightText(newDriverOrderDetail.getAchievementSalesman());//销售员
                        item_order_time.setRightText(newDriverOrderDetail.getCreateOrderTime());//下单时间
                        item_order_time.setVisibility(View.VISIBLE);

                        break;
                    // Delivered adds the transfer rows: opening time, total goods count, transfer
                    // number and the carrier phone.
                    case FROM_DELIVERED:
                        item_select_carrier.setRightText(newDriverOrderDetail.getLineName());
                        item_put_car_type.setRightText(String.valueOf(newDriverOrderDetail.getLoadMethod()));
                        item_wooden_support.setRightText(newDriverOrderDetail.getIsWooden() == null ? "无" : newDriverOrderDetail.getIsWooden());
                        item_is_receiving_way.setRightText(newDriverOrderDetail.getHandover());  //代收方式
                        item_need_receipt.setRightText(newDriverOrderDetail.getReceiptCount());//是否需要回执
                        item_clearing_way.setRightText(newDriverOrderDetail.getSettlementType());//清算方式
                        item_salesman.setRightText(newDriverOrderDetail.getAchievementSalesman());//销售员
                        item_order_time.setRightText(newDriverOrderDetail.getCreateOrderTime());//下单时间
                        // The literal sits on the left, so a null settlement type simply fails the
                        // test. Only an exact match shows the now-pay and to-pay rows.
                        if ("多笔付".equals(newDriverOrderDetail.getSettlementType())) {
                            item_now_pay.setVisibility(View.VISIBLE);
                            item_to_pay.setVisibility(View.VISIBLE);
                        }
                        item_order_time.setVisibility(View.VISIBLE);
                        item_transfer_order_time.setVisibility(View.VISIBLE);//开单时间
                        item_good_all_count.setVisibility(View.VISIBLE);//货物总数
                        item_transfer_order_number.setVisibility(View.VISIBLE);//中转单号
                        item_carrier_gz.setVisibility(View.VISIBLE);//运方电话
                        item_transfer_order_time.setRightText(newDriverOrderDetail.getOpeningTime());//开单时间
                        item_good_all_count.setRightText(newDriverOrderDetail.getTotalGui());//货物总数
                        item_transfer_order_number.setRightText(newDriverOrderDetail.getTransferNum());//中转单号
                        item_carrier_gz.setRightText(newDriverOrderDetail.getPhoneOne());//运方电话
                        break;
                    // After-sales shows everything delivered does except the salesman text. It
                    // also shows the transfer-time row, filled with the same opening time, and the
                    // row for the carrier's mid-point phone.
                    case FROM_AFTER_SALE:
                        item_select_carrier.setRightText(newDriverOrderDetail.getLineName());
                        item_put_car_type.setRightText(String.valueOf(newDriverOrderDetail.getLoadMethod()));
                        item_wooden_support.setRightText(newDriverOrderDetail.getIsWooden() == null ? "无" : newDriverOrderDetail.getIsWooden());
                        item_is_receiving_way.setRightText(newDriverOrderDetail.getHandover());  //代收方式
                        item_need_receipt.setRightText(newDriverOrderDetail.getReceiptCount());//是否需要回执
                        item_clearing_way.setRightText(newDriverOrderDetail.getSettlementType());//清算方式
                        if ("多笔付".equals(newDriverOrderDetail.getSettlementType())) {
                            item_now_pay.setVisibility(View.VISIBLE);
                            item_to_pay.setVisibility(View.VISIBLE);
                        }
                        item_order_time.setRightText(newDriverOrderDetail.getCreateOrderTime());//下单时间
                        item_transfer_time.setRightText(newDriverOrderDetail.getOpeningTime());
                        item_order_time.setVisibility(View.VISIBLE);
                        item_transfer_time.setVisibility(View.VISIBLE);
                        item_transfer_order_time.setVisibility(View.VISIBLE);//开单时间
                        item_good_all_count.setVisibility(View.VISIBLE);//货物总数
                        item_transfer_order_number.setVisibility(View.VISIBLE);//中转单号
                        item_carrier_gz.setVisibility(View.VISIBLE);//运方电话
                        item_carrier_mid_point.setVisibility(View.VISIBLE);//承运中转部电话
                        item_transfer_order_time.setRightText(newDriverOrderDetail.getOpeningTime());//开单时间
                        item_good_all_count.setRightText(newDriverOrderDetail.getTotalGui());//货物总数
                        item_transfer_order_number.setRightText(newDriverOrderDetail.getTransferNum());//中转单号
                        item_carrier_gz.setRightText(newDriverOrderDetail.getPhoneOne());//运方电话
                        break;


                    // Unknown sources, including the -1 default, leave every source-specific row
                    // as the layout defines it.
                    default:
                        break;
                }

            }
        });
    }

    @Override
    public void loadData() {
        // The source code goes to the view model as a string, e.g. FROM_WAITING_DELIVERY becomes
        // "1". The results arrive through the observers registered in registerListener.
        viewModel.getDriverOrderDetail(goodsId,Integer.toString(fromId));
    }

    @Override
    public OrderDetailVM initViewModel() {
        // createViewModel ties the view model to this activity. The base class exposes it as
        // viewModel, which the observers and click handlers use.
        return createViewModel(this, OrderDetailVM.class);
    }

    /**
     * Handles every bottom-button click by switching on the clicked view's id. Ids that match no
     * case do nothing.
     */
    public void onBottomOperate(View view) {
        switch (view.getId()) {
            // The dispatcher contact is keyed by the goods id, while the salesman contact below
            // uses the order number.
            case R.id.dod_tvContactDispatcher:
                viewModel.contactDispatcher(goodsId);
                break;

            case R.id.dod_tvContactSaleMan:
                viewModel.contactBusiness(orderNumber);
                break;

            // Tracking, arrived-at-transfer and after-sales records all take the order id from the
            // loaded detail, so they depend on the detail having been received.
            case R.id.dod_tvTracking:
                Intent intentTracking = new Intent(this, DriverTTrackingActivity.class);
                intentTracking.putExtra(DriverTTrackingActivity.EXTRA_ORDER_ID, newDriverOrderDetail.getOrderId());
                startActivity(intentTracking);
                break;

            // Pickup confirmation is passed the goods id from the intent under the extra named
            // EXTRA_ORDER_ID.
            case R.id.dod_tvPickUp:
                Intent intent = new Intent(this, ConfirmGoodActivity.class);
                intent.putExtra(ConfirmGoodActivity.EXTRA_ORDER_ID, goodsId);
                startActivity(intent);
                break;

            case R.id.dod_tvArrivedTransfer:
                Intent intent222 = new Intent(this, InputTransferStationActivity.class);
                intent222.putExtra(InputTransferStationActivity.EXTRA_ORDER_ID, newDriverOrderDetail.getOrderId());
                // Arriving at a transfer station also needs the goods id.
                intent222.putExtra(InputTransferStationActivity.EXTRA_GOOD_ID, goodsId);
                startActivity(intent222);
                break;

            case R.id.dod_tvAfterSalesRecord:
                Intent intentAfter = new Intent(this, AfterSalesRecordActivity.class);
                intentAfter.putExtra(AfterSalesRecordActivity.EXTRA_ORDER_ID, newDriverOrderDetail.getOrderId());
                startActivity(intentAfter);
                break;
        }
    }

   /**
    * Turns the numeric driver status into a bit mask and shows each bottom button whose bit is
    * set. For example, status 1 gives mask 39 = 32+4+2+1, which shows arrived-transfer, contact
    * dispatcher, contact salesman and tracking.
    */
   public void showViewByOrderStatus(int statusValue) {
        // bit flags of the bottom buttons shown for each driver status
        int statusFlag;
        // The masks per status are: 0 gives 7 (tracking, salesman, dispatcher), 1 gives 39 (as in
        // the example above), 2 gives 1 (tracking only) and 3 gives 16 (after-sales only). Any
        // other status gives 0, which hides all six buttons.
        switch (statusValue) {
            case 3:
                statusFlag = 16;
                break;
            case 0:
                statusFlag = 7;
                break;
            case 1:
                statusFlag = 39;
                break;
            case 2:
                statusFlag = 1;
                break;
            default:
                statusFlag = 0x0000;
                break;
        }

        // Each button owns one bit: tracking 1, salesman 2, dispatcher 4, pickup 8, after-sales
        // 16, arrived-transfer 32. A new button needs an unused bit, and the masks above need
        // updating to include it.
        findViewById(R.id.dod_tvTracking).setVisibility(isStatusEnabled(statusFlag, 1));
        findViewById(R.id.dod_tvContactSaleMan).setVisibility(isStatusEnabled(statusFlag, 2));
        findViewById(R.id.dod_tvContactDispatcher).setVisibility(isStatusEnabled(statusFlag, 4));
        findViewById(R.id.dod_tvPickUp).setVisibility(isStatusEnabled(statusFlag, 8));
        findViewById(R.id.dod_tvAfterSalesRecord).setVisibility(isStatusEnabled(statusFlag, 16));
        findViewById(R.id.dod_tvArrivedTransfer).setVisibility(isStatusEnabled(statusFlag, 32));
        findViewById(R.id.dod_tv_change_order);
        findViewById(R.id.dod_tv_contact_driver);
    }

    /**
     * Tests one bit of the mask. With mask 39 and bit 32, 39 & 32 = 32, which is non-zero, so the
     * button is VISIBLE. With bit 8, 39 & 8 = 0, so it is GONE.
     */
    private int isStatusEnabled(int statusFlag, int showViewId) {
        return (statusFlag & showViewId) == 0 ? View.GONE : View.VISIBLE;
    }

    @Override
    public int getLayoutResource() {
        // The views looked up in initResource and showViewByOrderStatus come from this layout, so
        // any id renamed there must be renamed here too.
        return R.layout.activity_driver_order_detail;
    }

    @Override
    public void takeSuccess(TResult result) {

    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }
}
