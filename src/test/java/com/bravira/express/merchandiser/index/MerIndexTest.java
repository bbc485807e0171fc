/*
 * Covers the merchandiser's home screen and the screens that branch from it. These are the
 * five-page main screen, whose pager and bottom navigation follow each other, and the home tab's
 * notice, unread badge, banner and shortcuts. They also include the order report with its
 * date-range and condition queries, the report details with remarks, and the transport track with
 * its add-point screen. Each screen is built with Robolectric, and a child screen's result is
 * handed back to its parent by hand with the intent that started it. Some tests change the backend
 * state directly, before or during a flow, to reach a case.
 */
package com.bravira.express.merchandiser.index;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravira.express.AppTestCase;
import com.bravira.express.R;
import com.bravira.express.business.common.WelcomeActivity;
import com.bravira.express.business.ddy.DDYMainActivity;
import com.bravira.express.business.merchandiser.MerchandiserMainActivity;
import com.bravira.express.business.merchandiser.address.SelectReceiveAddressActivity;
import com.bravira.express.business.merchandiser.customer.MyCustomerActivity;
import com.bravira.express.business.merchandiser.customer.RemarkActivity;
import com.bravira.express.business.merchandiser.driver.CompanyDriverActivity;
import com.bravira.express.business.merchandiser.index.AddTransportInfoActivity;
import com.bravira.express.business.merchandiser.index.IndexFragment;
import com.bravira.express.business.merchandiser.index.OrderReportActivity;
import com.bravira.express.business.merchandiser.index.OrderReportDetailsActivity;
import com.bravira.express.business.merchandiser.index.TransportTrackActivity;
import com.bravira.express.business.merchandiser.inquiry.InquiryFragment;
import com.bravira.express.business.merchandiser.my.MyFragment;
import com.bravira.express.business.merchandiser.my.MyMessageActivity;
import com.bravira.express.business.merchandiser.order.MerAfterSalesRecordActivity;
import com.bravira.express.business.merchandiser.order.MerOrderDetailsActivity;
import com.bravira.express.business.merchandiser.order.OrderFragment;
import com.bravira.express.business.merchandiser.order.OrderedSuccessfulActivity;
import com.bravira.express.business.merchandiser.placeorder.PlaceOrderFragment;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import static com.bravira.express.merchandiser.driver.CompanyDriverTest.tapRegion;
import static com.bravira.express.merchandiser.my.MyTabTest.next;
import static com.bravira.express.merchandiser.my.MyTabTest.row;
import static com.bravira.express.merchandiser.my.MyTabTest.rows;
import static com.bravira.express.merchandiser.my.MyTabTest.shown;
import static com.bravira.express.merchandiser.my.MyTabTest.tab;
import static com.bravira.express.merchandiser.my.MyTabTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The merchandiser's home, the order report, its details and the transport tracking. */
public class MerIndexTest extends AppTestCase {
    /**
     * The account every test here logs in as, except the type-4 check that switches to another
     * user.
     */
    static final String MER = "13800000001";

    /**
     * Creates, starts and resumes the screen with the given intent, which is how tests open a
     * screen from an intent that next returned.
     */
    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Builds an explicit intent for cls with one string extra, used to open a screen directly
     * without tapping through to it.
     */
    private static Intent with(Class<?> cls, String key, String value) {
        return new Intent(RuntimeEnvironment.getApplication(), cls).putExtra(key, value);
    }

    /**
     * Accepts an Activity or a View, so the helpers below can target a whole screen or a single
     * list row; any other object fails the cast.
     */
    private static View find(Object in, int id) {
        return in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id);
    }

    private static void type(Object in, int id, String s) {
        ((TextView) find(in, id)).setText(s);
    }

    private static void click(Object in, int id) {
        find(in, id).performClick();
    }

    /**
     * Only the latest toast is read, so each check must come right after the action that is
     * expected to raise it.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The home tab of the main screen that the launcher opens for the stored login. */
    private static View homeTab(Class<? extends FragmentActivity> main) {
        // The launcher screen is set up first, and follow is then asked for the given main screen
        // class; the home tab is page 0 of its pager, an IndexFragment.
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        return tab(follow(main), 0, IndexFragment.class);
    }

    @Test
    public void mainScreenKeepsPagerAndNavigationInStepAndJumpsToOrders() {
        loginAs(MER);
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        MerchandiserMainActivity main = follow(MerchandiserMainActivity.class);
        ViewPager pager = main.findViewById(R.id.mer_vp_content);
        BottomNavigationView nav = main.findViewById(R.id.navigation);
        // This is the expected page order: adapter item i must be an instance of pages[i].
        Class<?>[] pages = {IndexFragment.class, InquiryFragment.class, PlaceOrderFragment.class, OrderFragment.class, MyFragment.class};
        assertEquals(5, nav.getMenu().size());
        assertEquals(5, pager.getAdapter().getCount());
        for (int i = 0; i < pages.length; i++) {
            assertTrue(pages[i].isInstance(((FragmentPagerAdapter) pager.getAdapter()).getItem(i)));
        }
        // Tapping a navigation item moves the pager, and moving the pager selects the matching
        // item, so the two stay in step both ways.
        click(main, R.id.navigation_my);
        assertEquals(4, pager.getCurrentItem());
        pager.setCurrentItem(1);
        assertEquals(R.id.navigation_inquiry, nav.getSelectedItemId());

        // The confirmation screen's check button is expected to switch the main screen built above
        // to the orders page.
        OrderedSuccessfulActivity done = start(OrderedSuccessfulActivity.class, new Intent());
        click(done, R.id.os_check_tv);
        waitFor(() -> pager.getCurrentItem() == MerchandiserMainActivity.INDEX_ORDER);
        assertEquals(R.id.navigation_order, nav.getSelectedItemId());
    }

    @Test
    public void homeTabShowsNoticeBannerUnreadCountAndOpensShortcuts() {
        loginAs(MER);
        View index = homeTab(MerchandiserMainActivity.class);
        ViewGroup marquee = index.findViewById(R.id.mer_index_mvBroadcast);
        // The notice marquee is expected to hold one child, and that child's text is the notice.
        waitFor(() -> marquee.getChildCount() == 1);
        assertEquals("端午节放假期间暂停收货，6月11日恢复。", ((TextView) marquee.getChildAt(0)).getText().toString());
        TextView badge = index.findViewById(R.id.fm_mer_msg_tv);
        // The unread badge is not visible until the count arrives; here it is expected to show 2.
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("2", badge.getText().toString());
        // The banner's pager is the first child of the banner view, and its adapter may be null at
        // first, so the test waits for it before counting the two pages.
        ViewPager banner = (ViewPager) ((ViewGroup) index.findViewById(R.id.fm_mer_banner)).getChildAt(0);
        waitFor(() -> banner.getAdapter() != null);
        assertEquals(2, banner.getAdapter().getCount());
        ArrayList<View> titled = new ArrayList<>();
        // Banner titles are searched as content descriptions, and exactly one view is expected to
        // carry this one.
        banner.findViewsWithText(titled, "新用户下单立减", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertEquals(1, titled.size());

        // ids and screens pair by index, so each shortcut must start the screen at the same
        // position.
        int[] ids = {R.id.fm_mer_customerTv, R.id.fm_mer_driverTv, R.id.fm_mer_orderTv, R.id.mer_msg_rl};
        Class<?>[] screens = {MyCustomerActivity.class, CompanyDriverActivity.class, OrderReportActivity.class, MyMessageActivity.class};
        for (int i = 0; i < ids.length; i++) {
            click(index, ids[i]);
            next(screens[i]);
        }
    }

    @Test
    public void orderReportByDateRangeAndByConditionsPagesAndOpensOrderDetails() {
        loginAs(MER);
        click(homeTab(MerchandiserMainActivity.class), R.id.fm_mer_orderTv);
        // The report is built from the intent the home shortcut started, so it opens the way the
        // app opens it.
        OrderReportActivity report = start(OrderReportActivity.class, next(OrderReportActivity.class));
        RecyclerView rv = report.findViewById(R.id.or_rv);
        // Row 0 of the report list is the query header, not an order, so orders start at row 1.
        View head = row(rv, 0);
        // The default range ends today and starts 15 days earlier. Locale.ROOT keeps the formatted
        // text independent of the device locale.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        Calendar from = Calendar.getInstance();
        assertEquals(day.format(from.getTime()), text(head, R.id.or_endTime));
        from.add(Calendar.DATE, -15);
        assertEquals(day.format(from.getTime()), text(head, R.id.or_startTime));

        // Dates typed without zero padding are still expected to be accepted by the query.
        type(head, R.id.or_startTime, "2024-5-1");
        type(head, R.id.or_endTime, "2024-5-20");
        click(head, R.id.or_inquire_tv);
        // Eleven rows are the header plus ten orders, and the load-more below brings the list to
        // 19, the header plus eighteen.
        waitFor(() -> rows(rv) == 11);
        SmartRefreshLayout srl = report.findViewById(R.id.re_srlRefresh);
        srl.autoLoadMore();
        waitFor(() -> rows(rv) == 19);
        // A further load-more finds nothing new and shows the end-of-data toast; autoLoadMore then
        // returns false, meaning no load was started.
        srl.autoLoadMore();
        waitFor(() -> "没有更多数据了".equals(toast()));
        assertFalse(srl.autoLoadMore());
        View first = row(rv, 1);
        assertEquals("GZ202405205012", text(first, R.id.i_or_number));
        // The details screen is expected to receive the order id as its orderId extra.
        click(first, R.id.i_or_details);
        assertEquals("5012", next(MerOrderDetailsActivity.class).getStringExtra("orderId"));

        // the destination picked by search, and the settlement unit
        click(head, R.id.or_target_tv);
        // The destination field in the header starts the address picker, and its intent is kept to
        // match the result later.
        Intent ask = next(SelectReceiveAddressActivity.class);
        SelectReceiveAddressActivity picker = start(SelectReceiveAddressActivity.class, ask);
        type(picker, R.id.customer_et, "南山");
        click(picker, R.id.se_search_tv);
        // The search results fill the picker's region list, and tapping the district is expected
        // to finish the picker.
        tapRegion(shown(picker.getWindow().getDecorView(), R.id.se_address_pro_rv), "南山区");
        waitFor(picker::isFinishing);
        // After the result is passed back by hand, the header shows the district name alone.
        shadowOf(report).receiveResult(ask, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("南山区", text(head, R.id.or_target_tv));
        type(head, R.id.or_settlement_et, "华南");
        // The condition query uses a different button from the date query; it is expected to
        // return the header plus one order.
        click(head, R.id.or_inquire);
        waitFor(() -> rows(rv) == 2 && "GZ202405195011".equals(text(row(rv, 1), R.id.i_or_number)));
    }

    @Test
    public void orderReportDetailsShowTheOrderTakeARemarkAndLeadToTrackingAndAfterSales() {
        loginAs(MER);
        OrderReportDetailsActivity details = start(OrderReportDetailsActivity.class, with(OrderReportDetailsActivity.class, "oId", "5017"));
        // The order's state text is shown in the view with id ord_orderNumber, so the wait keys on
        // that view.
        waitFor(() -> "已完成".equals(text(details, R.id.ord_orderNumber)));
        String screen = screenText(details.getWindow().getDecorView());
        // The order number, receiver and remark lines are checked against the whole screen's text,
        // and the message prints that text if the check fails.
        assertTrue(screen, screen.contains("订单号: GZ202405025017") && screen.contains("陈收货") && screen.contains("备注: 暂无"));
        assertEquals("张货主", text(details, R.id.ord_add_name));
        assertEquals("ZZ5017", text(details, R.id.item_mer_trans_num));
        // One driver row is expected for this order.
        assertEquals(1, rows(details.findViewById(R.id.ord_drivers_rv)));

        click(details, R.id.ord_remark);
        Intent ask = next(RemarkActivity.class);
        RemarkActivity remark = start(RemarkActivity.class, ask);
        type(remark, R.id.c_remark_et, "易碎轻放");
        // Saving stores the remark as the order's note1 in the backend, which the next assertion
        // reads directly.
        click(remark, R.id.c_save_tv);
        waitFor(remark::isFinishing);
        assertEquals("易碎轻放", backend.state.find("merOrders", "orderId", "5017").get("note1").getAsString());
        // Only the result code is passed back, with no data, after which the details are expected
        // to show the new remark.
        shadowOf(details).receiveResult(ask, shadowOf(remark).getResultCode(), null);
        waitFor(() -> "备注: 易碎轻放".equals(text(details, R.id.in_remark_tv)));

        // Tracking is expected to open with this order's id and with canAddPoint set to true.
        click(details, R.id.ord_tracking);
        Intent track = next(TransportTrackActivity.class);
        assertEquals("5017", track.getStringExtra("oId"));
        assertTrue(track.getBooleanExtra("canAddPoint", false));
        click(details, R.id.ord_sales_history);
        assertEquals("5017", next(MerAfterSalesRecordActivity.class).getStringExtra("orderId"));
    }

    @Test
    public void trackingPagesAndAFinishedOrderTakesANewPoint() {
        loginAs(MER);
        // Ten extra points are added for order 5017, stamped at hours 10 to 19 through the
        // two-digit format.
        for (int i = 0; i < 10; i++) {
            JsonObject t = new JsonObject();
            t.addProperty("orderId", "5017");
            t.addProperty("title", "运输中");
            t.addProperty("content", "途经站点" + i);
            t.addProperty("create_time", String.format(Locale.ROOT, "2024-05-02 %02d:00:00", 10 + i));
            backend.state.add("tracks", t);
        }
        Intent intent = with(TransportTrackActivity.class, "oId", "5017").putExtra("canAddPoint", true);
        TransportTrackActivity track = start(TransportTrackActivity.class, intent);
        RecyclerView rv = shown(track.getWindow().getDecorView(), R.id.track_rv);
        // The first page shows ten rows with 已签收 on top. A load-more adds two more: the earliest
        // added point at row 10 and the 已下单 status last.
        waitFor(() -> rows(rv) == 10);
        assertEquals("已签收", text(row(rv, 0), R.id.i_tra_statue_tv));
        ((SmartRefreshLayout) track.findViewById(R.id.track_Refresh)).autoLoadMore();
        waitFor(() -> rows(rv) == 12);
        assertEquals("途经站点0", text(row(rv, 10), R.id.i_tra_content_tv));
        assertEquals("已下单", text(row(rv, 11), R.id.i_tra_statue_tv));

        click(track, R.id.add_track_rv);
        Intent ask = next(AddTransportInfoActivity.class);
        AddTransportInfoActivity add = start(AddTransportInfoActivity.class, ask);
        // Spaces alone count as empty and are refused with a toast.
        type(add, R.id.point_et, "  ");
        click(add, R.id.save_track_rv);
        assertEquals("请填写节点信息", toast());
        type(add, R.id.point_et, "已到达深圳南山网点");
        click(add, R.id.save_track_rv);
        waitFor(add::isFinishing);
        // After the result comes back, the list is expected to reload to one page of ten with the
        // new point first.
        shadowOf(track).receiveResult(ask, shadowOf(add).getResultCode(), null);
        waitFor(() -> rows(rv) == 10 && "已到达深圳南山网点".equals(text(row(rv, 0), R.id.i_tra_content_tv)));
        // Thirteen points are expected for this order: the twelve shown before the add (ten added
        // here and two others) plus the new one.
        assertEquals(13, backend.state.list("tracks").stream().filter(t -> "5017".equals(t.get("orderId").getAsString())).count());
    }

    @Test
    public void reportQueriesNeedTheirFieldsAndTheShortcutsHideForType4() {
        loginAs(MER);
        OrderReportActivity report = start(OrderReportActivity.class, new Intent());
        View head = row(report.findViewById(R.id.or_rv), 0);
        // With the order number empty, the condition query is refused with a toast.
        click(head, R.id.or_inquire);
        assertEquals("请输入订单号", toast());
        // Clearing the start date makes the date query refuse with a toast.
        type(head, R.id.or_startTime, "");
        click(head, R.id.or_inquire_tv);
        assertEquals("请选择开始时间", toast());

        // The other user is changed to type 4 in the backend before logging in, and the home tab
        // under DDYMainActivity then hides fm_mer_ll1.
        backend.state.find("users", "phone", "13800000003").addProperty("userType", 4);
        loginAs("13800000003");
        assertEquals(View.GONE, homeTab(DDYMainActivity.class).findViewById(R.id.fm_mer_ll1).getVisibility());
    }

    @Test
    public void remarksStopAtThreeTrackingPointsWaitForAFinishedOrderAndServerFailuresShow() {
        loginAs(MER);
        // The order object is held so its notes can be changed in the backend while screens are
        // open.
        JsonObject order = backend.state.find("merOrders", "orderId", "5013");
        OrderReportDetailsActivity details = start(OrderReportDetailsActivity.class, with(OrderReportDetailsActivity.class, "oId", "5013"));
        waitFor(() -> "待取货".equals(text(details, R.id.ord_orderNumber)));
        click(details, R.id.ord_tracking);
        TransportTrackActivity track = start(TransportTrackActivity.class, next(TransportTrackActivity.class));
        // Adding a point before the order is finished is refused with a toast, and no screen
        // starts.
        click(track, R.id.add_track_rv);
        assertEquals("订单完成后才能添加节点", toast());
        assertNull(shadowOf(track).getNextStartedActivity());

        // the remark screen opened before the order got its third note: the server refuses
        click(details, R.id.ord_remark);
        RemarkActivity remark = start(RemarkActivity.class, next(RemarkActivity.class));
        // The three notes are set in the backend after the remark screen opened, so only the
        // server can refuse the fourth.
        for (String note : new String[]{"note1", "note2", "note3"}) {
            order.addProperty(note, note);
        }
        type(remark, R.id.c_remark_et, "第四条");
        click(remark, R.id.c_save_tv);
        waitFor(() -> "最多只能添加三条备注信息".equals(toast()));
        // A refused remark keeps the remark screen open.
        assertFalse(remark.isFinishing());

        // A fresh details screen loads the three notes joined by newlines.
        OrderReportDetailsActivity full = start(OrderReportDetailsActivity.class, with(OrderReportDetailsActivity.class, "oId", "5013"));
        waitFor(() -> "备注: note1\nnote2\nnote3".equals(text(full, R.id.in_remark_tv)));
        // With three notes shown, the details screen refuses on its own: its toast text differs
        // from the server's, and no remark screen starts.
        click(full, R.id.ord_remark);
        assertEquals("最多只能添加三条备注信息哦", toast());
        assertNull(shadowOf(full).getNextStartedActivity());

        // An order id with no match is expected to finish the details screen with a toast.
        OrderReportDetailsActivity unknown = start(OrderReportDetailsActivity.class, with(OrderReportDetailsActivity.class, "oId", "9999"));
        waitFor(unknown::isFinishing);
        assertEquals("订单不存在", toast());
    }
}
