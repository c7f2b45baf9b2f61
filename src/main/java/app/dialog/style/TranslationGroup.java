/*
 * Holds one message's translations as an ordered list plus a key map for direct lookups.
 * findRecord tries the map and then scans the list, where a record marked default answers a null
 * or "default" key. getValueOrDefault falls back from the requested key to the default record and
 * then to the first non-empty value. getText applies this to the language set through the static
 * setLanguage, which all groups share.
 */
package app.dialog.style;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import util.TextUtil;

// List of translations for a single message string.
public class TranslationGroup extends ArrayList {
  public static String defaultKey = "default";

  // The interface language that getText reads; the runtime sets it on start and on a change.
  private static String language = defaultKey;

  private Map index;

  public TranslationGroup() {
    super();
    initIndex();
  }

  private void initIndex() {
    index = new HashMap();
  }

  public Translation addRecord(String key, String value) {
    Translation result = new Translation(key, value);
    add(result);
    // A null key is not indexed, so such a record is reached only through the list scan in
    // findRecord.
    if(key != null) index.put(key, result);
    return result;
  }

  public Translation putRecord(String key, String value) {
    Translation record = findRecord(key);
    if(record == null)
      record = addRecord(key, value);
    else
      record.setText(value);
    return record;
  }

  public String getFirstValue() {
    // Returns the first record's value even when it is empty, unlike getFirstNonEmptyValue.
    return (!isEmpty())? ((Translation) get(0)).getValue() : "";
  }

  public void clear() {
    super.clear();
    if(index!=null)
      index.clear();
  }

  public String getFirstNonEmptyValue() {
    for(Translation r: (Iterable<Translation>) this) if(TextUtil.isNotEmpty(r.getValue())) return r.getValue();
    return "";
  }

  // Are two translation groups the same?
  public boolean equals(Object m) {
    boolean result = (m instanceof TranslationGroup);
    if(result) {
      TranslationGroup a = (TranslationGroup) m;
      // Equal only when sizes match and every record here has a record in the other group with the
      // same key and value; order is ignored, so [a, b] equals [b, a].
      result = (a.size()==size());
      if(result) {
        for(Translation e: (Iterable<Translation>) this) {
          Translation e2 = a.findRecord(e.getKey());
          if(e2 == null || !e.getValue().equals(e2.getValue())) {
            result = false;
            break;
          }
        }
      }
    }
    return result;
  }

  public String getValue(String key) {
    Translation entry = findRecord(key);
    return (entry!=null)? entry.getValue(): null;
  }

  public String getValueOrDefault(String key) {
    Translation entry = findRecord(key);
    if(entry != null) return(entry.getValue());
    // With key "fr" and only "default" and "en" records, this returns the default text; with
    // neither "fr" nor a default record, it returns the first non-empty value, or "".
    entry = findRecord(defaultKey);
    if(entry != null) return(entry.getValue());
    return(getFirstNonEmptyValue());
  }

  public Translation findRecord(String key) {
    Translation result = (key!=null)? (Translation) index.get(key): null;
    if(result==null) {
      for(Translation t: (Iterable<Translation>) this) {
        boolean isDefault = t.isDefault();
        // Default records match only a null or "default" key; other records match by exact,
        // case-sensitive key.
        boolean searchingDefault = key==null || key.equals(defaultKey);
        if(isDefault && searchingDefault) {
          result = t;
          break;
        }
        else if(!isDefault) {
          if(t.getKey().equals(key)) {
            result = t;
            break;
          }
        }
      }
    }
    return result;
  }

  public boolean hasNonEmptyValue() {
    for (Iterator searcher = iterator(); searcher.hasNext(); )
      if(TextUtil.isNotEmpty(((Translation) searcher.next()).getValue())) return true;
    return false;
  }

  public static void setLanguage(String value) {
    language = value;
  }

  /**
   * The text in the current interface language, with getValueOrDefault's fallbacks.
   */
  public String getText() {
    return getValueOrDefault(language);
  }

  public boolean containsKey(String key) {
    return findRecord(key)!=null;
  }
}
