/*
 * Builds a drawer layout whose main area shows one article's view and whose left drawer lists the
 * article titles. It creates one ArticleViewController per article up front, all in the
 * orientation current at construction. The navigation controller's position signal drives show,
 * which swaps in the current article's view and sets each controller's lifecycle by its distance
 * from the current index; onDestroy removes that handler and destroys each article controller.
 */
package com.pelvatia.weekly.folioview.controller;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.pelvatia.weekly.MainApplication;
import com.pelvatia.weekly.folioview.view.FolioDrawerLayout;
import com.pelvatia.weekly.model.Article;
import com.pelvatia.weekly.model.Folio;
import com.pelvatia.weekly.signal.Signal;
import com.pelvatia.weekly.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Shows a folio: the article at the current position, and the table of contents in the drawer.
 * As the position moves, the current article is in view and focused, its neighbours near, the
 * next ones far and the rest exited far.
 */
public class FolioViewController {
    /**
     * Turned into pixels with the display density: at density 2.0 the drawer is 480 px wide.
     */
    private static final int DRAWER_WIDTH_DP = 240;

    @Inject NavigationController _navigationController;
    @Inject DeviceUtils _deviceUtils;

    private final FolioDrawerLayout _view;
    private final FrameLayout _content;
    final List<ArticleViewController> _articleControllers = new ArrayList<ArticleViewController>();

    private final Signal.Handler<Integer> _positionChangedHandler = new Signal.Handler<Integer>() {
        @Override
        public void onDispatch(Integer index) {
            show(index);
        }
    };

    public FolioViewController(Folio folio, Activity activity) {
        MainApplication.getApplication().getApplicationGraph().inject(this);
        _view = new FolioDrawerLayout(activity);
        _content = new FrameLayout(activity);
        _view.addView(_content, new DrawerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        List<String> titles = new ArrayList<String>();
        for (Article article : folio.getArticles()) {
            // The orientation is read once here, and each controller keeps it.
            _articleControllers.add(new ArticleViewController(activity, article, _deviceUtils.getCurrentOrientation()));
            titles.add(article.getTitle());
        }
        ListView toc = new ListView(activity);
        toc.setBackgroundColor(Color.WHITE);
        toc.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, titles));
        toc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A list position equals the article index, because the titles were added in folio
                // order.
                _navigationController.goTo(position);
                _view.closeDrawer(Gravity.LEFT);
            }
        });
        int width = Math.round(DRAWER_WIDTH_DP * activity.getResources().getDisplayMetrics().density);
        _view.addView(toc, new DrawerLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.LEFT));

        // Added before the first show, so every later position change is followed.
        _navigationController.getPositionChangedSignal().add(_positionChangedHandler);
        show(_navigationController.getCurrentIndex());
    }

    private void show(int index) {
        // An index at or past the number of articles leaves everything as it is; with five
        // articles, 5 does nothing.
        if (index >= _articleControllers.size()) {
            return;
        }
        ArticleViewController current = _articleControllers.get(index);
        _content.removeAllViews();
        _content.addView(current.getView());
        for (int i = 0; i < _articleControllers.size(); i++) {
            ArticleViewController controller = _articleControllers.get(i);
            int distance = Math.abs(i - index);
            // LEFT for earlier articles, RIGHT for later ones and for the current one, where the
            // side is not used.
            WindowLocation side = i < index ? WindowLocation.LEFT : WindowLocation.RIGHT;
            if (distance > 0) {
                controller.onUnfocus();
            }
            // At index 3, articles 2 and 4 are near, 1 and 5 far, 0 and 6 exited far; the current
            // article is handled after the loop.
            if (distance == 1) {
                controller.onNear(1, side);
            } else if (distance == 2) {
                controller.onFar(2, side);
            } else if (distance > 2) {
                controller.onExitFar();
            }
        }
        // Set in view before focus, once all the other articles are updated.
        current.onInView();
        current.onFocus();
    }

    public View getView() {
        return _view;
    }

    public void onDestroy() {
        // Removed first, so a late position change cannot call show on destroyed controllers.
        _navigationController.getPositionChangedSignal().remove(_positionChangedHandler);
        for (ArticleViewController controller : _articleControllers) {
            controller.onDestroy();
        }
    }
}
