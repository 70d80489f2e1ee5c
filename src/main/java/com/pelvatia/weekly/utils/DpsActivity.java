package com.pelvatia.weekly.utils;

import android.app.Activity;

/**
 * The app's base activity.
 */
public class DpsActivity extends Activity {
}
