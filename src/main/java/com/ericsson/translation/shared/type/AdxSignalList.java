/*
 * Handles ADX signal list files. A file is recognised only when its first line contains
 * "ADXsignalList". Creating the TranslationFile parses the bytes for translation ids, stores them
 * on the file and also adds them to the shared AdxVersion list, which Baseband and InterfaceModel
 * read later. updateTranslationFile adds every version gathered so far in BasebandVersion, so its
 * result depends on which Baseband files were processed before the call.
 */
package com.ericsson.translation.shared.type;

import com.ericsson.translation.shared.ProductIdentity;
import com.ericsson.translation.shared.TranslationFile;
import com.ericsson.translation.shared.TranslationType;
import com.ericsson.translation.shared.model.xml.AdxSignalListParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class AdxSignalList extends AbstractTranslationType {

  private static final String ADX_SIGNAL_LIST = "ADXsignalList";

  @Override
  public TranslationType getType() {
    return TranslationType.ADX_SIGNAL_LIST;
  }

  @Override
  public boolean isTranslationFile(final File translationFile) throws IOException {
    try (BufferedReader reader = new BufferedReader(new FileReader(translationFile));) {
      final String firstLine = reader.readLine();
      // An empty file gives a null first line and counts as not matching.
      return firstLine != null && firstLine.contains(ADX_SIGNAL_LIST);
    }
  }

  @Override
  public TranslationFile createTypeSpecificTranslationFile(final File file, final ProductIdentity productIdentity) throws IOException {
    final TranslationFile translationFile = createTranslationFile(file, productIdentity);
    translationFile.setProductId(productIdentity.toString());

    final byte[] fileData = getFileData(file);

    try {
      final AdxSignalListParser adxSignalListParser = AdxSignalListParser.parse(fileData);
      translationFile.addTranslationIds(adxSignalListParser.getTranslationIds());
      // AdxVersion only appends, so parsing the same file twice stores its ids twice.
      AdxVersion.getInstance().addTranslationIds(adxSignalListParser.getTranslationIds());
    } catch (final IOException e) {
      // Wrapped so that the message carries the parser's reason while the cause is kept.
      throw new IOException("Could not parse file. Reason: " + e.getMessage(), e);
    }

    return translationFile;
  }

  @Override
  public void updateTranslationFile(final TranslationFile translationFile) {
    translationFile.addRevisions(BasebandVersion.getInstance().getVersions());
  }
}
