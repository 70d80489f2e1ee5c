package com.pelvatia.weekly.content;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Lets one media overlay play at a time.
 */
@Singleton
public class MediaPlaybackManager {
    @Inject
    public MediaPlaybackManager() {
    }
}
