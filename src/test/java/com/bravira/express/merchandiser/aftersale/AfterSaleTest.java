/*
 * Covers the merchandiser's after-sales flow against AppTestCase's fake backend: the application
 * form with its pickers, cost bearers and photo upload, the paged record list, an approved
 * record's detail, and a rejected record that can be closed or applied again. The static helpers
 * lay out RecyclerViews so row children can be clicked, run each picker the form starts for result
 * and pass its answer back, and read stored records. Form checks run in a fixed order, each
 * reported as a toast, and the test that walks them depends on that order.
 */
package com.bravira.express.merchandiser.aftersale;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bravira.express.AppTestCase;
import com.bravira.express.R;
import com.bravira.express.business.merchandiser.order.MerAfterSalesDetailActivity;
import com.bravira.express.business.merchandiser.order.MerAfterSalesRecordActivity;
import com.bravira.express.business.merchandiser.order.MerApplyAfterSalesActivity;
import com.bravira.express.business.merchandiser.order.MerRejectAfterDetailActivity;
import com.bravira.express.business.merchandiser.widget.LeftAndRightTextView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The merchandiser's after-sales application, records, detail, rejected record. */
public class AfterSaleTest extends AppTestCase {
    /**
     * Order whose fixture has eleven after-sales records, enough to need a second page.
     */
    static final String ORDER = "5020";

    /**
     * Gives 0 when the view is missing or has no adapter yet, so waitFor can poll a list before it
     * loads.
     */
    public static int rows(RecyclerView rv) {
        return rv == null || rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** Row pos of a RecyclerView, laid out so that its child clicks work. */
    public static View row(RecyclerView rv, int pos) {
        // Robolectric does no real layout, so the list is measured and laid out at a fixed 1080 by
        // 8000 pixels; a row outside that area has no view holder and this call then throws.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 8000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /**
     * Null when the activity has no view with this id.
     */
    public static String right(Activity a, int id) {
        LeftAndRightTextView v = a.findViewById(id);
        return v == null ? null : v.getRightText();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Asserts the newest toast, so the click must raise the expected message.
     */
    static void submit(Activity a, int button, String toast) {
        a.findViewById(button).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** Taps click, opens the picker the host started for result, taps childId in the given rows, confirms a multi-select, hands the result back. */
    @SuppressWarnings("unchecked")
    static Activity pick(Activity host, View click, int childId, int... positions) throws Exception {
        click.performClick();
        ShadowActivity.IntentForResult req = shadowOf(host).getNextStartedActivityForResult();
        // The picker class is read from the started intent's component, so one helper serves every
        // picker the form opens.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(req.intent.getComponent().getClassName());
        Activity picker = Robolectric.buildActivity(cls, req.intent).setup().get();
        // The responsibility picker, recognised by its mer_set_cl rows, is multi-select: it lists
        // in change_after_rv and needs add_sure_tv to confirm, while single pickers list in
        // se_category_rv and finish on the tap.
        boolean multi = childId == R.id.mer_set_cl;
        int rvId = multi ? R.id.change_after_rv : R.id.se_category_rv;
        // Waits until the last requested position exists, which assumes positions are passed in
        // ascending order.
        waitFor(() -> rows(picker.findViewById(rvId)) > positions[positions.length - 1]);
        RecyclerView rv = picker.findViewById(rvId);
        for (int pos : positions) {
            row(rv, pos).findViewById(childId).performClick();
        }
        if (multi) {
            picker.findViewById(R.id.add_sure_tv).performClick();
        }
        assertTrue(picker.isFinishing());
        // The picker's own result code and intent go back under the original request, as a real
        // result would.
        shadowOf(host).receiveResult(req.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return picker;
    }

    /** A photo picked from the gallery through the add tile. */
    static void addPhoto(Activity a) throws Exception {
        // Position 0 of the photo list is the add tile while fewer than six photos are shown.
        row(a.findViewById(R.id.as_rlvPic), 0).findViewById(R.id.item_help_add_pic_ivPic).performClick();
        ShadowActivity.IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, req.intent.getAction());
        // A small temporary file stands for the gallery pick; its URI is returned as the result
        // data.
        File f = File.createTempFile("pic", ".jpg");
        Files.write(f.toPath(), new byte[]{1, 2, 3, 4});
        shadowOf(a).receiveResult(req.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
    }

    /** Reason 货损货差/货物破损, total 300, transfer 100 by 银行汇款, account, story. */
    static void fillHead(Activity a) throws Exception {
        pick(a, a.findViewById(R.id.mer_as_tvAfterReason), R.id.item_line_content_tv, 0);
        pick(a, a.findViewById(R.id.mer_as_tvReason), R.id.item_line_content_tv, 0);
        pick(a, a.findViewById(R.id.as_tm_tv), R.id.item_line_content_tv, 1);
        type(a, R.id.as_tvAbnormalAmount_et, "300");
        type(a, R.id.as_tvTransferAmount_et, "100");
        type(a, R.id.as_trans_edit, "6222020000009");
        type(a, R.id.as_content_mer, "货物到达时外箱破损");
        assertEquals("货损货差", right(a, R.id.mer_as_tvAfterReason));
        assertEquals("货物破损", right(a, R.id.mer_as_tvReason));
        assertEquals("银行汇款", right(a, R.id.as_tm_tv));
    }

    /**
     * The latest application is the last element, as the backend appends new records.
     */
    static JsonObject newest() {
        List<JsonObject> all = backend.state.list("afterSales");
        return all.get(all.size() - 1);
    }

    /**
     * Renders each cost bearer as type code, name if present, a colon and the amount, separated by
     * spaces; a company share of 50.0 with no name prints 6:50.0.
     */
    static String takers(JsonObject a) {
        StringBuilder sb = new StringBuilder();
        a.getAsJsonArray("takerList").forEach(t -> sb.append(t.getAsJsonObject().get("type").getAsString())
                .append(t.getAsJsonObject().has("name") ? t.getAsJsonObject().get("name").getAsString() : "")
                .append(':').append(t.getAsJsonObject().get("money").getAsString()).append(' '));
        return sb.toString().trim();
    }

    @Test
    public void applyWithPickersPartiesAndSixPhotosIsStoredAndListed() throws Exception {
        loginAs("13800000001");
        MerApplyAfterSalesActivity a = Robolectric.buildActivity(MerApplyAfterSalesActivity.class,
                new Intent().putExtra("orderId", "5017")).setup().get();
        fillHead(a);
        // Positions 0, 3, 4 and 5 select project, driver, staff and company, shown joined by
        // slashes; the project section opens and the shipper section stays hidden.
        pick(a, a.findViewById(R.id.as_tvSalesResponsible), R.id.mer_set_cl, 0, 3, 4, 5);
        assertEquals("项目/司机/内部人员/公司", right(a, R.id.as_tvSalesResponsible));
        assertEquals(View.VISIBLE, a.findViewById(R.id.as_project_ll).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.as_send_ll).getVisibility());
        type(a, R.id.project_commitment_et, "华南项目");
        type(a, R.id.project_amount_et, "200");
        pick(a, a.findViewById(R.id.as_project_pay_tv), R.id.item_line_content_tv, 2);
        assertEquals("汇款支付", right(a, R.id.as_project_pay_tv));

        RecyclerView drivers = a.findViewById(R.id.as_tvDriver_rv);
        // Choosing one in the driver count picker adds one driver row, whose own pickers then
        // choose the driver and the payment.
        pick(a, a.findViewById(R.id.as_tvDriver_person), R.id.item_line_content_tv, 0);
        assertEquals(1, rows(drivers));
        pick(a, row(drivers, 0).findViewById(R.id.im_driver_tv), R.id.item_com_d_cl, 1);
        ((EditText) row(drivers, 0).findViewById(R.id.tvMoney_et)).setText("30");
        pick(a, row(drivers, 0).findViewById(R.id.im_pay_tv), R.id.item_line_content_tv, 0);
        assertEquals("钱二虎", ((LeftAndRightTextView) row(drivers, 0).findViewById(R.id.im_driver_tv)).getRightText());

        RecyclerView staff = a.findViewById(R.id.as_tvSales_person_rv);
        pick(a, a.findViewById(R.id.as_tvSales_person), R.id.item_line_content_tv, 0);
        ((EditText) row(staff, 0).findViewById(R.id.im_name_et)).setText("王五");
        ((EditText) row(staff, 0).findViewById(R.id.tvMoney_et)).setText("20");
        pick(a, row(staff, 0).findViewById(R.id.im_pay_tv), R.id.item_line_content_tv, 4);

        // Tapping computes the company share as what remains of the total: 300 minus 200 for the
        // project, 30 for the driver and 20 for staff leaves 50.0.
        a.findViewById(R.id.as_tvCompanyUndertakes).performClick();
        assertEquals("50.0", right(a, R.id.as_tvCompanyUndertakes));

        for (int i = 0; i < 6; i++) {
            addPhoto(a);
        }
        RecyclerView pics = a.findViewById(R.id.as_rlvPic);
        assertEquals(6, rows(pics));
        // With six photos the add tile is gone, so tapping the first tile starts no gallery
        // request.
        row(pics, 0).findViewById(R.id.item_help_add_pic_ivPic).performClick();
        assertEquals(null, shadowOf(a).getNextStartedActivityForResult());

        a.findViewById(R.id.login_tv).performClick();
        waitFor(a::isFinishing);
        assertEquals("售后申请已提交", ShadowToast.getTextOfLatestToast());
        JsonObject stored = newest();
        // The stored record keeps the order, the ids of the picked reason and transfer type, the
        // takers in form order with the driver's id, and one uploaded file per photo; the order is
        // marked as having an after-sale.
        assertEquals("5017", stored.get("orderId").getAsString());
        assertEquals("1", backend.state.find("merOrders", "orderId", "5017").get("salesAfterStatus").getAsString());
        assertEquals("3101", stored.get("reasonId").getAsString());
        assertEquals("2", stored.get("transferType").getAsString());
        assertEquals("1华南项目:200 4钱二虎:30 5王五:20 6:50.0", takers(stored));
        assertEquals("2", stored.getAsJsonArray("takerList").get(1).getAsJsonObject().get("driverId").getAsString());
        assertEquals(6, stored.getAsJsonArray("pic").size());
        stored.getAsJsonArray("pic").forEach(id -> assertNotNull(backend.state.fileBytes(id.getAsString())));

        MerAfterSalesRecordActivity list = Robolectric.buildActivity(MerAfterSalesRecordActivity.class,
                new Intent().putExtra("orderId", "5017")).setup().get();
        waitFor(() -> rows(list.findViewById(R.id.after_sales_record_rlvRecord)) == 1);
        RecyclerView rv = list.findViewById(R.id.after_sales_record_rlvRecord);
        // The new application is listed first, awaiting review.
        assertTrue(screenText(row(rv, 0)).startsWith("售后单号: SH000023\n待审核\n营销总监\n待审核"));
    }

    @Test
    public void recordsArePagedAndOpenTheDetailOrTheRejectedRecordWhichCloses() throws Exception {
        loginAs("13800000001");
        MerAfterSalesRecordActivity list = Robolectric.buildActivity(MerAfterSalesRecordActivity.class,
                new Intent().putExtra("orderId", ORDER)).setup().get();
        // The first page holds ten records; loading more brings the eleventh.
        waitFor(() -> rows(list.findViewById(R.id.after_sales_record_rlvRecord)) == 10);
        RecyclerView rv = list.findViewById(R.id.after_sales_record_rlvRecord);
        assertTrue(screenText(row(rv, 0)).startsWith("售后单号: SH000011\n待审核"));
        ((SmartRefreshLayout) list.findViewById(R.id.after_sales_record_srlRefresh)).autoLoadMore();
        waitFor(() -> rows(rv) == 11);

        // An extra staff taker is added to record 2 before its detail opens, so the detail counts
        // two staff members and lists four takers.
        backend.state.byId("afterSales", "2").getAsJsonArray("takerList").add(new JsonParser().parse("{\"type\":\"5\",\"name\":\"赵六\",\"money\":\"0\"}"));
        row(rv, 9).findViewById(R.id.item_mer_record_details).performClick();
        MerAfterSalesDetailActivity d = follow(MerAfterSalesDetailActivity.class);
        waitFor(() -> "已审核".equals(right(d, R.id.after_sales_detail_tvStatus)));
        assertEquals("结算方式异常", right(d, R.id.after_sales_detail_tvAfterReason));
        assertEquals("运费多收", right(d, R.id.after_sales_detail_tvReason));
        assertEquals("100", right(d, R.id.after_sales_detail_tvAbnormalAmount));
        assertEquals("银行汇款", right(d, R.id.as_tm_tv));
        assertEquals("承运商/内部人员/公司", right(d, R.id.after_sales_detail_tvSalesResponsible));
        // No driver took a share, so the driver count row is hidden.
        assertEquals(View.GONE, d.findViewById(R.id.after_sales_detail_tvDriverNum).getVisibility());
        assertEquals("2", right(d, R.id.after_sales_detail_tvManNum));
        assertEquals(View.VISIBLE, d.findViewById(R.id.after_sales_detail_tvManNum).getVisibility());
        RecyclerView under = d.findViewById(R.id.mer_as_under_rv);
        assertEquals(4, rows(under));
        // The optional middle line allows an extra text line between the amount and the payment
        // method.
        assertTrue(screenText(row(under, 1)).matches("业务员（王五）承担\n30\n(.*\n)?月结支付\n"));
        assertEquals("营销总监审核\n已通过\n", screenText(row(d.findViewById(R.id.mer_as_check_rv), 0)));
        assertEquals(2, rows(d.findViewById(R.id.after_sales_detail_rlvPic)));
        assertEquals("事情经过: 运费多收了一托", ((TextView) d.findViewById(R.id.after_sales_detail_tvWholeStory)).getText().toString());

        // The last row is the rejected record 1, which opens in the reapply screen filled with its
        // earlier values.
        row(rv, 10).findViewById(R.id.item_mer_record_details).performClick();
        MerRejectAfterDetailActivity r = follow(MerRejectAfterDetailActivity.class);
        waitFor(() -> "货损货差".equals(right(r, R.id.mer_as_tvAfterReason)));
        assertEquals("货物破损", right(r, R.id.mer_as_tvReason));
        assertEquals("300", ((EditText) r.findViewById(R.id.as_tvAbnormalAmount_et)).getText().toString());
        assertEquals("运输途中货物受潮", ((EditText) r.findViewById(R.id.as_content_mer)).getText().toString());
        assertEquals("华南项目", ((EditText) r.findViewById(R.id.project_commitment_et)).getText().toString());
        assertEquals(2, rows(r.findViewById(R.id.mer_as_check_rv)));

        r.findViewById(R.id.mer_close_apply).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(screenText(dialog.getWindow().getDecorView()).contains("确定要关闭售后？"));
        // The confirm button is found by its text in the dialog's view tree; confirming sets the
        // stored status to 2 and finishes the screen.
        clickText(dialog.getWindow().getDecorView(), "确定");
        waitFor(r::isFinishing);
        assertEquals("售后已关闭", ShadowToast.getTextOfLatestToast());
        assertEquals(2, backend.state.byId("afterSales", "1").get("status").getAsInt());
    }

    /**
     * Depth-first search from v that clicks the first TextView whose whole text equals text; a
     * match whose click is not handled returns false, and the search goes on to later siblings.
     */
    static boolean clickText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v.performClick();
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (clickText(((android.view.ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void rejectedRecordAppliesAgainWithTheCompanyBearingTheRest() throws Exception {
        loginAs("13800000001");
        MerRejectAfterDetailActivity r = Robolectric.buildActivity(MerRejectAfterDetailActivity.class,
                new Intent().putExtra("afterSaleId", "1").putExtra("orderId", ORDER)).setup().get();
        waitFor(() -> "货损货差".equals(right(r, R.id.mer_as_tvAfterReason)));
        // Reapplying straight away is refused with the missing-reason message although the earlier
        // reason is displayed, so fillHead picks the reasons again.
        submit(r, R.id.mer_re_apply, "请选择售后原因");
        fillHead(r);
        // Positions 1 and 5 select the shipper and the company.
        pick(r, r.findViewById(R.id.as_tvSalesResponsible), R.id.mer_set_cl, 1, 5);
        type(r, R.id.shipper_bear_et, "120");
        pick(r, r.findViewById(R.id.as_tvShipperPay), R.id.item_line_content_tv, 1);
        r.findViewById(R.id.as_tvCompanyUndertakes).performClick();
        // The company bears 300 less the shipper's 120, giving 180.0.
        assertEquals("180.0", right(r, R.id.as_tvCompanyUndertakes));
        addPhoto(r);
        r.findViewById(R.id.mer_re_apply).performClick();
        waitFor(r::isFinishing);
        assertEquals("售后申请已提交", ShadowToast.getTextOfLatestToast());
        JsonObject stored = newest();
        assertEquals("2:120 6:180.0", takers(stored));
        assertEquals("货物到达时外箱破损", stored.get("content").getAsString());
        assertEquals(1, stored.getAsJsonArray("pic").size());
        // Reapplying stores a new record and sets the rejected one to status 3.
        assertEquals(3, backend.state.byId("afterSales", "1").get("status").getAsInt());
    }

    @Test
    public void applyFormChecksThenTheServersRefusalShowTheirMessages() throws Exception {
        loginAs("13800000001");
        MerApplyAfterSalesActivity a = Robolectric.buildActivity(MerApplyAfterSalesActivity.class,
                new Intent().putExtra("orderId", "5001")).setup().get();
        // The reason picker refuses to open until an after-sales reason is chosen.
        submit(a, R.id.mer_as_tvReason, "请先选择售后原因");
        submit(a, R.id.login_tv, "请选择售后原因");
        pick(a, a.findViewById(R.id.mer_as_tvAfterReason), R.id.item_line_content_tv, 1);
        // Picking the second after-sales reason changes the total field's label.
        assertEquals("总异常金额", ((TextView) a.findViewById(R.id.as_all_shouldPay)).getText().toString());
        submit(a, R.id.login_tv, "请选择原因");
        pick(a, a.findViewById(R.id.mer_as_tvReason), R.id.item_line_content_tv, 0);
        submit(a, R.id.login_tv, "请输入总异常金额");
        type(a, R.id.as_tvAbnormalAmount_et, "100");
        submit(a, R.id.login_tv, "请输入转账金额");
        type(a, R.id.as_tvTransferAmount_et, "10");
        submit(a, R.id.login_tv, "请选择转账方式");
        pick(a, a.findViewById(R.id.as_tm_tv), R.id.item_line_content_tv, 0);
        submit(a, R.id.login_tv, "请输入转账账号");
        type(a, R.id.as_trans_edit, "wx001");
        submit(a, R.id.login_tv, "请选择售后责任方");

        // The multi-select picker is built by hand here because pick() expects it to finish.
        a.findViewById(R.id.as_tvSalesResponsible).performClick();
        ShadowActivity.IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
        Activity none = Robolectric.buildActivity(Class.forName(req.intent.getComponent().getClassName()).asSubclass(Activity.class), req.intent).setup().get();
        // Confirming with nothing selected keeps the picker open with the same message.
        submit(none, R.id.add_sure_tv, "请选择售后责任方");
        assertFalse(none.isFinishing());
        pick(a, a.findViewById(R.id.as_tvSalesResponsible), R.id.mer_set_cl, 4, 5);
        submit(a, R.id.login_tv, "请输入事情经过");
        type(a, R.id.as_content_mer, "多收运费");
        submit(a, R.id.login_tv, "请选择业务员担责人数");
        submit(a, R.id.as_tvCompanyUndertakes, "请选择业务员担责人数");
        RecyclerView staff = a.findViewById(R.id.as_tvSales_person_rv);
        pick(a, a.findViewById(R.id.as_tvSales_person), R.id.item_line_content_tv, 1);
        assertEquals(2, rows(staff));
        submit(a, R.id.login_tv, "请输入业务员名字");
        // Staff shares of 70 and 60 together exceed the total of 100.
        for (int i = 0; i < 2; i++) {
            ((EditText) row(staff, i).findViewById(R.id.im_name_et)).setText("员工" + i);
            ((EditText) row(staff, i).findViewById(R.id.tvMoney_et)).setText("" + (70 - 10 * i));
        }
        submit(a, R.id.login_tv, "请选择业务员支付方式");
        pick(a, row(staff, 0).findViewById(R.id.im_pay_tv), R.id.item_line_content_tv, 0);
        pick(a, row(staff, 1).findViewById(R.id.im_pay_tv), R.id.item_line_content_tv, 1);
        submit(a, R.id.login_tv, "请计算公司承担的金额");
        a.findViewById(R.id.as_tvCompanyUndertakes).performClick();
        // With staff shares above the total, the company's share is shown as 0 rather than as a
        // negative amount.
        assertEquals("0", right(a, R.id.as_tvCompanyUndertakes));

        // The server refuses this order; its message is toasted, the form stays open and no record
        // is added.
        int before = backend.state.list("afterSales").size();
        a.findViewById(R.id.login_tv).performClick();
        waitFor(() -> "订单未完成，不能申请售后".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        assertEquals(before, backend.state.list("afterSales").size());
    }

    @Test
    public void closingARecordTheServerNoLongerAllowsShowsItsMessage() {
        loginAs("13800000001");
        MerRejectAfterDetailActivity r = Robolectric.buildActivity(MerRejectAfterDetailActivity.class,
                new Intent().putExtra("afterSaleId", "1").putExtra("orderId", ORDER)).setup().get();
        waitFor(() -> "货损货差".equals(right(r, R.id.mer_as_tvAfterReason)));
        // The record is marked approved on the backend after the screen has loaded, so only the
        // server's check can refuse the close.
        backend.state.byId("afterSales", "1").addProperty("status", 1);
        r.findViewById(R.id.mer_close_apply).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        waitFor(() -> "售后已审核，不能关闭".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(r.isFinishing());
    }
}
