/*
 * Handles baseband trace translation XML files. Recognition skips blank lines and lines containing
 * "<?xml", then judges only on the first remaining line. Creating the TranslationFile parses the
 * bytes and records the versions both on the file and in the shared BasebandVersion list, which
 * AdxSignalList and InterfaceModel copy during their updates. In turn, updateTranslationFile adds
 * the ADX ids that AdxSignalList has gathered.
 */
package com.ericsson.translation.shared.type;

import com.ericsson.translation.shared.ProductIdentity;
import com.ericsson.translation.shared.TranslationFile;
import com.ericsson.translation.shared.TranslationType;
import com.ericsson.translation.shared.model.ITranslationFileInformation;
import com.ericsson.translation.shared.model.xml.BasebandTraceTranslation;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class Baseband extends AbstractTranslationType {

  private static final String XML_DECLARATION = "<?xml";
  private static final String BASEBAND_TRACE_TRANSLATION = "basebandTraceTranslation";

  @Override
  public TranslationType getType() {
    return TranslationType.BASEBAND;
  }

  @Override
  public boolean isTranslationFile(final File translationFile) throws IOException {
    try (BufferedReader reader = new BufferedReader(new FileReader(translationFile));) {
      String line;
      while ((line = reader.readLine()) != null) {
        // Example: the lines "<?xml version=\"1.0\"?>", "" and "<basebandTraceTranslation>" give
        // true; if the first other line is a comment, the answer is false even if the root element
        // comes later.
        if (!(line.trim().isEmpty() || line.contains(XML_DECLARATION))) {
          return line.contains(BASEBAND_TRACE_TRANSLATION);
        }
      }
      // Reached when the file is empty or holds only blank and declaration lines.
      return false;
    }
  }

  @Override
  public TranslationFile createTypeSpecificTranslationFile(final File file, final ProductIdentity productIdentity) throws IOException {
    final TranslationFile translationFile = createTranslationFile(file, productIdentity);
    translationFile.setProductId(productIdentity.toString());

    final byte[] fileData = getFileData(file);

    try {
      final ITranslationFileInformation translationFileInformation = BasebandTraceTranslation.parse(fileData);
      translationFile.addRevisions(translationFileInformation.getVersions());
      // The versions are appended to the shared list without removing duplicates, so repeated
      // files add repeated entries.
      BasebandVersion.getInstance().addVersions(translationFileInformation.getVersions());
    } catch (final IOException e) {
      throw new IOException("Could not pars file", e);
    }

    return translationFile;
  }

  @Override
  public void updateTranslationFile(final TranslationFile translationFile) {
    translationFile.addTranslationIds(AdxVersion.getInstance().getTranslationIds());
  }
}
