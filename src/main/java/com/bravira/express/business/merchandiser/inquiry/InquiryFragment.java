/*
 * Collects a shipment inquiry: sending and receiving regions, carrier line, goods category, unit,
 * and weight, volume and quantity. It keeps a small cart list in step with the view model. Picker
 * screens are opened for a result, and onActivityResult stores their ids and names in fields that
 * validation, cart adds, the inquiry JSON and order creation all read. The add-to-cart button
 * checks the inputs with toCheckValue and then calls viewModel.addShopCart. Observers on the view
 * model's live data reload the cart and refresh the adapter, badge and cart-button visibility. A
 * receiving region must be chosen before a line, and choosing a new receiving region clears the
 * line.
 */
package com.bravira.express.business.merchandiser.inquiry;

import android.app.Activity;
import android.app.Dialog;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.bravira.express.R;
import com.bravira.express.business.merchandiser.address.SelectAddressActivity;
import com.bravira.express.business.merchandiser.address.SelectReceiveAddressActivity;
import com.bravira.express.business.merchandiser.index.repository.OrderReportDetailsEntity;
import com.bravira.express.business.merchandiser.inquiry.adapter.InquiryShopCartAdapter;
import com.bravira.express.business.merchandiser.inquiry.bean.CategoryEntity;
import com.bravira.express.business.merchandiser.inquiry.bean.ShopCartEntity;
import com.bravira.express.business.merchandiser.inquiry.viewModel.InquiryVM;
import com.bravira.express.business.merchandiser.placeorder.NotProtocolOrderActivity;
import com.bravira.express.business.merchandiser.placeorder.ProtocolOrderActivity;
import com.bravira.express.business.merchandiser.widget.LeftAndRightTextView;
import com.bravira.express.lib_common.base.BaseFragment;
import com.bravira.express.lib_common.utils.ToastUtils;
import com.qiancihui.widget.MenuDialog;
import com.qiancihui.widget.MessageDialog;
import com.qiancihui.widget.base.BaseDialog;
import com.qiancihui.widget.base.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles every click itself through one switch on view id. Picker results come back through
 * request codes 32, 33, 35 and 36, which onActivityResult matches one for one.
 */
public class InquiryFragment extends BaseFragment<InquiryVM> implements View.OnClickListener {
    //发货地
    private LeftAndRightTextView in_shipAdd;
    //收货地
    private LeftAndRightTextView in_receiveAdd;
    //线路
    private LeftAndRightTextView in_selectLine;
    //品类
    private LeftAndRightTextView in_category;
    //单位
    private TextView in_select_piece;
    //开始询价，创建订单
    private TextView in_inquire_tv, in_create_order_tv;
    //重量，体积，数量
    private EditText in_weight_et, in_volume_et, in_amount_et;
    //发货省份，城市，区/县集合
    private ArrayList<String> sAddList = new ArrayList<>();
    //收货省份，城市，区/县集合
    private ArrayList<String> receivedAddList = new ArrayList<>();
    //发货地id集合
    private ArrayList<String> addIdsList = new ArrayList<>();
    //收货地id集合
    private ArrayList<String> receivedIdsList = new ArrayList<>();
    //购物车迷你列表
    private RecyclerView in_cart_list;
    //购物车adapter
    private InquiryShopCartAdapter inAdapter;
    //计数购物车列表
    private int shopCartCount = 0;
    //线路id、线路名称、品类id
    private String lineId, lineName, categoryId;
    //查看购物车
    private LeftAndRightTextView in_shopping_cart;
    //(购物车有数量）
    private TextView in_msg_tv;
    //(购物车父布局，用于判断显示）
    private FrameLayout layout_shop_car;
    //判断购物车列表是否是隐藏
    private boolean isVisibility = false;

    @Override
    public InquiryVM initViewModel() {
        // The fragment is passed as the owner, so the view model is tied to this fragment's
        // lifetime.
        return createViewModel(this, InquiryVM.class);
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent and attachToRoot false, so the view is returned unattached
        // and the base class decides where it goes.
        View view = inflater.inflate(R.layout.activity_inquiry, null, false);
        Toolbar toolbar = view.findViewById(R.id.toolbar_header);
        // Clears the toolbar's navigation icon, so this screen's toolbar shows no back arrow.
        toolbar.setNavigationIcon(null);
        TextView toolbar_tvTitle = (TextView) view.findViewById(R.id.toolbar_tvTitle);
        toolbar_tvTitle.setText(getString(R.string.title_inquiry));

        in_shipAdd = view.findViewById(R.id.in_shipAdd);
        in_receiveAdd = view.findViewById(R.id.in_receiveAdd);
        in_selectLine = view.findViewById(R.id.in_selectLine);
        in_category = view.findViewById(R.id.in_category);
        in_select_piece = view.findViewById(R.id.in_select_piece);
        in_inquire_tv = view.findViewById(R.id.in_inquire_tv);
        in_create_order_tv = view.findViewById(R.id.in_create_order_tv);
        in_weight_et = view.findViewById(R.id.in_weight_et);
        in_volume_et = view.findViewById(R.id.in_volume_et);
        in_amount_et = view.findViewById(R.id.in_amount_et);
        in_cart_list = view.findViewById(R.id.in_cart_list);
        in_shopping_cart = view.findViewById(R.id.in_shopping_cart);
        in_msg_tv = view.findViewById(R.id.in_msg_tv);
        layout_shop_car = view.findViewById(R.id.layout_shop_car);
        //添加购物车
        view.findViewById(R.id.order_again_tv).setOnClickListener(this);
        // Starts with no data; the cart observer later clears and refills getData() in place and
        // then calls notifyDataSetChanged.
        inAdapter = new InquiryShopCartAdapter(null);
        in_cart_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        in_cart_list.setAdapter(inAdapter);
        return view;
    }

    /**
     * Runs two requests whose results arrive through the observers set up in registerListener. The
     * cart list fills the mini cart, and the first category result sets the default categoryId.
     */
    @Override
    protected void initData() {
        //购物车列表
        viewModel.getShopCartList(true);
        //默认品类
        viewModel.getCategoryFirst("1", "2");
    }

    @Override
    public void onDestroyView() {
        // Hides the cart list and the clear-cart entry and resets isVisibility, so the
        // layout_shop_car toggle starts from the hidden state when the view is rebuilt.
        in_cart_list.setVisibility(View.GONE);
        in_shopping_cart.setVisibility(View.GONE);
        isVisibility = false;
        super.onDestroyView();
    }

    @Override
    protected void registerListener() {
        in_shipAdd.setOnClickListener(this);
        in_receiveAdd.setOnClickListener(this);
        in_selectLine.setOnClickListener(this);
        in_category.setOnClickListener(this);
        in_select_piece.setOnClickListener(this);
        in_inquire_tv.setOnClickListener(this);
        in_create_order_tv.setOnClickListener(this);
        in_shopping_cart.setOnClickListener(this);
        layout_shop_car.setOnClickListener(this);
        //默认品类
        viewModel.getCategoryDataDefault().observe(this, new Observer<ArrayList<CategoryEntity.DataBean>>() {
            @Override
            public void onChanged(@Nullable ArrayList<CategoryEntity.DataBean> dataBeans) {
                // The first entry of the category result becomes the default. Its id goes into
                // categoryId, which toCheckValue, addShopCart and the inquiry JSON all read, and
                // its name is shown in the category row.
                if (dataBeans == null) return;
                categoryId = dataBeans.get(0).getId();
                in_category.setRightText(dataBeans.get(0).getName());
            }
        });
        //购物车列表
        viewModel.getShopCartData().observe(this, new Observer<ArrayList<ShopCartEntity.DataBean>>() {
            @Override
            public void onChanged(@Nullable ArrayList<ShopCartEntity.DataBean> beans) {
                // Replaces the adapter's contents wholesale instead of merging, so the list always
                // mirrors the latest server result.
                if (beans == null) return;
                inAdapter.getData().clear();
                inAdapter.getData().addAll(beans);
                inAdapter.notifyDataSetChanged();
                // A non-empty cart opens the list and shows the count twice. For example, 3
                // entries set the badge to "3" and the clear-cart row's left text to "(3)". An
                // empty cart hides the list and clear-cart row and makes the badge invisible.
                if (beans.size() > 0) {
                    in_cart_list.setVisibility(View.VISIBLE);
                    in_shopping_cart.setVisibility(View.VISIBLE);
                    isVisibility = true;
                    shopCartCount = beans.size();
                    in_msg_tv.setVisibility(View.VISIBLE);
                    in_msg_tv.setText(shopCartCount + "");
                    in_shopping_cart.setVisibility(View.VISIBLE);
                    in_shopping_cart.setLeftText("(" + shopCartCount + ")");
                } else {
                    in_cart_list.setVisibility(View.GONE);
                    in_shopping_cart.setVisibility(View.GONE);
                    isVisibility = false;
                    shopCartCount = 0;
                    in_msg_tv.setVisibility(View.INVISIBLE);
                    in_shopping_cart.setVisibility(View.GONE);
                }
            }
        });
        //添加购物车
        viewModel.getAddCart().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                // A successful add reloads the whole cart through getShopCartList, so the new
                // entry appears via the cart observer. Only the weight field is emptied; volume,
                // quantity and the selections stay for the next entry.
                if (aBoolean == null) return;
                viewModel.getShopCartList(true);
                in_weight_et.setText("");
            }
        });
        inAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped child view of a cart row deletes that entry by its cart id.
                ShopCartEntity.DataBean item = inAdapter.getItem(position);
                viewModel.deleteShopCart(item.getCartId());
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //选择发货地
            case R.id.in_shipAdd:
                // Request code 32 is read back in onActivityResult as the sending-region result.
                Intent appointOrderIntent = new Intent(getActivity(), SelectAddressActivity.class);
                startActivityForResult(appointOrderIntent, 32);
                break;
            //选择收货地
            case R.id.in_receiveAdd:
                // Request code 33 is read back as the receiving-region result.
                Intent oIntent = new Intent(getActivity(), SelectReceiveAddressActivity.class);
                startActivityForResult(oIntent, 33);
                break;
            //选择线路
            case R.id.in_selectLine:
                // A line can only be picked once a receiving region exists. The first three
                // receiving ids are sent as province, city and area, so the list is expected to
                // hold at least three entries. The result comes back under request code 35.
                if (receivedIdsList.size() == 0) {
                    ToastUtils.showShort("请选择收货地区");
                    return;
                }
                Intent lineIntent = new Intent(getActivity(), SelectDedicatedLineActivity.class);
                lineIntent.putExtra("provinceId", receivedIdsList.get(0));
                lineIntent.putExtra("cityId", receivedIdsList.get(1));
                lineIntent.putExtra("areaId", receivedIdsList.get(2));
                startActivityForResult(lineIntent, 35);
                break;
            //选择品类
            case R.id.in_category:
                // Opens the picker with type "1", as the existing comment marks for category. The
                // result comes back under request code 36.
                Intent cIntent = new Intent(getActivity(), SelectCategoryActivity.class);
                //type=1 品类
                cIntent.putExtra("type", "1");
                startActivityForResult(cIntent, 36);
                break;
            //选择件、托
            case R.id.in_select_piece:
                // The unit menu offers "件" or "托". getshopCartJson maps these to unittype "1" and
                // "2", and addShopCart passes the chosen text unchanged.
                List<String> listStr = new ArrayList<>();
                listStr.add("件");
                listStr.add("托");
                new MenuDialog.Builder(getActivity())
                        .setCancel(null)

                        .setList(listStr)
                        .setListener(new MenuDialog.OnListener<String>() {

                            @Override
                            public void onSelected(Dialog dialog, int position, String strValue) {
                                in_select_piece.setText(strValue);
                            }

                            @Override
                            public void onCancel(Dialog dialog) {

                            }
                        })
                        .setGravity(Gravity.CENTER)
                        .setAnimStyle(BaseDialog.AnimStyle.SCALE)
                        .show();
                break;
            //开始询价
            case R.id.in_inquire_tv:
                Intent inquireIntent = new Intent(getActivity(), ResultOfInquireActivity.class);
                String iWeight = in_weight_et.getText().toString().trim();
                String iCube = in_volume_et.getText().toString().trim();
                String amount = in_amount_et.getText().toString().trim();
                // On failed validation, toCheckValue has already shown a toast for the first
                // missing field. The dialog then lets the user still open the result screen with
                // an empty "shopingCartJson", so only the cart's inquiries are queried, or go back
                // and keep editing.
                if (!toCheckValue(iWeight, iCube, amount)) {
                    new android.app.AlertDialog.Builder(getContext())
                            .setTitle("询价提示")
                            .setMessage("当前页面未填写完毕，查询页面只显示购物车的询价！")
                            .setPositiveButton("确定查询", new android.content.DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(android.content.DialogInterface dialog, int which) {
                                    Bundle mBundle = new Bundle();
                                    mBundle.putString("shopingCartJson", "");
                                    inquireIntent.putExtras(mBundle);
                                    startActivity(inquireIntent);
                                }
                            })
                            .setNegativeButton("返回填写", new android.content.DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(android.content.DialogInterface dialogInterface, int i) {

                                }
                            }).show();
                    return;
                }
                // Arguments are passed as weight, count, cube, which matches getshopCartJson's
                // parameter order.
                String shopCartJson = getshopCartJson(iWeight, amount, iCube);
                Bundle mBundle = new Bundle();
                mBundle.putString("shopingCartJson", shopCartJson);
                inquireIntent.putExtras(mBundle);
                startActivity(inquireIntent);
                break;
            //创建订单
            case R.id.in_create_order_tv:
                // No inputs are checked before this. lineName and lineId go into the entity as
                // they stand and may still be null or empty. All four region lists are sent as
                // extras.
                Intent createOrderIntent = new Intent(getActivity(), ProtocolOrderActivity.class);
                OrderReportDetailsEntity orderReportDetailsEntity = new OrderReportDetailsEntity();
                orderReportDetailsEntity.setLineName(lineName);
                orderReportDetailsEntity.setCarrierLineId(lineId);
                createOrderIntent.putExtra("orderBean", orderReportDetailsEntity);
                createOrderIntent.putExtra("isFromInquiry", true);
                createOrderIntent.putStringArrayListExtra("sAddList", sAddList);
                createOrderIntent.putStringArrayListExtra("receivedAddList", receivedAddList);
                createOrderIntent.putStringArrayListExtra("addIdsList", addIdsList);
                createOrderIntent.putStringArrayListExtra("receivedIdsList", receivedIdsList);
                //选择弹出窗口
                new BaseDialogFragment.Builder<>(getActivity())
                        .setContentView(R.layout.dialog_order_type)
                        .setAnimStyle(BaseDialog.AnimStyle.SCALE)
                        .setOnClickListener(R.id.do_not_pro_ll, new BaseDialog.OnClickListener<LinearLayout>() {
                            @Override
                            public void onClick(BaseDialog dialog, LinearLayout view) {
                                createOrderIntent.setClass(getActivity(), NotProtocolOrderActivity.class);
                                createOrderIntent.putExtra("orderType", "0");
                                startActivity(createOrderIntent);
                                dialog.dismiss();
                            }
                        })
                        .setOnClickListener(R.id.do_pro_ll, new BaseDialog.OnClickListener() {

                            @Override
                            public void onClick(BaseDialog dialog, View view) {
                                createOrderIntent.setClass(getActivity(), ProtocolOrderActivity.class);
                                //orderType=0非协议订单  orderType=1协议订单
                                createOrderIntent.putExtra("orderType", "1");
                                startActivity(createOrderIntent);
                                dialog.dismiss();
                            }

                        })
                        .show();
                break;
            //清空购物车数据
            case R.id.in_shopping_cart:
                new MessageDialog.Builder(getActivity())
                        .setMessage("确定要清空购物车？")
                        .setConfirm("确定")
                        .setCancel("取消")
                        .setListener(new MessageDialog.OnListener() {
                            @Override
                            public void onConfirm(Dialog dialog) {
                                // Only on confirm is the whole cart deleted; cancelling leaves it
                                // untouched.
                                viewModel.deleteAllShopCart();
                            }

                            @Override
                            public void onCancel(Dialog dialog) {

                            }
                        })
                        .show();
                break;

            case R.id.layout_shop_car:
                // Toggles the cart list and clear-cart row together and keeps isVisibility in
                // step, so the next tap reverses the change.
                if (isVisibility) {
                    in_cart_list.setVisibility(View.GONE);
                    in_shopping_cart.setVisibility(View.GONE);
                    isVisibility = false;
                } else {
                    in_cart_list.setVisibility(View.VISIBLE);
                    in_shopping_cart.setVisibility(View.VISIBLE);
                    isVisibility = true;
                }
                break;
            //order_again：添加购物车
            case R.id.order_again_tv:
                String weight = in_weight_et.getText().toString().trim();
                String cube = in_volume_et.getText().toString().trim();
                String count = in_amount_et.getText().toString().trim();
                String piece = in_select_piece.getText().toString().trim();
                // Uses the same checks as the inquiry button, but a failure only shows the toast
                // from toCheckValue and adds nothing.
                if (!toCheckValue(weight, cube, count)) {
                    return;
                }
                // The sending list holds a fourth id only when a town was chosen. With ids [p, c,
                // a, t], t is sent as the town; with [p, c, a], an empty string is sent. The
                // receiving side always sends three ids, and the type argument is fixed at "1",
                // the same value getshopCartJson writes as "type".
                if (addIdsList.size() == 4) {
                    viewModel.addShopCart(addIdsList.get(0), addIdsList.get(1), addIdsList.get(2), addIdsList.get(3), receivedIdsList.get(0),
                            receivedIdsList.get(1), receivedIdsList.get(2), lineId, "1", categoryId, weight, cube, count, piece);
                } else {
                    viewModel.addShopCart(addIdsList.get(0), addIdsList.get(1), addIdsList.get(2), "", receivedIdsList.get(0),
                            receivedIdsList.get(1), receivedIdsList.get(2), lineId, "1", categoryId, weight, cube, count, piece);
                }

                break;

            default:
                break;
        }
    }

    //购物车列表json
    private String getshopCartJson(String weight, String count, String cube) {
        // Maps the unit text to a code: "托" gives "2", "件" gives "1", and any other text, such as
        // an unchanged default label, gives "3".
        String pieceStr = in_select_piece.getText().toString().trim();
        String unittype = pieceStr.equals("托") ? "2" : pieceStr.equals("件") ? "1" : "3";
        String sender_p_id = null, sender_c_id = null, sender_a_id = null, sender_t_id = "";
        // Region ids stay null when no region was picked, and the town stays an empty string when
        // the sending list has no fourth entry. For example, [p, c, a] yields senderprovince p,
        // sendercity c, senderarea a and sendertown "". Reading indexes 1 and 2 assumes any
        // non-empty list holds at least three ids.
        if (addIdsList != null && addIdsList.size() > 0) {
            sender_p_id = addIdsList.get(0);
            sender_c_id = addIdsList.get(1);
            sender_a_id = addIdsList.get(2);
            if (addIdsList.size() == 4)
                sender_t_id = addIdsList.get(3);
        }
        String receive_p_id = null, receive_c_id = null, receive_a_id = null;
        if (receivedIdsList != null && receivedIdsList.size() > 0) {
            receive_p_id = receivedIdsList.get(0);
            receive_c_id = receivedIdsList.get(1);
            receive_a_id = receivedIdsList.get(2);
        }
        String lineIds = lineId;
        String categoryIds = categoryId;
        JsonArray mJsonArray = new JsonArray();
        // Builds one flat JSON object for the current form, not an array, and returns its text. On
        // a JSONException the stack trace is printed and whatever keys were already put are still
        // returned.
        JSONObject mObject = new JSONObject();
        try {
            mObject.put("senderprovince", sender_p_id);
            mObject.put("sendercity", sender_c_id);
            mObject.put("senderarea", sender_a_id);
            mObject.put("sendertown", sender_t_id);
            mObject.put("receiveprovince", receive_p_id);
            mObject.put("receivecity", receive_c_id);
            mObject.put("receivearea", receive_a_id);
            mObject.put("carrierlineid", lineIds);
            mObject.put("type", "1");
            mObject.put("bgoodsid", categoryIds);
            mObject.put("weight", weight);
            mObject.put("goodscount", count);
            //1:件  2:托
            mObject.put("unittype", unittype);
            mObject.put("goodsvolume", cube);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mObject.toString();
    }

    //校验
    private boolean toCheckValue(String weight, String cube, String count) {
        // The checks run in a fixed order and stop at the first failure with one toast: weight,
        // volume, quantity, sending region, receiving region, line, category. A lineId emptied by
        // a new receiving-region pick fails here, while categoryId is only rejected when null.
        if (TextUtils.isEmpty(weight)) {
            ToastUtils.showShort("请输入物品重量");
            return false;
        }
        if (TextUtils.isEmpty(cube)) {
            ToastUtils.showShort("请输入物品体积");
            return false;
        }
        if (TextUtils.isEmpty(count)) {
            ToastUtils.showShort("请输入物品数量");
            return false;
        }
        if (addIdsList.size() == 0) {
            ToastUtils.showShort("请选择发货地区");
            return false;
        }
        if (receivedIdsList.size() == 0) {
            ToastUtils.showShort("请选择收货地区");
            return false;
        }
        if (lineId == null || lineId.equals("")) {
            ToastUtils.showShort("请选择承运商");
            return false;
        }
        if (categoryId == null) {
            ToastUtils.showShort("请选择品类");
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers, or a result without data, leave every field and label unchanged.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                //选择发货地
                case 32:
                    // The current lists are emptied and then replaced by the lists carried in the
                    // result. The label joins province, city and area, and adds the fourth part
                    // when present, with no separators.
                    sAddList.clear();
                    addIdsList.clear();
                    sAddList = data.getStringArrayListExtra("addList");
                    addIdsList = data.getStringArrayListExtra("addIdsList");
                    if (sAddList != null && sAddList.size() > 0) {
                        String address = sAddList.get(0) + sAddList.get(1)
                                + sAddList.get(2);
                        if (sAddList.size() > 3) {
                            address += sAddList.get(3);
                        }
                        in_shipAdd.setRightText(address);
                    }
                    break;
                //选择收货地
                case 33:
                    // After replacing the receiving lists, the chosen line and its label are
                    // reset. The line picker was opened with the old receiving ids, so
                    // toCheckValue now asks for a line again.
                    receivedAddList.clear();
                    receivedIdsList.clear();
                    receivedAddList = data.getStringArrayListExtra("addList");
                    receivedIdsList = data.getStringArrayListExtra("addIdsList");
                    if (receivedAddList != null && receivedAddList.size() > 0) {
                        in_receiveAdd.setRightText(receivedAddList.get(0) + receivedAddList.get(1) + receivedAddList.get(2));
                    }
                    in_selectLine.setRightText("");
                    lineId = "";
                    lineName = "";
                    break;
                case 35:
                    // Stores the chosen line's id and name. The id is sent with cart adds, the
                    // inquiry JSON and new orders; the name is shown in the line row and passed to
                    // order creation.
                    lineId = data.getStringExtra("lineId");
                    lineName = data.getStringExtra("lineName");
                    in_selectLine.setRightText(lineName);
                    break;
                case 36:
                    // Replaces the default category taken from the first category result with the
                    // user's choice.
                    categoryId = data.getStringExtra("categoryId");
                    in_category.setRightText(data.getStringExtra("categoryName"));
                    break;
            }
        }
    }
}
