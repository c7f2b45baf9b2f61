/*
 * A language key with its text. The key is fixed at construction, while setText replaces the text
 * in place.
 */
package app.dialog.style;

/**
 * One text of a TranslationGroup, keyed by language code.
 */
public class Translation {
  private String key;
  private String value;

  public Translation(String key, String value) {
    this.key = key;
    this.value = value;
  }

  public String getKey() {
    return this.key;
  }

  public String getValue() {
    return this.value;
  }

  /**
   * A record without a key, or under TranslationGroup.defaultKey, is the group's default.
   */
  public boolean isDefault() {
    // The null check comes first, so a null key never reaches equals.
    return this.key == null || this.key.equals(TranslationGroup.defaultKey);
  }

  public void setText(String str) {
    this.value = str;
  }
}
