package com.pelvatia.weekly.folioview.model;

import com.pelvatia.weekly.foliomodel.VideoOverlay;

/**
 * A video overlay's playback state, kept across its views.
 */
public class VideoOverlayViewModel {
    public final VideoOverlay overlay;
    public int position;
    public boolean playing;

    public VideoOverlayViewModel(VideoOverlay overlay) {
        this.overlay = overlay;
    }
}
