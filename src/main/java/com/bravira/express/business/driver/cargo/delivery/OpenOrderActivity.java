/*
 * Screen where a driver at a transfer station confirms handing an order on to a carrier. loadData
 * reads the order id, goods id, total-fare text and tax text from the Intent and asks TransferVM
 * for the order detail. The detail observer stores it and calls loadFinish, which fills the fields
 * and attaches the remaining watchers. Five TextWatchers keep paired amounts tied to the top total
 * fare: editing one field of a pair sets the other to the total minus it. The confirm button
 * checks the fields against payType and sends everything to confirmShunt, and a true result from
 * that LiveData opens the success screen.
 */
package com.bravira.express.business.driver.cargo.delivery;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravira.express.R;
import com.bravira.express.business.base.ToolbarActivity;
import com.bravira.express.business.driver.cargo.TransferVM;
import com.bravira.express.business.driver.cargo.pickup.PickupSuccessActivity;
import com.bravira.express.business.driver.my.QueryCarrierActivity;
import com.bravira.express.business.merchandiser.driver.repository.ConfirmTransferEntity;
import com.bravira.express.lib_common.utils.ToastUtils;
import com.bravira.express.widget.DecimalDigitsInputFilter;
import com.bravira.express.widget.SelectCustomerSettlementDF;
import com.bravira.express.widget.SelectTransferSettlementDF;
import com.bravira.express.widget.TelPhoneDF;

import java.text.DecimalFormat;

/**
 * @description: 转运站-开单-确认分流
 **/

public class OpenOrderActivity extends ToolbarActivity<TransferVM> {

    /**
     * Intent key for the order id; jump writes it, and loadData closes the screen when it is
     * missing.
     */
    public static final String EXTRA_ORDER_ID = "extra_orderId";

    private ImageView ivCallSender, ivCallReceiver;
    private TextView tvSenderName, tvSenderPhone, tvSenderAddress, tvSenderHouse;
    private TextView tvReceiverName, tvReceiverPhone, tvReceiverAddress, tvReceiverHouse;

    private EditText edtTransferOrderNum;
    private EditText et_tran_myincome; //转给我司运费
    private EditText et_tran_transferallmoney; // 转出运费
    private EditText et_tran_framefree; //总运费
    private EditText et_toPay;
    private EditText et_nowPay;
    private EditText et_needpaymoney;
    private EditText et_needcollectmoney;
    private EditText et_zongyunfei; //最上面的总运费
    private TextView tvOrderNum;
    private TextView tvSelectCarrier;    //承运商
    private TextView tvTransferSettlement, tvCustomerSettlement;    //转单结算方式
    private Button sure_fenliu; //确认分流
    /**
     * Order detail from the view model, assigned by the confirmTransferEntity observer just before
     * loadFinish runs.
     */
    private ConfirmTransferEntity bean;
    private EditText oo_edtIOU;
    private RelativeLayout rl_duobifu2, rl_duobifu3;
    private LinearLayout Ll_duobifu1;
    private LinearLayout content_sender_recipient_ll1;
    private LinearLayout act_transfer_station_ll;

    /**
     * Customer settlement code, "1" until SelectCustomerSettlementDF returns another one; "3"
     * makes confirm require all four payment fields, and "4" hides the two extra payment rows.
     */
    private String payType = "1";

    //当是协议运费的时候
    private boolean isProtocal;//true 是协议 否则不是
    /**
     * Starts as the carrier in the loaded detail and is replaced by the id returned from the
     * carrier picker.
     */
    private String carrierId;
    /**
     * Raw "all" extra from the launching Intent, written into the top total fare at the end of
     * loadFinish.
     */
    private String all;


    private String orderId;
    private String goodsId;
    /**
     * Read from the Intent and passed unchanged as the last argument of confirmShunt.
     */
    private String taxes;


    /**
     * Shared by all watchers so computed amounts always show two decimals, e.g. 100 - 30.5 is
     * written as "69.50".
     */
    DecimalFormat df = new DecimalFormat("0.00");

    // 现付 自动计算代付
    TextWatcher nowPayTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {

            // Both the total and the edited field must hold text before anything is parsed;
            // clearing either leaves the partner field unchanged.
            if (et_zongyunfei.getText().toString().equals("")) {
                return;
            }

            if (et_nowPay.getText().toString().equals("")) {
                return;
            }
            double result;
            try {
                // Example: total 100 and now-pay 30 give 70, shown as "70.00" in to-pay; now-pay
                // above the total gives a negative value such as "-20.00".
                result = Double.parseDouble(et_zongyunfei.getText().toString()) - Double.parseDouble(et_nowPay.getText().toString());
            } catch (NumberFormatException e) {
                // Text that does not parse, such as a lone ".", leaves to-pay as it was.
                return;
            }

            // The to-pay watcher is detached during the write, because otherwise it would react by
            // rewriting now-pay, which would then rewrite to-pay again in a loop.
            et_toPay.removeTextChangedListener(toPayTextWatcher);
            et_toPay.setText(String.valueOf(df.format(result)));
            et_toPay.addTextChangedListener(toPayTextWatcher);
        }

    };

    // 代付 自动计算现付
    TextWatcher toPayTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {

            // Mirror of the now-pay watcher: now-pay is set to total minus to-pay, e.g. 100 - 70
            // gives "30.00".
            if (et_toPay.getText().toString().equals("") || et_zongyunfei.getText().toString().equals("")) {
                return;
            }

            double result;
            try {
                result = Double.parseDouble(et_zongyunfei.getText().toString()) - Double.parseDouble(et_toPay.getText().toString());
            } catch (NumberFormatException e) {
                return;
            }

            // Detaching the now-pay watcher stops it from recomputing to-pay from the value just
            // written.
            et_nowPay.removeTextChangedListener(nowPayTextWatcher);
            et_nowPay.setText(String.valueOf(df.format(result)));
            et_nowPay.addTextChangedListener(nowPayTextWatcher);
        }

    };

    // 总运费 自动计算代付
    TextWatcher etZongyunfeiTextWatch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {

            // When the total changes, to-pay is kept and now-pay is recomputed, e.g. total 200 and
            // to-pay 70 give now-pay "130.00"; the transfer-out and my-income pair is not updated
            // here.
            if (et_zongyunfei.getText().toString().equals("") || et_toPay.getText().toString().equals("")) {
                return;
            }

            double result;
            try {
                result = Double.parseDouble(et_zongyunfei.getText().toString()) - Double.parseDouble(et_toPay.getText().toString());
            } catch (NumberFormatException e) {
                return;
            }

            // The now-pay watcher is detached so it does not push a new value back into to-pay.
            et_nowPay.removeTextChangedListener(nowPayTextWatcher);
            et_nowPay.setText(String.valueOf(df.format(result)));
            et_nowPay.addTextChangedListener(nowPayTextWatcher);
        }

    };

    //转给我司 自动计算转出
    TextWatcher myCompanyTextWatch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {

            // Both my income and the top total fare must be present; the result is transfer-out =
            // total minus income.
            if (et_tran_myincome.getText().toString().equals("") || et_zongyunfei.getText().toString().equals("")) {
                return;
            }

            double result1;
            double result2;
            try {
                result1 = Double.parseDouble(et_tran_myincome.getText().toString());
                result2 = Double.parseDouble(et_zongyunfei.getText().toString());
            } catch (NumberFormatException e) {
                return;
            }

            et_tran_transferallmoney.removeTextChangedListener(tranTextWatcher);
            // Example: total 100 and income 40 write "60.00" into transfer-out, with its own
            // watcher detached so it does not rewrite income.
            et_tran_transferallmoney.setText(String.valueOf(df.format(result2 - result1)));
            et_tran_transferallmoney.addTextChangedListener(tranTextWatcher);
        }

    };

    //转出 自动计算转给我司
    TextWatcher tranTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {

            // Reverse of the income watcher: my income = total minus transfer-out, e.g. 100 - 60
            // gives "40.00".
            if (et_tran_transferallmoney.getText().toString().equals("") || et_zongyunfei.getText().toString().equals("")) {
                return;
            }
            double result1;
            double result2;
            try {
                result1 = Double.parseDouble(et_tran_transferallmoney.getText().toString());
                result2 = Double.parseDouble(et_zongyunfei.getText().toString());
            } catch (NumberFormatException e) {
                return;
            }

            // Detached during the write for the same reason as above, so the two transfer fields
            // do not keep rewriting each other.
            et_tran_myincome.removeTextChangedListener(myCompanyTextWatch);
            et_tran_myincome.setText(String.valueOf(df.format(result2 - result1)));
            et_tran_myincome.addTextChangedListener(myCompanyTextWatch);
        }

    };


    @Override
    public String activityTitle() {
        return getString(R.string.input_transfer);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_transfer_station;
    }

    @Override
    public void initResource() {
        Ll_duobifu1 = findViewById(R.id.Ll_duobifu1);
        rl_duobifu2 = findViewById(R.id.rl_duobifu2);
        rl_duobifu3 = findViewById(R.id.rl_duobifu3);
        et_nowPay = findViewById(R.id.et_nowPay);
        et_toPay = findViewById(R.id.et_toPay);
        et_needcollectmoney = findViewById(R.id.et_needcollectmoney);
        et_needpaymoney = findViewById(R.id.et_needpaymoney);
        et_zongyunfei = findViewById(R.id.et_zongyunfei);
        // The five payment and total fields accept at most two decimals and ten characters; the
        // three transfer fare fields get no such filters.
        et_nowPay.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2), new InputFilter.LengthFilter(10)});
        et_toPay.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2), new InputFilter.LengthFilter(10)});
        et_needcollectmoney.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2), new InputFilter.LengthFilter(10)});
        et_needpaymoney.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2), new InputFilter.LengthFilter(10)});
        et_zongyunfei.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2), new InputFilter.LengthFilter(10)});
        act_transfer_station_ll = findViewById(R.id.act_transfer_station_ll);
        content_sender_recipient_ll1 = findViewById(R.id.content_sender_recipient_ll1);
        // The sender and recipient block stays hidden on this screen, though receiver views are
        // still filled in loadFinish.
        content_sender_recipient_ll1.setVisibility(View.GONE);
        tvOrderNum = findViewById(R.id.oo_tvOrderNum);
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
        sure_fenliu = findViewById(R.id.sure_fenliu);
        tvSelectCarrier = findViewById(R.id.oo_tvSelectCarrier);
        edtTransferOrderNum = findViewById(R.id.oo_edtTransferNumber);
        et_tran_myincome = findViewById(R.id.et_tran_myincome);
        et_tran_transferallmoney = findViewById(R.id.et_tran_transferallmoney);
        et_tran_framefree = findViewById(R.id.et_tran_framefree);
        oo_edtIOU = findViewById(R.id.oo_edtIOU);
        tvCustomerSettlement = findViewById(R.id.oo_tvCustomerSettlement);
        tvTransferSettlement = findViewById(R.id.oo_tvTransferSettlement);
    }

    @Override
    public void registerListener() {
        //选择承运商
        tvSelectCarrier.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(OpenOrderActivity.this, QueryCarrierActivity.class);
                intent.putExtra(QueryCarrierActivity.EXTRA_FROM, QueryCarrierActivity.FROM_OPEN_ORDER);
                // Request code 1000 is the only one onActivityResult accepts.
                startActivityForResult(intent, 1000);
            }
        });
        ivCallReceiver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = bean.getReceivedPhone();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showShort("电话不存在！");
                    return;
                }

                TelPhoneDF.show(OpenOrderActivity.this, phone);
            }
        });
        //分流转后-选择客户结算方式
        findViewById(R.id.oo_rlvCustomerSettlement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SelectCustomerSettlementDF.show(OpenOrderActivity.this, new SelectCustomerSettlementDF.OnSelectPayTypeListener() {
                    @Override
                    public void onSelectPayType(String s, String payTypeStr) {
                        // payType is stored before setCustomerPayType runs, because that method
                        // reads the field to choose which rows to show.
                        payType = s;
                        setCustomerPayType(payTypeStr);
                    }
                });
            }
        });

        // Only the now-pay and to-pay watchers are attached here; the total-fare and transfer
        // watchers are added in loadFinish once the detail has arrived.
        et_nowPay.addTextChangedListener(nowPayTextWatcher); //现付
        et_toPay.addTextChangedListener(toPayTextWatcher); //代付

        //分流转后-转单结算方式
        findViewById(R.id.oo_rlvTransferSettlement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectTransferSettlementDF.show(OpenOrderActivity.this, new SelectTransferSettlementDF.OnSelectPayTypeListener() {
                    @Override
                    public void onSelectPayType(String s, String payTypeStr) {

                        tvTransferSettlement.setText(payTypeStr);
                        //欠款
                        final int visibility = s.equals("2") ? View.VISIBLE : View.GONE;
                        findViewById(R.id.oo_rlvIOU).setVisibility(visibility);
                    }
                });
            }
        });
        //监听获取 分流转后 订单 的详情
        viewModel.confirmTransferEntityMutableLiveData.observe(this, new Observer<ConfirmTransferEntity>() {
            @Override
            public void onChanged(@Nullable ConfirmTransferEntity confirmTransferEntity) {
                // A null detail counts as a failed load: a toast is shown and the screen closes.
                if (confirmTransferEntity == null) {
                    ToastUtils.showShort("系统繁忙");
                    finish();
                    return;
                }
                bean = confirmTransferEntity;
                loadFinish();
            }
        });
        viewModel.isConfirmShunt.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                // Null and false both leave the screen open; only true moves on.
                if (aBoolean == null) {
                    return;
                }
                if (aBoolean) {
                    ToastUtils.showShort("确认分流成功");
                    Intent intent = new Intent(OpenOrderActivity.this, PickupSuccessActivity.class);
                    // Passes 3 under the key "int" to PickupSuccessActivity.
                    intent.putExtra("int", 3);
                    startActivity(intent);
                    finish();
                }
            }
        });

        sure_fenliu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //转单号--传
                String transferOrderNum = edtTransferOrderNum.getText().toString();

                // 客户结算方式 直接从payType获取

                //转出的运费
                String tranferTocompheyun = et_tran_transferallmoney.getText().toString();
                //转给我司的运费
                String tranmycompheyun = et_tran_myincome.getText().toString();
                //总运费
                String countAllHeYun = et_tran_framefree.getText().toString();

                //当转单结算方式是欠款 则要填 欠条号
                String IOU = oo_edtIOU.getText().toString();

                String nowPicke = et_nowPay.getText().toString(); //现付换付
                String changeNowPicke = et_toPay.getText().toString(); //代付换付
                String changeCollect = et_needcollectmoney.getText().toString(); //需代收款项
                String changeOut = et_needpaymoney.getText().toString(); //需代付款项

                // Transfer number, transfer-out, my income and the lower total fare are needed in
                // every case; the lower total comes from et_tran_framefree, while the top total is
                // sent separately at the end of the call.
                if ( TextUtils.isEmpty(transferOrderNum) // 转单号
                        || TextUtils.isEmpty(tranferTocompheyun) //转出
                        || TextUtils.isEmpty(tranmycompheyun) //转给我司
                        || TextUtils.isEmpty(countAllHeYun) ) { //总运费
                    ToastUtils.showShort("请填写完整信息");
                    return;
                }
                // The IOU number is required only when the transfer settlement label reads "欠款".
                if ( tvTransferSettlement.getText().toString().equals("欠款") ) {
                    if (TextUtils.isEmpty(IOU)) {
                        ToastUtils.showShort("请填写欠条号");
                        return;
                    }
                }

                // Code "3" needs now-pay, to-pay, amount to collect and amount to pay all filled
                // in.
                if (payType.equals("3")) { //多笔付款
                    // 现付 代付 需代收款项 需代付款项 都不能为空
                    if ( TextUtils.isEmpty(nowPicke) || TextUtils.isEmpty(changeNowPicke) || TextUtils.isEmpty(changeCollect) || TextUtils.isEmpty(changeOut) ) {
                        ToastUtils.showShort("请填写完整信息");
                        return;
                    }
                } else { //这里其他情况现付和代付传了就可以了
                    // Every other code needs only now-pay and to-pay; empty collect and pay
                    // amounts are sent as empty strings.
                    if ( TextUtils.isEmpty(nowPicke) || TextUtils.isEmpty(changeNowPicke) ) {
                        ToastUtils.showShort("请填写完整信息");
                        return;
                    }
                }

                //请求数据
                viewModel.confirmShunt( goodsId, orderId, carrierId, "", transferOrderNum
                        , tranferTocompheyun, tranmycompheyun, countAllHeYun, payType, IOU, nowPicke
                        , changeNowPicke, changeCollect, changeOut, et_zongyunfei.getText().toString(), taxes );
            }
        });
    }

    //客户结算方式--展示容器选择
    private void setCustomerPayType(String payTypeStr) {

        // Any code other than "4" shows both extra payment rows; "4" hides them.
        if (!payType.equals("4")) {
            rl_duobifu2.setVisibility(View.VISIBLE);
            rl_duobifu3.setVisibility(View.VISIBLE);
        } else {
            rl_duobifu2.setVisibility(View.GONE);
            rl_duobifu3.setVisibility(View.GONE);
        }
        tvCustomerSettlement.setText(payTypeStr);
    }

    private void loadFinish() {
        // An agreementType of 1 marks protocol freight; any other value treats the total as freely
        // editable.
        isProtocal = bean.getAgreementType() == 1;

        if (isProtocal) {
            // With protocol freight the total cannot be edited by touch and has no watcher, so
            // now-pay is not recomputed from it.
            et_zongyunfei.setFocusableInTouchMode(false);
        } else {
            et_zongyunfei.addTextChangedListener(etZongyunfeiTextWatch);
        }

        // These two watchers are attached only after the detail arrives, so before that the
        // transfer fields do not update each other.
        et_tran_transferallmoney.addTextChangedListener(tranTextWatcher); // 根据转出运费自动计算转给我司运费
        et_tran_myincome.addTextChangedListener(myCompanyTextWatch); // 根据转给我司运费自动计算转出

        tvOrderNum.setText("订单号：" + bean.getOrderNum());
        tvReceiverName.setText(bean.getReceivedPeople());
        tvReceiverPhone.setText(bean.getReceivedPhone());
        tvReceiverAddress.setText(bean.getReceivedAddress());
        tvReceiverHouse.setText(bean.getReceivedHouse());
        tvSelectCarrier.setText(bean.getCarrierName());
        // The carrier from the detail is used unless the user picks another one in
        // QueryCarrierActivity.
        carrierId = bean.getCarrierId();
        et_zongyunfei.setText(bean.getAllFree());
        et_zongyunfei.setText(all);
    }

    @Override
    public void loadData() {
        //获取订单号 和 商品id
        if (getIntent() == null) {
            finish();
            return;
        }

        // The local copy is used only for the null check; the field is set again from the Intent
        // on the next lines.
        final String orderId = getIntent().getStringExtra(EXTRA_ORDER_ID);
        if (orderId == null) {
            finish();
            return;
        }
        this.orderId = getIntent().getStringExtra(EXTRA_ORDER_ID); //订单
        // goodsId, all and taxes are read without null checks; goodsId goes into both the detail
        // query and confirmShunt.
        this.goodsId = getIntent().getStringExtra("goodsId");
        this.all = getIntent().getStringExtra("all");
        this.taxes = getIntent().getStringExtra("taxes");
        //返回商品的收货地址信息
        viewModel.queryInputTransferDetail(this.orderId, this.goodsId);
    }

    @Override
    public TransferVM initViewModel() {
        return createViewModel(this, TransferVM.class);
    }

    /**
     * Starts this screen with the order id, goods id, total-fare text, receiver and taxes as
     * string extras.
     */
    public static void jump(Context context, String orderId, String goodsId, String all, String receiver, String taxes) {
        final Intent intent = new Intent(context, OpenOrderActivity.class);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("all", all);
        intent.putExtra("rece", receiver);
        intent.putExtra("taxes", taxes);
        context.startActivity(intent);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and empty results leave the current carrier
        // unchanged.
        if (resultCode != RESULT_OK || requestCode != 1000 || data == null) {
            return;
        }

        // The carrier picker returns its choice under the "id" and "name" extras.
        carrierId = data.getStringExtra("id");
        final String carrierName = data.getStringExtra("name");
        tvSelectCarrier.setText(carrierName);
    }


}
