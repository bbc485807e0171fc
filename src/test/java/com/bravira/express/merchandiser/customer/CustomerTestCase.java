package com.bravira.express.merchandiser.customer;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.bravira.express.AppTestCase;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps the customer screens' tests share: rows of a list, editor screens and pickers answering their caller. */
abstract class CustomerTestCase extends AppTestCase {
    static final String MERCHANDISER = "13800000001";

    /** The number of rows of a list, or -1 while a loading, empty or error view stands in its place. */
    static int rows(Activity a, int listId) {
        RecyclerView list = a.findViewById(listId);
        return list == null ? -1 : list.getAdapter().getItemCount();
    }

    /** The row at position of a list, laid out so that its views can be tapped. */
    static View row(Activity a, int listId, int position) {
        RecyclerView list = a.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Waits until the screen has finished and hands its result to the screen that started it for one. */
    static void back(Activity caller, Activity screen) {
        waitFor(screen::isFinishing);
        shadowOf(caller).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** Taps tapId on caller, types text into the editor screen it opens, taps its save button and hands the result back. */
    static <T extends Activity> T edit(Activity caller, int tapId, Class<T> cls, int fieldId, String text, int saveId) {
        caller.findViewById(tapId).performClick();
        T screen = follow(cls);
        ((EditText) screen.findViewById(fieldId)).setText(text);
        screen.findViewById(saveId).performClick();
        back(caller, screen);
        return screen;
    }

    /** Answers the region picker (cls) that caller has just started, as it does: names and ids, province first. */
    static void pickRegion(Activity caller, Class<?> cls, String names, String ids) {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), started.getComponent().getClassName());
        Intent data = new Intent()
                .putStringArrayListExtra("addList", new ArrayList<>(Arrays.asList(names.split(","))))
                .putStringArrayListExtra("addIdsList", new ArrayList<>(Arrays.asList(ids.split(","))));
        shadowOf(caller).receiveResult(started, Activity.RESULT_OK, data);
    }

    static void assertToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static void assertShows(Activity a, String... texts) {
        assertShows(a.getWindow().getDecorView(), texts);
    }

    static void assertShows(View view, String... texts) {
        String screen = screenText(view);
        for (String t : texts) {
            assertTrue(t + " not in\n" + screen, screen.contains(t));
        }
    }
}
