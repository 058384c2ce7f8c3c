package com.ericsson.translation.shared.database;

import com.ericsson.translation.shared.TranslationFile;
import com.ericsson.translation.shared.TranslationStorageException;
import com.ericsson.translation.shared.TranslationType;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stores the meta data of translation files in the PostgreSQL database, one row a file. The table
 * is created by translation_storage.sql beside this class.
 */
public class DatabaseConnection {

    private static final String DB_URL = "jdbc:postgresql://localhost:5432/translations";
    private static final String TEST_DB_URL = "jdbc:postgresql://localhost:5432/translations_dev";
    private static final String USER = "translation";
    private static final String PASSWORD = "translation";

    private final String dbUrl;

    /**
     * Default constructor for DatabaseConnection, using the production database.
     */
    public DatabaseConnection() {
        this(false);
    }

    /**
     * Constructor for DatabaseConnection.
     *
     * @param useTestStorage if set to true, then use the development database
     */
    public DatabaseConnection(boolean useTestStorage) {
        if (useTestStorage) {
            dbUrl = TEST_DB_URL;
        } else {
            dbUrl = DB_URL;
        }
    }

    /**
     * Inserts the translation file and sets the id that the database gave it.
     *
     * @param translationFile TranslationFile to store
     * @throws TranslationStorageException If the database fails
     */
    public void storeTranslationFile(TranslationFile translationFile) throws TranslationStorageException {
        String sql = "INSERT INTO translation_file (product_id, type, revisions, translation_ids, version, is_production,"
            + " creation_date, file_name) VALUES (?, ?, ?, ?, ?, ?, ?, ?) RETURNING id";
        try (Connection connection = DriverManager.getConnection(dbUrl, USER, PASSWORD);
                PreparedStatement statement = connection.prepareStatement(sql)) {
            statement.setString(1, translationFile.getProductId());
            statement.setString(2, translationFile.getType().name());
            statement.setArray(3, connection.createArrayOf("text", translationFile.getRevisions().toArray()));
            statement.setArray(4, connection.createArrayOf("bigint", translationFile.getTranslationIds().toArray()));
            statement.setString(5, translationFile.getVersion());
            statement.setBoolean(6, translationFile.isProduction());
            statement.setObject(7, translationFile.getCreationDate());
            statement.setString(8, translationFile.getFile().getName());
            try (ResultSet resultSet = statement.executeQuery()) {
                resultSet.next();
                translationFile.setDbId(resultSet.getLong(1));
            }
        } catch (SQLException e) {
            throw new TranslationStorageException("Could not store Translation file in the database. " + e.getMessage(), e);
        }
    }

    /**
     * Stores the URL of the translation file in its row.
     *
     * @param translationFile TranslationFile with DB-id and path set
     * @throws TranslationStorageException If the URL is malformed or the database fails
     */
    public void updateTranslationFileUrl(TranslationFile translationFile) throws TranslationStorageException {
        update("UPDATE translation_file SET url = ? WHERE id = ?", translationFile.getUrl().toString(),
            translationFile.getDbId());
    }

    /**
     * Deletes the row of the translation file.
     *
     * @param translationFile TranslationFile with DB-id set
     * @throws TranslationStorageException If the database fails
     */
    public void removeTranslationFile(TranslationFile translationFile) throws TranslationStorageException {
        update("DELETE FROM translation_file WHERE id = ?", translationFile.getDbId());
    }

    /**
     * Get the newest translation file that matches every search property that is set.
     *
     * @param translationFile TranslationFile holding the search criteria
     * @return The TranslationFile with the highest DB-id, or null if none matches
     * @throws TranslationStorageException If the database fails
     */
    public TranslationFile getTranslationFile(TranslationFile translationFile) throws TranslationStorageException {
        List<TranslationFile> translationFiles = getTranslationFiles(translationFile);
        return translationFiles.isEmpty() ? null : translationFiles.get(translationFiles.size() - 1);
    }

    /**
     * Get the translation files that match every search property that is set, ordered by DB-id. The stored
     * revisions and translation ids must contain every searched one.
     *
     * @param translationFile TranslationFile holding the search criteria
     * @return A list of TranslationFile
     * @throws TranslationStorageException If the database fails
     */
    public List<TranslationFile> getTranslationFiles(TranslationFile translationFile) throws TranslationStorageException {
        StringBuilder sql = new StringBuilder("SELECT * FROM translation_file WHERE TRUE");
        List<Object> values = new ArrayList<>();
        if (translationFile.hasProductId()) {
            sql.append(" AND product_id = ?");
            values.add(translationFile.getProductId());
        }
        if (translationFile.hasType()) {
            sql.append(" AND type = ?");
            values.add(translationFile.getType().name());
        }
        if (translationFile.hasVersion()) {
            sql.append(" AND version = ?");
            values.add(translationFile.getVersion());
        }
        if (translationFile.hasFile()) {
            sql.append(" AND file_name = ?");
            values.add(translationFile.getFile().getName());
        }
        if (translationFile.hasRevisions()) {
            sql.append(" AND revisions @> ?::text[]");
            values.add(translationFile.getRevisions().toArray(new String[0]));
        }
        if (translationFile.hasTranslationIds()) {
            sql.append(" AND translation_ids @> ?::bigint[]");
            values.add(translationFile.getTranslationIds().toArray(new Long[0]));
        }
        sql.append(" ORDER BY id");
        List<TranslationFile> translationFiles = new ArrayList<>();
        try (Connection connection = DriverManager.getConnection(dbUrl, USER, PASSWORD);
                PreparedStatement statement = prepare(connection, sql.toString(), values.toArray());
                ResultSet resultSet = statement.executeQuery()) {
            while (resultSet.next()) {
                translationFiles.add(toTranslationFile(resultSet));
            }
        } catch (SQLException e) {
            throw new TranslationStorageException("Could not search for Translation file in the database. " + e.getMessage(), e);
        }
        return translationFiles;
    }

    private void update(String sql, Object... values) throws TranslationStorageException {
        try (Connection connection = DriverManager.getConnection(dbUrl, USER, PASSWORD);
                PreparedStatement statement = prepare(connection, sql, values)) {
            statement.executeUpdate();
        } catch (SQLException e) {
            throw new TranslationStorageException("Could not update Translation file in the database. " + e.getMessage(), e);
        }
    }

    private PreparedStatement prepare(Connection connection, String sql, Object... values) throws SQLException {
        PreparedStatement statement = connection.prepareStatement(sql);
        for (int i = 0; i < values.length; i++) {
            statement.setObject(i + 1, values[i]);
        }
        return statement;
    }

    private TranslationFile toTranslationFile(ResultSet resultSet) throws SQLException {
        TranslationFile translationFile = new TranslationFile();
        translationFile.setDbId(resultSet.getLong("id"));
        translationFile.setProductId(resultSet.getString("product_id"));
        translationFile.setType(TranslationType.valueOf(resultSet.getString("type")));
        translationFile.setRevisions(new ArrayList<>(Arrays.asList((String[]) resultSet.getArray("revisions").getArray())));
        translationFile.setTranslationIds(
            new ArrayList<>(Arrays.asList((Long[]) resultSet.getArray("translation_ids").getArray())));
        translationFile.setVersion(resultSet.getString("version"));
        translationFile.setIsProduction(resultSet.getBoolean("is_production"));
        translationFile.setCreationDate(resultSet.getObject("creation_date", LocalDate.class));
        translationFile.setPath(resultSet.getString("url"));
        translationFile.setFile(new File(resultSet.getString("file_name")));
        return translationFile;
    }
}
