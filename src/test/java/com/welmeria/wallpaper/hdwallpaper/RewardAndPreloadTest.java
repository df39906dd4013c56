/*
 * Robolectric tests of the reward screen and of preloading. A nonzero reward makes opening start
 * outputs for a result instead of showing the ad. Back then leaves "tommy" at "reward", and OK
 * turns it to "interstitial". Preloads go through setAdType and loadAdWithKey under the "pre"
 * name. The ad classes report loads through Runnables posted to the main looper, so each test
 * idles that looper before asking isAdReady.
 */
package com.welmeria.wallpaper.hdwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The reward screen before an ad, and ads preloaded to be shown later. */
@RunWith(RobolectricTestRunner.class)
public class RewardAndPreloadTest {

    private SharedPreferences prefs;

    @Before
    public void installConfig() throws Exception {
        prefs = Launcher.install("config/marquette.xml");
    }

    /** Opens the reward screen that prot was asked to start, and returns the result it gives. */
    private static ShadowActivity rewardScreen(ShadowActivity.IntentForResult request, boolean ok) {
        // Built from the request's own intent, so the "molly" and "udyam" extras are those prot
        // sent; udyam 50 matches the reward in kiwi41.
        Activity screen = Robolectric.buildActivity(outputs.class, request.intent).setup().get();
        assertEquals("Watch an ad to earn coins", ((TextView) screen.findViewById(R.id.molly)).getText().toString());
        assertEquals("50", ((TextView) screen.findViewById(R.id.udyam)).getText().toString());
        if (ok) {
            screen.findViewById(R.id.accept).performClick();
        } else {
            // Back finishes without setResult, so the result code stays at the Activity default,
            // RESULT_CANCELED.
            screen.onBackPressed();
        }
        assertTrue(screen.isFinishing());
        return shadowOf(screen);
    }

    @Test
    public void rewardScreenOkShowsTheAdAndBackShowsNothing() throws Exception {
        // The last value, 50, is the reward, so the ad waits for the reward screen.
        prefs.edit().putString("nishok", "{\"kiwi41\":\"3,2,0,1,5,admob,unit-1,50\"}").commit();
        Activity activity = Launcher.open();
        assertEquals("reward", prefs.getString("tommy", null));

        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(new ComponentName(activity, outputs.class), request.intent.getComponent());
        assertEquals(7, request.requestCode);

        ShadowActivity back = rewardScreen(request, false);
        assertEquals(Activity.RESULT_CANCELED, back.getResultCode());
        // receiveResult hands the result to the opener's onActivityResult, as the system would
        // after the reward screen finishes.
        shadowOf(activity).receiveResult(request.intent, back.getResultCode(), back.getResultIntent());
        assertEquals("reward", prefs.getString("tommy", null));

        // The same request is answered again, this time with OK.
        ShadowActivity ok = rewardScreen(request, true);
        assertEquals(Activity.RESULT_OK, ok.getResultCode());
        shadowOf(activity).receiveResult(request.intent, ok.getResultCode(), ok.getResultIntent());
        assertEquals("interstitial", prefs.getString("tommy", null));
    }

    @Test
    public void admobPreloadShowsOnlyOnTheSameScreenUntilDestroyed() throws Exception {
        prefs.edit().putBoolean("critically", false).commit();
        Activity activity = Launcher.open();
        // A second screen with no load of its own, for the readiness checks below.
        Activity otherScreen = Robolectric.buildActivity(outputs.class).setup().get();

        AdManager.setAdType("admob");
        AdManager.loadAdWithKey("unit-2", activity, "pre");
        assertEquals("promo-screen", prefs.getString("tommy", null));
        // Runs the posted load callback, so the ad is loaded before the checks.
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(AdManager.isAdReady(activity));
        // Readiness is tied to the activity the load was made on.
        assertFalse(AdManager.isAdReady(otherScreen));

        AdManager.startAdFlow(otherScreen, 0, "pre");
        assertEquals("Ad loaded on another screen", ShadowToast.getTextOfLatestToast());
        // The refused start is not counted under "pre".
        assertEquals(0, AdManager.getCadetCount(activity, "pre"));

        AdManager.startAdFlow(activity, 0, "pre");
        assertEquals(1, AdManager.getCadetCount(activity, "pre"));
        assertEquals("interstitial", prefs.getString("tommy", null));

        // A reward of 50 sends the flow to the reward screen, with that reward in "udyam".
        AdManager.startAdFlow(activity, 50, "pre");
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(50, request.intent.getLongExtra("udyam", 0));

        // After destroyAds, the same activity no longer has an ad ready.
        AdManager.destroyAds(activity);
        assertFalse(AdManager.isAdReady(activity));
    }

    @Test
    public void facebookPreloadShowsLaterUntilDestroyed() throws Exception {
        prefs.edit().putBoolean("critically", false).commit();
        Activity activity = Launcher.open();

        AdManager.setAdType("facebook");
        AdManager.loadAdWithKey("placement-2", activity, "pre");
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(AdManager.isAdReady(activity));

        AdManager.startAdFlow(activity, 0, "pre");
        assertEquals("interstitial", prefs.getString("tommy", null));

        AdManager.destroyAds(activity);
        assertFalse(AdManager.isAdReady(activity));
    }

    @Test
    public void unityPreloadIsShownByStartAdFlow() throws Exception {
        prefs.edit().putBoolean("critically", false).commit();
        Activity activity = Launcher.open();

        AdManager.setAdType("unity");
        // The key is gameId#placementId: game-2 and placement video-pre.
        AdManager.loadAdWithKey("game-2#video-pre", activity, "pre");
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(AdManager.isAdReady(activity));

        AdManager.startAdFlow(activity, 0, "pre");
        // The Unity show also reports through a posted Runnable; this idle delivers its start and
        // its COMPLETED finish.
        shadowOf(activity.getMainLooper()).idle();
        // The stand-in plays the ad to its end, which counts as a click under "decal".
        assertEquals(1, AdManager.getMahaniyaCount(activity, "all"));
    }
}
