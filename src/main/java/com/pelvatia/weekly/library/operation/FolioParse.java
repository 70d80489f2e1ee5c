package com.pelvatia.weekly.library.operation;

import com.pelvatia.weekly.foliomodel.parser.FolioXmlReader;
import com.pelvatia.weekly.model.Article;
import com.pelvatia.weekly.model.Folio;

import java.util.List;

/**
 * Parses a folio's articles, from the start index outward, skipping the parsed ones, until all
 * are parsed or it is cancelled.
 */
public class FolioParse extends Operation<FolioParse.Progress> {
    public static class Progress {
    }

    private final Folio _folio;
    private final int _startIndex;
    private final FolioXmlReader _reader;

    FolioParse(Folio folio, int startIndex, FolioXmlReader reader) {
        _folio = folio;
        _startIndex = startIndex;
        _reader = reader;
    }

    public String getFolioId() {
        return _folio.getId();
    }

    @Override
    protected void work() throws Exception {
        List<Article> articles = _folio.getArticles();
        for (int step = 0; step < 2 * articles.size(); step++) {
            // start, start + 1, start - 1, start + 2, ...
            int index = _startIndex + (step % 2 == 0 ? step / 2 : -(step + 1) / 2);
            if (isCancelled()) {
                return;
            }
            if (index >= 0 && index < articles.size() && !articles.get(index).isParsed()) {
                _reader.parseArticle(articles.get(index));
            }
        }
    }
}
