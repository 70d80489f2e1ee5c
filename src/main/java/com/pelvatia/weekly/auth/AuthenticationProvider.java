package com.pelvatia.weekly.auth;

import com.pelvatia.weekly.signal.Signal;

public abstract class AuthenticationProvider {
    private final Signal<Boolean> _authenticationChangedSignal = new Signal<Boolean>();
    private boolean _authenticated;

    public boolean isAuthenticated() {
        return _authenticated;
    }

    public Signal<Boolean> getAuthenticationChangedSignal() {
        return _authenticationChangedSignal;
    }
}
