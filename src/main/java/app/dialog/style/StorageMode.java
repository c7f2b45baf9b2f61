/*
 * Maps the storage modes dedicated, container and assets to their text forms and back.
 */
package app.dialog.style;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum StorageMode {
  DEDICATED("dedicated"),
  CONTAINER("container"),
  ASSETS("assets");

  private static final Map byValue = new HashMap();
  private final String value;

  static {
    for (StorageMode storageMode : EnumSet.allOf(StorageMode.class)) {
      byValue.put(storageMode.getValue(), storageMode);
    }
  }

  private StorageMode(String str) {
    this.value = str;
  }

  /**
   * Only exact text matches, and null or unknown text gives null. Example: "assets" gives ASSETS,
   * while "asset" gives null.
   */
  public static StorageMode fromValue(String str) {
    if (str != null) {
      return (StorageMode) byValue.get(str);
    }
    return null;
  }

  public String getValue() {
    return this.value;
  }
}
