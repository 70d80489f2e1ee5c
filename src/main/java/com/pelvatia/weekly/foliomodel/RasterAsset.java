package com.pelvatia.weekly.foliomodel;

/**
 * A PNG or JPEG image.
 */
public class RasterAsset extends Asset {
    public RasterAsset(String path, Dimension dimension) {
        super(path, dimension);
    }
}
