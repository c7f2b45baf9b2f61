/*
 * List of menu entries that carries an enabled flag, which starts false and changes only through
 * setEnabled.
 */
package menus;

import java.util.ArrayList;

/**
 * Menu entries in document order. A list the definition does not name stays disabled.
 */
public class MenuItemList extends ArrayList {
  private boolean enabled = false;

  public boolean isEnabled() {
    return this.enabled;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }
}
