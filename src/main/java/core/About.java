/*
 * Holds the settings of the about page: a file name, and whether the page is on, which it is not
 * by default.
 */
package core;

public class About {
  private String filename;
  private boolean enabled = false;

  public void setFilename(String filename) {
    this.filename = filename;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }
}
