/*
 * Maps portrait and landscape to their text forms and back.
 */
package app.dialog.style;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum Orientation {
  PORTRAIT("portrait"),
  LANDSCAPE("landscape");

  private static final Map byValue = new HashMap();
  private final String value;

  static {
    for (Orientation orientation : EnumSet.allOf(Orientation.class)) {
      byValue.put(orientation.getValue(), orientation);
    }
  }

  private Orientation(String str) {
    this.value = str;
  }

  /**
   * Null, or any other text including a different case, gives null rather than a default.
   */
  public static Orientation fromValue(String str) {
    if (str != null) {
      return (Orientation) byValue.get(str);
    }
    return null;
  }

  public String getValue() {
    return this.value;
  }
}
