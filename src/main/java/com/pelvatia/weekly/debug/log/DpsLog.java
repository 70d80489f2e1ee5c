/*
 * Static helpers that format a message with the US locale and pass it to the matching
 * android.util.Log level, tagged with the category's enum name; toast also logs at info level,
 * then shows a long toast from the main looper.
 */
package com.pelvatia.weekly.debug.log;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.pelvatia.weekly.MainApplication;

import java.util.Locale;

/**
 * Logs through android.util.Log with the category as the tag.
 */
public final class DpsLog {
    /**
     * Private, so the class is only used through its static methods.
     */
    private DpsLog() {
    }

    public static void d(DpsLogCategory category, String format, Object... args) {
        Log.d(category.name(), format(format, args));
    }

    public static void v(DpsLogCategory category, String format, Object... args) {
        Log.v(category.name(), format(format, args));
    }

    public static void w(DpsLogCategory category, String format, Object... args) {
        Log.w(category.name(), format(format, args));
    }

    public static void w(DpsLogCategory category, Throwable t, String format, Object... args) {
        Log.w(category.name(), format(format, args), t);
    }

    public static void e(DpsLogCategory category, String format, Object... args) {
        Log.e(category.name(), format(format, args));
    }

    public static void e(DpsLogCategory category, Throwable t) {
        // String.valueOf keeps a throwable without a message from passing null to Log; the text
        // logged is then "null".
        Log.e(category.name(), String.valueOf(t.getMessage()), t);
    }

    /**
     * Logs the message and shows it as a toast, on the UI thread, with the application context.
     */
    public static void toast(DpsLogCategory category, final String message) {
        Log.i(category.name(), message);
        // Posting to the main looper lets toast be called from any thread, since the toast is then
        // shown on the UI thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MainApplication.getAppContext(), message, Toast.LENGTH_LONG).show();
            }
        });
    }

    private static String format(String format, Object... args) {
        // Without args the text goes out unchanged, so a lone % in it is not read as a format
        // specifier; with args, Locale.US keeps a number like 1234.5 written with a dot.
        return args.length == 0 ? format : String.format(Locale.US, format, args);
    }
}
