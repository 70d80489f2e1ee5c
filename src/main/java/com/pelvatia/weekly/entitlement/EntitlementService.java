package com.pelvatia.weekly.entitlement;

import com.pelvatia.weekly.auth.AuthenticationProvider;
import com.pelvatia.weekly.signal.Signal;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class EntitlementService extends AuthenticationProvider {
    private final Signal<String> _tokenChangedSignal = new Signal<String>();

    @Inject
    public EntitlementService() {
    }

    public String getToken() {
        return null;
    }

    public String getUserName() {
        return null;
    }

    public Signal<String> getTokenChangedChangedSignal() {
        return _tokenChangedSignal;
    }
}
