/*
 * Declares an empty public class with no fields or methods.
 */
package com.pelvatia.weekly.entitlement;

public class EntitlementXmlParser {}
