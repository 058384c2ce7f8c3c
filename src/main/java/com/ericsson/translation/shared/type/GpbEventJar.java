/*
 * Handles GPB event decoder jars. A file is recognised when it opens as a jar with the
 * PmEventDecoder service entry; a failure to open yields false. The product id and a single
 * revision come from PROT_ID and PROT_REV in the root properties file, and no version is set,
 * unlike Gpb5gJar.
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

public class GpbEventJar extends AbstractTranslationType {

  @Override
  public TranslationType getType() {
    return TranslationType.GPB_EVENT_JAR;
  }

  @Override
  public boolean isTranslationFile(final File translationFile) throws IOException {
    try (JarFile jarFile = new JarFile(translationFile);) {
      return jarFile.getJarEntry("META-INF/services/com.ericsson.ltng.PmEventDecoder") != null;
    } catch (final IOException e) {
      return false;
    }
  }

  @Override
  public TranslationFile createTypeSpecificTranslationFile(final File file, final ProductIdentity productIdentity) throws IOException {
    final TranslationFile translationFile = createTranslationFile(file, productIdentity);
    final Properties properties = GpbUtils.getDecoderProperties(file, getType());
    translationFile.setProductId(properties.getProperty("PROT_ID"));
    // If PROT_REV is absent, the revision list holds a single null.
    translationFile.addRevisions(Arrays.asList(properties.getProperty("PROT_REV")));
    return translationFile;
  }

  @Override
  public void updateTranslationFile(final TranslationFile translationFile) {
    // empty
  }
}
