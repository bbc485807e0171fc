/*
 * Exercises the two region pickers, both by tapping levels and by searching.
 * SelectAddressActivity, opened from the address form, walks province, city, district and town,
 * while SelectReceiveAddressActivity stops at district. tapRegion taps a row by its name, and a
 * finished picker's answer is read from its result intent.
 */
package com.bravira.express.merchandiser.address;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.bravira.express.AppTestCase;
import com.bravira.express.R;
import com.bravira.express.business.merchandiser.address.SelectAddressActivity;
import com.bravira.express.business.merchandiser.address.SelectReceiveAddressActivity;
import com.bravira.express.business.merchandiser.my.EditMyAddressActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.bravira.express.merchandiser.driver.CompanyDriverTest.tapRegion;
import static com.bravira.express.merchandiser.my.MyTabTest.next;
import static com.bravira.express.merchandiser.my.MyTabTest.shown;
import static com.bravira.express.merchandiser.my.MyTabTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The region pickers, by levels and by search. */
public class RegionPickerTest extends AppTestCase {

    /**
     * Types the words into the search field and taps the search button.
     */
    private static void search(Activity picker, String words) {
        ((EditText) picker.findViewById(R.id.customer_et)).setText(words);
        picker.findViewById(R.id.se_search_tv).performClick();
    }

    @Test
    public void fourLevelsPickedIntoTheAddressForm() {
        loginAs("13800000001");
        EditMyAddressActivity form = Robolectric.buildActivity(EditMyAddressActivity.class, new Intent()
                .putExtra("type", 0).putExtra("extra_from", 20)).setup().get();
        form.findViewById(R.id.addr_detail_layout1).performClick();
        Intent pickIntent = next(SelectAddressActivity.class);
        SelectAddressActivity picker = Robolectric.buildActivity(SelectAddressActivity.class, pickIntent).setup().get();
        RecyclerView rv = shown(picker.getWindow().getDecorView(), R.id.se_address_pro_rv);
        tapRegion(rv, "广东省");
        tapRegion(rv, "深圳市");
        tapRegion(rv, "福田区");
        // A district without towns raises a toast and the picker stays at the district level, so a
        // sibling district can be tapped next.
        waitFor(() -> "没有下级镇，请先在后台维护出发地数据".equals(ShadowToast.getTextOfLatestToast()));
        tapRegion(rv, "南山区");
        tapRegion(rv, "粤海街道");
        // Tapping a town ends the pick; the result holds one name and one id per level.
        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(Arrays.asList("440000", "440300", "440305", "440305001"), result.getStringArrayListExtra("addIdsList"));
        shadowOf(form).receiveResult(pickIntent, Activity.RESULT_OK, result);
        // The form shows the names joined by spaces, with a trailing space after the last one.
        assertEquals("广东省 深圳市 南山区 粤海街道 ", text(form, R.id.addr_detail_layout1_tv));
    }

    @Test
    public void searchResolvesToTheLevelsOfEachPicker() {
        loginAs("13800000001");
        SelectReceiveAddressActivity receive = Robolectric.buildActivity(SelectReceiveAddressActivity.class).setup().get();
        // Input of spaces only is rejected as empty.
        search(receive, "  ");
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        search(receive, "南山");
        // The receiving picker finishes on a district, with three names in its result.
        tapRegion(shown(receive.getWindow().getDecorView(), R.id.se_address_pro_rv), "南山区");
        waitFor(receive::isFinishing);
        assertEquals(Arrays.asList("广东省", "深圳市", "南山区"), shadowOf(receive).getResultIntent().getStringArrayListExtra("addList"));

        SelectAddressActivity send = Robolectric.buildActivity(SelectAddressActivity.class).setup().get();
        search(send, "天河");
        RecyclerView rv = shown(send.getWindow().getDecorView(), R.id.se_address_pro_rv);
        // From a search hit the sending picker still asks for a town and only finishes after it,
        // giving four names and ids, the fourth being the town's id.
        tapRegion(rv, "天河区");
        tapRegion(rv, "石牌街道");
        waitFor(send::isFinishing);
        assertEquals(Arrays.asList("广东省", "广州市", "天河区", "石牌街道"), shadowOf(send).getResultIntent().getStringArrayListExtra("addList"));
        assertEquals("440106001", shadowOf(send).getResultIntent().getStringArrayListExtra("addIdsList").get(3));
    }
}
