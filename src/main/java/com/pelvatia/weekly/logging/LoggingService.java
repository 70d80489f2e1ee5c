/*
 * An empty public class that holds no state and does no work.
 */
package com.pelvatia.weekly.logging;

public class LoggingService {}
