package com.ericsson.translation.shared.model.xml;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class represents the Metadata section of the Base band trance file.
 */
@JacksonXmlRootElement(localName = "metadataList")
public class MetadataList {
    /** Logger. */
    private static final Logger LOG = LoggerFactory.getLogger(MetadataList.class);

    /** The date format. */
    private final SimpleDateFormat simpleDateFormat =
            new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    /** This can be used to fast search based on key. */
    private Map<String, String> metadata = new HashMap<>();

    /** Contains the raw metadatalist. */
    @JacksonXmlProperty(localName = "metadata")
    private List<Metadata> metadataList;

    /**
     * Get the product number.
     *
     * @return the product number.
     */
    public String getProductNumber() {
        // The map is filled only by build; before that every lookup returns null.
        return metadata.get("productNumber");
    }

    /**
     * Get the date.
     *
     * @return the date.
     */
    public String getDate() {
        if (metadata.isEmpty() || metadata.get("timestamp") == null) {
            return null;
        }
        String date = null;
        try {
            // Parse and re-format normalise the timestamp, e.g. "2021-3-4" gives "2021-03-04" and
            // a trailing time is dropped. Failure logs and returns null.
            date = simpleDateFormat.format(simpleDateFormat.parse(metadata.get("timestamp")));
        } catch (final ParseException parseException) {
            LOG.error("Error parsing date", parseException);
        }
        return date;
    }

    /**
     * Get the date as ms since 1/1/1970.
     *
     * @return ms since 1/1/1970 the date.
     */
    public long getDateAsLong() {
        // 0 for a missing or unparsable timestamp; BasebandTraceTranslation treats 0 as absent and
        // falls back to its comment.
        if (metadata.isEmpty() || metadata.get("timestamp") == null) {
            return 0L;
        }
        try {
            return simpleDateFormat.parse(metadata.get("timestamp")).getTime();
        } catch (final ParseException parseException) {
            LOG.error("Error parsing date as long", parseException);
        }
        return 0L;
    }

    /**
     * Get the rstate.
     *
     * @return the rstate.
     */
    public String getRstate() {
        return this.metadata.get("rstate");
    }

    /**
     * Get the iteration.
     *
     * @return the iteration.
     */
    public String getIteration() {
        return this.metadata.get("iteration");
    }

    /**
     * Build.
     */
    protected void build() {
        // Turn the raw list into a map for lookup by parameter name.
        if (metadataList == null) {
            // Without metadata entries the map stays empty, and the getters return null or 0
            // instead of failing.
            return;
        }
        for (final Metadata metadataEntry : metadataList) {
            // For a duplicate parameter name the later entry overwrites the earlier one.
            metadata.put(metadataEntry.getParameter(), metadataEntry.getValue());
        }
    }
}
