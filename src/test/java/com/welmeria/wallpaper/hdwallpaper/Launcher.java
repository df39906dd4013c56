package com.welmeria.wallpaper.hdwallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Does the host's part on the Robolectric device: puts a "marquette" config file in place and
 * starts the app as the launcher does.
 */
final class Launcher {

    private Launcher() {
    }

    /** Copies a shared_prefs XML file to the app's "marquette" prefs and returns them. */
    static SharedPreferences install(String configFile) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File prefsFile = context.getSharedPreferencesPath("marquette");
        prefsFile.getParentFile().mkdirs();
        Files.copy(new File(configFile).toPath(), prefsFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return context.getSharedPreferences("marquette", Context.MODE_PRIVATE);
    }

    /** Starts the activity that answers the app's launcher intent. */
    static Activity open() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launched = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launched, intent).setup().get();
    }

    /** Reads a private field, such as the listener an ad stand-in holds; target is a Class for a static one. */
    static Object field(Object target, String name) throws Exception {
        Class<?> type = target instanceof Class ? (Class<?>) target : target.getClass();
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }
}
