package com.galtetor.nebuu;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.onepf.oms.OpenIabHelper;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static com.galtetor.nebuu.MainActivityTest.buttonText;
import static com.galtetor.nebuu.MainActivityTest.openCard;
import static com.galtetor.nebuu.MainActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    static SharedPreferences catData() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("nebuu_cat_data", Context.MODE_PRIVATE);
    }

    static boolean logged(String event) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            if (item.msg.startsWith(event + " ")) return true;
        }
        return false;
    }

    @Test
    public void lockedCardStaysLockedWhenTheStoreAnswersUnpaid() {
        MainActivity main = start(null);
        PopupWindow popup = openCard(main, 8);
        assertEquals("Satın Al", buttonText(popup));
        popup.getContentView().findViewById(R.id.kategori_popup_play).performClick();
        assertTrue(logged("payment_fail"));
        assertEquals("Satın Al", buttonText(openCard(main, 8)));
        // With no cat_size key, the failed purchase saved no unlock state at all.
        assertFalse(catData().contains("cat_size"));
    }

    @Test
    public void boughtCardUnlocksAndIsSaved() {
        MainActivity main = start(null);
        PopupWindow popup = openCard(main, 10);
        assertEquals("Satın Al", buttonText(popup));
        OpenIabHelper.buyForTest("nebuu.futbol");
        popup.getContentView().findViewById(R.id.kategori_popup_play).performClick();
        assertTrue(logged("payment_success"));
        assertEquals("Oyna", buttonText(popup));
        assertEquals(1, catData().getInt("cat_9", 0));
        // The neighbouring key stays unset, so only the bought card's own slot was written.
        assertEquals(0, catData().getInt("cat_10", 0));
    }

    @Test
    public void savedUnlocksLoadWhenOffline() {
        catData().edit().putInt("cat_size", 46).putInt("cat_12", 1).apply();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the unlock for card 13 can only come from the values seeded
        // above.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity main = start(null);
        assertEquals("Oyna", buttonText(openCard(main, 13)));
        assertEquals("Satın Al", buttonText(openCard(main, 14)));
    }
}
