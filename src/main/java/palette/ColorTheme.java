/*
 * Theme identified by its constructor name, with enabled and default flags that both start false
 * until they are set.
 */
package palette;

public class ColorTheme {
  private String name;
  private boolean enabled;
  private boolean isDefault;

  public ColorTheme(String name) {
    this.name = name;
  }

  public String getName() {
    return this.name;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public void setDefault(boolean isDefault) {
    this.isDefault = isDefault;
  }
}
