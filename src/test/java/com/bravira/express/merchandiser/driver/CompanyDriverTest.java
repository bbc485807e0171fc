/*
 * Drives the company-driver screens under Robolectric. A logged-in merchandiser's driver list
 * pages and filters, and a tapped row opens the driver's details. From the details, the
 * delivery-fee inquiry asks for a destination through the region picker before it lists fees.
 * Screens built separately do not pass results to each other, so the picker's result is handed
 * back by hand with the intent that started it. The second test covers the failure paths: an
 * unknown driver id closes the details screen, and a search with no match leaves the list empty.
 */
package com.bravira.express.merchandiser.driver;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.bravira.express.AppTestCase;
import com.bravira.express.R;
import com.bravira.express.business.merchandiser.driver.CompanyDriverActivity;
import com.bravira.express.business.merchandiser.driver.DeliveryFeeInquireActivity;
import com.bravira.express.business.merchandiser.driver.DriverDetailsActivity;
import com.bravira.express.business.merchandiser.driver.FeeSelectAddressActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static com.bravira.express.merchandiser.my.MyTabTest.next;
import static com.bravira.express.merchandiser.my.MyTabTest.open;
import static com.bravira.express.merchandiser.my.MyTabTest.row;
import static com.bravira.express.merchandiser.my.MyTabTest.rows;
import static com.bravira.express.merchandiser.my.MyTabTest.shown;
import static com.bravira.express.merchandiser.my.MyTabTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Company drivers, a driver's details and the delivery fee inquiry. */
public class CompanyDriverTest extends AppTestCase {

    /** Taps the row naming the region, once the list shows it. */
    public static void tapRegion(final RecyclerView rv, final String name) {
        // The first pass only checks that some row shows the name, so the click below never runs
        // against a list that is still loading.
        waitFor(() -> {
            for (int i = 0; i < rows(rv); i++) {
                if (name.equals(text(row(rv, i), R.id.item_line_content_tv))) {
                    return true;
                }
            }
            return false;
        });
        // No upper bound is needed because the wait above already found a matching row; the click
        // goes to the row's text view, not to the row itself.
        for (int i = 0; ; i++) {
            View row = row(rv, i);
            if (name.equals(text(row, R.id.item_line_content_tv))) {
                row.findViewById(R.id.item_line_content_tv).performClick();
                return;
            }
        }
    }

    @Test
    public void driversSearchPagedDetailsAndDeliveryFees() {
        loginAs("13800000001");
        CompanyDriverActivity drivers = Robolectric.buildActivity(CompanyDriverActivity.class).setup().get();
        final RecyclerView rv = shown(drivers.getWindow().getDecorView(), R.id.cd_rv);
        // The first page is expected to hold ten drivers, and a load-more is expected to add two,
        // making twelve.
        waitFor(() -> rows(rv) == 10);
        assertEquals("赵一鸣", text(row(rv, 0), R.id.cd_customer_name));
        assertEquals("空闲中", text(row(rv, 0), R.id.cd_state));
        assertEquals("电话: 13600000001", text(row(rv, 0), R.id.cd_phone_number));
        ((SmartRefreshLayout) drivers.findViewById(R.id.cus_srlRefresh)).autoLoadMore();
        waitFor(() -> rows(rv) == 12);

        ((EditText) drivers.findViewById(R.id.cd_customer_et)).setText("赵");
        // Searching by the fragment narrows the list to a single driver, and tapping that row
        // opens the details screen.
        drivers.findViewById(R.id.cd_search_tv).performClick();
        waitFor(() -> rows(rv) == 1);
        row(rv, 0).findViewById(R.id.item_com_d_cl).performClick();
        final DriverDetailsActivity details = open(DriverDetailsActivity.class);
        waitFor(() -> "赵一鸣".equals(text(details, R.id.dd_name)));
        assertEquals("空闲中", text(details, R.id.dd_status));
        assertEquals("广州顺达物流", text(details, R.id.dd_car_run_unit));
        assertEquals("暂无", text(details, R.id.dd_car_remark));

        details.findViewById(R.id.dd_delivery_fee).performClick();
        DeliveryFeeInquireActivity fee = open(DeliveryFeeInquireActivity.class);
        // Asking for fees before a destination is chosen is refused with a toast.
        fee.findViewById(R.id.di_inquire_tv).performClick();
        assertEquals("请先选择目的地", ShadowToast.getTextOfLatestToast());
        fee.findViewById(R.id.dd_delivery_fee).performClick();
        // next returns the intent the fee screen started; the same intent is reused below so the
        // result matches the request.
        Intent pickIntent = next(FeeSelectAddressActivity.class);
        FeeSelectAddressActivity pick = Robolectric.buildActivity(FeeSelectAddressActivity.class, pickIntent).setup().get();
        RecyclerView regions = shown(pick.getWindow().getDecorView(), R.id.se_address_pro_rv);
        // Three taps walk province, city and district, and the last one is expected to finish the
        // picker.
        tapRegion(regions, "广东省");
        tapRegion(regions, "广州市");
        tapRegion(regions, "天河区");
        assertTrue(pick.isFinishing());
        // Robolectric does not deliver results between independently built activities, so the
        // picker's result intent is passed to the fee screen by hand.
        shadowOf(fee).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        // The destination joins the three names with no separator.
        assertEquals("广东省广州市天河区", text(fee, R.id.destination_tv));
        fee.findViewById(R.id.di_inquire_tv).performClick();
        final RecyclerView fees = shown(fee.getWindow().getDecorView(), R.id.cd_rv);
        waitFor(() -> rows(fees) == 2);
        assertEquals("石牌街道", text(row(fees, 0), R.id.fee_town));
        assertEquals("55", text(row(fees, 1), R.id.fee_price));
    }

    @Test
    public void unknownDriverClosesAndNoMatchShowsEmpty() {
        loginAs("13800000001");
        // A driver id with no match is expected to finish the details screen with a toast.
        DriverDetailsActivity details = Robolectric.buildActivity(DriverDetailsActivity.class, new Intent().putExtra("dId", "99")).setup().get();
        waitFor(details::isFinishing);
        assertEquals("司机不存在", ShadowToast.getTextOfLatestToast());

        CompanyDriverActivity drivers = Robolectric.buildActivity(CompanyDriverActivity.class).setup().get();
        final RecyclerView rv = shown(drivers.getWindow().getDecorView(), R.id.cd_rv);
        waitFor(() -> rows(rv) == 10);
        ((EditText) drivers.findViewById(R.id.cd_customer_et)).setText("没有这个人");
        drivers.findViewById(R.id.cd_search_tv).performClick();
        // The empty-state text is read from the whole window, since the list itself then has no
        // rows to inspect.
        waitFor(() -> screenText(drivers.getWindow().getDecorView()).contains("暂无数据"));
        assertEquals(0, rows(rv));
    }
}
