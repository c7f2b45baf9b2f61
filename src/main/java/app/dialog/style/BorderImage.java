/*
 * One image of a border: where it sits (position and orientation), fixed at construction, and its
 * file and size, filled in by setters.
 */
package app.dialog.style;

public class BorderImage {
  private String filename;
  private int height;
  private Orientation orientation;
  private BorderPosition position;
  private int width;

  public BorderImage(BorderPosition borderPosition, Orientation orientation) {
    this.position = borderPosition;
    this.orientation = orientation;
  }

  public void setFilename(String str) {
    this.filename = str;
  }

  public void setHeight(int height) {
    this.height = height;
  }

  public void setWidth(int width) {
    this.width = width;
  }
}
