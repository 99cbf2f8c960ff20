package com.galtetor.nebuu.data;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.galtetor.nebuu.model.CardModel;

import java.util.List;

/**
 * State shared by the screens: the cards that MyApplication fills, and whether the last round's
 * video was kept on the video screen.
 */
public class StaticDatas {
    public static List<CardModel> allCards;
    public static boolean isShared = false;

    /**
     * True only when there is an active network and it reports connected. No active network gives
     * false.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
