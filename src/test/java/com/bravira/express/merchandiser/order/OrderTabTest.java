/*
 * Robolectric tests of the merchandiser's order tabs, the not-gathered companies, the order search
 * and the order details, built on the OrderScreens helpers. Each test opens the merchandiser's
 * home on the order tab through openMain, which logs in. It reads each list as rows of texts
 * joined by '|', taps row buttons and checks the intents they start and the orders stored in the
 * backend. Started intents are popped from the application's queue, so they are read in the order
 * they were started. Several tests change stored orders, such as cancel flags and deletions, and
 * then check the lists and the backend.
 */
package com.bravira.express.merchandiser.order;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.bravira.express.R;
import com.bravira.express.business.merchandiser.customer.RemarkActivity;
import com.bravira.express.business.merchandiser.index.TransportTrackActivity;
import com.bravira.express.business.merchandiser.order.AfterSalesOrderFragment;
import com.bravira.express.business.merchandiser.order.ForPickupOrderFragment;
import com.bravira.express.business.merchandiser.order.ForSchedulingOrderFragment;
import com.bravira.express.business.merchandiser.order.ForTransferDeliveryOrderFragment;
import com.bravira.express.business.merchandiser.order.HadDoneFragment;
import com.bravira.express.business.merchandiser.order.MerAfterSalesRecordActivity;
import com.bravira.express.business.merchandiser.order.MerApplyAfterSalesActivity;
import com.bravira.express.business.merchandiser.order.MerOrderDetailsActivity;
import com.bravira.express.business.merchandiser.order.NotGatherOrderFragment;
import com.bravira.express.business.merchandiser.order.OrderFragment;
import com.bravira.express.business.merchandiser.order.OrderListActivity;
import com.bravira.express.business.merchandiser.order.OrderSearchActivity;
import com.bravira.express.business.merchandiser.placeorder.ProtocolOrderActivity;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The merchandiser's order tabs, the not-gathered orders, the order search and the order details. */
public class OrderTabTest extends OrderScreens {

    private RecyclerView list(Class<? extends android.support.v4.app.Fragment> tab) {
        // Every status tab uses this same RecyclerView id, so the fragment class alone picks the
        // list.
        return list(tab, R.id.mer_for_scheduling_rlvOrder);
    }

    private static String rowOf(List<String> rows, String orderNum) {
        for (String row : rows) {
            // The match is by substring, so a short id such as "5013" finds the row whose order
            // number ends with it.
            if (row.contains(orderNum)) {
                return row;
            }
        }
        throw new AssertionError("no " + orderNum + " in " + rows);
    }

    private static Intent started(Class<?> cls) {
        // The intent is popped from the queue and returned as started, with no parcel round trip.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void tabsListTheirOrdersPagedWithTheirRowButtons() {
        openMain(R.id.navigation_order);
        RecyclerView scheduling = list(ForSchedulingOrderFragment.class);
        // The first page holds ten rows.
        waitFor(() -> rows(scheduling).size() == 10);
        assertEquals("订单号: GZ202405205012|零担|待调度|广东省,广州市,天河区|→|广东省,深圳市,南山区|发货人: |张货主|收货人: |陈收货|数量:1托2件"
                + "|下单时间: 2024-05-20 10:00:00|修改订单|取消订单", rows(scheduling).get(0));
        // Order 5010 shows no button to modify the order, while the first row does.
        assertFalse(rowOf(rows(scheduling), "5010").contains("修改订单"));
        ((SmartRefreshLayout) fragmentView(main, ForSchedulingOrderFragment.class).findViewById(R.id.scheduling_refresh)).autoLoadMore();
        // Loading more adds the second page, which brings the list to 12 rows.
        waitFor(() -> rows(scheduling).size() == 12);
        assertTrue(rows(scheduling).get(11).contains("GZ202405095001"));

        RecyclerView pickup = list(ForPickupOrderFragment.class);
        RecyclerView transfer = list(ForTransferDeliveryOrderFragment.class);
        RecyclerView done = list(HadDoneFragment.class);
        RecyclerView after = list(AfterSalesOrderFragment.class);
        // Each of the other tabs lists two orders.
        waitFor(() -> rows(pickup).size() == 2 && rows(transfer).size() == 2 && rows(done).size() == 2 && rows(after).size() == 2);
        // Rows waiting for pickup end with three buttons: modify, contact driver and cancel.
        assertTrue(rows(pickup).get(0), rows(pickup).get(0).matches(".*5013\\|零担\\|待提货\\|广东省,广州市,天河区\\|.*修改订单\\|联系司机\\|取消订单"));
        assertTrue(rowOf(rows(transfer), "5015").contains("待中转配送|广东省,广州市,天河区"));
        assertTrue(rowOf(rows(transfer), "5015").contains("修改订单"));
        assertFalse(rowOf(rows(transfer), "5016").contains("修改订单"));
        assertTrue(rows(done).get(0), rows(done).get(0).matches(".*5017\\|零担\\|已完成.*申请售后\\|删除订单"));
        // In the after-sales tab, only the second row offers an after-sales request.
        assertEquals(Arrays.asList(false, true), Arrays.asList(rows(after).get(0).contains("申请售后"), rows(after).get(1).contains("申请售后")));

        row(done, 0).findViewById(R.id.had_apply_after_tv).performClick();
        // The request screen gets the order id as the orderId extra; the record button does the
        // same below.
        assertEquals("5017", started(MerApplyAfterSalesActivity.class).getStringExtra("orderId"));
        row(after, 1).findViewById(R.id.had_apply_after_tv).performClick();
        assertEquals("5020", started(MerApplyAfterSalesActivity.class).getStringExtra("orderId"));
        row(after, 0).findViewById(R.id.item_after_sales_order_tvRecord).performClick();
        assertEquals("5019", started(MerAfterSalesRecordActivity.class).getStringExtra("orderId"));
    }

    @Test
    public void cancelAndDeleteAskFirstThenLeaveTheirLists() {
        openMain(R.id.navigation_order);
        RecyclerView scheduling = list(ForSchedulingOrderFragment.class);
        RecyclerView done = list(HadDoneFragment.class);
        waitFor(() -> rows(scheduling).size() == 10 && rows(done).size() == 2);
        row(scheduling, 0).findViewById(R.id.im_cancel_tv).performClick();
        assertTrue(screenText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("确定要取消该订单？"));
        // Dismissing the confirmation leaves the order uncancelled in the backend.
        tapInDialog("取消");
        assertEquals(0, order("5012").get("isCancel").getAsInt());
        row(scheduling, 0).findViewById(R.id.im_cancel_tv).performClick();
        tapInDialog("确定");
        // After the cancel is confirmed there is a toast, and 5011 becomes the first row, so the
        // cancelled order has left the list.
        waitFor(() -> "订单已取消".equals(ShadowToast.getTextOfLatestToast()) && rows(scheduling).get(0).contains("5011"));
        assertEquals(1, order("5012").get("isCancel").getAsInt());

        // This button of the second done row, once confirmed, deletes order 5018 from the backend
        // and the list.
        row(done, 1).findViewById(R.id.item_delivery_tvTelDispatcher).performClick();
        tapInDialog("确定");
        waitFor(() -> rows(done).size() == 1);
        assertNull(order("5018"));
    }

    @Test
    public void contactDriverListsTheOrdersDriversAndCallsTheChosenOne() {
        // The permission is granted so that choosing a driver can go on to the call step.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        JsonObject noPhone = new JsonObject();
        noPhone.addProperty("driverName", "钱二");
        noPhone.addProperty("carNum", "粤A20002");
        noPhone.addProperty("type", "1");
        // This adds a driver with no phone to order 5013; the dialog shows that driver with a
        // placeholder in place of a number.
        order("5013").getAsJsonArray("driverList").add(noPhone);
        openMain(R.id.navigation_order);
        RecyclerView pickup = list(ForPickupOrderFragment.class);
        waitFor(() -> rows(pickup).size() == 2);
        // The second pickup row has no drivers, so only a toast shows.
        row(pickup, 1).findViewById(R.id.im_contact_tv).performClick();
        waitFor(() -> "暂无司机信息".equals(ShadowToast.getTextOfLatestToast()));
        row(pickup, 0).findViewById(R.id.im_contact_tv).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                "赵一鸣 粤A10001 13600000001") != null);
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "钱二 粤A20002 暂无"));
        // Tapping a driver line opens a second dialog that offers to call that driver's number.
        tapInDialog("赵一鸣 粤A10001 13600000001");
        waitFor(() -> find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拨打:13600000001") != null);
    }

    @Test
    public void notGatheredCompaniesOpenTheirOrders() {
        openMain(R.id.navigation_order);
        RecyclerView companies = list(NotGatherOrderFragment.class, R.id.mer_not_gather_rlvOrder);
        waitFor(() -> rows(companies).size() == 2);
        // Each company row shows its name and an amount with two decimals.
        assertEquals(Arrays.asList("广州宏达贸易有限公司|251.00", "深圳顺安商贸有限公司|125.00"), rows(companies));
        row(companies, 0).findViewById(R.id.ng_order_tv).performClick();
        Activity orders = open(OrderListActivity.class, started(OrderListActivity.class));
        // The order list is polled until it replaces the loading layout.
        waitFor(() -> orders.findViewById(R.id.se_line_rv) != null);
        RecyclerView rv = orders.findViewById(R.id.se_line_rv);
        waitFor(() -> rows(rv).size() == 2);
        assertTrue(rows(rv).get(1), rows(rv).get(1).matches(".*5013\\|零担.*数量:4件.*"));
        row(rv, 1).findViewById(R.id.order_search_item_ll).performClick();
        assertEquals("5013", started(MerOrderDetailsActivity.class).getStringExtra("orderId"));
    }

    @Test
    public void searchByDatesOrConditionsOpensTheFoundOrder() {
        openMain(R.id.navigation_order);
        ((Toolbar) fragmentView(main, OrderFragment.class).findViewById(R.id.toolbar_header)).getMenu()
                .performIdentifierAction(R.id.menu_mer_search, 0);
        Activity a = open(OrderSearchActivity.class, started(OrderSearchActivity.class));
        RecyclerView rv = a.findViewById(R.id.os_rv);
        // The query form is child 0 of the result list, so the row counts below include it.
        View head = laidOut(rv).getChildAt(0);
        // Each query button checks its own field first: the date query needs a start time, and the
        // condition query needs an order number.
        assertEquals("请选择开始时间", toastOf(head.findViewById(R.id.or_inquire_tv)));
        assertEquals("请输入订单号", toastOf(head.findViewById(R.id.or_inquire)));
        ((android.widget.TextView) head.findViewById(R.id.or_startTime)).setText("2024-5-1");
        ((android.widget.TextView) head.findViewById(R.id.or_endTime)).setText("2024-5-9");
        head.findViewById(R.id.or_inquire_tv).performClick();
        // The date range from the 1st to the 9th gives eight children: the form and seven orders.
        waitFor(() -> rows(rv).size() == 8);
        assertTrue(rows(rv).get(1), rows(rv).get(1).matches(".*5001\\|零担\\|待调度.*数量:1件.*"));

        ((android.widget.TextView) head.findViewById(R.id.or_amount_tv)).setText("4");
        head.findViewById(R.id.or_type_tv).performClick();
        // The unit is picked from a dialog before the condition query runs with amount 4.
        tapInDialog("件");
        head.findViewById(R.id.or_inquire).performClick();
        waitFor(() -> rows(rv).size() == 3);
        assertTrue(rows(rv).get(2), rows(rv).get(2).matches(".*5013\\|零担\\|待取货.*"));
        row(rv, 2).findViewById(R.id.order_search_item_ll).performClick();
        Intent details = started(MerOrderDetailsActivity.class);
        // The details intent also carries the order type, pickO for an order waiting for pickup.
        assertEquals("5013 pickO", details.getStringExtra("orderId") + " " + details.getStringExtra("orderType"));
    }

    @Test
    public void detailsShowTheOrderAndItsActions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        openMain(R.id.navigation_order);
        RecyclerView pickup = list(ForPickupOrderFragment.class);
        waitFor(() -> rows(pickup).size() == 2);
        row(pickup, 0).findViewById(R.id.item_pick_ll).performClick();
        Activity a = open(MerOrderDetailsActivity.class, started(MerOrderDetailsActivity.class));
        waitFor(() -> screenText(a.findViewById(R.id.ord_orderNumber)).contains("GZ202405065013"));
        String shown = screenText(a.getWindow().getDecorView());
        // Each string must appear somewhere in the details screen's text, where a newline
        // separates a label from its value.
        for (String s : new String[]{"待提货", "陈收货", "基础运费: 100", "承运商电话\n020-88000001", "保险费: 4.00", "总运费: 124.00", "广州宏达贸易有限公司",
                "修改订单", "取消订单", "联系司机"}) {
            assertTrue(s + " in " + shown, shown.contains(s));
        }
        a.findViewById(R.id.ord_tracking).performClick();
        // Tracking gets the order id under the extra key oId.
        assertEquals("5013", started(TransportTrackActivity.class).getStringExtra("oId"));
        // With no result given, pick only checks that the remark screen was started for a result;
        // the result comes from the real screen below.
        Intent remark = pick(a, a.findViewById(R.id.ord_remark), RemarkActivity.class, null);
        Activity remarks = open(RemarkActivity.class, remark);
        set(remarks, R.id.c_remark_et, "请轻放");
        remarks.findViewById(R.id.c_save_tv).performClick();
        waitFor(() -> remarks.isFinishing());
        // Saving finishes the remark screen, and its result code and intent are handed back to the
        // details screen.
        returnTo(a, remark, remarks);
        waitFor(() -> "备注: 请轻放".equals(text(a, R.id.in_remark_tv)));
        a.findViewById(R.id.mer_od_driver_tv).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                "赵一鸣 粤A10001 13600000001") != null);
        a.findViewById(R.id.mer_od_cancel_tv).performClick();
        tapInDialog("确定");
        // A confirmed cancel closes the details screen and sets the stored order's isCancel to 1.
        waitFor(() -> a.isFinishing());
        assertEquals(1, order("5013").get("isCancel").getAsInt());

        // Details can be opened directly with an orderType extra, which here gives a changeable
        // order.
        Activity changing = open(MerOrderDetailsActivity.class, new Intent().putExtra("orderId", "5011").putExtra("orderType", "changeO"));
        waitFor(() -> screenText(changing.findViewById(R.id.ord_orderNumber)).contains("GZ202405195011"));
        changing.findViewById(R.id.mer_od_change_tv).performClick();
        // Changing passes the loaded order as a serializable orderBean to the place-order screen,
        // and the details screen closes.
        assertEquals("5011", ((com.bravira.express.business.merchandiser.index.repository.OrderReportDetailsEntity)
                started(ProtocolOrderActivity.class).getSerializableExtra("orderBean")).getOrderId());
        assertTrue(changing.isFinishing());

        Activity done = open(MerOrderDetailsActivity.class, new Intent().putExtra("orderId", "5017").putExtra("orderType", "doneO"));
        waitFor(() -> screenText(done.findViewById(R.id.ord_orderNumber)).contains("GZ202405025017"));
        done.findViewById(R.id.mer_od_delete_tv).performClick();
        tapInDialog("确定");
        waitFor(() -> done.isFinishing());
        // Deleting from done details removes the stored order.
        assertNull(order("5017"));
    }
}
