/*
 * Follows the app from its launcher entry. launch() checks that the manifest's launch intent names
 * SplashScreenActivity and starts that screen, answer() replies to its permission request with a
 * chosen number of denials, and nextScreen() waits for the screen opened next. The tests cover a
 * first run through the tutorial to the main screen, a later run that goes straight to the main
 * screen, back on the tutorial, and a denied permission.
 */
package com.galtetor.nebuu;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.galtetor.nebuu.activity.HowToPlayActivity;
import com.galtetor.nebuu.activity.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the activity of the launch intent that the manifest declares. */
    static SplashScreenActivity launch() {
        // getLaunchIntentForPackage resolves the manifest's launcher activity; if there is none it
        // returns null, and the next line fails.
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertEquals(SplashScreenActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(SplashScreenActivity.class, launcher).setup().get();
    }

    /** Answers the splash screen's permission request, denying the first ones asked for. */
    static void answer(SplashScreenActivity splash, int denials) {
        // Reads the permissions of the last request, so the splash must have asked for them by the
        // time setup() returns.
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        int[] results = new int[asked.length];
        // Only the first denials entries become denied; the rest stay 0, which equals
        // PERMISSION_GRANTED. With three asked and denials 1, the results are {DENIED, 0, 0}.
        Arrays.fill(results, 0, denials, PackageManager.PERMISSION_DENIED);
        // The granted ones are also granted to the application, so a later permission check agrees
        // with the results.
        shadowOf(app()).grantPermissions(Arrays.copyOfRange(asked, denials, asked.length));
        // Clears the intents started so far, so nextScreen sees only what follows the answer.
        shadowOf(app()).clearNextStartedActivities();
        splash.onRequestPermissionsResult(123, asked, results);
    }

    /** Waits out the splash screen's half second and returns the screen it opened. */
    static Intent nextScreen() throws InterruptedException {
        // Sleeps 800 ms of real time, then runs whatever the main looper has due.
        Thread.sleep(800);
        shadowOf(Looper.getMainLooper()).idle();
        // Null when nothing was started.
        return shadowOf(app()).getNextStartedActivity();
    }

    @Test
    public void firstRunOpensTheTutorialThatEndsOnTheMainScreen() throws Exception {
        answer(launch(), 0);
        Intent next = nextScreen();
        assertEquals(HowToPlayActivity.class.getName(), next.getComponent().getClassName());
        // Only the tutorial is started, not the main screen as well.
        assertNull(shadowOf(app()).getNextStartedActivity());
        HowToPlayActivity tutorial = Robolectric.buildActivity(HowToPlayActivity.class, next).setup().get();
        // Three taps on button1, each followed by idling the looper, reach the last page, whose
        // button reads "Oyuna Başla".
        for (int page = 0; page < 3; page++) {
            tutorial.findViewById(R.id.button1).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Oyuna Başla", ((TextView) tutorial.findViewById(R.id.button1_Text)).getText().toString());
        // A fourth tap on the last page opens the main screen.
        tutorial.findViewById(R.id.button1).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());

        // A later run goes straight to the main screen.
        launch();
        // This launch is not answered: the permissions granted in the first run are still held by
        // the application.
        assertEquals(MainActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void backLeavesTheTutorialForTheMainScreenButJustReturnsOtherwise() {
        // With "tutorial" true, back shows a toast starting "Oyuna Başlamadan Önce" and opens the
        // main screen.
        Intent intent = new Intent(app(), HowToPlayActivity.class).putExtra("tutorial", true);
        Robolectric.buildActivity(HowToPlayActivity.class, intent).setup().get().onBackPressed();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Oyuna Başlamadan Önce"));
        assertEquals(MainActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());

        // With the extra false, back only finishes the screen and starts nothing.
        intent.putExtra("tutorial", false);
        HowToPlayActivity fromMain = Robolectric.buildActivity(HowToPlayActivity.class, intent).setup().get();
        fromMain.onBackPressed();
        assertTrue(fromMain.isFinishing());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void aDeniedPermissionClosesTheSplash() throws Exception {
        SplashScreenActivity splash = launch();
        // Denying the first permission asked finishes the splash, and nothing opens after its
        // delay.
        answer(splash, 1);
        assertTrue(splash.isFinishing());
        assertNull(nextScreen());
    }
}
