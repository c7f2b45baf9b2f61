/*
 * A list of key, sub-key and value triples. put keeps one entry per key and sub-key pair by
 * updating the match it finds instead of adding another.
 */
package app.dialog.style;

import java.util.ArrayList;
import java.util.Iterator;

public class KeyedValueList extends ArrayList {
  public void put(String key, String subKey, String value) {
    KeyedValue existing = find(key, subKey);
    if (existing == null) {
      add(new KeyedValue(key, subKey, value));
    } else {
      existing.setValue(value);
    }
  }

  // Sub-keys match when both are null or both are equal.
  public KeyedValue find(String key, String subKey) {
    Iterator it = iterator();
    while (it.hasNext()) {
      KeyedValue keyedValue = (KeyedValue) it.next();
      // A null key throws here because equals is called on it, and a stored entry with a null key
      // never matches.
      if (key.equals(keyedValue.getKey()) && ((subKey == null && keyedValue.getSubKey() == null) || (subKey != null && keyedValue.getSubKey() != null && subKey.equals(keyedValue.getSubKey())))) {
        return keyedValue;
      }
    }
    return null;
  }
}
