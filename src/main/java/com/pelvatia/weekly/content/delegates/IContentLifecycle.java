package com.pelvatia.weekly.content.delegates;

import android.view.View;

import com.pelvatia.weekly.folioview.controller.WindowLocation;

/**
 * The lifecycle of a content as the reader moves: in view, near (a neighbour of the article in
 * view), far, and exited far.
 */
public interface IContentLifecycle {
    enum LifecycleState {
        EXIT_FAR, FAR, NEAR, IN_VIEW
    }

    View getView();

    void onInView();

    void onNear(int preloadDistance, WindowLocation direction);

    void onFar(int preloadDistance, WindowLocation direction);

    void onExitFar();

    void onFocus();

    void onUnfocus();
}
