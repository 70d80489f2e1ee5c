package com.pelvatia.weekly.folioview.controller;

import android.app.Activity;

/**
 * The reader's HUD: the action bar. showHud starts the timer that hides it again.
 */
public class HudViewController {
    private final Activity _activity;

    public HudViewController(Activity activity) {
        _activity = activity;
    }

    public void showHud() {
    }

    public void hideHud() {
    }

    public boolean hudIsVisible() {
        return false;
    }

    public void startHudTimer() {
    }
}
