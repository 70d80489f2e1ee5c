/*
 * Declares a public class that holds no state and defines no behaviour.
 */
package com.pelvatia.weekly.folioview.view;

public class ScrollView2D {}
