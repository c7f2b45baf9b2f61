/*
 * Tracks a playback range as a start and an end Position, together with a progress value and a
 * label.
 */
package app.dialog.style;

public class PlaybackState {
  /**
   * start and end are final and reset clears them in place, so references returned by getStart and
   * getEnd stay attached after a reset.
   */
  private final Position start = new Position();
  private final Position end = new Position();
  private double progress;
  private String label;

  public PlaybackState() {
    reset();
  }

  public void reset() {
    this.start.reset();
    this.end.reset();
    this.progress = 0.0d;
    this.label = "";
  }

  public Position getEnd() {
    return this.end;
  }

  public Position getStart() {
    return this.start;
  }

  public void setLabel(String str) {
    this.label = str;
  }

  public void setProgress(double progress) {
    this.progress = progress;
  }
}
