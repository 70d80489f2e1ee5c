/*
 * Signs a user in at the entitlement URL taken from the settings, keeps the token and user name
 * from the JSON answer, and announces the new token on its own signal. Listeners get the token
 * only after an accepted sign-in.
 */
package com.pelvatia.weekly.entitlement;

import com.pelvatia.weekly.auth.AuthenticationProvider;
import com.pelvatia.weekly.configuration.SettingsService;
import com.pelvatia.weekly.signal.Signal;

import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Signs in at the entitlement server and keeps the token and user name it answers.
 */
@Singleton
public class EntitlementService extends AuthenticationProvider {
    private final Signal<String> _tokenChangedSignal = new Signal<String>();
    private final SettingsService _settingsService;
    /**
     * Volatile, so a value written by one thread is seen by readers on any other.
     */
    private volatile String _token;
    private volatile String _userName;

    @Inject
    public EntitlementService(SettingsService settingsService) {
        _settingsService = settingsService;
    }

    public String getToken() {
        return _token;
    }

    public String getUserName() {
        return _userName;
    }

    public Signal<String> getTokenChangedSignal() {
        return _tokenChangedSignal;
    }

    /**
     * Dispatches the token-changed signal after the authentication-changed one.
     */
    @Override
    public boolean signIn(String userName, String password) throws IOException {
        boolean accepted = super.signIn(userName, password);
        // A refused sign-in dispatches nothing on the token signal.
        if (accepted) {
            _tokenChangedSignal.dispatch(_token);
        }
        return accepted;
    }

    @Override
    protected String getSignInUrl() {
        return _settingsService.getEntitlementUrl();
    }

    @Override
    protected void keep(JSONObject answer) throws JSONException {
        // getString throws JSONException when a key is missing. The token is assigned first, so an
        // answer with a token but no userName has already replaced _token when keep fails.
        _token = answer.getString("token");
        _userName = answer.getString("userName");
    }
}
