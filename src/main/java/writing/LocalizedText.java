/*
 * Language-keyed text built on TranslationGroup; putText only forwards to putRecord.
 */
package writing;

import app.dialog.style.TranslationGroup;

// A text in several languages, keyed by language code.
public class LocalizedText extends TranslationGroup {
  /**
   * A second text for the same language replaces the first.
   */
  public void putText(String lang, String text) {
    putRecord(lang, text);
  }
}
