package com.pelvatia.weekly.utils;

import android.net.Uri;

import com.pelvatia.weekly.model.Article;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Resolves the playable URI of an overlay's media.
 */
@Singleton
public class MediaUtils {
    @Inject
    public MediaUtils() {
    }

    /**
     * A URL with a scheme is played as it is; anything else is a path in the article's folder.
     */
    public Uri getMediaUri(Article article, String url) {
        Uri uri = Uri.parse(url);
        if (uri.getScheme() != null) {
            return uri;
        }
        return Uri.withAppendedPath(article.getFolderUri(), url);
    }
}
