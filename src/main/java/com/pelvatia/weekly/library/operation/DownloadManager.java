/*
 * Declares an empty public interface, so implementing it requires no methods.
 */
package com.pelvatia.weekly.library.operation;

public interface DownloadManager {}
