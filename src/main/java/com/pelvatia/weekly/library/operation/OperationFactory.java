/*
 * Builds parse operations, handing each one the single injected folio XML reader so callers supply
 * only the folio and start index; as a singleton, every operation it creates shares that reader.
 */
package com.pelvatia.weekly.library.operation;

import com.pelvatia.weekly.foliomodel.parser.FolioXmlReader;
import com.pelvatia.weekly.model.Folio;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class OperationFactory {
    private final FolioXmlReader _folioXmlReader;

    @Inject
    public OperationFactory(FolioXmlReader folioXmlReader) {
        _folioXmlReader = folioXmlReader;
    }

    /**
     * The returned operation has not been started; the caller must still start it on an executor.
     */
    public FolioParse createFolioParse(Folio folio, int startIndex) {
        return new FolioParse(folio, startIndex, _folioXmlReader);
    }
}
