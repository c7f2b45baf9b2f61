/*
 * Holds one message key and the group of its texts, one per language. addTranslation goes through
 * the group's putRecord, which stores or replaces the record for that language.
 */
package app.dialog.style;

/**
 * A keyed message of a LocaleBundle with its texts in each language.
 */
public class TranslationEntry {
  private String key;
  /**
   * Created together with the entry, so getTranslations never returns null.
   */
  private final TranslationGroup translations = new TranslationGroup();

  public TranslationEntry(String key) {
    this.key = key;
  }

  /**
   * Adds the text, or replaces the text already stored for that language.
   */
  public Translation addTranslation(String language, String value) {
    return this.translations.putRecord(language, value);
  }

  public String getKey() {
    return this.key;
  }

  public TranslationGroup getTranslations() {
    return this.translations;
  }

  /**
   * Renames the entry. The bundle's index keeps the old key, so the new one is found by its scan.
   */
  public void setId(String str) {
    this.key = str;
  }
}
