package com.pelvatia.weekly;

import android.os.Bundle;

import com.pelvatia.weekly.auth.AuthenticationFragment;
import com.pelvatia.weekly.library.HtmlLibraryView;
import com.pelvatia.weekly.utils.DpsActivity;

/**
 * The launcher: shows the library page.
 */
public class LibraryActivity extends DpsActivity {
    static final String AUTHENTICATION_TAG = "authentication";

    private HtmlLibraryView _libraryView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _libraryView = new HtmlLibraryView(this);
        setContentView(_libraryView);
    }

    /**
     * Shows the sign-in dialog, unless it is showing already (a dialog shown just before counts).
     */
    public void showAuthentication() {
        getFragmentManager().executePendingTransactions();
        if (getFragmentManager().findFragmentByTag(AUTHENTICATION_TAG) == null) {
            new AuthenticationFragment().show(getFragmentManager(), AUTHENTICATION_TAG);
        }
    }
}
