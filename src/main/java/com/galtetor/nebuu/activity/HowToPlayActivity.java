/*
 * Shows the how-to-play pages full screen in landscape by placing the first page fragment into the
 * layout, and logs a how_to_play analytics event on each creation. When started with a true
 * tutorial extra, pressing back shows a toast and opens the main screen instead of using the
 * normal back behaviour.
 */
package com.galtetor.nebuu.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.galtetor.nebuu.HowToPlayPageFragment;
import com.galtetor.nebuu.MainActivity;
import com.galtetor.nebuu.R;
import com.galtetor.nebuu.application.MyApplication;

public class HowToPlayActivity extends AppCompatActivity {

    /**
     * True only when the launching intent carried a true tutorial extra. With no extras it keeps
     * its default of false.
     */
    private boolean tutorial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().getFireBase().logEvent("how_to_play",new Bundle());

        // The window feature and flags are set before setContentView, because requestWindowFeature
        // has to come before any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        if(getIntent()!=null && getIntent().getExtras()!=null)
            tutorial = getIntent().getExtras().getBoolean("tutorial");

        setContentView(R.layout.activity_ho_to_play);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        HowToPlayPageFragment firstPage = HowToPlayPageFragment.newInstance(0);
        fragmentTransaction.replace(R.id.listFragment,firstPage);
        // Lets the commit go through even after the instance state was saved, where commit() would
        // throw.
        fragmentTransaction.commitAllowingStateLoss();

    }

    @Override
    public void onBackPressed() {
        if(tutorial) {
            Toast.makeText(this, "Oyuna Başlamadan Önce Öğreticiyi tamamlamanızı tavsiye ederiz.", Toast.LENGTH_LONG).show();
            openAnaEkranActivity();
        }
        else
            super.onBackPressed();

    }

    /**
     * AnaEkran acma eylemini gerceklestiren metod
     */
    private void openAnaEkranActivity() {
        Intent in = new Intent(getApplicationContext(), MainActivity.class);
        // Brings an existing main screen in the task forward with every activity above it cleared,
        // then this one finishes.
        in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(in);
        this.finish();
    }
}
