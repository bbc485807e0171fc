/*
 * Robolectric tests that drive the merchandiser's order forms the way a user would and then read
 * the stored orders and the order lists to check the outcome. Each form is reached from the
 * place-order tab, from an order's edit button, or by starting it directly with inquiry extras.
 * Pickers are answered with prepared result intents, or opened with the started intent and tapped
 * through. The shared backend starts with 22 orders in "merOrders", so a successful submit is
 * detected when the count reaches 23, and a refused one when it stays at 22.
 */
package com.bravira.express.merchandiser.placeorder;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.bravira.express.R;
import com.bravira.express.business.merchandiser.address.AddressBooksActivity;
import com.bravira.express.business.merchandiser.address.SelectAddressActivity;
import com.bravira.express.business.merchandiser.address.SelectReceiveAddressActivity;
import com.bravira.express.business.merchandiser.customer.SelectJsdwAct;
import com.bravira.express.business.merchandiser.customer.respository.SettleMenEntity;
import com.bravira.express.business.merchandiser.inquiry.SelectCategoryActivity;
import com.bravira.express.business.merchandiser.inquiry.SelectDedicatedLineActivity;
import com.bravira.express.business.merchandiser.my.repository.MyAddressEntity;
import com.bravira.express.business.merchandiser.order.ForSchedulingOrderFragment;
import com.bravira.express.business.merchandiser.order.OrderedSuccessfulActivity;
import com.bravira.express.business.merchandiser.index.repository.OrderReportDetailsEntity;
import com.bravira.express.business.merchandiser.placeorder.BillingOutletActivity;
import com.bravira.express.business.merchandiser.placeorder.HandoverModeActivity;
import com.bravira.express.business.merchandiser.placeorder.LoadingModeActivity;
import com.bravira.express.business.merchandiser.placeorder.NotProtocolOrderActivity;
import com.bravira.express.business.merchandiser.placeorder.PlaceOrderFragment;
import com.bravira.express.business.merchandiser.placeorder.ProtocolOrderActivity;
import com.bravira.express.business.merchandiser.placeorder.SettlementModeActivity;
import com.bravira.express.business.merchandiser.widget.LeftAndRightTextView;
import com.bravira.express.merchandiser.order.OrderScreens;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Placing an order (non-protocol and protocol), changing it, and the pickers of the order forms. */
public class PlaceOrderTest extends OrderScreens {

    /**
     * Opens the main screen on the place-order tab, clicks the given row of PlaceOrderFragment and
     * follows the started activity, so it returns an already created form of the requested class.
     */
    private Activity openForm(int rowId, Class<? extends Activity> form) {
        openMain(R.id.navigation_place_order);
        fragmentView(main, PlaceOrderFragment.class).findViewById(rowId).performClick();
        return follow(form);
    }

    /**
     * Builds the settlement-unit picker result, carrying a SettleMenEntity under the key
     * "SettleMenEntity" with only its id and unit name set.
     */
    private static Intent unit(String id, String name) {
        SettleMenEntity unit = new SettleMenEntity();
        unit.setId(id);
        unit.setSettlementUnit(name);
        return new Intent().putExtra("SettleMenEntity", unit);
    }

    /**
     * Category picker result with the name and id under "categoryName" and "categoryId".
     */
    private static Intent category(String name, String id) {
        return new Intent().putExtra("categoryName", name).putExtra("categoryId", id);
    }

    /**
     * Handover picker result with the display name and the numeric code; the tests pair 1 with 自提
     * (pickup) and 2 with 送货 (delivery).
     */
    private static Intent handover(String name, int value) {
        return new Intent().putExtra("extra_load_way_name", name).putExtra("extra_load_way_value", value);
    }

    /**
     * Settlement-mode picker result; the tests pair code 1 with 现付, 2 with 到付 and 3 with 多笔付
     * (split payment).
     */
    private static Intent settle(String name, int value) {
        return new Intent().putExtra("settleName", name).putExtra("settleNumber", value);
    }

    /** Goods row i: category, count, weight and volume typed in. */
    private static void goods(Activity a, int i, String category, String categoryId, String count, String weight, String volume) {
        // The category comes back through the picker, while count, weight and volume are typed
        // straight into the row, so an empty string leaves a field blank.
        pick(a, goodsRow(a, i).findViewById(R.id.c_load_category), SelectCategoryActivity.class, category(category, categoryId));
        set(goodsRow(a, i), R.id.c_load_amount_et, count);
        set(goodsRow(a, i), R.id.c_load_weight_et, weight);
        set(goodsRow(a, i), R.id.c_load_volume_et, volume);
    }

    /** Settlement unit, receiver (from the address book) in Shenzhen Nanshan, the line, and a loading place in Tianhe with one goods row. */
    private static void fillNotProtocol(Activity a, String lineId) {
        // Fills every field the non-protocol form needs except handover and settlement mode, which
        // each caller chooses, so tests can vary those two.
        pick(a, a.findViewById(R.id.not_settle_rl), SelectJsdwAct.class, unit("2", "广州宏达贸易有限公司"));
        // The receiver comes as a MyAddressEntity parsed by Gson from lenient JSON (unquoted
        // names, single quotes), with region codes alongside the display names.
        pick(a, a.findViewById(R.id.accept_address_book), AddressBooksActivity.class, new Intent().putExtra("addressEntity",
                new Gson().fromJson("{userName:'陈收货',phone:'13700002222',address:'科技园1栋',province:'440000',city:'440300',"
                        + "area:'440305',provinceName:'广东省',cityName:'深圳市',areaName:'南山区'}", MyAddressEntity.class)));
        pick(a, a.findViewById(R.id.not_line_rl), SelectDedicatedLineActivity.class,
                new Intent().putExtra("lineId", lineId).putExtra("lineName", "广州-深圳专线"));
        // Goods row 0 holds the loading place; the goods themselves begin at row 1.
        pick(a, goodsRow(a, 0).findViewById(R.id.lv0_select_put_addr), SelectAddressActivity.class,
                addresses("广东省", "广州市", "天河区", "440000", "440100", "440106"));
        // Row 1 gets 2 pieces weighing 100 with no volume, which meets the form's "weight or
        // volume" rule.
        goods(a, 1, "电子产品", "11", "2", "100", "");
    }

    /**
     * Casts to TextView, so the same helper writes into EditTexts and plain labels.
     */
    private static void set(View root, int id, String text) {
        ((android.widget.TextView) root.findViewById(id)).setText(text);
    }

    /**
     * Covers a non-protocol order end to end: the goods tree, insurance and total, a split
     * payment, the stored JSON and the new order appearing in the scheduling list.
     */
    @Test
    public void nonProtocolOrderIsPlacedAndShownInTheOrderTab() {
        Activity a = openForm(R.id.order_not_pro_ll, NotProtocolOrderActivity.class);
        assertEquals("非协议下单", text(a, R.id.toolbar_tvTitle));
        fillNotProtocol(a, "1");
        pick(a, a.findViewById(R.id.not_hand_rl), HandoverModeActivity.class, handover("自提", 1));
        set(a, R.id.accept_details_address_et, "");
        // Adds goods row 2 under row 1; choosing 托 for it below makes it a second-level item whose
        // parentId points to the first goods.
        goodsRow(a, 1).findViewById(R.id.loading_add_goods).performClick();
        goods(a, 2, "服装鞋帽", "12", "1", "", "0.5");
        goodsRow(a, 2).findViewById(R.id.c_load_select_piece).performClick();
        tapInDialog("托");
        goodsRow(a, 2).findViewById(R.id.loading_add_goods).performClick();
        // Adds a row 3 and deletes it again, so the list is back to the place and two goods, an
        // entry count of 3.
        goodsRow(a, 3).findViewById(R.id.loading_delete_goods).performClick();
        assertEquals(3, ((android.widget.ExpandableListView) a.findViewById(R.id.expandLv)).getCount());

        a.findViewById(R.id.not_calc_insuranceIv).performClick();
        // The insurance fee comes back asynchronously, so the test waits until it shows 7.00
        // before typing the base fee.
        waitFor(() -> "7.00".equals(text(a, R.id.po_oe_et)));
        set(a, R.id.not_baseFee_et, "100");
        a.findViewById(R.id.not_calc_allIv).performClick();
        // The total is the base fee plus insurance: 100 + 7.00 = 107.00.
        assertEquals("107.00", text(a, R.id.po_total_et));
        pick(a, a.findViewById(R.id.cd_settleMode_rl), SettlementModeActivity.class, settle("多笔付", 3));
        set(a, R.id.po_now_pay_et, "7");
        assertEquals("100.00", text(a, R.id.po_to_pay_et));

        drain(a);
        a.findViewById(R.id.not_submit_tv).performClick();
        // A successful submit finishes the form and starts the success screen, so the test waits
        // for finishing before following it.
        waitFor(() -> a.isFinishing());
        OrderedSuccessfulActivity ok = follow(OrderedSuccessfulActivity.class);
        JsonObject o = newest();
        // The stored amounts keep their formats: nowPayMoney "7" as typed, the other money fields
        // with two decimals.
        assertEquals("广州宏达贸易有限公司|自提|多笔付|7|100.00|107.00|7.00|非协议",
                String.join("|", o.get("settlementCompany").getAsString(), o.get("handover").getAsString(),
                        o.get("settlementType").getAsString(), o.get("nowPayMoney").getAsString(), o.get("toPayMoney").getAsString(),
                        o.get("allFree").getAsString(), o.get("insuranceFree").getAsString(), o.get("agreementType").getAsString()));
        JsonArray goods = o.getAsJsonArray("goodsList");
        // Two goods are stored even though the form showed three entries, because row 0 is the
        // loading place.
        assertEquals(2, goods.size());
        // unitType is read without getAsString, so it is compared in its JSON form, where a number
        // prints without quotes.
        assertEquals("电子产品 2 2 ", goods.get(0).getAsJsonObject().get("bgoodsName").getAsString() + " "
                + goods.get(0).getAsJsonObject().get("goodsCount").getAsString() + " " + goods.get(0).getAsJsonObject().get("unitType") + " "
                + goods.get(0).getAsJsonObject().get("parentId").getAsString());
        // The 托 goods is linked to the first goods through parentId, and its unitType is 1.
        assertEquals(goods.get(0).getAsJsonObject().get("goodsId"), goods.get(1).getAsJsonObject().get("parentId"));
        assertEquals(1, goods.get(1).getAsJsonObject().get("unitType").getAsInt());

        ok.findViewById(R.id.os_check_tv).performClick();
        // The check button brings the main screen back on pager page 3, where the scheduling list
        // must show the new order first.
        waitFor(() -> ((ViewPager) main.findViewById(R.id.mer_vp_content)).getCurrentItem() == 3);
        RecyclerView list = list(ForSchedulingOrderFragment.class, R.id.mer_for_scheduling_rlvOrder);
        waitFor(() -> rows(list).size() > 0 && rows(list).get(0).contains(o.get("orderNum").getAsString()));
        // The row sums both goods as 1 托 and 2 件.
        assertTrue(rows(list).get(0), rows(list).get(0).contains("数量:1托2件"));
    }

    /** Protocol form: settlement unit 1, receiver in Shenzhen Nanshan (delivery), place in Tianhe with 3 托 of 100 kg. */
    private static void fillProtocol(Activity a) {
        // Settlement unit 1 is the customer whose weight bands price the goods in the protocol
        // tests below.
        pick(a, a.findViewById(R.id.po_settlement_unit), SelectJsdwAct.class, unit("1", "华南物流有限公司"));
        pick(a, a.findViewById(R.id.accept_address_tv), SelectReceiveAddressActivity.class,
                addresses("广东省", "深圳市", "南山区", "440000", "440300", "440305"));
        pick(a, a.findViewById(R.id.po_selectLine), SelectDedicatedLineActivity.class,
                new Intent().putExtra("lineId", "3").putExtra("lineName", "广州-深圳南山快线"));
        set(a, R.id.accept_user_name_et, "陈收货");
        set(a, R.id.accept_user_phone_et, "13700002222");
        set(a, R.id.accept_details_address_et, "科技园1栋");
        // The protocol form has its own handover row, answered with 送货 (delivery) and code 2.
        pick(a, a.findViewById(R.id.po_re_way_tv), HandoverModeActivity.class, handover("送货", 2));
        pick(a, goodsRow(a, 0).findViewById(R.id.lv0_select_put_addr), SelectAddressActivity.class,
                addresses("广东省", "广州市", "天河区", "440000", "440100", "440106"));
        set(goodsRow(a, 0), R.id.lv0_put_addr_detail, "天河路100号");
        set(goodsRow(a, 0), R.id.lv0_put_warehouse_name_et, "天河仓");
        set(goodsRow(a, 0), R.id.lv0_put_warehouse_phone_et, "13800001111");
        // Three pieces weighing 100 in row 1; the weight is what the unit price is multiplied by.
        goods(a, 1, "家具建材", "13", "3", "100", "");
    }

    /**
     * Checks protocol pricing: unit price from the server, freight from price and weight, an extra
     * fee added into the total, then a cash payment submitted.
     */
    @Test
    public void protocolOrderPricesEachPlaceByTheCustomersWeightBands() {
        Activity a = openForm(R.id.order_pro_ll, ProtocolOrderActivity.class);
        fillProtocol(a);
        // The unit price is fetched for the selected unit and row, so the test waits for 1.50 to
        // appear.
        goodsRow(a, 1).findViewById(R.id.lv0_put_unit_price_iv).performClick();
        waitFor(() -> "1.50".equals(text(goodsRow(a, 1), R.id.lv0_put_unit_price_et)));
        goodsRow(a, 1).findViewById(R.id.lv0_put_freight_iv).performClick();
        // Freight is unit price × weight, 1.50 × 100, shown with one decimal as 150.0.
        assertEquals("150.0", text(goodsRow(a, 1), R.id.lv0_put_freight_et));
        set(a, R.id.po_dc_et, "20");
        a.findViewById(R.id.calc_iv).performClick();
        // The total adds the 20 typed into po_dc_et to the freight: 150.0 + 20 = 170.00.
        assertEquals("170.00", text(a, R.id.po_total_et));
        pick(a, a.findViewById(R.id.po_sm_tv), SettlementModeActivity.class, settle("现付", 1));
        // Choosing 现付 puts the whole total into the pay-now field.
        assertEquals("170.00", text(a, R.id.po_now_pay_et));

        drain(a);
        a.findViewById(R.id.submit_pro_order).performClick();
        // The count of stored orders reaching 23 marks the submit as done.
        waitFor(() -> backend.state.list("merOrders").size() == 23);
        JsonObject o = newest();
        JsonObject g = o.getAsJsonArray("goodsList").get(0).getAsJsonObject();
        assertEquals("协议 华南物流有限公司 1.50 150.0 170.00 现付 170.00 送货", String.join(" ", o.get("agreementType").getAsString(),
                o.get("settlementCompany").getAsString(), g.get("unitPrice").getAsString(), g.get("freight").getAsString(),
                o.get("allFree").getAsString(), o.get("settlementType").getAsString(), o.get("nowPayMoney").getAsString(),
                o.get("handover").getAsString()));
        OrderedSuccessfulActivity ok = follow(OrderedSuccessfulActivity.class);
        ok.findViewById(R.id.os_continue_tv).performClick();
        // The continue button's result is passed back to the form by hand; the form must stay open
        // so another order can be placed.
        shadowOf(a).receiveResult(new Intent(a, OrderedSuccessfulActivity.class), Activity.RESULT_OK, shadowOf(ok).getResultIntent());
        assertFalse(a.isFinishing());
    }

    /**
     * A split payment survives a lone decimal point, then is refused after the total changes
     * without reselecting the settlement mode.
     */
    @Test
    public void splitPaymentSkipsABarePointAndMustStillMatchARecalculatedTotal() {
        Activity a = openForm(R.id.order_pro_ll, ProtocolOrderActivity.class);
        fillProtocol(a);
        goodsRow(a, 1).findViewById(R.id.lv0_put_unit_price_iv).performClick();
        waitFor(() -> "1.50".equals(text(goodsRow(a, 1), R.id.lv0_put_unit_price_et)));
        goodsRow(a, 1).findViewById(R.id.lv0_put_freight_iv).performClick();
        // No extra fee is typed here, so the total is the freight alone, 150.00.
        a.findViewById(R.id.calc_iv).performClick();
        pick(a, a.findViewById(R.id.po_sm_tv), SettlementModeActivity.class, settle("多笔付", 3));
        EditText nowPay = a.findViewById(R.id.po_now_pay_et);
        set(a, R.id.po_now_pay_et, "20");
        // Replacing the pay-now text with a bare "." must not crash or change the to-pay amount;
        // typing 20 again gives 150.00 − 20 = 130.00.
        nowPay.getText().replace(0, nowPay.length(), ".");
        set(a, R.id.po_now_pay_et, "20");
        assertEquals("130.00", text(a, R.id.po_to_pay_et));

        set(a, R.id.po_dc_et, "30");
        a.findViewById(R.id.calc_iv).performClick();
        drain(a);
        // The submit is refused with a prompt to reselect the settlement mode, and the stored
        // count stays at 22.
        assertEquals("请重新选择结算方式", toastOf(a.findViewById(R.id.submit_pro_order)));
        assertEquals(22, backend.state.list("merOrders").size());
    }

    /**
     * Edits the first order in the scheduling list, deleting one goods row and changing another's
     * count, then checks the stored order and the reloaded list.
     */
    @Test
    public void changedOrderDropsDeletedGoodsAndTheSchedulingListReloads() {
        openMain(R.id.navigation_order);
        RecyclerView list = list(ForSchedulingOrderFragment.class, R.id.mer_for_scheduling_rlvOrder);
        // The list loads asynchronously and the test expects exactly ten rows, the first one
        // GZ202405205012.
        waitFor(() -> rows(list).size() == 10);
        assertTrue(rows(list).get(0), rows(list).get(0).contains("GZ202405205012"));
        row(list, 0).findViewById(R.id.im_edit_tv).performClick();
        // The edit button starts the form asynchronously, so the test waits for the started intent
        // before following it.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Activity a = follow(NotProtocolOrderActivity.class);
        // In edit mode the form shows a change-order title and a save-changes button, with the
        // order's settlement unit already filled in.
        assertEquals("修改订单 保存修改 广州宏达贸易有限公司", text(a, R.id.toolbar_tvTitle) + " " + text(a, R.id.not_submit_tv) + " "
                + text(a, R.id.not_settle_tv));
        // Records the goodsId of the second stored goods before its row (goods row 2) is deleted,
        // so its absence can be checked after saving.
        String deleted = order("5012").getAsJsonArray("goodsList").get(1).getAsJsonObject().get("goodsId").getAsString();
        goodsRow(a, 2).findViewById(R.id.loading_delete_goods).performClick();
        set(goodsRow(a, 1), R.id.c_load_amount_et, "3");
        a.findViewById(R.id.not_calc_insuranceIv).performClick();
        // The insurance is recomputed for the changed goods and arrives asynchronously as 3.00.
        waitFor(() -> "3.00".equals(text(a, R.id.po_oe_et)));
        a.findViewById(R.id.not_calc_allIv).performClick();
        pick(a, a.findViewById(R.id.cd_settleMode_rl), SettlementModeActivity.class, settle("现付", 1));
        a.findViewById(R.id.not_submit_tv).performClick();
        waitFor(() -> a.isFinishing());
        JsonObject o = order("5012");
        assertEquals("123.00 1 3 件", o.get("allFree").getAsString() + " " + o.getAsJsonArray("goodsList").size() + " "
                + o.get("goodsCount").getAsString() + " " + o.get("unitType").getAsString());
        // The deleted goods must be gone from the whole stored JSON, not just from the list's
        // count.
        assertFalse(o.toString().contains("\"goodsId\":\"" + deleted + "\""));
        // The list reloads to the same ten rows, the first now showing the new count of 3 件.
        waitFor(() -> rows(list).size() == 10 && rows(list).get(0).contains("数量:3件"));
    }

    @Test
    public void pickersReturnTheChosenRowToTheForm() {
        Activity a = openForm(R.id.order_not_pro_ll, NotProtocolOrderActivity.class);
        // With a null result the picker is not answered; the started intent is returned so the
        // real picker activity can be opened with it.
        Intent started = pick(a, a.findViewById(R.id.not_billing_rl), BillingOutletActivity.class, null);
        BillingOutletActivity outlets = open(BillingOutletActivity.class, started);
        waitFor(() -> outlets.findViewById(R.id.se_category_rv) != null);
        RecyclerView rv = outlets.findViewById(R.id.se_category_rv);
        // The outlet list loads asynchronously and must hold four rows before one is tapped.
        waitFor(() -> rows(rv).size() == 4);
        tapRow(rv, "广州白云网点");
        returnTo(a, started, outlets);
        assertEquals("广州白云网点", text(a, R.id.not_billing_tv));

        started = pick(a, a.findViewById(R.id.not_loading_rl), LoadingModeActivity.class, null);
        LoadingModeActivity modes = open(LoadingModeActivity.class, started);
        tapRow(modes.findViewById(R.id.se_loading_rv), "三装一卸");
        returnTo(a, started, modes);
        // Choosing 三装一卸 (three loads, one unload) adds loading places; the entry count steps by
        // two per loading place, 6 for three and 4 for two below.
        assertEquals("三装一卸 6", text(a, R.id.not_loading_tv) + " " + ((ExpandableListView) a.findViewById(R.id.expandLv)).getCount());
        started = pick(a, a.findViewById(R.id.not_loading_rl), LoadingModeActivity.class, null);
        modes = open(LoadingModeActivity.class, started);
        set(modes, R.id.load_number, "2");
        modes.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        returnTo(a, started, modes);
        assertEquals("2装一卸 4", text(a, R.id.not_loading_tv) + " " + ((ExpandableListView) a.findViewById(R.id.expandLv)).getCount());

        started = pick(a, a.findViewById(R.id.not_hand_rl), HandoverModeActivity.class, null);
        HandoverModeActivity ways = open(HandoverModeActivity.class, started);
        tapRow(ways.findViewById(R.id.se_category_rv), "上楼");
        returnTo(a, started, ways);
        assertEquals("上楼", text(a, R.id.not_hand_tv));

        // Before any total exists, the settlement-mode row refuses with a toast asking to
        // calculate the total freight first.
        assertEquals("请先计算总运费", toastOf(a.findViewById(R.id.cd_settleMode_rl)));
        set(a, R.id.po_total_et, "50.00");
        started = pick(a, a.findViewById(R.id.cd_settleMode_rl), SettlementModeActivity.class, null);
        SettlementModeActivity settles = open(SettlementModeActivity.class, started);
        tapRow(settles.findViewById(R.id.se_category_rv), "到付");
        returnTo(a, started, settles);
        // Choosing 到付 (pay on arrival) moves the whole typed total, 50.00, into the to-pay field.
        assertEquals("到付 50.00", text(a, R.id.cd_settleMode_tv) + " " + text(a, R.id.po_to_pay_et));
    }

    /**
     * Submits an empty non-protocol form and fills one field per refusal, so each toast shows the
     * order in which the form checks its fields.
     */
    @Test
    public void nonProtocolFormChecksEachFieldThenShowsTheServersRefusal() {
        Activity a = openForm(R.id.order_not_pro_ll, NotProtocolOrderActivity.class);
        View submit = a.findViewById(R.id.not_submit_tv);
        // Goods count is checked first, before any address or party field.
        assertEquals("请填写物品的数量", toastOf(submit));
        set(goodsRow(a, 1), R.id.c_load_amount_et, "2");
        assertEquals("请填写装车地址", toastOf(submit));
        pick(a, goodsRow(a, 0).findViewById(R.id.lv0_select_put_addr), SelectAddressActivity.class,
                addresses("广东省", "广州市", "天河区", "440000", "440100", "440106"));
        // After count and loading address, the goods need a weight or a volume; one of them is
        // enough.
        assertEquals("请填写物品的重量或体积", toastOf(submit));
        set(goodsRow(a, 1), R.id.c_load_weight_et, "100");
        assertEquals("请选择结算单位", toastOf(submit));
        pick(a, a.findViewById(R.id.not_settle_rl), SelectJsdwAct.class, unit("2", "广州宏达贸易有限公司"));
        assertEquals("请输入收件人姓名", toastOf(submit));
        set(a, R.id.accept_user_name_et, "陈收货");
        set(a, R.id.accept_user_phone_et, "13700002222");
        assertEquals("请选择收件人地址", toastOf(submit));
        pick(a, a.findViewById(R.id.accept_address_tv), SelectReceiveAddressActivity.class,
                addresses("广东省", "深圳市", "南山区", "440000", "440300", "440305"));
        assertEquals("请选择交接方式", toastOf(submit));
        pick(a, a.findViewById(R.id.not_hand_rl), HandoverModeActivity.class, handover("送货", 2));
        // The detail address is only asked for after 送货 (delivery) is chosen, and after the
        // handover itself.
        assertEquals("请输入收件人详细地址", toastOf(submit));
        set(a, R.id.accept_details_address_et, "科技园1栋");
        assertEquals("请选择承运商", toastOf(submit));
        pick(a, a.findViewById(R.id.not_line_rl), SelectDedicatedLineActivity.class,
                new Intent().putExtra("lineId", "99").putExtra("lineName", "已停运专线"));
        assertEquals("请选择结算方式", toastOf(submit));
        pick(a, a.findViewById(R.id.cd_settleMode_rl), SettlementModeActivity.class, settle("到付", 2));
        assertEquals("承运专线不存在", toastOf(submit));
        assertEquals(22, backend.state.list("merOrders").size());
        assertFalse(a.isFinishing());
    }

    /**
     * Starts the protocol form directly with inquiry extras, so the line and both address regions
     * come in already filled, and checks that the order is stored on that line.
     */
    @Test
    public void protocolOrderFromAnInquiryIsAddedOnTheInquirysLine() {
        loginAs("13800000001");
        OrderReportDetailsEntity bean = new OrderReportDetailsEntity();
        bean.setLineName("广州-深圳南山快线");
        bean.setCarrierLineId("3");
        Activity a = open(ProtocolOrderActivity.class, new Intent().putExtra("orderBean", bean).putExtra("isFromInquiry", true)
                .putExtra("orderType", "1")
                .putStringArrayListExtra("sAddList", new ArrayList<>(Arrays.asList("广东省", "广州市", "天河区")))
                .putStringArrayListExtra("addIdsList", new ArrayList<>(Arrays.asList("440000", "440100", "440106")))
                .putStringArrayListExtra("receivedAddList", new ArrayList<>(Arrays.asList("广东省", "深圳市", "南山区")))
                .putStringArrayListExtra("receivedIdsList", new ArrayList<>(Arrays.asList("440000", "440300", "440305"))));
        // The receiver region is shown as the three names joined by commas, and the line comes
        // from the inquiry bean.
        assertEquals("协议下单 广东省,深圳市,南山区 广州-深圳南山快线", text(a, R.id.toolbar_tvTitle) + " " + text(a, R.id.accept_address_tv)
                + " " + ((LeftAndRightTextView) a.findViewById(R.id.po_selectLine)).getRightText());
        set(goodsRow(a, 0), R.id.lv0_put_addr_detail, "天河路100号");
        set(goodsRow(a, 0), R.id.lv0_put_warehouse_name_et, "天河仓");
        set(goodsRow(a, 0), R.id.lv0_put_warehouse_phone_et, "13800001111");
        goods(a, 1, "家具建材", "13", "2", "300", "");
        // Pricing stays blocked while no settlement unit is chosen, and freight is blocked until a
        // unit price exists.
        assertEquals("请选择结算单位", toastOf(goodsRow(a, 1).findViewById(R.id.lv0_put_unit_price_iv)));
        assertEquals("请先计算装货地址单价", toastOf(goodsRow(a, 1).findViewById(R.id.lv0_put_freight_iv)));
        pick(a, a.findViewById(R.id.po_settlement_unit), SelectJsdwAct.class, unit("1", "华南物流有限公司"));
        goodsRow(a, 1).findViewById(R.id.lv0_put_unit_price_iv).performClick();
        // For this customer and 300 weight the unit price comes back as 1.20, lower than the 1.50
        // above.
        waitFor(() -> "1.20".equals(text(goodsRow(a, 1), R.id.lv0_put_unit_price_et)));
        set(a, R.id.accept_user_name_et, "陈收货");
        set(a, R.id.accept_user_phone_et, "13700002222");
        pick(a, a.findViewById(R.id.po_re_way_tv), HandoverModeActivity.class, handover("自提", 1));
        // The total is computed without any extra fee: 1.20 × 300 = 360.00.
        a.findViewById(R.id.calc_iv).performClick();
        pick(a, a.findViewById(R.id.po_sm_tv), SettlementModeActivity.class, settle("到付", 2));
        drain(a);
        a.findViewById(R.id.submit_pro_order).performClick();
        waitFor(() -> backend.state.list("merOrders").size() == 23);
        // 到付 puts the whole 360.00 into toPayMoney, and the stored line id is the 3 from the
        // inquiry.
        assertEquals("3 360.00 到付 360.00", newest().get("carrierLineId").getAsString() + " " + newest().get("allFree").getAsString()
                + " " + newest().get("settlementType").getAsString() + " " + newest().get("toPayMoney").getAsString());
    }
}
