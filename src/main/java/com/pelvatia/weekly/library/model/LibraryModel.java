package com.pelvatia.weekly.library.model;

import com.pelvatia.weekly.model.Folio;
import com.pelvatia.weekly.signal.collection.SignalingHashMap;
import com.pelvatia.weekly.signal.collection.SignalingMap;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The folios installed in the app's storage.
 */
@Singleton
public class LibraryModel {
    private final SignalingMap<String, Folio> _folios = new SignalingHashMap<String, Folio>();

    @Inject
    public LibraryModel() {
    }

    public SignalingMap<String, Folio> getFolios() {
        return _folios;
    }
}
