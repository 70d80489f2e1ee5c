package com.pelvatia.weekly.analytics;

/**
 * The entitlement category of a purchase.
 */
public enum PurchaseType {
    FREE, SINGLE, SUBSCRIPTION, UNKNOWN;

    /**
     * The type named by the value, in any case; UNKNOWN for anything else.
     */
    public static PurchaseType fromString(String value) {
        for (PurchaseType type : values()) {
            if (type.name().equalsIgnoreCase(value)) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
