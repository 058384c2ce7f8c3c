/*
 * Reads a gpbSignalInformation XML document into an ITranslationFileInformation whose only content
 * is a list of string versions. parse maps the bytes with Jackson and then validates them through
 * build. Product number, rstate, date and iteration are always null, and the date as a long is
 * always 0.
 */
package com.ericsson.translation.shared.model.xml;

import com.ericsson.translation.shared.model.ITranslationFileInformation;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.dataformat.xml.XmlMapper;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.List;

/**
 * This class represents the gpbx information tranlations xml file.
 */
@JacksonXmlRootElement(localName = "gpbSignalInformation")
@JsonIgnoreProperties(ignoreUnknown = true)
public class GpbTraceTranslation implements
                                 ITranslationFileInformation {
    /** String list versions. */
    @JacksonXmlProperty
    private StringListVersions stringListVersions;

    /**
     * Parse the byte[] of Signallist file.
     * 
     * @param data
     *            the byte[].
     * @return fully parsed object.
     * @throws IOException
     *             when field is missing.
     */
    public static GpbTraceTranslation parse(final byte[] data) throws IOException {
        // Turning the default wrapper off makes a list read from repeated sibling elements rather
        // than from an enclosing wrapper element.
        final XmlMapper xmlMapper =
                XmlMapper.builder().defaultUseWrapper(false).build();
        final GpbTraceTranslation gpbTraceTranslation = xmlMapper
                .readValue(new ByteArrayInputStream(data), GpbTraceTranslation.class);
        // Jackson leaves absent elements as null, so this check has to run after readValue. It
        // turns a missing or empty versions element into an IOException instead of a later
        // NullPointerException in getVersions.
        gpbTraceTranslation.build();
        return gpbTraceTranslation;
    }

    @Override
    public List<String> getVersions() {
        return stringListVersions.getVersions();
    }

    @Override
    public String getProductNumber() {
        return null;
    }

    @Override
    public String getRstate() {
        return null;
    }

    @Override
    public String getDate() {
        return null;
    }

    @Override
    public String getIteration() {
        return null;
    }

    @Override
    public long getDateAsLong() {
        // 0 stands for "no date", as it does in the other file types when no date is present.
        return 0;
    }

    /**
     * Build.
     *
     * @throws IOException
     *             when field is missing.
     */
    private void build() throws IOException {
        if (stringListVersions == null) {
            throw new IOException("StringlistVersions are missing");
        }
        stringListVersions.build();
    }
}
