/*
 * Shows an order's details when a driver reaches a transfer station, lets the driver adjust
 * weight, counts, volume and total fee, attach photos, and then confirm arrival. loadData reads
 * the order and goods ids from the intent and asks TransferVM for the transfer detail. The
 * observerTransfer observer stores the result in transferEntity, and loadFinish fills every view
 * from it. The confirm click sends the edited fields and the collected photo paths to
 * comfirmArriveCarrier1, and a true value on observeConfirm1 opens PickupSuccessActivity and
 * closes this screen. Camera results arrive through TakePhotoActivity's callbacks and are appended
 * to the last item of picAdapter.
 */
package com.bravira.express.business.driver.cargo.delivery;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravira.express.R;
import com.bravira.express.business.base.TakePhotoActivity;
import com.bravira.express.business.common.repository.UserRepository;
import com.bravira.express.business.driver.cargo.DriverUploadPicAdapter;
import com.bravira.express.business.driver.cargo.TransferVM;
import com.bravira.express.business.driver.cargo.pickup.PickupSuccessActivity;
import com.bravira.express.business.driver.cargo.repository.DriverInfoEntity;
import com.bravira.express.business.driver.cargo.repository.TransferEntity;
import com.bravira.express.business.driver.cargo.repository.TransferGoodInfoAdapter;
import com.bravira.express.business.merchandiser.widget.LeftAndRightTextView;
import com.bravira.express.lib_common.utils.ToastUtils;
import com.bravira.express.lib_common.utils.Utils;
import com.bravira.express.util.StringUtils;
import com.bravira.express.widget.DecimalDigitsInputFilter;
import com.bravira.express.widget.TelPhoneDF;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.devio.takephoto.model.TResult;

public class InputTransferStationActivity extends TakePhotoActivity<TransferVM> {

	public static final String EXTRA_ORDER_ID = "extra_order_id";
	public static final String EXTRA_GOOD_ID = "extra_good_id";
	/**
	 * Parsed from the user's tax point in loadData and used by cacl to derive the tax text from
	 * the total fee.
	 */
	private double taxRate;
	/**
	 * Same list object the upload-slot item holds; takeSuccess appends to it and the confirm click
	 * sends it, so it stays null if no photo was taken.
	 */
	List<String> deliverPic;

	private String orderId;
	private String goodId;
	/**
	 * Set in loadFinish when getIsTransferEntry() equals 1, and checked by the open-order button.
	 */
	private boolean isLastDriver;

	/**
	 * Set by the observerTransfer observer; the call buttons, the confirm click and cacl all read
	 * it, so they depend on the detail having loaded.
	 */
	public TransferEntity transferEntity;

	private LinearLayout content_sender_recipient_ll1;
	private Button btnConfirmArrive;

	private EditText dfi_etTaxes;
	private EditText dfi_etIsInvoice;
	private EditText edtWeight, edtCount, edtTorr, edtVolume;
	// 联系人信息
	private TextView tvSenderName, tvSenderPhone, tvSenderAddress, tvSenderHouse;
	private TextView tvReceiverName, tvReceiverPhone, tvReceiverAddress, tvReceiverHouse;
	private TextView tvBaseFee, tvPickupFee, tvDeliveryFee, tvUpstairsFree;
	private TextView tvPieceFee, tvOtherFee, tvInsuranceFree, tvWoodenFee;
	private TextView tvBusinessFee;
	private EditText edtTotalFee;
	private TextView tvRemark, tvInwardCollection;
	private TextView tvCategory, tvPick, tvOtherInfo;
	private LeftAndRightTextView lfGoodInof, lfShipping, lfOrderNum;
	private RecyclerView rlvGoodList, rlvDrivers;
	private ImageView ivCallSender, ivCallReceiver;

	private Button btnOpenOrder;

	private TransferGoodInfoAdapter goodInfoAdapter;
	private DriverUploadPicAdapter picAdapter;
	/**
	 * Read-only rows of order attributes whose right-hand text is filled in loadFinish;
	 * item_now_pay and item_to_pay are only made visible for multi-payment orders.
	 */
	private LeftAndRightTextView item_select_carrier, item_put_car_type, item_wooden_support, item_is_make_out_invoice, item_is_receiving_way, item_need_receipt,
			item_pay_way,
			item_salesman, item_now_pay, item_to_pay;

	@Override
	public String activityTitle() {
		return getString(R.string.arrive_at_transfer);
	}

	@Override
	public void initResource() {
		content_sender_recipient_ll1 = (LinearLayout) findViewById(R.id.content_sender_recipient_ll1);
		// The sender/recipient block is hidden on this screen, although its text views are still
		// filled in loadFinish.
		content_sender_recipient_ll1.setVisibility(View.GONE);
		dfi_etTaxes = findViewById(R.id.dfi_etTaxes);
		dfi_etIsInvoice = findViewById(R.id.dfi_etIsInvoice);

		tvSenderName = findViewById(R.id.driver_sr_tvSenderName);
		tvSenderPhone = findViewById(R.id.driver_sr_tvSenderPhone);
		tvSenderAddress = findViewById(R.id.driver_sr_tvSenderAddress);
		tvSenderHouse = findViewById(R.id.driver_sr_tvSenderHouse);
		tvReceiverName = findViewById(R.id.driver_sr_tvReceiverName);
		tvReceiverPhone = findViewById(R.id.driver_sr_tvReceiverPhone);
		tvReceiverAddress = findViewById(R.id.driver_sr_tvReceiverAddress);
		tvReceiverHouse = findViewById(R.id.driver_sr_tvReceiverHouse);
		tvReceiverHouse.setVisibility(View.GONE);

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
		tvInwardCollection = findViewById(R.id.dfi_tvInwardCollection);

		edtTotalFee = findViewById(R.id.dfi_tvTotalFee);
		// Total fee input goes through a DecimalDigitsInputFilter built with 2 and is capped at 10
		// characters by the LengthFilter.
		edtTotalFee.setFilters(new InputFilter[] {new DecimalDigitsInputFilter(2),new InputFilter.LengthFilter(10)});

		tvRemark = findViewById(R.id.dfi_tvRemark);
		tvCategory = findViewById(R.id.it_tvAllCatogery);
		tvPick = findViewById(R.id.it_tvAllPack);
		edtWeight = findViewById(R.id.it_edtWeight);
		edtCount = findViewById(R.id.it_edtCount);
		edtTorr = findViewById(R.id.it_edtTorr);
		edtVolume = findViewById(R.id.it_edtVolume);
		lfGoodInof = findViewById(R.id.dod_lfGoodInfo);
		lfShipping = findViewById(R.id.dod_lfShipping);
		lfOrderNum = findViewById(R.id.dod_lfOrderNumber);
		rlvGoodList = findViewById(R.id.dod_rlvGoodList);
		// Nested scrolling is turned off so the goods list scrolls with the surrounding page
		// instead of on its own.
		rlvGoodList.setNestedScrollingEnabled(false);
		// Both adapters start with no rows; loadFinish adds goods and drivers once the detail
		// arrives.
		goodInfoAdapter = new TransferGoodInfoAdapter(null);
		rlvGoodList.setLayoutManager(new LinearLayoutManager(this));
		rlvGoodList.setAdapter(goodInfoAdapter);
		rlvDrivers = findViewById(R.id.dod_rlvDrivers);
		picAdapter = new DriverUploadPicAdapter(null);
		rlvDrivers.setLayoutManager(new LinearLayoutManager(this));
		rlvDrivers.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
		rlvDrivers.setAdapter(picAdapter);
		btnOpenOrder = findViewById(R.id.it_btnOpenOrder);
		btnConfirmArrive = findViewById(R.id.it_btnArrive);
		// This placeholder flagged as the driver's own picture is the upload slot; because
		// loadFinish inserts the driver list at index 0 it stays the last row, which the click
		// listener and takeSuccess rely on.
		DriverInfoEntity info = new DriverInfoEntity();
		info.setDriverName("上传照片(最多3张)");
		info.setMyPic(true);
		picAdapter.addData(info);




		item_select_carrier = findViewById(R.id.item_select_carrier);
		item_put_car_type = findViewById(R.id.item_put_car_type);
		item_wooden_support = findViewById(R.id.item_wooden_support);
		item_is_make_out_invoice = findViewById(R.id.item_is_make_out_invoice);
		item_is_receiving_way = findViewById(R.id.item_is_receiving_way);
		item_need_receipt = findViewById(R.id.item_need_receipt);
		item_pay_way = findViewById(R.id.item_pay_way);

		// The pay-way row is forced visible whatever its layout default is.
		item_pay_way.setVisibility(View.VISIBLE);

		item_now_pay = findViewById(R.id.item_now_pay);
		item_to_pay = findViewById(R.id.item_to_pay);
		item_salesman = findViewById(R.id.item_salesman);

	}

	@Override
	public void registerListener() {
		// Tapping the goods header toggles the goods list between visible and gone.
		lfGoodInof.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int visibility = rlvGoodList.getVisibility();
				rlvGoodList.setVisibility(visibility == View.VISIBLE ? View.GONE : View.VISIBLE);
			}
		});
		lfShipping.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The fee block is looked up on each click and its visibility toggled, the same
				// way as the goods list.
				View viewById = findViewById(R.id.dfi_llParent);
				viewById.setVisibility(viewById.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			}
		});
		ivCallSender.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads transferEntity directly, so this only works after the detail has been
				// delivered; an empty phone shows a toast instead of the dial dialog.
				String senderPhone = transferEntity.getSenderPhone();
				if (TextUtils.isEmpty(senderPhone)) {
					ToastUtils.showShort("电话不存在！");
				} else TelPhoneDF.show(InputTransferStationActivity.this, senderPhone);
			}
		});
		ivCallReceiver.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String receivedPhone = transferEntity.getReceivedPhone();
				if (TextUtils.isEmpty(receivedPhone)) {
					ToastUtils.showShort("电话不存在！");
				} else TelPhoneDF.show(InputTransferStationActivity.this, receivedPhone);
			}
		});

		// A null detail is treated as a failed load: a toast is shown and the screen closes;
		// otherwise loadFinish renders the data.
		viewModel.observerTransfer.observe(this, new Observer<TransferEntity>() {
			@Override
			public void onChanged(@Nullable TransferEntity transferEntity) {
				InputTransferStationActivity.this.transferEntity = transferEntity;
				if (InputTransferStationActivity.this.transferEntity == null) {
					ToastUtils.showShort("系统繁忙");
					finish();
				} else {
					loadFinish();
				}
			}
		});
		btnOpenOrder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the driver flagged by isTransferEntry may open the order; the current total
				// fee and tax text are passed on, with an empty string as the fifth argument.
				if (isLastDriver) {
					OpenOrderActivity.jump(InputTransferStationActivity.this, InputTransferStationActivity.this.orderId,
							InputTransferStationActivity.this.goodId,edtTotalFee.getText().toString(),"",dfi_etTaxes.getText().toString());
				} else {
					ToastUtils.showShort("您不是开单司机，无法开单");
				}
			}
		});
		btnConfirmArrive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d("","");
				// All five inputs must be non-empty before the request is sent; their contents are
				// not otherwise checked here and go to the view model as raw text.
				if (edtWeight.getText().toString().equals("") || edtCount.getText().toString().equals("") || edtTorr.getText().toString().equals("") ||
						edtTotalFee.getText().toString().equals("")  || edtVolume.getText().toString().equals("")) {
					ToastUtils.showShort("输入框不允许空白，请补充完整信息");
				} else viewModel.comfirmArriveCarrier1(transferEntity.getOrderId(), edtWeight.getText().toString(),
						edtCount.getText().toString(), edtTorr.getText().toString(), (String) transferEntity.getTotalGui(),
						edtTotalFee.getText().toString(), InputTransferStationActivity.this.goodId, transferEntity
								.getAgreementType(), deliverPic,edtVolume.getText().toString(),dfi_etTaxes.getText().toString());
			}
		});
		// A null value is ignored and false does nothing here; true opens PickupSuccessActivity
		// with the extra "int" set to 1 and finishes this screen.
		viewModel.observeConfirm1.observe(this, new Observer<Boolean>() {
			@Override
			public void onChanged(@Nullable Boolean aBoolean) {
				if (aBoolean == null) {
					return;
				}
				if (aBoolean) {
					Intent intent = new Intent(InputTransferStationActivity.this, PickupSuccessActivity.class);
					intent.putExtra("int", 1);
					startActivity(intent);
					finish();
				}
			}
		});

		picAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				// only the last item (the upload slot) reacts
				if (position < adapter.getData().size() - 1) {
					return;
				}
				if (view.getId() == R.id.item_dup_tvAdd) {
					// Each capture gets a new file under the external storage "temp" folder named
					// by the current time in milliseconds, and the folder is created first if
					// missing; the result comes back through takeSuccess.
					File file = new File(Environment.getExternalStorageDirectory(), "/" + "temp" + "/" + System.currentTimeMillis() + ".jpg");
					if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
					Uri imageUri = Uri.fromFile(file);
					getTakePhoto().onPickFromCapture(imageUri);
				}
			}
		});
	}


	/**
	 * Only invoiced orders (getIsInvoice() not 0) get a recomputed tax; an empty or unparsable
	 * total leaves the tax field as it is. For a valid total the text from Utils.calTax(total,
	 * taxRate) replaces the tax field. Called after every edit of the total when the agreement
	 * type is "0".
	 */
	private void cacl(){
		if (transferEntity.getIsInvoice()!=0){
			if (edtTotalFee.getText().toString().equals("")){
				return;
			}
			String s;
			try {
				s = Utils.calTax(Double.parseDouble(edtTotalFee.getText().toString()), taxRate);
			} catch (NumberFormatException e) {
				return;
			}
			dfi_etTaxes.setText(s);
		}
	}

	/**
	 * Fills the whole screen from transferEntity; it appends to both adapters, so each call adds
	 * rows rather than replacing them.
	 */
	private void loadFinish() {
		isLastDriver = transferEntity.getIsTransferEntry() == 1;
		lfOrderNum.setLeftText("订单号:" + transferEntity.getOrderNum());

		tvSenderName.setText(transferEntity.getSender());
		dfi_etIsInvoice.setText(transferEntity.getIsInvoice()==0?"否":"是");
		tvSenderPhone.setText(transferEntity.getSenderPhone());
		tvSenderAddress.setText(transferEntity.getSenderAddress());
		tvSenderHouse.setText(transferEntity.getSenderHouse());

		tvReceiverName.setText(transferEntity.getReceivedPeople());
		tvReceiverPhone.setText(transferEntity.getReceivedPhone());
		tvReceiverAddress.setText(transferEntity.getEndAddress() + transferEntity.getReceivedAddress());
		tvReceiverHouse.setText(transferEntity.getReceivedHouse());
		List<TransferEntity.GoodsListBean> goodsList = transferEntity.getGoodsList();
		String str;
		// Totals and category/packing text are only written when there is at least one goods row;
		// otherwise those fields keep their layout content.
		if (goodsList != null && goodsList.size() > 0) {
			goodInfoAdapter.addData(goodsList);
			goodInfoAdapter.notifyDataSetChanged();
			int size = goodsList.size();
			StringBuilder sb1 = new StringBuilder();
			StringBuilder sb2 = new StringBuilder();
			double weight = 0;
			int layer = 0, block = 0;
			int typeC;
			double volume = 0;
			for (int i = 0; i < size; i++) {
				TransferEntity.GoodsListBean bean = goodsList.get(i);
				if (bean != null) {
					// Names are joined with a trailing "/", which is dropped at the end; for
					// example "A" and "B" build "A/B/" and show "A/B". A null name leaves an empty
					// segment.
					sb1.append(bean.getBgoodsName() == null ? "" : bean.getBgoodsName()).append("/");
					sb2.append(bean.getBpackName() == null ? "" : bean.getBpackName()).append("/");

					str = bean.getWeight();
					// Plain numbers, decimals included, are summed, and any other text is skipped.
					// For example, weights "12" and "3.5" give 15.5.
					if (!TextUtils.isEmpty(str) && str.matches("\\d+(\\.\\d+)?")) {
						weight += Double.parseDouble(str);
					}

					str = bean.getGoodsVolume();
					if (!TextUtils.isEmpty(str) && str.matches("\\d+(\\.\\d+)?")) {
						volume += Double.parseDouble(str);
					}

					// Counts are reduced with StringUtils.getNum and only digit-only results are
					// summed. Unit type 1 adds to layer and type 2 adds to block, and other types
					// are ignored. For example 3 of type 1 and 2 of type 2 give layer 3 and block
					// 2.
					str = StringUtils.getNum(bean.getGoodsCount());
					if (!TextUtils.isEmpty(str) && TextUtils.isDigitsOnly(str)){
						typeC = bean.getUnitType();
						if (typeC == 1) {
							layer += Integer.parseInt(str);
						} else if (typeC == 2) {
							block += Integer.parseInt(str);
						}
					}
				}
			}
			// substring drops the trailing slash added after the last name.
			str = "品类:" + sb1.substring(0, sb1.length() - 1);
			tvCategory.setText(str);
			str = "包装:" + sb2.substring(0, sb2.length() - 1);
			tvPick.setText(str);
			// String.valueOf on a double always shows a decimal part, so a total of 15 appears as
			// "15.0".
			edtWeight.setText(String.valueOf(weight));
			// block goes to the count field and layer goes to the torr field, which is the reverse
			// of their declaration order.
			edtCount.setText(String.valueOf(block));
			edtTorr.setText(String.valueOf(layer));
			edtVolume.setText(String.valueOf(volume));
		}
		// Non-invoiced orders show a tax of "0"; invoiced ones show the server's tax value.
		dfi_etTaxes.setText(transferEntity.getIsInvoice() == 0 ? "0" : transferEntity.getTaxes());
		str = getString(R.string.based_freight) + "：" + StringUtils.dealNumberText(transferEntity.getBaseFree());
		tvBaseFee.setText(str);
		str = getString(R.string.pick_up_charge) + "：" + StringUtils.dealNumberText(transferEntity.getTakeFree());
		tvPickupFee.setText(str);
		str = getString(R.string.upstairs_charge) + "：" + StringUtils.dealNumberText(transferEntity.getUpstairsFree());
		tvUpstairsFree.setText(str);
		str = getString(R.string.delivery_charge) + "：" + StringUtils.dealNumberText(transferEntity.getSendFree());
		tvDeliveryFee.setText(str);
		str = getString(R.string.unit_price) + "：" + StringUtils.dealNumberText(transferEntity.getUnitPrice());
		tvPieceFee.setText(str);
		str = getString(R.string.other_expense) + "：" + StringUtils.dealNumberText(transferEntity.getOtherFree());
		tvOtherFee.setText(str);
		str = getString(R.string.premium) + "：" + StringUtils.dealNumberText(transferEntity.getInsuranceFree());
		tvInsuranceFree.setText(str);
		str = getString(R.string.wooden_expense) + "：" + StringUtils.dealNumberText(transferEntity.getWoodenFree());
		tvWoodenFee.setText(str);
		str = getString(R.string.operating_expense) + "：" + StringUtils.dealNumberText(transferEntity.getBusinessFree());
		tvBusinessFee.setText(str);
		str = StringUtils.dealNumberText(transferEntity.getAllFree());
		// The total is set before any TextWatcher is attached below, so this initial fill does not
		// trigger cacl.
		edtTotalFee.setText(str);
		str = transferEntity.getOrderNote() == null ? "备注：无" : "备注：" + transferEntity.getOrderNote();
		tvRemark.setText(str);
		str = "代收货款:" + transferEntity.getCollectMoney();
		tvInwardCollection.setText(str);

		List<DriverInfoEntity> driverList = transferEntity.getDriverList();
		// Drivers are inserted at index 0 so the upload placeholder added in initResource stays
		// last.
		if (driverList != null) picAdapter.addData(0, driverList);

		str = "";
		// Handover codes 1, 2 and 3 map to pickup by the customer, delivery and delivery upstairs;
		// any other code leaves the label blank.
		if (transferEntity.getHandover() == 1) {
			str = "自提";
		} else if (transferEntity.getHandover() == 2) {
			str = "送货";
		} else if (transferEntity.getHandover() == 3) {
			str = "上楼";
		}
		// Settlement codes 1, 2 and 3 map to pay now, pay on arrival and multiple payments; any
		// other code leaves the label blank.
		int settlementType = transferEntity.getSettlementType();
		String pickWay = "";
		if (settlementType == 1) {
			pickWay = "现付";
		} else if (settlementType == 2) {
			pickWay = "到付";
		} else if (settlementType == 3) {
			pickWay = "多笔付";
		}

		item_select_carrier.setRightText(transferEntity.getLineName());
		// The load method is shown as its raw number.
		item_put_car_type.setRightText(String.valueOf(transferEntity.getLoadMethod()));
		item_wooden_support.setRightText(transferEntity.getIsWooden() == 0 ? "否" : "是");
		item_is_make_out_invoice.setRightText(transferEntity.getIsInvoice() == 0 ? "否" : "是");
		item_is_receiving_way.setRightText(str);
		item_need_receipt.setRightText(transferEntity.getReceiptCount());
		item_pay_way.setRightText(pickWay);
		// When there is no salesman name, this fixed placeholder text is shown instead.
		item_salesman.setRightText(transferEntity.getBusinessName() == null ? "\"：\"无" : transferEntity.getBusinessName());

		// Only multi-payment orders reveal the rows holding the paid-now and to-pay amounts.
		if (transferEntity.getSettlementType()==3){
			item_now_pay.setVisibility(View.VISIBLE);
			item_to_pay.setVisibility(View.VISIBLE);
			item_now_pay.setRightText(transferEntity.getNowPayMoney());
			item_to_pay.setRightText(transferEntity.getToPayMoney());
		}

		// Only agreement type "0" lets the driver edit the total, with taxes recomputed after each
		// change; other types make the total non-focusable by touch.
		if ("0".equals(transferEntity.getAgreementType())) {
			edtTotalFee.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					cacl();
				}
			});
		} else edtTotalFee.setFocusableInTouchMode(false);
	}


	@Override
	public int getLayoutResource() {
		return R.layout.activity_input_transfer;
	}

	@Override
	public void loadData() {
		// Without an order id the screen closes at once and no query is made; the goods id may be
		// null.
		if (getIntent() == null || getIntent().getStringExtra(EXTRA_ORDER_ID) == null) {
			finish();
		} else {
			// The tax rate is parsed before the query so that cacl has it by the time the total
			// can be edited.
			taxRate = Double.parseDouble(UserRepository.getUserTaxPoint());
			orderId = getIntent().getStringExtra(EXTRA_ORDER_ID);
			goodId = getIntent().getStringExtra(EXTRA_GOOD_ID);
			viewModel.queryTransferDetail(orderId, goodId);
		}
	}

	/**
	 * Starts this screen with both ids as extras; loadData only requires the order id.
	 */
	public static void jump(Context context, String orderId, String goodId) {
		Intent intent = new Intent(context, InputTransferStationActivity.class);
		intent.putExtra(EXTRA_ORDER_ID, orderId);
		intent.putExtra(EXTRA_GOOD_ID, goodId);
		context.startActivity(intent);
	}

	@Override
	public TransferVM initViewModel() {
		return createViewModel(this, TransferVM.class);
	}

	@Override
	public void takeSuccess(TResult result) {
		// The compressed image path, not the raw capture, is what gets stored.
		String originalPath = result.getImage().getCompressPath();
		int size = picAdapter.getData().size();
		// The last row is the upload slot, so paths build up in its list; since deliverPic points
		// to the same list, the confirm click sends every path added so far.
		deliverPic = picAdapter.getData().get(size - 1).getDeliverPic();
		if (deliverPic == null) {
			deliverPic = new ArrayList<>();
		}
		deliverPic.add(originalPath);
		picAdapter.getData().get(size - 1).setDeliverPic(deliverPic);
		picAdapter.notifyDataSetChanged();
	}

	/**
	 * A failed capture leaves the photo list unchanged.
	 */
	@Override
	public void takeFail(TResult result, String msg) {

	}

	/**
	 * A cancelled capture also leaves the photo list unchanged.
	 */
	@Override
	public void takeCancel() {

	}

}
