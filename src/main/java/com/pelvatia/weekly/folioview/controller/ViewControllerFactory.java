/*
 * Builds the reader's controllers. Each call makes a new object; every HUD controller gets the one
 * ThreadUtils injected into this singleton.
 */
package com.pelvatia.weekly.folioview.controller;

import android.app.Activity;

import com.pelvatia.weekly.model.Folio;
import com.pelvatia.weekly.utils.concurrent.ThreadUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ViewControllerFactory {
    private final ThreadUtils _threadUtils;

    @Inject
    public ViewControllerFactory(ThreadUtils threadUtils) {
        _threadUtils = threadUtils;
    }

    public HudViewController createHudViewController(Activity activity, Folio folio) {
        return new HudViewController(activity, _threadUtils);
    }

    /**
     * The arguments go folio first, then activity, the reverse of createHudViewController's order.
     */
    public FolioViewController createFolioController(Folio folio, Activity activity) {
        return new FolioViewController(folio, activity);
    }
}
