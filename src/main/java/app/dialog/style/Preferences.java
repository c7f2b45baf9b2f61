/*
 * Stores settings as strings in a map, converting booleans and ints on the way in and out.
 */
package app.dialog.style;

import java.util.HashMap;

import util.TextUtil;

public class Preferences extends HashMap {
  public boolean getBoolean(String key, boolean dflt) {
    String value = (String) get(key);
    // Only the exact string "true" gives true; any other non-empty text, such as "TRUE", gives
    // false.
    return TextUtil.isNotEmpty(value)
        ? value.equals("true")
        : dflt;
  }

  public int getInt(String key, int dflt) {
    String value = (String) get(key);
    // Non-numeric text makes parseInt throw NumberFormatException rather than return dflt.
    return TextUtil.isNotEmpty(value)
        ? Integer.parseInt(value)
        : dflt;
  }

  public String getString(String key, String defaultValue) {
    String result = (String) get(key);
    return (result == null) ? defaultValue : result;
  }

  public void putBoolean(String key, boolean value) {
    put(key, TextUtil.fromBoolean(value));
  }

  public void putInt(String key, int value) {
    put(key, Integer.toString(value));
  }

  public void putString(String key, String value) {
    put(key, value);
  }
}
