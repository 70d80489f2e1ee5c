/*
 * Each getter opens the private preferences file again and returns the value stored under its key
 * constant, or the resource default when that key is unset. Nothing is cached, so a value written
 * to the file under the same key is returned by the next call.
 */
package com.pelvatia.weekly.configuration;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelvatia.weekly.R;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The app's settings: defaults from resources (auth_strings.xml), each overridden by its key in
 * the shared preferences file {@link #PREFERENCES} when set there.
 */
@Singleton
public class SettingsService {
    public static final String PREFERENCES = "settings";
    public static final String CONTENT_VIEWER = "content_viewer";
    public static final String ENTITLEMENT_URL = "entitlement_url";
    public static final String DISTRIBUTION_URL = "distribution_url";

    private final Context _context;

    @Inject
    public SettingsService(Context context) {
        _context = context;
    }

    public boolean isAdobeContentViewer() {
        // SharedPreferences.getBoolean throws ClassCastException if this key holds a value that is
        // not a boolean.
        return preferences().getBoolean(CONTENT_VIEWER, _context.getResources().getBoolean(R.bool.auth_content_viewer));
    }

    public String getEntitlementUrl() {
        return preferences().getString(ENTITLEMENT_URL, _context.getString(R.string.auth_entitlement_url));
    }

    public String getDistributionUrl() {
        return preferences().getString(DISTRIBUTION_URL, _context.getString(R.string.auth_distribution_url));
    }

    private SharedPreferences preferences() {
        return _context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
