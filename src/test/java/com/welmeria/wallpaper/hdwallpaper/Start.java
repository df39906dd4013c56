package com.welmeria.wallpaper.hdwallpaper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start example: puts the config file named by -Dconfig in place, opens the app from its
 * launcher and prints each text the screen shows.
 * mvn -B test -Dtest=Start -Dconfig=config/marquette.xml
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        Launcher.install(System.getProperty("config", "config/marquette.xml"));
        Activity activity = Launcher.open();
        System.out.println("Opened " + activity.getLocalClassName() + ":");
        print(activity.findViewById(android.R.id.content));
    }

    private static void print(View view) {
        if (view instanceof TextView) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
