package com.pelvatia.weekly.folioview.controller;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Layout helpers shared by the article and state views.
 */
@Singleton
public class FolioViewUtils {
    @Inject
    public FolioViewUtils() {
    }
}
