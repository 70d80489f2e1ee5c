package com.pelvatia.weekly.folioview.controller;

import com.pelvatia.weekly.model.Folio;
import com.pelvatia.weekly.signal.Signal;
import com.pelvatia.weekly.signal.SignalFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Moves the reader between articles and keeps the positions saved before jumps.
 */
@Singleton
public class NavigationController {
    private final Signal<Void> _newPositionSavedSignal;
    private final Signal<Void> _navigatedBackSignal;

    @Inject
    public NavigationController(SignalFactory signalFactory) {
        _newPositionSavedSignal = signalFactory.createSignal();
        _navigatedBackSignal = signalFactory.createSignal();
    }

    public void setCurrentFolio(Folio folio) {
    }

    public Signal<Void> getNewPositionSavedSignal() {
        return _newPositionSavedSignal;
    }

    public Signal<Void> getNavigatedBackSignal() {
        return _navigatedBackSignal;
    }

    public boolean canGoToPreviousReadingPosition() {
        return false;
    }

    public void gotoLibrary() {
    }

    public void goToLastSavedPosition() {
    }
}
