/*
 * Exercises TranslationStorage against the development database and the repository server:
 * searching by product, revisions and translation ids, removing rows, uploading and downloading a
 * described file, refusing incomplete data, and mapping stored paths to URLs. Each test instance
 * has its own product id, so rows from other runs never match its searches.
 */
package com.ericsson.translation.shared;

import static java.util.Arrays.asList;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ericsson.translation.shared.database.DatabaseConnection;
import com.ericsson.translation.shared.type.TranslationTypeFactory;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Needs the local PostgreSQL and the Nexus stand-in that start-services.sh starts.
 */
class TranslationStorageTest {

    private static final String NEXUS = "https://nexus.example:8443/nexus/content/repositories/Releases/";

    /**
     * The tests rely on this storage reading the same development database that
     * DatabaseConnection(true) writes to, so rows inserted directly are found through it.
     */
    private final TranslationStorage storage = new TranslationStorage(true);
    /**
     * nanoTime differs per instance, and JUnit creates a new instance for each test method.
     */
    private final String productId = "TEST-" + System.nanoTime();

    @Test
    void searchesAndRemovesStoredFiles() throws Exception {
        // Rows are inserted straight into the database, so no file reaches the repository server
        // in this test.
        DatabaseConnection databaseConnection = new DatabaseConnection(true);
        TranslationFile first = translationFile(TranslationType.BASEBAND, "R1A", "R1B");
        first.addTranslationId(10L);
        TranslationFile second = translationFile(TranslationType.ADX_SIGNAL_LIST, "R1B", "R1C");
        databaseConnection.storeTranslationFile(first);
        databaseConnection.storeTranslationFile(second);

        List<TranslationFile> found = storage.getTranslationFiles(search(productId));
        // Results come ordered by DB-id, so the earlier insert comes first.
        assertEquals(asList(first.getDbId(), second.getDbId()), asList(found.get(0).getDbId(), found.get(1).getDbId()));
        assertEquals(asList("R1A", "R1B"), found.get(0).getRevisions());
        assertEquals(asList(10L), found.get(0).getTranslationIds());
        assertEquals(TranslationType.BASEBAND, found.get(0).getType());
        assertEquals("baseband.xml", found.get(0).getFile().getName());
        // getTranslationFile picks the highest DB-id, so the later row wins when both match.
        assertEquals(second.getDbId(), storage.getTranslationFile(search(productId)).getDbId());
        assertEquals(second.getDbId(), storage.getTranslationFile(search(productId, "R1C")).getDbId());
        // Both revisions must be contained: first holds R1A and R1B, second only R1B of them, so
        // one row matches.
        assertEquals(1, storage.getTranslationFiles(search(productId, "R1A", "R1B")).size());
        TranslationFile byId = search(productId);
        byId.addTranslationId(10L);
        // Translation id 10 was given only to first.
        assertEquals(first.getDbId(), storage.getTranslationFile(byId).getDbId());
        assertTrue(storage.revisionExists(search(productId, "R1B")));
        // No row holds both R1A and R1C, so this is false even though each revision exists on its
        // own.
        assertFalse(storage.revisionExists(search(productId, "R1A", "R1C")));

        storage.removeTranslationFile(first);
        storage.removeTranslationFile(second);
        assertNull(storage.getTranslationFile(search(productId)));
        assertFalse(storage.revisionExists(search(productId)));
    }

    @Test
    void uploadsAndDownloadsADescribedFile() throws Exception {
        File file = TestFiles.resource("baseband.xml");
        TranslationFile translationFile = TranslationTypeFactory.getTranslationType(file)
            .createTypeSpecificTranslationFile(file, new ProductIdentity(productId + " R1A"));
        translationFile.setCreationDate(LocalDate.parse("2021-03-05"));
        storage.upload(translationFile);

        TranslationFile stored = storage.getTranslationFile(search(productId + " R1A"));
        // Worked example: product id "TEST-n R1A" appears as "TEST-n-R1A", revisions BB1 and BB2
        // as "BB1-BB2", and creation date 2021-03-05 as "2021/MARCH/5"; the DB-id set by upload
        // separates uploads of the same file.
        assertEquals(NEXUS + "translations/dev/BASEBAND/PRODUCTION/2021/MARCH/5/" + productId + "-R1A/BB1-BB2/"
            + translationFile.getDbId() + "/baseband.xml", stored.getUrl().toString());
        TranslationFile missing = new TranslationFile();
        missing.setPath(stored.getPath() + ".missing");
        // Each download of a path with nothing stored fails with a bad status instead of returning
        // bytes, and repeating it gives the same error every time.
        for (int i = 0; i < 6; i++) {
            assertTrue(assertThrows(TranslationStorageException.class, () -> storage.download(missing))
                .getMessage().contains("Bad Status"));
        }
        // The downloaded bytes equal the file on disk, so the file makes the round trip unchanged.
        assertArrayEquals(Files.readAllBytes(file.toPath()), storage.download(stored));
        storage.removeTranslationFile(stored);
    }

    @Test
    void uploadStoresNothingWhenDataIsMissingOrNexusFails() throws Exception {
        // A GPB 5G jar needs a version and an ADX signal list needs translation ids; neither is
        // set here, so upload refuses them.
        TranslationFile withoutVersion = translationFile(TranslationType.GPB_5G_JAR, "R1A");
        TranslationFile withoutIds = translationFile(TranslationType.ADX_SIGNAL_LIST, "R1A");
        for (TranslationFile translationFile : asList(withoutVersion, withoutIds)) {
            assertTrue(assertThrows(TranslationStorageException.class, () -> storage.upload(translationFile))
                .getMessage().contains("Mandatory data is missing"));
        }
        TranslationFile missingOnDisk = translationFile(TranslationType.BASEBAND, "R1A");
        missingOnDisk.setFile(new File("no-such-dir/baseband.xml"));
        assertThrows(TranslationStorageException.class, () -> storage.upload(missingOnDisk));
        // The DB-id shows the row was inserted before reading the file failed, and the next check
        // shows that no row for the product remains.
        assertTrue(missingOnDisk.hasDbId());
        assertFalse(storage.revisionExists(search(productId)));
    }

    @Test
    void urlMapsOldPrefixesAndOldBasebandFiles() throws Exception {
        TranslationFile translationFile = translationFile(TranslationType.BASEBAND, "R1A");
        // Worked: the old host and repository prefix are replaced by the current base URL, and a
        // baseband file created before 2020 also gets a BASEBAND_OLD segment; so 2019-12-31 maps
        // to BASEBAND/BASEBAND_OLD/1/b.xml, while 2020-01-01 keeps BASEBAND/1/b.xml.
        translationFile.setPath("https://old-nexus.example:8443/nexus/content/repositories/releases/translations/BASEBAND/1/b.xml");
        translationFile.setCreationDate(LocalDate.parse("2019-12-31"));
        assertEquals(NEXUS + "translations/BASEBAND/BASEBAND_OLD/1/b.xml", translationFile.getUrl().toString());
        translationFile.setCreationDate(LocalDate.parse("2020-01-01"));
        assertEquals(NEXUS + "translations/BASEBAND/1/b.xml", translationFile.getUrl().toString());
    }

    @Test
    void refusesSearchRemovalAndDownloadWithoutTheirData() {
        // An empty TranslationFile has no search property, DB-id or path, so each call is refused
        // with its own message.
        assertTrue(assertThrows(TranslationStorageException.class, () -> storage.getTranslationFile(new TranslationFile()))
            .getMessage().contains("Mandatory data is missing"));
        assertTrue(assertThrows(TranslationStorageException.class, () -> storage.getTranslationFiles(new TranslationFile()))
            .getMessage().contains("Mandatory data is missing"));
        assertTrue(assertThrows(TranslationStorageException.class, () -> storage.removeTranslationFile(new TranslationFile()))
            .getMessage().contains("DB-id is missing"));
        assertTrue(assertThrows(TranslationStorageException.class, () -> storage.download(new TranslationFile()))
            .getMessage().contains("URL not set"));
    }

    /**
     * Every row built here is named baseband.xml, whatever its type.
     */
    private TranslationFile translationFile(TranslationType type, String... revisions) {
        TranslationFile translationFile = search(productId, revisions);
        translationFile.setType(type);
        translationFile.setFile(new File("baseband.xml"));
        return translationFile;
    }

    /**
     * Only the product id and revisions are set, so a search matches on those alone.
     */
    private static TranslationFile search(String productId, String... revisions) {
        TranslationFile translationFile = new TranslationFile();
        translationFile.setProductId(productId);
        translationFile.addRevisions(asList(revisions));
        return translationFile;
    }
}
