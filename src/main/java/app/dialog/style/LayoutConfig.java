/*
 * Stores the text pieces of a layout, such as label, hint, caption and footer, along with a text
 * direction and a visible flag. The text fields start null, direction starts as LEFT_TO_RIGHT and
 * visible starts true.
 */
package app.dialog.style;

public class LayoutConfig {
  private String caption;
  private TextDirection direction = TextDirection.LEFT_TO_RIGHT;
  private String footer;
  private String headline;
  private String hint;
  private String label;
  private String placeholder;
  private String subtitle;
  private String tooltip;
  private boolean visible = true;
  private String description;

  public void setDescription(String str) {
    this.description = str;
  }

  public void setLabel(String str) {
    this.label = str;
  }

  public void setHint(String str) {
    this.hint = str;
  }

  public void setCaption(String str) {
    this.caption = str;
  }

  public void setPlaceholder(String str) {
    this.placeholder = str;
  }

  public void setSubtitle(String str) {
    this.subtitle = str;
  }

  public void setHeadline(String str) {
    this.headline = str;
  }

  public void setFooter(String str) {
    this.footer = str;
  }

  public void setTooltip(String str) {
    this.tooltip = str;
  }

  /**
   * Stores the argument as given, including null.
   */
  public void setDirection(TextDirection readingDirection) {
    this.direction = readingDirection;
  }

  public void setVisible(boolean visible) {
    this.visible = visible;
  }
}
