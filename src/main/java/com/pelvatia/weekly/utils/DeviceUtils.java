/*
 * Reads device and app facts from the application context and turns a folio's supported
 * orientations into the orientation an activity requests.
 */
package com.pelvatia.weekly.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;

import com.pelvatia.weekly.foliomodel.SupportedOrientations;
import com.pelvatia.weekly.model.Orientation;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Facts about the device and the app, and the orientation requests of activities.
 */
@Singleton
public class DeviceUtils {
    private final Context _context;

    @Inject
    public DeviceUtils(Context context) {
        _context = context;
    }

    public Orientation getCurrentOrientation() {
        // Any configuration other than landscape, undefined included, is reported as portrait.
        return _context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? Orientation.LANDSCAPE : Orientation.PORTRAIT;
    }

    /**
     * Fixes the activity to the single orientation asked for; anything else leaves it free. With
     * sensor, a fixed orientation follows the sensor between its two directions.
     */
    public void setRequestedOrientation(Activity activity, SupportedOrientations orientations, boolean sensor) {
        // Any value other than portrait-only or landscape-only, null included, stays unspecified
        // so the system chooses the orientation.
        int requested = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        if (orientations == SupportedOrientations.PORTRAIT_ONLY) {
            // With sensor the screen may also turn to reverse portrait; without it, it stays in
            // normal portrait.
            requested = sensor ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else if (orientations == SupportedOrientations.LANDSCAPE_ONLY) {
            // With sensor the screen may turn to either landscape side; without it, it stays in
            // the normal landscape direction.
            requested = sensor ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
        activity.setRequestedOrientation(requested);
    }

    public String getApplicationId() {
        return _context.getPackageName();
    }

    public String getMarketingVersion() {
        try {
            return _context.getPackageManager().getPackageInfo(_context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package info gives an empty version string instead of an exception.
            return "";
        }
    }

    public String getDeviceId() {
        // Reads the Android ID from the system's secure settings through the context's content
        // resolver.
        return Settings.Secure.getString(_context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getDeviceName() {
        return Build.MODEL;
    }
}
