package com.pelvatia.weekly.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Hands URIs to other apps.
 */
@Singleton
public class ExternalIntentHandler {
    private final Context _context;

    @Inject
    public ExternalIntentHandler(Context context) {
        _context = context;
    }

    /**
     * True when an activity resolves ACTION_VIEW for the URI.
     */
    public boolean canHandleUri(Uri uri) {
        return new Intent(Intent.ACTION_VIEW, uri).resolveActivity(_context.getPackageManager()) != null;
    }

    /**
     * Opens the URI outside the app; false when no app takes it.
     */
    public boolean openUri(Uri uri) {
        if (!canHandleUri(uri)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        _context.startActivity(intent);
        return true;
    }
}
