/*
 * Maps each cache scope to its text form and back. fromValue gives null for null or unrecognised
 * text.
 */
package app.dialog.style;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum CacheScope {
  ALL("all"),
  ASSET("asset"),
  NONE("none");

  private static final Map byValue = new HashMap();
  private String value;

  static {
    // This runs after all constants exist, so every value is in the map before fromValue can be
    // called.
    for (CacheScope cacheScope : EnumSet.allOf(CacheScope.class)) {
      byValue.put(cacheScope.getValue(), cacheScope);
    }
  }

  private CacheScope(String str) {
    this.value = str;
  }

  public static CacheScope fromValue(String str) {
    if (str != null) {
      return (CacheScope) byValue.get(str);
    }
    return null;
  }

  public String getValue() {
    return this.value;
  }
}
