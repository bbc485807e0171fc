/*
 * Robolectric tests for the driver's main screen. They cover paging across the five tabs and
 * keeping the pager and bottom navigation in step. They cover the home tab's notice, banner and
 * paged pickup and delivery broadcast lists and their refresh. They also cover the message center
 * and the empty state of a broadcast list. The static helpers are imported by the other driver
 * tests: driverMain, fragment, findText, list, rows and row find views and lay out a RecyclerView
 * so its rows can be read and clicked. Tests arrange data by editing backend.state lists, before a
 * screen opens or while it is open, and then wait for the screen to show the change.
 */
package com.bravira.express.driver.home;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravira.express.AppTestCase;
import com.bravira.express.R;
import com.bravira.express.business.common.WelcomeActivity;
import com.bravira.express.business.driver.CeshiFragment;
import com.bravira.express.business.driver.index.DeliveryBroadcastFragment;
import com.bravira.express.business.driver.index.PickupBroadcastFragment;
import com.bravira.express.business.driver.DriverMainActivity;
import com.bravira.express.business.driver.index.MessageCenterActivity;
import com.bravira.express.business.driver.index.viewModel.SysBroadCastVM;
import com.bravira.express.business.driver.my.MyMessageActivity;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The driver home, its home tab and the message center. */
public class DriverHomeTest extends AppTestCase {
    /**
     * Account the tests log in with before opening driver screens; DriverMyTest reuses it, and its
     * my tab expects this number on screen.
     */
    public static final String DRIVER = "13800000002";

    /** DriverMainActivity as the launcher opens it for a stored driver login. */
    public static DriverMainActivity driverMain() {
        // setup drives the launcher through its lifecycle, and follow then takes the
        // DriverMainActivity it started, so the login must be in place before this call.
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        return follow(DriverMainActivity.class);
    }

    /** The fragment of that class among the given ones. */
    public static <T> T fragment(List<Fragment> fragments, Class<T> cls) {
        // Returns the first match in the manager's list order; because isInstance is used, a
        // subclass of cls also matches.
        for (Fragment f : fragments) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        // Throwing AssertionError makes a missing fragment fail the test with the class name,
        // rather than with a null dereference later.
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** The visible TextView that shows text, or null. */
    public static TextView findText(View view, String text) {
        // A view that is not VISIBLE is skipped together with its whole subtree, so text inside a
        // hidden status layout is never found; waiting on this method therefore waits for the text
        // to really show.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The whole text must be equal, not merely contain the wanted string.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        // Depth-first search in child order. The ViewGroup check sits in the loop condition, so a
        // plain view never enters the loop, and the first match found wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The list of that id under root, once it shows (the status layouts take its place while loading). */
    public static RecyclerView list(View root, int id) {
        // Until the loading and empty layouts give way, the id is absent from the tree and
        // findViewById returns null; waiting first means the returned list is never null.
        waitFor(() -> root.findViewById(id) != null);
        return root.findViewById(id);
    }

    public static int rows(RecyclerView rv) {
        // Needs an adapter to be set; it counts the adapter's items, not the views laid out.
        return rv.getAdapter().getItemCount();
    }

    /** Row pos of a list, laid out so that it shows and takes clicks. */
    public static View row(RecyclerView rv, int pos) {
        // A fixed 1080 by 20000 px measure and layout gives the list room to bind every row these
        // tests read (up to 11). That lets findViewHolderForAdapterPosition return a holder; for a
        // position that is not bound, it returns null and the call fails.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    @Test
    public void fiveTabsFollowEachOtherAndExtraOpensItsPage() {
        // The tabs run from 0 to 4: navigation_my sits at 4, navigation_delivery at 2 and
        // navigation_pickup at 1, which the assertions below pin down.
        loginAs(DRIVER);
        DriverMainActivity main = driverMain();
        ViewPager pager = main.findViewById(R.id.driver_main_vp_content);
        BottomNavigationView nav = main.findViewById(R.id.driver_main_navigation);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(5, nav.getMenu().size());
        assertEquals(0, pager.getCurrentItem());
        // From nav to pager: clicking the my item moves the pager to page 4.
        nav.findViewById(R.id.navigation_my).performClick();
        assertEquals(4, pager.getCurrentItem());
        // From pager to nav: moving the pager selects the matching nav item.
        pager.setCurrentItem(2);
        assertEquals(R.id.navigation_delivery, nav.getSelectedItemId());

        // EXTRA_TO_SHOW picks the starting page of a fresh activity, so 1 opens on pickup with its
        // nav item already selected.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DriverMainActivity.class).putExtra(DriverMainActivity.EXTRA_TO_SHOW, 1);
        main = Robolectric.buildActivity(DriverMainActivity.class, intent).setup().get();
        assertEquals(1, ((ViewPager) main.findViewById(R.id.driver_main_vp_content)).getCurrentItem());
        assertEquals(R.id.navigation_pickup, ((BottomNavigationView) main.findViewById(R.id.driver_main_navigation)).getSelectedItemId());
    }

    @Test
    public void homeTabShowsNoticeBannerAndPagedBroadcastsAndRefreshReloadsThem() {
        loginAs(DRIVER);
        DriverMainActivity main = driverMain();
        // CeshiFragment holds the home tab; the notice, the banner and the broadcast child
        // fragments all sit under its view.
        CeshiFragment ceshi = fragment(main.getSupportFragmentManager().getFragments(), CeshiFragment.class);
        View home = ceshi.getView();
        View notice = home.findViewById(R.id.driver_index_mvBroadcast);
        // The notice comes from the backend's notices. Each whole screenText value compared in
        // these tests ends with a newline.
        waitFor(() -> screenText(notice).equals("端午节放假期间暂停收货，6月11日恢复。\n"));
        // The banner widget's first child is its ViewPager. The adapter is set asynchronously, so
        // the wait checks for null before counting the 2 pages.
        ViewPager banner = (ViewPager) ((ViewGroup) home.findViewById(R.id.fm_driver_banner)).getChildAt(0);
        waitFor(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 2);
        assertEquals("专线直达 准时送达", banner.getChildAt(0).getContentDescription());

        // The broadcast lists are children of the home fragment, so they are looked up in its
        // child fragment manager, not the activity's.
        Fragment pickup = fragment(ceshi.getChildFragmentManager().getFragments(), PickupBroadcastFragment.class);
        RecyclerView pickupList = list(pickup.getView(), R.id.driver_pickup_broadcast_rlvGoods);
        // The first page holds 10 rows. The backend has 11 pickup broadcasts, as the load-more
        // steps below show.
        waitFor(() -> rows(pickupList) == 10);
        String first = screenText(row(pickupList, 0));
        assertTrue(first, first.contains("订单号：GZ20240511011") && first.contains("收到订单") && first.contains("(家具   11件   110kg   1.5m³)")
                && first.contains("取件地址：广州番禺仓") && first.contains("轻拿轻放"));
        // The delivery fragment reuses the pickup list's id, so the lookup is scoped to that
        // fragment's view.
        RecyclerView deliveryList = list(fragment(ceshi.getChildFragmentManager().getFragments(), DeliveryBroadcastFragment.class).getView(), R.id.driver_pickup_broadcast_rlvGoods);
        waitFor(() -> rows(deliveryList) == 2);
        assertTrue(screenText(row(deliveryList, 0)).contains("承运商地址：深圳南山安达快运站"));

        SmartRefreshLayout pickupRefresh = pickup.getView().findViewById(R.id.driver_pickup_broadcast_srlRefresh);
        // The first load-more brings the 11th row. The second finds nothing more: it shows the
        // no-more footer, and the count stays 11.
        assertTrue(pickupRefresh.autoLoadMore());
        waitFor(() -> rows(pickupList) == 11);
        assertTrue(pickupRefresh.autoLoadMore());
        waitFor(() -> screenText(pickupRefresh).contains("没有更多数据了"));
        assertEquals(11, rows(pickupList));

        // The backend changes under the open screen: broadcast 13 is removed and a notice is
        // added. One autoRefresh of the home layout must reload the notice and both lists, so
        // delivery drops from 2 rows to 1 and pickup falls back to its first page of 10.
        List<JsonObject> broadcasts = backend.state.list("driverBroadcasts");
        broadcasts.remove(backend.state.byId("driverBroadcasts", "13"));
        JsonObject newNotice = new JsonObject();
        newNotice.addProperty("content", "7月起夜间加收配送费。");
        newNotice.addProperty("time", "2024-07-01 09:00");
        backend.state.add("notices", newNotice);
        assertTrue(((SmartRefreshLayout) home.findViewById(R.id.refreshLayout)).autoRefresh());
        waitFor(() -> rows(deliveryList) == 1 && rows(pickupList) == 10 && screenText(notice).equals("7月起夜间加收配送费。\n"));
        // The refresh also clears the no-more state, so load-more works again and brings back row
        // 11.
        assertFalse(screenText(pickupRefresh).contains("没有更多数据了"));
        assertTrue(pickupRefresh.autoLoadMore());
        waitFor(() -> rows(pickupList) == 11);

        // The message icon on the home tab opens MyMessageActivity.
        home.findViewById(R.id.driver_index_rlMsg).performClick();
        follow(MyMessageActivity.class);
    }

    @Test
    public void messageCenterListsSystemMessagesNewestFirst() {
        loginAs(DRIVER);
        MessageCenterActivity center = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        // Only 2 system messages exist at first. The screen lists the title and then the newest
        // message's title, time and text, ahead of the older one.
        assertEquals(2, rows(list(center.getWindow().getDecorView(), R.id.message_center_rlv_messages)));
        String screen = screenText(center.getWindow().getDecorView());
        assertTrue(screen, screen.startsWith("消息中心\n安全驾驶提醒\n2024-05-06 08:00\n雨天路滑，请减速慢行。\n系统升级通知\n"));

        // Adds 10 messages dated on days 10 to 19, making 12 in all, which is more than one page
        // of 10.
        for (int day = 10; day < 20; day++) {
            JsonObject message = new JsonObject();
            message.addProperty("title", "通知" + day);
            message.addProperty("createTime", "2024-06-" + day + " 08:00");
            backend.state.add("driverSysMsgs", message);
        }
        // A new activity is built so the first page loads with 12 messages present. It shows 10
        // rows, and loadData(false) then appends the remaining 2, so the count reaches 12.
        MessageCenterActivity paged = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        RecyclerView messages = list(paged.getWindow().getDecorView(), R.id.message_center_rlv_messages);
        waitFor(() -> rows(messages) == 10);
        ViewModelProviders.of(paged).get(SysBroadCastVM.class).loadData(false);
        waitFor(() -> rows(messages) == 12);
    }

    @Test
    public void emptyBroadcastListShowsEmptyAndTapRetries() {
        loginAs(DRIVER);
        // The saved list is a copy taken before clear, because clear empties the same list the
        // backend serves from.
        List<JsonObject> saved = new ArrayList<>(backend.state.list("driverBroadcasts"));
        backend.state.list("driverBroadcasts").clear();
        DriverMainActivity main = driverMain();
        CeshiFragment ceshi = fragment(main.getSupportFragmentManager().getFragments(), CeshiFragment.class);
        View delivery = fragment(ceshi.getChildFragmentManager().getFragments(), DeliveryBroadcastFragment.class).getView();
        // Once the empty answer arrives, the delivery fragment shows its empty layout instead of
        // the list.
        waitFor(() -> findText(delivery, "暂无数据") != null);
        // The data is restored before the retry. The tap goes to the parent of the empty text, and
        // the retried load then finds the 2 delivery broadcasts.
        backend.state.list("driverBroadcasts").addAll(saved);
        ((View) findText(delivery, "暂无数据").getParent()).performClick();
        // list waits until the RecyclerView replaces the empty layout.
        RecyclerView list = list(delivery, R.id.driver_pickup_broadcast_rlvGoods);
        assertEquals(2, rows(list));
        assertTrue(screenText(delivery).contains("订单号：GZ20240513013"));
    }
}
