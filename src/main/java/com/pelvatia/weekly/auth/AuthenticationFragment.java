/*
 * onCreate takes the dialog's collaborators from the application graph, and onCreateView wires the
 * Sign in button to signIn. signIn runs the provider's blocking network call on
 * BackgroundExecutor. The outcome comes back as a string resource id, with 0 meaning accepted, and
 * ThreadUtils hands it to onAnswer on the UI thread.
 */
package com.pelvatia.weekly.auth;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.pelvatia.weekly.MainApplication;
import com.pelvatia.weekly.R;
import com.pelvatia.weekly.debug.log.DpsLog;
import com.pelvatia.weekly.debug.log.DpsLogCategory;
import com.pelvatia.weekly.utils.concurrent.BackgroundExecutor;
import com.pelvatia.weekly.utils.concurrent.ThreadUtils;

import java.io.IOException;

import javax.inject.Inject;

/**
 * The sign-in dialog: a user name, a password and a Sign in button. The provider signs in off the
 * UI thread; a refusal or failure shows an error on the password, an acceptance closes the dialog.
 */
public class AuthenticationFragment extends DialogFragment {
    @Inject AuthenticationProvider _authenticationProvider;
    @Inject BackgroundExecutor _backgroundExecutor;
    @Inject ThreadUtils _threadUtils;

    private EditText _userName;
    private EditText _password;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to happen here, before any tap, because signIn uses the injected executor,
        // provider and thread helper.
        MainApplication.getApplication().getApplicationGraph().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setTitle(R.string.auth_title);
        View view = inflater.inflate(R.layout.auth_dialog, container, false);
        _userName = (EditText) view.findViewById(R.id.auth_user_name);
        _password = (EditText) view.findViewById(R.id.auth_password);
        view.findViewById(R.id.auth_sign_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View button) {
                signIn();
            }
        });
        return view;
    }

    private void signIn() {
        final String userName = _userName.getText().toString();
        final String password = _password.getText().toString();
        // Both fields are set before the early return, so each empty field shows its error and a
        // filled one has an earlier error cleared.
        _userName.setError(userName.isEmpty() ? getString(R.string.auth_error_empty) : null);
        _password.setError(password.isEmpty() ? getString(R.string.auth_error_empty) : null);
        if (userName.isEmpty() || password.isEmpty()) {
            return;
        }
        _backgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Holds 0 for an accepted account, or the resource id of the message to show on
                // the password.
                int error;
                try {
                    error = _authenticationProvider.signIn(userName, password) ? 0 : R.string.auth_error_refused;
                } catch (IOException ex) {
                    DpsLog.w(DpsLogCategory.AUTHENTICATION, ex, "Sign-in of %s failed", userName);
                    error = R.string.auth_error_failed;
                }
                // Copied into a final local because the inner Runnable can capture only a final
                // variable, and error is assigned on two paths.
                final int answer = error;
                _threadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onAnswer(answer);
                    }
                });
            }
        });
    }

    private void onAnswer(int error) {
        // The answer may arrive after the dialog was dismissed or its activity destroyed; then
        // there is no view to update and getString could fail.
        if (!isAdded()) {
            return;
        }
        if (error == 0) {
            // Allows state loss because the answer can come after the activity has saved its
            // instance state, when a plain dismiss would throw.
            dismissAllowingStateLoss();
        } else {
            _password.setError(getString(error));
        }
    }
}
