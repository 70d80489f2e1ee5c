package com.pelvatia.weekly.auth;

import android.app.DialogFragment;

/**
 * The sign-in dialog.
 */
public class AuthenticationFragment extends DialogFragment {
}
