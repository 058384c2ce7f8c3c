package com.ericsson.translation.shared;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * Meta data for a translation.
 */
public class TranslationFile {
    
    private static final String NEXUS_REPO = "https://nexus.example:8443/nexus/content/repositories/Releases/";
    private static final String OLD_NEXUS_REPO = "https://old-nexus.example:8443/nexus/content/repositories/releases/";
    private static final String BASEBAND = "BASEBAND";
    private static final String BASEBAND_OLD = "BASEBAND/BASEBAND_OLD";
    /**
     * Baseband files with a creation date before this one are looked up under BASEBAND_OLD in
     * getUrl.
     */
    private static final LocalDate CREATION_DATE_OLD = LocalDate.parse("2020-01-01");
    
    private String productId;
    private List<String> revisions = new ArrayList<>();
    private List<Long> translationIds = new ArrayList<>();
    private String version = "";
    private TranslationType type;
    private File file;
    private String path;
    private Long dbId;
    /**
     * null means no date. createPath then leaves out the year, month and day directories.
     */
    private LocalDate creationDate = null;
    private boolean isProduction = true;

    /**
     * The product id of the translation.
     * 
     * @return The product id
     */
    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public boolean hasProductId() {
        // A productId of only whitespace counts as missing.
        return hasStringValue(productId);
    }

    public List<String> getRevisions() {
        return revisions;
    }

    /**
     * Set the revisions of the product the translation is bound to. Revisions are required for upload of all
     * types except the interface model.
     * 
     * @param revisions The revisions
     */
    public void setRevisions(List<String> revisions) {
        // Keeps the given list itself, so later add calls change the caller's list. With null, the
        // add methods throw NullPointerException.
        this.revisions = revisions;
    }

    public void addRevisions(List<String> revisions) {
        this.revisions.addAll(revisions);
    }

    public void addRevision(String revision) {
        revisions.add(revision);
    }

    /**
     * True only for a non-empty list whose entries all have non-blank text. One blank entry makes
     * the whole set count as missing.
     */
    public boolean hasRevisions() {
        if (revisions != null && !revisions.isEmpty()) {
            for (String revision : revisions) {
                if (!hasStringValue(revision)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public List<Long> getTranslationIds() {
        return translationIds;
    }

    /**
     * Writes the ids as lowercase hex. For example, 10 and 255 with "-" give "a-ff". With no ids
     * the result is an empty string.
     */
    public String getTranslationIds(String delimiter) {
        StringBuilder stringBuilder = new StringBuilder();
        if (hasTranslationIds()) {
            boolean firstTranslationId = true;
            for (long translationId : translationIds) {
                if (firstTranslationId) {
                    firstTranslationId = false;
                } else {
                    stringBuilder.append(delimiter);
                }
                stringBuilder.append(Long.toHexString(translationId));
            }
        }
        return stringBuilder.toString();
    }

    public void setTranslationIds(List<Long> translationIds) {
        this.translationIds = translationIds;
    }

    public void addTranslationIds(List<Long> translationIds) {
        this.translationIds.addAll(translationIds);
    }

    public void addTranslationId(long translationId) {
        this.translationIds.add(translationId);
    }

    public boolean hasTranslationIds() {
        return translationIds != null && !translationIds.isEmpty();
    }

    /**
     * The version is applicable for the JAR-upload and required for GPB 5G JAR files.
     * 
     * @return The version string
     */
    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public boolean hasVersion() {
        return hasStringValue(version);
    }

    /**
     * Get the translation type, as an enumerator value.
     * 
     * @return The type value that is set
     */
    public TranslationType getType() {
        return type;
    }

    public void setType(TranslationType type) {
        this.type = type;
    }

    public boolean hasType() {
        return type != null;
    }

    /**
     * The file that should, or, has been uploaded.
     * 
     * @return The file or null
     */
    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public boolean hasFile() {
        return file != null;
    }
    
    /**
     * Path to the translation file.
     * 
     * @return The path
     */
    public String getPath() {
        return path;
    }

    /**
     * Get the URL to the TranslationFile in the Nexus repository. Any repository prefix in the path is replaced by
     * the current repository, and baseband files created before 2020 are mapped to the old baseband directory.
     * 
     * @return The URL
     * @throws TranslationStorageException If the URL is malformed
     */
    public URL getUrl() throws TranslationStorageException {
        // path must be set (see hasUrl); a null path throws NullPointerException here. Both
        // repository prefixes are stripped wherever they appear, so a full stored URL and a
        // relative path give the same result.
        String tempPath = path;
        StringBuilder url = new StringBuilder();
        
        tempPath = tempPath.replace(OLD_NEXUS_REPO, "");
        tempPath = tempPath.replace(NEXUS_REPO, "");
        
        url.append(NEXUS_REPO);

        // A baseband file without a creation date keeps its current directory. replace changes
        // every occurrence of "BASEBAND" in the path.
        if ((type == TranslationType.BASEBAND) && hasCreationDate() && creationDate.isBefore(CREATION_DATE_OLD)) {
            tempPath = tempPath.replace(BASEBAND, BASEBAND_OLD);
        }
        
        url.append(tempPath);
        
        try {
            return new URL(url.toString());
        } catch (MalformedURLException e) {
            throw new TranslationStorageException("Could not create URL: " + url.toString());
        }
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Only checks for null, so an empty path also counts as having a URL.
     */
    public boolean hasUrl() {
        return this.path != null;
    }

    /**
     * Get the unique id which the translation has in the database.
     * 
     * @return The unique id of the translation or null if not yet in the database
     */
    public Long getDbId() {
        return dbId;
    }

    public void setDbId(Long dbId) {
        this.dbId = dbId;
    }

    public boolean hasDbId() {
        return dbId != null;
    }

    public LocalDate getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(LocalDate creationDate) {
        this.creationDate = creationDate;
    }

    public boolean hasCreationDate() {
        return creationDate != null;
    }

    /**
     * Use this method to set Production or Non-Production status.
     * 
     * @param isProduction if this is a translation based on an Production or Non-Production revision.
     */
    public void setIsProduction(boolean isProduction) {
        this.isProduction = isProduction;
    }

    public boolean isProduction() {
        return isProduction;
    }

    /**
     * Create a copy of the current instance
     * 
     * @return The copied TranslationFile
     */
    public TranslationFile copy() {
        // The revisions and translationIds lists and the File are shared with the original, not
        // duplicated. Adding to the copy's lists also changes this instance.
        TranslationFile newTranslationFile = new TranslationFile();

        newTranslationFile.setDbId(this.dbId);
        newTranslationFile.setFile(this.file);
        newTranslationFile.setProductId(this.productId);
        newTranslationFile.setRevisions(this.revisions);
        newTranslationFile.setTranslationIds(this.translationIds);
        newTranslationFile.setVersion(this.version);
        newTranslationFile.setType(this.type);
        newTranslationFile.setPath(this.path);
        newTranslationFile.setCreationDate(this.creationDate);
        newTranslationFile.setIsProduction(this.isProduction);
        
        return newTranslationFile;
    }

    @Override
    public String toString() {
        // Null fields are skipped. Ids are shown in hex, and the text ends with ", " when no file
        // is set.
        StringBuilder builder = new StringBuilder();
        if (type != null) {
            builder.append("type ");
            builder.append(type);
            builder.append(", ");
        }
        if (productId != null) {
            builder.append("productId ");
            builder.append(productId);
            builder.append(", ");
        }
        if (revisions != null) {
            builder.append("revisions ");
            builder.append(String.join(",", revisions));
            builder.append(", ");
        }
        if (translationIds != null) {
            builder.append("translationIds ");
            builder.append(getTranslationIds(","));
            builder.append(", ");
        }
        if (version != null) {
            builder.append("version ");
            builder.append(version);
            builder.append(", ");
        }
        if (file != null) {
            builder.append("filename ");
            builder.append(file.getName());
        }
        return builder.toString();
    }

    /**
     * Whitespace-only strings count as empty.
     */
    private boolean hasStringValue(String string) {
        return ((string != null) && !string.trim().isEmpty());
    }
    
}
