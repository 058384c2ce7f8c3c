package com.ericsson.translation.shared.type;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton class that holds a Baseband file version id
 *
 */
public class BasebandVersion {

  /**
   * Created lazily on first use and shared by all callers. Versions accumulate across files until
   * clearVersions is called.
   */
  private static BasebandVersion instance;
  private final List<String> basebandVersions = new ArrayList<>();

  private BasebandVersion() {
  }

  /**
   * Get the single instance of BasebandVersion
   *
   * @return single instance
   */
  public static BasebandVersion getInstance() {
    if (instance == null) {
      instance = new BasebandVersion();
    }
    return instance;
  }

  /**
   * Add version ids to BasebandVersion
   *
   * @param versions
   *          to set
   */
  public void addVersions(final List<String> versions) {
    // Duplicates are kept. A null list throws NullPointerException.
    basebandVersions.addAll(versions);
  }

  /**
   * Get version ids
   *
   * @return version ids
   */
  public List<String> getVersions() {
    // The live list is returned, so additions made after this call still show through it.
    return basebandVersions;
  }

  /**
   * Clear version ids
   */
  public void clearVersions() {
    basebandVersions.clear();
  }
}
