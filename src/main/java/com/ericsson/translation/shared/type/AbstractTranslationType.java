package com.ericsson.translation.shared.type;

import com.ericsson.translation.shared.ProductIdentity;
import com.ericsson.translation.shared.TranslationFile;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Abstract class for translation type
 *
 */
public abstract class AbstractTranslationType implements ITranslationType {

  /**
   * Get data from a translation file
   *
   * @param file
   *          to get data from
   * @return file data
   * @throws IOException
   *           if file data could not be obtained
   */
  protected byte[] getFileData(final File file) throws IOException {
    // try-with-resources closes the file even when a read fails. Buffering keeps the per-byte
    // reads off the disk. An empty file gives an empty array.
    try (InputStream inputStream = new BufferedInputStream(new FileInputStream(file))) {
      final ByteArrayOutputStream fileData = new ByteArrayOutputStream();

      int fileByte;
      while ((fileByte = inputStream.read()) != -1) {
        fileData.write(fileByte);
      }
      return fileData.toByteArray();
    }
  }

  /**
   * Create a translation file
   *
   * @param file
   *          to create translation file from
   * @param productIdentity
   *          product identity
   * @return translation file
   */
  protected TranslationFile createTranslationFile(final File file, final ProductIdentity productIdentity) {
    // Only the fields common to every type are set here. Each subclass sets its own product id,
    // revisions and ids. productIdentity must not be null.
    final TranslationFile translationFile = new TranslationFile();
    translationFile.setFile(file);
    translationFile.setType(getType());
    translationFile.setIsProduction(productIdentity.isProduction());
    return translationFile;
  }
}
