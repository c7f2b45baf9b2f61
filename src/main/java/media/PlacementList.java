/*
 * addPlacement appends a new Placement for the position and ref and returns it, so a caption can
 * then be set.
 */
package media;

import java.util.ArrayList;

public class PlacementList extends ArrayList {
  public Placement addPlacement(PlacementPosition position, String ref) {
    Placement placement = new Placement(position, ref);
    add(placement);
    return placement;
  }
}
