package com.pelvatia.weekly.utils;

import java.io.File;

/**
 * A folder of a storage volume where folios are kept.
 */
public class StorageLocation {
    private final String _volumeId;
    private final File _root;

    public StorageLocation(String volumeId, File root) {
        _volumeId = volumeId;
        _root = root;
    }

    public String getVolumeId() {
        return _volumeId;
    }

    public File getRoot() {
        return _root;
    }

    public boolean canWrite() {
        return _root.canWrite();
    }
}
