package app.dialog.style;

import settings.Setting;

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
}
