/*
 * Kinds of deep-link address with their text values, and a map from text back to constant built in
 * the static block.
 */
package linking;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum UriType {
  NONE("none"),
  HTTP("http"),
  HTTPS("https"),
  CUSTOM("custom");

  private static final Map byValue = new HashMap();
  private final String value;

  static {
    for (UriType uriType : EnumSet.allOf(UriType.class)) {
      byValue.put(uriType.getValue(), uriType);
    }
  }

  private UriType(String str) {
    this.value = str;
  }

  /**
   * Null and unmatched text give NONE.
   */
  public static UriType fromValue(String str) {
    // Exact match only: "HTTP" and "ftp" both fall back to NONE, so a caller cannot tell an
    // unknown type from an explicit "none".
    UriType result = (str != null) ? (UriType) byValue.get(str) : null;
    return (result != null) ? result : NONE;
  }

  public String getValue() {
    return this.value;
  }
}
