package app.dialog.style;

/** Various keys for getting user interface text and values */
public abstract class UiKeys {
  /**
   * Case-sensitive, so "UI.x" gives false. A null key throws NullPointerException.
   */
  public static boolean isUserInterfaceKey(String key) { return (key.startsWith("ui.")); }
}
