/*
 * Once registered as the application's lifecycle callbacks, it records the most recently resumed
 * activity and dispatches each paused activity on a signal built by the signal factory. The
 * current activity is not cleared on pause, only when that same activity is destroyed, so a newer
 * activity's resume replaces it and an older activity's destruction leaves it in place.
 */
package com.pelvatia.weekly.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.pelvatia.weekly.signal.Signal;
import com.pelvatia.weekly.signal.SignalFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Follows the app's activities: dispatches each paused activity and keeps the resumed one.
 */
@Singleton
public class ActivityLifecycleService implements Application.ActivityLifecycleCallbacks {
    private final Signal<Activity> _activityPausedSignal;
    private Activity _currentActivity;

    @Inject
    public ActivityLifecycleService(SignalFactory signalFactory) {
        _activityPausedSignal = signalFactory.createSignal();
    }

    public Signal<Activity> getActivityPausedSignal() {
        return _activityPausedSignal;
    }

    public Activity getCurrentActivity() {
        return _currentActivity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Pausing does not clear this, so during a switch the paused activity stays current until
        // the next one resumes.
        _currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        _activityPausedSignal.dispatch(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Compared by identity, so destroying an activity that is no longer current keeps the
        // newer one.
        if (_currentActivity == activity) {
            _currentActivity = null;
        }
    }

    /**
     * The remaining lifecycle events are not needed here and are left empty.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
