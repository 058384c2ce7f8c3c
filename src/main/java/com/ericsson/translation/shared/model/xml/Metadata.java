package com.ericsson.translation.shared.model.xml;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

/**
 * This class represents one metadata node of the metadata list.
 */
@JacksonXmlRootElement(localName = "metadata")
@JsonIgnoreProperties(ignoreUnknown = true)
public class Metadata {
    /** The name of the parameter. */
    @JacksonXmlProperty(isAttribute = true)
    private String parameter;

    /** The value of the parameter. */
    @JacksonXmlProperty(isAttribute = true)
    private String value;

    /**
     * Get the name of the parameter.
     * 
     * @return the name of the parameter.
     */
    public String getParameter() {
        return parameter;
    }

    /**
     * Get the value of the parameter.
     * 
     * @return the value of the parameter.
     */
    public String getValue() {
        return value;
    }
}
