package com.ericsson.translation.shared.model.xml;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class represents the Generic section for the Event Specification xml file.
 */
@JacksonXmlRootElement(localName = "General")
@JsonIgnoreProperties(ignoreUnknown = true)
public class General {
    /** Logger. */
    private static final Logger LOG = LoggerFactory.getLogger(General.class);

    /** The date format. */
    private final SimpleDateFormat simpleDateFormat =
            new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    /** The Document Number. */
    @JacksonXmlProperty(localName = "docno")
    private String documentNumber;

    /** The revision of the document e.g. A. */
    @JacksonXmlProperty(localName = "revision")
    private String rstate;

    /** The revision date of the document. */
    @JacksonXmlProperty
    private String date;

    /** The Author of the document. */
    @JacksonXmlProperty
    private String author;

    /** The file format version. */
    @JacksonXmlProperty(localName = "ffv")
    private String fileFormatVersion;

    /**
     * Get the Author of the file.
     * 
     * @return the document author.
     */
    public String getAuthor() {
        return author;
    }

    /**
     * Get the Revision date of the document.
     * 
     * @return the Revision date of the document.
     */
    public String getDate() {
        return date;
    }

    /**
     * Get the document number.
     * 
     * @return the member value.
     */
    public String getDocumentNumber() {
        return documentNumber;
    }

    /**
     * Get the file format version.
     * 
     * @return the member value.
     */
    public String getFileFormatVersion() {
        return fileFormatVersion;
    }

    /**
     * Get the revision of the document.
     * 
     * @return the revision of the document.
     */
    public String getRevision() {
        return rstate;
    }

    /**
     * Get the date as ms since 1/1/1970.
     *
     * @return ms since 1/1/1970 the date.
     */
    public long getDateAsLong() {
        // A missing or empty date returns 0 without logging.
        if (date == null || date.isEmpty()) {
            return 0L;
        }
        try {
            // Result is local midnight in the default time zone. Parsing stops after the pattern,
            // so trailing text such as a time is ignored; the default lenient mode rolls
            // "2021-13-01" to 2022-01-01.
            return simpleDateFormat.parse(date).getTime();
        } catch (final ParseException parseException) {
            LOG.error("Error parsing date", parseException);
        }
        return 0L;
    }

    /**
     * Build.
     *
     * @throws IOException
     *             when field is missing.
     */
    protected void build() throws IOException {
        // Only one of the two is required, because versions fall back from author to rstate.
        if (rstate == null && author == null) {
            throw new IOException("Both rstate and author are missing");
        }
    }
}
