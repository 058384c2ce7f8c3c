package com.ericsson.translation.shared.model.xml;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * This class represents the translation id's.
 */
@JacksonXmlRootElement(localName = "tracetranslationids")
public class TranslationIds {
    /**
     * The translationId prefix is HEX so we need to make it to a Long, than we can use radix long
     * parsing.
     */
    private static final int TRANSLATION_ID_RADIX = 16;

    /** Contains the translation id where it is defined as hex. */
    @JacksonXmlProperty(localName = "tracetranslationid")
    private List<String> translationIdList;

    /** A Long type of translation id. */
    private List<Long> translationIdNumbers = new ArrayList<>();

    /**
     * Get Transaltion ids.
     * 
     * @return list of ids.
     */
    public List<Long> getTranslationIds() {
        // Empty until build has run.
        return translationIdNumbers;
    }

    /**
     * Build.
     *
     * @throws IOException
     *             when field is missing.
     */
    public void build() throws IOException {
        // An empty id list is rejected as well as an absent one.
        if (translationIdList == null || translationIdList.isEmpty()) {
            throw new IOException("TranslationIDs are missing");
        }
        for (final String translationId : translationIdList) {
            // Ids are trimmed hex of up to 64 bits, so "ffffffffffffffff" gives -1 as a signed
            // long. Other input throws NumberFormatException rather than IOException. Each call
            // appends, so a second build duplicates the ids.
            this.translationIdNumbers
                    .add(Long.parseUnsignedLong(translationId.trim(), TRANSLATION_ID_RADIX));
        }
    }
}
