/*
 * Declares the public class ScrollerFactory in the factories package; it has no members.
 */
package com.pelvatia.weekly.utils.factories;

/**
 * ScrollerFactory defines no fields or methods, so it creates no scrollers.
 */
public class ScrollerFactory {}
