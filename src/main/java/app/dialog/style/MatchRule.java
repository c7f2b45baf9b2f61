/*
 * Holds a matching rule's prefix, suffix, enabled flag and per-key values, with a default-key
 * value when the constructor gets non-empty text.
 */
package app.dialog.style;

import java.util.regex.Pattern;

import util.TextUtil;

// Describes a rule for matching patterns
public class MatchRule {
  private String prefix;
  private String suffix;
  private boolean enabled;
  private final TranslationGroup values;
  private Pattern pattern;
  private int patternFlags;

  public MatchRule(String value) {
    super();
    values = new TranslationGroup();
    pattern = null;
    patternFlags = 0;
    if(TextUtil.isNotEmpty(value))
      values.addRecord(TranslationGroup.defaultKey, value);
    prefix = "";
    suffix = "";
    enabled = true;
  }

  /**
   * Clears the cached pattern and its flags whenever the prefix or suffix changes.
   */
  private void resetPattern() {
    pattern = null;
    patternFlags = 0;
  }

  public void setEnabled(boolean value) {
    enabled = value;
  }

  public void setPrefix(String value) {
    prefix = value;
    resetPattern();
  }

  /**
   * Replaces the value for an existing key, or adds one.
   */
  public void putValue(String key, String value) {
    values.putRecord(key, value);
  }

  public void setSuffix(String value) {
    suffix = value;
    resetPattern();
  }
}
