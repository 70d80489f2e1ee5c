/*
 * An empty public class with no fields or methods of its own.
 */
package com.pelvatia.weekly.persistence;

public class UpgradeHelper {}
