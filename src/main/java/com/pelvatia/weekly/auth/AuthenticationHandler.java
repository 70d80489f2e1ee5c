/*
 * Declares AuthenticationHandler, an empty class with no fields or methods.
 */
package com.pelvatia.weekly.auth;

public class AuthenticationHandler {}
