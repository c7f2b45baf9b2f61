/*
 * Places a referenced item before or after a point; position and ref are fixed by the constructor,
 * and the caption is set later.
 */
package media;

public class Placement {
  private PlacementPosition position;
  private String ref;
  private String caption;

  public Placement(PlacementPosition position, String ref) {
    this.position = position;
    this.ref = ref;
  }

  public void setCaption(String caption) {
    this.caption = caption;
  }
}
