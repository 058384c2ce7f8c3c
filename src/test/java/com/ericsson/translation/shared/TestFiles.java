package com.ericsson.translation.shared;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

/**
 * Test files: the XML files under src/test/resources/files, and GPB jars made in a test's directory.
 */
public final class TestFiles {

    public static final String GPB_5G_SERVICE = "com.ericsson.ltng.GPBPayloadDecoder";
    public static final String GPB_EVENT_SERVICE = "com.ericsson.ltng.PmEventDecoder";

    private TestFiles() { }

    public static File resource(String name) {
        return new File("src/test/resources/files", name);
    }

    /**
     * A jar with the decoder service entry and a root level properties file.
     */
    public static File gpbJar(File dir, String service, String properties) throws IOException {
        File jar = new File(dir, service + ".jar");
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
            out.putNextEntry(new JarEntry("META-INF/services/" + service));
            out.putNextEntry(new JarEntry("decoder.properties"));
            out.write(properties.getBytes(StandardCharsets.ISO_8859_1));
        }
        return jar;
    }

    /**
     * A jar with only a manifest.
     */
    public static File wratJar(File dir) throws IOException {
        File jar = new File(dir, "wrat.jar");
        Manifest manifest = new Manifest();
        manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        new JarOutputStream(new FileOutputStream(jar), manifest).close();
        return jar;
    }
}
