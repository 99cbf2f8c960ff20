/*
 * Drives MainActivity under Robolectric. start() builds it with an optional intent, openCard()
 * taps a card by its generated view id and returns the popup that opens, buttonText() reads the
 * popup's play button label, and next() takes the next started intent. The tests cover playing a
 * card, the how-to-play and rate links, a warning dialog shown only on the first start, and a card
 * unlocked by opening a track link and coming back through a notification.
 */
package com.galtetor.nebuu;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galtetor.nebuu.activity.GamePlayActivity;
import com.galtetor.nebuu.activity.HowToPlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static MainActivity start(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Taps card number n (1-based) and returns the category popup it opens. */
    static PopupWindow openCard(MainActivity main, int n) {
        // Cards are found by id name: n = 3 looks up "kat3"; an unknown name gives 0, and
        // findViewById then returns null.
        main.findViewById(main.getResources().getIdentifier("kat" + n, "id", main.getPackageName())).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Idling first lets the tap's posted work run, so the latest popup is the one this tap
        // opened.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static String buttonText(PopupWindow popup) {
        return ((TextView) popup.getContentView().findViewById(R.id.kategori_text_oyna_buton)).getText().toString();
    }

    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void cardPopupPlaysTheCardAndTopTextsOpenTheirPages() {
        MainActivity main = start(null);
        PopupWindow popup = openCard(main, 3);
        assertTrue(popup.isShowing());
        assertEquals("Filmler", ((TextView) popup.getContentView().findViewById(R.id.kategori_popup_title)).getText().toString());
        assertEquals("Oyna", buttonText(popup));
        popup.getContentView().findViewById(R.id.kategori_popup_play).performClick();
        Intent round = next();
        assertEquals(GamePlayActivity.class.getName(), round.getComponent().getClassName());
        // kat3 starts the round with "Bolum" 2 and kat2 with 1, so the extra is the card's
        // zero-based position.
        assertEquals(2, round.getIntExtra("Bolum", -1));
        // The popup must have closed within 400 ms of looper time after play.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertFalse(popup.isShowing());

        main.findViewById(R.id.how_to_play_text).performClick();
        Intent howTo = next();
        assertEquals(HowToPlayActivity.class.getName(), howTo.getComponent().getClassName());
        // The default here is true, so the how-to-play page has to be opened with "tutorial" set
        // to false.
        assertFalse(howTo.getBooleanExtra("tutorial", true));
        main.findViewById(R.id.rate_us_text).performClick();
        assertEquals("market://details?id=com.galtetor.nebuu", next().getDataString());
    }

    @Test
    public void warningShowsOnTheFirstVisitOnly() {
        start(null);
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        // The dialog's play button closes it.
        warning.findViewById(R.id.uyari_popup_play).performClick();
        assertFalse(warning.isShowing());
        start(null);
        // The second start opens no new dialog, so the latest dialog is still the first one.
        assertSame(warning, ShadowDialog.getLatestDialog());
    }

    @Test
    public void listeningToTheTrackUnlocksMusiciansThroughTheNotification() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = start(null);
        PopupWindow popup = openCard(main, 2);
        // The locked card's button has empty text.
        assertEquals("", buttonText(popup));
        popup.getContentView().findViewById(R.id.kategori_popup_play).performClick();
        // Play opens a Spotify track link instead of a round and records listenBefore in the
        // nebuu_cat_data preferences.
        assertTrue(next().getDataString().startsWith("https://open.spotify.com/track/"));
        assertTrue(app.getSharedPreferences("nebuu_cat_data", Context.MODE_PRIVATE).getBoolean("listenBefore", false));

        // A notification is expected once 31 s of looper time have passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("channel-01", notification.getChannelId());
        Intent back = shadowOf(notification.contentIntent).getSavedIntent();
        // The notification's content intent carries fromNotif set to true.
        assertTrue(back.getBooleanExtra("fromNotif", false));

        // Starting the main screen with that intent opens a new popup for the card within 600 ms;
        // its button now reads "Oyna" and starts the round with "Bolum" 1.
        MainActivity reopened = start(back);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        PopupWindow again = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotSame(popup, again);
        assertEquals("Oyna", buttonText(again));
        again.getContentView().findViewById(R.id.kategori_popup_play).performClick();
        assertEquals(1, next().getIntExtra("Bolum", -1));
    }
}
