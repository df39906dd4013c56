// Stand-in for the AdMob ad service (not its code): an interstitial with no server and no user.
// A load reports to the listener on the main thread, as the service does: it fails with
// ERROR_CODE_INVALID_REQUEST when the ad unit id is empty, else the ad is loaded. show() of a
// loaded ad logs and reports onAdOpened. Clicks (onAdLeftApplication) are the user's and are never
// fired here.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {

    private String adUnitId = "";

    private AdListener listener;

    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adUnitId == null || adUnitId.isEmpty()) {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                } else {
                    loaded = true;
                    listener.onAdLoaded();
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            Log.i("Ads", "interstitial shown: " + adUnitId);
            listener.onAdOpened();
        }
    }
}
