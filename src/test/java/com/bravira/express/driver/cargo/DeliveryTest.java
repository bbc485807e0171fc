/*
 * Tests the driver's delivery tab, the arrive-at-transfer-station screen and the order-opening
 * (shunt) screen against the backend state, with the driver logged in by DriverTestCase. transfer
 * builds InputTransferStationActivity for an order and goods id and waits until its totals have
 * loaded. pick idles the main looper so that a just-requested DialogFragment is attached before
 * one of its options is clicked. Tests change goods records through goods() to make the server
 * accept or refuse, then read those records to see what was sent.
 */
package com.bravira.express.driver.cargo;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bravira.express.R;
import com.bravira.express.business.driver.DriverMainActivity;
import com.bravira.express.business.driver.cargo.delivery.DeliveryFragment;
import com.bravira.express.business.driver.cargo.delivery.InputTransferStationActivity;
import com.bravira.express.business.driver.cargo.delivery.OpenOrderActivity;
import com.bravira.express.business.driver.cargo.pickup.PickupSuccessActivity;
import com.bravira.express.business.driver.my.QueryCarrierActivity;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The delivery tab, the arrival at the transfer station and the shunt. */
public class DeliveryTest extends DriverTestCase {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static InputTransferStationActivity transfer(String orderId, String goodsId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InputTransferStationActivity.class)
                .putExtra(InputTransferStationActivity.EXTRA_ORDER_ID, orderId).putExtra(InputTransferStationActivity.EXTRA_GOOD_ID, goodsId);
        InputTransferStationActivity a = Robolectric.buildActivity(InputTransferStationActivity.class, intent).setup().get();
        // Waiting for the count field to be filled means the loaded goods have been summed before
        // callers read any total.
        waitFor(() -> text(a, R.id.it_edtCount).length() > 0);
        return a;
    }

    /**
     * Dialog fragments are committed on the main looper; without idle, findFragmentByTag can still
     * return null for the dialog just requested.
     */
    private static void pick(FragmentActivity a, String tag, int option) {
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag)).getView().findViewById(option).performClick();
    }

    @Test
    public void deliveryTabListsOrdersToDeliverAndCallsTheSalesman() {
        DriverMainActivity main = driverMain(DriverMainActivity.INDEX_DELIVERY);
        RecyclerView list = fragment(main, DeliveryFragment.class).getView().findViewById(R.id.delivery_rlvGood);
        // Two orders are waiting for delivery; row 0 shows its pickup number, status, city, goods
        // summary and carrier address.
        waitFor(() -> rows(list) == 2);
        String first = screenText(row(list, 0));
        assertTrue(first, first.contains("提货单号:TH0013") && first.contains("待发货") && first.contains("东莞")
                && first.contains("(服装  20件  200kg  3m³  )") && first.contains("承运商地址:广州市白云区物流园1号"));
        // Tapping the salesman's phone opens a call dialog showing the number.
        row(list, 0).findViewById(R.id.item_wd_tvTelSaleMan).performClick();
        waitFor(() -> dialogText().contains("拨打:13900000001"));
        // A view from the rows before the refresh is kept and clicked while the refresh runs; the
        // list must still end up with two rows.
        View stale = row(list, 0).findViewById(R.id.item_wd_tvTelSaleMan);
        assertTrue(((SmartRefreshLayout) fragment(main, DeliveryFragment.class).getView().findViewById(R.id.delivery_srlOrder)).autoRefresh());
        stale.performClick();
        waitFor(() -> rows(list) == 2);

        // Arrive at station on row 1 starts InputTransferStationActivity with that order's ids,
        // 1014 and 2014.
        row(list, 1).findViewById(R.id.item_wd_tvArriveTransferStation).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(InputTransferStationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1014", next.getStringExtra(InputTransferStationActivity.EXTRA_ORDER_ID));
        assertEquals("2014", next.getStringExtra(InputTransferStationActivity.EXTRA_GOOD_ID));
    }

    @Test
    public void arrivalSumsTheGoodsRecomputesTaxesChecksFieldsAndSendsThePhoto() throws Exception {
        // Goods 2015 is edited before the screen loads, so the weight and volume totals below
        // include these values.
        goods("2015").addProperty("weight", "40.5");
        goods("2015").addProperty("goodsVolume", "1.5");
        InputTransferStationActivity a = transfer("1013", "2013");
        assertEquals("240.5", text(a, R.id.it_edtWeight));
        assertEquals("28", text(a, R.id.it_edtCount));
        assertEquals("4.5", text(a, R.id.it_edtVolume));
        // The tax follows the total fee: 24.6 fits the 410 freight that the open-order screen
        // shows for this order, and 500 gives 30.00, both at 6 percent.
        assertEquals("24.6", text(a, R.id.dfi_etTaxes));
        RecyclerView goods = a.findViewById(R.id.dod_rlvGoodList);
        assertEquals(2, rows(goods));
        assertTrue(screenText(row(goods, 0)).contains("装货地址: 广州市天河区天河路100号"));
        RecyclerView drivers = a.findViewById(R.id.dod_rlvDrivers);
        assertEquals(2, rows(drivers));
        assertTrue(screenText(row(drivers, 0)).contains("王师傅"));
        ((EditText) a.findViewById(R.id.dfi_tvTotalFee)).setText("500");
        assertEquals("30.00", text(a, R.id.dfi_etTaxes));
        EditText total = a.findViewById(R.id.dfi_tvTotalFee);
        // Replacing the text with a lone dot feeds the tax recomputation a non-number; the test
        // only requires that this passes without an exception before 500 is set again.
        total.getText().replace(0, total.length(), ".");
        total.setText("500");

        View arrive = a.findViewById(R.id.it_btnArrive);
        ((EditText) a.findViewById(R.id.it_edtWeight)).setText("");
        // An empty weight trips the blank-field check first.
        arrive.performClick();
        assertEquals("输入框不允许空白，请补充完整信息", toast());
        ((EditText) a.findViewById(R.id.it_edtWeight)).setText("240");
        arrive.performClick();
        // With the fields filled, the missing photo is the next refusal. Adding one on driver row
        // 1 and answering the camera shows its thumbnail.
        assertEquals("上传照片", toast());
        row(drivers, 1).findViewById(R.id.item_dup_tvAdd).performClick();
        takePicture(a);
        assertTrue(row(drivers, 1).findViewById(R.id.item_dup_tvPicOne).getVisibility() == View.VISIBLE);

        // Stage 2 makes the server refuse the arrival as not awaiting dispatch, and the screen
        // stays open; restoring stage 1 lets the next attempt succeed.
        goods("2013").addProperty("stage", 2);
        arrive.performClick();
        waitFor(() -> "该货物不是待发货状态".equals(toast()));
        assertFalse(a.isFinishing());
        goods("2013").addProperty("stage", 1);
        arrive.performClick();
        waitFor(() -> "确认到达成功".equals(toast()));
        // The arrival saved stage 2, the edited total 500, tax 30.00, 28 pieces and one delivery
        // photo, then opened the success screen.
        JsonObject arrived = goods("2013");
        assertEquals(2, arrived.get("stage").getAsInt());
        assertEquals("500", arrived.get("allFree").getAsString());
        assertEquals("30.00", arrived.get("taxes").getAsString());
        assertEquals("28", arrived.get("totalPiece").getAsString());
        assertEquals(1, arrived.getAsJsonArray("deliverPic").size());
        assertEquals("发货成功", follow(PickupSuccessActivity.class).getTitle().toString());
    }

    @Test
    public void onlyTheBillingDriverOpensTheOrderAndTheShuntNeedsItsFields() {
        // On order 1014 the driver is not the billing driver: the total fee is not editable, and
        // opening the order is refused with a toast and starts no activity.
        InputTransferStationActivity other = transfer("1014", "2014");
        assertFalse("agreement orders keep their total", other.findViewById(R.id.dfi_tvTotalFee).isFocusableInTouchMode());
        other.findViewById(R.id.it_btnOpenOrder).performClick();
        assertEquals("您不是开单司机，无法开单", toast());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // On order 1013, open order starts OpenOrderActivity, which loads the order number,
        // carrier, freight 410 and receiver.
        transfer("1013", "2013").findViewById(R.id.it_btnOpenOrder).performClick();
        OpenOrderActivity open = follow(OpenOrderActivity.class);
        waitFor(() -> text(open, R.id.oo_tvOrderNum).equals("订单号：DD2024050013"));
        assertEquals("广州顺达物流", text(open, R.id.oo_tvSelectCarrier));
        assertEquals("410", text(open, R.id.et_zongyunfei));
        assertEquals("刘女士", text(open, R.id.driver_sr_tvReceiverName));

        // Choosing a carrier starts QueryCarrierActivity for a result with extra_from 1000;
        // sending back id 2 and a name replaces the shown carrier.
        open.findViewById(R.id.oo_tvSelectCarrier).performClick();
        ShadowActivity.IntentForResult query = shadowOf(open).getNextStartedActivityForResult();
        assertEquals(QueryCarrierActivity.class.getName(), query.intent.getComponent().getClassName());
        assertEquals(1000, query.intent.getIntExtra("extra_from", 0));
        shadowOf(open).receiveResult(query.intent, Activity.RESULT_OK, new Intent().putExtra("id", "2").putExtra("name", "广州安达物流"));
        assertEquals("广州安达物流", text(open, R.id.oo_tvSelectCarrier));
        // Each settlement row opens a dialog fragment found by its tag. Choosing the IOU transfer
        // settlement reveals the IOU row.
        open.findViewById(R.id.oo_rlvCustomerSettlement).performClick();
        pick(open, "SelectCustomerSettlementDF", R.id.df_scs_tvMultiPay);
        assertEquals("多笔付", text(open, R.id.oo_tvCustomerSettlement));
        open.findViewById(R.id.oo_rlvTransferSettlement).performClick();
        pick(open, "SelectTransferSettlementDF", R.id.df_sts_tvIOU);
        assertEquals(View.VISIBLE, open.findViewById(R.id.oo_rlvIOU).getVisibility());

        ((EditText) open.findViewById(R.id.oo_edtTransferNumber)).setText("ZD9001");
        ((EditText) open.findViewById(R.id.et_tran_myincome)).setText("100");
        // 310.00 is the 410 freight minus the 100 income just entered.
        assertEquals("310.00", text(open, R.id.et_tran_transferallmoney));
        ((EditText) open.findViewById(R.id.et_tran_framefree)).setText("410");
        // Paying 200 now, after the same lone-dot edit, leaves 210.00 to pay of the 410 frame fee.
        EditText nowPay = open.findViewById(R.id.et_nowPay);
        nowPay.setText("200");
        nowPay.getText().replace(0, nowPay.length(), ".");
        nowPay.setText("200");
        assertEquals("210.00", text(open, R.id.et_toPay));
        View sure = open.findViewById(R.id.sure_fenliu);
        // Submit checks the IOU number first, then the remaining collect and pay amounts; only
        // after both are filled does the server accept.
        sure.performClick();
        assertEquals("请填写欠条号", toast());
        ((EditText) open.findViewById(R.id.oo_edtIOU)).setText("QT001");
        sure.performClick();
        assertEquals("请填写完整信息", toast());
        ((EditText) open.findViewById(R.id.et_needcollectmoney)).setText("0");
        ((EditText) open.findViewById(R.id.et_needpaymoney)).setText("0");
        sure.performClick();
        waitFor(() -> "确认分流成功".equals(toast()));
        // The shunt stored stage 2, the chosen carrier, the IOU number, the transfer total and
        // settlement type 3, then opened the success screen.
        JsonObject shunted = goods("2013");
        assertEquals(2, shunted.get("stage").getAsInt());
        assertEquals("广州安达物流", shunted.get("carrierName").getAsString());
        assertEquals("QT001", shunted.get("iousNum").getAsString());
        assertEquals("310.00", shunted.get("transferAllMoney").getAsString());
        assertEquals(3, shunted.get("settlementType").getAsInt());
        PickupSuccessActivity success = follow(PickupSuccessActivity.class);
        assertEquals("确认分流成功", success.getTitle().toString());
        assertTrue(screenText(success.getWindow().getDecorView()).contains("订单完成"));
    }
}
