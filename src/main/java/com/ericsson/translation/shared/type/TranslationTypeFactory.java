/*
 * Picks the ITranslationType handler for a translation file from a fixed registry filled once when
 * the class loads. A plain File is offered to each handler in registry order, and the first one
 * that recognises it is returned. A TranslationFile is matched on its type value instead. Both
 * lookups return null when no handler matches.
 */
package com.ericsson.translation.shared.type;

import com.ericsson.translation.shared.TranslationFile;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TranslationTypeFactory {
    private TranslationTypeFactory() {}


    /**
     * Insertion order sets lookup priority, so if two handlers accept the same file, the one added
     * first wins.
     */
    private static final List<ITranslationType> TRANSLATION_TYPES = new ArrayList<ITranslationType>();

    static {
        TRANSLATION_TYPES.add(new Baseband());
        TRANSLATION_TYPES.add(new InterfaceModel());
        TRANSLATION_TYPES.add(new Event());
        TRANSLATION_TYPES.add(new Gpb5gJar());
        TRANSLATION_TYPES.add(new GpbEventJar());
        TRANSLATION_TYPES.add(new GpbWratJar());
        TRANSLATION_TYPES.add(new GpbSignalsTraceTranslation());
        TRANSLATION_TYPES.add(new AdxSignalList());
    }

    public static ITranslationType getTranslationType(final File translationFile) throws IOException {

        for (final ITranslationType translationType : TRANSLATION_TYPES) {

            // The handler's check may throw IOException, which ends the scan and propagates to the
            // caller.
            if (translationType.isTranslationFile(translationFile)) {

                return translationType;
            }
        }

        return null;
    }

    public static ITranslationType getTranslationType(final TranslationFile translationFile) {

        for (final ITranslationType translationType : TRANSLATION_TYPES) {

            // Uses reference equality, so type values must be identical instances.
            if (translationType.getType() == translationFile.getType()) {

                return translationType;
            }
        }

        return null;
    }
}
