/*
 * Parses the register-skip-action text into a constant through a map built when the class loads,
 * and getValue gives the text back. fromValue is case-sensitive, so Never-Again gives null.
 */
package app.model;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * When registration comes back after the user skipped it (the register-skip-action feature).
 */
public enum SkipAction {
  EVERY_TIME("every-time"),
  NEVER_AGAIN("never-again"),
  AFTER_DAYS("after-days");

  private static final Map byValue = new HashMap();
  private final String value;

  static {
    for (SkipAction skipAction : EnumSet.allOf(SkipAction.class)) {
      byValue.put(skipAction.getValue(), skipAction);
    }
  }

  private SkipAction(String str) {
    this.value = str;
  }

  /**
   * Unknown text and null both give null.
   */
  public static SkipAction fromValue(String str) {
    if (str != null) {
      return (SkipAction) byValue.get(str);
    }
    return null;
  }

  public String getValue() {
    return this.value;
  }
}
