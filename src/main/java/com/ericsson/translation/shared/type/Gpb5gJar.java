/*
 * Handles 5G GPB decoder jars. A file is recognised when it opens as a jar that has the
 * GPBPayloadDecoder service entry; any IOException, including for a file that is not a jar, yields
 * false. The product id, one revision and the version are taken from the PROT_ID, PROT_REV and
 * PROT_VER keys of the jar's root properties file. A missing key gives null.
 */
package com.ericsson.translation.shared.type;

import com.ericsson.translation.shared.ProductIdentity;
import com.ericsson.translation.shared.TranslationFile;
import com.ericsson.translation.shared.TranslationType;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Properties;
import java.util.jar.JarFile;

/**
 * The product identity supplies only the production flag here, not the product id.
 */
public class Gpb5gJar extends AbstractTranslationType {

  @Override
  public TranslationType getType() {
    return TranslationType.GPB_5G_JAR;
  }

  @Override
  public boolean isTranslationFile(final File translationFile) throws IOException {
    try (JarFile jarFile = new JarFile(translationFile);) {
      return jarFile.getJarEntry("META-INF/services/com.ericsson.ltng.GPBPayloadDecoder") != null;
    } catch (final IOException e) {
      return false;
    }
  }

  @Override
  public TranslationFile createTypeSpecificTranslationFile(final File file, final ProductIdentity productIdentity) throws IOException {
    final TranslationFile translationFile = createTranslationFile(file, productIdentity);
    // Fails with IOException when the jar has no properties file at its root.
    final Properties properties = GpbUtils.getDecoderProperties(file, getType());
    translationFile.setProductId(properties.getProperty("PROT_ID"));
    translationFile.addRevisions(Arrays.asList(properties.getProperty("PROT_REV")));
    translationFile.setVersion(properties.getProperty("PROT_VER"));
    return translationFile;
  }

  @Override
  public void updateTranslationFile(final TranslationFile translationFile) {
    // empty
  }
}
