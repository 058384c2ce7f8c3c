/*
 * Handles event specification XML files. Recognition first requires the first line to start
 * exactly with "<?xml", so leading whitespace fails. It then requires a full EventSpecification
 * parse to succeed, which means the file is read twice. Creating the TranslationFile parses the
 * bytes a third time and stores only the versions on the file; nothing is shared with other types,
 * and the update step does nothing.
 */
package com.ericsson.translation.shared.type;

import com.ericsson.translation.shared.ProductIdentity;
import com.ericsson.translation.shared.TranslationFile;
import com.ericsson.translation.shared.TranslationType;
import com.ericsson.translation.shared.model.ITranslationFileInformation;
import com.ericsson.translation.shared.model.xml.EventSpecification;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.nio.file.Files;

public class Event extends AbstractTranslationType {

  private static final String XML_DECLARATION = "<?xml";

  @Override
  public TranslationType getType() {
    return TranslationType.EVENT;
  }

  @Override
  public boolean isTranslationFile(final File translationFile) throws IOException {
    try (BufferedReader reader = new BufferedReader(new FileReader(translationFile));) {
      final String firstLine = reader.readLine();
      if (firstLine == null || !firstLine.startsWith(XML_DECLARATION)) {
        return false;
      }

      try {
        // The parse result is discarded; the call serves only as validation, and an IOException
        // from it counts as not an event file.
        EventSpecification.parse(Files.readAllBytes(translationFile.toPath()));
      } catch (final IOException exc) {
        return false;
      }
      return true;
    }
  }

  @Override
  public TranslationFile createTypeSpecificTranslationFile(final File file, final ProductIdentity productIdentity) throws IOException {
    final TranslationFile translationFile = createTranslationFile(file, productIdentity);
    translationFile.setProductId(productIdentity.toString());

    final byte[] fileData = getFileData(file);

    try {
      final ITranslationFileInformation translationFileInformation = EventSpecification.parse(fileData);
      translationFile.addRevisions(translationFileInformation.getVersions());
    } catch (final IOException e) {
      // Only IOException is wrapped; other exceptions from the parser pass through unchanged.
      throw new IOException("Could not pars file", e);
    }

    return translationFile;
  }

  @Override
  public void updateTranslationFile(final TranslationFile translationFile) {
    // empty
  }
}
