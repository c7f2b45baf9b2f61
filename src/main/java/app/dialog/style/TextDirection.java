/*
 * Maps four text direction settings to text forms such as "ltr", and maps the text back to the
 * setting.
 */
package app.dialog.style;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum TextDirection {
  LEFT_TO_RIGHT("ltr"),
  RIGHT_TO_LEFT("rtl"),
  FROM_INTERFACE_LANGUAGE("interface-language"),
  FROM_TEXT("text");

  private static final Map byValue = new HashMap();
  private final String value;

  static {
    for (TextDirection textDirection : EnumSet.allOf(TextDirection.class)) {
      byValue.put(textDirection.getValue(), textDirection);
    }
  }

  private TextDirection(String str) {
    this.value = str;
  }

  /**
   * Null or unrecognised text gives null, not LEFT_TO_RIGHT, and upper-case "RTL" also gives null.
   */
  public static TextDirection fromValue(String str) {
    if (str != null) {
      return (TextDirection) byValue.get(str);
    }
    return null;
  }

  public String getValue() {
    return this.value;
  }
}
