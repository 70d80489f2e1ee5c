package com.pelvatia.weekly.model;

import com.pelvatia.weekly.utils.ModificationKey;

/**
 * The base of folios and their parts. The state that only the model's owner may change takes the
 * owner's ModificationKey; a setter called with another key does nothing.
 */
public class ContentImpl {
    private final ModificationKey modificationKey;
    private final String _id;
    private boolean _installed;

    protected ContentImpl(ModificationKey modificationKey, String id) {
        this.modificationKey = modificationKey;
        _id = id;
    }

    public String getId() {
        return _id;
    }

    public boolean isInstalled() {
        return _installed;
    }

    public void setInstalled(ModificationKey key, boolean installed) {
        if (canModify(key)) {
            _installed = installed;
            onChanged();
        }
    }

    protected boolean canModify(ModificationKey key) {
        return key == modificationKey;
    }

    /**
     * Called after a change of state.
     */
    protected void onChanged() {
    }
}
