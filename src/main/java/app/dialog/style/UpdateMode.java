/*
 * Maps the update modes manual and service to their text forms and back.
 */
package app.dialog.style;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum UpdateMode {
  MANUAL("manual"),
  SERVICE("service");

  private static final Map byValue = new HashMap();
  private String value;

  static {
    for (UpdateMode updateMode : EnumSet.allOf(UpdateMode.class)) {
      byValue.put(updateMode.getValue(), updateMode);
    }
  }

  private UpdateMode(String str) {
    this.value = str;
  }

  /**
   * Matches exactly and case-sensitively, and null or unknown text gives null rather than MANUAL.
   */
  public static UpdateMode fromValue(String str) {
    if (str != null) {
      return (UpdateMode) byValue.get(str);
    }
    return null;
  }

  public String getValue() {
    return this.value;
  }
}
