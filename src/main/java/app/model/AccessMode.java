/*
 * Maps the security-mode text of the app definition to a constant through a lookup table filled
 * once when the class loads; each constant keeps its text, so getValue turns it back.
 */
package app.model;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Who may use the app: the security mode of the app definition.
 */
public enum AccessMode {
  ANY_DEVICE("any-device"),
  RESTRICTED_DEVICES("restricted-devices"),
  CODE_REQUIRED("code-required"),
  REGISTER("register"),
  CALCULATOR("calculator");

  private static final Map byValue = new HashMap();
  private final String value;

  static {
    for (AccessMode accessMode : EnumSet.allOf(AccessMode.class)) {
      // The keys are the exact texts, so matching is case-sensitive: Register gives null, and only
      // register gives REGISTER.
      byValue.put(accessMode.getValue(), accessMode);
    }
  }

  private AccessMode(String str) {
    this.value = str;
  }

  /**
   * Unknown text and null both give null.
   */
  public static AccessMode fromValue(String str) {
    if (str != null) {
      return (AccessMode) byValue.get(str);
    }
    return null;
  }

  public String getValue() {
    return this.value;
  }
}
