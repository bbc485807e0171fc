/*
 * Robolectric tests of the merchandiser's my tab, the person data screen and the message screens,
 * driven through real activities and checked against the backend's state and the mine table of
 * MerDatabase. The public static helpers find views once a screen has loaded, lay out lists so
 * their rows exist, click dialog buttons and take started intents from the application's queue.
 * Each call to next pops one intent from that queue, so a test must read the intents in the order
 * they were started. The mine table is shared by every test and is emptied before each one.
 */
package com.bravira.express.merchandiser.my;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bravira.express.AppTestCase;
import com.bravira.express.R;
import com.bravira.express.business.common.my.HelpAndFeedbackActivity;
import com.bravira.express.business.common.my.SysSettingActivity;
import com.bravira.express.business.common.repository.UserRepository;
import com.bravira.express.business.common.repository.MineDao;
import com.bravira.express.business.ddy.DDYMainActivity;
import com.bravira.express.business.merchandiser.MerDatabase;
import com.bravira.express.business.merchandiser.MerchandiserMainActivity;
import com.bravira.express.business.merchandiser.my.MerPersonDataActivity;
import com.bravira.express.business.merchandiser.my.MyAddressBooksActivity;
import com.bravira.express.business.merchandiser.my.MyFragment;
import com.bravira.express.business.merchandiser.my.MyMessageActivity;
import com.bravira.express.business.merchandiser.my.MyMessageDetailsActivity;
import com.bravira.express.business.merchandiser.my.adapter.MyMessageAdapter;
import com.bravira.express.business.merchandiser.widget.LeftAndRightTextView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The merchandiser's my tab, person data and messages. */
public class MyTabTest extends AppTestCase {
    /**
     * Logs the merchandiser in and is the phone used to look that user up in the backend state.
     */
    static final String MER = "13800000001";

    /**
     * Reads the table through the database built on Robolectric's application, which is the same
     * one the screens write to.
     */
    private static MineDao mine() {
        return MerDatabase.getDatabase(RuntimeEnvironment.getApplication()).mineDao();
    }

    @Before
    public void emptyMineTable() {
        // Deleting every queried row leaves the table empty, so get(0) and isEmpty in a test only
        // see rows that test caused.
        mine().delete(mine().query());
    }

    /** The next started intent (asserted to be for cls), passed through a parcel as the system does. */
    public static Intent next(Class<?> cls) {
        // Popping the intent means each call consumes it, and the next call sees the intent
        // started after it.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        // Writing and re-reading the intent fails, as on a device, when an extra cannot be
        // parcelled; the copy is what the started screen receives.
        Parcel parcel = Parcel.obtain();
        next.writeToParcel(parcel, 0);
        // The parcel must be rewound after writing, or createFromParcel would start reading at its
        // end.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    public static <T extends Activity> T open(Class<T> cls) {
        // setup runs the full lifecycle up to a resumed, visible activity.
        return Robolectric.buildActivity(cls, next(cls)).setup().get();
    }

    /** Row pos of a RecyclerView, laid out so that its child clicks work. */
    public static View row(RecyclerView rv, int pos) {
        // Robolectric does not lay views out by itself, so without a measure and a layout no view
        // holder exists and the lookup returns null; only rows that fit in the 8000-pixel height
        // get one.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 8000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** The view with that id once the screen shows it (a status layout stands in its place while loading). */
    @SuppressWarnings("unchecked")
    public static <T extends View> T shown(View root, int id) {
        // A one-element array lets the polled lambda store the view it finds.
        View[] found = new View[1];
        waitFor(() -> (found[0] = root.findViewById(id)) != null);
        return (T) found[0];
    }

    public static int rows(RecyclerView rv) {
        // A list with no adapter yet counts as zero rows, so waitFor can poll before the screen
        // sets one.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** Clicks the button of the showing dialog that reads text. */
    public static void clickDialogButton(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches ignoring case and accepts views that merely contain the text,
        // so the loop below clicks only exact matches, and it clicks every one of them.
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (text.equals(((TextView) v).getText().toString())) {
                v.performClick();
            }
        }
    }

    /** The text of a TextView, or the right text of a LeftAndRightTextView, in an activity or a view. */
    public static String text(Object in, int id) {
        // Anything other than an Activity is cast to View.
        View v = in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id);
        // A LeftAndRightTextView is checked first so that its right text is read; any other view
        // is cast to TextView.
        return v instanceof LeftAndRightTextView ? ((LeftAndRightTextView) v).getRightText() : ((TextView) v).getText().toString();
    }

    /** The view of the screen's fragment of that class, after a tap on the navigation item (0: none). */
    public static View tab(FragmentActivity screen, int navId, Class<? extends Fragment> cls) {
        if (navId != 0) {
            screen.findViewById(navId).performClick();
        }
        // Only the activity's top-level fragments are searched, and the first fragment of the
        // class wins.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    private static View myTab(Class<? extends FragmentActivity> main) {
        // A new main activity is built on each call, so a second call shows a tab whose profile
        // was loaded again.
        return tab(Robolectric.buildActivity(main).setup().get(), R.id.navigation_my, MyFragment.class);
    }

    @Test
    public void myTabShowsProfileKeptInRoomAndOpensItsRows() {
        loginAs(MER);
        View my = myTab(MerchandiserMainActivity.class);
        waitFor(() -> "张货主  13800000001".equals(text(my, R.id.mm_tvNameAndTel)));
        assertEquals("货主", text(my, R.id.mm_tvType));
        assertEquals("张货主", mine().query().get(0).getNickname());

        backend.state.find("users", "phone", MER).addProperty("nickname", "新名字");
        // The nickname was changed in the backend, but the new tab still shows the old one with no
        // wait, so the tab shows the kept profile and does not show a new fetch.
        View again = myTab(MerchandiserMainActivity.class);
        assertEquals("张货主  13800000001", text(again, R.id.mm_tvNameAndTel));

        // The arrays are paired by index: tapping ids[i] must start screens[i], and next consumes
        // that intent before the next tap.
        int[] ids = {R.id.mm_rlPersonInfo, R.id.mm_tvMyMessage, R.id.mm_tvMyAddressBook, R.id.mm_tvHelp, R.id.mm_tvSetting};
        Class<?>[] screens = {MerPersonDataActivity.class, MyMessageActivity.class, MyAddressBooksActivity.class, HelpAndFeedbackActivity.class, SysSettingActivity.class};
        for (int i = 0; i < ids.length; i++) {
            again.findViewById(ids[i]).performClick();
            next(screens[i]);
        }

        // logging out drops the kept profile; the DDY home's my tab shows its user's, kept nowhere
        UserRepository.clearData();
        // A second account is logged in.
        loginAs("13800000003");
        View ddy = myTab(DDYMainActivity.class);
        waitFor(() -> "王客服  13800000003".equals(text(ddy, R.id.mm_tvNameAndTel)));
        // The table stays empty after the DDY home shows its user.
        assertTrue(mine().query().isEmpty());
    }

    @Test
    public void personDataPortraitIsUploadedSetAndFollowedByMyTab() throws Exception {
        loginAs(MER);
        View my = myTab(MerchandiserMainActivity.class);
        // The kept profile row must exist before the test goes on, because the last check reads
        // its head image URL.
        waitFor(() -> mine().query().size() == 1);
        my.findViewById(R.id.mm_rlPersonInfo).performClick();
        final MerPersonDataActivity person = open(MerPersonDataActivity.class);
        waitFor(() -> "张货主".equals(text(person, R.id.mer_my_lfName)));
        assertEquals("13900000001", text(person, R.id.mer_my_lfPrivatePhone));

        person.findViewById(R.id.mer_my_rlPortrait).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Local upload in the picture dialog starts a content picker for the person screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.select_pic_tvLocalUpload).performClick();
        Intent pick = shadowOf(person).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File picked = File.createTempFile("portrait", ".png");
        // The seven bytes written here are the length checked against the stored file below.
        Files.write(picked.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        // The picked file's URI is handed back as the picker's OK result.
        shadowOf(person).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        waitFor(() -> "头像修改成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject user = backend.state.find("users", "phone", MER);
        String imgId = user.get("headImg").getAsString();
        assertEquals(7, backend.state.fileBytes(imgId).length);
        // The kept profile follows the upload: its head image URL ends with the id the backend
        // stored.
        waitFor(() -> mine().query().get(0).getHeadImgUrl().endsWith("/files/" + imgId));
    }

    @Test
    public void messagesShowUnreadMarksAndTheDetailMarksRead() {
        loginAs(MER);
        MyMessageActivity list = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        // shown waits until the list replaces the loading status layout.
        final RecyclerView rv = shown(list.getWindow().getDecorView(), R.id.mm_rlv_messages);
        waitFor(() -> rows(rv) == 3);
        View first = row(rv, 0);
        assertEquals("订单已签收", text(first, R.id.item_mm_tvTitle));
        // The first message shows an unread mark and the second does not.
        assertEquals(View.VISIBLE, first.findViewById(R.id.item_mm_Status).getVisibility());
        assertEquals(View.GONE, row(rv, 1).findViewById(R.id.item_mm_Status).getVisibility());

        // the system parcels the extras when the row starts the detail, before the row marks its bean read
        Intent asSent = new Intent().putExtra(MyMessageDetailsActivity.EXTRA_MSG, ((MyMessageAdapter) rv.getAdapter()).getItem(0));
        // The extras are written now, while the bean is still unread; the click below then marks
        // the row read at once.
        Parcel parcel = Parcel.obtain();
        asSent.writeToParcel(parcel, 0);
        first.findViewById(R.id.item_mm_cl).performClick();
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.item_mm_Status).getVisibility());
        parcel.setDataPosition(0);
        // putExtras replaces the started intent's extras with those parcelled before the click, so
        // the detail gets the bean as it was sent.
        Intent detailIntent = next(MyMessageDetailsActivity.class).putExtras(Intent.CREATOR.createFromParcel(parcel));
        MyMessageDetailsActivity detail = Robolectric.buildActivity(MyMessageDetailsActivity.class, detailIntent).setup().get();
        assertEquals("您的订单 GZ20240501001 已签收。", text(detail, R.id.item_mm_tvContent));
        final JsonObject message = backend.state.byId("messages", "1");
        // Opening the detail marks message 1 read in the backend.
        waitFor(() -> message.get("isReadStatus").getAsInt() == 1);

        // a message the server no longer has: its message, and the detail closes
        backend.state.list("messages").remove(message);
        // The same intent is reused after the message was removed from the backend.
        MyMessageDetailsActivity gone = Robolectric.buildActivity(MyMessageDetailsActivity.class, detailIntent).setup().get();
        waitFor(gone::isFinishing);
        assertEquals("消息不存在", ShadowToast.getTextOfLatestToast());
    }
}
