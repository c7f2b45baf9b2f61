/*
 * Enum whose constants carry lower-case text values, with a static map for looking a constant up
 * by its text, built once when the class initialises.
 */
package input;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

// What the keyboard's space bar shows.
public enum SpaceBarType {
  BLANK("blank"),
  KEYBOARD("keyboard"),
  LANGUAGE("language"),
  CUSTOM("custom");

  private static final Map byValue = new HashMap();
  private final String value;

  static {
    // Runs after every constant has been constructed, so each value is in the map; lookups are
    // exact and case-sensitive, so "Blank" finds nothing.
    for (SpaceBarType spaceBarType : EnumSet.allOf(SpaceBarType.class)) {
      byValue.put(spaceBarType.getValue(), spaceBarType);
    }
  }

  private SpaceBarType(String str) {
    this.value = str;
  }

  /**
   * Null and unmatched text give null.
   */
  public static SpaceBarType fromValue(String str) {
    if (str != null) {
      return (SpaceBarType) byValue.get(str);
    }
    return null;
  }

  public String getValue() {
    return this.value;
  }
}
