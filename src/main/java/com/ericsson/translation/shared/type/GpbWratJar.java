/*
 * Handles WRAT GPB jars. Recognition accepts any file that opens as a jar and has a manifest, so
 * jars the other GPB types accept also pass when they carry one. The jar's content is never read;
 * the product id and the single revision are both the product identity's string form.
 */
package com.ericsson.translation.shared.type;

import com.ericsson.translation.shared.ProductIdentity;
import com.ericsson.translation.shared.TranslationFile;
import com.ericsson.translation.shared.TranslationType;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.jar.JarFile;

public class GpbWratJar extends AbstractTranslationType {

  @Override
  public TranslationType getType() {
    return TranslationType.GPB_WRAT_JAR;
  }

  @Override
  public boolean isTranslationFile(final File translationFile) throws IOException {
    try (JarFile jarFile = new JarFile(translationFile)) {
      return jarFile.getManifest() != null;
    } catch (final IOException e) {
      return false;
    }
  }

  @Override
  public TranslationFile createTypeSpecificTranslationFile(final File file, final ProductIdentity productIdentity) throws IOException {
    final TranslationFile translationFile = createTranslationFile(file, productIdentity);
    translationFile.setProductId(productIdentity.toString());
    translationFile.addRevisions(Arrays.asList(productIdentity.toString()));
    return translationFile;
  }

  @Override
  public void updateTranslationFile(final TranslationFile translationFile) {
    // empty
  }
}
