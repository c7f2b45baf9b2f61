/*
 * List of Font objects; addFont appends a new font for the family and returns it for the caller to
 * fill, and one ViewerSettings object lives beside the list.
 */
package fonts;

import java.util.ArrayList;

/**
 * clear() empties the fonts only; the viewer settings stay.
 */
public class FontList extends ArrayList {
  private ViewerSettings viewerSettings = new ViewerSettings();

  public Font addFont(String family) {
    Font font = new Font(family);
    add(font);
    return font;
  }

  public ViewerSettings getViewerSettings() {
    return this.viewerSettings;
  }
}
