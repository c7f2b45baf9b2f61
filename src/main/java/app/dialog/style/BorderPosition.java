/*
 * Names the eight places a border image can sit, each with the text the definition uses for it.
 */
package app.dialog.style;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum BorderPosition {
  TOP("top"),
  BOTTOM("bottom"),
  LEFT("left"),
  RIGHT("right"),
  TOP_LEFT("top-left"),
  TOP_RIGHT("top-right"),
  BOTTOM_LEFT("bottom-left"),
  BOTTOM_RIGHT("bottom-right");

  private static final Map byValue = new HashMap();
  private final String value;

  static {
    // Built once when the class loads, keyed by each constant's text.
    for (BorderPosition borderPosition : EnumSet.allOf(BorderPosition.class)) {
      byValue.put(borderPosition.getValue(), borderPosition);
    }
  }

  private BorderPosition(String str) {
    this.value = str;
  }

  /**
   * Unknown text and null both give null.
   */
  public static BorderPosition fromValue(String str) {
    if (str != null) {
      // Only exact matches are found: "top-left" gives TOP_LEFT, while "Top-Left" or "topleft"
      // give null.
      return (BorderPosition) byValue.get(str);
    }
    return null;
  }

  public String getValue() {
    return this.value;
  }
}
