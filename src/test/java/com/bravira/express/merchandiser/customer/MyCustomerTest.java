/*
 * Exercises the merchandiser's customer list, the new customer file form and the two picker
 * screens that order forms open, all against the backend state inherited from the base test. The
 * list test pages, searches, clears and refreshes, then checks which extras a row hands to the
 * details screen. The file tests fill the form through editor and region picker screens. They show
 * that validation runs before submission and in a fixed order, and that only addresses still in
 * the form are stored. The picker test reads the Serializable result each picker returns to its
 * caller.
 */
package com.bravira.express.merchandiser.customer;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.bravira.express.R;
import com.bravira.express.business.merchandiser.address.SelectAddressActivity;
import com.bravira.express.business.merchandiser.address.SelectReceiveAddressActivity;
import com.bravira.express.business.merchandiser.customer.AddCustomerFileActivity;
import com.bravira.express.business.merchandiser.customer.AddCustomerFileAddressActivity;
import com.bravira.express.business.merchandiser.customer.CustomerCompanyEditActivity;
import com.bravira.express.business.merchandiser.customer.CustomerDetailsActivity;
import com.bravira.express.business.merchandiser.customer.CustomerEditInfoActivity;
import com.bravira.express.business.merchandiser.customer.MyCustomerActivity;
import com.bravira.express.business.merchandiser.customer.MyCustomerSelectAct;
import com.bravira.express.business.merchandiser.customer.SelectJsdwAct;
import com.bravira.express.business.merchandiser.customer.respository.MyCustomerSelectEntity;
import com.bravira.express.business.merchandiser.customer.respository.SettleMenEntity;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** My customers: the paged search, a new customer file, and the pickers of the order forms. */
public class MyCustomerTest extends CustomerTestCase {

    private static String name(Activity a, int position) {
        // The customer name shown in a row, read after row has laid the list out.
        return ((TextView) row(a, R.id.cus_rv, position).findViewById(R.id.i_customer_name)).getText().toString();
    }

    @Test
    public void searchPagesRefreshesAndOpensDetails() {
        loginAs(MERCHANDISER);
        MyCustomerActivity list = Robolectric.buildActivity(MyCustomerActivity.class).setup().get();
        // The first page holds ten rows; loading more adds the remaining two, twelve customers in
        // all, the same count the refused-file test checks.
        waitFor(() -> rows(list, R.id.cus_rv) == 10);
        SmartRefreshLayout refresh = list.findViewById(R.id.cus_srlRefresh);
        refresh.autoLoadMore();
        waitFor(() -> rows(list, R.id.cus_rv) == 12);
        // Index 11 is the last row once the second page has arrived.
        assertEquals("天河百货", name(list, 11));

        ((EditText) list.findViewById(R.id.customer_et)).setText("刘先生");
        // The search text is a contact name, yet it narrows the list to one row whose type, status
        // and contact line are then checked.
        list.findViewById(R.id.search_tv).performClick();
        waitFor(() -> rows(list, R.id.cus_rv) == 1);
        assertEquals("白云五金", name(list, 0));
        assertShows(list, "非协议客户", "待审核", "刘先生 13711110002");

        list.findViewById(R.id.customer_clear).performClick();
        // After the field is cleared, a refresh starts over from the first page, so the count
        // returns to ten.
        refresh.autoRefresh();
        waitFor(() -> rows(list, R.id.cus_rv) == 10);
        assertEquals("羊城药业", name(list, 0));

        row(list, R.id.cus_rv, 1).performClick();
        CustomerDetailsActivity details = follow(CustomerDetailsActivity.class);
        // The row passes its id as a String and its type as an int; 11 and 2 belong to the second
        // row of the first page.
        assertEquals("11", details.getIntent().getStringExtra("cId"));
        assertEquals(2, details.getIntent().getIntExtra("cType", 0));
    }

    @Test
    public void newCustomerFileIsCheckedSavedAndFound() {
        loginAs(MERCHANDISER);
        MyCustomerActivity list = Robolectric.buildActivity(MyCustomerActivity.class).setup().get();
        list.findViewById(R.id.customer_createTv).performClick();
        AddCustomerFileActivity file = follow(AddCustomerFileActivity.class);
        // With nothing filled in, the first check to fail is the settlement unit.
        file.findViewById(R.id.acf_tvSubmit).performClick();
        assertToast("请输入结算单位");

        file.findViewById(R.id.acf_lfUnit).performClick();
        SelectJsdwAct units = follow(SelectJsdwAct.class);
        waitFor(() -> rows(units, R.id.select_jsdw_rv) == 2);
        row(units, R.id.select_jsdw_rv, 0).performClick();
        back(file, units);
        // With a unit chosen, the next missing field reported is the contact.
        file.findViewById(R.id.acf_tvSubmit).performClick();
        assertToast("请输入联系人");

        edit(file, R.id.acf_lfContact, CustomerEditInfoActivity.class, R.id.ce_edit_r_tv, "王五", R.id.ce_submit_b_tv);
        edit(file, R.id.acf_lfContactPhone, CustomerEditInfoActivity.class, R.id.ce_edit_r_tv, "13655556666", R.id.ce_submit_b_tv);
        edit(file, R.id.acf_lfCompany, CustomerCompanyEditActivity.class, R.id.cc_et, "广州市越秀区中山路1号", R.id.cc_save);
        file.findViewById(R.id.acf_delivery_rl).performClick();
        AddCustomerFileAddressActivity address = follow(AddCustomerFileAddressActivity.class);
        address.findViewById(R.id.add_addr_put_addr_tv).performClick();
        // The delivery address is picked down to the street level; its last id later appears as
        // the stored town.
        pickRegion(address, SelectAddressActivity.class, "广东省,广州市,天河区,五山街道", "440000,440100,440106,440106002");
        ((EditText) address.findViewById(R.id.add_addr_put_addr_detail1)).setText("8号");
        ((EditText) address.findViewById(R.id.add_warehouse_et)).setText("越秀仓");
        ((EditText) address.findViewById(R.id.add_addr_put_addr_phone_et)).setText("13655557777");
        address.findViewById(R.id.add_sure_tv).performClick();
        back(file, address);
        file.findViewById(R.id.acf_shipping_rl).performClick();
        AddCustomerFileAddressActivity receiving = follow(AddCustomerFileAddressActivity.class);
        receiving.findViewById(R.id.add_addr_receiver_address_tv).performClick();
        pickRegion(receiving, SelectReceiveAddressActivity.class, "广东省,深圳市,福田区", "440000,440300,440304");
        ((EditText) receiving.findViewById(R.id.add_addr_receiver_name_et)).setText("林收货");
        ((EditText) receiving.findViewById(R.id.add_addr_receiver_phone_et)).setText("13688889999");
        ((EditText) receiving.findViewById(R.id.add_addr_put_addr_detail2)).setText("华强北1号");
        receiving.findViewById(R.id.add_sure_tv).performClick();
        back(file, receiving);
        // The receiving address shows in the form's own list before anything is sent.
        assertShows(row(file, R.id.acf_shipping_rv, 0), "林收货");
        file.findViewById(R.id.acf_shipping_rl).performClick();
        AddCustomerFileAddressActivity removed = follow(AddCustomerFileAddressActivity.class);
        ((EditText) removed.findViewById(R.id.add_addr_receiver_name_et)).setText("删收货");
        ((EditText) removed.findViewById(R.id.add_addr_put_addr_detail2)).setText("科技园2号");
        ((EditText) removed.findViewById(R.id.add_addr_receiver_phone_et)).setText("13688880000");
        // Name, detail and phone alone are not enough: without a region the screen toasts and
        // stays open, and it finishes only after a region is picked.
        removed.findViewById(R.id.add_sure_tv).performClick();
        assertToast("请选择地址");
        removed.findViewById(R.id.add_addr_receiver_address_tv).performClick();
        pickRegion(removed, SelectReceiveAddressActivity.class, "广东省,深圳市,南山区", "440000,440300,440305");
        removed.findViewById(R.id.add_sure_tv).performClick();
        back(file, removed);
        // Deleting the second receiving row here only drops it from the form, which is why no
        // record with its detail exists after submission.
        row(file, R.id.acf_shipping_rv, 1).findViewById(R.id.item_add_delete).performClick();
        ((EditText) file.findViewById(R.id.acf_lfCustomerName_et)).setText("越秀茶行");
        ((CheckBox) file.findViewById(R.id.acf_invoice_cb)).setChecked(false);
        assertShows(row(file, R.id.acf_delivery_rv, 0), "越秀仓");
        assertShows(file, "广州宏达贸易有限公司", "非协议客户", "王五", "13655556666", "广州市越秀区中山路1号");

        file.findViewById(R.id.acf_tvSubmit).performClick();
        assertToast("创建成功");
        waitFor(file::isFinishing);
        JsonObject saved = backend.state.find("customers", "customerName", "越秀茶行");
        // isinvoice, type and status go through JsonElement.toString, so they print without quotes
        // only when stored as JSON numbers; a string value would fail the match. Settlement
        // company 2 comes from the first unit row.
        assertEquals("{2,王五,13655556666,0,2,1}", String.format("{%s,%s,%s,%s,%s,%s}", saved.get("settlementCompany").getAsString(),
                saved.get("linkMan").getAsString(), saved.get("linkPhone").getAsString(), saved.get("isinvoice"), saved.get("type"), saved.get("status")));
        // The record found under the new customer id is the delivery address, with the last picked
        // region id as town and the typed warehouse name.
        JsonObject stored = backend.state.find("customerAddresses", "customerId", saved.get("customerId").getAsString());
        assertEquals("440106002", stored.get("town").getAsString());
        assertEquals("越秀仓", stored.get("warehouseName").getAsString());
        // For a receiving address the receiver's name is stored in warehouseName.
        assertEquals("林收货", backend.state.find("customerAddresses", "addressDetail", "华强北1号").get("warehouseName").getAsString());
        assertNull(backend.state.find("customerAddresses", "addressDetail", "科技园2号"));

        ((EditText) list.findViewById(R.id.customer_et)).setText("越秀茶行");
        list.findViewById(R.id.search_tv).performClick();
        waitFor(() -> rows(list, R.id.cus_rv) == 1);
        assertEquals("越秀茶行", name(list, 0));
        assertShows(list, "待审核", "王五 13655556666");
    }

    @Test
    public void newCustomerFileRefusedByTheServerStaysOpen() {
        loginAs(MERCHANDISER);
        AddCustomerFileActivity file = Robolectric.buildActivity(AddCustomerFileActivity.class).setup().get();
        file.findViewById(R.id.acf_lfUnit).performClick();
        SelectJsdwAct units = follow(SelectJsdwAct.class);
        waitFor(() -> rows(units, R.id.select_jsdw_rv) == 2);
        row(units, R.id.select_jsdw_rv, 1).performClick();
        back(file, units);
        edit(file, R.id.acf_lfContact, CustomerEditInfoActivity.class, R.id.ce_edit_r_tv, "王五", R.id.ce_submit_b_tv);
        edit(file, R.id.acf_lfContactPhone, CustomerEditInfoActivity.class, R.id.ce_edit_r_tv, "12345", R.id.ce_submit_b_tv);
        file.findViewById(R.id.acf_tvSubmit).performClick();
        // The missing company address is reported before the bad phone number, so the phone format
        // is checked only after that field is present.
        assertToast("请输入客户公司地址");
        edit(file, R.id.acf_lfCompany, CustomerCompanyEditActivity.class, R.id.cc_et, "广州市越秀区中山路1号", R.id.cc_save);
        file.findViewById(R.id.acf_tvSubmit).performClick();
        assertToast("请输入正确的联系电话");
        // A refused file leaves the form open and the customer count unchanged at twelve.
        assertFalse(file.isFinishing());
        assertEquals(12, backend.state.list("customers").size());
    }

    @Test
    public void pickersOfTheOrderFormsHandBackTheirChoice() {
        loginAs(MERCHANDISER);
        // With type 1 the unit picker lists two units; tapping the second returns the unit with id
        // 4 under the SettleMenEntity extra.
        Intent protocolUnits = new Intent().putExtra("type", 1);
        SelectJsdwAct units = Robolectric.buildActivity(SelectJsdwAct.class, protocolUnits).setup().get();
        waitFor(() -> rows(units, R.id.select_jsdw_rv) == 2);
        row(units, R.id.select_jsdw_rv, 1).performClick();
        waitFor(units::isFinishing);
        SettleMenEntity unit = (SettleMenEntity) shadowOf(units).getResultIntent().getSerializableExtra("SettleMenEntity");
        assertEquals("4 长沙湘江实业有限公司", unit.getId() + " " + unit.getSettlementUnit());

        // Opened with id 1, the customer picker lists two entries; tapping the second returns
        // RESULT_OK and a DataBean under the key MyCustomerSelectEntity.DataBean.
        MyCustomerSelectAct customers = Robolectric.buildActivity(MyCustomerSelectAct.class, new Intent().putExtra("id", "1")).setup().get();
        waitFor(() -> rows(customers, R.id.cus_rv) == 2);
        assertShows(row(customers, R.id.cus_rv, 0), "粤海科技");
        row(customers, R.id.cus_rv, 1).performClick();
        waitFor(customers::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(customers).getResultCode());
        MyCustomerSelectEntity.DataBean receiver = (MyCustomerSelectEntity.DataBean) shadowOf(customers).getResultIntent()
                .getSerializableExtra("MyCustomerSelectEntity.DataBean");
        assertNotNull(receiver);
        // area carries the district id, while the city comes back as a name.
        assertEquals("天河百货 马收货 13722220003 440305 深圳市 科技园南区3栋", String.join(" ", receiver.getCustomerName(), receiver.getAddressLinkMan(),
                receiver.getAddressLinkPhone(), receiver.getArea(), receiver.getCityName(), receiver.getAddressDetail()));
    }
}
