package com.pelvatia.weekly.analytics;

public enum PurchaseType {
    UNKNOWN;

    public static PurchaseType fromString(String value) {
        return UNKNOWN;
    }
}
