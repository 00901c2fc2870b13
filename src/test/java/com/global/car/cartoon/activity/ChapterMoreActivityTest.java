/*
 * Drives the more-chapters screen through both unlock paths against the test backend. With the
 * default config, tapping unlock and confirming the dialog sets downloadStatus to "1" and starts
 * an ACTION_VIEW of the full-app APK under the backend's files path. With the chapter_more
 * video-ad popup switched on, the same tap shows no dialog, opens nothing while no reward is
 * granted, and leaves downloadStatus at "0".
 */
package com.global.car.cartoon.activity;

import android.content.Intent;
import android.widget.TextView;

import com.global.car.TestSupport;
import com.google.gson.JsonObject;
import com.multiply.stylist.scabrous.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The more-chapters screen: its unlock step, by the download dialog or by a reward video. */
@RunWith(RobolectricTestRunner.class)
public class ChapterMoreActivityTest extends ScreenTestBase {

    private ChapterMoreActivity openMore() {
        return open(ChapterMoreActivity.class, new Intent().putExtra("id", "1").putExtra("title", "星海旅人")
                .putExtra("cover", backend.getBaseUrl() + "files/cover_1.png").putExtra("desp", "简介"));
    }

    @Test
    public void theDownloadDialogUnlocksAndOpensTheFullApp() throws Exception {
        ChapterMoreActivity more = openMore();
        assertEquals("星海旅人", ((TextView) more.findViewById(R.id.book_tv_title)).getText().toString());
        assertEquals("下载后阅读更多章节", more.statusText.getText().toString());

        more.findViewById(R.id.book_unlock).performClick();
        // The confirm button belongs to the dialog that the unlock tap just opened, so it is
        // reached through the latest shown dialog rather than through the activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        assertEquals("1", more.downloadStatus);
        Intent download = nextStarted();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(backend.getBaseUrl() + "files/com.example.comic.full.apk", download.getDataString());
    }

    @Test
    public void withAdUnlockTheBookStaysLockedWhenNoRewardIsGranted() throws Exception {
        JsonObject popup = new JsonObject();
        popup.addProperty("chapter_more", "1");
        backend.getConfig().add("video_ad_popup", popup);
        // The base class's @Before step already loaded the config, so it is loaded again to pick
        // up the popup flag that was just added to the live config.
        TestSupport.configAndLogin();

        ChapterMoreActivity more = openMore();
        more.findViewById(R.id.book_unlock).performClick();
        assertNothingOpens(more);
        assertEquals("0", more.downloadStatus);
        // A null latest dialog shows that the ad path skipped the download dialog entirely.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
