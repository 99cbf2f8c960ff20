package com.galtetor.nebuu;

import android.Manifest;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    static final String[] PERMS = {Manifest.permission.CAMERA, Manifest.permission.CHANGE_WIFI_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};

    /** Starts the launcher activity, answers its permission request and waits for the next screen. */
    static Intent launch(boolean grant) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashScreenActivity splash = (SplashScreenActivity) Robolectric.buildActivity(SplashScreenActivity.class, launcher).setup().get();
        if (shadowOf(splash).getLastRequestedPermission() != null) {
            String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
            int[] results = new int[asked.length];
            if (grant) {
                shadowOf(app).grantPermissions(asked);
            } else {
                java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
            }
            splash.onRequestPermissionsResult(123, asked, results);
        }
        Thread.sleep(800);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        if (!grant) assertTrue(splash.isFinishing());
        return next;
    }

    @Test
    public void firstRunOpensTutorialThatEndsOnMainScreen() throws Exception {
        Intent next = launch(true);
        assertEquals(HowToPlayActivity.class.getName(), next.getComponent().getClassName());
        HowToPlayActivity tutorial = Robolectric.buildActivity(HowToPlayActivity.class, next).setup().get();
        for (int page = 0; page < 3; page++) {
            tutorial.findViewById(R.id.button1).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Oyuna Başla", ((TextView) tutorial.findViewById(R.id.button1_Text)).getText().toString());
        tutorial.findViewById(R.id.button1).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(tutorial).getNextStartedActivity().getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), launch(true).getComponent().getClassName());
    }

    @Test
    public void deniedPermissionsCloseTheSplash() throws Exception {
        launch(false);
    }
}
