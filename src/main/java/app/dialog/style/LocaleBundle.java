/*
 * Keeps translation entries both in list order and in a key map, so exact lookups are direct while
 * findEntry falls back to a case-insensitive scan of the list. Values are added through
 * getOrAddEntry, so repeating a key, even in different case, reuses the existing entry. The
 * language field is only stored and returned here.
 */
package app.dialog.style;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class LocaleBundle extends ArrayList {
  private Map index;
  private String language;
  private final TranslationEntry rootEntry;

  public LocaleBundle() {
    super();
    rootEntry = new TranslationEntry("");
    language = "en";
    initIndex();
  }

  private void initIndex() {
    index = new HashMap();
  }

  /**
   * Adds without checking for an existing key; a duplicate key gets a second list element while
   * the index keeps only the newest.
   */
  public TranslationEntry addEntry(String key) {
    TranslationEntry result = new TranslationEntry(key);
    add(result);
    index.put(key, result);
    return result;
  }

  public void addValue(String language, String key, String value) {
    TranslationEntry entry = getOrAddEntry(key);
    entry.addTranslation(language, value);
  }

  public String getValue(String key) {
    TranslationGroup g = getTranslations(key);
    return (g!=null)? g.getFirstValue(): null;
  }

  /**
   * Clears both views; clearing only the list would leave stale entries reachable through the
   * index.
   */
  public void clear() {
    super.clear();
    index.clear();
  }

  public String getLanguage() {
    return language;
  }

  public TranslationEntry findEntry(String key) {
    TranslationEntry result = (TranslationEntry) index.get(key);
    if(result==null) {
      // Linear fallback, so "Title" finds an entry stored as "title".
      for(TranslationEntry e: (Iterable<TranslationEntry>) this) {
        if(e.getKey().equalsIgnoreCase(key)) {
          result = e;
          break;
        }
      }
    }
    return result;
  }

  public TranslationEntry getOrAddEntry(String key) {
    TranslationEntry entry = findEntry(key);
    if(entry==null)
      entry = addEntry(key);
    return entry;
  }

  public String getValueFor(String key, String language) {
    TranslationGroup g = getTranslations(key);
    return (g!=null)? g.getValue(language): null;
  }

  public TranslationGroup getTranslations(String key) {
    TranslationEntry entry = findEntry(key);
    return (entry!=null)? entry.getTranslations(): null;
  }

  /**
   * Compares language against the translation keys inside each entry, not against the entry keys.
   */
  public boolean hasLanguage(String language) {
    boolean result = false;
    for (Iterator<TranslationEntry> searcher = iterator(); searcher.hasNext(); ) {
      TranslationEntry entry = searcher.next();
      if(entry.getTranslations().containsKey(language)) {
        result = true;
        break;
      }
    }
    return result;
  }

  public void removeEntry(String key) {
    TranslationEntry entry = findEntry(key);
    if(entry!=null) {
      remove(entry);
      // Removes the stored key, which may differ in case from the key that was asked for.
      index.remove(entry.getKey());
    }
  }

  public void setLanguage(String value) {
    language = value;
  }
}
