package com.pelvatia.stubs.analytics;

import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the analytics SDK that the app reports its events to: it only logs each event,
 * its name and its variables, under the tag "AnalyticsSdk".
 */
public final class AnalyticsSdk {
    private AnalyticsSdk() {
    }

    public static void trackEvent(String name, Map<String, String> variables) {
        Log.i("AnalyticsSdk", name + " " + variables);
    }
}
