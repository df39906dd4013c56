/*
 * Loads and shows interstitial ads from AdMob, Facebook Audience Network or Unity Ads, chosen by
 * comparing the string passed to setAdType with network names stored in the "marquette" shared
 * preferences. init must run first to read those names and the request code, and setAdType must
 * run before any load. There are two parallel slots. loadAd fills the "New" instances and, for
 * AdMob, starts the show flow as soon as the ad loads. loadAdWithKey preloads the other instances,
 * which wait for startAdFlow, and fromCallback records which slot showLoadedAd should use. Show
 * attempts ("cadet") and clicks ("mahaniya") are counted in preferences under keys that contain
 * the current day, so each day starts from zero.
 */
package com.welmeria.wallpaper.hdwallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

// Loads and shows AdMob, Facebook or Unity interstitials and keeps daily request and click counters in shared preferences.
public class AdManager {

    /**
     * AdMob interstitial preloaded by loadAdWithKey and shown later through startAdFlow and
     * showLoadedAd when fromCallback is false.
     */
    public static com.google.android.gms.ads.InterstitialAd admobAd;
    private static  InterstitialAd facebookAd;
    /**
     * The AdMob and Facebook instances created by loadAd, shown straight from their load
     * callbacks; showLoadedAd picks these when fromCallback is true.
     */
    private  static com.google.android.gms.ads.InterstitialAd admobAdNew;
    private static  InterstitialAd facebookAdNew;
    /**
     * Placement key of the latest loadAd call; its listeners add clicks under this key. rodneyKey
     * plays the same role for loadAdWithKey, and lastKey is set by both.
     */
    public  static  String lifecycleKey;
    public  static  String rodneyKey;
    public static  String lastKey;
    /**
     * Activity of the latest load, used for toasts in listener callbacks that can fire after the
     * load method has returned.
     */
    private  static Context hostContext;
    private  static Activity resultActivity;
    /**
     * The lowercased network name from setAdType; each branch compares it with fbType, adMobType
     * or unityType, which init reads from preferences.
     */
    private static  String adType;
    private static  String fbType;
    private static  String adMobType;
    private static  String unityType;
    private static  SharedPreferences prefs;
    private static  Context appContext;
    private static  Activity currentActivity;
    /**
     * Request code used for the reward activity; onActivityResult only reacts to results carrying
     * this code.
     */
    private static  int adRequestCode;
    public static  String placement;
    private static  String errorSuffix;
    public  static  String unityGameId = "";
    public  static  String unityPlacementId = "";
    public  static  String unityGameIdRodney = "";
    public  static  String unityPlacementIdRodney = "";
    /**
     * Counts load calls in this process; isAdReady treats zero as not ready without asking any
     * network.
     */
    private static  int loadCount;
    private static String requestCodeFallback;
    private static  String emptyString;
    private static  AdRequest adRequest;
    /**
     * Chooses the slot in showLoadedAd: true after startAdFlowFromCallback, which uses the loadAd
     * instances and unityPlacementId, false after startAdFlow, which uses the loadAdWithKey ones.
     */
    private static  boolean fromCallback;
    /**
     * Removed from the day string so that the date part of a counter key has only digits.
     */
    private static  String separator;

    /**
     * String.equals is case-sensitive, so the network names stored in preferences must already be
     * lowercase to match the value stored here.
     */
    public static void setAdType(String type) {
        adType  = type.toLowerCase();
    }

    /**
     * Runs its body only once per process. getString with a non-null default never returns null,
     * so fbType stays non-null after the first call and later calls do nothing.
     */
    public static void init( Activity ctx) {
        if(fbType==null) {
            prefs = ctx.getSharedPreferences("marquette", Context.MODE_PRIVATE);
            loadCount = 0;
            emptyString = "";
            // Appended to error codes and messages in logs and toasts; every value read here
            // defaults to the empty string when its key is absent.
            errorSuffix = prefs.getString("predicted", emptyString);
            requestCodeFallback = prefs.getString("yeah",emptyString);
            fbType = prefs.getString("litter", emptyString);
            adMobType = prefs.getString("leaks", emptyString);
            unityType = prefs.getString("shortcuts",emptyString);
            // If neither "offshore" nor the "yeah" fallback holds an integer, as on a first run,
            // the request code stays 0 and init still sets separator below.
            try {
                // "offshore" holds the request code as text, and "yeah" is the fallback when that
                // key is absent.
                adRequestCode = Integer.parseInt(prefs.getString("offshore", requestCodeFallback));
            } catch (NumberFormatException ex) {
                adRequestCode = 0;
            }
            separator="-";
        }
    }

    /**
     * Returns today's show-attempt count for one placement, as written by the two start-flow
     * methods. The key is "cadet", then the yyyy-mm-dd form of today's java.sql.Date with dashes
     * removed, then the placement, so a new day reads 0. It relies on init having set separator
     * and emptyString.
     */
    public static long getCadetCount(Activity context, String ad) {
        String key = "cadet"
                + new Date(System.currentTimeMillis()).toString().replace(separator,emptyString)
                +ad;
        prefs = context.getSharedPreferences("marquette", Context.MODE_PRIVATE);
        return prefs.getLong(key, 0);
    }

    /**
     * Returns today's click count for a placement, built the same way as getCadetCount but with
     * the "mahaniya" prefix that the click and Unity finish listeners write.
     */
    public static long getMahaniyaCount(Activity context, String ad) {
        String key = "mahaniya"
                + new Date(System.currentTimeMillis()).toString().replace(separator,emptyString)
                +ad;
        prefs = context.getSharedPreferences("marquette", Context.MODE_PRIVATE);
        return prefs.getLong(key, 0);
    }

    /**
     * Decides whether this call for placement ad should show an ad. Each call first increments the
     * persistent "violate"+ad counter. It returns true only when the new count is past firstPage,
     * falls on the interval grid after it, and "raising"+ad is below max. interval must be nonzero
     * or the Long modulo throws.
     */
    public static Boolean shouldShow(Activity context, String ad, Long firstPage, Long interval,Long max){
        //increment violate
        prefs = context.getSharedPreferences("marquette", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String key = "violate" +ad;
        // The counter has no day in its key, so it keeps growing across days; apply writes
        // asynchronously, but the in-memory preferences already hold the new value.
        Long current = prefs.getLong(key,0) + 1;
        editor.putLong(key, current);
        editor.apply();
        prefs = context.getSharedPreferences("marquette", Context.MODE_PRIVATE);
        key = "raising" +ad;
        Long raised = prefs.getLong(key,0);
        // Example: firstPage 2, interval 3. Counts 3, 6 and 9 give v of 0, 3 and 6 and return
        // true. Counts 4 and 5 give remainders 1 and 2 and return false. Counts up to 2 fail the
        // first test.
        Long v = current - firstPage -1;
        if(current>firstPage && v % interval == 0 && raised<max){
            return  true;
        }
        else{
            return  false;
        }
    }

    /**
     * Loads an interstitial for placement key and shows it as soon as it is ready. AdMob goes
     * through startAdFlowFromCallback and may open the reward screen first, Facebook shows
     * directly in onAdLoaded, and Unity shows on readiness. reward must be non-null, because the
     * AdMob listener unboxes it. Any exception is caught, logged and shown as a toast only when
     * "charcoal" is true.
     */
    public static void loadAd(String adKey, final Activity ctx, final Long reward, final String key) {
        prefs = ctx.getSharedPreferences("marquette", Context.MODE_PRIVATE);
        try
        {

            currentActivity = ctx;
            hostContext = ctx;
            lifecycleKey = key;
            lastKey = key;
            // Counted before the network is chosen, so the count also grows when adType matches no
            // network or the Unity key is malformed.
            loadCount++;
            if (adType.equals(adMobType))
            {
                // A new instance replaces the previous one each call; the listener reads
                // admobAdNew and currentActivity when it fires, so a later load changes what an
                // earlier listener works on.
                admobAdNew = new com.google.android.gms.ads.InterstitialAd(ctx);
                admobAdNew.setAdUnitId(adKey);
                adRequest = new AdRequest.Builder().build();
                admobAdNew.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        if (admobAdNew!=null)
                        {
                            // Runs the full show flow: it counts the attempt, then either starts
                            // the reward activity or shows at once.
                            startAdFlowFromCallback(currentActivity, reward, key);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        System.out.println(errorCode + errorSuffix);
                        // The "charcoal" preference gates every toast in this class; the console
                        // print always runs.
                        if(prefs.getBoolean("charcoal",false)) {
                            Toast.makeText(hostContext, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdLeftApplication() {
                        // Counts a click twice for today: once under the placement key and once
                        // under the key named by the "decal" preference, which gives a total
                        // across placements.
                        SharedPreferences.Editor editor = prefs.edit();
                        String d = new Date(System.currentTimeMillis()).toString();
                        String currentAdKey = "mahaniya"+ d.replace(separator,emptyString) + lifecycleKey;
                        editor.putLong(currentAdKey,1+prefs.getLong(currentAdKey,0));
                        currentAdKey = "mahaniya"+ d.replace(separator,emptyString) + prefs.getString("decal",emptyString);
                        editor.putLong(currentAdKey,1+prefs.getLong(currentAdKey,0));
                        editor.apply();
                        // The static prefs is replaced many times across this class, so each
                        // callback reloads it from the latest activity before the next read.
                        prefs = currentActivity.getSharedPreferences("marquette", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdClosed() {}
                });
                admobAdNew.loadAd(adRequest);
            }
            else
            {
                if (adType.equals(fbType))
                {
                    facebookAdNew = new InterstitialAd(ctx, adKey);
                    facebookAdNew.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                        }
                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                        }
                        @Override
                        public void onError(Ad ad, AdError adError) {
                            System.out.println(adError.getErrorMessage());
                            if(prefs.getBoolean("charcoal",false)) {
                                Toast.makeText(hostContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                            }
                        }
                        @Override
                        public void onAdLoaded(Ad ad) {
                            // Shows right away without calling startAdFlowFromCallback, so
                            // Facebook ads from loadAd add no "cadet" count and skip the reward
                            // screen.
                            if (facebookAdNew!=null)
                            {
                                facebookAdNew.show();

                            }
                        }
                        @Override
                        public void onAdClicked(Ad ad) {
                            // Same two-key daily click count as the AdMob onAdLeftApplication
                            // callback, here triggered by a click on the Facebook ad.
                            SharedPreferences.Editor editor = prefs.edit();
                            String d = new Date(System.currentTimeMillis()).toString();
                            String currentAdKey = "mahaniya"+ d.replace(separator,emptyString) + lifecycleKey;
                            editor.putLong(currentAdKey,1+prefs.getLong(currentAdKey,0));
                            currentAdKey = "mahaniya"+ d.replace(separator,emptyString) + prefs.getString("decal",emptyString);
                            editor.putLong(currentAdKey,1+prefs.getLong(currentAdKey,0));
                            editor.apply();
                            prefs = currentActivity.getSharedPreferences("marquette", Context.MODE_PRIVATE);
                        }
                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    });
                    facebookAdNew.loadAd();
                }
                else
                {
                    if (adType.equals(unityType))
                    {
                        // Unity key format: gameId#placementId
                        String[] tokens = adKey.split("#");
                        unityGameId = "";
                        unityPlacementId = "";
                        // Any key that does not split into exactly two parts leaves both ids empty
                        // and does nothing, with no toast.
                        if (tokens.length == 2)
                        {
                            unityGameId = tokens[0];
                            unityPlacementId = tokens[1];
                            // Initializes only when the placement is not ready yet. If it is
                            // already ready, as after an earlier show, it is shown right away.
                            if (!UnityAds.isReady(unityPlacementId))
                            {
                                // The fourth argument passes the "charcoal" flag through as the
                                // Unity test-mode setting.
                                UnityAds.initialize(currentActivity, unityGameId, new IUnityAdsListener() {
                                    @Override
                                    public void onUnityAdsReady(String s) {
                                        // Readiness events for other placements are ignored, so
                                        // only the placement from this key is shown.
                                        if(s.equals(unityPlacementId)) {
                                            UnityAds.show(currentActivity, unityPlacementId);
                                        }
                                    }

                                    @Override
                                    public void onUnityAdsStart(String s) {
                                    }

                                    @Override
                                    public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                        // Unity counts a completed or failed ad with the same
                                        // two-key "mahaniya" counters; a skipped ad adds nothing.
                                        if(finishState== UnityAds.FinishState.COMPLETED) {
                                            SharedPreferences.Editor editor = prefs.edit();
                                            String d = new Date(System.currentTimeMillis()).toString();
                                            String currentAdKey = "mahaniya"+ d.replace(separator,emptyString) + lifecycleKey;
                                            editor.putLong(currentAdKey,1+prefs.getLong(currentAdKey,0));
                                            currentAdKey = "mahaniya"+ d.replace(separator,emptyString) + prefs.getString("decal",emptyString);
                                            editor.putLong(currentAdKey,1+prefs.getLong(currentAdKey,0));
                                            editor.apply();
                                            prefs = currentActivity.getSharedPreferences("marquette", Context.MODE_PRIVATE);
                                        }
                                        else if(finishState== UnityAds.FinishState.SKIPPED) {

                                        }
                                        else if(finishState== UnityAds.FinishState.ERROR) {
                                            SharedPreferences.Editor editor = prefs.edit();
                                            String d = new Date(System.currentTimeMillis()).toString();
                                            String currentAdKey = "mahaniya"+ d.replace(separator,emptyString) + lifecycleKey;
                                            editor.putLong(currentAdKey,1+prefs.getLong(currentAdKey,0));
                                            currentAdKey = "mahaniya"+ d.replace(separator,emptyString) + prefs.getString("decal",emptyString);
                                            editor.putLong(currentAdKey,1+prefs.getLong(currentAdKey,0));
                                            editor.apply();
                                            prefs = currentActivity.getSharedPreferences("marquette", Context.MODE_PRIVATE);
                                        }
                                    }

                                    @Override
                                    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                        System.out.println(s);
                                        if(prefs.getBoolean("charcoal",false)) {
                                            Toast.makeText(hostContext, s, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                },prefs.getBoolean("charcoal",false));
                            }
                            else
                            {
                                UnityAds.show(currentActivity, unityPlacementId);
                            }
                        }
                        else
                        {
                            // Reached when adType matches none of the three networks; the "java"
                            // preference supplies the message text.
                            if(prefs.getBoolean("charcoal",false)) {
                                Toast.makeText(hostContext, prefs.getString("java",emptyString), Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }
            }
        }
        catch (Exception ex)
        {
            // Exception messages can be null, which prints and toasts as "null".
            System.out.println(ex.getMessage());
            if(prefs.getBoolean("charcoal",false)) {
                Toast.makeText(hostContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Preloads an interstitial for placement key without showing it; the ad waits until
     * startAdFlow calls showLoadedAd. It follows the same network choice and click counting as
     * loadAd but writes admobAd, facebookAd, the Rodney Unity ids and rodneyKey. loadAd writes the
     * other slot, so calls to the two methods do not overwrite each other's instances.
     */
    public static void loadAdWithKey(String adKey,  Activity ctx, String key) {
        prefs = ctx.getSharedPreferences("marquette", Context.MODE_PRIVATE);
        try
        {

            currentActivity = ctx;
            hostContext = ctx;
            rodneyKey = key;
            lastKey = key;
            loadCount++;
            if (adType.equals(adMobType))
            {
                admobAd = new com.google.android.gms.ads.InterstitialAd(ctx);
                admobAd.setAdUnitId(adKey);
                adRequest = new AdRequest.Builder().build();

                admobAd.setAdListener(new AdListener() {
                    // Left empty on purpose in this flow: a loaded ad only reports ready through
                    // isAdReady and is shown by the caller later.
                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Log.e("carefully", errorCode + errorSuffix);
                        if(prefs.getBoolean("charcoal",false)) {
                            Toast.makeText(hostContext, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdLeftApplication() {
                        // Clicks are counted under rodneyKey, the placement of the latest
                        // loadAdWithKey call, plus the "decal" total key.
                        SharedPreferences.Editor editor = prefs.edit();
                        String d = new Date(System.currentTimeMillis()).toString();
                        String currentAdKey = "mahaniya"+ d.replace(separator,emptyString) + rodneyKey;
                        editor.putLong(currentAdKey,1+prefs.getLong(currentAdKey,0));
                        currentAdKey = "mahaniya"+ d.replace(separator,emptyString) + prefs.getString("decal",emptyString);
                        editor.putLong(currentAdKey,1+prefs.getLong(currentAdKey,0));
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("marquette", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdClosed() {}
                });
                admobAd.loadAd(adRequest);
            }
            else
            {
                if (adType.equals(fbType))
                {
                    facebookAd = new InterstitialAd(ctx, adKey);
                    facebookAd.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                        }
                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                        }
                        @Override
                        public void onError(Ad ad, AdError adError) {
                            Log.e("carefully",adError.getErrorMessage() + errorSuffix);
                            if(prefs.getBoolean("charcoal",false)) {
                                Toast.makeText(hostContext,adError.getErrorMessage(),Toast.LENGTH_LONG).show();
                            }
                        }
                        // No show here, unlike loadAd; facebookAd.isAdLoaded in isAdReady reports
                        // the load instead.
                        @Override
                        public void onAdLoaded(Ad ad) {
                        }
                        @Override
                        public void onAdClicked(Ad ad) {
                            SharedPreferences.Editor editor = prefs.edit();
                            String d = new Date(System.currentTimeMillis()).toString();
                            String currentAdKey = "mahaniya"+ d.replace(separator,emptyString) + rodneyKey;
                            editor.putLong(currentAdKey,1+prefs.getLong(currentAdKey,0));
                            currentAdKey = "mahaniya"+ d.replace(separator,emptyString) + prefs.getString("decal",emptyString);
                            editor.putLong(currentAdKey,1+prefs.getLong(currentAdKey,0));
                            editor.apply();
                            prefs = currentActivity.getSharedPreferences("marquette", Context.MODE_PRIVATE);
                        }
                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    });
                    facebookAd.loadAd();
                }
                else
                {
                    if (adType.equals(unityType))
                    {
                        // Unity key format: gameId#placementId
                        String[] tokens = adKey.split("#");
                        unityGameIdRodney = "";
                        unityPlacementIdRodney = "";
                        if (tokens.length == 2)
                        {
                            unityGameIdRodney = tokens[0];
                            unityPlacementIdRodney = tokens[1];
                            // When the placement is already ready, nothing happens here;
                            // showLoadedAd later shows unityPlacementIdRodney.
                            if (!UnityAds.isReady(unityPlacementIdRodney))
                            {
                                UnityAds.initialize(currentActivity, unityGameIdRodney, new IUnityAdsListener() {
                                    // Readiness is not acted on; isAdReady polls UnityAds.isReady
                                    // for this placement.
                                    @Override
                                    public void onUnityAdsReady(String s) {
                                    }

                                    @Override
                                    public void onUnityAdsStart(String s) {
                                    }

                                    @Override
                                    public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                        // Completed and errored ads each add one to the daily
                                        // click counters for rodneyKey and for the "decal" key.
                                        if(finishState == UnityAds.FinishState.COMPLETED) {

                                            SharedPreferences.Editor editor = prefs.edit();
                                            String d = new Date(System.currentTimeMillis()).toString();
                                            String currentAdKey = "mahaniya"+ d.replace(separator,emptyString) + rodneyKey;
                                            editor.putLong(currentAdKey,1+prefs.getLong(currentAdKey,0));
                                            currentAdKey = "mahaniya"+ d.replace(separator,emptyString) + prefs.getString("decal",emptyString);
                                            editor.putLong(currentAdKey,1+prefs.getLong(currentAdKey,0));
                                            editor.apply();
                                            prefs = currentActivity.getSharedPreferences("marquette", Context.MODE_PRIVATE);

                                        }
                                        else if(finishState == UnityAds.FinishState.SKIPPED) {

                                        }
                                        else if(finishState == UnityAds.FinishState.ERROR) {

                                            SharedPreferences.Editor editor = prefs.edit();
                                            String d = new Date(System.currentTimeMillis()).toString();
                                            String currentAdKey = "mahaniya"+ d.replace(separator,emptyString) + rodneyKey;
                                            editor.putLong(currentAdKey,1+prefs.getLong(currentAdKey,0));
                                            currentAdKey = "mahaniya"+ d.replace(separator,emptyString) + prefs.getString("decal",emptyString);
                                            editor.putLong(currentAdKey,1+prefs.getLong(currentAdKey,0));
                                            editor.apply();
                                            prefs = currentActivity.getSharedPreferences("marquette", Context.MODE_PRIVATE);

                                        }
                                    }

                                    @Override
                                    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                        System.out.println(s);
                                        if(prefs.getBoolean("charcoal",false)) {
                                            Toast.makeText(hostContext, s, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                },prefs.getBoolean("charcoal",false));
                            }
                        }
                    }
                    else
                    {
                        // Unknown ad type; the local prefs shadows the static field only for this
                        // toast.
                        if(prefs.getBoolean("charcoal",false)) {
                            SharedPreferences prefs = hostContext.getSharedPreferences("marquette", Context.MODE_PRIVATE);
                            Toast.makeText(hostContext, prefs.getString("java",emptyString), Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        }
        catch (Exception ex)
        {
            System.out.println(ex.getMessage());
            Log.e("carefully", ex.getMessage() + errorSuffix);
            if(prefs.getBoolean("charcoal",false)) {
                Toast.makeText(hostContext,ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Reports whether the ad preloaded by loadAdWithKey can be shown in ctx. It returns false if
     * nothing has been loaded yet, if ctx or the loading activity is null, or if ctx is of a
     * different activity class than the one that loaded. Otherwise it asks the chosen network;
     * errors also yield false.
     */
    public static boolean isAdReady(Activity ctx)
    {
        if(currentActivity==null){
            return  false;
        }
        if(ctx==null){
            return  false;
        }
        prefs = ctx.getSharedPreferences("marquette", Context.MODE_PRIVATE);
        // Activities are compared by their local class name, so a new instance of the same screen
        // still counts as a match.
        if(!currentActivity.getLocalClassName().equals( ctx.getLocalClassName())){
            return false;
        }
        try {
            // Guards against reading network state before any load call in this process.
            if(loadCount==0){
                return  false;
            }
            if (adType.equals(adMobType))
            {
                if (admobAd == null)
                {
                    return false;
                }
                else
                {
                    return admobAd.isLoaded();
                }
            }
            else if (adType.equals(fbType))
            {
                if (facebookAd == null)
                {
                    return false;
                }
                else
                {
                    return facebookAd.isAdLoaded();
                }
            }
            else if (adType.equals(unityType))
            {
                // Only the Rodney placement is checked. The loadAd ids are cleared first, so a
                // later showLoadedAd with fromCallback true would pass an empty placement.
                unityGameId = "";
                unityPlacementId = "";
                return UnityAds.isReady(unityPlacementIdRodney);
            }
            else
            {
                if(prefs.getBoolean("charcoal",false)) {
                    Toast.makeText(appContext, prefs.getString("java",emptyString), Toast.LENGTH_LONG).show();
                }
                return false;
            }
        } catch (Exception ex)
        {
            Log.e("carefully", ex.getMessage() + errorSuffix);
            if(prefs.getBoolean("charcoal",false)) {
                Toast.makeText(appContext,ex.getMessage(), Toast.LENGTH_LONG).show();
            }
            return false;
        }
    }

    /**
     * Starts showing the ad preloaded by loadAdWithKey from ctx. It first counts one show attempt
     * for placement lifecycle and for the "decal" total, then either opens the reward activity,
     * which leads to showLoadedAd through onActivityResult, or shows at once. ctx must be of the
     * same activity class as the one that loaded the ad.
     */
    public static void startAdFlow(final Activity ctx, final long reward, final String lifecycle) {
        prefs = ctx.getSharedPreferences("marquette", Context.MODE_PRIVATE);
        fromCallback=false;
        try
        {
            resultActivity = ctx;
            appContext = ctx.getApplicationContext();
            // A different screen from the one that loaded aborts before anything is counted; the
            // "lamps" preference holds the toast text. If nothing was loaded, currentActivity is
            // null and the catch block handles it.
            if (!currentActivity.getLocalClassName().equals( resultActivity.getLocalClassName()))
            {
                if(prefs.getBoolean("charcoal",false)) {
                    Toast.makeText(appContext, prefs.getString("lamps",emptyString), Toast.LENGTH_LONG).show();
                }
                return;
            }
            placement = lifecycle;

            SharedPreferences.Editor editor = prefs.edit();

            String d = new Date(System.currentTimeMillis()).toString();
            // Key example: lifecycle "home" gives "cadet", then the eight digits of today's date,
            // then "home"; the next call on the same day turns 1 into 2.
            String currentAdKey = "cadet"+ d.replace(separator,emptyString) + lifecycle;
            editor.putLong(currentAdKey,1+prefs.getLong(currentAdKey,0));
            currentAdKey = "cadet"+ d.replace(separator,emptyString) + prefs.getString("decal",emptyString);
            editor.putLong(currentAdKey,1+prefs.getLong(currentAdKey,0));

            editor.apply();
            prefs = ctx.getSharedPreferences("marquette", Context.MODE_PRIVATE);
            // A nonzero reward first shows the reward screen and passes the amount as "udyam";
            // zero shows the ad right away.
            if (reward!= 0)
            {
                Intent intent = new Intent( appContext, outputs.class);
                intent.putExtra("udyam", reward);
                intent.putExtra("molly",prefs.getString("molly",emptyString));
                // The result arrives in the activity, which has to forward it to
                // AdManager.onActivityResult for the ad to show.
                resultActivity.startActivityForResult(intent, adRequestCode);
            }
            else
            {
                showLoadedAd();
            }
        }
        catch (Exception ex)
        {
            Log.e("carefully", ex.getMessage() + errorSuffix);
            if(prefs.getBoolean("charcoal",false)){
                Toast.makeText(appContext,ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Same counting and reward branching as startAdFlow, but for the ad loaded by loadAd. It runs
     * from the AdMob load callback, so it does not check which activity is current. It starts the
     * reward screen from currentActivity instead of ctx.
     */
    public static void startAdFlowFromCallback(final Activity ctx, final long reward, final String lifecycle) {
        prefs = ctx.getSharedPreferences("marquette", Context.MODE_PRIVATE);
        fromCallback=true;
        try
        {
            placement = lifecycle;

            SharedPreferences.Editor editor = prefs.edit();

            String d = new Date(System.currentTimeMillis()).toString();
            String currentAdKey = "cadet"+ d.replace(separator,emptyString) + lifecycle;
            editor.putLong(currentAdKey,1+prefs.getLong(currentAdKey,0));
            currentAdKey = "cadet"+ d.replace(separator,emptyString) + prefs.getString("decal",emptyString);
            editor.putLong(currentAdKey,1+prefs.getLong(currentAdKey,0));

            editor.apply();

            prefs = ctx.getSharedPreferences("marquette", Context.MODE_PRIVATE);


            if (reward!= 0)
            {
                // Before the reward screen, "tommy" gets the value of "crackers"; showLoadedAd
                // later overwrites it with "avanindra".
                prefs.edit().putString("tommy",prefs.getString("crackers",emptyString)).apply();
                Intent intent = new Intent( hostContext, outputs.class);
                intent.putExtra("udyam", reward);
                intent.putExtra("molly",prefs.getString("molly",emptyString));
                // Uses the same adRequestCode as startAdFlow, so onActivityResult cannot tell
                // which flow started the screen; fromCallback settles that in showLoadedAd.
                currentActivity.startActivityForResult(intent, adRequestCode);
            }
            else
            {
                showLoadedAd();
            }
        }
        catch (Exception ex)
        {
            if(prefs.getBoolean("charcoal",false)) {
                Toast.makeText(hostContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Releases the ad objects of the current network. AdMob references are dropped for garbage
     * collection, Facebook ads get destroy() and their references stay set, and Unity needs no
     * cleanup. Nothing happens when setAdType was never called.
     */
    public static  void destroyAds(Activity act)
    {
        try
        {
            if (adType != null)
            {
                if (adType.equals(adMobType))
                {
                    if (admobAd != null)
                    {
                        // The AdMob interstitial class has no destroy call, so dropping the
                        // reference is the only release; isAdReady then reports false for AdMob.
                        admobAd = null;
                    }
                    if (admobAdNew != null)
                    {
                        admobAdNew = null;
                    }
                }
                else if (adType.equals(fbType))
                {
                    if (facebookAd != null)
                    {
                        // After destroy the references remain, so isAdReady may still call
                        // isAdLoaded on the destroyed Facebook ad.
                        facebookAd.destroy();
                    }
                    if (facebookAdNew != null)
                    {
                        facebookAdNew.destroy();
                    }
                }
                else if(!adType.equals(unityType)){
                    // Only an unknown ad type reaches this branch and shows the "java" text.
                    if(prefs.getBoolean("charcoal",false)) {
                        Toast.makeText(act, prefs.getString("java",emptyString), Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
        catch (Exception ex)
        {
            Log.e("carefully",ex.getMessage());
            if(prefs.getBoolean("charcoal",false)) {
                Toast.makeText(act, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Must be called from the hosting activity's onActivityResult. A matching request code with
     * RESULT_OK, meaning the reward screen accepted, shows the loaded ad; any other result leaves
     * it unshown.
     */
    static  void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (requestCode == adRequestCode)
        {
            if (resultCode == Activity.RESULT_OK)
            {
                showLoadedAd();
            }
        }
    }
    /**
     * Shows the ad in the slot that fromCallback selects for the current network and first stores
     * the "avanindra" value under "tommy". A null AdMob or Facebook instance skips both the write
     * and the show, but Unity always writes and calls show. It relies on the static prefs, adType
     * and, for errors, appContext set by earlier calls.
     */
    static  void showLoadedAd()
    {
        try
        {
            // Read once before the branch, so each network writes the same value to "tommy" just
            // before showing.
            String source = prefs.getString("avanindra",emptyString);
            if (adType.equals(adMobType))
            {
                // True means the ad came from loadAd via startAdFlowFromCallback, so the "New"
                // instance is shown rather than the preloaded one.
                if(fromCallback){
                    if (admobAdNew != null)
                    {
                        prefs.edit().putString("tommy",source).apply();
                        admobAdNew.show();
                    }
                }
                else{
                    if (admobAd != null)
                    {
                        prefs.edit().putString("tommy",source).apply();
                        admobAd.show();
                    }
                }

            }
            else if (adType.equals(fbType))
            {
                if(fromCallback){
                    if (facebookAdNew != null)
                    {
                        prefs.edit().putString("tommy",source).apply();
                        facebookAdNew.show();
                    }
                }
                else{
                    if (facebookAd != null)
                    {
                        prefs.edit().putString("tommy",source).apply();
                        facebookAd.show();
                    }
                }

            }
            else if (adType.equals(unityType)) {
                // The Unity ids come from the two load methods: unityPlacementId from loadAd and
                // unityPlacementIdRodney from loadAdWithKey; an empty id still reaches
                // UnityAds.show.
                if(fromCallback) {
                    prefs.edit().putString("tommy",source).apply();
                    UnityAds.show(currentActivity, unityPlacementId);
                }
                else {
                    prefs.edit().putString("tommy",source).apply();
                    UnityAds.show(currentActivity, unityPlacementIdRodney);
                }
            }
            else{
                if(prefs.getBoolean("charcoal",false)) {
                    Toast.makeText(appContext, prefs.getString("java",emptyString), Toast.LENGTH_LONG).show();
                }
            }
        }
        catch (Exception ex)
        {
            Log.e("carefully",ex.getMessage() );
            if(prefs.getBoolean("charcoal",false)) {
                Toast.makeText(appContext,ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
