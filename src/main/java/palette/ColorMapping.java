/*
 * The theme is fixed at construction and only the value can change, which is how
 * ColorDefinition.putMapping updates a theme that already has a value.
 */
package palette;

// The value of one color in one theme.
public class ColorMapping {
  private String theme;
  private String value;

  public ColorMapping(String theme, String value) {
    this.theme = theme;
    this.value = value;
  }

  public String getTheme() {
    return this.theme;
  }

  public String getValue() {
    return this.value;
  }

  public void setValue(String value) {
    this.value = value;
  }
}
