/*
 * Tests the driver's pickup tab: paging, accepting an order and calling the dispatcher, then the
 * confirm-pickup form with its checks, the success screen's two exits and a refusal from the
 * server. pickupList finds the list inside the PickupFragment of a driver home opened on the
 * pickup tab. Tests seed or change goods records through goods() before opening screens.
 * Afterwards they read those records and the tracks count to see what the app sent. Lists and
 * forms load asynchronously, so reads wait through waitFor.
 */
package com.bravira.express.driver.cargo;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.bravira.express.R;
import com.bravira.express.business.driver.DriverMainActivity;
import com.bravira.express.business.driver.cargo.pickup.ConfirmGoodActivity;
import com.bravira.express.business.driver.cargo.pickup.PickupFragment;
import com.bravira.express.business.driver.cargo.pickup.PickupSuccessActivity;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pickup tab and the confirmation of a pickup. */
public class PickupTest extends DriverTestCase {

    private static RecyclerView pickupList(DriverMainActivity main) {
        return fragment(main, PickupFragment.class).getView().findViewById(R.id.driver_pickup_rlvGoods);
    }

    @Test
    public void pickupTabPagesOrdersAcceptsANewOneAndCallsTheDispatcher() {
        DriverMainActivity main = driverMain(DriverMainActivity.INDEX_PICKUP);
        RecyclerView list = pickupList(main);
        // The first page holds 10 orders. An order not yet accepted offers accept but neither
        // confirm pickup nor contact dispatcher, while row 2 offers confirm with its address and
        // carrier.
        waitFor(() -> rows(list) == 10);
        String first = screenText(row(list, 0));
        assertTrue(first, first.contains("提货单号:TH0001") && first.contains("待取货") && first.contains("(家具  3托  300kg  4m³  )")
                && first.contains("接单") && !first.contains("确认取货") && !first.contains("联系调度"));
        String third = screenText(row(list, 2));
        assertTrue(third, third.contains("确认取货") && third.contains("取件地址:天河路100号") && third.contains("承运商:广州顺达物流"));
        SmartRefreshLayout refresh = fragment(main, PickupFragment.class).getView().findViewById(R.id.driver_pickup_rlvRefresh);
        // The first load-more brings the last two orders for 12 rows; the second finds nothing and
        // shows the no-more-data footer.
        assertTrue(refresh.autoLoadMore());
        waitFor(() -> rows(list) == 12);
        assertTrue(refresh.autoLoadMore());
        waitFor(() -> screenText(refresh).contains("没有更多数据了"));

        // Accepting row 0 reloads the list from the first page, back to 10 rows with row 0 now
        // offering confirm, and one more page restores 12. The backend marks goods 2001 accepted
        // and records one track for order 1001.
        row(list, 0).findViewById(R.id.item_pp_tvAcceptOrder).performClick();
        waitFor(() -> rows(list) == 10 && screenText(row(list, 0)).contains("确认取货"));
        assertTrue(refresh.autoLoadMore());
        waitFor(() -> rows(list) == 12);
        assertTrue(goods("2001").get("accepted").getAsBoolean());
        assertEquals(1, tracks("1001"));

        // The dispatcher's phone on the now accepted order opens the call dialog.
        row(list, 0).findViewById(R.id.item_pp_tvTelDispatcher).performClick();
        waitFor(() -> dialogText().contains("拨打:020-66660001"));
    }

    @Test
    public void confirmPickupNeedsPhotoVolumeAndCountThenPicksUpAndOpensTheTabs() throws Exception {
        // Marking goods 2001 accepted beforehand gives row 0 its confirm-pickup button.
        goods("2001").addProperty("accepted", true);
        DriverMainActivity main = driverMain(DriverMainActivity.INDEX_PICKUP);
        RecyclerView list = pickupList(main);
        waitFor(() -> rows(list) == 10);
        row(list, 0).findViewById(R.id.item_pp_tvConfirmOrdered).performClick();
        ConfirmGoodActivity confirm = follow(ConfirmGoodActivity.class);
        // The form's fields exist only after loading, so the test waits for them before keeping
        // references.
        waitFor(() -> confirm.findViewById(R.id.confirm_good_edt_number) != null);
        EditText count = confirm.findViewById(R.id.confirm_good_edt_number);
        EditText volume = confirm.findViewById(R.id.confirm_good_edt_volume);
        waitFor(() -> count.getText().toString().equals("3托"));
        assertEquals("家具", ((EditText) confirm.findViewById(R.id.confirm_good_edt_category)).getText().toString());
        assertEquals("4m³", volume.getText().toString());
        // The weight field is disabled for this order, which the assertion message calls an
        // agreement order.
        assertFalse("agreement orders lock the weight", confirm.findViewById(R.id.confirm_good_edt_weight).isEnabled());

        View button = confirm.findViewById(R.id.confirm_good_btnConfirm);
        // The checks run in order, photo first, then volume, then count; each refusal is triggered
        // by emptying just that field.
        button.performClick();
        assertEquals("上传货物照片", toast());
        confirm.findViewById(R.id.confirm_good_ivAddPic).performClick();
        takePicture(confirm);
        volume.setText("");
        button.performClick();
        assertEquals("请输入体积", toast());
        volume.setText("5");
        count.setText("");
        button.performClick();
        assertEquals("请输入获取数量", toast());
        // The count is typed with its unit, yet the stored goodsCount is the bare 4, and the
        // stored photo has the 5 bytes that takePicture wrote.
        count.setText("4托");
        button.performClick();
        waitFor(() -> "取货成功".equals(toast()));
        assertTrue(confirm.isFinishing());
        JsonObject picked = goods("2001");
        assertEquals(1, picked.get("stage").getAsInt());
        assertEquals("4", picked.get("goodsCount").getAsString());
        assertEquals("5", picked.get("goodsVolume").getAsString());
        assertEquals(5, backend.state.fileBytes(picked.getAsJsonArray("takePic").get(0).getAsString()).length);

        PickupSuccessActivity success = follow(PickupSuccessActivity.class);
        assertEquals("取货成功", success.getTitle().toString());
        // Go delivery starts the home on the delivery tab. Continue pickup opens it on the pickup
        // tab, where TH0001, now picked up, no longer heads the list.
        success.findViewById(R.id.pickup_success_btnGoDelivery).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DriverMainActivity.INDEX_DELIVERY, next.getIntExtra(DriverMainActivity.EXTRA_TO_SHOW, -1));
        success.findViewById(R.id.pickup_success_btnContinuePickup).performClick();
        DriverMainActivity home = follow(DriverMainActivity.class);
        assertEquals(DriverMainActivity.INDEX_PICKUP, ((ViewPager) home.findViewById(R.id.driver_main_vp_content)).getCurrentItem());
        waitFor(() -> rows(pickupList(home)) == 10 && !screenText(row(pickupList(home), 0)).contains("TH0001"));
    }

    @Test
    public void pickupRefusedByTheServerShowsItsMessageAndStays() throws Exception {
        // The form is opened directly for goods 2003, without going through the list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmGoodActivity.class).putExtra(ConfirmGoodActivity.EXTRA_ORDER_ID, "2003");
        ConfirmGoodActivity confirm = Robolectric.buildActivity(ConfirmGoodActivity.class, intent).setup().get();
        waitFor(() -> confirm.findViewById(R.id.confirm_good_edt_number) != null);
        EditText count = confirm.findViewById(R.id.confirm_good_edt_number);
        waitFor(() -> count.getText().toString().equals("3件"));
        confirm.findViewById(R.id.confirm_good_ivAddPic).performClick();
        takePicture(confirm);
        // Stage 1 is set after the form has loaded, so the server replies that the goods are
        // already picked up and the form stays open.
        goods("2003").addProperty("stage", 1);
        confirm.findViewById(R.id.confirm_good_btnConfirm).performClick();
        waitFor(() -> "该货物已取货".equals(toast()));
        assertFalse(confirm.isFinishing());
    }
}
