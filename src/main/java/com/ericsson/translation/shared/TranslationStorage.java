package com.ericsson.translation.shared;

import com.ericsson.translation.shared.database.DatabaseConnection;
import com.ericsson.translation.shared.nexus.NexusConnection;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stores translation files in the database and Nexus. If the upload to Nexus fails, the database entry is removed
 * again.
 */
public class TranslationStorage {

    private static final Logger LOG = LoggerFactory.getLogger(TranslationStorage.class);
    private static final char PATH_DELIMITER = '/';
    private static final char NEWLINE = '\n';
    private static final String PRODUCTION = "PRODUCTION";
    private static final String NON_PRODUCTION = "NON_PRODUCTION";

    private DatabaseConnection databaseConnection;
    private NexusConnection nexusConnection;
    /**
     * Package-private and only set by the constructor; it reports the environment the connections
     * were built for.
     */
    boolean useTestStorage = false;

    /**
     * Create new storage in production environment.
     */
    public TranslationStorage() {
        // Uses the connections' default constructors, not an explicit test or production choice.
        databaseConnection = new DatabaseConnection();
        nexusConnection = new NexusConnection();
    }

    /**
     * Create new storage and set if it should use the test/development environment or production environment.
     * 
     * @param useTestStorage Set true to use test/development environment or false to use production environment
     */
    public TranslationStorage(boolean useTestStorage) {
        this.useTestStorage = useTestStorage;
        databaseConnection = new DatabaseConnection(useTestStorage);
        nexusConnection = new NexusConnection(useTestStorage);
    }

    public boolean isUseTestStorage() {
        return useTestStorage;
    }

    /**
     * Upload the translation file. All necessary entities must be set to store the translation correctly. The method
     * is synchronous, which means that it will wait until the operation has finished or an exception is thrown. If the
     * upload to Nexus fails, the entry is removed from the database.
     * 
     * @param translationFile TranslationFile to upload to the storage
     * @throws TranslationStorageException If mandatory data is missing or an upload step fails.
     */
    public void upload(TranslationFile translationFile) throws TranslationStorageException {
        // Validation
        if (!isTranslationFileCompleteForUpload(translationFile)) {
            throw new TranslationStorageException(
                "Could not upload Translation file. Mandatory data is missing." + NEWLINE
                + getMandatoryDataAsString(translationFile));
        }
        
        // Store to DB - to get an entry handle
        databaseConnection.storeTranslationFile(translationFile);
        
        // Create path to the file, upload and store to database
        // createPath reads getDbId, so it must run after the database store. The path is set on
        // the file before uploadFile receives it.
        translationFile.setPath(createPath(translationFile));
        try {
            nexusConnection.uploadFile(translationFile);
            LOG.info("Upload to Nexus completed");
            // The database gets the URL only after the Nexus upload has completed.
            databaseConnection.updateTranslationFileUrl(translationFile);
        } catch (TranslationStorageException translationFileException) {
            // If the sub system fails, remove database entry
            databaseConnection.removeTranslationFile(translationFile);
            // Only TranslationStorageException triggers the database removal; other exceptions
            // propagate with the entry still there. If the removal itself throws, that exception
            // replaces this one.
            throw translationFileException;
        }
    }
    
    /**
     * Enables calling clients to check if a translation file matching the given data already exists in the database.
     * 
     * @param searchedRevision The revision we are searching for
     * @return true if it was found, otherwise false.
     * @throws TranslationStorageException If exception in search step.
     */
    public boolean revisionExists(TranslationFile searchedRevision)
            throws TranslationStorageException {
        // Unlike getTranslationFile, this does no search-data check before querying.
        TranslationFile foundTranslationFile = databaseConnection.getTranslationFile(searchedRevision);
        return foundTranslationFile != null;
    }
    
    /**
     * Get the translation file identified by the provided data. At least one search property must be set.
     * 
     * @param translationFile TranslationFile holding the search criteria
     * @return The TranslationFile, or null if it does not exist
     * @throws TranslationStorageException If no search data is set or exception in search step.
     */
    public TranslationFile getTranslationFile(TranslationFile translationFile) throws TranslationStorageException {
        // Any one search property is enough (see isTranslationFileCompleteForSearch).
        if (isTranslationFileCompleteForSearch(translationFile)) {
            return databaseConnection.getTranslationFile(translationFile);
        } else {
            throw new TranslationStorageException("Could not search for Translation file. Mandatory data is missing.");
        }
    }

    /**
     * Get the translation file(s) identified by the provided data. At least one search property must be set.
     * 
     * @param translationFile TranslationFile holding the search criteria
     * @return A list of TranslationFile
     * @throws TranslationStorageException If no search data is set or exception in search step.
     */
    public List<TranslationFile> getTranslationFiles(TranslationFile translationFile) throws TranslationStorageException {
        if (isTranslationFileCompleteForSearch(translationFile)) {
            return databaseConnection.getTranslationFiles(translationFile);
        } else {
            throw new TranslationStorageException("Could not search for Translation file. Mandatory data is missing.");
        }
    }
    
    /**
     * Download the translation file from Nexus. The path of the translation file must be set.
     * 
     * @param translationFile TranslationFile to download
     * @return The content of the file as a byte array
     * @throws TranslationStorageException If the URL is not set or exception in download step.
     */
    public byte[] download(TranslationFile translationFile) throws TranslationStorageException {
        // Only checks that the path is non-null, not that it is well formed.
        if (translationFile.hasUrl()) {
            return nexusConnection.download(translationFile);
        } else {
            throw new TranslationStorageException("Could not download Translation file. URL not set.");
        }
    }

    /**
     * Remove the translation file from the storage.
     * 
     * @param translationFile Remove the translation file from the database
     * @throws TranslationStorageException If the database id is missing or exception in remove step.
     */
    public void removeTranslationFile(TranslationFile translationFile) throws TranslationStorageException {
        if (translationFile.hasDbId()) {
            databaseConnection.removeTranslationFile(translationFile);
        } else {
            throw new TranslationStorageException("Could not remove Translation file. DB-id is missing.");
        }
    }

    /**
     * Builds nexusDir/TYPE/PRODUCTION or NON_PRODUCTION/[year/MONTH/day/]product/revisions/[hex
     * ids/][version/]dbId/fileName. The month is the uppercase enum name and the day is unpadded,
     * for example MARCH/5.
     */
    private String createPath(TranslationFile translationFile) {
        StringBuilder url = new StringBuilder();
        url.append(nexusConnection.getNexusDir()).append(PATH_DELIMITER);
        // Appends the enum constant name, for example BASEBAND, not the display name. getUrl
        // relies on this name for its baseband mapping.
        url.append(translationFile.getType()).append(PATH_DELIMITER);
        if (translationFile.isProduction()) {
            url.append(PRODUCTION).append(PATH_DELIMITER);
        } else {
            url.append(NON_PRODUCTION).append(PATH_DELIMITER);
        }
        if (translationFile.getCreationDate() != null) {
            url.append(translationFile.getCreationDate().getYear()).append(PATH_DELIMITER);
            url.append(translationFile.getCreationDate().getMonth().name()).append(PATH_DELIMITER);
            url.append(String.valueOf(translationFile.getCreationDate().getDayOfMonth())).append(PATH_DELIMITER);
        }
        url.append(replaceIllegalCharacters(translationFile.getProductId())).append(PATH_DELIMITER);
        // Revisions are joined with "-" before replacement. For example, ["R1 A", "R2/B"] becomes
        // "R1-A-R2-B".
        url.append(replaceIllegalCharacters(String.join("-", translationFile.getRevisions()))).append(PATH_DELIMITER);
        if (translationFile.hasTranslationIds()) {
            url.append(translationFile.getTranslationIds("-")).append(PATH_DELIMITER);
        }
        if (translationFile.hasVersion()) {
            url.append(translationFile.getVersion()).append(PATH_DELIMITER);
        }
        url.append(translationFile.getDbId()).append(PATH_DELIMITER);
        url.append(replaceIllegalCharacters(translationFile.getFile().getName()));
        return url.toString();
    }

    /**
     * IF_MODEL needs only productId, type and file. All other types also need non-blank revisions;
     * GPB_5G_JAR additionally needs a version and ADX_SIGNAL_LIST needs translation ids.
     */
    private boolean isTranslationFileCompleteForUpload(TranslationFile file) {
        if (file.hasProductId() && file.hasType() && file.hasFile()) {
            if (file.getType().equals(TranslationType.IF_MODEL)) {
                return true;
            } else if (file.hasRevisions()) {
                if (file.getType().equals(TranslationType.GPB_5G_JAR)) {
                    return file.hasVersion();
                } else if (file.getType().equals(TranslationType.ADX_SIGNAL_LIST)) {
                    return file.hasTranslationIds();
                }
                return true;
            }
        }
        return false;
    }

    private boolean isTranslationFileCompleteForSearch(TranslationFile translationFile) {
        // Creation date, path and db id do not count as search data.
        return (translationFile.hasProductId() || translationFile.hasRevisions() || translationFile.hasTranslationIds()
            || translationFile.hasVersion() || translationFile.hasType() || translationFile.hasFile());
    }
    
    /**
     * Revisions are printed with List.toString, for example "[R1A, R1B]". Translation ids are
     * printed in hex.
     */
    private String getMandatoryDataAsString(TranslationFile translationfile) {
        StringBuilder mandatoryMeta = new StringBuilder();
        mandatoryMeta.append("Product: ").append(translationfile.getProductId()).append(NEWLINE);
        mandatoryMeta.append("Revision: ").append(translationfile.getRevisions()).append(NEWLINE);
        if (TranslationType.ADX_SIGNAL_LIST.equals(translationfile.getType())) {
            mandatoryMeta.append("Translation ID: ").append(translationfile.getTranslationIds(", ")).append(NEWLINE);
        }
        if (TranslationType.GPB_5G_JAR.equals(translationfile.getType())) {
            mandatoryMeta.append("Version: ").append(translationfile.getVersion()).append(NEWLINE);
        }
        mandatoryMeta.append("Type: ").append(translationfile.getType()).append(NEWLINE);
        mandatoryMeta.append("File: ").append(translationfile.hasFile() ? translationfile.getFile().getName() : null);
        return mandatoryMeta.toString();
    }

    /**
     * Only spaces and slashes are replaced, so "a b/c" becomes "a-b-c". A null argument throws
     * NullPointerException.
     */
    private String replaceIllegalCharacters(String string) {
        return string.replace(' ', '-').replace('/', '-');
    }
    
}
