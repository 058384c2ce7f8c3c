package com.ericsson.translation.shared.type;

import com.ericsson.translation.shared.ProductIdentity;
import com.ericsson.translation.shared.TranslationFile;
import com.ericsson.translation.shared.TranslationType;

import java.io.File;
import java.io.IOException;

/**
 * Interface for translation type
 *
 */
public interface ITranslationType {

  /**
   * Get type of translation file
   *
   * @return translation type
   */
  TranslationType getType();

  /**
   * Check if translation file is of a specific type
   *
   * @param file
   *          file to check for
   * @return true if file is of specific type
   * @throws IOException
   *           if error occurs checking file
   */
  boolean isTranslationFile(File file) throws IOException;

  /**
   * Create a translation file of a specific type
   *
   * @param file
   *          containing data to create translation file from
   * @param productIdentity
   *          product identity
   * @return translation file of type
   * @throws IOException
   *           if file information could not be read correctly
   */
  TranslationFile createTypeSpecificTranslationFile(File file, ProductIdentity productIdentity) throws IOException;

  /**
   * Update for specific type of translation file
   *
   * @param translationFile
   *          to update
   */
  void updateTranslationFile(TranslationFile translationFile);
}
