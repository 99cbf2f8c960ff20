/*
 * Main category screen of a card game: a grid of category images, each opening a popup that either
 * starts play, starts an in-app purchase or, for one category, first sends the user to a music
 * track. Unlock state lives in the Integer array cats, indexed like StaticDatas.allCards, with 1
 * for playable and 0 for locked. onCreate fills it from preferences or from defaults, the store
 * inventory query marks owned items in it, and finished purchases mark it and save it back.
 * Purchase results return through onActivityResult to the billing helper, which calls the purchase
 * listener. Local notifications reopen this activity with a flag that automatically opens the
 * second category.
 */
package com.galtetor.nebuu;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import com.flurry.android.FlurryAgent;
import com.galtetor.nebuu.activity.GamePlayActivity;
import com.galtetor.nebuu.activity.HowToPlayActivity;
import com.galtetor.nebuu.application.MyApplication;
import com.galtetor.nebuu.data.StaticDatas;
import com.galtetor.nebuu.tools.SoundManager;
import com.galtetor.nebuu.tools.animation.AnimationFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.onepf.oms.OpenIabHelper;
import org.onepf.oms.appstore.googleUtils.IabHelper;
import org.onepf.oms.appstore.googleUtils.IabResult;
import org.onepf.oms.appstore.googleUtils.Inventory;
import org.onepf.oms.appstore.googleUtils.Purchase;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    public static final String PREF = "nebuu_cat_data";
    private static final String TAG = MainActivity.class.getSimpleName();

    /**
     * Number of categories that are free: indices 0 to 6 start as 1 and the rest as 0.
     */
    public static final int UCRETSIZ_SAYISI = 7;
    private static final String REMOTE_CATEGORY_TITLE="category_title";
    private OpenIabHelper mHelper;

    /**
     * One entry per category, in StaticDatas.allCards order. initButtons uses its length, so it
     * must be set before that runs.
     */
    private Integer[] cats;
    /**
     * True between onStart and onStop; alert only shows dialogs while it is set.
     */
    private boolean running;
    private List<ImageView> allCategories;
    private boolean listenBefore;
    /**
     * Set when the activity is launched from a local notification, and it skips the listen step in
     * the music category popup.
     */
    private boolean fromNotif;

    private static final int RC_REQUEST = 10001;

    /**
     * Holds the most recently created category popup so onBackPressed can close it.
     */
    private PopupWindow popupWindow;
    private TextView titleOfPaidCards;
    /**
     * Text of the play/buy button in the latest popup; the purchase listener relabels it after a
     * successful buy.
     */
    private TextView currentTv;
    /**
     * Back button of the latest popup; onBackPressed clicks it to run the fade-out-then-dismiss
     * path.
     */
    private ImageView back;

    // Listener that's called when we finish querying the items and subscriptions we own
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        // Runs only after setup succeeds. It matches each category's product id against the owned
        // items and unlocks the matching index. It only sets entries to 1 and does not save, so
        // these unlocks last until the array is rebuilt in a later onCreate.
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            Log.d(TAG, "Query inventory finished.");

            // Is it a failure?
            if (result.isFailure()) {
                //Eğer satın alınanları yükleme sırasında bir problem oluşmuşsa sadece
                //ücretsiz kategoriler açık olsun. Bu sebep ile mevcut bir şey yapılmadı.
                Toast.makeText(MainActivity.this,
                        "Satın alınanları yüklerken problem oluştu.!(Internet ile ilgili bir problem oluşmuş olabilir.)",
                        Toast.LENGTH_SHORT).show();
                return;
            }

            Log.d(TAG, "Query inventory was successful.");
            // Example: if allCards has 10 entries and only the product id at index 8 is owned,
            // cats[8] becomes 1 and indices 7 and 9 keep their current values.
            for (int j = 0; j < StaticDatas.allCards.size(); j++) {
                Purchase purchase = inventory.getPurchase(StaticDatas.allCards.get(j).getProductId());
                if (purchase != null && verifyDeveloperPayload(purchase)) {
                    cats[j] = 1;
                }
            }

            Log.d(TAG, "Initial inventory query finished; enabling main UI.");
        }

    };
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        // Called by the billing helper after a flow started from a popup. It logs the outcome to
        // analytics and, on success, unlocks the bought category by its SKU.
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);

            if (result.isFailure()) {
                MyApplication.getInstance().getFireBase().logEvent("payment_fail", new Bundle());
                return;
            }

            if (!verifyDeveloperPayload(purchase)) {
                complain("Satın almada bir problem oluştu. Yetkisiz alan.");
                MyApplication.getInstance().getFireBase().logEvent("payment_unauthorized", new Bundle());
                return;
            }

            Log.d(TAG, "Purchase successful.");
            MyApplication.getInstance().getFireBase().logEvent("payment_success", new Bundle());
            // The event name is built from the SKU in lower case, so each product gets its own
            // event.
            MyApplication.getInstance().getFireBase().logEvent("buy_" + purchase.getSku().toLowerCase(), new Bundle());
            // The index is found by matching the SKU with each category's product id. The loop
            // stops at the first match, and if nothing matches no entry changes.
            for (int i = 0; i < StaticDatas.allCards.size(); i++) {
                if (StaticDatas.allCards.get(i).getProductId().equals(purchase.getSku())) {
                    Log.d(TAG, purchase.getSku());

                    cats[i] = 1;
                    break;
                }
            }
            // Relabels the button in the popup that started the buy, so the same popup now offers
            // play.
            currentTv.setText(R.string.play_text);
            if (cats != null) {
                // Persists the whole array so the unlock is still there on the next start without
                // a store query.
                saveArray("cat", getApplicationContext());
            }
            // The thank-you dialog appears only if the activity is between onStart and onStop.
            alert("Satın Aldığınız için Teşekkür Ederiz.\nİyi Eğlenceler");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title and fullscreen flags are set before setContentView, because
        // requestWindowFeature must come before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);

        // shared preferences.
        SharedPreferences prefs = getSharedPreferences("private", MODE_PRIVATE);
        setTopTexts();
        // loadArray fills cats when stored data exists. When it does not, or when the device is
        // online, cats is replaced by defaults, and the inventory query later restores the
        // purchased categories. Example with 10 categories: cats becomes 1,1,1,1,1,1,1,0,0,0.
        if (loadArray("cat") == false || StaticDatas.isOnline(getApplicationContext())) {
            cats = new Integer[StaticDatas.allCards.size()];
            for (int i = 0; i < cats.length; i++) {
                if (i >= UCRETSIZ_SAYISI) {
                    cats[i] = 0;
                } else {
                    cats[i] = 1;
                }
            }
        }

        // Needs cats to be set above, since it creates one click target per entry.
        initButtons();
        SoundManager.getInstance();
        SoundManager.initSounds(this);
        SoundManager.loadCardSounds();

        Map<String, String> storeKeys = new HashMap<>();
        storeKeys.put(OpenIabHelper.NAME_GOOGLE, "YOUR_GOOGLE_PLAY_PUBLIC_KEY");
        mHelper = new OpenIabHelper(this, storeKeys);
        // Setup is asynchronous, and the inventory is queried only when it succeeds; that listener
        // updates cats after the screen is already usable.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
                if (!result.isSuccess()) {
                    // Oh noes, there was a problem.
                    Toast.makeText(getApplicationContext(), "Satın alınanları yüklerken problem oluştu.!\n(Internet ile ilgili bir problem oluşmuş olabilir.)", Toast.LENGTH_SHORT).show();
                    MyApplication.getInstance().getFireBase().logEvent("start_setup_fail", new Bundle());
                } else {
                    // Hooray, IAB is fully set up!
                    Log.d(TAG, "Setup successful. Querying inventory.");
                    mHelper.queryInventoryAsync(mGotInventoryListener);
                }
            }
        });

        // The key "uyari" in the "private" preferences records that the warning dialog was shown.
        // It is set to 1 right after showing, so the dialog appears only on the first launch.
        int isFirstTimeForWarning = prefs.getInt("uyari", 0);
        if (isFirstTimeForWarning == 0) {
            initBuilder();
            // Mark first warning
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("uyari", 1);

            // Apply changes
            editor.apply();
        }

        // Opened from the local notification
        if (getIntent().getBooleanExtra("fromNotif", false)) {
            fromNotif = true;

            // The click is delayed by 500 ms and taps the view kat2. That opens the popup for
            // index 1 with fromNotif already true.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    findViewById(R.id.kat2).performClick();
                }
            }, 500);
        }
    }

    /**
     * Reads the flag that setListenBefore writes; it stays false until the track has been opened
     * once.
     */
    private boolean isListenBefore() {
        SharedPreferences sharedPreferences = getSharedPreferences(PREF, MODE_PRIVATE);
        return sharedPreferences.getBoolean("listenBefore", false);
    }

    private void setListenBefore(boolean listened) {
        SharedPreferences sharedPreferences = getSharedPreferences(PREF, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("listenBefore", listened);
        // commit writes to storage before returning, unlike the apply used in the other preference
        // writes.
        editor.commit();
    }

    private void setTopTexts() {
        TextView howToPlayText = (TextView) findViewById(R.id.how_to_play_text);
        TextView rateUsText = (TextView) findViewById(R.id.rate_us_text);
        howToPlayText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openHowToPlayActivity();
            }
        });
        rateUsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMarketActivity();
            }
        });
    }

    /**
     * Builds the first-run warning dialog from its layout; the play area inside it only dismisses
     * the dialog.
     */
    private void initBuilder() {
        View view = getLayoutInflater().inflate(R.layout.warning_popup, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        final RelativeLayout rel = (RelativeLayout) view.findViewById(R.id.uyari_popup_play);
        rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    boolean verifyDeveloperPayload(Purchase p) {
        String payload = p.getDeveloperPayload();
        return true; // payload is not verified
    }

    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent data) {
        // Purchase results for RC_REQUEST come back here. The helper consumes them and calls
        // mPurchaseFinishedListener, and any result it does not handle goes to the superclass.
        Log.d(TAG, "onActivityResult() requestCode: " + requestCode + " resultCode: "
                + resultCode + " data: " + data);
        // Pass on the activity result to the helper for handling
        if (!mHelper.handleActivityResult(requestCode,
                resultCode, data)) {
            // not handled, so handle it ourselves (here's where you'd
            // perform any handling of activity results not related to in-app
            // billing...
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            Log.d(TAG, "onActivityResult handled by IABUtil.");
        }
    }

    /**
     * Finds the views named kat1, kat2, … by resource name, one per entry in cats, and makes this
     * activity their click listener. Index i maps to the view named with i+1, so kat2 is category
     * 1.
     */
    private void initButtons() {
        allCategories = new ArrayList<>();
        for (int i = 0; i < cats.length; i++) {
            allCategories.add((ImageView) findViewById(getResourceId("kat" + (i + 1), "id", getPackageName())));
            allCategories.get(i).setOnClickListener(this);
        }
        Log.d(TAG, "initButtons: ");
    }

    public void openHowToPlayActivity() {

        MyApplication.getInstance().getFireBase().logEvent("click_how_to_play", new Bundle());
        Intent intent = new Intent(getApplicationContext(), HowToPlayActivity.class);
        intent.putExtra("tutorial", false);
        startActivity(intent);
    }

    public void openMarketActivity() {
        MyApplication.getInstance().getFireBase().logEvent("click_rate_app", new Bundle());
        final String appPackageName = getPackageName();
        // Tries the store app's market scheme first. If no activity handles it,
        // ActivityNotFoundException falls back to the web page for the same package.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * getIdentifier returns 0 when no resource has that name; -1 is returned only if the lookup
     * throws.
     */
    private int getResourceId(String pVariableName, String pResourcename, String pPackageName) {
        int id;
        try {
            id = getResources().getIdentifier(pVariableName, pResourcename, pPackageName);
        } catch (Exception e) {
            e.printStackTrace();
            id = -1;
        }
        return id;
    }

    /**
     * running is set before super.onStart so alert works as soon as the activity is visible.
     */
    protected void onStart() {
        running = true;
        super.onStart();
        FlurryAgent.onStartSession(getApplicationContext(), "YOUR_FLURRY_API_KEY");
    }

    protected void onStop() {
        running = false;
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // While a popup is showing, Back runs that popup's own back button (fade, then dismiss);
        // otherwise it calls exit.
        if (popupWindow != null && popupWindow.isShowing()) {
            back.performClick();
        } else {
            exit();
        }
    }

    @Override
    protected void onDestroy() {
        FlurryAgent.onEndSession(getApplicationContext());
        super.onDestroy();

        // After super.onDestroy, the billing helper is released and the view tree under rellay is
        // torn down.
        if (mHelper != null) {
            mHelper.dispose();
        }

        mHelper = null;
        unbindDrawables(findViewById(R.id.rellay));
        System.gc();
    }

    /**
     * Walks the tree depth-first. It clears each background drawable's callback so the drawable no
     * longer references the view, recurses into the children, then removes them from their parent
     * group.
     */
    private void unbindDrawables(View view) {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
    }

    @Override
    public void onClick(View v) {
        // Compares by identity against the category views. For a match at index i, it builds the
        // popup with the title and explanation of allCards entry i, logs the click and stops.
        for (int i = 0; i < allCategories.size(); i++) {
            if (allCategories.get(i) == v) {
                popupWindow = createCategoryPopup(StaticDatas.allCards.get(i).getTitle(),
                        StaticDatas.allCards.get(i).getExplanation(), i);
                FlurryAgent.logEvent("Kategori_Tiklandi");
                MyApplication.getInstance().getFireBase().logEvent("card_click", new Bundle());
                break;
            }
        }
    }

    /**
     * Builds and shows a full-screen popup for one category. The button's meaning comes from the
     * same conditions both here and again on click: the listen step for the named music category
     * when not opened from a notification and not yet listened; otherwise buy when cats[index] is
     * 0 and play when it is 1. It also points the back and currentTv fields at this popup's views.
     */
    private PopupWindow createCategoryPopup(final String title, String entity, final int index) {
        LayoutInflater layoutInflater
                = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        final View v = layoutInflater.inflate(R.layout.categori_popup, null);
        back = (ImageView) v.findViewById(R.id.kategori_popup_back);
        final RelativeLayout oyna = (RelativeLayout) v.findViewById(R.id.kategori_popup_play);
        final TextView buyOrplay = (TextView) v.findViewById(R.id.kategori_text_oyna_buton);

        currentTv = buyOrplay;
        // Example: opening that category normally for the first time shows the listen graphic with
        // empty text. After openSpotify sets the flag, the same category shows buy or play
        // according to cats.
        if (title.equals("Müzisyenler") && !fromNotif && !isListenBefore()) {
            buyOrplay.setText("");
            oyna.setBackground(getResources().getDrawable(R.drawable.button_listen));
        } else if (cats[index] == 0) {
            buyOrplay.setText(R.string.purchase_text);
        } else {
            buyOrplay.setText(R.string.play_text);
        }
        final ViewAnimator vf = (ViewAnimator) v.findViewById(R.id.viewFlipper);

        TextView baslik = (TextView) v.findViewById(R.id.kategori_popup_title);
        TextView aciklama = (TextView) v.findViewById(R.id.kategori_popup_aciklama);
        baslik.setText(title);
        aciklama.setText(entity);

        final PopupWindow popupWindow = new PopupWindow(v,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
        AnimationFactory.fadeIn(vf);

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        oyna.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The condition is checked again at click time, so a purchase or listen that
                // happened while the popup was open changes what the click does.
                if (title.equals("Müzisyenler") && !fromNotif && !isListenBefore()) {
                    openSpotify();
                } else {

                    if (cats[index] == 1) {
                        // playing
                        v.setClickable(false);
                        FlurryAgent.logEvent("Oyuna_Baslandi");
                        back.performClick();
                        SoundManager.playSound("Acilis2");
                        Intent intent = new Intent(getApplicationContext(), GamePlayActivity.class);
                        // Passes the category index under the key "Bolum" to the game screen.
                        intent.putExtra("Bolum", index);
                        startActivity(intent);
                    } else {
                        if (!StaticDatas.isOnline(getApplicationContext())) {
                            complain("Internet Bağlantınızla ilgili bir problem bulunmaktadır.");
                        }
                        Log.d(TAG, "Purchasing..");
                        // An empty developer payload is sent with the purchase request.
                        String payload = "";
                        // The result arrives through onActivityResult with RC_REQUEST and ends in
                        // mPurchaseFinishedListener.
                        mHelper.launchPurchaseFlow(MainActivity.this, StaticDatas.allCards.get(index).getProductId(), RC_REQUEST,
                                mPurchaseFinishedListener, payload);
                    }
                }
            }
        });

        // Fades the content out first and dismisses 300 ms later so the animation can play;
        // onBackPressed triggers this same listener.
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AnimationFactory.fadeOut(vf);
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        popupWindow.dismiss();
                    }
                }, 300);
            }
        });

        return popupWindow;
    }

    /**
     * Asks the package manager for the music app's package; NameNotFoundException means it is not
     * installed.
     */
    private boolean hasSpotify() {
        PackageManager pm = getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo("com.spotify.music", 0);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Opens the track in the installed app through its URI scheme, or else in the browser. It then
     * schedules two local notifications, at 3 s and 30 s, and marks the listen step as done so
     * later popups show buy or play.
     */
    private void openSpotify() {
        if (hasSpotify()) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("spotify:track:3H4fQLgaDsH5ecBdFKKvRF"));
            i.putExtra(Intent.EXTRA_REFERRER,
                    Uri.parse("android-app://" + getPackageName()));
            startActivity(i);
        } else {
            String trackUrl = "https://open.spotify.com/track/3H4fQLgaDsH5ecBdFKKvRF?utm_source=com.galtetor.nebuu";
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(trackUrl));
            startActivity(browserIntent);
        }
        MyApplication.getInstance().getFireBase().logEvent("spotify_open", new Bundle());
        // push notification
        sendLocalPush("Bilgi", "Parçayı 30 saniye dinledikten sonra kategoriyi oynayabilirsiniz.",3000);
        sendLocalPush("\uD83D\uDD25\uD83D\uDD25 Dinlediğiniz için teşekkürler.","Şimdi buraya tıklayarak geri dönün.",30000);
        setListenBefore(true);
    }

    /**
     * Posts a notification after delayMillis through a Handler on the calling thread. Both callers
     * use notification id 1, so the second replaces the first if it is still shown.
     */
    private void sendLocalPush(String title,String message,int delayMillis) {

        final NotificationManager notificationManager;
        notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        String channelId = "channel-01";
        String channelName = "Channel Name";
        int importance = NotificationManager.IMPORTANCE_HIGH;

        // Notification channels exist from Android O onward. Creating the same channel id again
        // has no further effect, so this runs for each notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(
                    channelId, channelName, importance);
            notificationManager.createNotificationChannel(mChannel);
        }
        final NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.icon)
                        .setContentTitle(title)
                        .setContentText(message);

// Creates an explicit intent for an Activity in your app
        Intent resultIntent = new Intent(this, MainActivity.class);
        // Tapping the notification reopens this activity with fromNotif set, which onCreate turns
        // into an automatic click on kat2.
        resultIntent.putExtra("fromNotif", true);

// The stack builder object will contain an artificial back stack for the
// started Activity.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addNextIntent(resultIntent);
        // Request code 0 with FLAG_UPDATE_CURRENT makes both notifications share one
        // PendingIntent, with its extras updated to the latest.
        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(
                        0,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );
        mBuilder.setContentIntent(resultPendingIntent);

        // show the notification after the given delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (notificationManager != null) {
                    notificationManager.notify(1, mBuilder.build());
                }
            }
        }, delayMillis);
    }

    void complain(String message) {
        alert(message);
    }

    /**
     * Shows a dialog with a single OK button only while running is true; when the activity is
     * stopped, the message is only logged.
     */
    void alert(String message) {
        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        Log.d(TAG, "Showing alert dialog: " + message);
        if (running)
            bld.create().show();
    }

    /**
     * Writes the array as arrayName_size plus one int per index. Example with the name "cat" and
     * 10 entries: cat_size=10 and cat_0 to cat_9. mContext only supplies the preferences; the
     * values always come from cats.
     */
    public void saveArray(String arrayName, Context mContext) {
        if (cats != null) {
            SharedPreferences prefs = mContext.getSharedPreferences(PREF, MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(arrayName + "_size", cats.length);
            for (int i = 0; i < cats.length; i++)
                editor.putInt(arrayName + "_" + i, cats[i]);
            editor.apply();
        }
    }

    /**
     * Returns false and leaves cats untouched when the stored size is 0 or absent. Otherwise it
     * replaces cats with an array of the stored length, reading a missing entry as 0, which means
     * locked.
     */
    public boolean loadArray(String arrayName) {
        SharedPreferences prefs = getSharedPreferences(PREF, MODE_PRIVATE);
        int size = prefs.getInt(arrayName + "_size", 0);
        if (size == 0) {
            return false;
        }
        cats = new Integer[size];
        for (int i = 0; i < size; i++) {
            cats[i] = prefs.getInt(arrayName + "_" + i, 0);
            Log.d(TAG, cats[i] + "");
        }
        return true;
    }

    public void exit() {
        finish();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
        getParent().finish();
    }

}
