/*
 * Drives the customer details screen end to end against the backend state inherited from the base
 * test classes, and checks both what the screen shows and what lands in backend.state. Each test
 * logs in as the merchandiser and opens details through the details helper, which waits for the
 * asynchronous load. It then taps into editor and picker screens and hands their results back with
 * back or pickRegion. Address edits and deletes, field edits and the protocol price query are each
 * checked on screen and in the stored customers or customerAddresses records. Failure paths check
 * the toast text and that nothing changed in storage.
 */
package com.bravira.express.merchandiser.customer;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bravira.express.R;
import com.bravira.express.business.merchandiser.address.SelectAddressActivity;
import com.bravira.express.business.merchandiser.address.SelectReceiveAddressActivity;
import com.bravira.express.business.merchandiser.customer.AddAddressActivity;
import com.bravira.express.business.merchandiser.customer.CustomerCompanyEditActivity;
import com.bravira.express.business.merchandiser.customer.CustomerDetailsActivity;
import com.bravira.express.business.merchandiser.customer.CustomerEditInfoActivity;
import com.bravira.express.business.merchandiser.customer.CustomerTypeActivity;
import com.bravira.express.business.merchandiser.customer.ProtocolUnitActivity;
import com.bravira.express.business.merchandiser.customer.SelectJsdwAct;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** A customer's details: its fields, its addresses, the edits saved with updateCustomer, the protocol prices. */
public class CustomerDetailsTest extends CustomerTestCase {

    /** The details screen as a row of MyCustomerActivity opens it, once the file has arrived. */
    private static CustomerDetailsActivity details(String id, int type) {
        // The id goes in as a String and the type as an int under cId and cType, the same extras
        // MyCustomerTest sees a list row pass.
        Intent intent = new Intent().putExtra("cId", id).putExtra("cType", type);
        CustomerDetailsActivity d = Robolectric.buildActivity(CustomerDetailsActivity.class, intent).setup().get();
        // setup returns before the customer file arrives, so a non-empty contact field is taken as
        // the sign that loading finished; reading views earlier would see blanks.
        waitFor(() -> text(d.findViewById(R.id.cd_contact_ev)).length() > 0);
        return d;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static JsonObject address(String id) {
        // Returns null once the address is gone, which the delete checks rely on.
        return backend.state.find("customerAddresses", "addressId", id);
    }

    private static void confirm() {
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertShows(dialog, "确定要删除该地址？");
        ArrayList<View> buttons = new ArrayList<>();
        dialog.findViewsWithText(buttons, "确定", View.FIND_VIEWS_WITH_TEXT);
        // The confirmation message itself contains the button's word, so findViewsWithText matches
        // it too; the last match is taken as the button.
        buttons.get(buttons.size() - 1).performClick();
    }

    @Test
    public void detailsShowTheFileAndItsAddressesAreAddedEditedDeleted() {
        loginAs(MERCHANDISER);
        CustomerDetailsActivity d = details("1", 1);
        assertShows(d, "华南物流有限公司", "协议客户", "天河百货", "陈经理", "13711110001", "广州市天河区体育西路1号", "月结客户");
        assertEquals("开票", text(d.findViewById(R.id.cd_invoice_ev)));

        d.findViewById(R.id.cd_delivery_rl).performClick();
        // The delivery list is loaded only after its row is tapped, and rows reports -1 while a
        // placeholder stands in, so the wait is for exactly two rows.
        waitFor(() -> rows(d, R.id.cd_delivery_rv) == 2);
        assertShows(row(d, R.id.cd_delivery_rv, 0), "天河一号仓", "13722220001", "广东省广州市天河区\n石牌东路8号");
        row(d, R.id.cd_delivery_rv, 0).findViewById(R.id.item_add_edit).performClick();
        AddAddressActivity edit = follow(AddAddressActivity.class);
        ((EditText) edit.findViewById(R.id.add_addr_put_addr_detail1)).setText("石牌西路1号");
        edit.findViewById(R.id.add_sure_tv).performClick();
        back(d, edit);
        waitFor(() -> screenText(row(d, R.id.cd_delivery_rv, 0)).contains("石牌西路1号"));
        // Only the detail line was edited, so the stored town and warehouse name of address 1 must
        // come through the save unchanged.
        assertEquals("440106001 天河一号仓", address("1").get("town").getAsString() + " " + address("1").get("warehouseName").getAsString());

        // Deleting row 1 before row 0 keeps each index valid; each deletion needs the confirm
        // dialog and a wait for the count to drop before the next tap.
        row(d, R.id.cd_delivery_rv, 1).findViewById(R.id.item_add_delete).performClick();
        confirm();
        waitFor(() -> rows(d, R.id.cd_delivery_rv) == 1);
        row(d, R.id.cd_delivery_rv, 0).findViewById(R.id.item_add_delete).performClick();
        confirm();
        waitFor(() -> rows(d, R.id.cd_delivery_rv) == 0);
        // Both deletions reached the backend, not only the on-screen list.
        assertNull(address("1"));
        assertNull(address("2"));

        d.findViewById(R.id.cd_addAddress_tv).performClick();
        AddAddressActivity add = follow(AddAddressActivity.class);
        add.findViewById(R.id.add_addr_receiver_address_tv).performClick();
        // The picker is answered with three levels only, so the new address carries no
        // street-level id.
        pickRegion(add, SelectReceiveAddressActivity.class, "广东省,深圳市,福田区", "440000,440300,440304");
        ((EditText) add.findViewById(R.id.add_addr_receiver_name_et)).setText("林收货");
        ((EditText) add.findViewById(R.id.add_addr_receiver_phone_et)).setText("13688889999");
        ((EditText) add.findViewById(R.id.add_addr_put_addr_detail2)).setText("华强北1号");
        add.findViewById(R.id.add_sure_tv).performClick();
        back(d, add);
        d.findViewById(R.id.cd_shipping_rl).performClick();
        // The new address is appended after the existing shipping address, hence two rows with it
        // at index 1.
        waitFor(() -> rows(d, R.id.cd_shipping_rv) == 2);
        assertShows(row(d, R.id.cd_shipping_rv, 1), "林收货", "13688889999", "广东省深圳市福田区\n华强北1号");
        // Added from the details screen's add button, it is stored with type 1 and appears in the
        // shipping list rather than the delivery one.
        assertEquals(1, backend.state.find("customerAddresses", "addressDetail", "华强北1号").get("type").getAsInt());
    }

    @Test
    public void editsAreSavedWithUpdateCustomer() {
        loginAs(MERCHANDISER);
        CustomerDetailsActivity d = details("2", 2);
        // Customer 2 starts as not invoiced; picking ct_protocol flips the field, and the final
        // assertion of this test checks that isinvoice became 1.
        assertEquals("不开票", text(d.findViewById(R.id.cd_invoice_ev)));
        d.findViewById(R.id.cd_invoice_ev).performClick();
        CustomerTypeActivity invoice = follow(CustomerTypeActivity.class);
        invoice.findViewById(R.id.ct_protocol).performClick();
        back(d, invoice);
        assertEquals("开票", text(d.findViewById(R.id.cd_invoice_ev)));

        d.findViewById(R.id.cd_unit_et).performClick();
        SelectJsdwAct units = follow(SelectJsdwAct.class);
        waitFor(() -> rows(units, R.id.select_jsdw_rv) == 2);
        row(units, R.id.select_jsdw_rv, 1).performClick();
        back(d, units);
        // No save button is involved: choosing the second unit is written to the customer at once,
        // so the wait is on the backend record, not the screen.
        waitFor(() -> "3".equals(customer("2").get("settlementCompany").getAsString()));

        // Each edit runs through its own editor screen and finishes before the next begins,
        // because edit waits for that screen to close.
        edit(d, R.id.cd_contact_ev, CustomerEditInfoActivity.class, R.id.ce_edit_r_tv, "刘总", R.id.ce_submit_b_tv);
        edit(d, R.id.cd_contact_phone_ev, CustomerEditInfoActivity.class, R.id.ce_edit_r_tv, "13900001111", R.id.ce_submit_b_tv);
        edit(d, R.id.cd_company_et, CustomerCompanyEditActivity.class, R.id.cc_et, "深圳市南山区科技园", R.id.cc_save);
        edit(d, R.id.cd_remark_et, CustomerCompanyEditActivity.class, R.id.cc_et, "节假日不收货", R.id.cc_save);
        assertShows(d, "深圳顺安商贸有限公司", "刘总", "13900001111", "深圳市南山区科技园", "节假日不收货");
        JsonObject c = customer("2");
        // Besides the edited fields, isinvoice is 1 from the earlier invoice choice and type is
        // still 2, so the updates leave the untouched type as it was.
        assertEquals("3 刘总 13900001111 深圳市南山区科技园 节假日不收货 1 2", String.join(" ", c.get("settlementCompany").getAsString(),
                c.get("linkMan").getAsString(), c.get("linkPhone").getAsString(), c.get("address").getAsString(),
                c.get("note").getAsString(), c.get("isinvoice").getAsString(), c.get("type").getAsString()));
    }

    private static JsonObject customer(String id) {
        return backend.state.find("customers", "customerId", id);
    }

    @Test
    public void protocolUnitsListThePricesOfARoute() {
        loginAs(MERCHANDISER);
        CustomerDetailsActivity d = details("1", 1);
        d.findViewById(R.id.cd_protocol_rl).performClick();
        ProtocolUnitActivity prices = follow(ProtocolUnitActivity.class);
        prices.findViewById(R.id.pro_carry_rl).performClick();
        // The pickup side is answered down to a street-level id, while the delivery side stops at
        // the district; this route yields three price rows, and the last is checked.
        pickRegion(prices, SelectAddressActivity.class, "广东省,广州市,天河区,石牌街道", "440000,440100,440106,440106001");
        prices.findViewById(R.id.pro_shipping_rl).performClick();
        pickRegion(prices, SelectReceiveAddressActivity.class, "广东省,深圳市,南山区", "440000,440300,440305");
        prices.findViewById(R.id.pro_sure_tv).performClick();
        waitFor(() -> rows(prices, R.id.pro_rv) == 3);
        assertShows(row(prices, R.id.pro_rv, 2), "500", "5000", "0.90");
    }

    @Test
    public void failuresShowTheirMessage() {
        loginAs(MERCHANDISER);
        // Customer 99 is not in the backend, so the screen shows the error as a toast and finishes
        // itself.
        CustomerDetailsActivity gone = Robolectric.buildActivity(CustomerDetailsActivity.class,
                new Intent().putExtra("cId", "99").putExtra("cType", 1)).setup().get();
        assertToast("客户不存在");
        waitFor(gone::isFinishing);

        // Opened directly with only cId; submitting before a pickup region is picked is rejected
        // with a toast.
        ProtocolUnitActivity prices = Robolectric.buildActivity(ProtocolUnitActivity.class, new Intent().putExtra("cId", "1")).setup().get();
        prices.findViewById(R.id.pro_sure_tv).performClick();
        assertToast("请选择提货地址");
        prices.findViewById(R.id.pro_carry_rl).performClick();
        // With the pickup stopping at the district, this route has no prices, and the query
        // reports that as a toast.
        pickRegion(prices, SelectAddressActivity.class, "广东省,广州市,天河区", "440000,440100,440106");
        prices.findViewById(R.id.pro_shipping_rl).performClick();
        pickRegion(prices, SelectReceiveAddressActivity.class, "广东省,深圳市,福田区", "440000,440300,440304");
        prices.findViewById(R.id.pro_sure_tv).performClick();
        assertToast("没有查到相关数据");

        CustomerDetailsActivity d = details("2", 2);
        d.findViewById(R.id.cd_contact_phone_ev).performClick();
        CustomerEditInfoActivity phone = follow(CustomerEditInfoActivity.class);
        ((EditText) phone.findViewById(R.id.ce_edit_r_tv)).setText("12345");
        // A five-digit number fails the phone check, so the editor stays open and the stored phone
        // keeps its old value.
        phone.findViewById(R.id.ce_submit_b_tv).performClick();
        assertToast("请输入正确的联系电话");
        assertFalse(phone.isFinishing());
        assertEquals("13711110002", customer("2").get("linkPhone").getAsString());
    }
}
