/*
 * Robolectric tests of the end-of-round screen and the screens it leads to: the results list,
 * replaying the round, the share prompt and the fate of the recorded video file. Each test builds
 * ResultActivity from a bundle of three words, two of them guessed right, plus a video path and
 * section 5. It then follows the screens started through next(). StaticDatas.isShared is static
 * and is read across activities, so the video test sets it before each check.
 */
package com.galtetor.nebuu;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.galtetor.nebuu.activity.GamePlayActivity;
import com.galtetor.nebuu.activity.ResultActivity;
import com.galtetor.nebuu.activity.VideoPlayActivity;
import com.galtetor.nebuu.data.StaticDatas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ResultTest {

    /**
     * The bundle rides in the intent under the extra "bundl". Rows 0 and 2 are the right guesses,
     * which gives a correct count of 2.
     */
    static ResultActivity results(String videoPath) {
        Bundle bundle = new Bundle();
        bundle.putStringArray("kelimeler", new String[]{"Deniz", "Kum", "Güneş"});
        bundle.putIntArray("dogru_kelime_index", new int[]{0, 2});
        bundle.putString("VideoPath", videoPath);
        bundle.putInt("Bolum", 5);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class).putExtra("bundl", bundle);
        return Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
    }

    /**
     * Consumes the started intent; it gives null when no activity was started since the last call.
     */
    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Creates an empty file in the cache folder; the assert fails if it already exists.
     */
    static File video() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "round.3gp");
        assertTrue(file.createNewFile());
        return file;
    }

    /**
     * Idling the main looper runs the work the click posted, such as starting the next activity.
     */
    static void yes(AlertDialog dialog) {
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void resultsListTheRoundAndReplayTheCard() {
        ResultActivity result = results("/no/video.3gp");
        assertEquals("2", ((TextView) result.findViewById(R.id.sonuc_dogru_sayisi)).getText().toString());
        ListView list = (ListView) result.findViewById(R.id.sonuc_listv);
        assertEquals(3, list.getAdapter().getCount());
        int green = result.getResources().getColor(R.color.list_green);
        int[] colours = new int[3];
        for (int i = 0; i < 3; i++) {
            TextView row = (TextView) list.getAdapter().getView(i, null, list);
            colours[i] = row.getCurrentTextColor();
        }
        // Right guesses show in list_green and the missed word in black.
        assertEquals(green, colours[0]);
        assertEquals(Color.BLACK, colours[1]);
        assertEquals(green, colours[2]);

        result.findViewById(R.id.sonuc_video_izle).performClick();
        // The path names no file, so the watch button starts nothing.
        assertNull(next());
        result.findViewById(R.id.sonuc_tekrar_oyna).performClick();
        Intent replay = next();
        assertEquals(GamePlayActivity.class.getName(), replay.getComponent().getClassName());
        // The replay intent carries the section number given to the results screen.
        assertEquals(5, replay.getIntExtra("Bolum", -1));
    }

    @Test
    public void everyThirdResultAsksToShare() {
        // Starting from a stored 1, the first two results show no dialog and the third shows one.
        RuntimeEnvironment.getApplication().getSharedPreferences("private", 0).edit().putInt("twit_counter", 1).apply();
        results("");
        results("");
        assertNull(ShadowDialog.getLatestDialog());
        results("");
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        yes(ask);
        // Saying yes opens a tweet-composing link through an intent.
        assertTrue(next().getDataString().startsWith("https://twitter.com/intent/tweet"));
    }

    @Test
    public void keptVideoSurvivesAndAnUnkeptOneIsDeleted() throws Exception {
        // Cleared first because the field is static and can keep a value from another test.
        StaticDatas.isShared = false;
        File file = video();
        ResultActivity result = results(file.getPath());
        result.findViewById(R.id.sonuc_video_izle).performClick();
        Intent watch = next();
        assertEquals(VideoPlayActivity.class.getName(), watch.getComponent().getClassName());
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, watch).setup().get();
        // The player shows the round's correct count, so the watch intent carries the round data
        // along.
        assertEquals("2", ((TextView) player.findViewById(R.id.sonuc_dogru_sayisi)).getText().toString());
        // A tap pauses the video, and another plays it on from there.
        VideoView video = (VideoView) player.findViewById(R.id.video_videoview);
        video.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(ShadowVideoView.PAUSE, shadowOf(video).getCurrentVideoState());
        video.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        player.findViewById(R.id.video_paylas).performClick();
        // Confirming the share dialog sets the shared flag.
        yes((AlertDialog) ShadowDialog.getLatestDialog());
        assertTrue(StaticDatas.isShared);
        result.findViewById(R.id.sonuc_kategori_sec).performClick();
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        // Once the video has been shared, leaving to choose a category keeps the file.
        assertTrue(file.exists());

        StaticDatas.isShared = false;
        // A fresh results screen, left by back press while unshared, deletes the same file.
        results(file.getPath()).onBackPressed();
        assertFalse(file.exists());
    }
}
