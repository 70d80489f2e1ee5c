package com.pelvatia.weekly.model;

import android.net.Uri;

import com.pelvatia.weekly.foliomodel.Asset;
import com.pelvatia.weekly.foliomodel.Overlay;
import com.pelvatia.weekly.signal.Signal;
import com.pelvatia.weekly.utils.ModificationKey;

import java.util.Collections;
import java.util.List;

/**
 * An article of a folio. Its content and overlays are known once it is parsed; the parsed signal
 * fires then.
 */
public class Article extends FolioPart {
    private final String _title;
    private final Uri _folderUri;
    private final Signal<Article> _parsedSignal = new Signal<Article>();
    private volatile boolean _parsed;
    private Asset _portraitAsset;
    private Asset _landscapeAsset;
    private List<Overlay> _overlays = Collections.emptyList();

    public Article(ModificationKey key, String id, String title, Uri folderUri) {
        super(key, id);
        _title = title;
        _folderUri = folderUri;
    }

    public String getTitle() {
        return _title;
    }

    public Uri getFolderUri() {
        return _folderUri;
    }

    /**
     * The name of the article's folder.
     */
    public String getLocalStorageId() {
        return _folderUri.getLastPathSegment();
    }

    public boolean isParsed() {
        return _parsed;
    }

    public Signal<Article> getParsedSignal() {
        return _parsedSignal;
    }

    /**
     * The content asset for the orientation, or the other orientation's when it has none.
     */
    public Asset getContentAsset(Orientation orientation) {
        Asset asset = orientation == Orientation.LANDSCAPE ? _landscapeAsset : _portraitAsset;
        return asset != null ? asset : (_portraitAsset != null ? _portraitAsset : _landscapeAsset);
    }

    public List<Overlay> getOverlays() {
        return _overlays;
    }

    public void setParsed(Asset portraitAsset, Asset landscapeAsset, List<Overlay> overlays) {
        _portraitAsset = portraitAsset;
        _landscapeAsset = landscapeAsset;
        _overlays = Collections.unmodifiableList(overlays);
        _parsed = true;
        _parsedSignal.dispatch(this);
    }
}
