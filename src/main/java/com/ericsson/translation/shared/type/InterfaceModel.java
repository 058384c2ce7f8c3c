/*
 * Handles interface model files, recognised when the second line contains the lower-case text
 * "interfacemodel". The first line is ignored, and files with fewer than two lines do not match.
 * The file is not parsed; updateTranslationFile adds all Baseband versions and ADX ids gathered so
 * far in the shared singletons.
 */
package com.ericsson.translation.shared.type;

import com.ericsson.translation.shared.ProductIdentity;
import com.ericsson.translation.shared.TranslationFile;
import com.ericsson.translation.shared.TranslationType;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class InterfaceModel extends AbstractTranslationType {

  private static final String INTERFACE_MODEL = "interfacemodel";

  @Override
  public TranslationType getType() {
    return TranslationType.IF_MODEL;
  }

  @Override
  public boolean isTranslationFile(final File translationFile) throws IOException {
    try (BufferedReader reader = new BufferedReader(new FileReader(translationFile));) {
      reader.readLine();
      final String secondLine = reader.readLine();
      return secondLine != null && secondLine.contains(INTERFACE_MODEL);
    }
  }

  @Override
  public TranslationFile createTypeSpecificTranslationFile(final File file, final ProductIdentity productIdentity) throws IOException {
    final TranslationFile translationFile = createTranslationFile(file, productIdentity);
    translationFile.setProductId(productIdentity.toString());
    return translationFile;
  }

  @Override
  public void updateTranslationFile(final TranslationFile translationFile) {
    translationFile.addRevisions(BasebandVersion.getInstance().getVersions());
    translationFile.addTranslationIds(AdxVersion.getInstance().getTranslationIds());
  }
}
