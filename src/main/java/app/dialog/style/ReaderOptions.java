/*
 * Holds a reader title, subtitle and visibility. Visibility starts true, and the subtitle is never
 * null because its setter turns null into "", while the title can be null.
 */
package app.dialog.style;

public class ReaderOptions {
  private String subtitle = "";
  private String title;
  private boolean visible;

  public ReaderOptions() {
    setVisible(true);
  }

  public String getTitle() {
    return this.title;
  }

  public String getSubtitle() {
    return this.subtitle;
  }

  public boolean isVisible() {
    return this.visible;
  }

  public void setVisible(boolean visible) {
    this.visible = visible;
  }

  public void setTitle(String str) {
    this.title = str;
  }

  public void setSubtitle(String str) {
    this.subtitle = str == null ? "" : str;
  }
}
