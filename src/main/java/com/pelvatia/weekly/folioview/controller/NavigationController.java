package com.pelvatia.weekly.folioview.controller;

import android.content.Context;
import android.content.Intent;

import com.pelvatia.weekly.LibraryActivity;
import com.pelvatia.weekly.debug.log.DpsLog;
import com.pelvatia.weekly.debug.log.DpsLogCategory;
import com.pelvatia.weekly.model.Folio;
import com.pelvatia.weekly.model.ScrollPosition;
import com.pelvatia.weekly.signal.Signal;
import com.pelvatia.weekly.signal.SignalFactory;

import java.util.ArrayDeque;
import java.util.Deque;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Moves the reader between articles and keeps the positions saved before jumps.
 */
@Singleton
public class NavigationController {
    private final Context _context;
    private final Signal<Void> _newPositionSavedSignal;
    private final Signal<Void> _navigatedBackSignal;
    private final Signal<Integer> _positionChangedSignal;
    private final Deque<Integer> _backStack = new ArrayDeque<Integer>();
    private Folio _folio;
    private int _index;

    @Inject
    public NavigationController(Context context, SignalFactory signalFactory) {
        _context = context;
        _newPositionSavedSignal = signalFactory.createSignal();
        _navigatedBackSignal = signalFactory.createSignal();
        _positionChangedSignal = signalFactory.createSignal();
    }

    /**
     * Starts at the folio's saved position: at its beginning, the last article of a right-binding
     * folio, else the first. Another folio than the current one clears the saved positions.
     */
    public void setCurrentFolio(Folio folio) {
        if (folio != _folio) {
            _backStack.clear();
            _folio = folio;
        }
        ScrollPosition position = folio.getScrollPosition();
        int last = folio.getArticles().size() - 1;
        if (position.equals(ScrollPosition.BEGINNING)) {
            _index = folio.isRightBinding() ? last : 0;
        } else {
            _index = Math.max(0, Math.min(last, position.getFocusIndex()));
        }
    }

    public int getCurrentIndex() {
        return _index;
    }

    /**
     * Dispatches the new article index after each move.
     */
    public Signal<Integer> getPositionChangedSignal() {
        return _positionChangedSignal;
    }

    /**
     * A jump: the current position is saved first, so that goToLastSavedPosition returns to it.
     */
    public void goTo(int index) {
        if (index == _index || index < 0 || index >= _folio.getArticles().size()) {
            return;
        }
        _backStack.push(_index);
        moveTo(index);
        _newPositionSavedSignal.dispatch(null);
    }

    /**
     * A swipe to a neighbour saves nothing; nothing happens past the first or last article.
     */
    public void goToNext() {
        if (_folio != null && _index < _folio.getArticles().size() - 1) {
            moveTo(_index + 1);
        }
    }

    public void goToPrevious() {
        if (_folio != null && _index > 0) {
            moveTo(_index - 1);
        }
    }

    public Signal<Void> getNewPositionSavedSignal() {
        return _newPositionSavedSignal;
    }

    public Signal<Void> getNavigatedBackSignal() {
        return _navigatedBackSignal;
    }

    public boolean canGoToPreviousReadingPosition() {
        return !_backStack.isEmpty();
    }

    public void gotoLibrary() {
        Intent intent = new Intent(_context, LibraryActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        _context.startActivity(intent);
    }

    public void goToLastSavedPosition() {
        if (!_backStack.isEmpty()) {
            moveTo(_backStack.pop());
            _navigatedBackSignal.dispatch(null);
        }
    }

    private void moveTo(int index) {
        DpsLog.d(DpsLogCategory.FOLIO_CONTROLLER, "Moving from article %d to %d", _index, index);
        _index = index;
        _folio.setScrollPosition(new ScrollPosition(index));
        _positionChangedSignal.dispatch(index);
    }
}
