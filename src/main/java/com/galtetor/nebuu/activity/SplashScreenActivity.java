/*
 * Starts the app. It needs camera, Wi-Fi state change, external storage write and audio recording
 * permissions, closes when any is denied, and runs work() once all are held. work() seeds default
 * counters in the private shared preferences. After a 500 ms pause on a background thread, it
 * opens the how-to-play tutorial on the first run or the main screen on later runs, finishing this
 * screen either way.
 */
package com.galtetor.nebuu.activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.galtetor.nebuu.MainActivity;
import com.galtetor.nebuu.R;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class SplashScreenActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Request code that ties the permission request to its result callbacks.
     */
    private static final int RC_ALL_PERMISSION = 123;
    /**
     * Has to equal the length of the perms array in checkPermissions, since onPermissionsGranted
     * compares against it.
     */
    private static final int TOTAL_PERMISSION_COUNT = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_screen);

        checkPermissions();
    }

    private void work() {

        SharedPreferences prefs = getSharedPreferences("private", MODE_PRIVATE);
        // A stored 0, or no entry at all, is replaced by 1, the starting value ResultActivity
        // counts from, so its share dialog first appears on the third result.
        int twitCounter = prefs.getInt("twit_counter", 0);

        if (twitCounter == 0) {

            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("twit_counter", 1);

            editor.apply();
        }

        int warningShown = prefs.getInt("uyari", 0);

        if (warningShown == 0) {

            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("uyari", 0);

            editor.apply();

        }

        int adCount = prefs.getInt("ads", 0);

        if (adCount == 0) {

            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("ads", 0);

            editor.apply();

        }

        // The tutorial flag is set to 1 before the tutorial opens, so only the first run that
        // reaches this point shows it.
        int tutorialShown = prefs.getInt("tutorial", 0);

        if (tutorialShown == 0) {

            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("tutorial", 1);

            editor.apply();

            // Sleeping on a separate thread keeps the splash layout on screen for 500 ms without
            // blocking the UI thread. The finally block opens the next screen even if the sleep is
            // interrupted.
            final Thread timer = new Thread() {
                public void run() {
                    try {
                        sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } finally {

                        Intent intent = new Intent(getApplicationContext(), HowToPlayActivity.class);
                        intent.putExtra("tutorial",true);
                        // NO_HISTORY keeps the tutorial off the back stack once the user leaves
                        // it.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        startActivity(intent);
                        finish();
                    }
                }
            };
            timer.start();


        }else {

            final Thread timer = new Thread() {
                public void run() {
                    try {
                        sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } finally {

                        Intent i = new Intent(getApplicationContext(), MainActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                        finish();
                    }
                }
            };
            timer.start();
        }


    }


    @Override
    public void onRequestPermissionsResult(int requestCode,@NonNull String[] permissions,@NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so EasyPermissions can call the granted/denied callbacks.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

    }

    /**
     * Goes on at once when every permission is already held, else asks for them;
     * onPermissionsGranted goes on once all of them are granted.
     */
    private void checkPermissions() {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
        // When all four permissions are already held, for example on a later launch after they
        // were granted, this goes straight to work() without asking.
        if (EasyPermissions.hasPermissions(this, perms)) {
            work();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.all_permission_rationale),
                    RC_ALL_PERMISSION, perms);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only calls work() when all four permissions came back granted in this result.
        if (perms.size() == TOTAL_PERMISSION_COUNT) {
            work();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Closes the app when any permission was denied.
        if (perms.size() > 0)
            finish();
    }


}
