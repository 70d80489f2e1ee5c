package com.pelvatia.stubs.billing;

/**
 * Stand-in for the app store's billing service: nothing is ever paid for.
 */
public class BillingService {
    /** The service action that an app offering the store's billing service answers. */
    public static final String ACTION = "com.pelvatia.stubs.billing.BIND";

    public boolean isPurchased(String productId) {
        return false;
    }
}
