package com.pelvatia.weekly.model;

import com.pelvatia.weekly.utils.ModificationKey;

/**
 * A part of a folio.
 */
public class FolioPart extends ContentImpl {
    public FolioPart(ModificationKey modificationKey, String id) {
        super(modificationKey, id);
    }
}
