/*
 * Checked exception for failures in storing, finding, downloading or removing translation files;
 * the second constructor keeps the underlying cause.
 */
package com.ericsson.translation.shared;

public class TranslationStorageException extends Exception {

    private static final long serialVersionUID = 5281761387119169727L;

    public TranslationStorageException(String message) {
        super(message);
    }

    public TranslationStorageException(String message, Throwable cause) {
        super(message, cause);
    }
}
