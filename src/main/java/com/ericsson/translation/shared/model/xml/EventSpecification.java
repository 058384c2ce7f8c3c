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
 * This class represents the Event Specification xml file.
 */
@JacksonXmlRootElement(localName = "EventSpecification")
@JsonIgnoreProperties(ignoreUnknown = true)
public class EventSpecification implements
                                ITranslationFileInformation {

    /** The object which reflects the content of the general section. */
    @JacksonXmlProperty
    private General general;

    /**
     * The general object which reflects the content of the XML file.
     * 
     * @return the general object.
     */
    public General getGeneral() {
        return general;
    }

    /**
     * Parse the byte[] to Event specification.
     * 
     * @param data
     *            the byte[].
     * @return fully parsed object.
     * @throws IOException
     *             when field is missing.
     */
    public static EventSpecification parse(final byte[] data) throws IOException {
        final XmlMapper xmlMapper =
                XmlMapper.builder().defaultUseWrapper(false).build();
        final EventSpecification eventSpecification =
                xmlMapper.readValue(new ByteArrayInputStream(data), EventSpecification.class);
        // build rejects a missing General and a General lacking both revision and author. The
        // getters dereference general unchecked.
        eventSpecification.build();
        return eventSpecification;
    }

    @Override
    public List<String> getVersions() {
        // The version comes from the author text, falling back to the revision when author is null
        // or matches no pattern.
        return EventSpecificationHelper.getVersions(general.getAuthor(), general.getRevision());
    }

    @Override
    public String getProductNumber() {
        // The docno element serves as the product number.
        return general.getDocumentNumber();
    }

    @Override
    public String getRstate() {
        // The revision element serves as the rstate.
        return general.getRevision();
    }

    @Override
    public String getDate() {
        return general.getDate();
    }

    @Override
    public String getIteration() {
        // This format carries no iteration, so this is always null.
        return null;
    }

    @Override
    public long getDateAsLong() {
        return general.getDateAsLong();
    }

    /**
     * Build.
     *
     * @throws IOException
     *             when field is missing.
     */
    private void build() throws IOException {
        if (general == null) {
            throw new IOException("General is missing");
        }
        general.build();
    }
}
