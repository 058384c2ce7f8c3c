package com.ericsson.translation.shared.model;

import java.util.List;

/**
 * General information about the actual ITranslationFiles.
 */
public interface ITranslationFileInformation {

    /**
     * Get the version of the file. if multiple verisons for the file it will return multiple version.
     *
     * @return the version(s).
     */
    List<String> getVersions();

    /**
     * Get product number if it exists in the file.
     *
     * @return the product number if it exists.
     */
    String getProductNumber();

    /**
     * Get the rstate from the file if it exists.
     *
     * @return the rstate if it exists.
     */
    String getRstate();

    /**
     * Get the date as a string if it exists.
     *
     * @return the date.
     */
    String getDate();

    /**
     * Get the iteration information if it exists in the file.
     *
     * @return the iteration if it exists.
     */
    String getIteration();

    /**
     * Get the date as ms since 1/1/1970.
     *
     * @return ms since 1/1/1970 the date.
     */
    long getDateAsLong();
}
