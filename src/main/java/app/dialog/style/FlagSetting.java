package app.dialog.style;

import java.util.Iterator;

import settings.Setting;
import writing.WritingSystem;

/**
 * The interface languages: WritingSystem entries in display order, with the flag that says whether
 * the system language is used.
 */
public class FlagSetting extends Setting {
  /**
   * Starts enabled until setEnabled(false) is called.
   */
  private boolean enabled = true;

  public boolean isEnabled() {
    return this.enabled;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  /**
   * Returns the first entry with that language code, or null.
   */
  public WritingSystem findByCode(String code) {
    Iterator it = iterator();
    while (it.hasNext()) {
      WritingSystem writingSystem = (WritingSystem) it.next();
      if (writingSystem.getCode().equals(code)) {
        return writingSystem;
      }
    }
    return null;
  }

  public boolean hasLanguage(String code) {
    return findByCode(code) != null;
  }

  public void insert(int i, WritingSystem writingSystem) {
    add(i, writingSystem);
  }

  public void reset() {
    clear();
  }
}
