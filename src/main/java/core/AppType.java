/*
 * Maps the text value of an app type to its constant through a lookup table filled once when the
 * enum class loads.
 */
package core;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum AppType {
  SAB("sab");

  /**
   * Filled in the static block from every constant, so a newly added constant is found without
   * further changes.
   */
  private static final Map byValue = new HashMap();
  private final String value;

  static {
    for (AppType appType : EnumSet.allOf(AppType.class)) {
      byValue.put(appType.getValue(), appType);
    }
  }

  private AppType(String str) {
    this.value = str;
  }

  /**
   * Unknown text and null both give null.
   */
  public static AppType fromValue(String str) {
    if (str != null) {
      // The cast is needed because the map is raw. Keys match exactly, so "sab" gives SAB but
      // "SAB" gives null.
      return (AppType) byValue.get(str);
    }
    return null;
  }

  public String getValue() {
    return this.value;
  }
}
