/*
 * Declares an empty public class, with no members, state or calls to order.
 */
package com.pelvatia.weekly.folioview.controller;

public class ArticleContentViewController {}
