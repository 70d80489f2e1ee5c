/*
 * Wires click bindings of overlays to link opening. registerOverlay collects an overlay's CLICK
 * actions, installs one click listener on its view that opens them in order, and remembers the
 * view in _views. unregisterOverlay takes the view out of _views and clears its listener. openLink
 * may first ask for confirmation; open then starts WebViewActivity or hands the URI to
 * ExternalIntentHandler, logging a warning when no app takes it. Being a singleton, the one _views
 * map is shared by every overlay registered with it.
 */
package com.pelvatia.weekly.content.overlays.binding;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.pelvatia.weekly.MainApplication;
import com.pelvatia.weekly.R;
import com.pelvatia.weekly.WebViewActivity;
import com.pelvatia.weekly.debug.log.DpsLog;
import com.pelvatia.weekly.debug.log.DpsLogCategory;
import com.pelvatia.weekly.foliomodel.OnEventOverlayBinding;
import com.pelvatia.weekly.foliomodel.OpenLinkAction;
import com.pelvatia.weekly.foliomodel.Overlay;
import com.pelvatia.weekly.model.Article;
import com.pelvatia.weekly.utils.ExternalIntentHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Attaches overlays' bindings to their views and runs their actions: a click on the view opens
 * the overlay's links, after a confirmation when asked, in WebViewActivity or outside the app.
 */
@Singleton
public class OverlayBindingActionService {
    private final ExternalIntentHandler _externalIntentHandler;
    /**
     * Keyed by the Overlay object through its equals and hashCode; only overlays that got a
     * listener are stored.
     */
    private final Map<Overlay, View> _views = new HashMap<Overlay, View>();

    @Inject
    public OverlayBindingActionService(ExternalIntentHandler externalIntentHandler) {
        _externalIntentHandler = externalIntentHandler;
    }

    public void registerOverlay(Article article, Overlay overlay, View view) {
        // Collected once at registration; the listener keeps this list, so later changes to
        // overlay.bindings do not change what a click opens.
        final List<OpenLinkAction> actions = new ArrayList<OpenLinkAction>();
        // Bindings of any other type, or without an action, are ignored; overlay.bindings must be
        // non-null.
        for (OnEventOverlayBinding binding : overlay.bindings) {
            if (binding.type == OnEventOverlayBinding.Type.CLICK && binding.action != null) actions.add(binding.action);
        }
        // With no click actions, the view's listener is left untouched and nothing is stored, so
        // unregisterOverlay then does nothing.
        if (!actions.isEmpty()) {
            // setOnClickListener replaces any listener the view had. Each action is opened on its
            // own, so two actions that both ask for confirmation show two dialogs.
            view.setOnClickListener(clicked -> {
                for (OpenLinkAction action : actions) openLink(clicked.getContext(), action);
            });
            _views.put(overlay, view);
        }
    }

    public void unregisterOverlay(Article article, Overlay overlay) {
        View view = _views.remove(overlay);
        if (view != null) view.setOnClickListener(null);
    }

    private void openLink(final Context context, final OpenLinkAction action) {
        if (action.requestNavigationConfirmation) {
            // The dialog is built on the current activity, not the clicked view's context. Only
            // the positive button opens the link; cancel just dismisses.
            new AlertDialog.Builder(MainApplication.getCurrentActivity())
                    .setMessage(R.string.overlays_open_link)
                    .setPositiveButton(R.string.ok, (dialog, which) -> open(context, action))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        }
        else {
            open(context, action);
        }
    }

    private void open(Context context, OpenLinkAction action) {
        // Uri.parse does not validate the string; the result is used as given.
        Uri uri = Uri.parse(action.uri);
        if (action.openInApplication) {
            // Starts WebViewActivity from the clicked view's context, with the link as the intent
            // data.
            context.startActivity(new Intent(context, WebViewActivity.class).setData(uri));
        }
        else if (!_externalIntentHandler.openUri(uri)) {
            DpsLog.w(DpsLogCategory.OVERLAYS, "No app opens %s", uri);
        }
    }
}
