package app.dialog.style;

import java.util.LinkedHashMap;

import util.TextUtil;

/**
 * LinkedHashMap keeps entries in insertion order when iterated.
 */
public class ParamMap extends LinkedHashMap {
  // Features are name/value pairs of text; a repeated name replaces the earlier value.
  public void addFeature(String name, String value) {
    put(name, value);
  }

  public boolean hasFeature(String name) {
    return containsKey(name);
  }

  /**
   * Only the text "true", in any case, gives true; a missing feature gives false.
   */
  public boolean getBoolean(String name) {
    return TextUtil.toBoolean((String) get(name), false);
  }

  /**
   * A missing or non-numeric feature gives dflt.
   */
  public int getNumber(String name, int dflt) {
    return TextUtil.toIntOrDefault((String) get(name), dflt);
  }

  // A missing feature gives "", never null.
  public String getString(String name) {
    return getTextOrDefault(name, "");
  }

  public String getTextOrDefault(String name, String dflt) {
    String value = (String) get(name);
    return (value == null) ? dflt : value;
  }
}
