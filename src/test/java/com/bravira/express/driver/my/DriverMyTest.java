/*
 * Robolectric tests for the driver's my tab and the screens it opens. These are person data with a
 * portrait upload from the gallery or the camera, the carrier search and carrier detail, and the
 * carrier chooser. They also include personal messages and their read state. myTab and
 * personDataPicking reach a screen through the same taps a user makes. openMessage parcels the
 * start intent, so the detail screen works on its own copy of the message. Results are checked on
 * screen, in started intents, toasts and dialogs, and in backend.state; the tests also edit
 * backend.state to force empty or failing answers.
 */
package com.bravira.express.driver.my;

import android.Manifest;
import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.bravira.express.AppTestCase;
import com.bravira.express.R;
import com.bravira.express.business.common.my.HelpAndFeedbackActivity;
import com.bravira.express.business.common.my.SysSettingActivity;
import com.bravira.express.business.driver.DriverMainActivity;
import com.bravira.express.business.driver.my.CarrierDetailActivity;
import com.bravira.express.business.driver.my.DriverPersonDataActivity;
import com.bravira.express.business.driver.my.MyFragment;
import com.bravira.express.business.driver.my.MyMessageActivity;
import com.bravira.express.business.driver.my.MyMessageDetailActivity;
import com.bravira.express.business.driver.my.QueryCarrierActivity;
import com.bravira.express.driver.home.DriverHomeTest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import static com.bravira.express.driver.home.DriverHomeTest.findText;
import static com.bravira.express.driver.home.DriverHomeTest.list;
import static com.bravira.express.driver.home.DriverHomeTest.row;
import static com.bravira.express.driver.home.DriverHomeTest.rows;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The driver's my tab, person data, carrier query and messages. */
public class DriverMyTest extends AppTestCase {

    /** The my tab of the driver home as the launcher opens it, once its data has arrived. */
    View myTab() {
        // Waiting for the name and phone means the profile request has finished before any row is
        // tapped.
        loginAs(DriverHomeTest.DRIVER);
        DriverMainActivity main = DriverHomeTest.driverMain();
        // MyFragment is a direct fragment of the main activity, unlike the home tab's broadcast
        // lists.
        View my = DriverHomeTest.fragment(main.getSupportFragmentManager().getFragments(), MyFragment.class).getView();
        waitFor(() -> screenText(my).contains("李司机  13800000002"));
        return my;
    }

    /**
     * Opens the message of row pos with the intent as the system hands it on: parcelled when it is
     * started (Robolectric passes the same objects on, so the bean marked read right after
     * startActivity would arrive read).
     */
    static MyMessageDetailActivity openMessage(RecyclerView list, int pos) {
        // A one-element array lets the anonymous monitor hand its copy out, because a captured
        // local must be effectively final.
        Intent[] sent = new Intent[1];
        // The monitor only copies the intent. Returning null lets the start go on as usual, so
        // assertStarted still finds it in the queue.
        Instrumentation.ActivityMonitor monitor = new Instrumentation.ActivityMonitor() {
            @Override
            public Instrumentation.ActivityResult onStartActivity(Intent intent) {
                Parcel parcel = Parcel.obtain();
                // The intent is written, then the parcel is rewound to position 0 before it is
                // read back. Without the rewind, createFromParcel would start reading at the end;
                // recycle returns the parcel to its pool.
                intent.writeToParcel(parcel, 0);
                parcel.setDataPosition(0);
                sent[0] = Intent.CREATOR.createFromParcel(parcel);
                parcel.recycle();
                return null;
            }
        };
        // The monitor is registered only around the click, so only this start is copied and later
        // starts in the test pass untouched.
        InstrumentationRegistry.getInstrumentation().addMonitor(monitor);
        row(list, pos).performClick();
        InstrumentationRegistry.getInstrumentation().removeMonitor(monitor);
        // This takes the original intent off the started queue; the detail activity is then built
        // from the parcelled copy instead.
        assertStarted(MyMessageDetailActivity.class);
        return Robolectric.buildActivity(MyMessageDetailActivity.class, sent[0]).setup().get();
    }

    static void assertStarted(Class<?> cls) {
        // getNextStartedActivity removes the oldest start not yet checked. Calls must therefore
        // follow the order in which activities were started, and each start can be checked only
        // once.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
    }

    @Test
    public void myTabShowsProfileAndItsRowsOpenTheirScreens() {
        // Each row click is checked right after it, which keeps the started queue in step with the
        // asserts.
        View my = myTab();
        assertTrue(screenText(my).contains("挂靠司机"));
        my.findViewById(R.id.driver_my_rlPersonInfo).performClick();
        assertStarted(DriverPersonDataActivity.class);
        my.findViewById(R.id.driver_my_tvQueryCarrier).performClick();
        assertStarted(QueryCarrierActivity.class);
        my.findViewById(R.id.driver_my_tvHelp).performClick();
        assertStarted(HelpAndFeedbackActivity.class);
        my.findViewById(R.id.driver_my_tvSetting).performClick();
        assertStarted(SysSettingActivity.class);
        my.findViewById(R.id.driver_my_tvMyMessage).performClick();
        assertStarted(MyMessageActivity.class);
    }

    /** Opens person data from the my tab, waits for its rows and taps the portrait to pick one. */
    DriverPersonDataActivity personDataPicking(int choice) {
        // The plate number shows once the person data rows have loaded. The portrait row then
        // opens a dialog, and choice is the id of the option tapped in it.
        myTab().findViewById(R.id.driver_my_rlPersonInfo).performClick();
        DriverPersonDataActivity data = follow(DriverPersonDataActivity.class);
        waitFor(() -> screenText(data.getWindow().getDecorView()).contains("粤A12345"));
        data.findViewById(R.id.dpd_rlSelectPic).performClick();
        // The dialog may appear after the click returns, so the test waits before reading it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        return data;
    }

    @Test
    public void personDataShowsRowsAndPortraitPickedFromGalleryIsUploadedAndSet() throws Exception {
        DriverPersonDataActivity data = personDataPicking(R.id.select_pic_tvLocalUpload);
        String screen = screenText(data.getWindow().getDecorView());
        // Each label and its value come out on consecutive lines, hence the newline inside some
        // expected strings.
        for (String s : Arrays.asList("个人资料", "姓名\n李司机", "电话\n13800000002", "正常", "驾驶证号\n440100198805060022", "核定载质量\n5吨",
                "商业险到期\n2026-09-30", "广州-深圳", "广州顺达物流", "夜间可配送")) {
            assertTrue(s, screen.contains(s));
        }
        // Picking from the gallery starts a GET_CONTENT request for a result.
        ShadowActivity.IntentForResult pick = shadowOf(data).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // A small non-empty file; its bytes are compared one by one once the upload is done.
        File picked = File.createTempFile("portrait", ".png");
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        Files.write(picked.toPath(), png);
        // receiveResult hands the activity a RESULT_OK answer whose data is the file's uri, as a
        // gallery would.
        shadowOf(data).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        waitFor(() -> "头像修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // User 2's headImg now names a stored file. Equal bytes show that the upload carried the
        // picked file unchanged.
        String imgId = backend.state.byId("users", "2").get("headImg").getAsString();
        assertArrayEquals(png, backend.state.fileBytes(imgId));
    }

    @Test
    public void portraitPickThatYieldsNoImageFailsAndCameraPortraitIsSet() throws Exception {
        DriverPersonDataActivity data = personDataPicking(R.id.select_pic_tvLocalUpload);
        // A zero-length file gives no image: the pick fails with a toast, nothing is uploaded, and
        // headImg keeps its starting value.
        File empty = File.createTempFile("empty", ".png");
        shadowOf(data).receiveResult(shadowOf(data).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(empty)));
        assertEquals("选择图片失败,没有获取到图片", ShadowToast.getTextOfLatestToast());
        assertEquals("", backend.state.byId("users", "2").get("headImg").getAsString());

        // The camera and storage permissions are granted before the tap, so the camera option can
        // go ahead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        data.findViewById(R.id.dpd_rlSelectPic).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.select_pic_tvPhotoUpload) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.select_pic_tvPhotoUpload).performClick();
        Intent capture = shadowOf(data).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The capture intent names an output uri in EXTRA_OUTPUT. The test writes the image there
        // itself and returns null data, since the activity reads the photo from that file.
        Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(new File(out.getPath()).toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 9});
        shadowOf(data).receiveResult(capture, Activity.RESULT_OK, null);
        waitFor(() -> "头像修改成功".equals(ShadowToast.getTextOfLatestToast()));
        String imgId = backend.state.byId("users", "2").get("headImg").getAsString();
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8, 9}, backend.state.fileBytes(imgId));
    }

    @Test
    public void carrierQueryRefusesEmptyKeywordListsMatchesPagedAndOpensDetail() {
        // The search button refuses an empty keyword with a toast and sends no query.
        myTab().findViewById(R.id.driver_my_tvQueryCarrier).performClick();
        QueryCarrierActivity query = follow(QueryCarrierActivity.class);
        assertEquals("查询承运商", query.getTitle().toString());
        query.findViewById(R.id.query_carrier_tvSearch).performClick();
        assertEquals("请输入关键字查询", ShadowToast.getTextOfLatestToast());
        // The keyword is set on the next line; it matches 11 carriers, which come back as a page
        // of 10, then 1 more, then the no-more footer.
        RecyclerView list = query.findViewById(R.id.query_carrier_rlvCompany);
        ((EditText) query.findViewById(R.id.query_carrier_edtCompanyName)).setText("物流");
        query.findViewById(R.id.query_carrier_tvSearch).performClick();
        waitFor(() -> rows(list) == 10);
        SmartRefreshLayout refresh = query.findViewById(R.id.query_carrier_srlRefresh);
        assertTrue(refresh.autoLoadMore());
        waitFor(() -> rows(list) == 11);
        assertTrue(refresh.autoLoadMore());
        waitFor(() -> screenText(refresh).contains("没有更多数据了"));
        // A carrier row shows only the company name.
        assertEquals("广州顺达物流\n", screenText(row(list, 0)));
        // Searching again restarts at page 1 and clears the no-more state, so load-more brings row
        // 11 back.
        query.findViewById(R.id.query_carrier_tvSearch).performClick();
        waitFor(() -> rows(list) == 10);
        assertTrue(refresh.autoLoadMore());
        waitFor(() -> rows(list) == 11);

        row(list, 0).performClick();
        CarrierDetailActivity detail = follow(CarrierDetailActivity.class);
        View screen = detail.getWindow().getDecorView();
        waitFor(() -> screenText(screen).contains("广州顺达物流"));
        RecyclerView phones = detail.findViewById(R.id.carrier_detail_rlvTel);
        // Two phone rows, each showing a label, a number and a call button text.
        assertEquals(2, rows(phones));
        assertEquals("广州公司电话（ 一）\n020-88000001\n拨打\n", screenText(row(phones, 0)));
        for (String s : Arrays.asList("顺经理", "13700000001", "广州市白云区物流园1号")) {
            assertTrue(s, screenText(screen).contains(s));
        }
        // With CALL_PHONE granted, tapping row 1's call icon opens a confirm dialog carrying that
        // row's number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        row(phones, 1).findViewById(R.id.dct_ivTel).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(screenText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("拨打:020-89000001"));
    }

    @Test
    public void carrierChooserHandsBackIdAndNameAndNoMatchShowsEmpty() {
        loginAs(DriverHomeTest.DRIVER);
        // FROM_OPEN_ORDER turns the search into a chooser. It shows a different title, and a row
        // tap finishes with a result instead of opening the detail.
        Intent from = new Intent(RuntimeEnvironment.getApplication(), QueryCarrierActivity.class).putExtra(QueryCarrierActivity.EXTRA_FROM, QueryCarrierActivity.FROM_OPEN_ORDER);
        QueryCarrierActivity query = Robolectric.buildActivity(QueryCarrierActivity.class, from).setup().get();
        assertEquals("选择承运商", query.getTitle().toString());
        EditText keyword = query.findViewById(R.id.query_carrier_edtCompanyName);
        // A keyword with no match puts the empty layout in place of the list.
        keyword.setText("海运");
        query.findViewById(R.id.query_carrier_tvSearch).performClick();
        waitFor(() -> findText(query.getWindow().getDecorView(), "暂无数据") != null);
        keyword.setText("快运");
        query.findViewById(R.id.query_carrier_tvSearch).performClick();
        // list waits until the RecyclerView returns after the second search.
        RecyclerView list = list(query.getWindow().getDecorView(), R.id.query_carrier_rlvCompany);
        waitFor(() -> rows(list) == 1);
        row(list, 0).performClick();
        // The chooser closes at once and returns carrier 12's id and name as string extras.
        assertTrue(query.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(query).getResultCode());
        assertEquals("12", shadowOf(query).getResultIntent().getStringExtra("id"));
        assertEquals("深圳安信快运", shadowOf(query).getResultIntent().getStringExtra("name"));
    }

    @Test
    public void messagesShowUnreadDotAndOpeningOneMarksItRead() {
        myTab().findViewById(R.id.driver_my_tvMyMessage).performClick();
        MyMessageActivity messages = follow(MyMessageActivity.class);
        RecyclerView list = list(messages.getWindow().getDecorView(), R.id.dmm_rlv_messages);
        waitFor(() -> rows(list) == 2);
        // Row 0 is unread and shows its status dot; row 1 is read, so its dot is GONE.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.item_mm_Status).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.item_mm_Status).getVisibility());

        // Because openMessage parcels the intent, the detail renders its own copy of message 4,
        // showing its title, time and text.
        MyMessageDetailActivity detail = openMessage(list, 0);
        assertEquals("新的提货任务\n2024-05-03 08:00\n请于今日 14:00 前到天河仓提货。\n", screenText(detail.getWindow().getDecorView()));
        // Opening the message marks it read in the backend, and the list row hides its dot with no
        // reload. A refresh then reloads from the backend and still shows it read.
        waitFor(() -> backend.state.byId("messages", "4").get("isReadStatus").getAsInt() == 1);
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.item_mm_Status).getVisibility());
        assertTrue(((SmartRefreshLayout) messages.findViewById(R.id.dmm_srlRefresh)).autoRefresh());
        waitFor(() -> rows(list) == 2 && row(list, 0).findViewById(R.id.item_mm_Status).getVisibility() == View.GONE);
    }

    @Test
    public void failedAnswersShowTheServerMessage() {
        View my = myTab();
        my.findViewById(R.id.driver_my_tvMyMessage).performClick();
        MyMessageActivity messages = follow(MyMessageActivity.class);
        RecyclerView list = list(messages.getWindow().getDecorView(), R.id.dmm_rlv_messages);
        waitFor(() -> rows(list) == 2);
        // Message 4 is removed after the list has loaded, so row 0 still shows it. Opening it
        // fails: the server's message appears as a toast and the detail finishes.
        backend.state.list("messages").remove(backend.state.byId("messages", "4"));
        MyMessageDetailActivity detail = openMessage(list, 0);
        waitFor(() -> "消息不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(detail.isFinishing());

        // The my tab view from before is still usable after other activities have been opened and
        // closed.
        my.findViewById(R.id.driver_my_tvQueryCarrier).performClick();
        QueryCarrierActivity query = follow(QueryCarrierActivity.class);
        ((EditText) query.findViewById(R.id.query_carrier_edtCompanyName)).setText("快运");
        query.findViewById(R.id.query_carrier_tvSearch).performClick();
        RecyclerView carriers = query.findViewById(R.id.query_carrier_rlvCompany);
        waitFor(() -> rows(carriers) == 1);
        // The carrier is found by its carrierId field and removed after the search, so the row
        // stays but the detail request fails. The screen then shows the error toast and not the
        // carrier's name.
        backend.state.list("driverCarriers").remove(backend.state.find("driverCarriers", "carrierId", "12"));
        row(carriers, 0).performClick();
        CarrierDetailActivity carrier = follow(CarrierDetailActivity.class);
        waitFor(() -> "承运商不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screenText(carrier.getWindow().getDecorView()).contains("深圳安信快运"));
    }
}
