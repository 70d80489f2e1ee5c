/*
 * Declares ContentLifecycleDelegateFactory, an empty class with no fields or methods.
 */
package com.pelvatia.weekly.content.delegates;

public class ContentLifecycleDelegateFactory {}
