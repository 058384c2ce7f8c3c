package com.ericsson.translation.shared.model.xml;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

import java.io.IOException;
import java.util.List;

/**
 * This class represents the StringListVersions in gpbx xml.
 */
@JacksonXmlRootElement(localName = "stringListVersions")
public class StringListVersions {
    /** The version list. */
    @JacksonXmlProperty(localName = "stringListVersion")
    private List<String> versions;

    /**
     * Get the list of versions.
     *
     * @return the list of versions.
     */
    public List<String> getVersions() {
        return versions;
    }

    /**
     * Build.
     * 
     * @throws IOException
     *             when field is missing.
     */
    protected void build() throws IOException {
        // An empty list is rejected as well as an absent one. The entries themselves are not
        // checked.
        if (versions == null || versions.isEmpty()) {
            throw new IOException("StringlistVersions are missing");
        }
    }
}
