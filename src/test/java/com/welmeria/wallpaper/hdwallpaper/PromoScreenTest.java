/*
 * Robolectric tests of the prot screen opened from the launcher with the example config and
 * "critically" false, so no ad runs. They check that each title view shows its string pref, and
 * check the slot labels, the black background and "tommy". They then cover the close and exit
 * paths, the store intents a slot tap starts, and the share menu item.
 */
package com.welmeria.wallpaper.hdwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The promo screen as the launcher opens it with the example config. */
@RunWith(RobolectricTestRunner.class)
public class PromoScreenTest {

    private SharedPreferences prefs;

    @Before
    public void installConfig() throws Exception {
        prefs = Launcher.install("config/marquette.xml");
        // No ad on opening here: the ad flow has tests of its own.
        prefs.edit().putBoolean("critically", false).commit();
    }

    @Test
    public void opensWithEverySlotOnBlack() throws Exception {
        Activity activity = Launcher.open();

        // titles and titleKeys pair by index: view i must show the pref named at index i, so the
        // two arrays must change together.
        int[] titles = {R.id.organizer, R.id.ferguson, R.id.cafe, R.id.gentlemen, R.id.recorder,
                R.id.versions, R.id.colts, R.id.hotspot, R.id.penguin};
        String[] titleKeys = {"dixie", "himself", "dhanraj", "michel", "lows", "beaumont", "poems",
                "liability", "avoiding"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(prefs.getString(titleKeys[i], null), text(activity, titles[i]));
        }
        // All eight views are expected to read the same label.
        for (int id : new int[] {R.id.linksys, R.id.reversal, R.id.principals, R.id.echo,
                R.id.curved, R.id.chaturbhuj, R.id.palanivel, R.id.morgan}) {
            assertEquals("Free - tap to install", text(activity, id));
        }
        // The cast fails with ClassCastException if the background is not a ColorDrawable.
        assertEquals(Color.BLACK, ((ColorDrawable) activity.findViewById(R.id.mainLL).getBackground()).getColor());
        // Opening with no ad leaves "tommy" at "promo-screen", whereas AdFlowTest sees
        // "interstitial" once an ad shows.
        assertEquals("promo-screen", prefs.getString("tommy", null));
    }

    @Test
    public void closeButtonAndExitsFinish() throws Exception {
        Activity activity = Launcher.open();
        activity.findViewById(R.id.intensive).performClick();
        assertTrue(activity.isFinishing());

        // A second launch, cast to prot, calls the exits click handler directly; a null view is
        // accepted there.
        prot other = (prot) Launcher.open();
        other.exits(null);
        assertTrue(other.isFinishing());
    }

    @Test
    public void promoTapOpensTheStoreAppElseTheFallbackLink() throws Exception {
        // Registers a store activity for the market link of com.example.ocean, so the pranit tap
        // resolves to it and is expected to target that component with the three task flags.
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.name = "com.example.store.Details";
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.applicationInfo.packageName = "com.example.store";
        Activity activity = Launcher.open();
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.ocean")), store);

        activity.findViewById(R.id.pranit).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=com.example.ocean"), opened.getData());
        assertEquals(new ComponentName("com.example.store", "com.example.store.Details"), opened.getComponent());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                | Intent.FLAG_ACTIVITY_CLEAR_TOP, opened.getFlags());

        // No store activity handles slot 8's link: it opens by the "heavily" prefix in any viewer.
        activity.findViewById(R.id.networks).performClick();
        opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse("https://store.example/apps?id=com.example.snow"), opened.getData());
        assertEquals(null, opened.getComponent());
    }

    @Test
    public void shareSendsThePackageName() throws Exception {
        Activity activity = Launcher.open();
        assertEquals("Share", shadowOf(activity).getOptionsMenu().findItem(R.id.action_share).getTitle());
        // clickMenuItem returns true only when the activity handled the item.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_share));

        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // The shared text is the https store link carrying the app's own package name.
        assertEquals("https://store.example/apps?id=com.welmeria.wallpaper.hdwallpaper",
                sent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("text/plain", sent.getType());
    }

    private static String text(Activity activity, int id) {
        // Assumes the id names a TextView; any other view fails the cast.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
