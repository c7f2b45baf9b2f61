/*
 * One style type, with the text value "text", and a map from text back to constant built in the
 * static block after the constant exists.
 */
package styling;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum StyleType {
  TEXT("text");

  private static final Map byValue = new HashMap();
  private final String value;

  static {
    for (StyleType styleType : EnumSet.allOf(StyleType.class)) {
      byValue.put(styleType.getValue(), styleType);
    }
  }

  private StyleType(String str) {
    this.value = str;
  }

  /**
   * Unknown text and null both give null.
   */
  public static StyleType fromValue(String str) {
    if (str != null) {
      // StyleList.addStyle passes its type text here, so a misspelled or capitalised type leaves
      // the style's type null.
      return (StyleType) byValue.get(str);
    }
    return null;
  }

  public String getValue() {
    return this.value;
  }
}
