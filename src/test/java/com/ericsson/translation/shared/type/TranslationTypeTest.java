/*
 * Checks how TranslationTypeFactory recognises each file kind, how each type builds a
 * TranslationFile from a file's content and the given product identity, and how
 * updateTranslationFile links the files of one delivery. Delivery-wide data is held in the
 * BasebandVersion and AdxVersion singletons, so both are cleared before and after every test.
 */
package com.ericsson.translation.shared.type;

import static com.ericsson.translation.shared.TestFiles.GPB_5G_SERVICE;
import static com.ericsson.translation.shared.TestFiles.GPB_EVENT_SERVICE;
import static com.ericsson.translation.shared.TestFiles.gpbJar;
import static com.ericsson.translation.shared.TestFiles.resource;
import static com.ericsson.translation.shared.TestFiles.wratJar;
import static java.util.Arrays.asList;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ericsson.translation.shared.ProductIdentity;
import com.ericsson.translation.shared.TranslationFile;
import com.ericsson.translation.shared.TranslationType;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TranslationTypeTest {

    /**
     * Baseband and interface model files take this identity as their product id; GPB jars take
     * theirs from their properties instead.
     */
    private static final ProductIdentity PRODUCT = new ProductIdentity("CXC1234567 R1A");

    @TempDir
    File dir;

    /**
     * Without clearing, versions and ids from one test's files would link into another test's
     * files.
     */
    @BeforeEach
    @AfterEach
    void clearDeliveryVersions() {
        BasebandVersion.getInstance().clearVersions();
        AdxVersion.getInstance().clearTranslationIds();
    }

    @Test
    void recognisesEachTypeOrNone() throws IOException {
        assertType(TranslationType.BASEBAND, resource("baseband.xml"));
        assertType(TranslationType.IF_MODEL, resource("model.xml"));
        assertType(TranslationType.EVENT, resource("event.xml"));
        // The two GPB decoder jars differ only in their service entry name; a jar with only a
        // manifest is the WRAT type.
        assertType(TranslationType.GPB_5G_JAR, gpbJar(dir, GPB_5G_SERVICE, ""));
        assertType(TranslationType.GPB_EVENT_JAR, gpbJar(dir, GPB_EVENT_SERVICE, ""));
        assertType(TranslationType.GPB_WRAT_JAR, wratJar(dir));
        assertType(TranslationType.GPB_SIGNALS_TRACE_TRANSLATION, resource("gpb_signals.xml"));
        assertType(TranslationType.ADX_SIGNAL_LIST, resource("adx_signals.xml"));
        // An unrecognised file yields null rather than an exception, which is how
        // StoreTranslations skips it.
        assertNull(TranslationTypeFactory.getTranslationType(resource("none.txt")));
    }

    @Test
    void describesEachTypeFromItsContent() throws IOException {
        TranslationFile baseband = describe(resource("baseband.xml"));
        assertEquals("CXC1234567 R1A", baseband.getProductId());
        assertEquals(asList("BB1", "BB2"), baseband.getRevisions());
        assertTrue(baseband.isProduction());

        TranslationFile event = describe(resource("event.xml"));
        assertEquals(asList("PA3"), event.getRevisions());

        TranslationFile model = describe(resource("model.xml"));
        assertEquals("CXC1234567 R1A", model.getProductId());
        assertTrue(model.getRevisions().isEmpty());

        // Worked: PROT_ID=P5G becomes the product id, PROT_REV=R5 the single revision and
        // PROT_VER=1.2 the version.
        TranslationFile gpb5g = describe(gpbJar(dir, GPB_5G_SERVICE, "PROT_ID=P5G\nPROT_REV=R5\nPROT_VER=1.2\n"));
        assertEquals("P5G", gpb5g.getProductId());
        assertEquals(asList("R5"), gpb5g.getRevisions());
        assertEquals("1.2", gpb5g.getVersion());

        TranslationFile gpbEvent = describe(gpbJar(dir, GPB_EVENT_SERVICE, "PROT_ID=PEV\nPROT_REV=R6\nPROT_VER=9\n"));
        assertEquals("PEV", gpbEvent.getProductId());
        assertEquals(asList("R6"), gpbEvent.getRevisions());
        // For the event decoder jar the version stays empty, even though PROT_VER is set.
        assertEquals("", gpbEvent.getVersion());

        TranslationFile wrat = describe(wratJar(dir));
        // The WRAT jar has no properties, so the given product identity string becomes its one
        // revision.
        assertEquals(asList("CXC1234567 R1A"), wrat.getRevisions());

        assertEquals(asList("G1", "G2"), describe(resource("gpb_signals.xml")).getRevisions());

        TranslationFile adx = describe(resource("adx_signals.xml"));
        assertEquals(asList(10L, 255L), adx.getTranslationIds());
        assertEquals(TranslationType.ADX_SIGNAL_LIST, adx.getType());
    }

    @Test
    void eventRevisionFollowsAuthor() throws IOException {
        // Rewriting the author text changes the revision: "22-R1A, revision: PA3" gives 22-R1A,
        // "27-R1A and MOM" gives 27-R1A and "nobody" gives A, while the resource's own author
        // gives PA3.
        assertEquals(asList("22-R1A"), describeEvent("22-R1A, revision: PA3").getRevisions());
        assertEquals(asList("27-R1A"), describeEvent("27-R1A and MOM").getRevisions());
        assertEquals(asList("A"), describeEvent("nobody").getRevisions());
    }

    @Test
    void linksTheFilesOfOneDelivery() throws IOException {
        TranslationFile baseband = describe(resource("baseband.xml"));
        TranslationFile adx = describe(resource("adx_signals.xml"));
        TranslationFile model = describe(resource("model.xml"));
        // All three files are described before any is updated, so each update sees the whole
        // delivery's revisions and ids.
        for (TranslationFile translationFile : asList(baseband, adx, model)) {
            TranslationTypeFactory.getTranslationType(translationFile).updateTranslationFile(translationFile);
        }
        // Baseband takes the ADX list's ids, the ADX list takes baseband's revisions, and the
        // model takes both.
        assertEquals(asList(10L, 255L), baseband.getTranslationIds());
        assertEquals(asList("BB1", "BB2"), adx.getRevisions());
        assertEquals(asList("BB1", "BB2"), model.getRevisions());
        assertEquals(asList(10L, 255L), model.getTranslationIds());
    }

    private void assertType(TranslationType expected, File file) throws IOException {
        assertEquals(expected, TranslationTypeFactory.getTranslationType(file).getType(), file.getName());
    }

    private TranslationFile describe(File file) throws IOException {
        return TranslationTypeFactory.getTranslationType(file).createTypeSpecificTranslationFile(file, PRODUCT);
    }

    private TranslationFile describeEvent(String author) throws IOException {
        String event = new String(Files.readAllBytes(resource("event.xml").toPath()), StandardCharsets.UTF_8);
        // The rewritten copy goes into the temporary directory, so the shared resource file stays
        // unchanged.
        File file = new File(dir, "event.xml");
        Files.write(file.toPath(), event.replace("21-R1A, revision: PA3", author).getBytes(StandardCharsets.UTF_8));
        return describe(file);
    }
}
