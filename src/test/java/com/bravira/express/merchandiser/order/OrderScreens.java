package com.bravira.express.merchandiser.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.bravira.express.AppTestCase;
import com.bravira.express.R;
import com.bravira.express.business.merchandiser.MerchandiserMainActivity;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the order and place-order tests: the merchandiser's home, pickers, rows, dialogs and the stored orders. */
public abstract class OrderScreens extends AppTestCase {
    protected MerchandiserMainActivity main;

    /** The merchandiser's home, logged in, on the tab of the bottom navigation item navId. */
    protected MerchandiserMainActivity openMain(int navId) {
        loginAs("13800000001");
        main = Robolectric.buildActivity(MerchandiserMainActivity.class).setup().get();
        main.findViewById(navId).performClick();
        return main;
    }

    /** The view of the fragment of that class inside the activity (searched through child fragments). */
    protected static View fragmentView(FragmentActivity a, Class<? extends Fragment> cls) {
        List<Fragment> all = new ArrayList<>(a.getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            if (cls.isInstance(all.get(i))) {
                return all.get(i).getView();
            }
            all.addAll(all.get(i).getChildFragmentManager().getFragments());
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** The list of the main activity's fragment of that class (waiting while a status layout stands in its place). */
    protected RecyclerView list(Class<? extends Fragment> tab, int id) {
        RecyclerView[] rv = new RecyclerView[1];
        waitFor(() -> (rv[0] = fragmentView(main, tab).findViewById(id)) != null);
        return rv[0];
    }

    /** Taps v, checks the picker it started for a result and hands result back (when given) as the picker would. */
    protected static Intent pick(Activity a, View v, Class<?> picker, Intent result) {
        drain(a);
        v.performClick();
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertNotNull("no picker started", started);
        shadowOf(a).getNextStartedActivity();
        assertEquals(picker.getName(), started.intent.getComponent().getClassName());
        if (result != null) {
            shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, result);
        }
        return started.intent;
    }

    /** Starts the activity of the intent a screen started. */
    protected static <T extends Activity> T open(Class<T> cls, Intent started) {
        return Robolectric.buildActivity(cls, started).setup().get();
    }

    /** Hands the finished picker's result back to its caller, as the system does. */
    protected static void returnTo(Activity caller, Intent started, Activity picker) {
        assertTrue(picker.isFinishing());
        shadowOf(caller).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Taps the row of the RecyclerView that shows that text. */
    protected static void tapRow(RecyclerView rv, String text) {
        View hit = find(laidOut(rv), text);
        assertNotNull("no row " + text + " in " + rows(rv), hit);
        hit.performClick();
    }

    /** Taps the view and returns the toast it leads to (waiting for an answer when one is asked). */
    protected static String toastOf(View v) {
        ShadowToast.reset();
        v.performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Forgets the activities started so far. */
    protected static void drain(Activity a) {
        while (shadowOf(a).getNextStartedActivityForResult() != null) {
            shadowOf(a).getNextStartedActivity();
        }
    }

    /** The result of the address pickers: names then as many ids. */
    protected static Intent addresses(String... namesThenIds) {
        int n = namesThenIds.length / 2;
        return new Intent().putStringArrayListExtra("addList", new ArrayList<>(Arrays.asList(namesThenIds).subList(0, n)))
                .putStringArrayListExtra("addIdsList", new ArrayList<>(Arrays.asList(namesThenIds).subList(n, 2 * n)));
    }

    protected static void set(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Row i (groups and goods rows counted together) of the goods editor, laid out. */
    protected static View goodsRow(Activity a, int i) {
        ExpandableListView lv = a.findViewById(R.id.expandLv);
        lv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        lv.layout(0, 0, 1080, lv.getMeasuredHeight());
        return lv.getChildAt(i);
    }

    /** The RecyclerView laid out tall enough for all its rows. */
    protected static RecyclerView laidOut(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return rv;
    }

    /** The texts of each row of the RecyclerView, joined by '|'. */
    protected static List<String> rows(RecyclerView rv) {
        laidOut(rv);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            rows.add(screenText(rv.getChildAt(i)).trim().replace('\n', '|'));
        }
        return rows;
    }

    /** The view of adapter position pos of the RecyclerView. */
    protected static View row(RecyclerView rv, int pos) {
        return laidOut(rv).findViewHolderForAdapterPosition(pos).itemView;
    }

    /** The visible view showing exactly that text, or null. */
    protected static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = find(((ViewGroup) v).getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    /** Taps the view with that text in the latest dialog. */
    protected static void tapInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        View hit = find(dialog.getWindow().getDecorView(), text);
        assertNotNull("no " + text + " in " + screenText(dialog.getWindow().getDecorView()), hit);
        while (!hit.hasOnClickListeners() && hit.getParent() instanceof View) {
            hit = (View) hit.getParent();
        }
        hit.performClick();
    }

    protected static JsonObject order(String orderId) {
        return backend.state.find("merOrders", "orderId", orderId);
    }

    /** The stored order added last. */
    protected static JsonObject newest() {
        List<JsonObject> all = backend.state.list("merOrders");
        return all.get(all.size() - 1);
    }
}
