package com.pelvatia.weekly.folioview.controller;

import android.app.ActionBar;
import android.app.Activity;

import com.pelvatia.weekly.utils.concurrent.ThreadUtils;

/**
 * The reader's HUD: the action bar, its app icon enabled as the home button. showHud starts the
 * timer that hides it again.
 */
public class HudViewController {
    private static final long HUD_TIMEOUT_MS = 3000;

    private final Activity _activity;
    private final ThreadUtils _threadUtils;
    private final Runnable _hideHudRunnable = new Runnable() {
        @Override
        public void run() {
            hideHud();
        }
    };

    public HudViewController(Activity activity, ThreadUtils threadUtils) {
        _activity = activity;
        _threadUtils = threadUtils;
        ActionBar actionBar = activity.getActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
        }
    }

    public void showHud() {
        ActionBar actionBar = _activity.getActionBar();
        if (actionBar != null) {
            actionBar.show();
        }
        startHudTimer();
    }

    public void hideHud() {
        ActionBar actionBar = _activity.getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    public boolean hudIsVisible() {
        ActionBar actionBar = _activity.getActionBar();
        return actionBar != null && actionBar.isShowing();
    }

    /**
     * Hides the HUD after the timeout; a restart replaces the pending hide.
     */
    public void startHudTimer() {
        _threadUtils.postOnUiThread(_hideHudRunnable, HUD_TIMEOUT_MS, true);
    }
}
