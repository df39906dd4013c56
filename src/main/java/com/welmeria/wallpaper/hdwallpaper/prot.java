/*
 * Shows a screen of eight promoted-app tiles and may load one ad on each create, with every text,
 * link and setting taken from the private "marquette" SharedPreferences. onCreate reads string
 * settings into fields, fills each tile's TextViews and makes each tile's ImageView call
 * openStoreLink. It then parses the JSON under "nishok" into an ashu and a morning, which supply
 * the caps and parameters for the AdManager calls. openStoreLink turns storeUrlPrefix plus the
 * tapped tile's stored value into a view URI and opens it in an activity of targetPackage when one
 * handles it. The share menu item and the store fallback both use shareText.
 */
package com.welmeria.wallpaper.hdwallpaper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;

public class prot extends Activity {

    /**
     * Handle to the "marquette" preferences; it is read throughout onCreate and again inside each
     * tile's click listener.
     */
    SharedPreferences prefs;

    /**
     * Value of "manasyu", passed as the key to every AdManager count, shouldShow and loadAd call.
     */
    String packagekey;

    String empty;

    SharedPreferences.Editor editor;

    String bindings;

    /**
     * Value of "releasing"; openStoreLink puts it in front of a tile's stored value to form the
     * URI it tries first.
     */
    String storeUrlPrefix;

    /**
     * Value of "heavily"; it starts the shared message and is also the prefix of openStoreLink's
     * fallback URI.
     */
    String shareText;

    String harleyText;

    String hornText;

    /**
     * Value of "ceased"; openStoreLink sends its explicit intent only to an activity whose package
     * name equals this string.
     */
    String targetPackage;

    /**
     * Value of "powerful", used as the MIME type of the share intent.
     */
    String mimeType;

    String dollarValue;

    /**
     * Ends the activity, the same action as the close button; the View parameter fits the
     * signature of a click handler.
     */
    public void exits(View view) {
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.intends);
        Button closeButton = (Button) findViewById(R.id.intensive);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Each setting below falls back to the empty string when its key is absent, so none of
        // these fields is left null.
        prefs = this.getSharedPreferences("marquette", Context.MODE_PRIVATE);
        empty = "";
        dollarValue = prefs.getString("dollar", empty);
        packagekey = prefs.getString("manasyu", empty);
        storeUrlPrefix = prefs.getString("releasing", empty);
        shareText = prefs.getString("heavily", empty);
        harleyText = prefs.getString("harley", empty);
        hornText = prefs.getString("horn", empty);
        targetPackage = prefs.getString("ceased", empty);
        mimeType = prefs.getString("powerful", empty);
        bindings = prefs.getString("bindings", empty);

        prefs = this.getSharedPreferences("marquette", Context.MODE_PRIVATE);
        // Copies the "dollar" value into "tommy"; apply writes in the background, and a missing
        // "dollar" stores an empty string under "tommy".
        prefs.edit().putString("tommy", dollarValue).apply();

/////////////////sub ad 1  data ///////////////////////////////////////
        TextView tv = (TextView) findViewById(R.id.organizer);

        // The first tile has three texts, from "dixie", "himself" and "sudhan"; each later tile
        // has two.
        String tvText = prefs.getString("dixie", empty);
        tv.setText(tvText);

        tv = (TextView) findViewById(R.id.ferguson);
        tvText = prefs.getString("himself", empty);
        tv.setText(tvText);

        ImageView iv = (ImageView) findViewById(R.id.pranit);

        tv = (TextView) findViewById(R.id.linksys);
        tvText = prefs.getString("sudhan", empty);
        tv.setText(tvText);

        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link key is read on every tap, not once at create, so a value written to
                // "deputy" after onCreate is still used.
                openStoreLink(prot.this, prefs.getString("deputy", empty));
            }
        });

/////////////////sub ad 2  data ///////////////////////////////////////
        tv = (TextView) findViewById(R.id.cafe);
        // Tiles 2 to 8 follow tile 1's pattern: a title from the tile's own key, the shared
        // "sudhan" value for the second text, and a tap that opens the value of another key
        // through openStoreLink.
        tvText = prefs.getString("dhanraj", empty);
        tv.setText(tvText);

        iv = (ImageView) findViewById(R.id.health);

        tv = (TextView) findViewById(R.id.reversal);
        tvText = prefs.getString("sudhan", empty);
        tv.setText(tvText);

        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStoreLink(prot.this, prefs.getString("changed", empty));
            }
        });


/////////////////sub ad 3  data ///////////////////////////////////////
        tv = (TextView) findViewById(R.id.gentlemen);
        tvText = prefs.getString("michel", empty);
        tv.setText(tvText);

        iv = (ImageView) findViewById(R.id.aftabaftaab);

        tv = (TextView) findViewById(R.id.principals);
        tvText = prefs.getString("sudhan", empty);
        tv.setText(tvText);

        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStoreLink(prot.this, prefs.getString("auditor", empty));
            }
        });

/////////////////sub ad 4  data ///////////////////////////////////////
        tv = (TextView) findViewById(R.id.recorder);
        tvText = prefs.getString("lows", empty);
        tv.setText(tvText);

        iv = (ImageView) findViewById(R.id.erosion);

        tv = (TextView) findViewById(R.id.echo);
        tvText = prefs.getString("sudhan", empty);
        tv.setText(tvText);

        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStoreLink(prot.this, prefs.getString("gradually", empty));
            }
        });

/////////////////sub ad 5  data ///////////////////////////////////////
        tv = (TextView) findViewById(R.id.versions);
        tvText = prefs.getString("beaumont", empty);
        tv.setText(tvText);

        iv = (ImageView) findViewById(R.id.tucson);

        tv = (TextView) findViewById(R.id.curved);
        tvText = prefs.getString("sudhan", empty);
        tv.setText(tvText);

        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStoreLink(prot.this, prefs.getString("emirates", empty));
            }
        });

/////////////////sub ad 6  data ///////////////////////////////////////
        tv = (TextView) findViewById(R.id.colts);
        tvText = prefs.getString("poems", empty);
        tv.setText(tvText);

        iv = (ImageView) findViewById(R.id.simpson);

        tv = (TextView) findViewById(R.id.chaturbhuj);
        tvText = prefs.getString("sudhan", empty);
        tv.setText(tvText);

        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStoreLink(prot.this, prefs.getString("correction", empty));
            }
        });

/////////////////sub ad 7  data ///////////////////////////////////////
        tv = (TextView) findViewById(R.id.hotspot);
        tvText = prefs.getString("liability", empty);
        tv.setText(tvText);

        iv = (ImageView) findViewById(R.id.waltham);

        tv = (TextView) findViewById(R.id.palanivel);
        tvText = prefs.getString("sudhan", empty);
        tv.setText(tvText);

        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStoreLink(prot.this, prefs.getString("haani", empty));
            }
        });

/////////////////sub ad 8  data ///////////////////////////////////////
        tv = (TextView) findViewById(R.id.penguin);
        tvText = prefs.getString("avoiding", empty);
        tv.setText(tvText);

        iv = (ImageView) findViewById(R.id.networks);

        tv = (TextView) findViewById(R.id.morgan);
        tvText = prefs.getString("sudhan", empty);
        tv.setText(tvText);

        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStoreLink(prot.this, prefs.getString("equatorial", empty));
            }
        });


        //////////////////// color code   ///////////////////////////////

        RelativeLayout rl = (RelativeLayout) findViewById(R.id.mainLL);

        // The colour is set in code on every create, so it replaces any background the layout
        // gives mainLL.
        rl.setBackgroundColor(Color.BLACK);


        // The JSON under "nishok" is parsed into ashu. Missing or empty JSON gives an empty ashu,
        // and a null kiwi41 becomes "" so morning is never built from null.
        ashu ashu = new Gson().fromJson(prefs.getString("nishok", empty), ashu.class);
        if (ashu == null) {
            ashu = new ashu();
        }
        if (ashu.kiwi41 == null) {
            ashu.kiwi41 = "";
        }

        // init runs on every create, whether or not the checks below pass.
        AdManager.init(prot.this);

        // morning is built from kiwi41 and supplies every cap and parameter that the ad checks
        // below use.
        morning morning = new morning(ashu.kiwi41);

        // All four checks must pass, outermost first: getCadetCount below dailyStartCap, getMahaniyaCount below dailyClickCap,
        // the "savior" count below 1 (a missing value reads as 0) and the "critically" flag set (a
        // missing value reads as false). Only then is shouldShow asked, and only if it returns true
        // do setAdType and loadAd run, in that order.
        if (AdManager.getCadetCount(this, packagekey) < morning.dailyStartCap) {
            if (AdManager.getMahaniyaCount(this, packagekey) < morning.dailyClickCap) {
                if (prefs.getLong("savior", 0) < 1){
                    if (prefs.getBoolean("critically", false)) {

                        // shouldShow gets packagekey together with morning's firstPage, interval
                        // and max; its answer alone decides whether the ad is set up.
                        if (AdManager.shouldShow(this, packagekey, morning.firstPage, morning.interval, morning.max)) {

                            AdManager.setAdType(morning.adType);

                            AdManager.loadAd(morning.adKey, this, morning.reward, packagekey);
                        }
                    }

                }

            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.sudesh, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();


        // Only the share item is handled here; every other item goes to the superclass.
        if (id == R.id.action_share) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            // The message is shareText followed by this app's package name, for example shareText
            // + "com.welmeria.wallpaper.hdwallpaper".
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareText + getPackageName());
            sendIntent.setType(mimeType);

            // The intent names no component, so the system resolves it to an app that accepts
            // ACTION_SEND for mimeType.
            startActivity(sendIntent);
            // Returning true marks the item as handled.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * appname is the value a tile reads from its own preference key. For example, storeUrlPrefix
     * "p:" with appname "x" gives the URI "p:x".
     */
    public void openStoreLink(Context context, String appname) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrlPrefix + appname));
        PackageManager pManager = context.getPackageManager();
        // Lists every installed activity that can handle the view intent; the flag value 0 adds no
        // extra matching options.
        List<ResolveInfo> resolveInfoList = pManager.queryIntentActivities(intent, 0);
        boolean found = false;
        for (ResolveInfo info : resolveInfoList) {
            // The first matching activity of targetPackage wins, and break stops the scan after a
            // single launch.
            if (info.activityInfo.applicationInfo.packageName.equals(targetPackage)) {
                ActivityInfo activity = info.activityInfo;
                ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
                // NEW_TASK lets the launch work from whatever Context is passed in, and CLEAR_TOP
                // closes activities above an existing instance of the target.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                // Setting the component makes the intent explicit, so only the matched activity
                // can receive it.
                intent.setComponent(name);
                context.startActivity(intent);
                found = true;
                break;
            }
        }
        // No activity of the target package handles the link: open it by the fallback prefix
        if (!found) {
            // The fallback is a fresh intent with no flags or component, so the system picks any
            // handler for shareText plus appname.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(shareText + appname));
            context.startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded to AdManager.onActivityResult, and super is not called.
        AdManager.onActivityResult(requestCode, resultCode, data);
    }
}
