// Stand-in for the Unity Ads service (not its code), with no server and no user. Placements asked
// about with isReady become ready when a game is initialised, and initialize reports
// onUnityAdsReady for each of them; an empty game id reports INITIALIZE_FAILED instead. show() of a
// ready placement reports start, then finish COMPLETED, as a view watched to its end; any other
// show reports SHOW_ERROR. Callbacks go to the listener of the latest initialize, on the main
// thread.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public final class UnityAds {

    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { INITIALIZE_FAILED, SHOW_ERROR }

    private static final Set<String> asked = new HashSet<>();

    private static final Set<String> ready = new HashSet<>();

    private static IUnityAdsListener listener;

    private UnityAds() {
    }

    public static boolean isReady(String placementId) {
        if (!ready.contains(placementId) && !placementId.isEmpty()) {
            asked.add(placementId);
        }
        return ready.contains(placementId);
    }

    public static void initialize(Activity activity, final String gameId, IUnityAdsListener unityAdsListener, boolean testMode) {
        listener = unityAdsListener;
        if (gameId.isEmpty()) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onUnityAdsError(UnityAdsError.INITIALIZE_FAILED, "No game id");
                }
            });
            return;
        }
        for (final String placementId : asked) {
            post(new Runnable() {
                @Override
                public void run() {
                    ready.add(placementId);
                    listener.onUnityAdsReady(placementId);
                }
            });
        }
        asked.clear();
    }

    public static void show(Activity activity, final String placementId) {
        post(new Runnable() {
            @Override
            public void run() {
                if (ready.contains(placementId)) {
                    listener.onUnityAdsStart(placementId);
                    listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
                } else {
                    listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, "Placement not ready: " + placementId);
                }
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
