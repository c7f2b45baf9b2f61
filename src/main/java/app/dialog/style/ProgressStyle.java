/*
 * Lists the progress styles none, determinate and indeterminate, each with a text form from
 * getValue. The static block indexes the constants by that text.
 */
package app.dialog.style;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum ProgressStyle {
  NONE("none"),
  DETERMINATE("determinate"),
  INDETERMINATE("indeterminate");

  private static final Map byValue = new HashMap();
  private final String value;

  static {
    for (ProgressStyle progressStyle : EnumSet.allOf(ProgressStyle.class)) {
      byValue.put(progressStyle.getValue(), progressStyle);
    }
  }

  private ProgressStyle(String str) {
    this.value = str;
  }

  public String getValue() {
    return this.value;
  }
}
