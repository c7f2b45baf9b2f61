/*
 * Menu item kinds with their text values; a static map built after the constants lets fromValue
 * turn text back into a constant.
 */
package menus;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum MenuItemType {
  APP_RATING("app-rating"),
  AUDIO("audio"),
  DOCUMENT("document"),
  FACEBOOK("facebook"),
  FEED("feed"),
  IMAGE("image"),
  LINK("link");

  private static final Map byValue = new HashMap();
  private final String value;

  static {
    for (MenuItemType menuItemType : EnumSet.allOf(MenuItemType.class)) {
      byValue.put(menuItemType.getValue(), menuItemType);
    }
  }

  private MenuItemType(String str) {
    this.value = str;
  }

  /**
   * A missing or unknown type gives LINK, the item that opens its link text.
   */
  public static MenuItemType fromValue(String str) {
    // Exact match only, so "Audio" or a null type both come back as LINK, never as null.
    MenuItemType result = (str != null) ? (MenuItemType) byValue.get(str) : null;
    return (result != null) ? result : LINK;
  }

  public String getValue() {
    return this.value;
  }
}
