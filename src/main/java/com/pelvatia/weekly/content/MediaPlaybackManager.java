package com.pelvatia.weekly.content;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Lets one media overlay play at a time: a media overlay that starts registers its stop action,
 * which stops the one playing before it.
 */
@Singleton
public class MediaPlaybackManager {
    private Runnable _stopPlaying;

    @Inject
    public MediaPlaybackManager() {
    }

    public void play(Runnable stop) {
        Runnable previous = _stopPlaying;
        _stopPlaying = stop;
        if (previous != null && previous != stop) {
            previous.run();
        }
    }

    public void stopped(Runnable stop) {
        if (_stopPlaying == stop) {
            _stopPlaying = null;
        }
    }
}
