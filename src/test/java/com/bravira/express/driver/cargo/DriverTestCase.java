package com.bravira.express.driver.cargo;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bravira.express.AppTestCase;
import com.bravira.express.business.driver.DriverMainActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The seeded driver's session and what the driver's screens are read and driven with. */
public abstract class DriverTestCase extends AppTestCase {

    @Before
    public void loginDriver() {
        loginAs("13800000002");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE);
    }

    /** The driver home opened on a tab, as PickupSuccessActivity opens it. */
    protected static DriverMainActivity driverMain(int tab) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DriverMainActivity.class).putExtra(DriverMainActivity.EXTRA_TO_SHOW, tab);
        return Robolectric.buildActivity(DriverMainActivity.class, intent).setup().get();
    }

    protected static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> cls) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    protected static int rows(RecyclerView rv) {
        return rv.getAdapter().getItemCount();
    }

    /** Row pos of a list, laid out so that it shows and takes clicks. */
    protected static View row(RecyclerView rv, int pos) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The text of the dialog shown last (the call dialog shows "拨打:phone"). */
    protected static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? "" : screenText(dialog.getWindow().getDecorView());
    }

    /** Answers the camera that the activity started with a picture written where it asked. */
    protected static void takePicture(Activity activity) throws Exception {
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult capture = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri out = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(new File(out.getPath()).toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        shadow.receiveResult(capture.intent, Activity.RESULT_OK, null);
    }

    /** The stand-in's record of one of the driver's goods. */
    protected static JsonObject goods(String goodsId) {
        return backend.state.find("driverOrders", "goodsId", goodsId);
    }

    protected static int tracks(String orderId) {
        int n = 0;
        for (JsonObject t : backend.state.list("tracks")) {
            n += orderId.equals(t.get("orderId").getAsString()) ? 1 : 0;
        }
        return n;
    }
}
