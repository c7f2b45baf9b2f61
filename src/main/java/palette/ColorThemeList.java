/*
 * Plain list of ColorTheme objects; findTheme returns the first match in list order, so a later
 * theme with the same name is never reached.
 */
package palette;

import java.util.ArrayList;
import java.util.Iterator;

public class ColorThemeList extends ArrayList {
  /**
   * Exact, case-sensitive name match; null when absent.
   */
  public ColorTheme findTheme(String name) {
    Iterator it = iterator();
    while (it.hasNext()) {
      ColorTheme theme = (ColorTheme) it.next();
      if (theme.getName().equals(name)) {
        return theme;
      }
    }
    return null;
  }
}
