// Stand-in for Google Mobile Ads (an ad service, not rebuilt): told when an ad is closed.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
