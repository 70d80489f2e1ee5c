package com.pelvatia.weekly.foliomodel.parser;

import android.net.Uri;

import com.pelvatia.weekly.model.Article;
import com.pelvatia.weekly.model.Folio;

import java.io.InputStream;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Reads the folio format (see the README): Folio.xml gives the folio and its articles, each
 * article's article.xml its content and overlays.
 */
@Singleton
public class FolioXmlReader {
    @Inject
    public FolioXmlReader() {
    }

    public Folio readTopLevelFolioXml(InputStream is, Uri dir) throws FolioReaderException {
        throw new FolioReaderException("TODO", null);
    }

    public void parseArticle(Article article) throws FolioReaderException {
        throw new FolioReaderException("TODO", null);
    }
}
