/*
 * Holds a button's normal and pressed images per orientation; the constructor sets the inherited
 * id.
 */
package com.pelvatia.weekly.foliomodel;

public class ButtonOverlay extends Overlay {
    public Asset portraitNormalAsset;
    public Asset landscapeNormalAsset;
    public Asset portraitDownAsset;
    public Asset landscapeDownAsset;

    public ButtonOverlay(String id) {
        this.id = id;
    }
}
