/*
 * Finds and loads the decoder properties file bundled in a GPB jar, for the jar-based translation
 * types.
 */
package com.ericsson.translation.shared.type;

import com.ericsson.translation.shared.TranslationType;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class GpbUtils {

  private GpbUtils() {
  }

  /**
   * Scans entries in jar order and loads the first one that has no "/" in its name and ends with
   * ".properties" in any letter case; "decoder.PROPERTIES" matches, "conf/a.properties" does not.
   * Throws IOException naming the type and path if none is found.
   */
  protected static Properties getDecoderProperties(final File file, final TranslationType type) throws IOException {
    try (JarFile jarFile = new JarFile(file);) {
      final Enumeration<JarEntry> jarEntries = jarFile.entries();
      JarEntry jarEntry;
      while (jarEntries.hasMoreElements()) {
        jarEntry = jarEntries.nextElement();
        if (isFileAtRootLevel(jarEntry) && isPropertiesFile(jarEntry)) {
          final Properties properties = new Properties();
          properties.load(jarFile.getInputStream(jarEntry));
          return properties;
        }
      }
      throw new IOException("Could not find properties file in " + type.getDisplayName() + " " + file.getAbsolutePath());
    }
  }

  private static boolean isFileAtRootLevel(final JarEntry jarEntry) {
    return !jarEntry.getName().contains("/");
  }

  private static boolean isPropertiesFile(final JarEntry jarEntry) {
    return jarEntry.getName().toLowerCase().endsWith(".properties");
  }
}
