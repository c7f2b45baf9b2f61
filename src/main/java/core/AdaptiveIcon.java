/*
 * Holds the settings of the adaptive launcher icon: two image positions plus a background colour
 * and an inset for the foreground.
 */
package core;

import app.dialog.style.Position;

// The launcher icon drawn from a foreground image over a background image or colour.
public class AdaptiveIcon {
  /**
   * Both positions start as new objects and have only getters, so callers fill them in place
   * rather than replace them.
   */
  private Position foregroundImage = new Position();
  private Position backgroundImage = new Position();
  private String backgroundColor;
  private double foregroundInset;

  public Position getForegroundImage() {
    return this.foregroundImage;
  }

  public Position getBackgroundImage() {
    return this.backgroundImage;
  }

  public void setBackgroundColor(String backgroundColor) {
    this.backgroundColor = backgroundColor;
  }

  public void setForegroundInset(double foregroundInset) {
    this.foregroundInset = foregroundInset;
  }
}
