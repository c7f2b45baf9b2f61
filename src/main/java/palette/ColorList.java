/*
 * List of named colors; addColor appends a new color and returns it, and findColor scans in list
 * order, so when two colors share a name the first one added is found.
 */
package palette;

import java.util.ArrayList;
import java.util.Iterator;

public class ColorList extends ArrayList {
  public ColorDefinition addColor(String name) {
    ColorDefinition color = new ColorDefinition(name);
    add(color);
    return color;
  }

  /**
   * Exact, case-sensitive name match; null when absent.
   */
  public ColorDefinition findColor(String name) {
    Iterator it = iterator();
    while (it.hasNext()) {
      ColorDefinition color = (ColorDefinition) it.next();
      if (color.getName().equals(name)) {
        return color;
      }
    }
    return null;
  }
}
