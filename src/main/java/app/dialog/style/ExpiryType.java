/*
 * Maps the expiry type text of the definition ("date" or "days") to a constant, using a table
 * built when the class loads.
 */
package app.dialog.style;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * How the expiry limit is measured: on a fixed date, or a number of days after the first run.
 */
public enum ExpiryType {
  DATE("date"),
  DAYS("days");

  private static final Map byValue = new HashMap();
  private final String value;

  static {
    for (ExpiryType expiryType : EnumSet.allOf(ExpiryType.class)) {
      byValue.put(expiryType.getValue(), expiryType);
    }
  }

  private ExpiryType(String str) {
    this.value = str;
  }

  /**
   * Unknown text and null both give null, which leaves the expiry disabled.
   */
  public static ExpiryType fromValue(String str) {
    if (str != null) {
      // The match is exact and case-sensitive: "days" gives DAYS, while "Days" gives null.
      return (ExpiryType) byValue.get(str);
    }
    return null;
  }

  public String getValue() {
    return this.value;
  }
}
