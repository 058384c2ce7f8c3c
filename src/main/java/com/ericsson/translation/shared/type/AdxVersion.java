package com.ericsson.translation.shared.type;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton class that holds the ADX translation ids
 *
 */
public class AdxVersion {

  /**
   * Created lazily on first use and shared by all callers. Its ids persist across files until
   * clearTranslationIds is called.
   */
  private static AdxVersion instance;
  private final List<Long> translationIds = new ArrayList<>();

  private AdxVersion() {
  }

  /**
   * Get the single instance of AdxVersion
   *
   * @return single instance
   */
  public static AdxVersion getInstance() {
    if (instance == null) {
      instance = new AdxVersion();
    }
    return instance;
  }

  /**
   * Add version ids to AdxVersion
   *
   * @param versions
   *          to set
   */
  public void addTranslationIds(final List<Long> versions) {
    // Duplicates are kept. A null list throws NullPointerException.
    translationIds.addAll(versions);
  }

  /**
   * Get version ids
   *
   * @return version ids
   */
  public List<Long> getTranslationIds() {
    // This returns the live list itself, so later additions and clears are visible to holders of
    // it.
    return translationIds;
  }

  /**
   * Clear version ids
   */
  public void clearTranslationIds() {
    translationIds.clear();
  }
}
