/*
 * Holds one issue's fixed data (title, root folder, supported orientations, binding side,
 * articles) alongside its changeable state (viewable, volume id, scroll position). At construction
 * the articles are copied into an unmodifiable list and indexed by id in a parts map, then the
 * persistence manager is injected from the application's object graph. Every setter ends in
 * onChanged, which dispatches the folio on its change signal; the viewable and volume setters
 * first check the owner's modification key, while the scroll position setter accepts any caller.
 * persist hands the folio to the persistence manager to save its reading state.
 */
package com.pelvatia.weekly.model;

import android.net.Uri;

import com.pelvatia.weekly.MainApplication;
import com.pelvatia.weekly.foliomodel.SupportedOrientations;
import com.pelvatia.weekly.persistence.PersistenceManager;
import com.pelvatia.weekly.signal.Signal;
import com.pelvatia.weekly.utils.ModificationKey;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * One issue: its articles, where it is stored and how far it has been read. Its change signal
 * fires after each change of state.
 */
public class Folio extends ContentImpl {
    /**
     * Filled by the inject call that ends the constructor, so it is null only while construction
     * is still running; persist relies on it being set.
     */
    @Inject PersistenceManager _persistenceManager;

    private final String _title;
    private final Uri _rootUri;
    private final SupportedOrientations _supportedOrientations;
    private final boolean _rightBinding;
    private final List<Article> _articles;
    /**
     * Keyed by article id in list order; if two articles share an id, the later one replaces the
     * earlier in the map but keeps the first one's position, while both stay in the article list.
     * The returned map is this mutable instance itself.
     */
    private final Map<String, FolioPart> _partsMap = new LinkedHashMap<String, FolioPart>();
    private final Signal<Folio> _changedSignal = new Signal<Folio>();
    private boolean _viewable;
    private String _volumeId;
    /**
     * A new folio starts at BEGINNING, which the persistence manager stores as -1 rather than 0.
     */
    private ScrollPosition _scrollPosition = ScrollPosition.BEGINNING;

    public Folio(ModificationKey key, String id, String title, Uri rootUri, SupportedOrientations supportedOrientations,
            boolean rightBinding, List<Article> articles) {
        super(key, id);
        _title = title;
        _rootUri = rootUri;
        _supportedOrientations = supportedOrientations;
        _rightBinding = rightBinding;
        // Copied before wrapping, so later changes to the caller's list do not reach the folio,
        // and callers of getArticles cannot modify it.
        _articles = Collections.unmodifiableList(new ArrayList<Article>(articles));
        for (Article article : articles) {
            _partsMap.put(article.getId(), article);
        }
        MainApplication.getApplication().getApplicationGraph().inject(this);
    }

    public String getTitle() {
        return _title;
    }

    /**
     * The name of the folio's folder.
     */
    public String getLocalStorageId() {
        // Uses only the last segment of the root URI; for example a root ending in issues/folio42
        // gives folio42.
        return _rootUri.getLastPathSegment();
    }

    public SupportedOrientations getSupportedOrientations() {
        return _supportedOrientations;
    }

    public boolean isRightBinding() {
        return _rightBinding;
    }

    public List<Article> getArticles() {
        return _articles;
    }

    public Map<String, FolioPart> getPartsMap() {
        return _partsMap;
    }

    public boolean isViewable() {
        return _viewable;
    }

    /**
     * With any key other than the owner's this is a no-op and no change signal fires.
     */
    public void setViewable(ModificationKey key, boolean viewable) {
        if (canModify(key)) {
            _viewable = viewable;
            onChanged();
        }
    }

    public String getVolumeId() {
        return _volumeId;
    }

    public void setVolumeId(ModificationKey key, String volumeId) {
        if (canModify(key)) {
            _volumeId = volumeId;
            onChanged();
        }
    }

    public ScrollPosition getScrollPosition() {
        return _scrollPosition;
    }

    /**
     * Unlike the other setters this takes no modification key, so any holder of the folio can move
     * the reading position; the change signal fires even when the new position equals the old one.
     */
    public void setScrollPosition(ScrollPosition scrollPosition) {
        _scrollPosition = scrollPosition;
        onChanged();
    }

    public Signal<Folio> getChangedSignal() {
        return _changedSignal;
    }

    /**
     * Saves the reading state.
     */
    public void persist() throws SQLException {
        // Writes the id and focus index, replacing any row already saved for the same folio id.
        _persistenceManager.saveReadingState(this);
    }

    /**
     * Every state change, including setInstalled from the base class, ends here, so change-signal
     * handlers see each update of installed, viewable, volume and scroll position.
     */
    @Override
    protected void onChanged() {
        _changedSignal.dispatch(this);
    }
}
