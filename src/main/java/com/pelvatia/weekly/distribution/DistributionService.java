package com.pelvatia.weekly.distribution;

import com.pelvatia.weekly.auth.AuthenticationProvider;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DistributionService extends AuthenticationProvider {
    @Inject
    public DistributionService() {
    }
}
