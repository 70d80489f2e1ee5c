/*
 * Parses the folio XML format with the platform DOM parser into the app's model.
 * readTopLevelFolioXml turns Folio.xml into a Folio whose articles are not parsed yet;
 * parseArticle later opens one article's article.xml through the content resolver and hands its
 * content assets and overlays to the Article. Both start with read, which checks the root name and
 * closes the stream, then walk child elements with small attribute helpers. Attribute and number
 * errors are thrown as RuntimeExceptions, which the two public methods wrap in
 * FolioReaderException along with the file's location. Overlays are built recursively, because
 * each state of a multistate element holds overlays of its own.
 */
package com.pelvatia.weekly.foliomodel.parser;

import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;

import com.pelvatia.weekly.foliomodel.Asset;
import com.pelvatia.weekly.foliomodel.AudioOverlay;
import com.pelvatia.weekly.foliomodel.ButtonOverlay;
import com.pelvatia.weekly.foliomodel.Dimension;
import com.pelvatia.weekly.foliomodel.HyperlinkOverlay;
import com.pelvatia.weekly.foliomodel.ImageOverlay;
import com.pelvatia.weekly.foliomodel.ImagePanOverlay;
import com.pelvatia.weekly.foliomodel.ImageSequenceOverlay;
import com.pelvatia.weekly.foliomodel.MultiStateOverlay;
import com.pelvatia.weekly.foliomodel.OnEventOverlayBinding;
import com.pelvatia.weekly.foliomodel.OpenLinkAction;
import com.pelvatia.weekly.foliomodel.Overlay;
import com.pelvatia.weekly.foliomodel.PdfAsset;
import com.pelvatia.weekly.foliomodel.RasterAsset;
import com.pelvatia.weekly.foliomodel.ScrollableFrameOverlay;
import com.pelvatia.weekly.foliomodel.SupportedOrientations;
import com.pelvatia.weekly.foliomodel.VideoOverlay;
import com.pelvatia.weekly.foliomodel.WebviewOverlay;
import com.pelvatia.weekly.model.Article;
import com.pelvatia.weekly.model.Folio;
import com.pelvatia.weekly.utils.ModificationKey;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reads the folio format (see the README): Folio.xml gives the folio and its articles, each
 * article's article.xml its content and overlays.
 */
@Singleton
public class FolioXmlReader {
    /**
     * Used only for its content resolver, to open each article.xml by URI.
     */
    private final Context _context;

    @Inject
    public FolioXmlReader(Context context) {
        _context = context;
    }

    /**
     * The folio and its articles, not parsed yet, owned by a new ModificationKey.
     */
    public Folio readTopLevelFolioXml(InputStream is, Uri dir) throws FolioReaderException {
        return readTopLevelFolioXml(is, dir, new ModificationKey());
    }

    /**
     * The same key is passed to every Article and to the Folio.
     */
    public Folio readTopLevelFolioXml(InputStream is, Uri dir, ModificationKey key) throws FolioReaderException {
        Element root = read(is, "folio");
        try {
            List<Article> articles = new ArrayList<Article>();
            // Only direct children named article count, in document order; each needs id, title
            // and folder, and the folder is appended to dir, so folder a1 gives dir/a1.
            for (Element e : children(root, "article")) {
                articles.add(new Article(key, required(e, "id"), required(e, "title"),
                        Uri.withAppendedPath(dir, required(e, "folder"))));
            }
            // A missing orientation means both; a value outside the four listed throws, and the
            // throw ends up as a FolioReaderException.
            String o = option(root, "orientation", "both", "portrait", "landscape", "none");
            SupportedOrientations orientations = o.equals("both") ? SupportedOrientations.BOTH
                    : o.equals("portrait") ? SupportedOrientations.PORTRAIT_ONLY
                    : o.equals("landscape") ? SupportedOrientations.LANDSCAPE_ONLY : SupportedOrientations.NONE;
            // A missing binding means left; only right sets the flag, and any other value throws.
            boolean right = "right".equals(option(root, "binding", "left", "right"));
            return new Folio(key, required(root, "id"), required(root, "title"), dir, orientations, right, articles);
        } catch (RuntimeException e) {
            // IllegalArgumentException from the helpers and NumberFormatException are both
            // RuntimeExceptions, so both are wrapped here with their cause.
            throw new FolioReaderException("Bad Folio.xml in " + dir, e);
        }
    }

    /**
     * Reads the article's article.xml into it.
     */
    public void parseArticle(Article article) throws FolioReaderException {
        Uri uri = Uri.withAppendedPath(article.getFolderUri(), "article.xml");
        Element root;
        try {
            // A FileNotFoundException is reported as a missing file, not as bad XML.
            root = read(_context.getContentResolver().openInputStream(uri), "article");
        } catch (java.io.FileNotFoundException e) {
            throw new FolioReaderException("No " + uri, e);
        }
        try {
            Asset portrait = null;
            Asset landscape = null;
            // Each content element gives one asset. A later one of the same orientation replaces
            // an earlier one, a missing orientation counts as portrait, and either asset may stay
            // null.
            for (Element e : children(root, "content")) {
                // width and height must parse as ints: width="768" height="1024" gives
                // Dimension(768, 1024).
                Asset asset = asset(required(e, "src"),
                        new Dimension(Integer.parseInt(required(e, "width")), Integer.parseInt(required(e, "height"))));
                if ("landscape".equals(option(e, "orientation", "portrait", "landscape"))) {
                    landscape = asset;
                } else {
                    portrait = asset;
                }
            }
            // The root's content elements are also element children, but overlay returns null for
            // them, so they are skipped.
            article.setParsed(portrait, landscape, overlays(root));
        } catch (RuntimeException e) {
            throw new FolioReaderException("Bad " + uri, e);
        }
    }

    private static Element read(InputStream is, String rootName) throws FolioReaderException {
        try {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is).getDocumentElement();
            if (!rootName.equals(root.getTagName())) {
                throw new FolioReaderException("Root is not " + rootName, null);
            }
            return root;
        } catch (FolioReaderException e) {
            // Rethrown unchanged so the wrong-root error is not wrapped again as unreadable XML by
            // the catch below.
            throw e;
        } catch (Exception e) {
            throw new FolioReaderException("Unreadable XML", e);
        } finally {
            try {
                // The stream is closed whether the parse succeeds or fails; an error on close is
                // ignored so it cannot hide the result.
                is.close();
            } catch (Exception e) {
                // nothing left to do
            }
        }
    }

    /** The overlays among the element's children; other elements are skipped. */
    private List<Overlay> overlays(Element parent) {
        List<Overlay> overlays = new ArrayList<Overlay>();
        // Null takes every element child, so the tag picks the overlay type and an unknown tag is
        // dropped.
        for (Element e : children(parent, null)) {
            // getAttribute returns an empty string for a missing attribute, and bounds turns that
            // into null.
            Rect portrait = bounds(e.getAttribute("portrait"));
            Rect landscape = bounds(e.getAttribute("landscape"));
            // overlay gets the raw bounds and fills a missing side from the other only to size
            // assets; the overlay object keeps the raw values.
            Overlay o = overlay(e, portrait, landscape);
            if (o != null) {
                // Read after overlay returns, so every recognised tag needs an id.
                o.id = required(e, "id");
                o.portraitBounds = portrait;
                o.landscapeBounds = landscape;
                // At least one orientation's bounds are required; this is checked only for
                // recognised tags.
                if (o.portraitBounds == null && o.landscapeBounds == null) {
                    throw new IllegalArgumentException("No bounds for overlay " + o.id);
                }
                // An empty description stays an empty string; only a missing one becomes null.
                o.contentDescriptionForAutomation = e.hasAttribute("description") ? e.getAttribute("description") : null;
                overlays.add(o);
            }
        }
        return overlays;
    }

    private Overlay overlay(Element e, Rect p, Rect l) {
        // An asset is sized by its orientation's bounds, or the other one's when those are missing;
        // a pan asset keeps the image's own size.
        Rect any = p != null ? p : l;
        // When portrait is missing, both sides take the landscape bounds, and the reverse also
        // holds: with p null and l (0,0,100,50), both sizes are 100 by 50.
        p = any;
        l = l != null ? l : any;
        String name = e.getTagName();
        if ("image".equals(name)) {
            ImageOverlay o = new ImageOverlay();
            o.portraitAsset = asset(e, "portraitAsset", p);
            o.landscapeAsset = asset(e, "landscapeAsset", l);
            o.portraitPdfThumbnail = asset(e, "portraitThumbnail", p);
            o.landscapePdfThumbnail = asset(e, "landscapeThumbnail", l);
            return o;
        } else if ("hyperlink".equals(name)) {
            HyperlinkOverlay o = new HyperlinkOverlay();
            o.uri = required(e, "url");
            // confirm and inApp default to false and accept only the exact strings true and false.
            o.requestNavigationConfirmation = bool(e, "confirm");
            o.openInApplication = bool(e, "inApp");
            o.upStateAssetUri = e.hasAttribute("upAsset") ? e.getAttribute("upAsset") : null;
            o.downStateAssetUri = e.hasAttribute("downAsset") ? e.getAttribute("downAsset") : null;
            return o;
        } else if ("button".equals(name)) {
            ButtonOverlay o = new ButtonOverlay(required(e, "id"));
            o.portraitNormalAsset = asset(e, "portraitNormal", p);
            o.landscapeNormalAsset = asset(e, "landscapeNormal", l);
            o.portraitDownAsset = asset(e, "portraitDown", p);
            o.landscapeDownAsset = asset(e, "landscapeDown", l);
            // Each click child adds one click binding that opens its url; a button without click
            // children gets no bindings.
            for (Element click : children(e, "click")) {
                OnEventOverlayBinding binding = new OnEventOverlayBinding(OnEventOverlayBinding.Type.CLICK);
                binding.action = new OpenLinkAction(required(click, "url"), bool(click, "confirm"), bool(click, "inApp"));
                o.bindings.add(binding);
            }
            return o;
        } else if ("multistate".equals(name)) {
            MultiStateOverlay o = new MultiStateOverlay();
            o.autoStart = bool(e, "autoStart");
            // A missing delay or interval gives 0.
            o.autoStartDelay = integer(e, "delay");
            o.slideshowInterval = integer(e, "interval");
            o.loop = bool(e, "loop");
            for (Element s : children(e, "state")) {
                MultiStateOverlay.State state = new MultiStateOverlay.State();
                state.id = required(s, "id");
                // Recursion: each state's element children are parsed as overlays under the same
                // rules, so a nested multistate goes one level deeper.
                state.overlays = overlays(s);
                o.states.add(state);
            }
            return o;
        } else if ("web".equals(name)) {
            WebviewOverlay o = new WebviewOverlay();
            o.url = required(e, "url");
            return o;
        } else if ("video".equals(name)) {
            VideoOverlay o = new VideoOverlay();
            o.url = required(e, "url");
            o.autoStart = bool(e, "autoStart");
            o.delay = integer(e, "delay");
            return o;
        } else if ("audio".equals(name)) {
            AudioOverlay o = new AudioOverlay();
            o.url = required(e, "url");
            o.autoStart = bool(e, "autoStart");
            o.delay = integer(e, "delay");
            return o;
        } else if ("scrollable".equals(name)) {
            ScrollableFrameOverlay o = new ScrollableFrameOverlay();
            // Sized by portrait bounds, or by the landscape ones when portrait is missing, so one
            // size serves both orientations.
            o.contentAsset = asset(required(e, "content"), dimension(any));
            return o;
        } else if ("sequence".equals(name)) {
            ImageSequenceOverlay o = new ImageSequenceOverlay();
            // fps is required and must be an int, unlike the optional integers that integer reads.
            o.fps = Integer.parseInt(required(e, "fps"));
            o.loop = bool(e, "loop");
            o.autoStart = bool(e, "autoStart");
            for (Element frame : children(e, "frame")) {
                o.frames.add(asset(required(frame, "src"), dimension(any)));
            }
            return o;
        } else if ("pan".equals(name)) {
            ImagePanOverlay o = new ImagePanOverlay();
            o.asset = asset(required(e, "asset"), null);
            return o;
        }
        // An unknown tag gives null, and overlays drops it without checking its id or bounds.
        return null;
    }

    /** "file.pdf#N" is page N of a PDF file, anything else an image. */
    private static Asset asset(String ref, Dimension dimension) {
        // lastIndexOf lets the path hold other # signs, and hash > 0 rules out a reference that
        // starts with #.
        int hash = ref.lastIndexOf('#');
        // The extension check ignores case, so Doc.PDF#3 gives PdfAsset(Doc.PDF, page 3), while
        // img.png#3 stays a RasterAsset whose path is the whole string.
        if (hash > 0 && ref.substring(0, hash).toLowerCase().endsWith(".pdf")) {
            // The text after # must be an int; a.pdf# with no page throws NumberFormatException.
            return new PdfAsset(ref.substring(0, hash), Integer.parseInt(ref.substring(hash + 1)), dimension);
        }
        return new RasterAsset(ref, dimension);
    }

    /** The optional asset attribute, or null. */
    private static Asset asset(Element e, String attribute, Rect bounds) {
        return e.hasAttribute(attribute) ? asset(e.getAttribute(attribute), dimension(bounds)) : null;
    }

    private static Dimension dimension(Rect r) {
        // Null bounds give a null dimension. Rect(10,20,110,70) gives Dimension(100, 50).
        return r == null ? null : new Dimension(r.width(), r.height());
    }

    /** "x,y,width,height", or null for an empty value. */
    private static Rect bounds(String value) {
        if (value.isEmpty()) {
            return null;
        }
        // Each part is trimmed, so 0, 0, 768, 1024 parses; any count of parts other than four
        // throws.
        String[] v = value.split(",");
        if (v.length != 4) {
            throw new IllegalArgumentException("Bad bounds " + value);
        }
        int x = Integer.parseInt(v[0].trim());
        int y = Integer.parseInt(v[1].trim());
        // Width and height are added to x and y: 10,20,100,50 gives Rect(10, 20, 110, 70).
        return new Rect(x, y, x + Integer.parseInt(v[2].trim()), y + Integer.parseInt(v[3].trim()));
    }

    private static String required(Element e, String attribute) {
        // hasAttribute tells a missing attribute from an empty one, so an empty value passes.
        if (!e.hasAttribute(attribute)) {
            throw new IllegalArgumentException("<" + e.getTagName() + "> needs " + attribute);
        }
        return e.getAttribute(attribute);
    }

    /** The attribute's value, one of the allowed ones; the first one when it is missing. */
    private static String option(Element e, String attribute, String... allowed) {
        // A missing attribute takes allowed[0]; the comparison is case-sensitive, so True throws.
        String value = e.hasAttribute(attribute) ? e.getAttribute(attribute) : allowed[0];
        for (String a : allowed) {
            if (a.equals(value)) {
                return value;
            }
        }
        throw new IllegalArgumentException("Bad " + attribute + " " + value);
    }

    private static boolean bool(Element e, String attribute) {
        return "true".equals(option(e, attribute, "false", "true"));
    }

    private static int integer(Element e, String attribute) {
        // A present but empty or non-numeric value throws NumberFormatException.
        return e.hasAttribute(attribute) ? Integer.parseInt(e.getAttribute(attribute)) : 0;
    }

    /** The element children with the name, or all of them for null. */
    private static List<Element> children(Element parent, String name) {
        List<Element> list = new ArrayList<Element>();
        // Walks direct children only, in document order; text and comment nodes are skipped.
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (name == null || name.equals(((Element) n).getTagName()))) {
                list.add((Element) n);
            }
        }
        return list;
    }
}
