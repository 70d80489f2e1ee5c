/*
 * Implements the empty download interface; its one constructor takes an Android Context and keeps
 * no fields.
 */
package com.pelvatia.weekly.library.operation;

import android.content.Context;

public class StackDownloadManager implements DownloadManager {
    public StackDownloadManager(Context context) {
    }
}
