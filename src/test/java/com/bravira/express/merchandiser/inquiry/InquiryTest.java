/*
 * Tests the price inquiry tab of the merchandiser's main screen. It covers the region, line,
 * category and unit pickers that fill the form, and the cart badge and list with removal and
 * clearing. It also covers the checks before adding to the cart, the price result screen with its
 * extra services, and the order-type dialog that opens an order form. openInquiryTab sets the main
 * and tab fields that the tab helpers read, so it must run before them. pick checks each started
 * picker and hands a prepared result back with that intent, while rows, tap and find read lists by
 * their shown text.
 */
package com.bravira.express.merchandiser.inquiry;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bravira.express.AppTestCase;
import com.bravira.express.R;
import com.bravira.express.business.merchandiser.MerchandiserMainActivity;
import com.bravira.express.business.merchandiser.address.SelectAddressActivity;
import com.bravira.express.business.merchandiser.address.SelectReceiveAddressActivity;
import com.bravira.express.business.merchandiser.index.repository.OrderReportDetailsEntity;
import com.bravira.express.business.merchandiser.inquiry.InquiryFragment;
import com.bravira.express.business.merchandiser.inquiry.ResultOfInquireActivity;
import com.bravira.express.business.merchandiser.inquiry.SelectCategoryActivity;
import com.bravira.express.business.merchandiser.inquiry.SelectDedicatedLineActivity;
import com.bravira.express.business.merchandiser.placeorder.NotProtocolOrderActivity;
import com.bravira.express.business.merchandiser.placeorder.ProtocolOrderActivity;
import com.bravira.express.business.merchandiser.widget.LeftAndRightTextView;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Asking a price: the inquiry tab of the merchandiser's home, its pickers, the cart, the price result and the order from it. */
public class InquiryTest extends AppTestCase {
    /**
     * The main screen and the inquiry tab's root view, both set by openInquiryTab and read by the
     * tab helpers.
     */
    private MerchandiserMainActivity main;
    private View tab;

    private void openInquiryTab() {
        loginAs("13800000001");
        main = Robolectric.buildActivity(MerchandiserMainActivity.class).setup().get();
        // Tapping the inquiry item selects that page of the main screen.
        main.findViewById(R.id.navigation_inquiry).performClick();
        // The tab's view is taken from the fragment manager. If several InquiryFragments are
        // present the last one wins, and if there is none, tab is left unset.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof InquiryFragment) {
                tab = f.getView();
            }
        }
        // The wait ends when the category field shows 电子产品, which is taken here as the sign that
        // the tab has loaded.
        waitFor(() -> "电子产品".equals(right(R.id.in_category)));
    }

    /**
     * Reads the right-hand text of a LeftAndRightTextView, the value shown by these form rows.
     */
    private String right(int id) {
        return ((LeftAndRightTextView) tab.findViewById(id)).getRightText();
    }

    private String badge() {
        TextView badge = tab.findViewById(R.id.in_msg_tv);
        // A hidden badge reads as an empty string, so a hidden count and an empty cart look the
        // same to the tests.
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    /**
     * Returns a mutable ArrayList, which can be stored as an ArrayList extra and compared with
     * extras read back.
     */
    private static ArrayList<String> list(String... s) {
        return new ArrayList<>(Arrays.asList(s));
    }

    /** Taps the view, checks the picker it started and hands the picker's result back with the caller's request code. */
    private Intent pick(int viewId, Class<?> picker, Intent result) {
        tab.findViewById(viewId).performClick();
        // Takes the next start-for-result from main's queue, so each call consumes one start; the
        // class-name check shows that the right picker opened.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(picker.getName(), started.intent.getComponent().getClassName());
        // With no result given, the caller answers the picker itself, using the returned intent so
        // that the request code matches.
        if (result != null) {
            shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, result);
        }
        return started.intent;
    }

    private Intent addresses(String... namesThenIds) {
        // The arguments hold n names followed by n ids. For eight arguments n is 4, the names are
        // indexes 0 to 3 and the ids are 4 to 7; with an odd count, the last argument is dropped.
        int n = namesThenIds.length / 2;
        return new Intent().putStringArrayListExtra("addList", list(Arrays.copyOf(namesThenIds, n)))
                .putStringArrayListExtra("addIdsList", list(Arrays.copyOfRange(namesThenIds, n, 2 * n)));
    }

    /** The sending region (with a town) and the receiving region Shenzhen Nanshan, handed back by the address pickers. */
    private void pickRegions() {
        // The shipping result goes four levels deep, down to the town, and the receiving result
        // three, down to the district.
        pick(R.id.in_shipAdd, SelectAddressActivity.class,
                addresses("广东省", "广州市", "天河区", "石牌街道", "440000", "440100", "440106", "440106001"));
        pick(R.id.in_receiveAdd, SelectReceiveAddressActivity.class,
                addresses("广东省", "深圳市", "南山区", "440000", "440300", "440305"));
    }

    private void fill(String weight, String volume, String count) {
        ((EditText) tab.findViewById(R.id.in_weight_et)).setText(weight);
        ((EditText) tab.findViewById(R.id.in_volume_et)).setText(volume);
        ((EditText) tab.findViewById(R.id.in_amount_et)).setText(count);
    }

    /** The list of a screen once its answer is shown (the status layout puts the list back then). */
    private static RecyclerView shown(Activity screen, int id) {
        // The null check is needed because the list may not be in the layout until the answer
        // arrives.
        waitFor(() -> screen.findViewById(id) != null && ((RecyclerView) screen.findViewById(id)).getAdapter().getItemCount() > 0);
        return screen.findViewById(id);
    }

    private static List<String> rows(RecyclerView rv) {
        // Measuring at 480 by 10000 pixels and laying out makes the RecyclerView create child
        // views for the rows that fit; rows beyond that height would not be read.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 10000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Each child's text is trimmed and its line breaks become '|', so the expectations
            // write a row as a|b|c.
            rows.add(screenText(rv.getChildAt(i)).trim().replace('\n', '|'));
        }
        return rows;
    }

    private static void tap(RecyclerView rv, String text) {
        // Called only for its layout, so the rows exist as children before the search.
        rows(rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View hit = find(rv.getChildAt(i), text);
            if (hit != null) {
                hit.performClick();
                return;
            }
        }
        // A text that no row shows fails the test.
        throw new AssertionError("no row " + text);
    }

    private static View find(View v, String text) {
        // The search is depth-first: the view itself first, then each child in order. The first
        // TextView whose whole text equals the target wins, so partial matches never count.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = find(((ViewGroup) v).getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    private static Button button(Dialog dialog, String text) {
        // A matching TextView that is not a Button fails the cast.
        return (Button) find(dialog.getWindow().getDecorView(), text);
    }

    private static int carts() {
        // Counts the carts in the backend state, not on screen.
        return backend.state.list("carts").size();
    }

    @Test
    public void cartShowsCountAndRows() {
        openInquiryTab();
        // The cart is expected to start with two items, and the same count shows as (2) in the
        // first child of the cart button.
        waitFor(() -> "2".equals(badge()));
        assertEquals("(2)", ((TextView) ((ViewGroup) tab.findViewById(R.id.in_shopping_cart)).getChildAt(0)).getText().toString());
        assertEquals(Arrays.asList("广州-深圳专线|电子产品 100kg 0.5m³ 2件|删除", "广州-佛山专线|家具建材 200kg 2m³ 1托|删除"),
                rows(tab.findViewById(R.id.in_cart_list)));
        // Tapping the cart header toggles the list between hidden and shown.
        tab.findViewById(R.id.layout_shop_car).performClick();
        assertEquals(View.GONE, tab.findViewById(R.id.in_cart_list).getVisibility());
        tab.findViewById(R.id.layout_shop_car).performClick();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.in_cart_list).getVisibility());
    }

    @Test
    public void pickersFillTheFormAndAddToCart() {
        openInquiryTab();
        pickRegions();
        assertEquals("广东省广州市天河区石牌街道", right(R.id.in_shipAdd));
        assertEquals("广东省深圳市南山区", right(R.id.in_receiveAdd));

        // Passing null leaves the line picker to be run for real. Its intent must carry the
        // receiving province, city and district ids.
        Intent lineIntent = pick(R.id.in_selectLine, SelectDedicatedLineActivity.class, null);
        assertEquals(Arrays.asList("440000", "440300", "440305"), Arrays.asList(lineIntent.getStringExtra("provinceId"),
                lineIntent.getStringExtra("cityId"), lineIntent.getStringExtra("areaId")));
        SelectDedicatedLineActivity lines = Robolectric.buildActivity(SelectDedicatedLineActivity.class, lineIntent).setup().get();
        RecyclerView lineRv = shown(lines, R.id.se_line_rv);
        // The list shows six separate rows, with carrier names alternating with line names.
        assertEquals(Arrays.asList("顺达物流", "广州-深圳专线", "安达快运", "广州-深圳南山快线", "恒通专线", "广州-深圳普线"), rows(lineRv));
        tap(lineRv, "广州-深圳南山快线");
        assertTrue(lines.isFinishing());
        // The picker's own result code and intent are handed back to main with the intent that
        // started it.
        shadowOf(main).receiveResult(lineIntent, shadowOf(lines).getResultCode(), shadowOf(lines).getResultIntent());
        assertEquals("广州-深圳南山快线", right(R.id.in_selectLine));

        Intent categoryIntent = pick(R.id.in_category, SelectCategoryActivity.class, null);
        // The inquiry form opens the category picker with type 1; the last test opens it with
        // other types.
        assertEquals("1", categoryIntent.getStringExtra("type"));
        SelectCategoryActivity categories = Robolectric.buildActivity(SelectCategoryActivity.class, categoryIntent).setup().get();
        RecyclerView categoryRv = shown(categories, R.id.se_category_rv);
        tap(categoryRv, "服装鞋帽");
        shadowOf(main).receiveResult(categoryIntent, shadowOf(categories).getResultCode(), shadowOf(categories).getResultIntent());
        assertEquals("服装鞋帽", right(R.id.in_category));

        tab.findViewById(R.id.in_select_piece).performClick();
        // The unit option is found in the latest dialog by its text and tapped.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "托").performClick();
        fill("50", "0.2", "3");
        // Adding raises the badge to 3, shows a toast and clears the weight field. The new cart is
        // the third entry in the backend list.
        tab.findViewById(R.id.order_again_tv).performClick();
        waitFor(() -> "3".equals(badge()));
        assertEquals("加入购物车成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) tab.findViewById(R.id.in_weight_et)).getText().toString());
        JsonObject added = backend.state.list("carts").get(2);
        assertEquals(Arrays.asList("1", "440106001", "440305", "3", "12", "50", "0.2", "3", "2"), Arrays.asList(added.get("userId").getAsString(),
                added.get("sendertown").getAsString(), added.get("receivearea").getAsString(), added.get("carrierlineid").getAsString(),
                added.get("bgoodsid").getAsString(), added.get("weight").getAsString(), added.get("goodsvolume").getAsString(),
                added.get("goodscount").getAsString(), added.get("unittype").getAsString()));
        assertTrue(rows(tab.findViewById(R.id.in_cart_list)).contains("广州-深圳南山快线|服装鞋帽 50kg 0.2m³ 3托|删除"));
    }

    @Test
    public void lineLoadMoreAsksAgainForThePageThatFailed() throws Exception {
        loginAs("13800000001");
        // Twenty more lines are added before the picker opens, so the list is long enough to page.
        for (int i = 1; i <= 20; i++) {
            JsonObject line = new JsonObject();
            line.addProperty("carrierName", "物流" + i);
            line.addProperty("lineName", "广州-深圳线" + i);
            backend.state.add("lines", line);
        }
        SelectDedicatedLineActivity lines = Robolectric.buildActivity(SelectDedicatedLineActivity.class, new Intent()
                .putExtra("provinceId", "440000").putExtra("cityId", "440300").putExtra("areaId", "440305")).setup().get();
        RecyclerView.Adapter<?> adapter = ((RecyclerView) lines.findViewById(R.id.se_line_rv)).getAdapter();
        // The first page is expected to show 40 items.
        waitFor(() -> adapter.getItemCount() == 40);
        // The backend's private handler map is opened by reflection so the line request can be
        // swapped for one that throws; put returns the old handler for restoring.
        Field field = Backend.class.getDeclaredField("handlers");
        field.setAccessible(true);
        @SuppressWarnings("unchecked")
        Map<String, Backend.Handler> handlers = (Map<String, Backend.Handler>) field.get(backend);
        Backend.Handler getLine = handlers.put("carrier/getLine", r -> {
            throw new IllegalStateException("server down");
        });
        SmartRefreshLayout refresh = lines.findViewById(R.id.line_Refresh);
        // The finally block restores the real handler even if the wait fails, so the retry below
        // reaches it.
        try {
            refresh.autoLoadMore();
            waitFor(() -> "未知错误".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            handlers.put("carrier/getLine", getLine);
        }
        // The retry is expected to bring the list to 46 items, which shows that the page that
        // failed is asked for again.
        refresh.autoLoadMore();
        waitFor(() -> adapter.getItemCount() == 46);
    }

    @Test
    public void removeOneAndClearAfterConfirmation() {
        openInquiryTab();
        waitFor(() -> "2".equals(badge()));
        // Deleting the first row is expected to leave one cart, whose backend id is 2.
        tap(tab.findViewById(R.id.in_cart_list), "删除");
        waitFor(() -> "1".equals(badge()));
        assertEquals(Arrays.asList("广州-佛山专线|家具建材 200kg 2m³ 1托|删除"), rows(tab.findViewById(R.id.in_cart_list)));
        assertEquals("2", backend.state.list("carts").get(0).get("id").getAsString());

        tab.findViewById(R.id.in_shopping_cart).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Tapping the cart button asks for confirmation in a dialog before clearing.
        assertTrue(screenText(confirm.getWindow().getDecorView()).contains("确定要清空购物车？"));
        button(confirm, "取消").performClick();
        // The main looper is drained after cancelling so any work the dialog posted has run before
        // the count is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, carts());
        tab.findViewById(R.id.in_shopping_cart).performClick();
        // Confirming empties the backend carts, hides the badge and hides both the list and the
        // cart button.
        button(ShadowDialog.getLatestDialog(), "确定").performClick();
        waitFor(() -> "".equals(badge()));
        assertEquals(0, carts());
        assertEquals("购物车已清空", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, tab.findViewById(R.id.in_cart_list).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.in_shopping_cart).getVisibility());
    }

    @Test
    public void priceResultShowsLinePricesAndToggledExtraServices() {
        // The carts are emptied first so the result holds only the form's own line.
        backend.state.list("carts").clear();
        openInquiryTab();
        pickRegions();
        shadowOf(main).receiveResult(pick(R.id.in_selectLine, SelectDedicatedLineActivity.class, null), Activity.RESULT_OK,
                new Intent().putExtra("lineId", "3").putExtra("lineName", "广州-深圳南山快线"));
        fill("50", "0.2", "3");
        tab.findViewById(R.id.in_inquire_tv).performClick();
        ResultOfInquireActivity result = follow(ResultOfInquireActivity.class);
        RecyclerView rv = result.findViewById(R.id.ri_lines_rv);
        // Two items are expected: the line's prices and the extra services. Traced: freight is 50
        // × 1.20 = 60.00, insurance is 3 × 3 = 9.00, and the suggested price is (60.00 + 9.00) ×
        // 1.10 = 75.90.
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        // 50 kg at 1.20/kg beats 0.2 m³ at 220/m³; insurance 3 per piece; margin 10 %
        assertEquals("广州-深圳南山快线|电子产品 50kg 0.2m³|计价方式|按重量 1.20元/kg|承运费|60.00|基础保险费|9.00"
                + "|备注|限时达，12小时内送达|建议价格|75.90", rows(rv).get(0));
        // the extra services are asked for once the prices are shown
        waitFor(() -> rows(rv).get(1).startsWith("附加服务|送货|上楼|打木架"));

        // The service chips are their own list inside the result list.
        RecyclerView chips = rv.findViewById(R.id.rv_fujiafuwu_top);
        tap(chips, "上楼");
        tap(chips, "打木架");
        // Each chosen service adds a fee line, and tapping 上楼 again drops its fee, leaving only
        // 打木架费.
        assertTrue(rows(rv).get(1).endsWith("上楼费|30.00|打木架费|80.00"));
        tap(chips, "上楼");
        assertTrue(rows(rv).get(1).endsWith("打木架|打木架费|80.00"));
    }

    @Test
    public void orderTypeDialogOpensTheOrderFormWithLineAndAddresses() {
        openInquiryTab();
        pickRegions();
        shadowOf(main).receiveResult(pick(R.id.in_selectLine, SelectDedicatedLineActivity.class, null), Activity.RESULT_OK,
                new Intent().putExtra("lineId", "3").putExtra("lineName", "广州-深圳南山快线"));
        // Each choice holds the dialog label, the order screen class and the orderType extra that
        // the screen must receive.
        String[][] choices = {{"非协议下单", NotProtocolOrderActivity.class.getName(), "0"}, {"协议下单", ProtocolOrderActivity.class.getName(), "1"}};
        for (String[] choice : choices) {
            tab.findViewById(R.id.in_create_order_tv).performClick();
            // The looper is drained so the dialog is showing, and the click goes to the label's
            // parent view.
            shadowOf(Looper.getMainLooper()).idle();
            ((View) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), choice[0]).getParent()).performClick();
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(choice[1], started.getComponent().getClassName());
            assertEquals(choice[2], started.getStringExtra("orderType"));
            // The line id and name travel inside a serialized entity. Shipping ids go under
            // addIdsList and receiving ids under receivedIdsList.
            OrderReportDetailsEntity bean = (OrderReportDetailsEntity) started.getSerializableExtra("orderBean");
            assertEquals("3 广州-深圳南山快线", bean.getCarrierLineId() + " " + bean.getLineName());
            assertTrue(started.getBooleanExtra("isFromInquiry", false));
            assertEquals(list("广东省", "广州市", "天河区", "石牌街道"), started.getStringArrayListExtra("sAddList"));
            assertEquals(list("440000", "440100", "440106", "440106001"), started.getStringArrayListExtra("addIdsList"));
            assertEquals(list("广东省", "深圳市", "南山区"), started.getStringArrayListExtra("receivedAddList"));
            assertEquals(list("440000", "440300", "440305"), started.getStringArrayListExtra("receivedIdsList"));
        }
    }

    @Test
    public void addToCartChecksTheFormBeforeSending() {
        openInquiryTab();
        // Choosing a line before the receiving region is refused with a toast, and no picker is
        // started.
        tab.findViewById(R.id.in_selectLine).performClick();
        assertEquals("请选择收货地区", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        // Each step fills one more field, so the toast names the next missing one: weight, then
        // volume, then count, then shipping region.
        String[][] steps = {{"", "", "", "请输入物品重量"}, {"5", "", "", "请输入物品体积"}, {"5", "0.1", "", "请输入物品数量"},
                {"5", "0.1", "1", "请选择发货地区"}};
        for (String[] step : steps) {
            fill(step[0], step[1], step[2]);
            tab.findViewById(R.id.order_again_tv).performClick();
            assertEquals(step[3], ShadowToast.getTextOfLatestToast());
        }
        // A shipping region alone still leaves the receiving region missing.
        pick(R.id.in_shipAdd, SelectAddressActivity.class, addresses("广东省", "广州市", "天河区", "440000", "440100", "440106"));
        tab.findViewById(R.id.order_again_tv).performClick();
        assertEquals("请选择收货地区", ShadowToast.getTextOfLatestToast());
        pickRegions();
        shadowOf(main).receiveResult(pick(R.id.in_selectLine, SelectDedicatedLineActivity.class, null), Activity.RESULT_OK,
                new Intent().putExtra("lineId", "3").putExtra("lineName", "广州-深圳南山快线"));
        // a new receiving region drops the line
        pick(R.id.in_receiveAdd, SelectReceiveAddressActivity.class, addresses("广东省", "深圳市", "福田区", "440000", "440300", "440304"));
        // Picking a new receiving region clears the chosen line.
        assertEquals("", right(R.id.in_selectLine));
        tab.findViewById(R.id.order_again_tv).performClick();
        assertEquals("请选择承运商", ShadowToast.getTextOfLatestToast());
        // After the refused add, the looper is drained and the backend is expected to still hold
        // the two carts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, carts());

        // the incomplete form asks first, then prices the cart alone
        tab.findViewById(R.id.in_inquire_tv).performClick();
        // With the form incomplete, the inquiry asks first; accepting prices the cart without the
        // form, so the cart extra is an empty string.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("询价提示", shadowOf(ask).getTitle().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ResultOfInquireActivity result = follow(ResultOfInquireActivity.class);
        assertEquals("", result.getIntent().getStringExtra("shopingCartJson"));
        RecyclerView rv = result.findViewById(R.id.ri_lines_rv);
        // Three items are expected. The first cart item is priced by volume: 0.5 m³ × 180.00 =
        // 90.00 freight.
        waitFor(() -> rv.getAdapter().getItemCount() == 3);
        assertTrue(rows(rv).get(0).contains("广州-深圳专线|电子产品 100kg 0.5m³|计价方式|按体积 180.00元/m³|承运费|90.00|基础保险费|4.00"));
        assertTrue(rows(rv).get(1).contains("承运费|200.00|基础保险费|1.00"));
    }

    @Test
    public void serverFailuresShowTheirMessage() {
        openInquiryTab();
        pickRegions();
        shadowOf(main).receiveResult(pick(R.id.in_selectLine, SelectDedicatedLineActivity.class, null), Activity.RESULT_OK,
                new Intent().putExtra("lineId", "99").putExtra("lineName", "已停运专线"));
        fill("5", "0.1", "1");
        tab.findViewById(R.id.order_again_tv).performClick();
        waitFor(() -> "专线不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, carts());

        // Malformed cart JSON in the extra makes the result screen finish with a format-error
        // toast.
        ResultOfInquireActivity result = Robolectric.buildActivity(ResultOfInquireActivity.class,
                new Intent(main, ResultOfInquireActivity.class).putExtra("shopingCartJson", "{weight")).setup().get();
        waitFor(result::isFinishing);
        assertEquals("询价数据格式错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharedPickersAnswerEachCallersType() {
        loginAs("13800000001");
        // Each entry holds the type, the expected title and then the items in order; subList(2,
        // ...) picks out the items.
        String[][] types = {{"3", "售后原因", "货损货差", "结算方式异常", "时效延误"}, {"4", "包装", "纸箱", "木箱", "托盘", "编织袋"}};
        for (String[] type : types) {
            SelectCategoryActivity picker = Robolectric.buildActivity(SelectCategoryActivity.class,
                    new Intent().putExtra("type", type[0])).setup().get();
            RecyclerView rv = shown(picker, R.id.se_category_rv);
            assertEquals(type[1], ((TextView) picker.findViewById(R.id.toolbar_tvTitle)).getText().toString());
            assertEquals(Arrays.asList(type).subList(2, type.length), rows(rv));
            // Tapping the first item returns RESULT_OK with its name as categoryName.
            tap(rv, type[2]);
            assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
            assertEquals(type[2], shadowOf(picker).getResultIntent().getStringExtra("categoryName"));
        }
        // A line picker given only the province id is expected to finish with the server-error
        // toast.
        SelectDedicatedLineActivity lines = Robolectric.buildActivity(SelectDedicatedLineActivity.class,
                new Intent().putExtra("provinceId", "440000")).setup().get();
        assertTrue(lines.isFinishing());
        assertEquals("服务器异常，请稍后再试", ShadowToast.getTextOfLatestToast());
    }
}
