/*
 * Holds reader state in one injected instance: the current folio and orientation, plus per-overlay
 * view models and opaque saved states, both keyed by article id and overlay id. Setting a
 * different folio empties both overlay maps and then dispatches a message carrying the old and new
 * folio. Nothing else clears the maps. The overlay accessors run under the object's lock.
 */
package com.pelvatia.weekly.folioview.model;

import com.pelvatia.weekly.content.overlays.IOverlayDataStore;
import com.pelvatia.weekly.foliomodel.Overlay;
import com.pelvatia.weekly.foliomodel.SupportedOrientations;
import com.pelvatia.weekly.foliomodel.VideoOverlay;
import com.pelvatia.weekly.model.Article;
import com.pelvatia.weekly.model.Folio;
import com.pelvatia.weekly.model.Orientation;
import com.pelvatia.weekly.signal.ChangeSignalMessage;
import com.pelvatia.weekly.signal.Signal;
import com.pelvatia.weekly.signal.SignalFactory;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The reader's state: the current folio and orientation, and the overlay state that outlives the
 * overlays' views.
 */
@Singleton
public class FolioViewModel implements IOverlayDataStore {
    private final Signal<ChangeSignalMessage<Folio>> _currentFolioChangedSignal;
    /**
     * Filled lazily by getOverlay. Only video overlays ever get an entry here.
     */
    private final Map<String, Object> _overlayViewModels = new HashMap<String, Object>();
    /**
     * Written and read through the IOverlayDataStore methods. Values are whatever the caller
     * stores, including null.
     */
    private final Map<String, Object> _overlayStates = new HashMap<String, Object>();
    private Folio _currentFolio;
    private Orientation _currentOrientation;

    @Inject
    public FolioViewModel(SignalFactory signalFactory) {
        _currentFolioChangedSignal = signalFactory.createSignal();
    }

    public Folio getCurrentFolio() {
        return _currentFolio;
    }

    public void setCurrentFolio(Folio folio) {
        Folio old = _currentFolio;
        _currentFolio = folio;
        // This compares identity, not equality. Setting the same Folio object again keeps the
        // overlay state and sends no signal; an equal but distinct object clears everything.
        if (old != folio) {
            _overlayViewModels.clear();
            _overlayStates.clear();
            // Dispatched after the maps are cleared, so any handler that asks for overlay state
            // already gets nothing from the old folio.
            _currentFolioChangedSignal.dispatch(new ChangeSignalMessage<Folio>(old, folio));
        }
    }

    public Signal<ChangeSignalMessage<Folio>> getCurrentFolioChangedSignal() {
        return _currentFolioChangedSignal;
    }

    public Orientation getCurrentOrientation() {
        return _currentOrientation;
    }

    public void setCurrentOrientation(Orientation orientation) {
        // Stored as given. An orientation change sends no signal and keeps all overlay state.
        _currentOrientation = orientation;
    }

    /**
     * The orientation the reader asks for: the current folio's supported orientations, NONE
     * without a folio.
     */
    public SupportedOrientations getOrientationToRequest() {
        // A folio whose supported orientations are null is treated like no folio, giving NONE.
        return _currentFolio == null || _currentFolio.getSupportedOrientations() == null
                ? SupportedOrientations.NONE : _currentFolio.getSupportedOrientations();
    }

    /**
     * One view model per article and overlay: a VideoOverlayViewModel for a video overlay.
     */
    public synchronized Object getOverlay(Overlay overlay, Article article) {
        String key = key(article, overlay);
        Object viewModel = _overlayViewModels.get(key);
        // For any other overlay type nothing is stored and null is returned, so every later call
        // for it misses again.
        if (viewModel == null && overlay instanceof VideoOverlay) {
            viewModel = new VideoOverlayViewModel((VideoOverlay) overlay);
            _overlayViewModels.put(key, viewModel);
        }
        return viewModel;
    }

    @Override
    public synchronized Object getOverlayState(Article article, Overlay overlay) {
        return _overlayStates.get(key(article, overlay));
    }

    @Override
    public synchronized void setOverlayState(Article article, Overlay overlay, Object state) {
        _overlayStates.put(key(article, overlay), state);
    }

    private static String key(Article article, Overlay overlay) {
        // For example, article id a1 with overlay id v2 gives the key a1/v2. Any later lookup for
        // that pair lands on the same entry.
        return article.getId() + "/" + overlay.id;
    }
}
