/*
 * Builds the app's Dagger object graph when the process starts. It then registers the graph's
 * ActivityLifecycleService for activity lifecycle callbacks. After that it offers static access to
 * the single instance, its context, the current activity and the graph. The static getters read
 * _instance, which is set only in onCreate. Calling getAppContext or getCurrentActivity before
 * onCreate has run throws a NullPointerException.
 */
package com.pelvatia.weekly;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.pelvatia.weekly.utils.ActivityLifecycleService;
import com.pelvatia.weekly.utils.Version;

import dagger.ObjectGraph;

/**
 * Builds the application graph and follows the app's activities.
 */
public class MainApplication extends Application {
    public static final Version VIEWER_VERSION = new Version(1, 0);

    private static MainApplication _instance;

    private ObjectGraph _applicationGraph;
    private ActivityLifecycleService _activityLifecycleService;

    @Override
    public void onCreate() {
        super.onCreate();
        _instance = this;
        _applicationGraph = ObjectGraph.create(new ApplicationModule(this));
        _activityLifecycleService = _applicationGraph.get(ActivityLifecycleService.class);
        registerActivityLifecycleCallbacks(_activityLifecycleService);
    }

    public static MainApplication getApplication() {
        return _instance;
    }

    public static Context getAppContext() {
        return _instance.getApplicationContext();
    }

    public static Activity getCurrentActivity() {
        return _instance._activityLifecycleService.getCurrentActivity();
    }

    public ObjectGraph getApplicationGraph() {
        return _applicationGraph;
    }
}
