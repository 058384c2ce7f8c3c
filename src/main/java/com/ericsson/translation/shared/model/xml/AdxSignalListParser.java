package com.ericsson.translation.shared.model.xml;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.dataformat.xml.XmlMapper;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.List;

/**
 * Parser for ADxSignalList file.
 */
@JacksonXmlRootElement(localName = "ADXsignalList")
@JsonIgnoreProperties(ignoreUnknown = true)
public class AdxSignalListParser {
    /** Translation ids. */
    @JacksonXmlProperty(localName = "tracetranslationids")
    private TranslationIds translationIds;

    /**
     * Parse the byte[] of ADX signalList file.
     *
     * @param data
     *            the byte[].
     * @return fully parsed object.
     * @throws IOException
     *             when field is missing.
     */
    public static AdxSignalListParser parse(final byte[] data) throws IOException {
        // Lists are not wrapped, so repeated tracetranslationid elements bind straight into the
        // list field.
        final XmlMapper xmlMapper =
                XmlMapper.builder().defaultUseWrapper(false).build();
        final AdxSignalListParser adxSignalListParser =
                xmlMapper.readValue(new ByteArrayInputStream(data), AdxSignalListParser.class);
        // build must run before returning: it rejects a missing id section and fills the numeric
        // id list, which would otherwise stay empty.
        adxSignalListParser.build();
        return adxSignalListParser;
    }

    /**
     * Get translation ids.
     *
     * @return list of transtlation ids.
     */
    public List<Long> getTranslationIds() {
        // translationIds is non-null only on objects returned by parse.
        return translationIds.getTranslationIds();
    }

    /**
     * Build.
     *
     * @throws IOException
     *             when field is missing.
     */
    private void build() throws IOException {
        if (translationIds == null) {
            throw new IOException("TranslationIDs are missing");
        }
        translationIds.build();
    }
}
