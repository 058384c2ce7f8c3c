/*
 * Handles GPB signal trace translation files. A file is recognised only when its first line
 * contains "gpbSignalInformation", so an empty file does not match. Creating the TranslationFile
 * sets the product id from the product identity and parses the bytes with GpbTraceTranslation for
 * the versions, which are stored only on this file.
 */
package com.ericsson.translation.shared.type;

import com.ericsson.translation.shared.ProductIdentity;
import com.ericsson.translation.shared.TranslationFile;
import com.ericsson.translation.shared.TranslationType;
import com.ericsson.translation.shared.model.ITranslationFileInformation;
import com.ericsson.translation.shared.model.xml.GpbTraceTranslation;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class GpbSignalsTraceTranslation extends AbstractTranslationType {

  private static final String GPB_SIGNAL_INFORMATION = "gpbSignalInformation";

  @Override
  public TranslationType getType() {
    return TranslationType.GPB_SIGNALS_TRACE_TRANSLATION;
  }

  @Override
  public boolean isTranslationFile(final File translationFile) throws IOException {
    try (BufferedReader reader = new BufferedReader(new FileReader(translationFile));) {
      final String firstLine = reader.readLine();
      return firstLine != null && firstLine.contains(GPB_SIGNAL_INFORMATION);
    }
  }

  @Override
  public TranslationFile createTypeSpecificTranslationFile(final File file, final ProductIdentity productIdentity) throws IOException {
    final TranslationFile translationFile = createTranslationFile(file, productIdentity);
    translationFile.setProductId(productIdentity.toString());

    final byte[] fileData = getFileData(file);

    try {
      final ITranslationFileInformation translationFileInformation = GpbTraceTranslation.parse(fileData);
      translationFile.addRevisions(translationFileInformation.getVersions());
    } catch (final IOException e) {
      // Wrapped so that the message carries the parser's reason while the original exception stays
      // as the cause.
      throw new IOException("Could not parse file. Reason: " + e.getMessage(), e);
    }

    return translationFile;
  }

  @Override
  public void updateTranslationFile(final TranslationFile translationFile) {
    // empty
  }
}
