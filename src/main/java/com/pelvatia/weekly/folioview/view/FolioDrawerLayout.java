package com.pelvatia.weekly.folioview.view;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;

/**
 * The reader's root view: the article in its content, the table of contents in its left drawer.
 */
public class FolioDrawerLayout extends DrawerLayout {
    public FolioDrawerLayout(Context context) {
        super(context);
    }
}
