/*
 * Maps the zoom modes default, allow and prevent to their text forms and back.
 */
package app.dialog.style;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum ZoomMode {
  DEFAULT("default"),
  ALLOW_ZOOM("allow"),
  PREVENT_ZOOM("prevent");

  private static final Map byValue = new HashMap();
  private final String value;

  static {
    for (ZoomMode zoomMode : EnumSet.allOf(ZoomMode.class)) {
      byValue.put(zoomMode.getValue(), zoomMode);
    }
  }

  private ZoomMode(String str) {
    this.value = str;
  }

  /**
   * Null gives DEFAULT, while text that matches no value, such as "zoom", gives null.
   */
  public static ZoomMode fromValue(String str) {
    if (str != null) {
      return (ZoomMode) byValue.get(str);
    }
    return DEFAULT;
  }

  public String getValue() {
    return this.value;
  }
}
