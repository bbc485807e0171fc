/*
 * Drives the help-and-feedback screen opened from the my tab. Typing updates a count out of 500.
 * Picking a photo goes through a gallery request that the test answers with a temp file. Commit
 * sends the text together with the photos. The tests then read the backend's stored suggestions
 * and file bytes to see what arrived.
 */
package com.bravira.express.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bravira.express.AppTestCase;
import com.bravira.express.R;
import com.bravira.express.business.common.my.HelpAndFeedbackActivity;
import com.bravira.express.business.common.my.model.PicInfoEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Help and feedback from the my tab: text, picked photos, their uploads and the commit. */
public class FeedbackTest extends AppTestCase {

    private HelpAndFeedbackActivity open() {
        // Uses SettingsTest's helper to tap the help entry on the my tab, then starts the activity
        // that tap asked for.
        SettingsTest.openFromMyTab(R.id.mm_tvHelp);
        return follow(HelpAndFeedbackActivity.class);
    }

    /**
     * The adapter of the photo grid; its data also counts the add tile, so one picked photo gives
     * a size of 2.
     */
    private static BaseQuickAdapter<?, ?> pics(Activity a) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) a.findViewById(R.id.help_rlvPic)).getAdapter();
    }

    /** Taps the add tile (first item) and answers the gallery request with the file, as the gallery would. */
    private static void pick(HelpAndFeedbackActivity a, File file) {
        RecyclerView grid = a.findViewById(R.id.help_rlvPic);
        // The grid lays out its children only after the adapter fills, so this waits until the add
        // tile exists.
        waitFor(() -> grid.getChildCount() > 0);
        grid.getChildAt(0).findViewById(R.id.item_help_add_pic_ivPic).performClick();
        // Answers the exact intent the screen started for a result, with the file's URI as its
        // data, the way a gallery returns a pick.
        Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    private static File image(Activity a, byte... bytes) throws IOException {
        // The file goes in the app's files dir so the activity can read it; its bytes identify it
        // again after upload.
        File f = File.createTempFile("pick", ".jpg", a.getFilesDir());
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(bytes);
        }
        return f;
    }

    @Test
    public void commitsTheTextWithAnUploadedPhoto() throws IOException {
        HelpAndFeedbackActivity a = open();
        ((TextView) a.findViewById(R.id.help_edtSuggest)).setText("送货太慢");
        // Four typed characters give "4/500".
        assertEquals("4/500", ((TextView) a.findViewById(R.id.help_tvCount)).getText().toString());
        pick(a, image(a, (byte) 1, (byte) 2, (byte) 3));
        assertEquals(2, pics(a).getData().size());
        a.findViewById(R.id.help_tvCommit).performClick();
        // The screen closes after a successful commit; waitFor idles the main looper until it
        // does.
        waitFor(a::isFinishing);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        List<JsonObject> saved = backend.state.list("suggestions");
        assertEquals(1, saved.size());
        assertEquals("送货太慢", saved.get(0).get("content").getAsString());
        // The suggestion keeps the ids of uploaded pictures. The bytes stored under that id must
        // equal the picked file's bytes.
        String picId = saved.get(0).getAsJsonArray("pic").get(0).getAsString();
        assertArrayEquals(new byte[]{1, 2, 3}, backend.state.fileBytes(picId));
    }

    @Test
    public void emptyTextIsRefusedLongTextCutAndPhotosCappedAtSix() throws IOException {
        HelpAndFeedbackActivity a = open();
        TextView commit = a.findViewById(R.id.help_tvCommit);
        // Commit starts disabled with empty text. performClick still runs the listener on a
        // disabled view, so the empty-text toast can be checked.
        assertFalse(commit.isEnabled());
        commit.performClick();
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());

        // 520 characters exceed the limit: the field keeps the first 500 and the counter shows
        // "500/500".
        char[] longText = new char[520];
        Arrays.fill(longText, '好');
        ((TextView) a.findViewById(R.id.help_edtSuggest)).setText(new String(longText));
        assertEquals(500, ((TextView) a.findViewById(R.id.help_edtSuggest)).getText().length());
        assertEquals("500/500", ((TextView) a.findViewById(R.id.help_tvCount)).getText().toString());
        assertTrue(commit.isEnabled());

        // After six picks the grid holds exactly six items and the first has type 2, matching the
        // cap in the test's name.
        for (int i = 0; i < 6; i++) {
            pick(a, image(a, (byte) i));
        }
        assertEquals(6, pics(a).getData().size());
        assertEquals(2, ((PicInfoEntity) pics(a).getData().get(0)).getType());
        // Nothing was committed, so the backend holds no suggestions.
        assertEquals(0, backend.state.list("suggestions").size());
    }
}
