/*
 * Robolectric tests for the driver's order tab with its four status tabs, the order detail and its
 * buttons for each status, and the tracking timeline. They use driverMain(index), fragment, goods,
 * dialogText and toast from DriverTestCase and its base, alongside rows and row. The private
 * helpers find a tab's list by its fragment class, take the next started intent, and build an
 * OrderDetailActivity straight from its extras. Tests change goods records in the backend and
 * refresh to see rows move from one tab to another.
 */
package com.bravira.express.driver.order;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bravira.express.R;
import com.bravira.express.business.driver.DriverMainActivity;
import com.bravira.express.business.driver.cargo.delivery.InputTransferStationActivity;
import com.bravira.express.business.driver.cargo.pickup.ConfirmGoodActivity;
import com.bravira.express.business.driver.order.AfterSalesOrderFragment;
import com.bravira.express.business.driver.order.AfterSalesRecordActivity;
import com.bravira.express.business.driver.order.DeliveredFragment;
import com.bravira.express.business.driver.order.DriverTTrackingActivity;
import com.bravira.express.business.driver.order.OrderDetailActivity;
import com.bravira.express.business.driver.order.OrderFragment;
import com.bravira.express.business.driver.order.WaitingDeliveryFragment;
import com.bravira.express.business.driver.order.WaitingPickupFragment;
import com.bravira.express.driver.cargo.DriverTestCase;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order tab, the order detail and the tracking. */
public class DriverOrderTest extends DriverTestCase {

    /**
     * The status tabs are children of OrderFragment, each with its own list id. A tab class that
     * is not present fails the test with its name.
     */
    private static RecyclerView list(OrderFragment orders, Class<? extends Fragment> tab, int id) {
        for (Fragment f : orders.getChildFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return f.getView().findViewById(id);
            }
        }
        throw new AssertionError("no " + tab.getSimpleName());
    }

    private static Intent next() {
        // Each call removes the oldest started intent, so the calls must follow the order of the
        // clicks.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * The extras mirror what the list rows send. As these tests use it, from 3 gives an
     * after-sales order, from 2 a delivered one, and from 1 an unknown order that fails to load.
     */
    private static OrderDetailActivity detail(int from, String orderId, String goodsId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("extra_from", from).putExtra("extra_order_number", orderId).putExtra("goodid", goodsId);
        return Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
    }

    private static int shown(OrderDetailActivity a, int id) {
        // Returns the View visibility constant of the view with that id.
        return a.findViewById(id).getVisibility();
    }

    @Test
    public void fourTabsListTheirStatusPagedWithTheirRowButtons() {
        // INDEX_ORDER opens the main screen on the order tab.
        DriverMainActivity main = driverMain(DriverMainActivity.INDEX_ORDER);
        OrderFragment orders = fragment(main, OrderFragment.class);
        String tabs = screenText(orders.getView().findViewById(R.id.driver_order_tabOrderType));
        assertTrue(tabs, tabs.contains("待取件") && tabs.contains("待发货") && tabs.contains("已发货") && tabs.contains("售后单"));
        RecyclerView pickup = list(orders, WaitingPickupFragment.class, R.id.driver_waiting_pickup_rlvOrder);
        RecyclerView delivery = list(orders, WaitingDeliveryFragment.class, R.id.driver_waiting_delivery_rlvOrder);
        RecyclerView delivered = list(orders, DeliveredFragment.class, R.id.driver_delivered_rlvOrder);
        RecyclerView afterSales = list(orders, AfterSalesOrderFragment.class, R.id.driver_after_sales_order_rlvOrder);
        // All four tabs load together. Pickup has exactly 10 orders, so its load-more below only
        // adds the no-more footer and the count stays 10.
        waitFor(() -> rows(pickup) == 10 && rows(delivery) == 2 && rows(delivered) == 1 && rows(afterSales) == 1);
        String first = screenText(row(pickup, 0));
        assertTrue(first, first.contains("订单号:DD2024050003") && first.contains("待取件") && first.contains("陈先生")
                && first.contains("(电子产品  3件  30kg  2m³  )") && first.contains("取件地址:广州市天河区天河路100号"));
        assertTrue(screenText(row(afterSales, 0)).contains("订单号:DD2024050017"));
        assertTrue(screenText(row(delivery, 0)).contains("承运商地址:广州市白云区物流园1号"));
        // Each list sits directly inside its SmartRefreshLayout.
        SmartRefreshLayout pickupRefresh = (SmartRefreshLayout) pickup.getParent();
        assertTrue(pickupRefresh.autoLoadMore());
        waitFor(() -> screenText(pickupRefresh).contains("没有更多数据了"));
        assertEquals(10, rows(pickup));

        // The salesman button on a pickup row opens a call dialog with that number.
        row(pickup, 0).findViewById(R.id.item_wp_tvTelSaleMan).performClick();
        waitFor(() -> dialogText().contains("拨打:13900000001"));
        // On a waiting-delivery row, the arrive button starts InputTransferStationActivity with
        // that row's goods id, 2014.
        row(delivery, 1).findViewById(R.id.item_wd_tvArriveTransferStation).performClick();
        Intent arrive = next();
        assertEquals(InputTransferStationActivity.class.getName(), arrive.getComponent().getClassName());
        assertEquals("2014", arrive.getStringExtra(InputTransferStationActivity.EXTRA_GOOD_ID));
        row(afterSales, 0).findViewById(R.id.item_aso_tvRecord).performClick();
        Intent record = next();
        assertEquals(AfterSalesRecordActivity.class.getName(), record.getComponent().getClassName());
        assertEquals("1017", record.getStringExtra(AfterSalesRecordActivity.EXTRA_ORDER_ID));
        // On a pickup row, the button with the same id opens ConfirmGoodActivity instead, and the
        // count field fills with the order's 3 items.
        row(pickup, 0).findViewById(R.id.item_wp_tvArriveTransferStation).performClick();
        ConfirmGoodActivity confirm = follow(ConfirmGoodActivity.class);
        waitFor(() -> ((EditText) confirm.findViewById(R.id.confirm_good_edt_number)).getText().toString().equals("3件"));

        // Setting stage 1 on goods 2003 moves it from pickup to delivery. After both refreshes,
        // pickup drops from 10 to 9 rows and delivery grows from 2 to 3, with that order first.
        goods("2003").addProperty("stage", 1);
        assertTrue(pickupRefresh.autoRefresh());
        assertTrue(((SmartRefreshLayout) delivery.getParent()).autoRefresh());
        waitFor(() -> rows(pickup) == 9 && rows(delivery) == 3);
        assertTrue(screenText(row(delivery, 0)).contains("订单号:DD2024050003"));
    }

    @Test
    public void detailShowsTheOrderAndTheButtonsOfItsStatus() {
        DriverMainActivity main = driverMain(DriverMainActivity.INDEX_ORDER);
        RecyclerView delivery = list(fragment(main, OrderFragment.class), WaitingDeliveryFragment.class, R.id.driver_waiting_delivery_rlvOrder);
        waitFor(() -> rows(delivery) == 2);
        row(delivery, 0).performClick();
        OrderDetailActivity a = follow(OrderDetailActivity.class);
        // The sender's name showing marks the detail data as loaded.
        waitFor(() -> ((TextView) a.findViewById(R.id.driver_sr_tvSenderName)).getText().toString().equals("陈先生"));
        String screen = screenText(a.getWindow().getDecorView());
        assertTrue(screen, screen.contains("刘女士") && screen.contains("订单状态\n待发货") && screen.contains("服装") && screen.contains("基础运费：300")
                && screen.contains("送货费：50") && screen.contains("多笔付") && screen.contains("广州-深圳专线"));
        // For a waiting-delivery order, the arrive and contact-dispatcher buttons show and the
        // after-sales record button is hidden.
        assertEquals(View.VISIBLE, shown(a, R.id.dod_tvArrivedTransfer));
        assertEquals(View.VISIBLE, shown(a, R.id.dod_tvContactDispatcher));
        assertEquals(View.GONE, shown(a, R.id.dod_tvAfterSalesRecord));

        a.findViewById(R.id.dod_tvContactDispatcher).performClick();
        waitFor(() -> dialogText().contains("拨打:020-66660001"));
        // The salesman phone is blanked in the backend after the detail has loaded; tapping the
        // salesman button then gives a no-phone toast instead of a dialog.
        goods("2013").addProperty("businessPhone", "");
        a.findViewById(R.id.dod_tvContactSaleMan).performClick();
        waitFor(() -> "未查到电话".equals(toast()));
        a.findViewById(R.id.dod_tvArrivedTransfer).performClick();
        Intent arrive = next();
        // The arrive button passes both the order id and the goods id on.
        assertEquals("1013", arrive.getStringExtra(InputTransferStationActivity.EXTRA_ORDER_ID));
        assertEquals("2013", arrive.getStringExtra(InputTransferStationActivity.EXTRA_GOOD_ID));

        // Order 1017 is an after-sales order: the record button shows, tracking is hidden, and the
        // record button passes on the order id.
        OrderDetailActivity after = detail(3, "1017", "2017");
        waitFor(() -> shown(after, R.id.dod_tvAfterSalesRecord) == View.VISIBLE);
        assertEquals(View.GONE, shown(after, R.id.dod_tvTracking));
        assertTrue(screenText(after.getWindow().getDecorView()).contains("ZD0017"));
        after.findViewById(R.id.dod_tvAfterSalesRecord).performClick();
        assertEquals("1017", next().getStringExtra(AfterSalesRecordActivity.EXTRA_ORDER_ID));

        // For ids the backend does not know, the detail shows its load-failed text with a
        // tap-to-retry prompt.
        OrderDetailActivity missing = detail(1, "1999", "2999");
        waitFor(() -> screenText(missing.getWindow().getDecorView()).contains("加载失败，点击重试"));
    }

    @Test
    public void trackingShowsTheTimelineNewestFirstAndMarksIt() {
        // Delivered order 1016 shows the tracking button that opens the timeline.
        OrderDetailActivity delivered = detail(2, "1016", "2016");
        waitFor(() -> shown(delivered, R.id.dod_tvTracking) == View.VISIBLE);
        delivered.findViewById(R.id.dod_tvTracking).performClick();
        DriverTTrackingActivity tracking = follow(DriverTTrackingActivity.class);
        waitFor(() -> tracking.findViewById(R.id.dtt_rlvTracking) != null);
        RecyclerView timeline = tracking.findViewById(R.id.dtt_rlvTracking);
        // Three entries, newest first. Only the newest status is drawn in black; the older ones
        // use six_color.
        waitFor(() -> rows(timeline) == 3);
        TextView newest = row(timeline, 0).findViewById(R.id.item_dtt_tvStatus);
        assertEquals("已发货", newest.getText().toString());
        assertEquals(ContextCompat.getColor(tracking, R.color.black), newest.getCurrentTextColor());
        TextView older = row(timeline, 1).findViewById(R.id.item_dtt_tvStatus);
        assertEquals("已取货", older.getText().toString());
        assertEquals(ContextCompat.getColor(tracking, R.color.six_color), older.getCurrentTextColor());

        // Order 1013 has no tracking entries, so the screen shows its empty text.
        Intent none = new Intent(RuntimeEnvironment.getApplication(), DriverTTrackingActivity.class).putExtra(DriverTTrackingActivity.EXTRA_ORDER_ID, "1013");
        DriverTTrackingActivity empty = Robolectric.buildActivity(DriverTTrackingActivity.class, none).setup().get();
        waitFor(() -> screenText(empty.getWindow().getDecorView()).contains("暂无数据"));
    }
}
