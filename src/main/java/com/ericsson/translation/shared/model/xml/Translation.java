package com.ericsson.translation.shared.model.xml;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

/**
 * This class represents the translation node.
 */
@JacksonXmlRootElement(localName = "Translation")
@JsonIgnoreProperties(ignoreUnknown = true)
public class Translation {
    /** The version of  the translation. */
    @JacksonXmlProperty(isAttribute = true)
    private String version;

    /**
     * Get the version of the translation.
     * 
     * @return the version of the translation.
     */
    public String getVersion() {
        // Null when the version attribute is absent; BasebandTraceTranslation adds it to its
        // versions as is.
        return version;
    }
}
