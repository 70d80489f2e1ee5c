package com.pelvatia.weekly.purchasing;

import android.content.Context;
import android.content.Intent;

import com.pelvatia.stubs.billing.BillingService;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Gives the store's billing service when an installed app offers it.
 */
@Singleton
public class PurchasingServiceFactory {
    private final Context _context;

    @Inject
    public PurchasingServiceFactory(Context context) {
        _context = context;
    }

    /**
     * The billing service, or null when no app offers it.
     */
    public BillingService getPurchasingService() {
        return _context.getPackageManager().queryIntentServices(new Intent(BillingService.ACTION), 0).isEmpty()
                ? null : new BillingService();
    }
}
