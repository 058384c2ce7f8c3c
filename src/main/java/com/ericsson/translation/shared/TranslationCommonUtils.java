/*
 * Joins any number of strings into one message in argument order; a null part appears as "null",
 * and a call with no parts gives an empty string.
 */
package com.ericsson.translation.shared;

public final class TranslationCommonUtils {
    
    private TranslationCommonUtils() { }

    public static String getMessage(String... messageParts) {
        StringBuilder message = new StringBuilder();
        for (String part : messageParts) {
            message.append(part);
        }
        return message.toString();
    }

}
