package com.pelvatia.weekly.distribution;

import com.pelvatia.weekly.auth.AuthenticationProvider;
import com.pelvatia.weekly.configuration.SettingsService;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONObject;

/**
 * Signs in at the distribution server; keeps nothing of the answer but the signed-in state.
 */
@Singleton
public class DistributionService extends AuthenticationProvider {
    private final SettingsService _settingsService;

    @Inject
    public DistributionService(SettingsService settingsService) {
        _settingsService = settingsService;
    }

    @Override
    protected String getSignInUrl() {
        return _settingsService.getDistributionUrl();
    }

    @Override
    protected void keep(JSONObject answer) {
    }
}
