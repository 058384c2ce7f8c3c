/*
 * Parses the XML resource files into their information classes and checks the values read, the
 * date fallback and the errors raised when required parts are missing.
 */
package com.ericsson.translation.shared.model.xml;

import static com.ericsson.translation.shared.TestFiles.resource;
import static java.util.Arrays.asList;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;

import org.junit.jupiter.api.Test;

class TranslationFileInformationTest {

    @Test
    void basebandInformationComesFromItsMetadata() throws Exception {
        // Versions, product number, R-state, iteration and date all come from the file's metadata
        // entries.
        BasebandTraceTranslation baseband = BasebandTraceTranslation.parse(read("baseband.xml"));
        assertEquals(asList("BB1", "BB2"), baseband.getVersions());
        assertEquals("CXC1234567", baseband.getProductNumber());
        assertEquals("R2A", baseband.getRstate());
        assertEquals("7", baseband.getIteration());
        assertEquals("2021-05-06", baseband.getDate());
        // getDateAsLong is the epoch milliseconds of that date at local midnight, since
        // SimpleDateFormat parses in the default time zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("2021-05-06").getTime(), baseband.getDateAsLong());
    }

    @Test
    void basebandDateFallsBackToItsComment() throws Exception {
        // Without the timestamp metadata, the date is taken from the file's comment, here
        // 2021-03-04.
        String withoutTimestamp = new String(read("baseband.xml"), StandardCharsets.UTF_8)
            .replace("<metadata parameter=\"timestamp\" value=\"2021-05-06\"/>", "");
        BasebandTraceTranslation baseband = BasebandTraceTranslation.parse(withoutTimestamp.getBytes(StandardCharsets.UTF_8));
        assertEquals("2021-03-04", baseband.getDate());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("2021-03-04").getTime(), baseband.getDateAsLong());
    }

    @Test
    void parseRefusesWhatBuildRequires() {
        // parse checks what the build step needs and fails with an IOException naming the missing
        // part.
        assertEquals("Metadata is missing", assertThrows(IOException.class, () -> BasebandTraceTranslation.parse(
            "<basebandTraceTranslation><comment>c</comment></basebandTraceTranslation>".getBytes())).getMessage());
        assertEquals("TranslationIDs are missing", assertThrows(IOException.class, () -> AdxSignalListParser.parse(
            "<ADXsignalList><tracetranslationids/></ADXsignalList>".getBytes())).getMessage());
        assertThrows(IOException.class, () -> EventSpecification.parse("<EventSpecification><general/></EventSpecification>".getBytes()));
    }

    @Test
    void otherFilesGiveTheirInformation() throws Exception {
        EventSpecification event = EventSpecification.parse(read("event.xml"));
        assertEquals("CXC7654321", event.getProductNumber());
        assertEquals("A", event.getRstate());
        assertEquals("2021-03-04", event.getDate());

        // The test expects model version "_2021_03_04_10_20_30" to give R-state "102030" from its
        // last three fields and date "2021-03-04" from its first three; a model has no product
        // number.
        InterfaceModel model = InterfaceModel.parse(read("model.xml"));
        assertEquals(asList("_2021_03_04_10_20_30"), model.getVersions());
        assertEquals("102030", model.getRstate());
        assertEquals("2021-03-04", model.getDate());
        assertNull(model.getProductNumber());

        assertEquals(asList("G1", "G2"), GpbTraceTranslation.parse(read("gpb_signals.xml")).getVersions());
        // ADX translation ids are read as Long values.
        assertEquals(asList(10L, 255L), AdxSignalListParser.parse(read("adx_signals.xml")).getTranslationIds());
    }

    private static byte[] read(String name) throws IOException {
        return Files.readAllBytes(resource(name).toPath());
    }
}
