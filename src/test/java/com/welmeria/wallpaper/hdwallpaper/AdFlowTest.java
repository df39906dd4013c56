/*
 * Robolectric tests of the ad flow that opening the launcher activity may run. Before each test
 * the example config is copied over the "marquette" prefs. A test then rewrites "nishok" or other
 * prefs, opens the app through Launcher, and checks whether an interstitial was shown and how
 * getCadetCount and getMahaniyaCount move under "promo" and "all". The ad classes log
 * "interstitial shown: key" under tag "Ads" when they show. They keep their listeners in private
 * fields, which tests read by reflection to fire the user events those classes never fire
 * themselves.
 */
package com.welmeria.wallpaper.hdwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;

import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The interstitial that opening prot may show, its caps and error toasts. */
@RunWith(RobolectricTestRunner.class)
public class AdFlowTest {

    /**
     * Edits use commit, which writes them synchronously, before the next open reads them.
     */
    private SharedPreferences prefs;

    @Before
    public void installConfig() throws Exception {
        prefs = Launcher.install("config/marquette.xml");
    }

    /**
     * Splices kiwi41 into the JSON unescaped, so it must hold no quote or backslash. For example
     * "5,1,0,1,5,admob,unit-1,0" sets a start cap of 5, a click cap of 1, firstPage 0, interval 1,
     * max 5, type admob, key unit-1 and reward 0.
     */
    private void adSettings(String kiwi41) {
        prefs.edit().putString("nishok", "{\"kiwi41\":\"" + kiwi41 + "\"}").commit();
    }

    /**
     * True when any show so far in this test logged this exact key, not only the latest open.
     */
    private static boolean shown(String key) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) {
            if (item.msg.equals("interstitial shown: " + key)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void admobShowsOnLoadAndCountsTheFlowStart() throws Exception {
        // Uses the config's own "nishok" settings, which are expected to show admob key unit-1 at
        // once.
        Activity activity = Launcher.open();

        assertTrue(shown("unit-1"));
        assertEquals(1, AdManager.getCadetCount(activity, "promo"));
        assertEquals(1, AdManager.getCadetCount(activity, "all"));
        assertEquals("interstitial", prefs.getString("tommy", null));
    }

    @Test
    public void facebookShowsOnLoadAndCountsAClick() throws Exception {
        adSettings("3,2,0,1,5,facebook,placement-1,0");
        Activity activity = Launcher.open();
        assertTrue(shown("placement-1"));

        // Reads the static facebookAdNew, then the listener it holds, to fire a click by hand.
        Object ad = Launcher.field(AdManager.class, "facebookAdNew");
        ((InterstitialAdListener) Launcher.field(ad, "listener")).onAdClicked(null);
        assertEquals(1, AdManager.getMahaniyaCount(activity, "promo"));
        assertEquals(1, AdManager.getMahaniyaCount(activity, "all"));
    }

    @Test
    public void unityShowsWhenReadyAndCountsCompletedAndErrorButNotSkipped() throws Exception {
        // A click cap of 5 leaves room for the three counted finishes below.
        adSettings("3,5,0,1,5,unity,game-1#video-open,0");
        Activity activity = Launcher.open();
        // The stand-in plays the shown ad to its end: a COMPLETED finish counts as a click.
        assertEquals(1, AdManager.getMahaniyaCount(activity, "promo"));

        IUnityAdsListener listener = (IUnityAdsListener) Launcher.field(UnityAds.class, "listener");
        // A SKIPPED finish leaves the count at 1, while an ERROR finish raises it to 2.
        listener.onUnityAdsFinish("video-open", UnityAds.FinishState.SKIPPED);
        assertEquals(1, AdManager.getMahaniyaCount(activity, "promo"));
        listener.onUnityAdsFinish("video-open", UnityAds.FinishState.ERROR);
        assertEquals(2, AdManager.getMahaniyaCount(activity, "promo"));
        assertEquals(2, AdManager.getMahaniyaCount(activity, "all"));

        // Opening again finds the placement still ready from the first open, and shows it.
        Launcher.open();
        assertEquals(3, AdManager.getMahaniyaCount(activity, "promo"));
    }

    @Test
    public void firstRunWithoutRequestCodeOrAdSettingsStillOpens() throws Exception {
        // A first run: init has not run in this process, and neither "offshore" nor "yeah" is stored.
        Field once = AdManager.class.getDeclaredField("fbType");
        once.setAccessible(true);
        once.set(null, null);
        prefs.edit().remove("offshore").commit();
        Activity activity = Launcher.open();
        assertTrue(shown("unit-1"));
        assertEquals(1, AdManager.getCadetCount(activity, "promo"));

        // Without "nishok" there are no ad settings, so no ad runs.
        prefs.edit().remove("nishok").commit();
        Launcher.open();
        assertEquals(1, AdManager.getCadetCount(activity, "promo"));
        // Lets the next test's open read its config afresh.
        once.set(null, null);
    }

    @Test
    public void dailyCapsStopTheAd() throws Exception {
        // The start cap of 5 stays out of reach, so only the click cap can stop the ad here.
        adSettings("5,1,0,1,5,admob,unit-1,0");
        Activity activity = Launcher.open();
        Launcher.open();
        assertEquals(2, AdManager.getCadetCount(activity, "promo"));

        // A click: the user leaves the app from the ad. One click reaches the cap of 1.
        Object ad = Launcher.field(AdManager.class, "admobAdNew");
        ((AdListener) Launcher.field(ad, "listener")).onAdLeftApplication();
        assertEquals(1, AdManager.getMahaniyaCount(activity, "promo"));
        assertEquals(1, AdManager.getMahaniyaCount(activity, "all"));
        Launcher.open();
        // The third open finds clicks at their cap of 1 and does not start the flow, so the count
        // stays 2.
        assertEquals(2, AdManager.getCadetCount(activity, "promo"));

        // Two flow starts reach a cap of 2, with clicks below their cap.
        adSettings("2,5,0,1,5,admob,unit-1,0");
        Launcher.open();
        // The start count of 2 already equals the new cap of 2, so this open adds nothing.
        assertEquals(2, AdManager.getCadetCount(activity, "promo"));
    }

    @Test
    public void saviorCriticallyAndEmptySettingsStopTheAd() throws Exception {
        // Three opens, each blocked by one setting in turn: "savior" at 1, then "critically"
        // false, then "nishok" holding JSON with no kiwi41.
        prefs.edit().putLong("savior", 1).commit();
        Activity activity = Launcher.open();
        prefs.edit().putLong("savior", 0).putBoolean("critically", false).commit();
        Launcher.open();
        prefs.edit().putBoolean("critically", true).putString("nishok", "{}").commit();
        Launcher.open();

        assertEquals(0, AdManager.getCadetCount(activity, "promo"));
        assertFalse(shown("unit-1"));
    }

    @Test
    public void shouldShowCountsEveryCallAndFollowsFirstPageIntervalAndMax() throws Exception {
        // Keeps opening from running the ad flow, so only the calls below drive the "page"
        // counters.
        prefs.edit().putBoolean("critically", false).commit();
        Activity activity = Launcher.open();

        List<Boolean> answers = new ArrayList<>();
        for (int call = 1; call <= 7; call++) {
            // With firstPage 2, interval 3 and max 5, calls 1 and 2 are skipped, call 3 shows, and
            // then every third call shows: 6, then 9.
            answers.add(AdManager.shouldShow(activity, "page", 2L, 3L, 5L));
        }
        assertEquals(List.of(false, false, true, false, false, true, false), answers);
        // "violate" plus the page name counts every call, whether or not it showed.
        assertEquals(7, prefs.getLong("violatepage", 0));

        // Call 9 would be due, but "raising" has reached max.
        prefs.edit().putLong("raisingpage", 5).commit();
        // Setting the "raising" count to max by hand stands in for five real shows.
        assertFalse(AdManager.shouldShow(activity, "page", 2L, 3L, 5L));
        assertFalse(AdManager.shouldShow(activity, "page", 2L, 3L, 5L));
    }

    @Test
    public void errorsToastOnlyWithCharcoal() throws Exception {
        // An empty key makes the admob load fail with ERROR_CODE_INVALID_REQUEST; with the
        // config's "charcoal", that failure toasts.
        adSettings("3,2,0,1,5,admob,,0");
        Activity activity = Launcher.open();
        assertEquals("1 ad failed to load", ShadowToast.getTextOfLatestToast());

        // On opening, a Unity key that is not gameId#placementId toasts "java".
        adSettings("3,2,0,1,5,unity,no-placement,0");
        // Later checks are relative to this count, because earlier toasts in this test remain
        // counted.
        int toasts = ShadowToast.shownToastCount();
        Launcher.open();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("Ad type or key not understood", ShadowToast.getTextOfLatestToast());

        // A preload of an unknown type toasts "java" too.
        AdManager.setAdType("banner");
        AdManager.loadAdWithKey("unit-1", activity, "pre");
        assertEquals(toasts + 2, ShadowToast.shownToastCount());

        // With "charcoal" false, the same three failures (a "banner" preload, the bad Unity key
        // and the empty admob key) add no toast.
        prefs.edit().putBoolean("charcoal", false).commit();
        AdManager.loadAdWithKey("unit-1", activity, "pre");
        Launcher.open();
        adSettings("3,2,0,1,5,admob,,0");
        Launcher.open();
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
    }
}
