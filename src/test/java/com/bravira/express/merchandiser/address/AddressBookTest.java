/*
 * Drives the merchandiser's address screens against AppTestCase's fake backend: listing, adding,
 * editing and deleting entries in the two tabs of MyAddressBooksActivity, choosing an entry from
 * AddressBooksActivity, and the checks and server refusal in EditMyAddressActivity. An activity a
 * tap starts is read with next() and built by hand from that intent. Its result is handed back to
 * the opener with receiveResult, so each step can be asserted on both screens.
 */
package com.bravira.express.merchandiser.address;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.bravira.express.AppTestCase;
import com.bravira.express.R;
import com.bravira.express.business.merchandiser.address.AddressBooksActivity;
import com.bravira.express.business.merchandiser.address.PutAddressFrg;
import com.bravira.express.business.merchandiser.address.ReceiveAddressFrg;
import com.bravira.express.business.merchandiser.address.SelectAddressActivity;
import com.bravira.express.business.merchandiser.my.EditMyAddressActivity;
import com.bravira.express.business.merchandiser.my.MyAddressBooksActivity;
import com.bravira.express.business.merchandiser.my.repository.MyAddressEntity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static com.bravira.express.merchandiser.my.MyTabTest.clickDialogButton;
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

/** The address books, their add and edit screen, and the picker for order forms. */
public class AddressBookTest extends AppTestCase {

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void addressBooksListAddEditDelete() {
        loginAs("13800000001");
        MyAddressBooksActivity books = Robolectric.buildActivity(MyAddressBooksActivity.class).setup().get();
        View putTab = tab(books, 0, PutAddressFrg.class);
        final RecyclerView put = shown(putTab, R.id.my_add_books__put_rv);
        // Both tabs use the same RecyclerView id, so each list is looked up under its own tab's
        // view.
        final RecyclerView receive = shown(tab(books, 0, ReceiveAddressFrg.class), R.id.my_add_books__put_rv);
        // The lists load asynchronously; the logged-in user's fixture has two sending and two
        // receiving addresses.
        waitFor(() -> rows(put) == 2 && rows(receive) == 2);
        assertEquals("白云仓", text(row(put, 0), R.id.item_add_name));
        assertEquals("湖南省,长沙市,岳麓区", text(row(receive, 0), R.id.item_add_address));

        // add a sending address, its region handed back by the picker
        putTab.findViewById(R.id.put_bottom_add).performClick();
        Intent addIntent = next(EditMyAddressActivity.class);
        EditMyAddressActivity add = Robolectric.buildActivity(EditMyAddressActivity.class, addIntent).setup().get();
        assertEquals("新增装货地址", add.getTitle().toString());
        add.findViewById(R.id.addr_detail_layout1).performClick();
        // The region picker answers with two parallel lists, names and ids, one entry per level
        // from province to town; the stored town below is the last id.
        shadowOf(add).receiveResult(next(SelectAddressActivity.class), Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("addList", new ArrayList<>(Arrays.asList("广东省", "深圳市", "南山区", "粤海街道")))
                .putStringArrayListExtra("addIdsList", new ArrayList<>(Arrays.asList("440000", "440300", "440305", "440305001"))));
        type(add, R.id.addr_detail_layout2, "深南大道1号");
        type(add, R.id.addr_detail_layout3_et, "南山仓");
        type(add, R.id.addr_detail_layout4_et, "13800004444");
        add.findViewById(R.id.ema_btnConfirm).performClick();
        // The screen finishes only after the server accepts the save, so this waits for the save
        // itself.
        waitFor(add::isFinishing);
        JsonObject added = backend.state.find("merAddresses", "warehouse", "南山仓");
        assertEquals("440305001", added.get("town").getAsString());
        // The book reloads only when the edit screen's OK result reaches it; the new entry then
        // comes first, with its region names joined by commas.
        shadowOf(books).receiveResult(addIntent, Activity.RESULT_OK, null);
        waitFor(() -> rows(put) == 3);
        assertEquals("广东省,深圳市,南山区,粤海街道", text(row(put, 0), R.id.item_add_address));

        // edit it
        row(put, 0).findViewById(R.id.item_add_edit).performClick();
        Intent editIntent = next(EditMyAddressActivity.class);
        EditMyAddressActivity edit = Robolectric.buildActivity(EditMyAddressActivity.class, editIntent).setup().get();
        // The edit screen is filled from the entry carried in the intent.
        assertEquals("南山仓", text(edit, R.id.addr_detail_layout3_et));
        type(edit, R.id.addr_detail_layout4_et, "0755-26660000");
        edit.findViewById(R.id.ema_btnConfirm).performClick();
        waitFor(edit::isFinishing);
        // added is the record found before the edit, so this passes only because the backend
        // updates stored records in place.
        assertEquals("0755-26660000", added.get("phone").getAsString());
        shadowOf(books).receiveResult(editIntent, Activity.RESULT_OK, null);
        waitFor(() -> "0755-26660000".equals(text(row(put, 0), R.id.item_add_phone)));

        // delete 白云仓
        row(put, 1).findViewById(R.id.item_add_delete).performClick();
        clickDialogButton("确定");
        waitFor(() -> rows(put) == 2);
        // The fixture record with id 2 is the one deleted, and the next fixture entry takes its
        // row.
        assertNull(backend.state.byId("merAddresses", "2"));
        assertEquals("天河仓", text(row(put, 1), R.id.item_add_name));
    }

    @Test
    public void addressBookPickerHandsBackTheTappedAddress() {
        loginAs("13800000001");
        // Type 1 opens the receiving book, as the title confirms.
        AddressBooksActivity picker = Robolectric.buildActivity(AddressBooksActivity.class, new Intent().putExtra("type", 1)).setup().get();
        assertEquals("收货地址簿", picker.getTitle().toString());
        final RecyclerView rv = shown(picker.getWindow().getDecorView(), R.id.se_category_rv);
        waitFor(() -> rows(rv) == 2);
        // Tapping a row finishes the picker at once with RESULT_OK and the chosen entry as the
        // Serializable extra addressEntity; its area field holds the district id.
        row(rv, 1).findViewById(R.id.address_books_cl).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        MyAddressEntity picked = (MyAddressEntity) shadowOf(picker).getResultIntent().getSerializableExtra("addressEntity");
        assertEquals("陈收货", picked.getUserName());
        assertEquals("440305", picked.getArea());
    }

    @Test
    public void editAddressRulesAndServerRefusal() {
        loginAs("13800000001");
        // Type 1 with extra_from 20 opens an empty form for a new receiving address.
        EditMyAddressActivity receiver = Robolectric.buildActivity(EditMyAddressActivity.class, new Intent()
                .putExtra("type", 1).putExtra("extra_from", 20)).setup().get();
        // Checks run in order, so the empty name is reported before the phone, and a five-digit
        // number then fails the phone check.
        receiver.findViewById(R.id.ema_btnConfirm).performClick();
        assertEquals("请输入收货人名称", ShadowToast.getTextOfLatestToast());
        type(receiver, R.id.addr_detail_layout5_et, "周先生");
        type(receiver, R.id.addr_detail_layout6_et, "12345");
        receiver.findViewById(R.id.ema_btnConfirm).performClick();
        assertEquals("请输入正确手机号码", ShadowToast.getTextOfLatestToast());

        EditMyAddressActivity sender = Robolectric.buildActivity(EditMyAddressActivity.class, new Intent()
                .putExtra("type", 0).putExtra("extra_from", 20)).setup().get();
        // A sending form with a phone but no region stops at the region check.
        type(sender, R.id.addr_detail_layout4_et, "13800004444");
        sender.findViewById(R.id.ema_btnConfirm).performClick();
        assertEquals("请选择地区", ShadowToast.getTextOfLatestToast());
        // The fixture's five address records are unchanged, so no refused form reached the server.
        assertEquals(5, backend.state.list("merAddresses").size());

        // an address deleted meanwhile: the server's message, and the screen stays
        JsonObject gone = backend.state.byId("merAddresses", "3");
        backend.state.list("merAddresses").remove(gone);
        EditMyAddressActivity edit = Robolectric.buildActivity(EditMyAddressActivity.class, new Intent()
                .putExtra("type", 1).putExtra("extra_from", 10)
                .putExtra("extra_address_info", new Gson().fromJson(gone, MyAddressEntity.class))).setup().get();
        edit.findViewById(R.id.ema_btnConfirm).performClick();
        waitFor(() -> "地址不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing());
    }
}
