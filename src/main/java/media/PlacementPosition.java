/*
 * Two positions with the text values "before" and "after", and a map from text back to constant
 * filled once in the static block.
 */
package media;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

// Where a picture or video goes relative to the verse it refers to.
public enum PlacementPosition {
  BEFORE("before"),
  AFTER("after");

  private static final Map byValue = new HashMap();
  private final String value;

  static {
    for (PlacementPosition placementPosition : EnumSet.allOf(PlacementPosition.class)) {
      byValue.put(placementPosition.getValue(), placementPosition);
    }
  }

  private PlacementPosition(String str) {
    this.value = str;
  }

  /**
   * Null and unmatched text give null.
   */
  public static PlacementPosition fromValue(String str) {
    // Lookup is exact and case-sensitive: "Before" gives null, so callers must handle null both
    // for a missing value and for an unknown one.
    if (str != null) {
      return (PlacementPosition) byValue.get(str);
    }
    return null;
  }

  public String getValue() {
    return this.value;
  }
}
