package com.pelvatia.weekly.folioview.controller;

import android.app.Activity;
import android.view.View;

import com.pelvatia.weekly.folioview.view.FolioDrawerLayout;
import com.pelvatia.weekly.model.Folio;

/**
 * Shows a folio: the article at the current position, and the table of contents in the drawer.
 */
public class FolioViewController {
    private final FolioDrawerLayout _view;

    public FolioViewController(Folio folio, Activity activity) {
        _view = new FolioDrawerLayout(activity);
    }

    public View getView() {
        return _view;
    }

    public void onDestroy() {
    }
}
