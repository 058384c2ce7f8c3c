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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class represents the Baseband trace translation xml file.
 */
@JacksonXmlRootElement(localName = "basebandTraceTranslation")
@JsonIgnoreProperties(ignoreUnknown = true)
public class BasebandTraceTranslation implements
                                      ITranslationFileInformation {
    /** Logger. */
    private static final Logger LOG = LoggerFactory.getLogger(BasebandTraceTranslation.class);

    /** Version of the file. */
    @JacksonXmlProperty(isAttribute = true)
    private String version;

    /** The comment of the file, which may contain the release date. */
    @JacksonXmlProperty
    private String comment;

    /** The file metadata. */
    @JacksonXmlProperty
    private MetadataList metadataList;

    /** Map of translation. */
    @JacksonXmlProperty(localName = "translationMap")
    private List<Translation> translations;

    /** The date pattern. */
    private static final Pattern PATTERN = Pattern.compile(".*(\\d{4}-\\d{2}-\\d{2})");

    /** The date format. */
    private final SimpleDateFormat simpleDateFormat =
            new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    /**
     * The backward compatibility version. This is to see, whether the software can open/use the xml
     * translation file.
     *
     * @return the version of the file.
     */
    public String getVersion() {
        return version;
    }

    /**
     * The translations object which reflects the content of the XML file.
     *
     * @return the translation object.
     */
    public List<Translation> getTranslations() {
        return translations;
    }

    /**
     * Parse the byte[] of Signallist file.
     * 
     * @param data
     *            the byte[].
     * @return fully parsed object.
     * @throws IOException
     *             when field is missing.
     */
    public static BasebandTraceTranslation parse(final byte[] data) throws IOException {
        final XmlMapper xmlMapper =
                XmlMapper.builder().defaultUseWrapper(false).build();
        final BasebandTraceTranslation bbTraceTranslation = xmlMapper
                .readValue(new ByteArrayInputStream(data), BasebandTraceTranslation.class);
        // build guarantees comment and metadataList are non-null, and the getters below
        // dereference both without checks.
        bbTraceTranslation.build();
        return bbTraceTranslation;
    }

    @Override
    public List<String> getVersions() {
        final List<String> versions = new ArrayList<>();
        // Null or empty translations yield the single version "-1", so the list is never empty.
        if (translations == null) {
            versions.add("-1");
        } else if (translations.isEmpty()) {
            versions.add("-1");
        } else {
            for (final Translation translation : translations) {
                // A Translation without a version attribute adds null here.
                versions.add(translation.getVersion());
            }
        }
        return versions;
    }

    @Override
    public String getProductNumber() {
        return metadataList.getProductNumber();
    }

    @Override
    public String getRstate() {
        return metadataList.getRstate();
    }

    @Override
    public String getDate() {
        // A metadata timestamp takes precedence; the comment is only a fallback.
        String date = metadataList.getDate();
        if (date == null) {
            // Greedy .* makes group 1 the last date on the first line holding one, e.g. "built
            // 2020-01-02 rel 2021-03-04" gives 2021-03-04. No match leaves null.
            final Matcher matcher = PATTERN.matcher(comment);
            if (matcher.find()) {
                date = matcher.group(1);
            }
        }
        return date;
    }

    @Override
    public String getIteration() {
        return metadataList.getIteration();
    }

    @Override
    public long getDateAsLong() {
        long date = metadataList.getDateAsLong();
        // 0 means the metadata timestamp was missing or unparsable.
        if (date == 0L) {
            final Matcher matcher = PATTERN.matcher(comment);
            if (matcher.find()) {
                try {
                    // Gives local midnight in the default time zone; a parse failure keeps 0.
                    date = simpleDateFormat.parse(matcher.group(1)).getTime();
                } catch (final ParseException parseException) {
                    LOG.error("Error parsing date", parseException);
                }
            }
        }
        return date;
    }

    /**
     * Build.
     *
     * @throws IOException
     *             when field is missing.
     */
    private void build() throws IOException {
        // comment is checked first, so when both are missing the message names the comment.
        if (comment == null) {
            throw new IOException("Comment is missing");
        } else if (metadataList == null) {
            throw new IOException("Metadata is missing");
        }
        // Fills the metadata lookup map; without it every metadata getter returns null or 0.
        metadataList.build();
    }
}
