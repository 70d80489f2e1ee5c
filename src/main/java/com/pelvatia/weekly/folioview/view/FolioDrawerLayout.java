package com.pelvatia.weekly.folioview.view;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MotionEvent;

/**
 * The reader's root view: the article in its content, the table of contents in its left drawer.
 */
public class FolioDrawerLayout extends DrawerLayout {
    public FolioDrawerLayout(Context context) {
        super(context);
    }

    /**
     * Takes a touch only while the drawer shows, so that the touches no article view takes reach
     * the activity and its gesture detector.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event) && isDrawerVisible(Gravity.LEFT);
    }
}
