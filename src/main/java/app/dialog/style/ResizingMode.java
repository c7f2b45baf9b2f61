/*
 * Maps the resizing modes to their text forms and back.
 */
package app.dialog.style;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum ResizingMode {
  DEFAULT("default"),
  CUSTOM_RESIZING("custom"),
  PREVENT_RESIZING("prevent");

  private static final Map byValue = new HashMap();
  private final String value;

  static {
    for (ResizingMode resizingMode : EnumSet.allOf(ResizingMode.class)) {
      byValue.put(resizingMode.getValue(), resizingMode);
    }
  }

  private ResizingMode(String str) {
    this.value = str;
  }

  /**
   * Null gives DEFAULT, but unrecognised text such as "Custom" gives null.
   */
  public static ResizingMode fromValue(String str) {
    if (str != null) {
      return (ResizingMode) byValue.get(str);
    }
    return DEFAULT;
  }

  public String getValue() {
    return this.value;
  }
}
