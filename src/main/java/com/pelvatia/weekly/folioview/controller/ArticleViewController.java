package com.pelvatia.weekly.folioview.controller;

/**
 * One article's view: its content and its overlays.
 */
public class ArticleViewController {
}
