/*
 * Keeps an observable map from folio id to Folio. The constructor subscribes rescan to the
 * storage-changed signal and then scans once, so the map is already filled when the model is
 * handed out. A rescan parses the Folio.xml of each folder found. A folio whose id is not yet
 * mapped is fully prepared before it is put, and ids not met in the scan are removed. Listeners
 * learn of both through the map's own signals.
 */
package com.pelvatia.weekly.library.model;

import android.net.Uri;

import com.pelvatia.weekly.debug.log.DpsLog;
import com.pelvatia.weekly.debug.log.DpsLogCategory;
import com.pelvatia.weekly.foliomodel.parser.FolioXmlReader;
import com.pelvatia.weekly.model.Folio;
import com.pelvatia.weekly.model.ScrollPosition;
import com.pelvatia.weekly.persistence.PersistenceManager;
import com.pelvatia.weekly.signal.Signal;
import com.pelvatia.weekly.signal.collection.SignalingHashMap;
import com.pelvatia.weekly.signal.collection.SignalingMap;
import com.pelvatia.weekly.utils.ModificationKey;
import com.pelvatia.weekly.utils.StorageLocation;
import com.pelvatia.weekly.utils.StorageUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The folios installed in the app's storage: a folder each under the internal location and, while
 * it is mounted, the external one, holding its Folio.xml. They are installed and viewable on the
 * volume they lie on, with the reading state saved for them. The map follows the storage: each
 * storage change rescans it, putting the new folios and removing the gone ones.
 */
@Singleton
public class LibraryModel {
    private final SignalingMap<String, Folio> _folios = new SignalingHashMap<String, Folio>();
    /**
     * One key object is passed to the xml reader and to every flag setter on the folios this model
     * builds.
     */
    private final ModificationKey _key = new ModificationKey();
    private final StorageUtils _storageUtils;
    private final PersistenceManager _persistenceManager;
    private final FolioXmlReader _reader;

    @Inject
    public LibraryModel(StorageUtils storageUtils, PersistenceManager persistenceManager, FolioXmlReader reader) {
        _storageUtils = storageUtils;
        _persistenceManager = persistenceManager;
        _reader = reader;
        storageUtils.getStorageChangedSignal().add(new Signal.Handler<Void>() {
            @Override
            public void onDispatch(Void message) {
                rescan();
            }
        });
        rescan();
    }

    public SignalingMap<String, Folio> getFolios() {
        return _folios;
    }

    /**
     * Synchronized, so the constructor's scan and any scans triggered by the signal run one after
     * another, never interleaved.
     */
    private synchronized void rescan() {
        Set<String> found = new HashSet<String>();
        for (String volumeId : new String[] {StorageUtils.INTERNAL, StorageUtils.EXTERNAL}) {
            StorageLocation location = _storageUtils.getLocation(volumeId);
            // A volume with no location, or a root that listFiles can't list (it returns null),
            // contributes no folders.
            File[] dirs = location == null ? null : location.getRoot().listFiles();
            for (File dir : dirs == null ? new File[0] : dirs) {
                File manifest = new File(dir, "Folio.xml");
                // A folder without a Folio.xml file is skipped. It adds no id to found, so a folio
                // mapped from it before is removed below.
                if (!manifest.isFile()) {
                    continue;
                }
                try {
                    Folio folio = _reader.readTopLevelFolioXml(new FileInputStream(manifest), Uri.fromFile(dir), _key);
                    found.add(folio.getId());
                    // An id that is already mapped, from this scan or an earlier one, keeps its
                    // existing Folio, flags and scroll position. The copy just read is dropped, so
                    // an id on both volumes keeps the copy met first.
                    if (!_folios.containsKey(folio.getId())) {
                        folio.setInstalled(_key, true);
                        folio.setViewable(_key, true);
                        folio.setVolumeId(_key, volumeId);
                        for (String partId : folio.getPartsMap().keySet()) {
                            folio.getPartsMap().get(partId).setInstalled(_key, true);
                        }
                        // A saved position overrides the one parsed from the xml. With nothing
                        // saved, the parsed position stays.
                        ScrollPosition position = _persistenceManager.readScrollPosition(folio.getId());
                        if (position != null) {
                            folio.setScrollPosition(position);
                        }
                        // The folio is put only after its flags, parts and position are set, so
                        // the map's listeners see it complete.
                        _folios.put(folio.getId(), folio);
                    }
                } catch (Exception e) {
                    // A failure in one folder is logged and skips only that folder. The scan goes
                    // on, and if the failure came before found.add, a folio already mapped under
                    // that id is removed below.
                    DpsLog.e(DpsLogCategory.LIBRARY, e);
                }
            }
        }
        // Ids seen on neither volume in this scan, for example after external storage goes away,
        // are taken out of the map.
        for (String id : _folios.keySet()) {
            if (!found.contains(id)) {
                _folios.remove(id);
            }
        }
    }
}
