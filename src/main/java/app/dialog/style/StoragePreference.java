/*
 * Maps the storage preferences to their camel-case text forms and back.
 */
package app.dialog.style;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum StoragePreference {
  AUTO("auto"),
  PREFER_EXTERNAL("preferExternal"),
  INTERNAL_ONLY("internalOnly");

  private static final Map byValue = new HashMap();
  private final String value;

  static {
    for (StoragePreference storagePreference : EnumSet.allOf(StoragePreference.class)) {
      byValue.put(storagePreference.getValue(), storagePreference);
    }
  }

  private StoragePreference(String str) {
    this.value = str;
  }

  /**
   * Matching is case-sensitive: "preferExternal" gives PREFER_EXTERNAL, while "preferexternal"
   * gives null, as does null.
   */
  public static StoragePreference fromValue(String str) {
    if (str != null) {
      return (StoragePreference) byValue.get(str);
    }
    return null;
  }

  public String getValue() {
    return this.value;
  }
}
