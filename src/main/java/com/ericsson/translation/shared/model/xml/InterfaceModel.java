/*
 * Reads the ifmversion and rstate attributes of an interfacemodel root element. The version
 * doubles as a timestamp in the form "_yyyy_MM_dd_HH_mm_ss", and the date, the epoch milliseconds
 * and a fallback rstate are all derived from it. parse runs no validation step, so either
 * attribute may be null, and every getter handles that case itself. Each instance owns its
 * SimpleDateFormat objects, which keep state while parsing, so one instance should not be used
 * from several threads at once.
 */
package com.ericsson.translation.shared.model.xml;

import com.ericsson.translation.shared.model.ITranslationFileInformation;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.dataformat.xml.XmlMapper;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class represents the interface model xml file.
 */
@JacksonXmlRootElement(localName = "interfacemodel")
@JsonIgnoreProperties(ignoreUnknown = true)
public class InterfaceModel implements
                            ITranslationFileInformation {
    /** The version of the file. */
    @JacksonXmlProperty(isAttribute = true, localName = "ifmversion")
    private String version;

    /** The rstate of a file. */
    @JacksonXmlProperty(isAttribute = true, localName = "rstate")
    private String rstate;

    /** Logger. */
    private static final Logger LOG = LoggerFactory.getLogger(InterfaceModel.class);

    /** The input date format. */
    private final SimpleDateFormat inputDateFormat =
            new SimpleDateFormat("_yyyy_MM_dd_HH_mm_ss", Locale.getDefault());

    /** The output date format. */
    private final SimpleDateFormat outputDateFormat =
            new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    /** The output rstate format. */
    private final SimpleDateFormat outputRstateFormat =
            new SimpleDateFormat("HHmmss", Locale.getDefault());

    /**
     * Get the file format version.
     *
     * @return the version information.
     */
    public String getVersion() {
        return version;
    }

    /**
     * Parse the byte[] of interface model file.
     *
     * @param data
     *            the byte[].
     * @return fully parsed object.
     * @throws IOException
     *             when field is missing.
     */
    public static InterfaceModel parse(final byte[] data) throws IOException {
        final XmlMapper xmlMapper =
                XmlMapper.builder().defaultUseWrapper(false).build();
        // Unlike the other parsers, this one has no build step, so missing attributes are accepted
        // here.
        return xmlMapper.readValue(new ByteArrayInputStream(data), InterfaceModel.class);
    }

    @Override
    public List<String> getVersions() {
        final List<String> versions = new ArrayList<>();
        // A missing version attribute gives a list holding one null entry, not an empty list.
        versions.add(version);
        return versions;
    }

    @Override
    public String getProductNumber() {
        return null;
    }

    @Override
    public String getRstate() {
        // An rstate attribute from the file takes precedence over one derived from the version.
        if (rstate != null && !rstate.isEmpty()) {
            return rstate;
        }
        if (version == null || version.isEmpty()) {
            return null;
        }
        String derivedRstate = null;
        try {
            // The time-of-day part of the version becomes the rstate; for example, a version
            // ending in "_13_45_09" gives "134509". DateFormat.parse reads from the start of the
            // string, so text after the pattern is ignored.
            derivedRstate = outputRstateFormat.format(inputDateFormat.parse(version));
        } catch (final ParseException parseException) {
            // A version that does not fit the input pattern is logged and null is returned.
            LOG.error("Error parsing Rstate", parseException);
        }
        return derivedRstate;
    }

    @Override
    public String getDate() {
        if (version == null || version.isEmpty()) {
            return null;
        }
        String date = null;
        try {
            // Only the year, month and day survive this step, rewritten with hyphens, so the time
            // of day is dropped.
            date = outputDateFormat.format(inputDateFormat.parse(version));
        } catch (final ParseException parseException) {
            LOG.error("Error parsing date", parseException);
        }
        return date;
    }

    @Override
    public String getIteration() {
        return null;
    }

    @Override
    public long getDateAsLong() {
        if (version == null || version.isEmpty()) {
            return 0L;
        }
        try {
            // The milliseconds are counted from the epoch, with the version read in the default
            // time zone.
            return inputDateFormat.parse(version).getTime();
        } catch (final ParseException parseException) {
            LOG.error("Error parsing date as long", parseException);
        }
        return 0L;
    }

    /**
     * Changing the version also changes the date, the date as a long and any rstate derived from
     * it, since all three are computed on each call.
     */
    public void setVersion(final String version) {
        this.version = version;
    }
}
