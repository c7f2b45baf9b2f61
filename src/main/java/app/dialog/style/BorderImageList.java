/*
 * A raw list of BorderImage objects that also stores the overall border width and height. addImage
 * creates an image, appends it and returns it so the caller can set its file and size.
 */
package app.dialog.style;

import java.util.ArrayList;

/**
 * The border images with the width and height of the border they form.
 */
public class BorderImageList extends ArrayList {
  private int height;
  private int width;

  public BorderImage addImage(BorderPosition borderPosition, Orientation orientation) {
    BorderImage borderImage = new BorderImage(borderPosition, orientation);
    add(borderImage);
    return borderImage;
  }

  public void setHeight(int height) {
    this.height = height;
  }

  public void setWidth(int width) {
    this.width = width;
  }
}
